/*
 * Counts an integer up to a ceiling as the text of a TextView, advancing one step on every
 * draw2drawFlag-th onDraw rather than on every draw. As with the bitmap counter, setNum must come
 * before setMaxNum because the step is derived from the current value, and addNum may override it
 * afterward. While refurbish is true, each draw requests the next one, so the count keeps running
 * until Isrefurbish turns it off.
 */
package com.braratro.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braratro.draw.CanvasHelper;

public class MyImageTextView extends TextView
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
    private CanvasHelper textRenderer;
    private boolean refurbish;
    /**
     * Counts onDraw calls so that the step is applied only on multiples of draw2drawFlag.
     */
    private int drawFlag;
    private int draw2drawFlag;
    private Paint paint;
   
    public MyImageTextView(Context context)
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
        textRenderer = new CanvasHelper();
        paint = new Paint();
        drawFlag = 0;
        draw2drawFlag = 5;
    }
    
   
    public MyImageTextView(Context context, AttributeSet attributeset)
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
        textRenderer = new CanvasHelper();
        paint = new Paint();
        drawFlag = 0;
        draw2drawFlag = 5;
    }

    public MyImageTextView(Context context, AttributeSet attributeset, int defStyle)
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
        textRenderer = new CanvasHelper();    
        paint = new Paint();
        drawFlag = 0;
        draw2drawFlag = 5;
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

    public boolean is_TopNum()
    {
        return Num >= MaxNum;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // While beginrefresh is false, the frame counter does not advance either, so a pause also
        // holds the frame count.
        if(!beginrefresh)
            return;
        drawFlag++;
        // Once the ceiling is reached, the value is pinned to it and redrawn on each frame; a
        // ceiling below the start value is shown at once.
        if(Num >= MaxNum)
        {
            Num = MaxNum;
            setText(String.valueOf(MaxNum));
        }
        else
        {
        	if((drawFlag%draw2drawFlag) == 0)// 每 draw2drawFlag 帧更新一次。
        		Num += addNum;
            setText(String.valueOf(Num));
        }
        if(IsPlay)
        {
            // The step is used as a divisor here, so it must be nonzero while IsPlay is true.
            if(Num % (addNum << 1) == 0 && Num != MaxNum)
                IsPlay = false;
        }
        if(refurbish)
            invalidate();
    }

    public void setMaxNum(int max)
    {
        MaxNum = max;
        // Starting from 1 toward 85, this gives 84 / 15 = 5; a smaller gap falls to the floor of
        // 1.
        addNum = (MaxNum - Num) / 15;
        if(addNum <= 0)
            addNum = 1;
    }

    /**
     * The fourth argument sets the frame interval and must be nonzero, since onDraw uses it as a
     * modulus.
     */
    public void setNum(int curnum,int numcount,int allnumcount,int draw2drawflag)
    {
        Num = curnum;
        NumCount = numcount;
        AllNumCount = allnumcount;
        draw2drawFlag = draw2drawflag;
    }
   
    public void setPlayMusic(boolean playmusic)
    {
        IsPlay = playmusic;
    }

}
