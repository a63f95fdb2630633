/*
 * Each test drives a real MainActivity under Robolectric into a numbered level with
 * Launch.toLevel, then works on CGame's static state directly: it moves the hero, forces boss
 * actions or kills actors, and waits with Launch.until for a condition within a time limit in
 * milliseconds. Actors are found by id through CGame.findActor and read through their attrs and
 * vitals indexes. Tests that open a second level close the first themselves and reassign app, so
 * the @After hook closes whichever level ran last. The percent-chance test opens no level.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import game.CGame;
import game.GameUtils;
import game.actor.Actor;
import game.actor.Monster;
import game.actor.SpawnGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Enemies in a running level: waves, their ends, and each boss family's own move.
@RunWith(RobolectricTestRunner.class)
public class EnemyTest {
	/**
	 * The controller of the level the current test runs.
	 */
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	// live actors of a type code
	private static int count(int type) {
		int n = 0;
		for (Actor actor : CGame.actors) {
			// An actor counts only when it is a Monster whose type code, looked up in
			// CGame.actorTypes by its attrs[0], matches, and whose state has bit 8 set and bit
			// 8192 clear; 8192 is the flag the wave test sets to end a wave's members.
			n += actor instanceof Monster && CGame.actorTypes[actor.attrs[0]] == type && actor.hasState(8)
					&& !actor.hasState(8192) ? 1 : 0;
		}
		return n;
	}

	// the chances the enemies act on: a chance of 1 in 100 comes about about once in a hundred rolls
	@Test
	public void aPercentChanceComesAboutThatOftenAndNoMore() {
		int hits = 0;
		for (int i = 0; i < 100000; i++) {
			hits += GameUtils.rollPercent(1) ? 1 : 0;
		}
		// 100000 rolls at 1 percent give about 1000 hits; the bounds allow 200 either way.
		assertTrue(hits > 800 && hits < 1200);
	}

	@Test
	public void aWaveComesOnCloseInAndHurtsAStandingHero() {
		app = Launch.toLevel(5);
		SpawnGroup wave = (SpawnGroup) CGame.findActor(11);
		Actor first = CGame.findActor(12);
		assertFalse(first.hasState(8));
		// Placing the hero at x 1400 sets the wave off, and the walk area then holds the fight
		// between x 1300 and 1860.
		CGame.hero.setPosition((short) 1400, (short) 320);
		Launch.idle(100);
		assertSame(wave, CGame.activeGroup);
		assertArrayEquals(new int[] { 1300, 0, 1860, 479 }, CGame.walkArea);
		assertTrue(first.hasState(8));
		// Distance and hit points are taken before the wait, so the two later checks show the
		// member closed in and struck.
		int distance = Math.abs(first.attrs[8] - CGame.hero.attrs[8]);
		int hp = CGame.hero.vitals[4];
		assertTrue(Launch.until(() -> CGame.hero.vitals[4] < hp, 8000));
		assertTrue(Math.abs(first.attrs[8] - CGame.hero.attrs[8]) < distance);
	}

	@Test
	public void aWaveEndsWhenItsMembersAreDeadOrItsTimeIsUp() {
		app = Launch.toLevel(5);
		SpawnGroup wave = (SpawnGroup) CGame.findActor(11);
		CGame.hero.setPosition((short) 1400, (short) 320);
		Launch.idle(100);
		for (int id = 12; id <= 15; id++) {
			CGame.findActor(id).addFlag(8192);
		}
		assertTrue(Launch.until(() -> CGame.activeGroup == null, 3000));
		assertTrue(wave.hasState(8192));
		// With the wave over, the walk area's right edge goes back to the map's last column.
		assertEquals(CGame.map.getWidth() - 1, CGame.walkArea[2]);
		Launch.close(app);
		app = Launch.toLevel(5);
		wave = (SpawnGroup) CGame.findActor(11);
		// A short time lets this second run end by the clock while its members still live.
		wave.vitals[22] = 20;
		CGame.hero.setPosition((short) 1400, (short) 320);
		Launch.idle(100);
		assertSame(wave, CGame.activeGroup);
		assertTrue(Launch.until(() -> CGame.activeGroup == null, 5000));
		assertEquals(12, CGame.findActor(12).attrs[3]);
	}

	@Test
	public void aGuardThatBlocksAttacksBackLater() {
		app = Launch.toLevel(16);
		Monster guard = (Monster) CGame.findActor(4);
		guard.vitals[18] = 300;
		// Each pass puts the hero 50 to the guard's left, facing it, with a touch held, until the
		// guard flashes or 2250 ms pass.
		for (long end = SystemClock.uptimeMillis() + 2250; !guard.flashing && SystemClock.uptimeMillis() < end;) {
			CGame.hero.setPosition((short) (guard.attrs[8] - 50), guard.attrs[9]);
			CGame.hero.facing = CGame.hero.facingAlt = 1;
			CGame.hero.commitSide();
			CGame.hero.commitFacingAlt();
			game.widget.StartPanel.touchState = 1;
			Launch.idle(150);
		}
		assertTrue(guard.flashing);
		assertTrue(Launch.until(() -> !guard.flashing, 10000));
	}

	@Test
	public void theSummonerCallsFiveMinionsAndHidesBehindItsChild() {
		app = Launch.toLevel(14);
		Monster boss = (Monster) CGame.findActor(2);
		boss.setAction((short) 24);
		assertTrue(Launch.until(() -> count(73) == 5, 2000));
		boss.setAction((short) 27);
		assertTrue(Launch.until(() -> count(72) == 1, 2000));
		// The boss leaves the field while its child of type 72 lives.
		assertFalse(boss.hasState(8));
		for (Actor actor : CGame.actors) {
			if (actor != null && CGame.actorTypes[actor.attrs[0]] == 72 && actor.hasState(8)) {
				// One hit point left makes the hero's single hit end the child.
				actor.vitals[4] = 1;
				actor.takeHit(CGame.hero, 0);
			}
		}
		assertTrue(Launch.until(() -> boss.hasState(8), 3000));
	}

	// the hero stands past the reach of its attack box (35 each side) but within the half again that it widens it by:
	// the summoner strikes from where it stands
	@Test
	public void theSummonerStrikesAHeroWithinItsWidenedReach() {
		app = Launch.toLevel(14);
		Monster boss = (Monster) CGame.findActor(2);
		int x = boss.attrs[8];
		// 45 lies past the box's 35 but within 35 widened by half, about 52.
		CGame.hero.setPosition((short) (x + 45), boss.attrs[9]);
		assertTrue(Launch.until(() -> boss.attrs[3] >= 4 && boss.attrs[3] <= 6, 3000));
		assertEquals(x, boss.attrs[8]);
	}

	@Test
	public void theCopierCopiesItselfTenTimesAtMost() {
		app = Launch.toLevel(7);
		int most = 0;
		// The loop stops once the count of copies has reached 10 and fallen back to 0, or after
		// 13.2 seconds, recording the peak every 33 ms.
		for (long end = SystemClock.uptimeMillis() + 13200; !(most == 10 && Monster.summoning == 0)
				&& SystemClock.uptimeMillis() < end;) {
			Launch.idle(33);
			most = Math.max(most, Monster.summoning);
			assertTrue(count(69) <= 11);
		}
		assertEquals(10, most);
		assertEquals(0, Monster.summoning);
	}

	@Test
	public void theChaserRunsAtTheHeroAndTheKiterStepsAway() {
		app = Launch.toLevel(3);
		Monster chaser = (Monster) CGame.findActor(2);
		int hp = CGame.hero.vitals[4];
		assertTrue(Launch.until(() -> CGame.hero.vitals[4] < hp, 12000));
		// Once the hero is hurt, the chaser must stand within 100 of it.
		assertTrue(Math.abs(chaser.attrs[8] - CGame.hero.attrs[8]) < 100);
		Launch.close(app);
		app = Launch.toLevel(11);
		Monster kiter = (Monster) CGame.findActor(2);
		// the hero stands within its reach until it steps away, which it does at a chance after its attacks
		assertTrue(Launch.until(() -> {
			CGame.hero.setPosition((short) (kiter.attrs[8] - 40), kiter.attrs[9]);
			return kiter.attrs[3] == 2;
		}, 25000));
	}

	@Test
	public void aChargeMovesTheCharger() {
		app = Launch.toLevel(23);
		Monster charger = (Monster) CGame.findActor(2);
		int x = charger.attrs[8];
		// Facing 0 with action 8 should carry the charger more than 30 toward smaller x within 300
		// ms.
		charger.facing = charger.facingAlt = 0;
		charger.setAction((short) 8);
		Launch.idle(300);
		assertTrue(charger.attrs[8] < x - 30);
	}
}
