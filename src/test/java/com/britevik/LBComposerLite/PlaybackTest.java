/*
 * Runs playback against Robolectric's shadow MediaPlayer and TelephonyManager. Play writes a MIDI
 * file and keeps the toggle, the static playing flag and the player in step. Ringing and off-hook
 * call states pause playback, and idle resumes it. Destroying the activity unregisters the phone
 * listener, and the next activity releases the old player.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends LehraAppBase {

	/**
	 * The toggle and the static flag must agree. The player itself is queried only when playback
	 * should be on.
	 */
	void assertPlaying(boolean on) {
		assertEquals(on, LBComposerLite.playing);
		assertEquals(on, ((ToggleButton) a.findViewById(R.id.btnplay)).isChecked());
		if (on)
			assertTrue(LBComposerLite.composePlayer.isPlaying());
	}

	@Test
	public void playWritesMidiFollowsBeatStopsOnCompletionAndKeyPreviews() throws Exception {
		click(R.id.btnplay);
		byte[] b = Files.readAllBytes(new File(a.getFilesDir(), "lehra.mid").toPath());
		assertEquals("MThd", new String(b, 0, 4, "US-ASCII"));
		assertPlaying(true);
		// 1250 ms of fake clock after play, the highlighted cell has moved to 2.
		idleFor(1250);
		assertEquals(2, selectedCell());
		// By 3250 ms in all the player has completed, and completion must turn both the flag and
		// the toggle off.
		idleFor(2000);
		assertPlaying(false);

		// The listener is called directly, so no touch is needed. The preview must end on its own
		// within 3100 ms.
		a.pianoListener.onKeyPressed(24);
		assertTrue(LBComposerLite.previewPlaying);
		idleFor(3100);
		assertFalse(LBComposerLite.previewPlaying);
	}

	@Test
	public void ringingOrOffHookStopsAndIdleResumesOnlyWhatWasPlaying() {
		ShadowTelephonyManager tm = shadowOf(a.getSystemService(TelephonyManager.class));
		click(R.id.btnplay);
		// Each of the two busy states stops playback, and each return to idle resumes it.
		for (int call : new int[] { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK }) {
			tm.setCallState(call);
			assertPlaying(false);
			tm.setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertPlaying(true);
		}
		// Stopping by hand first leaves nothing marked to resume, so the ring-then-idle pair must
		// keep playback off.
		click(R.id.btnplay);
		tm.setCallState(TelephonyManager.CALL_STATE_RINGING);
		tm.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertPlaying(false);
	}

	@Test
	public void destroyStopsListeningForCallsAndTheNextStartReleasesTheOldPlayer() {
		ShadowTelephonyManager tm = shadowOf(a.getSystemService(TelephonyManager.class));
		MediaPlayer old = LBComposerLite.composePlayer;
		// After destroy the shadow still holds the same listener, but with LISTEN_NONE flags,
		// which is how an unregistered PhoneStateListener shows.
		c.pause().stop().destroy();
		assertSame(a.phoneListener, tm.getListener());
		assertEquals(PhoneStateListener.LISTEN_NONE, tm.getEventFlags());
		// Setting up a fresh activity must release the player left in the static field, which puts
		// its shadow in the END state.
		Robolectric.buildActivity(LBComposerLite.class).setup();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
	}
}
