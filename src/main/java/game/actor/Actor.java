/*
 * Actor is the abstract base for scene entities whose state lives mostly in two short arrays:
 * attrs holds identity, flag bits, action, animation selection, position and facing, and vitals
 * holds speed and two clamped value/maximum pairs. setData binds attrs, registers the actor with
 * CGame and calls the subclass init, after which the game loop drives it through dispatchAction,
 * advanceFrame, updateKeyframe and moveWithCollision. Per-actor flags live in attrs[2] (hasState,
 * addFlag, removeFlag), while per-type properties come from the static CGame.actorProperties table
 * (hasProperty). Rendering draws either through an AnimationView or through AnimationData pieces,
 * then overlays popups, markers and floating texts. Those texts and popups age by one step on each
 * render call and drop out after a fixed age.
 */
package game.actor;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.game.animation.AnimationData;
import com.game.animation.AnimationState;
import com.game.animation.AnimationView;
import com.core.graphics.Sprite;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;

import java.util.Vector;

public abstract class Actor {
    /**
     * Index 0 is the current frame passed to every AnimationData lookup; index 1 is a second
     * counter that must be 0 for isReady and isWindowOpen to report true. setAnimIndex zeroes
     * both.
     */
    public short[] frameState = new short[2];
    /**
     * Same two-slot layout as frameState, for the hit effect overlay; renderHitEffect draws the
     * frame and then advances it.
     */
    public short[] hitEffectFrame = new short[2];
    public short[] hitData;
    /**
     * Reused by every getBounds call, so a caller that keeps the returned array sees it change on
     * the next call.
     */
    public short[] boundsBuf = new short[4];
    public byte[][] hitFrames;
    public byte[][] hurtFrames;
    /**
     * When non-null, render draws through it instead of the sprite data, and advanceFrame takes
     * the frame position from its count. setData creates it for types with property 64.
     */
    public AnimationView animator;

    public int lastState;
    public int prevState;
    public short facing;
    public short facingAlt;
    public short prevAction;
    public int actionIndex;
    /**
     * -1 means no marker; renderTarget sets it back to -1 once CGame.drawMarker returns true for
     * it.
     */
    public int targetId = -1;
    /**
     * Record index into the current keyframe track; it persists between updateKeyframe calls so
     * the search starts from the last match.
     */
    public int keyframeIndex = 0;
    /**
     * Holds decimal strings that index CGame.effectStates; renderOverlay parses them and drops
     * entries whose state reaches 100.
     */
    public Vector pendingEffects = new Vector<>();
    /**
     * Moved by shiftRect while pushAside tests a proposed step against other actors' rects.
     */
    public short[] collisionRect = new short[4];
    /**
     * Assigned by reference in setData, so writes here also change the caller's array. Indices
     * used here: 0 type index into CGame tables, 2 state bits, 3 action, 4 block type, 6 animation
     * index, 7 mode within it, 8 and 9 position, 10 to 13 bounds, 15 and 16 facing, 20 object id.
     */
    public short[] attrs;
    public short comboCount = 0;
    public short posX;
    public short posY;
    /**
     * Index 2 is the movement speed read by moveWithCollision; 4 and 6 are values kept within 0
     * and their maxima at 5 and 7 by clampVitals.
     */
    public short[] vitals;
    public short lastAttackId;
    /**
     * Set back to 0 by every setAction call.
     */
    public short actionTimer;
    public short aiTicks;
    /**
     * knockX, knockY, knockZ and knockTimer are filled by launch together with the switch to
     * action 100.
     */
    public short knockX;
    public short knockY;
    public short knockZ;
    public int knockTimer;
    public byte[] rawData;
    public byte hitEffectAnim;
    public byte hitEffectAction;
    public boolean showHitEffect;
    public boolean removed;
    public boolean hasTarget;
    /**
     * Each entry is a String[] of text and age; renderPopups ages and removes them.
     */
    public Vector damagePopups = new Vector<>();
    /**
     * Position copied from attrs in setData, after registration.
     */
    public short savedX;
    public short savedY;

    public static final short[] defaultRect = {-10, -10, 4, 4};
    /**
     * Shared by all actors and incremented by each launch; being a byte, it wraps from 127 to
     * -128.
     */
    public static byte hitCount;
    boolean paused = false;
    boolean onEffectTile = false;
    /**
     * Holds a single slot, so spawnEffect can keep at most one effect alive, and spawnEffectAt
     * only resets an existing one.
     */
    public AnimationState[] effects = new AnimationState[1];
    /**
     * Each entry is a String[] of text, age and style; renderFloatingTexts ages and removes them.
     */
    Vector floatingTexts = new Vector<>();
    public static final byte[] flagCodes = {2, 3, 4, 7, 8, 9, 15};
    private static final String sdktestma = "SDK_TEST_CODE";

