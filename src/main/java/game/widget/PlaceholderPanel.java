/*
 * A drag pad at x 240 and a caller-chosen y, drawn with only its normal image and with its overlay
 * hidden. Every touch handler is empty, so touches on it change no game state.
 */
package game.widget;

import android.content.Context;

import game.actor.Hero;

public final class PlaceholderPanel extends DragPad {

    public static byte touchState = -1;

    public PlaceholderPanel(Context context, int centerY, Hero host, String imagePath) {
        super(context, 240, centerY, host, null, imagePath, null);
        this.parent = host;
        super.overlayVisible = false;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onPress(int dx, int dy) {
    }

    @Override
    public final void onDrag(int x, int y) {
    }

    @Override
    public final void onTap(int x, int y) {
    }
}
