/*
 * Handles the close control of the dialog held by ShowTitletipsDialog. Only when
 * MyDialog.MyDialogIndex is 1 does it dismiss the dialog, unpause the game and equip the weapon
 * for HeroSprite.selectedSlot + 1 as a timed trial. These are the same steps
 * TitletipsOkClickListener takes for index 1. For any other index the click changes nothing and
 * the dialog stays open.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.actor.Hero;
import game.actor.HeroSprite;
import game.config.ScreenConfig;

class TitletipsCloseClickListener implements View.OnClickListener {
	
	final ShowTitletipsDialog titletipsDialog;

	@Override
	public void onClick(View v) {
    	switch (MyDialog.MyDialogIndex) {
    		case 1:
    	    	titletipsDialog.dialog.dismiss();
    			CGame.gamePaused = false;
    	    	
    	    	Hero.previousSlot = Hero.currentSlot;
    	    	if (Hero.currentSlot!= CGame.trialWeaponSlot || CGame.trialWeaponSlot == -1  )
    	    	{
    	    		CGame.savedWeaponState = CGame.weaponStates[0];
    	    	}
    	    	CGame.equipWeapon(HeroSprite.selectedSlot + 1);
    	    	
    	    	Hero.currentSlot = HeroSprite.selectedSlot + 1;
    	    	CGame.trialFramesLeft = 30000 / ScreenConfig.statusMask;
    	    	CGame.trialWeaponSlot = HeroSprite.selectedSlot + 1;
    	    	HeroSprite.selectedSlot = -1;
    	    	CGame.setState((byte) 4);
    			break;
    		default:
    			break;
    	}
		
	}
	
	TitletipsCloseClickListener(ShowTitletipsDialog titletipsdialog) {
		super();
		titletipsDialog = titletipsdialog;
	}}
