package com.app.render;

import android.graphics.Bitmap;

import com.braratro.draw.CanvasHelper;

public abstract interface BitmapPainter
{
  public abstract void drawBitmap(CanvasHelper paramCanvasHelper, Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7);
}
