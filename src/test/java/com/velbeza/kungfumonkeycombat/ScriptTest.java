/*
 * Plays scripted moments of a level through the dialogs they open. A test reaches a level through
 * Launch and waits until the expected tip is up and the game paused, then clicks through the
 * dialog by view id and checks CGame's flags and actors afterward. click always acts on the latest
 * dialog Robolectric has shown, so tips must be handled in the order they appear.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;

import com.braratro.systemui.MyDialog;

import game.CGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// Scripts: the tutorial's tips from a fresh start (each lets go of the pad), its end, and a chapter's story line.
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private static void click(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		Launch.idle(100);
	}

	// the tip of the step shows and holds the game; the player taps it, then does the step through it
	private static void doTip(int step, int button) {
		// Polls for up to 3 s for a tip dialog whose step, read from gameFlags[11], matches the
		// given step. If the tip showing is from another step, the wait fails instead of clicking
		// it.
		assertTrue(Launch.until(() -> MyDialog.isshowtipdialog && CGame.gameFlags[11] == step, 3000));
		assertTrue(CGame.gamePaused);
		click(R.id.helpclose);
		click(button);
	}

	private void toTutorial() {
		app = Launch.toMap();
		// Taps the map's run view at (85, 100), the point these tests use to enter the tutorial
		// level.
		Launch.tapChapter(app.get().findViewById(R.id.gamerunview), 85, 100);
	}

	@Test
	public void theTutorialsTipsComeInOrderAndEachIsDoneByThePlayer() {
		toTutorial();
		doTip(1, R.id.dialogmove);
		assertTrue(Launch.until(() -> CGame.gameState == 4 && !CGame.gamePaused, 1000));
		assertFalse(CGame.controlEnabled[2]);
		// A touch is held down on the decor view before the second tip comes. The end of the test
		// checks that the tip released it: attrs[8] does not change over 300 ms.
		Launch.touch(app.get().getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 160, 380);
		doTip(2, R.id.dialogattack);
		assertEquals(2, CGame.gameFlags[19]);
		assertTrue(Launch.until(() -> CGame.controlEnabled[2] && CGame.gameState == 4, 1000));
		int x = CGame.hero.attrs[8]; // the tip let go of the pad held when it came: the hero stands
		Launch.idle(300);
		assertEquals(x, CGame.hero.attrs[8]);
	}

	@Test
	public void theTutorialsEndMarksItDoneAndTheMapThenOpensTheShop() {
		toTutorial();
		doTip(1, R.id.dialogmove);
		// Sets the hero's position directly so the step 8 tip fires without the hero walking
		// there.
		CGame.hero.setPosition((short) 740, (short) 340);
		doTip(8, R.id.herobtn);
		assertTrue(Launch.until(() -> MyDialog.isshowherodialog, 1000));
		click(R.id.item4);
		click(R.id.heroback);
		doTip(9, R.id.weaponbtn);
		assertTrue(Launch.until(() -> MyDialog.isshowweapondialog, 1000));
		click(R.id.equipback);
		assertTrue(Launch.until(() -> CGame.tutorialDone && MyDialog.isshowtipdialog, 1000));
		assertEquals(2, CGame.gameFlags[10]);
		click(R.id.dialogbutton1);
		assertTrue(Launch.until(() -> CGame.gameState == 4, 1000));
		Launch.close(app);
		// Relaunches after the tutorial: tapping the same map point now opens form 4 instead of
		// the tutorial level.
		app = Launch.toMap();
		Launch.tapChapter(app.get().findViewById(R.id.gamerunview), 85, 100);
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 4, 2000));
	}

	@Test
	public void aChaptersFirstLevelOpensWithAStoryLineAndPlayGoesOnWhenItCloses() {
		app = Launch.toLevel(0);
		CGame.startLevel(4);
		assertTrue(Launch.until(() -> MyDialog.isshowtipdialog && CGame.gameState == 9, 5000));
		assertTrue(CGame.gamePaused);
		int x = CGame.findActor(57).attrs[8];
		click(R.id.dialogbutton1);
		assertTrue(Launch.until(() -> CGame.gameState == 4 && !CGame.gamePaused, 1000));
		// Actor 57's attrs[8] must grow by more than 100 within 3 s, which shows that play went on
		// after the dialog closed.
		assertTrue(Launch.until(() -> CGame.findActor(57).attrs[8] > x + 100, 3000));
	}
}
