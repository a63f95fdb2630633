/*
 * Holds static menu data for an 800x480 screen: area records of five ints (id, x, y, width,
 * height), fixed layouts fetched by id, list states and title text, plus a word-wrapping text
 * drawer. The static initializer builds everything once. It first collects the modules flagged as
 * areas, then turns every animation part that places one into screen-space area records keyed by
 * layer, frame and part. drawWrappedText draws inside a given area record and returns where the
 * next line would start.
 */
package com.app.render;

import com.braratro.draw.CanvasHelper;
import com.core.graphics.Sprite;

import game.CGame;
import game.config.ScreenConfig;

import java.util.Hashtable;
import java.util.Vector;

public final class MenuResources
{
  private static int[] boxArea = new int[5];
  private static int[] powerAndMp = new int[5];
  private static final int[] boxSize = new int[5];
  private static String[] lang = new String[4];
  private static int[] standardSpace = new int[5];
  private static final short[][] modules = new short[0][];
  public static final short[][][][] spriteAndAnimation = new short[0][][][];
  /**
   * Whole-screen area record: x and y 0, width 800, height 480.
   */
  private static final int[] fullScreenArea;
  private static Sprite[] sprites;
  private static int[] spriteIds;
  private static int selectedIndex;
  public static int selectedBox;
  public static int selectedArea;
  public static int selectedLayer;
  /**
   * Maps a packed layer/frame/part key to that part's area records; filled only in the static
   * block.
   */
  private static Hashtable spriteToAreaHashtable;
  private static String[][] columnTitles;
  private static final String[] placeholderItems;
  private static byte[] placeholderListState;
  private static final String[] mainMenuItems;
  private static byte[] mainMenuState;
  public static int[] menuBackGroundInfo;
  static int menuBackGroundType;
  private static final short[] playDrawRoleInfo;
  /**
   * Four layouts, each an array of area records, read through getLayout.
   */
  private static int[][][] layouts;
  static boolean isRanking;
  static boolean issave;
  static String[] animationFileNames;
  static short[][] imageSize;
  static short[][][][] tempHashtable;

  static
  {
    int[] screenArea = new int[5];
    screenArea[3] = 800;
    screenArea[4] = 480;
    fullScreenArea = screenArea;
    sprites = new Sprite[15];
    spriteIds = new int[15];
    selectedIndex = -1;
    selectedBox = -1;
    selectedArea = -1;
    selectedLayer = -1;
    // Every sprite slot starts empty, marked by id -1.
    for (int n = spriteIds.length - 1; n >= 0; n--)
      spriteIds[n] = -1;
    spriteToAreaHashtable = new Hashtable();
    // modules whose first value is negative describe touch areas
    Hashtable areaModules = new Hashtable();
    for (int n = 0; n < modules.length; n++)
    {
      if (modules[n][0] < 0)
        areaModules.put(String.valueOf(n), modules[n]);
    }
    if (areaModules.size() != 0)
    {
      for (int layer = 0; layer < spriteAndAnimation.length; layer++)
      {
        for (int frame = 0; frame < spriteAndAnimation[layer].length; frame++)
        {
          for (int part = 0; part < spriteAndAnimation[layer][frame].length; part++)
          {
            Vector areas = new Vector();
            int tripleCount = spriteAndAnimation[layer][frame][part].length / 3;
            // A part holding fewer than three values still has its first value checked, so count
            // is at least 1.
            int count = tripleCount == 0 ? 1 : tripleCount;
            for (int t = 0; t < count; t++)
            {
              // Each triple is module index, x, y; only modules collected as areas produce a
              // record.
              String key = String.valueOf(spriteAndAnimation[layer][frame][part][t * 3]);
              if (areaModules.containsKey(key))
              {
                short[] module = (short[]) areaModules.get(key);
                short id = module[0];
                short width = module[4];
                short height = module[5];
                short x = spriteAndAnimation[layer][frame][part][t * 3 + 1];
                short y = spriteAndAnimation[layer][frame][part][t * 3 + 2];
                // x and y are offsets of the centre from screen centre, turned into a top-left
                // corner: width 100, x 10, centerX 400 gives left 10 - 50 + 400 = 360.
                areas.addElement(new int[] { id, x - (width >> 1) + ScreenConfig.centerX, y - (height >> 1) + ScreenConfig.centerY, width, height });
              }
            }
            // Parts with no area module get no entry; for the others, layer 1, frame 2, part 3
            // packs to 65536 + 512 + 3 = 66051, which stays distinct only while frame and part are
            // below 256.
            if (areas.size() != 0)
            {
              int[][] areaArray = new int[areas.size()][5];
              int index = 0;
              // Copies the Vector into an exact-size array; a and index advance together.
              for (int a = 0; a < areaArray.length; a++)
              {
                areaArray[a] = (int[]) areas.elementAt(index);
                index++;
              }
              // key packs layer, frame and part indices
              spriteToAreaHashtable.put(String.valueOf(layer << 16 | frame << 8 | part), areaArray);
            }
          }
        }
      }
    }
    // column titles: name / price / quantity and name / proficiency / MP cost
    columnTitles = new String[][] { { "\u540d\u79f0", "\u4ef7\u683c", "\u6570\u91cf" }, { "\u540d\u79f0", "\u719f\u7ec3\u5ea6", "\u6d88\u8017MP" } };
    placeholderItems = new String[] { "xx", "yy" };
    placeholderListState = new byte[3];
    // Two placeholder items, so byte 1 of this state holds 2.
    initListState(placeholderListState, placeholderItems.length);
    mainMenuItems = new String[] { "\u65b0\u6e38\u620f", "\u6700\u5f3a\u6a21\u5f0f", "\u6392\u884c\u699c", "\u8bbe\u7f6e", "\u5e2e\u52a9", "\u5173\u4e8e", "\u9000\u51fa" };
    mainMenuState = new byte[3];
    // Seven menu entries, so byte 1 of this state holds 7.
    initListState(mainMenuState, mainMenuItems.length);
    menuBackGroundInfo = new int[] { -1, 5, 5, 790, 435 };
    menuBackGroundType = 0;
    playDrawRoleInfo = new short[2];
    // Layouts 0 and 2 hold the same two records: an 800x58 strip at y 422 and a 16x16 box at x 0,
    // y 406.
    int[][][] allLayouts = new int[4][][];
    int[][] layout0 = new int[2][];
    int[] area0 = new int[5];
    area0[0] = -1;
    area0[2] = 422;
    area0[3] = 800;
    area0[4] = 58;
    layout0[0] = area0;
    int[] area1 = new int[5];
    area1[0] = -1;
    area1[2] = 406;
    area1[3] = 16;
    area1[4] = 16;
    layout0[1] = area1;
    allLayouts[0] = layout0;
    int[][] layout1 = new int[2][];
    int[] area2 = new int[5];
    area2[0] = -1;
    area2[3] = 800;
    area2[4] = 58;
    layout1[0] = area2;
    // Layout 1 moves the strip to y 0 and puts the box at x 784, so its right edge is 800.
    layout1[1] = new int[] { -1, 784, 406, 16, 16 };
    allLayouts[1] = layout1;
    int[][] layout2 = new int[2][];
    int[] area3 = new int[5];
    area3[0] = -1;
    area3[2] = 422;
    area3[3] = 800;
    area3[4] = 58;
    layout2[0] = area3;
    int[] area4 = new int[5];
    area4[0] = -1;
    area4[2] = 406;
    area4[3] = 16;
    area4[4] = 16;
    layout2[1] = area4;
    allLayouts[2] = layout2;
    // A single 750x50 strip centred on screen: 25 + 750 + 25 = 800 across, and y runs from centerY
    // - 25 to centerY + 25.
    allLayouts[3] = new int[][] { { -1, 25, ScreenConfig.centerY - 25, 750, 50 } };
    layouts = allLayouts;
    isRanking = false;
    issave = false;
    animationFileNames = new String[] { "ui/menu" };
    short[][] sizes = new short[1][];
    short[] size0 = new short[5];
    size0[3] = 240;
    size0[4] = 320;
    sizes[0] = size0;
    imageSize = sizes;
    tempHashtable = new short[][][][] { { { new short[3] } }, { { new short[3] } } };
  }

