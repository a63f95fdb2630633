/*
 * A gesture area that records touches in its static touchState and turns off the hero's alternate
 * pose. It is the counterpart of StartPanel, which turns that pose on.
 */
package game.widget;

import android.content.Context;

import game.CGame;
import game.actor.Hero;

public final class MenuPanel extends GestureArea {

    public static byte touchState = -1;

    public static int[] padding = new int[6];

    public MenuPanel(Context context, Hero host, String pressImagePath, String imagePath,
                     String activeImagePath) {
        super(context, 610, 425, host, pressImagePath, imagePath, activeImagePath);
        this.parent = host;
        super.overlayVisible = false;
    }

    public static int getTouchState() {
        return touchState;
    }

    @Override
    public final void onPress() {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;

        // Both branches do the same work, so the outcome does not depend on attrs[3] or blocking.
        // A press sets 1 unless a tap has already left 2.
        if (CGame.hero.attrs[3] == 41 || blocking) {
            CGame.hero.useAltPose = false;
            if (touchState != 2) {
                touchState = 1;
            }
        } else {
            CGame.hero.useAltPose = false;
            if (touchState != 2) {
                touchState = 1;
            }
        }
    }

    @Override
    public final void onDrag() {
        CGame.hero.useAltPose = false;
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
    }

    @Override
    public final void onTap() {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;

        if (CGame.hero.attrs[3] == 41 || blocking) {
            CGame.hero.useAltPose = false;
            // A tap always sets 2, overwriting a 1 from an earlier press, and onRelease does not
            // reset it.
            touchState = 2;
        } else {
            CGame.hero.useAltPose = false;
            touchState = 2;
        }
    }

    @Override
    public final void onRelease() {
    }
}
