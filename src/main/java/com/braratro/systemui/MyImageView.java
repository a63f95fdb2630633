/*
 * An ImageView that slides a bar bitmap in from the left in steps. onDraw shifts the bitmap by
 * scollTime/MaxScoll of the view width and advances scollTime by one step every four frames until
 * it reaches MaxScoll. It keeps invalidating itself while refurbish is true. Callers set the
 * position, target and image with setNum, setMaxNum and setNumImage, and test progress with
 * is_NodeNum and is_TopNum.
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
 * 滚动显示充能条位图的视图
 */
public class MyImageView extends ImageView {

	private static final String sdktestma = "YOUR_SDK_TEST_CODE";
	private Bitmap ScollImage = null;
	private int scollTime = 0;
	int drawTimes;
	private int MaxScoll = 5;

	private int addNum = 1;

	private boolean refurbish = true;
	private boolean beginrefresh = true;
	private CanvasHelper painter = new CanvasHelper();

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context) {
		super(context);

	}

	public void Isrefurbish(boolean refresh, boolean beginrefresh) {
		refurbish = refresh;
		this.beginrefresh = beginrefresh;
	}

	/**
	 * 设置移动值
	 * 
	 * @param num 移动值
	 */
	public void addNum(int num) {
		addNum = num;
	}

	public int getMaxNum() {
		return MaxScoll;
	}

	/**
	 * Maps topnum out of MaxNum onto the step scale and compares exactly; a MaxNum of 0 counts as
	 * 10, and topnum is capped at MaxNum. With MaxScoll 5, topnum 3 and MaxNum 6, 15/6 = 2, so it
	 * returns true when scollTime is 2.
	 */
	public boolean is_NodeNum(int topnum, int MaxNum) {
		if (MaxNum == 0)
			MaxNum = 10;
		if (topnum > MaxNum)
			topnum = MaxNum;
		return (scollTime == ((MaxScoll * topnum) / (MaxNum)));
	}

	public boolean is_TopNum() {

		return (scollTime >= MaxScoll);
	}

	/**
	 * onDraw 里面画充能条
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until an image is set and beginrefresh is true.
		if (ScollImage != null && beginrefresh) {
			painter.setTarget(canvas, new Paint());
			canvas.save();
			// Scales by screen size, not view size, to the 800x480 layout; save and restore keep
			// the scale from leaking.
			canvas.scale((MainActivity.screenWidth * 1000
					/ 800 / 1000.0F),
					(MainActivity.screenHeight * 1000
							/ 480 / 1000.0F));
			// The offset is taken before this frame's step: width 200, MaxScoll 5 and scollTime 2
			// give -200+80 = -120, so two fifths of the bitmap shows.
			int toXLeng = -this.getWidth() + (scollTime * this.getWidth())
					/ MaxScoll;
			if (scollTime >= MaxScoll)
				scollTime = MaxScoll;
			else {
				// drawTimes increments after this test, so steps happen on the first draw and on
				// every fourth draw after it.
				if (drawTimes % 4 == 0) {
					scollTime++;
					if (scollTime >= MaxScoll)
						scollTime = MaxScoll;
				}
				drawTimes++;
			}
			painter.drawBitmap(ScollImage, toXLeng, 0);
			canvas.restore();
			if (refurbish)
				invalidate();
		}
	}

	/**
	 * 设置移动的最大值
	 * 
	 * @param maxNumber 要移动到的值
	 */
	public void setMaxNum(int maxNumber) {
		MaxScoll = maxNumber;
		// The step is one fifteenth of the remaining distance, and at least 1: MaxScoll 30 from
		// scollTime 0 gives 2.
		addNum = (MaxScoll - scollTime) / 15;
		if (addNum <= 0)
			addNum = 1;
	}

	public void setNum(int num) {
		scollTime = num;
	}

	public void setNumImage(Bitmap bitmap) {
		ScollImage = bitmap;
	}

	public void setXY(int x, int y) {

	}
}
