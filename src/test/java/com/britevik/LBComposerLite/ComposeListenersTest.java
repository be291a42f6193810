/*
 * Checks two listeners: that text typed into the lehra name marks the selection changed, so the
 * next library tap brings up the Lite limit dialog on adding a lehra instead of just switching,
 * and that tapping a grid cell moves the cursor, disabling the next-matra button only on the last
 * cell.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposeListenersTest {

	@Test
	public void typedNameAsksToSaveAndGridTapMovesCursor() {
		LBComposerLite.playing = false;
		LBComposerLite.selectedIndex = 0;
		LBComposerLite a = Robolectric.buildActivity(LBComposerLite.class).setup().get();
		// Idling runs queued start-up work so that alertDialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The same dialog object is checked again later, and the assertion at the typed-name step
		// shows it is reused there.
		Dialog d = LBComposerLite.alertDialog;
		d.dismiss();
		ListView rows = a.findViewById(R.id.listviewlnames);
		rows.performItemClick(null, 1, 1);
		a.findViewById(R.id.btntolibrary).performClick();
		rows.performItemClick(null, 2, 2);
		// Switching rows without typing anything leaves the dialog closed.
		assertFalse(d.isShowing());

		a.findViewById(R.id.btntolibrary).performClick();
		((EditText) a.findViewById(R.id.etLehraName)).setText("Mine");
		rows.performItemClick(null, 3, 3);
		assertTrue(d.isShowing());
		assertEquals("Lite version limitation", shadowOf(d).getTitle());
		assertTrue(((TextView) d.findViewById(R.id.adMsg)).getText().toString().startsWith("Adding lehra"));

		a.findViewById(R.id.btnCompose).performClick();
		a.findViewById(R.id.btntolibrary).performClick();
		GridView grid = a.findViewById(R.id.gridViewNote);
		// The last cell index is one less than matraCount.
		int last = LBComposerLite.matraCount - 1;
		grid.performItemClick(null, last, last);
		assertEquals(last, LBComposerLite.cursorMatra);
		assertFalse(a.findViewById(R.id.btnmatradelim).isEnabled());
		grid.performItemClick(null, 1, 1);
		assertEquals(1, LBComposerLite.cursorMatra);
		assertTrue(a.findViewById(R.id.btnmatradelim).isEnabled());
	}
}
