/*
 * Keeps one GameShowDialog per number and routes show and close requests to it by that number. The
 * constructor builds every dialog and passes each the activity before any can be shown. The static
 * flags are shared with the dialogs, which set or clear them as they open and close. The
 * instance's view fields are the buttons that dialogchangeHeroWeapon repaints after a weapon swap.
 */
package com.braratro.systemui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.gameEngine.Form.GameUpdateEquipForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;

import java.util.HashMap;
import java.util.Map;

// 对话框管理：编号 -> 对话框
public class MyDialog {
	public static boolean isshowPauseDialog = false;
	public static boolean isshowOverdialog = false;
	public static boolean isshowHelpdialog = false;
	public static boolean isshowtipdialog = false;
	public static boolean isshowherodialog = false;
	public static boolean isshowweapondialog = false;
	public static boolean isshowweapondialogex = false;
	public static boolean isshowdialogtip = false;
	public static boolean isshowMessageDialog = false;
	public static boolean isshowAboutdialog = false;
	public static boolean isshowPauseCircle = false;
	public static boolean closeDialog = false;
	public static int MyDialogIndex = -1;
	/**
	 * Set to 1 before a message-23 tip is posted, both by the buy-weapon prompt and by
	 * CGame.showBuyDialog.
	 */
	public static int MessageDialogIndex = -1;
	public static int helpstep = -1;

	public int tipsindex = 0;
	public boolean isclickOk = false;
	public TextView money, lifecost, turncost, mpcost, attackcost;
	public TextView text1, text2, text3, text4;
	public MyCoverImageView herowolf;
	public ImageView Itemhp, Itemturn, Itemmp, Itemattack;
	public ImageView weapon1, weapon2, weapon3, weapon4, weapon5;
	public ImageView weaponeEuip1, weaponeEuip2, weaponeEuip3, weaponeEuip4, weaponeEuip5;
	public View skill, life;

	/**
	 * The keys are 1, 2, 4, 5, 7, 8, 9, 10, 12, 13, 18 and 19, so any other number has no dialog.
	 */
	private Map<Integer, GameShowDialog> dialogList = new HashMap<Integer, GameShowDialog>();

	public MyDialog(Activity activity) {
		dialogList.put(1, new ShowPauseDialog(this));
		dialogList.put(2, new TimeUpDialog(this));
		dialogList.put(4, new ShowPauseCircleDialog(this));
		dialogList.put(5, new ShowHelpDialog(this));
		dialogList.put(7, new ShowDialogTipDialog(this));
		dialogList.put(8, new ShowDialogDialog(this));
		dialogList.put(9, new ShowWeaponDialog(this));
		dialogList.put(10, new ShowHeroDialog(this));
		dialogList.put(12, new ShowBuyWeaponDialog(this));
		dialogList.put(13, new ShowTitletipsDialog(this));
		dialogList.put(18, new ShowMessageDialog(this));
		dialogList.put(19, new ShowAboutDialog(this));
		// Each dialog receives the activity here, before showDialog can build its window.
		for (GameShowDialog dialog : dialogList.values()) {
			dialog.setContent(activity);
		}
	}

	public Map<Integer, GameShowDialog> getDialogList() {
		return dialogList;
	}

	/**
	 * An unknown number is ignored. obj is passed on unchanged and must fit the dialog's needs:
	 * for 12 it is a String[] of label and weapon number.
	 */
	public void showDialog(int index, Object obj) {
		GameShowDialog dialog = dialogList.get(index);
		if (dialog != null) {
			dialog.showDialog(obj);
		}
	}

	/**
	 * Closing an unknown number does nothing, as does closing a dialog that is not showing.
	 */
	public void closeDialog(int index) {
		GameShowDialog dialog = dialogList.get(index);
		if (dialog != null) {
			dialog.closeDialog();
		}
	}

	// 对话框里的武器装备：同 GameUpdateEquipForm.changeHeroWeapon 改 Hero.slots，刷新对话框的按钮
	public void dialogchangeHeroWeapon(int index, boolean eventstatus,
			boolean isselectnewWeapon) {
		// 两个槽位都满时，第一个武器被换下
		boolean replacing = eventstatus && CGame.indexOfHero(index) < 0 && CGame.indexOfHero(-1) < 0;
		// The first slot is read before the change, because changeHeroWeapon may rewrite
		// Hero.slots. For example, with slots {2, 3} and weapon 4 equipped, replacing is true and
		// replaced is 2.
		int replaced = Hero.slots[0];
		GameUpdateEquipForm.changeHeroWeapon(index, eventstatus, isselectnewWeapon);
		ImageView[] buttons = { weapon1, weapon2, weapon3, weapon4, weapon5 };
		// The range and null checks skip an empty slot (-1) and any button not bound to a view.
		if (replacing && replaced >= 0 && replaced <= 4 && buttons[replaced] != null) {
			buttons[replaced].setBackgroundResource(R.drawable.equip);
			// postInvalidate only queues a redraw, so this also works when called off the UI
			// thread.
			buttons[replaced].postInvalidate();
		}
		// All five equipped marks are redrawn from the new state, not just the swapped ones.
		GameUpdateEquipForm.setequipedImage(weaponeEuip1, 0);
		GameUpdateEquipForm.setequipedImage(weaponeEuip2, 1);
		GameUpdateEquipForm.setequipedImage(weaponeEuip3, 2);
		GameUpdateEquipForm.setequipedImage(weaponeEuip4, 3);
		GameUpdateEquipForm.setequipedImage(weaponeEuip5, 4);
	}
}
