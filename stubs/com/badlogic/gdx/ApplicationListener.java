package com.badlogic.gdx;

// Stand-in for libGDX's ApplicationListener.
public interface ApplicationListener {
	/**
	 * There is no resize here, unlike libGDX's listener, so it is never called.
	 */
	void create();

	void dispose();

	void pause();

	void render();

	void resume();
}
