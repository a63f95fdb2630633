/*
 * Drives the main menu under Robolectric. Each test brings the activity up through Launch, clicks
 * menu views by id and lets time pass, then checks static state in CGame, MyDialog and
 * GameMainMenuFrom along with the engine's current form index. app holds the controller for the
 * one activity a test runs, and the @After method passes it to Launch.close so the next test
 * starts from a closed app.
 */
package com.velbeza.kungfumonkeycombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.braratro.systemui.MyDialog;

import game.CGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// The main menu (form 2): its intro and every button.
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private ActivityController<MainActivity> app;

	@After
	public void close() {
		Launch.close(app);
	}

	private void openMenu() {
		app = Launch.toMenu();
	}

	/**
	 * Finds the view in the running activity and clicks it, then idles 100 ms so the click's
	 * effects are in place before the caller asserts. The view is returned so a test can click it
	 * again.
	 */
	private View tap(int id) {
		View view = app.get().findViewById(id);
		view.performClick();
		Launch.idle(100);
		return view;
	}

	@Test
	public void startShowsTheLevelMap() {
		openMenu();
		tap(R.id.mainstart);
		// Starting is not immediate: the form index is polled for up to 2000 ms until the map
		// (form 3) shows, and gameState must then be 15.
		assertTrue(Launch.until(() -> MainActivity.gameEngine.getCurrentIndex() == 3, 2000));
		assertEquals(15, CGame.gameState);
	}

	@Test
	public void startBeforeTheMenuIsUpOrASecondStartDoNoHarm() {
		// Unlike the other tests, this one starts at the splash, so the first tap on start lands
		// before the menu is ready; the index staying at 2 shows it was ignored.
		app = Launch.fromSplash();
		tap(R.id.mainstart);
		assertEquals(2, MainActivity.gameEngine.getCurrentIndex());
		tap(R.id.menucontinuebtn);
		// Waits up to 10 s, the longest wait in this class, for GameMainMenuFrom.iscontinueok to
		// reach 3 before start is tapped for real.
		assertTrue(Launch.until(() -> GameMainMenuFrom.iscontinueok == 3, 10000));
		View start = tap(R.id.mainstart);
		// A second click on the same view: after 500 ms the form is still 3 and gameState is still
		// 15, so the repeat changes nothing checked here.
		start.performClick();
		Launch.idle(500);
		assertEquals(3, MainActivity.gameEngine.getCurrentIndex());
		assertEquals(15, CGame.gameState);
	}

	@Test
	public void musicAndSoundEachToggleTheirSetting() {
		openMenu();
		tap(R.id.mainmusic);
		// Music and sound are separate: toggling music leaves soundEnabled true, and a second tap
		// on either button restores its flag.
		assertFalse(CGame.musicEnabled);
		assertTrue(CGame.soundEnabled);
		tap(R.id.mainmusic);
		assertTrue(CGame.musicEnabled);
		tap(R.id.maineffeic);
		assertFalse(CGame.soundEnabled);
		tap(R.id.maineffeic);
		assertTrue(CGame.soundEnabled);
	}

	@Test
	public void helpOpensAndCloses() {
		openMenu();
		tap(R.id.mainhelp);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertTrue(MyDialog.isshowHelpdialog);
		help.findViewById(R.id.exithelp).performClick();
		Launch.idle(100);
		assertFalse(help.isShowing());
		assertFalse(MyDialog.isshowHelpdialog);
		// Help is opened again and the activity is closed under it; the dialog must not survive
		// the close.
		tap(R.id.mainhelp); // the app closes while help shows: help goes with it
		help = ShadowDialog.getLatestDialog();
		Launch.close(app);
		assertFalse(help.isShowing());
	}

	@Test
	public void aboutOpensAndCloses() {
		openMenu();
		tap(R.id.mainabout);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertTrue(MyDialog.isshowAboutdialog);
		about.findViewById(R.id.exitabout).performClick();
		Launch.idle(100);
		assertFalse(about.isShowing());
		assertFalse(MyDialog.isshowAboutdialog);
	}

	@Test
	public void rateOpensTheMarketPage() {
		openMenu();
		tap(R.id.mainrate);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(100);
		// The positive button must start a VIEW intent for the app's own market page;
		// getNextStartedActivity reads that intent from the activity's shadow, so nothing is
		// launched.
		Intent market = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.velbeza.kungfumonkeycombat", market.getDataString());
	}
}
