/*
 * Supplies the in-game screen's view: loadForm inflates the gamerun layout, and the init, release
 * and exit hooks do nothing.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.view.LayoutInflater;

import com.bellebex.base.BaseForm;
import com.velbeza.kungfumonkeycombat.R;

public class GameRunForm extends BaseForm {
	private static final String sdktestma = "YOUR_SDK_TEST_CODE";

	/**
	 * Static flag that this class never reads or writes.
	 */
	public static boolean is_longClick = false;
	public GameRunForm(Context context) {
		super(context);
	}

	public void initForm() {
	}

	public void loadForm() {
		view = LayoutInflater.from(context).inflate(R.layout.gamerun, null);

	}

	public void releaseForm() {
	}

	public void exitForm() {
	}

}
