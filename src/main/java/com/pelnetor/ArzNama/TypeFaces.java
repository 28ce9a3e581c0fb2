/*
 * Caches Typeface objects by asset path so each font file is read from the assets only once.
 */
package com.pelnetor.ArzNama;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font from the assets once and hands back the same Typeface after that.
 */
public class TypeFaces {
	/**
	 * Entries are never removed and last for the life of the process.
	 */
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface getTypeFace(Context context, String assetPath) {
		// Holding the lock through the check and the put means two threads cannot both load the
		// same path.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
			}
			return cache.get(assetPath);
		}
	}
}
