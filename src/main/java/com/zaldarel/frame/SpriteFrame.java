/*
 * Holds one sprite sheet: per-frame source and destination coordinates read from a binary stream,
 * plus the sheet image, loaded either as an Android Bitmap or as a Sprite texture. read parses the
 * record and the image name, and loadImage or loadTexture then loads that image from
 * bin/<name>.png. draw looks up a frame's coordinates and draws through the bitmap painter or the
 * canvas helper, subtracting the map offset while the tile map is drawing. release frees the
 * arrays and the image.
 */
package com.zaldarel.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.core.graphics.Sprite;
import com.braratro.draw.CanvasHelper;

import game.CGame;
import game.map.TileMap;

import java.io.DataInputStream;

public final class SpriteFrame
{
	public static boolean debugEnabled = false;
	public static int loadCount = 0;

	private boolean packed;

	private short frameCount;

	private short[] srcPos;

	private short[] dstPos;

	  private int loadedState;

	  private byte[] pixelsRaw;

	  private byte[] imageBytes;

	  private Bitmap bitmap;

	  private boolean keepData;

	  public Sprite texture;

	  public String imageName;

	  public boolean mirrored = false;

	  public float scaleX = 1.0F;

	  public float scaleY = 1.0F;

	  public int offsetX = 0;

	  public int offsetY = 0;

	  public static SpriteFrame read(DataInputStream in)
	  {
	    try {
	      SpriteFrame spriteFrame = new SpriteFrame();
	      // A zero byte marks packed data, and only then does the stream carry the coordinate
	      // tables.
	      spriteFrame.packed = in.readByte() == 0 ? true : false;
	      spriteFrame.frameCount = in.readShort();
	      if (spriteFrame.packed) {
	        // Each frame takes two shorts, x then y, so frame i sits at slots 2i and 2i+1; a
	        // frameCount of 3 gives arrays of length 6.
	        spriteFrame.srcPos = new short[spriteFrame.frameCount << 1];
	        // An exception inside this loop is swallowed, leaving the remaining entries at zero,
	        // and parsing then carries on with the destination table.
	        try {
	          for (int i = 0; i < spriteFrame.frameCount; i++) {
	            spriteFrame.srcPos[(i << 1)] = in.readShort();
	            spriteFrame.srcPos[((i << 1) + 1)] = in.readShort();
	          }
	        }
	        catch (Exception ex)
	        {
	        }
	        spriteFrame.dstPos = new short[spriteFrame.frameCount << 1];
	        try {
	          for (int i = 0; i < spriteFrame.frameCount; i++) {
	            spriteFrame.dstPos[(i << 1)] = in.readShort();
	            spriteFrame.dstPos[((i << 1) + 1)] = in.readShort();
	          }
	        }
	        catch (Exception ex)
	        {
	        }
	      }
	      // These two shorts are read and discarded so that the stream stays aligned with the
	      // image name that follows.
	      in.readShort();
	      in.readShort();

	      // The image name is exactly four bytes decoded as UTF-8, and the single byte after it is
	      // skipped.
	      byte[] buffer = new byte[4];
	      in.read(buffer);
	      in.readByte();
	      spriteFrame.imageName = new String(buffer, "UTF-8");
	      return spriteFrame;
	    } catch (Throwable thrown) {
	      // sneakyThrow rethrows any checked exception, such as an IOException, unchanged, so read
	      // does not have to declare it.
	      throw sneakyThrow(thrown);
	    }
	  }

	  /**
	   * index is a frame number, not an array position; frame 2 reads slot 4.
	   */
	  public final int getSrcX(int index)
	  {
	    return this.srcPos[(index << 1)];
	  }

	  public final int getSrcY(int index) {
	    return this.srcPos[((index << 1) + 1)];
	  }

	  public final void loadImage() {
	    this.imageBytes = com.engine.io.AssetReader.readBytes("bin/" + this.imageName + ".png", CGame.assets);//加载图片文件
	    // Setting the state to -1 first makes the test below pass, so each call clears the bitmap
	    // and, unless keepData is set, decodes the bytes into a Bitmap and drops the raw data.
	    this.loadedState = -1;
	    if ((this.loadedState != 0) && (this.loadedState != 0)) {
	      this.loadedState = 0;
	      this.bitmap = null;
	      if (!this.keepData)
	      {
	        this.bitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
	        this.pixelsRaw = null;
	        this.imageBytes = null;
	      }
	    }
	  }

