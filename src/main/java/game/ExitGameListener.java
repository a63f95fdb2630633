/*
 * Handles the confirm button of the exit prompt: it clears the menu and prompt flags, then sets
 * CGame.exitRequested. Because that flag has just been set, the check that follows always passes,
 * so the app's own process is always killed.
 */
package game;

import android.content.DialogInterface;

import com.bellebex.gameEngine.Form.GameMainMenuFrom;

final class ExitGameListener implements DialogInterface.OnClickListener {
    private final CGame game;

    ExitGameListener(CGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameMainMenuFrom.exitGame = false;
        CGame.exitRequested = true;
        CGame.exitDialogShown = false;

        if (CGame.exitRequested) {
            android.os.Process.killProcess(android.os.Process.myPid());
            CGame.running = false;
        }
    }
}
