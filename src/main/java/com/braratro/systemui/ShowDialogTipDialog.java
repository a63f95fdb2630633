package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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

        MyDialog.closeDialog = false;
        this.dialog.dismiss();

        CGame.gameFlags[11] = 0;
        CGame.gamePaused = false;
        MyDialog.isshowtipdialog = false;
    }

    @Override
    public void showDialog(Object obj) {
        String[] arrayOfString = (String[]) obj;

        this.dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        this.dialog.getWindow().addFlags(1024);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.getWindow().requestFeature(1);
        View localView = LayoutInflater.from(mActivity).inflate(R.layout.helpdialogtitle, null);

        MyDialog.closeDialog = false;
        MyDialog.isshowtipdialog = true;
        this.myDialog.tipsindex = 0;
        CGame.keyState = 0;
        CGame.keyCode = 0;

        TextView localTextView = (TextView) localView.findViewById(R.id.dialogtext);
        localTextView.setText(arrayOfString[0]);

        LinearLayout helpClose = (LinearLayout) localView.findViewById(R.id.helpclose);
        helpClose.setOnClickListener(new TipTextClickListener(this, localTextView, helpClose));

        if (CGame.gameFlags[11] > 0) {

            Button dialogmove = (Button) localView.findViewById(R.id.dialogmove);
            dialogmove.setOnClickListener(new TipMoveClickListener(this));
            final LinearLayout moveTip = (LinearLayout) localView.findViewById(R.id.movetip);

            Button dialogclose = (Button) localView.findViewById(R.id.dialogattack);
            dialogclose.setOnClickListener(new TipAttackClickListener(this));
            final LinearLayout closeAttackTip = (LinearLayout) localView.findViewById(R.id.closeattacktip);

            Button dialogturn = (Button) localView.findViewById(R.id.dialogturn);
            dialogturn.setOnClickListener(new TipTurnClickListener(this));
            final LinearLayout turnTip = (LinearLayout) localView.findViewById(R.id.turntip);

            Button dialogshoot = (Button) localView.findViewById(R.id.dialogshoot);
            dialogshoot.setOnClickListener(new TipShootClickListener(this));
            final LinearLayout shootTip = (LinearLayout) localView.findViewById(R.id.fireattacktip);

            Button dialogchangeweapon = (Button) localView.findViewById(R.id.dialogchangeweapon);

            dialogchangeweapon.setOnClickListener(new TipChangeWeaponClickListener(this));
            final LinearLayout changeTip = (LinearLayout) localView.findViewById(R.id.changetip);

            Button dialogplayskill = (Button) localView.findViewById(R.id.dialogskill);
            dialogplayskill.setOnClickListener(new TipSkillClickListener(this));

            LinearLayout herobtn = (LinearLayout) localView.findViewById(R.id.herobtn);
            herobtn.setOnClickListener(new TipHeroClickListener(this));

            LinearLayout weaponbtn = (LinearLayout) localView.findViewById(R.id.weaponbtn);
            weaponbtn.setOnClickListener(new TipWeaponClickListener(this));
            final LinearLayout weapontip = (LinearLayout) localView.findViewById(R.id.weapontip);

            final LinearLayout skillTip = (LinearLayout) localView.findViewById(R.id.skilltip);

            final LinearLayout heroTip = (LinearLayout) localView.findViewById(R.id.herotip);

            localView.getViewTreeObserver().addOnPreDrawListener(new TipBlinkListener(this, moveTip, closeAttackTip, turnTip, shootTip, changeTip, skillTip, heroTip, weapontip));
        }

        this.dialog.setContentView(localView);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
        this.dialog.setOnDismissListener(new TipDismissListener(this));
    }
}