	  public final void draw(CanvasHelper canvas, int frame, int x, int y, int transform)
	  {
	    // srcPos is read before the null check, so draw needs coordinate tables from a packed
	    // record even when no image has loaded yet.
	    int srcX = this.srcPos[(frame << 1)];
	    int srcY = this.srcPos[((frame << 1) + 1)];
	    // With neither a bitmap nor a texture loaded, the frame is skipped silently rather than
	    // failing.
	    if ((this.bitmap == null) && (this.texture == null)) return;
	    short pointX = this.dstPos[(frame << 1)];
	    short pointY = this.dstPos[((frame << 1) + 1)];
	    if (this.bitmap != null) {
	      // While the tile map draws, x and y are map coordinates and are shifted by the map
	      // offset; x 300 with an offset of 100 draws at 200.
	      if (TileMap.drawing)
	      {
	    	CGame.bitmapPainter.drawBitmap(canvas, this.bitmap, pointX, pointY, srcX, srcY, x - CGame.mapOffset[0], y - CGame.mapOffset[1], transform);
	      }
	      else
	      {
	        CGame.bitmapPainter.drawBitmap(canvas, this.bitmap, pointX, pointY, srcX, srcY, x, y, transform);
	      }
	    }
	    else if (TileMap.drawing)
	    {
	      CGame.canvas.drawSpriteAt(this.texture, pointX, pointY, srcX, srcY, transform, x - CGame.mapOffset[0], y - CGame.mapOffset[1]);
	    }
	    else
	    {
	      // Zoom is applied only for mirrored frames, and only on the texture path outside map
	      // drawing.
	      if (this.mirrored) {
	        this.texture.setZoom(this.scaleX, this.scaleY, this.offsetX, this.offsetY);
	      }
	      CGame.canvas.drawSpriteAt(this.texture, pointX, pointY, srcX, srcY, transform, x, y);
	    }
	  }

  public final void loadTexture(boolean fromResource) {
	  
    if (fromResource) {
      // A positive variant picks one of five name tables whose rows map an image name in column 0
      // to a file name in column 1. A variant above 5, or a name with no matching row, leaves the
      // texture unchanged. A variant of 0 or below loads the frame's own image name.
      int textureIndex = CGame.textureVariant;
      if (textureIndex > 0) {
        // the texture file is looked up by image name in the table of the current variant
        String[][] gTextureFileNames = null;
        switch (textureIndex) {
        	case 1:
        		gTextureFileNames = CGame.firstVariantTextures;
        		break;
        	case 2:
        		gTextureFileNames = CGame.secondVariantTextures;
        		break;
        	case 3:
        		gTextureFileNames = CGame.thirdVariantTextures;
        		break;
        	case 4:
        		gTextureFileNames = CGame.fourthVariantTextures;
        		break;
        	case 5:
          		gTextureFileNames = CGame.fifthVariantTextures;
          		break;
          	default:
          		break;
        }
        if (gTextureFileNames != null) {
          for (int k = 0; k < gTextureFileNames.length; k++) {
            if (this.imageName.equals(gTextureFileNames[k][0])) {
              this.texture = new Sprite("bin/" + gTextureFileNames[k][1] + ".png");
              break;
            }
          }
        }
      }
      else
      {
        this.texture = new Sprite("bin/" + this.imageName + ".png");
      }
      this.loadedState = -1;
    }
    else
    {
      // Outside the resource path, the texture is loaded from the frame's own image name.
      if (this.imageName.endsWith("2035"));
      this.texture = new Sprite("bin/" + this.imageName + ".png");
      this.loadedState = -1;
    }
  }

/**
 * After release the coordinate arrays are null, so draw would throw; call this only once the frame
 * will not be drawn again.
 */
public final void release() {
	    this.srcPos = null;
	    this.dstPos = null;
	    this.pixelsRaw = null;
	    this.imageBytes = null;
	    this.pixelsRaw = null;
	    this.imageBytes = null;

	    if (this.bitmap != null) {
	      this.bitmap.recycle();
	      this.bitmap = null;
	    }
	    if (this.texture != null) {
	      this.texture.dispose();
	      this.texture = null;
	    }
	  }

	  // rethrows checked exceptions without declaring them
	  @SuppressWarnings("unchecked")
	  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    throw (T) thrown;
	  }
}
