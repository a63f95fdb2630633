/*
 * Skill button for step 7. After the text stage it dismisses first, then clears the step and sets
 * BuyTipPanelB.touchState to 1.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.widget.BuyTipPanelB;

class TipSkillClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipSkillClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 7))
        {
            // Flag 19 is left untouched here, unlike with the attack, shoot, turn and
            // change-weapon buttons.
            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
            CGame.gameFlags[11] = 0;

            BuyTipPanelB.touchState = 1;
        }
    }
}
