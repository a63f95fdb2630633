/*
 * Runs a fixed pool of 40 projectiles, each keeping its state in its own int array indexed by the
 * BI_ constants. spawn or spawnTemplate claims the lowest free slot, marks the bullet on the map's
 * bullet layer and sets its trajectory. moveAll then, once per call, advances each animation,
 * tests hits, applies motion and gravity and moves the map marker, and draw renders the current
 * frame raised by the height. A bullet ends either by switching to its end animation in the dead
 * state, which moveAll releases once both lastPos entries are zero, or by being released at once
 * when it has no end animation. nextFree and count are shared by all slots and kept in step by
 * spawn and release.
 */
package game.actor;

import com.braratro.draw.CanvasHelper;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;

public final class Bullet
{
	/**
	 * Per-bullet state: id (-1 when the slot is free), state, flags, sprite, animation, end
	 * animation, x, y, then height, vx, vz and vy at 8..11, damage at 14, hit count at 15 and fuse
	 * at 16.
	 */
	public int[] data = new int[17];
	/**
	 * Frames since the last setTrajectory; the gravity step in moveAll grows with it, so resetting
	 * it restarts the arc.
	 */
	int			 frames;

	int		nextX, nextY;
	int		hits;
	private Actor	owner;
	/**
	 * Countdown that starts after a fused bullet lands; -1 means no countdown, and when it falls
	 * back to -1 the bullet ends.
	 */
	private int		timer;
	/**
	 * Animation cursor written by advance; index 0 is the frame that hitTarget and draw use.
	 */
	public short[]	lastPos = new short[2];
	private int		grenade;
	private boolean	exploded;
	private String	name;
	/**
	 * Type of the most recently spawned template bullet; hitTarget adds it to the hit reaction
	 * action, so one value applies to every bullet in flight.
	 */
	public static int						bulletType	= 0;
	// start animation, next animation, vx, vz, vy, fuse, damage, bullet type
	public static final byte[][]			templates	= { { 0, 1, 12, 0, 0, -1, 127, 2 }, { 2, 3, 12, 0, 0, -1, 0, 0 }, { 4, 5, 12, 0, 0, -1, 0, 0 }, { 6, 7, 12, 0, 4, 0, 20, 6 }, { 8, 9, 12, 0, 0, -1, 0, 2 }, { 10, 11, 12, 0, 0, -1, 0, 0 } };
	private static final int				MAX_BULLET	= 40;
	public static Bullet[]					pool		= new Bullet[MAX_BULLET];
	/**
	 * Lowest slot index that may be free; MAX_BULLET means the pool is full.
	 */
	private static int						nextFree	= 0;
	public static int						count		= 0;

	static
	{
		// Every slot is created up front and marked free with id -1, so spawning never allocates.
		for(int i = 0; i < MAX_BULLET; i++)
		{
			pool[i] = new Bullet();
			pool[i].data[Bullet.BI_ID] = -1;
		}
	}

