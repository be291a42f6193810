/*
 * Polls the player position every 10 ms on the UI handler and highlights the current matra in the
 * note grid. It reschedules itself each run until its callbacks are removed from the handler.
 */
package com.britevik.LBComposerLite;

class PlaybackProgressRunnable implements Runnable {
	PlaybackProgressRunnable(LBComposerLite activity) {
	}

	public void run() {
		long elapsedTime = LBComposerLite.composePlayer.getCurrentPosition()
				- LBComposerLite.lastPlaybackPosition;
		// beatIndex counts beats already shown, so each beat boundary updates the grid once.
		if (elapsedTime >= LBComposerLite.beatDelayMs * (LBComposerLite.beatIndex + 1)) {
			LBComposerLite.beatIndex++;
			// With beatDelayMs 500, 16 matras and 8600 ms elapsed: 8600 / 500 = 17, and 17 % 16 =
			// 1, giving matra 2 and grid position 1.
			int matraToShow = (int) ((elapsedTime / LBComposerLite.beatDelayMs) % LBComposerLite.matrasPerTaal[LBComposerLite.taalId]) + 1;
			if (LBComposerLite.libraryEnabled == true) {
				LBComposerLite.noteAdapter.setSelectedPosition((matraToShow - 1) % LBComposerLite.matraCount);
				LBComposerLite.noteGrid.requestFocusFromTouch();
				LBComposerLite.noteGrid.setSelection((matraToShow - 1) % LBComposerLite.matraCount);
			} else {
				LBComposerLite.noteAdapter.setSelectedPosition(matraToShow - 1);
				LBComposerLite.noteGrid.requestFocusFromTouch();
				LBComposerLite.noteGrid.setSelection(matraToShow - 1);
			}
		}
		LBComposerLite.uiHandler.postDelayed(this, 10L);
	}
}
