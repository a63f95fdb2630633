/*
 * Runs an item actor that a hero can carry and fire, that can be thrown, or that can be picked up.
 * init copies its settings from attrs into vitals; fire spends shots and spawns Bullet
 * projectiles, or launches the item itself as a bullet once shots run out; dispatchAction runs
 * each tick to count down its lifetime, step its action states and grant water or fruit pickups.
 * Action 1 leads to action 0 or 2 depending on the repeat setting, and action 2 ends with the item
 * marked dead once its animation finishes. holder links it to a Hero and is cleared together with
 * that hero's weaponItem whenever the item detaches.
 */
package game.actor;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;

public final class Player extends Actor
{
	/**
	 * Hero carrying this item, or null.
	 */
	public Hero						holder;
	public static final byte[]		keyCodes	= { -1, 20, 4, 5, 100, 19, 22, 23 };

	public static int getActionOffset()
	{
		return ACTOR_PLAYER;
	}

	/**
	 * Unlinks both sides, so the hero no longer points at this item, keeps the item on the parent
	 * and returns it to the waiting action.
	 */
	private void detach()
	{
		if(holder != null)
		{
			holder.weaponItem = null;
			holder = null;
		}
		addFlag(FLAG_PARENTKEEP);
		super.setAction(ACTION_WAIT_1);
	}

	@Override
	public final void render(CanvasHelper g, int x, int y)
	{
		if(animator != null)
		{
			// By precedence this is (not paused and state 4) or state 8 or state 9; only then does
			// the animator follow the given position.
			if(!CGame.gamePaused && CGame.gameState == 4 || CGame.gameState == 8 || CGame.gameState == 9)
			{
				animator.setPosition(x, y);
			}
			animator.draw();
		}
		else
		{
			switch(attrs[ATT_ACTION])
			{
			case RENDER_NORMAL:
				super.render( g, x, y);
				break;
			case RENDER_FILLWHITE:
				super.render( g, x, y);
				break;
			case RENDER_OUTLINE:
				// In outline mode the sprite is drawn only when actionTimer is a multiple of 3, so
				// it blinks.
				if(actionTimer % 3 == 0)
				{
					super.render(g, x, y);
				}
				break;
			}
			renderEffects(g, x, y);
		}
	}

	@Override
	public final void setAction(short action)
	{
		super.setAction(action);
	}

	/**
	 * Clamps the point into the map by half a tile, keeps it out of a two-tile band beside each
	 * edge of the event view, moves it to a free neighbouring cell when blocked, then places it on
	 * the map and detaches it.
	 */
	@Override
	public final void setPosition(short x, short y)
	{
		if(x < 0)
		{
			x = (short)(CGame.map.getTileWidth() >> 1);
		}

		if(x > CGame.map.getWidth())
		{
			x = (short)(CGame.map.getWidth() - (CGame.map.getTileWidth() >> 1));
		}

		if(y < 0)
		{
			y = (short)(CGame.map.getTileHeight() >> 1);
		}

		if(y > CGame.map.getHeight())
		{
			y = (short)(CGame.map.getHeight() - (CGame.map.getTileHeight() >> 1));
		}

		final int eventStartX = CGame.eventStartX;
		final int viewWidth = 800;
		final int tileWidth = CGame.map.getTileWidth() ;
		final int tileHeight = CGame.map.getTileHeight() ;
		
		// A point within two tile widths left of eventStartX moves half a tile right of it; a
		// point within two tile heights right of the 800-wide view edge moves half a tile height
		// inside it.
		if(x <= eventStartX && x > eventStartX - 2 * tileWidth)
		{
			x = (short)(eventStartX + (tileWidth >> 1));
		}
		else if(x >= eventStartX + viewWidth && x < eventStartX + viewWidth + 2 * tileHeight)
		{
			x = (short)(eventStartX + viewWidth - (tileHeight >> 1));
		} 
		// Checks the eight neighbours row by row from (x+tile, y+tile), moving left along each row
		// and then up a row, skipping the blocked centre; if all are blocked the loop ends at
		// x+tileWidth, y-2*tileHeight and that point is used.
		if(CGame.map.isBlocked(x, y))
		{
			// search the surrounding cells for a free spot
			x += tileWidth;
			y += tileHeight;
			boolean findFree = false;
			for(int dy = 0; dy < 3; dy++)
			{
				for(int dx = 0; dx < 3; dx++)
				{
					if((dy != 1 || dx != 1) && !CGame.map.isBlocked(x, y))
					{
						findFree = true;
						break;
					}
					x -= tileWidth;
				}
				if(findFree)
				{
					break;
				}
				x += 3 * tileWidth;
				y -= tileHeight;
			}
		}
		super.setPosition(x, y);
		addFlag(FLAG_ONMAP);
		addFlag(FLAG_PARENTKEEP);
		detach();
	}


