/*
 * Attack button of the tip dialog. It acts only after the text stage is passed and when step 2 is
 * current; it then clears the step, sets flag 19 to 2 and dismisses.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;

class TipAttackClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipAttackClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 2))
        {
            CGame.gameFlags[11] = 0;

            CGame.gameFlags[19] = 2;

            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
        }
    }
}
