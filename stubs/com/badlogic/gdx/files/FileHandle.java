/*
 * read() fails with a plain RuntimeException; libGDX throws GdxRuntimeException.
 */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for libGDX's FileHandle: one file in the app's assets.
public final class FileHandle {
	private final AssetManager assets;
	private final String path;

	public FileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read asset " + path, e);
		}
	}
}
