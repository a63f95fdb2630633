/*
 * Drives scripted actors whose behaviour is picked by CGame.actorTypes[attrs[0]]: type 23 walks
 * through actions 0 to 14, type 43 is parked at a spot chosen by the static choice, types 36, 39
 * and 38 are popups that appear on a trigger and hide when their animation finishes. The static
 * fields choice, newSkillFlag and sceneShowing are shared state that other classes read or set.
 * Popups show by adding flag 16 and hide by removing it. These actors are never hittable and
 * takeHit always returns false. render pins animators of attrs[6] 42 to fixed positions chosen by
 * choice.
 */
package game.actor;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.game.animation.AnimationData;
import game.CGame;
import game.config.ScreenConfig;

/**
 * 剧情系统
 */
public final class ScriptedNpc extends Actor {

	// 状态：
	protected final static short SM_IDLE = 0x0;
	/**
	 * SM_IDLE and SM_MOVE are compared against the animation index attrs[7] in the type-36 branch,
	 * not against attrs[3].
	 */
	protected final static short SM_MOVE = 0x1;
	/**
	 * Action 9 onward skips animation 9, so action 9 plays 0xA; only action ids 0 to 14 have a
	 * row.
	 */
	public final static short[][] stateFrames = {
		new short[1], // 0
		{ 0x1 }, // 1
		{ 0x2 }, // 2
		{ 0x3 }, // 3
		{ 0x4 }, // 4
		{ 0x5 }, // 5
		{ 0x6 }, // 6
		{ 0x7 }, // 7
		{ 0x8 }, // 8
		{ 0xA }, // 9
		{ 0xB }, // 10
		{ 0xC }, // 11
		{ 0xD }, // 12
		{ 0xE }, // 13
		{ 0xF } // 14
	};
	public static boolean newSkillFlag = false;
	/**
	 * At -1 a type-43 actor is parked 433 left of and 75 above the view origin.
	 */
	public static byte choice = -1;
	public static boolean sceneShowing = false;

	@Override
	public boolean flinchesOnHit() {
		return false;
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
		vitals = new short[19];
		// Speed is taken once here; only the type-23 branch later replaces vitals[2] with the
		// frame move.
		vitals[2] = (short) getActionSpeed();
		vitals[14] = attrs[8];
		vitals[15] = attrs[9];
	}

	@Override
	public void onActionChanged() {
		super.setAnimIndex(stateFrames[attrs[3]][0]);
	}

	@Override
	public void onIdle() {
		actionTimer++;
		moveWithCollision(attrs[15], vitals[2], vitals[2]);
	}

	@Override
	public boolean isHittable() {
		return false;
	}

	@Override
	public boolean takeHit(Actor attacker, int damage) {
		return false;
	}

	@Override
	public boolean canBeThrown() {
		return false;
	}

