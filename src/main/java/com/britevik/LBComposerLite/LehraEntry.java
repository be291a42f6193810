package com.britevik.LBComposerLite;

import java.io.BufferedReader;

public class LehraEntry {
	boolean changed;

	int id;

	String taal;

	String displayName;

	String composition;

	int tempo;

	boolean starred;

	public LehraEntry() {
		changed = false;
	}

	public LehraEntry(int id, String taal, String displayName, String composition, int tempo, boolean starred) {
		this.id = id;
		this.taal = taal;
		this.displayName = displayName;
		this.composition = composition;
		this.tempo = tempo;
		this.starred = starred;
		changed = false;
	}
 
	/**
	 * Reads four lines in order: taal, displayName, composition, tempo. On a read error, or a
	 * missing or non-numeric tempo line, the error is printed and nothing is thrown. Fields read
	 * so far stay set and tempo stays 0.
	 */
	public LehraEntry(BufferedReader reader) {
		changed = false;
		id = 0;

		try {
			taal = reader.readLine();
			displayName = reader.readLine();
			composition = reader.readLine();
			tempo = Integer.parseInt(reader.readLine());
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}

		starred = false;
		changed = false;
	}

	public String toString() {
		String markStr = starred ? "\uf005" : "";
		// Below 100 a space follows '=', giving "Name (♩= 90 )|" versus "Name (♩=120 )|". The star
		// mark goes after '|', which LehraRowAdapter splits on, so displayName must not contain
		// '|'.
		return (tempo < 100 ? (displayName + " (" + "\u2669= " + tempo) : (displayName + " (" + "\u2669=" + tempo)) + " )|" + markStr;
	}

}
