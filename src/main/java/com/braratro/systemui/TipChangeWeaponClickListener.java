/*
 * Change-weapon button of the tip dialog for step 5. After the text stage it clears the step, sets
 * flag 19 to 5 and FightPanel.touchState to 1, fills the hero's empty slots, and dismisses.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.actor.Hero;
import game.widget.FightPanel;

class TipChangeWeaponClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipChangeWeaponClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        if ((!MyDialog.closeDialog) || (CGame.gameFlags[11] != 5)) {
            return;
        }
        CGame.gameFlags[11] = 0;

        CGame.gameFlags[19] = 5;
        FightPanel.touchState = 1;
        // Fill every empty slot with item 3, loading its resource when needed
        for (int i = 0; i < Hero.slots.length; i++) {
            // Example: slots {0, -1, -1} become {0, 3, 3}, and the resource check runs once for
            // each slot that is filled.
            if (Hero.slots[i] == -1) {
                Hero.slots[i] = 3;
                if (CGame.weaponResources[3] == -1) {
                    CGame.loadWeaponResource(3);
                }
            }
        }
        if (this.tipDialog.dialog != null) {
            this.tipDialog.dialog.dismiss();
        }
    }
}