	/**
	 * 行动询问
	 */
	@Override
	public boolean dispatchAction() {
		switch (CGame.actorTypes[attrs[0]]) {
		case 40:
			tryRemove();
			break;
		case 23:
			// attrs[16] picks the render flip: sides 0, 4 and 6 give 1, sides 1, 5 and 7 give 0,
			// and other sides leave it unchanged.
			switch (attrs[15]) {
			case 0:
			case 4:
			case 6:
				attrs[16] = 1;
				break;
			case 1:
			case 5:
			case 7:
				attrs[16] = 0;
				break;
			}
			if (isReady() && getFrameMove() != 0) {
				vitals[2] = (short) getFrameMove();
			}
			// Actor id 22 bounds the hero's walking range to the x span of its body rect.
			if (attrs[0] == 22) {
				short[] rect = getBodyRect();
				Hero.walkMinX = rect[0];
				Hero.walkMaxX = rect[2];
			}
			if (tryRemove()) {
				break;
			}
			switch (attrs[3]) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14: {
				onIdle();
				break;
			}
			}
			break;
		case 43: {
			if (!tryRemove()) {
				// Only stages 2 to 10 update this actor; with viewBounds[0] = 1000 and choice 0 it
				// lands at x 1507, 405 below the view top.
				if (CGame.stageIndex > 1 && CGame.stageIndex < 11) {
					int frame = attrs[7];
					if (animator != null) {
						frame = animator.getCurrentAnimation();
					}
					switch (choice) {
					case 0:
						this.setPosition((short) (CGame.viewBounds[0] + 507),
								(short) (CGame.viewBounds[1] + 480 - 75));
						break;
					case 1:
						this.setPosition((short) (CGame.viewBounds[0] + 356),
								(short) (CGame.viewBounds[1] + 480 - 75));
						break;
					case 2:
						this.setPosition((short) (CGame.viewBounds[0] + 433),
								(short) (CGame.viewBounds[1] + 480 - 75));
						break;
					default:
						this.setPosition((short) (CGame.viewBounds[0] - 433),
								(short) (CGame.viewBounds[1] - 75));
						break;
					}
					// The animation is switched only when it differs, so it is not restarted every
					// tick.
					if ((!newSkillFlag) && (frame != 1)) {
						super.setAnimIndex((short) 1);
					} else if (newSkillFlag && (frame != 0)) {
						super.setAnimIndex((short) 0);
					}
				}
			}
			break;
		}
		case 36: {
			if (sceneShowing) {
				// hero.vitals[24] = 1 is a one-shot request: it is consumed here and the actor is
				// placed 80 left of the right view edge at the top.
				if (CGame.hero.vitals[24] == 1) {
					CGame.hero.vitals[24] = 0;
					// transport npc to new pos and reset action, add flag 16
					this.attrs[8] = (short) (CGame.viewBounds[2] - 80);
					this.attrs[9] = CGame.viewBounds[1];
					this.setAnimIndex((short) 0);
					this.advanceFrame();
					this.addFlag(16);
				} else {
					// Animation 0 slides right by the action speed each tick until it finishes,
					// then animation 1 plays; when that finishes the popup hides, the scene ends
					// and sound 38 plays.
					switch (attrs[7]) {
					case SM_IDLE:
						setPosition((short) (this.attrs[8] + this
								.getActionSpeed()), this.attrs[9]);
						if (isFinished()) {
							this.setAnimIndex((short) 1);
							this.advanceFrame();
						}
						break;
					case SM_MOVE:
						// remove flag 16
						if (isFinished()) {
							removeFlag(16);
							sceneShowing = false;
							MainActivity.sdkHelper.playSound(38);
						}
						break;
					}
				}
			}
			break;
		}
		case 39: {
			// Fires only on the first tick of the hero's animation 43, centring the actor in the
			// view.
			if ((CGame.hero.attrs[7] == 43)
					&& (CGame.hero.actionTimer == 1)) {
				// transport npc to new pos and reset action, add flag 16
				setPosition((short) (CGame.viewBounds[0] + ScreenConfig.baseHalfWidth),
						(short) (CGame.viewBounds[1] + ScreenConfig.baseHalfHeight));
				this.setAnimIndex((short) 0);
				this.advanceFrame();
				addFlag(16);
			}
			if (isFinished()) {
				removeFlag(16);
			}
			break;
		}
		case 38: {
			// Fires at 10 or more combo hits and at least 5 past the last reward: with the last
			// reward at 10, 15 fires and the next needs 20.
			if (CGame.lastComboReward + 5 <= Hero.comboHits && Hero.comboHits >= 10) {
				CGame.lastComboReward = Hero.comboHits;
				// transport npc to new pos and reset action, add flag 16
				setPosition(CGame.viewBounds[0], CGame.viewBounds[1]);
				this.setAnimIndex((short) 0);
				this.advanceFrame();
				addFlag(16);
			}
			if (isFinished()) {
				removeFlag(16);
			}
			break;
		}
		}
		return false;
	}

	@Override
	public void render(CanvasHelper canvas, int x, int y) {
		// Draws flipped when attrs[16] is 0 and unflipped otherwise.
		boolean flipped = true;
		if (animator != null) {
			if ((!CGame.gamePaused && CGame.gameState == 4) || CGame.gameState == 8) {
				switch (attrs[6]) {
				case 42:
					switch (choice) {
					case 0:
						x = 507;
						y = 405;
						break;
					case 1:
						// choice 1 leaves render entirely, so neither the animator nor any popups
						// are drawn.
						return;
					case 2:
						x = 433;
						y = 405;
						break;
					default:
						x = -103;
						y = 555;
						break;
					}
					break;
				}
				animator.setPosition(x, y);
			}
			if (attrs[6] == 42) {
				// A 42 animator is drawn only while unpaused and in stages 2 to 10.
				if ((!CGame.gamePaused) && (CGame.stageIndex > 1 && CGame.stageIndex < 11)) {
					animator.draw();
				}
			} else {
				animator.draw();
			}
		} else {
			AnimationData sprite = getSprite();
			if (sprite == null) {
				return;
			}
			sprite.drawPieces(canvas, attrs[7], frameState[0],
					x, y, attrs[16] == 0 ? flipped : !flipped);
		}
		if (showHitEffect) {
			renderHitEffect(canvas, x, y);
		}
		if (!hasState(8192)) {
			renderPopups(canvas, x, y);
			if (attrs[3] != 8 && !hasProperty(8)) {
				if (!hasProperty(16)) {
				}
			}
			renderTarget(canvas, x, y - 50);
			renderOverlay(canvas, x, y - 55);
		}
	}
}
