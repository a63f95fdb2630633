/*
 * Becomes the game's active zone when the hero's position falls inside its bounds, or on any tick
 * after forceEnter. The previous zone is retired when one takes over. The new zone's data is
 * loaded from attrs[1]. dispatchAction returns true only on the tick it takes over.
 */
package game.actor;

import game.CGame;
import game.GameUtils;

/**
 * 主目标区
 */
public final class TargetZone extends Actor {

	/**
	 * Once set by forceEnter it is never cleared, so activation no longer needs the hero inside
	 * the bounds.
	 */
	private boolean forced;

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
		return new byte[][] { flagCodes, new byte[0] };
	}

	@Override
	public void init() {
	}

	@Override
	public void onActionChanged() {
	}

	@Override
	public boolean dispatchAction() {
		if (CGame.activeZone != this) {
			Hero hero = CGame.hero;
			short[] worldBoundArea = this.getBounds();
			if (forced || GameUtils.pointInRect(hero.attrs[8],
					hero.attrs[9], worldBoundArea)) {
				if (CGame.activeZone != null && CGame.activeZone != this) {
					// The replaced zone gets actionIndex -1 and state 8192, and loses flags 8 and
					// 16.
					CGame.activeZone.actionIndex = -1;
					CGame.activeZone.addFlag(8192);
					CGame.activeZone.removeFlag(8);
					CGame.activeZone.removeFlag(16);
				}
				CGame.activeZoneData = CGame.getZoneData(attrs[1]);
				CGame.activeZoneId = attrs[1];
				CGame.activeZone = this;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean canBeThrown() {
		return false;
	}

	/**
	 * Force unlock this target.
	 */
	public void forceEnter() {
		forced = true;
	}
}
