/*
 * Launches the app from the splash through Launch and checks the state after each lifecycle step.
 * The tests cover gameState at the main menu, the pause flags of CGame, GameListener and MyDialog
 * around pause and resume, the back key in and out of the menu, and a destroy followed by a fresh
 * launch.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.braratro.systemui.MyDialog;
import com.lanmenex.hero.GameListener;

import game.CGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// The start, from the launcher to the main menu, and the app's lifecycle.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private void launch() {
		app = Launch.fromSplash();
	}

	@Test
	public void theSplashLeadsToTheMainMenu() {
		launch();
		assertEquals(2, CGame.gameState);
		assertEquals(R.id.menucontinuebtn, app.get().findViewById(R.id.menucontinuebtn).getId());
	}

	@Test
	public void pausingARunningLevelPausesTheGameAndResumingShowsThePauseCircle() {
		launch();
		// startLevel(4) puts a level in play, so the pause reaches the game; in the next test the
		// menu's pause leaves gamePaused false.
		CGame.startLevel(4);
		app.pause();
		assertTrue(CGame.gamePaused);
		assertTrue(GameListener.paused);
		app.resume();
		assertTrue(MyDialog.isshowPauseCircle);
		assertFalse(CGame.gamePaused);
	}

	@Test
	public void pausingInTheMenusLeavesTheGameAlone() {
		launch();
		app.pause();
		assertFalse(CGame.gamePaused);
		app.resume();
		assertFalse(MyDialog.isshowPauseCircle);
	}

	// BACK on the main menu asks before the app ends; Cancel goes back to the menu
	@Test
	public void backIsTakenOnlyInTheMainMenuWhereItAsksBeforeTheAppEnds() {
		launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(app.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing() && GameMainMenuFrom.exitGame);
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.idle(100);
		assertFalse(exit.isShowing() || GameMainMenuFrom.exitGame);
		assertEquals(2, MainActivity.gameEngine.getCurrentIndex());
		// Setting state 15 leaves the main menu. onKeyDown then returns false, which passes BACK
		// on to the system.
		CGame.setState((byte) 15);
		assertFalse(app.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
	}

	@Test
	public void aNewLaunchAfterDestroyStartsClean() {
		launch();
		// The instance from before the close is kept so the relaunch can be shown to build a new
		// one.
		CGame first = CGame.instance;
		CGame.startLevel(4);
		Launch.close(app);
		assertNull(CGame.instance);
		assertFalse(CGame.initialized);
		assertFalse(CGame.playing);
		launch();
		assertNotSame(first, CGame.instance);
		assertEquals(2, CGame.gameState);
	}
}
