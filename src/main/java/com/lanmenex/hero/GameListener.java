package com.lanmenex.hero;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.braratro.systemui.MyDialog;

import game.CGame;

import com.core.graphics.Canvas2;

public final class GameListener implements c_2 {
    public static SpriteBatch batch;
    public static boolean rendering = false;
    public static Thread delayThread;
    public static boolean paused = false;

    @Override
    public final void a() {
        // 初始化设备输入处理
        TouchInputHandler touchInputHandler = new TouchInputHandler();
        Gdx.input.setInputProcessor(touchInputHandler);
        batch = new SpriteBatch();
        CGame.canvas = new Canvas2(batch);
        Canvas2.setDeviceSize(MainActivity.screenWidth, MainActivity.screenHeight);
        if (!CGame.initialized) {
            CGame.initialized = true;
            CGame.setState((byte) 0);
        }
    }

    @Override
    public final void b() {
        batch.dispose();
        batch = null;
        if (delayThread != null) {
            if (delayThread.isAlive()) {
                delayThread.interrupt();
            }
            delayThread = null;
        }
    }

    @Override
    public final void c() {
        if (CGame.playing) {
            CGame.pause();
        }
    }

    @Override
    public final void d() {
        Gdx.f.glClear(16384);
        batch.a();
        rendering = true;
        if (MyDialog.isshowPauseCircle && delayThread == null) {
            delayThread = new DelayThread();
            delayThread.start();
        }
        CGame.instance.paint();
        batch.b();
        rendering = false;
    }

    @Override
    public final void e() {
        if (!MainActivity.isScreenLocked(MainActivity.instance) && CGame.playing && MainActivity.autoResume) {
            CGame.resume(true);
        }
    }

}