  /**
   * Breaks text at '&' or when the next character would pass area[3], draws each line inside area
   * and returns the y below the last line, or 0 for empty text.
   */
  public static final int drawWrappedText(CanvasHelper canvas, String text, int offsetY, int[] area)
  {
    String str = null;
    int lineWidth = 0;
    int x = area[1];
    int y = area[2];
    int maxWidth = area[3];
    int nextY = 0;
    int lineStart = 0;
    for (int j = 0; j < text.length(); j++)
    {
      // Every character counts as 32 pixels wide, whatever the glyph.
      lineWidth += 32;
      if (text.charAt(j) == '&')
      {
        // The line ends just before the '&', which is dropped from the output.
        str = text.substring(lineStart, j - 1 + 1);
        lineWidth = 0;
        lineStart = j + 1;
      }
      else if (lineWidth > maxWidth)
      {
        // Steps back so the overflowing character starts the next line: with width 100, characters
        // 0 to 2 reach 96 and character 3 reaches 128, so characters 0 to 2 form the line and the
        // loop resumes at 3 with the width reset.
        j--;
        str = text.substring(lineStart, j + 1);
        lineWidth = 0;
        lineStart = j + 1;
      }
      else if (j == text.length() - 1)
      {
        // The last character flushes whatever remains; a trailing '&' has already flushed its line
        // in the first branch.
        str = text.substring(lineStart, j + 1);
        lineWidth = 0;
      }
      if (str != null)
      {
        // Clipping to the area hides lines that run past area[4]; full-screen clipping is set
        // again after each line.
        canvas.setClip(area[1], area[2], area[3], area[4]);
        int[] lineArea = { -1, x, y, area[3], 34 };
        int[] anchor = new int[2];
        anchor[0] = lineArea[1] + (lineArea[3] >> 1);
        // The anchor is the horizontal centre and bottom edge of a 34-pixel line box, drawn with
        // drawString anchor 33.
        anchor[1] = lineArea[4] + lineArea[2];
        CGame.textRenderer.drawString(str, anchor[0], anchor[1] + offsetY, 33);
        // Each drawn line moves y down by 34.
        nextY = y + 34;
        canvas.setClip(0, 0, 800, 480);
        str = null;
        y = nextY;
      }
    }
    return nextY;
  }

  /**
   * Fills a three-byte list state: the item count goes in byte 1, and bytes 0 and 2 are zeroed.
   */
  private static void initListState(byte[] state, int count)
  {
    state[0] = 0;
    state[1] = (byte) count;
    state[2] = 0;
  }

  /**
   * Ids 327680 to 327683 (5 << 16 plus 0 to 3) select layouts 0 to 3, and any other id gives null.
   * The shared arrays are returned as they are, so a caller that edits one changes every later
   * call.
   */
  public static final int[][] getLayout(int id)
  {
    int[][] layout;
    switch (id)
    {
    case 327680:
      layout = layouts[0];
      break;
    case 327681:
      layout = layouts[1];
      break;
    case 327682:
      layout = layouts[2];
      break;
    case 327683:
      layout = layouts[3];
      break;
    default:
      layout = null;
      break;
    }
    return layout;
  }
}
