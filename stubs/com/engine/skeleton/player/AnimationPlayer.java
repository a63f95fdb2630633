package com.engine.skeleton.player;

import com.d.a.model.Component;
import com.d.a.model.Entry;
import com.render.SkeletonRenderer;

// Stand-in for the skeleton library's player of one Entry. The entry's values are its animations, one Component per
// mode (see com.render.SkeletonLoader). setMode(m) restarts animation m at frame 0; each play() advances rate/50 frames
// (rate 50 = one frame per play()) and draws the frame (nothing is drawn). After its last frame a looping animation
// goes back to frame 0, any other stays on it; isDone() is true once the last frame has been played since setMode.
// A mode with no animation counts as one frame that does not loop.
public final class AnimationPlayer {
	private final Entry entry;
	private int mode;
	private int frame;
	private int rate = 50;
	private int progress;
	private boolean done;

	public AnimationPlayer(Entry entry, SkeletonRenderer renderer) {
		this.entry = entry;
	}

	public int getFrame() {
		return mode;
	}

	public void setScale(float scaleX, float scaleY) {
	}

	public void setPosition(float x, float y) {
	}

	public void setMode(int mode) {
		this.mode = mode;
		frame = 0;
		progress = 0;
		done = false;
	}

	public int getCount() {
		return frame;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public boolean isDone() {
		return done;
	}

	public void play() {
		Component animation = mode >= 0 && mode < entry.getValues().size() ? (Component) entry.getValues().get(mode) : null;
		int frames = animation != null ? animation.getFrames().size() : 1;
		boolean loop = animation != null && (animation.getFlags() & 1) != 0;
		for (progress += rate; progress >= 50; progress -= 50) {
			if (frame + 1 < frames) {
				frame++;
			} else {
				done = true;
				if (loop) {
					frame = 0;
				}
			}
		}
	}

	public static void disposeShared() {
	}
}