	public final static Bullet spawn(String bulletName, int flags, int SpriteID, int animID, int frameID, int x, int y, int height, int vx, int dvx, int dy, int fuse, Actor actor, int index)
	{
		Bullet b = null;
		if(nextFree == MAX_BULLET)
		{
			return b;
		}
		// With the on-map flag, a bullet is refused when its start point has a non-negative tile
		// type on the solid layer.
		if((flags & BULLET_FLAG_ONMAP) == BULLET_FLAG_ONMAP && CGame.map.getTileType(MAPBODY_SOLID, x, y) >= 0)
		{
			return b;
		}
		b = pool[nextFree];
		b.name = bulletName;
		b.data[BI_ID] = nextFree;
		b.data[BI_STATE] = BULLET_STATE_SHOW;
		b.data[BI_FLAGS] = flags;
		b.data[BI_SPRITE] = SpriteID;
		b.data[BI_ANIMATION] = animID;
		b.data[BI_LASTFRAME] = frameID;
		b.data[BI_X] = x;
		b.data[BI_Y] = y;
		b.setTrajectory(height, vx, dvx, dy);
		b.data[BI_BORN] = fuse;
		b.hits = 0;
		b.owner = actor;
		b.timer = -1;
		// The bullet layer stores id minus 127 cast to a byte, so slot 0 is stored as -127 and
		// slot 39 as -88, never the 0 that release and moveAll write to clear a cell.
		CGame.map.setCell(MAPBODY_BULLET, b.data[BI_X], b.data[BI_Y], (byte) (b.data[BI_ID] - 127));
		// Advances nextFree past taken slots: with nextFree 5 and slot 6 free it stops at 6; if
		// slots 6 to 39 are all taken it ends at 40 and the next spawn returns null.
		nextFree++;
		for(int i = nextFree; i < MAX_BULLET; i++)
		{
			if(pool[i].data[BI_ID] < 0)
			{
				nextFree = i;
				break;
			}
			nextFree++;
		}
		count++;
		// The damage comes from the index argument, which spawnTemplate fills from the template's
		// damage column.
		b.data[BI_DAMAGE] = index;
		b.data[BI_HITNUM] = 1;
		b.grenade = 0;
		b.exploded = false;
		// Only the exact name grenade keeps falling while above ground with no vertical speed, as
		// tested in moveAll.
		if(bulletName.equals("grenade"))
		{
			b.grenade = 1;
		}
		return b;
	}

	public final static Bullet spawnTemplate(String bulletName, int templateAt, boolean left, int x, int y, int height, Actor p)
	{
		// Records the template's type in the shared bulletType before spawning.
		bulletType = templates[templateAt][BULLET_TYPE];
		// Monster owners hit heroes, hero owners hit monsters and any other owner hits both; every
		// case also hits obstacles and chasers and passes through walls, and facing left sets the
		// mirror flag and negates the template speed.
		return Bullet.spawn(bulletName, ((p instanceof Monster) ? (BULLET_FLAG_DONTCONFLICT | BULLET_FLAG_MONSTER | BULLET_FLAG_ALLOBJS) : ((p instanceof Hero) ? (BULLET_FLAG_DONTCONFLICT | BULLET_FLAG_HERO | BULLET_FLAG_ALLOBJS) : (BULLET_FLAG_DONTCONFLICT | BULLET_FLAG_MONSTER | BULLET_FLAG_HERO | BULLET_FLAG_ALLOBJS))) | (left ? BULLET_FLAG_LEFT : 0), CGame.effectAnim, templates[templateAt][BULLET_START], templates[templateAt][BULLET_END], x, y, height, left ? -templates[templateAt][BULLET_VX] : templates[templateAt][BULLET_VX], templates[templateAt][BULLET_DVX], templates[templateAt][BULLET_DVY], templates[templateAt][BULLET_BORN], p, templates[templateAt][BULLET_DEMAGE]);
	}

	public final static void releaseAll()
	{
		for(int i = 0; i < MAX_BULLET; i++)
		{
			if(pool[i].data[BI_ID] >= 0)
			{
				pool[i].release();
			}
		}
	}

	/**
	 * Stores height, vx, vz and vy in slots 8 to 11 and restarts the frame count used by gravity.
	 */
	private void setTrajectory(int data8, int data9, int data10, int data11)
	{
		data[BI_TRAJECTORY + 0] = data8;
		data[BI_TRAJECTORY + 1] = data9;
		data[BI_TRAJECTORY + 2] = data10;
		data[BI_TRAJECTORY + 3] = data11;
		frames = 0;
	}

