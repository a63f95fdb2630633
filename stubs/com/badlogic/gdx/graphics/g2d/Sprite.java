package com.badlogic.gdx.graphics.g2d;

// Stand-in for libGDX's Sprite: a(region) setRegion, a(w,h) setSize, b(x,y) setOrigin, c(sx,sy) setScale, c(deg) setRotation,
// a(r,g,b,a) setColor, a(x) setX, b(y) setY, a(batch) draw. Draws nothing.
public final class Sprite {
	public void a(TextureRegion region) {
	}

	public void a(float width, float height) {
	}

	public void b(float originX, float originY) {
	}

	public void c(float scaleX, float scaleY) {
	}

	public void c(float degrees) {
	}

	public void a(float r, float g, float b, float a) {
	}

	public void a(float x) {
	}

	public void b(float y) {
	}

	public void a(SpriteBatch batch) {
	}
}
