/*
 * Declares one call that draws a bitmap region at a destination with a transform value.
 */
package com.app.render;

import android.graphics.Bitmap;

import com.braratro.draw.CanvasHelper;

public abstract interface BitmapPainter
{
  public abstract void drawBitmap(CanvasHelper canvas, Bitmap bitmap, int srcX, int srcY, int width, int height, int dstX, int dstY, int transform);
}
