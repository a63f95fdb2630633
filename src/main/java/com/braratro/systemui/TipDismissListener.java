package com.braratro.systemui;

import android.content.DialogInterface;

import game.CGame;

class TipDismissListener
        implements DialogInterface.OnDismissListener
{
    final ShowDialogTipDialog this$0;

    TipDismissListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        MyDialog.closeDialog = false;
        MyDialog.isshowtipdialog = false;
        if ((CGame.gameFlags[11] != 8) && (CGame.gameFlags[11] != 9) && (CGame.gameFlags[11] != 6))
        {
            CGame.gamePaused = false;

            CGame.gameFlags[11] = 0;
        }
        this.this$0.champtionListDialog = null;
        if (CGame.gameFlags[11] == 6)
        {
            CGame.gamePaused = true;
            CGame.setState((byte)17);
        }
        else if ((CGame.gameFlags[11] != 8) && (CGame.gameFlags[11] != 9))
        {
            CGame.setState((byte)8);
        }
    }
}
