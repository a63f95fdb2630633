package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.widget.DirectionPad;

class TipMoveClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;

    TipMoveClickListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 1))
        {
            CGame.gameFlags[11] = 0;

            DirectionPad.directionState = 1;
            if (this.this$0.champtionListDialog != null) {
                this.this$0.champtionListDialog.dismiss();
            }
        }
    }
}
