package com.core.ads;

import android.content.Context;

// Stand-in for the ad manager: shows no ads, and no ad place is enabled.
public final class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void load() {
	}

	public void setVisible(boolean visible) {
	}

	public void resume() {
	}

	public void show(String place) {
	}

	public void onEvent(String event) {
	}

	public boolean isEnabled(String place) {
		return false;
	}
}
