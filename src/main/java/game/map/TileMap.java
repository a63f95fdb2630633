/*
 * Loads a tile map and its sprite tables from asset files. It keeps four byte layers with one
 * value per cell, answers pixel-coordinate queries about tiles and blocking, and draws a view of
 * the map with the actors and bullets that stand on it. load reads the map file plus the shared
 * .mi and .bi files, works out which sprite ids the map needs, and swaps the loaded sprite set
 * through the static sprites array and bit masks. draw first paints the base layer, then walks a
 * wider window of cells to draw sprite groups at once and to queue actors and bullets, and finally
 * renders the floating actors and the queues in that order. The view counters and queues are
 * static, so every draw call overwrites them.
 */
package game.map;

import com.lanmenex.hero.GameListener;
import com.braratro.draw.CanvasHelper;
import com.zaldarel.frame.SpriteFrame;

import game.CGame;
import game.actor.Actor;
import game.actor.Bullet;
import game.actor.ScriptedNpc;

import java.io.DataInputStream;

/**
 * Instances hold one map's layers and tables and are built by load. State that outlives a map or
 * is shared with the actor code is static: the sprite array, the actor group tables and the draw
 * queues.
 */
public final class TileMap
{
    /**
     * Camera position in map pixels from the latest draw; actor and bullet screen positions are
     * their map coordinates minus these.
     */
    private static int viewX;
    private static int viewY;
    /**
     * Cell window of the latest draw. draw widens it by 10 cells on each side for its second pass,
     * so after draw returns these hold the widened bounds.
     */
    private static int startCol;
    private static int startRow;
    /**
     * Zero or negative pixel shift of the first drawn cell, e.g. x 37 with 16-pixel cells gives
     * -5.
     */
    private static int offsetX;
    private static int offsetY;
    private static int endCol;
    private static int endRow;
    /**
     * Number of cells draw covers across and down, set by load from the cell size.
     */
    private static byte tilesWide;
    private static byte tilesHigh;
    /**
     * Counts of entries filled in the three draw queues, reset at the start of each second pass.
     */
    private static short bulletCount;
    private static short normalCount;
    private static short specialCount;
    public static byte sceneMode;
    public static SpriteFrame[] sprites;
    /**
     * Actor groups, indexed by -tile-2 from the tile layer. Each group has five member slots, so
     * group g uses groupMembers[g*5] to [g*5+4], and groupSizes[g] says how many are live.
     */
    public static byte[] groupSizes;
    public static short[] groupMembers;
    public static short[] groupIndex;
    /**
     * True only while draw paints the base layer.
     */
    public static boolean drawing;
    /**
     * Deferred draws stored as triples of pool index or actor value, screen x and screen y. The 45
     * ints hold 15 bullets, and each 120-short queue holds 40 actors.
     */
    private static int[] bulletQueue;
    private static short[] normalQueue;
    private static short[] specialQueue;
    static byte loadedCount;
    /**
     * One bit per sprite id, bit id%64 of word id/64, marking the sprites loaded for the current
     * map.
     */
    public static long[] loadedMask;
    /**
     * Ids read during the current load, kept until their textures are loaded; loadedCount is the
     * fill level.
     */
    static int[] loadedSprites;
    private static TileMap instance;
    private byte animCount;
    private byte biIndex;
    /**
     * Ids from this map's .bi record; load also marks each one in the needed sprite mask.
     */
    private short[] sparseIds;
    private short[][] sparseIdLists;
    /**
     * Pairs of sprite id and sprite part, indexed by twice the reference number.
     */
    private byte[] spriteRefs;
    /**
     * One array per sprite group, with four shorts per entry.
     */
    private short[][] spriteRects;
    private byte sparseCount;
    public short tileCols;
    public byte cellWidth;
    public byte cellHeight;
    /**
     * Per-cell flag layer; isBlocked treats values 1 and 100 as blocking. cellFlagsCopy is a
     * snapshot taken at load and is not written here.
     */
    public byte[] cellFlags;
    public byte[] cellFlagsCopy;
    private short tileRows;
    private short pixelWidth;
    private short pixelHeight;
    /**
     * Cell layers, each tileCols*tileRows long. The base layer holds tile numbers read unsigned,
     * with 255 meaning empty. The tile layer uses -1 for empty. The overlay starts at zero and
     * holds bullet markers.
     */
    private byte[] baseLayer;
    private byte[] tileLayer;
    private byte[] overlayLayer;
    private byte miIndex;
    private short[] animIds;
    private short[][] animLists;
    /**
     * spriteTable holds pairs of sprite id and sprite part. tileToSprite holds, for each base tile
     * number, a spriteTable entry and a value passed to the sprite as its frame.
     */
    private byte[] spriteTable;
    private byte[] tileToSprite;