    /**
     * True when value and mask share any set bit, e.g. value 6 with mask 2 gives true, value 4
     * with mask 2 gives false; a mask of 0 always gives false.
     */
    public static final boolean hasFlag(int value, int mask) {
        boolean result;
        if ((value & mask) != 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    // Moves the collision rect by delta and moves it back if it then overlaps another blocking actor.
    private boolean pushAside(boolean horizontal, int delta) {
        boolean flag;
        boolean result;
        flag = false;

        // Actors of a type without property 2 take part in no actor-to-actor blocking and leave
        // collisionRect untouched.
        if (!hasProperty(2)) {
            return flag;
        }

        if (horizontal) {
            // The rect is shifted before testing, so the overlap checks below see the proposed
            // position rather than the current one.
            shiftRect(delta, 0);
        } else {
            shiftRect(0, delta);
        }

        // Only actors with state bit 16 and type property 2 count as blockers; the hero is tested
        // first, then the actor array.
        if ((CGame.hero != null) && (CGame.hero != this) && CGame.hero.hasState(16) && (CGame.hero.hasProperty(2)) && GameUtils.rectsIntersect(this.collisionRect, CGame.hero.collisionRect)) {
            flag = true;
        }

        if (!flag) {
            // The pre-decrement in the loop test scans slots length-1 down to 1, so slot 0 is
            // never tested here.
            int idx = CGame.actors.length;
            while (--idx > 0) {
                if ((CGame.actors[idx] != null) &&
                        (CGame.actors[idx] != this) &&
                        CGame.actors[idx].hasState(16) &&
                        (CGame.actors[idx].hasProperty(2))) {

                    if (GameUtils.rectsIntersect(this.collisionRect, CGame.actors[idx].collisionRect)) {
                        flag = true;
                    }

                    if (flag) {
                        break;
                    }
                }
            }
        }

        // On overlap the shift is undone by the negated delta, restoring collisionRect; with no
        // overlap the rect keeps the shifted position to match the committed move.
        if (flag) {
            int dx = 0;
            int dy = 0;
            if (horizontal) {
                dx = -delta;
            } else {
                dx = 0;
            }
            if (!horizontal) {
                dy = -delta;
            } else {
                dy = 0;
            }
            shiftRect(dx, dy);

            result = true;
        } else {
            result = false;
        }

        // True tells moveWithCollision that this axis is blocked, so it leaves that coordinate
        // unchanged.
        return result;
    }

    /**
     * Returns 1 when left is strictly greater, else 0; e.g. (5, 3) gives 1 and (3, 3) gives 0.
     */
    public static short compareGt(int left, int right) {
        if (left > right) {
            return 1;
        }
        return 0;
    }

    /**
     * Only an exact 1 maps to 1; every other value, including 2 or -1, maps to 0.
     */
    public static short toFlag(short v) {
        if (v == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Entries 0 and 2 receive dx and entries 1 and 3 receive dy; each sum is cast to short, so it
     * wraps on overflow.
     */
    private void shiftRect(int dx, int dy) {
        collisionRect[0] = (short) (collisionRect[0] + dx);
        collisionRect[1] = (short) (collisionRect[1] + dy);
        collisionRect[2] = (short) (collisionRect[2] + dx);
        collisionRect[3] = (short) (collisionRect[3] + dy);
    }

    /**
     * Returns 1 for direction codes 1, 5 and 7, which are the codes for which moveWithCollision
     * increases posX, and 0 for any other code.
     */
    public static short isRightward(short v) {
        switch (v) {
            case 1:
            case 5:
            case 7:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * A negative hitEffectAnim yields null; an index past the end of CGame.animations throws
     * inside the try, is printed and also yields null, so callers only check for null.
     */
    private AnimationData findHitEffectSprite() {

        AnimationData sprite = null;

        try {
            if (hitEffectAnim < 0) {
                return sprite;
            }

            sprite = CGame.animations[hitEffectAnim];

            if (sprite == null) {
                return sprite;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sprite = null;
        }

        return sprite;
    }

    /**
     * True for actors of any non-zero type and for listed actions, including action 41 in mode 46;
     * moveWithCollision then moves such actors by their full speed on the main axis and skips the
     * scaled cross-axis step.
     */
    private boolean ignoresPad() {
        boolean inAir;

        if ((CGame.actorTypes[this.attrs[0]] != 0) ||
                (this.attrs[3] == 5) ||
                (this.attrs[3] == 6) ||
                (this.attrs[3] == 7) ||
                (this.attrs[3] == 8) ||
                (this.attrs[3] == 11) ||
                (this.attrs[3] == 12) ||
                (this.attrs[3] == 13) ||
                (this.attrs[3] == 23) ||
                (this.attrs[3] == 24) ||
                (this.attrs[3] == 25) ||
                (this.attrs[3] == 26) ||
                (this.attrs[3] == 41 && this.attrs[7] == 46)) {
            inAir = true;
        } else {
            inAir = false;
        }

        return inAir;
    }

    /**
     * Clears state bits 16 and 8, the pair that applyRestFlags sets again.
     */
    public final void clearStates() {
        removeFlag(16);
        removeFlag(8);
    }

    public final void applyRestFlags() {
        // Any actor of type 60 is cast to Monster, so that type must only be used by Monster
        // instances; such actors get the flags only while not spawned.
        if (CGame.actorTypes[attrs[0]] != 60) {
            addFlag(16);
            addFlag(8);
        } else if (!((Monster) this).spawned) {
            addFlag(16);
            addFlag(8);
        }
    }

    // Keyframe records are 9 bytes: start frame (2), action, cue, x (2), y (2), flags.
    public final void updateKeyframe() {
        int offset;
        byte[] track = CGame.scriptKeyframes[CGame.scriptIndex][actionIndex];
        int frameCount = track.length / 9;

        while (true) {
            offset = keyframeIndex * 9;
            byte flags = track[offset + 8];

            if (CGame.scriptFrame == CGame.readShort(track[offset], track[offset + 1])) {
                // A matching record takes effect only on ticks divisible by 3; on other ticks the
                // loop still stops here and only the interpolation below runs.
                if (CGame.scriptTick % 3 == 0) {
                    // TargetZone instances skip the visibility and facing updates but still get
                    // the action and position from the record.
                    if (!(this instanceof TargetZone)) {
                        // Flag bit 2 or 4 removes state bit 16 and bit 4 also removes bit 8; a
                        // record with neither bit adds bit 16.
                        if ((flags & 2) != 2 && (flags & 4) != 4) {
                            addFlag(16);
                        } else {
                            removeFlag(16);
                            if ((flags & 4) == 4) {
                                removeFlag(8);
                            }
                        }

                        // Flag bit 1 sets facing 0, otherwise 1; both facing fields are committed
                        // into attrs[15] and attrs[16] before onActionChanged sees them.
                        if ((flags & 1) == 1) {
                            facing = 0;
                            commitSide();
                            facingAlt = 0;
                            commitFacingAlt();
                            onActionChanged();
                        } else {
                            facing = 1;
                            commitSide();
                            facingAlt = 1;
                            commitFacingAlt();
                            onActionChanged();
                        }
                    }

                    // Bit 8 ends the track: actionIndex becomes -1 and nothing else in the record
                    // is applied. Callers must check actionIndex before the next call, since the
                    // track lookup indexes with it.
                    if ((flags & 8) == 8) {
                        actionIndex = -1;
                        return;
                    }

                    // The action byte is masked to read as 0 to 255, while the cue byte stays
                    // signed so a negative cue means none.
                    int action = track[offset + 2] & 255;
                    attrs[8] = CGame.readShort(track[offset + 4], track[offset + 4 + 1]);
                    attrs[9] = CGame.readShort(track[offset + 6], track[offset + 6 + 1]);
                    byte cue = track[offset + 3];
                    boolean hasCue = cue >= 0;

                    // Only type 11 actors publish the cue to CGame.scriptCue, restarting its
                    // timer, or clear it to -1 when the record has none.
                    if (CGame.actorTypes[attrs[0]] == 11) {
                        if (hasCue) {
                            CGame.scriptCue = cue;
                            CGame.scriptCueTimer = 0;
                        } else {
                            CGame.scriptCue = -1;
                        }
                    }

                    // A sound is chosen by actor type and record action; pairs not listed play
                    // nothing, and the same action can map to different sounds for different
                    // types, e.g. action 22 plays 33 for type 22 and 34 for type 65.
                    switch (CGame.actorTypes[attrs[0]]) {
                        case 0: {
                            switch (action) {
                                case 12:
                                case 46: {
                                    MainActivity.sdkHelper.playSound(0);
                                    break;
                                }
                                case 14: {
                                    MainActivity.sdkHelper.playSound(1);
                                    break;
                                }
                                case 15: {
                                    MainActivity.sdkHelper.playSound(2);
                                    break;
                                }
                                case 16: {
                                    MainActivity.sdkHelper.playSound(3);
                                    break;
                                }
                                case 17: {
                                    MainActivity.sdkHelper.playSound(4);
                                    break;
                                }
                                case 18: {
                                    MainActivity.sdkHelper.playSound(5);
                                    break;
                                }
                                case 19: {
                                    MainActivity.sdkHelper.playSound(6);
                                    break;
                                }
                                case 20: {
                                    MainActivity.sdkHelper.playSound(7);
                                    break;
                                }
                                case 21: {
                                    MainActivity.sdkHelper.playSound(8);
                                    break;
                                }
                                case 22: {
                                    MainActivity.sdkHelper.playSound(9);
                                    break;
                                }
                                case 32: {
                                    MainActivity.sdkHelper.playSound(15);
                                    break;
                                }
                                case 43: {
                                    MainActivity.sdkHelper.playSound(11);
                                    break;
                                }
                                case 47: {
                                    MainActivity.sdkHelper.playSound(12);
                                    break;
                                }
                                case 48: {
                                    MainActivity.sdkHelper.playSound(13);
                                    break;
                                }
                                case 54: {
                                    MainActivity.sdkHelper.playSound(38);
                                    break;
                                }
                                case 56: {
                                    MainActivity.sdkHelper.playSound(39);
                                    break;
                                }
                                case 57: {
                                    MainActivity.sdkHelper.playSound(40);
                                    break;
                                }
                            }

                            break;
                        }
                        case 16: {
                            switch (action) {
                                case 22: {
                                    MainActivity.sdkHelper.playSound(36);
                                    break;
                                }
                            }

                            break;
                        }
                        case 22: {
                            switch (action) {
                                case 20:
                                case 14:
                                case 12:
                                case 13: {
                                    MainActivity.sdkHelper.playSound(31);
                                    break;
                                }
                                case 11: {
                                    MainActivity.sdkHelper.playSound(32);
                                    break;
                                }
                                case 17: {
                                    MainActivity.sdkHelper.playSound(31);
                                    break;
                                }
                                case 22: {
                                    MainActivity.sdkHelper.playSound(33);
                                    break;
                                }
                            }
                            break;
                        }
                        case 65: {
                            switch (action) {
                                case 20:
                                case 14:
                                case 12:
                                case 13: {
                                    MainActivity.sdkHelper.playSound(31);
                                    break;
                                }
                                case 11: {
                                    MainActivity.sdkHelper.playSound(32);
                                    break;
                                }
                                case 17: {
                                    MainActivity.sdkHelper.playSound(31);
                                    break;
                                }
                                case 22: {
                                    MainActivity.sdkHelper.playSound(34);
                                    break;
                                }
                            }

                            break;
                        }
                        case 68: {
                            switch (action) {
                                case 5: {
                                    MainActivity.sdkHelper.playSound(22);
                                    break;
                                }
                                case 22: {
                                    MainActivity.sdkHelper.playSound(21);
                                    break;
                                }
                                case 23: {
                                    MainActivity.sdkHelper.playSound(23);
                                    break;
                                }
                                case 14: {
                                    MainActivity.sdkHelper.playSound(24);
                                    break;
                                }
                                case 11: {
                                    MainActivity.sdkHelper.playSound(25);
                                    break;
                                }

                            }
                            break;
                        }
                        case 69: {
                            if (action == 1) {
                                MainActivity.sdkHelper.playSound(35);
                            }

                            break;
                        }
                    }

                    // setAnimIndex restarts the animation only if the action differs or attrs[1]
                    // is non-zero, so repeating a record for the same action does not rewind it.
                    setAnimIndex((short) action);
                }

                break;
            }

            // The search stops when the frame is past the last record's start or falls strictly
            // between this record's start and the next one's; the short-circuit keeps the next
            // record from being read when this is the last.
            if (CGame.scriptFrame > CGame.readShort(track[track.length - 9], track[track.length - 9 + 1])
                    || CGame.scriptFrame > CGame.readShort(track[offset], track[offset + 1])
                    && CGame.scriptFrame < CGame.readShort(track[offset + 9], track[offset + 9 + 1])) {
                break;
            }

            // Otherwise the index steps one record toward the frame; stepping below the first
            // record hides the actor by removing bit 16 and returns without interpolating.
            if (CGame.scriptFrame < CGame.readShort(track[offset], track[offset + 1])) {
                --keyframeIndex;
                if (keyframeIndex < 0) {
                    removeFlag(16);
                    keyframeIndex = 0;
                    return;
                }
            } else if (CGame.scriptFrame >= CGame.readShort(track[offset + 9], track[offset + 9 + 1])) {
                ++keyframeIndex;
            }
        }

        // Position is interpolated linearly between this record and the next using scriptTick.
        // With starts at frames 10 and 20, x from 100 to 200 and scriptTick 45: span is 30,
        // elapsed is 15, x becomes 150.
        if (keyframeIndex < frameCount - 1) {
            int startX = (short) (CGame.readShort(track[offset + 4], track[offset + 4 + 1]));
            int startY = (short) (CGame.readShort(track[offset + 6], track[offset + 6 + 1]));
            int endX = (short) (CGame.readShort(track[offset + 9 + 4], track[offset + 9 + 4 + 1]));
            int endY = (short) (CGame.readShort(track[offset + 9 + 6], track[offset + 9 + 6 + 1]));
            int span = 3 * (CGame.readShort(track[offset + 9], track[offset + 9 + 1]) - CGame.readShort(track[offset], track[offset + 1]));
            int elapsed = CGame.scriptTick - 3 * CGame.readShort(track[offset], track[offset + 1]);
            attrs[8] = ((short) (startX + (endX - startX) * elapsed / span));
            attrs[9] = ((short) (startY + (endY - startY) * elapsed / span));
        }
    }

    /**
     * Keeps each value within 0 and its maximum, e.g. vitals[4] 120 with vitals[5] 100 becomes 100
     * and -5 becomes 0.
     */
    public final void clampVitals() {
        if (this.vitals[4] < 0) {
            this.vitals[4] = 0;
        } else if (this.vitals[4] > this.vitals[5]) {
            this.vitals[4] = this.vitals[5];
        }

        if (this.vitals[6] < 0) {
            this.vitals[6] = 0;
        } else if (this.vitals[6] > this.vitals[7]) {
            this.vitals[6] = this.vitals[7];
        }

    }

    /**
     * With an animator the answer comes from it; otherwise the actor counts as finished only when
     * both frameState entries are 0, which also holds right after setAnimIndex.
     */
    public final boolean isFinished() {
        boolean done = true;
        if (this.animator != null) {
            done = this.animator.isDone();
        } else if (this.frameState[0] != 0 || this.frameState[1] != 0) {
            done = false;
        }

        return done;
    }

    /**
     * Jumps to the last part and its last frame, then sets bit 4096, which makes advanceFrame
     * return early so the pose is held until setAnimIndex clears the bit.
     */
    public final void resetFrameRange() {
        AnimationData sprite = getSprite();
        int partLength = sprite.getPartLength(attrs[7]);
        short lastWidth = (short) (sprite.getFrameLength(attrs[7], partLength - 1) - 1);
        frameState[0] = ((short) (partLength - 1));
        frameState[1] = lastWidth;
        addFlag(4096);
    }

    public final short[] getBodyRect() {
        // Region type 1 of the current frame; it is mirrored and then moved to the actor's
        // position.
        short[] rect = CGame.animations[this.attrs[6]].getRegion((byte) 1, this.attrs[7], this.frameState[0]);
        // The mirror runs when attrs[16] is 0 and the region is not all zero at entries 0 and 2;
        // e.g. left -5, right 20 becomes left -20, right 5.
        if ((rect[0] != 0 || rect[0] != rect[2]) && this.attrs[16] == 0) {
            short left = rect[0];
            rect[0] = ((short) (-rect[2]));
            rect[2] = ((short) (-left));
        }

        GameUtils.offsetRect(rect, this.attrs[8], this.attrs[9]);
        return rect;
    }

    public final int getFrameTicks() {
        return CGame.animations[this.attrs[6]].getPriority(this.attrs[7], this.frameState[0]);
    }

    public final int getActionLength() {
        return CGame.animations[this.attrs[6]].getTotalLength(this.attrs[7]);
    }

    public final int getSequenceFrame() {
        return CGame.animations[this.attrs[6]].getPosition(this.attrs[7], this.frameState);
    }

    /**
     * The per-frame move value is tripled and written into vitals[2] because moveWithCollision
     * reads speed from there, then the old speed is restored; e.g. a move of 2 gives a step of 6.
     * attrs[15] is passed as the direction, so facing 0 moves toward smaller x and facing 1 toward
     * larger x.
     */
    public final void applyFrameMove() {
        short speed = ((short) (getFrameMove()));
        speed = ((short) (speed * 3));
        if (speed != 0) {
            short savedSpeed = this.vitals[2];
            this.vitals[2] = speed;
            this.moveWithCollision(this.attrs[15], this.vitals[2], this.vitals[2]);
            this.vitals[2] = savedSpeed;
        }
    }

    /**
     * True while either state bit 256 or 512 is set.
     */
    public final boolean isBusy() {
        return this.hasState(256) || this.hasState(512);
    }

    public final void commitFacingAlt() {
        this.attrs[16] = ((short) this.facingAlt);
    }

    public final void commitSide() {
        this.attrs[15] = ((short) this.facing);
    }

    /**
     * Disposing and nulling the animator makes render and advanceFrame fall back to the sprite
     * data path.
     */
    public final void releaseAnim() {
        if (this.animator != null) {
            this.animator.dispose();
            this.animator = null;
        }

    }

    /**
     * Fills the first empty slot and returns its index, or -1 when every slot is taken.
     */
    public final int spawnEffect(short type, int x, int y) {
        for (int i = 0; i < this.effects.length; ++i) {
            if (this.effects[i] == null) {
                this.effects[i] = new AnimationState(type, x, y);
                return i;
            }
        }

        return -1;
    }

    /**
     * A null text is replaced by the value as decimal; entries start at age 0 with the given
     * style.
     */
    public final void addFloatingText(int value, String text, byte style) {
        if (text == null) {
            text = String.valueOf(value);
        }

        this.floatingTexts.addElement(new String[]{text, String.valueOf(0), String.valueOf(style)});
    }

    public void render(CanvasHelper canvas, int x, int y) {
        if (animator != null) {
            // The animator's position is updated only in game state 4 while not paused, or in
            // states 8 and 9; otherwise it draws at its last position.
            if (((!CGame.gamePaused) && (CGame.gameState == 4)) || (CGame.gameState == 8) || (CGame.gameState == 9)) {
                animator.setPosition(x, y);
            }

            animator.draw();
        } else {
            AnimationData sprite = getSprite();
            if (sprite != null) {
                // Type property 4 selects the draw call that takes hitData; the flip flag is true
                // when attrs[15] is 0.
                if (this.hasProperty(4)) {
                    sprite.draw(canvas, this.attrs[7], this.frameState[0], x, y, this.attrs[15] == 0, this.hitData);
                } else {
                    sprite.drawPieces(canvas, this.attrs[7], this.frameState[0], x, y, this.attrs[15] == 0);
                }

                // State bit 8192 suppresses popups and both markers for this actor.
                if (!this.hasState(8192)) {
                    this.renderPopups(canvas, x, y);
                    if (this.attrs[3] != 8 && !this.hasProperty(8)) {
                        this.hasProperty(16);
                    }

                    this.renderTarget(canvas, x, y - 50);
                    this.renderOverlay(canvas, x, y - 55);
                }
            }
        }

    }

    /**
     * A null text is shown as "0".
     */
    public final void addPopup(String text) {
        if (text == null) {
            text = String.valueOf(0);
        }

        // The first popup starts at age 0; any later one starts at -25, so renderPopups holds it
        // back until its age rises above 0, 26 calls later.
        int age = 0;
        if (this.damagePopups.size() > 0) {
            Integer.parseInt(((String[]) this.damagePopups.elementAt(this.damagePopups.size() - 1))[1]);
            age = 0 - 25;
        }

        this.damagePopups.addElement(new String[]{text, String.valueOf(age)});
    }

    /**
     * lastState takes the new action while prevState and prevAction keep the old one; actionTimer
     * restarts and onActionChanged runs after attrs[3] is updated.
     */
    public void setAction(short v) {
        lastState = v;
        prevState = attrs[3];
        prevAction = attrs[3];
        attrs[3] = v;
        actionTimer = 0;
        onActionChanged();
    }

    /**
     * Writes the position directly with no bounds or collision checks; moveWithCollision uses it
     * only after its own checks.
     */
    public void setPosition(short x, short y) {
        attrs[8] = x;
        attrs[9] = y;
    }

    /**
     * Does nothing when slot 0 is empty; it never creates an effect.
     */
    public final void spawnEffectAt(short type, short param, int x, int y) {
        if (this.effects[0] != null) {
            this.effects[0].reset(type, param, x, y);
        }

    }

    /**
     * Type 65 starts in action 1, every other type in action 0. Registration happens before the
     * position is saved and the animator is made, and init runs last, so subclasses see a fully
     * bound actor.
     */
    public void setData(short[] data) {
        attrs = data;
        if (CGame.actorTypes[attrs[0]] == 65) {
            attrs[3] = 1;
        } else {
            attrs[3] = 0;
        }
        CGame.registerActor(this);
        this.savedX = this.attrs[8];
        this.savedY = this.attrs[9];
        if ((this.hasProperty(64)) && this.animator == null && this.attrs[6] != -1) {
            this.animator = new AnimationView(CGame.animationSources[this.attrs[6]].getSkeleton(), CGame.animationSources[this.attrs[6]].getRenderer());
        }

        this.init();
    }

    public abstract boolean isHittable();

    // A direction of -1 moves by (dx, dy); other directions move by the current speed.
    public final boolean moveWithCollision(int direction, int dx, int dy) {
        // posX and posY are loaded with the current position and serve as the proposed position;
        // oldPosX and oldPosY keep the start for the per-axis checks.
        short oldPosX = this.posX = this.attrs[8];
        short oldPosY = this.posY = this.attrs[9];
        int dirX = 0;
        int dirY = 0;
        // A hero in action 2 steers by the dash direction instead of the move direction.
        if ((this instanceof Hero) && this.attrs[3] == 2) {
            dirY = CGame.dashDirY;
            dirX = CGame.dashDirX;
        } else {
            dirY = CGame.moveDirY;
            dirX = CGame.moveDirX;
        }

        // The layer-1 cell under the start is cleared for the move and restored to its saved value
        // on both exit paths.
        int tileValue = CGame.map.getTileType((byte) 1, oldPosX, oldPosY);
        CGame.map.setCell((byte) 1, oldPosX, oldPosY, (byte) -1);
        if (direction != -1) {
            short speed = this.vitals[2];
            boolean hero = this instanceof Hero;

            int diffPosX;

            switch (direction) {
                case 0: {
                    // The minor axis is dropped when it is under half the vector length; e.g.
                    // direction (3, 1) has length about 3.16, and 2 is less than that, so the move
                    // becomes purely horizontal. A zero vector divides 0 by 0, giving NaN, which
                    // casts to 0.
                    if (Math.abs(dirY) * 2 < Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D))) {
                        dirY = 0;
                    }

                    diffPosX = (int) Math.abs((double) (speed * dirX) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                    int move = diffPosX;
                    // Non-heroes, action 100 and actors matching ignoresPad move by the full
                    // speed; a hero otherwise moves by the scaled share, e.g. speed 6 on direction
                    // (1, 1) gives 4 on each axis.
                    if (!hero || this.attrs[3] == 100 || ignoresPad()) {
                        move = speed;
                    }

                    // A step that would reach the map edge is skipped entirely rather than
                    // shortened.
                    if (this.posX > move) {
                        this.posX -= move;
                    }

                    if (hero && dirY != 0 && this.attrs[3] != 100 && !ignoresPad()) {
                        move = (int) Math.abs((double) (speed * dirY) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                        if (dirY > 0) {
                            if (this.posY < CGame.map.getHeight() - move) {
                                this.posY += move;
                            }
                        } else if (this.posY > move) {
                            this.posY -= move;
                        }
                    }
                    break;
                }
                case 1: {
                    if (Math.abs(dirY) * 2 < Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D))) {
                        dirY = 0;
                    }

                    diffPosX = (int) Math.abs((double) (speed * dirX) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                    int move = diffPosX;
                    if (!hero || this.attrs[3] == 100 || ignoresPad()) {
                        move = speed;
                    }

                    if (this.posX < CGame.map.getWidth() - move) {
                        this.posX += move;
                    }

                    if (hero && dirY != 0 && this.attrs[3] != 100 && !ignoresPad()) {
                        move = (int) Math.abs((double) (speed * dirY) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                        if (dirY > 0) {
                            if (this.posY < CGame.map.getHeight() - move) {
                                this.posY += move;
                            }
                        } else if (this.posY > move) {
                            this.posY -= move;
                        }
                    }
                    break;
                }
                case 2: {
                    if (Math.abs(dirX) * 2 < Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D))) {
                        dirX = 0;
                    }

                    diffPosX = (int) Math.abs((double) (speed * dirY) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                    int move = diffPosX;
                    if (!hero || this.attrs[3] == 100 || ignoresPad()) {
                        move = speed;
                    }

                    if (this.posY > move) {
                        this.posY -= move;
                    }

                    if (hero && dirX != 0 && this.attrs[3] != 100 && !ignoresPad()) {
                        move = (int) Math.abs((double) (speed * dirX) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                        if (dirX > 0) {
                            // Moving sideways during a vertical step also turns the actor to face
                            // the horizontal direction.
                            if (this.attrs[15] != 1) {
                                this.attrs[15] = (this.facing = 1);
                                this.attrs[16] = (this.facingAlt = 1);
                                this.commitFacingAlt();
                                this.commitSide();
                            }

                            if (this.posX < CGame.map.getWidth() - move) {
                                this.posX += move;
                            }
                        } else {
                            if (this.attrs[15] != 0) {
                                this.attrs[15] = (this.facing = 0);
                                this.attrs[16] = (this.facingAlt = 0);
                                this.commitFacingAlt();
                                this.commitSide();
                            }

                            if (this.posX > move) {
                                this.posX -= move;
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    if (Math.abs(dirX) * 2 < Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D))) {
                        dirX = 0;
                    }

                    diffPosX = (int) Math.abs((double) (speed * dirY) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                    int move = diffPosX;
                    if (!hero || this.attrs[3] == 100 || ignoresPad()) {
                        move = speed;
                    }

                    if (this.posY < CGame.map.getHeight() - move) {
                        this.posY += move;
                    }

                    if (hero && dirX != 0 && this.attrs[3] != 100 && !ignoresPad()) {
                        move = (int) Math.abs((double) (speed * dirX) / Math.sqrt(Math.pow(dirX, 2.0D) + Math.pow(dirY, 2.0D)));
                        if (dirX > 0) {
                            if (this.attrs[15] != 1) {
                                this.attrs[15] = (this.facing = 1);
                                this.attrs[16] = (this.facingAlt = 1);
                                this.commitFacingAlt();
                                this.commitSide();
                            }

                            if (this.posX < CGame.map.getWidth() - move) {
                                this.posX += move;
                            }
                        } else {
                            if (this.attrs[15] != 0) {
                                this.attrs[15] = (this.facing = 0);
                                this.attrs[16] = (this.facingAlt = 0);
                                this.commitFacingAlt();
                                this.commitSide();
                            }

                            if (this.posX > move) {
                                this.posX -= move;
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    // Codes 4 to 7 move diagonally by the full speed on both axes, with no
                    // scaling.
                    if (this.posY > speed) {
                        this.posY -= speed;
                    }

                    if (this.posX > speed) {
                        this.posX -= speed;
                    }
                    break;
                }
                case 5: {
                    if (this.posY > speed) {
                        this.posY -= speed;
                    }

                    if (this.posX < CGame.map.getWidth() - speed) {
                        this.posX += speed;
                    }
                    break;
                }
                case 6: {
                    if (this.posY < CGame.map.getHeight() - speed) {
                        this.posY += speed;
                    }

                    if (this.posX > speed) {
                        this.posX -= speed;
                    }
                    break;
                }
                case 7: {
                    if (this.posY < CGame.map.getHeight() - speed) {
                        this.posY += speed;
                    }

                    if (this.posX < CGame.map.getWidth() - speed) {
                        this.posX += speed;
                    }
                    break;
                }
            }
        } else {
            // Direction -1 adds dx and dy directly; a result at or past an edge is set 8 inside
            // it, e.g. x -3 becomes 8.
            this.posX += (short) dx;
            this.posY += (short) dy;
            if (this.posX <= 0) {
                this.posX = 8;
            } else if (this.posX >= CGame.map.getWidth()) {
                this.posX = ((short) (CGame.map.getWidth() - 8));
            }

            if (this.posY <= 0) {
                this.posY = 8;
            } else if (this.posY >= CGame.map.getHeight()) {
                this.posY = ((short) (CGame.map.getHeight() - 8));
            }
        }

        // Block type 100 skips both map and actor blocking; otherwise each axis is tested on its
        // own, pairing the new coordinate with the other axis's old one.
        short blockType = this.attrs[4];
        boolean blockedY = false;
        boolean blockedX = false;
        if (blockType != 100) {
            if (oldPosX != this.posX) {
                blockedX = CGame.map.isBlocked(this.posX, oldPosY);
                if (!blockedX) {
                    blockedX = this.pushAside(true, this.posX - oldPosX);
                }
            }

            if (oldPosY != this.posY) {
                blockedY = CGame.map.isBlocked(oldPosX, this.posY);
                if (!blockedY) {
                    blockedY = this.pushAside(false, this.posY - oldPosY);
                }
            } else {
                blockedY = false;
            }
        }

        // A hero outside CGame.walkArea is blocked on both axes unless in action 100; other actors
        // get this limit only when CGame.findObject finds their attrs[20] object.
        if (this instanceof Hero) {
            if (this.attrs[3] != 100) {
                if (!GameUtils.inRect(this.posX, this.posY, CGame.walkArea)) {
                    blockedX = true;
                    blockedY = true;
                }
            }
        } else if (CGame.findObject(this.attrs[20]) != null) {
            if (!GameUtils.inRect(this.posX, this.posY, CGame.walkArea)) {
                blockedX = true;
                blockedY = true;
            }
        }

        if (!blockedX) {
            // In game mode 1 a horizontal move outside the hero walk limits aborts the whole move
            // and returns false, and the vertical coordinate is never committed.
            if (CGame.gameMode == 1) {
                if (this.posX < Hero.walkMinX || this.posX > Hero.walkMaxX) {
                    CGame.map.setCell((byte) 1, oldPosX, oldPosY, (byte) tileValue);
                    return false;
                }
            }
            this.setPosition(this.posX, this.attrs[9]);
        }

        if (!blockedY && CGame.gameMode != 1) {
            this.setPosition(this.attrs[8], this.posY);
        }

        CGame.map.setCell((byte) 1, oldPosX, oldPosY, (byte) tileValue);
        // Returns false only when both axes were blocked, so true can also mean an unblocked axis
        // that did not move.
        if (!blockedX || !blockedY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Default accepts every hit; subclasses override.
     */
    public boolean takeHit(Actor other, int value) {
        return true;
    }

    /**
     * Stores the knock vector, restarts its timer, switches to action 100, which dispatchAction
     * routes to onKnockback, sets state bit 2048 and counts the hit.
     */
    public final void launch(int x, int y, int z) {
        this.knockX = ((short) x);
        this.knockY = ((short) y);
        this.knockZ = ((short) z);
        this.knockTimer = 0;
        this.setAction((short) 100);
        this.addFlag(2048);
        ++hitCount;
    }

    public final void renderTarget(CanvasHelper canvas, int x, int y) {
        if (this.targetId != -1 && CGame.drawMarker(canvas, this.targetId, x, y)) {
            this.setTarget(-1);
        }

    }

    /**
     * Only attrs[15] changes; the facing field keeps its old value until commitSide copies it back
     * over.
     */
    public final void setSide(short side) {
        this.attrs[15] = side;
        this.onActionChanged();
    }

    public abstract boolean flinchesOnHit();

    /**
     * Near means a vertical gap under 10; e.g. 9 is near and 10 is not.
     */
    public final boolean isNearY(Actor other) {
        boolean near;
        if (Math.abs(other.attrs[9] - this.attrs[9]) < 10) {
            near = true;
        } else {
            near = false;
        }

        return near;
    }

    /**
     * The event code comes from the given animation and action at this actor's current frame;
     * codes not listed do nothing.
     */
    public final void applyEvent(int animationId, int action) {
        int eventType = CGame.animations[animationId].getBlend(action, this.frameState[0]);
        switch (eventType) {
            case 8: {
                CGame.shakeScreen(4, 400);
                break;
            }
            case 9: {
                CGame.shakeScreen(2, 400);
                break;
            }
            case 11: {
                CGame.triggerEffect(10, 0);
                break;
            }
            case 12: {
                CGame.triggerEffect(10, 1);
                break;
            }
            case 13: {
                CGame.triggerEffect(10, 2);
                break;
            }
            case 14: {
                CGame.triggerFrameEvent();
            }
        }

    }

    public final void renderOverlay(CanvasHelper canvas, int x, int y) {
        boolean drawn = false;
        if (this.pendingEffects.size() > 0) {
            // The scan runs from the end so removing entries does not skip any; finished entries
            // with state 100 are dropped, and the highest remaining state decides whether a marker
            // is drawn.
            int idx = this.pendingEffects.size();
            short highest = -1;

            while (true) {
                --idx;
                if (idx < 0) {
                    if (highest != -1) {
                        drawn = true;
                        if (highest == 0) {
                            CGame.drawMarker(canvas, -1, x, y);
                        } else if (highest > 0 && highest < 99) {
                            CGame.drawMarker(canvas, -1, x, y);
                        } else if (highest == 99) {
                            CGame.drawMarker(canvas, -1, x, y);
                        }
                    }
                    break;
                }

                short state = CGame.effectStates[Integer.parseInt((String) this.pendingEffects.elementAt(idx))];
                if (state == 100) {
                    this.pendingEffects.removeElementAt(idx);
                } else if (state > highest) {
                    highest = state;
                }
            }
        }

        // Without a drawn overlay, a marker is drawn 5 pixels lower when hasTarget is set and the
        // hero is within a Manhattan distance under 104; e.g. gaps of 60 and 40 sum to 100 and
        // draw. CGame.hero must then be non-null.
        if (!drawn) {
            y += 5;
            if (this.hasTarget && Math.abs(CGame.hero.attrs[8] - this.attrs[8]) + Math.abs(CGame.hero.attrs[9] - this.attrs[9]) < 104) {
                CGame.drawMarker(canvas, -1, x, y);
            }
        }

    }

    public final void setAnimIndex(short action) {
        // Also restarts when attrs[1] is non-zero even for the same action, and clears bit 4096 so
        // advanceFrame resumes.
        if (this.attrs[1] != 0 || this.attrs[7] != action) {
            if (this.hasState(4096)) {
                this.removeFlag(4096);
            }

            this.attrs[7] = action;
            this.frameState[1] = 0;
            this.frameState[0] = 0;
            if (this.animator != null) {
                this.animator.setMode(action);
            }
        }

    }

    public abstract boolean blocksHit();

    public void onTick() {
    }

    /**
     * The compound assignment narrows to short, so only the low 16 bits of mask take effect.
     */
    public final void addFlag(int mask) {
        short[] data = this.attrs;
        data[2] |= mask;
    }

    public final void renderPopups(CanvasHelper canvas, int x, int y) {
        // Each call ages every popup; a popup is removed and reinserted at the same index while
        // its age is under 30.
        for (int i = 0; i < this.damagePopups.size(); i++) {
            String[] popup = (String[]) this.damagePopups.elementAt(i);
            int age = Integer.parseInt(popup[1]);
            if (popup[0].startsWith("-")) {
                age += 2;
                String.valueOf(popup[0]).length();
            } else {
                age++;
                if (age > 0) {
                    // Popups rise 5 pixels per age step from 100 above y; e.g. age 10 draws 150
                    // above y.
                    GameUtils.drawCenteredText(canvas, popup[0], x, y - 100 - age * 5);
                }
            }

            this.damagePopups.removeElementAt(i);
            if (age < 30) {
                popup[1] = String.valueOf(age);
                this.damagePopups.insertElementAt(popup, i);
            } else {
                // Stepping back keeps the entry that moved into this index from being skipped.
                i--;
            }
        }

    }

    public abstract byte[][] getFrameTable();

    public abstract void init();

    public final void removeFlag(int mask) {
        short[] data = this.attrs;
        data[2] &= ~mask;
    }

    public final void renderEffects(CanvasHelper canvas, int x, int y) {
        for (int i = 0; i < this.effects.length; ++i) {
            if (effects[i] != null) {
                // An effect whose update returns true is finished and its slot is freed.
                if (effects[i].update(canvas, x, y)) {
                    clearEffect(i);
                }
            }
        }
    }

    public abstract void onActionChanged();

    public final void renderFloatingTexts(CanvasHelper canvas, int x, int y) {
        if (this.floatingTexts.size() != 0) {
            int digitWidth;
            int digitHeight;
            int altHeight;
            int altWidth;
            if (CGame.digitSprite != null) {
                // Digit cells are one tenth of the digit sprite's width and height; with no sprite
                // loaded both are 0.
                digitWidth = CGame.digitSprite.getWidth() / 10;
                digitHeight = CGame.digitSprite.getHeight() / 10;
                altWidth = CGame.digitSprite.getWidth() / 10;
                altHeight = CGame.digitSprite.getHeight() / 10;
            } else {
                digitWidth = 0;
                digitHeight = 0;
                altHeight = 0;
                altWidth = 0;
            }

            for (int i = 0; i < this.floatingTexts.size(); i++) {
                String[] entry = (String[]) this.floatingTexts.elementAt(i);
                int age = Integer.parseInt(entry[1]);
                int style = Integer.parseInt(entry[2]);
                // Texts starting with "-" are drawn as digits, centred on x and rising 10 pixels
                // per age step; style 0 uses the cell height and one parameter pair, any other
                // style a height of 10 and another pair.
                if (entry[0].startsWith("-")) {
                    ++age;
                    if (style == 0) {
                        // Half width is length times cell width halved; e.g. "-25" with 12-pixel
                        // cells gives 18.
                        int halfWidth = String.valueOf(entry[0]).length() * digitWidth >> 1;
                        Sprite digits = CGame.digitSprite;
                        String text = String.valueOf(entry[0]);
                        int[] area = new int[5];
                        area[1] = x - halfWidth;
                        area[2] = y - 150 - age * 10 - digitHeight;
                        area[3] = halfWidth << 1;
                        area[4] = digitHeight;
                        GameUtils.drawDigits(digits, text, area, 180, 28);
                    } else {
                        int halfWidth = String.valueOf(entry[0]).length() * altWidth >> 1;
                        Sprite digits = CGame.digitSprite;
                        String text = String.valueOf(entry[0]);
                        int[] area = new int[5];
                        area[1] = x - halfWidth;
                        area[2] = y - 150 - age * 10 - altHeight;
                        area[3] = halfWidth << 1;
                        area[4] = 10;
                        GameUtils.drawDigits(digits, text, area, 250, 32);
                    }
                } else if (++age > 0) {
                    // Other texts are kept inside an 800-pixel-wide area with a 10-pixel margin
                    // before drawing.
                    if (x < (canvas.measureText(entry[0])) >> 1) {
                        x = (canvas.measureText(entry[0]) >> 1) + 10;
                    } else if (x > 800 - (canvas.measureText(entry[0]))) {
                        x = 800 - (canvas.measureText(entry[0])) - 10;
                    }

                    // For actors with animation 0, texts ending in any of the listed string
                    // resources rise 2 pixels per age step instead of 5.
                    if (this.attrs[6] == 0 && (entry[0].endsWith(MainActivity.getStringRes(R.string.buy2))
                            || entry[0].endsWith(MainActivity.getStringRes(R.string.buy3))
                            || entry[0].endsWith(MainActivity.getStringRes(R.string.buy4))
                            || entry[0].endsWith(MainActivity.getStringRes(R.string.nomoremoney1)))) {
                        GameUtils.drawTextAt(canvas, entry[0], x, y - 150 - age * 2);
                    } else {
                        GameUtils.drawTextAt(canvas, entry[0], x, y - 150 - age * 5);
                    }
                }

                this.floatingTexts.removeElementAt(i);
                // Entries are kept while age is under 10, so each lives about ten render calls;
                // otherwise the index steps back so the next entry is not skipped.
                if (age < 10) {
                    entry[1] = String.valueOf(age);
                    entry[2] = String.valueOf(style);
                    this.floatingTexts.insertElementAt(entry, i);
                } else {
                    i--;
                }
            }
        }

    }

    /**
     * Reads this actor's own state bits in attrs[2], unlike hasProperty, which reads the table
     * shared by its type.
     */
    public final boolean hasState(int mask) {
        boolean set;
        if ((this.attrs[2] & mask) != 0) {
            set = true;
        } else {
            set = false;
        }

        return set;
    }

    public void onIdle() {
    }

    public final void renderHitEffect(CanvasHelper canvas, int x, int y) {
        AnimationData sprite = this.findHitEffectSprite();
        if (sprite != null) {
            // A frame pair at 0 and 0 clears showHitEffect, but the effect frame is still drawn
            // and advanced below.
            if (this.hitEffectFrame[0] == 0 && this.hitEffectFrame[1] == 0) {
                this.showHitEffect = false;
                this.hitEffectFrame[1] = ((short) (this.hitEffectFrame[0] = 0));
            }

            boolean flip = true;
            // Action 6 flips when attrs[16] is 1; every other action flips when it is 0.
            if (this.hitEffectAction == 6) {
                flip = this.attrs[16] == 1;
            } else {
                flip = this.attrs[16] == 0;
            }

            sprite.drawPieces(canvas, this.hitEffectAction, this.hitEffectFrame[0], x, y, flip);
            sprite.advance(this.hitEffectAction, this.hitEffectFrame);
        }

    }

    public final boolean hasProperty(int mask) {
        boolean set;
        // Properties come from CGame.actorProperties by type index, so every actor of a type
        // shares them.
        if (hasFlag(CGame.actorProperties[this.attrs[0]], mask)) {
            set = true;
        } else {
            set = false;
        }

        return set;
    }

    public final void setTarget(int id) {
        if (this.targetId != id) {
            this.targetId = id;
        }

    }

    /**
     * For type 0 in game modes below 4, a result under half the maximum is refilled to full; e.g.
     * max 100, health 60, amount -15 gives 45, which becomes 100. The clamp runs afterward in
     * every case.
     */
    public final void addHealth(int amount) {
        short[] data = this.vitals;
        data[4] += amount;
        if (CGame.gameMode < 4 && CGame.actorTypes[attrs[0]] == 0 && vitals[4] < vitals[5] / 2) {
            vitals[4] = vitals[5];
        }
        this.clampVitals();
    }

    /**
     * Maps actions 0, 1, 6, 8 and 100 to their hooks; any other action does nothing here, and the
     * result is always false.
     */
    public boolean dispatchAction() {
        switch (attrs[3]) {
            case 0:
                onIdle();
                break;
            case 1:
                onWalk();
                break;
            case 6:
                onTick();
                break;
            case 8:
                onDying();
                break;
            case 100:
                onKnockback();
                break;
            default:
                break;
        }
        return false;
    }

    public final void addMana(int amount) {
        // Only game mode 2 and modes above 3 change the value, but the clamp runs in every mode.
        if (CGame.gameMode > 3 || CGame.gameMode == 2) {
            short[] data = this.vitals;
            data[6] += amount;
        }

        this.clampVitals();
    }

    public abstract boolean canBeThrown();

    public void onDying() {
    }

    public final void clearEffect(int index) {
        if (this.effects[index] != null) {
            this.effects[index] = null;
        }

    }

    public void onWalk() {
    }

    public void onKnockback() {
    }

    public boolean isReady() {
        // Ready means the current frame has a piece in the animation data and the sub-counter
        // frameState[1] is 0.
        boolean ready = CGame.animations[this.attrs[6]].hasPiece(this.attrs[7], this.frameState[0]);
        if (this.frameState[1] != 0) {
            ready = false;
        }

        return ready;
    }

    public boolean isWindowOpen() {
        int blend = CGame.animations[attrs[6]].getBlend(attrs[7], frameState[0]);
        // Open only when the frame's blend value is non-zero and frameState[1] is 0.
        if (frameState[1] != 0 || blend == 0) {
            return false;
        }
        return true;
    }

    public int getFrameMove() {
        // Per-frame move value, tripled by applyFrameMove into a step size.
        return CGame.animations[attrs[6]].getPalette(attrs[7], frameState[0]);
    }

    public short[] getStrikeRect() {
        // Region type 2 of the current frame, mirrored and offset the same way as getBodyRect.
        short[] rect = CGame.animations[this.attrs[6]].getRegion((byte) 2, this.attrs[7], this.frameState[0]);
        if ((rect[0] != 0 || rect[0] != rect[2]) && this.attrs[16] == 0) {
            short left = rect[0];
            rect[0] = ((short) (-rect[2]));
            rect[2] = ((short) (-left));
        }

        GameUtils.offsetRect(rect, this.attrs[8], this.attrs[9]);
        return rect;
    }

    public void advanceFrame() {
        // Type property 1 or state bit 4096 freezes the frame; resetFrameRange sets that bit to
        // hold a last frame.
        if (this.hasProperty(1) || this.hasState(4096)) {
            return;
        }

        short spriteId = this.attrs[6];
        short mode = this.attrs[7];

        if (spriteId < 0 || mode < 0) {
            return;
        }

        AnimationData sprite = CGame.animations[spriteId];
        if (sprite == null) {
            return;
        }

        if (this.animator != null) {
            // With an animator, the playback rate is derived from ScreenConfig.statusMask and
            // CGame.frameTime, which must be non-zero, and the frame position is then synced to
            // the animator's count.
            this.animator.setRate(ScreenConfig.statusMask * 50 / CGame.frameTime);
            sprite.advanceTo(mode, this.frameState, (short) this.animator.getCount());
        } else {
            sprite.advance(mode, this.frameState);
        }
    }

    public int getActionSpeed() {
        int info = CGame.animations[this.attrs[6]].getFrameInfo(this.attrs[7]);
        return info;
    }

    public int getHitLevel() {
        int span = CGame.animations[this.attrs[6]].getSpan(this.attrs[7], this.frameState[0]);
        return span;
    }

    public final void clearPending() {
        this.hasTarget = false;
        this.pendingEffects.removeAllElements();
    }

    /**
     * Same lookup as findHitEffectSprite but for attrs[6]; a negative or out-of-range index gives
     * null instead of throwing.
     */
    public final AnimationData getSprite() {
        AnimationData sprite = null;

        try {
            if (this.attrs[6] < 0) {
                return sprite;
            }

            sprite = CGame.animations[this.attrs[6]];
            if (sprite == null) {
                return sprite;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sprite = null;
        }

        return sprite;
    }

    /**
     * Copies attrs[10] to attrs[13] into the shared boundsBuf.
     */
    public final short[] getBounds() {
        this.boundsBuf[0] = ((short) this.attrs[10]);
        this.boundsBuf[1] = ((short) this.attrs[11]);
        this.boundsBuf[2] = ((short) this.attrs[12]);
        this.boundsBuf[3] = ((short) this.attrs[13]);
        return this.boundsBuf;
    }

    /**
     * Only actors with a non-negative attrs[5] that are not already removed are passed to
     * CGame.removeActor; the result is whatever removed holds after that call.
     */
    public final boolean tryRemove() {
        if (this.attrs[5] >= 0) {
            if (removed) return false;
            CGame.removeActor(this);
            return removed;
        }
        return false;
    }
}
