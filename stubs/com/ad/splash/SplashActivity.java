package com.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Stand-in for the ad splash screen: shows no ad, starts the app's MainActivity and finishes.
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent().setClassName(this, "com.velbeza.kungfumonkeycombat.MainActivity"));
		finish();
	}
}
