/*
 * Wraps a texture loaded from an internal file and draws a sub-rectangle of it at a design-space
 * position. Each draw applies an anchor, one of eight rotation/mirror codes and the device scale
 * taken from Canvas2. Plain draws go straight to the shared batch. Once a zoom origin, pivot or
 * tint is set, draws go through Canvas2's shared TextureRegion and Sprite so the origin, colour
 * and scale apply. Zoom, pivot and tint settings persist on the instance between draws.
 */
package com.core.graphics;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Sprite
 *
 */
public final class Sprite {
    private static Context appContext = null;

    public static void setContext(Context context) {
        appContext = context;
    }

    public Sprite() {
    }

    /**
     * The texture is loaded from internal assets. The sprite is cached under its file name only
     * while Canvas2 is ready, so a second sprite from the same file replaces the first one's
     * entry.
     */
    public Sprite(String fileName) {
        texture = new Texture(Gdx.files.internal(fileName));
        textureData = texture.getTextureData();
        this.fileName = fileName;
        if (texture != null) {
            if (Canvas2.isReady() == true) {
                Canvas2.spriteCache.put(fileName, this);
            }
        }
    }

    public int getWidth() {
        return texture.getWidth();
    }

    public int getHeight() {
        return texture.getHeight();
    }

    /**
     * 附加旋转角度
     */
    private int baseAngle = 0;
    /**
     * 相对旋转点
     */
    private int offsetX = 0, offsetY = 0;
    /**
     * 缩放的中心点
     */
    private int originX, originY;
    /**
     * draw overwrites these from the rotationFlip code and combines them with baseAngle and the
     * zoom factors. An unlisted code keeps whatever the previous draw set.
     */
    private int rotation = 0;
    private float scaleX = 1.0f, scaleY = 1.0f;

    /**
     * 设置放大倍率
     */
    public void setZoom(float x, float y, int originX, int originY) {
        // Sets the zoom factors and the zoom origin. The flag routes later draws of this sprite
        // through the transformed path, where originX/originY become the origin unless a pivot is
        // also set.
        zoomX = x;
        zoomY = y;
        this.originX = originX;
        this.originY = originY;
        hasOrigin = true;
    }

