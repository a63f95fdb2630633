/*
 * Wraps the app's AssetManager so that readBytes can open a named asset, copy it into memory in
 * 4096-byte chunks and return the bytes, or null on any IOException.
 */
package com.engine.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Reads a whole asset of the app into memory.
public final class AssetReader {
	private AssetManager manager;

	public AssetReader(Context context) {
		this.manager = context.getAssets();
	}

	public static byte[] readBytes(String path, AssetReader assets) {
		try {
			InputStream in = assets.manager.open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop ends when read returns -1 at the end of the stream, and each pass appends
			// only the n bytes just read.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public void release() {
		this.manager = null;
	}
}
