/*
 * Keeps one cached screen per index in an eight-slot Vector and switches the activity's content
 * between them. showForm calls exitForm on the screen being left and builds and loads a screen the
 * first time its index is requested. It then calls initForm and sets the screen as the content
 * view. Index 0 is the game screen, whose view comes from MainActivity.initializeForView;
 * switching to it releases the cached non-game screens. releaseAllForms releases whatever screens
 * are still cached.
 */
package com.bellebex.gameEngine;

import android.app.Activity;
import android.view.View;

import com.lanmenex.hero.MainActivity;
import com.bellebex.base.FormLifecycle;
import com.bellebex.gameEngine.Form.GameBigLevelFrom;
import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.bellebex.gameEngine.Form.GameRunForm;
import com.bellebex.gameEngine.Form.GameUpdateEquipForm;
import com.bellebex.gameEngine.Form.GameUpdateHeroForm;

import game.CGame;

import java.util.Vector;

public final class FormManager {
	View runView;
	/**
	 * The slot index equals the form index; setSize(8) keeps get and set on indices up to 7 in
	 * bounds.
	 */
	private Vector forms;
	private int previousIndex = -1;
	private int currentIndex = -1;
	private FormLifecycle currentForm;
	private Activity activity;


	public FormManager(Activity activity) {
		this.activity = activity;
		this.forms = new Vector();
		this.forms.setSize(8);
	}

	public final int getCurrentIndex() {
		return this.currentIndex;
	}

	/**
	 * Passing the current index still runs exitForm, but skips loading, initForm and
	 * setContentView.
	 */
	public final void showForm(int formIndex) {
		if (this.currentForm != null) {
			this.previousIndex = this.currentIndex;
			this.currentForm.exitForm();
			// Going to the game screen releases the cached menu screens; each is rebuilt with
			// loadForm when it is next shown.
			if (formIndex == 0) {
				int formTotal = forms.size();

				for (int i = 0; i < formTotal; i++) {
					currentForm = ((FormLifecycle) this.forms.get(i));
					if (currentForm != null
							&& !currentForm.getClass().getSimpleName()
									.equals("GameRunForm")) {
						currentForm.releaseForm();
						// Removing an entry shifts the later ones down, so the vector is padded
						// back to eight slots after each removal.
						forms.removeElementAt(i);
						forms.setSize(8);
						i = 0;
					}
				}
				forms.setSize(8);
				System.gc();
			}
		}
		if (currentIndex != formIndex) {

			currentIndex = formIndex;
			this.currentForm = ((FormLifecycle) this.forms.get(formIndex));
			if (currentForm == null) {
				if (this.currentForm != null) {
					this.currentForm.releaseForm();
				}
				// Indices 0, 2, 3, 4 and 5 each map to one screen class.
				switch (formIndex) {
				case 0:
					this.currentForm = new GameRunForm(this.activity);
					runView = MainActivity.instance.initializeForView(
							MainActivity.instance.gameListener, false);
					break;
				case 2:
					this.currentForm = new GameMainMenuFrom(this.activity);
					break;
				case 3:
					this.currentForm = new GameBigLevelFrom(this.activity);
					break;
				case 4:
					this.currentForm = new GameUpdateEquipForm(this.activity);
					break;
				case 5:
					this.currentForm = new GameUpdateHeroForm(this.activity);
				} 
				forms.set(formIndex, this.currentForm);
				// loadForm runs once per cached instance, while initForm below runs every time the
				// screen is shown.
				this.currentForm.loadForm();
			} 
			if (formIndex != 0) {
				this.currentForm.initForm();
				this.activity.setContentView(this.currentForm.getForm());
			} else {
				// The game instance is created, if absent, before the game screen's initForm runs.
				if (null == CGame.instance) {
					CGame.instance=new CGame(this.activity);
				}
				this.currentForm.initForm();
				this.activity.setContentView(runView);
			}
		}
	}
	

	/**
	 * Uses the same remove-and-pad scan as showForm, but does not exclude the game screen.
	 */
	public final void releaseAllForms() {
		int i = this.forms.size();
		for (int j = 0; j < i; j++) {

			currentForm = ((FormLifecycle) this.forms.get(j));
			if (currentForm != null) {
				currentForm.releaseForm();
				forms.removeElementAt(j);
				forms.setSize(8);
				j = 0;
			}
			
		}
		this.forms.setSize(8);
		System.gc();
	}
}
