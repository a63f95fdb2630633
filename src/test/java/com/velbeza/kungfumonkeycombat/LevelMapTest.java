/*
 * Tests open the map through Launch.toMap or Launch.toShop and act on its gamerunview view with
 * taps and drags in 800 x 480 design units, then read the results from CGame's statics and the
 * engine's current form index.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	/**
	 * Set only by openMap; anOpenChapterLeadsToTheWeaponShop leaves it null and needs no view.
	 */
	private View map;

	@After
	public void close() {
		Launch.close(app);
	}

	/**
	 * Launches to the map and keeps its game view for the touch helpers.
	 */
	private void openMap() {
		app = Launch.toMap();
		map = app.get().findViewById(R.id.gamerunview);
	}

	private void touch(int action, float x, float y) {
		Launch.touch(map, action, x, y);
	}

	private void tapChapter(int x, int y) {
		Launch.tapChapter(map, x, y);
	}

	@Test
	public void anOpenChapterLeadsToTheWeaponShop() {
		app = Launch.toShop();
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
		// Chapter 1 starts locked at -1: the tap keeps form 3 showing, and once chapter 0 reads 1
		// the same tap sets chapter 1 to 0.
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
		Launch.scrollTo(map, 0);
		float start = CGame.bigLevelOffsetX;
		touch(MotionEvent.ACTION_DOWN, 600, 400);
		touch(MotionEvent.ACTION_MOVE, 400, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 400);
		// Moving the finger 500 to the left raises the offset by 500, from the start that scrollTo
		// set.
		assertEquals(start + 500, CGame.bigLevelOffsetX, 1);
		touch(MotionEvent.ACTION_UP, 100, 400);
		touch(MotionEvent.ACTION_DOWN, 700, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 400);
		assertEquals(start + 500, CGame.bigLevelOffsetX, 1);
		// Past the bound the offset stays at start + 500 and the excess is not stored: moving back
		// from 100 to 500 lowers it by 400, to start + 100.
		touch(MotionEvent.ACTION_MOVE, 500, 400);
		assertEquals(start + 100, CGame.bigLevelOffsetX, 1);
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
