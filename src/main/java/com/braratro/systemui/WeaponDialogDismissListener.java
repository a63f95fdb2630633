/*
 * When the weapon dialog closes, drops the owner's money view and the MyDialog view references for
 * skill, life and the five equip and weapon slots, clears isshowweapondialog and the owner's
 * dialog, then asks the VM to collect garbage.
 */
package com.braratro.systemui;

import android.content.DialogInterface;

class WeaponDialogDismissListener
    implements DialogInterface.OnDismissListener
{
    final ShowWeaponDialog owner;

    WeaponDialogDismissListener(ShowWeaponDialog showweapondialog)
    {
        this.owner = showweapondialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
		this.owner.money = null;
		this.owner.myDialog.skill = null;
		this.owner.myDialog.life = null;
		this.owner.myDialog.weaponeEuip1 = null;
		this.owner.myDialog.weaponeEuip2 = null;
		this.owner.myDialog.weaponeEuip3 = null;
		this.owner.myDialog.weaponeEuip4 = null;
		this.owner.myDialog.weaponeEuip5 = null;
		this.owner.myDialog.weapon1 = null;
		this.owner.myDialog.weapon2 = null;
		this.owner.myDialog.weapon3 = null;
		this.owner.myDialog.weapon4 = null;
		this.owner.myDialog.weapon5 = null;
		MyDialog.isshowweapondialog = false;
		// Any code that reads owner.dialog after this point sees null.
		this.owner.dialog = null;
        System.gc();
    }
}
