package com.game.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanmenex.hero.MainActivity;
import com.engine.skeleton.SkeletonData;
import com.render.AssetCache;
import com.render.SkeletonLoader;
import com.render.SkeletonRenderer;

public final class TextureLoader {
	private AssetCache cache;
	private SkeletonRenderer batch;
	private SkeletonData sheet;

	public TextureLoader(SpriteBatch drawTarget) {
		this.cache = new AssetCache();
		this.batch = new SkeletonRenderer(this.cache, drawTarget);
	}

	public final void reset() {
		this.sheet.reset();
		this.cache.clear();
	}

	public final void load(String sheetName) {
		if (this.sheet == null) {
			this.sheet = SkeletonLoader.load(MainActivity.instance, sheetName, this.cache);
		}
	}

	public final SkeletonData getSheet() {
		return this.sheet;
	}

	public final SkeletonRenderer getBatch() {
		return this.batch;
	}

	public final void dispose() {
		this.cache.dispose();
	}
}
