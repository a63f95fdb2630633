package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

// Stand-in for libGDX's BitmapFont: a(text) getBounds, a(sx,sy) setScale, a(batch,text,x,y) draw. Draws nothing; bounds are 0.
public final class BitmapFont {
	// Stand-in for BitmapFont.TextBounds: a width, b height.
	public static final class TextBounds {
		public float a;
		public float b;
	}

	public BitmapFont(FileHandle fontFile, FileHandle imageFile) {
	}

	public TextBounds a(String text) {
		return new TextBounds();
	}

	public void a(float scaleX, float scaleY) {
	}

	public void a(SpriteBatch batch, String text, float x, float y) {
	}

	public void dispose() {
	}
}
