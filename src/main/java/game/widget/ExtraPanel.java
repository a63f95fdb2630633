/*
 * A sprite button attached to the hero, created with its overlay hidden and defining no touch
 * handling of its own.
 */
package game.widget;

import android.content.Context;

import game.actor.Hero;

public final class ExtraPanel extends SpriteButton {

    public static byte touchState = -1;

    public ExtraPanel(Context context, Hero host, String imagePath) {
        super(context, host, imagePath);
        this.parentView = host;
        super.overlayVisible = false;
    }
}
