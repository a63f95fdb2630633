/*
 * Builds and shows a full-screen message dialog whose text is the first element of the String
 * array passed to showDialog, and whose buttons and close area act according to the static
 * MyDialog.MessageDialogIndex. Each handler reads the index when it is pressed, not when the
 * dialog is built. Dismissing the dialog or calling closeDialog resets that index to -1 and clears
 * MyDialog.isshowMessageDialog.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class ShowMessageDialog extends GameShowDialog {
	
	final MyDialog myDialog;
	/**
	 * Null until showDialog first runs, which is why closeDialog checks it before use.
	 */
	Dialog dialog = null;

	@Override
	public void closeDialog() {
		if (this.dialog != null && this.dialog.isShowing()) {
			MyDialog.isshowMessageDialog = false;
			MyDialog.MessageDialogIndex = -1;
			dialog.dismiss();
		}
	}

	@Override
	public void showDialog(Object title) {
		// Each call builds a new Dialog and replaces the field, so closeDialog only reaches the
		// most recent one.
		this.dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
		this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Window features must be requested before setContentView further down, so the window is
		// configured first.
		this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The caller must pass a String array with the message at index 0; any other object throws
		// ClassCastException here.
		String titleStr[] = (String[])title;
		MyDialog.isshowMessageDialog = true;

		View firstdialogtitle = LayoutInflater.from(mActivity).inflate(R.layout.dialogtitle, null);
		final Button OK = (Button)firstdialogtitle.findViewById(R.id.dialogok);
		final Button back = (Button)firstdialogtitle.findViewById(R.id.dialogback);
		final TextView textView = (TextView)firstdialogtitle.findViewById(R.id.dialogtext);
		textView.setText(titleStr[0]);
		
		// Indexes 1, 3 and 5 hide both buttons and use size 18 text, so only the closedialog area
		// can close the dialog. Indexes 2 and 4 keep the buttons at size 16, and any other index
		// keeps the layout defaults.
		switch(MyDialog.MessageDialogIndex)
		{
			case 1:
			case 3:
				textView.setTextSize(18);
				OK.setVisibility(View.GONE);
	    		back.setVisibility(View.GONE);
			break;
			case 5:
	    		textView.setTextSize(18);
				OK.setVisibility(View.GONE);
	    		back.setVisibility(View.GONE);
				break;	
			case 2:
				textView.setTextSize(16);
				break;
			case 4:
				textView.setTextSize(16);
				break;
			
		}
		
		OK.setOnClickListener(new MessageOkClickListener(this));
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (MyDialog.MessageDialogIndex) {
		    		case 1:
		    		case 3:
		    			dialog.dismiss();
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}
		    			break;
			    	case 2:
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}
		    			dialog.dismiss();
			    		break;
			    	// This applies the same hero flag change and switch to state 4 as index 5 on
			    	// the close area, so both paths leave the game in the same state.
			    	case 4:
			    		CGame.gamePaused = false;
			        	CGame.hero.addFlag(8192);
			        	CGame.hero.removeFlag(16);
			        	CGame.hero.removeFlag(8);
			        	CGame.setState((byte) 4);
			        	dialog.dismiss();
		    		default:
		    			break;
				}
			}
		});
		((LinearLayout)firstdialogtitle.findViewById(R.id.closedialog)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (MyDialog.MessageDialogIndex) {
		    		// Index 3 differs from index 1 only by switching to state 8 first.
		    		case 3:
						CGame.setState((byte) 8);
						// falls through to close the dialog
		    		case 1:
						dialog.dismiss();
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}

						break;
		    		case 5:
		    			dialog.dismiss();
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}
		        		CGame.hero.addFlag(8192);
		        		CGame.hero.removeFlag(16);
		        		CGame.hero.removeFlag(8);
		            	CGame.setState((byte) 4);
						break;
				    default:
				    	break;
				}
			}
		});
		

		// Runs on every dismissal, whether from a button, the close area or closeDialog, so the
		// shared flags do not stay set after the dialog is gone.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				MyDialog.isshowMessageDialog = false;
				MyDialog.MessageDialogIndex = -1;
			}
		});
		
		this.dialog.setContentView(firstdialogtitle);
		this.dialog.setCanceledOnTouchOutside(false);
		// The back key and outside touches cannot close it, so dismissal goes through a handler
		// above or through closeDialog.
		this.dialog.setCancelable(false);
		this.dialog.show();
	}
	
	/**
	 * Keeps the owning MyDialog; the Dialog itself is created only in showDialog.
	 */
	public ShowMessageDialog(MyDialog dialog) {
		super();
		myDialog = dialog;
	}}
