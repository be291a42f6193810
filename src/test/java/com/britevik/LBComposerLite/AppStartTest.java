/*
 * Builds the main activity from the launch intent that the package manager gives for the app's own
 * package, then checks a fresh first screen: Settings tab visible, Library tab hidden, at least
 * three sample library rows, and a dialog about Lehra Box. Output lines only report; the asserts
 * carry the checks.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its launcher does and prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void freshInstallStartsOnSettingsWithSampleLibraryAndNoLehraBoxDialog() {
		// playing is static, so it is cleared first to keep playback state from an earlier test
		// out of this start.
		LBComposerLite.playing = false;
		android.content.Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.britevik.LBComposerLite");
		LBComposerLite app = Robolectric.buildActivity(LBComposerLite.class, launch).setup().get();

		ListView rows = app.findViewById(R.id.listviewlnames);
		// Read right after setup, so the latest dialog is the one opened while the activity
		// started.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Tab shown: " + (app.findViewById(R.id.tabSettings).getVisibility() == View.VISIBLE ? "Settings" : "?"));
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			System.out.println("Library row: " + rows.getAdapter().getItem(i));
		System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.adMsg)).getText());

		assertEquals(View.VISIBLE, app.findViewById(R.id.tabSettings).getVisibility());
		assertEquals(View.INVISIBLE, app.findViewById(R.id.tabLibrary).getVisibility());
		assertTrue(rows.getAdapter().getCount() >= 3);
		assertTrue(dialog.isShowing());
		// No Lehra Box package is installed in the test package manager, so the start-up dialog
		// reports it missing.
		assertEquals("Lehra Box is not available", shadowOf(dialog).getTitle());
	}
}
