/*
 * Handles the upgrade screen's back button. It clears the shared selection and all five slot
 * highlight frames, switches the engine to form 3 and then saves game data.
 */
package com.bellebex.gameEngine.Form;

import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class EquipBackClickListener implements View.OnClickListener {
    final GameUpdateEquipForm form;

    EquipBackClickListener(GameUpdateEquipForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // With -1, the next tap on any weapon slot only selects it and does not buy or equip.
        GameUpdateEquipForm.selectIndex = -1;
        GameUpdateEquipForm.weaponview1.setImageBitmap(null);
        GameUpdateEquipForm.weaponview2.setImageBitmap(null);
        GameUpdateEquipForm.weaponview3.setImageBitmap(null);
        GameUpdateEquipForm.weaponview4.setImageBitmap(null);
        GameUpdateEquipForm.weaponview5.setImageBitmap(null);
        MainActivity.gameEngine.showForm(3);
        CGame.saveData();
    }
}
