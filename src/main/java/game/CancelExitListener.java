/*
 * Handles the cancel button of the exit prompt: it clears the main menu's exit flag and the flag
 * marking the prompt as shown, then dismisses the dialog.
 */
package game;

import android.content.DialogInterface;

import com.bellebex.gameEngine.Form.GameMainMenuFrom;

final class CancelExitListener implements DialogInterface.OnClickListener {
    private final CGame game;

    CancelExitListener(CGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameMainMenuFrom.exitGame = false;
        CGame.exitDialogShown = false;
        dialog.dismiss();
    }
}
