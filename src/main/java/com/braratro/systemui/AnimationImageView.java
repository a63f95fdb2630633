/*
 * Plays a frame animation from the shared CGame.animations table inside an ImageView, driven by an
 * Actor. In that Actor, attrs holds the animation index (6), the action (7), the position (8, 9)
 * and the flag bits (2), and frameState[1] holds the repeat count. setAni must run before the flag
 * and action methods, since they dereference the actor. onDraw draws through AnimationData in an
 * 800x480 space scaled to the screen, then advances it, then calls invalidate so drawing repeats
 * continuously.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.game.animation.AnimationData;

import game.CGame;
import game.actor.Actor;

/**
 * 用于显示图片动画，该图片动画由变幻的图片块构成
 * 动画活动区域静态，不可移动
 * 用法：
 * 	 AnimationImageView 带入动画数据产生一个图片动画类对象，然后利用 AnimationData 类中
 * 提供的索引访问数据的方法，便可以实现要动画操作。
 */
public class AnimationImageView extends ImageView {

	private static final String sdktestma = "SDK_TEST_ID";
	private boolean IsPlay = false;
	private int LimitMax = 2;
	
	private Actor Cobj_aniPlayer = null;
	
	private CanvasHelper painter = new CanvasHelper();
	
	public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationImageView(Context context) {
		super(context);
	}

	public void clearAniPlayFlag(int type) {
		CGame.animations[this.Cobj_aniPlayer.attrs[6]].clearFlags(type);
	}
	
	public int getAnimAction() {
		return this.Cobj_aniPlayer.attrs[7];
	}
	
	public Actor getCobjAniPlayer() {
		return this.Cobj_aniPlayer;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		time++;
		
		painter.setTarget(canvas, new Paint());
		
		canvas.save();
		
		// Integer math truncates to thousandths before the float divide: a 1280-wide screen gives
		// 1280*1000/800 = 1600, so x scales by 1.6.
		canvas.scale((MainActivity.screenWidth * 1000 / 800) / 1000f,(MainActivity.screenHeight * 1000 / 480) / 1000f);
		
		if(Cobj_aniPlayer != null) {
			if(this.IsPlay == true) {
				int animIdx = Cobj_aniPlayer.attrs[6];
				if(CGame.animations != null) {
					AnimationData cobj_anim = CGame.animations[animIdx];
					if(cobj_anim != null) {
						cobj_anim.drawPieces(this.painter, Cobj_aniPlayer.attrs[7], Cobj_aniPlayer.frameState[0], Cobj_aniPlayer.attrs[8], Cobj_aniPlayer.attrs[9], false);
						// With limiting on and LimitMax 2, time counts 1, 2 and the animation
						// advances on every second draw. LimitMax must be non-zero in that mode.
						// With limiting off, every draw advances and resets time.
						if(this.isLimit==false || time%LimitMax==0) {
							time = 0;
							cobj_anim.advance(Cobj_aniPlayer.attrs[7], Cobj_aniPlayer.frameState);
						}
					}
				}
			}
		}
		
		canvas.restore();
		
		invalidate();
	}
	
	public void setAni(Actor aniPlayer, int x, int y) {
		this.Cobj_aniPlayer = aniPlayer;
		// The short cast keeps only the low 16 bits of each coordinate.
		this.Cobj_aniPlayer.attrs[8] = (short) x;
		this.Cobj_aniPlayer.attrs[9] = (short) y;
	}

	public void setAniPlayFlag(int type) {
		this.Cobj_aniPlayer.attrs[2] |= type;
	}

	public void setAnimAction(int action) {
		this.Cobj_aniPlayer.attrs[7] = (short) action;
		// Starting an action resets frameState[0] to 0 and sets the repeat count to 1.
		this.Cobj_aniPlayer.frameState[1] = 1;	//repeat
		this.Cobj_aniPlayer.frameState[0] = 0; 
	}
	
	public void setAnimAction(int action, int repeat) {
		this.Cobj_aniPlayer.attrs[7] = (short) action;
		this.Cobj_aniPlayer.frameState[1] = (short) repeat;	//repeat
		this.Cobj_aniPlayer.frameState[0] = 0; 
	}
	
	public void setPlay(boolean isplay,int limitmax) {//限制显示的图片的帧数
		/* 设置播放都可播放的图片数据 */
		this.IsPlay = isplay;
		this.LimitMax = limitmax;
	}
	
	private boolean isLimit = false;
	public void setlimitPlay(boolean ilimit) {
		isLimit = ilimit;
	}
	
	public boolean testAniPlayFlag() {
		if(Cobj_aniPlayer!=null) {
			// Reports true only while an actor is set and both frameState entries are zero.
			if(Cobj_aniPlayer.frameState[0]==0 && Cobj_aniPlayer.frameState[1]==0) {
				return true;
			}
		}
		return false;
	}
	
	private int time = 0;
}
