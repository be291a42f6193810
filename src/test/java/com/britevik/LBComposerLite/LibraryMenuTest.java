/*
 * Filters the library to TeenTal and drives the long-press popup menu: Bookmark stars only the
 * pressed row and writes bmark 1 for its id in the lehras table, while Delete on another row opens
 * the Lite limit dialog about deleting.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class LibraryMenuTest {

	/**
	 * Calls the long-click listener directly, without a touch, and returns the menu of the popup
	 * it opened.
	 */
	private Menu longPress(ListView rows, int i) {
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(i), i, i);
		return ShadowPopupMenu.getLatestPopupMenu().getMenu();
	}

	/**
	 * Runs the menu item's click listener and idles so queued list updates finish before the
	 * checks.
	 */
	private void choose(Menu m, int i) {
		shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(m.getItem(i));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressMenuBookmarksRowAndDeleteIsLimited() {
		LBComposerLite.playing = false;
		LBComposerLite.selectedIndex = 0;
		LBComposerLite a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		a.findViewById(R.id.btnLibrary).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) a.findViewById(R.id.taalfilterspinner)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = a.findViewById(R.id.listviewlnames);

		Menu m = longPress(rows, 1);
		assertEquals(3, m.size());
		assertEquals("Bookmark", m.getItem(0).getTitle());
		assertEquals("Delete", m.getItem(1).getTitle());
		assertEquals("Share", m.getItem(2).getTitle());
		// The long press selected this row, so its id is the one the bookmark must have written.
		LehraEntry lehra = LBComposerLite.selectedLehra;
		choose(m, 0);
		assertTrue(((LehraEntry) rows.getAdapter().getItem(1)).starred);
		assertFalse(((LehraEntry) rows.getAdapter().getItem(0)).starred);
		// Reads the stored flag, so the bookmark is checked in the database as well as in the
		// adapter.
		Cursor c = LBComposerLite.database.getReadableDatabase()
				.rawQuery("SELECT bmark FROM lehras WHERE id = ?", new String[] { String.valueOf(lehra.id) });
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		c.close();

		choose(longPress(rows, 0), 1);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Lite version limitation", shadowOf(d).getTitle());
		assertTrue(((TextView) d.findViewById(R.id.adMsg)).getText().toString().startsWith("Deleting lehra"));
	}
}