	/**
	 * A shot count of -1 means unlimited, since it is neither counted down nor treated as empty.
	 */
	public final void fire(boolean leftAttack, int x, int y, int height)
	{
		if(vitals[VT_SHOTS_LEFT] <= 0 && vitals[VT_SHOTS_LEFT] != -1)
		{
			// Out of shots with throwing enabled, the item launches itself as a bullet (25 is the
			// hero, all-objects and pass-through flags; 57 adds left), then unlinks and is marked
			// dead.
			if(vitals[VT_SHOTS_LEFT] == 0 && vitals[VT_THROW] == 1)
			{
				if(vitals[VT_GRENADE] == 0)
				{
					// Without a grenade setting it flies straight at speed 10 with no fuse.
					Bullet.spawn("selfBullet", leftAttack ? 57 : 25, attrs[6], 3, -1, x, y, height, leftAttack ? -10 : 10, 0, 0, -1, holder, 100);
				}
				else
				{
					// A grenade goes slower and gets vertical speed 18, so gravity in
					// Bullet.moveAll arcs it; it uses the configured fuse.
					Bullet.spawn("grenade", leftAttack ? 57 : 25, attrs[6], 3, -1, x, y, height, leftAttack ? -7 : 7, 0, 18, vitals[VT_GRENADE_FUSE], holder, 100);
				}
				if(holder != null)
				{
					holder.weaponItem = null;
					holder = null;
				}
				removeFlag(FLAG_PARENTKEEP);
				removeFlag(FLAG_ONMAP);
				addFlag(FLAG_DEAD);
			}
		}
		else
		{
			if(vitals[VT_BULLET_ID] >= 0)
			{
				// A negative bullet id fires nothing but still spends a shot.
				Bullet.spawnTemplate("bulletName", vitals[VT_BULLET_ID], leftAttack, x, y, height, holder);
			}
			if(vitals[VT_SHOTS_LEFT] > 0)
			{
				vitals[VT_SHOTS_LEFT]--;
				// On the last shot, empty-stop cancels repeating and empty-release detaches;
				// without repeat it also starts the ending action 2.
				if(vitals[VT_SHOTS_LEFT] <= 0)
				{
					if(vitals[VT_EMPTY_STOP] == 1)
					{
						vitals[VT_REPEAT] = 0;
					}
					if(vitals[VT_EMPTY_RELEASE] == 1)
					{
						if(vitals[VT_REPEAT] == 0)
						{
							detach();
							super.setAction((short)2);
						}
						else
						{
							detach();
						}
					}
				}
			}
		}
	}

	/**
	 * Never hittable, so Bullet.hitTarget skips it.
	 */
	@Override
	public final boolean isHittable()
	{
		return false;
	}

	/**
	 * Applies the link-release and link-stop settings each time it is called.
	 */
	public final void tickOwner()
	{
		if(vitals[VT_LINK_RELEASE] == 1)
		{
			detach();
		}
		if(vitals[VT_LINK_STOP] == 1)
		{
			vitals[VT_REPEAT] = 0;
		}
	}

	@Override
	public final boolean flinchesOnHit()
	{
		return false;
	}

	@Override
	public final boolean blocksHit()
	{
		return false;
	}

	@Override
	public final byte[][] getFrameTable()
	{
		return null;
	}

