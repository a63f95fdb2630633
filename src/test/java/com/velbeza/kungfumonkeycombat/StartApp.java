package com.velbeza.kungfumonkeycombat;

import com.lanmenex.hero.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start (README): launches the app from its splash and runs it until the main menu form shows. Not part of the tests.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// Only the form index is printed. Nothing is asserted, so this never fails on a wrong
		// form.
		Launch.fromSplash();
		System.out.println("Started from PGXNARFSplashActivity; form showing: " + MainActivity.gameEngine.getCurrentIndex()
				+ (MainActivity.gameEngine.getCurrentIndex() == 2 ? " (main menu)" : ""));
	}
}
