package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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
 Dialog TimeUpDialog = null;
 final MyDialog dialog;
 public TimeUpDialog(MyDialog dialog)
 {
  super();
  this.dialog = dialog;
 }

 @Override
 public void closeDialog()
 {
  if(TimeUpDialog != null && TimeUpDialog.isShowing())
  {
   TimeUpDialog.dismiss();
   MyDialog.isshowOverdialog = false;
  }
 }

 @Override
 public void showDialog(Object data)
 {
  TimeUpDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
  TimeUpDialog.getWindow().addFlags(1024);
  TimeUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
  TimeUpDialog.getWindow().requestFeature(1);
  View abView = LayoutInflater.from(mActivity).inflate(R.layout.levelpass, null);
  MyDialog.isshowOverdialog = true;
  dialog.isclickOk = false;
  Button exitdialog = (Button)abView.findViewById(R.id.exitdialog);
  exitdialog.setOnClickListener(new TimeUpExitClickListener(this));
  ImageView passscore = (ImageView)abView.findViewById(R.id.passscore);
  passscore.setVisibility(8);
  MyImageTextView mytextview = (MyImageTextView)abView.findViewById(R.id.pass12num);
  mytextview.setNum(1, 3, 3, 5);
  int temp = CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5];
  temp = temp >= 0 ? temp : 0;
  mytextview.setMaxNum(temp);
  mytextview.addNum(20);
  mytextview.Isrefurbish(true, true);
    //隐藏
  MyImageTextView mytextview1 = (MyImageTextView)abView.findViewById(R.id.pass21num);
  mytextview1.setNum(1, 3, 3, 5);
  mytextview1.setMaxNum(CGame.hitCount);
  mytextview1.addNum(2);
  mytextview1.setVisibility(8);
  //隐藏
  MyImageTextView mytextview2 = (MyImageTextView)abView.findViewById(R.id.pass22num);
  mytextview2.setNum(1, 3, 3, 5);
  mytextview2.setMaxNum(CGame.maxCombo);
  mytextview2.addNum(2);
  mytextview2.setVisibility(8);
    //隐藏
  MyImageNumView myimagenumview = (MyImageNumView)abView.findViewById(R.id.passrewardnum);
  myimagenumview.setNumImage(CGame.numberImage);
  myimagenumview.setNum(1, 3, 3, 150);
  if(CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5] >= 80 && CGame.hitCount > 10)
   myimagenumview.setMaxNum(1500);
  else
  if(CGame.hero.vitals[4] * 100 / CGame.hero.vitals[5] >= 50)
   myimagenumview.setMaxNum(800);
  else
  if(CGame.hero.vitals[4] > 0 || CGame.hero.vitals[20] > 0)
   myimagenumview.setMaxNum(500);
  else
  if(CGame.hero.hasState(0x2000))
   myimagenumview.setMaxNum(0);
  Hero.addRage(myimagenumview.getMaxNum());
  CGame.saveData();
  myimagenumview.addNum(50);
  myimagenumview.setVisibility(8);
  TextView passcombo = (TextView)abView.findViewById(R.id.passcombonum);
  final int mincount = CGame.levelFrames * ScreenConfig.statusMask / 1000 % 60;
  passcombo.setText((new StringBuilder(String.valueOf(CGame.levelFrames * ScreenConfig.statusMask / 1000 / 60))).append("'").append(mincount).append("''").toString());
  passcombo.getViewTreeObserver().addOnPreDrawListener(new TimeUpCountListener(this, mytextview, mytextview1, mytextview2, myimagenumview, passscore));
  TimeUpDialog.setContentView(abView);
  TimeUpDialog.setCancelable(false);
  TimeUpDialog.setCanceledOnTouchOutside(false);
  TimeUpDialog.show();
  if(!MainActivity.instance.gameStarted && CGame.giftConfig.isEnabled((new StringBuilder("game_level_")).append(CGame.level + 1).toString()))
   AdManager.getInstance(MainActivity.instance).onEvent("gamegift");
  TimeUpDialog.setOnDismissListener(new TimeUpDismissListener(this));
 }

}
