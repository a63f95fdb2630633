package com.braratro.systemui;

import android.app.Activity;

/**
 * Base for dialogs shown with an arbitrary object and closed later; setContent stores the Activity
 * for subclasses.
 */
public abstract class GameShowDialog {

	private static final String sdktestma = "SDK_TEST_ID";
	
	protected Activity mActivity = null;
	public abstract void showDialog(Object obj);
	public abstract void closeDialog();
	public void setContent(Activity activity) {
		this.mActivity = activity;
	}
}
