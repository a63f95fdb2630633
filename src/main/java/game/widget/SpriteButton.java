/*
 * Draws a button made of stacked sprites centred on a fixed point. The constructor loads the main
 * sprite and derives a left, top, right, bottom rectangle from its size. Each draw() call paints
 * up to four layers in order: a blinking effect, then either the pressed sprite (for a limited
 * number of frames) or the main sprite, then the overlay, then the selected sprite. After
 * releaseImages() the sprites are disposed.
 */
package game.widget;

import android.content.Context;
import android.graphics.Paint;

import com.core.graphics.Sprite;

import game.actor.Hero;
import game.config.ScreenConfig;

public abstract class SpriteButton extends Hero {
	private static final String sdktestma="1605002431";
	static final int[][] OFFSET_TABLE = new int[][] { { 0, 2, 1 },
			{ 0, 2, 1 }, { 0, 2, 1 } };
	protected Context context;

	protected Sprite mainImage;
	int effectFrame;
	protected Sprite overlayImage;
	int pressFrame;
	private Sprite effectImage;

	private int lastX = 0;
	private int lastY = 0;
	private int downX = 0;
	private int downY = 0;
	private int scaledX = 0;
	private int scaledY = 0;
	private long startTime = 0L;
	private boolean touchedFlag = false;

	protected boolean overlayVisible = true;
	private boolean effectActive = false;
	protected int overlaySize;
	private int overlayOffsetX;
	private int overlayOffsetY;

	protected Hero parentView;
	protected int imageWidth;
	protected int imageHeight;
	protected Paint paint = new Paint();
	private Sprite pressedImage = null;
	private Sprite selectedImage = null;
	/**
	 * Holds left, top, right and bottom in that order, filled once by the constructor.
	 */
	protected int[] bounds = new int[4];

	/**
	 * draw() paints selectedImage only while this is 0; the starting value -1 means nothing is
	 * shown as selected.
	 */
	protected int selectionState = -1;
	protected int centerX;
	protected int centerY;
	private int previousState = -1;

	public boolean pressed = false;
	/**
	 * Counts draw() calls, not milliseconds: with statusMask 25 this is 40. A statusMask of 0
	 * would throw ArithmeticException when the object is built.
	 */
	public int pressFrames = 1000 / ScreenConfig.statusMask;

	public SpriteButton(Context context, Hero parent,
			String imagePath) {
		this.context = context;
		this.centerX = 240;
		this.centerY = 28;
		this.parentView = parent;
		// With a null path the width and height stay 0, so the rectangle collapses to the single
		// point (240, 28).
		if (imagePath != null) {
			this.mainImage = new Sprite(imagePath);
			this.imageWidth = this.mainImage.getWidth();
			this.imageHeight = this.mainImage.getHeight();
		}
		// For a 100x40 image the bounds become {190, 8, 290, 48}.
		this.bounds[0] = (this.centerX - (this.imageWidth >> 1));
		this.bounds[1] = (this.centerY - (this.imageHeight >> 1));
		this.bounds[2] = (this.imageWidth + this.bounds[0]);
		this.bounds[3] = (this.imageHeight + this.bounds[1]);
	}

	/**
	 * Each sprite is nulled after disposal, so a second call does nothing; draw() must not run
	 * afterwards because it uses mainImage and overlayImage without null checks.
	 */
	public final void releaseImages() {
		if (mainImage!=null) {
			mainImage.dispose();
			mainImage = null;
		}
		if (overlayImage!=null) {
			overlayImage.dispose();
			overlayImage = null;
		}
		if (effectImage!=null) {
			effectImage.dispose();
			effectImage = null;
		}
		if (selectedImage!=null) {
			selectedImage.dispose();
			selectedImage = null;
		}
		if (pressedImage!=null) {
			pressedImage.dispose();
			pressedImage = null;
		}
	}

	public final void draw() {
		if ((this.effectImage != null) && (this.effectActive)) {
			this.effectFrame = (1 + this.effectFrame);
			// The counter runs 0..100 and then wraps, so blinks land on 97 and 100 and then on 1,
			// only two frames apart at the wrap.
			if (this.effectFrame > 100) {
				this.effectFrame = 0;
			}
			// blink: draw the effect on every third frame only
			if (this.effectFrame % 3 == 1) {
				this.effectImage.drawAt(this.centerX
						- (this.effectImage.getWidth() >> 1), this.centerY
						- (this.effectImage.getHeight() >> 1), 0);
			}
		}
		// A press lasts pressFrames + 1 draws, because the frame that clears the flag still paints
		// the pressed sprite; with pressFrames 40, that is 41 draws. With no pressed sprite,
		// nothing is drawn in the main slot meanwhile.
		if (this.pressed) {

			this.pressFrame = (1 + this.pressFrame);

			if (this.pressedImage != null)
				this.pressedImage.drawAt(this.centerX - (this.imageWidth >> 1),
					this.centerY - (this.imageHeight >> 1), 0);

			if (this.pressFrame > this.pressFrames) {
				this.pressFrame = 0;
				this.pressed = false;
			}
		} else {
			this.mainImage.drawAt(this.centerX - (this.imageWidth >> 1),
					this.centerY - (this.imageHeight >> 1), 0);
		}
		// overlaySize is used as both width and height; since overlayVisible starts true,
		// overlayImage must be set or the flag cleared before draw().
		if (this.overlayVisible)
			this.overlayImage
					.drawAt(this.centerX - (this.overlaySize >> 1)
							+ this.overlayOffsetX, this.centerY
							- (this.overlaySize >> 1) + this.overlayOffsetY, 0);
		if ((this.selectionState == 0) && (this.selectedImage != null)) {
			this.selectedImage.drawAt(this.centerX - (this.imageWidth >> 1),
					this.centerY - (this.imageHeight >> 1), 0);
		}
	}
}
