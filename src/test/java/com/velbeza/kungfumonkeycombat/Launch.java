package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.bellebex.gameEngine.Form.LockThread;

import game.CGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Starts the app as a user does, from the launcher's splash, and lets the main looper run. Each helper hands the app on
// only once the form it reached has run out its LockThread: from then on the game's frames run on the main looper alone.
final class Launch {
	// the main menu form shows
	static ActivityController<MainActivity> fromSplash() {
		PGXNARFSplashActivity splash = Robolectric.buildActivity(PGXNARFSplashActivity.class).setup().get();
		// MainActivity starts with the intent the splash sent, as it does on a device.
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Form index 2 is the main menu.
		assertTrue(until(() -> MainActivity.gameEngine.getCurrentIndex() == 2, 10000));
		settle();
		return app;
	}

	// from the app's start: the main menu, with its buttons up once "continue" is tapped and the intro played
	static ActivityController<MainActivity> toMenu() {
		ActivityController<MainActivity> app = fromSplash();
		app.get().findViewById(R.id.menucontinuebtn).performClick();
		assertTrue(until(() -> GameMainMenuFrom.iscontinueok == 3, 10000));
		return app;
	}

	// the menu's Start: the level map
	static ActivityController<MainActivity> toMap() {
		ActivityController<MainActivity> app = toMenu();
		app.get().findViewById(R.id.mainstart).performClick();
		assertTrue(until(() -> MainActivity.gameEngine.getCurrentIndex() == 3, 2000));
		settle();
		return app;
	}

	// a player past the tutorial picks the first chapter on the map: the weapon shop
	static ActivityController<MainActivity> toShop() {
		ActivityController<MainActivity> app = toMap();
		// Marks the tutorial done so the chapter leads to the weapon shop.
		CGame.gameFlags[10] = 2;
		CGame.tutorialDone = true;
		tapChapter(app.get().findViewById(R.id.gamerunview), 85, 100);
		assertTrue(until(() -> MainActivity.gameEngine.getCurrentIndex() == 4, 2000));
		settle();
		return app;
	}

	// a player past the tutorial starts the first chapter from the weapon shop; level n then starts in its place and
	// has had a tick of play
	static ActivityController<MainActivity> toLevel(int n) {
		ActivityController<MainActivity> app = toShop();
		app.get().findViewById(R.id.equipstart).performClick();
		assertTrue(until(() -> CGame.gameState == 4, 3000));
		// n of 0 keeps the level that the shop started.
		if (n != 0) {
			CGame.startLevel(n);
		}
		assertTrue(until(() -> CGame.levelFrames > 0, 3000));
		return app;
	}

	// a touch on a view at a point of its 800 x 480 design space
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Scales design points to the view: on a 1600 x 960 view, (400, 240) becomes (800, 480).
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / 800, y * view.getHeight() / 480, 0));
	}

	// a press and release on a control at a point of the 800 x 480 design space, a few frames apart
	static void tap(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// 70 ms between press and release spans a couple of the game's frames.
		idle(70);
		touch(view, MotionEvent.ACTION_UP, x, y);
		idle(70);
	}

	// drags the level map (it keeps its scroll) below its buttons until it is scrolled by about offset
	static void scrollTo(View map, float offset) {
		// Each drag moves at most 300 and the drags stop once within 1 of the offset.
		for (float step; Math.abs(step = Math.max(-300, Math.min(300, CGame.bigLevelOffsetX - offset))) >= 1;) {
			touch(map, MotionEvent.ACTION_DOWN, 400, 420);
			touch(map, MotionEvent.ACTION_MOVE, 400 + step, 420);
			touch(map, MotionEvent.ACTION_UP, 400 + step, 420);
		}
	}

	// taps the chapter button whose top left is at (x, y) on the level map, brought to the middle first
	static void tapChapter(View map, int x, int y) {
		// Centres the button, with the scroll kept to -10 through 535.
		scrollTo(map, Math.max(-10, Math.min(535, x - 345)));
		// The button's x on the view, 55 into it, less the map's scroll.
		float sx = x + 55 - CGame.bigLevelOffsetX;
		touch(map, MotionEvent.ACTION_DOWN, sx, y + 50);
		touch(map, MotionEvent.ACTION_UP, sx, y + 50);
		idle(300);
	}

	// the app, if a test started it, closes (once) when a form it went on to has run out its LockThread, so that no
	// frame of it runs on the next launch: its window is hidden as it stops (a surface's drawing thread ends), then it
	// is destroyed
	static void close(ActivityController<MainActivity> app) {
		// Null when the test never launched, and already destroyed when the test closed it itself.
		if (app == null || app.get().isDestroyed()) {
			return;
		}
		// Lets the LockThreads end first so none runs into the next launch.
		settle();
		app.pause().stop();
		// Hiding the window after stop ends the surface's drawing thread before destroy.
		app.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
		app.destroy();
	}

	// lets time pass on the main looper, and shows the frame on the screen (Robolectric draws no views by itself)
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		if (MainActivity.instance != null) {
			View screen = MainActivity.instance.getWindow().getDecorView();
			// A fresh Frame each time, since Robolectric draws no views on its own.
			screen.draw(new Frame());
		}
	}

	// idles the main looper until the condition holds, for at most the given time both on the looper's clock (the game's
	// frames) and in real time (drawing threads run), so that a slow or busy machine gets as many frames as a fast one
	static boolean until(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		for (long frames = SystemClock.uptimeMillis() + millis; !condition.getAsBoolean()
				&& (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < frames);) {
			idle(50);
		}
		return condition.getAsBoolean();
	}

	// the form just shown has its first frame drawn, which starts its LockThread, and the LockThreads run out their frames
	static void settle() {
		idle(100);
		// Joins every live LockThread, waiting up to 10 s for each to end.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof LockThread) {
				try {
					thread.join(10000);
				} catch (InterruptedException e) {
					// An interrupted wait fails the test.
					throw new AssertionError(e);
				}
				assertFalse(thread.isAlive());
			}
		}
	}
}
