package com.braratro.systemui;

import android.content.DialogInterface;

class TimeUpDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final TimeUpDialog this$0;

    TimeUpDismissListener(TimeUpDialog dialog)
    {
        super();
        this$0 = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        MyDialog.isshowOverdialog = false;
        this$0.TimeUpDialog = null;
    }
}
