package com.badlogic.gdx.graphics.glutils;

// Stand-in for libGDX's ShapeRenderer: a(type) begin, a(r,g,b,a) setColor, c(...) filledRect, b(...) rect, a() end. Draws nothing.
public final class ShapeRenderer {
	public enum ShapeType {
		FilledRectangle, Rectangle
	}

	public void a(ShapeType type) {
	}

	public void a(float r, float g, float b, float a) {
	}

	public void c(float x, float y, float width, float height) {
	}

	public void b(float x, float y, float width, float height) {
	}

	public void a() {
	}
}
