/*
 * Drives the compose screen's buttons through LehraAppBase's helpers and checks the note grid's
 * cell texts and which cell is selected.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComposeButtonsTest extends LehraAppBase {

	@Test
	public void holdNextMatraBackspaceClearAndEightNoteLimit() {
		// Compose, then the edit button, then a pause: the pause appends "- " to the first cell's
		// "S R ", and the selection then stands on cell 1.
		click(R.id.btnCompose, R.id.btntolibrary, R.id.btnpausenote);
		assertEquals("S R - ", cell(0));
		assertEquals(1, selectedCell());
		click(R.id.btnmatradelim);
		assertEquals(2, selectedCell());
		click(R.id.btnbackspace);
		assertEquals("R g ", cell(2));

		click(R.id.btnlnotesclear);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Clear Notes", shadowOf(d).getTitle());
		// OK on the confirm dialog empties all ten cells and closes it.
		d.findViewById(R.id.btnOK).performClick();
		assertFalse(d.isShowing());
		for (int i = 0; i < 10; i++)
			assertEquals("", cell(i));

		// Nine next-matra clicks on the cleared grid leave "- " in cell 8 and disable the button,
		// since the cursor reaches the last cell; backspace goes back to 8 and enables it again.
		for (int i = 0; i < 9; i++)
			click(R.id.btnmatradelim);
		assertEquals("- ", cell(8));
		assertFalse(a.findViewById(R.id.btnmatradelim).isEnabled());
		click(R.id.btnbackspace);
		assertEquals(8, selectedCell());
		assertTrue(a.findViewById(R.id.btnmatradelim).isEnabled());
		click(R.id.btnmatradelim);
		// Eight pauses fill cell 9; a ninth is refused with a toast and the cell keeps its eight
		// notes.
		for (int i = 0; i < 8; i++)
			click(R.id.btnpausenote);
		assertEquals("- - - - - - - - ", cell(9));
		click(R.id.btnpausenote);
		assertEquals("- - - - - - - - ", cell(9));
		assertEquals("Maximum of 8 notes per matra are supported by the composer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pianoKeysInEditModeAppendSargamFromLowReToHighPa() {
		String refused = "Only notes between 'Re to Pa' are supported by the composer";
		click(R.id.btnCompose, R.id.btntolibrary);
		a.pianoListener.onKeyPressed(12 + 2);
		assertEquals("S R 'R ", cell(0));
		assertEquals(1, selectedCell());
		a.pianoListener.onKeyPressed(12 + 1);
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		a.pianoListener.onKeyPressed(12 + 31);
		assertEquals("g - P' ", cell(1));
		// Resetting toasts means the refusal checked next must come from the key 44 press alone.
		ShadowToast.reset();
		a.pianoListener.onKeyPressed(12 + 32);
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		// A refused key leaves cell 2 as it was.
		assertEquals("R g m ", cell(2));
	}
}
