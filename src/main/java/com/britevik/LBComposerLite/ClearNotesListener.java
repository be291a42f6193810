/*
 * Blanks every matra in the shared note list, refreshes the grid adapter, and moves the cursor
 * back to the first matra. It then switches to editing with the library disabled and closes the
 * current dialog.
 */
package com.britevik.LBComposerLite;

import android.view.View;

class ClearNotesListener implements View.OnClickListener {
	final LBComposerLite activity;

	ClearNotesListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		for (int mIndex = 0; mIndex < LBComposerLite.matraCount; mIndex++)
			LBComposerLite.noteList.set(mIndex, "");
		LBComposerLite.noteAdapter.setMatras(LBComposerLite.noteList);
		LBComposerLite.cursorMatra = 0;
		LBComposerLite.noteAdapter.setSelectedPosition(LBComposerLite.cursorMatra);
		activity.setEditing(true);
		activity.setLibraryEnabled(false);
		LBComposerLite.alertDialog.dismiss();
	}
}
