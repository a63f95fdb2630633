package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;

// Stand-in for libGDX's Texture: reads the width and height from the PNG header (IHDR).
public final class Texture {
	private int width;
	private int height;

	/**
	 * Only the size is read; libGDX decodes the whole image.
	 */
	public Texture(FileHandle file) {
		try (DataInputStream in = new DataInputStream(file.read())) {
			in.readFully(new byte[16]);
			width = in.readInt();
			height = in.readInt();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public TextureData getTextureData() {
		return new TextureData();
	}

	public void dispose() {
	}
}
