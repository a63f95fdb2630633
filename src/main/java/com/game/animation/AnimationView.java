/*
 * Wraps a skeleton AnimationPlayer built from the first entry of the data's content and maps
 * design-space positions onto the device. setPosition computes both scale and position from the
 * Canvas2 design and device sizes, so it must be called again after scaleX or scaleY changes.
 */
package com.game.animation;

import com.core.graphics.Canvas2;
import com.engine.skeleton.SkeletonData;
import com.engine.skeleton.player.AnimationPlayer;
import com.d.a.model.Entry;
import com.render.SkeletonRenderer;

public final class AnimationView implements Cloneable {
	private int scaleX = 1;
	private int scaleY = 1;
	private AnimationPlayer player;

	public AnimationView(SkeletonData data, SkeletonRenderer renderer) {
		Entry entry = (Entry) data.getContent().getEntries().get(0);
		this.player = new AnimationPlayer(entry, renderer);
	}

	public final int getCurrentAnimation() {
		return this.player.getFrame();
	}

	public final void setPosition(float x, float y) {
		// design coordinates have y growing downwards; convert to device units with y flipped
		float flippedY = Canvas2.designHeight - y;
		float scaledX = Canvas2.deviceWidth * x * 1000.0F / Canvas2.designWidth;
		float scaledY = flippedY * Canvas2.deviceHeight * 1000.0F / Canvas2.designHeight;
		float deviceScaleX = this.scaleX * Canvas2.deviceWidth * 1000 / Canvas2.designWidth;
		float deviceScaleY = this.scaleY * Canvas2.deviceHeight * 1000 / Canvas2.designHeight;
		this.player.setScale(deviceScaleX / 1000.0F, deviceScaleY / 1000.0F);
		this.player.setPosition(scaledX / 1000.0F, scaledY / 1000.0F);
	}

	public final void setMode(int mode) {
		this.player.setMode(mode);
	}

	public final int getCount() {
		return this.player.getCount();
	}

	public final void setRate(int rate) {
		this.player.setRate(rate);
	}

	public final boolean isDone() {
		return this.player.isDone();
	}

	/**
	 * Object.clone is shallow, so copies share the same player and disposing one nulls only its
	 * own reference.
	 */
	@Override
	public final Object clone() {
		AnimationView copy;

		try {
			copy = (AnimationView) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			copy = null;
		}

		return copy;
	}

	public final void draw() {
		this.player.play();
	}

	/**
	 * Guarded by the null check, so repeated dispose calls reach disposeShared only once per view;
	 * other methods throw afterwards.
	 */
	public final void dispose() {
		if (this.player != null) {
			AnimationPlayer.disposeShared();
			this.player = null;
		}
	}
}
