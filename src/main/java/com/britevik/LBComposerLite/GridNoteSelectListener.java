/*
 * Moves the editing cursor to the tapped grid cell, but only while editing is allowed and mode is
 * 1. If the matra being left is still empty, it is filled with "- " first, so the old position is
 * not left blank.
 */
package com.britevik.LBComposerLite;

import android.view.View;
import android.widget.AdapterView;

class GridNoteSelectListener implements AdapterView.OnItemClickListener {
	final LBComposerLite activity;

	GridNoteSelectListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		if (LBComposerLite.editable == false)
			return;
		if (LBComposerLite.mode != 1)
			return;
		// Taps on cells past the current taal's matra count are ignored.
		if (i < LBComposerLite.matrasPerTaal[LBComposerLite.taalId]) {
			String noteString = LBComposerLite.noteList.get(LBComposerLite.cursorMatra);
			if (noteString.equals("")) {
				LBComposerLite.noteList.set(LBComposerLite.cursorMatra, "- ");
				LBComposerLite.noteAdapter.setMatras(LBComposerLite.noteList);
			}
			LBComposerLite.cursorMatra = i;
			LBComposerLite.noteAdapter.setSelectedPosition(LBComposerLite.cursorMatra);
			View mButton = activity.findViewById(R.id.btnmatradelim);
			// The delimiter button is disabled only on the last matra; with 16 matras, that is
			// index 15.
			mButton.setEnabled(LBComposerLite.cursorMatra != LBComposerLite.matrasPerTaal[LBComposerLite.taalId] - 1);
		}
	}
}