	@Override
	public final void init()
	{
		// vitals holds settings copied from attrs, plus the remaining lifetime and shots.
		vitals = new short[17];
		vitals[0] = attrs[21];
		vitals[VT_DURATION] = attrs[22];
		vitals[VT_REPEAT] = attrs[23];
		vitals[VT_SHOTS] = attrs[24];
		vitals[VT_LINK_RELEASE] = attrs[29];
		vitals[VT_LINK_STOP] = attrs[30];
		vitals[VT_EMPTY_RELEASE] = attrs[25];
		vitals[VT_EMPTY_STOP] = attrs[26];
		vitals[8] = attrs[28];
		vitals[VT_THROW] = attrs[27];
		vitals[VT_GRENADE] = attrs[31];
		vitals[11] = attrs[33];
		vitals[VT_GRENADE_FUSE] = attrs[34];
		vitals[VT_BULLET_ID] = attrs[32];
		// Duration becomes ticks through 1000 / statusMask; a negative duration gives -1, and
		// neither -1 nor 0 is ever counted down in dispatchAction.
		if(vitals[VT_DURATION] >= 0)
		{
			vitals[VT_LIFETIME] = (short)(vitals[VT_DURATION] * 1000 / ScreenConfig.statusMask);
		}
		else
		{
			vitals[VT_LIFETIME] = -1;
		}
		// Shots left starts full; fire counts it down.
		vitals[VT_SHOTS_LEFT] = vitals[VT_SHOTS];
		attrs[4] = 0;
	}

	@Override
	public final void onActionChanged()
	{
		// Action 2, the ending action, uses animation index 1; every other action uses 0.
		if(attrs[ATT_ACTION] == 2)
		{
		setAnimIndex((short)1);
		}
		else
		{
			setAnimIndex((short)0);
		}
	}

