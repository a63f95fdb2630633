/*
 * Shows the in-game pause menu as a full-screen dialog and marks it open through
 * MyDialog.isshowPauseDialog. Its buttons resume play, open a help dialog over the menu, and ask
 * for confirmation before restarting or returning to the menu. Two more buttons toggle the music
 * and sound flags held in CGame. A confirmation sets MyDialog.MyDialogIndex to 12 or 11, values
 * that TitletipsOkClickListener handles, and then opens dialog 13. Every dismissal clears the
 * pause and pause-request flags, and an ad may be requested after the dialog appears.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.core.ads.AdManager;
import com.lanmenex.hero.MainActivity;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

public class ShowPauseDialog extends GameShowDialog {
	final MyDialog myDialog;
	Dialog dialog = null;

	@Override
	public void closeDialog() {
		// Does nothing when no dialog exists or it is already closed; the dismiss listener clears
		// the same flags again.
		if (this.dialog != null && this.dialog.isShowing()) {
			dialog.dismiss();
			CGame.gamePaused = false;
			MyDialog.isshowPauseDialog = false;
		}
	}

	@Override
	public void showDialog(Object title) {
		this.dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
		this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View dlgView =  LayoutInflater.from(mActivity).inflate(R.layout.gamepause, null);
		MyDialog.isshowPauseDialog = true;
		
		Button gamecontinue = (Button)dlgView.findViewById(R.id.gamecontinue);
		gamecontinue.setBackgroundResource(R.drawable.continuebtn);
		gamecontinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CGame.gamePaused = false;
				
				dialog.dismiss();
			}
		});
		
		Button pausehelp = (Button)dlgView.findViewById(R.id.pausehelp);
		pausehelp.setBackgroundResource(R.drawable.helpbtn);
		pausehelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Keeps the game paused while the help dialog, opened through dialogManager with
				// id 5, shows over this menu.
				CGame.gamePaused = true;
				CGame.dialogManager.showDialog(5, null);
			}
		});

		Button pauseretry = (Button)dlgView.findViewById(R.id.pauseretry);
		pauseretry.setBackgroundResource(R.drawable.restartbtn);
		pauseretry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				// Index 12 is the value TitletipsOkClickListener reads to restart the current
				// level. The array carries the message text and the index as a string. The tap
				// does nothing while MyDialog.isshowdialogtip is set.
				if (!MyDialog.isshowdialogtip) {
					MyDialog.MyDialogIndex = 12;
					String[] str = {MainActivity.getStringRes(R.string.sure_exit_game2), Integer.toString(MyDialog.MyDialogIndex)};
					CGame.dialogManager.showDialog(13, str);
				}
			}		
		});

		Button backmenu = (Button)dlgView.findViewById(R.id.backmenu);
		backmenu.setBackgroundResource(R.drawable.backmenubtn);
		backmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!MyDialog.isshowdialogtip) {
					// Index 11 makes TitletipsOkClickListener clear any trial hero, log the exit
					// and switch to state 19.
					MyDialog.MyDialogIndex = 11;
					String[] str = {MainActivity.getStringRes(R.string.sure_exit_game2menu), Integer.toString(MyDialog.MyDialogIndex)};
					CGame.dialogManager.showDialog(13, str);
				}
			}		
		});
		
		// tens digit of the hero's money, hidden below ten
		TextView textView = (TextView) dlgView.findViewById(R.id.heromoney);
		if (Hero.getCoins() < 10) {
			textView.setVisibility(View.GONE);	
		} else {
			textView.setText(Integer.toString(Hero.getCoins() / 10));
		}
	
		// With 137 coins the view above shows 13 and this one shows 7. With 8 coins the first view
		// is hidden and only 8 shows here.
		TextView moneytextView = (TextView) dlgView.findViewById(R.id.heromoney1);
		
		moneytextView.setText(Integer.toString(Hero.getCoins() % 10));

		final Button pausemusic = (Button)dlgView.findViewById(R.id.pausemusic);
		// The icon starts from the current flag, so the button matches the setting already in
		// effect.
		if (CGame.musicEnabled) {
			pausemusic.setBackgroundResource(R.drawable.gamemusicbtn);
		} else {
			pausemusic.setBackgroundResource(R.drawable.gamemusicbtn1);
		}

		pausemusic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches call toggleMusic. Turning music on also calls
				// CGame.playMusic(true); turning it off changes only the flag, the icon and the
				// toggle.
				if(CGame.musicEnabled) {
					CGame.musicEnabled = false;
					pausemusic.setBackgroundResource(R.drawable.gamemusicbtn1);
					MainActivity.sdkHelper.toggleMusic(CGame.musicId);
					
				} else {
					CGame.musicEnabled = true;
					MainActivity.sdkHelper.toggleMusic(CGame.musicId);
					CGame.playMusic(true);
		    		pausemusic.setBackgroundResource(R.drawable.gamemusicbtn);
				}
			}
		});
		
		
		final Button pauseeffect = (Button)dlgView.findViewById(R.id.pauseeffect);
		if (CGame.soundEnabled) {
			pauseeffect.setBackgroundResource(R.drawable.musiceffectbtn);
		} else {
			pauseeffect.setBackgroundResource(R.drawable.musiceffectbtn1);
		}

		pauseeffect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only CGame.soundEnabled and the icon change here; no sound call is made.
				if (CGame.soundEnabled) {
					CGame.soundEnabled = false;
					pauseeffect.setBackgroundResource(R.drawable.musiceffectbtn1);
					
				} else {
					CGame.soundEnabled = true;
					pauseeffect.setBackgroundResource(R.drawable.musiceffectbtn);
				}
			}
		});	
	
		// Runs for every way the dialog closes, including closeDialog and the continue button, so
		// play resumes and any pending pause request is dropped.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CGame.gamePaused = false;
				if (CGame.pauseRequested) {
					CGame.pauseRequested = false;
				}
				MyDialog.isshowPauseDialog = false;
			}
		});
		
		this.dialog.setContentView(dlgView);
		this.dialog.setCanceledOnTouchOutside(false);
		// The back key and outside taps are ignored, so the menu closes only through its handlers
		// or closeDialog.
		this.dialog.setCancelable(false);
		this.dialog.show();	
		if (!MainActivity.instance.gameStarted && CGame.adConfig.isEnabled("game_pause")) {
			AdManager.getInstance(MainActivity.instance).show("gamepause");
		}
	}
	
	public ShowPauseDialog(MyDialog dialog) {
		super();
		myDialog = dialog;
	}}
