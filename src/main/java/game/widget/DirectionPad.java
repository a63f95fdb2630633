/*
 * A directional pad that turns a touch offset into one of four directions, turns the hero to
 * match, and publishes the result in the instance field direction and the shared static
 * directionState. onPress and onRelease also run a small state machine on Hero.pendingCommand: a
 * press sets it to 0, release promotes 0 to 1, and a second press while it is 1 sets it to 2 and
 * copies the last movement. onDrag and onTap map directions as onPress does, and they also start
 * hero action 1 when attrs[3] is 0.
 */
package game.widget;

import android.content.Context;

import game.CGame;
import game.actor.Hero;

public final class DirectionPad extends DragPad {

    /**
     * Shared by all instances. It is 0 when released, 1 or 2 for a positive or non-positive
     * horizontal offset, and 3 or 4 for a positive or non-positive vertical offset. These codes do
     * not equal direction's values for the same input.
     */
    public static int directionState = 0;
    public static byte lastAction = -1;
    /**
     * Per instance. It is -1 when released, otherwise 1, 0, 3 or 2 for the same four cases, and
     * getKey returns it.
     */
    public int direction = -1;

    public DirectionPad(Context context, Hero host, String pressImagePath, String imagePath) {
        super(context, 100, 380, host, pressImagePath, imagePath, null);
        this.parent = host;
        super.overlayVisible = false;
    }

    @Override
    public final void onRelease() {
        lastAction = -1;
        directionState = 0;
        direction = -1;
        // Zeroing moveX and moveY here means a later second press copies zeros into lastMove,
        // which cancels the command back to -1, unless other code sets them in between.
        CGame.moveX = 0;
        CGame.moveY = 0;
        // Only a 0 left by the last press is promoted to 1, and that 1 is what lets the next
        // onPress take the second branch.
        if (Hero.pendingCommand == 0) {
            Hero.pendingCommand = 1;
        }
    }

    public final int getKey() {
        return direction;
    }

    @Override
    public final void onPress(int dx, int dy) {
        // The first branch runs for any state other than 1, or once pendingTarget has reached
        // Hero.maxLevels. The second branch leaves pendingTarget unchanged.
        if (Hero.pendingCommand != 1 || Hero.pendingTarget >= Hero.maxLevels) {
            Hero.pendingCommand = 0;
            Hero.pendingTarget = 0;
        } else {
            // Example: a press sets 0 and a release makes it 1. A following press with moveX 3 and
            // moveY 0 then gives 2 and lastMoveX 3.
            Hero.pendingCommand = 2;
            CGame.lastMoveX = CGame.moveX;
            CGame.lastMoveY = CGame.moveY;
            if (CGame.lastMoveX == 0 && CGame.lastMoveY == 0) {
                Hero.pendingCommand = -1;
                Hero.pendingTarget = -1;
            }
        }
        // Ties go to the vertical branches, so dx 5, dy -5 gives direction 2 and state 4, and a
        // zero offset lands there too. On the horizontal axis, facing changes only when facingAlt
        // flips, so facing 3 with facingAlt already 1 stays 3 after a rightward press.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.facing = 1;
                    // commitSide and commitFacingAlt run only when facingAlt actually changes, not
                    // on every press.
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                directionState = 1;
                direction = 1;
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.facing = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                directionState = 2;
                direction = 0;
            }
        } else if (dy > 0) {
            // In the vertical cases facing is set every time, while facingAlt still follows the
            // sign of dx.
            CGame.hero.facing = 3;
            if (dx > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
            } else if (CGame.hero.facingAlt == 1) {
                CGame.hero.facingAlt = 0;
                CGame.hero.commitSide();
                CGame.hero.commitFacingAlt();
            }
            direction = 3;
            directionState = 3;
        } else {
            CGame.hero.facing = 2;
            if (dx > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
            } else if (CGame.hero.facingAlt == 1) {
                CGame.hero.facingAlt = 0;
                CGame.hero.commitSide();
                CGame.hero.commitFacingAlt();
            }
            directionState = 4;
            direction = 2;
        }
    }

    @Override
    public final void onDrag(int x, int y) {
        // Same mapping as onPress, without touching pendingCommand. Action 1 starts only when
        // attrs[3] is 0, on every branch.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.facing = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
                directionState = 1;
                direction = 1;
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.facing = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
                directionState = 2;
                direction = 0;
            }
        } else if (y > 0) {
            CGame.hero.facing = 3;
            if (x > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            }
            direction = 3;
            directionState = 3;
        } else {
            CGame.hero.facing = 2;
            if (x > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            }
            directionState = 4;
            direction = 2;
        }
    }

    @Override
    public final void onTap(int x, int y) {
        // Same mapping as onDrag, including starting action 1 when attrs[3] is 0.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.facing = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
                directionState = 1;
                direction = 1;
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.facing = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
                directionState = 2;
                direction = 0;
            }
        } else if (y > 0) {
            CGame.hero.facing = 3;
            if (x > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            }
            direction = 3;
            directionState = 3;
        } else {
            CGame.hero.facing = 2;
            if (x > 0) {
                if (CGame.hero.facingAlt == 0) {
                    CGame.hero.facingAlt = 1;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            } else {
                if (CGame.hero.facingAlt == 1) {
                    CGame.hero.facingAlt = 0;
                    CGame.hero.commitSide();
                    CGame.hero.commitFacingAlt();
                }
                if (CGame.hero.attrs[3] == 0) {
                    CGame.hero.setAction((short) 1);
                }
            }
            directionState = 4;
            direction = 2;
        }
    }
}
