/*
 * Cleanup for each close of the tip dialog: it resets both MyDialog flags and the owner's
 * reference, then picks the next game state from the step value.
 */
package com.braratro.systemui;

import android.content.DialogInterface;

import game.CGame;

class TipDismissListener
        implements DialogInterface.OnDismissListener
{
    final ShowDialogTipDialog tipDialog;

    TipDismissListener(ShowDialogTipDialog tipDialog)
    {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        MyDialog.closeDialog = false;
        MyDialog.isshowtipdialog = false;
        // Steps 6, 8 and 9 keep their step value and pause setting; any other step is cleared,
        // unpaused and then given state 8.
        if ((CGame.gameFlags[11] != 8) && (CGame.gameFlags[11] != 9) && (CGame.gameFlags[11] != 6))
        {
            CGame.gamePaused = false;

            CGame.gameFlags[11] = 0;
        }
        this.tipDialog.dialog = null;
        // Step 6 pauses and sets state 17; steps 8 and 9 leave the state unchanged here.
        if (CGame.gameFlags[11] == 6)
        {
            CGame.gamePaused = true;
            CGame.setState((byte)17);
        }
        else if ((CGame.gameFlags[11] != 8) && (CGame.gameFlags[11] != 9))
        {
            CGame.setState((byte)8);
        }
    }
}
