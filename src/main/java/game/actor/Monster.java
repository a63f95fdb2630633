/*
 * Drives every enemy actor through its per-tick behaviour. dispatchAction picks a routine by
 * CGame.actorTypes[attrs[0]]. Most routines either step a scripted path while vitals[42] is 0, or
 * advance the timers, choose a decision code in state, and route the current action in attrs[3] to
 * a small handler that moves, deals contact damage and calls setAction for the next action.
 * setAction resets actionTimer, picks the animation through onActionChanged and the per-type frame
 * tables, and reloads the speed in vitals[2]. init fills vitals from attrs, setData builds the
 * per-instance path schedule, and the static counters coordinate summoning across all monsters.
 */
package game.actor;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.game.animation.AnimationData;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;

import java.lang.reflect.Array;

public final class Monster extends Actor {
    /**
     * Shared by all monsters. Each type-69 monster's action-12 tick adds one, and at 10 this count
     * and summoning return to 0 and flag 4096 is cleared on the actor in that monster's attrs[48].
     * The type-68 monster finishing action 24 adds flag 4096 to itself while this count is below
     * summoning.
     */
    public static int hitCounter;
    /**
     * Shared count, raised by one for each of the five minions a type-60 monster creates in action
     * 24 and lowered by one when a type-73 monster finishes action 12.
     */
    public static int spawnCount;
    /**
     * Set by a type-2 monster when its action 28 ends without its strike rect touching the hero.
     * Its next action 1 then holds for 3000 / ScreenConfig.statusMask ticks instead of 2000 before
     * deciding, and clears the flag once that wait is over. Because the field is static, a miss by
     * one type-2 monster also holds any other type-2 monster in action 1 until one of them clears
     * it.
     */
    public static boolean alerted;
    /**
     * Shared summon count. tickSpawn clones a minion only while it is below 10 and adds one per
     * clone. The type-68 action 22 sets it to 0 and then to 1 after spawning its minion, and it
     * returns to 0 when hitCounter reaches 10.
     */
    public static int summoning;
    /**
     * Animation table for types without their own table: row n belongs to action n, and
     * onActionChanged uses element 0 of a non-empty row. An empty row leaves the current animation
     * playing, while a new short[1] row selects animation 0. Rows exist for actions 0 to 27 only.
     */
    public static final short[][] defaultFrames = {
            /*00*/{27},
            /*01*/new short[1],
            /*02*/{2},
            /*03*/{2},
            /*04*/{3},
            /*05*/{4},
            /*06*/{5},
            /*07*/{6},
            /*08*/{7},
            /*09*/{8},
            /*10*/{9},
            /*11*/new short[0],
            /*12*/{11},
            /*13*/{12},
            /*14*/{13},
            /*15*/{14},
            /*16*/{15},
            /*17*/{16},
            /*18*/{17},
            /*19*/{20},
            /*20*/{18},
            /*21*/new short[0],
            /*22*/{21},
            /*23*/{22},
            /*24*/{23},
            /*25*/{25},
            /*26*/{25},
            /*27*/new short[0]};
    /**
     * Table for type 16, read the same way as defaultFrames; onActionChanged takes only the first
     * element of each row, so row 0 yields animation 27.
     */
    public static final short[][] frames16 = {
            /*00*/{27, 28},
            /*01*/new short[1],
            /*02*/{2},
            /*03*/{2},
            /*04*/{3},
            /*05*/{4},
            /*06*/{5},
            /*07*/{6},
            /*08*/{7},
            /*09*/{8},
            /*10*/{9},
            /*11*/new short[0],
            /*12*/{11},
            /*13*/{12},
            /*14*/{13},
            /*15*/{14},
            /*16*/{15},
            /*17*/{16},
            /*18*/{17},
            /*19*/{20},
            /*20*/{18},
            /*21*/new short[0],
            /*22*/{21},
            /*23*/{22},
            /*24*/{23},
            /*25*/{25},
            /*26*/{25},
            /*27*/new short[0]};
    /**
     * Table for type 60. Action 5, for example, selects animation 4, while the empty rows for
     * actions 10, 11, 19 and 25 keep whatever animation was set before the switch.
     */
    public static final short[][] frames60 = {
            /*00*/{24},
            /*01*/new short[1],
            /*02*/{2},
            /*03*/{2},
            /*04*/{3},
            /*05*/{4},
            /*06*/{5},
            /*07*/{6},
            /*08*/{7},
            /*09*/{8},
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{9},
            /*13*/{10},
            /*14*/{11},
            /*15*/{12},
            /*16*/{13},
            /*17*/{14},
            /*18*/{15},
            /*19*/new short[0],
            /*20*/{16},
            /*21*/{17},
            /*22*/{18},
            /*23*/{19},
            /*24*/{20},
            /*25*/new short[0],
            /*26*/{9},
            /*27*/{25}};
    /**
     * Table for type 72. Most rows are empty, so during those actions the animation chosen
     * earlier, or by playAnim inside tickRush, stays in place.
     */
    public static final short[][] frames72 = {
            /*00*/new short[1],
            /*01*/new short[1],
            /*02*/{1},
            /*03*/{1},
            /*04*/{2},
            /*05*/{2},
            /*06*/{2},
            /*07*/{2},
            /*08*/{2},
            /*09*/new short[0],
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{4},
            /*13*/new short[0],
            /*14*/new short[0],
            /*15*/new short[0],
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/new short[0],
            /*19*/new short[0],
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/new short[0],
            /*24*/{2},
            /*25*/new short[0],
            /*26*/{4},
            /*27*/new short[0],};
    /**
     * Table for type 74, read through onActionChanged like the other tables; actions 13, 14, 15
     * and 18 share animation 3.
     */
    public static final short[][] frames74 = {
            /*00*/new short[1],
            /*01*/new short[1],
            /*02*/{1},
            /*03*/{1},
            /*04*/{2},
            /*05*/{2},
            /*06*/{2},
            /*07*/{2},
            /*08*/{2},
            /*09*/new short[0],
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{4},
            /*13*/{3},
            /*14*/{3},
            /*15*/{3},
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/{3},
            /*19*/new short[0],
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/new short[0],
            /*24*/{2},
            /*25*/{4},
            /*26*/{4},
            /*27*/new short[0],};
    /**
     * Table for type 73. Action 0 maps to animation 3, while actions 1 to 3 map to animation 0
     * through their single-zero rows.
     */
    public static final short[][] frames73 = {
            /*00*/{3},
            /*01*/new short[1],
            /*02*/new short[1],
            /*03*/new short[1],
            /*04*/{1},
            /*05*/{1},
            /*06*/{1},
            /*07*/{1},
            /*08*/{1},
            /*09*/new short[0],
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{2},
            /*13*/{2},
            /*14*/{2},
            /*15*/{2},
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/{2},
            /*19*/new short[0],
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/new short[0],
            /*24*/{1},
            /*25*/{2},
            /*26*/{2},
            /*27*/new short[0],};
    /**
     * Table for type 69, used by onActionChanged whenever tickSpawn switches actions.
     */
    public static final short[][] frames69 = {
            /*00*/new short[1],
            /*01*/new short[1],
            /*02*/new short[1],
            /*03*/new short[1],
            /*04*/{1},
            /*05*/{1},
            /*06*/{1},
            /*07*/{1},
            /*08*/{1},
            /*09*/new short[0],
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{2},
            /*13*/{2},
            /*14*/{2},
            /*15*/{2},
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/{2},
            /*19*/new short[0],
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/new short[0],
            /*24*/{1},
            /*25*/{2},
            /*26*/{2},
            /*27*/new short[0],};
    /**
     * Table for type 20. Actions 4 to 9 and 24 share animation 1, and actions 12, 25 and 26 share
     * animation 2.
     */
    public static final short[][] frames20 = {
            /*00*/new short[1],
            /*01*/new short[1],
            /*02*/new short[0],
            /*03*/new short[0],
            /*04*/{1},
            /*05*/{1},
            /*06*/{1},
            /*07*/{1},
            /*08*/{1},
            /*09*/{1},
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{2},
            /*13*/new short[0],
            /*14*/new short[0],
            /*15*/new short[0],
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/new short[0],
            /*19*/new short[0],
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/new short[0],
            /*24*/{1},
            /*25*/{2},
            /*26*/{2},
            /*27*/new short[0],};
    /**
     * Table for type 65, with 28 rows for actions 0 to 27.
     */
    public static final short[][] frames65 = {
            /*00*/{26},
            /*01*/new short[1],
            /*02*/{2},
            /*03*/{2},
            /*04*/{3},
            /*05*/{4},
            /*06*/{5},
            /*07*/{6},
            /*08*/{7},
            /*09*/{8},
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{11},
            /*13*/{12},
            /*14*/{13},
            /*15*/{14},
            /*16*/{15},
            /*17*/{16},
            /*18*/{17},
            /*19*/{20},
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/{21},
            /*23*/{22},
            /*24*/{23},
            /*25*/{24},
            /*26*/{25},
            /*27*/{25},};
    /**
     * Table for type 68, with 29 rows, so action 28 also has an entry here (animation 26).
     */
    public static final short[][] frames68 = {
            /*00*/new short[1],
            /*01*/new short[1],
            /*02*/{1},
            /*03*/{2},
            /*04*/{3},
            /*05*/{4},
            /*06*/{5},
            /*07*/{6},
            /*08*/{7},
            /*09*/{8},
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{11},
            /*13*/{12},
            /*14*/{13},
            /*15*/{14},
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/new short[0],
            /*19*/{17},
            /*20*/{20},
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/{21},
            /*24*/{22},
            /*25*/{23},
            /*26*/{24},
            /*27*/{25},
            /*28*/{26},};
    /**
     * Table for type 2, with 29 rows. The extra row covers action 28, which tickChase starts every
     * 8000 / ScreenConfig.statusMask AI ticks, and selects animation 5.
     */
    public static final short[][] frames2 = {
            /*00*/new short[1],
            /*01*/new short[1],
            /*02*/{1},
            /*03*/{1},
            /*04*/{2},
            /*05*/{3},
            /*06*/{4},
            /*07*/{5},
            /*08*/{6},
            /*09*/new short[0],
            /*10*/new short[0],
            /*11*/new short[0],
            /*12*/{10},
            /*13*/new short[0],
            /*14*/new short[0],
            /*15*/new short[0],
            /*16*/new short[0],
            /*17*/new short[0],
            /*18*/new short[0],
            /*19*/new short[0],
            /*20*/new short[0],
            /*21*/new short[0],
            /*22*/new short[0],
            /*23*/{21},
            /*24*/new short[0],
            /*25*/{10},
            /*26*/{10},
            /*27*/new short[0],
            /*28*/{5},};
    /**
     * Decision code written each tick by updateTargeting, tickRush or tickChase and read by the
     * action handlers. 0 means no movement. 1 to 8 and 9 to 16 are two ranges that each encode one
     * of eight directions, and 17, 18 and 19 request specific actions. A direction d from
     * directionTo maps to a state that updateFacing turns back into facing d. For example, d = 4
     * gives state 5 or 13 and then facing 4.
     */
    private int state;
    /**
     * Per-instance schedule built by setData, one row per path segment. Column 0 indexes
     * FlyerData.pathPoints, column 1 is the segment's repeat count, column 2 counts completed
     * repeats, column 3 is the next point pair, and column 4 is the segment's animation.
     * followPath writes columns 2 and 3, so a shared array would carry one monster's progress into
     * another's.
     */
    private short[][] pathSchedule;
    /**
     * Lets tickFlank call updateFacing only on its first active tick, so a type-73 monster keeps
     * the facing it chose then.
     */
    boolean facingChosen;
    /**
     * Tick count that advances only while flashing is set on a type-65 monster; reset to 0 when
     * the flash ends.
     */
    public int blinkTimer;
    /**
     * While true, a type-65 monster counts blinkTimer up. Once it reaches 5 * (1000 /
     * ScreenConfig.statusMask) and a 50% roll passes, the flag is cleared and action 5 starts. The
     * roll is retried on every tick after the threshold.
     */
    public boolean flashing;
    /**
     * Damage accumulated since the last counter attack, added only for type 60 in takeHit. Type 60
     * compares damageTaken * 100 / vitals[5] with 10, so with a maximum health of 400 it starts
     * action 27 once 40 damage has built up, then resets this to 0.
     */
    public short damageTaken;
    /**
     * Set by updateFacing when the facing it just chose is the exact opposite of the side in
     * attrs[15]. onWalk, tickGuard and the type-60 walking cases react by returning to action 1
     * instead of moving.
     */
    private boolean facingOpposite = false;
    /**
     * Attack selector. updateTargeting and tickChase set it to 0 or 1 at random when they choose
     * state 18. tickMelee advances it 0 to 1 to 2 and wraps to 0, picking actions 5, 6 and 4.
     * setAction clears it when the monster leaves action 1.
     */
    private int roll = 0;
    /**
     * Each of these seven counters is -1 while idle. A decision branch that starts one sets it to
     * a fixed value and sets all others to -1, then decrements it on each later call. So at most
     * one is non-negative, and its branch keeps running until the counter passes 0 back to -1. A
     * start at 15 holds the branch for 17 calls: one to set it and sixteen decrements down to -1.
     */
    public int chaseCooldown = -1;
    public int wanderCooldown = -1;
    public int rangedCooldown = -1;
    public int dashCooldown = -1;
    public int flankCooldown = -1;
    public int leapCooldown = -1;
    public int retreatCooldown = -1;
    /**
     * Ticks since this monster was last hit. takeHit resets it, and when more than 5 ticks have
     * passed it first refills vitals[20] to vitals[19].
     */
    public int idleTicks = 0;
    /**
     * Completed passes through the whole path schedule, compared with vitals[41] in followPath to
     * decide whether to run the schedule again.
     */
    int roundsDone = 0;
    /**
     * Guards spawnChild so the actor in attrs[49] is cloned only once. A type-72 monster finishing
     * action 12 sets it back to false on the monster found through its own attrs[48], which allows
     * another spawn.
     */
    public boolean spawned = false;
    int strikeTries = 0;
    /**
     * Counts the calls made by the chase branch since its countdown was last started; reset to 0
     * each time chaseCooldown is freshly set to 15.
     */
    int orbitSteps = 0;
    /**
     * Direction kept by the ranged branch. It is refreshed only while rangedCooldown is above 10,
     * so with a countdown starting at 15 it follows the hero for the counts 15 to 11 and then
     * stays fixed. It stays -1 until first set, which matches no case and leaves state at 0.
     */
    int lastDir = -1;
    /**
     * Set by contactDamage on a tick where the hero was struck, and cleared when the next open hit
     * window begins. While it is set, the dispatch routines skip adding getFrameTicks() to
     * frameState[1].
     */
    boolean pendingHit = false;

