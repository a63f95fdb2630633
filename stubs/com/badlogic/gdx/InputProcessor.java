package com.badlogic.gdx;

// Stand-in for libGDX's InputProcessor: touchDown, touchDragged and touchUp, each (x, y, pointer) in view pixels (a touch's button is 0).
public interface InputProcessor {
	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchUp(int x, int y, int pointer, int button);
}
