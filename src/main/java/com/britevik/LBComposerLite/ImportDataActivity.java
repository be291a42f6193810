package com.britevik.LBComposerLite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ImportDataActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String action = intent.getAction();

		// Any other action returns without importing anything.
		if (!Intent.ACTION_VIEW.equals(action)) {
			return;
		}

		// Get the URI of the data
		Uri dataUri = intent.getData();
		
		// Only the exact scheme "http" is downloaded; every other scheme is read through the
		// content resolver.
		if (dataUri.getScheme().equals("http")) {
			// This is a URL, so we have to download it
			new UrlDownloadTask(this).execute(new Uri[] { dataUri });
		} else {
			// Copy the contents from the file/content provider
			try {
				InputStream is = getContentResolver().openInputStream(dataUri);
				launchComposer(readStreamContent(is));
			} catch (FileNotFoundException e) {
				// The imported lehra cannot be read, so it is ignored.
			}
		}
		
	}

	/**
	 * Only the first line of the stream is used. Byte i is lowered by i % 3 and then the string is
	 * reversed; e.g. bytes 65 66 68 become 65 65 66, "AAB", returned as "BAA".
	 */
	final String readStreamContent(InputStream is) {
		// A null stream yields the empty string.
		if(is == null) return "" ;

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String content = "";

		try {
			content = reader.readLine();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// An empty stream has no first line
		if (content == null) content = "";

		byte[] compositionBytes = content.getBytes();
		
		// Modify the bytes to decode them and retrieve the actual content
		for (int i = 0; i < compositionBytes.length; i++) {
			compositionBytes[i] -= i % 3;
		}

		content = new String(compositionBytes);
		content = new StringBuilder(content).reverse().toString();
		
		return content;
	}

	final void launchComposer(String content) {
		Intent composerIntent = new Intent(getApplicationContext(), LBComposerLite.class);
		composerIntent.putExtra("LehraComposerData", content);
		// CLEAR_TOP removes activities above an existing composer instance instead of stacking a
		// new one.
		composerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(composerIntent);
	}
}
