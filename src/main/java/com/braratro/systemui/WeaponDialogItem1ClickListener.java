/*
 * Click handler for weapon slot 1, which is index 0 in CGame's arrays. A first tap selects the
 * slot by moving the frame bitmap onto it and showing its description. A tap on the slot that is
 * already selected acts on weaponStates[0]: -1 buys it with coins, 0 equips it, and any other
 * value unequips it, with a save after each change. The other four slot listeners follow the same
 * pattern.
 */
package com.braratro.systemui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

class WeaponDialogItem1ClickListener implements View.OnClickListener {
    final ShowWeaponDialog owner;
    private final ImageView weaponview1;
    private final ImageView weaponview2;
    private final ImageView weaponview3;
    private final ImageView weaponview4;
    private final ImageView weaponview5;
    private final TextView weaponInstruc;

    WeaponDialogItem1ClickListener(ShowWeaponDialog owner, ImageView weaponview1, ImageView weaponview2, ImageView weaponview3, ImageView weaponview4, ImageView weaponview5, TextView weaponInstruc) {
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
        // selectIndex is shared by all five slot listeners and the back listener, so a tap on
        // another slot moves the selection and back resets it to -1.
        if (owner.selectIndex != 1) {
            owner.selectIndex = 1;
            this.weaponview1.setImageBitmap(CGame.weaponFrame);
            this.weaponview2.setImageBitmap(null);
            this.weaponview3.setImageBitmap(null);
            this.weaponview4.setImageBitmap(null);
            this.weaponview5.setImageBitmap(null);
            this.weaponInstruc.setText(R.string.equipstring1);
        } else {
            // While gameFlags[11] is 6, this slot is locked and the second tap does nothing.
            if (CGame.gameFlags[11] == 6)
                return;
            if (CGame.weaponStates[0] == -1) {
                // With too few coins this slot returns silently, without the message that slots 2
                // to 5 post.
                if (Hero.getCoins() < CGame.weaponPrices[0])
                    return;
                Hero.addCoins(-CGame.weaponPrices[0]);
                this.owner.money.setText(Integer.toString(Hero.getCoins()));
                CGame.weaponStates[0] = 0;
                this.owner.myDialog.weapon1.setBackgroundResource(R.drawable.equip);
                // After buying, state 0 means the next tap on the selected slot equips the weapon.
                CGame.setWeaponUnlocked(0, true);
                CGame.saveData();
                return;
            }
            if (CGame.weaponStates[0] == 0) {
                CGame.weaponStates[0] = 1;
                this.owner.myDialog.dialogchangeHeroWeapon(0, true, false);
                this.owner.myDialog.weapon1.setBackgroundResource(R.drawable.uninstall);
                CGame.saveData();
                return;
            }
            // Any state other than -1 or 0, such as the 1 set on equipping, falls through to here,
            // unequips the weapon and goes back to 0.
            CGame.weaponStates[0] = 0;
            this.owner.myDialog.dialogchangeHeroWeapon(0, false, false);
            this.owner.myDialog.weapon1.setBackgroundResource(R.drawable.equip);
            CGame.saveData();
        }
    }
}
