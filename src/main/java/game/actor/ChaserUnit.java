/*
 * A roaming attacker that walks along its facing, turns back a little past either edge of the view
 * and damages the hero, monsters and obstacles its strike rect overlaps. init copies spawn
 * attributes into vitals and picks the starting action. dispatchAction runs once per tick: it
 * bumps actionTimer, applies frame movement, then runs the branch for the current action in
 * attrs[3]. Every action change goes through setAction, which resets actionTimer, re-syncs facing
 * and animation and reloads the move speed in vitals[2]. takeHit lowers vitals[4] and picks the
 * next action. The struck flag, written by hitTouching, stops frameState[1] from advancing.
 */
package game.actor;

import com.braratro.draw.CanvasHelper;
import com.game.animation.AnimationData;
import game.CGame;
import game.GameUtils;

/**
 * 追踪型角色
 * 
 */
public final class ChaserUnit extends Actor {

	/**
	 * Action ids live in attrs[3] and index stateFrames, so ids 0 to 8 must keep a row there;
	 * STATE_KNOCKBACK (100) has none and is special-cased in onActionChanged.
	 */
	private static final short STATE_IDLE = 0x1; // 1
	private static final short STATE_ROAM = 0x2; // 2
	private static final short STATE_ATTACK = 0x3; // 3
	private static final short STATE_HURT_LIGHT = 0x4;
	private static final short STATE_HURT_HEAVY = 0x5;
	private static final short STATE_DYING = 0x6;
	private static final short STATE_FADE = 0x7;
	private static final short STATE_SKILL1 = 0x8;
	private static final short STATE_KNOCKBACK = 100;
	/**
	 * Passed to CGame.scheduleEvent once per entry into STATE_ROAM, and only for actor type 0x34.
	 */
	private static final short APPEAR_DELAY = 1200;
	/**
	 * Set by hitTouching; while it stays true the frame counter in frameState[1] is not advanced
	 * at the end of dispatchAction.
	 */
	boolean struck = false;
	/**
	 * Maps an action id to its animation index; STATE_DYING (6) reuses animation 1 like
	 * STATE_IDLE, and row 0 is a one-element zero array, so action 0 plays animation 0.
	 */
	public static final short[][] stateFrames = { new short[1], { 0x1 },
			{ 0x2 }, { 0x3 }, { 0x4 }, { 0x5 }, { 0x1 }, { 0x6 }, { 0x7 } };

	@Override
	public boolean flinchesOnHit() {
		return true;
	}

	@Override
	public boolean blocksHit() {
		return false;
	}

	@Override
	public byte[][] getFrameTable() {
		return null;
	}

	@Override
	public void init() {
		// init must run before setAction, which writes vitals[2]; vitals[4] is health, vitals[18]
		// a percent chance used by takeHit and vitals[14]/[15] keep the spawn position.
		vitals = new short[20];
		facing = attrs[15];
		facingAlt = attrs[16];
		vitals[8] = attrs[22];
		vitals[4] = attrs[21];
		vitals[5] = vitals[4];
		vitals[18] = attrs[23];
		vitals[19] = attrs[24];
		vitals[14] = attrs[8];
		vitals[15] = attrs[9];
		// With a nonzero vitals[19] the unit starts in action 0, which has no branch in
		// dispatchAction, so it stays put until takeHit moves it to STATE_IDLE.
		if (vitals[19] == 0) {
			setAction(STATE_ROAM);
		} else {
			setAction((short) 0x0);
		}
	}

	@Override
	public void onActionChanged() {
		// Index 100 would be outside stateFrames, so knockback plays animation 1 directly.
		if (attrs[3] == STATE_KNOCKBACK) {
			super.setAnimIndex((short) 1);
		} else {
			super.setAnimIndex(stateFrames[attrs[3]][0]);
		}
	}

