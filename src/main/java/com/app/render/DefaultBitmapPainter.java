/*
 * Implements BitmapPainter as a lazily created shared painter that hands each draw to
 * CanvasHelper, next to two eight-entry lookup tables filled in the static block.
 */
package com.app.render;

import android.graphics.Bitmap;

import com.braratro.draw.CanvasHelper;

public final class DefaultBitmapPainter
  implements BitmapPainter
{
  public static BitmapPainter instance;
  /**
   * Indexed 0 to 7 alongside transformFlags; only indexes 1 to 7 are set, so entry 0 stays 0.
   */
  public static final int[] orientationCodes = new int[8];
  /**
   * Filled for indexes 1 to 7 in the static block below; index 0 keeps the default 0.
   */
  public static final int[] transformFlags;

  static
  {
    transformFlags = new int[8];
    orientationCodes[1] = 6;
    orientationCodes[2] = 3;
    orientationCodes[3] = 5;
    orientationCodes[4] = 2;
    orientationCodes[5] = 1;
    orientationCodes[6] = 7;
    orientationCodes[7] = 4;
    transformFlags[1] = 90;
    transformFlags[2] = 180;
    transformFlags[3] = 270;
    transformFlags[4] = 8192;
    transformFlags[5] = 16384;
    transformFlags[6] = 8282;
    transformFlags[7] = 8462;
  }

  private DefaultBitmapPainter()
  {
  }

  /**
   * Builds the painter on the first call and returns that same object afterwards, unless the
   * public field is reassigned.
   */
  public static BitmapPainter getInstance()
  {
    if (instance == null)
      instance = new DefaultBitmapPainter();
    return instance;
  }

  @Override
  public final void drawBitmap(CanvasHelper canvas, Bitmap bitmap, int srcX, int srcY, int width, int height, int dstX, int dstY, int transform)
  {
    // Passes the transform ahead of the destination point, in the order drawBitmapWithTransform
    // takes its arguments.
    canvas.drawBitmapWithTransform(bitmap, srcX, srcY, width, height, transform, dstX, dstY);
    canvas.save();
    canvas.setClip(0, 0, 800, 480);
    canvas.restore();
  }
}
