/*
 * Handles the OK button of the message dialog by branching on MyDialog.MessageDialogIndex. Indices
 * 1, 2 and 3 only dismiss the dialog, and 1 and 3 also clear CGame.dialogShowing. Index 4 charges
 * 200 coins, restores hero vitals, saves and changes game state.
 */
package com.braratro.systemui;

import android.view.View;

import game.CGame;
import game.actor.Hero;

class MessageOkClickListener
  implements View.OnClickListener
{
  final ShowMessageDialog messageDialog;

  MessageOkClickListener(ShowMessageDialog dialog)
  {
    messageDialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    switch (MyDialog.MessageDialogIndex)
    {
    default:
      return;
    case 2:
      this.messageDialog.dialog.dismiss();
      return;
    case 1:
    case 3:
      this.messageDialog.dialog.dismiss();
      if (CGame.dialogShowing)
        CGame.dialogShowing = false;
      return;
    // Case 4 has no body, so control falls out of the switch into the statements below; every
    // other index has already returned.
    case 4:
    }
    CGame.dialogShowing = false;
    Hero.addCoins(-200);
    if (this.messageDialog.dialog != null)
      this.messageDialog.dialog.dismiss();
    Hero.blocking = false;
    if (CGame.heroLevels[0] > 4)
      CGame.heroLevels[0] = 4;
    CGame.hero.vitals[4] = CGame.hero.vitals[5];
    CGame.hero.vitals[6] = CGame.hero.vitals[7];
    CGame.hero.setAction((short)38);
    CGame.saveData();
    CGame.setState((byte) 4);
  }
}
