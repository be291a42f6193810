package com.britevik.LBComposerLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LehraBoxLaunchTest {
	LBComposerLite a;

	@Before
	public void reset() {
		LBComposerLite.playing = false;
		LBComposerLite.selectedIndex = 0;
		LBComposerLite.selectedLehra = null;
	}

	/**
	 * Registers the package with a version code and a launcher activity so launch lookups find it;
	 * calling again for the same package changes the version later launches see.
	 */
	void install(String pkg, int versionCode) throws Exception {
		ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionCode = versionCode;
		spm.installPackage(p);
		ComponentName c = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(c, f);
	}

	void launchRow(int row) {
		shadowOf((ListView) a.findViewById(R.id.listviewlnames)).performItemClick(row);
		// The open dialog, such as the start-up one, is dismissed so that assertDialog sees only
		// what the launch button opens.
		LBComposerLite.alertDialog.dismiss();
		a.findViewById(R.id.btnlaunchlb).performClick();
	}

	void assertDialog(String title) {
		assertTrue(LBComposerLite.alertDialog.isShowing());
		assertEquals(title, shadowOf(LBComposerLite.alertDialog).getTitle());
		// A dialog answer means no activity was started.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void lehraBoxGetsLehraDataOrAnUpdateDialog() throws Exception {
		install("com.britevik.LehraBox", 17);
		a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		// With Lehra Box installed, start-up opens no dialog.
		assertFalse(LBComposerLite.alertDialog.isShowing());
		a.findViewById(R.id.btnLibrary).performClick();
		launchRow(1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.britevik.LehraBox", i.getComponent().getPackageName());
		// Name, taal 1, pitch 2, instrument 0, tempo 90, then two space-separated lists of twelve
		// numbers each.
		assertEquals("Bhairavi Lehra|1|2|0|90|60 61 63 65 67 68 67 65 63 61 63 60 |16 16 16 16 32 16 16 16 16 16 16 32 ",
				i.getStringExtra("LehraData"));
		// Dropping the installed version to 16 turns the same launch into the update dialog, so 17
		// meets the needed version and 16 does not.
		install("com.britevik.LehraBox", 16);
		launchRow(1);
		assertDialog("Update Lehra Box");
	}

	@Test
	public void lehraBoxLiteTakesOnlyTeenTalAndWithoutEitherTheDialogSaysSo() throws Exception {
		a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		a.findViewById(R.id.btnLibrary).performClick();
		launchRow(1);
		assertDialog("Lehra Box is not available");
		// With only the Lite app, row 1, whose data has taal 1, brings up the dialog offering
		// Lehra Box, while row 2 with taal 0 is launched.
		install("com.britevik.LehraBoxLite", 15);
		launchRow(1);
		assertDialog("Get Lehra Box");
		launchRow(2);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.britevik.LehraBoxLite", i.getComponent().getPackageName());
		String name = ((TextView) a.findViewById(R.id.etLehraName)).getText().toString();
		// The data starts with the name shown in the name field, then taal 0, pitch 2 and
		// instrument 0.
		assertTrue(i.getStringExtra("LehraData").startsWith(name + "|0|2|0|"));
		install("com.britevik.LehraBoxLite", 14);
		launchRow(2);
		assertDialog("Update Lehra Box Lite");
	}
}
