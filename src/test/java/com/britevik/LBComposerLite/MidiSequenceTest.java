/*
 * Loads a composition through the activity's intent extra, presses play and checks the MIDI file
 * the app writes. The second cell must read a hold mark afterwards. Fixed byte runs in the file
 * must match a program change and a run of note-on/note-off pairs.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MidiSequenceTest extends LehraAppBase {

	@Test
	public void holdsSplitsPitchOffsetAndTempoInWrittenMidi() throws Exception {
		String matras = "S - , , - , R G P , 'N S' ";
		for (int i = 0; i < 11; i++)
			matras += ", - ";
		// The matra text is the last pipe-separated field of the extra. The loop above pads it
		// with eleven more ", - " groups.
		c.newIntent(new Intent().putExtra("LehraComposerData", "Test|0|2|0|120|" + matras));
		click(R.id.btnplay);
		assertEquals("- ", cell(1));

		byte[] b = Files.readAllBytes(new File(a.getFilesDir(), "lehra.mid").toPath());
		assertArrayEquals(new byte[] { 7, (byte) 161, 32 }, Arrays.copyOfRange(b, 26, 29));
		// Bytes 49 to 51 are a zero delta and a program change (0xC0) on channel 0 with value 21.
		assertArrayEquals(new byte[] { 0, (byte) 192, 21 }, Arrays.copyOfRange(b, 49, 52));
		// note, velocity, ticks: S held to 64, then a rest; 3 notes share 32; 'N and S' from 16 held to 48
		int[][] want = { { 60, 127, 64 }, { 67, 0, 32 }, { 62, 127, 10 }, { 64, 127, 10 }, { 67, 127, 10 },
				{ 59, 127, 16 }, { 72, 127, 48 } };
		// Each note takes eight bytes from offset 52: a zero delta, then note-on (0x90) with the
		// note and velocity, a one-byte delta of the note's ticks, and note-off (0x80) with
		// velocity 0. For example, the third entry sits at bytes 68 to 75.
		for (int i = 0; i < want.length; i++)
			assertArrayEquals(new byte[] { 0, (byte) 144, (byte) want[i][0], (byte) want[i][1], (byte) want[i][2],
					(byte) 128, (byte) want[i][0], 0 }, Arrays.copyOfRange(b, 52 + 8 * i, 60 + 8 * i));
	}
}
