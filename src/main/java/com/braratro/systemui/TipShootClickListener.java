/*
 * Shoot button for step 4. Once the text stage is passed it clears the step, sets flag 19 to 3 and
 * ResetPanel.touchState to 1, then dismisses, which leads to the dismiss listener's default state
 * 8.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.widget.ResetPanel;

class TipShootClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipShootClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 4))
        {
            CGame.gameFlags[11] = 0;

            CGame.gameFlags[19] = 3;
            ResetPanel.touchState = 1;

            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
        }
    }
}
