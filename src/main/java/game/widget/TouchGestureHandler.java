/*
 * Turns raw pointer events into press, tap, long-press and release callbacks for subclasses. A
 * down event inside the bounds starts a gesture; moves and the up event are handled only while
 * that gesture is active, even outside the bounds.
 */
package game.widget;

import game.GameUtils;
import game.actor.Actor;

public abstract class TouchGestureHandler {
	private static final String sdktestma="1605002431";

	private int currentX;
	private int currentY;
	private int deltaX;
	private int deltaY;
	private int distance;

	/**
	 * The constructor turns x, y, width, height into edges: {10, 20, 100, 50} becomes {10, 20,
	 * 110, 70}.
	 */
	protected int[] bounds = new int[4];
	private int downX = 0;
	private int downY = 0;
	private int lastX = 0;
	private int lastY = 0;
	private int releaseX = 0;
	private int releaseY = 0;
	private long downTime = 0L;

	/**
	 * -1 before any touch, 0 while a gesture is active, 1 after release.
	 */
	private int state = -1;
	private boolean longPress = false;
	protected Actor listener;

	public TouchGestureHandler(Actor listener, int[] rect) {
		this.listener = listener;
		this.bounds[0] = rect[0];
		this.bounds[1] = rect[1];
		this.bounds[2] = (rect[0] + rect[2]);
		this.bounds[3] = (rect[1] + rect[3]);
	}

	/**
	 * Uses the truncated straight-line distance: a step of (3, 4) gives 5.
	 */
	private void updateDelta() {
		this.deltaX = (this.currentX - this.lastX);
		this.deltaY = (this.currentY - this.lastY);
		this.distance = ((int) Math.sqrt(Math.abs(this.deltaX * this.deltaX
				+ this.deltaY * this.deltaY)));
	}

	protected abstract void onPress();

	// action codes: 0 = down, 2 = move, 1 = up; coordinates come scaled to 800x480
	public final boolean handlePointer(int newX, int newY, int action) {
		// A down event outside the bounds is ignored entirely, so no later move or up is handled
		// for it.
		if ((GameUtils.inRect(newX, newY, this.bounds)) && (action == 0)) {
			this.state = 0;
			this.downX = newX;
			this.lastX = newX;
			this.currentX = newX;
			this.downY = newY;
			this.lastY = newY;
			this.currentY = newY;
			updateDelta();
			onPress();
			this.downTime = System.currentTimeMillis();
		}
		if ((this.state == 0) && (action == 2)) {
			this.currentX = newX;
			this.currentY = newY;
			updateDelta();
			// The offsets are measured from the previous move event, not from the down point.
			// Every move fires exactly one of onTap or onLongPress. For example, a 4 px step 600
			// ms after the down event fires onLongPress, while a 15 px step fires onTap.
			float dx=Math.abs(this.currentX - this.lastX);
			float dy=Math.abs(this.currentY - this.lastY);
			this.longPress = ((dx <= 10.0F)
					&& (dy <= 10.0F) && (System.currentTimeMillis()
							- this.downTime >= 500L));
			this.lastX = this.currentX;
			this.lastY = this.currentY;
			if (!this.longPress) {
				onTap();
			} else {
				onLongPress();
			}
		}
		// Setting state to 1 makes later moves and ups do nothing until a new down inside the
		// bounds.
		if ((this.state == 0) && (action == 1)) {
			this.state = 1;
			this.longPress = false;
			this.releaseX = newX;
			this.currentX = this.releaseX;
			this.releaseY = newY;
			this.currentY = this.releaseY;
			onRelease();
			this.deltaX = 0;
			this.deltaY = 0;
		}
		return false;
	}

	protected abstract void onTap();

	protected abstract void onLongPress();

	protected abstract void onRelease();
}
