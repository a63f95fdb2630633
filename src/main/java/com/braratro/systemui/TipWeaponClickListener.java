/*
 * Weapon button for step 9. After the text stage it dismisses, sets state 18, pauses, and posts
 * message 22 with "true" to MainActivity.handler.
 */
package com.braratro.systemui;

import android.os.Message;
import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class TipWeaponClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog tipDialog;

    TipWeaponClickListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v)
    {
        // Step 9 is not cleared here, so TipDismissListener keeps the pause and does not set state
        // 8.
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 9))
        {
            if (this.tipDialog.dialog != null) {
                this.tipDialog.dialog.dismiss();
            }
            CGame.setState((byte)18);
            CGame.gamePaused = true;

            Message message = new Message();
            message.what = 22;
            message.obj = "true";
            MainActivity.handler.sendMessage(message);
        }
    }
}
