package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

// Stand-in for libGDX's Gdx: the static input, files and gl. AndroidApplication sets files.
public final class Gdx {
	public static Input input = new Input();
	public static Files files;
	public static GLCommon gl = new GLCommon();
}
