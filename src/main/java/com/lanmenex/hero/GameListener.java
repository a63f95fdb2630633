/*
 * libGDX lifecycle callbacks: create sets up input, the sprite batch, Canvas2 and the device size;
 * render draws the game each frame between batch begin and end; pause and resume forward to the
 * game. The static batch and rendering flag let MainActivity end and dispose a batch left open on
 * destroy. The delay thread starts when a pause circle is showing and is interrupted on dispose.
 */
package com.lanmenex.hero;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.braratro.systemui.MyDialog;

import game.CGame;

import com.core.graphics.Canvas2;

public final class GameListener implements ApplicationListener {
    public static SpriteBatch batch;
    public static boolean rendering = false;
    public static Thread delayThread;
    public static boolean paused = false;

    @Override
    public final void create() {
        // 初始化设备输入处理
        TouchInputHandler touchInputHandler = new TouchInputHandler();
        Gdx.input.setInputProcessor(touchInputHandler);
        batch = new SpriteBatch();
        CGame.canvas = new Canvas2(batch);
        // The screen size comes from MainActivity.onCreate, which must already have run.
        Canvas2.setDeviceSize(MainActivity.screenWidth, MainActivity.screenHeight);
        // The guard keeps a recreated context from resetting the game state.
        // MainActivity.onDestroy clears the flag again.
        if (!CGame.initialized) {
            CGame.initialized = true;
            CGame.setState((byte) 0);
        }
    }

    @Override
    public final void dispose() {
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
    public final void pause() {
        if (CGame.playing) {
            CGame.pause();
        }
    }

    @Override
    public final void render() {
        Gdx.gl.glClear(16384);
        batch.begin();
        // Stays true between begin and end, so MainActivity.onDestroy knows it must end the batch
        // before disposing it.
        rendering = true;
        // The field keeps its value after the thread finishes, so a new delay thread can start
        // only after dispose has cleared it.
        if (MyDialog.isshowPauseCircle && delayThread == null) {
            delayThread = new DelayThread();
            delayThread.start();
        }
        CGame.instance.paint();
        batch.end();
        rendering = false;
    }

    @Override
    public final void resume() {
        if (!MainActivity.isScreenLocked(MainActivity.instance) && CGame.playing && MainActivity.autoResume) {
            CGame.resume(true);
        }
    }

}
