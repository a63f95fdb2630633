package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

// Stand-in for libGDX's SpriteBatch: a() begin, b() end (begin()/end() too), the 12-argument a(...) draw. Draws nothing.
public final class SpriteBatch implements l {
	public void a() {
	}

	public void b() {
	}

	public void begin() {
	}

	public void end() {
	}

	public void a(Texture texture, float x, float y, float width, float height, float scaleX, float scaleY,
			float rotation, int srcX, int srcY, int srcWidth, int srcHeight) {
	}

	public void dispose() {
	}
}
