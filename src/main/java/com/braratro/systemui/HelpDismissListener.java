package com.braratro.systemui;

import android.content.DialogInterface;

class HelpDismissListener
        implements DialogInterface.OnDismissListener
{
    final ShowHelpDialog this$0;

    HelpDismissListener(ShowHelpDialog paramShowHelpDialog)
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
