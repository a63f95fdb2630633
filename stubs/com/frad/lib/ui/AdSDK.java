package com.frad.lib.ui;

import android.app.Activity;

// Stand-in for the frad ad SDK: shows no ads; every call does nothing.
public final class AdSDK {
	public AdSDK(Activity activity, ConfigAds config) {
	}

	public void loadAd(int delayMs) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void showExitAd() {
	}

	public void showAdGameOver() {
	}
}
