package com.engine.skeleton;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the skeleton library's loaded animation document (made by com.render.SkeletonLoader): its content lists
// the entries (com.d.a.model.Entry); the game plays entry 0.
public final class SkeletonData {
	public static final class Content {
		private final List entries = new ArrayList();

		public List getEntries() {
			return entries;
		}
	}

	private final Content content = new Content();

	public Content getContent() {
		return content;
	}

	// Nothing to reset: the players keep their own playing state.
	public void reset() {
	}
}
