/*
 * A TextView that draws a bar as a filled rectangle and moves the bar's right edge toward a target
 * by one unit per frame. onDraw draws from (x, y) to (preLength, height) in color. It then steps
 * preLength toward length and posts another redraw until the two match. Setters change the target,
 * start, origin, bottom edge and color.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;

import game.GameUtils;

public class MyhmpView extends TextView {
	private static final String sdktestma = "YOUR_SDK_TEST_CODE";
	/**
	 * height is the rectangle's bottom edge and defaults to 23/480 of the screen height.
	 */
	private int x = 1, y = 2, height = MainActivity.screenHeight * 23 / 480;// 画布原点x,y 如果要画血条需要画布的长度
																			// 画布度的最小的值和最大的值
	private int length = 20, preLength = 20, rotate = 0;
	private int color = 0xffff0000;// 画布的颜色
	int drawTimes;
	private Bitmap hpmp = null;
	public static int HPLENG = 120;// 血条的长度
	public static int PROGRESSLENG = 203;// 能量条的长度

	public MyhmpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyhmpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyhmpView(Context context) {
		super(context);

	}

	/**
	 * Loads the bitmap only once; a later call with another name keeps the first bitmap.
	 */
	public void loadBgImg(String bin) {
		if (hpmp == null)
			hpmp = GameUtils.loadBinBitmap(bin);
	}

	/**
	 * onDraw 里面画血条
	 */
	@Override
	public void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		this.getPaint().setColor(color);
		// preLength is an x coordinate, not a width: with x 1 and preLength 20, the bar spans
		// 1..20.
		canvas.drawRect(x, y, preLength, height, this.getPaint());
		if (preLength != length)
			drawTimes += 4;
		canvas.restore();
		// From preLength 20 to length 25 takes five more frames, each one triggered by
		// postInvalidate.
		if (preLength < length) {
			postInvalidate();
			preLength++;
		} else if (preLength > length) {
			postInvalidate();
			preLength--;
		} else {
			drawTimes = 0;
		}
	};

	public void setColor(int color2) {
		color = color2;

	}

	/***
	 * 需要的血条能量的长度
	 * @param leng
	 */
	public void setDrawLeng(int leng) {
		length = leng;
	}

	/***
	 * 设置画布高
	 * @param width
	 */
	public void setDrawWidth(int width) {
		// Sets height, which drawRect uses as the bottom edge.
		height = width;
	}

	/***
	 * 初始的能量长度
	 */
	public void setPreLeng(int leng) {
		preLength = leng;
	}

	public void setRotate(int rotate2) {
		rotate = rotate2;
	};

	/**
	 * 原点x
	 * @param x2
	 */
	public void setX(int x2) {
		x = x2;
	};

	/**
	 * 原点Y
	 * @param y2
	 */
	public void setY(int y2) {
		y = y2;
	};
}
