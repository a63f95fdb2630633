package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public class ShowMessageDialog extends GameShowDialog {
	
	final MyDialog myDialog;
	Dialog champtionListDialog = null;

	@Override
	public void closeDialog() {
		if (this.champtionListDialog != null && this.champtionListDialog.isShowing()) {
			MyDialog.isshowMessageDialog = false;
			MyDialog.MessageDialogIndex = -1;
			champtionListDialog.dismiss();
		}
	}

	@Override
	public void showDialog(Object title) {
		this.champtionListDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
		this.champtionListDialog.getWindow().addFlags(1024);
		this.champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.champtionListDialog.getWindow().requestFeature(1);
		String titleStr[] = (String[])title;
		MyDialog.isshowMessageDialog = true;

		View firstdialogtitle = LayoutInflater.from(mActivity).inflate(R.layout.dialogtitle, null);
		final Button OK = (Button)firstdialogtitle.findViewById(R.id.dialogok);
		final Button back = (Button)firstdialogtitle.findViewById(R.id.dialogback);
		final TextView textView = (TextView)firstdialogtitle.findViewById(R.id.dialogtext);
		textView.setText(titleStr[0]);
		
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
		    			champtionListDialog.dismiss();
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}
		    			break;
			    	case 2:
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}
		    			champtionListDialog.dismiss();
			    		break;
			    	case 4:
			    		CGame.gamePaused = false;
			        	CGame.hero.addFlag(8192);
			        	CGame.hero.removeFlag(16);
			        	CGame.hero.removeFlag(8);
			        	CGame.setState((byte) 4);
			        	champtionListDialog.dismiss();
		    		default:
		    			break;
				}
			}
		});
		((LinearLayout)firstdialogtitle.findViewById(R.id.closedialog)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (MyDialog.MessageDialogIndex) {
		    		case 3:
						CGame.setState((byte) 8);
						// falls through to close the dialog
		    		case 1:
						champtionListDialog.dismiss();
		    			if (CGame.gamePaused) {
		    				CGame.gamePaused = false;
		    			}

						break;
		    		case 5:
		    			champtionListDialog.dismiss();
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
		

		champtionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				MyDialog.isshowMessageDialog = false;
				MyDialog.MessageDialogIndex = -1;
			}
		});
		
		this.champtionListDialog.setContentView(firstdialogtitle);
		this.champtionListDialog.setCanceledOnTouchOutside(false);
		this.champtionListDialog.setCancelable(false);
		this.champtionListDialog.show();
	}
	
	public ShowMessageDialog(MyDialog dialog) {
		super();
		myDialog = dialog;
	}}
