/*
 * Form for the level-select screen. loadForm inflates the biglevel layout, wires the back button
 * and registers a pre-draw listener. releaseForm frees BigLevelView's shared bitmaps and stops the
 * helper thread.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.lanmenex.hero.MainActivity;
import com.bellebex.base.BaseForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class GameBigLevelFrom extends BaseForm {
	private static final String sdktestma = "YOUR_SDK_TEST_CODE";
	LockThread gamelockThread;
	public GameBigLevelFrom(Context context) {
		super(context);
	}

	@Override
	public void exitForm() {
	}

	@Override
	public void initForm() {
		// Set every time FormManager shows this form, not only on the first load.
		CGame.menuPage=1;
	}

	@Override
	public void loadForm() {
		// 通过view打气筒将布局转换成view
		view = LayoutInflater.from(context).inflate(R.layout.biglevel, null);
		// 2.获取界面上组件并添加事件
		Button backBtn = (Button) this.view
				.findViewById(R.id.biglevel_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.sdkHelper.playSound(5);
				// Back plays the click sound, moves the game to state 2 and sets iscontinueok to
				// 2.
				CGame.setState((byte) 2);
				GameMainMenuFrom.iscontinueok=2;
			}
		});

		// 通过加入预渲染监听
		this.view.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
				  // FormManager places this form at index 3, so this work runs only while the form
				  // is showing. The thread is started once, but stopTimer runs on every pre-draw.
				  if(MainActivity.gameEngine.getCurrentIndex()==3)
				  {
					  if(gamelockThread==null){
						  gamelockThread=new LockThread();
							gamelockThread.start();
					  }
				    CGame.instance.stopTimer();
				  }
						return true;
					}
				});

	}

	@Override
	public void releaseForm() {
		view=null;
		BigLevelView.destroyBtm();
		if(gamelockThread!=null){
			// Clears isrun and interrupts the thread if it is still alive, then drops the
			// reference so a later load starts a fresh one.
			gamelockThread.isrun=false;
			if(gamelockThread.isAlive())
				gamelockThread.interrupt();
			gamelockThread=null;
		}
	}
}
