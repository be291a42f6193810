package com.britevik.LBComposerLite;

import java.io.BufferedReader;

public class LehraEntry {
	boolean loaded;

	int index;

	String title;

	String displayName;

	String subtitle;

	int tempo;

	boolean starred;

	public LehraEntry() {
		loaded = false;
	}

	public LehraEntry(int index, String title, String displayName, String subtitle, int tempo, boolean starred) {
		this.index = index;
		this.title = title;
		this.displayName = displayName;
		this.subtitle = subtitle;
		this.tempo = tempo;
		this.starred = starred;
		loaded = false;
	}
 
	/**
	 * Reads four lines in order: title, displayName, subtitle, tempo. On a read error, or a
	 * missing or non-numeric tempo line, the error is printed and nothing is thrown. Fields read
	 * so far stay set and tempo stays 0.
	 */
	public LehraEntry(BufferedReader reader) {
		loaded = false;
		index = 0;

		try {
			title = reader.readLine();
			displayName = reader.readLine();
			subtitle = reader.readLine();
			tempo = Integer.parseInt(reader.readLine());
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}

		starred = false;
		loaded = false;
	}

	public String toString() {
		String markStr = starred ? "\uf005" : "";
		// Below 100 a space follows '=', giving "Name (♩= 90 )|" versus "Name (♩=120 )|". The star
		// mark goes after '|', which LehraRowAdapter splits on, so displayName must not contain
		// '|'.
		return (tempo < 100 ? (displayName + " (" + "\u2669= " + tempo) : (displayName + " (" + "\u2669=" + tempo)) + " )|" + markStr;
	}

}
