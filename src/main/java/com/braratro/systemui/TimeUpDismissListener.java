/*
 * Clears the open flag and the dialog reference on dismissal, so closeDialog becomes a no-op and
 * the next showDialog builds a new dialog.
 */
package com.braratro.systemui;

import android.content.DialogInterface;

class TimeUpDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final TimeUpDialog timeUpDialog;

    TimeUpDismissListener(TimeUpDialog dialog)
    {
        super();
        timeUpDialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        MyDialog.isshowOverdialog = false;
        timeUpDialog.dialog = null;
    }
}
