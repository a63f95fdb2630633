/*
 * Shows the about screen as a full-screen, transparent, untitled dialog, building a new one on
 * every showDialog. Back presses and outside touches do not cancel it, so only the exitabout view
 * or closeDialog dismisses it. On dismiss it clears MyDialog.isshowAboutdialog and drops its
 * reference to the dialog.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velbeza.kungfumonkeycombat.R;

public class ShowAboutDialog extends GameShowDialog
{
  final MyDialog myDialog;
  Dialog dialog;

  public ShowAboutDialog(MyDialog dialog)
  {
    myDialog = dialog;
    this.dialog = null;
  }

  @Override
  public void closeDialog()
  {
    // Does nothing when no dialog exists or the dialog is already hidden.
    if ((dialog != null) && (dialog.isShowing()))
    {
      dialog.dismiss();
    }
  }

  @Override
  public void showDialog(Object obj)
  {
    dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // requestFeature must be called before setContentView, or Android throws.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.abouttip, null);
    View exitabout = view.findViewById(R.id.exitabout);
    exitabout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The dismiss listener sets dialog to null, so a tap after dismissal finds nothing to
        // close.
        if (dialog != null)
          dialog.dismiss();
      }
    });
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // The listener is attached after show() but still runs on the later dismiss.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialogInterface)
      {
        MyDialog.isshowAboutdialog = false;
        dialog = null;
      }
    });
  }
}
