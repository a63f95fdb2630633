/*
 * Shows a full-screen, untitled, transparent-backed text dialog built from the commondialogtitle
 * layout, and closes it again. showDialog takes a String array and shows its first element. The
 * close button goes through DialogDialogCloseClickListener, and the attached
 * DialogDialogDismissListener resets MyDialog.isshowtipdialog, the dialog field and the game
 * state. closeDialog also clears the flag and sets state 8 itself, so both paths end with the flag
 * false and state 8 set.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class ShowDialogDialog extends GameShowDialog {

    final MyDialog myDialog;
    Dialog dialog;

    public ShowDialogDialog(MyDialog dialog) {
        super();
        myDialog = dialog;
        this.dialog = null;
    }

    @Override
    public void closeDialog() {
        // Returns early when nothing is showing, so a repeated close does not reset the state
        // twice.
        if ((this.dialog == null) || (!this.dialog.isShowing())) {
            return;
        }
        this.dialog.dismiss();
        MyDialog.isshowtipdialog = false;

        CGame.setState((byte) 8);
    }

    @Override
    public void showDialog(Object obj) {
        // Throws ClassCastException unless obj is a String array; only index 0 is read, so an
        // empty array throws.
        String[] strings = (String[]) obj;

        this.dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to run before setContentView, which comes further down, or the window
        // throws.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.commondialogtitle, null);
        MyDialog.isshowtipdialog = true;
        // Clearing the key state here drops any key press that was held when the dialog opened.
        CGame.keyState = 0;
        CGame.keyCode = 0;

        TextView textView = (TextView) view.findViewById(R.id.dialogtext1);
        if (!CGame.getLanguage().equals("zh-CN")) {
            textView.setTextSize(16.0F);
        }
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(strings[0]);
        LinearLayout drawIcon = (LinearLayout) view.findViewById(R.id.drawicon);
        // Flag 17 picks the icon: 1 sets heroicon1, 2 hides the icon area, and any other value
        // keeps the layout's default.
        if (CGame.gameFlags[17] == 1) {
            drawIcon.setBackgroundResource(R.drawable.heroicon1);
        } else if (CGame.gameFlags[17] == 2) {
            drawIcon.setVisibility(View.GONE);
        }
        LinearLayout dialogbutton = (LinearLayout) view.findViewById(R.id.dialogbutton1);

        dialogbutton.setOnClickListener(new DialogDialogCloseClickListener(this));

        this.dialog.setContentView(view);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
        this.dialog.setOnDismissListener(new DialogDialogDismissListener(this));
    }
}
