/*
 * Collects MIDI events in memory and writes them to a file as a header chunk followed by three
 * track chunks. The add methods append raw event arrays to trackOne. saveFile then writes a track
 * holding only tempo, time signature and end of track, followed by trackOne and then trackTwo,
 * each preceded by its computed length. Events must be added before saveFile, which also
 * overwrites the shared static tempoEvent bytes.
 */
package com.britevik.LBComposerLite;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MidiWriter {
	static final int[] headerChunk = { 77, 84, 104, 100, 0, 0, 0, 6, 0, 1, 0, 3,
			0, 32 };

	static final int[] trackChunk = { 77, 84, 114, 107 };

	static final int[] endOfTrack = { 1, 255, 47, 0 };

	static final int[] timeSignature = { 0, 255, 88, 4, 4, 2, 48, 8 };

	static int[] tempoEvent = { 0, 255, 81, 3, 3, 208, 144 };

	protected Vector trackOne = new Vector();

	protected Vector trackTwo = new Vector();

	public void saveFile(String targetFile, int tempo) throws IOException {
		// Tempo meta event stores microseconds per beat in three bytes
		int microsecondsPerBeat = (int) (60000.0D / tempo) * 1000;
		// Splits the value big-endian into the last three event bytes; 500000 gives 7, 161 and 32.
		tempoEvent[4] = microsecondsPerBeat >>> 16;

		tempoEvent[5] = (microsecondsPerBeat << 16 >>> 24);

		tempoEvent[6] = (microsecondsPerBeat << 24 >>> 24);

		FileOutputStream output = new FileOutputStream(targetFile);
		output.write(toBytes(headerChunk));
		output.write(toBytes(trackChunk));

		// The first track length is 7 + 8 + 4 = 19 bytes.
		int size = tempoEvent.length + timeSignature.length + endOfTrack.length;

		// The length is written as four bytes with the top two fixed at 0; a size of 300 gives 0,
		// 0, 1, 44.
		int sizeHigh = size / 256;
		output.write(0);
		output.write(0);
		output.write((byte) sizeHigh);
		output.write((byte) (size - sizeHigh * 256));

		output.write(toBytes(tempoEvent));

		output.write(toBytes(timeSignature));
		output.write(toBytes(endOfTrack));

		output.write(toBytes(trackChunk));

		// This length counts every trackOne event plus the closing end-of-track bytes.
		size = endOfTrack.length;
		for (int i = 0; i < trackOne.size(); i++) {
			size += ((int[]) trackOne.elementAt(i)).length;
		}
		sizeHigh = size / 256;
		output.write(0);
		output.write(0);
		output.write((byte) sizeHigh);
		output.write((byte) (size - sizeHigh * 256));

		for (int i = 0; i < trackOne.size(); i++) {
			output.write(toBytes((int[]) trackOne.elementAt(i)));
		}

		output.write(toBytes(endOfTrack));

		output.write(toBytes(trackChunk));

		size = endOfTrack.length;
		for (int i = 0; i < trackTwo.size(); i++) {
			size += ((int[]) trackTwo.elementAt(i)).length;
		}
		sizeHigh = size / 256;

		output.write(0);
		output.write(0);
		output.write((byte) sizeHigh);
		output.write((byte) (size - sizeHigh * 256));

		for (int i = 0; i < trackTwo.size(); i++) {
			output.write(toBytes((int[]) trackTwo.elementAt(i)));
		}
		output.write(toBytes(endOfTrack));

		output.close();
	}

	/**
	 * Keeps only the low 8 bits of each int, so 255 is stored as byte -1 and written as 0xFF.
	 */
	protected static byte[] toBytes(int[] ints) {
		int length = ints.length;
		byte[] bytes = new byte[ints.length];
		for (int i = 0; i < length; i++) {
			bytes[i] = (byte) ints[i];
		}
		return bytes;
	}

	public void addNoteOff(int delta, int note) {
		int[] noteoff = { delta, 128, note, 0 };
		trackOne.add(noteoff);
	}

	public void addNoteOn(int delta, int note, int velocity) {
		int[] noteon = { delta, 144, note, velocity };
		trackOne.add(noteon);
	}

	/**
	 * Reads the array as (note, duration) pairs. Each note-on has delta 0, and its note-off
	 * carries the duration. A negative note becomes note 67 at velocity 0, so it sounds as silence
	 * for its duration. An odd-length array throws ArrayIndexOutOfBoundsException on its last
	 * pair.
	 */
	public void addNoteSequence(int[] noteSequence, int velocity) {

		for (int i = 0; i < noteSequence.length; i += 2) {
			int note = noteSequence[i];
			int time = noteSequence[(i + 1)];
			if (note < 0) {
				note = 67;

				addNoteOn(0, note, 0);
			} else {
				addNoteOn(0, note, velocity);
			}
			addNoteOff(time, note);
		}
	}

	public void addProgramChange(int program) {
		int[] programchange = { 0, 192, program };
		trackOne.add(programchange);
	}
}
