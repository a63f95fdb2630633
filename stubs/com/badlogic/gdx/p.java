package com.badlogic.gdx;

// Stand-in for libGDX's InputProcessor (obfuscated name p): a touchDown, b touchDragged, c touchUp, each (x, y, pointer) in view pixels.
public interface p {
	boolean a(int x, int y, int pointer);

	boolean b(int x, int y, int pointer);

	boolean c(int x, int y, int pointer);
}
