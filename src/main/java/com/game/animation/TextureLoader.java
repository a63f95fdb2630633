/*
 * Owns an asset cache and a skeleton renderer drawing into the given SpriteBatch, and loads one
 * skeleton through them.
 */
package com.game.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanmenex.hero.MainActivity;
import com.engine.skeleton.SkeletonData;
import com.render.AssetCache;
import com.render.SkeletonLoader;
import com.render.SkeletonRenderer;

public final class TextureLoader {
	private AssetCache cache;
	private SkeletonRenderer renderer;
	private SkeletonData skeleton;

	public TextureLoader(SpriteBatch drawTarget) {
		this.cache = new AssetCache();
		this.renderer = new SkeletonRenderer(this.cache, drawTarget);
	}

	/**
	 * Requires a prior load, since skeleton is null until then.
	 */
	public final void reset() {
		this.skeleton.reset();
		this.cache.clear();
	}

	/**
	 * Only the first call loads; later calls, even with a different file name, are ignored.
	 */
	public final void load(String fileName) {
		if (this.skeleton == null) {
			this.skeleton = SkeletonLoader.load(MainActivity.instance, fileName, this.cache);
		}
	}

	public final SkeletonData getSkeleton() {
		return this.skeleton;
	}

	public final SkeletonRenderer getRenderer() {
		return this.renderer;
	}

	public final void dispose() {
		this.cache.dispose();
	}
}
