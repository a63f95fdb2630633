package com.braratro.systemui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

class TipBlinkListener
        implements ViewTreeObserver.OnPreDrawListener
{
    final ShowDialogTipDialog this$0;
    private final LinearLayout val$moveTip;
    private final LinearLayout val$closeAttackTip;
    private final LinearLayout val$turnTip;
    private final LinearLayout val$shootTip;
    private final LinearLayout val$changeTip;
    private final LinearLayout val$skillTip;
    private final LinearLayout val$heroTip;
    private final LinearLayout val$weaponTip;

    TipBlinkListener(ShowDialogTipDialog paramShowDialogTipDialog, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, LinearLayout paramLinearLayout4, LinearLayout paramLinearLayout5, LinearLayout paramLinearLayout6, LinearLayout paramLinearLayout7, LinearLayout paramLinearLayout8)
    {
        this.this$0 = paramShowDialogTipDialog;
        this.val$moveTip = paramLinearLayout1;
        this.val$closeAttackTip = paramLinearLayout2;
        this.val$turnTip = paramLinearLayout3;
        this.val$shootTip = paramLinearLayout4;
        this.val$changeTip = paramLinearLayout5;
        this.val$skillTip = paramLinearLayout6;
        this.val$heroTip = paramLinearLayout7;
        this.val$weaponTip = paramLinearLayout8;
    }

    // Blinks the hand hint of the current tutorial step every 15 frames
    @Override
    public boolean onPreDraw()
    {
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] > 0))
        {
            MyDialog localMyDialog = this.this$0.myDialog;
            localMyDialog.tipsindex = (localMyDialog.tipsindex + 1);
            switch (CGame.gameFlags[11])
            {
                case 1:
                    if (this.val$moveTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$moveTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$moveTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.val$moveTip.postInvalidate();
                    }
                    break;
                case 2:
                    if (this.val$closeAttackTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$closeAttackTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$closeAttackTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.val$closeAttackTip.postInvalidate();
                    }
                    break;
                case 3:
                    if (this.val$turnTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$turnTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$turnTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.val$turnTip.postInvalidate();
                    }
                    break;
                case 4:
                    if (this.val$shootTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$shootTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$shootTip.setBackgroundResource(R.drawable.handtouch6);
                        }
                        this.val$shootTip.postInvalidate();
                    }
                    break;
                case 5:
                    if (this.val$changeTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$changeTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$changeTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.val$changeTip.postInvalidate();
                    }
                    break;
                case 7:
                    if (this.val$skillTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$skillTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$skillTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.val$skillTip.postInvalidate();
                    }
                    break;
                case 8:
                    if (this.val$heroTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$heroTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$heroTip.setBackgroundResource(R.drawable.handtouch2);
                        }
                        this.val$heroTip.postInvalidate();
                    }
                    break;
                case 9:
                    if (this.val$weaponTip != null)
                    {
                        if (this.this$0.myDialog.tipsindex % 30 >= 15) {
                            this.val$weaponTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.val$weaponTip.setBackgroundResource(R.drawable.handtouch1);
                        }
                        this.val$weaponTip.postInvalidate();
                    }
                    break;
            }
        }
        return true;
    }
}
