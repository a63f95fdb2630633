/*
 * Builds the full-screen hero upgrade shop, filling cost labels, stat texts and item images from
 * CGame.heroLevels and the GameUpdateHeroForm tables. It wires four stat buy buttons, an extra
 * guide buy area and a back button. The views it finds are stored in fields of the shared
 * MyDialog, so the click handlers can refresh them after GameUpdateHeroForm.buyItemlogic runs;
 * closeDialog and the dismiss listener both null those fields again. guideDone gates the buttons:
 * while it is false only the attack purchase paths respond. Completing one of them sets
 * CGame.gameFlags[11] to -1, which the back button reads to pick the next game state.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.bellebex.gameEngine.Form.GameUpdateHeroForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;

public class ShowHeroDialog extends GameShowDialog
{
  /**
   * Null when no hero dialog exists; showDialog replaces it, and closeDialog and the dismiss
   * listener both reset it.
   */
  Dialog dialog;
  final MyDialog myDialog;
  /**
   * True once the guide step is skipped or completed; the dismiss listener sets it back to false,
   * so each showDialog works it out again from the flag check.
   */
  public boolean guideDone;

  public ShowHeroDialog(MyDialog dialog)
  {
    myDialog = dialog;
    this.dialog = null;
    guideDone = false;
  }

  @Override
  public void closeDialog()
  {
    // Acts only on a showing dialog, so repeated calls do nothing; clearing the MyDialog fields
    // drops the references into the dismissed layout.
    if ((dialog != null) && (dialog.isShowing()))
    {
      dialog.dismiss();
      myDialog.skill = null;
      myDialog.money = null;
      myDialog.life = null;
      myDialog.herowolf = null;
      myDialog.lifecost = null;
      myDialog.turncost = null;
      myDialog.mpcost = null;
      myDialog.attackcost = null;
      myDialog.text1 = null;
      myDialog.text2 = null;
      myDialog.text3 = null;
      myDialog.text4 = null;
      myDialog.Itemhp = null;
      myDialog.Itemturn = null;
      myDialog.Itemmp = null;
      myDialog.Itemattack = null;
      CGame.dialogShowing = false;
      MyDialog.isshowherodialog = false;
      dialog = null;
    }
  }

  @Override
  public void showDialog(Object obj)
  {
    dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.heroupdialog, null);
    MyDialog.isshowherodialog = true;
    // An analytics event is sent through MainActivity.sdkModule on every opening of the shop.
    MainActivity.sdkModule.logEvent("inShop", "商城入口", "游戏中");
    MainActivity.sdkModule.reportEvent(MainActivity.instance, "inShop");
    // The hero colour bitmap is loaded once and cached in CGame for later openings.
    if (CGame.heroColorImage == null)
      CGame.heroColorImage = GameUtils.loadUiBitmap("herocolor");
    Drawable coinIcon = CGame.context.getResources().getDrawable(R.drawable.jinb);
    final FrameLayout herohelpcover = (FrameLayout)view.findViewById(R.id.herohelpcover);
    final FrameLayout herohelpcover1 = (FrameLayout)view.findViewById(R.id.herohelpcover1);
    final LinearLayout guideBuyButton = (LinearLayout)view.findViewById(R.id.item4);
    // The guide overlay is only kept while the tutorial step is active
    if ((CGame.gameFlags[11] != 8) || (CGame.heroLevels[0] >= 4))
    {
      // Example: with gameFlags[11] equal to 8 and heroLevels[0] at 3 the guide stays; a level of
      // 4, or any other flag value, hides the guide views and marks the guide done.
      herohelpcover.setVisibility(View.GONE);
      herohelpcover1.setVisibility(View.GONE);
      guideBuyButton.setVisibility(View.GONE);
      myDialog.tipsindex = 0;
      guideDone = true;
    }
    // setCompoundDrawables draws nothing for a drawable without bounds, so the coin icon gets a 24
    // by 24 box first; the same instance is used on all four labels.
    coinIcon.setBounds(0, 0, 24, 24);
    myDialog.lifecost = ((TextView)view.findViewById(R.id.lifecost));
    myDialog.lifecost.setCompoundDrawables(null, null, coinIcon, null);
    myDialog.turncost = ((TextView)view.findViewById(R.id.turncost));
    myDialog.turncost.setCompoundDrawables(null, null, coinIcon, null);
    myDialog.mpcost = ((TextView)view.findViewById(R.id.mpcost));
    myDialog.mpcost.setCompoundDrawables(null, null, coinIcon, null);
    myDialog.attackcost = ((TextView)view.findViewById(R.id.attackcost));
    myDialog.attackcost.setCompoundDrawables(null, null, coinIcon, null);
    // A level of 5 or more hides the cost label, so heropropertycost is only indexed with levels
    // below 5, while heroproperty and ButtonItembg below are read at the level as it stands.
    if (CGame.heroLevels[1] >= 5)
      myDialog.lifecost.setVisibility(View.GONE);
    else
      myDialog.lifecost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[1]]);
    if (CGame.heroLevels[2] >= 5)
      myDialog.turncost.setVisibility(View.GONE);
    else
      myDialog.turncost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[2]]);
    if (CGame.heroLevels[3] >= 5)
      myDialog.mpcost.setVisibility(View.GONE);
    else
      myDialog.mpcost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[3]]);
    if (CGame.heroLevels[4] >= 5)
      myDialog.attackcost.setVisibility(View.GONE);
    else
      myDialog.attackcost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[4]]);
    final LinearLayout herotipslayout = (LinearLayout)view.findViewById(R.id.heroatttip);
    guideBuyButton.setBackgroundResource(R.drawable.shopmoneybuybtn);
    // Buys an attack upgrade the same way as attackAdd, first ending the guide if it is still
    // running, then hides itself and both cover layers whatever the purchase result.
    guideBuyButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (!guideDone)
        {
          guideDone = true;
          // -1 marks a guide finished in this shop; the back button turns it into state 8 and then
          // resets it to 0.
          CGame.gameFlags[11] = -1;
          herotipslayout.setVisibility(View.GONE);
          herotipslayout.postInvalidate();
        }
        // Slot 4 pairs with heroLevels[4], heroproperty row 3 and the attack cost label;
        // MyDialogIndex is read only after this call returns.
        GameUpdateHeroForm.buyItemlogic(myDialog.Itemattack, 4);
        // Any value other than 0 or 4 refreshes the portrait cover, cost, stat text and coin count
        // and saves; 0 only hides the cost label; 4 leaves the views as they are.
        if (MyDialog.MyDialogIndex != 0 && MyDialog.MyDialogIndex != 4)
        {
          myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
          myDialog.herowolf.postInvalidate();
          if (CGame.heroLevels[4] < 5)
            myDialog.attackcost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[4]]);
          else
            myDialog.attackcost.setVisibility(View.GONE);
          myDialog.text4.setText(""+GameUpdateHeroForm.heroproperty[3][CGame.heroLevels[4]]);
          // money is nulled when the dialog is dismissed, hence the check.
          if (myDialog.money != null)
            myDialog.money.setText(Integer.toString(Hero.coins));
          CGame.saveData();
        }
        else if (MyDialog.MyDialogIndex == 0 && myDialog.attackcost.getVisibility() != View.GONE)
        {
          myDialog.attackcost.setVisibility(View.GONE);
        }
        guideBuyButton.setVisibility(View.GONE);
        herohelpcover.setVisibility(View.GONE);
        herohelpcover1.setVisibility(View.GONE);
      }
    });
    myDialog.money = ((TextView)view.findViewById(R.id.heromoney));
    myDialog.money.setText(""+Hero.getCoins());
    // Runs before each draw of the coin label's view tree, which drives the blinking hint.
    myDialog.money.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
    {
      // Blinks the tutorial hint while the guide step is active
      @Override
      public boolean onPreDraw()
      {
        boolean proceed = true;
        if (!guideDone)
        {
          if (!guideDone && MyDialog.isshowherodialog && CGame.gameFlags[11] == 8)
          {
            myDialog.tipsindex++;
            // Example: tipsindex 1 to 6 stays below 7 mod 14, so the hint is transparent; 7 to 13
            // shows the hand and highlight; 14 wraps to 0, so each phase lasts 7 draws.
            if (myDialog.tipsindex % 14 >= 7)
            {
              herotipslayout.setBackgroundResource(R.drawable.handtouch2);
              guideBuyButton.setBackgroundResource(R.drawable.heroadd1);
            }
            else
            {
              herotipslayout.setBackgroundResource(R.drawable.transpartent);
              guideBuyButton.setBackgroundResource(R.drawable.transpartent);
            }
            // postInvalidate requests another draw, which calls onPreDraw again, so the blink
            // keeps running without a timer.
            guideBuyButton.postInvalidate();
            herotipslayout.postInvalidate();
          }
          else
          {
            // Returning false cancels the pending draw; this happens only while the guide is
            // unfinished but the shop is flagged closed or gameFlags[11] is no longer 8.
            proceed = false;
          }
        }
        return proceed;
      }
    });
    myDialog.herowolf = ((MyCoverImageView)view.findViewById(R.id.heropic));
    myDialog.herowolf.setCoverImage(CGame.heroColorImage, false);
    // The portrait cover is set from heroLevels[0] with a second argument of 4 and set again after
    // each purchase, since buyItemlogic may change that level.
    myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
    myDialog.text1 = ((TextView)view.findViewById(R.id.texthp));
    myDialog.text1.setText(""+GameUpdateHeroForm.heroproperty[0][CGame.heroLevels[1]]);
    myDialog.Itemhp = ((ImageView)view.findViewById(R.id.heroupItem1));
    myDialog.Itemhp.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[1]]);
    Button hpAdd = (Button)view.findViewById(R.id.heroup1add);
    hpAdd.setBackgroundResource(R.drawable.shopmoneybuybtn);
    hpAdd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // HP, turn and MP purchases are ignored until guideDone is true, so during the guide only
        // the attack paths buy anything.
        if (guideDone)
        {
          // Slot 1 pairs with heroLevels[1], heroproperty row 0 and lifecost; the turn and MP
          // handlers follow the same pattern with slots 2 and 3.
          GameUpdateHeroForm.buyItemlogic(myDialog.Itemhp, 1);
          if (MyDialog.MyDialogIndex != 0 && MyDialog.MyDialogIndex != 4)
          {
            myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
            myDialog.herowolf.postInvalidate();
            if (CGame.heroLevels[1] < 5)
              myDialog.lifecost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[1]]);
            else
              myDialog.lifecost.setVisibility(View.GONE);
            myDialog.text1.setText(""+GameUpdateHeroForm.heroproperty[0][CGame.heroLevels[1]]);
            if (myDialog.money != null)
              myDialog.money.setText(Integer.toString(Hero.coins));
            CGame.saveData();
          }
          else if (MyDialog.MyDialogIndex == 0 && myDialog.lifecost.getVisibility() != View.GONE)
          {
            myDialog.lifecost.setVisibility(View.GONE);
          }
        }
      }
    });
    myDialog.text2 = ((TextView)view.findViewById(R.id.textturn));
    myDialog.text2.setText(""+GameUpdateHeroForm.heroproperty[1][CGame.heroLevels[2]]);
    myDialog.Itemturn = ((ImageView)view.findViewById(R.id.heroupItem2));
    myDialog.Itemturn.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[2]]);
    Button turnAdd = (Button)view.findViewById(R.id.heroup2add);
    turnAdd.setBackgroundResource(R.drawable.shopmoneybuybtn);
    turnAdd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (guideDone)
        {
          GameUpdateHeroForm.buyItemlogic(myDialog.Itemturn, 2);
          if (MyDialog.MyDialogIndex != 0 && MyDialog.MyDialogIndex != 4)
          {
            myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
            myDialog.herowolf.postInvalidate();
            if (CGame.heroLevels[2] < 5)
              myDialog.turncost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[2]]);
            else
              myDialog.turncost.setVisibility(View.GONE);
            myDialog.text2.setText(""+GameUpdateHeroForm.heroproperty[1][CGame.heroLevels[2]]);
            if (myDialog.money != null)
              myDialog.money.setText(Integer.toString(Hero.coins));
            CGame.saveData();
          }
          else if (MyDialog.MyDialogIndex == 0 && myDialog.turncost.getVisibility() != View.GONE)
          {
            myDialog.turncost.setVisibility(View.GONE);
          }
        }
      }
    });
    myDialog.text3 = ((TextView)view.findViewById(R.id.textmp));
    myDialog.text3.setText(""+GameUpdateHeroForm.heroproperty[2][CGame.heroLevels[3]]);
    myDialog.Itemmp = ((ImageView)view.findViewById(R.id.heroupItem3));
    myDialog.Itemmp.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[3]]);
    Button mpAdd = (Button)view.findViewById(R.id.heroup3add);
    mpAdd.setBackgroundResource(R.drawable.shopmoneybuybtn);
    mpAdd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (guideDone)
        {
          GameUpdateHeroForm.buyItemlogic(myDialog.Itemmp, 3);
          if (MyDialog.MyDialogIndex != 0 && MyDialog.MyDialogIndex != 4)
          {
            myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
            myDialog.herowolf.postInvalidate();
            if (CGame.heroLevels[3] < 5)
              myDialog.mpcost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[3]]);
            else
              myDialog.mpcost.setVisibility(View.GONE);
            myDialog.text3.setText(""+GameUpdateHeroForm.heroproperty[2][CGame.heroLevels[3]]);
            if (myDialog.money != null)
              myDialog.money.setText(Integer.toString(Hero.coins));
            CGame.saveData();
          }
          else if (MyDialog.MyDialogIndex == 0 && myDialog.mpcost.getVisibility() != View.GONE)
          {
            myDialog.mpcost.setVisibility(View.GONE);
          }
        }
      }
    });
    myDialog.text4 = ((TextView)view.findViewById(R.id.textattack));
    myDialog.text4.setText(""+GameUpdateHeroForm.heroproperty[3][CGame.heroLevels[4]]);
    myDialog.Itemattack = ((ImageView)view.findViewById(R.id.heroupItem4));
    myDialog.Itemattack.setBackgroundResource(GameUpdateHeroForm.ButtonItembg[CGame.heroLevels[4]]);
    Button attackAdd = (Button)view.findViewById(R.id.heroup4add);
    attackAdd.setBackgroundResource(R.drawable.shopmoneybuybtn);
    attackAdd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Unlike the other stat buttons this one also works during the guide and ends it, as the
        // guide buy area does, and it also clears the hint background.
        if (!guideDone)
        {
          guideDone = true;
          CGame.gameFlags[11] = -1;
          herotipslayout.setVisibility(View.GONE);
          herotipslayout.postInvalidate();
          herotipslayout.setBackgroundResource(R.drawable.transpartent);
        }
        GameUpdateHeroForm.buyItemlogic(myDialog.Itemattack, 4);
        if (MyDialog.MyDialogIndex != 0 && MyDialog.MyDialogIndex != 4)
        {
          myDialog.herowolf.setCoverLength(CGame.heroLevels[0], 4);
          myDialog.herowolf.postInvalidate();
          if (CGame.heroLevels[4] < 5)
            myDialog.attackcost.setText(""+GameUpdateHeroForm.heropropertycost[CGame.heroLevels[4]]);
          else
            myDialog.attackcost.setVisibility(View.GONE);
          myDialog.text4.setText(""+GameUpdateHeroForm.heroproperty[3][CGame.heroLevels[4]]);
          if (myDialog.money != null)
            myDialog.money.setText(Integer.toString(Hero.coins));
          CGame.saveData();
        }
        else if (MyDialog.MyDialogIndex == 0 && myDialog.attackcost.getVisibility() != View.GONE)
        {
          myDialog.attackcost.setVisibility(View.GONE);
        }
      }
    });
    Button back = (Button)view.findViewById(R.id.heroback);
    back.setBackgroundResource(R.drawable.shopbackbtn);
    back.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Back works only once the guide is done and MyDialogIndex is -1; otherwise the tap is
        // ignored.
        if (guideDone && MyDialog.MyDialogIndex == -1)
        {
          dialog.dismiss();
          CGame.dialogShowing = false;
          CGame.gamePaused = false;
          // Example: after a guide purchase here gameFlags[11] is -1, so state 8 follows; any
          // other value gives state 4. The flag is set to 0 either way.
          if (CGame.gameFlags[11] == -1)
            CGame.setState((byte) 8);
          else
            CGame.setState((byte) 4);
          CGame.gameFlags[11] = 0;
        }
      }
    });
    dialog.setContentView(view);
    // With cancelling and outside touches disabled, this class closes the dialog only through the
    // back button and closeDialog.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // On every dismissal it resets guideDone and releases the MyDialog view fields so the next
    // showDialog starts fresh; it does not touch CGame.dialogShowing, which closeDialog and the
    // back button clear.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialogInterface)
      {
        guideDone = false;
        myDialog.skill = null;
        myDialog.money = null;
        myDialog.life = null;
        myDialog.herowolf = null;
        myDialog.lifecost = null;
        myDialog.turncost = null;
        myDialog.mpcost = null;
        myDialog.attackcost = null;
        myDialog.text1 = null;
        myDialog.text2 = null;
        myDialog.text3 = null;
        myDialog.text4 = null;
        myDialog.Itemhp = null;
        myDialog.Itemturn = null;
        myDialog.Itemmp = null;
        myDialog.Itemattack = null;
        MyDialog.isshowherodialog = false;
        dialog = null;
      }
    });
  }

}
