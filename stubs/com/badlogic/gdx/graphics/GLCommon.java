package com.badlogic.gdx.graphics;

// Stand-in for libGDX's GL interface (Gdx.gl): nothing is drawn, so the calls do nothing.
public final class GLCommon {
	/**
	 * Does nothing; libGDX clears the buffers.
	 */
	public void glClear(int mask) {
	}

	public void glEnable(int cap) {
	}

	public void glDisable(int cap) {
	}

	public void glBlendFunc(int sfactor, int dfactor) {
	}
}
