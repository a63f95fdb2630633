/*
 * Drives combat in a level reached by Launch.toLevel: taps on the decor view at fixed design-space
 * points press the on-screen controls, and between taps the tests read and set the game's static
 * state in CGame and Hero and the attrs and vitals arrays of actors. Because the actors move,
 * tapUntil calls faceActor before every tap to put the hero back beside the target, and retries
 * until a condition holds. The side field is state those two helpers share, and the gun test
 * changes it for its later calls. Every test stores its app in the app field so that the @After
 * close ends it.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.braratro.systemui.MyDialog;

import game.CGame;
import game.actor.Actor;
import game.actor.Bullet;
import game.actor.Hero;
import game.actor.Player;
import game.actor.ScriptedNpc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

// Fighting in a running level: each control touched at its place, and what it does to the enemies and the hero.
@RunWith(RobolectricTestRunner.class)
public class FightTest {
	/**
	 * Launch.close reaches only the latest value stored here, so a test that launches twice closes
	 * its first app itself before relaunching.
	 */
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private void touch(int action, int x, int y) {
		// Touches go to the decor view, so the window dispatches them to whatever control lies
		// under the point; Launch.touch scales x and y from 800 x 480 design units to the view's
		// size.
		Launch.touch(app.get().getWindow().getDecorView(), action, x, y);
	}

	private void tap(int x, int y) {
		Launch.tap(app.get().getWindow().getDecorView(), x, y);
	}

	// faces the actor and taps the control until the condition holds (the actor moves about), for at most ten seconds of
	// play
	private boolean tapUntil(int id, int x, int y, BooleanSupplier condition) {
		// The deadline is on the looper's clock, which moves only as tap idles 140 ms per round,
		// so the loop allows about 72 taps; the condition is checked first, so nothing is tapped
		// if it already holds.
		for (long end = SystemClock.uptimeMillis() + 10000; !condition.getAsBoolean() && SystemClock.uptimeMillis() < end;) {
			faceActor(id);
			tap(x, y);
		}
		return condition.getAsBoolean();
	}

	/**
	 * JUnit builds a new instance for each test, so the gun test's change does not carry into
	 * other tests.
	 */
	private int side = -50; // where the hero stands from the actor he faces: left of it (< 0) or right of it

	// the hero stands beside the actor, just left of it unless a test moves him, facing it
	private Actor faceActor(int id) {
		Actor actor = CGame.findActor(id);
		// With side at -50 and the actor at x 500, the hero goes to x 450 on the actor's y.
		CGame.hero.setPosition((short) (actor.attrs[8] + side), actor.attrs[9]);
		CGame.hero.facing = CGame.hero.facingAlt = (short) (side < 0 ? 1 : 0);
		CGame.hero.commitSide();
		CGame.hero.commitFacingAlt();
		return actor;
	}

	private static final int PUNCH_X = 735, PUNCH_Y = 405;

	@Test
	public void punchesHurtAndStaggerAnEnemyCountTheComboAndKillIt() {
		app = Launch.toLevel(5);
		Actor enemy = faceActor(2);
		int hp = enemy.vitals[4];
		assertTrue(tapUntil(2, PUNCH_X, PUNCH_Y, () -> enemy.vitals[4] < hp));
		assertTrue(enemy.attrs[3] >= 13 && enemy.attrs[3] <= 15);
		assertTrue(Hero.comboHits > 0 && CGame.hitCount > 0);
		enemy.vitals[4] = 1;
		assertTrue(tapUntil(2, PUNCH_X, PUNCH_Y, () -> enemy.hasState(8192)));
	}

	@Test
	public void anEnemyThatBlocksTakesNoDamage() {
		app = Launch.toLevel(5);
		Actor enemy = faceActor(2);
		enemy.vitals[18] = 300;
		int hp = enemy.vitals[4];
		// Waits for attrs[3] to read 9 rather than for a change in HP, since HP must stay as it
		// was.
		assertTrue(tapUntil(2, PUNCH_X, PUNCH_Y, () -> enemy.attrs[3] == 9));
		assertEquals(hp, enemy.vitals[4]);
	}

	@Test
	public void aBoughtGunShootsBulletsThatHurtFromEitherSide() {
		app = Launch.toLevel(5);
		Hero.slots = new short[] { 2, -1 };
		// Shoots once from 150 left of the enemy and once from 150 right; side keeps 150
		// afterwards.
		for (int from : new int[] { -150, 150 }) {
			side = from;
			Actor enemy = faceActor(3);
			int hp = enemy.vitals[4];
			assertTrue(tapUntil(3, 610, 425, () -> enemy.vitals[4] < hp));
		}
		assertEquals(2, Hero.currentSlot);
		assertEquals(1, CGame.hero.weaponItem.vitals[13]);
		Launch.idle(1500);
		// After 1.5 s with no taps, every pooled bullet must read -1 in data[0], the value the
		// later loop waits to see change once a shot is fired.
		for (Bullet bullet : Bullet.pool) {
			assertEquals(-1, bullet.data[0]);
		}
		// side is still 150, so the hero stands right of the enemy, and facing 1, which faceActor
		// gives a hero left of his target, turns him away from it.
		CGame.hero.facing = CGame.hero.facingAlt = 1; // a shot away from the enemy, into the open, flies at one speed
		CGame.hero.commitSide();
		CGame.hero.commitFacingAlt();
		// Slot 0 of the pool is taken as the one the next shot uses; the loop taps until its
		// data[0] leaves -1 or three seconds of play pass.
		Bullet shot = Bullet.pool[0];
		for (long end = SystemClock.uptimeMillis() + 3000; shot.data[0] == -1 && SystemClock.uptimeMillis() < end;) {
			tap(610, 425);
		}
		int x = shot.data[6];
		// data[6] is read across two runFrame calls: with x at 400 and a first step of 12, the
		// second frame must end at 424.
		CGame.instance.runFrame();
		int step = shot.data[6] - x;
		CGame.instance.runFrame();
		assertTrue(step > 0);
		assertEquals(x + 2 * step, shot.data[6]);
	}

	@Test
	public void walkingIntoAnEnemyGrabsItAndAPunchThrowsIt() {
		app = Launch.toLevel(5);
		Actor enemy = CGame.findActor(3);
		// The pad stays pressed while the loop keeps putting the hero 40 left of the enemy every
		// 33 ms, until the hero's attrs[3] is 14 or two seconds of play pass.
		touch(MotionEvent.ACTION_DOWN, 160, 380);
		for (long end = SystemClock.uptimeMillis() + 2000; CGame.hero.attrs[3] != 14 && SystemClock.uptimeMillis() < end;) {
			CGame.hero.setPosition((short) (enemy.attrs[8] - 40), enemy.attrs[9]);
			Launch.idle(33);
		}
		touch(MotionEvent.ACTION_UP, 160, 380);
		assertEquals(14, CGame.hero.attrs[3]);
		// The enemy must show 10 at the moment the hero shows 14; the punch then has one second to
		// bring the enemy to 20 or 22.
		assertEquals(10, enemy.attrs[3]);
		tap(PUNCH_X, PUNCH_Y);
		assertTrue(Launch.until(() -> enemy.attrs[3] == 20 || enemy.attrs[3] == 22, 1000));
	}

	@Test
	public void skillsAreFreeInTheFirstLevelsAndCostMpOrAreRefusedInPaidOnes() {
		app = Launch.toLevel(1);
		int hp = CGame.hero.vitals[4];
		tap(430, 438);
		assertTrue(Launch.until(() -> CGame.hero.attrs[3] == 11, 500));
		assertEquals(hp - 100, CGame.hero.vitals[4]); // the skill costs HP
		Launch.close(app);
		app = Launch.toLevel(5);
		// One use of the paid skill: after it MP reads 70 and the count 0, and a second tap a
		// second later shows message dialog 1 and starts no skill.
		CGame.skillCountA = 1;
		tap(430, 438);
		assertTrue(Launch.until(() -> CGame.hero.attrs[3] == 11, 500));
		assertEquals(70, CGame.hero.vitals[6]);
		assertEquals(0, CGame.skillCountA);
		Launch.idle(1000);
		tap(430, 438);
		assertTrue(MyDialog.isshowMessageDialog);
		assertEquals(1, MyDialog.MessageDialogIndex);
		assertFalse(CGame.hero.attrs[3] == 11);
	}

	@Test
	public void theUltimateHitsEveryEnemyWhileItsSceneActorPlays() {
		app = Launch.toLevel(3);
		Actor scene = CGame.findActor(41); // type 36: comes to the view's right, plays, and ends the scene
		int[] hp = new int[CGame.enemyCount];
		for (int i = 0; i < hp.length; i++) {
			hp[i] = CGame.actors[CGame.enemyIndices[i]].vitals[4];
		}
		tap(507, 438);
		assertTrue(Launch.until(() -> CGame.hero.attrs[7] == 56, 2000));
		Launch.idle(300);
		for (int i = 0; i < hp.length; i++) {
			Actor enemy = CGame.actors[CGame.enemyIndices[i]];
			// An enemy passes if its HP dropped, or if it no longer has flag 8, the flag LevelTest
			// clears to take enemies out of play.
			assertTrue(enemy.vitals[4] < hp[i] || !enemy.hasState(8));
		}
		assertTrue(Launch.until(() -> !ScriptedNpc.sceneShowing && !scene.hasState(16), 5000));
	}

	@Test
	public void theCounterStanceCostsMpHalvesTheDamageAndEnds() {
		CGame.counterDuration = 0; // as a new process has it, before the boot
		app = Launch.toLevel(5);
		CGame.skillCountC = 1;
		tap(352, 438);
		assertTrue(Hero.blocking);
		assertEquals(41, CGame.hero.attrs[3]);
		assertEquals(0, CGame.hero.vitals[6]);
		int hp = CGame.hero.vitals[4];
		CGame.hero.takeHit(CGame.findActor(2), 0);
		// The hero loses half of the attacker's vitals[8], rounded down by the shift: 51 costs 25.
		assertEquals(hp - (CGame.findActor(2).vitals[8] >> 1), CGame.hero.vitals[4]);
		// 40 ms per frame over-waits by about a fifth: a duration of 100 gives 4000 ms against
		// about 3300 needed.
		Launch.idle(CGame.counterDuration * 40L); // a new hero's counter time (frames of about 33 ms) ends the stance by itself
		assertFalse(Hero.blocking);
		assertFalse(CGame.hero.attrs[3] == 41);
	}

	@Test
	public void theSwitchButtonChangesWeaponOrOpensTheShopWithoutOne() {
		app = Launch.toLevel(5);
		Hero.slots = new short[] { 0, 2 };
		Hero.currentSlot = 0;
		Launch.idle(100);
		tap(758, 294);
		assertEquals(2, Hero.currentSlot);
		assertEquals(0, Hero.previousSlot);
		Launch.close(app);
		// The relaunch leaves Hero.slots alone; the same tap must then put gameState at shopState
		// and show the weapon dialog.
		app = Launch.toLevel(5);
		tap(758, 294);
		assertEquals(CGame.shopState, CGame.gameState);
		assertTrue(MyDialog.isshowweapondialog);
	}

	@Test
	public void aPotionHealsBelowHalfAndRunningOutEndsATutorialLevel() {
		app = Launch.toLevel(5);
		// With HP set to 1000, the frames within 100 ms use a potion: HP reads 2000 and one potion
		// is gone.
		CGame.hero.vitals[4] = 1000;
		Launch.idle(100);
		assertEquals(2000, CGame.hero.vitals[4]);
		assertEquals(CGame.START_POTIONS - 1, CGame.healthPacks);
		CGame.healthPacks = 0;
		Launch.idle(100);
		assertEquals(1, MyDialog.MessageDialogIndex);
		assertTrue(MyDialog.isshowMessageDialog);
		Launch.close(app);
		app = Launch.toLevel(1);
		// With no potions left, level 5 shows message dialog 1, while level 1 puts the hero in
		// state 8192.
		CGame.healthPacks = 0;
		Launch.idle(100);
		assertTrue(CGame.hero.hasState(8192));
	}

	@Test
	public void aBrokenPropDropsItsPickupAndPickupsHealOrPay() {
		app = Launch.toLevel(5);
		Actor crate = faceActor(23);
		crate.vitals[4] = 1;
		assertTrue(tapUntil(23, PUNCH_X, PUNCH_Y, () -> crate.hasState(8192)));
		// The drop is taken to be the actor at the last active index, and it is checked to be a
		// Player with flag 8.
		Actor drop = CGame.actors[CGame.activeIds[CGame.actorCount - 1]];
		assertTrue(drop instanceof Player && drop.hasState(8));
		for (int i = 0; i < CGame.enemyCount; i++) { // out of play while the drop waits
			CGame.actors[CGame.enemyIndices[i]].removeFlag(8);
		}
		Launch.idle(12000); // a drop has no time limit: it waits for the hero
		int coins = Hero.getCoins();
		CGame.hero.setPosition(drop.attrs[8], drop.attrs[9]);
		// Standing on the drop must pay 20 coins within a second; standing on actor 22 then raises
		// HP from 2000 to 2200.
		assertTrue(Launch.until(() -> Hero.getCoins() == coins + 20, 1000));
		CGame.hero.vitals[4] = 2000;
		Actor water = CGame.findActor(22);
		CGame.hero.setPosition(water.attrs[8], water.attrs[9]);
		assertTrue(Launch.until(() -> CGame.hero.vitals[4] == 2200, 1000));
	}
}
