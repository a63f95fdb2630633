/*
 * A second purchase-tip pad, placed to the right of BuyTipPanelA, with the same flow keyed on
 * skillCountB and a health threshold of 70 instead of 30. Presses are ignored entirely while
 * attrs[3] is 12 or attrs[7] is 57, and touchState then stays as it was. Otherwise a press either
 * posts a tip message and pauses the game, or records touchState 1 unless it already holds 2.
 */
package game.widget;

import android.content.Context;
import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyDialog;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

public final class BuyTipPanelB extends DragPad {

    public static byte touchState = -1;

    public BuyTipPanelB(Context context, Hero host, String pressImagePath, String imagePath,
                        String blinkImagePath) {
        super(context, 507, 438, host, pressImagePath, imagePath, blinkImagePath);
        this.parent = host;
        super.overlayVisible = false;
    }

    public static int getTouchState() {
        return touchState;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onPress(int dx, int dy) {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;

        if (CGame.hero.attrs[3] != 12 && CGame.hero.attrs[7] != 57) {
            if (!MyDialog.isshowdialogtip) {
                // Levels 0, 1 and 3 skip the tip checks and just record the press, the same
                // outcome as falling through below.
                if (CGame.level <= 3 && CGame.level != 2) {
                    if (touchState != 2) {
                        touchState = 1;
                    }
                    return;
                }

                if (CGame.skillCountB <= 0) {
                    if (!CGame.activated && MyDialog.MessageDialogIndex != 1) {
                        CGame.gamePaused = true;
                        MyDialog.MessageDialogIndex = 1;
                        Message payloadMsg = Message.obtain();
                        String tip1 = MainActivity
                                .getStringRes(R.string.gamebuytip1);
                        payloadMsg.obj = tip1;
                        payloadMsg.what = 23;
                        MainActivity.handler.sendMessage(payloadMsg);
                        return;
                    }

                    // Example: level 5, skillCountB 0, activated, vitals[6] at 50 and zero health
                    // packs shows the second tip. With vitals[6] at 70 or more, the press is
                    // recorded instead.
                    if (CGame.hero.vitals[6] < 70 && CGame.healthPacks <= 0
                            && MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.gamePaused = true;
                        Message payloadMsg2 = Message.obtain();
                        String tip2 = MainActivity
                                .getStringRes(R.string.gamebuytip2);
                        payloadMsg2.obj = tip2;
                        payloadMsg2.what = 23;
                        MainActivity.handler.sendMessage(payloadMsg2);
                        return;
                    }
                }
            }

            // Also reached while a tip dialog is showing, so the press still registers then.
            if (touchState != 2) {
                touchState = 1;
            }
        }
    }

    @Override
    public final void onDrag(int x, int y) {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
    }

    @Override
    public final void onTap(int x, int y) {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
    }
}
