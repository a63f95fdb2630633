package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

// Stand-in for libGDX's SpriteBatch: begin(), end() and the 16-argument draw(...). Draws nothing.
public final class SpriteBatch {
	public void begin() {
	}

	public void end() {
	}

	/**
	 * Does nothing; libGDX queues the quad for drawing.
	 */
	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX,
			boolean flipY) {
	}

	public void dispose() {
	}
}
