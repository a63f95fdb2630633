/*
 * Runs a family of non-combat scene actors whose type code, looked up in CGame.actorTypes by
 * attrs[0], picks their per-tick behaviour in dispatchAction. Type 24 moves and strikes the hero,
 * type 32 is a pickup that equips, offers or trials a weapon or gives a gift, type 61 teleports
 * and strikes, and type 77 does nothing. init allocates vitals and sets the first action, so it
 * must run before the other methods. setAction resets the action timer and reselects the animation
 * through onActionChanged. Shared state lives in static fields of CGame and Hero plus
 * selectedSlot.
 */
package game.actor;

import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.braratro.systemui.MyDialog;
import com.bellebex.gameEngine.Form.GameUpdateEquipForm;
import com.game.animation.AnimationData;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;

public final class HeroSprite extends Actor {
    /**
     * One row per action state 0 to 3, mapping the state held in attrs[3] to an animation index;
     * new short[1] holds 0, so state n uses animation n.
     */
    public static final short[][] animIndices = {new short[1], new short[]{1}, new short[]{2}, new short[]{3}};
    /**
     * Type 77 actors use animation 9 in every action state.
     */
    public static final short[][] specialAnimIndices = {new short[]{9}, new short[]{9}, new short[]{9}, new short[]{9}};
    /**
     * Pickup slot 0 to 3 while a weapon pickup is handled; set back to -1 after a trial weapon is
     * equipped.
     */
    public static byte selectedSlot = -1;

    @Override
    public final boolean canBeThrown() {
        return false;
    }

    @Override
    public final boolean isHittable() {
        return false;
    }

    @Override
    public final boolean takeHit(Actor attacker, int bonus) {
        return false;
    }

    @Override
    public final byte[][] getFrameTable() {
        return null;
    }

    @Override
    public final void setAction(short animType) {
        this.prevState = this.attrs[3];
        this.lastState = animType;
        this.prevAction = this.attrs[3];
        this.attrs[3] = animType;
        this.actionTimer = 0;
        commitFacingAlt();
        commitSide();
        onActionChanged();
        this.vitals[2] = (short) getActionSpeed();
    }

    @Override
    public final void render(CanvasHelper g, int x, int y) {
        if (this.animator != null) {
            if ((!CGame.gamePaused && CGame.gameState == 4) || CGame.gameState == 8 || CGame.gameState == 9) {
                this.animator.setPosition(x, y);
            }
            this.animator.draw();
            return;
        }
        AnimationData animData = getSprite();
        if (animData != null) {
            // Property 4 selects the full draw that takes hitData, otherwise pieces are drawn;
            // attrs[16] == 0 is passed as the orientation flag.
            if (hasProperty(4)) {
                animData.draw(g, this.attrs[7], this.frameState[0], x, y, this.attrs[16] == 0, this.hitData);
            } else {
                animData.drawPieces(g, this.attrs[7], this.frameState[0], x, y, this.attrs[16] == 0);
            }
            if (this.showHitEffect) {
                renderHitEffect(g, x, y);
            }
            if (!hasState(8192)) {
                renderPopups(g, x, y);
                if (!(this.attrs[3] == 8 || hasProperty(8))) {
                    hasProperty(16);
                }
                // Target and overlay are drawn 50 and 55 pixels above the anchor point.
                renderTarget(g, x, y - 50);
                renderOverlay(g, x, y - 55);
            }
        }
    }

    @Override
    public final void onActionChanged() {
        if (CGame.actorTypes[this.attrs[0]] == 77) {
            super.setAnimIndex(specialAnimIndices[this.attrs[3]][0]);
        } else {
            super.setAnimIndex(animIndices[this.attrs[3]][0]);
        }
    }

    @Override
    public final boolean flinchesOnHit() {
        return false;
    }

    @Override
    public final boolean blocksHit() {
        return false;
    }

    @Override
    public final void init() {
        this.vitals = new short[19];
        this.vitals[2] = (short) getActionSpeed();
        this.vitals[14] = this.attrs[8];
        this.vitals[15] = this.attrs[9];
        switch (CGame.actorTypes[this.attrs[0]]) {
            case 24:
                this.vitals[8] = this.attrs[25];
                break;
            case 61:
                this.vitals[8] = this.attrs[25];
                break;
        }
        // Captured before setAction, which reselects the animation through onActionChanged; type
        // 32 puts it back, because attrs[7] also chooses the pickup slot in dispatchAction.
        short initialAnim = this.attrs[7];
        if (CGame.actorTypes[this.attrs[0]] == 24) {
            // Type 24 starts in the action given by attrs[47] capped at 1, so attrs[47] = 3 starts
            // action 1; other types start in action 0.
            if (this.attrs[47] > 1) {
                setAction((short) 1);
            } else {
                setAction(this.attrs[47]);
            }
        } else {
            setAction((short) 0);
        }
        if (CGame.actorTypes[this.attrs[0]] == 32) {
            super.setAnimIndex(initialAnim);
        }
    }

