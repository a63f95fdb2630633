/*
 * Runs the game frame for at most five frames of 50 ms each on its own thread, yielding until each
 * frame's time is used up; clearing isrun stops it after the current frame.
 */
package com.bellebex.gameEngine.Form;

import game.CGame;

// 自锁。
public class LockThread extends Thread {
	private static final String sdktestma="1605002431";
	public volatile boolean isrun = true;

	@Override
	public void run() {
		for (int t = 0; t < 5
				&& isrun; t++)//5帧过去了还不完的话就不干了~~~
		{
		    
			long frameEnd = System.currentTimeMillis() + 50;
			CGame.instance.runFrame();
			while (frameEnd > System.currentTimeMillis()) {
				Thread.yield();
			}
		}
	}
}
