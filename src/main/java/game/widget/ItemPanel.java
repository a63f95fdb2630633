/*
 * A pad that triggers the hero's counter action. It spends a charge of skillCountC if one is left,
 * sets Hero.blocking, loads Hero.frameStep from CGame.counterDuration, takes 100 mana and starts
 * action 41. On level 2 and on levels above 3, an empty skillCountC can instead post a purchase
 * tip and pause the game. onPress never sets touchState; only onRelease resets it to -1.
 */
package game.widget;

import android.content.Context;
import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyDialog;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

public final class ItemPanel extends DragPad {

    public static byte touchState = -1;

    public ItemPanel(Context context, Hero host, String pressImagePath, String imagePath,
                     String blinkImagePath) {
        super(context, 352, 438, host, pressImagePath, imagePath, blinkImagePath);
        this.parent = host;
        super.overlayVisible = false;
    }

    public static int getTouchState() {
        return touchState;
    }

    @Override
    public final void onRelease() {
        touchState = -1;
    }

    @Override
    public final void onPress(int dx, int dy) {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;

        // Hero.blocking, set below, makes further presses return here until other code clears it.
        // Level 32 never allows the action.
        if (CGame.level == 32 || Hero.blocking) {
            return;
        }
        if (CGame.hero.attrs[7] == 43 || CGame.hero.attrs[7] == 54
                || CGame.hero.attrs[7] == 55 || CGame.hero.attrs[7] == 56) {
            return;
        }

        if ((CGame.level > 3 || CGame.level == 2) && !MyDialog.isshowdialogtip
                && CGame.skillCountC > 0 && MyDialog.MessageDialogIndex != 1) {
            // counter available, consume and proceed
        } else if (!CGame.activated && (CGame.level > 3 || CGame.level == 2)
                && !MyDialog.isshowdialogtip && CGame.skillCountC <= 0
                && MyDialog.MessageDialogIndex != 1) {
            MyDialog.MessageDialogIndex = 1;
            CGame.gamePaused = true;
            Message payloadMsg = Message.obtain();
            String tip1 = MainActivity.getStringRes(R.string.gamebuytip1);
            payloadMsg.obj = tip1;
            payloadMsg.what = 23;
            MainActivity.handler.sendMessage(payloadMsg);
            return;
        } else if ((CGame.level > 3 || CGame.level == 2) && CGame.hero.vitals[6] < 100
                && CGame.healthPacks <= 0 && !MyDialog.isshowdialogtip
                && CGame.skillCountC <= 0 && MyDialog.MessageDialogIndex != 1) {
            MyDialog.MessageDialogIndex = 1;
            CGame.gamePaused = true;
            Message payloadMsg2 = Message.obtain();
            String tip2 = MainActivity.getStringRes(R.string.gamebuytip2);
            payloadMsg2.obj = tip2;
            payloadMsg2.what = 23;
            MainActivity.handler.sendMessage(payloadMsg2);
            return;
        }

        // Only positive counts are decremented, so this step never takes the count below 0.
        if (CGame.skillCountC > 0) {
            --CGame.skillCountC;
        }
        CGame.itemPanel.blink(false, 1);
        Hero.blocking = true;
        // counterDuration is computed in SaveManager.readRecord from heroLevels[2].
        Hero.frameStep = CGame.counterDuration;
        CGame.hero.addMana(-100);
        CGame.hero.setAction((short) 41);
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
