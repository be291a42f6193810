/*
 * Handles piano key presses. Presses are ignored while playback runs, and rejected with a toast
 * when out of range for the chosen pitch. When not editing, the note is only previewed. Otherwise
 * its symbol is appended to the matra under the cursor, and the cursor advances unless it is on
 * the last matra. The grid and library state then refresh, and the selected lehra is flagged as
 * changed.
 */
package com.britevik.LBComposerLite;

import android.widget.Toast;

import com.britevik.LBComposerLite.piano.PianoKeyListener;

class PianoNoteListener implements PianoKeyListener {
	PianoNoteListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public void onKeyPressed(int noteId) {
		if (LBComposerLite.playing == true)
			return;
		// Key ids are offset by 12, so key 17 becomes note 5.
		int note = noteId - 12;
		// Accepts note - pitchId from 0 to 29. With pitchId 5, note 5 gives noteIndex 2 and is
		// kept, while note 35 gives 32 and is rejected.
		int noteIndex = note - LBComposerLite.pitchId + 2;
		if (noteIndex < 2 || noteIndex > 31) {
			CharSequence unsupportedNote = "Only notes between 'Re to Pa' are supported by the composer";
			Toast.makeText(activity.getApplicationContext(), unsupportedNote,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!LBComposerLite.editable) {
			LBComposerLite.playNotePreview(activity, note);
		} else {
			String matra = LBComposerLite.noteList.get(LBComposerLite.cursorMatra);
			// checkNoteCount can refuse the matra under the cursor, leaving everything unchanged.
			if (!activity.checkNoteCount(matra))
				return;
			String currentNotes;
			if (LBComposerLite.cursorMatra < LBComposerLite.matraCount) {
				currentNotes = LBComposerLite.noteList.get(LBComposerLite.cursorMatra);
				currentNotes = new StringBuilder(currentNotes).append(
						LBComposerLite.noteSymbol(activity, note)).toString();
				LBComposerLite.noteList.set(LBComposerLite.cursorMatra, currentNotes);
				LBComposerLite.playNotePreview(activity, note);
				LBComposerLite.noteAdapter.setMatras(LBComposerLite.noteList);
				if (LBComposerLite.cursorMatra < LBComposerLite.matraCount - 1)
					LBComposerLite.cursorMatra += 1;
				activity.updateLibraryState();
			}
			LBComposerLite.noteAdapter.setSelectedPosition(LBComposerLite.cursorMatra);
			activity.setEditing(LBComposerLite.editable);
			if (LBComposerLite.selectedLehra != null)
				LBComposerLite.selectedLehra.changed = true;
		}
	}

	final LBComposerLite activity;
}
