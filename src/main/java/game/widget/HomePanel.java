/*
 * A slider button that, on press, switches the game to state 18, pauses it, and posts message 21
 * with the string "true" to MainActivity's handler.
 */
package game.widget;

import android.content.Context;
import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyDialog;

import game.CGame;
import game.actor.Hero;

public final class HomePanel extends SliderButton {

    public static byte touchState = -1;

    public HomePanel(Context context, Hero host, String pressImagePath, String imagePath) {
        super(context, host, pressImagePath, imagePath);
        this.parent = host;
        super.overlayVisible = false;
    }

    @Override
    public final void onPress() {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
        // Skipped while attrs[3] is 12, attrs[7] is 57, or a weapon or hero dialog is showing, so
        // a press then only clears the pending command.
        if (CGame.hero.attrs[3] != 12 && CGame.hero.attrs[7] != 57
                && !MyDialog.isshowweapondialog && !MyDialog.isshowherodialog) {
            CGame.setState((byte) 18);
            CGame.gamePaused = true;
            Message m = new Message();
            m.what = 21;
            m.obj = "true";
            MainActivity.handler.sendMessage(m);
        }
    }
}
