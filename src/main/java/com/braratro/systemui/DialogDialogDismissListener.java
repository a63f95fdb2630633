/*
 * Runs however the plain text dialog goes away: it clears the shared showing flag and the owner's
 * reference, then sets game state 8.
 */
package com.braratro.systemui;

import android.content.DialogInterface;

import game.CGame;

class DialogDialogDismissListener
        implements DialogInterface.OnDismissListener
{
    final ShowDialogDialog owner;

    DialogDialogDismissListener(ShowDialogDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        MyDialog.isshowtipdialog = false;
        this.owner.dialog = null;
        CGame.setState((byte)8);
    }
}