	/**
	 * Places the attack box of the current frame in world space, raised by the height, and tests
	 * it against the targets chosen by the flags; a target also needs its y within half a tile
	 * width of the bullet's y, since the boxes alone ignore depth.
	 */
	private static boolean hitTarget(Bullet b)
	{
		boolean result = false;
		final short[] hitRect = CGame.animations[b.data[BI_SPRITE]].getRegion(HITATTACK, b.data[BI_ANIMATION], b.lastPos[0]) ;
		GameUtils.offsetRect(hitRect,b.data[BI_X], b.data[BI_Y] - b.data[BI_Z]);
		short[] bodyRect;
		if((b.data[BI_FLAGS] & BULLET_FLAG_MONSTER) == BULLET_FLAG_MONSTER)
		{
			// The hero loop has no early exit, so one bullet can hit every hero it overlaps in the
			// same frame.
			for(int i = 0; i < CGame.heroes.length; i++)
			{
				bodyRect             = CGame.heroes[i].getBodyRect( );
                
				if(Math.abs(CGame.heroes[i].attrs[ATT_CURRENTY] - b.data[BI_Y]) < (CGame.map.getTileWidth() >> 1) && GameUtils.rectsIntersect(hitRect,bodyRect))
				{
					if(CGame.heroes[i].isHittable())
					{
						// An x speed above zero gives facing 1; zero or below gives facing 0.
						if(b.data[BI_VX] > 0)
						{
							CGame.heroes[i].facing = Hero.toFlag((short)1);
						}
						else
						{
							CGame.heroes[i].facing = Hero.toFlag((short)0);
						}
						CGame.heroes[i].setAction((short)(bulletType + 23));
						CGame.heroes[i].takeHit(b.owner,  b.data[BI_DAMAGE]);
						result = true;
					}
				}
			}
		}
		if((b.data[BI_FLAGS] & BULLET_FLAG_HERO) == BULLET_FLAG_HERO)
		{
			// Only the first hittable living monster found is hit; the break ends the scan.
			for(int i = 0; i < CGame.actorCount; i++)
			{
				Actor u = CGame.actors[CGame.activeIds[i]];
				if(u != null && !u.hasState(FLAG_DEAD))
				{
					if(u.isHittable())
					{
						if(Math.abs(u.attrs[ATT_CURRENTY] - b.data[BI_Y]) < (CGame.map.getTileWidth() >> 1) && GameUtils.rectsIntersect(hitRect,u.getBodyRect()))
						{
							if(u instanceof Monster)
							{
								if(b.data[BI_VX] > 0)
								{
									
									u.facing = Actor.toFlag((short)1);
								}
								else
								{
									u.facing = Actor.toFlag((short)0);
								}
								u.setAction((short)(bulletType + 13) );
								u.takeHit(b.owner, b.data[BI_DAMAGE]);
								result = true;
								break;
							}
						}
					}
				}
			}
		}
		if((b.data[BI_FLAGS] & BULLET_FLAG_ALLOBJS) == BULLET_FLAG_ALLOBJS)
		{
			for(int i = 0; i < CGame.actorCount; i++)
			{
				Actor u = CGame.actors[CGame.activeIds[i]];
				if(u != null && !u.hasState(FLAG_DEAD))
				{
					if(u.isHittable())
					{
						if(Math.abs(u.attrs[ATT_CURRENTY] - b.data[BI_Y]) < (CGame.map.getTileWidth() >> 1))
						{
							if(GameUtils.rectsIntersect(hitRect,u.getBodyRect()))
							{
								// Obstacles and chasers end the test at the first hit and get no
								// hit action, unlike heroes and monsters.
								if(u instanceof Obstacle)
								{
									if(b.data[BI_VX] > 0)
									{
										u.facing = Actor.toFlag((short)1);
									}
									else
									{
										u.facing = Actor.toFlag((short)0);
									}
									u.takeHit(b.owner, b.data[BI_DAMAGE]);
									return true;
								}
								else if(u instanceof ChaserUnit)
								{
									if(b.data[BI_VX] > 0)
									{
										u.facing = Actor.toFlag((short)1);
									}
									else
									{
										u.facing = Actor.toFlag((short)0);
									}
									u.takeHit(b.owner, b.data[BI_DAMAGE]);
									return true;
									}
							}
						}
					}
				}
			}
		}
		return result;
	}

