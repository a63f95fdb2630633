/*
 * Exercises the shop forms starting from 1000 coins. Each test reaches form 4 through
 * Launch.toShop and clicks by view id, then compares Hero's coins and slots and CGame's
 * weaponStates and heroLevels against exact values. The tests that check saving close the activity
 * and relaunch to the map, so the values checked afterward have come through a full close and
 * relaunch. tap idles 100 ms after each click, and text reads the string a TextView shows.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.braratro.systemui.MyDialog;

import game.CGame;
import game.actor.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The weapon shop (form 4) and the hero upgrade (form 5): coins buy weapons and stats, which stay after a restart.
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private void tap(int id) {
		app.get().findViewById(id).performClick();
		Launch.idle(100);
	}

	private String text(int id) {
		return ((TextView) app.get().findViewById(id)).getText().toString();
	}

	@Test
	public void aWeaponBoughtIsOwnedThenEquippedAndStaysAfterARestart() {
		app = Launch.toShop();
		assertEquals("1000", text(R.id.weaponmoney));
		// Two taps on one item. The first buys it: coins go from 1000 to 700 and weaponStates[0]
		// becomes 0. The second equips it: weaponStates[0] becomes 1 and weapon 0 goes into the
		// first slot.
		tap(R.id.weaponItemImage); // the first weapon is selected: this tap buys it
		assertEquals(700, Hero.getCoins());
		assertEquals("700", text(R.id.weaponmoney));
		assertEquals(0, CGame.weaponStates[0]);
		tap(R.id.weaponItemImage);
		assertEquals(1, CGame.weaponStates[0]);
		assertArrayEquals(new short[] { 0, -1 }, Hero.slots);
		Launch.close(app);
		app = Launch.toMap();
		assertEquals(700, Hero.getCoins());
		assertEquals(1, CGame.weaponStates[0]);
		assertEquals(-1, CGame.weaponStates[1]);
		assertArrayEquals(new short[] { 0, -1 }, Hero.slots);
	}

	@Test
	public void aWeaponDearerThanTheCoinsIsRefused() {
		app = Launch.toShop();
		tap(R.id.weaponItemImage4); // selects the fifth weapon
		tap(R.id.weaponItemImage4);
		assertEquals(1000, Hero.getCoins());
		assertEquals(-1, CGame.weaponStates[4]);
		assertTrue(MyDialog.isshowMessageDialog);
		// The refusal shows message dialog index 1, and the coins and weaponStates[4] stay as they
		// were.
		assertEquals(1, MyDialog.MessageDialogIndex);
	}

	@Test
	public void aStatRaisedCostsItsPriceAndStaysAfterARestart() {
		app = Launch.toShop();
		tap(R.id.herobtn1);
		assertEquals(5, MainActivity.gameEngine.getCurrentIndex());
		tap(R.id.heroup4add);
		tap(R.id.heroup4add);
		// Each raise of stat 4 costs more than the one before, 200 and then 400, which leaves 400
		// of the 1000 coins.
		assertEquals(1000 - 200 - 400, Hero.getCoins());
		assertEquals(2, CGame.heroLevels[4]);
		assertEquals(0, CGame.heroLevels[0]);
		Launch.close(app);
		app = Launch.toMap();
		assertEquals(400, Hero.getCoins());
		assertEquals(2, CGame.heroLevels[4]);
	}

	@Test
	public void aStatAtItsTopOrDearerThanTheCoinsIsRefusedWithATipThatLeavesTheFormAsItWas() {
		app = Launch.toShop();
		tap(R.id.herobtn1);
		// Stat 1 is set to 5 directly, so the add button must be refused with tip index 0 and the
		// coins left untouched.
		CGame.heroLevels[1] = 5;
		tap(R.id.heroup1add);
		assertEquals(1000, Hero.getCoins());
		assertEquals(5, CGame.heroLevels[1]);
		assertEquals(0, MyDialog.MyDialogIndex);
		assertTrue(MyDialog.isshowdialogtip);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogok).performClick();
		Launch.idle(100);
		// Coins are set to 100 so the next raise can't be afforded. gameState is saved first so
		// the test can show that closing the tip restores it.
		Hero.coins = 100;
		byte state = CGame.gameState;
		tap(R.id.heroup2add);
		assertEquals(100, Hero.getCoins());
		assertEquals(0, CGame.heroLevels[2]);
		assertTrue(MyDialog.isshowdialogtip);
		// the "not enough coins" tip, closed, leaves the form as it was: no weapon trial, no level state
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogok).performClick();
		Launch.idle(100);
		assertFalse(MyDialog.isshowdialogtip);
		assertEquals(state, CGame.gameState);
		assertEquals(-1, Hero.currentSlot);
		assertEquals(-1, CGame.trialWeaponSlot);
		assertEquals(0, CGame.trialFramesLeft);
		assertEquals(View.VISIBLE, app.get().findViewById(R.id.turncost).getVisibility());
		// A pause and resume while in this form must not bring up the pause circle.
		app.pause().resume();
		assertFalse(MyDialog.isshowPauseCircle);
	}

	@Test
	public void lineageLevelsGoUpToTheirTopAndTheHeroesLineageFollows() {
		app = Launch.toShop();
		// Traced from the assertions: the first upgradeLineage(false, 2, 4) takes stat 2 to 4. A
		// second call takes it to 5 and lifts stat 0 to 1. Then upgradeLineage(true, 0, 5) leaves
		// {4, 5, 5, 5, 5}.
		CGame.upgradeLineage(false, 2, 4);
		assertEquals(4, CGame.heroLevels[2]);
		assertEquals(0, CGame.heroLevels[0]);
		CGame.upgradeLineage(false, 2, 4);
		assertEquals(5, CGame.heroLevels[2]);
		assertEquals(1, CGame.heroLevels[0]);
		CGame.upgradeLineage(true, 0, 5);
		assertArrayEquals(new short[] { 4, 5, 5, 5, 5 }, CGame.heroLevels);
	}

	@Test
	public void theFormsSwitchAndStartHandsTheChaptersFirstLevelOn() {
		app = Launch.toShop();
		tap(R.id.herobtn1);
		tap(R.id.weaponbtn2);
		assertEquals(4, MainActivity.gameEngine.getCurrentIndex());
		tap(R.id.herobtn1);
		tap(R.id.heroback);
		assertEquals(3, MainActivity.gameEngine.getCurrentIndex());
		Launch.close(app);
		app = Launch.toMap();
		// Sets gameFlags[10] to 2, the value that ScriptTest's tutorial end leaves, and
		// bigLevelStates[4] to 0. After that, the tap at (680, 78) opens form 4.
		CGame.gameFlags[10] = 2;
		CGame.bigLevelStates[4] = 0;
		Launch.tapChapter(app.get().findViewById(R.id.gamerunview), 680, 78);
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 4, 2000));
		// Start on form 4 hands over to form 0 with level 15, and the wait checks that gameState
		// then moves off 3.
		tap(R.id.equipstart);
		assertEquals(0, MainActivity.gameEngine.getCurrentIndex());
		assertEquals(15, CGame.level);
		assertTrue(Launch.until(() -> CGame.gameState != 3, 2000));
	}
}
