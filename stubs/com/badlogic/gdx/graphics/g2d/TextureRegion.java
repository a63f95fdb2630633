package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

// Stand-in for libGDX's TextureRegion: a(Texture) setRegion(texture), a(x, y, w, h) setRegion. Nothing is drawn, so nothing is kept.
public final class TextureRegion {
	public void a(Texture texture) {
	}

	public void a(int x, int y, int width, int height) {
	}
}
