package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import com.braratro.systemui.MyDialog;

import game.CGame;
import game.actor.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// A level's end: the chapter's next level, the result dialog and the next chapter, the hero's death and revive.
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	/**
	 * Only the first enemyCount entries of enemyIndices are read. Each of those actors gets flag
	 * 8192.
	 */
	private static void killEnemies() {
		for (int i = 0; i < CGame.enemyCount; i++) {
			CGame.actors[CGame.enemyIndices[i]].addFlag(8192);
		}
	}

	/**
	 * Clicks a view in the newest dialog, then idles 100 so the click's follow-up runs before the
	 * caller checks anything.
	 */
	private static void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Launch.idle(100);
	}

	// the hero falls with no potion left; the revive offer (200 coins) shows
	private static void heroFalls() {
		CGame.healthPacks = 0;
		CGame.buyDialogShown = true;
		// With vitals[4] at 1, the hit of 100 from actor 2 is far more than is left.
		CGame.hero.vitals[4] = 1;
		CGame.hero.takeHit(CGame.findActor(2), 100);
		// Dialog index 2 is the revive offer that the two revive tests answer.
		assertTrue(Launch.until(() -> MyDialog.isshowdialogtip && MyDialog.MyDialogIndex == 2, 3000));
	}

	@Test
	public void clearingALevelStartsTheChaptersNextOneAndKeepsItsRecord() {
		app = Launch.toLevel(5);
		killEnemies();
		// Clearing level 5 puts level 6 in play (state 4) within 2000.
		assertTrue(Launch.until(() -> CGame.level == 6 && CGame.gameState == 4, 2000));
		// Level 5's stars and score are still recorded after the next level has started.
		assertTrue(CGame.stageStars[5] > 0 && CGame.stageScores[5] > 0);
	}

	// the result dialog shows; once its digits have counted up, its OK leads to the level map
	private static void resultOk() {
		assertTrue(Launch.until(() -> MyDialog.isshowOverdialog, 2000));
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(Launch.until(() -> {
			// The count-up moves on only as the dialog draws, so each poll draws it once on a
			// fresh frame. This is why the wait can take up to 15000.
			result.getWindow().getDecorView().draw(new Frame());
			return CGame.dialogManager.isclickOk;
		}, 15000));
		assertRewardCentred(result.findViewById(R.id.passrewardnum));
		click(R.id.exitdialog);
		// Form 3 is the level map.
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 3, 2000));
	}

	// the reward's digits stand in the middle of their view on this screen, which is not 800 x 480: the view draws in
	// design units on a canvas scaled to the screen, and each digit is clipped to its place (then the whole screen)
	private static void assertRewardCentred(View reward) {
		float[] scale = new float[2];
		List<Rect> digits = new ArrayList<>();
		reward.draw(new Frame() {
			@Override
			public void scale(float sx, float sy) {
				scale[0] = sx;
				scale[1] = sy;
			}

			@Override
			public boolean clipRect(int left, int top, int right, int bottom) {
				digits.add(new Rect(left, top, right, bottom));
				return true;
			}
		});
		// A scale of 1 would mean the screen is 800 x 480 and the check would prove nothing. The
		// clips must hold at least one digit plus the last whole-screen clip.
		assertTrue(scale[0] != 1 && digits.size() > 1);
		Rect first = digits.get(0);
		int count = digits.size() - 1;
		// The digits are equal in width and side by side, so their middle is first.left + count *
		// width / 2. For example, left 100, width 20 and 3 digits give 130 design units; at scale
		// 1.5 that is 195, which must be within 1 of half the view's width.
		assertEquals(reward.getWidth() / 2f, (first.left + count * first.width() / 2f) * scale[0], 1);
		assertEquals(reward.getHeight() / 2f, first.centerY() * scale[1], 1);
	}

	@Test
	public void theChaptersLastLevelEndsInTheResultAndItsOkOpensTheNextChapterForGood() {
		app = Launch.toLevel(7);
		killEnemies();
		resultOk();
		assertEquals(1, CGame.bigLevelStates[1]);
		// Closing and going back to the map checks that these states outlive a restart, not just
		// memory.
		Launch.close(app);
		app = Launch.toMap();
		assertEquals(1, CGame.bigLevelStates[1]);
		assertEquals(0, CGame.bigLevelStates[2]);
		assertEquals(-1, CGame.bigLevelStates[3]);
	}

	@Test
	public void aTimeUpOnAChaptersLastLevelIsALossThatPaysNothingAndOpensNoChapter() {
		app = Launch.toLevel(18);
		CGame.elapsedTime = 60000; // past the level's time limit, the hero at full HP
		resultOk();
		// 1000 is the coins a new game starts with, untouched by the loss.
		assertEquals(1000, Hero.getCoins());
		assertEquals(-1, CGame.bigLevelStates[4]);
		Launch.close(app);
		app = Launch.toMap();
		assertEquals(-1, CGame.bigLevelStates[4]);
	}

	@Test
	public void aFallenHeroWhoDeclinesTheReviveLosesTheLevel() {
		app = Launch.toLevel(5);
		heroFalls();
		click(R.id.dialogback);
		assertTrue(CGame.hero.hasState(8192));
		assertTrue(Launch.until(() -> MyDialog.isshowOverdialog, 2000));
		// The level stays at 5; a clear would have moved it on to 6.
		assertEquals(6 - 1, CGame.level);
	}

	@Test
	public void aPaidReviveBringsTheHeroBack() {
		app = Launch.toLevel(5);
		heroFalls();
		click(R.id.dialogok);
		assertEquals(1000 - 200, Hero.getCoins());
		// The revive refills vitals[4] to the value in vitals[5].
		assertEquals(CGame.hero.vitals[5], CGame.hero.vitals[4]);
		assertTrue(Launch.until(() -> CGame.gameState == 4 && CGame.hero.attrs[3] == 38, 1000));
	}
}
