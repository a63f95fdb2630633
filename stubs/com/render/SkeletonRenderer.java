package com.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// Stand-in for the skeleton library's renderer, which draws skeleton parts through a libGDX SpriteBatch; nothing is drawn.
public final class SkeletonRenderer {
	public SkeletonRenderer(AssetCache cache, SpriteBatch target) {
	}
}
