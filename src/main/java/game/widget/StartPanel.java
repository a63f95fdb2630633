/*
 * A gesture area that records touches in its static touchState: 1 on press unless already 2, 2 on
 * tap, and -1 on release. It turns on the hero's alternate pose on press, drag and tap, the
 * opposite of MenuPanel.
 */
package game.widget;

import android.content.Context;

import game.CGame;
import game.actor.Hero;

public final class StartPanel extends GestureArea {

    public static byte touchState = -1;

    public StartPanel(Context context, Hero host, String pressImagePath, String imagePath) {
        super(context, 735, 405, host, pressImagePath, imagePath, null);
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
        CGame.hero.useAltPose = true;
        if (touchState != 2) {
            touchState = 1;
        }
    }

    @Override
    public final void onDrag() {
        CGame.hero.useAltPose = true;
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
    }

    /**
     * A tap overwrites any earlier 1 with 2, and only onRelease clears it.
     */
    @Override
    public final void onTap() {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
        touchState = 2;
        CGame.hero.useAltPose = true;
    }

    @Override
    public final void onRelease() {
        touchState = -1;
    }
}
