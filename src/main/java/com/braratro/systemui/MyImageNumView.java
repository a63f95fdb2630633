/*
 * Animates an integer counter from a start value up to a ceiling, drawing its digits from a bitmap
 * strip on each onDraw. Callers set the start with setNum and then the ceiling with setMaxNum,
 * which derives a per-frame step from the gap between the two, so that order matters; addNum may
 * then replace the step. Each draw advances the value by the step and pins it at the ceiling.
 * While refurbish is set, each draw requests the next one, so the animation keeps running until
 * Isrefurbish turns it off.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;

import game.CGame;
import game.GameUtils;

public class MyImageNumView extends ImageView
{

    private static final String sdktestma = "SDK_TEST_ID";
    private Bitmap NumImage;
    private boolean IsPlay;
    private boolean beginrefresh;
    private int NumCount;
    private int Num;
    private int MaxNum;
    private int addNum;
    private int AllNumCount;
    private int x;
    private int y;
    private int PicWidth;
    private CanvasHelper numRenderer;
    private boolean refurbish;
   
    public MyImageNumView(Context context)
    {
        super(context);
        NumImage = null;
        IsPlay = false;
        Num = 0;
        MaxNum = 0;
        addNum = 1;
        NumCount = 2;
        AllNumCount = 5;
        x = 0;
        y = 0;
        refurbish = true;
        beginrefresh = true;
        numRenderer = new CanvasHelper();
    }
    
   
    public MyImageNumView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        NumImage = null;
        IsPlay = false;
        Num = 0;
        MaxNum = 0;
        addNum = 1;
        NumCount = 2;
        AllNumCount = 5;
        x = 0;
        y = 0;
        refurbish = true;
        beginrefresh = true;
        numRenderer = new CanvasHelper();
    }

    public MyImageNumView(Context context, AttributeSet attributeset, int defStyle)
    {
        super(context, attributeset, defStyle);
        NumImage = null;
        IsPlay = false;
        Num = 0;
        MaxNum = 0;
        addNum = 1;
        NumCount = 2;
        AllNumCount = 5;
        x = 0;
        y = 0;
        refurbish = true;
        beginrefresh = true;
        numRenderer = new CanvasHelper();    
    }

    public void Isrefurbish(boolean isrefurbish,boolean beginrefre)
    {
        refurbish = isrefurbish;
        beginrefresh = beginrefre;
    }

    
    public void addNum(int add)
    {
        addNum = add;
    }

    
    public int getMaxNum()
    {
        return MaxNum;
    }

    
    /**
     * True only when the current value exactly equals devindex/totalindex of the ceiling, with
     * devindex capped at totalindex and a totalindex of zero read as 10; for a ceiling of 1500,
     * (2, 5) checks for 600.
     */
    public boolean is_NodeNum(int devindex,int totalindex)
    {
        if(totalindex == 0)
            totalindex = 10;
        int temp = devindex <= totalindex ? devindex : totalindex;
        if(Num == (MaxNum * temp) / totalindex)
            return true;
        else
            return false;
    }

    
    public boolean is_TopNum()
    {
        return Num >= MaxNum;
    }

    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Without a digit bitmap, or while beginrefresh is false, nothing is drawn and no further
        // invalidate is requested.
        if(NumImage == null || !beginrefresh)
            return;
        numRenderer.setTarget(canvas, new Paint());       
        canvas.save();
        // The layout math below works in an 800 by 480 space scaled to the screen; the integer
        // step keeps three decimals, so a 1280-wide screen gives 1600 / 1000 = 1.6.
        canvas.scale((MainActivity.screenWidth * 1000 / 800) / 1000.0F, (MainActivity.screenHeight * 1000 / 480) / 1000.0F);
        // Centers AllNumCount digits, each PicWidth / 10 wide, on the view: a 640-wide view on a
        // 1280 screen puts its middle at 200 units, and PicWidth 150 with 3 digits is 45 wide,
        // giving 200 - 22 = 178.
        int drawX = (getWidth() >> 1) * 800 / MainActivity.screenWidth - ((PicWidth / 10 * AllNumCount) >> 1);
        int drawY = ((getHeight() * 480 / MainActivity.screenHeight) >> 1) - (NumImage.getHeight() >> 1);
        numRenderer.setColor(-1);
        if(Num >= MaxNum)
        {
            Num = MaxNum;
            GameUtils.drawBitmapDigits(numRenderer, NumImage,CGame.padNumber(String.valueOf(MaxNum), NumCount), drawX, drawY);
        } 
        else
        {
            Num += addNum;
            GameUtils.drawBitmapDigits(numRenderer, NumImage,CGame.padNumber(String.valueOf(Num), NumCount), drawX, drawY);
        }
        if(IsPlay)
        {
            // The step is used as a divisor here, so it must be nonzero while IsPlay is true.
            if(Num % (addNum << 1) == 0 && Num != MaxNum)
                IsPlay = false;
        }
        canvas.restore();
        if(refurbish)
            invalidate();
    }

   
    public void setMaxNum(int max)
    {
        MaxNum = max;
        // Aims to cover the gap in about 15 frames, with a floor of 1: going from 1 to 1500 gives
        // a step of 99.
        addNum = (MaxNum - Num) / 15;
        if(addNum <= 0)
            addNum = 1;
    }

    
    public void setNum(int curnum,int numcount,int allnumcount,int picwide)
    {
        Num = curnum;
        NumCount = numcount;
        AllNumCount = allnumcount;
        PicWidth = picwide;
    }

    public void setNumImage(Bitmap numimage)
    {
        NumImage = numimage;
    }

    public void setNumImage(Bitmap numimage, Bitmap numimage1)
    {
        NumImage = numimage;
    }

    public void setPlayMusic(boolean playmusic)
    {
        IsPlay = playmusic;
    }

    public void setXY(int ax,int ay)
    {
        x = ax;
        y = ay;
    }
   
}
