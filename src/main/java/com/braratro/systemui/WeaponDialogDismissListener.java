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
    public void onDismiss(DialogInterface paramDialogInterface)
    {
		this.owner.money = null;
		this.owner.this$0.skill = null;
		this.owner.this$0.life = null;
		this.owner.this$0.weaponeEuip1 = null;
		this.owner.this$0.weaponeEuip2 = null;
		this.owner.this$0.weaponeEuip3 = null;
		this.owner.this$0.weaponeEuip4 = null;
		this.owner.this$0.weaponeEuip5 = null;
		this.owner.this$0.weapon1 = null;
		this.owner.this$0.weapon2 = null;
		this.owner.this$0.weapon3 = null;
		this.owner.this$0.weapon4 = null;
		this.owner.this$0.weapon5 = null;
		MyDialog.isshowweapondialog = false;
		this.owner.champtionListDialog = null;
        System.gc();
    }
}
