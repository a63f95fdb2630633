package com.braratro.systemui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

class TipTextClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;
    private final TextView val$dialogText;
    private final LinearLayout val$helpClose;

    TipTextClickListener(ShowDialogTipDialog paramShowDialogTipDialog, TextView paramTextView, LinearLayout paramLinearLayout)
    {
        this.this$0 = paramShowDialogTipDialog;
        this.val$dialogText = paramTextView;
        this.val$helpClose = paramLinearLayout;
    }

    @Override
    public void onClick(View paramView)
    {
        if (!MyDialog.closeDialog)
        {
            MyDialog.closeDialog = true;

            this.val$dialogText.setVisibility(8);
            this.val$helpClose.setBackgroundResource(R.drawable.transpartent);
        }
    }
}
