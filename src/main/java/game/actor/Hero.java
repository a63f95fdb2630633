/*
 * Drives the player fighter once per tick: dispatchAction decodes pad, joystick and panel touches
 * into state, runs upkeep (automatic health packs, combo timeout, cooldown, tile effects), then
 * switches on the current action attrs[3] to choose the next action and spend mana. setAction is
 * the single path for changing action; it resets combo, press and target bookkeeping and picks
 * animations from animFrames or altAnimFrames by action and slot. attackNearby and the grab, throw
 * and revive handlers damage CGame's enemies and objects, while takeHit and onDying handle damage
 * taken, lives and purchase dialogs. An attached weaponItem supplies timing, strike box and hit
 * level from its own animation.
 */
package game.actor;

import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.braratro.systemui.MyDialog;
import com.game.animation.AnimationData;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;
import game.widget.BuyTipPanelA;
import game.widget.BuyTipPanelB;
import game.widget.FightPanel;
import game.widget.ItemPanel;
import game.widget.MenuPanel;
import game.widget.StartPanel;

import java.util.Vector;

/**
 * Actor subclass whose timing and hit-box overrides (isReady, isWindowOpen, getStrikeRect,
 * getFrameMove, getActionSpeed, getHitLevel, advanceFrame) read the weapon item's animation at
 * attrs[7] + Player.getActionOffset() when weaponItem is set, and fall back to the Actor versions
 * otherwise.
 */
public class Hero extends Actor
{
    /**
     * Position the hero had before being moved to the view centre for a full-screen move; written
     * by setAction(12) and by playAction(54) or playAction(57), and put back and zeroed when
     * animation 56 or 57 finishes.
     */
    public static short sceneReturnX;
    public static short sceneReturnY;
    /**
     * While set, setAction draws from altAnimFrames, takeHit halves damage, isHittable and
     * flinchesOnHit return false, and setAction(12) skips the move to the view centre; ending a
     * chain on counterReady, or finishing the revive attack, clears it.
     */
    public static boolean blocking;
    /**
     * Raised by dispatchAction on the tick frameStep counts down to zero (not on level 1); the
     * next decision point of action 41, or the end of actions 46-52 within it, sees it, clears it
     * together with blocking and returns to idle instead of chaining.
     */
    public static boolean counterReady;
    /**
     * Countdown lowered once per dispatchAction while positive; reaching zero raises counterReady
     * except on level 1.
     */
    public static int frameStep;
    /**
     * Hits taken after the first one of a streak; only counted above level 1, and takeHit resets
     * it when the window runs out or when it passes 5.
     */
    public static int hitStreak;
    public static int extraCount;
    private static final String sdktestma = "YOUR_SDK_TEST_ID";
    public static int extraTimer;
    /** 角色动画映射表。 */
    public static final short[][] animFrames;
    /** 角色替代动画表。 */
    public static final short[][] altAnimFrames;
    /**
     * Ticks a combo may go without a landed hit before dispatchAction clears every combo counter;
     * 2000 divided by ScreenConfig.statusMask with integer division, so a divisor of 40 gives 50
     * ticks.
     */
    public static final int hitWindowFrames;
    /** 连击计数。 */
    public static int comboHits;
    /**
     * Ticks since the last counted hit while comboActive: each hit sets it to 0, dispatchAction
     * adds one per tick, and the timeout leaves it at -1.
     */
    public static int comboFrames;
    /**
     * True from the first counted hit until the combo times out; only while it is true does
     * dispatchAction advance comboFrames.
     */
    public static boolean comboActive;
    /**
     * Two-element offset that dispatchAction zeroes together with the other combo display values
     * when the combo times out.
     */
    public static short[] shakeOffset = new short[2];
    public static short walkMinX;
    public static short walkMaxX;
    /**
     * Upper bound used by addCoins; class loading starts the balance below at 1000.
     */
    public static int maxCoins;
    /**
     * Balance kept in 0..maxCoins by addCoins; onDying picks the dialog variant for buying a life
     * by whether it is at least 200.
     */
    public static int coins;
    public static int pauseTimer;
    public static int tickCount;
    /**
     * Slot value currently equipped, taken from slots, or -1 for none. It selects the animFrames
     * column (slot + 1), the slot sound (slot + 4), the enemy hit effect (slot + 3) and the switch
     * animations (slot + 33 and slot + 38).
     */
    public static int currentSlot;
    /**
     * Slot that was equipped before the last switch, or -1; action 39 plays the put-away animation
     * previousSlot + 33 and setAction(39) draws its column.
     */
    public static int previousSlot;
    /** 动作槽（长度 2，-1 表示空）。 */
    public static short[] slots;
    /**
     * Invulnerability countdown: setAction sets 40 for actions 20, 33 and 34, dispatchAction
     * lowers it each tick while it is at least 0 so it rests at -1, isHittable requires it to be
     * at most 0, and render blinks the sprite while it is positive.
     */
    public static int cooldown;
    /**
     * String forms of the values passed to logValue, each stored once.
     */
    public static Vector loggedValues;
    public static boolean sceneLocked;
    /**
     * True while the full-screen move runs; setAction(12) sets it together with
     * ScriptedNpc.sceneShowing, and setAction(0) or the end of animation 56 clears it.
     */
    public static boolean cinematic;
    /**
     * A value of 2 requests the mana move: on the next tick with any pad key down, dispatchAction
     * clears it and pendingTarget and asks for state 31 if it can be paid for.
     */
    public static int pendingCommand;
    public static int pendingTarget;
    public static int maxLevels;
    public static boolean skipIntro;
    public static int dialogId;
    public static int modeIdle;
    public static int modeWalk;
    public static int modeRun;
    public static int modeGuard;
    public static int modeAttack;
    public static int modeSpecial;
    /**
     * CGame.tick at the first hit of the current damage streak, or -1 when no streak is open.
     */
    public static int hitStreakStart;
    /**
     * Set when the start panel requests state 18 and cleared by the menu-panel requests; in action
     * 8 with state 0 it decides whether a chained hit continues with the bare-hand actions 5-7 or
     * repeats action 8, and it widens the type-65 exception in attackNearby.
     */
    public boolean useAltPose;
    /**
     * When set, setAction(39) draws the current slot's column instead of the previous one, and the
     * end of action 39 restarts the bare-hand chain.
     */
    private boolean pendingSpecial;
    /**
     * Marks that the bare-hand chain was started with a slot equipped; when actions 5-7 finish
     * with no buffered presses and no held state 18, the hero moves to action 40 instead of
     * idling.
     */
    private boolean pendingFollowUp;
    /**
     * Set when state 30 equips the first filled slot and enters action 40; when 40 finishes,
     * action 8 follows with the slot sound instead of idle.
     */
    private boolean pendingRecover;
    /**
     * Input request decoded by dispatchAction each tick: 0 for none, 1-8 from pad keys with the
     * joystick deflected, 18-20, 27 and 30 from panel touches, 31 from the pending command, 28 and
     * 29 for slot switches, and 32 for a slot move while moving.
     */
    public int state;
    /**
     * When non-null, frame timing, strike box, frame move, speed, hit level and damage come from
     * this item's animation, render leaves the hero sprite undrawn, and with its vitals[13] at 0
     * or above strikes call its fire method instead of attackNearby.
     */
    public Player weaponItem;
    /**
     * Recomputed each tick: true when the newly requested facing is the opposite of the current
     * side attrs[15], in which case onWalk drops to idle for that tick instead of moving.
     */
    private boolean facingAway = false;
    /**
     * Position 0-2 in the three-hit bare-hand chain; actions 5, 6 and 7 are comboStep + 5, and
     * stepping past 2 wraps to 0.
     */
    private int comboStep = 0;
    public final int attackLevel;
    public final int duration;
    /**
     * Set by attackNearby when this frame's strike touched an enemy or object, cleared at the
     * start of each strike test; chaining the next combo hit needs it, and while it is true
     * dispatchAction leaves frameState[1] unadvanced.
     */
    boolean hitLanded;
    /**
     * Attack presses buffered during a combo step: states 18 and 30 add one per tick while held,
     * each chained hit uses one, and setAction zeroes it when actions 5-7, 23-27, 33, 34, 38 or 41
     * start.
     */
    int pressCount;
    public int[][] hitboxes;
    public int[][] frameTable;
    /**
     * Index into CGame.actors of the enemy being held or thrown, -1 for none; findTarget resets it
     * before searching, and takeHit releases the held enemy to action 1 when the hero is hit.
     */
    int targetSlot;
    /**
     * Ticks within which later hits join the current damage streak; 5000 /
     * ScreenConfig.statusMask, so a divisor of 40 gives 125 against 50 for hitWindowFrames.
     */
    private final int hitStreakWindow;

    static {
        // Rows are indexed by the action number in attrs[3]. For actions drawn per slot (0, 1, 8,
        // 39, 40, 42) column 0 is used with no slot and column slot + 1 otherwise; for other
        // actions only column 0 is read, and setAnimation leaves the animation unchanged for an
        // empty row.
        short[][] actionAnims = new short[43][];
        actionAnims[0] = new short[]{0, 1, 2, 3, 4, 5};
        actionAnims[1] = new short[]{6, 7, 8, 9, 10, 11};
        actionAnims[2] = new short[]{12};
        actionAnims[3] = new short[0];
        actionAnims[4] = new short[0];
        actionAnims[5] = new short[]{14, 17, 18, 19, 20, 21};
        actionAnims[6] = new short[]{15, 17, 18, 19, 20, 21};
        actionAnims[7] = new short[]{16, 17, 18, 19, 20, 21};
        actionAnims[8] = new short[]{14, 17, 18, 19, 20, 21};
        actionAnims[9] = new short[]{17, 18, 19, 20, 21};
        actionAnims[10] = new short[0];
        actionAnims[11] = new short[]{22};
        actionAnims[12] = new short[]{54};
        actionAnims[13] = new short[]{22};
        actionAnims[14] = new short[]{28};
        actionAnims[15] = new short[]{29};
        actionAnims[16] = new short[]{29};
        actionAnims[17] = new short[]{29};
        actionAnims[18] = new short[]{29};
        actionAnims[19] = new short[]{31};
        actionAnims[20] = new short[0];
        actionAnims[21] = new short[]{13};
        actionAnims[22] = new short[]{27};
        actionAnims[23] = new short[]{23};
        actionAnims[24] = new short[]{24};
        actionAnims[25] = new short[]{25};
        actionAnims[26] = new short[]{26};
        actionAnims[27] = new short[0];
        actionAnims[28] = new short[0];
        actionAnims[29] = new short[]{26};
        actionAnims[30] = new short[0];
        actionAnims[31] = new short[0];
        actionAnims[32] = new short[0];
        actionAnims[33] = new short[]{30};
        actionAnims[34] = new short[]{30};
        actionAnims[35] = new short[0];
        actionAnims[36] = new short[0];
        actionAnims[37] = new short[0];
        actionAnims[38] = new short[]{32};
        actionAnims[39] = new short[]{33, 33, 34, 35, 36, 37};
        actionAnims[40] = new short[]{38, 38, 39, 40, 41, 42};
        actionAnims[41] = new short[]{43};
        actionAnims[42] = new short[]{58, 58, 59, 60, 61, 62};
        animFrames = actionAnims;
        // Same row indexing as animFrames, read instead when blocking is set; setAnimation uses
        // only column 0 of these rows, whatever the slot.
        altAnimFrames = new short[][]{{44}, {45}, {46}, new short[0], new short[0], {47}, {48}, {48}, {48, 17, 18, 19, 20, 21},
                {48}, {48}, {22}, {22}, {22}, {28}, {28}, {28}, {28}, {29}, {31}, new short[0], {13}, {27}, {23}, {24},
                {25}, {25}, new short[0], new short[0], {26}, new short[0], new short[0], new short[0], {49}, {49},
                new short[0], new short[0], new short[0], {32}, new short[0], new short[0], {43}, {14}};
        // Integer division, so the value is fixed once the class loads; see hitWindowFrames.
        hitWindowFrames = 2000 / ScreenConfig.statusMask;
        comboHits = 0;
        comboFrames = 0;
        comboActive = false;
        maxCoins = 999999;
        coins = 1000;
        pauseTimer = 0;
        tickCount = 0;
        // -1 means no slot is equipped or was equipped before.
        currentSlot = -1;
        previousSlot = -1;
        // Both entries empty; -1 marks an empty slot, and the search loops in dispatchAction and
        // onWalk skip such entries.
        slots = new short[]{-1, -1};
        // -1 is the resting value: render draws every frame and isHittable allows hits.
        cooldown = -1;
        // Raw Vector; logValue stores the values as strings, so contains compares them with
        // String.equals.
        loggedValues = new Vector<>();
        sceneLocked = false;
        cinematic = false;
        pendingCommand = -1;
        pendingTarget = -1;
        maxLevels = 8;
        skipIntro = false;
        dialogId = -1;
        modeIdle = 0;
        modeWalk = 1;
        modeRun = 2;
        modeGuard = 3;
        modeAttack = 4;
        modeSpecial = 5;
        // -1 means no damage streak is open; the first hit counted by takeHit records the tick
        // here.
        hitStreakStart = -1;
    }

    /**
     * Sets the per-instance constants; hitStreakWindow is computed here from
     * ScreenConfig.statusMask because it is an instance field, unlike the static hitWindowFrames.
     */
    public Hero()
    {
        attackLevel = 2;
        duration = 60000;
        hitLanded = false;
        pressCount = 0;
        hitboxes = new int[0][];
        frameTable = new int[][]{
                {-2, -1, 0, 1, 0, 1},
                {0, 1, 0, 0, 9, 6},
                {0, 1, 0, 0, 10, 6},
                {0, 1, 0, 0, 11, 6},
                {0, 1, 0, 0, 12, 6},
                {0, 1, 0, 0, 13, 6},
                {0, 1, 0, 0, 14, 6},
                {0, 1, 0, 0, 15, 6},
                {0, 1, 0, 0, 16, 6},
                {0, 2, 0, 0, 17, 1},
                {0, 2, 0, 0, 18, 1},
                {0, 5, 0, 0, 19, 5},
                {0, 5, 0, 0, 20, 5},
                {0, 5, 0, 0, 20, 5},
                {0, 5, 0, 0, 21, 5}};
        // No enemy is held when the hero is created.
        targetSlot = -1;
        hitStreakWindow = 5000 / ScreenConfig.statusMask;
    }