	/**
	 * Poll and execute the current action each tick.
	 */
	@Override
	public boolean dispatchAction() {
		// When tryRemove returns true the whole tick, including the frame advance at the end, is
		// skipped.
		if (!this.tryRemove()) {
			this.actionTimer += 1;
			if (isReady()) {
				this.applyFrameMove();
			}
			// pre action
			switch (attrs[3]) {
			case STATE_ROAM: {
				// actionTimer equals 1 only on the first tick after setAction zeroed it, so the
				// event is scheduled once per roam.
				if (CGame.actorTypes[attrs[0]] == 0x34 && actionTimer == 1) {
					CGame.scheduleEvent(2, ChaserUnit.APPEAR_DELAY);
				}
				break;
			}
			}
			// action
			switch (attrs[3]) {
			case STATE_IDLE:
				if (isFinished()) {
					setAction(STATE_ROAM);
				}
				break;
			case STATE_ROAM:
				onWalk();
				break;
			case STATE_ATTACK: {
				// The unit keeps sliding at vitals[2] while attacking, and damages only while the
				// animation window is open.
				if (isReady() && isWindowOpen()) {
					hitTouching();
				}
				if (isFinished()) {
					setAction(STATE_ROAM);
				}
				moveWithCollision(attrs[15],
						vitals[2], vitals[2]);
				break;
			}
			case STATE_HURT_LIGHT: {
				tickHurt();
				break;
			}
			case STATE_HURT_HEAVY: {

				tickHurt();
				break;
			}
			case STATE_DYING: {
				if (isFinished()) {
					setAction(STATE_FADE);
				}
				break;
			}
			case STATE_FADE: {
				// Example: with viewBounds[0] = 100 the unit is retired once its x drops below 60;
				// until then it keeps moving toward side 0.
				facingAlt = 0;
				facing = 0;
				commitFacingAlt();
				commitSide();
				moveWithCollision(attrs[15],
						vitals[2], vitals[2]);
				// 消失
				if (attrs[8] < CGame.viewBounds[0] - 40
						|| attrs[8] > CGame.viewBounds[2] + 40) {
					addFlag(8192);
					removeFlag(16);
					removeFlag(8);
				}
				break;
			}
			case STATE_SKILL1: {
				if (isFinished()) {
					setAction(STATE_ROAM);
				}
				break;
			}
			case STATE_KNOCKBACK: {
				onKnockback();
			}
			default:
				break;
			}
			if (isReady() && !struck) {
				frameState[1] += getFrameTicks();
			}
		}
		return false;
	}

	private void tickHurt() {
		if (isFinished()) {
			setAction(STATE_ROAM);
		}
		moveWithCollision(attrs[15],
				vitals[2], vitals[2]);
	}

	@Override
	public boolean canBeThrown() {
		return false;
	}

	@Override
	public void onWalk() {
		if (isReady() && isWindowOpen()) {
			hitTouching();
		}
		// The first three ticks of a roam stand still because movement waits until actionTimer
		// exceeds 3.
		if (actionTimer > 3) {
			moveWithCollision(attrs[15],
					vitals[2], vitals[2]);
		}
		// The hero box is 10 wide and spans 20 above the hero's feet; the own box is 30 by 20
		// centred on this unit.
		short left = (short) (CGame.hero.attrs[8] - 5);
		short top = (short) (CGame.hero.attrs[9] - 20);
		short right = (short) (CGame.hero.attrs[8] + 5);
		short bottom = CGame.hero.attrs[9];
		short[] heroBox = new short[] { left, top, right, bottom };
		short[] ownBox = new short[] { (short) (attrs[8] - 15),
				(short) (attrs[9] - 10), (short) (attrs[8] + 15),
				(short) (attrs[9] + 10) };
		// Since && binds tighter than ||, this reads (overlap and a 10% roll) or a 1% roll, so an
		// attack can start anywhere.
		if (GameUtils.rectsIntersect(heroBox, ownBox) && GameUtils.rollPercent(10)
				|| GameUtils.rollPercent(1)) {
			setAction(STATE_ATTACK);
		}
		// Past 20 beyond an edge the unit turns to face back inward and takes the hero's y,
		// re-entering on the hero's row.
		if (attrs[8] < CGame.viewBounds[0] - 20) {
			facingAlt = 1;
			facing = 1;
			commitFacingAlt();
			commitSide();
			attrs[9] = CGame.hero.attrs[9];
		} else if (attrs[8] > CGame.viewBounds[2] + 20) {
			facingAlt = 0;
			facing = 0;
			commitFacingAlt();
			commitSide();
			attrs[9] = CGame.hero.attrs[9];
		}
	}

	@Override
	public void onKnockback() {
		// Direction defaults to 1 when x is left of knockX and becomes 0 when right of it; only at
		// equal x does y choose 3 or 2, and equal x and y keeps 1.
		int knockDirection = 1;
		if (attrs[8] >= this.knockX) {
			if (attrs[8] > this.knockX) {
				knockDirection = 0;
			} else if (attrs[9] < this.knockY) {
				knockDirection = 3;
			} else if (attrs[9] > this.knockY) {
				knockDirection = 2;
			}
		}
		if (knockDirection != attrs[15]) {
			setSide((short) knockDirection);
		}
		// A false result from the zero-speed move counts toward knockTimer.
		if (!moveWithCollision(attrs[15], 0, 0)) {
			this.knockTimer += 1;
		}
		// Once posX or posY has passed the target along the current side, that coordinate is
		// snapped onto knockX or knockY.
		switch (attrs[15]) {
		case 0: {
			if (this.posX < knockX) {
				attrs[8] = this.knockX;
			}
			break;
		}
		case 1: {
			if (this.posX > knockX) {
				attrs[8] = this.knockX;
			}
			break;
		}
		case 2: {
			if (this.posY < knockY) {
				attrs[9] = this.knockY;
			}
			break;
		}
		case 3: {
			if (this.posY > knockY) {
				attrs[9] = this.knockY;
			}
			break;
		}
		}
		// Knockback ends after four counted moves or when both coordinates reach the target; the
		// unit then returns to action 0 facing knockZ.
		if (this.knockTimer < 4 && (attrs[8] != this.knockX || attrs[9] != this.knockY)) {
			return;
		}
		setAction((short) 0);
		setSide(this.knockZ);
		if (hasState(2048)) {
			removeFlag(2048);
			this.hitCount -= 1;
		}
	}

