package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

// Stand-in for libGDX's BitmapFont: getBounds, setScale and draw. Draws nothing; bounds are 0.
public final class BitmapFont {
	// Stand-in for BitmapFont.TextBounds.
	public static final class TextBounds {
		public float width;
		public float height;
	}

	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
	}

	/**
	 * Width and height stay 0; libGDX measures the text.
	 */
	public TextBounds getBounds(CharSequence str) {
		return new TextBounds();
	}

	public void setScale(float scaleX, float scaleY) {
	}

	public TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
		return new TextBounds();
	}

	public void dispose() {
	}
}