    /**
     * Per-tick routine for type 68. It runs the path until vitals[42] leaves 0, then, unless
     * tryRemove takes the monster away, uses updateTargeting for the decision code. Two timers
     * force attack decisions, and attrs[3] is routed to the handlers below. Always returns false.
     */
    private boolean tickCharge() {
        if (vitals[42] == 0) {
            followPath();
        } else if (!tryRemove()) {
            actionTimer++;
            idleTicks++;
            updateTargeting();
            // Every 3000 / ScreenConfig.statusMask ticks in the same action, the state is forced
            // to 18. The divisor must stay between 1 and 3000, or the period becomes 0 and the
            // modulo throws. With a divisor of 50 this fires at actionTimer 60, 120 and so on;
            // setAction restarts the count.
            if (actionTimer % (3000 / ScreenConfig.statusMask) == 0) {
                state = 18;
            }
            // This check runs after the first override, so when both periods divide actionTimer
            // the state ends as 17. With a divisor of 50 that happens at actionTimer 600, a
            // multiple of both 60 and 200. Actions 5, 13, 14 and 15 are left out of this override.
            if (actionTimer % (10000 / ScreenConfig.statusMask) == 0 && attrs[3] != 5 && attrs[3] != 13 && attrs[3] != 14 && attrs[3] != 15) {
                state = 17;
            }
            applyEvent(attrs[6], attrs[7]);
            switch (attrs[3]) {
                case 8:
                    if (CGame.actorTypes[attrs[0]] == 1 && actionTimer == 18) {
                        CGame.shakeScreen(1, 400);
                    }
                    break;
                // Action 20 shakes the screen on its sixth tick. setAction sets actionTimer to 0
                // and the increment above runs before this check, so the match happens once.
                case 20:
                    if (actionTimer == 6) {
                        CGame.shakeScreen(1, 400);
                    }
                    break;
            }
            switch (attrs[3]) {
                case 0:
                    tickIdle();
                    break;
                case 1:
                    switch (state) {
                        case 0:
                            // In action 1, state 0 starts action 23 only on a 30% roll that lands
                            // exactly on a multiple of 10000 / ScreenConfig.statusMask ticks.
                            if (actionTimer % (10000 / ScreenConfig.statusMask) == 0 && GameUtils.rollPercent(30)) {
                                setAction((short) 23);
                            }
                            break;
                        case 17:
                            setAction((short) 8);
                            break;
                        case 18:
                            // State 18 adds randomInRange(0, 2) to 4 to choose among the attack
                            // actions handled by tickMelee.
                            setAction(((short) (GameUtils.randomInRange(0, 2) + 4)));
                            break;
                        case 19:
                            setAction((short) 24);
                            break;
                    }
                    break;
                case 2:
                    onWalk();
                    break;
                case 3:
                    tickGuard();
                    break;
                // Action 6 plays its sound on the first tick and then falls through into the melee
                // handler shared with actions 4 and 5; there is no break here.
                case 6:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(22);
                    }
                case 4:
                case 5:
                    tickMelee();
                    break;
                case 7:
                    tickBurst();
                    break;
                case 8:
                    tickShoot();
                    break;
                case 9:
                    tickBlock();
                    break;
                case 10:
                    tickHeld();
                    break;
                case 12:
                case 26:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(25);
                    }
                    onDying();
                    break;
                // Type 68 uses tickSwarm for both reactions 13 and 14, so it can trigger action 15
                // at health thresholds.
                case 13:
                    tickSwarm();
                    break;
                case 14:
                    tickSwarm();
                    break;
                case 15:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(24);
                    }
                    tickKnockback();
                    break;
                case 16:
                case 17:
                    tickStun();
                    break;
                case 18:
                    tickLaunched();
                    break;
                case 19:
                    tickRecover();
                    break;
                case 20:
                    tickThrown();
                    break;
                // When action 22 finishes, the monster moves to action 24 and spawns one minion on
                // the hero's position, cloned from the actor in attrs[48], with the clone's
                // attrs[48] pointing back to this monster's attrs[1]. Both shared counters are
                // cleared first and summoning ends at 1, the value action 24 compares hitCounter
                // against.
                case 22:
                    if (isFinished()) {
                        setAction((short) 24);
                        summoning = 0;
                        hitCounter = 0;
                        Actor minion = CGame.cloneActor(CGame.findActor(attrs[48]));
                        minion.attrs[48] = attrs[1];
                        minion.setPosition(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                        minion.setAction((short) 1);
                        minion.addFlag(8);
                        minion.addFlag(16);
                        summoning = 1;
                    }
                    break;
                case 23:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(21);
                    }
                    tickFlee();
                    break;
                case 24:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(23);
                    }
                    // At the end of action 24 the monster takes flag 4096 while hitCounter is
                    // below summoning; once hitCounter has caught up, it returns to action 1.
                    if (isFinished()) {
                        if (hitCounter < summoning) {
                            addFlag(4096);
                        } else {
                            setAction((short) 1);
                        }
                    }
                    break;
                case 27:
                    spawnChild();
                    break;
                case 100:
                    onKnockback();
                    break;
            }
            // Frame time is withheld on ticks where a hit has landed, so frameState[1] stays put
            // until contactDamage clears pendingHit at a later open window.
            if (isReady() && !pendingHit) {
                frameState[1] += getFrameTicks();
            }
            // Tile type 3 on map layer 2 is checked at the monster's position. onEffectTile
            // records that the monster is already on such a tile, so the effect spawns once per
            // entry. Off the tile, both flags and effect slot 0 are cleared on every tick.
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
        }
        return false;
    }

    /**
     * Per-tick routine for type 74, with the same path and removal guard as the others and
     * updateTargeting plus updateFacing on every tick. Action 1 waits for its animation, then
     * starts action 2 on a 30% roll if the strike rect already overlaps the hero's body, and
     * action 4 otherwise. Action 2 walks and ends in action 4, and actions 4 and 9 deal contact
     * damage and return to action 1. Always returns false.
     */
    private boolean tickKite() {
        if (vitals[42] == 0) {
            followPath();
        } else if (!tryRemove()) {
            actionTimer++;
            idleTicks++;
            updateTargeting();
            updateFacing();
            if (isReady()) {
                applyFrameMove();
            }
            applyEvent(attrs[6], attrs[7]);
            switch (attrs[3]) {
                case 0:
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    break;
                case 1:
                    // When updateFacing chose a facing that differs from the side in attrs[15],
                    // the facing is committed before the action changes, the same step every
                    // walking handler takes.
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                    if (isFinished()) {
                        if (GameUtils.rectsIntersect(CGame.hero.getBodyRect(), getStrikeRect()) && GameUtils.rollPercent(30)) {
                            setAction((short) 2);
                        } else {
                            setAction((short) 4);
                        }
                    }
                    break;
                case 2:
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                    // Moves on side attrs[15] at vitals[2], the speed setAction loaded for this
                    // action.
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    if (isFinished()) {
                        setAction((short) 4);
                    }
                    break;
                case 4:
                case 9:
                    if (isReady() && isWindowOpen()) {
                        contactDamage();
                    }
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    break;
                // Retirement after the death animation. Flag 8192 makes takeHit ignore further
                // hits and makes isHittable and canBeThrown false. Flags 16 and 8, which both of
                // those checks require, are removed.
                case 12:
                    if (isFinished()) {
                        addFlag(8192);
                        removeFlag(16);
                        removeFlag(8);
                    }
                    break;
                // Every reaction from 13 to 19 plays to the end of its animation and then goes
                // straight to attack action 4.
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    if (isFinished()) {
                        setAction((short) 4);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Per-tick routine for type 73. updateFacing runs only on the first active tick. Action 1
     * waits until its animation has finished and 2000 / ScreenConfig.statusMask ticks have passed
     * before starting attack action 5. Action 5 deals contact damage and loops back to action 1.
     * Always returns false.
     */
    private boolean tickFlank() {
        if (vitals[42] == 0) {
            followPath();
        } else if (!tryRemove()) {
            actionTimer++;
            idleTicks++;
            updateTargeting();
            if (!facingChosen) {
                facingChosen = true;
                updateFacing();
            }
            if (isReady()) {
                applyFrameMove();
            }
            applyEvent(attrs[6], attrs[7]);
            switch (attrs[3]) {
                case 0:
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    break;
                case 1:
                    if (isFinished() && actionTimer > 2000 / ScreenConfig.statusMask) {
                        setAction((short) 5);
                    }
                    break;
                case 5:
                    if (isReady() && isWindowOpen()) {
                        contactDamage();
                    }
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    break;
                // Finishing action 12 lowers the shared spawnCount before the monster retires,
                // offsetting the one added per minion by a type-60 summon.
                case 12:
                    if (isFinished()) {
                        spawnCount--;
                        addFlag(8192);
                        removeFlag(16);
                        removeFlag(8);
                    }
                    break;
                // Reactions 13 to 19 do not play out: setAction(5) runs on their first tick,
                // resetting actionTimer and restarting the attack.
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    setAction((short) 5);
                    break;
            }
        }
        return false;
    }

    /**
     * Per-tick routine for type 72. Instead of updateTargeting it makes its own choice each tick.
     * It attacks when the hero is inside a box of half vitals[25] by half vitals[26]; otherwise it
     * keeps wanderCooldown running and picks a direction. It then walks until the hero is close or
     * a timer runs out, and finishes with action 5. Always returns false.
     */
    private boolean tickRush() {
        if (vitals[42] == 0) {
            followPath();
        } else if (!tryRemove()) {
            actionTimer++;
            this.idleTicks++;
            // The decision is rebuilt from 0 on every tick, so no state value from the previous
            // tick carries over into the choice.
            state = 0;
            GameUtils.isqrt(Math.abs((attrs[8] - CGame.hero.attrs[8]) * (attrs[8] - CGame.hero.attrs[8])
                    + (attrs[9] - CGame.hero.attrs[9]) * (attrs[9] - CGame.hero.attrs[9])));
            int absX = Math.abs(attrs[8] - CGame.hero.attrs[8]);
            int absY = Math.abs(attrs[9] - CGame.hero.attrs[9]);
            // The close check compares each axis separately. With vitals[25] = 60 and vitals[26] =
            // 30, a hero 25 away horizontally and 10 vertically is close, so state becomes 18.
            if (absX <= vitals[25] / 2 && absY <= vitals[26] / 2) {
                state = 18;
            } else {
                // When the hero is not close, every other cooldown is cleared and wanderCooldown
                // counts down from 15, restarting whenever it has dropped below 0.
                chaseCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                leapCooldown = -1;
                retreatCooldown = -1;
                if (wanderCooldown < 0) {
                    wanderCooldown = 15;
                } else if (wanderCooldown >= 0) {
                    wanderCooldown--;
                }
                short pos = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                // Direction weights: 80% takes the 9 to 16 range, or state 2 when the map is
                // blocked 16 units to either side. Of the remaining 20%, 80% takes the 1 to 8
                // range and the rest picks state 18. Overall that is 80%, 16% and 4%.
                if (GameUtils.rollPercent(80)) {
                    if (CGame.map.isBlocked(attrs[8] + 16, attrs[9])
                            || CGame.map.isBlocked(attrs[8] - 16, attrs[9])) {
                        state = 2;
                    } else
                    switch (pos) {
                        case 0:
                            state = 11;
                            break;
                        case 1:
                            state = 12;
                            break;
                        case 2:
                            state = 9;
                            break;
                        case 3:
                            state = 10;
                            break;
                        case 4:
                            state = 13;
                            break;
                        case 5:
                            state = 14;
                            break;
                        case 6:
                            state = 15;
                            break;
                        case 7:
                            state = 16;
                            break;
                        default:
                            break;
                    }
                } else if (GameUtils.rollPercent(80)) {
                    switch (pos) {
                        case 0:
                            state = 3;
                            break;
                        case 1:
                            state = 4;
                            break;
                        case 2:
                            state = 1;
                            break;
                        case 3:
                            state = 2;
                            break;
                        case 4:
                            state = 5;
                            break;
                        case 5:
                            state = 6;
                            break;
                        case 6:
                            state = 7;
                            break;
                        case 7:
                            state = 8;
                            break;
                    }
                } else {
                    state = 18;
                }
            }
            updateFacing();
            if (isReady()) {
                applyFrameMove();
            }
            applyEvent(attrs[6], attrs[7]);
            // Overrides the choice whenever the monster's own position lies inside the hero's body
            // rect grown by 10 on every side.
            short[] heroBounds = CGame.hero.getBodyRect();
            if (GameUtils.pointInRect(attrs[8], attrs[9], new short[]{(short) (heroBounds[0] - 10), (short) (heroBounds[1] - 10),
                    (short) (heroBounds[2] + 10), (short) (heroBounds[3] + 10)})) {
                state = 18;
            }
            switch (attrs[3]) {
                // Actions 0 and 1 only wait for their animation and then start walking in action
                // 3.
                case 0:
                case 1:
                    if (isFinished()) {
                        setAction((short) 3);
                    }
                    break;
                case 3:
                case 9:
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                    // Walking continues while the decision is not 18 and the hero's foot box
                    // misses the monster's close box. The foot box is 10 wide and 20 tall and ends
                    // at the hero's y. The close box is half vitals[25] by half vitals[26] around
                    // the monster.
                    if (state != 18 && !GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5),
                                    (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                            new short[]{(short) (attrs[8] - vitals[25] / 2), (short) (attrs[9] - vitals[26] / 2),
                                    (short) (attrs[8] + vitals[25] / 2), (short) (attrs[9] + vitals[26] / 2)})) {
                        // The position before the move is kept so that a monster which started
                        // this tick outside CGame.viewBounds can be put back. Its move is
                        // discarded, and when it was left or right of the view, x is set 10 units
                        // inside that edge. For a view whose left edge is 100, an ox of 80 becomes
                        // 110.
                        short ox = attrs[8];
                        short oy = attrs[9];
                        moveWithCollision(attrs[15], vitals[2], vitals[2]);
                        if (!GameUtils.pointInRect(ox, oy, CGame.viewBounds)) {
                            if (ox < CGame.viewBounds[0]) {
                                ox = (short) (CGame.viewBounds[0] + 10);
                            } else if (ox > CGame.viewBounds[2]) {
                                ox = (short) (CGame.viewBounds[2] - 10);
                            }
                            attrs[8] = ox;
                            attrs[9] = oy;
                        }
                        // The walk goes on until 8000 / ScreenConfig.statusMask ticks have passed
                        // in this action or the hero's position falls inside the strike rect.
                        // Either one starts action 5 with animation 2.
                        if (actionTimer < 8000 / ScreenConfig.statusMask
                                && !GameUtils.pointInRect(CGame.hero.attrs[8], CGame.hero.attrs[9], getStrikeRect())) {
                            break;
                        }
                        setAction((short) 5);
                        playAnim((short) 2);
                        break;
                    }
                    // Reached when the hero is already close or the decision was 18: the attack
                    // starts at once, without a move on this tick.
                    setAction((short) 5);
                    playAnim((short) 2);
                    break;
                case 5:
                    // At the end of each animation in action 5, an attrs[7] of 2 moves on to
                    // animation 3, and an attrs[7] of 3 ends in action 12. contactDamage checks
                    // its own ready and window conditions, so calling it every tick deals damage
                    // only inside the window.
                    if (isFinished()) {
                        switch (attrs[7]) {
                            case 2:
                                playAnim((short) 3);
                                break;
                            case 3:
                                setAction((short) 12);
                                break;
                        }
                    }
                    contactDamage();
                    break;
                case 12:
                    // On finishing action 12, the monster found through attrs[48] goes back to
                    // action 0 with spawned cleared and flags 16 and 8 restored, so its spawnChild
                    // can create a new child. This monster then retires. The cast requires that
                    // actor to be a Monster.
                    if (hasState(16) && isFinished()) {
                        Monster summon = ((Monster) CGame.findActor(attrs[48]));
                        summon.setAction((short) 0);
                        summon.spawned = false;
                        summon.addFlag(16);
                        summon.addFlag(8);
                        addFlag(8192);
                        removeFlag(16);
                        removeFlag(8);
                    }
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    // A reaction with health at or below 0 turns into the final attack sequence
                    // through action 5; otherwise the monster resumes walking in action 3.
                    if (vitals[4] <= 0) {
                        setAction((short) 5);
                        playAnim((short) 2);
                    } else {
                        setAction((short) 3);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Handler for action 0: returns to action 1 when the animation ends.
     */
    private void tickIdle() {
        if (isFinished()) {
            setAction((short) 1);
        }
    }

    /**
     * Action 1 handler for the shared dispatch pipeline; it turns the decision code into the next
     * action. setAction resets actionTimer, so the timed checks here fire once per stay in action
     * 1.
     */
    private void tickPatrol() {
        switch (state) {
            case 0:
                // After 2000 / ScreenConfig.statusMask ticks in action 1, a 70% roll starts
                // walking. Type 65 instead sets state 12 and takes action 3. A failed roll, or
                // type 68, takes action 23.
                if (actionTimer > 2000 / ScreenConfig.statusMask) {
                    if (CGame.actorTypes[attrs[0]] != 68 && GameUtils.rollPercent(70)) {
                        if (CGame.actorTypes[attrs[0]] == 65) {
                            state = 12;
                            setAction((short) 3);
                        } else {
                            setAction((short) 2);
                        }
                    } else {
                        setAction((short) 23);
                    }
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
                // States 1 to 8 turn first and start walking on a later tick, once the facing
                // matches the side in attrs[15].
                if (attrs[15] != facing) {
                    commitFacingAlt();
                    commitSide();
                } else {
                    if (CGame.actorTypes[attrs[0]] != 68) {
                        setAction((short) 2);
                    }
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
                // States 9 to 16 switch to action 3, whose handler tickGuard turns and moves on
                // every tick.
                if (CGame.actorTypes[attrs[0]] != 68) {
                    setAction((short) 3);
                }
                break;
            case 17:
                setAction((short) 8);
                break;
            case 18:
                setAction((short) 4);
                break;
            case 19:
                setAction((short) 24);
                break;
        }
    }

    // Moves along the scripted entry path; afterwards the normal action takes over.
    private void followPath() {
        // Each call adds the current point pair of the current segment to the monster's position,
        // so path points are offsets from where the monster already is. The pair (4, -2) moves it
        // 4 toward larger x and 2 toward smaller y per call.
        if (vitals[42] != 1) {
            short[][] points = FlyerData.pathPoints;
            short idx = pathSchedule[vitals[40]][0];
            short col = pathSchedule[vitals[40]][3];
            int spawnX = attrs[8] + points[idx][col << 1];
            short baseY = attrs[9];
            int spawnY = points[idx][(col << 1) + 1] + baseY;
            // Keep the point inside the map
            if (spawnX <= 0) {
                // A point outside the map is pulled to half a tile inside the edge. On a map 640
                // wide with 32-wide tiles, x = 650 becomes 624 and x = -3 becomes 16.
                spawnX = CGame.map.getTileWidth() >> 1;
            } else if (spawnX >= CGame.map.getWidth()) {
                spawnX = CGame.map.getWidth() - (CGame.map.getTileWidth() >> 1);
            }
            if (spawnY <= 0) {
                spawnY = CGame.map.getTileHeight() >> 1;
            } else if (spawnY >= CGame.map.getHeight()) {
                spawnY = CGame.map.getHeight() - (CGame.map.getTileHeight() >> 1);
            }
            // The path ends early once the actor in attrs[20] exists and (posX, posY) has left the
            // view. The monster then switches to normal mode with the action stored in vitals[43],
            // and this call does not move it.
            if (CGame.findActor(attrs[20]) != null && !GameUtils.pointInRect(posX, posY, CGame.viewBounds)) {
                vitals[42] = 1;
                setAction(vitals[43]);
            } else {
                setPosition((short) spawnX, (short) spawnY);
            }
            // Advances to the next point pair. When the segment's pairs are used up, one repeat is
            // counted, and the segment restarts at pair 1 if repeats remain. A segment of 4 pairs
            // with a repeat count of 2 steps through pairs 1, 2, 3 twice, six calls in all,
            // because column 3 always restarts at 1.
            pathSchedule[vitals[40]][3]++;
            if (pathSchedule[vitals[40]][3] >= points[pathSchedule[vitals[40]][0]].length / 2) {
                pathSchedule[vitals[40]][2]++;
                if (pathSchedule[vitals[40]][2] < pathSchedule[vitals[40]][1]) {
                    pathSchedule[vitals[40]][3] = 1;
                } else {
                    // After the last repeat, the schedule moves to the next segment, resets that
                    // segment's repeat count and switches to its animation.
                    vitals[40]++;
                    if (vitals[40] < pathSchedule.length) {
                        pathSchedule[vitals[40]][2] = 0;
                        setAnimIndex(pathSchedule[vitals[40]][4]);
                    } else if (vitals[41] == -1) {
                        vitals[40] = 0;
                        for (int i = 0; i < pathSchedule.length; i++) {
                            for (int j = 0; j < pathSchedule[0].length; j++) {
                                pathSchedule[i][2] = 0;
                                pathSchedule[i][3] = 1;
                            }
                        }
                    } else if (vitals[41] > roundsDone + 1) {
                        vitals[40] = 0;
                        for (int i = 0; i < pathSchedule.length; i++) {
                            for (int j = 0; j < pathSchedule[0].length; j++) {
                                pathSchedule[i][2] = 0;
                                pathSchedule[i][3] = 1;
                            }
                        }
                        roundsDone++;
                    } else {
                        vitals[42] = 1;
                        setAction(vitals[43]);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Action 3 handler. It reads the same decision codes as onWalk, but both direction ranges keep
     * moving in action 3 instead of switching, and state 18 goes to action 7 rather than 4. A
     * reversed facing returns to action 1.
     */
    private void tickGuard() {
        if (facingOpposite) {
            setAction((short) 1);
        } else {
            switch (state) {
                case 0:
                    setAction((short) 1);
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
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    break;
                case 17:
                    setAction((short) 8);
                    break;
                case 18:
                    setAction((short) 7);
                    break;
                case 19:
                    setAction((short) 24);
                    break;
            }
        }
    }

    /**
     * Handler for attacks 4, 5 and 6. The facing follows attrs[16] through toFlag on every tick,
     * the monster keeps sliding at the speed of the attack action, and contact damage is tried
     * whenever isReady holds.
     */
    private void tickMelee() {
        facing = toFlag(attrs[16]);
        commitSide();
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
        if (isReady()) {
            contactDamage();
        }
        switch (state) {
            case 0:
                if (isFinished()) {
                    setAction((short) 1);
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
                if (isFinished()) {
                    // After the attack, direction states 1 to 8 resume walking with action 2,
                    // unless attrs[6] is 11, which goes to action 3.
                    if (attrs[6] != 11) {
                        setAction((short) 2);
                    } else {
                        setAction((short) 3);
                    }
                }
                if (attrs[15] != facing) {
                    commitFacingAlt();
                    commitSide();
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
                    setAction((short) 3);
                }
                if (attrs[15] != facing) {
                    commitFacingAlt();
                    commitSide();
                }
                break;
            case 17:
                setAction((short) 8);
                break;
            case 18:
                // With state 18 the attacks chain: roll 0 gives action 5, 1 gives 6, and 2 wraps
                // to 0 and gives 4. setAction clears roll only when leaving action 1, so the count
                // survives from one attack to the next.
                if (isFinished()) {
                    roll++;
                    if (roll > 2) {
                        roll = 0;
                        setAction((short) (roll + 4));
                    } else {
                        setAction((short) (roll + 4));
                    }
                }
                break;
            case 19:
                if (isFinished()) {
                    setAction((short) 24);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Action 7 handler. At the end of the animation, on ticks where aiTicks is a multiple of 30, a
     * 30% roll starts action 24 with state 19 and skips this tick's movement. Otherwise the
     * monster returns to action 1.
     */
    private void tickBurst() {
        if (isFinished()) {
            if ((aiTicks % 30) == 0 && GameUtils.rollPercent(30)) {
                state = 19;
                setAction((short) 24);
                return;
            }
            setAction((short) 1);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
        if (isReady()) {
            contactDamage();
        }
    }

    /**
     * Action 8 handler with the same end-of-animation rule as tickBurst. While isReady holds, it
     * also applies the frame's movement before trying contact damage.
     */
    private void tickShoot() {
        if (isFinished()) {
            if ((aiTicks % 30) == 0 && GameUtils.rollPercent(30)) {
                state = 19;
                setAction((short) 24);
                return;
            }
            setAction((short) 1);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
        if (isReady()) {
            applyFrameMove();
            contactDamage();
        }
    }

    /**
     * Maps each directionTo sector to the sector whose centre lies 128 angle units away: 0 and 1,
     * 2 and 3, 4 and 7, 5 and 6 swap. Any other input gives -1, which no caller's switch handles,
     * so the state stays 0.
     */
    private static byte flipDirection(int dir) {
        int flipped;
        switch (dir) {
            case 0:
                flipped = 1;
                break;
            case 1:
                flipped = 0;
                break;
            case 2:
                flipped = 3;
                break;
            case 3:
                flipped = 2;
                break;
            case 4:
                flipped = 7;
                break;
            case 5:
                flipped = 6;
                break;
            case 6:
                flipped = 5;
                break;
            case 7:
                flipped = 4;
                break;
            default:
                flipped = -1;
                break;
        }
        return (byte) flipped;
    }

    /**
     * Action 9 handler. When the animation ends, chance(vitals[39]) decides whether to counter.
     * The counter tries three chained 30% rolls, so with vitals[37] and vitals[34] non-zero the
     * odds are 30% for action 4, 21% for action 5 and 14.7% for action 8. If all three fail, the
     * monster stays in action 9 and the rolls are retried on a later tick while isFinished holds.
     */
    private void tickBlock() {
        // Face toward the hero
        facing = (isRightward(directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9])) == 0) ? (short) 1 : (short) 0;
        commitSide();
        if (isFinished()) {
            if (GameUtils.chance(vitals[39])) {
                if (GameUtils.rollPercent(30) && vitals[37] != 0) {
                    setAction((short) 4);
                } else if (GameUtils.rollPercent(30) && vitals[37] != 0) {
                    setAction((short) 5);
                } else if (GameUtils.rollPercent(30) && vitals[34] != 0) {
                    setAction((short) 8);
                }
            } else {
                setAction((short) 1);
            }
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Action 10 handler. It ends after 30 ticks or when the hero's targetSlot is -1, returning
     * this monster to action 1 and the hero to action 0. Entering action 10 through setAction also
     * ends path mode.
     */
    private void tickHeld() {
        if (actionTimer > 30 || CGame.hero.targetSlot == -1) {
            setAction((short) 1);
            CGame.hero.setAction((short) 0);
        }
    }

    /**
     * At the end of the animation, health exactly equal to 70%, 50% or 30% of the maximum (integer
     * division) triggers action 15 with animation 14. With a maximum of 200 those values are 140,
     * 100 and 60; health that skips past a threshold does not trigger it.
     */
    private void tickSwarm() {
        if (isFinished()) {
            if (vitals[4] == (vitals[5] * 70 / 100) || vitals[4] == (vitals[5] * 50 / 100) || vitals[4] == (vitals[5] * 30 / 100)) {
                setAction((short) 15);
                playAnim((short) 14);
            } else {
                setAction((short) 1);
            }
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Reaction handlers for actions 13 and 14: the monster slides on its current side while the
     * reaction plays, then returns to action 1.
     */
    private void tickFlinch() {
        if (isFinished()) {
            setAction((short) 1);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    private void tickStagger() {
        if (isFinished()) {
            setAction((short) 1);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Action 15 handler. While sliding it strikes other monsters and objects caught by its strike
     * rect, and it moves to action 22 once the animation ends.
     */
    private void tickKnockback() {
        if (isFinished()) {
            setAction((short) 22);
        }
        pushNearby();
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    /**
     * Actions 16 and 17 stand in place and then move on to action 10.
     */
    private void tickStun() {
        if (isFinished()) {
            setAction((short) (10));
        }
    }

    /**
     * Action 18 handler: slides, strikes others only on ready ticks, and moves to action 22 at the
     * end.
     */
    private void tickLaunched() {
        if (isFinished()) {
            setAction((short) 22);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
        if (isReady()) {
            pushNearby();
        }
    }

    /**
     * Action 19 handler for the shared pipeline. Flag 4096 is set when exactly one frame of the
     * action remains.
     */
    private void tickBurn() {
        if (getActionLength() - getSequenceFrame() == 1) {
            addFlag(4096);
        }
        // Every fifth tick of the action (5, 10, 15 and so on) costs 10 health and shows -10, so
        // 100 ticks in the action cost 200 health. The monster moves to action 12 when health
        // drops to 0 or below, or when it already has flag 8192.
        if (actionTimer % 5 == 0) {
            addHealth(-10);
            addFloatingText(-10, null, (byte) 1);
            short dead = 0;
            if (!hasState(8192)) {
                if (vitals[4] <= 0) {
                    dead = 1;
                }
            } else {
                dead = 1;
            }
            if (dead != 0) {
                setAction((short) 12);
            }
        }
        // After 10000 / ScreenConfig.statusMask ticks in the action, the effect ends: flag 4096
        // and the hit effect are cleared and the monster returns to action 1.
        if (actionTimer > 10000 / ScreenConfig.statusMask) {
            removeFlag(4096);
            showHitEffect = false;
            setAction((short) 1);
        }
    }

    /**
     * Action 19 handler for types 60 and 68: hides the hit effect and returns to action 1 when the
     * animation ends.
     */
    private void tickRecover() {
        if (isFinished()) {
            showHitEffect = false;
            setAction((short) 1);
        }
    }

    /**
     * Action 20 handler. While flying it strikes others. At the end, a monster with no health left
     * goes to action 26 with flag 16384, and others go to action 22. takeHit skips the death
     * switch during action 20, so death is decided here.
     */
    private void tickThrown() {
        if (isFinished()) {
            if (vitals[4] <= 0) {
                setAction((short) 26);
                addFlag(16384);
            } else {
                setAction((short) 22);
            }
        }
        pushNearby();
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    private void tickWait() {
        if (isFinished()) {
            setAction((short) 1);
        }
    }

    private void tickFlee() {
        if (isFinished()) {
            setAction((short) 1);
        }
    }

    /**
     * Action 27 handler. When the animation ends, the actor in attrs[49] is cloned once at this
     * position, in action 1 with flags 8 and 16, and its attrs[48] is set to this monster's
     * attrs[1]. The parent then drops flags 16 and 8, which makes isHittable and canBeThrown false
     * for it.
     */
    private void spawnChild() {
        if (isFinished()) {
            if (!spawned) {
                spawned = true;
                Actor child = CGame.cloneActor(CGame.findActor(attrs[49]));
                child.attrs[48] = attrs[1];
                child.setPosition(attrs[8], attrs[9]);
                child.setAction((short) 1);
                child.addFlag(8);
                child.addFlag(16);
            }
            removeFlag(16);
            removeFlag(8);
        }
    }

    /**
     * Action 24 handler for the shared pipeline. Only type 15 spawns: at the end of the animation
     * it clones the actor in attrs[48] at the hero's x and 3 below its own y. Every type then
     * returns to action 1.
     */
    private void tickSummonMinion() {
        if (CGame.actorTypes[attrs[0]] == 15) {
            if (isFinished()) {
                Monster child = ((Monster) CGame.cloneActor(CGame.findActor(attrs[48])));
                child.setAction((short) 1);
                child.addFlag(16);
                child.addFlag(8);
                child.setPosition(CGame.hero.attrs[8], (short) (attrs[9] + 3));
                setAction((short) 1);
            }
        } else {
            if (isFinished()) {
                setAction((short) 1);
            }
        }
    }

    /**
     * Recomputes facingOpposite and facingAlt on every call, then sets facing from state. States 0
     * and 17 to 19 keep the previous facing, such as the one updateTargeting sets directly for
     * states 17 and 19.
     */
    private void updateFacing() {
        facingOpposite = false;
        facingAlt = isRightward(directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]));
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
        // facingOpposite marks a full reversal against the side in attrs[15], using the same pairs
        // as flipDirection: 0 and 1, 2 and 3, 4 and 7, 5 and 6.
        if (facing == 2 && attrs[15] == 3) {
            facingOpposite = true;
        } else if (facing == 3 && attrs[15] == 2) {
            facingOpposite = true;
        } else if (facing == 0 && attrs[15] == 1) {
            facingOpposite = true;
        } else if (facing == 1 && attrs[15] == 0) {
            facingOpposite = true;
        } else if (facing == 4 && attrs[15] == 7) {
            facingOpposite = true;
        } else if (facing == 7 && attrs[15] == 4) {
            facingOpposite = true;
        } else if (facing == 5 && attrs[15] == 6) {
            facingOpposite = true;
        } else if (facing == 6 && attrs[15] == 5) {
            facingOpposite = true;
        }
    }

    // Picks the next behaviour; a running cooldown keeps its behaviour until it expires.
    private void updateTargeting() {
        // Every call starts from state 0, and the branches below are tried in order: wander,
        // chase, flank, dash, ranged, leap, a close-range fallback, then retreat. A branch fires
        // when its own cooldown is running and all the others are idle. It also fires when the
        // hero's foot box meets a box from a pair of vitals centred on the monster, its chance()
        // percentage passes, and all other cooldowns are idle.
        state = 0;
        GameUtils.isqrt(Math.abs((attrs[8] - CGame.hero.attrs[8]) * (attrs[8] - CGame.hero.attrs[8])
                + (attrs[9] - CGame.hero.attrs[9]) * (attrs[9] - CGame.hero.attrs[9])));
        // absX and absY feed the close test used by several branches: both must be within half of
        // vitals[25] and vitals[26].
        int absX = Math.abs(attrs[8] - CGame.hero.attrs[8]);
        int absY = Math.abs(attrs[9] - CGame.hero.attrs[9]);
        // Wander uses the box from vitals[21] and vitals[22] and the percentage in vitals[33].
        // With vitals[21] = 200, the box reaches 100 to each side.
        if (wanderCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                new short[]{(short) (attrs[8] - vitals[21] / 2), (short) (attrs[9] - vitals[22] / 2), (short) (attrs[8] + vitals[21] / 2), (short) (attrs[9] + vitals[22] / 2)})
                && GameUtils.chance(vitals[33])
                && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
            // Already close: wandering is dropped for a one-step flank countdown and an attack
            // decision, state 18, with roll picked at random.
            if (absX <= vitals[25] / 2 && absY <= vitals[26] / 2) {
                wanderCooldown = -1;
                chaseCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (flankCooldown < 0) {
                    flankCooldown = 1;
                } else if (flankCooldown >= 0) {
                    flankCooldown--;
                }
                state = 18;
                roll = !GameUtils.chance(50) ? 1 : 0;
            } else {
                chaseCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                leapCooldown = -1;
                retreatCooldown = -1;
                // Otherwise the monster keeps wandering toward the hero for up to 17 calls, with
                // the hero's direction mapped into states 1 to 8.
                if (wanderCooldown < 0) {
                    wanderCooldown = 15;
                } else if (wanderCooldown >= 0) {
                    wanderCooldown--;
                }
                switch (directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9])) {
                    case 0:
                        state = 3;
                        break;
                    case 1:
                        state = 4;
                        break;
                    case 2:
                        state = 1;
                        break;
                    case 3:
                        state = 2;
                        break;
                    case 4:
                        state = 5;
                        break;
                    case 5:
                        state = 6;
                        break;
                    case 6:
                        state = 7;
                        break;
                    case 7:
                        state = 8;
                        break;
                }
            }
        } else if (chaseCooldown >= 0 && wanderCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                new short[]{(short) (attrs[8] - vitals[23] / 2), (short) (attrs[9] - vitals[24] / 2), (short) (attrs[8] + vitals[23] / 2), (short) (attrs[9] + vitals[24] / 2)})
                && GameUtils.chance(vitals[36])
                && wanderCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
            // Chase branch, with box vitals[23] by vitals[24] and percentage vitals[36]. It runs
            // for 17 calls from a start at 15 and picks the state from the direction flipDirection
            // pairs with the hero's.
            wanderCooldown = -1;
            rangedCooldown = -1;
            dashCooldown = -1;
            flankCooldown = -1;
            retreatCooldown = -1;
            leapCooldown = -1;
            if (chaseCooldown < 0) {
                orbitSteps = 0;
                chaseCooldown = 15;
            } else if (chaseCooldown >= 0) {
                chaseCooldown--;
            }
            switch (flipDirection(directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]))) {
                case 0:
                    state = 3;
                    break;
                case 1:
                    state = 4;
                    break;
                case 2:
                    state = 1;
                    break;
                case 3:
                    state = 2;
                    break;
                case 4:
                    state = 5;
                    break;
                case 5:
                    state = 6;
                    break;
                case 6:
                    state = 7;
                    break;
                case 7:
                    state = 8;
                    break;
            }
            // orbitSteps counts the calls made in the current chase run.
            orbitSteps++;
        } else if (flankCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                new short[]{(short) (attrs[8] - vitals[25] / 2), (short) (attrs[9] - vitals[26] / 2), (short) (attrs[8] + vitals[25] / 2), (short) (attrs[9] + vitals[26] / 2)})
                && GameUtils.chance(vitals[37])
                && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
            // Flank branch, with box vitals[25] by vitals[26] and percentage vitals[37]. When
            // close, it hands over to a fresh or running chase countdown without setting a state,
            // so state stays 0 for this call. When farther away, it runs a 5-step flank countdown
            // and asks for an attack with state 18.
            if (absX <= vitals[25] / 2 && absY <= vitals[26] / 2) {
                wanderCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (chaseCooldown < 0) {
                    orbitSteps = 0;
                    chaseCooldown = 15;
                } else if (chaseCooldown >= 0) {
                    chaseCooldown--;
                }
            } else {
                wanderCooldown = -1;
                chaseCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (flankCooldown < 0) {
                    flankCooldown = 5;
                } else if (flankCooldown >= 0) {
                    flankCooldown--;
                }
                state = 18;
                roll = !GameUtils.chance(50) ? 1 : 0;
            }
        } else if (dashCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                new short[]{(short) (attrs[8] - vitals[27] / 2), (short) (attrs[9] - vitals[28] / 2), (short) (attrs[8] + vitals[27] / 2), (short) (attrs[9] + vitals[28] / 2)})
                && GameUtils.chance(vitals[34])
                && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
            // Dash branch, with box vitals[27] by vitals[28] and percentage vitals[34]. The facing
            // toward the hero is captured only when the countdown starts, so every later call of
            // the run keeps that direction while state 17 leads the handlers to action 8.
            wanderCooldown = -1;
            chaseCooldown = -1;
            rangedCooldown = -1;
            flankCooldown = -1;
            retreatCooldown = -1;
            leapCooldown = -1;
            if (dashCooldown < 0) {
                facing = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                dashCooldown = 5;
            } else if (dashCooldown >= 0) {
                dashCooldown--;
            }
            state = 17;
        } else if (rangedCooldown >= 0 && chaseCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                new short[]{(short) (attrs[8] - vitals[29] / 2), (short) (attrs[9] - vitals[30] / 2), (short) (attrs[8] + vitals[29] / 2), (short) (attrs[9] + vitals[30] / 2)})
                && GameUtils.chance(vitals[35])
                && chaseCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
            // Ranged branch, with box vitals[29] by vitals[30] and percentage vitals[35]. When
            // close it runs a one-step flank with state 18. Otherwise a 15-step countdown moves in
            // the 9 to 16 range along lastDir.
            if (absX <= vitals[25] / 2 && absY <= vitals[26] / 2) {
                wanderCooldown = -1;
                chaseCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (flankCooldown < 0) {
                    flankCooldown = 1;
                } else if (flankCooldown >= 0) {
                    flankCooldown--;
                }
                state = 18;
                roll = !GameUtils.chance(50) ? 1 : 0;
            } else {
                wanderCooldown = -1;
                chaseCooldown = -1;
                flankCooldown = -1;
                dashCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (rangedCooldown < 0) {
                    rangedCooldown = 15;
                } else if (rangedCooldown >= 0) {
                    rangedCooldown--;
                }
                // The direction is refreshed only for countdown values 15 to 11, and then stays
                // fixed while the count runs on to -1.
                if (rangedCooldown > 10) {
                    lastDir = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                }
                switch (lastDir) {
                    case 0:
                        state = 11;
                        break;
                    case 1:
                        state = 12;
                        break;
                    case 2:
                        state = 9;
                        break;
                    case 3:
                        state = 10;
                        break;
                    case 4:
                        state = 13;
                        break;
                    case 5:
                        state = 14;
                        break;
                    case 6:
                        state = 15;
                        break;
                    case 7:
                        state = 16;
                        break;
                }
            }
        } else if (leapCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && dashCooldown < 0 && retreatCooldown < 0
                || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                new short[]{(short) (attrs[8] - vitals[31] / 2), (short) (attrs[9] - vitals[32] / 2), (short) (attrs[8] + vitals[31] / 2), (short) (attrs[9] + vitals[32] / 2)})
                && GameUtils.chance(vitals[38])
                && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && dashCooldown < 0 && retreatCooldown < 0) {
            // Leap branch, with box vitals[31] by vitals[32] and percentage vitals[38]. Unlike
            // dash, it renews the facing toward the hero on every call, and it requests state 19.
            wanderCooldown = -1;
            chaseCooldown = -1;
            rangedCooldown = -1;
            flankCooldown = -1;
            retreatCooldown = -1;
            dashCooldown = -1;
            if (leapCooldown < 0) {
                leapCooldown = 5;
            } else if (leapCooldown >= 0) {
                leapCooldown--;
            }
            facing = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
            state = 19;
        } else if (absX <= vitals[25] / 2 && absY <= vitals[26] / 2) {
            if (GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5),
                            (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - vitals[23] / 2), (short) (attrs[9] - vitals[24] / 2),
                            (short) (attrs[8] + vitals[23] / 2), (short) (attrs[9] + vitals[24] / 2)})
                    && GameUtils.chance(vitals[36])) {
                wanderCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (chaseCooldown < 0) {
                    orbitSteps = 0;
                    chaseCooldown = 15;
                } else if (chaseCooldown >= 0) {
                    chaseCooldown--;
                }
            }
        } else {
            // Nothing applied: a short retreat countdown holds state 0. Every branch above
            // requires retreatCooldown to be idle, so only the close fallback can cut in. Starting
            // from idle, the countdown takes four calls, going 2, 1, 0, -1, before the branches
            // are tried again.
            wanderCooldown = -1;
            chaseCooldown = -1;
            rangedCooldown = -1;
            flankCooldown = -1;
            leapCooldown = -1;
            dashCooldown = -1;
            if (retreatCooldown < 0) {
                retreatCooldown = 2;
            } else if (retreatCooldown >= 0) {
                retreatCooldown--;
            }
            state = 0;
        }
    }

    /**
     * Strikes other monsters on a ready tick with an open window. Each one that is near on the y
     * axis, busy and hittable, and whose body meets this strike rect, takes its facing from
     * compareGt of the two x positions and this monster's attrs[16] as facingAlt. It then starts
     * reaction getHitLevel() + 13 and takes a hit with bonus -(vitals[8] - 5), a base of 5 before
     * takeHit's scaling; for vitals[8] = 30, 30 - 25 = 5.
     */
    private void pushNearby() {
        if (this.isReady() && this.isWindowOpen()) {
            for (int i = 0; i < CGame.monsterCount; i++) {
                Actor other = CGame.actors[CGame.monsterIds[i]];
                if (other != null && other != this && this.isNearY(other)) {
                    if (other.isBusy()) {
                        if (other.isHittable() && GameUtils.rectsIntersect(this.getStrikeRect(), other.getBodyRect())) {
                            other.facing = compareGt(other.attrs[8], attrs[8]);
                            other.facingAlt = attrs[16];
                            other.setAction((short) (this.getHitLevel() + 13));
                            other.takeHit(this, -(vitals[8] - 5));
                        }
                    }
                }
            }
            // Objects are struck on the same tick through pushNearbyAll.
            pushNearbyAll();
        }
    }

    /**
     * Strikes every listed object that is near on the y axis, hittable and overlapped by the
     * strike rect, passing a bonus of 0.
     */
    private void pushNearbyAll() {
        for (int j = 0; j < CGame.objectCount; j++) {
            Actor other = CGame.actors[CGame.objectIndices[j]];
            if (other != null) {
                if (this.isNearY(other)) {
                    if (other.isHittable() && GameUtils.rectsIntersect(this.getStrikeRect(), other.getBodyRect())) {
                        other.takeHit(this, 0);
                    }
                }
            }
        }
    }

    /**
     * Hero strike used by most attacks. It runs only on a ready tick with an open window, and
     * pendingHit is cleared first so that it reflects only this window. A hit sets the hero's
     * reaction to getHitLevel() + 23 when the hero flinches, and passes a random bonus from
     * randomInRange(-20, 20). Objects in reach are struck as well.
     */
    private void contactDamage() {
        if (this.isReady()) {
            if (this.isWindowOpen()) {
                pendingHit = false;
                if (CGame.hero != null) {
                    if (CGame.hero.isHittable() && GameUtils.rectsIntersect(this.getStrikeRect(), CGame.hero.getBodyRect())) {
                        if (CGame.hero.flinchesOnHit()) {
                            CGame.hero.setAction(((short) (this.getHitLevel() + 23)));
                        }
                        CGame.hero.takeHit(this, GameUtils.randomInRange(-20, 20));
                        pendingHit = true;
                    }
                }
                pushNearbyAll();
            }
        }
    }

    // Direction (0-7) from this monster toward the given point.
    private short directionTo(int x, int y) {
        // The angle from GameUtils.angleOf is split into 32-unit sectors starting at 16. 17 to 48
        // gives 7, 49 to 80 gives 3, 81 to 112 gives 6, 113 to 144 gives 0, 145 to 176 gives 4,
        // 177 to 208 gives 2 and 209 to 240 gives 5. Everything else, including 0 to 16 and values
        // above 240, gives 1. An angle of 130 returns 0 and 250 returns 1.
        short c = -1;
        int angle = GameUtils.angleOf(x - attrs[8], y - attrs[9]);
        if (16 < angle && angle <= 48) {
            c = 7;
        } else if (48 < angle && angle <= 80) {
            c = 3;
        } else if (80 < angle && angle <= 112) {
            c = 6;
        } else if (112 < angle && angle <= 144) {
            c = 0;
        } else if (144 < angle && angle <= 176) {
            c = 4;
        } else if (176 < angle && angle <= 208) {
            c = 2;
        } else if (208 < angle && angle <= 240) {
            c = 5;
        } else {
            c = 1;
        }
        return c;
    }

    private void playAnim(short anim) {
        if (attrs[3] == 100) {
            super.setAnimIndex(anim);
        } else {
            super.setAnimIndex(anim);
        }
    }

    /**
     * Per-tick routine for type 69, with no targeting decisions. Action 1 waits 1000 /
     * ScreenConfig.statusMask ticks, then starts action 5; while summoning is below 10, it also
     * clones the actor found through its own attrs[1] onto the hero's position. Action 5 ends in
     * action 12, which counts toward hitCounter and retires the monster on the same tick. Always
     * returns false.
     */
    private boolean tickSpawn() {
        if (vitals[42] == 0) {
            followPath();
        } else if (!tryRemove()) {
            actionTimer++;
            idleTicks++;
            switch (attrs[3]) {
                case 1:
                    if (actionTimer > (1000 / ScreenConfig.statusMask)) {
                        setAction((short) 5);
                        // One clone per stay in action 1, since setAction(5) resets actionTimer.
                        // The shared limit of 10 counts clones from every type-69 monster.
                        if (summoning < 10) {
                            Actor minion = CGame.cloneActor(CGame.findActor(attrs[1]));
                            minion.attrs[48] = attrs[1];
                            minion.setPosition(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                            minion.setAction((short) 1);
                            minion.addFlag(8);
                            minion.addFlag(16);
                            summoning++;
                        }
                    }
                    break;
                case 5:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(35);
                    }
                    if (isReady() && isWindowOpen()) {
                        contactDamage();
                    }
                    if (isFinished()) {
                        setAction((short) 12);
                    }
                    break;
                case 12:
                    // The tenth action-12 tick across all type-69 monsters resets both shared
                    // counters and clears flag 4096 on the actor in attrs[48], the flag a type-68
                    // monster sets on itself while it waits in action 24. findActor must return an
                    // actor here.
                    hitCounter++;
                    if (hitCounter >= 10) {
                        hitCounter = 0;
                        summoning = 0;
                        CGame.findActor(attrs[48]).removeFlag(4096);
                    }
                    addFlag(8192);
                    removeFlag(16);
                    removeFlag(8);
                    break;
            }
        }
        return false;
    }

    /**
     * Per-tick routine for type 2. It repeats updateTargeting's branch order with its own close
     * test and fixed wander and chase boxes, and puts an off-screen rule in front. It also starts
     * action 28 on a fixed AI-tick period and plays its own sounds. Always returns false.
     */
    private boolean tickChase() {
        if (vitals[42] == 0) {
            followPath();
        } else if (!tryRemove()) {
            actionTimer++;
            aiTicks++;
            idleTicks++;
            state = 0;
            // dist is the integer distance to the hero, and the close test here is dist <= 16 with
            // absY <= 4. A hero 12 across and 3 down gives isqrt(153) = 12, which counts as close.
            int dist = GameUtils.isqrt(Math.abs((attrs[8] - CGame.hero.attrs[8]) * (attrs[8] - CGame.hero.attrs[8])
                    + (attrs[9] - CGame.hero.attrs[9]) * (attrs[9] - CGame.hero.attrs[9])));
            Math.abs(attrs[8] - CGame.hero.attrs[8]);
            int absY = Math.abs(attrs[9] - CGame.hero.attrs[9]);
            // Outside the view widened by 10 horizontally, the monster always wanders back toward
            // the hero, with the same 80%, 16% and 4% direction weights that tickRush uses.
            if (!GameUtils.pointInRect(attrs[8], attrs[9], new short[]{(short) (CGame.viewBounds[0] - 10), CGame.viewBounds[1], (short) (CGame.viewBounds[2] + 10), CGame.viewBounds[3]})) {
                chaseCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                leapCooldown = -1;
                retreatCooldown = -1;
                if (wanderCooldown < 0) {
                    wanderCooldown = 15;
                } else if (wanderCooldown >= 0) {
                    wanderCooldown--;
                }
                short dir = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                if (GameUtils.rollPercent(80)) {
                    if (CGame.map.isBlocked(attrs[8] + 16, attrs[9])
                            || CGame.map.isBlocked(attrs[8] - 16, attrs[9])) {
                        state = 2;
                    } else
                    switch (dir) {
                        case 0:
                            state = 11;
                            break;
                        case 1:
                            state = 12;
                            break;
                        case 2:
                            state = 9;
                            break;
                        case 3:
                            state = 10;
                            break;
                        case 4:
                            state = 13;
                            break;
                        case 5:
                            state = 14;
                            break;
                        case 6:
                            state = 15;
                            break;
                        case 7:
                            state = 16;
                            break;
                        default:
                            break;
                    }
                } else if (GameUtils.rollPercent(80)) {
                    switch (dir) {
                        case 0:
                            state = 3;
                            break;
                        case 1:
                            state = 4;
                            break;
                        case 2:
                            state = 1;
                            break;
                        case 3:
                            state = 2;
                            break;
                        case 4:
                            state = 5;
                            break;
                        case 5:
                            state = 6;
                            break;
                        case 6:
                            state = 7;
                            break;
                        case 7:
                            state = 8;
                            break;
                    }
                } else {
                    state = 18;
                }
            } else if (wanderCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                    || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - 400), (short) (attrs[9] - 240), (short) (attrs[8] + 400), (short) (attrs[9] + 240)})
                    && GameUtils.chance(80)
                    && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
                // Wander here uses a fixed box reaching 400 across and 240 up and down, with an
                // 80% chance, instead of vitals[21], vitals[22] and vitals[33]. A close hero turns
                // it into a one-step flank with state 18.
                if (dist <= 16 && absY <= 4) {
                    wanderCooldown = -1;
                    chaseCooldown = -1;
                    rangedCooldown = -1;
                    dashCooldown = -1;
                    retreatCooldown = -1;
                    leapCooldown = -1;
                    if (flankCooldown < 0) {
                        flankCooldown = 1;
                    } else if (flankCooldown >= 0) {
                        flankCooldown--;
                    }
                    state = 18;
                    roll = GameUtils.chance(50) ? 0 : 1;
                } else {
                    chaseCooldown = -1;
                    rangedCooldown = -1;
                    dashCooldown = -1;
                    flankCooldown = -1;
                    leapCooldown = -1;
                    retreatCooldown = -1;
                    if (wanderCooldown < 0) {
                        wanderCooldown = 15;
                    } else if (wanderCooldown >= 0) {
                        wanderCooldown--;
                    }
                    switch (directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9])) {
                        case 0:
                            state = 3;
                            break;
                        case 1:
                            state = 4;
                            break;
                        case 2:
                            state = 1;
                            break;
                        case 3:
                            state = 2;
                            break;
                        case 4:
                            state = 5;
                            break;
                        case 5:
                            state = 6;
                            break;
                        case 6:
                            state = 7;
                            break;
                        case 7:
                            state = 8;
                            break;
                    }
                }
            } else if (chaseCooldown >= 0 && wanderCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                    || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - 25), (short) (attrs[9] - 20), (short) (attrs[8] + 25), (short) (attrs[9] + 20)})
                    && GameUtils.chance(100)
                    && wanderCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
                // Chase here uses a fixed box reaching 25 across and 20 up and down, with
                // chance(100).
                wanderCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (chaseCooldown < 0) {
                    orbitSteps = 0;
                    chaseCooldown = 15;
                } else if (chaseCooldown >= 0) {
                    chaseCooldown--;
                }
                switch (flipDirection(directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]))) {
                    case 0:
                        state = 3;
                        break;
                    case 1:
                        state = 4;
                        break;
                    case 2:
                        state = 1;
                        break;
                    case 3:
                        state = 2;
                        break;
                    case 4:
                        state = 5;
                        break;
                    case 5:
                        state = 6;
                        break;
                    case 6:
                        state = 7;
                        break;
                    case 7:
                        state = 8;
                        break;
                }
                orbitSteps++;
            } else if (flankCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                    || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - vitals[25] / 2), (short) (attrs[9] - vitals[26] / 2), (short) (attrs[8] + vitals[25] / 2), (short) (attrs[9] + vitals[26] / 2)})
                    && GameUtils.chance(vitals[37])
                    && chaseCooldown < 0 && rangedCooldown < 0 && dashCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
                if (dist <= 16 && absY <= 4) {
                    wanderCooldown = -1;
                    rangedCooldown = -1;
                    dashCooldown = -1;
                    flankCooldown = -1;
                    retreatCooldown = -1;
                    leapCooldown = -1;
                    if (chaseCooldown < 0) {
                        orbitSteps = 0;
                        chaseCooldown = 15;
                    } else if (chaseCooldown >= 0) {
                        chaseCooldown--;
                    }
                } else {
                    wanderCooldown = -1;
                    chaseCooldown = -1;
                    rangedCooldown = -1;
                    dashCooldown = -1;
                    retreatCooldown = -1;
                    leapCooldown = -1;
                    if (flankCooldown < 0) {
                        flankCooldown = 5;
                    } else if (flankCooldown >= 0) {
                        flankCooldown--;
                    }
                    state = 18;
                    roll = GameUtils.chance(50) ? 0 : 1;
                }
            } else if (dashCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                    || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - vitals[27] / 2), (short) (attrs[9] - vitals[28] / 2), (short) (attrs[8] + vitals[27] / 2), (short) (attrs[9] + vitals[28] / 2)})
                    && GameUtils.chance(vitals[34])
                    && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
                wanderCooldown = -1;
                chaseCooldown = -1;
                rangedCooldown = -1;
                flankCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (dashCooldown < 0) {
                    facing = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                    dashCooldown = 5;
                } else if (dashCooldown >= 0) {
                    dashCooldown--;
                }
                state = 17;
            } else if (rangedCooldown >= 0 && chaseCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0
                    || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - vitals[29] / 2), (short) (attrs[9] - vitals[30] / 2), (short) (attrs[8] + vitals[29] / 2), (short) (attrs[9] + vitals[30] / 2)})
                    && GameUtils.chance(vitals[35])
                    && chaseCooldown < 0 && dashCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && leapCooldown < 0 && retreatCooldown < 0) {
                if (dist <= 16 && absY <= 4) {
                    wanderCooldown = -1;
                    chaseCooldown = -1;
                    rangedCooldown = -1;
                    dashCooldown = -1;
                    retreatCooldown = -1;
                    leapCooldown = -1;
                    if (flankCooldown < 0) {
                        flankCooldown = 1;
                    } else if (flankCooldown >= 0) {
                        flankCooldown--;
                    }
                    state = 18;
                    roll = GameUtils.chance(50) ? 0 : 1;
                } else {
                    wanderCooldown = -1;
                    chaseCooldown = -1;
                    flankCooldown = -1;
                    dashCooldown = -1;
                    retreatCooldown = -1;
                    leapCooldown = -1;
                    if (rangedCooldown < 0) {
                        rangedCooldown = 15;
                    } else if (rangedCooldown >= 0) {
                        rangedCooldown--;
                    }
                    if (rangedCooldown > 10) {
                        lastDir = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                    }
                    switch (lastDir) {
                        case 0:
                            state = 11;
                            break;
                        case 1:
                            state = 12;
                            break;
                        case 2:
                            state = 9;
                            break;
                        case 3:
                            state = 10;
                            break;
                        case 4:
                            state = 13;
                            break;
                        case 5:
                            state = 14;
                            break;
                        case 6:
                            state = 15;
                            break;
                        case 7:
                            state = 16;
                            break;
                    }
                }
            } else if (leapCooldown >= 0 && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && dashCooldown < 0 && retreatCooldown < 0
                    || GameUtils.rectsIntersect(new short[]{(short) (CGame.hero.attrs[8] - 5), (short) (CGame.hero.attrs[9] - 20), (short) (CGame.hero.attrs[8] + 5), CGame.hero.attrs[9]},
                    new short[]{(short) (attrs[8] - vitals[31] / 2), (short) (attrs[9] - vitals[32] / 2), (short) (attrs[8] + vitals[31] / 2), (short) (attrs[9] + vitals[32] / 2)})
                    && GameUtils.chance(vitals[38])
                    && chaseCooldown < 0 && rangedCooldown < 0 && flankCooldown < 0 && wanderCooldown < 0 && dashCooldown < 0 && retreatCooldown < 0) {
                wanderCooldown = -1;
                chaseCooldown = -1;
                rangedCooldown = -1;
                flankCooldown = -1;
                retreatCooldown = -1;
                dashCooldown = -1;
                if (leapCooldown < 0) {
                    leapCooldown = 5;
                } else if (leapCooldown >= 0) {
                    leapCooldown--;
                }
                facing = directionTo(CGame.hero.attrs[8], CGame.hero.attrs[9]);
                state = 19;
            } else if (dist <= 16 && absY <= 4) {
                // Close fallback without the chase-box roll that updateTargeting uses: any close
                // hero starts or continues the chase countdown.
                wanderCooldown = -1;
                rangedCooldown = -1;
                dashCooldown = -1;
                flankCooldown = -1;
                retreatCooldown = -1;
                leapCooldown = -1;
                if (chaseCooldown < 0) {
                    orbitSteps = 0;
                    chaseCooldown = 15;
                } else if (chaseCooldown >= 0) {
                    chaseCooldown--;
                }
            } else {
                wanderCooldown = -1;
                chaseCooldown = -1;
                rangedCooldown = -1;
                flankCooldown = -1;
                leapCooldown = -1;
                dashCooldown = -1;
                if (retreatCooldown < 0) {
                    retreatCooldown = 2;
                } else if (retreatCooldown >= 0) {
                    retreatCooldown--;
                }
                state = 0;
            }
            // updateFacing runs after the decision, so this tick's state sets the facing the
            // handlers below act on.
            updateFacing();
            // Every 8000 / ScreenConfig.statusMask AI ticks, the current action is replaced by
            // action 28 with sound 18, regardless of which action was running.
            if ((aiTicks % (8000 / ScreenConfig.statusMask)) == 0) {
                setAction((short) 28);
                MainActivity.sdkHelper.playSound(18);
            }
            if (isReady()) {
                applyFrameMove();
            }
            applyEvent(attrs[6], attrs[7]);
            switch (attrs[3]) {
                case 0:
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    break;
                case 1:
                    // After a missed action 28, the shared alerted flag holds this action 1 until
                    // 3000 / ScreenConfig.statusMask ticks have passed. Once that wait is over, or
                    // if the flag was never set, it is cleared and the usual 2000 /
                    // ScreenConfig.statusMask wait applies.
                    if (!alerted || actionTimer >= 3000 / ScreenConfig.statusMask) {
                        alerted = false;
                    } else {
                        break;
                    }
                    if (actionTimer < 2000 / ScreenConfig.statusMask) {
                        break;
                    } else {
                        // States 17 and 19 are ignored here, so type 2 never starts actions 8 or
                        // 24 from its decision.
                        switch (state) {
                            case 0:
                                // The later of the two waits wins: with a divisor of 100, the
                                // 20-tick wait above is covered by this 40-tick one.
                                if (actionTimer > 40) {
                                    if (GameUtils.rollPercent(70)) {
                                        setAction((short) 2);
                                    } else {
                                        setAction((short) 23);
                                        MainActivity.sdkHelper.playSound(19);
                                    }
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
                                } else {
                                    setAction((short) 2);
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
                                setAction((short) 3);
                                break;
                            case 17:
                                break;
                            case 18: {
                                // Attack 4 or 5 is chosen at random and plays sound 16 or 17 to
                                // match.
                                int pick = GameUtils.randomInRange(0, 1);
                                setAction((short) (pick + 4));
                                MainActivity.sdkHelper.playSound(pick + 16);
                                break;
                            }
                            case 19:
                                break;
                        }
                    }
                    break;
                case 2:
                case 3: {
                    if (attrs[15] != facing) {
                        commitFacingAlt();
                        commitSide();
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    // The monster attacks when the hero's body meets its own body rect stretched
                    // 10 toward smaller x and 50 toward larger x.
                    short[] box = getBodyRect();
                    if (GameUtils.rectsIntersect(new short[]{(short) (box[0] - 10), box[1], (short) (box[2] + 50), box[3]}, CGame.hero.getBodyRect())) {
                        int pick = GameUtils.randomInRange(0, 1);
                        setAction((short) (pick + 4));
                        MainActivity.sdkHelper.playSound(pick + 16);
                    }
                    break;
                }
                case 4:
                case 5:
                    // Contact damage is tried on every tick of attacks 4 and 5, with the ready and
                    // window checks inside contactDamage.
                    contactDamage();
                    if (isFinished()) {
                        setAction((short) 1);
                    }
                    break;
                case 12:
                    if (actionTimer == 1) {
                        MainActivity.sdkHelper.playSound(20);
                    }
                    onDying();
                    break;
                case 23:
                    if (isFinished()) {
                        setAction((short) 3);
                    }
                    break;
                case 28:
                    if (isReady()) {
                        if (isWindowOpen()) {
                            contactDamage();
                        }
                    }
                    // At the end of action 28, a hero still inside the strike rect is followed up
                    // with action 4. Otherwise the monster returns to action 1 and sets the shared
                    // alerted flag.
                    if (isFinished()) {
                        if (GameUtils.rectsIntersect(getStrikeRect(), CGame.hero.getBodyRect())) {
                            setAction((short) 4);
                            MainActivity.sdkHelper.playSound(16);
                        } else {
                            setAction((short) 1);
                            alerted = true;
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Draws through an attached animator when there is one, otherwise through the sprite. The
     * animator's position is updated only while the game runs (gameState 4, not paused) or in
     * states 8 and 9; otherwise it draws where it was last placed. The sprite path hides the
     * overlays above the head once flag 8192 is set. Floating texts use world position minus the
     * camera instead of screenX and screenY.
     */
    @Override
    public final void render(CanvasHelper g, int screenX, int screenY) {
        if (this.animator != null) {
            if ((!CGame.gamePaused && CGame.gameState == 4) || CGame.gameState == 8 || CGame.gameState == 9) {
                this.animator.setPosition(screenX, screenY);
            }
            this.animator.draw();
        } else {
            AnimationData sprite = this.getSprite();
            if (sprite != null) {
                sprite.drawPieces(g, this.attrs[7], this.frameState[0], screenX, screenY, this.attrs[16] == 0);
                if (this.showHitEffect) {
                    renderHitEffect(g, screenX, screenY);
                }
                if (!this.hasState(8192)) {
                    renderPopups(g, screenX, screenY);
                    if (this.attrs[3] != 12 && !this.hasProperty(8)) {
                        this.hasProperty(16);
                    }
                    this.renderTarget(g, screenX, screenY - 50);
                    this.renderOverlay(g, screenX, screenY - 55);
                }
                this.renderFloatingTexts(g, this.attrs[8] - CGame.cameraX, this.attrs[9] - CGame.cameraY);
                this.renderEffects(g, screenX, screenY);
            }
        }
    }

    /**
     * attrs[3] is written only here in this class. The previous action is recorded before it is
     * overwritten, and actionTimer restarts at 0 so every handler's timed checks count from the
     * switch. Leaving action 1 clears roll and entering action 10 ends path mode. The animation is
     * chosen next, and only then is vitals[2] reloaded from getActionSpeed.
     */
    @Override
    public final void setAction(short newAction) {
        if (newAction == 34) {
            prevAction = attrs[3];
        }
        prevAction = attrs[3];
        lastState = newAction;
        prevState = attrs[3];
        attrs[3] = newAction;
        actionTimer = 0;
        commitFacingAlt();
        commitSide();
        switch (prevAction) {
            case 1:
                roll = 0;
                break;
        }
        switch (attrs[3]) {
            case 10:
                vitals[42] = 1;
                break;
        }
        onActionChanged();
        vitals[2] = (short) getActionSpeed();
        // On an effect tile, actions 8, 12, 15, 20 and 26 spawn effect 11 at the monster's
        // position, and every other action spawns effect 10.
        if (this.onEffectTile) {
            boolean ground = true;
            switch (attrs[3]) {
                case 8:
                case 12:
                case 15:
                case 20:
                case 26:
                    break;
                default:
                    ground = false;
                    break;
            }
            if (ground) {
                spawnEffectAt(CGame.effectAnim, (short) 11, attrs[8], attrs[9]);
            } else {
                spawnEffectAt(CGame.effectAnim, (short) 10, attrs[8], attrs[9]);
            }
        }
    }

    /**
     * After the superclass loads the data, attrs[23] picks a path schedule. -1 means none, and the
     * monster starts at once in the action stored in vitals[43]. Otherwise each source row of path
     * index, repeat count and animation becomes a 5-column row with repeats done at 0 and point
     * index at 1. Segment 0's animation is applied, and vitals[42] = 0 enters path mode. vitals
     * must already be allocated, as init does.
     */
    @Override
    public final void setData(short[] actorData) {
        super.setData(actorData);
        if (attrs[23] != -1) {
            short[][][] schedules = FlyerData.pathSchedules;
            int[] lengths = new int[]{schedules[attrs[23]].length, 5};
            pathSchedule = (short[][]) Array.newInstance(short.class, lengths);
            for (int i = 0; i < pathSchedule.length; i++) {
                for (int j = 0; j < pathSchedule[0].length; j++) {
                    pathSchedule[i][0] = schedules[attrs[23]][i][0];
                    pathSchedule[i][1] = schedules[attrs[23]][i][1];
                    pathSchedule[i][2] = 0;
                    pathSchedule[i][3] = 1;
                    pathSchedule[i][4] = schedules[attrs[23]][i][2];
                }
            }
            setAnimIndex(pathSchedule[0][4]);
            vitals[42] = 0;
        } else {
            vitals[42] = 1;
            setAction(vitals[43]);
        }
    }

    /**
     * Hittable only if health is not exactly -1, flags 16 and 8 are set and 8192 is not, and the
     * current action is not excluded. Actions 9, 12, 20, 22 and 26 are always excluded, and
     * actions 24, 27, 5 and 1 only with certain attrs[6] values. Actions 13 and 14 are excluded
     * while three or more frames remain, action 15 throughout. At length 8 and frame 6, two frames
     * remain, so action 13 can be hit.
     */
    @Override
    public final boolean isHittable() {
        return !(vitals != null && vitals[4] == -1)
                && this.hasState(1 << 4) && this.hasState(1 << 3) && !this.hasState(1 << 13)
                && this.attrs[3] != 12
                && this.attrs[3] != 9
                && !(this.attrs[6] == 9 && this.attrs[3] == 24)
                && !(this.attrs[6] == 11 && this.attrs[3] == 27)
                && !((this.attrs[6] == 13 && this.attrs[3] == 5) || (this.attrs[6] == 13 && this.attrs[3] == 1))
                && !(this.attrs[3] == 13 && (this.getActionLength() - this.getSequenceFrame()) >= 3)
                && !(this.attrs[3] == 14 && (this.getActionLength() - this.getSequenceFrame()) >= 3)
                && !(this.attrs[3] == 15 && (this.getActionLength() - this.getSequenceFrame()) >= 0)
                && this.attrs[3] != 22 && this.attrs[3] != 26 && this.attrs[3] != 20;
    }

    /**
     * Hits are ignored, returning false, once flag 8192 is set. A hit ends path mode. The damage
     * is attacker.vitals[8] + bonus, halved when the attacker's attrs[7] is 17 or 58, and raised
     * by damage >> 1 when the hero is in action 41 or Hero.blocking holds. For example, 30 + 4 =
     * 34 is halved to 17 and raised to 25.
     */
    @Override
    public final boolean takeHit(Actor attacker, int bonus) {
        boolean hit;
        if (hasState(8192)) {
            hit = false;
        } else {
            if (vitals[42] == 0) {
                vitals[42] = 1;
            }
            int damage = (short) (attacker.vitals[8] + bonus);
            if (attacker.attrs[7] == 17 || attacker.attrs[7] == 58) {
                damage /= 2;
            }
            if (CGame.hero.attrs[3] == 41 || Hero.blocking) {
                damage += damage >> 1;
            }
            // Only type 60 accumulates the damage for its counter attack.
            if (CGame.actorTypes[attrs[0]] == 60) {
                damageTaken += damage;
            }
            vitals[4] -= damage;
            addFloatingText(-damage, null, (byte) 1);
            // Health at or below 0 starts action 12 with flag 16384, except during action 20,
            // whose handler decides at the end of the throw.
            if (vitals[4] <= 0 && attrs[3] != 20) {
                setAction((short) 12);
                addFlag(16384);
            }
            // vitals[20] is a second pool. It refills to vitals[19] when more than 5 ticks have
            // passed since the previous hit, then loses the attacker's raw vitals[8], without the
            // bonus or scaling.
            if (idleTicks > 5) {
                vitals[20] = vitals[19];
            }
            idleTicks = 0;
            vitals[20] -= attacker.vitals[8];
            hit = true;
        }
        return hit;
    }

    /**
     * Decides whether a hit from the hero puts this monster into a reaction. Types 2, 60, 68, 72
     * and 73 never flinch. Types 22 and 65 flinch only to the hero's action 8 with
     * Hero.currentSlot 2 or 4, and other types flinch unless they are in action 19. Health of
     * exactly -1 never flinches.
     */
    @Override
    public final boolean flinchesOnHit() {
        if (!(vitals != null && vitals[4] == -1)) {
            switch (CGame.actorTypes[attrs[0]]) {
                case 2:
                case 60:
                case 68:
                case 72:
                case 73:
                    return false;
                case 22:
                case 65:
                    if (attrs[3] != 19 && CGame.hero.attrs[3] == 8 &&
                            (Hero.currentSlot == 2 || Hero.currentSlot == 4)) {
                        return true;
                    }
                    break;
                default:
                    if (attrs[3] != 19) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Returns true when this monster blocks the hero's current attack. The listed hero action and
     * attrs[7] values can never be blocked, and blocking is considered only while the hero uses
     * the alternate pose or Hero.currentSlot is not 4.
     */
    @Override
    public final boolean blocksHit() {
        if (CGame.hero.attrs[3] == 41
                || CGame.hero.attrs[7] == 48 || CGame.hero.attrs[7] == 46
                || CGame.hero.attrs[7] == 47 || CGame.hero.attrs[7] == 43
                || CGame.hero.attrs[7] == 43 || CGame.hero.attrs[7] == 52
                || CGame.hero.attrs[7] == 57)
            return false;
        short type = CGame.actorTypes[attrs[0]];
        if (CGame.hero.useAltPose || Hero.currentSlot != 4) {
            switch (type) {
                case 2:
                case 20:
                case 60:
                case 68:
                case 69:
                case 72:
                case 73:
                case 74:
                    return false;
                // Types 22 and 65 roll the full vitals[18] percent, except in actions 5, 9 and 19.
                case 22:
                case 65:
                    if (attrs[3] != 5 && attrs[3] != 9 && attrs[3] != 19) {
                        if (GameUtils.rollPercent(vitals[18])) {
                            return true;
                        }
                    }
                    break;
                default:
                    // Other types block with vitals[18] percent, cut to a third during actions 4
                    // to 8. vitals[18] = 30 gives 10% while attacking and 30% otherwise; with
                    // integer division, 2 gives 0%.
                    if ((attrs[3] == 4 || attrs[3] == 5 || attrs[3] == 6 || attrs[3] == 7 || attrs[3] == 8) && GameUtils.rollPercent(vitals[18] / 3) ||
                            (attrs[3] != 4 && attrs[3] != 5 && attrs[3] != 6 && attrs[3] != 7 && attrs[3] != 8) && GameUtils.rollPercent(vitals[18])) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Same base conditions as isHittable, but only actions 12, 15 and 22 are excluded.
     */
    @Override
    public final boolean canBeThrown() {
        return !(vitals != null && vitals[4] == -1)
                && this.hasState(1 << 4) && this.hasState(1 << 3) && !this.hasState(1 << 13)
                && this.attrs[3] != 12 && this.attrs[3] != 15 && this.attrs[3] != 22;
    }

    @Override
    public final byte[][] getFrameTable() {
        return null;
    }

    /**
     * Per-tick entry point, chosen by CGame.actorTypes[attrs[0]]. Types 1, 15 and 17, and types
     * 16, 22 and 65, share one pipeline with different sounds. The other listed types delegate to
     * their own routine, and any other type does nothing. Every branch returns false.
     */
    @Override
    public final boolean dispatchAction() {
        switch (CGame.actorTypes[attrs[0]]) {
            case 1:
            case 15:
            case 17:
                // Pipeline order: path mode or removal first, then timers, decision, facing, frame
                // movement and events, then the screen-shake checks and the handler for attrs[3],
                // and finally the frame-time advance and the effect-tile check.
                if (vitals[42] == 0) {
                    followPath();
                } else if (!tryRemove()) {
                    actionTimer++;
                    idleTicks++;
                    updateTargeting();
                    updateFacing();
                    if (isReady()) {
                        applyFrameMove();
                    }
                    applyEvent(attrs[6], attrs[7]);
                    switch (attrs[3]) {
                        case 8:
                            // Type 1 shakes the screen on the 18th tick of action 8.
                            if (CGame.actorTypes[attrs[0]] == 1 && actionTimer == 18) {
                                CGame.shakeScreen(1, 400);
                            }
                            break;
                        case 20:
                            if (actionTimer == 6) {
                                CGame.shakeScreen(1, 400);
                            }
                            break;
                    }
                    switch (attrs[3]) {
                        case 0:
                            tickIdle();
                            break;
                        case 1:
                            tickPatrol();
                            break;
                        case 2:
                            onWalk();
                            break;
                        case 3:
                            tickGuard();
                            break;
                        case 4:
                        case 5:
                        case 6:
                            tickMelee();
                            break;
                        case 7:
                            tickBurst();
                            break;
                        case 8:
                            tickShoot();
                            break;
                        case 9:
                            tickBlock();
                            break;
                        case 10:
                            tickHeld();
                            break;
                        case 12:
                        case 26:
                            onDying();
                            break;
                        case 13:
                            tickFlinch();
                            break;
                        case 14:
                            tickStagger();
                            break;
                        case 15:
                            tickKnockback();
                            break;
                        case 16:
                        case 17:
                            tickStun();
                            break;
                        case 18:
                            tickLaunched();
                            break;
                        case 19:
                            tickBurn();
                            break;
                        case 20:
                            tickThrown();
                            break;
                        case 22:
                            tickWait();
                            break;
                        case 23:
                            tickFlee();
                            break;
                        case 24:
                            tickSummonMinion();
                            break;
                        case 100:
                            onKnockback();
                            break;
                    }
                    if (isReady() && !pendingHit) {
                        frameState[1] += getFrameTicks();
                    }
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
                }
                return false;
            case 2:
                return tickChase();
            case 16:
                if (vitals[42] == 0) {
                    followPath();
                } else if (!tryRemove()) {
                    actionTimer++;
                    idleTicks++;
                    updateTargeting();
                    updateFacing();
                    if (isReady()) {
                        applyFrameMove();
                    }
                    applyEvent(attrs[6], attrs[7]);
                    switch (attrs[3]) {
                        case 8:
                            if (CGame.actorTypes[attrs[0]] == 1 && actionTimer == 18) {
                                CGame.shakeScreen(1, 400);
                            }
                            break;
                        case 20:
                            if (actionTimer == 6) {
                                CGame.shakeScreen(1, 400);
                            }
                            break;
                    }
                    switch (attrs[3]) {
                        case 0:
                            tickIdle();
                            break;
                        case 1:
                            tickPatrol();
                            break;
                        case 2:
                            onWalk();
                            break;
                        case 3:
                            tickGuard();
                            break;
                        case 4:
                        case 5:
                        case 6:
                            tickMelee();
                            break;
                        case 7:
                            tickBurst();
                            break;
                        case 8:
                            tickShoot();
                            break;
                        case 9:
                            tickBlock();
                            break;
                        case 10:
                            tickHeld();
                            break;
                        case 12:
                        case 26:
                            onDying();
                            break;
                        case 13:
                            tickFlinch();
                            break;
                        case 14:
                            tickStagger();
                            break;
                        case 15:
                            tickKnockback();
                            break;
                        case 16:
                        case 17:
                            tickStun();
                            break;
                        case 18:
                            tickLaunched();
                            break;
                        case 19:
                            tickBurn();
                            break;
                        case 20:
                            tickThrown();
                            break;
                        case 22:
                            tickWait();
                            break;
                        case 23:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(36);
                            }
                            tickFlee();
                            break;
                        case 24:
                            tickSummonMinion();
                            break;
                        case 100:
                            onKnockback();
                            break;
                    }
                    if (isReady() && !pendingHit) {
                        frameState[1] += getFrameTicks();
                    }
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
                }
                return false;
            // Type 20 has no path, removal or targeting step. Action 0 leads to 1 and action 1 to
            // attack 5, and actions 5 and 9 deal contact damage and end in action 12. Finishing
            // any of actions 12 to 15, 18 or 19 retires it.
            case 20:
                actionTimer++;
                if (isReady()) {
                    applyFrameMove();
                }
                applyEvent(attrs[6], attrs[7]);
                switch (attrs[3]) {
                    case 0:
                        if (isFinished()) {
                            setAction((short) 1);
                        }
                        break;
                    case 1:
                        if (isFinished()) {
                            setAction((short) 5);
                        }
                        break;
                    case 5:
                    case 9:
                        if (isReady() && isWindowOpen()) {
                            contactDamage();
                        }
                        if (isFinished()) {
                            setAction((short) 12);
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 18:
                    case 19:
                        if (isFinished()) {
                            addFlag(8192);
                            removeFlag(16);
                            removeFlag(8);
                        }
                        break;
                }
                return false;
            case 22:
                if (vitals[42] == 0) {
                    followPath();
                } else if (!tryRemove()) {
                    actionTimer++;
                    idleTicks++;
                    updateTargeting();
                    updateFacing();
                    if (isReady()) {
                        applyFrameMove();
                    }
                    applyEvent(attrs[6], attrs[7]);
                    switch (attrs[3]) {
                        case 0:
                            tickIdle();
                            break;
                        case 1:
                            tickPatrol();
                            break;
                        case 2:
                            // Type 22 plays sound 33 each time a walk animation finishes, and also
                            // on the first tick of action 22.
                            if (isFinished()) {
                                MainActivity.sdkHelper.playSound(33);
                            }
                            onWalk();
                            break;
                        case 3:
                            if (isFinished()) {
                                MainActivity.sdkHelper.playSound(33);
                            }
                            tickGuard();
                            break;
                        case 4:
                        case 5:
                        case 6:
                            tickMelee();
                            break;
                        case 7:
                            tickBurst();
                            break;
                        case 8:
                            tickShoot();
                            break;
                        case 9:
                            tickBlock();
                            break;
                        case 10:
                            tickHeld();
                            break;
                        case 12:
                        case 26:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(32);
                            }
                            onDying();
                            break;
                        case 13:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickFlinch();
                            break;
                        case 14:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickStagger();
                            break;
                        case 15:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickKnockback();
                            break;
                        case 16:
                        case 17:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickStun();
                            break;
                        case 18:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickLaunched();
                            break;
                        case 19:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickBurn();
                            break;
                        case 20:
                            tickThrown();
                            break;
                        case 22:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(33);
                            }
                            tickWait();
                            break;
                        case 23:
                            tickFlee();
                            break;
                        case 24:
                            tickSummonMinion();
                            break;
                        case 100:
                            onKnockback();
                            break;
                    }
                    if (isReady() && !pendingHit) {
                        frameState[1] += getFrameTicks();
                    }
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
                }
                return false;
            // Type 60 wraps its tick in the labeled block tick. A break tick after starting the
            // counter action 27 skips the frame advance and the effect-tile check for this tick,
            // while a plain break inside a case only leaves the switch.
            case 60:
                tick:
                {
                    if (vitals[42] == 0) {
                        followPath();
                    } else if (!tryRemove()) {
                        actionTimer++;
                        aiTicks++;
                        idleTicks++;
                        updateTargeting();
                        updateFacing();
                        if (isReady()) {
                            applyFrameMove();
                        }
                        applyEvent(attrs[6], attrs[7]);
                        switch (attrs[3]) {
                            case 0:
                                if (isFinished()) {
                                    setAction((short) 1);
                                }
                                break;
                            case 1: {
                                // Enough damage taken since the last counter triggers one
                                if (damageTaken * 100 / vitals[5] >= 10) {
                                    damageTaken = 0;
                                    setAction((short) 27);
                                    break tick;
                                }
                                // A 30% roll on every 30th AI tick asks for action 24 through
                                // state 19. A hero inside the widened body box then overrides it
                                // with state 18, since that check runs later.
                                if (aiTicks % 30 == 0 && GameUtils.rollPercent(30)) {
                                    state = 19;
                                }
                                short[] box = getBodyRect();
                                // Each side of the body rect is pushed out by half its distance
                                // from the monster's x. With x = 100 and edges 80 and 120, the box
                                // grows to 70 and 130.
                                box[0] += (box[0] - attrs[8]) / 2;
                                box[2] += (box[2] - attrs[8]) / 2;
                                if (GameUtils.pointInRect(CGame.hero.attrs[8], CGame.hero.attrs[9], box)) {
                                    state = 18;
                                }
                                switch (state) {
                                    case 0:
                                        // An attrs[6] of 24 goes straight to action 3 once the
                                        // animation ends. Otherwise action 1 waits 20 ticks before
                                        // a 70% walk or a 30% action 23.
                                        if (attrs[6] == 24 && isFinished()) {
                                            setAction((short) 3);
                                            break;
                                        }
                                        if (actionTimer > 20) {
                                            if (GameUtils.rollPercent(70)) {
                                                setAction((short) 2);
                                            } else {
                                                setAction((short) 23);
                                            }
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
                                            break;
                                        }
                                        setAction((short) 2);
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                        setAction((short) 3);
                                        break;
                                    case 17:
                                        setAction((short) 8);
                                        break;
                                    case 18:
                                        setAction((short) (GameUtils.randomInRange(0, 2) + 4));
                                        break;
                                    case 19:
                                        setAction((short) 24);
                                        break;
                                }
                                break;
                            }
                            case 2: {
                                if (damageTaken * 100 / vitals[5] >= 10) {
                                    damageTaken = 0;
                                    setAction((short) 27);
                                    break tick;
                                }
                                // A reversed facing or the 30% roll both end this walk step. The
                                // roll's state 19 is only recorded, and the next tick rebuilds
                                // state through updateTargeting.
                                if (facingOpposite) {
                                    setAction((short) 1);
                                    break;
                                }
                                if (aiTicks % 30 == 0 && GameUtils.rollPercent(30)) {
                                    state = 19;
                                    break;
                                }
                                short[] box = getBodyRect();
                                box[0] += (box[0] - attrs[8]) / 2;
                                box[2] += (box[2] - attrs[8]) / 2;
                                if (GameUtils.pointInRect(CGame.hero.attrs[8], CGame.hero.attrs[9], box)) {
                                    state = 18;
                                }
                                switch (state) {
                                    case 0:
                                        setAction((short) 1);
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
                                        }
                                        moveWithCollision(attrs[15], vitals[2], vitals[2]);
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                        setAction((short) 3);
                                        break;
                                    case 17:
                                        setAction((short) 8);
                                        break;
                                    case 18:
                                        setAction((short) (GameUtils.randomInRange(0, 2) + 4));
                                        break;
                                    case 19:
                                        setAction((short) 24);
                                        break;
                                }
                                break;
                            }
                            case 3: {
                                if (damageTaken * 100 / vitals[5] >= 10) {
                                    damageTaken = 0;
                                    setAction((short) 27);
                                    break tick;
                                }
                                if (aiTicks % 30 == 0 && GameUtils.rollPercent(30)) {
                                    state = 19;
                                }
                                short[] box = getBodyRect();
                                box[0] += (box[0] - attrs[8]) / 2;
                                box[2] += (box[2] - attrs[8]) / 2;
                                if (GameUtils.pointInRect(CGame.hero.attrs[8], CGame.hero.attrs[9], box)) {
                                    state = 18;
                                }
                                // In action 3 the reversal is checked after the state adjustments,
                                // so a reversed facing returns to action 1 even when the hero is
                                // inside the box.
                                if (facingOpposite) {
                                    setAction((short) 1);
                                    break;
                                }
                                switch (state) {
                                    case 0:
                                        setAction((short) 1);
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
                                        }
                                        moveWithCollision(attrs[15], vitals[2], vitals[2]);
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                        if (attrs[15] != facing) {
                                            commitFacingAlt();
                                            commitSide();
                                        }
                                        moveWithCollision(attrs[15], vitals[2], vitals[2]);
                                        break;
                                    case 17:
                                        setAction((short) 8);
                                        break;
                                    case 18:
                                        setAction((short) (GameUtils.randomInRange(0, 2) + 4));
                                        break;
                                    case 19:
                                        setAction((short) 24);
                                        break;
                                }
                                break;
                            }
                            case 4:
                            case 5:
                            case 6:
                                // On the first tick, action 5 plays sound 26 and actions 4 and 6
                                // play sound 27.
                                if (actionTimer == 1) {
                                    if (attrs[3] != 5) {
                                        MainActivity.sdkHelper.playSound(27);
                                    } else {
                                        MainActivity.sdkHelper.playSound(26);
                                    }
                                }
                                tickMelee();
                                break;
                            case 7:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(27);
                                }
                                tickBurst();
                                break;
                            case 8:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(26);
                                }
                                tickShoot();
                                break;
                            case 9:
                                tickBlock();
                                break;
                            case 10:
                                tickHeld();
                                break;
                            case 12:
                            case 26:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(30);
                                }
                                onDying();
                                break;
                            case 13:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(29);
                                }
                                // Reactions 13 and 14 can chain straight into counter action 27 if
                                // the damage threshold was reached while they played. This plain
                                // break still lets the rest of the tick run, including the slide
                                // below.
                                if (isFinished()) {
                                    if (damageTaken * 100 / vitals[5] >= 10) {
                                        damageTaken = 0;
                                        setAction((short) 27);
                                        break;
                                    }
                                    setAction((short) 1);
                                }
                                moveWithCollision(attrs[15], vitals[2], vitals[2]);
                                break;
                            case 14:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(29);
                                }
                                if (isFinished()) {
                                    if (damageTaken * 100 / vitals[5] >= 10) {
                                        damageTaken = 0;
                                        setAction((short) 27);
                                        break;
                                    }
                                    setAction((short) 1);
                                }
                                moveWithCollision(attrs[15], vitals[2], vitals[2]);
                                break;
                            case 15:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(29);
                                }
                                tickKnockback();
                                break;
                            case 16:
                            case 17:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(29);
                                }
                                tickStun();
                                break;
                            case 18:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(29);
                                }
                                tickLaunched();
                                break;
                            case 19:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(29);
                                }
                                tickRecover();
                                break;
                            case 20:
                                tickThrown();
                                break;
                            case 22:
                                if (isFinished()) {
                                    setAction((short) 1);
                                }
                                break;
                            case 23:
                                // Action 23 can switch to action 24 on a 30% roll every 30 ticks
                                // of the action; otherwise it returns to action 1 when the
                                // animation ends.
                                if (actionTimer % 30 == 0 && GameUtils.rollPercent(30)) {
                                    state = 19;
                                    setAction((short) 24);
                                    break;
                                }
                                if (isFinished()) {
                                    setAction((short) 1);
                                }
                                break;
                            case 24:
                                if (actionTimer == 1) {
                                    MainActivity.sdkHelper.playSound(28);
                                }
                                if (isFinished()) {
                                    // Five minions: on the hero, then left, above, right and below
                                    for (int i = 0; i < 5; i++) {
                                        Actor minion = CGame.cloneActor(CGame.findActor(attrs[48]));
                                        minion.attrs[48] = attrs[1];
                                        minion.setPosition(i == 1 ? (short) (CGame.hero.attrs[8] - 50)
                                                        : i == 3 ? (short) (CGame.hero.attrs[8] + 50) : CGame.hero.attrs[8],
                                                i == 2 ? (short) (CGame.hero.attrs[9] - 50)
                                                        : i == 4 ? (short) (CGame.hero.attrs[9] + 50) : CGame.hero.attrs[9]);
                                        minion.setAction((short) 0);
                                        minion.addFlag(8);
                                        minion.addFlag(16);
                                        // Five clones per summon add five to spawnCount. Each
                                        // clone starts in action 0, and its attrs[48] points back
                                        // to this monster's attrs[1].
                                        spawnCount++;
                                    }
                                    setAction((short) 1);
                                }
                                break;
                            case 27:
                                spawnChild();
                                break;
                            case 100:
                                onKnockback();
                                break;
                        }
                        if (isReady() && !pendingHit) {
                            frameState[1] += getFrameTicks();
                        }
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
                    }
                }
                return false;
            // Type 65 counts its flash before the path check, so the flash can end and start
            // action 5 even while the monster is still in path mode.
            case 65:
                if (flashing) {
                    blinkTimer++;
                    // The threshold is 5 * (1000 / ScreenConfig.statusMask). With a divisor of 50
                    // that is 100 ticks, after which each tick has a 50% chance to end the flash.
                    if (blinkTimer >= 1000 / ScreenConfig.statusMask * 5 && GameUtils.rollPercent(50)) {
                        blinkTimer = 0;
                        flashing = false;
                        setAction((short) 5);
                    }
                }
                if (vitals[42] == 0) {
                    followPath();
                } else if (!tryRemove()) {
                    actionTimer++;
                    idleTicks++;
                    updateTargeting();
                    updateFacing();
                    if (isReady()) {
                        applyFrameMove();
                    }
                    applyEvent(attrs[6], attrs[7]);
                    switch (attrs[3]) {
                        case 8:
                            if (CGame.actorTypes[attrs[0]] == 1 && actionTimer == 18) {
                                CGame.shakeScreen(1, 400);
                            }
                            break;
                        case 20:
                            if (actionTimer == 6) {
                                CGame.shakeScreen(1, 400);
                            }
                            break;
                    }
                    switch (attrs[3]) {
                        case 0:
                            tickIdle();
                            break;
                        case 1:
                            tickPatrol();
                            break;
                        case 2:
                            onWalk();
                            break;
                        case 3:
                            tickGuard();
                            break;
                        case 4:
                        case 5:
                        case 6:
                            tickMelee();
                            break;
                        case 7:
                            tickBurst();
                            break;
                        case 8:
                            tickShoot();
                            break;
                        case 9:
                            tickBlock();
                            break;
                        case 10:
                            tickHeld();
                            break;
                        case 12:
                        case 26:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(32);
                            }
                            onDying();
                            break;
                        case 13:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickFlinch();
                            break;
                        case 14:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickStagger();
                            break;
                        case 15:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickKnockback();
                            break;
                        case 16:
                        case 17:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickStun();
                            break;
                        case 18:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickLaunched();
                            break;
                        case 19:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(31);
                            }
                            tickBurn();
                            break;
                        case 20:
                            tickThrown();
                            break;
                        case 22:
                            tickWait();
                            break;
                        case 23:
                            if (actionTimer == 1) {
                                MainActivity.sdkHelper.playSound(34);
                            }
                            tickFlee();
                            break;
                        case 24:
                            tickSummonMinion();
                            break;
                        case 100:
                            onKnockback();
                            break;
                    }
                    if (isReady() && !pendingHit) {
                        frameState[1] += getFrameTicks();
                    }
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
                }
                return false;
            case 68:
                return tickCharge();
            case 69:
                return tickSpawn();
            case 72:
                return tickRush();
            case 73:
                return tickFlank();
            case 74:
                return tickKite();
        }
        return false;
    }

    @Override
    public final void init() {
        // Allocates the 46 vitals and fills them from attrs. Health vitals[4] and its maximum
        // vitals[5] come from attrs[24], and the second pool vitals[20] with its maximum
        // vitals[19] from attrs[27]. Both are doubled in CGame.hardMode, and the short cast wraps
        // values above 16383, so 20000 would become -25536.
        vitals = new short[46];
        facing = attrs[15];
        facingAlt = attrs[16];
        vitals[8] = attrs[25];
        if (CGame.hardMode) {
            vitals[4] = vitals[5] = ((short) (attrs[24] * 2));
            vitals[20] = vitals[19] = ((short) (attrs[27] * 2));
        } else {
            vitals[4] = vitals[5] = attrs[24];
            vitals[20] = vitals[19] = (attrs[27]);
        }
        // vitals[21] to vitals[32] copy attrs[28] to attrs[39] as the width and height pairs of
        // updateTargeting's branch boxes. The branch percentages vitals[33] to vitals[38] copy
        // attrs[40] to attrs[45], and vitals[39] copies attrs[46], with the same offset of 7.
        vitals[21] = attrs[28];
        vitals[22] = attrs[29];
        vitals[23] = attrs[30];
        vitals[24] = attrs[31];
        vitals[25] = attrs[32];
        vitals[26] = attrs[33];
        vitals[27] = attrs[34];
        vitals[28] = attrs[35];
        vitals[29] = attrs[36];
        vitals[30] = attrs[37];
        vitals[31] = attrs[38];
        vitals[32] = attrs[39];
        vitals[33] = attrs[40];
        vitals[36] = attrs[43];
        vitals[37] = attrs[44];
        vitals[34] = attrs[41];
        vitals[35] = attrs[42];
        // vitals[18] holds the block percentage read by blocksHit.
        vitals[18] = attrs[26];
        vitals[38] = attrs[45];
        vitals[39] = attrs[46];
        // vitals[43] is the action started when path mode ends or when there is no path at all.
        vitals[43] = attrs[47];
        vitals[44] = attrs[21];
        vitals[45] = attrs[22];
        // All seven cooldowns start idle, and the starting position is kept in vitals[14] and
        // vitals[15].
        chaseCooldown = -1;
        wanderCooldown = -1;
        rangedCooldown = -1;
        dashCooldown = -1;
        flankCooldown = -1;
        retreatCooldown = -1;
        leapCooldown = -1;
        vitals[14] = attrs[8];
        vitals[15] = attrs[9];
    }

    /**
     * Chooses the animation for the action just set. Action 100 always uses animation 1. Otherwise
     * the table for the monster's type is indexed by attrs[3], and types 1, 15, 17 and 22 use
     * defaultFrames. Type 60 entering action 5 gets animation 4, while type 72 entering action 13
     * finds an empty row and keeps its animation. An action past a table's last row throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void onActionChanged() {
        if (attrs[3] == 100) {
            super.setAnimIndex((short) 1);
        } else {
            switch (CGame.actorTypes[attrs[0]]) {
                case 2:
                    if (frames2[attrs[3]].length > 0) {
                        super.setAnimIndex(frames2[attrs[3]][0]);
                    }
                    break;
                case 16:
                    if (frames16[attrs[3]].length > 0) {
                        super.setAnimIndex(frames16[attrs[3]][0]);
                    }
                    break;
                case 20:
                    if (frames20[attrs[3]].length > 0) {
                        super.setAnimIndex(frames20[attrs[3]][0]);
                    }
                    break;
                case 60:
                    if (frames60[attrs[3]].length > 0) {
                        super.setAnimIndex(frames60[attrs[3]][0]);
                    }
                    break;
                case 65:
                    if (frames65[attrs[3]].length > 0) {
                        super.setAnimIndex(frames65[attrs[3]][0]);
                    }
                    break;
                case 68:
                    if (frames68[attrs[3]].length > 0) {
                        super.setAnimIndex(frames68[attrs[3]][0]);
                    }
                    break;
                case 69:
                    if (frames69[attrs[3]].length > 0) {
                        super.setAnimIndex(frames69[attrs[3]][0]);
                    }
                    break;
                case 72:
                    if (frames72[attrs[3]].length > 0) {
                        super.setAnimIndex(frames72[attrs[3]][0]);
                    }
                    break;
                case 73:
                    if (frames73[attrs[3]].length > 0) {
                        super.setAnimIndex(frames73[attrs[3]][0]);
                    }
                    break;
                case 74:
                    if (frames74[attrs[3]].length > 0) {
                        super.setAnimIndex(frames74[attrs[3]][0]);
                    }
                    break;
                default:
                    if (defaultFrames[attrs[3]].length > 0) {
                        super.setAnimIndex(defaultFrames[attrs[3]][0]);
                    }
                    break;
            }
        }
    }

    /**
     * Death handler for actions 12 and 26. It advances actionTimer on top of the dispatcher's
     * increment, so after setAction resets the timer, the first dying tick reaches 2 and the drop
     * check runs then.
     */
    @Override
    public final void onDying() {
        actionTimer++;
        // chance(attrs[22]) gates a drop cloned from the template in attrs[21]. Values of 100 or
        // more drop attrs[22] / 100 copies spaced 20 apart, so 250 gives two, at x and x + 20.
        if (actionTimer == 2 && GameUtils.chance(attrs[22])) {
            Actor template = CGame.findActor(attrs[21]);
            if (template instanceof Player) {
                if (attrs[22] < 100) {
                    Player drop = ((Player) CGame.cloneActor(template));
                    drop.addFlag(8);
                    drop.addFlag(16);
                    drop.setPosition(attrs[8], attrs[9]);
                } else {
                    for (int i = 0; i < attrs[22] / 100; i++) {
                        Player drop = ((Player) CGame.cloneActor(template));
                        drop.addFlag(8);
                        drop.addFlag(16);
                        drop.setPosition((short) (attrs[8] + i * 20), (short) (attrs[9] + 3));
                    }
                }
            } else if (CGame.actorTypes[attrs[0]] == 15 && template instanceof Monster) {
                Monster child = ((Monster) CGame.cloneActor(template));
                child.setAction((short) 1);
                child.addFlag(16);
                child.addFlag(8);
                child.setPosition(attrs[8], (short) (attrs[9] + 3));
            }
        }
        // At the end of the animation, the linked actors in attrs[49] and attrs[48] are also sent
        // into action 12, provided attrs is long enough to hold them, and this monster retires.
        if (isFinished()) {
            Actor companion = attrs.length > 50 ? CGame.findActor(attrs[49]) : null;
            Actor partner = attrs.length > 49 ? CGame.findActor(attrs[48]) : null;
            if (companion != null) {
                companion.setAction((short) 12);
            }
            if (partner != null) {
                partner.setAction((short) 12);
            }
            addFlag(8192);
            removeFlag(16);
            removeFlag(8);
        }
        moveWithCollision(attrs[15], vitals[2], vitals[2]);
    }

    @Override
    public final void onWalk() {
        // Action 2 handler. A reversed facing returns to action 1 before any move.
        if (facingOpposite) {
            setAction((short) 1);
        } else if (((actionTimer % 30) == 0) && GameUtils.rollPercent(30)) {
            state = 19;
        } else {
            switch (state) {
                case 0:
                    setAction((short) 1);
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
                    }
                    moveWithCollision(attrs[15], vitals[2], vitals[2]);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    setAction((short) 3);
                    break;
                case 17:
                    setAction((short) 8);
                    break;
                case 18:
                    setAction((short) 4);
                    break;
                case 19:
                    setAction((short) 24);
                    break;
            }
        }
    }

    /**
     * Action 100 handler that walks the monster to (knockX, knockY), resolving x before y. Side 1
     * is chosen for a target at larger x, 0 for smaller x, 3 for larger y and 2 for smaller y; an
     * exact match picks 1.
     */
    @Override
    public final void onKnockback() {
        short dir;
        if (attrs[8] < knockX) {
            dir = 1;
        } else if (attrs[8] > knockX) {
            dir = 0;
        } else {
            if (attrs[9] < knockY) {
                dir = 3;
            } else if (attrs[9] > knockY) {
                dir = 2;
            } else {
                dir = 1;
            }
        }
        if (dir != attrs[15]) {
            setSide(dir);
        }

        // A move that fails counts toward knockTimer.
        if (!moveWithCollision(attrs[15], 0, 0)) {
            knockTimer++;
        }
        // An overshoot along the current side is snapped back onto the target coordinate.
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
        }
        // Give up after several blocked steps or once the target is reached
        if (knockTimer >= 4 || (attrs[8] == knockX && attrs[9] == knockY)) {
            // Afterwards the monster returns to action 1 and to the side saved in knockZ. If flag
            // 1 << 11 is still set, it is cleared and hitCount drops by one.
            setAction((short) 1);
            setSide(knockZ);
            if (hasState(1 << 11)) {
                removeFlag(1 << 11);
                hitCount--;
            }
        }
    }
}
