/*
 * Covers the library screen: a taal filter that narrows the list and a row tap that loads a lehra
 * for viewing, the Lite limit dialogs with their OK and Cancel buttons, and the three answers of
 * findLehra.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends LehraAppBase {

	@Test
	public void taalFilterListsItsLehrasAndATapLoadsOneInViewMode() {
		a.findViewById(R.id.btnLibrary).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Spinner filter = a.findViewById(R.id.taalfilterspinner);
		// The filter has three entries with TeenTal at position 2, and choosing it leaves two
		// rows.
		assertEquals(3, filter.getCount());
		assertEquals("TeenTal", filter.getItemAtPosition(2));
		filter.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = a.findViewById(R.id.listviewlnames);
		assertEquals(2, rows.getCount());
		shadowOf(rows).performItemClick(1);
		LehraEntry e = (LehraEntry) rows.getItemAtPosition(1);
		assertEquals("Bhupali Lehra", e.displayName);
		// The composer's own taal spinner shows TeenTal at position 0, not at the filter's
		// position 2.
		assertEquals(0, ((Spinner) a.findViewById(R.id.taalspinner)).getSelectedItemPosition());
		assertEquals("\u2669=120", text(R.id.bpmtext));
		assertEquals("Bhupali Lehra", text(R.id.etLehraName));
		GridView grid = a.findViewById(R.id.gridViewNote);
		String[] matras = e.composition.split(", ");
		assertEquals(16, grid.getCount());
		for (int i = 0; i < 16; i++)
			assertEquals(matras[i], grid.getItemAtPosition(i));
		// A lehra loaded from the library opens read-only; the edit button reads Edit until
		// pressed, then Add to Library.
		assertFalse(LBComposerLite.editable);
		assertEquals("Edit", text(R.id.btntolibrary));
		a.findViewById(R.id.btntolibrary).performClick();
		assertTrue(LBComposerLite.editable);
		assertEquals("Add to Library", text(R.id.btntolibrary));
	}

	void assertLimitDialog(String feature) {
		Dialog d = LBComposerLite.alertDialog;
		assertTrue(d.isShowing());
		assertEquals("Lite version limitation", shadowOf(d).getTitle());
		assertTrue(((TextView) d.findViewById(R.id.adMsg)).getText().toString().startsWith(feature));
	}

	@Test
	public void liteLimitsShowBuyDialogWhoseOkOpensStoreAndCancelCloses() {
		a.findViewById(R.id.btnCompose).performClick();
		a.findViewById(R.id.btntolibrary).performClick();
		assertTrue(a.findViewById(R.id.btntolibrary).isEnabled());
		// The second click, now in edit mode, tries to add the lehra and hits the Lite limit.
		a.findViewById(R.id.btntolibrary).performClick();
		assertLimitDialog("Adding");
		LBComposerLite.alertDialog.findViewById(R.id.btnOK).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// OK opens the store page of the full composer and closes the dialog.
		assertEquals("market://details?id=com.britevik.LBComposer", store.getDataString());
		assertFalse(LBComposerLite.alertDialog.isShowing());
		a.findViewById(R.id.btnLibrary).performClick();
		a.findViewById(R.id.btndbrefresh).performClick();
		assertLimitDialog("Restoring");
		LBComposerLite.alertDialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(LBComposerLite.alertDialog.isShowing());
		// Cancel closes the dialog and starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.btnwebdownload).performClick();
		assertLimitDialog("Downloading");
	}

	@Test
	public void findLehraTellsExactCompositionFromNameAndTaalMatch() {
		// Row 2 of the unfiltered list is used as a known library lehra.
		LehraEntry yaman = (LehraEntry) ((ListView) a.findViewById(R.id.listviewlnames)).getItemAtPosition(2);
		// findLehra returns the name plus " in TeenTal" when name, taal and composition all match,
		// "!<>!" when only the composition differs, and an empty string once the name matches
		// nothing.
		assertEquals(yaman.displayName + " in TeenTal", LBComposerLite.database.findLehra(yaman));
		yaman.composition = "S' - , ";
		assertEquals("!<>!", LBComposerLite.database.findLehra(yaman));
		yaman.displayName = "New";
		assertEquals("", LBComposerLite.database.findLehra(yaman));
	}
}
