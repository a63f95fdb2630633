package com.badlogic.gdx.graphics.g2d;

// Stand-in for the libGDX batch type (obfuscated name l) that SkeletonRenderer draws through; SpriteBatch is one.
public interface l {
}
