/*
 * Hero button of the tip dialog for step 8. After the text stage it dismisses, tops the hero's
 * coins up to 200, sets state 18, pauses, and posts message 21 with "true" to
 * MainActivity.handler.
 */
package com.braratro.systemui;

import android.os.Message;
import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;
import game.actor.Hero;

class TipHeroClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipHeroClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        // Flag 11 stays at 8, so TipDismissListener neither clears it nor sets state 8.
        if ((MyDialog.closeDialog) && (CGame.gameFlags[11] == 8))
        {
            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
            // Example: 150 coins gets 50 added to reach 200; at 200 or more, nothing is added.
            if (Hero.getCoins() < 200)
            {
                Hero.addCoins(200 - Hero.getCoins());
            }
            CGame.setState((byte)18);

            CGame.gamePaused = true;

            Message message = new Message();
            message.what = 21;
            message.obj = "true";
            MainActivity.handler.sendMessage(message);
        }
    }
}
