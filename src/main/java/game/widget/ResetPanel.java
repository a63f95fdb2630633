/*
 * A drag pad that sets touchState to 1 on press and to 2 on tap on every level except level 1, and
 * back to -1 on release. Unlike most panels, a press here overwrites an existing 2.
 */
package game.widget;

import game.CGame;
import game.actor.Hero;

public final class ResetPanel extends DragPad {

    public static byte touchState = -1;

    @Override
    public final void onRelease() {
        touchState = -1;
    }

    @Override
    public final void onPress(int dx, int dy) {
        Hero.pendingCommand = -1;
        Hero.pendingTarget = -1;
        if (CGame.level != 1) {
            touchState = 1;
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
        if (CGame.level != 1) {
            touchState = 2;
        }
    }

    /**
     * Builds the pad with no context, host or images, at position 0, 0.
     */
    protected ResetPanel() {
        super(null, 0, 0, null, null, null, null);
    }
}
