package com.braratro.systemui;

import android.view.View;

import game.CGame;

class DialogDialogCloseClickListener
        implements View.OnClickListener
{
    final ShowDialogDialog this$0;

    DialogDialogCloseClickListener(ShowDialogDialog paramShowDialogDialog)
    {
        this.this$0 = paramShowDialogDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        CGame.gameFlags[11] = 0;
        if (this.this$0.champtionListDialog != null) {
            this.this$0.champtionListDialog.dismiss();
        }
    }
}
