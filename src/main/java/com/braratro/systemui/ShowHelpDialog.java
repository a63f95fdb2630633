/*
 * Shows the full-screen help tip dialog and records that it is open in MyDialog.isshowHelpdialog
 * and CGame.dialogShowing, which showDialog sets and closeDialog clears. The exit area's click and
 * the dismiss event go to HelpCloseClickListener and HelpDismissListener, each given this
 * instance.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class ShowHelpDialog extends GameShowDialog
{
  final MyDialog myDialog;
  Dialog dialog;

  public ShowHelpDialog(MyDialog dialog)
  {
    myDialog = dialog;
    this.dialog = null;
  }

  @Override
  public void closeDialog()
  {
    // Acts only on a dialog that is showing, so a repeated call, or a call before showDialog, does
    // nothing.
    if ((dialog != null) && (dialog.isShowing()))
    {
      dialog.dismiss();
      CGame.dialogShowing = false;
      MyDialog.isshowHelpdialog = false;
      dialog = null;
    }
  }

  @Override
  public void showDialog(Object obj)
  {
    dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Window features must be requested before setContentView below, or Android throws.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.helptip, null);
    LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.exithelp);
    MyDialog.isshowHelpdialog = true;
    CGame.dialogShowing = true;
    linearlayout.setOnClickListener(new HelpCloseClickListener(this));
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // The dismiss listener is attached after show(), so any dismissal from then on reaches it.
    dialog.setOnDismissListener(new HelpDismissListener(this));
  }
}