    /**
     * Runs action 41, switching on the current animation attrs[7]. Animation 43 damages through
     * attackNearby and then plays 44. Animations 44 and 45 are decision points where the current
     * input picks a follow-up (45 to run, 47, 48, 52 or 57) and pays its mana, 46-48 strike and go
     * back to 44, 49 returns to idle, and 52 and 57 end by returning to 44 or idle. Action 41 is
     * entered from state 27 and at the end of the blocking dash.
     */
    private void handleActionFrame() {
        // Labelled so inner cases can leave the whole switch and skip the turn, move and finish
        // checks that follow the inner switch in case 45.
        actionSwitch: switch (attrs[7]) {
            case 43:
                attackNearby();
                if (isFinished()) {
                    playAction(44);
                }
                break;
            case 44:
                // A ready counter takes priority over any input: the chain ends, blocking is
                // cleared and the hero goes back to idle.
                if (counterReady) {
                    counterReady = false;
                    blocking = false;
                    setAction((short) 0);
                    break;
                }
                // State 31 costs 10 mana and leaves action 41 for action 2. When mana is short,
                // one health pack is spent instead, adding 1000 health and passing max mana minus
                // 10 to addMana; with a maximum of 120 that call gets 110.
                if (state == 31) {
                    setAction((short) 2);
                    if (vitals[6] >= 10) {
                        addMana(-10);
                    } else {
                        CGame.healthPacks--;
                        MainActivity.sdkHelper.playSound(43);
                        vitals[4] += 1000;
                        addMana(vitals[7] - 10);
                    }
                    MainActivity.sdkHelper.playSound(0);
                    break;
                }
                // Movement states 1-4 and 9-12 switch to the running animation 45 and reload the
                // speed; 18 and 30 start strikes 47 and 48; 19 and 20 pay 30 or 70 mana (or a
                // pack), decrease their skill counters while positive and start 52 or 57. Other
                // states leave 44 playing.
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        playAction(45);
                        // Speed is reloaded because the running animation can move at a different
                        // rate from 44.
                        vitals[2] = (short) getActionSpeed();
                        break;
                    case 18:
                        playAction(47);
                        MainActivity.sdkHelper.playSound(12);
                        break;
                    case 19:
                        if (CGame.skillCountA > 0) {
                            CGame.skillCountA--;
                        }
                        if (vitals[6] >= 30) {
                            addMana(-30);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 30);
                        }
                        playAction(52);
                        break;
                    case 20:
                        MainActivity.sdkHelper.playSound(40);
                        if (CGame.skillCountB > 0) {
                            CGame.skillCountB--;
                        }
                        if (vitals[6] >= 70) {
                            addMana(-70);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 70);
                        }
                        // playAction(57) records the current position and moves the hero to the
                        // view centre; the end of 57 puts it back.
                        playAction(57);
                        break;
                    case 30:
                        playAction(48);
                        MainActivity.sdkHelper.playSound(13);
                        break;
                    default:
                        break;
                }
                break;
            // Animation 45 is the running variant: the same counter and state-31 checks as 44 come
            // first, then the state picks a follow-up. Strikes 47 and 48 leave the switch at once,
            // while 52 and 57 only leave the inner switch, so the hero still turns, moves and can
            // fall back to 44 on that tick.
            case 45:
                {
                    if (counterReady) {
                        counterReady = false;
                        blocking = false;
                        setAction((short) 0);
                        break;
                    }
                    if (state == 31) {
                        setAction((short) 2);
                        if (vitals[6] >= 10) {
                            addMana(-10);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 10);
                        }
                        MainActivity.sdkHelper.playSound(0);
                        break;
                    }
                    switch (state) {
                        case 18:
                            playAction(47);
                            MainActivity.sdkHelper.playSound(12);
                            // Leaves the outer switch, so the turn and move below are skipped for
                            // this tick.
                            break actionSwitch;
                        case 19:
                            if (CGame.skillCountA > 0) {
                                CGame.skillCountA--;
                            }
                            if (vitals[6] >= 30) {
                                addMana(-30);
                            } else {
                                CGame.healthPacks--;
                                MainActivity.sdkHelper.playSound(43);
                                vitals[4] += 1000;
                                addMana(vitals[7] - 30);
                            }
                            playAction(52);
                            // A plain break only leaves the inner switch, so the turn, move and
                            // finish check below still run after 52 starts.
                            break;
                        case 20:
                            MainActivity.sdkHelper.playSound(40);
                            playAction(57);
                            if (CGame.skillCountB > 0) {
                                CGame.skillCountB--;
                            }
                            if (vitals[6] >= 70) {
                                addMana(-70);
                                break;
                            }
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 70);
                            break;
                        case 30:
                            playAction(48);
                            MainActivity.sdkHelper.playSound(13);
                            break actionSwitch;
                        case 31:
                            if (vitals[6] >= 10) {
                                addMana(-10);
                            } else {
                                CGame.healthPacks--;
                                MainActivity.sdkHelper.playSound(43);
                                vitals[4] += 1000;
                                addMana(vitals[7] - 10);
                            }
                            playAction(46);
                            break actionSwitch;
                        default:
                            break;
                    }
                    // Turns only when the side changed, committing the new facing before the move.
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                    // Moves along the side attrs[15], using the action speed vitals[2] for both
                    // move arguments.
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    if (isFinished()) {
                        playAction(44);
                    }
                    break;
                }
            // Strike animation 46: on each ready frame either the weapon fires (when present, its
            // vitals[13] at 0 or above, and the hit window open) or attackNearby tests melee hits,
            // and facing is resynced to attrs[16]. The hero keeps moving, and when the loop ends
            // it returns to 44 unless a counter is ready.
            case 46:
                {
                    if (isReady()) {
                        if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                            if (weaponItem != null && isWindowOpen()) {
                                short rectLeft = getStrikeRect()[0];
                                short rectTop = getStrikeRect()[1];
                                // fire gets whether attrs[16] is 0, the left of the strike box,
                                // the hero's y attrs[9] and the distance from that y to the box
                                // top. For example a top of 80 with y 120 passes 40.
                                weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                            }
                        } else {
                            attackNearby();
                        }
                        facing = toFlag(attrs[16]);
                        commitSide();
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    if (isFinished()) {
                        if (counterReady) {
                            counterReady = false;
                            blocking = false;
                            setAction((short) 0);
                            break;
                        }
                        playAction(44);
                    }
                    break;
                }
            // Strike animation 47: like 46 but without moving. When it finishes, the current input
            // picks the next animation in the same way as 44, and with no matching input it goes
            // back to 44.
            case 47:
                if (isReady()) {
                    if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                        if (weaponItem != null && isWindowOpen()) {
                            short rectLeft = getStrikeRect()[0];
                            short rectTop = getStrikeRect()[1];
                            weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                        }
                    } else {
                        attackNearby();
                    }
                    facing = toFlag(attrs[16]);
                    commitSide();
                }
                if (isFinished()) {
                    if (counterReady) {
                        counterReady = false;
                        blocking = false;
                        setAction((short) 0);
                        break;
                    }
                    if (state == 31) {
                        setAction((short) 2);
                        if (vitals[6] >= 10) {
                            addMana(-10);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 10);
                        }
                        MainActivity.sdkHelper.playSound(0);
                        break;
                    }
                    switch (state) {
                        case 18:
                            playAction(47);
                            MainActivity.sdkHelper.playSound(12);
                            break;
                        case 19:
                            playAction(52);
                            if (CGame.skillCountA > 0) {
                                CGame.skillCountA--;
                            }
                            if (vitals[6] >= 30) {
                                addMana(-30);
                                break;
                            }
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 30);
                            break;
                        case 20:
                            MainActivity.sdkHelper.playSound(40);
                            playAction(57);
                            if (CGame.skillCountB > 0) {
                                CGame.skillCountB--;
                            }
                            if (vitals[6] >= 70) {
                                addMana(-70);
                                break;
                            }
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 70);
                            break;
                        case 30:
                            playAction(48);
                            MainActivity.sdkHelper.playSound(13);
                            break;
                        default:
                            playAction(44);
                            break;
                    }
                }
                break;
            // Strike animation 48: same handling as 47.
            case 48:
                if (isReady()) {
                    if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                        if (weaponItem != null && isWindowOpen()) {
                            short rectLeft = getStrikeRect()[0];
                            short rectTop = getStrikeRect()[1];
                            weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                        }
                    } else {
                        attackNearby();
                    }
                    facing = toFlag(attrs[16]);
                    commitSide();
                }
                if (isFinished()) {
                    if (counterReady) {
                        counterReady = false;
                        blocking = false;
                        setAction((short) 0);
                        break;
                    }
                    if (state == 31) {
                        setAction((short) 2);
                        if (vitals[6] >= 10) {
                            addMana(-10);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 10);
                        }
                        MainActivity.sdkHelper.playSound(0);
                        break;
                    }
                    switch (state) {
                        case 18:
                            playAction(47);
                            MainActivity.sdkHelper.playSound(12);
                            break;
                        case 19:
                            if (CGame.skillCountA > 0) {
                                CGame.skillCountA--;
                            }
                            if (vitals[6] >= 30) {
                                addMana(-30);
                            } else {
                                CGame.healthPacks--;
                                MainActivity.sdkHelper.playSound(43);
                                vitals[4] += 1000;
                                addMana(vitals[7] - 30);
                            }
                            playAction(52);
                            break;
                        case 20:
                            MainActivity.sdkHelper.playSound(40);
                            if (CGame.skillCountB > 0) {
                                CGame.skillCountB--;
                            }
                            if (vitals[6] >= 70) {
                                addMana(-70);
                                break;
                            }
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 70);
                            break;
                        case 30:
                            playAction(48);
                            MainActivity.sdkHelper.playSound(13);
                            break;
                        default:
                            playAction(44);
                            break;
                    }
                }
                break;
            // Animation 49 returns to idle on its last frame; both branches end in action 0, the
            // counter branch also clears counterReady and blocking.
            case 49:
                if (isFinished()) {
                    if (counterReady) {
                        counterReady = false;
                        blocking = false;
                        setAction((short) 0);
                        break;
                    }
                    setAction((short) 0);
                }
                break;
            // When 57 ends the hero is put back at the saved position. Unless a counter is ready
            // there is no break, so control continues into case 52 in the same tick: attackNearby,
            // a frame move on ready frames and, if finished, a return to 44 or idle.
            case 57:
                if (isFinished()) {
                    setPosition(sceneReturnX, sceneReturnY);
                    sceneReturnX = 0;
                    sceneReturnY = 0;
                    if (counterReady) {
                        counterReady = false;
                        blocking = false;
                        setAction((short) 0);
                        break;
                    }
                }
            case 52:
                // Called every tick, not just on ready frames; attackNearby itself checks
                // readiness and, for animation 57, runs the full-screen damage branch.
                attackNearby();
                if (isReady()) {
                    applyFrameMove();
                }
                if (isFinished()) {
                    if (counterReady) {
                        counterReady = false;
                        blocking = false;
                        setAction((short) 0);
                    } else {
                        playAction(44);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs action 42, the slot move entered from state 32: each tick it tests melee hits and moves
     * along attrs[15], then the current input decides what follows once the animation ends. States
     * 19 and 20 cut in at once with action 11 or 12 and their mana cost, 30 switches to action 8
     * with the slot sound, and 32 only replays the sound at each loop end.
     */
    private void handleSkillState() {
        attackNearby();
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
        switch (state) {
            case 0:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Movement inputs end the move in the walking action 1; no input or any state not
                // listed ends it in idle.
                if (isFinished()) {
                    setAction((short) 1);
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                if (isFinished()) {
                    setAction((short) 1);
                }
                break;
            case 17:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            case 18:
                if (isFinished()) {
                    setAction((short) 5);
                    MainActivity.sdkHelper.playSound(1);
                }
                break;
            case 19:
                setAction((short) 11);
                if (CGame.skillCountA > 0) {
                    CGame.skillCountA--;
                }
                if (vitals[6] >= 30) {
                    addMana(-30);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 30);
                }
                MainActivity.sdkHelper.playSound(9);
                break;
            case 20:
                if (CGame.skillCountB > 0) {
                    CGame.skillCountB--;
                }
                if (vitals[6] >= 70) {
                    addMana(-70);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 70);
                }
                setAction((short) 12);
                break;
            case 21:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            case 30:
                if (isFinished()) {
                    setAction((short) 8);
                    // Sound index is the slot plus 4, the offset used for action 8 throughout this
                    // class; slot 2 plays sound 6.
                    MainActivity.sdkHelper.playSound(currentSlot + 4);
                }
                break;
            case 32:
                if (isFinished()) {
                    MainActivity.sdkHelper.playSound(currentSlot + 4);
                }
                break;
            default:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
        }
    }

    /**
     * Runs action 8, the slot attack: strike on ready frames, then the input state picks the
     * follow-up. States 9/23 and 10/24 look for a throwable enemy with findTarget(1) and enter the
     * throw action 18; state 18 buffers presses and on finish starts the bare-hand chain at
     * comboStep + 5. Skill states pay mana and switch at once, 27 waits for the attack to end
     * before action 41, and 30 repeats action 8 on each finish.
     */
    private void handleAttackState() {
        if (isReady()) {
            if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                if (weaponItem != null && isWindowOpen()) {
                    short rectLeft = getStrikeRect()[0];
                    short rectTop = getStrikeRect()[1];
                    weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                }
            } else {
                attackNearby();
            }
            facing = toFlag(attrs[16]);
            commitSide();
        }
        switch (state) {
            case 0:
                if (isFinished()) {
                    // A landed hit with a buffered press chains: comboStep advances, and past 2
                    // the chain ends in idle. Otherwise the alternate pose goes on with actions
                    // 5-7, while the slot pose repeats action 8. Example: comboStep 1 with one
                    // press gives comboStep 2 and, in the alternate pose, action 7 with sound 3.
                    if (hitLanded && pressCount > 0) {
                        pressCount--;
                        comboStep++;
                        if (comboStep > 2) {
                            comboStep = 0;
                            setAction((short) 0);
                            break;
                        }
                        if (useAltPose) {
                            setAction((short) (comboStep + 5));
                            MainActivity.sdkHelper.playSound(comboStep + 1);
                            break;
                        }
                        setAction((short) 8);
                        MainActivity.sdkHelper.playSound(currentSlot + 4);
                        break;
                    }
                    setAction((short) 0);
                }
                break;
            case 1:
                if (isFinished()) {
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                }
                break;
            case 2:
                if (isFinished()) {
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (isFinished()) {
                    setAction((short) 1);
                }
                if (attrs[15] != facing) {
                    commitFacingAlt();
                    commitSide();
                }
                break;
            case 9:
            case 23:
                if (targetSlot == -1 && findTarget(1)) {
                    // Throws toward the side already stored in facingAlt: side 0 when it is 0,
                    // side 1 otherwise.
                    if (facingAlt == 0) {
                        facing = 0;
                    } else {
                        facing = 1;
                    }
                    commitFacingAlt();
                    commitSide();
                    setAction((short) 18);
                }
                break;
            case 10:
            case 24:
                // States 10 and 24 throw the other way: facingAlt is flipped before facing follows
                // it.
                if (targetSlot == -1 && findTarget(1)) {
                    if (facingAlt == 0) {
                        facingAlt = 1;
                        facing = 1;
                    } else {
                        facingAlt = 0;
                        facing = 0;
                    }
                    commitFacingAlt();
                    commitSide();
                    setAction((short) 18);
                }
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                if (isFinished()) {
                    setAction((short) 1);
                }
                if (attrs[15] != facing) {
                    commitFacingAlt();
                    commitSide();
                }
                break;
            case 17:
                setAction((short) 3);
                break;
            case 18:
                // pressCount grows every tick state 18 is held, so a held button builds a buffer
                // that later chain steps use up one each.
                pressCount++;
                if (isFinished()) {
                    // On finish, a landed hit with presses advances the chain and anything else
                    // restarts it at 0. Past 2 the step wraps to 0, so both branches start action
                    // comboStep + 5; from comboStep 2 a further hit gives 3, which wraps to action
                    // 5 with sound 1.
                    if (hitLanded && pressCount > 0) {
                        pressCount--;
                        comboStep++;
                    } else {
                        comboStep = 0;
                    }
                    if (comboStep > 2) {
                        comboStep = 0;
                        setAction((short) (comboStep + 5));
                        MainActivity.sdkHelper.playSound(comboStep + 1);
                        break;
                    }
                    setAction((short) (comboStep + 5));
                    MainActivity.sdkHelper.playSound(comboStep + 1);
                }
                break;
            case 19:
                setAction((short) 11);
                if (CGame.skillCountA > 0) {
                    CGame.skillCountA--;
                }
                if (vitals[6] >= 30) {
                    addMana(-30);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 30);
                }
                MainActivity.sdkHelper.playSound(9);
                break;
            case 20:
                if (CGame.skillCountB > 0) {
                    CGame.skillCountB--;
                }
                if (vitals[6] >= 70) {
                    addMana(-70);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 70);
                }
                setAction((short) 12);
                break;
            case 21:
                break;
            // The 100-mana special is only paid for when the current attack finishes; action 41
            // then starts with the opening animation.
            case 27:
                if (isFinished()) {
                    if (CGame.skillCountC > 0) {
                        CGame.skillCountC--;
                    }
                    if (vitals[6] >= 100) {
                        addMana(-100);
                    } else {
                        CGame.healthPacks--;
                        MainActivity.sdkHelper.playSound(43);
                        vitals[4] += 1000;
                        addMana(vitals[7] - 100);
                    }
                    setAction((short) 41);
                }
                break;
            case 30:
                if (isFinished()) {
                    setAction((short) 8);
                    MainActivity.sdkHelper.playSound(currentSlot + 4);
                }
                break;
            case 31:
                setAction((short) 2);
                if (vitals[6] >= 10) {
                    addMana(-10);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 10);
                }
                MainActivity.sdkHelper.playSound(0);
                break;
            // The slot move while running cuts in at once, without waiting for the attack to end.
            case 32:
                setAction((short) 42);
                break;
            default:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
        }
    }

    /**
     * Runs action 12, the full-screen finisher. Animation 54 leads to 55; during 55 every busy
     * enemy with flags 16 and 8 that is not in action 12 or 26 is counted into the combo and held
     * in action 13 each tick. The end of 55 plays sound 39 and animation 56, whose end restores
     * the saved position, clears cinematic and returns to idle. attackNearby runs last, dealing
     * the finisher damage on the frame of 56 whose blend value is 14.
     */
    private void handleFinishState() {
        actionTimer++;
        switch (attrs[7]) {
            case 54:
                if (isFinished()) {
                    playAction(55);
                }
                break;
            case 55:
                for (int index = 0; index < CGame.enemyCount; index++) {
                    Actor actor = CGame.actors[CGame.enemyIndices[index]];
                    if (actor != null && actor.isBusy() && actor.attrs[3] != 12 && actor.attrs[3] != 26 && actor.hasState(16) && actor.hasState(8)) {
                        // The count grows by one per eligible enemy per tick, so three enemies
                        // over ten ticks of animation 55 add 30 hits.
                        comboHits++;
                        CGame.comboIdleTimer = 0;
                        comboFrames = 0;
                        comboActive = true;
                        // A new tier shows only when the count is in the first five of a new ten
                        // and no banner is showing. Example: 23 hits gives tier 1 because 23 / 10
                        // = 2 beats 18 / 10 = 1, while 27 hits gives 2 against 22 / 10 = 2 and
                        // shows nothing. Tiers stop at 4, and each time tier 4 is reached
                        // maxComboCount goes up.
                        if (comboHits / 10 > 0 && !CGame.comboShown) {
                            int comboTier = comboHits / 10 - 1;
                            if (comboTier != CGame.comboTier && comboHits / 10 > (comboHits - 5) / 10) {
                                CGame.comboShown = true;
                                if (comboTier > 4) {
                                    comboTier = 4;
                                }
                                if ((CGame.comboTier = (short) comboTier) == 4) {
                                    CGame.maxComboCount++;
                                }
                            }
                        }
                        // Only enemies not already in action 13 are switched, so their reaction
                        // animation is not restarted every tick.
                        if (actor.attrs[3] != 13) {
                            actor.setAction((short) 13);
                        }
                    }
                }
                if (isFinished()) {
                    MainActivity.sdkHelper.playSound(39);
                    playAction(56);
                }
                break;
            case 56:
                if (isFinished()) {
                    setPosition(sceneReturnX, sceneReturnY);
                    sceneReturnX = 0;
                    sceneReturnY = 0;
                    cinematic = false;
                    setAction((short) 0);
                }
                break;
            default:
                break;
        }
        attackNearby();
    }

    /**
     * Runs action 14, the hold entered from onWalk after a grab. With a side input held for more
     * than 3 ticks the hero turns to that side and throws (action 18); states 18 and 30 throw at
     * once with sound 10; 19 and 20 switch to skills 11 and 12 with their mana cost; no input ends
     * the hold when its animation finishes.
     */
    private void handleHoldState() {
        actionTimer++;
        switch (state) {
            case 0:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            case 3:
            case 11:
                // actionTimer rises twice per tick here (once in dispatchAction, once above), so
                // the side must be held for 2 ticks before the throw.
                if (actionTimer > 3) {
                    facingAlt = 0;
                    facing = 0;
                    commitFacingAlt();
                    commitSide();
                    setAction((short) 18);
                }
                break;
            case 4:
            case 12:
            case 25:
                if (actionTimer > 3) {
                    facingAlt = 1;
                    facing = 1;
                    commitFacingAlt();
                    commitSide();
                    setAction((short) 18);
                }
                break;
            case 18:
            case 30:
                setAction((short) 18);
                MainActivity.sdkHelper.playSound(10);
                break;
            case 19:
                setAction((short) 11);
                if (CGame.skillCountA > 0) {
                    CGame.skillCountA--;
                }
                if (vitals[6] >= 30) {
                    addMana(-30);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 30);
                }
                MainActivity.sdkHelper.playSound(9);
                break;
            case 20:
                if (CGame.skillCountB > 0) {
                    CGame.skillCountB--;
                }
                if (vitals[6] >= 70) {
                    addMana(-70);
                } else {
                    CGame.healthPacks--;
                    MainActivity.sdkHelper.playSound(43);
                    vitals[4] += 1000;
                    addMana(vitals[7] - 70);
                }
                setAction((short) 12);
                break;
            default:
                break;
        }
    }

    /**
     * Runs actions 15-17 while holding targetSlot. Each ready frame turns the held enemy toward
     * the hero, puts it in hit reaction getHitLevel() + 13 and calls its takeHit with a random
     * -20..20 bonus. At each finish comboStep advances: after the third hit it resets and the hero
     * returns to idle, otherwise it goes back to the hold action 14. A held enemy that has reached
     * action 12 is released and the hero idles.
     */
    private void handleGrabState() {
        // Side and facing are taken from attrs each tick, so inputs cannot turn the hero during
        // these actions.
        facing = attrs[15];
        facingAlt = attrs[16];
        if (isReady() && targetSlot != -1) {
            CGame.actors[targetSlot].facing = toFlag(attrs[16]);
            CGame.actors[targetSlot].facingAlt = attrs[16] == 0 ? (short) 1 : (short) 0;
            CGame.actors[targetSlot].setAction((byte) (getHitLevel() + 13));
            CGame.actors[targetSlot].takeHit(this, GameUtils.randomInRange(-20, 20));
        }
        if (isFinished()) {
            comboStep++;
            if (comboStep > 2) {
                comboStep = 0;
                setAction((short) 0);
            } else {
                setAction((short) 14);
            }
            if (targetSlot != -1 && CGame.actors[targetSlot].attrs[3] == 12) {
                targetSlot = -1;
                setAction((short) 0);
            }
        }
    }

    /**
     * Runs action 18, the throw: on a ready frame the held enemy is placed one pixel in front of
     * the hero (left when attrs[16] is 0) and one pixel up, set to action 20 and damaged with
     * bonus (power - 1) * 50, where power is the frame's blend value. Example: power 4 gives a
     * bonus of 150. The hero idles when the animation ends, and state 20 cuts in with action 12.
     */
    private void handleThrowState() {
        if (isReady() && targetSlot != -1) {
            CGame.actors[targetSlot].facing = toFlag(attrs[16]);
            CGame.actors[targetSlot].facingAlt = attrs[16];
            if (attrs[16] == 0) {
                CGame.actors[targetSlot].attrs[8] = (short) (attrs[8] - 1);
            } else {
                CGame.actors[targetSlot].attrs[8] = (short) (attrs[8] + 1);
            }
            CGame.actors[targetSlot].attrs[9] = (short) (attrs[9] - 1);
            CGame.actors[targetSlot].setAction((short) 20);
            int power;
            if (weaponItem == null) {
                // With no weapon the blend value comes from the hero's own animation; with one,
                // from the weapon's animation at the offset action index.
                power = CGame.animations[attrs[6]].getBlend(attrs[7], frameState[0]);
            } else {
                AnimationData animation = CGame.animations[weaponItem.attrs[6]];
                short action = attrs[7];
                power = animation.getBlend(action + Player.getActionOffset(), frameState[0]);
            }
            Actor target = CGame.actors[targetSlot];
            power--;
            target.takeHit(this, power * 50);
        }
        if (isFinished()) {
            setAction((short) 0);
        }
        switch (state) {
            case 20:
                setAction((short) 12);
                break;
            default:
                break;
        }
    }

    /**
     * Runs action 22: on a ready frame with the hit window open, every busy enemy with flag 16,
     * not in action 12, 26 or 19 and not of type 60, 68 or 2, is put into action 15. This method
     * deals no damage itself; the hero keeps moving and idles when the animation ends.
     */
    private void handleAreaAttack() {
        if (isFinished()) {
            setAction((short) 0);
        }
        if (isReady() && isWindowOpen()) {
            for (int index = 0; index < CGame.enemyCount; index++) {
                Actor actor = CGame.actors[CGame.enemyIndices[index]];
                if (actor != null && actor.isBusy() && actor.attrs[3] != 12 && actor.attrs[3] != 26 && actor.attrs[3] != 19 && actor.hasState(16)
                        && CGame.actorTypes[actor.attrs[0]] != 60 && CGame.actorTypes[actor.attrs[0]] != 68 && CGame.actorTypes[actor.attrs[0]] != 2) {
                    actor.setAction((short) 15);
                }
            }
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Runs actions 23, 24 and 26: at the end of the animation a held state 30 resumes the slot
     * attack (action 8), 32 the slot move (42), 18 the bare-hand chain (5, with sound 1), and
     * anything else idles. The hero keeps moving meanwhile.
     */
    private void handleHurtState() {
        if (isFinished()) {
            if (state != 18 && state != 30 && state != 32) {
                setAction((short) 0);
            } else if (state == 30) {
                setAction((short) 8);
                MainActivity.sdkHelper.playSound(currentSlot + 4);
            } else if (32 == state) {
                setAction((short) 42);
            } else {
                setAction((short) 5);
                MainActivity.sdkHelper.playSound(1);
            }
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Runs action 36: each tick the attack vitals[8] is set to attrs[22] + 5000 and vitals[20] to
     * 10, so hits from attackNearby use that attack; vitals[8] keeps this value until
     * setLineageVitals or this method writes it again. The hero idles when the animation ends.
     */
    private void handleSpawnState() {
        vitals[8] = (short) (attrs[22] + 5000);
        vitals[20] = 10;
        attackNearby();
        if (isFinished()) {
            setAction((short) 0);
        }
    }

    /**
     * Runs action 37 at speed 12: inputs are mapped onto the three facings dispatchAction gives to
     * states 4, 6 and 8 (1, 5 and 7), so straight and left-hand inputs still move on that side. It
     * tests melee hits and moves every tick; no exit is chosen here.
     */
    private void handleDirectionState() {
        switch (state) {
            case 0:
                vitals[2] = 12;
                facing = 1;
                commitSide();
                break;
            case 1:
            case 6:
            case 9:
            case 14:
                vitals[2] = 12;
                facing = 5;
                commitSide();
                break;
            case 2:
            case 8:
            case 10:
            case 16:
                vitals[2] = 12;
                facing = 7;
                commitSide();
                break;
            case 3:
            case 11:
                vitals[2] = 12;
                facing = 1;
                commitSide();
                break;
            case 4:
            case 12:
                vitals[2] = 12;
                facing = 1;
                commitSide();
                break;
            case 5:
            case 13:
                vitals[2] = 12;
                facing = 5;
                commitSide();
                break;
            case 7:
            case 15:
                vitals[2] = 12;
                facing = 7;
                commitSide();
                break;
            default:
                break;
        }
        attackNearby();
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Records each distinct value once, as its decimal string; a repeated value leaves the Vector
     * unchanged.
     */
    public static final void logValue(int value)
    {
        if (!loggedValues.contains(String.valueOf(value))) {
            loggedValues.addElement(String.valueOf(value));
        }
    }

    /**
     * Picks the animation for the action in attrs[3]: action 100 always uses animation 6, useAlt
     * reads column 0 of altAnimFrames, useSlot reads column slot + 1 of animFrames, and otherwise
     * column 0. Example: action 8 with slot 2 gives animFrames[8][3] = 19, and action 0 with slot
     * -1 gives animFrames[0][0] = 0. Empty rows leave the animation unchanged.
     */
    private void setAnimation(boolean useAlt, boolean useSlot, int slot) {
        if (attrs[3] == 100) {
            super.setAnimIndex((short) 6);
        } else if (useAlt) {
            if (altAnimFrames[attrs[3]].length > 0) {
                super.setAnimIndex(altAnimFrames[attrs[3]][0]);
            }
        } else if (useSlot) {
            if (animFrames[attrs[3]].length > 0) {
                super.setAnimIndex(animFrames[attrs[3]][slot + 1]);
            }
        } else if (animFrames[attrs[3]].length > 0) {
            super.setAnimIndex(animFrames[attrs[3]][0]);
        }
    }

    /**
     * Runs action 38, the attack after a revive. Each tick the hero is snapped to the horizontal
     * centre of the view unless the tile there is of type 1 or 100. On the strike frame the screen
     * shakes and every busy, hittable enemy, wherever it is, is turned away from the hero, set to
     * hit reaction getHitLevel() + 13 and damaged. The end of the animation clears blocking and
     * idles.
     */
    private void performReviveAttack() {
        if (CGame.map.getTileType((byte) 2, CGame.cameraX + ScreenConfig.baseHalfWidth, attrs[9]) != 1
                && CGame.map.getTileType((byte) 2, CGame.cameraX + ScreenConfig.baseHalfWidth, attrs[9]) != 100) {
            attrs[8] = (short) (CGame.cameraX + ScreenConfig.baseHalfWidth);
        }
        if (isFinished()) {
            blocking = false;
            setAction((short) 0);
        }
        if (isReady() && isWindowOpen()) {
            CGame.shakeScreen(1, 400);
            hitLanded = false;
            for (int slotIndex = 0; slotIndex < CGame.enemyCount; slotIndex++) {
                Actor actor = CGame.actors[CGame.enemyIndices[slotIndex]];
                if (actor != null && actor.isBusy() && actor.isHittable()) {
                    actor.facing = compareGt(actor.attrs[8], attrs[8]);
                    actor.setAction((short) (getHitLevel() + 13));
                    int power;
                    if (weaponItem == null) {
                        power = CGame.animations[attrs[6]].getBlend(attrs[7], frameState[0]);
                    } else {
                        AnimationData animation = CGame.animations[weaponItem.attrs[6]];
                        short action = attrs[7];
                        power = animation.getBlend(action + Player.getActionOffset(), frameState[0]);
                    }
                    // Damage bonus is (power - 1) * 50 plus -20..20; power 3 gives 80 to 120.
                    power--;
                    actor.takeHit(this, power * 50 + GameUtils.randomInRange(-20, 20));
                }
            }
        }
    }

    /**
     * Tests this frame's strike against enemies and objects. Animation 57, or 56 during action 12,
     * on the frame whose blend value is 14 runs the full-screen branch that hits every eligible
     * enemy and returns. Otherwise, on a ready frame with the hit window open, enemies and objects
     * whose body box meets getStrikeRect are damaged, hit effects are set, and combo count and
     * mana are updated. hitLanded tells callers whether anything was touched.
     */
    private void attackNearby() {
        // 终结技命中全场敌人
        if ((attrs[3] == 12 && attrs[7] == 56 || attrs[7] == 57) && isReady() && CGame.animations[attrs[6]].getBlend(attrs[7], frameState[0]) == 14) {
            // Cleared first, so hitLanded reflects only this frame's contacts.
            hitLanded = false;
            for (int index = 0; index < CGame.enemyCount; index++) {
                Actor actor = CGame.actors[CGame.enemyIndices[index]];
                // Enemies already in action 12 or 26, or carrying flag 16384, are passed over, so
                // one finisher frame hits each enemy once.
                if (actor != null && actor.isBusy() && actor.attrs[3] != 12 && actor.attrs[3] != 26 && !actor.hasState(16384) && actor.hasState(16) && actor.hasState(8)) {
                    CGame.comboIdleTimer = 0;
                    comboFrames = 0;
                    comboActive = true;
                    actor.hitEffectAction = 8;
                    actor.hitEffectAnim = 17;
                    actor.showHitEffect = true;
                    // Every type gets the same bonus of 1000 plus -20..20; type 2 takes it without
                    // being put into action 15, all other types are switched to action 15 first.
                    switch (CGame.actorTypes[actor.attrs[0]]) {
                        case 2:
                            {
                                actor.takeHit(this, GameUtils.randomInRange(-20, 20) + 1000);
                                break;
                            }
                        case 22:
                        case 65:
                            {
                                actor.setAction((short) 15);
                                actor.takeHit(this, GameUtils.randomInRange(-20, 20) + 1000);
                                break;
                            }
                        case 60:
                        case 68:
                            {
                                actor.setAction((short) 15);
                                actor.takeHit(this, GameUtils.randomInRange(-20, 20) + 1000);
                                break;
                            }
                        default:
                            {
                                actor.setAction((short) 15);
                                actor.takeHit(this, GameUtils.randomInRange(-20, 20) + 1000);
                                break;
                            }
                    }
                    // Counted as a finisher kill when the hit left the enemy in action 12 or 26,
                    // the actions excluded above.
                    if (actor.attrs[3] == 12 || actor.attrs[3] == 26) {
                        CGame.finisherKills++;
                    }
                }
            }
            // The finisher frame skips the normal melee and object tests.
            return;
        }
        if (isReady() && isWindowOpen()) {
            hitLanded = false;
            for (int index = 0; index < CGame.enemyCount; index++) {
                Actor actor = CGame.actors[CGame.enemyIndices[index]];
                if (actor != null && actor.isBusy() && actor.hasState(16) && actor.hasState(8) && GameUtils.rectsIntersect(getStrikeRect(), actor.getBodyRect())) {
                    // An enemy that cannot be hit but is already in a hit-reaction action (13-19
                    // or 21) still counts as contact, so the chain can go on while it is stunned.
                    if (!actor.isHittable()) {
                        if (actor.attrs[3] == 13 || actor.attrs[3] == 14 || actor.attrs[3] == 15 || actor.attrs[3] == 16 || actor.attrs[3] == 17
                                || actor.attrs[3] == 18 || actor.attrs[3] == 19 || actor.attrs[3] == 21) {
                            hitLanded = true;
                        }
                    } else if (CGame.actorTypes[actor.attrs[0]] != 65 || actor.attrs[3] != 9 || !CGame.hero.useAltPose && currentSlot != 0 && currentSlot != 3) {
                        // A guarding enemy takes no damage: it enters action 9 and shows the
                        // R.string.fangyu text, and type 65 also starts flashing. This branch
                        // leaves hitLanded unchanged.
                        if (actor.blocksHit()) {
                            if (CGame.actorTypes[actor.attrs[0]] == 65) {
                                ((Monster) actor).flashing = true;
                            }
                            actor.setAction((short) 9);
                            actor.addFloatingText(20, MainActivity.getStringRes(R.string.fangyu), (byte) -1);
                        } else {
                            if (CGame.actorTypes[actor.attrs[0]] != 72) {
                                // Turns the enemy to face away from the hero through compareGt on
                                // the two x positions; type 72 keeps its facing.
                                actor.facing = compareGt(actor.attrs[8], attrs[8]);
                            }
                            if (CGame.actorTypes[actor.attrs[0]] != 72 && CGame.actorTypes[actor.attrs[0]] != 2 && CGame.actorTypes[actor.attrs[0]] != 73) {
                                // The hit-effect variant depends on the hero's action: random 1 or
                                // 2 for action 2, 0-2 for the bare-hand chain 5-7, slot + 3 for
                                // the slot actions 8 and 42, and 1 or 7 for action 41 by held
                                // state. Types 72, 2 and 73 get no hit effect.
                                switch (attrs[3]) {
                                    case 2:
                                        actor.hitEffectAction = (byte) (GameUtils.randomInRange(0, 1) + 1);
                                        break;
                                    case 5:
                                        actor.hitEffectAction = 0;
                                        break;
                                    case 6:
                                        actor.hitEffectAction = 1;
                                        break;
                                    case 7:
                                    case 11:
                                    case 13:
                                        actor.hitEffectAction = 2;
                                        break;
                                    case 8:
                                    case 42:
                                        if (currentSlot >= 0) {
                                            actor.hitEffectAction = (byte) (currentSlot + 3);
                                        }
                                        break;
                                    case 12:
                                        actor.hitEffectAction = 8;
                                        break;
                                    case 41:
                                        if (state == 18) {
                                            actor.hitEffectAction = 1;
                                            break;
                                        }
                                        if (state == 30) {
                                            actor.hitEffectAction = 7;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                actor.hitEffectAnim = 17;
                                actor.showHitEffect = true;
                                // On level 0, type 69 shows the hit effect but takes no damage and
                                // adds no combo.
                                if (CGame.level == 0 && CGame.actorTypes[actor.attrs[0]] == 69) {
                                    continue;
                                }
                            }
                            // Enemies whose flinchesOnHit is false take the damage without
                            // changing action.
                            if (actor.flinchesOnHit()) {
                                actor.setAction((short) (getHitLevel() + 13));
                            }
                            int power;
                            if (weaponItem == null) {
                                power = CGame.animations[attrs[6]].getBlend(attrs[7], frameState[0]);
                            } else {
                                AnimationData animation = CGame.animations[weaponItem.attrs[6]];
                                short action = attrs[7];
                                power = animation.getBlend(action + Player.getActionOffset(), frameState[0]);
                            }
                            // Animations 18 and 59 replace the normal bonus with 3000 plus -20..20
                            // when randomInRange(0, 100) returns more than 70; all other
                            // animations use power * 50 plus -20..20, so power 2 gives 80 to 120.
                            if (attrs[7] != 18 && attrs[7] != 59 || GameUtils.randomInRange(0, 100) <= 70) {
                                actor.takeHit(this, power * 50 + GameUtils.randomInRange(-20, 20));
                            } else {
                                actor.takeHit(this, GameUtils.randomInRange(-20, 20) + 3000);
                            }
                            hitLanded = true;
                            // Each damaging enemy hit adds one combo hit, resets the idle and
                            // timeout counters and can raise the banner tier, as in
                            // handleFinishState.
                            comboHits++;
                            CGame.comboIdleTimer = 0;
                            comboFrames = 0;
                            comboActive = true;
                            if (comboHits / 10 > 0 && !CGame.comboShown) {
                                int comboTier = comboHits / 10 - 1;
                                if (comboTier != CGame.comboTier && comboHits / 10 > (comboHits - 5) / 10) {
                                    CGame.comboShown = true;
                                    if (comboTier > 4) {
                                        comboTier = 4;
                                    }
                                    if ((CGame.comboTier = (short) comboTier) == 4) {
                                        CGame.maxComboCount++;
                                    }
                                }
                            }
                            // Each damaging enemy hit also refunds 3 mana through addMana.
                            addMana(3);
                        }
                    }
                }
            }
            // Objects are tested on the same frame: type 26 is never hit, types 27 and 28 are
            // skipped when their attrs[7] is 1, and the rest must be hittable and overlap the
            // strike box.
            for (int index = 0; index < CGame.objectCount; index++) {
                Actor actor = CGame.actors[CGame.objectIndices[index]];
                if (actor != null && CGame.actorTypes[actor.attrs[0]] != 26
                        && (CGame.actorTypes[actor.attrs[0]] != 27 && CGame.actorTypes[actor.attrs[0]] != 28 || actor.attrs[7] != 1) && actor.isHittable()
                        && GameUtils.rectsIntersect(getStrikeRect(), actor.getBodyRect())) {
                    int power;
                    if (weaponItem == null) {
                        power = CGame.animations[attrs[6]].getBlend(attrs[7], frameState[0]);
                    } else {
                        AnimationData animation = CGame.animations[weaponItem.attrs[6]];
                        short action = attrs[7];
                        power = animation.getBlend(action + Player.getActionOffset(), frameState[0]);
                    }
                    switch (attrs[3]) {
                        case 2:
                            actor.hitEffectAction = (byte) (GameUtils.randomInRange(0, 1) + 1);
                            break;
                        case 5:
                            actor.hitEffectAction = 0;
                            break;
                        case 6:
                            actor.hitEffectAction = 1;
                            break;
                        case 7:
                        case 11:
                        case 13:
                            actor.hitEffectAction = 2;
                            break;
                        case 8:
                        case 42:
                            if (currentSlot >= 0) {
                                // Slots 1 and 3 give objects a random effect 0 or 1 instead of
                                // slot + 3.
                                if (currentSlot != 1 && currentSlot != 3) {
                                    actor.hitEffectAction = (byte) (currentSlot + 3);
                                    break;
                                }
                                actor.hitEffectAction = (byte) (GameUtils.randomInRange(0, 1) + 0);
                            }
                            break;
                        case 41:
                            if (state == 18) {
                                actor.hitEffectAction = 1;
                                break;
                            }
                            if (state == 30) {
                                actor.hitEffectAction = 7;
                            }
                            break;
                        default:
                            break;
                    }
                    actor.hitEffectAnim = 17;
                    actor.showHitEffect = true;
                    // Objects take one power step less than enemies: power 3 gives a bonus of 100
                    // plus -20..20 instead of 150.
                    power--;
                    actor.takeHit(this, power * 50 + GameUtils.randomInRange(-20, 20));
                    hitLanded = true;
                }
            }
        }
    }

    /**
     * Adds the amount, then clamps: 100 coins minus 300 gives 0, and 999000 plus 5000 gives
     * 999999.
     */
    public static void addCoins(int amount) {
        if ((coins += amount) < 0) {
            coins = 0;
        } else if (coins > maxCoins) {
            coins = maxCoins;
        }
    }

    /**
     * Looks through enemyIndices in order and stores the first match in targetSlot, returning
     * whether one was found. Mode 0 (grab) needs a busy, hittable enemy near on the y axis, not of
     * type 20, 61, 2, 68, 65 or 16, overlapping the strike box. Mode 1 (throw) needs a busy enemy
     * near on y that canBeThrown and overlaps. Any other mode finds nothing; targetSlot is -1
     * whenever false is returned.
     */
    private boolean findTarget(int mode) {
        boolean found = false;
        targetSlot = -1;
        switch (mode) {
            case 0:
                for (int index = 0; index < CGame.enemyCount; index++) {
                    if (CGame.actors[CGame.enemyIndices[index]] != null && isNearY(CGame.actors[CGame.enemyIndices[index]]) && CGame.actors[CGame.enemyIndices[index]].isBusy()
                            && CGame.actors[CGame.enemyIndices[index]].isHittable() && CGame.actorTypes[CGame.actors[CGame.enemyIndices[index]].attrs[0]] != 20
                            && CGame.actorTypes[CGame.actors[CGame.enemyIndices[index]].attrs[0]] != 61 && CGame.actorTypes[CGame.actors[CGame.enemyIndices[index]].attrs[0]] != 2
                            && CGame.actorTypes[CGame.actors[CGame.enemyIndices[index]].attrs[0]] != 68 && CGame.actorTypes[CGame.actors[CGame.enemyIndices[index]].attrs[0]] != 65
                            && CGame.actorTypes[CGame.actors[CGame.enemyIndices[index]].attrs[0]] != 16 && GameUtils.rectsIntersect(getStrikeRect(), CGame.actors[CGame.enemyIndices[index]].getBodyRect())) {
                        targetSlot = CGame.enemyIndices[index];
                        found = true;
                        break;
                    }
                }
                break;
            case 1:
                for (int index = 0; index < CGame.enemyCount; index++) {
                    if (CGame.actors[CGame.enemyIndices[index]] != null && isNearY(CGame.actors[CGame.enemyIndices[index]]) && CGame.actors[CGame.enemyIndices[index]].isBusy()
                            && CGame.actors[CGame.enemyIndices[index]].canBeThrown() && GameUtils.rectsIntersect(getStrikeRect(), CGame.actors[CGame.enemyIndices[index]].getBodyRect())) {
                        targetSlot = CGame.enemyIndices[index];
                        found = true;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return found;
    }

    public static int getCoins() {
        return coins;
    }

    /**
     * Draws the hero sprite only when no weapon is attached, mirrored when attrs[16] is 0, and
     * passes hitData when property 4 is set. Popups, target marker, overlay and floating texts are
     * drawn unless flag 8192 is set, and effects are drawn in every case.
     */
    @Override
    public final void render(CanvasHelper canvas, int screenX, int screenY)
    {
        boolean flip = true;
        if (weaponItem == null) {
            AnimationData sprite = getSprite();
            if (sprite == null) {
                return;
            }
            if (hasProperty(4)) {
                // Blink while invulnerable: drawn at cooldown -1 and at even positive values,
                // hidden at odd values and at 0, so 40, 38 and so on are drawn.
                if (cooldown < 0 || cooldown > 0 && cooldown % 2 == 0) {
                    sprite.draw(canvas, attrs[7], frameState[0], screenX, screenY, attrs[16] != 0 ? false : flip, hitData);
                }
            } else if (cooldown < 0 || cooldown > 0 && cooldown % 2 == 0) {
                sprite.draw(canvas, attrs[7], frameState[0], screenX, screenY, attrs[16] != 0 ? false : flip);
            }
        }
        if (!hasState(8192)) {
            renderPopups(canvas, screenX, screenY);
            if (attrs[3] != 8 && !hasProperty(8)) {
                hasProperty(16);
            }
            renderTarget(canvas, screenX, screenY - 50);
            renderOverlay(canvas, screenX, screenY - 55);
            // Floating texts are placed from the world position minus the camera, not from the
            // screenX and screenY passed in.
            renderFloatingTexts(canvas, attrs[8] - CGame.cameraX, attrs[9] - CGame.cameraY);
        }
        renderEffects(canvas, screenX, screenY);
    }

    /**
     * Single entry point for action changes: saves the previous action, resets actionTimer,
     * handles the finisher move to the view centre, clears press, combo and target counters
     * according to the new action, starts cooldown for 20, 33 and 34, picks the animation, reloads
     * the speed and spawns a tile effect when standing on an effect tile.
     */
    @Override
    public final void setAction(short action)
    {
        int effectFlag = 1;
        // Saved before attrs[3] is overwritten, so the switch on prevAction below sees the old
        // action.
        prevAction = attrs[3];
        attrs[3] = action;
        lastState = action;
        prevState = attrs[3];
        actionTimer = 0;
        // Returning to idle ends any cinematic and hides the scripted scene.
        if (action == 0) {
            cinematic = false;
            ScriptedNpc.sceneShowing = false;
        }
        // Action 12 without blocking records the return position, sets vitals[24] to 1 and moves
        // the hero to the view centre, 50 below the vertical middle; the end of animation 56 moves
        // it back.
        if (!blocking && action == 12) {
            CGame.hero.vitals[24] = 1;
            cinematic = true;
            ScriptedNpc.sceneShowing = true;
            sceneReturnX = attrs[8];
            sceneReturnY = attrs[9];
            setPosition((short) (CGame.viewOrigin[0] + ScreenConfig.baseHalfWidth), (short) (CGame.viewOrigin[1] + ScreenConfig.baseHalfHeight + 50));
        }
        switch (action) {
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 38:
            case 41:
                pressCount = 0;
                break;
            default:
                break;
        }
        commitFacingAlt();
        commitSide();
        // Any action started from idle restarts the bare-hand chain counter at 0.
        switch (prevAction) {
            case 0:
                comboStep = 0;
                break;
            default:
                break;
        }
        switch (attrs[3]) {
            case 1:
                targetSlot = -1;
                break;
            // Actions 5, 6 and 7 fix comboStep to 0, 1 and 2, so comboStep + 5 always names the
            // current chain action.
            case 5:
                pressCount = 0;
                comboStep = 0;
                targetSlot = -1;
                break;
            case 6:
                pressCount = 0;
                comboStep = 1;
                targetSlot = -1;
                break;
            case 7:
                pressCount = 0;
                comboStep = 2;
                targetSlot = -1;
                break;
            case 20:
                cooldown = 40;
                break;
            case 33:
                pressCount = 0;
                cooldown = 40;
                break;
            case 34:
                pressCount = 0;
                cooldown = 40;
                break;
            default:
                break;
        }
        // Slot-drawn actions pick the column for the equipped slot; action 2 plays 46 when
        // blocking and 12 otherwise; action 39 draws the previous slot's put-away column unless
        // pendingSpecial is set, and does nothing with neither; action 40 draws only with a slot
        // equipped.
        switch (attrs[3]) {
            case 0:
            case 1:
            case 8:
            case 42:
                setAnimation(blocking, true, currentSlot);
                break;
            case 2:
                if (blocking) {
                    playAction(46);
                    break;
                }
                playAction(12);
                break;
            case 39:
                if (previousSlot < 0 && !pendingSpecial) {
                    break;
                }
                if (pendingSpecial) {
                    setAnimation(blocking, true, currentSlot);
                    break;
                }
                setAnimation(blocking, true, previousSlot);
                break;
            case 40:
                if (currentSlot >= 0) {
                    setAnimation(blocking, true, currentSlot);
                }
                break;
            default:
                setAnimation(blocking, false, currentSlot);
                break;
        }
        // Speed is reloaded after the animation is chosen, so moves use the new action's rate.
        vitals[2] = (short) getActionSpeed();
        // On an effect tile, actions 3, 4, 8-11, 25, 33 and 34 spawn effect 11 and every other
        // action spawns 10.
        if (onEffectTile) {
            switch (attrs[3]) {
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:
                case 11:
                case 25:
                case 33:
                case 34:
                    break;
                default:
                    effectFlag = 0;
                    break;
            }
            if (effectFlag != 0) {
                spawnEffectAt(CGame.effectAnim, (short) 11, attrs[8], attrs[9]);
            } else {
                spawnEffectAt(CGame.effectAnim, (short) 10, attrs[8], attrs[9]);
            }
        }
    }

    /**
     * The hero can be hit only with health not at -1 (or no vitals yet), flags 16 and 8 set, flag
     * 8192 clear, not in actions 11, 12, 20, 22, 23, 25, 33, 34, 37 or 41, cooldown at most 0 and
     * not blocking.
     */
    @Override
    public final boolean isHittable() {
        return (vitals == null || vitals[4] != -1) && hasState(16) && hasState(8) && !hasState(8192) && attrs[3] != 33 && attrs[3] != 20 && attrs[3] != 34
                && attrs[3] != 23 && attrs[3] != 25 && attrs[3] != 11 && attrs[3] != 12 && attrs[3] != 22 && attrs[3] != 37 && attrs[3] != 41
                && cooldown <= 0 && !blocking;
    }

    /**
     * Damage is the attacker's vitals[8] plus bonus, halved while the hero is in action 41 or
     * blocking. Example: attack 160 and bonus 10 give 170, or 85 when halved. After subtracting,
     * health below half triggers a pack, the streak counter may blink the skill panel, the loss is
     * shown, zero health starts dying (action 33, flag 16384), and a held enemy is released. With
     * flag 8192 set nothing happens and false is returned.
     */
    @Override
    public final boolean takeHit(Actor attacker, int bonus) {
        boolean hit;
        if (hasState(8192)) {
            hit = false;
        } else {
            int dmg = attacker.vitals[8] + bonus;
            if (CGame.hero.attrs[3] == 41 || blocking) {
                dmg >>= 1;
            }
            vitals[4] -= dmg;
            // 生命低于一半时自动使用血包
            if (vitals[4] * 100 / vitals[5] < 50 && CGame.healthPacks > 0) {
                CGame.healthPacks--;
                MainActivity.sdkHelper.playSound(43);
                vitals[4] += 1000;
                vitals[6] = vitals[7];
            }
            // Above level 1 the first hit opens a streak; later hits inside hitStreakWindow add
            // one each, and a hit after the window closes resets it without counting. The seventh
            // hit inside one window takes the count past 5, resets it and blinks buyTipPanelA 10
            // times.
            if (CGame.level > 1) {
                if (hitStreakStart == -1) {
                    hitStreakStart = CGame.tick;
                } else if (CGame.tick - hitStreakStart > hitStreakWindow) {
                    hitStreak = 0;
                    hitStreakStart = -1;
                } else if (++hitStreak > 5) {
                    hitStreak = 0;
                    hitStreakStart = -1;
                    CGame.buyTipPanelA.blink(true, 10);
                }
            }
            addFloatingText(-dmg, null, (byte) 1);
            if (vitals[4] <= 0) {
                setAction((short) 33);
                addFlag(16384);
            }
            // Being hit breaks a grab: the held enemy goes to action 1 and targetSlot is cleared.
            if (targetSlot != -1) {
                CGame.actors[targetSlot].setAction((short) 1);
                targetSlot = -1;
            }
            hit = true;
        }
        return hit;
    }

    /**
     * Plays an animation index directly without changing the action; action 100 forces animation
     * 6. Animations 54 and 57 also record the return position and move the hero to the view
     * centre, 50 below the vertical middle.
     */
    public final void playAction(int action) {
        if (attrs[3] == 100) {
            super.setAnimIndex((short) 6);
        } else {
            if (action == 57 || action == 54) {
                sceneReturnX = attrs[8];
                sceneReturnY = attrs[9];
                setPosition((short) (CGame.viewOrigin[0] + ScreenConfig.baseHalfWidth), (short) (CGame.viewOrigin[1] + ScreenConfig.baseHalfHeight + 50));
            }
            super.setAnimIndex((short) action);
        }
    }

    /**
     * The hero flinches unless in actions 6 or 7, blocking, or while CGame.hero is showing
     * animations 43-49 of action 41.
     */
    @Override
    public final boolean flinchesOnHit() {
        return attrs[3] != 6 && attrs[3] != 7 && !blocking && (CGame.hero.attrs[7] < 43 || CGame.hero.attrs[7] > 49);
    }

    @Override
    public final boolean blocksHit() {
        return false;
    }

    @Override
    public final byte[][] getFrameTable() {
        return null;
    }

    // attack, HP (the hero at its full HP) and MP from the lineage's levels
    public final void setLineageVitals() {
        // Example: heroLevels[4] = 2, [1] = 1 and [3] = 0 give attack 160, health 4000 and max
        // mana 100.
        vitals[8] = (short) (CGame.heroLevels[4] * 30 + 100);
        vitals[4] = vitals[5] = (short) (CGame.heroLevels[1] * 500 + 3500);
        vitals[7] = (short) (CGame.heroLevels[3] * 20 + 100);
    }

    /**
     * Prepares a fresh hero: new 26-entry vitals, facing from attrs, stats from the lineage
     * levels, full mana, vitals[20] and [21] from attrs[23] and [24], timers reset, and the start
     * position copied into vitals[14] and [15]. Vitals must exist before setLineageVitals writes
     * into them.
     */
    @Override
    public final void init()
    {
        tickCount = 0;
        vitals = new short[26];
        facing = attrs[15];
        facingAlt = attrs[16];
        setLineageVitals();
        vitals[6] = vitals[7];
        vitals[20] = attrs[23];
        vitals[21] = attrs[24];
        pauseTimer = 0;
        cooldown = -1;
        vitals[14] = attrs[8];
        vitals[15] = attrs[9];
    }

    /**
     * Restarts the current action's column-0 animation, from altAnimFrames when blocking; action
     * 100 uses animation 6.
     */
    @Override
    public final void onActionChanged() {
        if (attrs[3] == 100) {
            super.setAnimIndex((short) 6);
        } else if (blocking) {
            super.setAnimIndex(altAnimFrames[attrs[3]][0]);
        } else {
            super.setAnimIndex(animFrames[attrs[3]][0]);
        }
    }

    /**
     * Per-tick update. Input is decoded into state inside the readInput block, then facing,
     * facingAway and facingAlt are derived from it. Upkeep follows: automatic pack below half
     * health, game over or buy dialog when packs run out, combo timeout, counter countdown, frame
     * move, events and cooldown. The big switch on attrs[3] then runs the current action, and the
     * frame clock and effect-tile check close the tick. Always returns false.
     */
    @Override
    public final boolean dispatchAction() {
        state = 0;
        // Breaking out skips the remaining panel checks; without a break, later checks overwrite
        // state, so among panels touched on the same tick the last one checked wins.
        readInput: {
            // Pad keys 4-7 map to states 5-8 without needing joystick deflection.
            if (CGame.movePad.getKey() == 4) {
                state = 5;
            } else if (CGame.movePad.getKey() == 5) {
                state = 6;
            } else if (CGame.movePad.getKey() == 6) {
                state = 7;
            } else if (CGame.movePad.getKey() == 7) {
                state = 8;
            } else if (CGame.movePad.getKey() == 2) {
                // Keys 0-3 only count while the joystick is deflected: key 2 gives state 1, 3
                // gives 2, 0 gives 3 and 1 gives 4.
                if (Math.abs(CGame.joystickY) + Math.abs(CGame.joystickX) > 0) {
                    state = 1;
                    if (currentSlot != -1) {
                        // Moving with a slot equipped while the menu panel is touched requests the
                        // slot move on the run (state 32), consumes the touch and stops reading
                        // input.
                        if (MenuPanel.getTouchState() != -1) {
                            MenuPanel.touchState = -1;
                            state = 32;
                            useAltPose = false;
                            break readInput;
                        }
                    }
                }
            } else if (CGame.movePad.getKey() == 3) {
                if (Math.abs(CGame.joystickY) + Math.abs(CGame.joystickX) > 0) {
                    state = 2;
                    if (currentSlot != -1) {
                        if (MenuPanel.getTouchState() != -1) {
                            MenuPanel.touchState = -1;
                            state = 32;
                            useAltPose = false;
                            break readInput;
                        }
                    }
                }
            } else if (CGame.movePad.getKey() == 0) {
                if (Math.abs(CGame.joystickY) + Math.abs(CGame.joystickX) > 0) {
                    state = 3;
                    if (currentSlot != -1) {
                        if (MenuPanel.getTouchState() != -1) {
                            MenuPanel.touchState = -1;
                            state = 32;
                            useAltPose = false;
                            break readInput;
                        }
                    }
                }
            } else if (CGame.movePad.getKey() == 1 && Math.abs(CGame.joystickY) + Math.abs(CGame.joystickX) > 0) {
                state = 4;
                if (currentSlot != -1) {
                    if (MenuPanel.getTouchState() != -1) {
                        MenuPanel.touchState = -1;
                        state = 32;
                        useAltPose = false;
                        break readInput;
                    }
                }
            }
            // The mana move is only requested when 10 mana or a pack can pay for it; otherwise the
            // R.string.nomoremp text is shown. The pending command is cleared either way.
            if (CGame.movePad.getKey() != -1 && pendingCommand == 2) {
                pendingCommand = -1;
                pendingTarget = -1;
                if (vitals[6] >= 10 || CGame.healthPacks > 0) {
                    state = 31;
                    break readInput;
                }
                addFloatingText(0, MainActivity.getStringRes(R.string.nomoremp), (byte) 1);
            }
            // Menu panel requests the slot attack (state 30) and start panel the bare-hand chain
            // (state 18), which also sets the alternate pose.
            if (MenuPanel.getTouchState() != -1) {
                MenuPanel.touchState = -1;
                state = 30;
                useAltPose = false;
            }
            if (StartPanel.getTouchState() != -1) {
                StartPanel.touchState = -1;
                state = 18;
                useAltPose = true;
            }
            if (BuyTipPanelB.getTouchState() != -1) {
                BuyTipPanelB.touchState = -1;
                // On levels 2 and above 3, a locked game with no uses of skill B left shows the
                // first buy tip instead of acting. Otherwise less than 70 mana and no packs shows
                // the second tip, and anything else requests state 20. MessageDialogIndex 1 keeps
                // the dialog from being posted again.
                if (!CGame.activated && CGame.skillCountB <= 0 && (CGame.level > 3 || CGame.level == 2)) {
                    if (MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.gamebuytip1);
                        msg.what = 23;
                        MainActivity.handler.sendMessage(msg);
                    }
                    break readInput;
                }
                if (vitals[6] < 70 && CGame.healthPacks <= 0) {
                    if (MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.gamebuytip2);
                        msg.what = 23;
                        MainActivity.handler.sendMessage(msg);
                    }
                } else {
                    state = 20;
                }
            }
            if (ItemPanel.getTouchState() != -1) {
                ItemPanel.touchState = -1;
                // Same gating for the item special with skill C and a cost of 100; a successful
                // touch requests state 27.
                if (!CGame.activated && CGame.skillCountC <= 0 && (CGame.level > 3 || CGame.level == 2)) {
                    if (MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.gamebuytip1);
                        msg.what = 23;
                        MainActivity.handler.sendMessage(msg);
                    }
                    break readInput;
                }
                if (vitals[6] < 100 && CGame.healthPacks <= 0) {
                    if (MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.gamebuytip2);
                        msg.what = 23;
                        MainActivity.handler.sendMessage(msg);
                    }
                    break readInput;
                }
                state = 27;
            }
            if (BuyTipPanelA.getTouchState() != -1) {
                BuyTipPanelA.touchState = -1;
                // Same gating for skill A with a cost of 30; a successful touch requests state 19.
                if (!CGame.activated && CGame.skillCountA <= 0 && (CGame.level > 3 || CGame.level == 2)) {
                    if (MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.gamebuytip1);
                        msg.what = 23;
                        MainActivity.handler.sendMessage(msg);
                    }
                } else if (vitals[6] < 30 && CGame.healthPacks <= 0) {
                    if (MyDialog.MessageDialogIndex != 1) {
                        MyDialog.MessageDialogIndex = 1;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.gamebuytip2);
                        msg.what = 23;
                        MainActivity.handler.sendMessage(msg);
                    }
                } else {
                    state = 19;
                }
            } else {
                // The fight panel is read only when buyTipPanelA was not touched on this tick.
                if (FightPanel.getTouchState() != -1) {
                    FightPanel.touchState = -1;
                    CGame.switchTimer = 0;
                    CGame.switchTarget = -1;
                    // 切换到下一个非空动作槽
                    if (currentSlot >= 0) {
                        int current;
                        // Any equipped slot that is not the value in slots[0] is treated as
                        // position 1.
                        if (currentSlot == slots[0]) {
                            current = 0;
                        } else {
                            current = 1;
                        }
                        int index = current + 1;
                        int found;
                        while (true) {
                            if (index >= slots.length) {
                                found = 0;
                                break;
                            }
                            if (slots[index] != -1) {
                                previousSlot = currentSlot;
                                currentSlot = slots[index];
                                found = 1;
                                break;
                            }
                            index++;
                        }
                        if (found == 0) {
                            for (int wrapIndex = 0; wrapIndex < current; wrapIndex++) {
                                if (slots[wrapIndex] != -1) {
                                    previousSlot = currentSlot;
                                    currentSlot = slots[wrapIndex];
                                    found = 1;
                                    break;
                                }
                            }
                        }
                        if (found != 0) {
                            state = 28;
                        } else {
                            CGame.showShop = true;
                            CGame.gameState = CGame.shopState;
                            CGame.shopPage = 1;
                        }
                    } else {
                        // With no slot equipped, the first filled slot is equipped and state 29
                        // plays its draw animation; with both slots empty the shop opens on page
                        // 1.
                        int index = 0;
                        int found;
                        while (true) {
                            if (index >= slots.length) {
                                found = 0;
                                break;
                            }
                            if (slots[index] != -1) {
                                previousSlot = currentSlot;
                                currentSlot = slots[index];
                                found = 1;
                                break;
                            }
                            index++;
                        }
                        if (found != 0) {
                            state = 29;
                        } else {
                            CGame.showShop = true;
                            CGame.gameState = CGame.shopState;
                            CGame.shopPage = 1;
                        }
                    }
                }
            }
        }
        // States 3, 5, 7, 11, 13 and 15 put facingAlt on side 0, and 4, 6, 8, 12, 14 and 16 on
        // side 1; other states keep it.
        facingAway = false;
        switch (state) {
            case 3:
            case 5:
            case 7:
            case 11:
            case 13:
            case 15:
                facingAlt = 0;
                break;
            case 4:
            case 6:
            case 8:
            case 12:
            case 14:
            case 16:
                facingAlt = 1;
                break;
            default:
                break;
        }
        // Each input state maps to one of eight facings, 0-7; states without a direction leave
        // facing as it was.
        switch (state) {
            case 1:
            case 9:
                facing = 2;
                break;
            case 2:
            case 10:
                facing = 3;
                break;
            case 3:
            case 11:
                facing = 0;
                break;
            case 4:
            case 12:
                facing = 1;
                break;
            case 5:
            case 13:
                facing = 4;
                break;
            case 6:
            case 14:
                facing = 5;
                break;
            case 7:
            case 15:
                facing = 6;
                break;
            case 8:
            case 16:
                facing = 7;
                break;
            default:
                break;
        }
        // Opposite pairs are 2/3, 0/1, 4/7 and 5/6; a request for the opposite of the current side
        // marks facingAway.
        if (facing == 2 && attrs[15] == 3) {
            facingAway = true;
        } else if (facing == 3 && attrs[15] == 2) {
            facingAway = true;
        } else if (facing == 0 && attrs[15] == 1) {
            facingAway = true;
        } else if (facing == 1 && attrs[15] == 0) {
            facingAway = true;
        } else if (facing == 4 && attrs[15] == 7) {
            facingAway = true;
        } else if (facing == 7 && attrs[15] == 4) {
            facingAway = true;
        } else if (facing == 5 && attrs[15] == 6) {
            facingAway = true;
        } else if (facing == 6 && attrs[15] == 5) {
            facingAway = true;
        }
        // actionTimer is incremented here before the action switch, so checks for actionTimer == 1
        // below fire on the first tick after an action is set. Idle with no input adds a second
        // step each tick, so the reset at 20 comes after 10 ticks and idle action 21 after 21
        // ticks.
        actionTimer++;
        // Same automatic pack as in takeHit, checked every tick; health 1900 of 4000 is 47
        // percent, so a pack is used.
        if (vitals[4] * 100 / vitals[5] < 50 && CGame.healthPacks > 0) {
            MainActivity.sdkHelper.playSound(43);
            CGame.healthPacks--;
            vitals[4] += 1000;
            vitals[6] = vitals[7];
        }
        // With no packs left and no buy dialog shown yet, levels up to 3 except 2 end the game,
        // and other levels show buy dialog 1 once.
        if (CGame.healthPacks <= 0 && !CGame.buyDialogShown) {
            if (CGame.level <= 3 && CGame.level != 2) {
                CGame.gameOver();
            } else {
                CGame.buyDialogShown = true;
                CGame.showBuyDialog(1);
            }
        }
        // The combo ends when comboFrames passes hitWindowFrames: with 50, the 51st tick without a
        // counted hit clears the count, tier, banner and its animation values.
        if (comboActive && ++comboFrames > hitWindowFrames) {
            comboActive = false;
            shakeOffset[1] = 0;
            shakeOffset[0] = 0;
            CGame.comboShown = false;
            comboHits = 0;
            CGame.comboTier = -1;
            comboFrames = -1;
            CGame.comboAnimX = 0;
            CGame.comboAnimY = 0;
            CGame.comboIdleTimer = 0;
            CGame.comboAnimFrame = 0;
            CGame.comboAnimAlpha = 0;
            CGame.comboAnimPlaying = false;
        }
        // The countdown only raises counterReady on the tick it reaches 0, and never on level 1.
        if (frameStep > 0 && --frameStep == 0 && CGame.level != 1) {
            counterReady = true;
        }
        if (isReady()) {
            applyFrameMove();
        }
        applyEvent(attrs[6], attrs[7]);
        // Cooldown stops at -1, the resting value render and isHittable test for.
        if (cooldown >= 0) {
            cooldown--;
        }
        // Runs the current action attrs[3]; each case looks at state to decide whether to stay,
        // chain or return to idle.
        switch (attrs[3]) {
            case 0:
                switch (state) {
                    case 0:
                        actionTimer++;
                        // At 20 the chain and press buffer reset; past 40 idle switches to action
                        // 21 unless blocking.
                        if (actionTimer == 20) {
                            comboStep = 0;
                            pressCount = 0;
                        }
                        if (actionTimer > 40 && !blocking) {
                            setAction((short) 21);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        if (attrs[15] != facing) {
                            commitFacingAlt();
                            commitSide();
                            setAction((short) 1);
                            break;
                        }
                        setAction((short) 1);
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        setAction((short) 1);
                        break;
                    case 17:
                        setAction((short) 3);
                        break;
                    // Both branches start the bare-hand chain with sound 1; with a slot equipped
                    // pendingFollowUp also brings the slot back out when the chain ends.
                    case 18:
                        if (currentSlot >= 0) {
                            setAction((short) 5);
                            MainActivity.sdkHelper.playSound(1);
                            pendingFollowUp = true;
                            break;
                        }
                        setAction((short) 5);
                        MainActivity.sdkHelper.playSound(1);
                        break;
                    // Skill states pay first and then start the action: 19 costs 30 for action 11
                    // with sound 9, 20 costs 70 for action 12, and 27 costs 100 for action 41.
                    // Each decreases its skill counter while positive, and a short mana pool
                    // spends one pack instead.
                    case 19:
                        if (CGame.skillCountA > 0) {
                            CGame.skillCountA--;
                        }
                        if (vitals[6] >= 30) {
                            addMana(-30);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 30);
                        }
                        setAction((short) 11);
                        MainActivity.sdkHelper.playSound(9);
                        break;
                    case 20:
                        if (CGame.skillCountB > 0) {
                            CGame.skillCountB--;
                        }
                        if (vitals[6] >= 70) {
                            addMana(-70);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 70);
                        }
                        setAction((short) 12);
                        break;
                    case 27:
                        if (CGame.skillCountC > 0) {
                            CGame.skillCountC--;
                        }
                        if (vitals[6] >= 100) {
                            addMana(-100);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 100);
                        }
                        setAction((short) 41);
                        break;
                    // State 28 puts away the previous slot (action 39, animation previousSlot +
                    // 33) and state 29 draws the current one (action 40, animation currentSlot +
                    // 38). Example: slot 2 gives animation 35 or 40, the same as column 3 of rows
                    // 39 and 40.
                    case 28:
                        if (previousSlot >= 0) {
                            setAction((short) 39);
                            playAction(previousSlot + 33);
                        }
                        break;
                    case 29:
                        if (currentSlot >= 0) {
                            setAction((short) 40);
                            playAction(currentSlot + 38);
                        }
                        break;
                    // With a slot equipped the slot attack starts at once. Otherwise the first
                    // filled slot is equipped and drawn through action 40, and pendingRecover
                    // makes the attack follow when the draw ends.
                    case 30:
                        {
                            if (currentSlot >= 0) {
                                setAction((short) 8);
                                MainActivity.sdkHelper.playSound(currentSlot + 4);
                                break;
                            }
                            int index = 0;
                            int found;
                            while (true) {
                                if (index >= slots.length) {
                                    found = 0;
                                    break;
                                }
                                if (slots[index] != -1) {
                                    previousSlot = currentSlot;
                                    currentSlot = slots[index];
                                    found = 1;
                                    break;
                                }
                                index++;
                            }
                            if (found != 0) {
                                setAction((short) 40);
                                pendingRecover = true;
                            }
                            break;
                        }
                    case 31:
                        if (vitals[6] >= 10) {
                            addMana(-10);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 10);
                        }
                        setAction((short) 2);
                        MainActivity.sdkHelper.playSound(0);
                        break;
                    case 32:
                        setAction((short) 42);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                onWalk();
                break;
            // Action 2 is the dash: the frame move, strikes and move run each tick. Animation 12
            // idles at its end and 46, the blocking variant, goes on to action 41 at animation 44.
            // Both clear CGame's dash direction.
            case 2:
                if (isReady()) {
                    applyFrameMove();
                }
                switch (attrs[7]) {
                    case 12:
                        {
                            if (isReady()) {
                                if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                                    if (weaponItem != null && isWindowOpen()) {
                                        short rectLeft = getStrikeRect()[0];
                                        short rectTop = getStrikeRect()[1];
                                        weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                                    }
                                } else {
                                    attackNearby();
                                }
                                facing = toFlag(attrs[16]);
                                commitSide();
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            if (isFinished()) {
                                setAction((short) 0);
                                CGame.dashDirX = 0;
                                CGame.dashDirY = 0;
                            }
                            break;
                        }
                    case 46:
                        {
                            if (isReady()) {
                                if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                                    if (weaponItem != null && isWindowOpen()) {
                                        short rectLeft = getStrikeRect()[0];
                                        short rectTop = getStrikeRect()[1];
                                        weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                                    }
                                } else {
                                    attackNearby();
                                }
                                facing = toFlag(attrs[16]);
                                commitSide();
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            if (isFinished()) {
                                CGame.dashDirX = 0;
                                CGame.dashDirY = 0;
                                setAction((short) 41);
                                playAction(44);
                                vitals[2] = (short) getActionSpeed();
                            }
                            break;
                        }
                    default:
                        break;
                }
                break;
            // Action 3: movement states keep moving and return to walking at the end; side states
            // 3, 11 and 25 or 4, 12 and 26 turn on the ready frame and enter action 13; state 18
            // enters the slot attack; state 21 switches to 13 at once.
            case 3:
                switch (state) {
                    case 0:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            if (attrs[15] != facing) {
                                commitFacingAlt();
                                commitSide();
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 3:
                    case 11:
                    case 25:
                        if (isReady()) {
                            facingAlt = 0;
                            facing = 0;
                            commitFacingAlt();
                            commitSide();
                            setAction((short) 13);
                        }
                        break;
                    case 4:
                    case 12:
                    case 26:
                        if (isReady()) {
                            facingAlt = 1;
                            facing = 1;
                            commitFacingAlt();
                            commitSide();
                            setAction((short) 13);
                        }
                        break;
                    case 9:
                    case 10:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            if (attrs[15] != facing) {
                                commitFacingAlt();
                                commitSide();
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 17:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 18:
                        if (isReady()) {
                            facing = toFlag(attrs[16]);
                            commitSide();
                            setAction((short) 8);
                            MainActivity.sdkHelper.playSound(currentSlot + 4);
                        }
                        break;
                    case 19:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 20:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 21:
                        setAction((short) 13);
                        break;
                    default:
                        break;
                }
                break;
            // Action 4 keeps moving with most inputs and returns to walk or idle when finished;
            // state 18 turns to attrs[16] on the ready frame and enters action 10.
            case 4:
                switch (state) {
                    case 0:
                        {
                            if (isFinished()) {
                                setAction((short) 0);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 17:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 18:
                        if (isReady()) {
                            facing = toFlag(attrs[16]);
                            commitSide();
                            setAction((short) 10);
                        }
                        break;
                    case 19:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 20:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 21:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Actions 5-7 are the bare-hand chain. Strikes run on ready frames; when the animation
            // ends with no buffered presses, state 18 released and pendingFollowUp set, the hero
            // goes to action 40 to bring the slot back out. Otherwise the state decides the next
            // step as in handleAttackState.
            case 5:
            case 6:
            case 7:
                if (isReady()) {
                    if (weaponItem != null && weaponItem.vitals[13] >= 0) {
                        if (weaponItem != null && isWindowOpen()) {
                            short rectLeft = getStrikeRect()[0];
                            short rectTop = getStrikeRect()[1];
                            weaponItem.fire(attrs[16] == 0, rectLeft, attrs[9], Math.abs(rectTop - attrs[9]));
                        }
                    } else {
                        attackNearby();
                    }
                    facing = toFlag(attrs[16]);
                    commitSide();
                }
                if (pressCount <= 0 && state != 18 && pendingFollowUp && isFinished()) {
                    pendingFollowUp = false;
                    setAction((short) 40);
                    break;
                }
                switch (state) {
                    case 0:
                        if (isFinished()) {
                            if (hitLanded && pressCount > 0) {
                                pressCount--;
                                comboStep++;
                                if (comboStep > 2) {
                                    comboStep = 0;
                                    setAction((short) 0);
                                } else {
                                    setAction((short) (comboStep + 5));
                                    MainActivity.sdkHelper.playSound(comboStep + 1);
                                }
                            } else {
                                setAction((short) 0);
                            }
                        }
                        break;
                    case 1:
                        if (isFinished()) {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            if (attrs[15] != facing) {
                                commitFacingAlt();
                                commitSide();
                            }
                        }
                        break;
                    case 2:
                        if (isFinished()) {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            if (attrs[15] != facing) {
                                commitFacingAlt();
                                commitSide();
                            }
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        if (isFinished()) {
                            setAction((short) 1);
                        }
                        if (attrs[15] != facing) {
                            commitFacingAlt();
                            commitSide();
                        }
                        break;
                    case 9:
                    case 23:
                        if (targetSlot == -1 && findTarget(1)) {
                            if (facingAlt == 0) {
                                facing = 0;
                            } else {
                                facing = 1;
                            }
                            commitFacingAlt();
                            commitSide();
                            setAction((short) 18);
                        }
                        break;
                    case 10:
                    case 24:
                        if (targetSlot == -1 && findTarget(1)) {
                            if (facingAlt == 0) {
                                facingAlt = 1;
                                facing = 1;
                            } else {
                                facingAlt = 0;
                                facing = 0;
                            }
                            commitFacingAlt();
                            commitSide();
                            setAction((short) 18);
                        }
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        if (isFinished()) {
                            setAction((short) 1);
                        }
                        if (attrs[15] != facing) {
                            commitFacingAlt();
                            commitSide();
                        }
                        break;
                    case 17:
                        setAction((short) 3);
                        break;
                    // Unlike the same state in handleAttackState, a miss here also spends one
                    // press before restarting the chain at 0.
                    case 18:
                        pressCount++;
                        if (isFinished()) {
                            if (hitLanded && pressCount > 0) {
                                pressCount--;
                                comboStep++;
                            } else {
                                pressCount--;
                                comboStep = 0;
                            }
                            if (comboStep > 2) {
                                comboStep = 0;
                                setAction((short) (comboStep + 5));
                                MainActivity.sdkHelper.playSound(comboStep + 1);
                            } else {
                                setAction((short) (comboStep + 5));
                                MainActivity.sdkHelper.playSound(comboStep + 1);
                            }
                        }
                        break;
                    case 19:
                        setAction((short) 11);
                        if (CGame.skillCountA > 0) {
                            CGame.skillCountA--;
                        }
                        if (vitals[6] >= 30) {
                            addMana(-30);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 30);
                        }
                        MainActivity.sdkHelper.playSound(9);
                        break;
                    case 20:
                        if (CGame.skillCountB > 0) {
                            CGame.skillCountB--;
                        }
                        if (vitals[6] >= 70) {
                            addMana(-70);
                        } else {
                            CGame.healthPacks--;
                            MainActivity.sdkHelper.playSound(43);
                            vitals[4] += 1000;
                            addMana(vitals[7] - 70);
                        }
                        setAction((short) 12);
                        break;
                    case 27:
                        if (isFinished()) {
                            if (CGame.skillCountC > 0) {
                                CGame.skillCountC--;
                            }
                            if (vitals[6] >= 100) {
                                addMana(-100);
                            } else {
                                CGame.healthPacks--;
                                MainActivity.sdkHelper.playSound(43);
                                vitals[4] += 1000;
                                addMana(vitals[7] - 100);
                            }
                            setAction((short) 41);
                        }
                        break;
                    // Holding the menu button buffers presses as in state 18, but every outcome
                    // starts the slot attack, action 8, with the slot sound.
                    case 30:
                        pressCount++;
                        if (isFinished()) {
                            if (hitLanded && pressCount > 0) {
                                pressCount--;
                                comboStep++;
                            } else {
                                pressCount--;
                                comboStep = 0;
                            }
                            if (comboStep > 2) {
                                comboStep = 0;
                                setAction((short) 8);
                                MainActivity.sdkHelper.playSound(currentSlot + 4);
                            } else {
                                setAction((short) 8);
                                MainActivity.sdkHelper.playSound(currentSlot + 4);
                            }
                        }
                        break;
                    // The mana move only starts once the current chain hit finishes.
                    case 31:
                        if (isFinished()) {
                            setAction((short) 2);
                            if (vitals[6] >= 10) {
                                addMana(-10);
                            } else {
                                CGame.healthPacks--;
                                MainActivity.sdkHelper.playSound(43);
                                vitals[4] += 1000;
                                addMana(vitals[7] - 10);
                            }
                            MainActivity.sdkHelper.playSound(0);
                        }
                        break;
                    case 32:
                        setAction((short) 42);
                        break;
                    default:
                        break;
                }
                break;
            case 8:
                handleAttackState();
                break;
            // Actions 9 and 10 test melee hits each tick and return to walking or idle by input
            // when finished; the neutral, movement and directional states also keep moving.
            case 9:
                attackNearby();
                switch (state) {
                    case 0:
                        {
                            if (isFinished()) {
                                setAction((short) 0);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 17:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 18:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 19:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 20:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 21:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 10:
                attackNearby();
                switch (state) {
                    case 0:
                        {
                            if (isFinished()) {
                                setAction((short) 0);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        {
                            if (isFinished()) {
                                setAction((short) 1);
                            }
                            moveWithCollision(attrs[15], vitals[2], vitals[2]);
                            break;
                        }
                    case 17:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 18:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 19:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 20:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    case 21:
                        if (isFinished()) {
                            setAction((short) 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Action 11 blinks off the skill panel on its first tick. With less than 100 health
            // the action is abandoned; otherwise it costs 100 health and ticks the weapon's owner
            // once before striking every tick until the animation ends.
            case 11:
                if (actionTimer == 1) {
                    CGame.buyTipPanelA.blink(false, 1);
                }
                if (actionTimer == 1 && vitals[4] - 100 < 0) {
                    setAction((short) 0);
                    break;
                }
                if (actionTimer == 1) {
                    vitals[4] -= 100;
                    if (weaponItem != null) {
                        weaponItem.tickOwner();
                    }
                }
                attackNearby();
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            // Action 12 blinks off the skill panel on its first tick and runs the finisher in
            // handleFinishState.
            case 12:
                if (actionTimer == 1) {
                    CGame.buyTipPanelB.blink(false, 1);
                }
                handleFinishState();
                break;
            case 13:
                {
                    attackNearby();
                    if (isFinished()) {
                        setAction((short) 0);
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    break;
                }
            case 14:
                handleHoldState();
                break;
            case 15:
            case 16:
            case 17:
                handleGrabState();
                break;
            case 18:
                handleThrowState();
                break;
            case 19:
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            case 20:
                attackNearby();
                if (isFinished()) {
                    setAction((short) 0);
                }
                break;
            // Action 21, the idle entered after quiet ticks, ends on any input: state 32 starts
            // the slot move and any other input returns to idle.
            case 21:
                if (isFinished()) {
                    setAction((short) 0);
                }
                if (state > 0) {
                    if (32 == state) {
                        setAction((short) 42);
                        break;
                    }
                    setAction((short) 0);
                }
                break;
            case 22:
                handleAreaAttack();
                break;
            case 23:
            case 24:
            case 26:
                handleHurtState();
                break;
            // Actions 25 and 29 keep moving and hand over to the area action 22 when finished.
            case 25:
                {
                    if (isFinished()) {
                        setAction((short) 22);
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    break;
                }
            case 29:
                {
                    if (isFinished()) {
                        setAction((short) 22);
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    break;
                }
            // Dying actions 33 and 34 run onDying.
            case 33:
            case 34:
                onDying();
                break;
            case 36:
                handleSpawnState();
                break;
            case 37:
                handleDirectionState();
                break;
            // The revive attack plays sound 15 on its first tick.
            case 38:
                if (actionTimer == 1) {
                    MainActivity.sdkHelper.playSound(15);
                }
                performReviveAttack();
                break;
            // When the put-away of action 39 ends: with pendingSpecial set the bare-hand chain
            // resumes and pendingFollowUp is set; with a slot equipped the draw action 40 starts
            // on that slot's column; otherwise the hero idles.
            case 39:
                if (isFinished()) {
                    if (pendingSpecial) {
                        pendingSpecial = false;
                        if (hitLanded && pressCount > 0) {
                            pressCount--;
                            comboStep++;
                        } else {
                            pressCount--;
                            comboStep = 0;
                        }
                        if (comboStep > 2) {
                            comboStep = 0;
                            setAction((short) (comboStep + 5));
                            MainActivity.sdkHelper.playSound(comboStep + 1);
                        } else {
                            MainActivity.sdkHelper.playSound(comboStep + 1);
                            setAction((short) (comboStep + 5));
                        }
                        pendingFollowUp = true;
                        break;
                    }
                    if (currentSlot >= 0) {
                        setAction((short) 40);
                        setAnimation(false, true, currentSlot);
                        break;
                    }
                    setAction((short) 0);
                }
                break;
            // When the draw of action 40 ends, pendingRecover turns it into the slot attack;
            // otherwise the hero idles.
            case 40:
                if (isFinished()) {
                    if (pendingRecover) {
                        pendingRecover = false;
                        setAction((short) 8);
                        MainActivity.sdkHelper.playSound(currentSlot + 4);
                        break;
                    }
                    setAction((short) 0);
                }
                break;
            // Action 41 plays sound 11 on its first tick when the opening animation 43 is showing,
            // then runs handleActionFrame.
            case 41:
                if (actionTimer == 1 && attrs[7] == 43) {
                    MainActivity.sdkHelper.playSound(11);
                }
                handleActionFrame();
                break;
            case 42:
                if (actionTimer == 1) {
                    MainActivity.sdkHelper.playSound(currentSlot + 4);
                }
                handleSkillState();
                break;
            case 100:
                onKnockback();
                break;
            default:
                break;
        }
        // The frame clock advances only on ready frames with no landed hit.
        if (isReady() && !hitLanded) {
            frameState[1] += getFrameTicks();
        }
        // Entering a type-3 tile on layer 2 pauses the hero and spawns the tile effect once;
        // leaving clears both the pause and the effect.
        if (CGame.map.getTileType((byte) 2, attrs[8], attrs[9]) == 3) {
            if (!onEffectTile) {
                paused = true;
                onEffectTile = true;
                spawnEffect(CGame.effectAnim, attrs[8], attrs[9]);
            }
        } else {
            paused = false;
            onEffectTile = false;
            clearEffect(0);
        }
        return false;
    }

    /**
     * Like isHittable but ignoring cooldown, blocking and most actions: any action outside 22-34
     * can be thrown.
     */
    @Override
    public final boolean canBeThrown() {
        return (vitals == null || vitals[4] != -1) && hasState(16) && hasState(8) && !hasState(8192) && (attrs[3] < 22 || attrs[3] > 34);
    }

    /**
     * When the dying animation ends, a life is taken. If none were left, the count is held at 0, a
     * roleDeath event is logged with the level and a buy-life dialog is posted: variant 17 with at
     * least 200 coins, message 23 otherwise, each guarded against posting twice. With a life to
     * spend, health is refilled and the revive attack starts. The hero keeps moving while dying.
     */
    @Override
    public final void onDying()
    {
        if (isFinished()) {
            if (--CGame.lifeCount < 0) {
                CGame.lifeCount = 0;
                MainActivity.sdkModule.logEvent("roleDeath", "关卡", "" + CGame.level);
                MainActivity.sdkModule.reportEvent(MainActivity.instance, "roleDeath");
                if (coins >= 200) {
                    if (MyDialog.MyDialogIndex != 2) {
                        MyDialog.MyDialogIndex = 2;
                        CGame.dialogShowing = true;
                        Message msg = Message.obtain();
                        msg.obj = MainActivity.getStringRes(R.string.buylife);
                        msg.what = 17;
                        MainActivity.handler.sendMessage(msg);
                    }
                    return;
                }
                if (MyDialog.MessageDialogIndex != 5) {
                    MyDialog.MessageDialogIndex = 5;
                    CGame.dialogShowing = true;
                    Message msg = Message.obtain();
                    msg.obj = MainActivity.getStringRes(R.string.buylife);
                    msg.what = 23;
                    MainActivity.handler.sendMessage(msg);
                }
                return;
            }
            vitals[4] = vitals[5];
            setAction((short) 38);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Runs action 1, walking. On a ready frame an enemy found by findTarget(0) is grabbed: turned
     * to face the hero, set to action 10, placed one pixel in front and one up, and the hero
     * enters hold action 14. Otherwise facingAway or no input returns to idle, movement states
     * keep walking, and the other states start the same actions as idle.
     */
    @Override
    public final void onWalk() {
        int awayFlag = 1;
        int found = 0;
        if (isReady() && targetSlot == -1 && findTarget(0)) {
            // The grabbed enemy faces the hero: facingAlt 0 when the hero's attrs[16] is non-zero,
            // 1 otherwise.
            CGame.actors[targetSlot].facingAlt = attrs[16] != 0 ? (short) 0 : (short) awayFlag;
            CGame.actors[targetSlot].setAction((short) 10);
            if (attrs[16] == 0) {
                CGame.actors[targetSlot].attrs[8] = (short) (attrs[8] - 1);
            } else {
                CGame.actors[targetSlot].attrs[8] = (short) (attrs[8] + 1);
            }
            CGame.actors[targetSlot].attrs[9] = (short) (attrs[9] - 1);
            setAction((short) 14);
        } else if (facingAway) {
            setAction((short) 0);
        } else {
            switch (state) {
                case 0:
                    setAction((short) 0);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    {
                        if (attrs[15] != facing) {
                            commitFacingAlt();
                            commitSide();
                        }
                        moveWithCollision(attrs[15], vitals[2], vitals[2]);
                        break;
                    }
                case 17:
                    setAction((short) 3);
                    break;
                case 18:
                    setAction((short) 5);
                    MainActivity.sdkHelper.playSound(1);
                    break;
                case 19:
                    setAction((short) 11);
                    if (CGame.skillCountA > 0) {
                        CGame.skillCountA--;
                    }
                    if (vitals[6] >= 30) {
                        addMana(-30);
                    } else {
                        CGame.healthPacks--;
                        MainActivity.sdkHelper.playSound(43);
                        vitals[4] += 1000;
                        addMana(vitals[7] - 30);
                    }
                    MainActivity.sdkHelper.playSound(9);
                    break;
                case 20:
                    if (CGame.skillCountB > 0) {
                        CGame.skillCountB--;
                    }
                    if (vitals[6] >= 70) {
                        addMana(-70);
                    } else {
                        CGame.healthPacks--;
                        MainActivity.sdkHelper.playSound(43);
                        vitals[4] += 1000;
                        addMana(vitals[7] - 70);
                    }
                    setAction((short) 12);
                    break;
                case 27:
                    if (CGame.skillCountC > 0) {
                        CGame.skillCountC--;
                    }
                    if (vitals[6] >= 100) {
                        addMana(-100);
                    } else {
                        CGame.healthPacks--;
                        MainActivity.sdkHelper.playSound(43);
                        vitals[4] += 1000;
                        addMana(vitals[7] - 100);
                    }
                    setAction((short) 41);
                    break;
                case 28:
                    if (previousSlot >= 0) {
                        setAction((short) 39);
                        playAction(previousSlot + 33);
                    }
                    break;
                case 29:
                    if (currentSlot >= 0) {
                        setAction((short) 40);
                        playAction(currentSlot + 38);
                    }
                    break;
                case 30:
                    if (currentSlot >= 0) {
                        setAction((short) 8);
                        MainActivity.sdkHelper.playSound(currentSlot + 4);
                        break;
                    }
                    for (int i = 0; i < slots.length; i++) {
                        if (slots[i] != -1) {
                            previousSlot = currentSlot;
                            currentSlot = slots[i];
                            found = 1;
                            break;
                        }
                    }
                    if (found != 0) {
                        setAction((short) 40);
                        pendingRecover = true;
                    }
                    break;
                case 31:
                    setAction((short) 2);
                    if (vitals[6] >= 10) {
                        addMana(-10);
                    } else {
                        CGame.healthPacks--;
                        MainActivity.sdkHelper.playSound(43);
                        vitals[4] += 1000;
                        addMana(vitals[7] - 10);
                    }
                    MainActivity.sdkHelper.playSound(0);
                    break;
                case 32:
                    setAction((short) 42);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs action 100: each tick the hero steps toward knockX and knockY, x first, turning when
     * the chosen side differs. A blocked move adds to knockTimer, and an overshoot is snapped back
     * to the target. Four blocked moves or arrival end it: the hero idles, takes side knockZ and,
     * if flag 2048 is set, clears it and lowers hitCount.
     */
    @Override
    public final void onKnockback() {
        int dir = 1;
        if (attrs[8] < knockX) {
            dir = 1;
        } else if (attrs[8] > knockX) {
            dir = 0;
        } else if (attrs[9] < knockY) {
            dir = 3;
        } else if (attrs[9] > knockY) {
            dir = 2;
        }
        // Sides follow the direction picked above: 1 when the target is to the right, 0 to the
        // left, 3 below and 2 above.
        if (dir != attrs[15]) {
            setSide((short) dir);
        }
        if (!moveWithCollision(attrs[15], vitals[2], vitals[2])) {
            knockTimer++;
        }
        switch (attrs[15]) {
            case 0:
                if (posX < knockX) {
                    attrs[8] = knockX;
                }
                break;
            case 1:
                if (posX > knockX) {
                    attrs[8] = knockX;
                }
                break;
            case 2:
                if (posY < knockY) {
                    attrs[9] = knockY;
                }
                break;
            case 3:
                if (posY > knockY) {
                    attrs[9] = knockY;
                }
                break;
            default:
                break;
        }
        if (knockTimer >= 4 || attrs[8] == knockX && attrs[9] == knockY) {
            setAction((short) 0);
            setSide(knockZ);
            if (hasState(2048)) {
                removeFlag(2048);
                hitCount--;
            }
        }
    }

    /**
     * With a weapon, a frame is ready only when frameState[1] is 0 and the weapon animation has a
     * piece at the current frame of the offset action.
     */
    @Override
    public final boolean isReady()
    {
        boolean ready = true;
        if (weaponItem == null) {
            ready = super.isReady();
        } else {
            AnimationData animation = CGame.animations[weaponItem.attrs[6]];
            short action = attrs[7];
            boolean keyFrame = animation.hasPiece(action + Player.getActionOffset(), frameState[0]);
            if (frameState[1] != 0 || !keyFrame) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * With a weapon, the hit window is open only when frameState[1] is 0 and the weapon frame's
     * blend value is non-zero, the same value attackNearby uses as power.
     */
    @Override
    public final boolean isWindowOpen()
    {
        boolean open = true;
        if (weaponItem == null) {
            open = super.isWindowOpen();
        } else {
            AnimationData animation = CGame.animations[weaponItem.attrs[6]];
            short action = attrs[7];
            int power = animation.getBlend(action + Player.getActionOffset(), frameState[0]);
            if (frameState[1] != 0 || power == 0) {
                open = false;
            }
        }
        return open;
    }

    /**
     * With a weapon, the frame move comes from getPalette on the weapon animation's offset action.
     */
    @Override
    public final int getFrameMove()
    {
        int frameMove;
        if (weaponItem == null) {
            frameMove = super.getFrameMove();
        } else {
            AnimationData animation = CGame.animations[weaponItem.attrs[6]];
            short action = attrs[7];
            frameMove = animation.getPalette(action + Player.getActionOffset(), frameState[0]);
        }
        return frameMove;
    }

    /**
     * With a weapon, the strike box comes from region type 2 of the weapon animation's offset
     * action, is mirrored when attrs[16] is 0, and is then offset to the hero's world position.
     * Example of the mirroring: box values 10 and 30 give width 40, so the first becomes 50 and
     * the third 70.
     */
    @Override
    public final short[] getStrikeRect() {
        short[] strikeBox;
        if (weaponItem == null) {
            strikeBox = super.getStrikeRect();
        } else {
            AnimationData animation = CGame.animations[weaponItem.attrs[6]];
            short action = attrs[7];
            strikeBox = animation.getRegion((byte) 2, action + Player.getActionOffset(), frameState[0]);
            // 朝左时水平翻转判定框
            if ((strikeBox[0] != 0 || strikeBox[0] != strikeBox[2]) && attrs[16] == 0) {
                short width = (short) (strikeBox[0] + strikeBox[2]);
                if (width < 0) {
                    width = (short) -width;
                }
                strikeBox[0] += width;
                strikeBox[2] = (short) (width + strikeBox[2]);
            }
            GameUtils.offsetRect(strikeBox, attrs[8], attrs[9]);
        }
        return strikeBox;
    }

    /**
     * With a weapon, the frame state advances on the weapon animation only when the animation id
     * is positive, the offset action is not negative and the animation is loaded; otherwise the
     * frame stays where it is.
     */
    @Override
    public final void advanceFrame()
    {
        if (weaponItem == null) {
            super.advanceFrame();
        } else {
            short animationId = weaponItem.attrs[6];
            short action = attrs[7];
            short itemAction = (short) (action + Player.getActionOffset());
            if (animationId > 0 && itemAction >= 0) {
                AnimationData animation = CGame.animations[animationId];
                if (animation != null) {
                    animation.advance(itemAction, frameState);
                }
            }
        }
    }

    /**
     * With a weapon, the speed is the frame info of the weapon animation's offset action, so
     * setAction and the running animation load it from the weapon.
     */
    @Override
    public final int getActionSpeed()
    {
        int speed;
        if (weaponItem == null) {
            speed = super.getActionSpeed();
        } else {
            AnimationData animation = CGame.animations[weaponItem.attrs[6]];
            short action = attrs[7];
            speed = animation.getFrameInfo(action + Player.getActionOffset());
        }
        return speed;
    }

    /**
     * Span of the current frame; hit reactions use getHitLevel() + 13 as the enemy's action, so a
     * span of 2 gives action 15.
     */
    @Override
    public final int getHitLevel()
    {
        int level;
        if (weaponItem == null) {
            level = CGame.animations[attrs[6]].getSpan(attrs[7], frameState[0]);
        } else {
            AnimationData animation = CGame.animations[weaponItem.attrs[6]];
            short action = attrs[7];
            level = animation.getSpan(action + Player.getActionOffset(), frameState[0]);
        }
        return level;
    }

    /**
     * Takes 50000 health and, at zero or below, starts dying with flag 16384; it ticks the
     * weapon's owner first and does nothing while flag 8192 is set.
     */
    public final void kill() {
        if (!hasState(8192)) {
            if (weaponItem != null) {
                weaponItem.tickOwner();
            }
            vitals[4] -= 50000;
            if (vitals[4] <= 0) {
                setAction((short) 33);
                addFlag(16384);
            }
        }
    }
}
