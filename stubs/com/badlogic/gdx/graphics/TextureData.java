package com.badlogic.gdx.graphics;

// Stand-in for libGDX's TextureData, returned by Texture.getTextureData(); nothing reads it.
public final class TextureData {
}
