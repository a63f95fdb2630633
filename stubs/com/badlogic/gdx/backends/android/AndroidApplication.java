/*
 * In this stub, create, render and touch handling all run on the main looper, with render posted
 * every 33 ms. libGDX runs them on its own GL thread. The useGL2 argument is ignored here.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;

// Stand-in for libGDX's AndroidApplication: an Activity whose initializeForView gives a View that drives the listener
// (create once when first attached, render about 30 times a second on the main looper while attached, pause/resume/dispose
// with the activity) and sends its touches to Gdx.input's processor.
public class AndroidApplication extends Activity {
	private ApplicationListener listener;
	private boolean created;
	private GameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Gdx.files = new Files(getAssets());
	}

	public View initializeForView(ApplicationListener listener, boolean useGL2) {
		this.listener = listener;
		view = new GameView();
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (created) {
			listener.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (created) {
			listener.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view != null) {
			view.stop();
		}
		if (created) {
			created = false;
			listener.dispose();
		}
	}

	private final class GameView extends View implements Runnable {
		private boolean running;

		GameView() {
			super(AndroidApplication.this);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			if (!created) {
				created = true;
				listener.create();
			}
			running = true;
			postDelayed(this, 33);
		}

		@Override
		protected void onDetachedFromWindow() {
			stop();
			super.onDetachedFromWindow();
		}

		void stop() {
			running = false;
			removeCallbacks(this);
		}

		// One frame.
		@Override
		public void run() {
			if (running) {
				listener.render();
				postDelayed(this, 33);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			InputProcessor processor = Gdx.input.getInputProcessor();
			if (processor == null) {
				return true;
			}
			int i = event.getActionIndex();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				processor.touchDown((int) event.getX(i), (int) event.getY(i), event.getPointerId(i), 0);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int k = 0; k < event.getPointerCount(); k++) {
					processor.touchDragged((int) event.getX(k), (int) event.getY(k), event.getPointerId(k));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				processor.touchUp((int) event.getX(i), (int) event.getY(i), event.getPointerId(i), 0);
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int k = 0; k < event.getPointerCount(); k++) {
					processor.touchUp((int) event.getX(k), (int) event.getY(k), event.getPointerId(k), 0);
				}
				break;
			}
			return true;
		}
	}
}
