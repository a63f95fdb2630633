package com.lanmenex.hero;

import android.content.DialogInterface;

final class MarketClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    MarketClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity2 = activity;
        activity2.openUrl("market://details?id="
            + activity.packageInfo.packageName);
        activity.marketRequested = true;
    }
}
