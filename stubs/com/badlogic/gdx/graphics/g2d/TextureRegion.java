package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

// Stand-in for libGDX's TextureRegion: setRegion(texture) and setRegion(x, y, width, height). Nothing is drawn, so nothing is kept.
public final class TextureRegion {
	public void setRegion(Texture texture) {
	}

	/**
	 * Ignored; libGDX sets the region's texture coordinates.
	 */
	public void setRegion(int x, int y, int width, int height) {
	}
}
