/*
 * Runs before each draw of the level-end dialog's view tree and reveals the counters one after
 * another. When a counter reaches its ceiling, the next one is made visible and started, ending
 * with the reward counter. Once every counter is visible and at its ceiling, it lets the exit
 * button act and shows a grade image.
 */
package com.braratro.systemui;

import android.view.View;
import android.widget.ImageView;

import com.lanmenex.hero.MainActivity;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

class TimeUpCountListener
    implements android.view.ViewTreeObserver.OnPreDrawListener
{
    final TimeUpDialog timeUpDialog;
    private final MyImageTextView pass12num;
    private final MyImageTextView pass21num;
    private final MyImageTextView pass22num;
    private final MyImageNumView passrewardnum;
    private final ImageView passscore;

    TimeUpCountListener(TimeUpDialog dialog, MyImageTextView hpView, MyImageTextView hitsView,
            MyImageTextView comboView, MyImageNumView rewardView, ImageView scoreview)
    {
        super();
        timeUpDialog = dialog;
        pass12num = hpView;
        pass21num = hitsView;
        pass22num = comboView;
        passrewardnum = rewardView;
        passscore = scoreview;
    }

    @Override
    public boolean onPreDraw()
    {
        // A hidden counter is not drawn, so it stays at its start value; with a ceiling of 0 or 1,
        // such as a hit count of 0, it already counts as done and the next counter is revealed in
        // the same pass.
        if(pass12num.is_TopNum())
        {
            pass21num.setVisibility(View.VISIBLE);
            pass21num.Isrefurbish(true, true);
        }
        if(pass21num.is_TopNum())
        {
            pass22num.setVisibility(View.VISIBLE);
            pass22num.Isrefurbish(true, true);
        }
        if(pass22num.is_TopNum())
        {
            passrewardnum.setVisibility(View.VISIBLE);
            passrewardnum.Isrefurbish(true, true);
        }
        // Plays sound 42 whenever the reward value sits exactly on one of its fifths.
        if(passrewardnum.is_NodeNum(1, 5) || passrewardnum.is_NodeNum(2, 5) || passrewardnum.is_NodeNum(3, 5) || passrewardnum.is_NodeNum(4, 5))
            MainActivity.sdkHelper.playSound(42);
        if(pass12num.is_TopNum() && pass12num.getVisibility() == View.VISIBLE && pass21num.is_TopNum() && pass21num.getVisibility() == View.VISIBLE && pass22num.is_TopNum() && pass22num.getVisibility() == View.VISIBLE && passrewardnum.is_TopNum())
        {
            timeUpDialog.myDialog.isclickOk = true;
            // Grades by vitals[4] as a percentage of vitals[5], which must be nonzero. If no
            // branch matches, the image keeps its current background but is still shown.
            if(CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5] >= 80 && CGame.hitCount > 10)
                passscore.setBackgroundResource(R.drawable.level1);
            else
            if(CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5] >= 50)
                passscore.setBackgroundResource(R.drawable.level2);
            else
            if(CGame.timeBonus > 0 || CGame.scoreBonus > 0 || CGame.hero.vitals[4] > 0)
                passscore.setBackgroundResource(R.drawable.level3);
            else
            if(CGame.hero.hasState(0x2000))
                passscore.setBackgroundResource(R.drawable.level4);
            passscore.setVisibility(View.VISIBLE);
        }
        // Returning true lets the draw continue; the listener stays registered, so these checks
        // repeat on every frame.
        return true;
    }
}
