package com.core.sdk;

import android.app.Activity;

// Stand-in for the platform helper used for sound and music (ids are sound numbers): the device is silent, so nothing plays.
public final class SdkHelper {
	public SdkHelper(Activity activity) {
	}

	public void playSound(int id) {
	}

	public void playMusic(int id) {
	}

	public void pauseMusic(int id) {
	}

	public void toggleMusic(int id) {
	}
}
