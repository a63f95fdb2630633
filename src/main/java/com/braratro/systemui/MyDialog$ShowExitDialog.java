package com.braratro.systemui;

import android.app.Dialog;

public class MyDialog$ShowExitDialog extends GameShowDialog {

    final MyDialog myDialog;
    Dialog champtionListDialog;

    public MyDialog$ShowExitDialog(MyDialog paramMyDialog) {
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
