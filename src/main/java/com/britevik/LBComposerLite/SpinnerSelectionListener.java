/*
 * One listener serves several spinners and branches on the spinner's view id. A taal change, if
 * different from the current one, resets the note grid and cursor. Once listenersActive is set, it
 * also marks the selected lehra changed and disables the library. Pitch and instrument changes
 * store the index and restart playback; a pitch change also enables the tanpura button and retunes
 * the instrument view.
 */
package com.britevik.LBComposerLite;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ToggleButton;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final LBComposerLite activity;

	public SpinnerSelectionListener(LBComposerLite activity,
			Activity sourceActivity, ArrayAdapter spinnerAdapter) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.taalspinner) {
			if (LBComposerLite.taalId == position)
				return;
			LBComposerLite.taalId = position;
			if (LBComposerLite.listenersActive) {
				if (LBComposerLite.selectedLehra != null)
					LBComposerLite.selectedLehra.changed = true;
				activity.setLibraryEnabled(false);
			}
			activity.resetNoteGrid(true, 0);
			LBComposerLite.cursorMatra = 0;
			return;
		} else if (parent.getId() == R.id.pitchspinner) {
			LBComposerLite.pitchId = position;
			ToggleButton tanpuraBtn = (ToggleButton) activity
					.findViewById(R.id.btntanpura);
			tanpuraBtn.setEnabled(true);
			LBComposerLite.instrumentView.setPitch(position);
		} else if (parent.getId() == R.id.instspinner) {
			LBComposerLite.instId = position;
		} else {
			if (parent.getId() == R.id.taalfilterspinner) {
				LBComposerLite.selectedIndex = 0;
				String item = parent.getAdapter().getItem(position).toString();
				activity.loadLehras(item);
			}
			// Filter and unknown spinners return here, so only pitch and instrument changes reach
			// restartPlayback.
			return;
		}
		activity.restartPlayback();
	}

	public void onNothingSelected(AdapterView<?> adapterview) {

	}
}
