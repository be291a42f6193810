/*
 * Feeds lehra text to the composer through ImportDataActivity, which reads a file, a content URI
 * or an HTTP URL and starts LBComposerLite with the text in the LehraComposerData extra. The
 * composer then loads the fields into its views or shows one of the loaderr strings. encode builds
 * the stored form the importer reads back. As the asserts show, the text is name, taal, pitch,
 * instrument and tempo, then the matras, joined by bars.
 */
package com.britevik.LBComposerLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {
	/**
	 * Sixteen matras: four copies of a four-matra group, all joined by ", ".
	 */
	static final String MATRAS = String.join(", ", Collections.nCopies(4, "S R , G m , P - , D N "));
	/**
	 * Taal position 0, pitch 4, instrument 2, tempo 150, then the matras.
	 */
	static final String LEHRA = "Imported|0|4|2|150|" + MATRAS;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		LBComposerLite.playing = false;
		LBComposerLite.selectedIndex = 0;
		LBComposerLite.selectedLehra = null;
	}

	/**
	 * Reverses the text, adds a newline, and raises every byte before the newline by i % 3; for
	 * example "abc" reverses to "cba", and c+0, b+1, a+2 give "ccc" followed by a newline.
	 */
	static byte[] encode(String plain) {
		byte[] b = (new StringBuilder(plain).reverse() + "\n").getBytes();
		for (int i = 0; i < b.length - 1; i++)
			b[i] += i % 3;
		return b;
	}

	Intent importUri(Uri uri) {
		// The import activity only starts the composer; the returned intent is inspected without
		// running it.
		Activity imp = Robolectric.buildActivity(ImportDataActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
		return shadowOf(imp).getNextStartedActivity();
	}

	LBComposerLite compose(Intent i) {
		return Robolectric.buildActivity(LBComposerLite.class, i).setup().get();
	}

	String err(int id) {
		return app.getString(id);
	}

	@Test
	public void sharedFileIsDecodedAndLoadedIntoTheComposer() throws Exception {
		File f = new File(app.getFilesDir(), "shared.lehra");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(encode(LEHRA));
			// A second line is written to show that only the first is imported, as the extra at
			// the next check equals LEHRA alone.
			out.write("ignored\n".getBytes());
		}
		Intent i = importUri(Uri.fromFile(f));
		assertEquals(LBComposerLite.class.getName(), i.getComponent().getClassName());
		assertEquals(LEHRA, i.getStringExtra("LehraComposerData"));
		LBComposerLite a = compose(i);
		// Idling runs queued work before the toast and views are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Successfully loaded lehra composition from file", ShadowToast.getTextOfLatestToast());
		assertEquals("Imported", ((TextView) a.findViewById(R.id.etLehraName)).getText().toString());
		assertEquals(0, ((Spinner) a.findViewById(R.id.taalspinner)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) a.findViewById(R.id.pitchspinner)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) a.findViewById(R.id.instspinner)).getSelectedItemPosition());
		assertEquals("\u2669=150", ((TextView) a.findViewById(R.id.bpmtext)).getText().toString());
		GridView grid = a.findViewById(R.id.gridViewNote);
		String[] m = MATRAS.split(", ");
		assertEquals(16, grid.getCount());
		for (int k = 0; k < 16; k++)
			assertEquals(m[k], grid.getItemAtPosition(k));
		assertTrue(LBComposerLite.editable);
	}

	@Test
	public void sharedContentOfAnotherTaalOrEmptyIsRefused() {
		Uri uri = Uri.parse("content://share/lehra");
		shadowOf(app.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(encode("Kafi|2|2|0|100|S R , g - , R g m , P - , m g , R - , n D , P m g , R - , S - ")));
		compose(importUri(uri));
		assertEquals(err(R.string.loaderr1), ShadowToast.getTextOfLatestToast());
		// An empty stream yields an empty extra.
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[0]));
		assertEquals("", importUri(uri).getStringExtra("LehraComposerData"));
	}

	@Test
	public void composerRefusesInvalidLehraDataInANewIntent() {
		ActivityController<LBComposerLite> c = Robolectric.buildActivity(LBComposerLite.class).setup();
		// Each string breaks one field: matras missing, taal -1 or 16, pitch 7, instrument 6,
		// tempo 29 or 301, matra list with its first five characters cut, instrument not a number,
		// empty matras, or an unknown note Q.
		String[] bad = { "x|0|2|0|100", "x|-1|2|0|100|" + MATRAS, "x|16|2|0|100|" + MATRAS,
				"x|0|7|0|100|" + MATRAS, "x|0|2|6|100|" + MATRAS, "x|0|2|0|29|" + MATRAS, "x|0|2|0|301|" + MATRAS,
				"x|0|2|0|100|" + MATRAS.substring(5), "x|0|2|z|100|" + MATRAS, "x|0|2|0|100|",
				"x|0|2|0|100|" + MATRAS.replace("N ", "Q ") };
		for (String s : bad) {
			ShadowToast.reset();
			// newIntent hands each string to the running composer, and the assert message names
			// the string that failed.
			c.newIntent(new Intent().putExtra("LehraComposerData", s));
			assertEquals(s, err(R.string.loaderr0), ShadowToast.getTextOfLatestToast());
		}
		// Pitch 6, instrument 5 and tempo 300 are still accepted, so these are the upper bounds.
		c.newIntent(new Intent().putExtra("LehraComposerData", "Edge|0|6|5|300|" + MATRAS));
		assertEquals("Successfully loaded lehra composition from file", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void httpImportDownloadsAndAFailedDownloadReachesTheComposerAsNoNetwork() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] body = encode(LEHRA);
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		int closed;
		// The port is taken and freed again so nothing listens there, which makes the second
		// download fail.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		try {
			assertEquals(LEHRA, download("http://127.0.0.1:" + server.getAddress().getPort() + "/a.lehra"));
		} finally {
			server.stop(0);
		}
		// A failed download reaches the composer as the text "nonetwork", which it answers with
		// loaderr2.
		assertEquals("nonetwork", download("http://127.0.0.1:" + closed + "/a.lehra"));
		compose(new Intent().putExtra("LehraComposerData", "nonetwork"));
		assertEquals(err(R.string.loaderr2), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The download does not finish within setup, so this waits up to 500 rounds of 10 ms, idling
	 * the main looper each round so queued results run, until an activity is started; if none
	 * comes, getStringExtra on null fails the test.
	 */
	String download(String url) throws InterruptedException {
		Activity imp = Robolectric.buildActivity(ImportDataActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		Intent i = null;
		for (int n = 0; n < 500 && i == null; n++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			i = shadowOf(imp).getNextStartedActivity();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return i.getStringExtra("LehraComposerData");
	}
}
