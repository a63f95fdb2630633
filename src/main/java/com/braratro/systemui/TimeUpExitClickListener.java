/*
 * Ends the level when the exit button is clicked, but only after the counters have finished and
 * set isclickOk.
 */
package com.braratro.systemui;

import android.view.View;

import com.lanmenex.hero.MainActivity;

import game.CGame;

class TimeUpExitClickListener
    implements android.view.View.OnClickListener
{
    final TimeUpDialog timeUpDialog;

    TimeUpExitClickListener(TimeUpDialog dialog)
    {
        super();
        timeUpDialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if(timeUpDialog.myDialog.isclickOk)
        {
            // Reset first, so a second click before the dismissal does nothing.
            timeUpDialog.myDialog.isclickOk = false;
            // When vitals[4], scoreBonus or timeBonus is positive, each of the eight listed level
            // numbers sets one bigLevelStates entry to 1: level 11 sets index 2.
            if(CGame.hero.vitals[4] > 0 || CGame.scoreBonus > 0 || CGame.timeBonus > 0)
                switch(CGame.level)
                {
                case 3:
                    CGame.bigLevelStates[0] = 1;
                    break;

                case 7:
                    CGame.bigLevelStates[1] = 1;
                    break;

                case 11:
                    CGame.bigLevelStates[2] = 1;
                    break;

                case 14:
                    CGame.bigLevelStates[3] = 1;
                    break;

                case 18:
                    CGame.bigLevelStates[4] = 1;
                    break;

                case 23:
                    CGame.bigLevelStates[5] = 1;
                    break;

                case 27:
                    CGame.bigLevelStates[6] = 1;
                    break;

                case 32:
                    CGame.bigLevelStates[7] = 1;
                    break;
                }
            // Actors are deactivated before the save and the form switch; the dialog is dismissed
            // last, which runs TimeUpDismissListener.
            for(int i = 0; i < CGame.actors.length; i++)
                CGame.setActorActive(i, false);

            CGame.saveData();
            CGame.levelRunning = false;
            CGame.setState((byte) 15);
            MainActivity.gameEngine.showForm(3);
            if(CGame.gamePaused)
            {
                CGame.resume();
                CGame.setPaused(false);
            }
            if(timeUpDialog.dialog != null)
                timeUpDialog.dialog.dismiss();
        }
    }
}
