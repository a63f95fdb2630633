/*
 * Android activity that hosts the libGDX game. onCreate sets a full-screen landscape window,
 * records the screen size and starting free memory, creates the SDK helper, form manager and
 * message handler, and publishes itself as the static instance. Most state is static so the
 * handler, listeners and game code can reach it without a reference. onPause and onResume track
 * whether the activity is active and which dialogs were open, pausing the game and reopening a
 * pause dialog on return. onDestroy ends and disposes the batch, closes dialogs, releases caches
 * and game data, and sets the game state to -1.
 */
package com.lanmenex.hero;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.braratro.systemui.GameShowDialog;
import com.braratro.systemui.MyDialog;
import com.velbeza.kungfumonkeycombat.R;
import com.core.ads.AdManager;
import com.core.sdk.SdkHelper;
import com.core.service.module.impl.AdModule;
import com.bellebex.gameEngine.FormManager;

import game.CGame;

import java.util.Iterator;
import java.util.Map;

public class MainActivity extends AndroidApplication implements SensorEventListener {
    /**
     * Assigned in onCreate. Static helpers such as getStringRes and setupAds dereference it, so
     * they need onCreate to have run.
     */
    public static MainActivity instance;
    // 包信息，当前版本，包名等
    public PackageInfo packageInfo;
    public static SensorManager sensorManager;
    public static FormManager gameEngine;
    public static Handler handler;
    /**
     * Free memory in bytes at startup. getMemoryUsage reports the drop since then in KiB:
     * 300000000 at start and 299000000 now give 976.
     */
    public static long startMemory;
    public static int screenWidth, screenHeight;
    private static final String sdktestma = "YOUR_SDK_TEST_ID";
    public static SdkHelper sdkHelper;
    public static AdModule sdkModule = new AdModule();
    private static ActivityManager activityManager = null;
    public static boolean isActive = true;
    public static boolean autoResume = true;
    public boolean gameStarted = false;
    public static int[] counters = new int[6];
    public static int counter = 0;
    public GameListener gameListener;
    public static boolean isInitialized = true;
    public static boolean marketRequested = false;
    public static boolean spareFlag = false;

    /**
     * Returns a negative number when more memory is free than at startup.
     */
    public static long getMemoryUsage() {
        return (startMemory - getAvailableMemory()) / 1024;
    }

    public static String getStringRes(int i) {
        return instance.getResources().getString(i);
    }

    /**
     * Starts the intent from CGame.context. Any failure, for instance no app handling the URL, is
     * printed and otherwise ignored.
     */
    public static void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            CGame.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the lock screen is showing. Both this activity and GameListener skip resuming the
     * game in that case.
     */
    public static final boolean isScreenLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    public static void setupAds() {
        // Ads are loaded hidden, and only while the game has not started.
        if (!instance.gameStarted) {
            AdManager.getInstance(instance).load();
            AdManager.getInstance(instance).setVisible(false);
        }
    }

