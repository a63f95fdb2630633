/*
 * Builds and shows a full-screen, transparent dialog with five item slots, a coin total and a
 * scrolling description. For each slot it picks the action button's background from
 * CGame.weaponStates at the same index. It marks the equipped indicator through
 * GameUpdateEquipForm and attaches a click listener that receives all five slot views and the
 * description text. The button and indicator views are stored on the shared MyDialog, and the coin
 * view is stored in money. closeDialog dismisses the dialog, clears those references and resets
 * the shop-open flags.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.bellebex.gameEngine.Form.GameUpdateEquipForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;

public class ShowWeaponDialog extends GameShowDialog
{
    /**
     * Null when no dialog is open; closeDialog tests it, so a second close does nothing.
     */
    Dialog dialog = null;

    /**
     * Shows the coin total read when the dialog opened; it is public and is cleared on close.
     */
    public TextView money = null;

    public int selectIndex = -1;
    /**
     * Shared holder for the per-slot views and the open-dialog flags.
     */
    final MyDialog myDialog;

    public ShowWeaponDialog(MyDialog dialog)
    {
        super();
        myDialog = dialog;
    }

    @Override
    public void closeDialog()
    {
        if(dialog != null)
        {
            // Dismissing runs the dismiss listener attached in showDialog before the references
            // below are cleared.
            dialog.dismiss();
            myDialog.weaponeEuip1 = null;
            myDialog.weaponeEuip2 = null;
            myDialog.weaponeEuip3 = null;
            myDialog.weaponeEuip4 = null;
            myDialog.weaponeEuip5 = null;
            myDialog.weapon1 = null;
            myDialog.weapon2 = null;
            myDialog.weapon3 = null;
            myDialog.weapon4 = null;
            myDialog.weapon5 = null;
            money = null;
            myDialog.skill = null;
            myDialog.life = null;
            // Resets the flags that mark the shop as showing; isshowweapondialog is the one that
            // showDialog sets to true.
            CGame.shopOpen = false;
            MyDialog.isshowweapondialog = false;
            dialog = null;
        }
    }

    @Override
    public void showDialog(Object obj)
    {
        dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must be called before any content is added to the window, which is why
        // the content view is set only near the end.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View mainview;
        final TextView infotext;
        final ImageView weaponview1;
        final ImageView weaponview2;
        final ImageView weaponview3;
        final ImageView weaponview4;
        final ImageView weaponview5;
        // When game flag 11 equals 6, the MyDialog help step counter restarts at 0.
        if(CGame.gameFlags[11] == 6)
            MyDialog.helpstep = 0;
        mainview = LayoutInflater.from(mActivity).inflate(R.layout.weapondialog, null);
        MyDialog.isshowweapondialog = true;
        // Loaded once and kept on CGame, so later openings reuse the same bitmap.
        if(CGame.weaponFrame == null)
            CGame.weaponFrame = GameUtils.loadUiBitmap("weaponframe");
        // Records the shop entry with both the SDK module's event log and its event reporter.
        MainActivity.sdkModule.logEvent("inShop", "\u5546\u57CE\u5165\u53E3", "\u6E38\u620F\u4E2D");
        MainActivity.sdkModule.reportEvent(MainActivity.instance, "inShop");
        money = (TextView)mainview.findViewById(R.id.weaponmoney);
        money.setText(Integer.toString(Hero.getCoins()));
        infotext = (TextView)mainview.findViewById(R.id.weaponinstru);
        // Lets the description scroll inside its bounds when the text is longer than the view.
        infotext.setMovementMethod(new ScrollingMovementMethod());
        infotext.setText(MainActivity.getStringRes(R.string.equipstring1));
        weaponview1 = (ImageView)mainview.findViewById(R.id.weaponItemImage);
        // Only the first slot starts with the frame bitmap.
        weaponview1.setImageBitmap(CGame.weaponFrame);
        weaponview2 = (ImageView)mainview.findViewById(R.id.weaponItemImage1);
        weaponview3 = (ImageView)mainview.findViewById(R.id.weaponItemImage2);
        weaponview4 = (ImageView)mainview.findViewById(R.id.weaponItemImage3);
        weaponview5 = (ImageView)mainview.findViewById(R.id.weaponItemImage4);
        weaponview1.setOnClickListener(new WeaponDialogItem1ClickListener(this, weaponview1, weaponview2, weaponview3, weaponview4, weaponview5, infotext));
        myDialog.weaponeEuip1 = (ImageView)mainview.findViewById(R.id.equip1);
        myDialog.weapon1 = (ImageView)mainview.findViewById(R.id.weaponItembutton);
        // A state of -1 shows buy, 0 shows equip and any other value shows uninstall; the same
        // rule repeats for slots 2 to 5 with indices 1 to 4.
        if(CGame.weaponStates[0] == -1)
            myDialog.weapon1.setBackgroundResource(R.drawable.buy);
        else
        if(CGame.weaponStates[0] == 0)
            myDialog.weapon1.setBackgroundResource(R.drawable.equip);
        else
            myDialog.weapon1.setBackgroundResource(R.drawable.uninstall);
        // The index passed here matches the slot's weaponStates index.
        GameUpdateEquipForm.setequipedImage(myDialog.weaponeEuip1, 0);
        weaponview2.setOnClickListener(new WeaponDialogItem2ClickListener(this, weaponview1, weaponview2, weaponview3, weaponview4, weaponview5, infotext));
        myDialog.weaponeEuip2 = (ImageView)mainview.findViewById(R.id.equip2);
        myDialog.weapon2 = (ImageView)mainview.findViewById(R.id.weaponItembutton1);
        if(CGame.weaponStates[1] == -1)
            myDialog.weapon2.setBackgroundResource(R.drawable.buy);
        else
        if(CGame.weaponStates[1] == 0)
            myDialog.weapon2.setBackgroundResource(R.drawable.equip);
        else
            myDialog.weapon2.setBackgroundResource(R.drawable.uninstall);
        GameUpdateEquipForm.setequipedImage(myDialog.weaponeEuip2, 1);
        weaponview3.setOnClickListener(new WeaponDialogItem3ClickListener(this, weaponview1, weaponview2, weaponview3, weaponview4, weaponview5, infotext));
        myDialog.weaponeEuip3 = (ImageView)mainview.findViewById(R.id.equip3);
        myDialog.weapon3 = (ImageView)mainview.findViewById(R.id.weaponItembutton2);
        if(CGame.weaponStates[2] == -1)
            myDialog.weapon3.setBackgroundResource(R.drawable.buy);
        else
        if(CGame.weaponStates[2] == 0)
            myDialog.weapon3.setBackgroundResource(R.drawable.equip);
        else
            myDialog.weapon3.setBackgroundResource(R.drawable.uninstall);
        GameUpdateEquipForm.setequipedImage(myDialog.weaponeEuip3, 2);
        weaponview4.setOnClickListener(new WeaponDialogItem4ClickListener(this, weaponview1, weaponview2, weaponview3, weaponview4, weaponview5, infotext));
        myDialog.weaponeEuip4 = (ImageView)mainview.findViewById(R.id.equip4);
        myDialog.weapon4 = (ImageView)mainview.findViewById(R.id.weaponItembutton3);
        if(CGame.weaponStates[3] == -1)
            myDialog.weapon4.setBackgroundResource(R.drawable.buy);
        else
        if(CGame.weaponStates[3] == 0)
            myDialog.weapon4.setBackgroundResource(R.drawable.equip);
        else
            myDialog.weapon4.setBackgroundResource(R.drawable.uninstall);
        GameUpdateEquipForm.setequipedImage(myDialog.weaponeEuip4, 3);
        weaponview5.setOnClickListener(new WeaponDialogItem5ClickListener(this, weaponview1, weaponview2, weaponview3, weaponview4, weaponview5, infotext));
        myDialog.weaponeEuip5 = (ImageView)mainview.findViewById(R.id.equip5);
        myDialog.weapon5 = (ImageView)mainview.findViewById(R.id.weaponItembutton4);
        if(CGame.weaponStates[4] == -1)
            myDialog.weapon5.setBackgroundResource(R.drawable.buy);
        else
        if(CGame.weaponStates[4] == 0)
            myDialog.weapon5.setBackgroundResource(R.drawable.equip);
        else
            myDialog.weapon5.setBackgroundResource(R.drawable.uninstall);
        GameUpdateEquipForm.setequipedImage(myDialog.weaponeEuip5, 4);
        ((Button)mainview.findViewById(R.id.equipback)).setBackgroundResource(R.drawable.shopbackbtn);
        ((Button)mainview.findViewById(R.id.equipback)).setOnClickListener(new WeaponDialogBackClickListener(this, weaponview1, weaponview2, weaponview3, weaponview4, weaponview5));
        dialog.setContentView(mainview);
        // Neither the back key nor an outside touch closes the dialog, so it leaves only through
        // its own buttons or closeDialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The listener is attached after show, so a later dismiss from closeDialog or the back
        // button still reaches it.
        dialog.setOnDismissListener(new WeaponDialogDismissListener(this));
    }
}
