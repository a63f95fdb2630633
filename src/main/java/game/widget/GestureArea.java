/*
 * An abstract touch area built like DragPad but without joystick output: touches inside its image
 * rectangle become argument-free onPress, onTap, onDrag and onRelease calls. handleTouch tracks
 * one pointer through action 0 (press), 2 (move) and 1 (release) and keeps a clamped offset that
 * only draw uses, to place the overlay knob. The public active flag, cleared by deactivate, makes
 * draw paint the active sprite over everything else.
 */
package game.widget;

import android.content.Context;
import android.graphics.Paint;

import com.core.graphics.Sprite;
import game.GameUtils;
import game.actor.Hero;

public abstract class GestureArea extends Hero
{
	private static final String sdktestma = "YOUR_SDK_TEST_ID";

	protected Sprite image;
	protected Sprite overlayImage;
  
	protected int overlaySize;
  
	protected boolean overlayVisible = true;
  
	protected Paint paint = new Paint();
  
	protected int centerX;
	protected int centerY;
  
	protected int imageWidth;
	protected int imageHeight;

	protected Context context;

	private int startX = 0;
	private int startY = 0;
	private int lastX = 0;
	private int lastY = 0;
	
	private long pressTime = 0L;
	private boolean isTap = false;
	
	private int offsetX;
	private int offsetY;
	private int dragDistance;
	
	private Sprite hoverImage;
	private boolean hoverVisible = false;
	
	private Sprite pressImage = null;
	private Sprite activeImage;
	 
	protected int[] bounds = new int[4];
	
	/**
	 * -1 idle or after reset, 0 while pressed, 1 after a release; draw shows the press image only
	 * in state 0.
	 */
	protected int pressState = -1;
	int downX;
	int downY;
	int moveX;
	int moveY;
	/**
	 * Pointer id owning the press, or -1, so only that pointer ends it by leaving the rectangle.
	 */
	private int pressedId = -1;
	public boolean active;
	private int touchX;
	private int touchY;
	static final int[][] centerOffsets = new int[][] { new int[3], new int[3],
			new int[3] };
	static {
		centerOffsets[0][1] = 2;
		centerOffsets[0][2] = 1;
		centerOffsets[1][1] = 2;
		centerOffsets[1][2] = 1;
		centerOffsets[2][1] = 2;
		centerOffsets[2][2] = 1;
	}
	
	int hoverTick;
	
	protected Hero parent;
	
	/**
	 * Null paths leave their sprites null; with no main image the hit rectangle collapses to the
	 * centre point.
	 */
	public GestureArea(Context context, int centerX, int centerY, Hero parent,
			String pressImagePath,String imagePath,String activeImagePath){
	    this.context = context;
	    this.centerX = centerX;
	    this.centerY = centerY;
	    this.parent = parent;
	    
	    if (imagePath != null)
	    {
	      this.image = new Sprite(imagePath);
	      this.imageWidth = this.image.getWidth();
	      this.imageHeight = this.image.getHeight();
	    }
	    if (pressImagePath != null) {
		  this.pressImage = new Sprite(pressImagePath);
	    }
	    if (activeImagePath != null)
	    {
	      this.activeImage = new Sprite(activeImagePath);
	    }
	    
	    this.bounds[0] = (this.centerX - (this.imageWidth >> 1));
	    this.bounds[1] = (this.centerY - (this.imageHeight >> 1));
	    this.bounds[2] = (this.bounds[0] + this.imageWidth);
	    this.bounds[3] = (this.bounds[1] + this.imageHeight);
	}
	
	public abstract void onRelease();
	
	/**
	 * Works from touchX and touchY, which callers must set first.
	 */
	private void updateOffset(){
	    this.offsetX = (this.touchX - this.centerX);
	    this.offsetY = (this.touchY - this.centerY);
	    this.dragDistance = ((int)Math.sqrt(Math.abs(this.offsetX * this.offsetX + this.offsetY * this.offsetY)));
	    // keep the knob within half the area's width
	    float r = (float) (this.imageWidth >> 1) / this.dragDistance;
	    // A touch on the centre gives distance 0 and an infinite ratio, leaving the offsets at 0;
	    // a touch 80 pixels out on a 100-wide area is cut to 50.
	    if (r < 1f)
	    {
	      this.offsetX *= r;
	      this.offsetY *= r;
	    }
	}
	
	public abstract void onDrag();

	public abstract void onTap();
	
	public abstract void onPress();
	
	public final void releaseImages(){
	    if (this.image != null)
	    {
	      this.image.dispose();
	      this.image = null;
	    }
	    if (this.overlayImage != null)
	    {
	      this.overlayImage.dispose();
	      this.overlayImage = null;
	    }
	    if (this.hoverImage != null)
	    {
	      this.hoverImage.dispose();
	      this.hoverImage = null;
	    }
	    if (this.pressImage != null)
	    {
	      this.pressImage.dispose();
	      this.pressImage = null;
	    }
	    if (this.activeImage != null)
	    {
		  this.activeImage.dispose();
		  this.activeImage = null;
	    }
	}
	
