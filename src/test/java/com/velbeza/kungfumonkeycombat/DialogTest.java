package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.braratro.systemui.MyDialog;

import game.CGame;
import game.actor.Actor;
import game.actor.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The dialogs of a running level, opened by the HUD's buttons: pause, hero and weapon dialogs; weapon pickups with
// their trial and the buy prompt; the in-level offers. (BACK on the main menu: StartTest.)
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private void tap(int x, int y) {
		Launch.tap(app.get().getWindow().getDecorView(), x, y);
	}

	/**
	 * Idles 100 ms after each click so the dialog's handler and the frames after it run before the
	 * caller asserts.
	 */
	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		Launch.idle(100);
	}

	// the level's frames stand still for a while, then go on once the condition holds
	private static void frozen() {
		// Counts level frames across 300 ms of looper time; an equal count means no level frame
		// ran while the dialog showed.
		int frames = CGame.levelFrames;
		Launch.idle(300);
		assertEquals(frames, CGame.levelFrames);
	}

	private static boolean playing() {
		int frames = CGame.levelFrames;
		// Holds only once gameState is 4 again and at least one level frame has run since this
		// call, within 2 s.
		return Launch.until(() -> CGame.gameState == 4 && CGame.levelFrames > frames, 2000);
	}

	// the pause button (top left), then one of the pause dialog's buttons
	private Dialog pause() {
		// A point of the 800 x 480 design space, which Launch.tap scales to the view's size.
		tap(65, 60);
		assertTrue(Launch.until(() -> MyDialog.isshowPauseDialog, 1000));
		frozen();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void pauseShowsHelpTogglesTheSoundAndContinues() {
		app = Launch.toLevel(5);
		Dialog pause = pause();
		click(pause, R.id.pausemusic);
		click(pause, R.id.pauseeffect);
		assertFalse(CGame.musicEnabled || CGame.soundEnabled);
		click(pause, R.id.pausehelp);
		assertTrue(MyDialog.isshowHelpdialog);
		click(ShadowDialog.getLatestDialog(), R.id.exithelp);
		click(pause, R.id.gamecontinue);
		assertFalse(MyDialog.isshowPauseDialog);
		assertTrue(playing());
	}

	@Test
	public void pauseRetryStartsTheLevelAgainAndMenuLeavesIt() {
		app = Launch.toLevel(5);
		// Actor 2 gets state 8192 and the hero is moved, so the retry can be seen to undo both.
		CGame.findActor(2).addFlag(8192);
		CGame.hero.setPosition((short) 600, (short) 340);
		click(pause(), R.id.pauseretry);
		click(ShadowDialog.getLatestDialog(), R.id.dialogok);
		// Waiting for actor 2 to lose the 8192 state shows the level was started again, not merely
		// resumed.
		assertTrue(Launch.until(() -> CGame.gameState == 4 && !CGame.findActor(2).hasState(8192), 2000));
		assertEquals(5, CGame.level);
		assertEquals(100, CGame.hero.attrs[8]);
		assertTrue(playing());
		click(pause(), R.id.backmenu);
		click(ShadowDialog.getLatestDialog(), R.id.dialogok);
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 2, 2000));
		assertEquals(2, CGame.gameState);
	}

	@Test
	public void theHeroDialogRaisesTheRunningHerosStat() {
		app = Launch.toLevel(5);
		tap(74, 215);
		assertTrue(Launch.until(() -> MyDialog.isshowherodialog, 1000));
		// The hero dialog sets gameState 18 while it shows.
		assertEquals(18, CGame.gameState);
		frozen();
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog, R.id.heroup1add);
		// The hero starts the level with 1000 coins, which the offers test checks; one raise costs
		// 200.
		assertEquals(1000 - 200, Hero.getCoins());
		assertEquals(1, CGame.heroLevels[1]);
		assertEquals(4000, CGame.hero.vitals[5]);
		click(dialog, R.id.heroback);
		assertTrue(playing());
		tap(74, 215); // the app closes while the hero dialog shows: the dialog goes with it
		assertTrue(Launch.until(() -> MyDialog.isshowherodialog, 1000));
		dialog = ShadowDialog.getLatestDialog();
		Launch.close(app);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theWeaponDialogSellsAWeaponForTheHerosSlots() {
		app = Launch.toLevel(5);
		tap(74, 150);
		assertTrue(Launch.until(() -> MyDialog.isshowweapondialog, 1000));
		frozen();
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog, R.id.weaponItemImage1); // selects the second weapon, then buys it, then equips it
		click(dialog, R.id.weaponItemImage1);
		click(dialog, R.id.weaponItemImage1);
		// Buying the second weapon costs 600 of the 1000 coins and puts weapon 1 in the first
		// slot.
		assertEquals(1000 - 600, Hero.getCoins());
		assertEquals(1, Hero.slots[0]);
		click(dialog, R.id.equipback);
		assertTrue(playing());
		tap(758, 294); // the switch button: the hero takes the weapon
		assertTrue(Launch.until(() -> CGame.hero.weaponItem != null && Hero.currentSlot == 1, 2000));
	}

	@Test
	public void theInLevelOffersOpenShowAndAskToBuyButTheStoreSellsNothing() {
		app = Launch.toLevel(9);
		Actor offers = CGame.findActor(41);
		tap(750, 25); // the closed panel, at the view's top right
		assertTrue(CGame.rewardsVisible);
		tap(750, 75); // the first offer, weapon 3
		// attrs[7] of actor 41 turns 1 once the first offer shows.
		assertTrue(Launch.until(() -> offers.attrs[7] == 1, 1000));
		tap(600, 150); // the offer shown: asked to buy
		assertTrue(playing());
		assertEquals(8, offers.attrs[7]);
		// The store sells nothing: weapon 3 stays at -1, coins stay at 1000, and no purchase flag
		// is set.
		assertEquals(-1, CGame.weaponStates[3]);
		assertEquals(1000, Hero.getCoins());
		assertFalse(CGame.activated || CGame.purchasing);
		tap(65, 60); // the pause button: the open panel takes the touch and closes
		assertFalse(CGame.rewardsVisible || MyDialog.isshowPauseDialog);
		// With the panel closed, the pause button opens the pause dialog again.
		pause();
	}

	// the hero steps onto the weapon lying at the actor's place
	private static void pickUp(int id) {
		Actor weapon = CGame.findActor(id);
		CGame.hero.setPosition((short) (weapon.attrs[8] + 5), (short) (weapon.attrs[9] + 10));
	}

	@Test
	public void aWeaponFoundIsTriedForItsTimeThenOfferedAndRefusedForTooFewCoins() {
		app = Launch.toLevel(1);
		pickUp(43);
		assertTrue(Launch.until(() -> Hero.currentSlot == 2 && CGame.hero.weaponItem != null, 1000));
		// The trial runs out on its own, for up to 60 s of play; then the slot drops to -1 and the
		// weapon is taken away.
		assertTrue(Launch.until(() -> CGame.trialFramesLeft == 0, 60000));
		assertEquals(-1, Hero.currentSlot);
		assertTrue(Launch.until(() -> CGame.hero.weaponItem == null, 1000));
		// 100 coins are too few for the price of 900 that the buy prompt test charges.
		Hero.coins = 100;
		pickUp(44);
		assertTrue(Launch.until(() -> MyDialog.isshowweapondialogex, 1000));
		frozen();
		click(ShadowDialog.getLatestDialog(), R.id.buyweapon);
		assertTrue(MyDialog.isshowMessageDialog);
		assertEquals(100, Hero.getCoins());
		assertEquals(-1, CGame.weaponStates[2]);
	}

	@Test
	public void aWeaponFoundThatIsInTheHerosSlotsIsTakenUpAndTheOtherStaysEquipped() {
		app = Launch.toLevel(1);
		// Both weapons are owned and in the slots, with weapon 3 in hand, before weapon 2 is
		// found.
		CGame.weaponStates[2] = CGame.weaponStates[3] = 1;
		Hero.slots = new short[] { 2, 3 };
		Hero.currentSlot = 3;
		pickUp(43);
		assertTrue(Launch.until(() -> Hero.currentSlot == 2, 1000));
		assertEquals(1, CGame.weaponStates[3]);
	}

	@Test
	public void theBuyPromptSellsTheWeapon() {
		app = Launch.toLevel(1);
		pickUp(43);
		assertTrue(Launch.until(() -> Hero.currentSlot == 2, 1000));
		// Cuts the first weapon's trial to its last frame, so the second pickup needn't wait out
		// the full time.
		CGame.trialFramesLeft = 1;
		pickUp(44);
		assertTrue(Launch.until(() -> MyDialog.isshowweapondialogex, 1000));
		click(ShadowDialog.getLatestDialog(), R.id.buyweapon);
		// The buy prompt charges 900 and sets the weapon's state from -1 to 0.
		assertEquals(1000 - 900, Hero.getCoins());
		assertEquals(0, CGame.weaponStates[2]);
		assertTrue(playing());
	}
}
