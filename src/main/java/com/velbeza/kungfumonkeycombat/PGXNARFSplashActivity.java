/*
 * Splash screen activity that inherits all of its behavior from SplashActivity.
 */
package com.velbeza.kungfumonkeycombat;

import com.ad.splash.SplashActivity;

public class PGXNARFSplashActivity extends SplashActivity {

}
