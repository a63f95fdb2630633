/*
 * A touch button drawn from bitmaps, with an optional cover image laid over it. The owner passes
 * each touch action to onTouchEvent, which moves the button between the pressed and released
 * states and returns true for a click. onDraw then draws the bitmap for the current state, shifted
 * left by the horizontal scroll, and adds the cover when the button is closed or flashing. setOpen
 * switches between a closed cover, a blinking cover and no cover. After clearButton drops every
 * bitmap, onDraw draws nothing.
 */
package com.bellebex.gameEngine.Form;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class GameViewButton_Bitmap {

	private Bitmap releasedBtm;
	private Bitmap pressedBtm;
	private Bitmap coverBtm;

	public static final int BUTTON_STATE_RELEASED = 0;
	public static final int BUTTON_STATE_PRESSED = 1;

	private static final String sdktestma = "1605002431";

	private int x = 0;
	private int y = 0;

	private int width = 0;
	private int height = 0;

	private int state = BUTTON_STATE_RELEASED;

	private boolean isOpen;
	private boolean isFlash;// 是闪烁
	private int flashTime = 0;

	public GameViewButton_Bitmap(Bitmap releasedBtm, Bitmap pressedBtm,
			Bitmap coverBtm, int x, int y, boolean isOpen, boolean isClosedCover) {

		this.releasedBtm = releasedBtm;
		this.pressedBtm = pressedBtm;
		this.isOpen = isOpen;

		// An open button keeps its cover only when isClosedCover is set, so a later setOpen call
		// can still show or flash it; a closed button always keeps its cover.
		if (isOpen) {
			if (isClosedCover)
				this.coverBtm = coverBtm;
		} else {
			this.coverBtm = coverBtm;
		}

		this.x = x;
		this.y = y;

		// The hit area takes its size from the released bitmap alone, so releasedBtm must be
		// non-null here.
		width = releasedBtm.getWidth();
		height = releasedBtm.getHeight();
	}

	public void clearButton() {
		if (releasedBtm != null)
			releasedBtm = null;
		if (pressedBtm != null)
			pressedBtm = null;
		if (coverBtm != null) {
			coverBtm = null;
		}
	}

	public int getState() {
		return state;
	}

	public boolean isInThis(float x1, float y1) {
		// The comparisons are strict, so a touch exactly on an edge misses; with x 10 and width
		// 50, only 10 < x1 < 60 hits.
		if (x1 > x && x1 < x + width && y1 > y && y1 < y + height) {
			return true;
		}
		return false;
	}

	public void onDraw(Canvas canvas, Paint pt, float scrollX)
	{
		switch (state) {
		case BUTTON_STATE_RELEASED:
			if (releasedBtm != null)
				canvas.drawBitmap(releasedBtm, x - scrollX, y, pt);

			// flashTime counts draw calls while flashing, so the cover shows on 4 frames and hides
			// on the next 4: counts 1 to 3 show, 4 to 7 hide, 8 shows.
			if (isFlash) {
				flashTime++;
				if (flashTime % 8 < 4) {
					if (coverBtm != null)
						canvas.drawBitmap(coverBtm, x - scrollX, y, pt);
				}
			} else {
				if (!isOpen) {
					if (coverBtm != null)
						canvas.drawBitmap(coverBtm, x - scrollX, y, pt);
				}
			}

			break;
		case BUTTON_STATE_PRESSED:
			if (pressedBtm != null)
				canvas.drawBitmap(pressedBtm, x - scrollX, y, pt);

			if (isFlash) {
				flashTime++;
				if (flashTime % 8 < 4) {
					if (coverBtm != null)
						canvas.drawBitmap(coverBtm, x - scrollX, y, pt);
				}
			} else {
				if (!isOpen) {
					if (coverBtm != null)
						canvas.drawBitmap(coverBtm, x - scrollX, y, pt);
				}
			}

			break;

		default:
			break;
		}
	}

	public boolean onTouchEvent(int action, float x1, float y1) {
		boolean isSelected = false;// 这个是抬起的时候才返回true
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isInThis(x1, y1)) {
				state = BUTTON_STATE_PRESSED;
			} else {
				state = BUTTON_STATE_RELEASED;
			}
			break;
		// Sliding off the button cancels the press, and sliding back on does not press it again.
		case MotionEvent.ACTION_MOVE:
			if (isInThis(x1, y1)) {

			} else {
				state = BUTTON_STATE_RELEASED;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A click counts only when the press began inside and was not cancelled by a move
			// outside.
			if (isInThis(x1, y1)) {
				if (state == BUTTON_STATE_PRESSED) {
					isSelected = true;
					state = BUTTON_STATE_RELEASED;
				}
			} else {
				state = BUTTON_STATE_RELEASED;
			}
			break;

		default:
			break;
		}
		return isSelected;
	}

	public void setOpen(boolean isOpen, boolean isFlash) {
		this.isOpen = isOpen;
		this.isFlash = isFlash;
	}

	public void setState(int state) {
		this.state = state;
	}
}
