/*
 * Drives the main menu screen. loadForm inflates the layout, wires the click handlers and
 * registers two pre-draw listeners; initForm and exitForm reset per-visit state; releaseForm tears
 * it all down. Progress runs as a small state machine in the static iscontinueok. At -1 the start
 * prompt blinks. A tap on the continue button sets 0 and plays the menu animation. The first
 * listener moves 0 or 2 to 1 and reveals the buttons, and sets 3 once the title image reports
 * is_TopNum; only then do the eight menu buttons act. While the engine's current index is 2, the
 * second listener starts the refresh and lock threads and stops the game timer on each pre-draw.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.ads.AdManager;
import com.braratro.systemui.AnimationImageView;
import com.braratro.systemui.MyDialog;
import com.braratro.systemui.MyImageView;
import com.lanmenex.hero.MainActivity;
import com.bellebex.base.BaseForm;
import com.gamemenu.engine.SDK;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.actor.HeroSprite;
import game.storage.SaveManager;
import com.game.animation.AnimationData;

public class GameMainMenuFrom extends BaseForm {
	private static final String sdktestma = "YOUR_SDK_TEST_CODE";
	private Bitmap gamename = null;
	MenuRefreshThread refreshThread;
	LockThread gamelockThread;
	public static final int UI_MENU_ANIID = 34;
	AnimationImageView menuAni;
	Button menucontinue;
	TextView menutext;
	LinearLayout mainstart;
	LinearLayout mainhelp;
	LinearLayout mainabout;
	LinearLayout maineffeic;
	LinearLayout mainmusic;
	LinearLayout mainexit;
	LinearLayout mainmore;
	LinearLayout mainrate;
	MyImageView menugameName;
	/**
	 * Menu phase, shared as a static: -1 waits for the continue tap, 0 plays animation action 0, 1
	 * has the buttons shown and 3 has them active. Phase 2 survives initForm and exitForm, so a
	 * return visit skips the prompt and replays from action 1.
	 */
	public static int iscontinueok = -1;
	public static boolean exitGame = false;
	public ViewTreeObserver.OnPreDrawListener listener1 = null;
	public ViewTreeObserver.OnPreDrawListener listener2 = null;
	/**
	 * refash and refreshing are also read by MenuRefreshThread. refash is set by the second
	 * pre-draw listener and cleared by releaseForm and exitForm. refreshing is set by that thread
	 * and cleared when the thread finds the view gone.
	 */
	public static boolean refash = false;
	public static boolean refreshing = false;
	/**
	 * Frame counter for the prompt blink, and a one-frame delay in phase 2; at -1 the next
	 * increment starts it from 0.
	 */
	public byte timetip = -1;

	public GameMainMenuFrom(Context context) {
		super(context);
	}

	/**
	 * The hiding block runs only after loadForm has assigned the views, with mainabout as the
	 * check. It returns the screen to the continue prompt, hides every menu button and stops the
	 * animation.
	 */
	public void initForm() {
		if (mainabout != null) {
			maineffeic.setVisibility(View.GONE);
			mainmusic.setVisibility(View.GONE);
			mainabout.setVisibility(View.GONE);
			mainexit.setVisibility(View.GONE);
			mainhelp.setVisibility(View.GONE);
			mainrate.setVisibility(View.GONE);
			menugameName.setVisibility(View.GONE);
			mainstart.setVisibility(View.GONE);
			mainmore.setVisibility(View.GONE);
			menucontinue.setVisibility(View.VISIBLE);
			menutext.setVisibility(View.VISIBLE);
			menuAni.setVisibility(View.GONE);
			menuAni.setPlay(false, 3);
		}
		// Phase 2 is kept so listener1 can replay the menu without the prompt, which is hidden
		// here for that case.
		if (iscontinueok != 2)
			iscontinueok = -1;
		else {
			menutext.setVisibility(View.GONE);
			menucontinue.setVisibility(View.GONE);
		}
		timetip = -1;
	}

	public void loadForm() {
		this.view = LayoutInflater.from(this.context).inflate(
				R.layout.mainmenu, null);
		iscontinueok = -1;
		timetip = -1;
		// The title bitmap is decoded once per load/release cycle and chosen by language: zh-CN
		// gets menuname, any other language gets menunameeng. releaseForm recycles it.
		if (gamename == null) {
			if (CGame.getLanguage().equals("zh-CN"))
				gamename = GameUtils.loadUiBitmap("menuname");
			else
				gamename = GameUtils.loadUiBitmap("menunameeng");
		}
		mainmore = ((LinearLayout) this.view.findViewById(R.id.mainmore));
		mainmore.setVisibility(View.GONE);
		mainmore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every menu button handler requires phase 3, so taps during the intro animation
				// are ignored; most also do nothing while exitGame is set.
				if ((iscontinueok == 3) && (!GameMainMenuFrom.exitGame)) {
					SDK.onShowMore();
				}
			}
		});
		mainmusic = ((LinearLayout) this.view.findViewById(R.id.mainmusic));
		if (CGame.musicEnabled)
			mainmusic.setBackgroundResource(R.drawable.mainmusic);
		else
			mainmusic.setBackgroundResource(R.drawable.unmainmusic);
		mainmusic.setVisibility(View.GONE);
		mainmusic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (iscontinueok == 3) {
					// Turning music off pauses the current track through sdkHelper, and turning it
					// on calls CGame.playMusic(false). The background swaps drawables to match the
					// flag, and postInvalidate schedules the redraw.
					if (CGame.musicEnabled) {
						CGame.musicEnabled = false;
						MainActivity.sdkHelper.pauseMusic(CGame.musicId);
						mainmusic.setBackgroundResource(R.drawable.unmainmusic);
						mainmusic.postInvalidate();
					} else {
						CGame.musicEnabled = true;
						CGame.playMusic(false);
						mainmusic.setBackgroundResource(R.drawable.mainmusic);
						mainmusic.postInvalidate();
					}
				}
			}
		});
		maineffeic = ((LinearLayout) this.view.findViewById(R.id.maineffeic));
		if (CGame.soundEnabled) {
			maineffeic.setBackgroundResource(R.drawable.maineffic);
		} else {
			maineffeic.setBackgroundResource(R.drawable.unmaineffic);
		}
		maineffeic.setVisibility(View.GONE);
		maineffeic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (iscontinueok == 3) {
					// Only the sound flag and its image change here; nothing that is playing is
					// stopped.
					if (CGame.soundEnabled) {
						CGame.soundEnabled = false;
						maineffeic
								.setBackgroundResource(R.drawable.unmaineffic);
						maineffeic.postInvalidate();
					} else {
						CGame.soundEnabled = true;
						maineffeic.setBackgroundResource(R.drawable.maineffic);
						maineffeic.postInvalidate();
					}
				}
			}
		});
		mainabout = ((LinearLayout) this.view.findViewById(R.id.mainabout));
		mainabout.setVisibility(View.GONE);
		mainabout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((iscontinueok == 3) && (!GameMainMenuFrom.exitGame)
						&& (!MyDialog.isshowAboutdialog)) {
					// The dialog flag is set before posting, so repeated taps cannot queue a
					// second message while it stays true.
					MyDialog.isshowAboutdialog = true;
					Message msg = Message.obtain();
					msg.obj = "false";
					msg.what = 25;
					MainActivity.handler.sendMessage(msg);
				}
			}
		});
		mainexit = ((LinearLayout) this.view.findViewById(R.id.mainexit));
		mainexit.setVisibility(View.GONE);
		mainexit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((iscontinueok == 3) && (!GameMainMenuFrom.exitGame)) {
					SDK.onExit();
					// 弹出商店广告
					if (!MainActivity.instance.gameStarted 
							&& CGame.adConfig.isEnabled("game_exit"))
						AdManager.getInstance(MainActivity.instance).show("gameexit");
				}
			}
		});
		mainhelp = ((LinearLayout) this.view.findViewById(R.id.mainhelp));
		mainhelp.setVisibility(View.GONE);
		mainhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((iscontinueok == 3) && (!GameMainMenuFrom.exitGame)
						&& (!MyDialog.isshowHelpdialog)) {
					MyDialog.isshowHelpdialog = true;
					Message msg = Message.obtain();
					msg.obj = "false";
					msg.what = 8;
					MainActivity.handler.sendMessage(msg);
				}
			}
		});
		mainrate = ((LinearLayout) this.view.findViewById(R.id.mainrate));
		mainrate.setVisibility(View.GONE);
		mainrate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((iscontinueok == 3) && (!GameMainMenuFrom.exitGame)) {
					MainActivity.instance.showRateDialog();
				}
			}
		});
		menugameName = ((MyImageView) this.view.findViewById(R.id.GameName));
		menugameName.setNumImage(gamename);
		menugameName.setVisibility(View.VISIBLE);
		mainstart = ((LinearLayout) this.view.findViewById(R.id.mainstart));
		mainstart.setVisibility(View.GONE);
		mainstart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// gameState is checked and set to 12 before anything else, so a second tap on
				// start does nothing. The save is read before the state change and the switch to
				// form 3.
				if ((iscontinueok == 3) && (!GameMainMenuFrom.exitGame)
						&& (CGame.gameState != 12)) {
					CGame.gameState = 12;
					MainActivity.sdkHelper.playMusic(5);
					SaveManager.readSave("RMS_GAMEgg");
					CGame.setState((byte) 15);
					MainActivity.gameEngine
							.showForm(3);
				}
			}
		});
		menutext = ((TextView) this.view.findViewById(R.id.menutext));
		menutext.setText(R.string.menustart);
		menuAni = ((AnimationImageView) this.view
				.findViewById(R.id.menuAnimation));
		// listener1 runs before each draw pass of menuAni's tree, so its body is the menu's
		// per-frame update. It promotes the phase to 3 once the title image reports is_TopNum,
		// then either blinks the prompt or advances the animation phase.
		this.listener1 = new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if ((menugameName != null)
						&& (menugameName.getVisibility() == View.VISIBLE)
						&& (menugameName.is_TopNum())) {
					// Phase -1 is never promoted, so the prompt stays until continue is tapped.
					if (iscontinueok != -1)
						iscontinueok = 3;
				}
				if (iscontinueok == -1) {
					// timetip cycles 0 to 31 over a fixed red colour. Alpha rises by 17 per frame
					// to 255 at 15, then falls from 255 at 16 to 0 at 31. For example, at timetip
					// 4 the colour is (4*17)<<24 | 0xff0000, which is alpha 68.
					timetip++;
					if (timetip >= 32) {
						timetip = 0;
					}
					if ((timetip % 32) < 16) {
						int newA = ((timetip % 32) * 17) << 24;
						newA |= 0x00ff0000;
						menutext.setTextColor(newA);
					} else {
						int newA = ((31 - timetip % 32) * 17) << 24;
						newA |= 0x00ff0000;
						menutext.setTextColor(newA);
					}
					menutext.postInvalidate();
				} else if (menuAni != null) {
					if (iscontinueok == 0) {
						// Phase 0 waits until the animation reports its play flag and is still on
						// action 0. It then switches to action 1, reveals the buttons and calls
						// Isrefurbish on the title image.
						if ((menuAni.testAniPlayFlag())
								&& (menuAni.getAnimAction() == 0)) {
							iscontinueok = 1;
							menuAni.setAnimAction(1);
							mainexit.setVisibility(View.VISIBLE);
							mainmore.setVisibility(View.VISIBLE);
							mainabout.setVisibility(View.VISIBLE);
							maineffeic.setVisibility(View.VISIBLE);
							mainmusic.setVisibility(View.VISIBLE);
							mainhelp.setVisibility(View.VISIBLE);
							mainstart.setVisibility(View.VISIBLE);
							mainrate.setVisibility(View.VISIBLE);
							menugameName.setVisibility(View.VISIBLE);
							menugameName.Isrefurbish(true, true);
						}
					} else if (iscontinueok == 2) {
						// Phase 2 waits one extra frame. initForm leaves timetip at -1, so the
						// first pass makes it 0. Only the second pass, at 1, restarts the
						// animation directly at action 1 and shows the buttons, skipping the
						// prompt.
						timetip++;
						menuAni.setVisibility(View.VISIBLE);
						menuAni.setPlay(false, 3);
						if (timetip > 0) {
							timetip = -1;
							iscontinueok = 1;
							menuAni.setAni(CGame.menuActor, 0, 0);
							menuAni.setPlay(true, 3);
							menuAni.setlimitPlay(true);
							menuAni.setAnimAction(1, 0);
							mainexit.setVisibility(View.VISIBLE);
							mainmore.setVisibility(View.VISIBLE);
							mainabout.setVisibility(View.VISIBLE);
							menucontinue.setVisibility(View.GONE);
							maineffeic.setVisibility(View.VISIBLE);
							mainmusic.setVisibility(View.VISIBLE);
							mainhelp.setVisibility(View.VISIBLE);
							mainstart.setVisibility(View.VISIBLE);
							mainrate.setVisibility(View.VISIBLE);
							menugameName.setVisibility(View.VISIBLE);
							menugameName.Isrefurbish(true, true);
						}
					}
				}
				// Returning true lets the frame draw.
				return true;
			}
		};
		menuAni.getViewTreeObserver().addOnPreDrawListener(listener1);
		menucontinue = ((Button) this.view.findViewById(R.id.menucontinuebtn));
		menucontinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the first tap counts. It hides the prompt, starts action 0 of the menu
				// actor with limited play and moves to phase 0, where listener1 waits on the play
				// flag set here.
				if (iscontinueok == -1) {
					iscontinueok = 0;
					menucontinue.setVisibility(View.GONE);
					menutext.setVisibility(View.GONE);
					menuAni.setVisibility(View.VISIBLE);
					menuAni.setAni(CGame.menuActor, 0, 0);
					menuAni.setAnimAction(0);
					menuAni.setPlay(true, 3);
					menuAni.setlimitPlay(true);
					menuAni.setAniPlayFlag(65536);
					MainActivity.sdkHelper.playMusic(37);// 设置bgm
				}
			}
		});
		// listener2 runs on every pre-draw of the whole view but acts only when the engine's
		// current index is 2. The null checks start the lock thread and the refresh thread once
		// per load, while stopTimer is called on every such frame.
		listener2 = new ViewTreeObserver.OnPreDrawListener() {

			public boolean onPreDraw() {
				if (MainActivity.gameEngine.getCurrentIndex() == 2) {
					if (gamelockThread == null) {
						gamelockThread = new LockThread();
						gamelockThread.start();
					}
					if (!GameMainMenuFrom.refash) {
						// refreshing is cleared before the thread starts so that the thread sets
						// it itself.
						GameMainMenuFrom.refash = true;
						GameMainMenuFrom.refreshing = false;
						if (refreshThread == null) {
							refreshThread = new MenuRefreshThread(GameMainMenuFrom.this);
							refreshThread.start();
						}
					}
					CGame.instance.stopTimer();
				}
				return true;
			}
		};
		this.view.getViewTreeObserver()
				.addOnPreDrawListener(listener2);
	}

	/**
	 * Resets the shared phase and refresh flag so a later load starts from the prompt, recycles
	 * the title bitmap and drops the view references.
	 */
	public void releaseForm() {
		GameMainMenuFrom.refash = false;
		GameMainMenuFrom.iscontinueok = -1;
		if (gamename!=null) {
			gamename.recycle();
			gamename = null;
		}
		timetip = -1;
		mainmusic = null;
		maineffeic = null;
		mainabout = null;
		mainexit = null;
		mainhelp = null;
		mainrate = null;
		menugameName = null;
		mainstart = null;
		mainmore = null;
		mainhelp = null;
		menucontinue = null;
		// Listeners are removed through menuAni and the view before those fields are nulled; once
		// nulled, the observers can no longer be reached and the listeners would stay registered.
		menuAni.getViewTreeObserver()
				.removeOnPreDrawListener(listener1);
		menuAni = null;
		this.view.getViewTreeObserver()
				.removeOnPreDrawListener(listener2);
		listener1 = null;
		listener2 = null;
		// The refresh thread leaves its loop on interrupt. The lock thread is first told to stop
		// through isrun and is interrupted only if still alive.
		if (refreshThread != null) {
			refreshThread.interrupt();
			refreshThread = null;
		}
		if (this.gamelockThread != null) {
			this.gamelockThread.isrun = false;
			if (this.gamelockThread.isAlive())
				this.gamelockThread.interrupt();
			this.gamelockThread = null;
		}
		this.view = null;
	}

	/**
	 * Unlike releaseForm, this keeps phase 2 and the views, so a return to the menu can replay it
	 * without reloading.
	 */
	public void exitForm() {
		GameMainMenuFrom.refash = false;
		if (iscontinueok != 2)
			GameMainMenuFrom.iscontinueok = -1;
		timetip = -1;
		System.gc();
	}

	/**
	 * Loads menu animation 34 into CGame's shared tables and creates CGame.menuActor once, with
	 * that id in attrs[6]. The continue handler and listener1 pass this actor to setAni.
	 */
	public static void loadAnimationSource() {
		CGame.loadAnimations("bin/animation.bin",
				new int[] { UI_MENU_ANIID }, CGame.animationSources, CGame.animationTable,
				false);
		if (CGame.menuActor == null) {
			CGame.menuActor = new HeroSprite();
			CGame.menuActor.attrs = new short[10];
			CGame.menuActor.attrs[6] = UI_MENU_ANIID;
			CGame.menuActor.frameState[0] = 0;
			CGame.menuActor.frameState[1] = 0;
		}
		AnimationData.setSheets(CGame.animationTable);
	}
}