    static {
        TileMap.groupSizes = new byte[121];
        TileMap.groupMembers = new short[605];
        TileMap.groupIndex = new short[121];
        TileMap.drawing = false;
        TileMap.bulletQueue = new int[45];
        TileMap.normalQueue = new short[120];
        TileMap.specialQueue = new short[120];
        TileMap.loadedSprites = new int[500];
    }

    /**
     * Lazily creates one shared object; load does not fill it but returns a new TileMap.
     */
    public static TileMap getInstance() {
        if (TileMap.instance == null) {
            TileMap.instance = new TileMap();
        }
        return TileMap.instance;
    }

    /**
     * Writes value into the chosen layer: 0 is base, 1 is tile, 2 is cell flags and 3 is overlay.
     * An index outside the layer, or any other layer number, is ignored without error, and
     * cellFlagsCopy is left unchanged.
     */
    private void setCell(final byte layer, final byte value, final int index) {
        switch (layer) {
            case 0: {
                if (index >= 0 && index < this.baseLayer.length) {
                    this.baseLayer[index] = value;
                    break;
                }
                break;
            }
            case 1: {
                if (index >= 0 && index < this.tileLayer.length) {
                    this.tileLayer[index] = value;
                    break;
                }
                break;
            }
            case 2: {
                if (index >= 0 && index < this.cellFlags.length) {
                    this.cellFlags[index] = value;
                    break;
                }
                break;
            }
            case 3: {
                if (index >= 0 && index < this.overlayLayer.length) {
                    this.overlayLayer[index] = value;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Draws every entry of the group relative to x, y. Entry n starts at spriteRects[group][4n].
     * Its sprite reference r selects spriteRefs[2r] and [2r+1], so reference 3 reads bytes 6 and
     * 7.
     */
    private void drawSpriteGroup(final CanvasHelper canvasHelper, final int x, final int y, final int group) {
        // each entry holds four shorts: sprite reference, frame, x offset, y offset
        for (int entryCount = this.spriteRects[group].length >> 2, entry = 0; entry < entryCount; ++entry) {
            final int base = entry << 2;
            final short spriteRef = this.spriteRects[group][base];
            final short frame = this.spriteRects[group][base + 1];
            final short offsetX = this.spriteRects[group][base + 2];
            final short offsetY = this.spriteRects[group][base + 3];
            final int refIndex = spriteRef << 1;
            final byte spriteId = this.spriteRefs[refIndex];
            final byte spritePart = this.spriteRefs[refIndex + 1];
            TileMap.sprites[spriteId].draw(canvasHelper, spritePart, x + offsetX, y + offsetY, frame);
        }
    }

    public static void init() {
    }

    /**
     * Converts pixel x, y to a row-major cell index. With 16 by 16 cells, 50 columns, x 40 and y
     * 35, the index is 2*50+2 = 102. Layer 0 is returned as 0 to 255 and the others as signed
     * values, so a stored -1 reads the same as the -1 returned for an unknown layer or an index
     * past the end.
     */
    public final int getTileType(final byte layer, final int x, final int y) {
        final int index = y / this.cellHeight * this.tileCols + x / this.cellWidth;
        switch (layer) {
            case 0: {
                if (index < this.baseLayer.length) {
                    return this.baseLayer[index] & 0xFF;
                }
                break;
            }
            case 1: {
                if (index < this.tileLayer.length) {
                    return this.tileLayer[index];
                }
                break;
            }
            case 2: {
                if (index < this.cellFlags.length) {
                    return this.cellFlags[index];
                }
                break;
            }
            case 3: {
                if (index < this.overlayLayer.length) {
                    return this.overlayLayer[index];
                }
                break;
            }
        }
        return -1;
    }

    /**
     * Builds and returns a new TileMap from asset files named from prefix. If any open or read
     * throws, it prints the trace and returns null. The receiver is not changed, but the static
     * sprite set and masks are replaced to match the new map.
     */
    public final TileMap load(final String prefix, final int mapId) {
        TileMap tileMap;
        try {
            // Sized on first use from CGame.spriteCount, e.g. 130 sprites gives 3 words; later
            // maps reuse that size.
            if (TileMap.loadedMask == null) {
                TileMap.loadedMask = new long[CGame.spriteCount / 64 + 1];
            }
            final long[] neededMask = new long[TileMap.loadedMask.length];
            final long[] previousMask = new long[TileMap.loadedMask.length];
            final long[] newMask = new long[TileMap.loadedMask.length];
            final DataInputStream mapStream = new DataInputStream(CGame.context.getAssets().open(prefix + mapId + ".m"));
            (tileMap = new TileMap()).tileCols = (short)(0xFFFF & mapStream.readShort());
            tileMap.tileRows = (short)(0xFFFF & mapStream.readShort());
            tileMap.cellWidth = mapStream.readByte();
            tileMap.cellHeight = mapStream.readByte();
            // Sizes in pixels, e.g. 60 columns of 32 pixels give 1920.
            tileMap.pixelWidth = (short)(tileMap.tileCols * tileMap.cellWidth);
            tileMap.pixelHeight = (short)(tileMap.tileRows * tileMap.cellHeight);
            tileMap.miIndex = mapStream.readByte();
            tileMap.biIndex = mapStream.readByte();
            tileMap.baseLayer = new byte[tileMap.tileCols * tileMap.tileRows];
            mapStream.readFully(tileMap.baseLayer);
            tileMap.tileLayer = new byte[tileMap.tileCols * tileMap.tileRows];
            mapStream.readFully(tileMap.tileLayer);
            // Records every non-empty tile layer value in CGame.tileIds, which isBlocked later
            // searches; that array needs room for one entry per such cell.
            int tileCount = 0;
            for (int cell = 0; cell < tileMap.tileLayer.length; ++cell) {
                if (tileMap.tileLayer[cell] != -1) {
                    CGame.tileIds[tileCount++] = tileMap.tileLayer[cell];
                }
            }
            tileMap.cellFlags = new byte[tileMap.tileCols * tileMap.tileRows];
            tileMap.cellFlagsCopy = new byte[tileMap.tileCols * tileMap.tileRows];
            mapStream.readFully(tileMap.cellFlags);
            System.arraycopy(tileMap.cellFlags, 0, tileMap.cellFlagsCopy, 0, tileMap.cellFlags.length);
            // The overlay is not stored in the file. It starts all zero, so no cell holds a bullet
            // marker until one is written.
            tileMap.overlayLayer = new byte[tileMap.cellFlags.length];
            mapStream.close();
            final DataInputStream miStream = new DataInputStream(CGame.context.getAssets().open(prefix + "mi" + ".mi"));
            // The header is a count followed by count+1 offsets. skip moves relative to the
            // position after the header, so it lands on this map's record.
            final int miCount = 0xFF & miStream.readByte();
            final int[] miOffsets = new int[miCount + 1];
            for (int i = 0; i < miOffsets.length; ++i) {
                miOffsets[i] = miStream.readInt();
            }
            miStream.skip(miOffsets[tileMap.miIndex]);
            tileMap.animCount = miStream.readByte();
            tileMap.animIds = new short[tileMap.animCount];
            tileMap.animLists = new short[tileMap.animCount][];
            for (int i = 0; i < tileMap.animCount; ++i) {
                tileMap.animIds[i] = miStream.readShort();
                neededMask[tileMap.animIds[i] / 64] |= 1L << tileMap.animIds[i] % 64;
            }
            for (int i = 0; i < tileMap.animLists.length; ++i) {
                final int listLength = miStream.readShort();
                tileMap.animLists[i] = new short[listLength];
                for (int j = 0; j < listLength; ++j) {
                    tileMap.animLists[i][j] = miStream.readShort();
                }
            }
            // Both tables store an entry count followed by two bytes per entry.
            tileMap.spriteTable = new byte[(0xFF & miStream.readByte()) << 1];
            miStream.readFully(tileMap.spriteTable);
            tileMap.tileToSprite = new byte[(0xFF & miStream.readByte()) << 1];
            miStream.readFully(tileMap.tileToSprite);
            miStream.skip(miOffsets[miCount] - miOffsets[miIndex + 1]);
            miStream.close();
            final DataInputStream biStream = new DataInputStream(CGame.context.getAssets().open(prefix + "bi" + ".bi"));
            // Same layout as the .mi file: a count, the offsets, then this map's record selected
            // by biIndex.
            final int biCount = 0xFF & biStream.readByte();
            final int[] biOffsets = new int[biCount + 1];
            for (int i = 0; i < biOffsets.length; ++i) {
                biOffsets[i] = biStream.readInt();
            }
            biStream.skip(biOffsets[tileMap.biIndex]);
            tileMap.sparseCount = biStream.readByte();
            tileMap.sparseIds = new short[tileMap.sparseCount];
            tileMap.sparseIdLists = new short[tileMap.sparseCount][];
            for (int i = 0; i < tileMap.sparseCount; ++i) {
                tileMap.sparseIds[i] = biStream.readShort();
                neededMask[tileMap.sparseIds[i] / 64] |= 1L << tileMap.sparseIds[i] % 64;
            }
            for (int i = 0; i < tileMap.sparseIdLists.length; ++i) {
                final short listLength = biStream.readShort();
                tileMap.sparseIdLists[i] = new short[listLength];
                for (int j = 0; j < listLength; ++j) {
                    tileMap.sparseIdLists[i][j] = biStream.readShort();
                }
            }
            tileMap.spriteRefs = new byte[(0xFF & biStream.readByte()) << 1];
            biStream.readFully(tileMap.spriteRefs);
            // A count of groups, then for each group an entry count and four shorts per entry.
            tileMap.spriteRects = new short[0xFF & biStream.readByte()][];
            for (int i = 0; i < tileMap.spriteRects.length; ++i) {
                final int entryCount = 0xFF & biStream.readByte();
                tileMap.spriteRects[i] = new short[entryCount << 2];
                for (int j = 0; j < entryCount << 2; ++j) {
                    tileMap.spriteRects[i][j] = biStream.readShort();
                }
            }
            biStream.close();
            final short spriteCount = CGame.spriteCount;
            // sprites loaded for the previous map are released, the ones this map needs are loaded
            for (int i = 0; i < TileMap.loadedMask.length; ++i) {
                previousMask[i] = TileMap.loadedMask[i];
                newMask[i] = neededMask[i];
                TileMap.loadedMask[i] |= newMask[i];
                TileMap.loadedMask[i] &= newMask[i];
            }
            // Releases each sprite from the previous set. The null test matters after release()
            // has cleared the array while loadedMask still marks ids. A sprite used by both maps
            // is released here and read again below.
            for (int id = 0; id < spriteCount; ++id) {
                if ((previousMask[id / 64] & 1L << id % 64) != 0x0L && TileMap.sprites[id] != null) {
                    TileMap.sprites[id].release();
                }
            }
            // Reads each needed sprite from prefix + id + ".mm" into TileMap.sprites, which must
            // already hold at least CGame.spriteCount slots.
            for (int id = 0; id < spriteCount; ++id) {
                if ((newMask[id / 64] & 1L << id % 64) != 0x0L) {
                    final DataInputStream spriteStream = new DataInputStream(CGame.context.getAssets().open(prefix + id + ".mm"));
                    TileMap.sprites[id] = SpriteFrame.read(spriteStream);
                    TileMap.loadedSprites[TileMap.loadedCount++] = id;
                    spriteStream.close();
                }
            }
            // Textures are loaded only after all sprite streams are read; the scratch list is then
            // cleared for the next load.
            for (int i = 0; i < TileMap.loadedCount; ++i) {
                TileMap.sprites[TileMap.loadedSprites[i]].loadTexture(true);
                TileMap.loadedSprites[i] = 0;
            }
            TileMap.loadedCount = 0;
            // Counts the cells needed to cover 800 by 480 pixels, plus one extra for the partial
            // cell exposed when scrolled. With 48-pixel cells, 800/48 = 16, the remainder of 32
            // adds one, and one more gives 18. Down, 480/48 = 10 with no remainder, plus one gives
            // 11.
            TileMap.tilesWide = (byte)(800 / tileMap.cellWidth);
            TileMap.tilesHigh = (byte)(480 / tileMap.cellHeight);
            if (800 % tileMap.cellWidth != 0) {
                ++TileMap.tilesWide;
            }
            if (480 % tileMap.cellHeight != 0) {
                ++TileMap.tilesHigh;
            }
            ++TileMap.tilesWide;
            ++TileMap.tilesHigh;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            tileMap = null;
        }
        return tileMap;
    }

    /**
     * Uses the same pixel-to-cell conversion as getTileType, then writes through the
     * bounds-checked private setCell. The returned index lets callers find the cell again.
     */
    public final short setCell(final byte layer, final int x, final int y, final byte value) {
        final int index = y / this.cellHeight * this.tileCols + x / this.cellWidth;
        this.setCell(layer, value, index);
        return (short)index;
    }

    /**
     * Draws the view whose top-left map pixel is x, y. The base layer comes first. The second pass
     * walks a window 10 cells wider on each side, so actors and bullets whose cell lies just off
     * screen are still handled.
     */
    public final void draw(final CanvasHelper canvasHelper, final int x, final int y) {
        TileMap.viewX = x;
        TileMap.viewY = y;
        final int firstRow = (TileMap.startRow = y / this.cellHeight);
        final int firstCol = (TileMap.startCol = x / this.cellWidth);
        final int lastRow = firstRow + TileMap.tilesHigh;
        final int lastCol = firstCol + TileMap.tilesWide;
        TileMap.endRow = lastRow;
        TileMap.endCol = lastCol;
        // E.g. y 100 with 48-pixel cells gives start row 2 and a shift of -4, so row 2 is drawn at
        // -4.
        TileMap.offsetY = -(y % this.cellHeight);
        TileMap.offsetX = -(x % this.cellWidth);
        TileMap.drawing = true;
        for (int row = TileMap.startRow, endRow = TileMap.endRow; row < endRow; ++row) {
            // Rows and columns outside the map are skipped; the window starts negative when the
            // camera is left of or above the map.
            if (row < 0) {
                continue;
            }
            if (row >= this.tileRows) {
                break;
            }
            final int rowBase = row * this.tileCols;
            for (int col = TileMap.startCol, endCol = TileMap.endCol; col < endCol; ++col) {
                if (col < 0) {
                    continue;
                }
                if (col >= this.tileCols) {
                    break;
                }
                final int tile = this.baseLayer[rowBase + col] & 0xFF;
                final int drawX = (col - TileMap.startCol) * this.cellWidth + TileMap.offsetX;
                final int drawY = (row - TileMap.startRow) * this.cellHeight + TileMap.offsetY;
                if (tile != 255) {
                    // Base tile t reads tileToSprite[2t] and [2t+1], e.g. tile 3 reads bytes 6 and
                    // 7. The first selects a spriteTable pair, and the second goes to the sprite
                    // as its frame.
                    final int tableEntry = this.tileToSprite[tile << 1] & 0xFF;
                    final int flags = this.tileToSprite[(tile << 1) + 1] & 0xFF;
                    final int tableIndex = tableEntry << 1;
                    final int spriteId = this.spriteTable[tableIndex] & 0xFF;
                    final int spritePart = this.spriteTable[tableIndex + 1] & 0xFF;
                    TileMap.sprites[spriteId].draw(canvasHelper, spritePart, drawX, drawY, flags);
                }
            }
        }
        // Any fade mode ends the sprite batch around the plain canvas drawing and begins it again
        // afterwards. Mode 0 covers the area in opaque black and turns the fade off once fadeTick
        // passes fadeLength.
        if (CGame.fadeMode != -1) {
            GameListener.batch.end();
            GameListener.rendering = false;
            switch (CGame.fadeMode) {
                case 0: {
                    CGame.canvas.setColor(-16777216);
                    CGame.canvas.fillRect(0, -100, 800, 680);
                    if (CGame.fadeTick > CGame.fadeLength) {
                        CGame.fadeMode = -1;
                        CGame.fadeTick = 0;
                        break;
                    }
                    break;
                }
            }
            GameListener.batch.begin();
            GameListener.rendering = true;
        }
        TileMap.drawing = false;
        TileMap.bulletCount = 0;
        TileMap.normalCount = 0;
        TileMap.specialCount = 0;
        // Saved before the window is widened, so screen positions stay relative to the first
        // visible cell.
        final int visibleRow = TileMap.startRow;
        final int visibleCol = TileMap.startCol;
        TileMap.startRow -= 10;
        TileMap.endRow += 10;
        TileMap.startCol -= 10;
        TileMap.endCol += 10;
        for (int row = TileMap.startRow; row < TileMap.endRow; ++row) {
            if (row < 0) {
                continue;
            }
            if (row >= this.tileRows) {
                break;
            }
            final int rowBase = row * this.tileCols;
            for (int col = TileMap.startCol; col < TileMap.endCol; ++col) {
                if (col < 0) {
                    continue;
                }
                if (col >= this.tileCols) {
                    break;
                }
                final int cell = rowBase + col;
                final byte tile = this.tileLayer[cell];
                if (tile != -1) {
                    // non-negative values name a sprite group, values from -2 down name an actor group
                    if (tile >= 0) {
                        final int drawX = (col - visibleCol) * this.cellWidth + TileMap.offsetX;
                        final int drawY = (row - visibleRow) * this.cellHeight + TileMap.offsetY;
                        this.drawSpriteGroup(canvasHelper, drawX, drawY, tile);
                    }
                    else if (tile > -128) {
                        // E.g. tile -5 selects group 3, whose members start at groupMembers[15].
                        final int group = -tile - 2;
                        for (int member = 0; member < TileMap.groupSizes[group]; ++member) {
                            final int actorIndex = TileMap.groupMembers[group * 5 + member];
                            Actor actor;
                            // Member values of 120 and above index sceneActors from zero; lower
                            // values go through actorSlots into actors.
                            if (actorIndex >= 120) {
                                actor = CGame.sceneActors[actorIndex - 120];
                            }
                            else {
                                actor = CGame.actors[CGame.actorSlots[actorIndex]];
                            }
                            // Actors of type 38 are moved to the camera position before their
                            // screen position is taken.
                            if (CGame.actorTypes[actor.attrs[0]] == 38) {
                                actor.setPosition((short)TileMap.viewX, (short)TileMap.viewY);
                            }
                            final int screenX = actor.attrs[8] - TileMap.viewX;
                            final int screenY = actor.attrs[9] - TileMap.viewY;
                            // An attrs[4] of 0 draws the actor now. A value of 100 queues it in
                            // the special queue, and any other value in the normal queue, each
                            // stored as attrs[1] with screen x and y.
                            if (actor.attrs[4] == 0) {
                                actor.render(canvasHelper, screenX, screenY);
                            }
                            else if (actor.attrs[4] == 100) {
                                TileMap.specialQueue[TileMap.specialCount++] = actor.attrs[1];
                                TileMap.specialQueue[TileMap.specialCount++] = (short)screenX;
                                TileMap.specialQueue[TileMap.specialCount++] = (short)screenY;
                            }
                            else {
                                TileMap.normalQueue[TileMap.normalCount++] = actor.attrs[1];
                                TileMap.normalQueue[TileMap.normalCount++] = (short)screenX;
                                TileMap.normalQueue[TileMap.normalCount++] = (short)screenY;
                            }
                        }
                    }
                }
                // overlay values below -87 hold a bullet index shifted by -127
                int bulletIndex = this.overlayLayer[cell];
                if (bulletIndex < -87) {
                    // E.g. an overlay value of -100 gives pool slot 27. Bullets with bit 0x2 of
                    // data[2] set are drawn at once; the others are queued and drawn last.
                    bulletIndex += 127;
                    if ((Bullet.pool[bulletIndex].data[2] & 0x2) == 0x2) {
                        Bullet.pool[bulletIndex].draw(canvasHelper, Bullet.pool[bulletIndex].data[6] - TileMap.viewX, Bullet.pool[bulletIndex].data[7] - TileMap.viewY);
                    }
                    else {
                        TileMap.bulletQueue[TileMap.bulletCount++] = bulletIndex;
                        TileMap.bulletQueue[TileMap.bulletCount++] = Bullet.pool[bulletIndex].data[6] - TileMap.viewX;
                        TileMap.bulletQueue[TileMap.bulletCount++] = Bullet.pool[bulletIndex].data[7] - TileMap.viewY;
                    }
                }
            }
        }
        // Floating actors are drawn after all cells. While a ScriptedNpc scene is showing, only
        // type 36 is drawn, the same rule the queues use.
        for (int i = 0; i < CGame.floatingActors.size(); ++i) {
            final Actor actor = (Actor) CGame.floatingActors.elementAt(i);
            if (CGame.actorTypes[actor.attrs[0]] == 38) {
                actor.setPosition((short)(TileMap.viewX + 800), (short)TileMap.viewY);
            }
            final int drawX = actor.attrs[8] - TileMap.viewX;
            final int drawY = actor.attrs[9] - TileMap.viewY;
            if (!ScriptedNpc.sceneShowing || CGame.actorTypes[actor.attrs[0]] == 36) {
                actor.render(canvasHelper, drawX, drawY);
            }
        }
        // Normal queue values below zero name a sprite group as -(v+1), e.g. -3 draws group 2.
        // Other values are looked up as actors and skipped if not found.
        for (int i = 0; i < TileMap.normalCount; i += 3) {
            if (TileMap.normalQueue[i] < 0) {
                this.drawSpriteGroup(canvasHelper, TileMap.normalQueue[i + 1], TileMap.normalQueue[i + 2], -(TileMap.normalQueue[i] + 1));
            }
            else {
                final Actor actor = CGame.findActor(TileMap.normalQueue[i]);
                if (actor == null || (ScriptedNpc.sceneShowing && CGame.actorTypes[actor.attrs[0]] != 36)) {
                    continue;
                }
                actor.render(canvasHelper, TileMap.normalQueue[i + 1], TileMap.normalQueue[i + 2]);
            }
        }
        for (int i = 0; i < TileMap.specialCount; i += 3) {
            final Actor actor = CGame.findActor(TileMap.specialQueue[i]);
            if (actor != null && (!ScriptedNpc.sceneShowing || CGame.actorTypes[actor.attrs[0]] == 36)) {
                actor.render(canvasHelper, TileMap.specialQueue[i + 1], TileMap.specialQueue[i + 2]);
            }
        }
        // The index advances three times per bullet: pool index, then x, then y.
        for (int i = 0; i < TileMap.bulletCount; ++i) {
            Bullet.pool[TileMap.bulletQueue[i++]].draw(canvasHelper, TileMap.bulletQueue[i++], TileMap.bulletQueue[i]);
        }
    }

    /**
     * Tests pixel x, y against the map. A cell is blocked if its index lies outside the map, its
     * cell flag is 1 or 100, its actor group has all five slots full, a group member has an
     * attrs[4] that is neither 0 nor 100, or its tile value is absent from CGame.tileIds. Anything
     * else is free.
     */
    public final boolean isBlocked(final int x, final int y) {
        boolean blocked = false;
        final int index = y / this.cellHeight * this.tileCols + x / this.cellWidth;
        if (index >= 0 && index < this.baseLayer.length) {
            if (this.cellFlags[index] == 1 || this.cellFlags[index] == 100) {
                return true;
            }
            final byte tile = this.tileLayer[index];
            if (tile != -1) {
                // Only values from -2 down to -122 are treated as actor groups here; other
                // negative values go to the tile id search.
                if (tile <= -2 && -123 < tile) {
                    final int group = -tile - 2;
                    if (TileMap.groupSizes[group] == 5) {
                        return true;
                    }
                    for (int member = 0; member < TileMap.groupSizes[group]; ++member) {
                        final int actorIndex = TileMap.groupMembers[group * 5 + member];
                        Actor actor;
                        if (actorIndex >= 120) {
                            actor = CGame.sceneActors[actorIndex - 120];
                        }
                        else {
                            actor = CGame.actors[CGame.actorSlots[actorIndex]];
                        }
                        // Empty actor slots are skipped rather than counted as blocking.
                        if (actor == null) {
                            continue;
                        }
                        if (actor.attrs[4] != 0 && actor.attrs[4] != 100) {
                            return true;
                        }
                    }
                }
                else {
                    // tiles missing from the known tile ids block movement
                    int i = 0;
                    // Entries equal to -1 never count as a match.
                    while (i < CGame.tileIds.length && (tile != CGame.tileIds[i] || CGame.tileIds[i] == -1)) {
                        ++i;
                    }
                    if (i >= CGame.tileIds.length) {
                        return true;
                    }
                }
            }
        }
        else {
            blocked = true;
        }
        return blocked;
    }

    /**
     * Like the pixel setCell, but col and row are given in cells, e.g. column 4 of row 2 in a
     * 50-column map is index 104.
     */
    public final short placeCellDirect(final byte layer, final int col, final int row, final byte value) {
        final int index = this.tileCols * row + col;
        this.setCell(layer, value, index);
        return (short)index;
    }

    /**
     * Drops all per-map arrays and every sprite in the shared array, not just this map's.
     * loadedMask keeps its bits, so the next load finds those slots null, skips releasing them,
     * and reads the needed sprites again.
     */
    public final void release() {
        this.baseLayer = null;
        this.tileLayer = null;
        this.cellFlags = null;
        this.cellFlagsCopy = null;
        this.overlayLayer = null;
        this.animIds = null;
        this.animLists = null;
        this.spriteTable = null;
        this.tileToSprite = null;
        this.sparseIds = null;
        this.sparseIdLists = null;
        this.spriteRefs = null;
        this.spriteRects = null;
        for (int i = 0; i < TileMap.sprites.length; ++i) {
            if (TileMap.sprites[i] != null) {
                TileMap.sprites[i].release();
                TileMap.sprites[i] = null;
            }
        }
        System.gc();
        System.gc();
    }

    /**
     * Width in pixels, computed at load as tileCols * cellWidth.
     */
    public final int getWidth() {
        return this.pixelWidth;
    }

    public final int getHeight() {
        return this.pixelHeight;
    }

    /**
     * Cell width in pixels as read from the map file; getTileHeight gives the cell height the same
     * way.
     */
    public final int getTileWidth() {
        return this.cellWidth;
    }

    public final int getTileHeight() {
        return this.cellHeight;
    }
}