	/**
	 * Unlike DragPad.reset it leaves the offsets alone, so the knob stays where the last move put
	 * it until a release zeroes it.
	 */
	public final void reset(){	    
	    this.pressState = -1;
	    this.isTap = false;
	    this.pressedId = -1;
	}

	public final void deactivate()
	{
	    this.active = false;
	}

	/**
	 * Paint order matters: main image, knob, press highlight, then the active sprite last so it
	 * covers the highlight. The main image is drawn unconditionally, so draw must not follow
	 * releaseImages.
	 */
	public final void draw(){
	    if ((this.hoverImage != null) && (this.hoverVisible))
	    {
	      this.hoverTick += 1;
	      if (this.hoverTick > 100) {
	        this.hoverTick = 0;
	      }
	      // The tick wraps to 0 after 100, so the hover sprite shows on ticks 1, 4, 7 and so on,
	      // one frame in three.
	      if (this.hoverTick % 3 == 1) {
	        this.hoverImage.drawAt(this.centerX - (this.hoverImage.getWidth() >> 1), this.centerY - (this.hoverImage.getHeight() >> 1), 0);
	      }
	    }
	    
	    this.image.drawAt(this.centerX - (this.imageWidth >> 1), this.centerY - (this.imageHeight >> 1), 0);
	    
	    if (this.overlayVisible){
	      this.overlayImage.drawAt(this.centerX - (this.overlaySize >> 1) + this.offsetX, this.centerY - (this.overlaySize >> 1) + this.offsetY, 0);
	    }
	    
	    if ((this.pressState == 0) && (this.pressImage != null)) {
	      this.pressImage.drawAt(this.centerX - (this.imageWidth >> 1), this.centerY - (this.imageHeight >> 1), 0);
	    }
	    if ((this.activeImage != null) && (this.active))
	    {
	      this.activeImage.drawAt(this.centerX - (this.imageWidth >> 1), this.centerY - (this.imageHeight >> 1), 0);
	    }
	}
	
	/**
	 * Always returns false; the caller must pass every event, including ones outside the
	 * rectangle, so a pointer sliding off can end its press.
	 */
	public final boolean handleTouch(int x, int y, int pointerId, int action){
	      if (GameUtils.inRect(x, y, this.bounds))
	      {
	        if (action == 0)
	        {
	          this.pressState = 0;
	          this.pressedId = pointerId;
	          this.startX = x;
	          this.touchX= x;
	          this.startY = y;
	          this.touchY= y;
	          updateOffset();
	          onPress();
	          this.pressTime = System.currentTimeMillis();
	        }
	        if (action == 2)
	        {
	          this.pressState = 0;
	          this.pressedId = pointerId;
	          this.touchX= x;
	          this.touchY= y;
	          updateOffset();
		        // Unlike DragPad, the distance is from the press point, so once a move strays more
		        // than 10 pixels on either axis, moves call onDrag until they come back within
		        // range. Example: press at (100, 100); (105, 108) calls onTap, (112, 100) calls
		        // onDrag.
		        float dx = Math.abs(this.touchX - this.startX);
			    float dy = Math.abs(this.touchY - this.startY);
			      
		        // a move of at most 10 pixels from where the touch went down counts as a tap
		        this.isTap = (dx <= 10.0F) && (dy <= 10.0F) && (System.currentTimeMillis() - this.pressTime >= 0L);
		        if (!this.isTap) {
			      onDrag();
	            }
		        else {
			      onTap();
		        }
	          }
		      if (action == 1)
		      {
		          this.pressState = 1;
		          this.pressedId = -1;
		          this.isTap = false;
		          this.lastX = x;
		          this.touchX= x;
		          this.lastY = y;
		          this.touchY= y;
		          onRelease();
		          this.offsetY = 0;
		          this.offsetX = 0;
		      }
		      }
		      // Runs for any action, so a move or release outside the rectangle by the owning
		      // pointer ends the press like a release inside, including the onRelease call.
		      if ((!GameUtils.inRect(x, y, this.bounds)) && (this.pressedId == pointerId) &&(this.pressState == 0))
		      {
		        this.pressState = 1;
		        this.pressedId = -1;
		        this.isTap = false;
		        this.lastX = x;
		        this.touchX= x;
		        this.lastY = y;
		        this.touchY= y;
		        onRelease();
		        this.offsetY = 0;
		        this.offsetX = 0;
		      }
		      return false;
		 }

	 /**
	  * Records down and move points, but the result depends only on the current point, so unlike
	  * DragPad.isHit a gesture that leaves the rectangle stops hitting.
	  */
	 public final boolean isHit(int x, int y, int action)
	    {
		  if (action == 0)
	      {
	        this.downX = x;
	        this.downY = y;
	        GameUtils.inRect(this.downX, this.downY, this.bounds);
	      }
	      if (action > 0)
	      {
	        this.moveX = x;
	        this.moveY = y;
	        GameUtils.inRect(this.moveX, this.moveY, this.bounds);
	      }
	      return GameUtils.inRect(x, y, this.bounds);
	    }

}
