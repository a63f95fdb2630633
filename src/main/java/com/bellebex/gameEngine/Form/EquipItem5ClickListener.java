/*
 * Handles taps on the fifth weapon slot, driven by CGame.weaponStates[4]. The first tap only
 * selects the slot, shows its frame and sets the description text. A repeat tap buys the weapon
 * from state -1, equips it from 0, or unequips it from any other value. Each transition refreshes
 * the slot button and saves data. The selectIndex it shares with the other slot listeners decides
 * which slot a tap acts on.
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

class EquipItem5ClickListener implements View.OnClickListener {
    final GameUpdateEquipForm form;
    private final TextView weaponInstruction;

    EquipItem5ClickListener(GameUpdateEquipForm form, TextView view) {
        this.form = form;
        this.weaponInstruction = view;
    }

    @Override
    public void onClick(View v) {
        // The purchase or equip logic runs only when slot 5 was already selected by an earlier
        // tap.
        if (GameUpdateEquipForm.selectIndex != 5) {
            GameUpdateEquipForm.selectIndex = 5;
            GameUpdateEquipForm.weaponview1.setImageBitmap(null);
            GameUpdateEquipForm.weaponview2.setImageBitmap(null);
            GameUpdateEquipForm.weaponview3.setImageBitmap(null);
            GameUpdateEquipForm.weaponview4.setImageBitmap(null);
            GameUpdateEquipForm.weaponview5.setImageBitmap(CGame.weaponFrame);
            this.weaponInstruction.setText(R.string.equipstring5);
            return;
        }
        // Purchase attempts are recorded in analytics whether or not enough coins are available.
        if (CGame.weaponStates[4] == -1) {
            MainActivity.sdkModule.logEvent("buyInShop", "一次性付费道具", "冰枪");
            MainActivity.sdkModule.logEvent("buyInShop", "购买方式", "计费");
            MainActivity.sdkModule.reportEvent(MainActivity.instance, "buyInShop");
            // Example: a price of 400 with 350 coins fails the check and falls through to the
            // message branch, and the coins stay at 350.
            if (Hero.getCoins() >= CGame.weaponPrices[4]) {
                MainActivity.sdkModule.reportEvent(MainActivity.instance, "buySuccess");
                Hero.addCoins(-CGame.weaponPrices[4]);
                GameUpdateEquipForm.money.setText(Integer.toString(Hero.getCoins()));
                CGame.weaponStates[4] = 0;
                GameUpdateEquipForm.weapon5.setBackgroundResource(R.drawable.equip);
                CGame.setWeaponUnlocked(4, true);
                CGame.saveData();
            } else if (MyDialog.MessageDialogIndex != 1) {
                // The guard allows only one not-enough-coins message to be posted until
                // MessageDialogIndex changes from 1.
                MyDialog.MessageDialogIndex = 1;
                Message message = Message.obtain();
                message.obj = MainActivity.getStringRes(R.string.nomoremoney1);
                message.what = 23;
                MainActivity.handler.sendMessage(message);
            }
        } else if (CGame.weaponStates[4] == 0) {
            CGame.weaponStates[4] = 1;
            GameUpdateEquipForm.changeHeroWeapon(4, true, false);
            GameUpdateEquipForm.weapon5.setBackgroundResource(R.drawable.uninstall);
            CGame.saveData();
        } else {
            CGame.weaponStates[4] = 0;
            GameUpdateEquipForm.changeHeroWeapon(4, false, false);
            GameUpdateEquipForm.weapon5.setBackgroundResource(R.drawable.equip);
            CGame.saveData();
        }
    }
}
