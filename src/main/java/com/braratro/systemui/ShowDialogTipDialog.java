/*
 * Shows the full-screen tip dialog from the helpdialogtitle layout and wires its buttons to the
 * Tip listeners. Use takes two steps: the dialog opens with MyDialog.closeDialog false, and a tap
 * on the text area (TipTextClickListener) hides the text and sets the flag true. Only after that
 * do the action buttons respond, and each one acts only when gameFlags[11] holds its own step
 * value. TipBlinkListener animates the hint for the current step on each draw pass, and
 * TipDismissListener restores the flags and game state however the dialog closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class ShowDialogTipDialog extends GameShowDialog {

    final MyDialog myDialog;
    Dialog dialog;

    public ShowDialogTipDialog(MyDialog dialog) {
        super();
        myDialog = dialog;
        this.dialog = null;
    }

    @Override
    public void closeDialog() {
        if ((this.dialog == null) || (!this.dialog.isShowing())) {
            return;
        }

        // closeDialog is reset here and again by the dismiss listener, so the next dialog starts
        // in the text stage.
        MyDialog.closeDialog = false;
        this.dialog.dismiss();

        // Unlike the button listeners, this path clears the step value and unpauses the game
        // whatever the step was.
        CGame.gameFlags[11] = 0;
        CGame.gamePaused = false;
        MyDialog.isshowtipdialog = false;
    }

    @Override
    public void showDialog(Object obj) {
        // Only strings[0] is used, as the tip text.
        String[] strings = (String[]) obj;

        this.dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.helpdialogtitle, null);

        MyDialog.closeDialog = false;
        MyDialog.isshowtipdialog = true;
        // Restarts the blink counter, so each new dialog begins in the hand-shown half of the
        // 30-pass cycle.
        this.myDialog.tipsindex = 0;
        CGame.keyState = 0;
        CGame.keyCode = 0;

        TextView textView = (TextView) view.findViewById(R.id.dialogtext);
        textView.setText(strings[0]);

        LinearLayout helpClose = (LinearLayout) view.findViewById(R.id.helpclose);
        helpClose.setOnClickListener(new TipTextClickListener(this, textView, helpClose));

        // Action buttons and blink targets are wired only when a step value is set; with flag 11
        // at 0 or below, the dialog shows only the text and its tap listener.
        if (CGame.gameFlags[11] > 0) {

            Button dialogmove = (Button) view.findViewById(R.id.dialogmove);
            dialogmove.setOnClickListener(new TipMoveClickListener(this));
            final LinearLayout moveTip = (LinearLayout) view.findViewById(R.id.movetip);

            Button dialogattack = (Button) view.findViewById(R.id.dialogattack);
            dialogattack.setOnClickListener(new TipAttackClickListener(this));
            final LinearLayout closeAttackTip = (LinearLayout) view.findViewById(R.id.closeattacktip);

            Button dialogturn = (Button) view.findViewById(R.id.dialogturn);
            dialogturn.setOnClickListener(new TipTurnClickListener(this));
            final LinearLayout turnTip = (LinearLayout) view.findViewById(R.id.turntip);

            Button dialogshoot = (Button) view.findViewById(R.id.dialogshoot);
            dialogshoot.setOnClickListener(new TipShootClickListener(this));
            final LinearLayout shootTip = (LinearLayout) view.findViewById(R.id.fireattacktip);

            Button dialogchangeweapon = (Button) view.findViewById(R.id.dialogchangeweapon);

            dialogchangeweapon.setOnClickListener(new TipChangeWeaponClickListener(this));
            final LinearLayout changeTip = (LinearLayout) view.findViewById(R.id.changetip);

            Button dialogplayskill = (Button) view.findViewById(R.id.dialogskill);
            dialogplayskill.setOnClickListener(new TipSkillClickListener(this));

            LinearLayout herobtn = (LinearLayout) view.findViewById(R.id.herobtn);
            herobtn.setOnClickListener(new TipHeroClickListener(this));

            LinearLayout weaponbtn = (LinearLayout) view.findViewById(R.id.weaponbtn);
            weaponbtn.setOnClickListener(new TipWeaponClickListener(this));
            final LinearLayout weapontip = (LinearLayout) view.findViewById(R.id.weapontip);

            final LinearLayout skillTip = (LinearLayout) view.findViewById(R.id.skilltip);

            final LinearLayout heroTip = (LinearLayout) view.findViewById(R.id.herotip);

            // One listener holds all eight hint views and picks which one to animate from the step
            // value at draw time.
            view.getViewTreeObserver().addOnPreDrawListener(new TipBlinkListener(this, moveTip, closeAttackTip, turnTip, shootTip, changeTip, skillTip, heroTip, weapontip));
        }

        this.dialog.setContentView(view);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
        this.dialog.setOnDismissListener(new TipDismissListener(this));
    }
}
