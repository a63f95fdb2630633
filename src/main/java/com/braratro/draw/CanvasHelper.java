/*
 * Wraps an Android Canvas and Paint pair for drawing bitmaps, clip regions and text measurement.
 * setTarget must be called first, because every other method uses the stored canvas or paint.
 * drawBitmapWithTransform saves the canvas, rotates or mirrors it about the destination point
 * according to a transform code, clips to the destination rectangle and then restores, so the
 * caller's canvas state is unchanged afterwards.
 */
package com.braratro.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class CanvasHelper {

	private Canvas canvas;
	private Paint paint;
	private int rectBuffer[] = new int[4];
	private Matrix matrix = new Matrix();

	public final Canvas getCanvas() {
		return this.canvas;
	}

	public final void setColor(int color) {
		// Forcing the alpha byte to 0xff makes every color opaque, e.g. 0x00FF00 becomes
		// 0xFF00FF00.
		paint.setColor(0xff000000 | color);
	}

	public final void setClip(int x, int y, int width, int height) {
		canvas.clipRect(x, y, x + width, y + height);
	}

	public final void drawBitmap(Bitmap bitmap, int x, int y) {
		paint.setTextAlign(Paint.Align.LEFT);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	public final void drawBitmapWithTransform(Bitmap bitmap, int srcX, int srcY,
			int width, int height, int trans, int dstX, int dstY) {
		try {
			canvas.save();
			// Code 0, or any code not listed, applies no transform. Each case pivots about (dstX,
			// dstY) and shifts dstX/dstY so the clip rectangle lands on the turned or mirrored
			// area; e.g. code 2 turns 180 degrees, so the region lies at (dstX - width, dstY -
			// height).
			switch (trans) {
			case 1:
				canvas.rotate(180 + 90, dstX, dstY);
				dstX -= width;
				break;
			case 2:
				canvas.rotate(180F, dstX, dstY);
				dstX -= width;
				dstY -= height;
				break;
			case 3:
				canvas.rotate(90F, dstX, dstY);
				dstY -= height;
				break;
			case 4:
				canvas.scale(-1F, 1.0F, dstX, dstY);
				dstX -= width;
				break;
			case 5:
				canvas.scale(-1F, 1.0F, dstX, dstY);
				canvas.rotate(180F, dstX, dstY);
				dstY -= height;
				break;
			case 6:
				canvas.scale(-1F, 1.0F, dstX, dstY);
				canvas.rotate(180 + 90, dstX, dstY);
				dstY -= height;
				dstX -= width;
				break;
			case 7:
				canvas.scale(-1F, 1.0F, dstX, dstY);
				canvas.rotate(90F, dstX, dstY);
				break;
			}
			paint.setAntiAlias(true);
			// Clipping to width by height and offsetting the bitmap by -srcX, -srcY shows only the
			// source region that starts at (srcX, srcY).
			canvas.clipRect(dstX, dstY, dstX + width, dstY + height);
			canvas.drawBitmap(bitmap, dstX - srcX, dstY - srcY, paint);
			canvas.restore();
		} catch (Exception exception) {
			exception.printStackTrace();
			canvas.restore();
		}
	}

	public final void setTarget(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
		// Text size is reset to 22 on every change of target.
		this.paint.setTextSize(22F);
	}

	public final void drawText(String s) {
		paint.setTextAlign(Paint.Align.LEFT);
		measureText(s);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		Math.ceil(fontMetrics.descent - fontMetrics.top);
	}

	public final int measureText(String s) {
		return (int) paint.measureText(s);
	}

	public final void save() {
		canvas.save();
	}

	public final void restore() {
		canvas.restore();
	}
 /**
  * 获取笔的颜色
  * @return  int
  */
	public final int getColor() {
		return paint.getColor();
	}
}