    /**
     * Reads activityManager, which onCreate sets before the first call.
     */
    private static long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public final void showRateDialog() {
        // The positive button opens the store page and the negative button only dismisses. Touches
        // outside the dialog do not cancel it.
        AlertDialog dialog = new AlertDialog.Builder(CGame.context)
                .setTitle(getStringRes(R.string.title))
                .setMessage(getStringRes(R.string.game_evaluate))
                .setPositiveButton(getStringRes(R.string.ok), new MarketClickListener(this))
                .setNegativeButton(getStringRes(R.string.cancel), new DismissClickListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before content is set, so this comes straight after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // If the lookup fails, packageInfo stays null, and MarketClickListener reads its
            // packageName.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Display size at creation; GameListener.create hands it to Canvas2 as the device size.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        gameListener = new GameListener();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Must come after activityManager is assigned, because getAvailableMemory reads it.
        startMemory = getAvailableMemory();
        instance = this;
        // The helper is static, so it is created once and survives activity recreation.
        if (sdkHelper == null) {
            sdkHelper = new SdkHelper(this);
        }

        gameEngine = new FormManager(this);
        gameEngine.showForm(0);
        handler = new MessageHandler(this);
        getMemoryUsage();
        CGame.startupFlag = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the next GameListener.create sets the start state again.
        CGame.initialized = false;
        if (gameEngine != null) {
            gameEngine.releaseAllForms();
            gameEngine = null;
        }
        CGame.currentIndex = -1;
        if (GameListener.batch != null) {
            // If destruction arrives mid-frame, the batch is still between begin and end and is
            // ended before it is disposed.
            if (GameListener.rendering) {
                GameListener.rendering = false;
                GameListener.batch.end();
            }
            GameListener.batch.dispose();
            GameListener.batch = null;
        }
        if (CGame.assets != null) {
            CGame.assets.release();
            CGame.assets = null;
        }

        MyDialog.isshowPauseDialog = false;
        MyDialog.isshowOverdialog = false;
        MyDialog.isshowHelpdialog = false;
        MyDialog.isshowtipdialog = false;
        MyDialog.isshowherodialog = false;
        MyDialog.isshowweapondialog = false;
        MyDialog.isshowweapondialogex = false;
        MyDialog.isshowdialogtip = false;
        GameListener.paused = false;
        // Closes every registered dialog, skipping null entries.
        Iterator it = CGame.dialogManager.getDialogList().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            GameShowDialog value = (GameShowDialog) entry.getValue();
            if (value != null) {
                value.closeDialog();
            }
        }
        CGame.clearState();
        CGame.releaseCache(CGame.animationSources);
        CGame.shutdown();
        if (CGame.map != null) {
            CGame.map.release();
            CGame.map = null;
        }
        if (CGame.pendingValue != 0) {
            CGame.pendingValue = 0;
        }
        if (CGame.animations != null) {
            for (int i = 0; i < CGame.animations.length; i++) {
                if (CGame.animations[i] != null) {
                    CGame.animations[i].release();
                }
            }
        }
        com.common.Cleanup.release();
        // The state is set to -1 only after all the releases above.
        CGame.setState((byte) -1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Volume keys also go to the default handler, but the method's return value follows the
        // rule below.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            super.onKeyDown(keyCode, keyEvent);
        }
        // A repeat count of 0 limits this to the first press of a held key, and exitDialogShown
        // stops a second exit dialog from opening.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && CGame.gameState == 2 && !CGame.exitDialogShown) {
            CGame.instance.showExitDialog();
        }
        // In state 2, Back is reported as handled even when the exit dialog is already open. Any
        // other key, and Back in other states, reports unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && CGame.gameState == 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        // Records that a dialog or game state 3 or 4 was up, so onResume reopens the pause dialog.
        if (MyDialog.isshowPauseDialog || MyDialog.isshowOverdialog || MyDialog.isshowHelpdialog
                || MyDialog.isshowtipdialog || MyDialog.isshowherodialog || MyDialog.isshowweapondialog
                || MyDialog.isshowweapondialogex || MyDialog.isshowdialogtip
                || CGame.gameState == 4 || CGame.gameState == 3) {
            GameListener.paused = true;
        }
        // wasPaused is set on every pause, whether or not the game was playing.
        CGame.wasPaused = true;
        if (CGame.playing) {
            CGame.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.core.ads.AdManager.getInstance(this).resume();
        // Dialog 4 is reopened only when no pause circle is showing. The flag is cleared, so this
        // happens once per pause.
        if (GameListener.paused && !MyDialog.isshowPauseCircle) {
            GameListener.paused = false;
            CGame.dialogManager.showDialog(4, null);
            CGame.pauseDialogShown = true;
        }
        isActive = true;
        // Same conditions as GameListener.resume: resumes only when unlocked, playing and
        // autoResume is on.
        if (!MainActivity.isScreenLocked(this) && CGame.playing && autoResume) {
            CGame.resume(true);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
