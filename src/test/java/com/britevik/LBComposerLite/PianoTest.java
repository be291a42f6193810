/*
 * Drives the piano view with synthetic touches in a Robolectric activity. Outside edit mode a key
 * tap only starts a preview. After Edit is pressed, a tap appends the note to the first line and
 * moves the cursor. A key outside the supported range raises a toast and leaves the cursor where
 * it was.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {

	/**
	 * Key width is the view height divided by 4.12. Every 12 slots step over seven white-key
	 * widths, and x lands mid-key while y is 5 px above the bottom edge. For slot 12 and a height
	 * of 412, w is 100 and x is 1*7*100+50 = 750.
	 */
	private void tap(View v, int slot) {
		int w = Math.round(v.getHeight() / 4.12f), x = slot / 12 * 7 * w + w / 2, y = v.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A second of idle time lets work posted by the touch handlers run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void keyTapPreviewsThenAppendsNoteInEditModeAndRefusesKeysOutsideTheRange() {
		// These flags are static, so they outlive earlier tests in the same JVM and must be reset
		// here.
		LBComposerLite.playing = LBComposerLite.previewPlaying = false;
		// Every data source reports a 5000 ms duration and no preparation delay, so the shadow
		// player can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		LBComposerLite a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		a.findViewById(R.id.btnCompose).performClick();
		// Runs queued main-thread work so the compose tab is laid out before the piano's height is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		View piano = a.findViewById(R.id.instrument_view);
		assertTrue(piano.getHeight() > 0);

		String before = LBComposerLite.noteList.get(0);
		tap(piano, 12);
		assertEquals(before, LBComposerLite.noteList.get(0));
		assertTrue(LBComposerLite.previewPlaying);

		Button edit = a.findViewById(R.id.btntolibrary);
		assertEquals("Edit", edit.getText().toString());
		edit.performClick();
		tap(piano, 12);
		assertEquals(before + "S ", LBComposerLite.noteList.get(0));
		assertEquals(1, LBComposerLite.cursorMatra);

		// Slot 0 gives x = w/2, a key below the range the composer accepts.
		tap(piano, 0);
		assertEquals("Only notes between 'Re to Pa' are supported by the composer", ShadowToast.getTextOfLatestToast());
		assertEquals(1, LBComposerLite.cursorMatra);
	}
}
