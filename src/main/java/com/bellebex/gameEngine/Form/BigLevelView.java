/*
 * Shows the level-select map on a SurfaceView, laid out in an 800x480 virtual space, with a
 * horizontal scroll offset kept in CGame.bigLevelOffsetX. surfaceCreated starts a thread whose run
 * loop locks the canvas and scales it. It then handles any pending level tap in doGameRun and
 * paints the map, highlights and buttons in drawGameRun. onTouchEvent runs on the UI thread: it
 * maps touches to virtual and map coordinates, drags the map and records the chosen level in
 * click2next for the draw thread. Bitmaps and buttons are static, so they outlive a single view
 * and stay loaded until destroyBtm is called.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;
import game.config.ScreenConfig;

//关卡选择的内容布局
public class BigLevelView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private static final String sdktestma = "YOUR_SDK_TEST_CODE";
	/**
	 * Static, so each button keeps the open and lock flags it was created with, across views,
	 * until destroyBtm; initButtons only fills null slots.
	 */
	private static GameViewButton_Bitmap[] buttons;
	public static Bitmap[] mapBtm,objBtm,objredBg;
	public static Bitmap shelter,zhixiang;
	private SurfaceHolder sfh;
	private Canvas c_canvas = new Canvas();
	/**
	 * volatile because surfaceDestroyed writes it on the UI thread while run reads it on the draw
	 * thread.
	 */
	private volatile boolean isRunning;
	private Thread drawThread;
	private Context context;
	public static Paint pen = new Paint();
	private float pointerX,pointerY;
	private int action;
	/**
	 * Frame counter that cycles 0..100; drawGameRun uses it to blink the highlight of an
	 * unlockable level on every third frame.
	 */
	int drawEven;

	private CanvasHelper painter = new CanvasHelper();
	
	/**
	 * Buttons are hit-tested at touch x plus this value: with offset 100, a touch at x 200 is
	 * tested at map x 300.
	 */
	private float x_offSet;//整体x偏移量

	/**
	 * A drag is applied only when the new offset stays inside -10..535; a move that would cross a
	 * bound is dropped whole rather than clamped.
	 */
	private final float X_OFFSET_MIN = -10; //x最小偏移量
	private final float X_OFFSET_MAX = 535; //x最大偏移量

	//关卡按钮位置
	int[][] buttonPos=new int[][]{
			 { 85, 100}, { 73, 240}, {403, 100}, {375, 280}, {680, 78}, {600, 225}, {1000, 45}, {890, 215},
	};
	/**
	 * Highlight position for each level index, in map coordinates before the offset is subtracted;
	 * the index matches objredBg and bigLevelStates.
	 */
	final int[][] redPos=new int[][]{ { 62, 167} , {266, 229} , {395, 195} , {585, 253} , {673, 177} , {820, 218} , {995, 125}, {1080, 193} };
	private PointF prePoint = new PointF();
	
	//将点击的序数记录下来
	int click2next=-1;

	public BigLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BigLevelView(Context context) {
		super(context);	
		init(context);
	}

	public BigLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Recycles every shared bitmap and clears each button, nulling the statics so that the next
	 * view's init reloads them; GameBigLevelFrom.releaseForm calls this.
	 */
	public static void destroyBtm(){
		CGame.recycleBitmaps(mapBtm);
		mapBtm = null;
		CGame.recycleBitmaps(objBtm);
		objBtm = null;
		CGame.recycleBitmaps(objredBg);
		objredBg = null;
		CGame.recycleBitmap(shelter);
		shelter = null;
		CGame.recycleBitmap(zhixiang);
		zhixiang = null;
		if(buttons!=null){
			for(int i=0;i<buttons.length;i++)
				if(buttons[i]!=null){
					buttons[i].clearButton();
					buttons[i] = null;
				}
			buttons = null;
		}
		System.gc();
	}

	/**
	 * Called on the UI thread from a tap. A level in state -1 is not selected, so a tap on a
	 * locked level is ignored unless onTouchEvent has just set it to 0.
	 */
	private void doBigLevel(int click2next) {
		if(CGame.bigLevelStates[click2next]!=-1){
			this.click2next=click2next;
		}
	}

	/**
	 * Runs once per frame on the draw thread; it consumes click2next and resets it to -1, so one
	 * tap triggers one transition.
	 */
	private void doGameRun() {
		drawEven ++;
		if(drawEven>100)drawEven=0;
		Message message;
		//单击的有效
		if(click2next!=-1){
			// The per-level counters are zeroed before either branch, so the chosen level starts
			// from a clean tally.
			CGame.levelScore = 0;
			CGame.levelKills = 0;
			CGame.levelCombo = 0;
			CGame.levelHits = 0;
			CGame.levelEnded = false;
			CGame.levelTime = 0;
			MainActivity.sdkHelper.playSound(5);
			// Level 0 starts play directly while gameFlags[10] is below 2. A trial hero in a slot
			// other than 0 or -1 is dropped, slot 0 is selected and saved, and message 0 goes to
			// the activity handler.
			if(click2next==0&&CGame.gameFlags[10]<2){
				if(Hero.currentSlot != 0)
					if(Hero.currentSlot != -1)
						if(CGame.isTrialHero(Hero.currentSlot)){
							CGame.weaponStates[Hero.currentSlot] = -1;
							Hero.currentSlot = 0;
							CGame.saveData();
						}
				CGame.levelProgress = 0;
				CGame.startLevel(0);
				message = new Message();
				message.what = 0;
				message.obj = null;
				MainActivity.handler.sendMessage(message);
			}else{
				// Any other choice stores the level index, resets the sub-level to 0 and sends
				// message 13. bonusTime is always nonzero for level 1; for other levels it is zero
				// when randomInRange(0, 100) returns 50 or less.
				CGame.instance.bigLevelIndex=click2next;
				CGame.instance.smallLevelIndex=0;
				if(click2next!=1&&GameUtils.randomInRange(0, 100)<=50)
					CGame.bonusTime = 0;
				else
					CGame.bonusTime = (short)(21000/ScreenConfig.statusMask);
				MainActivity.sdkModule.logEvent("inShop", "商城入口", "选关界面");
				MainActivity.sdkModule.reportEvent(MainActivity.instance, "inShop");			
				message = new Message();
				message.what = 13;
				message.obj = null;
				MainActivity.handler.sendMessage(message);	
			}
			click2next=-1;
		}
	}
	
	private void drawGameRun(Canvas canvas) {
		// Truncates the offset to whole units before drawing.
		x_offSet=(int)x_offSet;
		
		canvas.drawColor(Color.BLACK);
		if(mapBtm[0]!=null)canvas.drawBitmap(mapBtm[0], 0, 0,pen);
		// Layer 1 scrolls with the offset, while layer 0 stays fixed behind it.
		if(mapBtm[1]!=null)canvas.drawBitmap(mapBtm[1], 0 - x_offSet, 0,pen);
		for(int i=0;i<objredBg.length;i++){
			if(objredBg[i]==null)continue;
			// A highlight shows for any level in state 0 or above. A locked level that follows a
			// level in state 1 blinks, drawn only when drawEven is a multiple of 3, except at the
			// last index.
			if(CGame.bigLevelStates[i] >= 0)
				canvas.drawBitmap(objredBg[i], redPos[i][0] - x_offSet, redPos[i][1],pen);
			else if(i<objredBg.length -1&&CGame.bigLevelStates[i-1] == 1&&CGame.bigLevelStates[i] == -1 && drawEven %3 == 0)
				canvas.drawBitmap(objredBg[i], redPos[i][0] - x_offSet, redPos[i][1],pen);
		}
		
		if(buttons!=null)for(int i=0;i<buttons.length;i++){
			if(buttons[i]==null)continue;
			
			// Reapplied every frame so an unlockable button shows as such, even though its flags
			// were fixed when it was created.
			if(i>0&&CGame.bigLevelStates[i-1] == 1&&CGame.bigLevelStates[i] == -1)
				buttons[i].setOpen(false, true);
			buttons[i].onDraw(canvas, BigLevelView.pen,x_offSet);
		}
		
		//蒙版
		if(shelter!=null){
			canvas.drawBitmap(shelter, 0, 0, pen);	
			painter.drawBitmapWithTransform(shelter, 0, 0, shelter.getWidth(), shelter.getHeight(), 4, 708, 0);
		}
		
		
		//指向标
		if((Math.abs(x_offSet)<250)&&zhixiang!=null)
			canvas.drawBitmap(zhixiang, 760, 220, pen);	
	}

	private void init(Context context) {
		// Restores the scroll position saved by the last drag, so reopening the screen keeps the
		// map where the player left it.
		x_offSet=CGame.bigLevelOffsetX;
		this.context = context;
		sfh = getHolder();
		sfh.addCallback(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		// pen is static and shared with the buttons through BigLevelView.pen, so these settings
		// apply to every instance.
		pen.setTextSize(16);
		pen.setStrokeWidth(1);
		pen.setColor(Color.WHITE);
		pen.setAntiAlias(true); // 抗锯齿	
		// Bitmaps must load first, because the buttons take their images from objBtm.
		initBtm();
		initButtons();
	}

	//初始化图片
	private void initBtm() {
		// Each load is guarded by a null check, so bitmaps kept from an earlier view are reused
		// instead of reloaded.
		if(zhixiang==null)
			zhixiang = GameUtils.loadUiBitmap("zhixiang");
		if(shelter==null)
			shelter = GameUtils.loadUiBitmap("shelter");
		if(mapBtm==null)
			mapBtm=new Bitmap[2];
		if(mapBtm[0]==null)
			mapBtm[0] =GameUtils.loadUiJpeg("bigmapbg"); 
		if(mapBtm[1]==null)
			mapBtm[1] =GameUtils.loadUiBitmap("bigmap");
		if(objBtm==null)
			objBtm = new Bitmap[10];
		// Slots 0..7 hold the level labels, chosen by language: "zh-CN" uses the plain name and
		// other languages the "-1" variant. Slots 8 and 9 are the two lock images.
		for(int i=0;i<(objBtm.length-2);i++)
			if(objBtm[i]==null){
				if(CGame.getLanguage().equals("zh-CN"))
					objBtm[i] = GameUtils.loadUiBitmap(Integer.toString(i+1)+"_biglevel");
				else
					objBtm[i] = GameUtils.loadUiBitmap(Integer.toString(i+1)+"_biglevel-1");
			}
		if(objBtm[8]==null)
			objBtm[8] = GameUtils.loadUiBitmap("up_lock");
		if(objBtm[9]==null)
			objBtm[9] = GameUtils.loadUiBitmap("down_lock");
		if(objredBg==null)
			objredBg = new Bitmap[8];
		for(int i=0;i<objredBg.length;i++)
			if(objredBg[i]==null){
				// Index 3 is loaded with loadUiBitmap; the others use loadUiJpeg.
				if(i==3){
					objredBg[i] = GameUtils.loadUiBitmap(Integer.toString(i+1)+"_redbg");
				}else
					objredBg[i] = GameUtils.loadUiJpeg(Integer.toString(i+1)+"_redbg");
			}
	}

	//初始化关卡按钮
	private void initButtons() {
		if(buttons==null)
			buttons = new GameViewButton_Bitmap[8];
		// Even-indexed buttons get lock image objBtm[8] and odd ones objBtm[9]. The first flag is
		// true when the level's state is 0 or above, or when the previous level's state is 1. The
		// second flag is true only when the previous state is 1 and this one is -1. With states
		// {1,-1,-1}, button 1 gets true,true and button 2 gets false,false.
		for(int i=0;i<buttons.length;i++)
			if(buttons[i]==null)
				buttons[i]=new GameViewButton_Bitmap(objBtm[i],objBtm[i], ((i%2)==0)?objBtm[8]:objBtm[9], buttonPos[i][0], buttonPos[i][1],
						(CGame.bigLevelStates[i]>=0||((i>0)&&(CGame.bigLevelStates[i-1]==1)))?(true):(false),
						(i>0&&(CGame.bigLevelStates[i-1]==1))&&(CGame.bigLevelStates[i]==-1)?(true):(false));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps touches into the 800x480 space; x 640 on a 1280-wide view becomes 400.
		action = event.getAction();	
		pointerX = 800.0F * event.getX() / getWidth();
		pointerY = 480.0F * event.getY() / getHeight();
		// Touches inside the left 0..60 or right 740..800 strips are consumed without reaching the
		// buttons or dragging the map.
		if(GameUtils.inRangeBounds((int)pointerX, (int)pointerY, 0, 0, 60, 480)||GameUtils.inRangeBounds((int)pointerX, (int)pointerY, 740, 0, 800, 480))return true;
		switch(action){
		case MotionEvent.ACTION_DOWN:
			// Every button sees DOWN and MOVE, so each can track its own press; only UP selects a
			// level.
			for (int i=0;i<buttons.length;i++)
				if(buttons[i] != null)
					buttons[i].onTouchEvent(action, (pointerX+x_offSet), pointerY); 
			prePoint.set(pointerX, pointerY);
			break;
		case MotionEvent.ACTION_UP:						
			// Only the first button that reports a hit on UP is acted on; the loop breaks after
			// it.
			for (int i=0;i<buttons.length;i++){
				if(buttons[i] == null)continue;
				if (buttons[i].onTouchEvent(action, (pointerX+x_offSet), pointerY)){
					// Tapping a locked level that follows a level in state 1 first unlocks it to
					// 0, so the doBigLevel call below accepts it in the same tap.
					if(i!=0&&(CGame.bigLevelStates[i-1] == 1)&&(CGame.bigLevelStates[i] == -1)){//单击关卡开锁按钮
						CGame.bigLevelStates[i] = 0;
						buttons[i].setOpen(true, false);
					}
					doBigLevel(i);//执行点击的关卡指定功能
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i=0;i<buttons.length;i++)
				if(buttons[i] != null)
					buttons[i].onTouchEvent(action, (pointerX+x_offSet), pointerY); 
			// Dragging right lowers the offset: a 15-unit move from offset 100 gives 85, which is
			// saved to CGame.bigLevelOffsetX.
			float dragX = pointerX - prePoint.x;
			if((x_offSet - dragX)>=X_OFFSET_MIN&&(x_offSet - dragX)<=X_OFFSET_MAX) {
				x_offSet=x_offSet - dragX;
				CGame.bigLevelOffsetX=x_offSet;
			}
			// Updated on every move, even when the drag was rejected, so the next delta is
			// measured from here.
			prePoint.set(pointerX, pointerY);
			break;
		}

		return true;
	}

	@Override
	public void run() {

		// The loop ends when isRunning is cleared; a null canvas from lockCanvas leaves run
		// entirely.
		while (isRunning && sfh != null) {
			c_canvas = sfh.lockCanvas();
			if (c_canvas == null) {
				return;
			}
			painter.setTarget(c_canvas,pen);
			// Integer math truncates the scale to thousandths: a width of 1366 gives 1707, so the
			// scale is 1.707.
			float scaleX = getWidth() * 1000 / 800;
			float scaleY = getHeight() * 1000 / 480;
			c_canvas.scale(scaleX / 1000, scaleY / 1000);
			pen.setColor(Color.WHITE);
			doGameRun();//处理点击信息
			// Drawing is skipped while CGame.gameState is 3, but taps are still processed.
			if(CGame.gameState!=3)drawGameRun(c_canvas);

			pen.setColor(0xFF0000);
			sfh.unlockCanvasAndPost(c_canvas);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each surface creation starts a new draw thread; surfaceDestroyed stops that thread and
		// joins it.
		isRunning = true;
		drawThread = new Thread(this);
		drawThread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// join makes the UI thread wait until the frame in progress is posted before the surface
		// goes away.
		isRunning = false;
		drawEven = 0;
		try {
			drawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