	@Override
	public final boolean dispatchAction()
	{
		// Lifetime counts down once per call and starts the ending action 2 when it reaches 0.
		if(vitals[VT_LIFETIME] > 0 )
		{
			vitals[VT_LIFETIME]--;
			if(vitals[VT_LIFETIME] <= 0)
			{
				super.setAction((short)2);
			}
		}
		switch(CGame.actorTypes[attrs[ATT_ID]])
		{
		case ACTION_MAPITEM_WATER:
			switch(attrs[ATT_ACTION])
			{
			// Action 1 waits for its animation to end, then ends the item, or returns it to action
			// 0 when repeating.
			case 1:
				if(isFinished())
				{
					if(vitals[VT_REPEAT] == 0)
					{
						super.setAction((short)2);
					}
					else
					{
						super.setAction((short)0);
					}
				}
				break;

			case 2:
				// Action 2 waits more than 10 ticks and for the animation to end, then takes the
				// item off the map and marks it dead.
				if(actionTimer++ > 10)
				{
					if(isFinished())
					{
						removeFlag(FLAG_PARENTKEEP);
						removeFlag(FLAG_ONMAP);
						addFlag(FLAG_DEAD);
					}
				}
				break;
			default:
				// While the item is placed, overlapping the main hero and passing the check on
				// that hero's attrs 6 and 7 plays a sound, adds 200 health and starts action 2.
				if(hasState(FLAG_PARENTKEEP))
				{
					short[] at = new short[4];
					short[] trect = getBodyRect();
					at[0] = trect[0];
					at[1] = trect[1];
					at[2] = trect[2];
					at[3] = trect[3];
					if(GameUtils.rectsIntersect(at, CGame.hero.getBodyRect()) && (CGame.hero.attrs[6] != 0 || CGame.hero.attrs[7] != 54 && CGame.hero.attrs[7] != 55 && CGame.hero.attrs[7] != 56 && CGame.hero.attrs[7] != 57))
					{
						MainActivity.sdkHelper.playSound( 41);
						CGame.hero.addHealth(200);
						super.setAction((short)2);
					}
				}
				break;
			}
			break;
		case ACTION_MAPITEM_FRUIT:
			switch(attrs[ATT_ACTION])
			{
			case 1:
				if(isFinished())
				{
					if(vitals[VT_REPEAT] == 0)
					{
						super.setAction((short)2);
					}
					else
					{
						super.setAction((short)0);
					}
				}
				break;
			case 2:
				if(actionTimer++ > 10)
				{
					if(isFinished())
					{
						removeFlag(FLAG_PARENTKEEP);
						removeFlag(FLAG_ONMAP);
						addFlag(FLAG_DEAD);
					}
				}
				break;
			default:
				if(hasState(FLAG_PARENTKEEP))
				{
					short[] at = new short[4];
					short[] trect = getBodyRect();
					at[0] = trect[0];
					at[1] = trect[1];
					at[2] = trect[2];
					at[3] = trect[3];
					// Same pickup test as water, but it adds 20 coins instead of health.
					if(GameUtils.rectsIntersect(at, CGame.hero.getBodyRect()) && (CGame.hero.attrs[6] != 0 || CGame.hero.attrs[7] != 54 && CGame.hero.attrs[7] != 55 && CGame.hero.attrs[7] != 56 && CGame.hero.attrs[7] != 57))
					{
						MainActivity.sdkHelper.playSound( 42);
						Hero.addCoins(20);
						super.setAction((short)2);
					}
				}
				break;
			}
			break;
		default:
			switch(attrs[ATT_ACTION])
			{
			case 1:
				if(isFinished())
				{
					if(vitals[VT_REPEAT] == 0)
					{
						super.setAction((short)2);
					}
					else
					{
						super.setAction((short)0);
					}
				}
				break;
			case 2:
				if(actionTimer++ > 10)
				{
					if(isFinished())
					{
						removeFlag(FLAG_PARENTKEEP);
						removeFlag(FLAG_ONMAP);
						addFlag(FLAG_DEAD);
					}
				}
				break;
			case 3:
				// Action 3 copies the holder's position each tick, so holder must be set while in
				// this action.
				attrs[ATT_CURRENTX] = holder.attrs[ATT_CURRENTX];
				attrs[ATT_CURRENTY] = holder.attrs[ATT_CURRENTY];
				break;
			default:
			}
			break;
		}
		// Entering a terrain tile of type 3 pauses the item and spawns an effect; onEffectTile
		// stops the effect from being spawned again on every tick, and leaving the tile resets
		// both fields and clears the effect.
		if(CGame.map.getTileType(MAPBODY_TERRAIN, attrs[ATT_CURRENTX], attrs[ATT_CURRENTY]) == 3)
		{
			if(!onEffectTile)
			{
				paused = true;
				onEffectTile = true;
				this.spawnEffect(CGame.effectAnim, attrs[ATT_CURRENTX], attrs[ATT_CURRENTY]);
			}
		}
		else
		{
			paused = false;
			onEffectTile = false;
			clearEffect(0);
		}

		// Always reports false to the caller.
		return false;
	}

	@Override
	public final boolean canBeThrown()
	{
		return false;
	}

private static final int ACTOR_PLAYER = 4;
private static final short ACTION_WAIT_1 = 1;
private static final byte MAPBODY_TERRAIN = 2;
private static final int FLAG_ONMAP = 8;
private static final int FLAG_PARENTKEEP = 16;
private static final int FLAG_DEAD = 8192;

private static final short RENDER_NORMAL = 0;
private static final short RENDER_FILLWHITE = 1;
private static final short RENDER_OUTLINE = 2;

private static final int ACTION_MAPITEM_WATER = 31;
private static final int ACTION_MAPITEM_FRUIT = 33;

private static final int ATT_ID = 0;
private static final int ATT_ACTION = 3;
private static final int ATT_CURRENTX = 8;
private static final int ATT_CURRENTY = 9;

private static final int VT_DURATION = 1;
private static final int VT_REPEAT = 2;
private static final int VT_SHOTS = 3;
private static final int VT_LINK_RELEASE = 4;
private static final int VT_LINK_STOP = 5;
private static final int VT_EMPTY_RELEASE = 6;
private static final int VT_EMPTY_STOP = 7;
private static final int VT_THROW = 9;
private static final int VT_GRENADE = 10;
private static final int VT_GRENADE_FUSE = 12;
private static final int VT_BULLET_ID = 13;
private static final int VT_LIFETIME = 14;
private static final int VT_SHOTS_LEFT = 15;
}
