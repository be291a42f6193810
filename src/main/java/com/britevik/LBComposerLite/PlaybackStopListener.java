/*
 * When playback finishes, resets the player, clears the playing flag and stops the progress
 * runnable. It also unchecks the play toggle and sets beatIndex back to 0 for the next run.
 */
package com.britevik.LBComposerLite;

import android.media.MediaPlayer;
import android.widget.ToggleButton;

class PlaybackStopListener implements MediaPlayer.OnCompletionListener {
	final LBComposerLite activity;

	PlaybackStopListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mp) {
		mp.reset();
		LBComposerLite.playing = false;
		LBComposerLite.uiHandler.removeCallbacks(activity.playbackRunnable);
		ToggleButton toggleBtn = (ToggleButton) activity
				.findViewById(R.id.btnplay);
		toggleBtn.setChecked(false);
		LBComposerLite.beatIndex = 0;
	}
}
