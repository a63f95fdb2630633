/*
 * Handles the confirm button of the dialog held by ShowTitletipsDialog. It dismisses that dialog
 * first, then runs the action chosen by the static MyDialog.MyDialogIndex, which is set before the
 * dialog opens. The actions include unpausing, starting a weapon trial, restoring the hero's
 * vitals for 200 coins, requesting a replay or resume, and applying upgrades that refresh the
 * upgrade widgets. Others buy a random coin reward, end the process, leave for state 19, or
 * restart the level. Most actions save through CGame.saveData and switch state through
 * CGame.setState, and afterwards the index is reset to -1 unless it was 2.
 */
package com.braratro.systemui;

import android.os.Process;
import android.view.View;

import com.lanmenex.hero.MainActivity;
import com.bellebex.gameEngine.Form.GameUpdateHeroForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;
import game.actor.HeroSprite;
import game.config.ScreenConfig;

class TitletipsOkClickListener implements View.OnClickListener {
	
	final ShowTitletipsDialog titletipsDialog;
	
	@Override
	public void onClick(View v) {
    	// The dialog is closed before the switch, so every index, even one with no case, closes
    	// it.
    	titletipsDialog.dialog.dismiss();
    	int value;
    	switch (MyDialog.MyDialogIndex) {
    		case -1:
    		case 0:
    			CGame.gamePaused = false;
    			break;
    		case 1:
    	    	Hero.previousSlot = Hero.currentSlot;
    	    	// weaponStates[0] is saved unless the hero already holds the active trial slot, so
    	    	// choosing the trial again keeps the state saved by the first choice.
    	    	if (Hero.currentSlot!= CGame.trialWeaponSlot || CGame.trialWeaponSlot == -1  )
    	    	{
    	    		CGame.savedWeaponState = CGame.weaponStates[0];
    	    	}
	        	CGame.equipWeapon(HeroSprite.selectedSlot + 1);
    	    	// Slot numbers here are HeroSprite.selectedSlot + 1. selectedSlot is then reset to
    	    	// -1 so a later click cannot reuse it.
    	    	Hero.currentSlot = HeroSprite.selectedSlot + 1;
    	    	CGame.trialFramesLeft = 30000 / ScreenConfig.statusMask;
    	    	CGame.trialWeaponSlot = HeroSprite.selectedSlot + 1;
    	    	HeroSprite.selectedSlot = -1;
    	    	CGame.setState((byte) 4);
    	    	CGame.gamePaused = false;
    			break;
    		case 2:
    			Hero.addCoins(0 - 200);
    			
    			if (titletipsDialog.dialog != null) {
    				titletipsDialog.dialog.dismiss();
    			}
    			
    			Hero.blocking = false; 
    			// A level above 4 is cut back to 4, so 6 becomes 4 while values up to 4 stay as
    			// they are.
    			if(CGame.heroLevels[0] > 4)
    				CGame.heroLevels[0] = 4;
    			
    			// Copies vitals[5] into vitals[4] and vitals[7] into vitals[6]; if vitals[5] is
    			// 150, vitals[4] becomes 150 whatever it was before.
    			CGame.hero.vitals[4] = CGame.hero.vitals[5];
    			CGame.hero.vitals[6] = CGame.hero.vitals[7];
    			CGame.hero.setAction((short) 38);
    			CGame.saveData();
    			
    			CGame.setState((byte) 4);
    			CGame.gamePaused = false;
    			break;
    		case 3:
    	    	CGame.gamePaused = false;
    	    	
    			CGame.pauseRequested = false;
    			CGame.replayRequested = true;
    			CGame.saveData();
    			CGame.setState((byte) 4);
    			break;
    		// Ends this app's own process.
    		case 9:
    	    	CGame.gamePaused = false;
    	    	Process.killProcess(Process.myPid());
    	    	CGame.running = false;
    			break;
    		case 4:
    		case 5:
    		case 6:
    		case 7:
    			CGame.gamePaused = false;
    			// Each upgrade index refreshes two sets of the same widgets: the static ones on
    			// GameUpdateHeroForm and those on the owning MyDialog. Each set is updated only
    			// when its view is not null. Text and background come from heroLevels[1] to
    			// heroLevels[4], one per row of heroproperty.
    			CGame.upgradeLineage(true, 0, 5);
    			CGame.saveData();
    			if (GameUpdateHeroForm.Itemhp != null) {
    				GameUpdateHeroForm.text1.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[0][CGame.heroLevels[1]]).toString());
    				GameUpdateHeroForm.Itemhp.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[1]]);
    				GameUpdateHeroForm.herowolf.setCoverLength(CGame.heroLevels[0], 4);
    				GameUpdateHeroForm.herowolf.postInvalidate();  	 
    			}
    			if (titletipsDialog.myDialog.Itemhp != null) {
    				titletipsDialog.myDialog.text1.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[0][CGame.heroLevels[1]]).toString());
    				titletipsDialog.myDialog.Itemhp.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[1]]);
    				titletipsDialog.myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
    				titletipsDialog.myDialog.herowolf.postInvalidate();
    			}
    			
    			if (GameUpdateHeroForm.Itemturn != null) {
    				GameUpdateHeroForm.text2.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[1][CGame.heroLevels[2]]).toString());
    				GameUpdateHeroForm.Itemturn.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[2]]);
    			}
    			
    			if (titletipsDialog.myDialog.Itemturn != null) {
    				titletipsDialog.myDialog.text2.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[1][CGame.heroLevels[2]]).toString());
    				titletipsDialog.myDialog.Itemturn.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[2]]);
    			}
    			
    			if (GameUpdateHeroForm.Itemmp != null) {
    				GameUpdateHeroForm.text3.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[2][CGame.heroLevels[3]]).toString());
    				GameUpdateHeroForm.Itemmp.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[3]]);
    			}
    			
    			if (titletipsDialog.myDialog.Itemmp != null) {
    				titletipsDialog.myDialog.text3.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[2][CGame.heroLevels[3]]).toString());
    				titletipsDialog.myDialog.Itemmp.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[3]]);
    			}
    			
    			if (GameUpdateHeroForm.Itemattack != null) {
    				GameUpdateHeroForm.text4.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[3][CGame.heroLevels[4]]).toString());
    				GameUpdateHeroForm.Itemattack.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[4]]);
    			}
    			
    			if (titletipsDialog.myDialog.Itemattack != null) {
    				titletipsDialog.myDialog.text4.setText(new StringBuilder().append(GameUpdateHeroForm.heroproperty[3][CGame.heroLevels[4]]).toString());
    				titletipsDialog.myDialog.Itemattack.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[4]]);
    			}
    			break;

    		case 8:
    			CGame.gamePaused = false;
    			CGame.gameFlags[20] = 2;
    			CGame.setState((byte) 4);
    	    	String tipsStr;
    	    	// The 300-coin price is taken only when the balance covers it. Otherwise only the
    	    	// nomoremoney1 floating text appears and nothing is saved.
    	    	if (Hero.getCoins() >= 300) {  			
    				Hero.addCoins(0 - 300);
    				
    				// random reward bucket 0..3
    				byte rewardBucket = (byte)(GameUtils.randomInRange(0, 100) / 30);
    				switch (rewardBucket) {
    				case 0:
    				case 3:
    					MainActivity.sdkHelper.playSound(42);
    					value = 200;
    					Hero.addCoins(value);
    					tipsStr = MainActivity.getStringRes(R.string.buy2);
    					CGame.hero.addFloatingText(0, tipsStr, (byte) 1);
    					CGame.saveData();
    					break;
    				case 1:
    					MainActivity.sdkHelper.playSound(42);
    					value = 999;
    					Hero.addCoins(value);
    					tipsStr = MainActivity.getStringRes(R.string.buy2);
    					CGame.hero.addFloatingText(0, tipsStr, (byte) 1);
    					CGame.saveData();
    					break;
    				case 2:
    					MainActivity.sdkHelper.playSound(42);
    					value = 1500;
    					Hero.addCoins(value);
    					tipsStr = MainActivity.getStringRes(R.string.buy2);
    					CGame.hero.addFloatingText(0, tipsStr, (byte) 1);
    					CGame.saveData();
    					break;
    				default:
    					break;
    				}
    			} else {
    				tipsStr = MainActivity.getStringRes(R.string.nomoremoney1);
    				CGame.hero.addFloatingText(0, tipsStr, (byte) 1);
    			}
    			break;
    		case 11:
		    	CGame.gamePaused = false;
	    		if (CGame.pauseRequested) {
	    			CGame.pauseRequested = false;
	    		}
	    		MyDialog.isshowPauseDialog = false;
    			titletipsDialog.dialog.dismiss();
    			// While gameFlags[10] is below 2, a trial hero in the current slot is removed. Its
    			// weapon state and roster entry become -1, the hero falls back to slot 0, and
    			// progress is saved. Slots 0 and -1 are excluded from the check.
    			if (CGame.gameFlags[10] < 2) {
    				if (Hero.currentSlot != 0 && Hero.currentSlot != -1 && CGame.isTrialHero(Hero.currentSlot)) {
    					CGame.weaponStates[Hero.currentSlot] = -1;
    					value = CGame.indexOfHero(Hero.currentSlot);
    					if (value >= 0) {
    						Hero.slots[value] = -1;
    					}
    					Hero.currentSlot = 0;
    					CGame.saveData();
    				}
    			}
    			CGame.dialogManager.closeDialog(1);
    			// The health share is an integer percent; for example, vitals[4] of 45 with
    			// vitals[5] of 150 logs 30.
    			MainActivity.sdkModule.logEvent("exitGame", "血量", "百分之" + ((CGame.hero.vitals[4] * 100) / CGame.hero.vitals[5]));
    			MainActivity.sdkModule.logEvent("exitGame", "关卡", "" + CGame.level);
    			MainActivity.sdkModule.logEvent("exitGame", "恢复药剂数", ""+ CGame.healthPacks);
    			MainActivity.sdkModule.logEvent("exitGame", "生命数", ""+ CGame.lifeCount);
    			MainActivity.sdkModule.reportEvent(MainActivity.instance, "exitGame");

    	    	if (CGame.musicEnabled) {
    	    		CGame.stopMusic();
    	    		CGame.playMusic(false);
    	    	}
    	    	CGame.setState((byte) 19);
    			break;	
    			
    		case 12:
	    		MyDialog.isshowPauseDialog = false;
    			// This is the same trial-hero cleanup as index 11, done before the level restarts
    			// with its progress set to zero.
    			if (CGame.gameFlags[10] < 2) {
    				if (Hero.currentSlot != 0 && Hero.currentSlot != -1 && CGame.isTrialHero(Hero.currentSlot)) {
    					CGame.weaponStates[Hero.currentSlot] = -1;
    					value = CGame.indexOfHero(Hero.currentSlot);
    					if (value >= 0) {
    						Hero.slots[value] = -1;
    					}
    					Hero.currentSlot = 0;
    					CGame.saveData();
    				}
    			}
		    	CGame.gamePaused = false;
    			titletipsDialog.dialog.dismiss();
    	    	CGame.dialogManager.closeDialog(1);
    			CGame.levelProgress = 0;
    			CGame.startLevel(CGame.level);
    			break;
    			
    		case 13:
		    	CGame.gamePaused = false;
    	    	
    			// Mirrors index 3, which sets replayRequested instead; both save and return to
    			// state 4.
    			CGame.resumeRequested = true;
    			CGame.saveData();
    			CGame.setState((byte) 4);
    			break;
    			
    		default:
    			break;
    	}
    	
    	// Index 2 stays set after the click. Every other value, including ones with no case,
    	// returns to -1, so the next dialog needs a fresh index.
    	if (MyDialog.MyDialogIndex != 2) {
    		MyDialog.MyDialogIndex = -1;
    	}
		
	}
	
	TitletipsOkClickListener(ShowTitletipsDialog titletipsdialog) {
		super();
		titletipsDialog = titletipsdialog;
	}}
