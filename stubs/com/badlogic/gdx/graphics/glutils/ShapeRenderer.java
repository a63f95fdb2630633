package com.badlogic.gdx.graphics.glutils;

// Stand-in for libGDX's ShapeRenderer as libGDX 0.9 before 0.9.9 has it (shape types FilledRectangle and Rectangle):
// begin, setColor, filledRect, rect and end. Draws nothing.
public final class ShapeRenderer {
	public enum ShapeType {
		FilledRectangle, Rectangle
	}

	public void begin(ShapeType type) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	/**
	 * Does nothing; libGDX draws the filled rectangle.
	 */
	public void filledRect(float x, float y, float width, float height) {
	}

	public void rect(float x, float y, float width, float height) {
	}

	public void end() {
	}
}
