package com.velbeza.kungfumonkeycombat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.concurrent.locks.ReentrantLock;

// The screen's surfaces (robolectric.properties): Robolectric's SurfaceView has nothing to draw on and never tells its
// callbacks; this one gives a new frame to draw on, and the surface is there while the view is attached
// to a visible window.
@Implements(SurfaceView.class)
public class SurfaceScreen extends ShadowSurfaceView {
	/**
	 * There is one holder per view, so callbacks added once stay across detach and attach.
	 */
	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		holder.show(true);
	}

	@Implementation
	protected void onDetachedFromWindow() {
		holder.show(false);
	}

	// the window is hidden as the activity stops: the surface goes with it
	@Implementation
	protected void onWindowVisibilityChanged(int visibility) {
		holder.show(visibility == View.VISIBLE);
	}

	private static final class Holder implements SurfaceHolder {
		/**
		 * Callbacks can be added or removed while show walks the list.
		 */
		final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
		// as on a device, the surface goes only when the frame being drawn is posted
		private final ReentrantLock lock = new ReentrantLock();
		/**
		 * shown is written on the main thread and read by the drawing thread in lockCanvas.
		 */
		private volatile boolean shown;

		void show(boolean show) {
			// Only a change is told, so repeated shows or hides never call a callback twice.
			if (show && !shown) {
				shown = true;
				for (Callback callback : callbacks) {
					callback.surfaceCreated(this);
				}
			} else if (!show && shown) {
				// The callbacks hear surfaceDestroyed before the lock is taken, so they can end
				// the draw loop. The lock then waits for any frame being drawn to be posted.
				for (Callback callback : callbacks) {
					callback.surfaceDestroyed(this);
				}
				try {
					// The wait lasts at most 1 second. If the lock is not got, shown still goes
					// false, and the lock is not released because it is not held.
					lock.tryLock(1, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				shown = false;
				if (lock.isHeldByCurrentThread()) {
					lock.unlock();
				}
			}
		}

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		// a new frame about 30 times a second of real time (the looper's clock is the main thread's to move)
		public Canvas lockCanvas() {
			// 30000000 ns is 30 ms, about 33 frames a second.
			LockSupport.parkNanos(30000000);
			// The lock is held from here until unlockCanvasAndPost, which is what makes
			// show(false) wait.
			lock.lock();
			if (!shown) {
				// A null canvas must not be posted, because unlockCanvasAndPost unlocks without
				// checking.
				lock.unlock();
				return null;
			}
			return new Frame();
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas) {
			lock.unlock();
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Surface getSurface() {
			return null;
		}

		public Rect getSurfaceFrame() {
			// The frame is always 800 x 480, the design size.
			return new Rect(0, 0, 800, 480);
		}
	}
}
