/*
 * Static helpers shared across the game: fixed-point angle math on a 256-unit circle, tests on
 * short rects laid out as left, top, right, bottom, text and digit drawing on an 800x480 screen,
 * asset bitmap loading, length-prefixed array reading and writing, and random rolls. The text
 * helpers draw through CGame.textRenderer, and the wrapping and scrolling ones reset the clip to
 * the full screen when done. The scrolling text keeps its offset in static fields between frames.
 * Each read method undoes its write method: a 16-bit count followed by the elements.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.engine.io.AssetReader;
import com.core.graphics.Canvas2;
import com.core.graphics.Sprite;
import com.lanmenex.hero.GameListener;
import com.braratro.draw.CanvasHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public final class GameUtils {
    /**
     * Feeds only randomInRange; rollPercent and randomBelow draw from sharedRandom instead.
     */
    static Random random = new Random();
    // the five elements: metal, wood, water, fire, earth
    public static final String[] elementLabels = {"(\u91d1)", "(\u6728)", "(\u6c34)", "(\u706b)", "(\u571f)"};
    private static final byte[][] cycleTable = {
        {1, 3, 2, 4},
        {4, 0, 3, 2},
        {3, 4, 1, 0},
        {0, 2, 4, 1},
        {2, 1, 0, 3}
    };
    public static final Random sharedRandom = new Random();
    /**
     * Scroll state for drawScrollingText, kept across frames; the offset restarts at 0 whenever a
     * text different from lastScrollText is passed.
     */
    private static int scrollOffset = 0;
    private static String lastScrollText = "";
    // tan in 12-bit fixed point for angles 0..32 (a full turn is 256 units)
    private static final short[] tanTable = {0, 100, 201, 302, 403, 505, 607, 710, 814, 919, 1025, 1133, 1242, 1353, 1465, 1580, 1696, 1815, 1937, 2061, 2189, 2320, 2455, 2593, 2736, 2884, 3037, 3196, 3361, 3533, 3712, 3899, 4095};
    // sin in 12-bit fixed point for angles 0..64
    private static final short[] sinTable = {0, 100, 200, 301, 401, 501, 601, 700, 799, 897, 995, 1092, 1189, 1284, 1379, 1474, 1567, 1659, 1751, 1841, 1930, 2018, 2105, 2191, 2275, 2358, 2439, 2519, 2598, 2675, 2750, 2824, 2896, 2966, 3034, 3101, 3166, 3229, 3289, 3348, 3405, 3460, 3513, 3563, 3612, 3658, 3702, 3744, 3784, 3821, 3856, 3889, 3919, 3947, 3973, 3996, 4017, 4035, 4051, 4065, 4076, 4084, 4091, 4094, 4096};
    // cos in 12-bit fixed point for angles 0..64
    private static final short[] cosTable = {4096, 4094, 4091, 4084, 4076, 4065, 4051, 4035, 4017, 3996, 3973, 3947, 3919, 3889, 3856, 3821, 3784, 3744, 3702, 3658, 3612, 3563, 3513, 3460, 3405, 3348, 3289, 3229, 3166, 3101, 3034, 2966, 2896, 2824, 2750, 2675, 2598, 2519, 2439, 2358, 2275, 2191, 2105, 2018, 1930, 1841, 1751, 1659, 1567, 1474, 1379, 1284, 1189, 1092, 995, 897, 799, 700, 601, 501, 401, 301, 200, 100, 0};

    /**
     * Returns the direction of (dx, dy) on a 256-unit circle: 0 along +x, 64 along +y, 128 along
     * -x and 192 along -y. The first octant comes from the 12-bit tangent of the smaller over the
     * larger component, so the table only needs angles 0..32. For example, dx = 1, dy = 1 gives
     * the ratio 4096, which nearestTanIndex maps to 32.
     */
    public static final int angleOf(int dx, int dy) {
        int angle;
        // A zero vector has no direction; returning early also keeps the divisions below from
        // dividing by zero.
        if (dx == 0 && dy == 0) {
            return 0;
        }
        int absX = dx >= 0 ? dx : -dx;
        int absY = dy >= 0 ? dy : -dy;
        if (absX >= absY) {
            angle = nearestTanIndex((absY << 12) / absX);
        } else {
            // Steeper than 45 degrees, the ratio is taken the other way round and mirrored about
            // 64, so dx = 0, dy = 5 gives 64 - 0 = 64.
            angle = 64 - nearestTanIndex((absX << 12) / absY);
        }
        // Maps the 0..64 first-quadrant angle into the quadrant given by the signs: dx = -1, dy =
        // 0 gives 128 - 0 = 128, and dx = 0, dy = -5 gives 256 - 64 = 192.
        if (dx >= 0) {
            if (dy < 0) {
                angle = 256 - angle;
            }
        } else if (dy >= 0) {
            angle = 128 - angle;
        } else {
            angle = angle + 128;
        }
        return angle;
    }

    /**
     * Draws text as centred lines inside rect, read as x at index 1, y at 2, width at 3 and clip
     * height at 4. Every character counts as 15 pixels wide, and an '&' forces a break without
     * being drawn. Lines are 27 pixels apart. The result is the y just below the last line drawn,
     * or 0 when nothing is drawn, as with empty text.
     */
    public static int drawWrappedText(CanvasHelper canvas, String text, int[] rect) {
        int x = rect[1] + rect[3] / 2;
        int yloc = rect[2];
        int lastY = 0;
        int width_count = 0;
        int end_pos = rect[3];
        int start_pos = 0;
        String line = null;
        int i = 0;

        // Example with width 60: four characters reach 60, which still fits. The fifth makes 75,
        // so i steps back to index 3 and the first four characters form a line. The fifth is then
        // counted again from 15 on the next pass.
        for (; i < text.length(); i++) {
            width_count += 15;
            if (text.charAt(i) == '&') {
                line = text.substring(start_pos, i - 1 + 1);
                width_count = 0;
                start_pos = i + 1;
            } else if (width_count > end_pos) {
                // the character that overflowed starts the next line
                i--;
                line = text.substring(start_pos, i + 1);
                width_count = 0;
                start_pos = i + 1;
            } else if (i == text.length() - 1) {
                // Flushes the tail at the final character; without it, the last line would only be
                // drawn if the text ended in '&'.
                line = text.substring(start_pos, i + 1);
                width_count = 0;
            }

            if (line != null) {
                // The clip keeps the line inside rect, then is reset to the full 800x480 screen so
                // later drawing is not cut.
                canvas.setClip(rect[1], rect[2], rect[3], rect[4]);
                CGame.textRenderer.drawString(line, x, yloc, 17);
                yloc += 27;
                lastY = yloc;
                canvas.setClip(0, 0, 800, 480);
                line = null;
            }
        }

        return lastY;
    }

    /**
     * Reads length bytes as a big-endian integer, with data[offset] the most significant. Lengths
     * 1 and 2 are sign-extended through the byte and short casts, length 4 is signed by nature,
     * and length 3 stays unsigned. For example, bytes 0xFF 0xFE with length 2 give 0xFFFE, which
     * becomes -2.
     */
    public static final int readBytesAsInt(byte[] data, int offset, int length) {
        int value = 0;

        for (int i = length - 1; i >= 0; i--) {
            int shift = (length - i - 1) << 3;
            int mask = 255 << shift;
            // Masking with 255 drops the sign extension of each byte, so it fills only its own
            // 8-bit slot.
            value |= (data[offset + i] & 255 & (mask >> shift)) << shift;
        }

        switch (length) {
            case 1:
                value = (byte) (value & 255);
                break;
            case 2:
                value = (short) (value & 65535);
        }

        return value;
    }

    /**
     * Loads the asset bin/<name>.png; any failure in reading or decoding is swallowed and yields
     * null, so callers must handle a missing bitmap.
     */
    public static final Bitmap loadBinBitmap(String name) {
        Bitmap bitmap = null;

        try {
            byte[] data = AssetReader.readBytes("bin/" + name + ".png", CGame.assets);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Reads bytes up to a zero terminator, which is consumed but not kept, and decodes them as
     * GBK. An IOException, including the stream ending before the terminator, is printed and gives
     * null.
     */
    public static String readGbkString(DataInputStream in) {
        byte[] bytes = null;

        try {
            ArrayList<Byte> byteList = new ArrayList<>();

            for (byte b = in.readByte(); b != 0; b = in.readByte()) {
                byteList.add(b);
            }

            bytes = new byte[byteList.size()];

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = byteList.get(i);
            }

            return new String(bytes, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Draws digits at position[1], position[2] from a strip of ten equal frames for 0 to 9. Each
     * character takes slot i, so a '-' draws nothing but still leaves its gap. With stripWidth 200
     * each frame is 20 wide, and "-5" draws the 5 frame, taken from x 100, at x + 20.
     */
    public static final void drawDigits(Sprite sprite, String text, int[] position, int stripWidth, int digitHeight) {
        int frameWidth = stripWidth / 10;
        int x = position[1];
        int y = position[2];

        for (int i = 0; i < text.length(); i++) {
            switch (text.charAt(i)) {
                case '-':
                    break;

                default:
                    int digit = text.charAt(i) - 48;
                    Canvas2.drawSpriteAt(sprite, digit * frameWidth, 0, frameWidth, digitHeight, 0, x + i * frameWidth, y);
            }
        }
    }

    /**
     * Each cell is clipped to one frame, and the whole bitmap is drawn shifted left by digit times
     * frame width, so only that digit shows. With 12-pixel frames, "37" at x 100 draws the 7 with
     * the clip at 112 and the bitmap at 112 - 84 = 28.
     */
    public static final void drawBitmapDigits(CanvasHelper canvas, Bitmap bitmap, String text, int x, int y) {
        int frameWidth = bitmap.getWidth() / 10;
        int frameHeight = bitmap.getHeight();

        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - 48;
            canvas.save();
            canvas.setClip(i * frameWidth + x, y, frameWidth, frameHeight);
            canvas.drawBitmap(bitmap, i * frameWidth + x - digit * frameWidth, y);
            canvas.restore();
        }

        canvas.setClip(0, 0, 800, 480);
    }

    public static final void drawCenteredText(CanvasHelper canvas, String text, int x, int y) {
        CGame.textRenderer.drawString(text, x, y, 33);
    }

    /**
     * Draws a marquee clipped to width - 3 by 25 pixels. The offset grows by 32 on each call; once
     * it passes 15 pixels per character it jumps to -width, so the text re-enters from the right
     * edge. A 10-character text wraps after the call drawn at offset 128, when the offset reaches
     * 160.
     */
    public static final void drawScrollingText(CanvasHelper canvas, String text, int x, int y, int width) {
        if (text != null && text != "") {
            if (!lastScrollText.equals(text)) {
                scrollOffset = 0;
                lastScrollText = text;
            }

            canvas.setClip(x, y, width - 3, 25);
            CGame.textRenderer.drawString(text, x - scrollOffset, y, 20);
            scrollOffset += 32;

            if (scrollOffset > text.length() * 15) {
                scrollOffset = -width;
            }

            canvas.setClip(0, 0, 800, 480);
        }
    }

    /**
     * Writes a 16-bit count and then each element, the layout readIntArray reads back; the count
     * must fit a signed short, since the reader reads it as one.
     */
    public static final void writeIntArray(int[] array, DataOutputStream out) throws IOException {
        int length = array.length;
        out.writeShort(length);

        for (int i = 0; i < length; i++) {
            out.writeInt(array[i]);
        }
    }

    /**
     * Moves both corners of a left, top, right, bottom rect by dx, dy in place; null is ignored
     * and results wrap to 16 bits.
     */
    public static void offsetRect(short[] rect, int dx, int dy) {
        if (rect != null) {
            rect[0] = (short) (rect[0] + dx);
            rect[1] = (short) (rect[1] + dy);
            rect[2] = (short) (rect[2] + dx);
            rect[3] = (short) (rect[3] + dy);
        }
    }

    /**
     * Same count-then-elements layout as writeIntArray, read back by readShortArray.
     */
    public static final void writeShortArray(short[] array, DataOutputStream out) throws IOException {
        int length = array.length;
        out.writeShort(length);

        for (int i = 0; i < length; i++) {
            out.writeShort(array[i]);
        }
    }

    /**
     * Same layout again with one byte per element, read back by readBooleanArray.
     */
    public static final void writeBooleanArray(boolean[] array, DataOutputStream out) throws IOException {
        int length = array.length;
        out.writeShort(length);

        for (int i = 0; i < length; i++) {
            out.writeBoolean(array[i]);
        }
    }

    public static final boolean chance(int probability) {
        return rollPercent(probability);
    }

    /**
     * Inclusive range test on each axis that accepts the bounds in either order: with startX 10
     * and endX 2, x must lie in 2..10.
     */
    public static final boolean inRangeBounds(int x, int y, int startX, int startY, int endX, int endY) {
        if (startX > endX) {
            if (x > startX || x < endX) {
                return false;
            }
        } else if (x < startX || x > endX) {
            return false;
        }

        if (startY > endY) {
            if (y > startY || y < endY) {
                return false;
            }
        } else if (y < startY || y > endY) {
            return false;
        }

        return true;
    }

    /**
     * Inclusive on all four edges, with rect as left, top, right, bottom.
     */
    public static boolean inRect(int x, int y, int[] rect) {
        return x >= rect[0] && x <= rect[2] && y >= rect[1] && y <= rect[3];
    }

    /**
     * Tests a left, top, right, bottom rect with left and top inclusive and right and bottom
     * exclusive, so {0, 0, 10, 10} holds (9, 9) but not (10, 5). A rect of zero width or height
     * holds no point.
     */
    public static final boolean containsPoint(int x, int y, short[] rect) {
        boolean result = false;
        int width = rect[2] - rect[0];
        int height = rect[3] - rect[1];

        // The OR of the two sizes is negative when either one is, so an inverted rect is rejected
        // in a single test.
        if ((width | height) >= 0) {
            short left = rect[0];
            short top = rect[1];

            if (x >= left && y >= top) {
                int right = width + left;
                int bottom = height + top;

                // an edge below its origin has overflowed and counts as unbounded
                if ((right < left || right > x) && (bottom < top || bottom > y)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Empty means both corners coincide; a rect that is zero wide but has height does not count as
     * empty.
     */
    public static final boolean isEmptyRect(short[] rect) {
        return rect[0] == rect[2] && rect[1] == rect[3];
    }

    /**
     * Edges are inclusive, so rects that only touch do intersect; a null rect intersects nothing.
     */
    public static final boolean rectsIntersect(short[] rect1, short[] rect2) {
        boolean result = false;

        if (rect1 != null && rect2 != null) {
            if (rect1[0] > rect2[2] || rect2[0] > rect1[2] || rect1[1] > rect2[3] || rect2[1] > rect1[3]) {
                return false;
            }

            result = true;
        }

        return result;
    }

    /**
     * Returns radius times the cosine of angle on the 256-unit circle, with angle in 0..255. The
     * angle is folded into 0..64 by symmetry, and the sign is restored for 64 < angle < 192. For
     * radius 100 and angle 96, the fold gives 32, then 100 * 2896 >> 12 = 70, which becomes -70.
     */
    public static final int cosScaled(int radius, int angle) {
        int reduced = angle;

        if (reduced >= 128) {
            reduced = 256 - reduced;
        }

        if (reduced > 64) {
            reduced = 128 - reduced;
        }

        int value = radius * cosTable[reduced] >> 12;

        if (angle > 64 && angle < 192) {
            value = -value;
        }

        return value;
    }

    public static void drawTextAt(CanvasHelper canvas, String text, int x, int y) {
        // An x of -1 means centre on the 800-wide screen.
        if (x == -1) {
            x = 800 / 2;
        }

        CGame.textRenderer.drawString(text, x, y, 33);
    }

    /**
     * Left-aligned counterpart of drawWrappedText: characters count 20 pixels each, each line is
     * drawn 25 below the current y, and lines are 34 apart.
     */
    public static int drawWrappedLines(CanvasHelper canvas, String text, int[] rect) {
        int x = rect[1];
        int yloc = rect[2];
        int lastY = 0;
        int width_count = 0;
        int end_pos = rect[3];
        int start_pos = 0;
        String line = null;
        int i = 0;

        for (; i < text.length(); i++) {
            width_count += 20;
            if (text.charAt(i) == '&') {
                line = text.substring(start_pos, i - 1 + 1);
                width_count = 0;
                start_pos = i + 1;
            } else if (width_count > end_pos) {
                // the character that overflowed starts the next line
                i--;
                line = text.substring(start_pos, i + 1);
                width_count = 0;
                start_pos = i + 1;
            } else if (i == text.length() - 1) {
                line = text.substring(start_pos, i + 1);
                width_count = 0;
            }

            if (line != null) {
                canvas.setClip(rect[1], rect[2], rect[3], rect[4]);
                CGame.textRenderer.drawString(line, x, yloc + 25, 20);
                yloc += 34;
                lastY = yloc;
                canvas.setClip(0, 0, 800, 480);
                line = null;
            }
        }

        return lastY;
    }

    /**
     * A probability of 0 or below always fails, and 100 or above always succeeds without drawing a
     * number. In between, the draw is reduced mod 100 and compared against probability.
     */
    public static final boolean rollPercent(int probability) {
        return probability > 0 && (probability >= 100 || Math.abs(sharedRandom.nextInt()) % 100 < probability);
    }

    /**
     * Same inclusive test as inRect, for a short rect.
     */
    public static boolean pointInRect(int x, int y, short[] rect) {
        return x >= rect[0] && x <= rect[2] && y >= rect[1] && y <= rect[3];
    }

    /**
     * Tests whether rect2 lies inside rect1, both as left, top, right, bottom. Any negative size,
     * or a rect2 origin above or left of rect1, fails at once. Shared far edges count as inside,
     * so {0, 0, 10, 10} contains {2, 2, 10, 10}, while a rect2 of zero width or height is not
     * contained in an ordinary rect1.
     */
    public static final boolean containsRect(short[] rect1, short[] rect2) {
        boolean result = false;
        short x1 = rect1[0];
        short y1 = rect1[1];
        int w1 = rect1[2] - rect1[0];
        int h1 = rect1[3] - rect1[1];
        short x2 = rect2[0];
        short y2 = rect2[1];
        int w2 = rect2[2] - rect2[0];
        int h2 = rect2[3] - rect2[1];

        if ((w1 | h1 | w2 | h2) >= 0 && x2 >= x1 && y2 >= y1) {
            int right1 = w1 + x1;
            int right2 = w2 + x2;

            // an edge below its origin has overflowed and counts as unbounded
            if (right2 <= x2 ? right1 < x1 && right2 <= right1 : right1 < x1 || right2 <= right1) {
                int bottom1 = h1 + y1;
                int bottom2 = h2 + y2;

                if (bottom2 <= y2 ? bottom1 < y1 && bottom2 <= bottom1 : bottom1 < y1 || bottom2 <= bottom1) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Inverse of writeBooleanArray; a negative count throws when the array is created.
     */
    public static final boolean[] readBooleanArray(DataInputStream in) throws IOException {
        short length = in.readShort();
        boolean[] array = new boolean[length];

        for (int i = 0; i < length; i++) {
            array[i] = in.readBoolean();
        }

        return array;
    }

    /**
     * Loads ui/<name>.png, yielding null on any failure.
     */
    public static final Bitmap loadUiBitmap(String name) {
        Bitmap bitmap = null;

        try {
            byte[] data = AssetReader.readBytes("ui/" + name + ".png", CGame.assets);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Returns 0..max - 1 for positive max, and 0 for max 0.
     */
    public static final int randomBelow(int max) {
        return max == 0 ? 0 : Math.abs(sharedRandom.nextInt()) % max;
    }

    /**
     * Sine counterpart of cosScaled, with the same fold into 0..64 but negated above 128: angle
     * 160 folds to 32 and gives -70 for radius 100, while 128 folds to 0.
     */
    public static final int sinScaled(int radius, int angle) {
        int reduced = angle;

        if (reduced >= 128) {
            reduced = 256 - reduced;
        }

        if (reduced > 64) {
            reduced = 128 - reduced;
        }

        int result = radius * sinTable[reduced] >> 12;

        if (angle > 128) {
            result = -result;
        }

        return result;
    }

    /**
     * JPEG variant of loadUiBitmap, reading ui/<name>.jpg.
     */
    public static final Bitmap loadUiJpeg(String name) {
        Bitmap bitmap = null;

        try {
            byte[] data = AssetReader.readBytes("ui/" + name + ".jpg", CGame.assets);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Grows target in place to the bounding box of both rects; source is left unchanged.
     */
    public static final void unionRect(short[] target, short[] source) {
        int left = Math.min(target[0], source[0]);
        int right = Math.max(target[2], source[2]);
        int top = Math.min(target[1], source[1]);
        int bottom = Math.max(target[3], source[3]);
        target[0] = (short) left;
        target[1] = (short) top;
        target[2] = (short) right;
        target[3] = (short) bottom;
    }

    public static final short[] readShortArray(DataInputStream in) throws IOException {
        short length = in.readShort();
        short[] array = new short[length];

        for (int i = 0; i < length; i++) {
            array[i] = in.readShort();
        }

        return array;
    }

    /**
     * Both ends are inclusive: min 3 and max 5 reduce the draw mod 3 and add 3, giving 3, 4 or 5.
     */
    public static int randomInRange(int min, int max) {
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }

    /**
     * Ends GameListener.batch and clears its rendering flag around a black fill of the given
     * alpha, then begins the batch and sets the flag again. The fill spans y -100 to 580, 100
     * pixels past both edges of the 480-high screen.
     */
    public static final void renderFrame(int alpha) {
        GameListener.batch.end();
        GameListener.rendering = false;
        CGame.canvas.setColor(0, 0, 0, alpha);
        CGame.canvas.fillRect(0, -100, 800, 680);
        GameListener.batch.begin();
        GameListener.rendering = true;
    }

    /**
     * Clips output in place to its intersection with rect2. Far edges are summed in long; the
     * origin moves to the larger of the two, and the size runs to the nearer far edge. {0, 0, 10,
     * 10} clipped by {5, 5, 20, 20} becomes {5, 5, 10, 10}. With no overlap the size goes
     * negative: {0, 0, 4, 4} by {6, 6, 9, 9} gives {6, 6, 4, 4}, which containsPoint and
     * containsRect reject.
     */
    public static final void clipRect(short[] output, short[] rect2) {
        short x1 = output[0];
        short y1 = output[1];
        int w1 = output[2] - output[0];
        int h1 = output[3] - output[1];
        short x2 = rect2[0];
        short y2 = rect2[1];
        int w2 = rect2[2] - rect2[0];
        int h2 = rect2[3] - rect2[1];
        long right1 = (long) x1 + (long) w1;
        long bottom1 = (long) y1 + (long) h1;
        long right2 = (long) x2 + (long) w2;
        long bottom2 = (long) y2 + (long) h2;

        if (x1 < x2) {
            x1 = x2;
        }

        if (y1 < y2) {
            y1 = y2;
        }

        long w = (right1 > right2 ? right2 : right1) - (long) x1;
        long h = (bottom1 > bottom2 ? bottom2 : bottom1) - (long) y1;

        if (w < -2147483648L) {
            w = -2147483648L;
        }

        if (h < -2147483648L) {
            h = -2147483648L;
        }

        output[0] = (short) x1;
        output[1] = (short) y1;
        output[2] = (short) ((int) ((long) output[0] + w));
        output[3] = (short) ((int) ((long) output[1] + h));
    }

    /**
     * Inverse of writeIntArray.
     */
    public static final int[] readIntArray(DataInputStream in) throws IOException {
        short length = in.readShort();
        int[] array = new int[length];

        for (int i = 0; i < length; i++) {
            array[i] = in.readInt();
        }

        return array;
    }

    // integer square root by Newton's iteration
    public static final int isqrt(int value) {
        // Zero and negative input give 0. Each pass averages guess and value / guess. For 10 the
        // guesses run 10, 5, 3, and the next estimate, 3, no longer falls, so 3 is returned.
        if (value > 0) {
            int guess = value;

            while (true) {
                int next = value / guess + guess >> 1;

                if (next >= guess || next <= 0) {
                    return next;
                }

                guess = next;
            }
        }

        return 0;
    }

    // binary search for the tan table entry closest to target
    private static final int nearestTanIndex(int target) {
        int lowIndex = 0;
        int highIndex = 32;
        int index = 16;
        int step = 16;

        // step halves to 8, 4, 2, 1 and then 0, so five probes at 16, 24, 28, 30 and 31 narrow
        // lowIndex and highIndex around target. highIndex stays 32 when every probe is at or below
        // target.
        while (step > 0) {
            step >>= 1;

            if (tanTable[index] > target) {
                highIndex = index;
                index -= step;
            } else {
                lowIndex = index;
                index += step;
            }
        }

        // Picks the nearer neighbour, with ties going to lowIndex; target 4096, from equal
        // components, lands on 32 because tanTable[32] - 4096 is -1.
        return tanTable[highIndex] - target >= target - tanTable[lowIndex] ? lowIndex : highIndex;
    }
}
