/*
 * Handles the weapon dialog's back button. While gameFlags[11] is 6 it does nothing unless
 * MyDialog.helpstep is 2, the value slot 3's second tap sets in that sequence. Otherwise it clears
 * the selection and every slot highlight, ends the help sequence if it was active, dismisses the
 * dialog and resumes play with gameFlags[11] set to 0.
 */
package com.braratro.systemui;

import android.view.View;
import android.widget.ImageView;

import game.CGame;

class WeaponDialogBackClickListener implements View.OnClickListener {
    final ShowWeaponDialog owner;
    private final ImageView weaponview1;
    private final ImageView weaponview2;
    private final ImageView weaponview3;
    private final ImageView weaponview4;
    private final ImageView weaponview5;

    WeaponDialogBackClickListener(ShowWeaponDialog owner, ImageView weaponview1, ImageView weaponview2, ImageView weaponview3, ImageView weaponview4, ImageView weaponview5) {
        this.owner = owner;
        this.weaponview1 = weaponview1;
        this.weaponview2 = weaponview2;
        this.weaponview3 = weaponview3;
        this.weaponview4 = weaponview4;
        this.weaponview5 = weaponview5;
    }

    @Override
    public void onClick(View v) {
        if ((CGame.gameFlags[11] != 6) || (MyDialog.helpstep == 2)) {
            owner.selectIndex = -1;
            this.weaponview1.setImageBitmap(null);
            this.weaponview2.setImageBitmap(null);
            this.weaponview3.setImageBitmap(null);
            this.weaponview4.setImageBitmap(null);
            this.weaponview5.setImageBitmap(null);
            if ((CGame.gameFlags[11] == 6) && (MyDialog.helpstep == 2)) {
                MyDialog.helpstep = -1;
                CGame.gameFlags[11] = -1;
            }
            // Dismissing triggers WeaponDialogDismissListener, which nulls the owner's dialog and
            // view references.
            owner.dialog.dismiss();
            CGame.gameFlags[11] = 0;
            CGame.gamePaused = false;
            CGame.setState((byte) 4);
        }
    }
}
