/*
 * A pad at 65, 60 that opens the skill menu. A press pauses the game, sets skillMenuOpen, and
 * posts message 4 with the string "true" to MainActivity's handler.
 */
package game.widget;

import android.content.Context;
import android.os.Message;

import com.lanmenex.hero.MainActivity;

import game.CGame;
import game.actor.Hero;

public final class SkillPanel extends DragPad {

    public static byte touchState = -1;

    public SkillPanel(Context context, Hero host, String pressImagePath, String imagePath) {
        super(context, 65, 60, host, pressImagePath, imagePath, null);
        this.parent = host;
        super.overlayVisible = false;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onPress(int dx, int dy) {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
        // A value of 12 in attrs[3] or 57 in attrs[7] blocks the menu, the same guard HomePanel
        // and BuyTipPanelB use. Drag and tap do nothing here, so they do not clear the pending
        // command.
        if (CGame.hero.attrs[3] == 12 || CGame.hero.attrs[7] == 57) {
            return;
        }
        CGame.gamePaused = true;
        CGame.skillMenuOpen = true;
        Message m = new Message();
        m.what = 4;
        m.obj = "true";
        MainActivity.handler.sendMessage(m);
    }

    @Override
    public final void onDrag(int x, int y) {
    }

    @Override
    public final void onTap(int x, int y) {
    }
}
