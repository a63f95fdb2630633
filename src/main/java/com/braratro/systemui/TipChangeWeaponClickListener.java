package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.actor.Hero;
import game.widget.FightPanel;

class TipChangeWeaponClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;

    TipChangeWeaponClickListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((!MyDialog.closeDialog) || (CGame.gameFlags[11] != 5)) {
            return;
        }
        CGame.gameFlags[11] = 0;

        CGame.gameFlags[19] = 5;
        FightPanel.touchState = 1;
        // Fill every empty slot with item 3, loading its resource when needed
        for (int i = 0; i < Hero.slots.length; i++) {
            if (Hero.slots[i] == -1) {
                Hero.slots[i] = 3;
                if (CGame.weaponResources[3] == -1) {
                    CGame.loadWeaponResource(3);
                }
            }
        }
        if (this.this$0.champtionListDialog != null) {
            this.this$0.champtionListDialog.dismiss();
        }
    }
}
