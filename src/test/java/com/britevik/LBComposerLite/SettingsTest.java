/*
 * Checks the settings controls. The four tempo buttons halve, step by 5 and double the bpm within
 * 30 to 300. The spinners set taal, pitch and instrument, and the three tab toggles show one tab
 * at a time. Settings saved to shared preferences on stop must come back on the next start.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LehraAppBase {

	@Test
	public void tempoButtonsHalveStepAndDoubleWithin30To300() {
		// Each pair is a button and the bpm expected after it, starting from 100. For example,
		// BPM1 halves 45 to 22, which clamps to 30, and BPM4 doubles 280 to 560, which clamps to
		// 300; BPM2 and BPM3 step 5 down and up.
		int[][] steps = { { R.id.buttonBPM1, 50 }, { R.id.buttonBPM2, 45 }, { R.id.buttonBPM1, 30 },
				{ R.id.buttonBPM2, 30 }, { R.id.buttonBPM3, 35 }, { R.id.buttonBPM4, 70 }, { R.id.buttonBPM4, 140 },
				{ R.id.buttonBPM4, 280 }, { R.id.buttonBPM4, 300 }, { R.id.buttonBPM3, 300 } };
		assertEquals("\u2669=100", text(R.id.bpmtext));
		for (int[] s : steps) {
			click(s[0]);
			assertEquals("\u2669=" + s[1], text(R.id.bpmtext));
		}
	}

	@Test
	public void spinnersSetTaalPitchInstrumentAndTabsShowOneAtATime() {
		// Passes through compose and the edit button before opening the settings tab, where the
		// spinners live.
		click(R.id.btnCompose, R.id.btntolibrary, R.id.btnSettings);
		spin(R.id.taalspinner, 1);
		spin(R.id.pitchspinner, 4);
		spin(R.id.instspinner, 3);
		// Taal position 1 rebuilds the grid with seven cells, all blank.
		assertEquals(7, grid().getAdapter().getCount());
		for (int i = 0; i < 7; i++)
			assertEquals("", cell(i));
		assertEquals(4, LBComposerLite.pitchId);
		assertEquals(3, LBComposerLite.instId);

		int[] tabs = { R.id.tabSettings, R.id.tabCompose, R.id.tabLibrary };
		int[] toggles = { R.id.btnSettings, R.id.btnCompose, R.id.btnLibrary };
		int[] children = { R.id.instspinner, R.id.instrument_view, R.id.listviewlnames };
		// Clicking in the order 2, 1, 0 means each toggle is pressed while another tab is showing.
		// The mode ends up equal to the tab's index.
		for (int t : new int[] { 2, 1, 0 }) {
			click(toggles[t]);
			assertEquals(t, LBComposerLite.mode);
			for (int i = 0; i < 3; i++) {
				assertEquals(i == t, ((ToggleButton) a.findViewById(toggles[i])).isChecked());
				// Hidden tabs are INVISIBLE while their inner views are GONE, so both levels are
				// checked.
				assertEquals(i == t ? View.VISIBLE : View.INVISIBLE, a.findViewById(tabs[i]).getVisibility());
				assertEquals(i == t ? View.VISIBLE : View.GONE, a.findViewById(children[i]).getVisibility());
			}
		}
	}

	@Test
	public void settingsSavedOnStopAreRestoredOnNextStart() {
		spin(R.id.pitchspinner, 5);
		spin(R.id.instspinner, 2);
		click(R.id.buttonBPM3);
		c.pause().stop();
		SharedPreferences p = a.getSharedPreferences("LBComposerPrefsFile", 0);
		// BPM3 adds 5 to the starting 100. The taal is 2 even though this test never spins its
		// spinner.
		assertEquals(105, p.getInt("bpm", 0));
		assertEquals(5, p.getInt("pitchId", 0));
		assertEquals(2, p.getInt("instId", 0));
		assertEquals(2, p.getInt("taalId", 0));

		// The statics are overwritten first, so the later checks prove the new activity read its
		// values from preferences.
		LBComposerLite.pitchId = 2;
		LBComposerLite.instId = 0;
		a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		// Lets posted work, such as spinner selection callbacks, run before the restored values
		// are read.
		idleFor(0);
		assertEquals(5, ((Spinner) a.findViewById(R.id.pitchspinner)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) a.findViewById(R.id.instspinner)).getSelectedItemPosition());
		assertEquals(5, LBComposerLite.pitchId);
	}
}
