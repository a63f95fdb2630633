/*
 * Declares load, init, exit and release hooks for a form, plus access to its View.
 */
package com.bellebex.base;

import android.view.View;

public interface FormLifecycle {
	void loadForm();

	void initForm();

	void exitForm();

	void releaseForm();

	View getForm();
}
