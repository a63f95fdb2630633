/*
 * Hosts the game activity it extends and adds an ad library plus handlers for the game menu's
 * callbacks. onCreate registers this activity with the game menu engine, builds the ad
 * configuration and creates adSDK. The lifecycle overrides then forward each event to adSDK, and
 * the menu callbacks either show an ad, open a store page or do nothing. Because setup may fail
 * silently, every use of adSDK is guarded by a null check.
 */
package com.velbeza.kungfumonkeycombat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.frad.lib.ui.AdSDK;
import com.frad.lib.ui.ConfigAds;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;

public class MainActivity extends com.lanmenex.hero.MainActivity implements AbsSDK {

    /**
     * Assigned only at the end of a successful onCreate, so it stays null if init or configuration
     * throws.
     */
    private AdSDK adSDK;
    
    /**
     * Each lifecycle override runs the superclass first and then passes the same event to adSDK,
     * keeping the ad library in step with the activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (adSDK != null)
            adSDK.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adSDK != null)
            adSDK.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adSDK != null)
            adSDK.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adSDK != null)
            adSDK.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adSDK != null)
            adSDK.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception here is swallowed, so the game still runs, just without ads.
        try {
            // Registers this activity, which implements the AbsSDK callbacks below, with the
            // engine.
            SDK.init(this);

            // The builder places the banner at the bottom, centered horizontally, and collects
            // per-network ids and sizes into one config.
            ConfigAds configAds = new ConfigAds.Builder(this)
                    .addIdTestDevice("")
                    .enableBannerAd()
                    .addGravityBanner(Gravity.BOTTOM | Gravity.CENTER)
                    //admob's configs
                    .addAdsizeBannerAdmob(com.google.android.gms.ads.AdSize.BANNER)
                    .addUnitIdBannerAdmob("")
                    .addUnitIdInterstitialAdmob("")

                    //facebook's configs
                    .addIdBannerFacebook("")
                    .addIdInterstitalFacebook("")
                    .addIdNativeFacebook("")
                    .addAdSizeFacebook(com.facebook.ads.AdSize.BANNER_320_50)

                    //startapp'configs
                    .addIdAppStartapp("")
                    //mobilecore'configs
                    .addDevhashMobileCore("YOUR_MOBILECORE_DEVHASH")
                    //unityads'configs

                    .addIdUnityAd("")
                    //adcolony'configs
                    .addAppIdAdcolony("")
                    .addZoneIdAdcolony("")
                    //flurry'configs

                    .addIdFlurryAPIKey("")
                    .build();

            adSDK = new AdSDK(this, configAds);

            adSDK.loadAd(6000);
        } catch (Exception e) {}
    }

    /**
     * Returns without acting on a null context or a null or empty url, and ignores any failure to
     * start the activity.
     */
    public void openURLLink(Context context, String url) {
        try {
            if (context == null || TextUtils.isEmpty(url))
                return;
 
            if (!url.contains("http"))
                url = "market://details?id=" + url;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public void onExit() {
        if (adSDK != null)
            adSDK.showExitAd();
    }

    @Override
    public void onRate() {
        // Passes the package name, so the store-page branch above is always taken.
        openURLLink(this, getPackageName());
    }

    @Override
    public void onShare() {
        // Sharing shows the same ad as onShowMore.
        onShowMore();
    }

    /**
     * Purchase callbacks are accepted and ignored.
     */
    @Override
    public void onBuy(int i) {

    }

    @Override
    public void onBuy(String str) {

    }

    @Override
    public void onGameOver() {
        if (adSDK != null)
            adSDK.showAdGameOver();
    }

    /**
     * Pausing shows the same ad as game over.
     */
    @Override
    public void onGamePause() {
        if (adSDK != null)
            adSDK.showAdGameOver();
    }

    @Override
    public void onGameResume() {
        
    }

    @Override
    public void onGameNextLevel() {

    }

    @Override
    public void onShowInteristitial() {
        if (adSDK != null)
            adSDK.showAdGameOver();
    }

    @Override
    public void onShowBanner() {

    }

    @Override
    public void onHideBanner() {

    }

    @Override
    public void onShowMore() {
        if (adSDK != null)
            adSDK.showAdGameOver();
    }

    @Override
    public void onShowBanner(int i) {

    }

    /**
     * Menu and video callbacks below are accepted and ignored.
     */
    @Override
    public void onGameMenuHome() {

    }

    @Override
    public void onShowVideo() {

    }

    @Override
    public void onShowAd(String str) {
        if (adSDK != null)
            adSDK.showAdGameOver();
    }

    @Override
    public void onShowVideo(int i) {

    }

    @Override
    public void onShowVideo(String str) {

    }

}
