package com.braratro.systemui;

import android.content.DialogInterface;

import game.CGame;

class DialogDialogDismissListener
        implements DialogInterface.OnDismissListener
{
    final ShowDialogDialog this$0;

    DialogDialogDismissListener(ShowDialogDialog paramShowDialogDialog)
    {
        this.this$0 = paramShowDialogDialog;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        MyDialog.isshowtipdialog = false;
        this.this$0.champtionListDialog = null;
        CGame.setState((byte)8);
    }
}
