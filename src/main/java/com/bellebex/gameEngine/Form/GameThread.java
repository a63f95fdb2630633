package com.bellebex.gameEngine.Form;

import com.lanmenex.hero.MainActivity;

class GameThread extends Thread {
	final GameMainMenuFrom menu;

	GameThread(GameMainMenuFrom loadingActivity) {
		this.menu = loadingActivity;
	}

	@Override
	public void run() {
		if ((MainActivity.gameEngine.getCurrentIndex() == 2)&& GameMainMenuFrom.refash) {
			if (!GameMainMenuFrom.re) {
				GameMainMenuFrom.re = true;
			}
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				if (this.menu.view!=null)
					this.menu.view.postInvalidate();
				else
					GameMainMenuFrom.re = false;
			}
		}
	}
}
