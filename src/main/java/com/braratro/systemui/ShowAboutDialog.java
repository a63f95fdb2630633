package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.velbeza.kungfumonkeycombat.R;

public class ShowAboutDialog extends GameShowDialog
{
  final MyDialog myDialog;
  Dialog champtionListDialog;

  public ShowAboutDialog(MyDialog dialog)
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
    View view = LayoutInflater.from(mActivity).inflate(R.layout.abouttip, null);
    View exitabout = view.findViewById(R.id.exitabout);
    exitabout.setOnClickListener(new View.OnClickListener()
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
        MyDialog.isshowAboutdialog = false;
        champtionListDialog = null;
      }
    });
  }
}
