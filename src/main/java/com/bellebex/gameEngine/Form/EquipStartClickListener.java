/*
 * Starts play from the upgrade screen. It clears the selection, saves, resets level progress,
 * starts the current big level's first stage and shows form 0.
 */
package com.bellebex.gameEngine.Form;

import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class EquipStartClickListener implements View.OnClickListener {
    final GameUpdateEquipForm form;

    EquipStartClickListener(GameUpdateEquipForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        GameUpdateEquipForm.selectIndex = -1;
        CGame.saveData();
        CGame.levelProgress = 0;
        // The stage is bigLevelIndex*4, minus one for indexes 4 and 5. Index 2 gives 8, 4 gives
        // 15, and 5 gives 19.
        int stageIndex = CGame.instance.bigLevelIndex * 4;
        if (CGame.instance.bigLevelIndex == 4 || CGame.instance.bigLevelIndex == 5) {
            stageIndex--;
        }
        CGame.startLevel(stageIndex);
        MainActivity.gameEngine.showForm(0);
    }
}
