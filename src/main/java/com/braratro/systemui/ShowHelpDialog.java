package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class ShowHelpDialog extends GameShowDialog
{
  final MyDialog myDialog;
  Dialog champtionListDialog;

  public ShowHelpDialog(MyDialog dialog)
  {
    myDialog = dialog;
    champtionListDialog = null;
  }

  @Override
  public void closeDialog()
  {
    if ((champtionListDialog != null) && (champtionListDialog.isShowing()))
    {
      champtionListDialog.dismiss();
      CGame.dialogShowing = false;
      MyDialog.isshowHelpdialog = false;
      champtionListDialog = null;
    }
  }

  @Override
  public void showDialog(Object obj)
  {
    champtionListDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
    champtionListDialog.getWindow().addFlags(1024);
    champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    champtionListDialog.getWindow().requestFeature(1);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.helptip, null);
    LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.exithelp);
    MyDialog.isshowHelpdialog = true;
    CGame.dialogShowing = true;
    linearlayout.setOnClickListener(new HelpCloseClickListener(this));
    champtionListDialog.setContentView(view);
    champtionListDialog.setCancelable(false);
    champtionListDialog.setCanceledOnTouchOutside(false);
    champtionListDialog.show();
    champtionListDialog.setOnDismissListener(new HelpDismissListener(this));
  }
}
