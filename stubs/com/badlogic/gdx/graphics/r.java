package com.badlogic.gdx.graphics;

// Stand-in for libGDX's TextureData (obfuscated name r), returned by Texture.d(); nothing reads it.
public final class r {
}
