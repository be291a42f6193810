/*
 * When the player finishes, resets it and clears the shared previewPlaying flag.
 */
package com.britevik.LBComposerLite;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements
MediaPlayer.OnCompletionListener {
	PlaybackCompletionListener(LBComposerLite activity)
	{}

	public void onCompletion(MediaPlayer mp)
	{
		mp.reset();
		LBComposerLite.previewPlaying = false;
	}
}
