/*
 * Repaints the menu's view every 500 ms on a background thread. The loop starts only if the
 * engine's index is 2 and refash is set, and ends only on interrupt.
 */
package com.bellebex.gameEngine.Form;

import com.lanmenex.hero.MainActivity;

class MenuRefreshThread extends Thread {
	final GameMainMenuFrom menu;

	MenuRefreshThread(GameMainMenuFrom menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		if ((MainActivity.gameEngine.getCurrentIndex() == 2)&& GameMainMenuFrom.refash) {
			if (!GameMainMenuFrom.refreshing) {
				GameMainMenuFrom.refreshing = true;
			}
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// sleep clears the interrupt flag when it throws, so it is set again here,
					// letting the loop condition see it and stop.
					Thread.currentThread().interrupt();
				}
				// Once the view is gone, refreshing is cleared but the loop keeps sleeping until
				// interrupted.
				if (this.menu.view!=null)
					this.menu.view.postInvalidate();
				else
					GameMainMenuFrom.refreshing = false;
			}
		}
	}
}
