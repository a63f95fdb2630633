package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.widget.BuyTipPanelB;

class TipSkillClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;

    TipSkillClickListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 7))
        {
            if (this.this$0.champtionListDialog != null) {
                this.this$0.champtionListDialog.dismiss();
            }
            CGame.gameFlags[11] = 0;

            BuyTipPanelB.touchState = 1;
        }
    }
}
