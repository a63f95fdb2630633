/*
 * Dialog type with no behaviour: it keeps the MyDialog reference and a null Dialog field, and both
 * showDialog and closeDialog do nothing.
 */
package com.braratro.systemui;

import android.app.Dialog;

public class ShowExitDialog extends GameShowDialog {

    final MyDialog myDialog;
    Dialog dialog;

    public ShowExitDialog(MyDialog dialog) {
        super();
        myDialog = dialog;
        this.dialog = null;
    }

    @Override
    public void closeDialog() {

    }

    @Override
    public void showDialog(Object obj) {

    }
}
