/*
 * Animates a tap hint inside the tip dialog by swapping the background of one hint view on each
 * draw pass. It shares MyDialog.tipsindex with ShowDialogTipDialog, which resets it to 0 when the
 * dialog opens, and reads gameFlags[11] to pick the view for the current step. Nothing changes
 * until the text stage is passed and MyDialog.closeDialog is true.
 */
package com.braratro.systemui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

class TipBlinkListener
        implements ViewTreeObserver.OnPreDrawListener
{
    /**
     * The owner dialog, used only to reach the shared MyDialog counter.
     */
    final ShowDialogTipDialog tipDialog;
    /**
     * The eight hint views map, in field order, to step values 1, 2, 3, 4, 5, 7, 8 and 9; step 6
     * has no view.
     */
    private final LinearLayout moveTip;
    private final LinearLayout closeAttackTip;
    private final LinearLayout turnTip;
    private final LinearLayout shootTip;
    private final LinearLayout changeTip;
    private final LinearLayout skillTip;
    private final LinearLayout heroTip;
    private final LinearLayout weaponTip;

    /**
     * The argument order has to match the field mapping; ShowDialogTipDialog passes weapontip
     * last.
     */
    TipBlinkListener(ShowDialogTipDialog tipDialog, LinearLayout moveTip, LinearLayout closeAttackTip, LinearLayout turnTip, LinearLayout shootTip, LinearLayout changeTip, LinearLayout skillTip, LinearLayout heroTip, LinearLayout weaponTip)
    {
        this.tipDialog = tipDialog;
        this.moveTip = moveTip;
        this.closeAttackTip = closeAttackTip;
        this.turnTip = turnTip;
        this.shootTip = shootTip;
        this.changeTip = changeTip;
        this.skillTip = skillTip;
        this.heroTip = heroTip;
        this.weaponTip = weaponTip;
    }

    // Blinks the hand hint of the current tutorial step every 15 frames
    @Override
    public boolean onPreDraw()
    {
        // The counter advances only while this condition holds, so the phase freezes during the
        // text stage and after the step is cleared.
        if ((MyDialog.closeDialog) &&
                (CGame.gameFlags[11] > 0))
        {
            this.tipDialog.myDialog.tipsindex++;
            switch (CGame.gameFlags[11])
            {
                case 1:
                    if (this.moveTip != null)
                    {
                        // Worked phase: tipsindex 1 to 14 leaves a remainder below 15 and shows
                        // the hand drawable, 15 to 29 shows the transparent one, and 30 gives 0,
                        // so the cycle restarts; that is 15 passes on, then 15 passes off.
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.moveTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.moveTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        // postInvalidate asks for another draw pass, which calls onPreDraw again.
                        this.moveTip.postInvalidate();
                    }
                    break;
                case 2:
                    if (this.closeAttackTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.closeAttackTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.closeAttackTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.closeAttackTip.postInvalidate();
                    }
                    break;
                case 3:
                    if (this.turnTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.turnTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.turnTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.turnTip.postInvalidate();
                    }
                    break;
                case 4:
                    if (this.shootTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.shootTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            // Step 4 uses handtouch6, where steps 1, 2, 3, 5 and 7 use handtouch5.
                            this.shootTip.setBackgroundResource(R.drawable.handtouch6);
                        }
                        this.shootTip.postInvalidate();
                    }
                    break;
                case 5:
                    if (this.changeTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.changeTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.changeTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.changeTip.postInvalidate();
                    }
                    break;
                // There is no case 6, so at that step no hint blinks, though the counter still
                // advances.
                case 7:
                    if (this.skillTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.skillTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.skillTip.setBackgroundResource(R.drawable.handtouch5);
                        }
                        this.skillTip.postInvalidate();
                    }
                    break;
                case 8:
                    if (this.heroTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.heroTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            // Steps 8 and 9 use their own hand drawables, handtouch2 and
                            // handtouch1.
                            this.heroTip.setBackgroundResource(R.drawable.handtouch2);
                        }
                        this.heroTip.postInvalidate();
                    }
                    break;
                case 9:
                    if (this.weaponTip != null)
                    {
                        if (this.tipDialog.myDialog.tipsindex % 30 >= 15) {
                            this.weaponTip.setBackgroundResource(R.drawable.transpartent);
                        } else {
                            this.weaponTip.setBackgroundResource(R.drawable.handtouch1);
                        }
                        this.weaponTip.postInvalidate();
                    }
                    break;
            }
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
