/*
 * Builds the buy prompt for one weapon, showing its icon and price, and sets
 * MyDialog.isshowweapondialogex while it is up. Buy and back are the only buttons, since
 * cancelling is switched off. Both buttons dismiss the dialog, then either resume play or, when
 * coins are short, post a tip instead. Dismissing always clears the flag and the dialog reference.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanmenex.hero.MainActivity;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

// The buy-weapon prompt (12): a weapon picked up in a level, that can't be tried, is offered for its price
public class ShowBuyWeaponDialog extends GameShowDialog
{
  /**
   * Indexed by weapon number 0..4, in the same order as CGame.weaponPrices.
   */
  private static final int[] weaponIcons = { R.drawable.weapon1, R.drawable.weapon2, R.drawable.weapon3, R.drawable.weapon4, R.drawable.weapon5 };
  final MyDialog myDialog;
  Dialog dialog;

  public ShowBuyWeaponDialog(MyDialog dialog)
  {
    myDialog = dialog;
    this.dialog = null;
  }

  @Override
  public void closeDialog()
  {
    if ((dialog != null) && (dialog.isShowing()))
    {
      dialog.dismiss();
    }
  }

  // obj: the prompt's text and the weapon's number
  @Override
  public void showDialog(Object obj)
  {
    // strings[0] is the button label and strings[1] the weapon number. A non-numeric number throws
    // NumberFormatException.
    String[] strings = (String[]) obj;
    final int weapon = Integer.parseInt(strings[1]);
    dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.buyweapontitle, null);
    MyDialog.isshowweapondialogex = true;
    view.findViewById(R.id.weaponIcon).setBackgroundResource(weaponIcons[weapon]);
    Button buyweapon = (Button)view.findViewById(R.id.buyweapon);
    // For weapon 2 the button reads the label, a space, then 900.
    buyweapon.setText(strings[0] + " " + CGame.weaponPrices[weapon]);
    buyweapon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Dismissing first runs onDismiss, which clears the flag before any purchase or tip.
        dialog.dismiss();
        // With 700 coins and weapon 2 at 900, the purchase fails: only the tip is sent and
        // gamePaused stays set.
        if (Hero.getCoins() < CGame.weaponPrices[weapon])
        {
          // the game stays paused until the tip is closed
          MyDialog.MessageDialogIndex = 1;
          Message message = Message.obtain();
          message.obj = MainActivity.getStringRes(R.string.nomoremoney1);
          message.what = 23;
          MainActivity.handler.sendMessage(message);
          return;
        }
        // After the coins are taken, state 0 marks the weapon as bought but not slotted. Saving
        // makes the purchase outlast the session.
        Hero.addCoins(-CGame.weaponPrices[weapon]);
        CGame.weaponStates[weapon] = 0;
        CGame.setWeaponUnlocked(weapon, true);
        CGame.saveData();
        CGame.gamePaused = false;
      }
    });
    view.findViewById(R.id.buyweaponback).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Back closes the prompt and resumes play without buying anything.
        dialog.dismiss();
        CGame.gamePaused = false;
      }
    });
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialogInterface)
      {
        // The same cleanup runs whether the dialog closed by buy, by back or through closeDialog.
        MyDialog.isshowweapondialogex = false;
        dialog = null;
      }
    });
  }
}
