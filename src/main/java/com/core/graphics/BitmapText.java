/*
 * Draws strings with a bitmap font at positions given in design coordinates, where the origin is
 * the top-left corner and y grows downward. Before each draw it applies the anchor, flips y,
 * scales the position to device pixels and scales the font by the device-to-design ratio. The font
 * is loaded once in the constructor, and dispose releases it.
 */
package com.core.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class BitmapText {
	private BitmapFont font;
	public BitmapText(String fontFile,String imageFile){
		font = new BitmapFont(Gdx.files.internal(fontFile),
				Gdx.files.internal(imageFile), false);
	}
	public final void dispose(){
		font.dispose();
	}
	public final void drawString(String str,int x,int y,int anchor){
		float w,h;
		// The measured size is converted from device pixels to design units in thousandths.
		// Example: text 100 px wide on a 1600-wide device gives 100*1000*800/1600 = 50000, which
		// becomes 50 design units after the division below.
		w = 
			(int)font.getBounds(str).width * 1000 * 
			Canvas2.designWidth / Canvas2.deviceWidth;
			h = 
				(int)font.getBounds(str).height * 1000 * 
				Canvas2.designHeight / Canvas2.deviceHeight;
		w /= 1000.0f;
		h /= 1000.0f;
		// Horizontal anchor: bit 1 centres the text on x and bit 8 puts its right edge at x. Any
		// other value leaves x as the left edge.
		if ((anchor & 4) == 1) {

		} else if ((anchor & 1) != 0) {
			x = (int) (x - w / 2.0f);
		} else if ((anchor & 8) != 0) {
			x = (int) (x - w);
		}
		// Vertical anchor: bit 0x10 keeps y as given. Otherwise bit 2 adds half the text height to
		// y and bit 0x20 adds the full height.
		if ((anchor & 0x10) != 0) {

		} else if ((anchor & 2) != 0) {
			y = (int) (y + h / 2.0f);
		} else if ((anchor & 0x20) != 0) {
			y = (int) (y + h);
		}
		int drawStartX = (x - 0);
		// Turns the top-down design y into the bottom-up y that the batch draws with.
		int drawStartY = Canvas2.designHeight - y + 0;
		// The font scale is device size over design size, kept in thousandths. Example: a 1600x960
		// device gives 2000/1000 = 2.0 on both axes.
		float newDrawWidth = Canvas2.deviceWidth * 1000.0f / 
				Canvas2.designWidth;
		float newDrawHeight = Canvas2.deviceHeight * 1000.0f / 
				Canvas2.designHeight;
		font.setScale(
				newDrawWidth / 1000.0f, 
				newDrawHeight / 1000.0f);
		// Positions are scaled to device pixels in thousandths and truncated by the /1000 in the
		// draw call. Example: x=400 on a 1600-wide device gives 800000, which draws at 800. x goes
		// through long arithmetic, while y stays in int.
		drawStartX = (int) ((drawStartX * Canvas2.deviceWidth * 1000L) / Canvas2.designWidth);
		drawStartY = (drawStartY * Canvas2.deviceHeight * 1000) / Canvas2.designHeight;
		font.draw(Canvas2.batch, str, drawStartX / 1000, drawStartY / 1000);
	}
}
