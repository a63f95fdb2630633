package com.render;

import com.badlogic.gdx.graphics.g2d.l;

// Stand-in for the skeleton library's renderer, which draws skeleton parts through a libGDX batch; nothing is drawn.
public final class SkeletonRenderer {
	public SkeletonRenderer(AssetCache cache, l target) {
	}
}
