/*
 * Tests either go through the shop's start with Launch.toLevel(0), or load levels straight from
 * the menu with CGame.startLevel and step them with runFrame. They then check the hero's position
 * and the actors in CGame's static arrays. The movement tests touch the decor view at pad points
 * given in 800 x 480 units.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.zaldarel.frame.SpriteFrame;

import game.CGame;
import game.actor.Actor;
import game.actor.ConditionTrigger;
import game.actor.Monster;
import game.map.TileMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Playing a level: it loads from the map, its frame runs, and the pad moves the hero.
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private View gameView() {
		return app.get().getWindow().getDecorView();
	}

	@Test
	public void theShopsStartPlaysTheLevelAndThePadMovesTheHero() {
		app = Launch.toLevel(0);
		assertEquals(0, MainActivity.gameEngine.getCurrentIndex());
		for (int i = 0; i < CGame.enemyCount; i++) { // out of play: they come at the hero and hit him at random times
			CGame.actors[CGame.enemyIndices[i]].removeFlag(8);
		}
		int x = CGame.hero.attrs[8];
		int y = CGame.hero.attrs[9];
		Launch.touch(gameView(), MotionEvent.ACTION_DOWN, 160, 380);
		Launch.touch(gameView(), MotionEvent.ACTION_MOVE, 170, 382);
		Launch.idle(1000);
		assertTrue(CGame.hero.attrs[8] > x + 50);
		assertEquals(y, CGame.hero.attrs[9], 10);
		Launch.touch(gameView(), MotionEvent.ACTION_UP, 170, 382);
		// The half second after release lets the hero stop before x is read again for the downward
		// press.
		Launch.idle(500);
		x = CGame.hero.attrs[8];
		Launch.touch(gameView(), MotionEvent.ACTION_DOWN, 100, 440);
		Launch.touch(gameView(), MotionEvent.ACTION_MOVE, 100, 445);
		Launch.idle(500);
		Launch.touch(gameView(), MotionEvent.ACTION_UP, 100, 445);
		assertTrue(CGame.hero.attrs[9] > y + 20);
		assertEquals(x, CGame.hero.attrs[8], 10);
	}

	@Test
	public void everyLevelLoadsWithAHeroATriggerAndEnemies() {
		app = Launch.toMenu();
		// Loads each of the 33 levels from 0 to 32 in turn on the same app, painting each one
		// once.
		for (int n = 0; n <= 32; n++) {
			SpriteFrame before = n == 0 ? null : TileMap.sprites[0]; // the maps share their sprite: the last copy goes
			CGame.startLevel(n);
			CGame.instance.runFrame();
			assertTrue(before == null || before.texture == null && TileMap.sprites[0].texture != null);
			assertEquals(4, CGame.gameState);
			assertNotNull(CGame.map);
			// attrs[1] is the id that findActor looks up, as the clone test shows, so the hero
			// must hold id 0.
			assertEquals(0, CGame.hero.attrs[1]);
			boolean trigger = false;
			for (int i = 0; i < CGame.actors.length; i++) {
				trigger |= CGame.actors[i] instanceof ConditionTrigger;
			}
			assertTrue("level " + n, trigger && CGame.enemyCount > 0);
			CGame.instance.paint();
		}
	}

	@Test
	public void aBlockedCellStopsTheHero() {
		app = Launch.toMenu();
		CGame.startLevel(5);
		CGame.instance.runFrame();
		CGame.hero.setPosition((short) 650, (short) 320);
		CGame.moveDirX = 0;
		CGame.moveDirY = -1;
		// At 8 units a step, ten upward moves from y 320 would reach 240; the blocked cell stops
		// the hero at 288, four steps up, with x unchanged.
		CGame.hero.vitals[2] = 8;
		for (int i = 0; i < 10; i++) {
			CGame.hero.moveWithCollision(2, 8, 8);
		}
		assertEquals(288, CGame.hero.attrs[9]);
		assertEquals(650, CGame.hero.attrs[8]);
	}

	@Test
	public void aCloneIsAnIndependentCopyOfItsTemplate() {
		app = Launch.toMenu();
		CGame.startLevel(5);
		CGame.instance.runFrame();
		Actor template = CGame.findActor(2);
		Actor copy = CGame.cloneActor(template);
		assertTrue(copy instanceof Monster);
		assertNotSame(template, copy);
		// The copy gets its own id, under which findActor returns the copy.
		assertEquals(copy, CGame.findActor(copy.attrs[1]));
		assertTrue(copy.attrs[1] != template.attrs[1]);
		copy.setPosition((short) 300, (short) 400);
		copy.vitals[4] = 1;
		// Moving the copy and cutting its HP must leave the template at x 500 and HP 550.
		assertEquals(500, template.attrs[8]);
		assertEquals(550, template.vitals[4]);
	}
}
