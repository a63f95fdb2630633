package com.render;

import android.content.Context;

import com.d.a.model.Component;
import com.d.a.model.Entry;
import com.d.a.model.Transform;
import com.engine.skeleton.SkeletonData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// Stand-in for the skeleton library's loader. It reads the asset whose path is name, a plain text file:
//   one line per animation, in mode order (the k-th line is mode k):  <frame count> [loop]
//   blank lines and lines starting with # are skipped. Example:
//     # hero
//     8 loop
//     5
//   (mode 0 has 8 frames and loops; mode 1 has 5 frames and stays on its last one)
// The result holds one Entry whose values are the animations: one Component each, with one (blank) Transform per frame
// in its frames and flags bit 1 set when it loops. A missing asset gives one Entry with no animations, because the
// callers always take entry 0.
public final class SkeletonLoader {
	public static SkeletonData load(Context context, String name, AssetCache cache) {
		SkeletonData data = new SkeletonData();
		Entry entry = new Entry();
		data.getContent().getEntries().add(entry);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] words = line.split("\\s+");
				Component animation = new Component();
				animation.setFlags((byte) (words.length > 1 && words[1].equals("loop") ? 1 : 0));
				for (int i = Integer.parseInt(words[0]); i > 0; i--) {
					animation.getFrames().add(new Transform());
				}
				entry.getValues().add(animation);
			}
		} catch (IOException e) {
			// missing asset: no animations
		}
		return data;
	}
}
