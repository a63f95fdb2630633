package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.widget.ResetPanel;

class TipShootClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;

    TipShootClickListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 4))
        {
            CGame.gameFlags[11] = 0;

            CGame.gameFlags[19] = 3;
            ResetPanel.touchState = 1;

            if (this.this$0.champtionListDialog != null) {
                this.this$0.champtionListDialog.dismiss();
            }
        }
    }
}
