/*
 * Runs before each draw of the view tree. While the engine shows form 4, it starts a single
 * LockThread kept on the form, creating it lazily, and stops the game timer. It returns true so
 * drawing goes ahead.
 */
package com.bellebex.gameEngine.Form;

import android.view.ViewTreeObserver;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class EquipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GameUpdateEquipForm form;

    EquipPreDrawListener(GameUpdateEquipForm form) {
        this.form = form;
    }

    @Override
    public boolean onPreDraw() {
        if (MainActivity.gameEngine.getCurrentIndex() == 4) {
            if (this.form.gamelockThread == null) {
                this.form.gamelockThread = new LockThread();
                this.form.gamelockThread.start();
            }
            CGame.instance.stopTimer();
        }
        return true;
    }
}
