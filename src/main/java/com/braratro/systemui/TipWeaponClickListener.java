package com.braratro.systemui;

import android.os.Message;
import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class TipWeaponClickListener
        implements View.OnClickListener
{
    final ShowDialogTipDialog this$0;

    TipWeaponClickListener(ShowDialogTipDialog paramShowDialogTipDialog)
    {
        this.this$0 = paramShowDialogTipDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] == 9))
        {
            if (this.this$0.champtionListDialog != null) {
                this.this$0.champtionListDialog.dismiss();
            }
            CGame.setState((byte)18);
            CGame.gamePaused = true;

            Message localMessage = new Message();
            localMessage.what = 22;
            localMessage.obj = "true";
            MainActivity.handler.sendMessage(localMessage);
        }
    }
}
