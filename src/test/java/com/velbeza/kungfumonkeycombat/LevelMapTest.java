package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bellebex.gameEngine.Form.GameMainMenuFrom;

import game.CGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The level map (form 3): dragging, locked and open chapters, choosing one, Back.
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {
	private ActivityController<MainActivity> app;
	private View map;

	@After
	public void close() {
		Launch.close(app);
	}

	// from the app's start: the menu's Start shows the level map
	private void openMap() {
		app = Launch.fromSplash();
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 2, 10000));
		app.get().findViewById(R.id.menucontinuebtn).performClick();
		assertTrue(Launch.until(() -> GameMainMenuFrom.iscontinueok == 3, 10000));
		app.get().findViewById(R.id.mainstart).performClick();
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 3, 2000));
		map = app.get().findViewById(R.id.gamerunview);
		Launch.idle(100);
	}

	// a touch on the map at a point of its 800 x 480 design space
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * map.getWidth() / 800, y * map.getHeight() / 480, 0));
	}

	// taps the chapter button whose top left is at (x, y) on the map
	private void tapChapter(int x, int y) {
		float sx = x + 55 - CGame.bigLevelOffsetX;
		touch(MotionEvent.ACTION_DOWN, sx, y + 50);
		touch(MotionEvent.ACTION_UP, sx, y + 50);
		Launch.idle(300);
	}

	@Test
	public void anOpenChapterLeadsToTheWeaponShop() {
		openMap();
		CGame.gameFlags[10] = 2; // a player past the tutorial
		tapChapter(85, 100);
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 4, 2000));
		assertEquals(0, CGame.instance.bigLevelIndex);
	}

	@Test
	public void theFirstChapterStartsTheTutorialBeforeItIsDone() {
		openMap();
		tapChapter(85, 100);
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 0, 2000));
		assertEquals(0, CGame.level);
		assertTrue(CGame.playing);
	}

	@Test
	public void aLockedChapterStaysLockedUntilTheOneBeforeIsCleared() {
		openMap();
		tapChapter(73, 240);
		assertEquals(3, MainActivity.gameEngine.getCurrentIndex());
		assertEquals(-1, CGame.bigLevelStates[1]);
		CGame.bigLevelStates[0] = 1;
		tapChapter(73, 240);
		assertEquals(0, CGame.bigLevelStates[1]);
	}

	@Test
	public void aDragScrollsTheMapWithinItsBounds() {
		openMap();
		touch(MotionEvent.ACTION_DOWN, 600, 400);
		touch(MotionEvent.ACTION_MOVE, 400, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 400);
		assertEquals(500, CGame.bigLevelOffsetX, 0.5);
		touch(MotionEvent.ACTION_UP, 100, 400);
		touch(MotionEvent.ACTION_DOWN, 700, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 400);
		assertEquals(500, CGame.bigLevelOffsetX, 0.5);
		touch(MotionEvent.ACTION_MOVE, 500, 400);
		assertEquals(100, CGame.bigLevelOffsetX, 0.5);
		touch(MotionEvent.ACTION_UP, 500, 400);
	}

	@Test
	public void backReturnsToTheMainMenu() {
		openMap();
		app.get().findViewById(R.id.biglevel_back).performClick();
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 2, 2000));
		assertEquals(2, CGame.gameState);
		assertTrue(Launch.until(() -> GameMainMenuFrom.iscontinueok == 3, 5000));
		assertEquals(View.GONE, app.get().findViewById(R.id.menucontinuebtn).getVisibility());
	}
}
