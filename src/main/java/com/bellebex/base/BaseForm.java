/*
 * Base for a screen: keeps the Context passed in and hands out, through getForm, the View that a
 * subclass stores in view.
 */
package com.bellebex.base;

import android.content.Context;
import android.view.View;

public abstract class BaseForm implements FormLifecycle {
	private static final String sdktestma = "YOUR_SDK_TEST_CODE";
	protected Context context;
	public View view;

	public BaseForm(Context context) {
		this.context = context;
	}

	@Override
	public View getForm() {
		// 返回创建的View对象
		return view;
	}

}
