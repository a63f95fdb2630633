/*
 * Holds the shared rendering state: the fixed 800x480 design resolution, the real device size, the
 * SpriteBatch, a sprite cache, and a reusable region and sprite that Sprite uses for transformed
 * draws. Each instance also owns a ShapeRenderer and a current colour for filling and outlining
 * rectangles. Callers pass design coordinates with a top-left origin, and every method scales them
 * to device pixels and flips y. The constructor stores the batch in a static field, so it must run
 * before any Sprite or BitmapText draw.
 */
package com.core.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.Hashtable;

/**
 * G2D2d渲染引擎
 *
 */
public final class Canvas2 {
    /**
     * 标准屏宽
     */
    public static int designWidth = 800;
    /**
     * 标准屏高
     */
    public static int designHeight = 480;
    /**
     * 设备屏宽
     */
    public static int deviceWidth = 800;
    /**
     * 设备屏高
     */
    public static int deviceHeight = 480;
    /**
     * Sprite缓存
     */
    public static Hashtable spriteCache = new Hashtable();
    /**
     * 带变换绘制时使用
     */
    public static com.badlogic.gdx.graphics.g2d.Sprite transformSprite = new com.badlogic.gdx.graphics.g2d.Sprite();
    /**
     * Every transformed Sprite draw reuses this region and transformSprite, overwriting what the
     * previous draw left in them.
     */
    public static TextureRegion textureRegion = new TextureRegion();
    /**
     * 图片批量绘制渲染器
     */
    public static SpriteBatch batch;
    /**
     * 形状批量绘制渲染器
     */
    private ShapeRenderer shapeRenderer;
    /**
     * 颜色R
     */
    private float r;
    /**
     * 颜色g
     */
    private float g;
    /**
     * 颜色b
     */
    private float b;
    /**
     * alpha颜色值
     */
    private float alpha;

    /**
     * 构造
     *
     * @param batch 批量绘制图片
     */
    public Canvas2(SpriteBatch batch) {
        shapeRenderer = new ShapeRenderer();
        // The batch is kept static so Sprite and BitmapText can draw without a canvas reference.
        // Constructing another Canvas2 replaces it.
        Canvas2.batch = batch;
    }

    /**
     * 绘图基础方法
     */
    public static void drawSprite(Sprite sprite, int x, int y, int anchor) {
        sprite.drawAt(x, y, anchor);
    }

    public static void drawSpriteAt(Sprite sprite,
                                    int subX, int subY, int subWidth, int subHeight,
                                    int rotationFlip, int x, int y) {
        sprite.draw(subX, subY, subWidth, subHeight, rotationFlip, x, y, 20);
    }

    /**
     * Sprite only adds to or removes from spriteCache while this reports true.
     */
    private static boolean ready = false;

    public static boolean isReady() {
        return ready;
    }

    /**
     * Each call resets the design size to 800x480, so only the device size varies. Both sizes feed
     * every coordinate conversion in Canvas2, Sprite and BitmapText.
     */
    public static void setDeviceSize(int width, int height) {
        designHeight = 480;
        designWidth = 800;
        deviceHeight = height;
        deviceWidth = width;
    }

    /**
     * 设置当前画笔颜色
     *
     * @param RGB 0xAARRGGBB
     */
    public final void setColor(int RGB) {
        // Extracts each 8-bit channel of 0xAARRGGBB. Alpha needs the final mask because the shift
        // of a set top bit sign-extends. Example: 0x80FF0000 gives alpha 128, red 255, and green
        // and blue 0.
        int alpha0 = ((RGB & 0xFF000000) >> 24) & 0xFF;
        int red = (RGB & 0x00FF0000) >> 16;
        int green = (RGB & 0x0000FF00) >> 8;
        int blue = (RGB & 0x000000FF);
        setColor(red, green, blue, alpha0);
    }

    /**
     * 设置当前画笔颜色
     *
     * @param red    0-255
     * @param green  0-255
     * @param blue   0-255
     * @param alpha0 0-255
     */
    public final void setColor(int red, int green, int blue, int alpha0) {
        int redScaled, greenScaled, blueScaled, alphaScaled;
        // Maps 0-255 to 0.0-1.0 through integer ten-thousandths, truncating to four decimals.
        // Example: 128 gives 1280000/255 = 5019, stored as 0.5019.
        redScaled = (red * 10000) / 255;
        greenScaled = (green * 10000) / 255;
        blueScaled = (blue * 10000) / 255;
        alphaScaled = (alpha0 * 10000) / 255;
        r = redScaled / 10000.0f;
        g = greenScaled / 10000.0f;
        b = blueScaled / 10000.0f;
        alpha = alphaScaled / 10000.0f;
    }

    /**
     * 填充矩形
     */
    public final void fillRect(int x, int y, int width, int height) {
        // The shape renderer's origin is the bottom-left corner, so y is flipped and moved to the
        // rectangle's lower edge. Example: y=0 and height=40 give newY=440 design units.
        int newY = designHeight - y - height;
        // Positions and sizes are scaled to device pixels in thousandths and truncated by the
        // final /1000. x and width go through long arithmetic, while y and height stay in int.
        x = (int) ((deviceWidth * x * 1000L) / designWidth);
        newY = (newY * deviceHeight * 1000) / designHeight;
        // Blending is switched on only around this fill, so the alpha of the current colour takes
        // effect, and is switched off again afterwards.
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(770, 771);
        shapeRenderer.begin(ShapeRenderer.ShapeType.FilledRectangle);
        shapeRenderer.setColor(r, g, b, alpha);
        width = (int) ((deviceWidth * width * 1000L) / designWidth);
        height = (deviceHeight * height * 1000) / designHeight;
        shapeRenderer.filledRect(x / 1000, newY / 1000, width / 1000, height / 1000);
        shapeRenderer.end();
        Gdx.gl.glDisable(3042);
    }

    /**
     * 描边矩形
     */
    public final void strokeRect(int x, int y, int width, int height) {
        int newY = (designHeight - y) - height;
        x = (int) ((x * deviceWidth * 1000L) / designWidth);
        newY = (newY * deviceHeight * 1000) / designHeight;
        // Unlike fillRect, the outline is drawn without enabling blending here.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Rectangle);
        shapeRenderer.setColor(r, g, b, alpha);
        width = (int) ((deviceWidth * width * 1000L) / designWidth);
        height = (deviceHeight * height * 1000) / designHeight;
        shapeRenderer.rect(x / 1000, newY / 1000, width / 1000, height / 1000);
        shapeRenderer.end();
    }
}
