/*
 * Loads fonts from app assets once and keeps each under its asset path in a static table.
 */
package com.britevik.LBComposerLite;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
	// A simple class to cache any fonts previously loaded.
	private static Hashtable cache = new Hashtable();

	public static Typeface loadTypeface(String font, Context context) {
		Typeface tf = (Typeface) cache.get(font);
		if (tf == null)
			try {
				tf = Typeface.createFromAsset(context.getAssets(), font);
				cache.put(font, tf);
			} catch (Exception e) {
				// A failed load caches nothing, so the next call tries again.
				return null;
			}
		return tf;
	}
}
