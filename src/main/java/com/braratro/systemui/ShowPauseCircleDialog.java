package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.lanmenex.hero.GameListener;
import com.velbeza.kungfumonkeycombat.R;

public class ShowPauseCircleDialog extends GameShowDialog
{
  final MyDialog myDialog;
  Dialog champtionListDialog;

  public ShowPauseCircleDialog(MyDialog dialog)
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
    }
  }

  @Override
  public void showDialog(Object obj)
  {
    champtionListDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
    champtionListDialog.getWindow().addFlags(1024);
    champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    champtionListDialog.getWindow().requestFeature(1);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.pause, null);
    View pausecircle = view.findViewById(R.id.pausecircle);
    MyDialog.isshowPauseCircle = true;
    pausecircle.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (champtionListDialog != null)
          champtionListDialog.dismiss();
      }
    });
    champtionListDialog.setContentView(view);
    champtionListDialog.setCancelable(false);
    champtionListDialog.setCanceledOnTouchOutside(false);
    champtionListDialog.show();
    champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialog)
      {
        // 下次显示时 GameListener 重新计时
        MyDialog.isshowPauseCircle = false;
        GameListener.renderThread = null;
        champtionListDialog = null;
      }
    });
  }
}
