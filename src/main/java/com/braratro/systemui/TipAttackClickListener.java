package com.braratro.systemui;

import android.view.View;

import game.CGame;

class TipAttackClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;

    TipAttackClickListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 2))
        {
            CGame.gameFlags[11] = 0;

            CGame.gameFlags[19] = 2;

            if (this.this$0.champtionListDialog != null) {
                this.this$0.champtionListDialog.dismiss();
            }
        }
    }
}
