package com.bellebex.gameEngine.Form;

import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class GameUpdateEquipFormClosure8 implements View.OnClickListener {
    final GameUpdateEquipForm form;

    GameUpdateEquipFormClosure8(GameUpdateEquipForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        GameUpdateEquipForm.selectIndex = -1;
        CGame.saveData();
        CGame.levelProgress = 0;
        int stageIndex = CGame.hero.chapter * 4;
        if (CGame.hero.chapter == 4 || CGame.hero.chapter == 5) {
            stageIndex--;
        }
        CGame.startLevel(stageIndex);
        MainActivity.gameEngine.setState(0);
    }
}
