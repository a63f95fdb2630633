/*
 * Dialog button listener whose click only dismisses the dialog; onClick never reads the activity
 * it holds.
 */
package com.lanmenex.hero;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    DismissClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
