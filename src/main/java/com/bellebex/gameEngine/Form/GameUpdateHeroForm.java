/*
 * Shows the hero upgrade screen. On it, coins buy levels in four lineage branches kept in
 * CGame.heroLevels[1] to [4], and buttons lead to the equipment form, go back, or start a stage.
 * loadForm inflates the layout, fills each branch's description, price label and badge from its
 * level, and wires the buttons. Each buy button calls buyItemlogic, then usually redraws its row,
 * the coin count and the portrait and saves. Views sit in static fields so buyItemlogic and
 * initHeroForm can redraw them from outside; releaseForm clears them and stops the lock thread,
 * after which initHeroForm does nothing.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyCoverImageView;
import com.braratro.systemui.MyDialog;
import com.bellebex.base.BaseForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;

public class GameUpdateHeroForm extends BaseForm
{
	public static TextView money;
	public static TextView text1,text2,text3,text4;
	public static TextView lifecost,turncost,mpcost,attackcost;
	/**
	 * Price labels for branch levels 0 to 4, stored negative so the label reads as a deduction.
	 * The coins actually charged come from LineageItemPrice, which holds the same magnitudes.
	 * There is no entry for level 5, the cap.
	 */
	public static int[] heropropertycost={-200,-400,-800,-1600,-3200};
	/**
	 * Description per branch and level. Rows are hp, turn, mp and attack, matching heroLevels[1]
	 * to [4]; columns are levels 0 to 5. Columns 0 to 4 show the current value plus the next step,
	 * and column 5 shows the final value alone; for example hp at level 2 shows "4500+500". It is
	 * built in the static initializer, so MainActivity.getStringRes must already work when this
	 * class is first loaded.
	 */
	public static String[][] heroproperty={
		{MainActivity.getStringRes(R.string.heroup1)+"3500+500"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup1)+"4000+500"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup1)+"4500+500"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup1)+"5000+500"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup1)+"5500+500"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup1)+6000+MainActivity.getStringRes(R.string.heroup00)},
		{MainActivity.getStringRes(R.string.heroup2)+"20+10"+MainActivity.getStringRes(R.string.heroup01),
		MainActivity.getStringRes(R.string.heroup2)+"30+10"+MainActivity.getStringRes(R.string.heroup01),
		MainActivity.getStringRes(R.string.heroup2)+"40+10"+MainActivity.getStringRes(R.string.heroup01),
		MainActivity.getStringRes(R.string.heroup2)+"50+10"+MainActivity.getStringRes(R.string.heroup01),
		MainActivity.getStringRes(R.string.heroup2)+"60+10"+MainActivity.getStringRes(R.string.heroup01),
		MainActivity.getStringRes(R.string.heroup2)+70+MainActivity.getStringRes(R.string.heroup01)},
		{MainActivity.getStringRes(R.string.heroup3)+"100+20"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup3)+"120+20"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup3)+"140+20"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup3)+"160+20"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup3)+"180+20"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup3)+200+MainActivity.getStringRes(R.string.heroup00)},
		{MainActivity.getStringRes(R.string.heroup4)+"100+30"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup4)+"130+30"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup4)+"160+30"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup4)+"190+30"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup4)+"220+30"+MainActivity.getStringRes(R.string.heroup00),
		MainActivity.getStringRes(R.string.heroup4)+250+MainActivity.getStringRes(R.string.heroup00)}
	};
	/**
	 * Badge backgrounds indexed by branch level 0 to 5; the sixth entry covers the capped level.
	 */
	public static int[] ButtonItembg=
			{
				R.drawable.heroitembg0,R.drawable.heroitembg1,R.drawable.heroitembg2,R.drawable.heroitembg3,R.drawable.heroitembg4,R.drawable.heroitembg5
			};
	
	/**
	 * Coins charged to go from the indexed level to the next, for levels 0 to 4; each step doubles
	 * the last.
	 */
	public static int[] LineageItemPrice=
		{
			200,400,800,1600,3200
		};

	public static ImageView Itemhp,Itemturn,Itemmp,Itemattack;
	public static MyCoverImageView herowolf;
	
	
	public GameUpdateHeroForm(Context context) 
	{
		super(context);
	}
	
	private static final String sdktestma = "1605002431";
	
	@Override
	public void loadForm()
	{
		view=LayoutInflater.from(context).inflate(R.layout.heroup, null);
		// The colour bitmap is loaded only once and kept on CGame, so reopening this form reuses
		// it.
		if(CGame.heroColorImage==null)
		{			CGame.heroColorImage=GameUtils.loadUiBitmap("herocolor");		}
		herowolf=(MyCoverImageView)view.findViewById(R.id.heropic);
		herowolf.setCoverImage(CGame.heroColorImage,false);
		// The portrait cover is driven by heroLevels[0] with 4 as the second argument; every
		// refresh below repeats this same call.
		herowolf.setCoverLength(CGame.heroLevels[0], 4);
		money=(TextView) view.findViewById(R.id.heromoney);
		money.setText(""+Hero.getCoins());
		
		// setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's own
		// bounds, so they are set to 24x24 first. The one Drawable instance is shared by all four
		// price labels.
		Drawable drawable = CGame.context.getResources().getDrawable(R.drawable.jinb);		
		drawable.setBounds(0, 0, 24, 24);
		
		lifecost=(TextView) view.findViewById(R.id.lifecost);
		lifecost.setCompoundDrawables(null, null, drawable, null);
		turncost=(TextView) view.findViewById(R.id.turncost);
		turncost.setCompoundDrawables(null, null, drawable, null);
		mpcost=(TextView) view.findViewById(R.id.mpcost);
		mpcost.setCompoundDrawables(null, null, drawable, null);
		attackcost=(TextView) view.findViewById(R.id.attackcost);
		attackcost.setCompoundDrawables(null, null, drawable, null);
		
		// At level 5 the price label is hidden; otherwise it shows the negative price for the
		// current level, e.g. level 2 shows -800.
		if(CGame.heroLevels[1]>=5)
		{
			lifecost.setVisibility(View.GONE);
		}
		else
		{lifecost.setText(""+heropropertycost[CGame.heroLevels[1]]);}
		
		if(CGame.heroLevels[2]>=5)
		{
			turncost.setVisibility(View.GONE);
		}
		else
		{turncost.setText(""+heropropertycost[CGame.heroLevels[2]]);}
		
		if(CGame.heroLevels[3]>=5)
		{
			mpcost.setVisibility(View.GONE);
		}
		
		else
		{mpcost.setText(""+heropropertycost[CGame.heroLevels[3]]);}
		
		if(CGame.heroLevels[4]>=5)
		{
			attackcost.setVisibility(View.GONE);
		}
		else
		{attackcost.setText(""+heropropertycost[CGame.heroLevels[4]]);}
		
		text1=(TextView) view.findViewById(R.id.texthp);
		text1.setText(""+heroproperty[0][CGame.heroLevels[1]]);
		//buy hp
		Itemhp=(ImageView) view.findViewById(R.id.heroupItem1);		
		Itemhp.setBackgroundResource(ButtonItembg[CGame.heroLevels[1]]);
		Button hp_add=(Button) view.findViewById(R.id.heroup1add);
		hp_add.setBackgroundResource(R.drawable.shopmoneybuybtn);
		hp_add.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// buyItemlogic leaves MyDialogIndex untouched on a successful purchase. This test
				// therefore sees 0 after a max-level tip, -1 after a not-enough-coins tip, and
				// otherwise whatever an earlier dialog left. With -1 the row is redrawn unchanged
				// and saved again.
				buyItemlogic(Itemhp, 1);
				if(MyDialog.MyDialogIndex!=0&&MyDialog.MyDialogIndex!=4)
				{
					herowolf.setCoverLength(CGame.heroLevels[0], 4);
					herowolf.postInvalidate();
					// The purchase may just have reached level 5, so the label is hidden rather
					// than indexing heropropertycost past its end.
					if(CGame.heroLevels[1]<5)
					{lifecost.setText(""+heropropertycost[CGame.heroLevels[1]]);}
					else
					{lifecost.setVisibility(View.GONE);}
					text1.setText(""+heroproperty[0][CGame.heroLevels[1]]);
					
					if(money!=null)
					{	money.setText(Integer.toString(Hero.coins));	}
					
					// Saves only after the UI reflects the new level and coin count.
					CGame.saveData();
				}
				//max level reached: hide the cost
				else if(MyDialog.MyDialogIndex==0&&lifecost.getVisibility()!=View.GONE)
				{
					 lifecost.setVisibility(View.GONE);
				}
			}
		});
		text2=(TextView) view.findViewById(R.id.textturn);
		text2.setText(""+heroproperty[1][CGame.heroLevels[2]]);
		//buy turn
		Itemturn=(ImageView) view.findViewById(R.id.heroupItem2);
		Itemturn.setBackgroundResource(ButtonItembg[CGame.heroLevels[2]]);
		
		Button turn_Add=(Button) view.findViewById(R.id.heroup2add);
		turn_Add.setBackgroundResource(R.drawable.shopmoneybuybtn);
		turn_Add.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same flow as the hp button, on heroLevels[2] and row 1 of heroproperty.
				buyItemlogic(Itemturn, 2);
				if(MyDialog.MyDialogIndex!=0&&MyDialog.MyDialogIndex!=4)
				{
					herowolf.setCoverLength(CGame.heroLevels[0], 4);
					herowolf.postInvalidate();
					if(CGame.heroLevels[2]<5)
					{turncost.setText(""+heropropertycost[CGame.heroLevels[2]]);}
					else
					{turncost.setVisibility(View.GONE);}
					text2.setText(""+heroproperty[1][CGame.heroLevels[2]]);
					
					if(money!=null)
					{	money.setText(Integer.toString(Hero.coins));	}
					
					CGame.saveData();
				}
				
				else if(MyDialog.MyDialogIndex==0&&turncost.getVisibility()!=View.GONE)
				{turncost.setVisibility(View.GONE);}
			}
		});
		text3=(TextView) view.findViewById(R.id.textmp);
		text3.setText(""+heroproperty[2][CGame.heroLevels[3]]);
		Itemmp=(ImageView) view.findViewById(R.id.heroupItem3);
		Itemmp.setBackgroundResource(ButtonItembg[CGame.heroLevels[3]]);
		Button mp_add=(Button) view.findViewById(R.id.heroup3add);
		mp_add.setBackgroundResource(R.drawable.shopmoneybuybtn);
		mp_add.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same flow as the hp button, on heroLevels[3] and row 2 of heroproperty.
				buyItemlogic(Itemmp, 3);
				if(MyDialog.MyDialogIndex!=0&&MyDialog.MyDialogIndex!=4)
				{
					herowolf.setCoverLength(CGame.heroLevels[0], 4);
					herowolf.postInvalidate();
					if(CGame.heroLevels[3]<5)
					{mpcost.setText(""+heropropertycost[CGame.heroLevels[3]]);}
					else
					{mpcost.setVisibility(View.GONE);}
					text3.setText(""+heroproperty[2][CGame.heroLevels[3]]);
					
					if(money!=null)
					{	money.setText(Integer.toString(Hero.coins));	}
					
					CGame.saveData();
				}
				else if(MyDialog.MyDialogIndex==0&&mpcost.getVisibility()!=View.GONE)
				{mpcost.setVisibility(View.GONE);}
			}
		});
		
		text4=(TextView) view.findViewById(R.id.textattack);
		text4.setText(""+heroproperty[3][CGame.heroLevels[4]]);
		Itemattack=(ImageView) view.findViewById(R.id.heroupItem4);
		Itemattack.setBackgroundResource(ButtonItembg[CGame.heroLevels[4]]);
		Button attack_add=(Button) view.findViewById(R.id.heroup4add);
		attack_add.setBackgroundResource(R.drawable.shopmoneybuybtn);
		attack_add.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Same flow as the hp button, on heroLevels[4] and row 3 of heroproperty.
				buyItemlogic(Itemattack, 4);
				if(MyDialog.MyDialogIndex!=0&&MyDialog.MyDialogIndex!=4)
				{
					herowolf.setCoverLength(CGame.heroLevels[0], 4);
					herowolf.postInvalidate();
					if(CGame.heroLevels[4]<5)
					{attackcost.setText(""+heropropertycost[CGame.heroLevels[4]]);}
					else
					{attackcost.setVisibility(View.GONE);}
					text4.setText(""+heroproperty[3][CGame.heroLevels[4]]);
					
					if(money!=null)
					{	money.setText(Integer.toString(Hero.coins));	}
					
					CGame.saveData();
				}
				else if(MyDialog.MyDialogIndex==0&&attackcost.getVisibility()!=View.GONE)
				{attackcost.setVisibility(View.GONE);}
			}
		});
		
		Button weaponbtn=(Button) view.findViewById(R.id.weaponbtn2);
		weaponbtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Prepares the equipment form before the engine switches to form 4.
				GameUpdateEquipForm.initEquipForm();
				MainActivity.gameEngine.showForm(4);
			}
		});

		Button back=(Button) view.findViewById(R.id.heroback);
		back.setBackgroundResource(R.drawable.shopbackbtn);
		back.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				MainActivity.gameEngine.showForm(3);
			}
		});
		Button start=(Button) view.findViewById(R.id.herostart);
		start.setBackgroundResource(R.drawable.startbtn);
		start.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CGame.levelProgress=0;
				// Four stages per big level, one fewer for big levels 4 and 5. For example, big
				// level 2 starts stage 8, big level 4 stage 15 and big level 5 stage 19.
				int stageIndex=CGame.instance.bigLevelIndex*4;

				if(CGame.instance.bigLevelIndex==4||CGame.instance.bigLevelIndex==5)
				{	stageIndex-=1;	}
				CGame.startLevel(stageIndex);
				MainActivity.gameEngine.showForm(0);
			}
		});
		
		// Kept in a field so releaseForm can remove it. On each pre-draw while the engine's
		// current form index is 5, it starts a LockThread only if none exists yet and calls
		// stopTimer again. Returning true lets the frame draw.
		view.getViewTreeObserver().addOnPreDrawListener(listener=new ViewTreeObserver.OnPreDrawListener()
		{
			
			@Override
			public boolean onPreDraw() {
				if(MainActivity.gameEngine.getCurrentIndex()==5)
				{
					if(gamelockThread==null)
				{
					gamelockThread=new LockThread();
					gamelockThread.start();
				}
					CGame.instance.stopTimer();
				}
				return true;
			}
		});
	
	
	}
	
	public ViewTreeObserver.OnPreDrawListener listener;
	LockThread gamelockThread;
	//buys the next level of a lineage branch with coins
	public static void buyItemlogic(ImageView item, int index)
	{
		// The isshowdialogtip flag stops a second tip from being queued while one is up. So a tap
		// at the cap while a tip is already showing does nothing at all.
		if(!MyDialog.isshowdialogtip&&CGame.heroLevels[index]>=5)
		{
			MyDialog.isshowdialogtip=true;
			// MyDialogIndex 0 makes the calling click handler skip its refresh and hide the price
			// label.
			MyDialog.MyDialogIndex=0;
			// The tip text goes to MainActivity.handler as a what 17 message instead of being
			// shown here; Message.obtain takes one from the shared pool.
			Message msg=Message.obtain();
			msg.obj=MainActivity.getStringRes(R.string.totop);
			msg.what = 17;
			MainActivity.handler.sendMessage(msg);
		}
		else if(CGame.heroLevels[index]<5)
		{
			// These events are logged for every attempt below the cap, before it is known whether
			// the coins suffice.
			MainActivity.sdkModule.logEvent("buyInShop", "道具", "血统分支升级-" + index);
			MainActivity.sdkModule.logEvent("buyInShop", "购买方式", "金币");
			MainActivity.sdkModule.reportEvent(MainActivity.instance, "buyInShop");
			// The price depends on the current level: at level 2 it costs 800, so 1000 coins
			// leaves 200. Coins are deducted before upgradeLineage runs, and the badge is read
			// afterwards so it shows whatever level upgradeLineage left.
			if(Hero.getCoins()>=LineageItemPrice[CGame.heroLevels[index]])
			{
				MainActivity.sdkModule.reportEvent(MainActivity.instance, "buySuccess");
				Hero.addCoins(-LineageItemPrice[CGame.heroLevels[index]]);
				CGame.upgradeLineage(false,index, 1);
				item.setBackgroundResource(ButtonItembg[CGame.heroLevels[index]]);
			}
			else
			{
				if(!MyDialog.isshowdialogtip)
				{
					MyDialog.isshowdialogtip=true;
					// -1 lets the click handler's refresh branch run, redrawing the unchanged row.
					MyDialog.MyDialogIndex=-1;
					Message msg=Message.obtain();
					msg.obj=MainActivity.getStringRes(R.string.nomoremoney1);
					msg.what = 17;
					MainActivity.handler.sendMessage(msg);
				}
			}			
		}
	}
	
	@Override
	public void initForm() 
	{
		
	}
	
	/**
	 * Redraws the whole form from the current game state for callers outside it. A non-null
	 * herowolf means loadForm has run and releaseForm has not.
	 */
	public static void initHeroForm()
	{	
		if(herowolf!=null)
		{
			herowolf.setCoverLength(CGame.heroLevels[0], 4);
			herowolf.postInvalidate();
			money.setText(""+Hero.getCoins());
			// Unlike loadForm, which checks each branch, all four price labels are hidden together
			// here once heroLevels[0] is 4 or more. Otherwise each label shows its own branch's
			// price.
			if(CGame.heroLevels[0]>=4)
			{
				lifecost.setVisibility(View.GONE);
				mpcost.setVisibility(View.GONE);
				turncost.setVisibility(View.GONE);
				attackcost.setVisibility(View.GONE);
			}
			else
			{
				lifecost.setText(""+heropropertycost[CGame.heroLevels[1]]);
				mpcost.setText(""+heropropertycost[CGame.heroLevels[3]]);
				turncost.setText(""+heropropertycost[CGame.heroLevels[2]]);
				attackcost.setText(""+heropropertycost[CGame.heroLevels[4]]);
			}
			text1.setText(""+heroproperty[0][CGame.heroLevels[1]]);
			text2.setText(""+heroproperty[1][CGame.heroLevels[2]]);
			text3.setText(""+heroproperty[2][CGame.heroLevels[3]]);
			text4.setText(""+heroproperty[3][CGame.heroLevels[4]]);
			Itemhp.setBackgroundResource(ButtonItembg[CGame.heroLevels[1]]);
			Itemturn.setBackgroundResource(ButtonItembg[CGame.heroLevels[2]]);
			Itemmp.setBackgroundResource(ButtonItembg[CGame.heroLevels[3]]);
			Itemattack.setBackgroundResource(ButtonItembg[CGame.heroLevels[4]]);
		}
		
	}

	@Override
	public void exitForm() {
		// Only asks the VM to collect; the form's views stay referenced until releaseForm.
		System.gc();
		
	}

	@Override
	public void releaseForm() {
		// Static view fields would keep the inflated view and its Context reachable after the form
		// is gone, so every one is cleared.
		money=null;
		text1=null;
		text2=null;
		text3=null;
		text4=null;
		lifecost=null;
		turncost=null;
		mpcost=null;
		attackcost=null;
		Itemhp=null;
		Itemturn=null;
		Itemmp=null;
		Itemattack=null;
		herowolf=null;
		// The listener must be removed while view is still set; clearing view first would make
		// this call fail.
		view.getViewTreeObserver().removeOnPreDrawListener(listener);
		listener=null;
		view=null;
		
		if(gamelockThread!=null)
		{
			// Clears the isrun flag and interrupts the thread if it is alive, so it can leave a
			// sleep or wait early. Dropping the reference lets a later loadForm's listener start a
			// new thread.
			gamelockThread.isrun=false;
			if(gamelockThread.isAlive())
			{	gamelockThread.interrupt();	}
			gamelockThread=null;
		}
	}

}
