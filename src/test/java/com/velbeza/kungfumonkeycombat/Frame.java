package com.velbeza.kungfumonkeycombat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

// A frame on the test's screen: views and surfaces draw on it as on a device's display, and its pictures are not kept
// (Robolectric's own bitmap copy fails for pictures that reach past the canvas' edges).
class Frame extends Canvas {
	Frame() {
		// A 1 x 1 bitmap keeps the canvas small; only bitmap draws are dropped, other draws still
		// go to it.
		super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Left empty so no picture is drawn or copied.
	 */
	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
	}
}