    @Override
    public final void onIdle() {
        // Advances the timer and steps vitals[2] along direction attrs[15].
        this.actionTimer++;
        moveWithCollision(this.attrs[15], this.vitals[2], this.vitals[2]);
    }

    @Override
    public final boolean dispatchAction() {
        switch (CGame.actorTypes[this.attrs[0]]) {
            case 24:
                this.actionTimer++;
                addFlag(16);
                if (isReady()) {
                    applyFrameMove();
                }
                // A strike lands only when the frame is ready, the hit window is open, the hero
                // exists and is hittable, and this actor's strike rect overlaps the hero's body; a
                // blocking hero keeps its action but still takes the hit, with a random bonus from
                // -20 to 20.
                if (isReady() && isWindowOpen() && CGame.hero != null && CGame.hero.isHittable() && GameUtils.rectsIntersect(getStrikeRect(), CGame.hero.getBodyRect())) {
                    if (!Hero.blocking) {
                        CGame.hero.setAction((short) (getHitLevel() + 23));
                    }
                    CGame.hero.takeHit(this, GameUtils.randomInRange(-20, 20));
                }
                moveWithCollision(this.attrs[15], this.vitals[2], this.vitals[2]);
                isFinished();
                break;
            case 32:
                // weapon or gift pickup, ignored while the hero is in one of these actions
                if (CGame.hero.attrs[7] == 54 || CGame.hero.attrs[7] == 55 || CGame.hero.attrs[7] == 56 || CGame.hero.attrs[7] == 22 || CGame.hero.attrs[7] == 52 || CGame.hero.attrs[7] == 57 || CGame.gameState == 40) {
                    return false;
                }
                this.actionTimer++;
                int selected = this.attrs[7];
                short[] r = getBounds();
                // Bounds are copied into a fresh four-element rect before the overlap test with
                // the hero's body.
                if (GameUtils.rectsIntersect(new short[]{r[0], r[1], r[2], r[3]}, CGame.hero.getBodyRect())) {
                    switch (selected) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Pickup value n maps to weapon slot n + 1, so value 2 refers to
                            // weaponStates[3]; weaponStates[0] is what savedWeaponState copies.
                            selectedSlot = (byte) selected;
                            if (selectedSlot >= 4) {
                                selectedSlot = 4;
                            }
                            // A negative state marks a weapon not owned: a trial starts if
                            // enabled, otherwise the game pauses, gameFlags[15] records the slot
                            // and message 18 asks the UI for the buy dialog.
                            if (CGame.weaponStates[selectedSlot + 1] < 0) {
                                if (CGame.weaponTrialEnabled[selected]) {
                                    CGame.trialActive = true;
                                    CGame.trialTimer = CGame.trialTimerInit;
                                    CGame.trialTicks = 0;
                                    Hero.previousSlot = Hero.currentSlot;
                                    // The current state is saved only when the hero is not already
                                    // on the trial slot, so a second trial pickup keeps the state
                                    // saved before the first.
                                    if (Hero.currentSlot != CGame.trialWeaponSlot || CGame.trialWeaponSlot == -1) {
                                        CGame.savedWeaponState = CGame.weaponStates[0];
                                    }
                                    CGame.equipWeapon(selectedSlot + 1);
                                    Hero.currentSlot = selectedSlot + 1;
                                    // With the default statusMask of 63 this gives 30000 / 63 =
                                    // 476 frames; a statusMask of 0 would throw
                                    // ArithmeticException.
                                    CGame.trialFramesLeft = 30000 / ScreenConfig.statusMask;
                                    CGame.trialWeaponSlot = selectedSlot + 1;
                                    selectedSlot = -1;
                                    break;
                                } else if (!MyDialog.isshowweapondialogex) {
                                    CGame.gameFlags[15] = (short) (selected + 1);
                                    CGame.gamePaused = true;
                                    Message message = Message.obtain();
                                    message.obj = MainActivity.getStringRes(R.string.buytips);
                                    message.what = 18;
                                    MainActivity.handler.sendMessage(message);
                                    break;
                                } else {
                                    return false;
                                }
                            } else if (CGame.weaponStates[selectedSlot + 1] >= 0) {
                                // An owned weapon is switched to only if not already equipped,
                                // marking its state 1, updating the equip form and resetting the
                                // hero to action 0.
                                if (Hero.currentSlot != selectedSlot + 1) {
                                    CGame.weaponStates[selectedSlot + 1] = 1;
                                    Hero.previousSlot = Hero.currentSlot;
                                    Hero.currentSlot = selectedSlot + 1;
                                    GameUpdateEquipForm.changeHeroWeapon(selectedSlot + 1, true, true);
                                    CGame.hero.setAction((short) 0);
                                }
                                break;
                            } else {
                                CGame.trialActive = true;
                                CGame.trialTimer = CGame.trialTimerInit;
                                Hero.previousSlot = Hero.currentSlot;
                                if (Hero.currentSlot != CGame.trialWeaponSlot || CGame.trialWeaponSlot == -1) {
                                    CGame.savedWeaponState = CGame.weaponStates[0];
                                }
                                CGame.equipWeapon(selectedSlot + 1);
                                Hero.currentSlot = selectedSlot + 1;
                                CGame.trialFramesLeft = 30000 / ScreenConfig.statusMask;
                                CGame.trialWeaponSlot = selectedSlot + 1;
                                selectedSlot = -1;
                                break;
                            }
                        case 4:
                            // Value 4 is a gift: unless the tip dialog is already up, the game
                            // pauses and message 17 asks for dialog 10; the pickup is consumed in
                            // both cases.
                            if (!MyDialog.isshowdialogtip) {
                                MyDialog.MyDialogIndex = 10;
                                CGame.gamePaused = true;
                                Message message2 = Message.obtain();
                                message2.what = 17;
                                message2.obj = MainActivity.getStringRes(R.string.giftget);
                                MainActivity.handler.sendMessage(message2);
                                break;
                            }
                            break;
                        default:
                            // Any other value leaves the pickup untouched.
                            return false;
                    }
                    // A consumed pickup clears flags 8 and 16 and gains flag 8192, which render
                    // checks before drawing popups and overlays.
                    removeFlag(8);
                    removeFlag(16);
                    addFlag(8192);
                    break;
                } else {
                    return false;
                }
            case 61:
                // Type 61 is frozen while gameState is 40.
                if (CGame.gameState != 40) {
                    this.actionTimer++;
                    addFlag(16);
                    if (isReady()) {
                        applyFrameMove();
                    }
                    switch (this.attrs[3]) {
                        case 0:
                            // Action 0 is a relocation: when it ends the actor jumps to a random
                            // point inside viewBounds, at least 300 below the top edge, and takes
                            // a random action from 1 to 3.
                            if (isFinished()) {
                                setPosition((short) GameUtils.randomInRange(CGame.viewBounds[0] - 20, CGame.viewBounds[2] - 20), (short) GameUtils.randomInRange(CGame.viewBounds[1] + 300, CGame.viewBounds[3] - 20));
                                setAction((short) GameUtils.randomInRange(1, 3));
                                break;
                            }
                            break;
                        case 1:
                        // Actions 1 and 2 strike like type 24, move, and go back to action 0 when
                        // finished; action 3 only moves.
                        case 2:
                            if (isReady() && isWindowOpen() && CGame.hero != null && CGame.hero.isHittable() && GameUtils.rectsIntersect(getStrikeRect(), CGame.hero.getBodyRect())) {
                                if (!Hero.blocking) {
                                    CGame.hero.setAction((short) (getHitLevel() + 23));
                                }
                                CGame.hero.takeHit(this, GameUtils.randomInRange(-20, 20));
                            }
                            moveWithCollision(this.attrs[15], this.vitals[2], this.vitals[2]);
                            if (isFinished()) {
                                setAction((short) 0);
                                break;
                            }
                            break;
                        case 3:
                            moveWithCollision(this.attrs[15], this.vitals[2], this.vitals[2]);
                            if (isFinished()) {
                                setAction((short) 0);
                                break;
                            }
                            break;
                    }
                } else {
                    return false;
                }
                break;
            case 77:
                return false;
            default:
                // Direction codes 0, 4 and 6 set attrs[16] to 1, and 1, 5 and 7 set it to 0; other
                // codes leave it as it is.
                switch (this.attrs[15]) {
                    case 0:
                    case 4:
                    case 6:
                        this.attrs[16] = 1;
                        break;
                    case 1:
                    case 5:
                    case 7:
                        this.attrs[16] = 0;
                        break;
                }
                // A nonzero move value in the current frame replaces the step in vitals[2].
                if (isReady() && getFrameMove() != 0) {
                    this.vitals[2] = (short) getFrameMove();
                    break;
                }
        }
        return false;
    }
}
