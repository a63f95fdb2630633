/*
 * Click handler for weapon slot 3, which is index 2 in CGame's arrays. It follows the
 * select-then-buy, equip or unequip pattern of the other slots. While gameFlags[11] is 6, second
 * taps go through only when MyDialog.helpstep is 1, and they advance it to 2. That is the step at
 * which the back listener lets the dialog close, after slot 4's tap has moved helpstep from 0 to
 * 1.
 */
package com.braratro.systemui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

class WeaponDialogItem3ClickListener implements View.OnClickListener {
    final ShowWeaponDialog owner;
    private final ImageView weaponview1;
    private final ImageView weaponview2;
    private final ImageView weaponview3;
    private final ImageView weaponview4;
    private final ImageView weaponview5;
    private final TextView weaponInstruc;

    WeaponDialogItem3ClickListener(ShowWeaponDialog owner, ImageView weaponview1, ImageView weaponview2, ImageView weaponview3, ImageView weaponview4, ImageView weaponview5, TextView weaponInstruc) {
        this.owner = owner;
        this.weaponview1 = weaponview1;
        this.weaponview2 = weaponview2;
        this.weaponview3 = weaponview3;
        this.weaponview4 = weaponview4;
        this.weaponview5 = weaponview5;
        this.weaponInstruc = weaponInstruc;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectIndex != 3) {
            owner.selectIndex = 3;
            this.weaponview1.setImageBitmap(null);
            this.weaponview2.setImageBitmap(null);
            this.weaponview3.setImageBitmap(CGame.weaponFrame);
            this.weaponview4.setImageBitmap(null);
            this.weaponview5.setImageBitmap(null);
            this.weaponInstruc.setText(R.string.equipstring3);
        } else {
            // With gameFlags[11] at 6, any helpstep other than 1 blocks the tap.
            if ((CGame.gameFlags[11] == 6) && (MyDialog.helpstep != 1))
                return;
            // helpstep advances before weaponStates is checked, so it becomes 2 even if the
            // purchase below then fails for lack of coins.
            if ((CGame.gameFlags[11] == 6) && (MyDialog.helpstep == 1))
                MyDialog.helpstep = 2;
            if (CGame.weaponStates[2] == -1) {
                // Attempt events are sent before the coin check, whether or not the purchase
                // succeeds.
                MainActivity.sdkModule.logEvent("buyInShop", "一次性付费道具", "火箭炮");
                MainActivity.sdkModule.logEvent("buyInShop", "购买方式", "计费");
                MainActivity.sdkModule.reportEvent(MainActivity.instance, "buyInShop");
                if (Hero.getCoins() < CGame.weaponPrices[2]) {
                    // Once a shortage message is pending, with MessageDialogIndex at 1, further
                    // taps return without posting another one.
                    if (MyDialog.MessageDialogIndex == 1)
                        return;
                    MyDialog.MessageDialogIndex = 1;
                    Message message = Message.obtain();
                    message.obj = MainActivity.getStringRes(R.string.nomoremoney1);
                    // The handler recognises this request by what = 23 and takes its text from
                    // obj.
                    message.what = 23;
                    MainActivity.handler.sendMessage(message);
                    return;
                }
                // Reached only when coins cover weaponPrices[2].
                MainActivity.sdkModule.reportEvent(MainActivity.instance, "buySuccess");
                Hero.addCoins(-CGame.weaponPrices[2]);
                this.owner.money.setText(Integer.toString(Hero.getCoins()));
                CGame.weaponStates[2] = 0;
                this.owner.myDialog.weapon3.setBackgroundResource(R.drawable.equip);
                CGame.setWeaponUnlocked(2, true);
                CGame.saveData();
                return;
            }
            if (CGame.weaponStates[2] == 0) {
                CGame.weaponStates[2] = 1;
                this.owner.myDialog.dialogchangeHeroWeapon(2, true, false);
                CGame.saveData();
                this.owner.myDialog.weapon3.setBackgroundResource(R.drawable.uninstall);
                return;
            }
            // States other than -1 and 0 unequip the weapon back to 0.
            CGame.weaponStates[2] = 0;
            this.owner.myDialog.dialogchangeHeroWeapon(2, false, false);
            CGame.saveData();
            this.owner.myDialog.weapon3.setBackgroundResource(R.drawable.equip);
        }
    }
}
