/*
 * Handles the first tap in the tip dialog. It switches MyDialog.closeDialog to true, hides the tip
 * text and clears the close area's background; from then on the action buttons respond and the
 * hint blinks.
 */
package com.braratro.systemui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

class TipTextClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;
    private final TextView dialogText;
    private final LinearLayout helpClose;

    TipTextClickListener(ShowDialogTipDialog tipDialog, TextView dialogText, LinearLayout helpClose)
    {
        this.tipDialog = tipDialog;
        this.dialogText = dialogText;
        this.helpClose = helpClose;
    }

    @Override
    public void onClick(View v)
    {
        // Later taps do nothing, since the flag stays true until the dialog closes or a new one
        // opens.
        if (!MyDialog.closeDialog)
        {
            MyDialog.closeDialog = true;

            this.dialogText.setVisibility(View.GONE);
            this.helpClose.setBackgroundResource(R.drawable.transpartent);
        }
    }
}
