/*
 * A pad whose press either flags a switch to the slot selection state, when both Hero slots are
 * empty, or records itself as pressed in touchState for polling via getTouchState.
 */
package game.widget;

import android.content.Context;

import game.CGame;
import game.actor.Hero;

public final class FightPanel extends DragPad {

    public static byte touchState = -1;

    public FightPanel(Context context, Hero host, String pressImagePath, String imagePath) {
        super(context, 758, 294, host, pressImagePath, imagePath, null);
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
        short action = CGame.hero.attrs[7];
        // While attrs[7] holds any of these thirteen action codes, a press does nothing beyond
        // clearing the pending command.
        if (!(action == 54 || action == 55 || action == 56 || action == 22 || action == 52
                 || action == 57 || action == 44 || action == 45 || action == 46 
                || action == 47 || action == 48 || action == 43 || action == 49)) {
            // Both entries at -1 means no slot is filled. The state change is only flagged here,
            // through stateChangePending, pendingState and stateChangeStep 1.
            if (Hero.slots[1] == -1 && Hero.slots[0] == -1) {
                CGame.stateChangePending = true;
                CGame.pendingState = CGame.slotSelectState;
                CGame.stateChangeStep = 1;
            } else if (touchState != 2) {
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
