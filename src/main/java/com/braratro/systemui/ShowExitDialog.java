package com.braratro.systemui;

import android.app.Dialog;

public class ShowExitDialog extends GameShowDialog {

    final MyDialog myDialog;
    Dialog champtionListDialog;

    public ShowExitDialog(MyDialog paramMyDialog) {
        super();
        myDialog = paramMyDialog;
        champtionListDialog = null;
    }

    @Override
    public void closeDialog() {

    }

    @Override
    public void showDialog(Object paramObject) {

    }
}
