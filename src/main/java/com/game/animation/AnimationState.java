/*
 * Plays one part of an entry in CGame.animations, advancing one tick and drawing the current frame
 * on each update call. update acts only while state is 100, which the constructor sets. It draws
 * either at a world position offset by the camera or at the caller's point plus offsets, and
 * counts completed loops in loopsLeft.
 */
package com.game.animation;

import com.braratro.draw.CanvasHelper;
import game.CGame;

public final class AnimationState {
	public short[] cursor = new short[2];
	int baseX = -100;
	int baseY = -100;
	int offsetX = 0;
	int offsetY = 0;
	int state = 0;
	public int loopsLeft;
	boolean useAbsolute;
	short animId = 0;
	short animIndex = 0;

	public AnimationState(short id, int x, int y) {
		this.animId = id;
		this.animIndex = 10;
		this.resetCursor();
		this.baseX = x;
		this.baseY = y;
		this.offsetX = 0;
		this.offsetY = 0;
		this.useAbsolute = false;
		// Starting at -1, the first wrap drops the count to -2, so it never reaches 0 there and
		// the animation repeats without reporting done.
		this.loopsLeft = -1;
		this.state = 100;
	}

	private void resetCursor() {
		this.cursor[1] = 0;
		this.cursor[0] = 0;
	}

	public final void reset(short id, short index, int x, int y) {
		this.animId = id;
		this.animIndex = index;
		this.resetCursor();
		this.baseX = x;
		this.baseY = y;
		this.useAbsolute = false;
		this.loopsLeft = -1;
	}

	public final boolean update(CanvasHelper canvas, int x, int y) {
		boolean done = false;
		if (state == 100) {
			// The cursor is advanced before drawing, so the first drawn state is tick 1 of frame
			// 0.
			CGame.animations[this.animId].advance(this.animIndex, this.cursor);

			try {
				if (useAbsolute) {
					CGame.animations[this.animId].drawPieces(canvas, this.animIndex,
							this.cursor[0], this.baseX - CGame.cameraX,
							this.baseY - CGame.cameraY, false);
				} else {
					CGame.animations[this.animId].drawPieces(canvas, this.animIndex,
							this.cursor[0], x + this.offsetX, y + this.offsetY,
							false);
				}
			} catch (Exception e) {
				// Drawing errors are printed and swallowed, so the cursor has already advanced and
				// the loop count still updates.
				e.printStackTrace();
			}

			// A cursor of {0, 0} after advancing means the part just wrapped around. A part that
			// holds its last frame never returns here.
			if (this.cursor[0] == 0 && this.cursor[1] == 0) {
				--this.loopsLeft;
				if (this.loopsLeft == 0) {
					done = true;
				}
			}

		}
		return done;
	}

}
