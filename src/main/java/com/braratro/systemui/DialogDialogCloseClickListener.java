/*
 * Close-button handler for the plain text dialog: it clears game flag 11, then dismisses the
 * owner's dialog if one is still open.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;

class DialogDialogCloseClickListener
        implements View.OnClickListener
{
    final ShowDialogDialog owner;

    DialogDialogCloseClickListener(ShowDialogDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        CGame.gameFlags[11] = 0;
        // The null check covers a click that arrives after the dismiss listener has already
        // cleared the reference.
        if (this.owner.dialog != null) {
            this.owner.dialog.dismiss();
        }
    }
}
