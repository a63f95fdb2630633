package com.game.animation;

import com.core.graphics.Canvas2;
import com.engine.skeleton.SkeletonData;
import com.engine.skeleton.player.AnimationPlayer;
import com.d.a.model.Entry;
import com.render.SkeletonRenderer;

public final class AnimationView implements Cloneable {
	private int stepX = 1;
	private int stepY = 1;
	private AnimationPlayer view;

	public AnimationView(SkeletonData data, SkeletonRenderer renderer) {
		Entry entry = (Entry) data.getContent().getEntries().get(0);
		this.view = new AnimationPlayer(entry, renderer);
	}

	public final int getCurrentAnimation() {
		return this.view.getFrame();
	}

	public final void setPosition(float x, float y) {
		// design coordinates have y growing downwards; convert to device units with y flipped
		float flippedY = Canvas2.designHeight - y;
		float scaledX = Canvas2.deviceWidth * x * 1000.0F / Canvas2.designWidth;
		float scaledY = flippedY * Canvas2.deviceHeight * 1000.0F / Canvas2.designHeight;
		float stepXAdjusted = this.stepX * Canvas2.deviceWidth * 1000 / Canvas2.designWidth;
		float stepYAdjusted = this.stepY * Canvas2.deviceHeight * 1000 / Canvas2.designHeight;
		this.view.setScale(stepXAdjusted / 1000.0F, stepYAdjusted / 1000.0F);
		this.view.setPosition(scaledX / 1000.0F, scaledY / 1000.0F);
	}

	public final void setMode(int mode) {
		this.view.setMode(mode);
	}

	public final int getCount() {
		return this.view.getCount();
	}

	public final void setRate(int rate) {
		this.view.setRate(rate);
	}

	public final boolean isDone() {
		return this.view.isDone();
	}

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
		this.view.play();
	}

	public final void dispose() {
		if (this.view != null) {
			AnimationPlayer.disposeShared();
			this.view = null;
		}
	}
}