    /**
     * 设置旋转轴偏移
     */
    public void setPivot(int degrees, int offsetX, int offsetY) {
        // baseAngle is added to every draw's rotation. The offsets become the origin and take
        // precedence over a zoom origin.
        baseAngle = degrees;
        hasOffset = true;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    private float tintAlpha = 1.0f;
    private float zoomX = 1.0f, zoomY = 1.0f;
    /**
     * 是否设置了缩放属性
     */
    private boolean hasOrigin = false;
    /**
     * 是否设置了旋转轴偏移
     */
    private boolean hasOffset = false;
    /**
     * 是否使用tint着色
     */
    private boolean tinted;
    /**
     * 着色RGB
     */
    private float tintRed = 1.0f, tintGreen = 1.0f, tintBlue = 1.0f;
    /**
     * 全局绘制
     */
    public void draw(int subX, int subY, int subWidth, int subHeight, int rotationFlip, int x, int y, int anchor) {
        // Bit 1 centres horizontally and bit 8 right-aligns. Below, bit 2 centres vertically and
        // bit 0x20 bottom-aligns, using half or all of the sub-rectangle size; >>1 rounds down, so
        // a subWidth of 33 with anchor 1 moves x left by 16.
        if ((anchor & 4) == 1) {

        } else if ((anchor & 1) != 0) {
            x -= subWidth >> 1;
        } else if ((anchor & 8) != 0) {
            x -= subWidth;
        }
        if ((anchor & 0x10) != 0) {

        } else if ((anchor & 2) != 0) {
            y -= subHeight >> 1;
        } else if ((anchor & 0x20) != 0) {
            y -= subHeight;
        }
        // Each code picks a rotation and an optional horizontal mirror, converts y to the
        // bottom-up space, and shifts x/y so the image, rotated about its bottom-left corner,
        // still covers the intended box. Example, code 2: a 180° turn swings the image left and
        // down, so x moves right by subWidth and y is taken at the box's top edge (designHeight -
        // y).
        switch (rotationFlip) {
            case 0:
                rotation = 0;
                scaleX = 1.0f;
                scaleY = 1.0f;
                y = Canvas2.designHeight - y - subHeight;
                break;
            case 1:
                rotation = 90;
                scaleX = 1.0f;
                scaleY = 1.0f;
                x += subHeight;
                y = Canvas2.designHeight - y - subWidth;
                break;
            case 2:
                rotation = 180;
                scaleX = 1.0f;
                scaleY = 1.0f;
                x += subWidth;
                y = Canvas2.designHeight - y;
                break;
            case 3:
                rotation = 270;
                scaleX = 1.0f;
                scaleY = 1.0f;
                y = Canvas2.designHeight - y;
                break;
            case 4:
                rotation = 0;
                scaleX = -1.0f;
                scaleY = 1.0f;
                x += subWidth;
                y = Canvas2.designHeight - y - subHeight;
                break;
            case 5:
                rotation = 180;
                scaleX = -1.0f;
                scaleY = 1.0f;
                y = Canvas2.designHeight - y;
                break;
            case 6:
                rotation = 270;
                scaleX = -1.0f;
                scaleY = 1.0f;
                y = Canvas2.designHeight - y - subWidth;
                break;
            case 7:
                rotation = 90;
                scaleX = -1.0f;
                scaleY = 1.0f;
                x += subHeight;
                y = Canvas2.designHeight - y;
                break;
            default:
                break;
        }
        // Device-per-design ratios in thousandths, later divided by 1000 and multiplied into the
        // scale. Example: a 1200-wide device gives 1500, which becomes 1.5.
        float deviceScaleX = 1000.0f * Canvas2.deviceWidth / Canvas2.designWidth;
        float deviceScaleY = 1000.0f * Canvas2.deviceHeight / Canvas2.designHeight;
        // Converts the position to device pixels the same way as Canvas2's rectangles, then keeps
        // the fraction as floats.
        x = (int) ((x * Canvas2.deviceWidth * 1000L) / Canvas2.designWidth);
        y = (y * Canvas2.deviceHeight * 1000) / Canvas2.designHeight;
        float fx = x / 1000.0f;
        float fy = y / 1000.0f;
        // The fast path draws straight from the texture with origin 0,0, so rotation and mirroring
        // pivot on the bottom-left corner, as the switch above expects.
        if (hasOrigin == false && hasOffset == false && tinted == false) {
            Canvas2.batch.draw(texture,
                    fx, // x
                    fy, // y
                    0, 0, // originX, originY
                    subWidth, // width
                    subHeight, // height
                    (deviceScaleX * (zoomX * scaleX)) / 1000.0f, // scaleX
                    (deviceScaleY * (zoomY * scaleY)) / 1000.0f, // scaleY
                    baseAngle + rotation, // rotation
                    subX, // srcX
                    subY, // srcY
                    subWidth, // srcWidth
                    subHeight, // srcHeight
                    false, false); // flipX, flipY
        } else {
            // The origin defaults to 0,0. A pivot set through setPivot wins over a zoom origin
            // when both are set.
            int pivotX = 0, pivotY = 0;
            if (hasOrigin == true) {
                pivotX = originX;
                pivotY = originY;
            }
            if (hasOffset == true) {
                pivotX = offsetX;
                pivotY = offsetY;
            }
            // The region is bound to the whole texture first, then narrowed to the sub-rectangle
            // and copied into the shared sprite.
            Canvas2.textureRegion.setRegion(texture);
            Canvas2.textureRegion.setRegion(subX, subY, subWidth, subHeight);
            Canvas2.transformSprite.setRegion(Canvas2.textureRegion);
            Canvas2.transformSprite.setSize(subWidth, subHeight);
            Canvas2.transformSprite.setOrigin(pivotX, pivotY);
            Canvas2.transformSprite.setScale((zoomX * scaleX) * deviceScaleX / 1000.0f,
                    (zoomY * scaleY) * deviceScaleY / 1000.0f);
            Canvas2.transformSprite.setRotation(baseAngle + rotation);
            // When untinted, the colour is reset to opaque white because the shared sprite may
            // still carry another sprite's tint.
            if (tinted == true) {
                Canvas2.transformSprite.setColor(tintRed, tintGreen, tintBlue,
                        tintAlpha);
            } else {
                Canvas2.transformSprite.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            // The shared sprite scales around its origin, which stays at its unscaled offset, so
            // the position is shifted by the difference. Example: pivotX 100 on a 1600-wide device
            // gives 100000 - 200000 = -100000, moving x right by 100 so the origin lands at
            // fx+200.
            float pivotShiftX = (pivotX * 1000) - (pivotX * Canvas2.deviceWidth * 1000) / Canvas2.designWidth;
            float pivotShiftY = (pivotY * 1000) - (pivotY * Canvas2.deviceHeight * 1000) / Canvas2.designHeight;
            Canvas2.transformSprite.setX(fx - pivotShiftX / 1000.0f);
            Canvas2.transformSprite.setY(fy - pivotShiftY / 1000.0f);
            Canvas2.transformSprite.draw(Canvas2.batch);
        }
    }

    public void drawAt(int x, int y, int anchor) {
        // Draws the full texture unrotated.
        draw(0, 0, texture.getWidth(), texture.getHeight(), 0, x, y, anchor);
    }

    static double scratchA = 0.0, scratchB = 0.0, scratchC = 0.0,
            scratchD = 0.0;

    /**
     * 位图纹理
     */
    private Texture texture;
    private TextureData textureData;
    /**
     * 位图文件名仅用于缓存键值
     *
     */
    private String fileName;

    /**
     * 位图纹理回收
     *
     */
    public void dispose() {
        // After this the texture is null, so the sprite can no longer be drawn or measured. A
        // second dispose skips the texture and only repeats the cache removal.
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
        if (Canvas2.isReady() == true) {
            Canvas2.spriteCache.remove(fileName);
        }
    }
}
