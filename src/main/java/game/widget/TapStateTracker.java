/*
 * Reduces gestures to one pollable value: 1 after a press, tap or long press and -1 after release.
 */
package game.widget;

import java.util.ArrayList;

import game.actor.Actor;

public final class TapStateTracker extends TouchGestureHandler {
	/**
	 * Stays 0 until the first gesture, which sets it apart from -1 after a release.
	 */
	private int touchState;
	public ArrayList items = new ArrayList();

	public TapStateTracker(Actor listener, int[] rect) {
		super(listener, rect);
	}

	@Override
	protected final void onPress() {
		this.touchState = 1;
	}

	@Override
	protected final void onTap() {
		this.touchState = 1;
	}

	@Override
	protected final void onLongPress() {
		this.touchState = 1;
	}

	@Override
	protected final void onRelease() {
		this.touchState = -1;
	}

	public final int getTouchState() {
		return this.touchState;
	}
}
