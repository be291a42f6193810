/*
 * Gives each subclass a started composer in c and a, plus helpers that click views by id, pick
 * spinner positions, read view text, and read grid cells and the selected cell.
 */
package com.britevik.LBComposerLite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app fresh for each test; statics that onCreate keeps are reset first. */
public abstract class LehraAppBase {
	ActivityController<LBComposerLite> c;
	LBComposerLite a;

	@Before
	public void start() {
		LBComposerLite.playing = false;
		LBComposerLite.pendingSave = false;
		LBComposerLite.previewPlaying = false;
		LBComposerLite.mode = 0;
		LBComposerLite.selectedIndex = 0;
		LBComposerLite.selectedLehra = null;
		// Every media source reports 3000 ms length and no preparation delay, so playback can run
		// with no real audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		c = Robolectric.buildActivity(LBComposerLite.class).setup();
		a = c.get();
		// idleFor(0) runs tasks already due without moving the clock.
		idleFor(0);
	}

	@After
	public void leaveNothingPlaying() {
		LBComposerLite.playing = false;
	}

	void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void click(int... ids) {
		for (int id : ids)
			a.findViewById(id).performClick();
	}

	void spin(int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		// Spinner selection reaches its listener through the main looper, so idling makes the
		// change take effect before the test reads anything.
		idleFor(0);
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	GridView grid() {
		return a.findViewById(R.id.gridViewNote);
	}

	String cell(int i) {
		return (String) grid().getAdapter().getItem(i);
	}

	/**
	 * Builds each cell's view afresh and returns the first whose background came from
	 * grid_selector, or -1 when none has it.
	 */
	int selectedCell() {
		for (int i = 0; i < grid().getAdapter().getCount(); i++) {
			View v = grid().getAdapter().getView(i, null, grid()).findViewById(R.id.grid_item);
			if (shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.grid_selector)
				return i;
		}
		return -1;
	}
}
