/*
 * Counts interstitial ad steps through the activity's private static adCounter, read and reset by
 * reflection, while clicks alternate between two buttons.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private LBComposerLite a;
	private Field counter;

	/**
	 * Even turns click the BPM button and odd turns the settings button, and the counter's value
	 * after the last click is returned.
	 */
	private int click(int n) throws Exception {
		for (int i = 0; i < n; i++)
			a.findViewById(i % 2 == 0 ? R.id.buttonBPM3 : R.id.btnSettings).performClick();
		return counter.getInt(null);
	}

	@Test
	public void interstitialShowsOnFifthCountThenEveryFifteenthAndNextLoads() throws Exception {
		LBComposerLite.playing = false;
		counter = LBComposerLite.class.getDeclaredField("adCounter");
		counter.setAccessible(true);
		counter.setInt(null, 0);
		a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		// onResume's load counts 1; the 5th count shows the ad, whose close loads the next (6)
		assertEquals(4, click(3));
		assertEquals(6, click(1));
		assertTrue(a.interstitialAd.isLoaded());
		// Thirteen more clicks leave the counter at 4 instead of 19, and the next click again
		// reaches the show-and-reload step at 6, fifteen counts after the first ad.
		assertEquals(4, click(13));
		assertEquals(6, click(1));
		assertTrue(a.interstitialAd.isLoaded());
	}
}