	public final static void moveAll()
	{
		boolean free;
		boolean landed;
		int fuse;
		// Each occupied slot either counts down its fuse, plays its end animation or moves.
		for(int i = MAX_BULLET - 1; i >= 0; i--)
		{
			free = false;
			if(pool[i].data[BI_ID] >= 0)
			{
				Bullet b = pool[i];
				CGame.animations[b.data[BI_SPRITE]].advance((short)b.data[BI_ANIMATION], b.lastPos);
				// A counting bullet does nothing but count; when the timer steps from 0 to -1 it
				// is freed and ended below.
				if(b.timer >= 0)
				{
					b.timer--;
					if(b.timer != -1)
					{
						continue;
					}
					free = true;
				}
				else if(b.data[BI_STATE] == BULLET_STATE_DEAD)
				{
					// Ending bullets still hit targets each frame and are released once the
					// animation cursor is back at zero.
					hitTarget(b);
					free = b.lastPos[0] == 0 && b.lastPos[1] == 0;
					if(free)
					{
						b.release( );
					}
					continue;
				}
				else if(hitTarget(b))
				{
					// A hit ends the bullet through advanceOrDespawn below without moving it.
					free = true;
				}
				if(!free)
				{
					b.nextX = b.data[BI_X];
					b.nextY = b.data[BI_Y];
					b.frames++;
					if(b.data[BI_VX] != 0)
					{
						b.nextX += b.data[BI_VX];
					}
					if(b.data[BI_VZ] != 0)
					{
						b.nextY += b.data[BI_VZ];
					}
					landed = false;
					// Gravity applies when there is vertical speed, or to a grenade still above
					// ground; && binds before ||.
					if(b.data[BI_VY] != 0 || b.data[BI_Z] > 0 && b.grenade > 0)
					{
						// Each frame adds vy*f + f*f*GA/2 for frame count f; from height 0 with vy
						// 18 the steps are 14, 20, 18, 8, -10, -36, giving heights 14, 34, 52, 60,
						// 50, 14, and at frame 6 a further -36 step would go below zero, so it
						// lands.
						b.data[BI_Z] += b.data[BI_VY] * b.frames + ((b.frames * BULLET_GA * b.frames) >> 1);
						if(b.data[BI_Z] <= 0 || b.data[BI_VY] * b.frames + ((b.frames * BULLET_GA * b.frames) >> 1) + b.data[BI_Z] <= 0)
						{
							// Landing clears the height and all speeds.
							b.setTrajectory(0, 0, 0, 0);
							landed = true;
						}
					}
					if(landed)
					{
						// The first landing relaunches it from height 30 with small speeds in
						// every direction; a later landing starts the fuse, or ends the bullet at
						// once when the fuse is -1.
						if(!b.exploded)
						{
							b.exploded = true;
							b.setTrajectory(BULLET_EXPLOSE_SIZE, 2, 2, 3);
						}
						else
						{
							fuse = b.data[BI_BORN];
							if(fuse == -1)
							{
								b.advanceOrDespawn( );
								continue;
							}
							// The fuse is scaled into ticks by 1000 over ScreenConfig.statusMask;
							// draw reverses the same scale to show it.
							b.timer = fuse * 1000 / ScreenConfig.statusMask;
						}
					}
					if(!GameUtils.inRect(b.nextX, b.nextY, CGame.bounds))
					{
						b.advanceOrDespawn( );
					}
					else if((b.data[BI_FLAGS] & BULLET_FLAG_DONTCONFLICT) != BULLET_FLAG_DONTCONFLICT && ((b.data[BI_FLAGS] & BULLET_FLAG_ONMAP) != BULLET_FLAG_ONMAP || CGame.map.isBlocked(b.nextX, b.nextY)))
					{
						b.advanceOrDespawn( );
					}
					else
					{
						// Moves the bullet-layer marker: clears the old cell, then marks the new
						// one with the same id code as spawn.
						CGame.map.setCell(MAPBODY_BULLET, b.data[BI_X], b.data[BI_Y], (byte) 0);
						b.data[BI_X] = b.nextX;
						b.data[BI_Y] = b.nextY;
						CGame.map.setCell(MAPBODY_BULLET, b.data[BI_X], b.data[BI_Y], (byte) (b.data[BI_ID] - 127));
					}
				}
				if(free)
				{
					b.advanceOrDespawn( );
				}
			}
		}
	}

