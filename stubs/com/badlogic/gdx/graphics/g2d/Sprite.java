package com.badlogic.gdx.graphics.g2d;

// Stand-in for libGDX's Sprite: setRegion, setSize, setOrigin, setScale, setRotation, setColor, setX, setY and draw(batch).
// Draws nothing.
public final class Sprite {
	public void setRegion(TextureRegion region) {
	}

	public void setSize(float width, float height) {
	}

	public void setOrigin(float originX, float originY) {
	}

	public void setScale(float scaleX, float scaleY) {
	}

	public void setRotation(float degrees) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void setX(float x) {
	}

	public void setY(float y) {
	}

	/**
	 * Does nothing; libGDX draws the sprite to the batch.
	 */
	public void draw(SpriteBatch batch) {
	}
}
