/*
 * Positive-button listener of the rating dialog. It opens the store page for this app's package
 * through a market: URI and records that the store was requested.
 */
package com.lanmenex.hero;

import android.content.DialogInterface;

final class MarketClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    MarketClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.openUrl("market://details?id="
            + activity.packageInfo.packageName);
        activity.marketRequested = true;
    }
}