	/**
	 * Ends a bullet at once if it has no end animation (-1); otherwise switches it to the end
	 * animation in the dead state, which moveAll later releases.
	 */
	private void advanceOrDespawn()
	{
		if(data[BI_LASTFRAME] == -1)
		{
			this.release( );
		}
		else
		{
			this.data[BI_ANIMATION] = this.data[BI_LASTFRAME];
			this.data[BI_STATE] = BULLET_STATE_DEAD;
		}
	}

	/**
	 * Frees the slot, lowers nextFree when this slot is below it and clears the map marker; it
	 * decrements count without checking, so it is only called on occupied slots.
	 */
	private void release()
	{
		if(this.data[BI_ID] < nextFree)
		{
			nextFree = this.data[BI_ID];
		}
		this.data[BI_ID] = -1;
		this.name = null;
		this.owner = null;
		count--;
		CGame.map.setCell(MAPBODY_BULLET, this.data[BI_X], this.data[BI_Y], (byte) 0);
	}

	public final void draw(CanvasHelper g, final int x, final int y)
	{
		// Draws the frame at lastPos[0], raised by the height and mirrored when the left flag is
		// set.
		CGame.animations[data[BI_SPRITE]].draw(g,data[BI_ANIMATION], lastPos[0], x, y - data[BI_Z],(data[BI_FLAGS] & BULLET_FLAG_LEFT) == BULLET_FLAG_LEFT );
		// While a fuse counts down, its remaining time is drawn in red in the fuse's own units.
		if(timer >= 0)
		{
			g.setColor(0xff0000);
			g.drawText(String.valueOf(timer * ScreenConfig.statusMask / 1000));
		}
	}

/**
 * Gravity per frame squared; it is negative, so the height falls.
 */
private static final int BULLET_GA = -8;
private static final byte MAPBODY_BULLET = 3;
private static final byte MAPBODY_SOLID = 1;
private static final byte HITATTACK = 2;
private static final int FLAG_DEAD = 8192;
private static final int ATT_CURRENTY = 9;

private static final int BULLET_STATE_SHOW = 0;
private static final int BULLET_STATE_DEAD = 1;
private static final int BULLET_FLAG_DONTCONFLICT = 1;
private static final int BULLET_FLAG_ONMAP = 2;
private static final int BULLET_FLAG_MONSTER = 4;
private static final int BULLET_FLAG_HERO = 8;
private static final int BULLET_FLAG_ALLOBJS = 16;
private static final int BULLET_FLAG_LEFT = 32;
private static final int BULLET_EXPLOSE_SIZE = 30;

private static final byte BULLET_START = 0;
private static final byte BULLET_END = 1;
private static final byte BULLET_VX = 2;
private static final byte BULLET_DVX = 3;
private static final byte BULLET_DVY = 4;
private static final byte BULLET_BORN = 5;
private static final byte BULLET_DEMAGE = 6;
private static final byte BULLET_TYPE = 7;

private static final byte BI_ID = 0;
private static final byte BI_STATE = 1;
private static final byte BI_FLAGS = 2;
private static final byte BI_SPRITE = 3;
private static final byte BI_ANIMATION = 4;
private static final byte BI_LASTFRAME = 5;
private static final byte BI_X = 6;
private static final byte BI_Y = 7;
private static final byte BI_TRAJECTORY = 8;
/**
 * Height shares index 8 with the trajectory start, so the first value given to setTrajectory is
 * the height.
 */
private static final byte BI_Z = 8;
private static final byte BI_VX = 9;
private static final byte BI_VZ = 10;
private static final byte BI_VY = 11;
private static final byte BI_DAMAGE = 14;
private static final byte BI_HITNUM = 15;
private static final byte BI_BORN = 16;
}
