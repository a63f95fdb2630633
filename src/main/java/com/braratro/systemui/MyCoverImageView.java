/*
 * Draws a cover bitmap in an 800x480 space scaled to the screen, either whole or only its bottom
 * part. Raising drawLength toward MaxdrawLength reveals the image from the bottom up.
 * setCoverImage chooses the bitmap and the mode, and setCoverLength sets the progress. onDraw does
 * not call invalidate, so redraws come from outside.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;

/**
 * 主要作用是绘制一张背景图片，同时实现通过控制图片的绘制，实现背景图片的由底向上隐形的逐渐加载
 */
public class MyCoverImageView extends ImageView {

	private static final String sdktestma = "SDK_TEST_ID";
	private Bitmap CoverImage = null;
	
	public MyCoverImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyCoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCoverImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(CoverImage != null) {
			//from the bottom to the top to show
			painter.setTarget(canvas, new Paint());
			
			canvas.save();
			
			canvas.scale((MainActivity.screenWidth * 1000 / 800) / 1000f,(MainActivity.screenHeight * 1000 / 480) / 1000f);
			
			if(drawAll == true) {
				painter.drawBitmap(CoverImage, 0, 0);
			} else {
				// The shown height is proportional: drawLength 30 of MaxdrawLength 100 on a
				// 200-pixel bitmap gives 60 rows, so drawPosY is 140 and rows 140 to 199 are
				// drawn. MaxdrawLength must be non-zero when drawAll is false.
				int imageHeight = (this.drawLength * CoverImage.getHeight()) / this.MaxdrawLength;
				int drawPosY = CoverImage.getHeight() - imageHeight;
				// Transform code 0 draws without rotation. Passing drawPosY as both source and
				// destination y keeps the revealed strip where it sits in the full image.
				painter.drawBitmapWithTransform(CoverImage, 0, drawPosY, CoverImage.getWidth(), 
						imageHeight, 0, 0, drawPosY);
			}
			
			canvas.restore();
		}
	}
	
	private CanvasHelper painter = new CanvasHelper();
	/**
	 * Replaces the helper; onDraw still retargets it to the current canvas on each draw.
	 */
	public void setGraphics(CanvasHelper painter) {
		this.painter = painter;
	}
	
	public void setCoverImage(Bitmap bitMap,boolean drawAll) {
		this.CoverImage = bitMap;
		this.drawAll = drawAll;
	}
	
	public void setCoverLength(int nowLength, int MaxLength) {
		this.drawLength = nowLength;
		this.MaxdrawLength = MaxLength;
	}
	
	private int drawLength = 0;
	private int MaxdrawLength = 0;
	
	private int draw_anchor = 20;//the default value is LEFT TOP
	private boolean drawAll = false;
	
	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	private int x = 0;
	private int y = 0;
}
