package com.braratro.systemui;

import android.view.View;

class HelpCloseClickListener
        implements View.OnClickListener
{
    final ShowHelpDialog this$0;

    HelpCloseClickListener(ShowHelpDialog paramShowHelpDialog)
    {
        this.this$0 = paramShowHelpDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.this$0.champtionListDialog != null) {
            this.this$0.champtionListDialog.dismiss();
        }
    }
}
