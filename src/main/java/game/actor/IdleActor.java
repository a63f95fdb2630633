/*
 * A background actor that cannot be hit and, each tick, only calls tryRemove, first clearing
 * comboCount and removed while Hero.cinematic or ScriptedNpc.sceneShowing is set.
 */
package game.actor;

/**
 * 闲杂人等
 */
public final class IdleActor extends Actor {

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
	}

	@Override
	public void onActionChanged() {
	}

	@Override
	public boolean dispatchAction() {
		if (Hero.cinematic || ScriptedNpc.sceneShowing) {
			this.comboCount = 0;
			this.removed = false;
		}
		tryRemove();
		return false;
	}

	@Override
	public boolean canBeThrown() {
		return false;
	}
}
