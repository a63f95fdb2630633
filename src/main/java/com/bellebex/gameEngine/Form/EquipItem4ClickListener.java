/*
 * Handles taps on the fourth weapon slot in two steps. The first tap highlights the slot and shows
 * its description, and a repeat tap acts on CGame.weaponStates[3]. State -1 tries a coin purchase,
 * 0 equips the weapon, and any other value unequips it. Each change updates the slot button image
 * and saves. The selection index is static and shared with the other slot listeners.
 */
package com.bellebex.gameEngine.Form;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyDialog;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

class EquipItem4ClickListener implements View.OnClickListener {
    final GameUpdateEquipForm form;
    private final TextView weaponInstruction;

    EquipItem4ClickListener(GameUpdateEquipForm form, TextView view) {
        this.form = form;
        this.weaponInstruction = view;
    }

    @Override
    public void onClick(View v) {
        // If another slot, or none, is selected, this tap only moves the frame here and returns.
        if (GameUpdateEquipForm.selectIndex != 4) {
            GameUpdateEquipForm.selectIndex = 4;
            GameUpdateEquipForm.weaponview1.setImageBitmap(null);
            GameUpdateEquipForm.weaponview2.setImageBitmap(null);
            GameUpdateEquipForm.weaponview3.setImageBitmap(null);
            GameUpdateEquipForm.weaponview4.setImageBitmap(CGame.weaponFrame);
            GameUpdateEquipForm.weaponview5.setImageBitmap(null);
            this.weaponInstruction.setText(R.string.equipstring4);
            return;
        }
        // Both analytics events are logged and reported before the coin check, so failed attempts
        // are counted too.
        if (CGame.weaponStates[3] == -1) {
            MainActivity.sdkModule.logEvent("buyInShop", "一次性付费道具", "加特林");
            MainActivity.sdkModule.logEvent("buyInShop", "购买方式", "计费");
            MainActivity.sdkModule.reportEvent(MainActivity.instance, "buyInShop");
            // Example: with 500 coins and a price of 300, the weapon is bought and 200 coins
            // remain. Equal amounts also pass, because the test is >=.
            if (Hero.getCoins() >= CGame.weaponPrices[3]) {
                MainActivity.sdkModule.reportEvent(MainActivity.instance, "buySuccess");
                Hero.addCoins(-CGame.weaponPrices[3]);
                GameUpdateEquipForm.money.setText(Integer.toString(Hero.getCoins()));
                CGame.weaponStates[3] = 0;
                GameUpdateEquipForm.weapon4.setBackgroundResource(R.drawable.equip);
                CGame.setWeaponUnlocked(3, true);
                CGame.saveData();
            } else if (MyDialog.MessageDialogIndex != 1) {
                MyDialog.MessageDialogIndex = 1;
                Message message = Message.obtain();
                message.obj = MainActivity.getStringRes(R.string.nomoremoney1);
                message.what = 23;
                MainActivity.handler.sendMessage(message);
            }
        } else if (CGame.weaponStates[3] == 0) {
            CGame.weaponStates[3] = 1;
            GameUpdateEquipForm.changeHeroWeapon(3, true, false);
            GameUpdateEquipForm.weapon4.setBackgroundResource(R.drawable.uninstall);
            CGame.saveData();
        } else {
            CGame.weaponStates[3] = 0;
            GameUpdateEquipForm.changeHeroWeapon(3, false, false);
            GameUpdateEquipForm.weapon4.setBackgroundResource(R.drawable.equip);
            CGame.saveData();
        }
    }
}
