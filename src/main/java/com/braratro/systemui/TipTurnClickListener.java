/*
 * Turn button for step 3. After the text stage it clears the step, sets flag 19 to 4 and
 * ItemPanel.touchState to 1, and dismisses. It then sets hero blocking, seeds the frame step and
 * plays sound 41 through MainActivity.sdkHelper.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.actor.Hero;
import game.widget.ItemPanel;

class TipTurnClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipTurnClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 3))
        {
            CGame.gameFlags[11] = 0;

            CGame.gameFlags[19] = 4;
            ItemPanel.touchState = 1;

            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
            Hero.blocking = true;
            Hero.frameStep = CGame.counterDuration;

            com.lanmenex.hero.MainActivity.sdkHelper.playSound(41);
        }
    }
}
