package com.velbeza.kungfumonkeycombat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Starts the app as a user does, from the launcher's splash, and lets the main looper run.
final class Launch {
	static ActivityController<MainActivity> fromSplash() {
		PGXNARFSplashActivity splash = Robolectric.buildActivity(PGXNARFSplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	// the app closes: its window is hidden as it stops (a surface's drawing thread ends), then it is destroyed
	static void close(ActivityController<MainActivity> app) {
		app.pause().stop();
		app.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
		app.destroy();
	}

	// lets time pass on the main looper, and shows the frame on the screen (Robolectric draws no views by itself)
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		if (MainActivity.instance != null) {
			View screen = MainActivity.instance.getWindow().getDecorView();
			screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
		}
	}

	// idles the main looper until the condition holds, for at most the given time
	static boolean until(BooleanSupplier condition, long millis) {
		for (long t = 0; t < millis && !condition.getAsBoolean(); t += 50) {
			idle(50);
		}
		return condition.getAsBoolean();
	}
}
