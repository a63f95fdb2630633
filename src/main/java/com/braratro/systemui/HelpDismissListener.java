/*
 * Dismiss callback for the help dialog: it clears MyDialog's help-showing flag and drops the
 * owner's dialog reference, so a later close check sees null.
 */
package com.braratro.systemui;

import android.content.DialogInterface;

class HelpDismissListener
        implements DialogInterface.OnDismissListener
{
    final ShowHelpDialog helpDialog;

    HelpDismissListener(ShowHelpDialog helpDialog)
    {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        MyDialog.isshowHelpdialog = false;
        this.helpDialog.dialog = null;
    }
}
