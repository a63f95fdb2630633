/*
 * Shows the full-screen level-end dialog: a percentage counter, a hit counter, a combo counter, a
 * reward counter and the elapsed time. The reward is added to the hero's coins and saved as soon
 * as the dialog opens; the counter only animates it. Only the first counter starts visible.
 * TimeUpCountListener reveals the others in turn and then sets isclickOk, which the exit button's
 * listener waits for.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.core.ads.AdManager;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;
import game.config.ScreenConfig;

public class TimeUpDialog extends GameShowDialog
{
 Dialog dialog = null;
 final MyDialog myDialog;
 public TimeUpDialog(MyDialog dialog)
 {
  super();
  myDialog = dialog;
 }

 @Override
 public void closeDialog()
 {
  // Does nothing when no dialog is showing; the dismiss listener also clears the flag.
  if(dialog != null && dialog.isShowing())
  {
   dialog.dismiss();
   MyDialog.isshowOverdialog = false;
  }
 }

 @Override
 public void showDialog(Object data)
 {
  dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
  dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
  View view = LayoutInflater.from(mActivity).inflate(R.layout.levelpass, null);
  MyDialog.isshowOverdialog = true;
  // Cleared so that the exit button ignores clicks until the counters finish.
  myDialog.isclickOk = false;
  Button exitdialog = (Button)view.findViewById(R.id.exitdialog);
  exitdialog.setOnClickListener(new TimeUpExitClickListener(this));
  ImageView passscore = (ImageView)view.findViewById(R.id.passscore);
  passscore.setVisibility(View.GONE);
  MyImageTextView pass12num = (MyImageTextView)view.findViewById(R.id.pass12num);
  pass12num.setNum(1, 3, 3, 5);
  // vitals[4] as a percentage of vitals[5], clamped at 0: 45 of 60 gives 75.
  int hpPercent = CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5];
  hpPercent = hpPercent >= 0 ? hpPercent : 0;
  pass12num.setMaxNum(hpPercent);
  // Replaces the step that setMaxNum derived, so this counter rises by 20 on every fifth draw.
  pass12num.addNum(20);
  pass12num.Isrefurbish(true, true);
    //隐藏
  MyImageTextView pass21num = (MyImageTextView)view.findViewById(R.id.pass21num);
  pass21num.setNum(1, 3, 3, 5);
  pass21num.setMaxNum(CGame.hitCount);
  pass21num.addNum(2);
  pass21num.setVisibility(View.GONE);
  //隐藏
  MyImageTextView pass22num = (MyImageTextView)view.findViewById(R.id.pass22num);
  pass22num.setNum(1, 3, 3, 5);
  pass22num.setMaxNum(CGame.maxCombo);
  pass22num.addNum(2);
  pass22num.setVisibility(View.GONE);
    //隐藏
  MyImageNumView passrewardnum = (MyImageNumView)view.findViewById(R.id.passrewardnum);
  passrewardnum.setNumImage(CGame.numberImage);
  // Starts at 1 with three digits and a 150-wide digit strip, which is 15 per digit.
  passrewardnum.setNum(1, 3, 3, 150);
  // If no branch matches, the ceiling stays at its initial 0.
  if(CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5] >= 80 && CGame.hitCount > 10)
   passrewardnum.setMaxNum(1500);
  else
  if(CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5] >= 50)
   passrewardnum.setMaxNum(800);
  else
  if(CGame.hero.vitals[4] > 0 || CGame.hero.vitals[20] > 0)
   passrewardnum.setMaxNum(500);
  else
  if(CGame.hero.hasState(0x2000))
   passrewardnum.setMaxNum(0);
  Hero.addCoins(passrewardnum.getMaxNum());
  CGame.saveData();
  passrewardnum.addNum(50);
  passrewardnum.setVisibility(View.GONE);
  TextView passcombo = (TextView)view.findViewById(R.id.passcombonum);
  // levelFrames times ScreenConfig.statusMask, divided by 1000, is split into minutes and seconds
  // without padding: a total of 125 shows as 2'5''.
  final int seconds = CGame.levelFrames * ScreenConfig.statusMask / 1000 % 60;
  passcombo.setText((new StringBuilder(String.valueOf(CGame.levelFrames * ScreenConfig.statusMask / 1000 / 60))).append("'").append(seconds).append("''").toString());
  passcombo.getViewTreeObserver().addOnPreDrawListener(new TimeUpCountListener(this, pass12num, pass21num, pass22num, passrewardnum, passscore));
  dialog.setContentView(view);
  dialog.setCancelable(false);
  dialog.setCanceledOnTouchOutside(false);
  dialog.show();
  // Reports an ad event when the game is not marked as started and the gift config enables the key
  // for the next level, for example game_level_5 when level is 4.
  if(!MainActivity.instance.gameStarted && CGame.giftConfig.isEnabled((new StringBuilder("game_level_")).append(CGame.level + 1).toString()))
   AdManager.getInstance(MainActivity.instance).onEvent("gamegift");
  dialog.setOnDismissListener(new TimeUpDismissListener(this));
 }

}