	/**
	 * Each hit deals 200 plus whatever the target's takeHit adds; the hero is put in action 25 and
	 * monsters in action 15, while obstacles only turn and take damage.
	 */
	private boolean hitTouching() {
		struck = false;
		short[] strike = getStrikeRect();
		if (CGame.hero != null && !CGame.hero.hasState(8192)) {
			if (CGame.hero.isHittable() && isNearY(CGame.hero)
					&& GameUtils.rectsIntersect(strike, CGame.hero.getBodyRect())) {
				CGame.hero.setAction((short) 25);
				CGame.hero.takeHit(this, 200);
				struck = true;
			}
		}
		for (int index = 0; index < CGame.hittableCount; index++) {
			Actor other = CGame.findActor(CGame.hittableIds[index]);
			if (other != null && !other.hasState(8192) && other.isHittable()) {
				if (!isNearY(other)) {
					continue;
				}
				if (GameUtils.rectsIntersect(strike, other.getBodyRect())) {
					if (other instanceof Monster) {
						other.facing = compareGt(other.attrs[8], this.attrs[8]);
						other.setAction((short) 15);
						other.takeHit(this, 200);
						struck = true;
					}
					if (other instanceof Obstacle) {
						other.facing = compareGt(other.attrs[8], this.attrs[8]);
						other.takeHit(this, 200);
						struck = true;
					}
				}
			}
		}
		return struck;
	}

	@Override
	public boolean takeHit(Actor attacker, int damage) {
		// Returns true without damage when vitals[4] is already negative.
		if (hasState(8192)) {
			return false;
		}
		if (vitals[4] >= 0) {
			// Example: attacker vitals[8] = 30, damage 200 and health 500 leave 270 and show -230.
			vitals[4] = (short) (vitals[4] - (attacker.vitals[8] + damage));
			this.addFloatingText(-(attacker.vitals[8] + damage), null, (byte) 1);
			if (vitals[4] <= 0) {
				setAction(STATE_DYING);
			} else if (attrs[3] == 0) {
				setAction(STATE_IDLE);
			} else {
				this.facing = compareGt(attrs[8], attacker.attrs[8]);
				commitSide();
				// vitals[18] is a percent chance to answer a hit with STATE_SKILL1 instead of a
				// hurt action.
				if (GameUtils.rollPercent(vitals[18])) {
					setAction(STATE_SKILL1);
				} else {
					if (attacker.getHitLevel() < 2) {
						setAction(STATE_HURT_LIGHT);
					} else {
						setAction(STATE_HURT_HEAVY);
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean isHittable() {
		// Hurt actions become hittable again only in their last frames: with length 10 and
		// sequence frame 8 the gap 2 is below 3.
		return (vitals == null || vitals[4] != -1) && hasState(16)
				&& hasState(8) && !hasState(8192) && attrs[3] != STATE_IDLE
				&& attrs[3] != STATE_DYING && attrs[3] != STATE_FADE
				&& (attrs[3] != STATE_HURT_LIGHT || getActionLength()
						- getSequenceFrame() < 3)
				&& (attrs[3] != STATE_HURT_HEAVY || getActionLength()
						- getSequenceFrame() < 3);
	}

	@Override
	public void render(CanvasHelper canvas, int x, int y) {
		boolean flipped = false;
		if (animator != null) {
			// Outside game state 4 unpaused, 8 or 9, the animator draws at its last position.
			if ((!CGame.gamePaused && CGame.gameState == 4) || CGame.gameState == 8
					|| CGame.gameState == 9) {
				animator.setPosition(x, y);
			}
			animator.draw();
		} else {
			AnimationData sprite = getSprite();
			if (sprite != null) {
				sprite.drawPieces(canvas, attrs[7],
						frameState[0], x, y,
						attrs[16] == 0 ? true : flipped);
				if (!hasState(8192)) {
					renderPopups(canvas, x, y);
					if (attrs[3] != 8 && !hasProperty(8)) {
						if (!hasProperty(16)) {
						}
					}
					renderTarget(canvas, x, y - 50);
					renderOverlay(canvas, x, y - 55);
				}
				if (attrs[3] != 4 && attrs[3] != 5 && attrs[3] != 8) {
				}
			}
		}
	}

	@Override
	public void setAction(short action) {
		// onActionChanged reads the new attrs[3] and getActionSpeed depends on the new action, so
		// both must follow the assignment.
		prevAction = attrs[3];
		attrs[3] = action;
		actionTimer = 0;
		commitFacingAlt();
		commitSide();
		onActionChanged();
		vitals[2] = (short) getActionSpeed();
	}

	@Override
	public void setData(short[] data) {
		super.setData(data);
	}
}
