package com.braratro.systemui;

import android.content.DialogInterface;

class MyDialogShowHelpDialogClosure2
        implements DialogInterface.OnDismissListener
{
    final MyDialog$ShowHelpDialog this$0;

    MyDialogShowHelpDialogClosure2(MyDialog$ShowHelpDialog paramShowHelpDialog)
    {
        this.this$0 = paramShowHelpDialog;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        MyDialog.isshowHelpdialog = false;
        this.this$0.champtionListDialog = null;
    }
}
