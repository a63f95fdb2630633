package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;

// Stand-in for libGDX's Texture: reads the width and height from the PNG header (IHDR); b() getWidth, c() getHeight, d() getTextureData.
public final class Texture {
	private int width;
	private int height;

	public Texture(FileHandle file) {
		try (DataInputStream in = new DataInputStream(file.read())) {
			in.readFully(new byte[16]);
			width = in.readInt();
			height = in.readInt();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int b() {
		return width;
	}

	public int c() {
		return height;
	}

	public r d() {
		return new r();
	}

	public void dispose() {
	}
}
