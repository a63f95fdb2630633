/*
 * Dismisses the help dialog held by ShowHelpDialog, if there is one; any further cleanup is left
 * to that dialog's dismiss listener.
 */
package com.braratro.systemui;

import android.view.View;

class HelpCloseClickListener
        implements View.OnClickListener
{
    final ShowHelpDialog helpDialog;

    HelpCloseClickListener(ShowHelpDialog helpDialog)
    {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View v)
    {
        if (this.helpDialog.dialog != null) {
            this.helpDialog.dialog.dismiss();
        }
    }
}
