package com.render;

// Stand-in for the skeleton library's texture cache; the skeleton files name no textures, so it holds nothing.
public final class AssetCache {
	public void clear() {
	}

	public void dispose() {
	}
}
