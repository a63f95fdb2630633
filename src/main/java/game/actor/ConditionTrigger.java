/*
 * Checks a win condition and then a lose condition every tick, publishing the outcome in the
 * static resultFlag: 1 for a win, -1 for a loss, 0 while pending. init copies four win checks and
 * four lose checks from attrs into vitals as (type, value) pairs, where type -1 disables a check.
 * Both sides measure the same things: elapsed time and the counts of live enemies, allies and
 * props, each handed to CGame.checkCondition. dispatchAction returns true and calls clearStates on
 * the tick a result is reached.
 */
package game.actor;

import game.CGame;

/**
 * 条件触发器
 */
public final class ConditionTrigger extends Actor {

	/**
	 * Reset to 0 at the start of every dispatchAction, so it reflects only the latest tick.
	 */
	public static byte resultFlag = 0;

	@Override
	public boolean isHittable() {
		return false;
	}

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
		vitals = new short[42];
		vitals[19] = attrs[15];
		vitals[20] = attrs[16];
		vitals[21] = attrs[17];
		vitals[22] = attrs[18];
		vitals[23] = 0;
		vitals[24] = attrs[19];
		// Time limits are scaled by 60000 and divided by CGame.frameTime, so attrs[20] = 2 with
		// frameTime 50 gives 2400; results above 32767 wrap in the short cast.
		vitals[25] = (short) (60000 * attrs[20] / CGame.frameTime);
		vitals[26] = attrs[21];
		vitals[27] = attrs[22];
		vitals[28] = attrs[23];
		vitals[29] = attrs[24];
		vitals[30] = attrs[25];
		vitals[31] = attrs[26];
		vitals[32] = 0;
		vitals[33] = attrs[27];
		vitals[34] = (short) (60000 * attrs[28] / CGame.frameTime);
		vitals[35] = attrs[29];
		vitals[36] = attrs[30];
		vitals[37] = attrs[31];
		vitals[38] = attrs[32];
		vitals[39] = attrs[33];
		vitals[40] = attrs[34];
		removeFlag(16);
	}

	@Override
	public void onActionChanged() {
	}

	@Override
	public boolean dispatchAction() {
		resultFlag = 0;
		boolean isOK = true;
		// The win is blocked while the hero carries state 8192, and the lose side treats that same
		// state as an immediate loss.
		isOK &= !CGame.hero.hasState(8192);
		// With all four win types disabled the trigger can never win and only the lose checks
		// apply.
		if (vitals[24] == -1
				&& vitals[26] == -1
				&& vitals[28] == -1
				&& vitals[30] == -1) {
			isOK = false;
		}
		// tigger type 1
		if (isOK && vitals[24] != -1) {
			isOK &= CGame.checkCondition((int) CGame.elapsedTime,
					vitals[24],
					vitals[25]);
		}
		// tigger type 2
		if (isOK && vitals[26] != -1) {
			int type2Count = 0;
			// An actor counts as live when it is non-null and lacks state 8192; the same rule is
			// used in every count below.
			for (int index = 0; index < CGame.enemyCount; ++index) {
				Actor actor = CGame.actors[CGame.enemyIndices[index]];
				if (actor != null && !actor.hasState(8192)) {
					++type2Count;
				}
			}
			isOK &= CGame.checkCondition(type2Count,
					vitals[26],
					vitals[27]);
		}
		// tigger type 3
		if (isOK && vitals[28] != -1) {
			int type3Count = 0;
			for (int index = 0; index < CGame.allyCount; ++index) {
				Actor actor = CGame.actors[CGame.allyIndices[index]];
				if (actor != null && !actor.hasState(8192)) {
					++type3Count;
				}
			}
			isOK &= CGame.checkCondition(type3Count,
					vitals[28],
					vitals[29]);
		}
		// tigger type 4
		if (isOK && vitals[30] != -1) {
			int type4Count = 0;
			for (int index = 0; index < CGame.propCount; ++index) {
				// An exception from one prop lookup is swallowed and that prop is simply not
				// counted.
				try {
					Actor actor = CGame.actors[CGame.propIndices[index]];
					if (actor != null && !actor.hasState(8192)) {
						++type4Count;
					}
				} catch (Exception ex) {
				}
			}
			isOK = CGame.checkCondition(type4Count,
					vitals[30],
					vitals[31]) & isOK;
		}
		if (isOK) {
			resultFlag = 1;
			clearStates();
		} else {
			if (resultFlag != 1) {
				// lose condition
				boolean lostFlag = false;
				// Each later lose check runs only while lostFlag is still false, so the first
				// match decides.
				lostFlag |= CGame.hero.hasState(8192);
				if (!lostFlag && vitals[33] != -1) {
					lostFlag |= CGame.checkCondition((int) CGame.elapsedTime,
							vitals[33],
							vitals[34]);
				}
				if (!lostFlag && vitals[35] != -1) {
					int type2FailCount = 0;
					for (int index = 0; index < CGame.enemyCount; ++index) {
						Actor actor = CGame.actors[CGame.enemyIndices[index]];
						if (actor != null && !actor.hasState(8192)) {
							++type2FailCount;
						}
					}
					lostFlag |= CGame.checkCondition(type2FailCount,
							vitals[35],
							vitals[36]);
				}
				if (!lostFlag && vitals[37] != -1) {
					int type3FailCount = 0;
					for (int index = 0; index < CGame.allyCount; ++index) {
						Actor actor = CGame.actors[CGame.allyIndices[index]];
						if (actor != null && !actor.hasState(8192)) {
							++type3FailCount;
						}
					}
					lostFlag |= CGame.checkCondition(type3FailCount,
							vitals[37],
							vitals[38]);
				}
				if (!lostFlag && vitals[39] != -1) {
					int type4FailCount = 0;
					for (int index = 0; index < CGame.propCount; ++index) {
						Actor actor = CGame.actors[CGame.propIndices[index]];
						if (actor != null && !actor.hasState(8192)) {
							++type4FailCount;
						}
					}
					lostFlag |= CGame.checkCondition(type4FailCount,
							vitals[39],
							vitals[40]);
				}
				if (lostFlag) {
					resultFlag = -1;
					clearStates();
					return true;
				}
			}
			// false means neither condition has resolved this tick.
			return false;
		}
		return true;
	}

	@Override
	public boolean canBeThrown() {
		return false;
	}

}
