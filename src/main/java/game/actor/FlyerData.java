/*
 * Loads flyer data from the asset bin/flyer.bin into five static tables, read in a fixed order
 * that must match the file: frames, hit boxes, attack boxes, path points and path schedules. Each
 * table starts with a big-endian short count, and each entry carries its own length, as
 * DataInputStream reads them. A read error is printed and loading stops, so the tables already
 * read are set and the rest keep their earlier values.
 */
package game.actor;

import game.CGame;

import java.io.DataInputStream;
import java.io.IOException;


public final class FlyerData
{
	static short[][][]	frames;
	static short[][][]	hitboxes;
	static short[][][]	attackBoxes;
	public static short[][]	pathPoints;
	public static short[][][]	pathSchedules;

	public static void load()
	{
		try
		{
			"".getClass().getResourceAsStream("/bin/bin/flyer.bin");
			DataInputStream in = new DataInputStream(
			 CGame.context.getAssets().open("bin/flyer.bin"));
			
			frames = readFrames(in);
			hitboxes = readHitboxes(in);
			attackBoxes = readAttackBoxes(in);
			pathPoints = readPathPoints(in);
			pathSchedules = readPathSchedules(in);
			in.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace( );
		}
		
	}

	/**
	 * Each animation is a short count of entries, each entry three shorts.
	 */
	private static short[][][] readFrames(DataInputStream in) throws IOException
	{
		int animationCount = in.readShort();
		short[][][] result = new short[animationCount][][];
		for(int i = 0; i < animationCount; i++)
		{
			int length = in.readShort();
			short[][] arr = new short[length][];
			for(int j = 0; j < length; j++)
			{
				arr[j] = new short[] { in.readShort(), in.readShort(), in.readShort() };
			}
			result[i] = arr;
		}
		return result;
	}

	private static short[][][] readHitboxes(DataInputStream in) throws IOException
	{
		int animationCount = in.readShort();
		short[][][] result = new short[animationCount][][];
		for(int i = 0; i < animationCount; i++)
		{
			int length = in.readShort();
			short[][] arr = new short[length][];
			for(int j = 0; j < length; j++)
			{
				// Each hitbox entry is fourteen shorts; field 4 is an angle in degrees turned into
				// 256 steps per turn.
				short data[] = new short[14];
				data[0] = in.readShort();
				data[1] = in.readShort();
				data[2] = in.readShort();
				data[3] = in.readShort();
				data[4] = in.readShort();
				// Negative degrees are wrapped by adding 360, so -90 becomes 270.
				if(data[4] < 0)
				{
					data[4] += 360;
				}
				// Stores 256 minus degrees*256/360: 90 gives 192, 270 gives 64, and 0 gives 256
				// rather than 0.
				data[4] = (short) (256 - data[4] * 256 / 360);
				data[5] = in.readShort();
				data[6] = in.readShort();
				data[7] = in.readShort();
				data[8] = in.readShort();
				data[9] = in.readShort();
				data[10] = in.readShort();
				data[11] = in.readShort();
				data[12] = in.readShort();
				data[13] = in.readShort();
				arr[j] = data;
			}
			result[i] = arr;
		}
		return result;
	}

	private static short[][][] readAttackBoxes(DataInputStream in) throws IOException
	{
		int animationCount = in.readShort();
		short[][][] result = new short[animationCount][][];
		for(int i = 0; i < animationCount; i++)
		{
			int length = in.readShort();
			short[][] arr = new short[length][];
			for(int j = 0; j < length; j++)
			{
				// Attack entries are five shorts each.
				arr[j] = new short[] { in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort() };
			}
			result[i] = arr;
		}
		return result;
	}

	private static short[][] readPathPoints(DataInputStream in) throws IOException
	{
		short[][] result = null;
		int length = in.readShort();
		result = new short[length][];
		for(int i = 0; i < length; i++)
		{
			
			// The stored count is of points, and each point is two signed bytes, so the array
			// holds twice the count: 3 points read 6 bytes.
			short[] db = new short[in.readShort()<<1];
			
			for(int j = 0; j < db.length; j++)
			{
			// readByte is signed, so each coordinate lies in -128..127.
			db[j] =  (short)in.readByte();
			}
			result[i] = db;
		}
		return result;
	}

	private static short[][][] readPathSchedules(DataInputStream in) throws IOException
	{
		int animationCount = in.readShort();
		short[][][] result = new short[animationCount][][];
		for(int i = 0; i < animationCount; i++)
		{
			int length = in.readShort();
			short[][] arr = new short[length][];
			for(int j = 0; j < length; j++)
			{
				// Schedule entries are three shorts, read the same way as readFrames.
				arr[j] = new short[] { in.readShort(), in.readShort(), in.readShort() };
			}
			result[i] = arr;
		}
		return result;
	}
}
