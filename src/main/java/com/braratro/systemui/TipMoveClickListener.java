/*
 * Move button of the tip dialog for step 1. After the text stage it clears the step, sets
 * DirectionPad.directionState to 1 and dismisses, so the dismiss listener takes its default branch
 * and sets state 8.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.widget.DirectionPad;

class TipMoveClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipMoveClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 1))
        {
            CGame.gameFlags[11] = 0;

            DirectionPad.directionState = 1;
            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
        }
    }
}
