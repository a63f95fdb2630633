/*
 * Drives the weapon shop screen: it inflates the layout, shows the coin count and five weapon
 * cards, and lets the player buy, equip and unequip weapons. Per-weapon state is kept in
 * CGame.weaponStates, where -1 shows the buy button, 0 the equip button and 1 the uninstall
 * button. The equipped weapons are kept in Hero.slots, each entry a weapon index or -1. Each card
 * needs two taps: the first selects it and moves the frame highlight, and the second buys or
 * toggles it. changeHeroWeapon keeps slots and the current weapon consistent, while
 * setequipedImage and initEquipForm repaint badges and buttons from that shared static state;
 * loadForm must run before initForm, because initForm uses views that loadForm finds.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyDialog;
import com.bellebex.base.BaseForm;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;

/**
 * 武器form
 * 
 */
public class GameUpdateEquipForm extends BaseForm {
	/**
	 * Static so that the static helpers can refresh the coin label. It is set in loadForm and
	 * cleared in releaseForm.
	 */
	public static TextView money;
	private static final String sdktestma = "SDK_TEST_CODE_PLACEHOLDER";
	/**
	 * Action buttons for the five weapons: weapon1 to weapon5 follow weaponStates[0] to
	 * weaponStates[4].
	 */
	public static ImageView weapon1;
	public static ImageView weapon2;
	public static ImageView weapon3;
	public static ImageView weapon4;
	public static ImageView weapon5;
	/**
	 * Badge per weapon, set by setequipedImage: equiped1 when the weapon sits in Hero.slots[0],
	 * equiped2 for slots[1], and transparent otherwise.
	 */
	public static ImageView weaponequip1;
	public static ImageView weaponequip2;
	public static ImageView weaponequip3;
	public static ImageView weaponequip4;
	public static ImageView weaponequip5;
	/**
	 * Which card, 1 to 5, holds the frame highlight, with -1 after release. A tap on the card that
	 * is already selected triggers its buy or equip action.
	 */
	public static int selectIndex = -1;
	/**
	 * Card images: only the selected card shows CGame.weaponFrame, and the others get a null
	 * bitmap.
	 */
	public static ImageView weaponview1, weaponview2, weaponview3, weaponview4,
			weaponview5;

	public GameUpdateEquipForm(Context context) {
		super(context);
	}

	@Override
	public void releaseForm() {
		// Drops every static view reference and resets the selection, so that static helpers
		// called later see null and skip their UI work.
		money = null;
		weapon1 = null;
		weapon2 = null;
		weapon3 = null;
		weapon4 = null;
		weapon5 = null;
		weaponequip1 = null;
		weaponequip2 = null;
		weaponequip3 = null;
		weaponequip4 = null;
		weaponequip5 = null;
		selectIndex = -1;
		weaponview1 = null;
		weaponview2 = null;
		weaponview3 = null;
		weaponview4 = null;
		weaponview5 = null;
		// The listeners are removed from the view tree before view is cleared, because the removal
		// goes through the view.
		view.getViewTreeObserver().removeOnPreDrawListener(listener1);
		view.getViewTreeObserver().removeOnPreDrawListener(listener2);
		listener1 = null;
		listener2 = null;
		view = null;
		// The lock thread is told to stop through its isrun flag and is also interrupted, so that
		// a sleep or wait inside it ends at once.
		if (gamelockThread != null) {
			gamelockThread.isrun = false;
			if (gamelockThread.isAlive())
				gamelockThread.interrupt();
			gamelockThread = null;
		}
	}

	public ViewTreeObserver.OnPreDrawListener listener1, listener2;
	LockThread gamelockThread;

	@Override
	public void exitForm() {
		// Only a hint to the runtime; the view references themselves are dropped in releaseForm.
		System.gc();
	}

	@Override
	public void initForm() {
		// The shared frame bitmap is loaded only while the CGame field is still null.
		if (CGame.weaponFrame == null) {
			CGame.weaponFrame = GameUtils.loadUiBitmap("weaponframe");
		}
		// Each show starts with card 1 selected. initEquipForm then repaints the coins, badges and
		// buttons from the current state before the highlight is reset.
		selectIndex = 1;
		initEquipForm();
		weaponview1.setImageBitmap(CGame.weaponFrame);
		weaponview2.setImageBitmap(null);
		weaponview3.setImageBitmap(null);
		weaponview4.setImageBitmap(null);
		weaponview5.setImageBitmap(null);
	}

	@Override
	public void loadForm() {
		// 初始化框架
		this.view = LayoutInflater.from(context).inflate(R.layout.weapon, null);
		// 初始化背景
		if (CGame.weaponFrame == null) {
			CGame.weaponFrame = GameUtils.loadUiBitmap("weaponframe");
		}
		// 初始化按钮事件
		// 切换到英雄界面
		Button herobtn1 = (Button) this.view.findViewById(R.id.herobtn1);
		herobtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves first, then refreshes the hero form's static views, and only then asks the
				// engine to show form 5.
				CGame.saveData();
				GameUpdateHeroForm.initHeroForm();
				MainActivity.gameEngine.showForm(5);
			}
		});

		// 获得目前用户的钱
		money = (TextView) this.view.findViewById(R.id.weaponmoney);
		// Coins are shown as a plain integer string.
		money.setText(Integer.toString(Hero.getCoins()));

		// 第一个武器
		weapon1 = (ImageView) this.view.findViewById(R.id.weaponItembutton);
		// Initial button from weaponStates[0]: -1 gives buy, 0 gives equip, and any other value
		// gives uninstall. The same pattern repeats for the other four weapons.
		if (CGame.weaponStates[0] == -1) {
			weapon1.setBackgroundResource(R.drawable.buy);
		} else {
			if (CGame.weaponStates[0] == 0) {
				// 未装备
				weapon1.setBackgroundResource(R.drawable.equip);
			} else {
				// 已装备
				weapon1.setBackgroundResource(R.drawable.uninstall);
			}
		}
		// Paints weapon 1's badge from Hero.slots as soon as its view is found.
		weaponequip1 = (ImageView) this.view.findViewById(R.id.equip1);
		setequipedImage(weaponequip1, 0);

		// 默认配置
		selectIndex = 1;
		final TextView weaponInstruction = (TextView) this.view
				.findViewById(R.id.weaponInstruction);
		// 设置Textview滚动
		weaponInstruction.setMovementMethod(new ScrollingMovementMethod());
		// 设置简介
		weaponInstruction.setText(R.string.equipstring1);
		// Card 1 starts highlighted, in step with selectIndex = 1 and the first description.
		weaponview1 = (ImageView) this.view.findViewById(R.id.weaponItemImage);
		weaponview1.setImageBitmap(CGame.weaponFrame);
		weaponview2 = (ImageView) this.view
				.findViewById(R.id.weaponItemImage1);
		weaponview3 = (ImageView) this.view
				.findViewById(R.id.weaponItemImage2);
		weaponview4 = (ImageView) this.view
				.findViewById(R.id.weaponItemImage3);
		weaponview5 = (ImageView) this.view
				.findViewById(R.id.weaponItemImage4);
		// 设置image监听
		weaponview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A first tap on an unselected card only moves the highlight and swaps the
				// description; a second tap on the same card performs the action.
				if (selectIndex != 1) {
					selectIndex = 1;
					weaponview1.setImageBitmap(CGame.weaponFrame);
					weaponview2.setImageBitmap(null);
					weaponview3.setImageBitmap(null);
					weaponview4.setImageBitmap(null);
					weaponview5.setImageBitmap(null);
					weaponInstruction.setText(R.string.equipstring1);
				} else {
					// Buying weapon 1 deducts its price, marks it owned with state 0, records the
					// unlock and saves. The coin check allows an exact match: with 300 coins and a
					// price of 300, 0 remain. When coins fall short, nothing happens and no
					// message is shown.
					if (CGame.weaponStates[0] == -1) {
						// 开始购买
						if (Hero.getCoins() >= CGame.weaponPrices[0]) {
							Hero.addCoins(-CGame.weaponPrices[0]);
							money.setText(Integer.toString(Hero.getCoins()));
							CGame.weaponStates[0] = 0;

							weapon1.setBackgroundResource(R.drawable.equip);
							// 保存游戏
							CGame.setWeaponUnlocked(0, true);
							CGame.saveData();
						}
					} else {
						// 检查武器是否装备
						if (CGame.weaponStates[0] == 0) {
							// The state is set to 1 before changeHeroWeapon runs, which may reset
							// other weapons to 0 when it switches the current weapon or evicts the
							// oldest slot.
							CGame.weaponStates[0] = 1;
							changeHeroWeapon(0, true, false);

							weapon1.setBackgroundResource(R.drawable.uninstall);
							// 保存游戏
							CGame.saveData();
						} else {
							// Unequipping puts the state back to 0, and changeHeroWeapon removes
							// the weapon from Hero.slots and picks a new current weapon.
							CGame.weaponStates[0] = 0;
							changeHeroWeapon(0, false, false);
							// 当脱下武器后展示商品栏里的背景图片
							weapon1.setBackgroundResource(R.drawable.equip);
							// 保存游戏
							CGame.saveData();
						}
					}
				}
			}
		});
		// 第二个武器
		weapon2 = (ImageView) this.view.findViewById(R.id.weaponItembutton1);
		if (CGame.weaponStates[1] == -1) {
			weapon2.setBackgroundResource(R.drawable.buy);
		} else {
			if (CGame.weaponStates[1] == 0) {
				weapon2.setBackgroundResource(R.drawable.equip);
			} else {
				weapon2.setBackgroundResource(R.drawable.uninstall);
			}
		}
		weaponequip2 = (ImageView) this.view.findViewById(R.id.equip2);
		setequipedImage(weaponequip2, 1);
		weaponview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectIndex != 2) {
					selectIndex = 2;
					weaponview1.setImageBitmap(null);
					weaponview2.setImageBitmap(CGame.weaponFrame);
					weaponview3.setImageBitmap(null);
					weaponview4.setImageBitmap(null);
					weaponview5.setImageBitmap(null);
					weaponInstruction.setText(R.string.equipstring2);
				} else {
					// For weapons 2 and 3, the shop analytics events fire on every purchase
					// attempt before the coin check, and buySuccess fires only when the coins
					// suffice.
					if (CGame.weaponStates[1] == -1) {
						// 统计
						MainActivity.sdkModule.logEvent("buyInShop", "一次性付费道具", "猎枪");
						MainActivity.sdkModule.logEvent("buyInShop", "购买方式", "计费");

						MainActivity.sdkModule
								.reportEvent(MainActivity.instance, "buyInShop");

						// 开始购买
						if (Hero.getCoins() >= CGame.weaponPrices[1]) {
							MainActivity.sdkModule.reportEvent(MainActivity.instance,
									"buySuccess");
							Hero.addCoins(-CGame.weaponPrices[1]);
							money.setText(Integer.toString(Hero.getCoins()));
							CGame.weaponStates[1] = 0;
							weapon2.setBackgroundResource(R.drawable.equip);
							// 保存游戏
							CGame.setWeaponUnlocked(1, true);
							CGame.saveData();
						} else {
								// The not-enough-money message goes to the activity handler with
								// code 23 only while MyDialog.MessageDialogIndex is not already 1,
								// so repeated taps do not queue more than one.
								if (MyDialog.MessageDialogIndex != 1) {
									MyDialog.MessageDialogIndex = 1;
									Message msg = Message.obtain();
									msg.obj = MainActivity.getStringRes(R.string.nomoremoney1);
									msg.what = 23;
									MainActivity.handler.sendMessage(msg);
								}
						}
					} else {
						// 检查武器是否装备
						if (CGame.weaponStates[1] == 0) {
							CGame.weaponStates[1] = 1;
							// 装备武器
							changeHeroWeapon(1, true, false);
							weapon2.setBackgroundResource(R.drawable.uninstall);
							// 保存游戏
							CGame.saveData();
						} else {
							CGame.weaponStates[1] = 0;
							changeHeroWeapon(1, false, false);

							// 当脱下武器后展示商品栏里的背景图片
							weapon2.setBackgroundResource(R.drawable.equip);
							// 保存游戏
							CGame.saveData();
						}
					}
				}
			}
		});
		// 第三个武器
		weapon3 = (ImageView) this.view.findViewById(R.id.weaponItembutton2);
		if (CGame.weaponStates[2] == -1) {
			weapon3.setBackgroundResource(R.drawable.buy);
		} else {
			if (CGame.weaponStates[2] == 0) {
				weapon3.setBackgroundResource(R.drawable.equip);
			} else {
				weapon3.setBackgroundResource(R.drawable.uninstall);
			}
		}
		weaponequip3 = (ImageView) this.view.findViewById(R.id.equip3);
		setequipedImage(weaponequip3, 2);
		weaponview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectIndex != 3) {
					selectIndex = 3;
					weaponview1.setImageBitmap(null);
					weaponview2.setImageBitmap(null);
					weaponview3.setImageBitmap(CGame.weaponFrame);
					weaponview4.setImageBitmap(null);
					weaponview5.setImageBitmap(null);
					weaponInstruction.setText(R.string.equipstring3);
				} else {
					// Same flow as weapon 2, using index 2 and its own analytics label.
					if (CGame.weaponStates[2] == -1) {
						// 统计
						MainActivity.sdkModule.logEvent("buyInShop", "一次性付费道具", "火箭炮");
						MainActivity.sdkModule.logEvent("buyInShop", "购买方式", "计费");

						MainActivity.sdkModule
								.reportEvent(MainActivity.instance, "buyInShop");

						// 开始购买
						if (Hero.getCoins() >= CGame.weaponPrices[2]) {
							MainActivity.sdkModule.reportEvent(MainActivity.instance,
									"buySuccess");
							Hero.addCoins(-CGame.weaponPrices[2]);
							money.setText(Integer.toString(Hero.getCoins()));
							CGame.weaponStates[2] = 0;
							weapon3.setBackgroundResource(R.drawable.equip);
							// 保存游戏
							CGame.setWeaponUnlocked(2, true);
							CGame.saveData();
						} else {
								if (MyDialog.MessageDialogIndex != 1) {
									MyDialog.MessageDialogIndex = 1;
									Message msg = Message.obtain();
									msg.obj = MainActivity.getStringRes(R.string.nomoremoney1);
									msg.what = 23;
									MainActivity.handler.sendMessage(msg);
								}
						}
					} else {
						// 检查武器是否装备
						if (CGame.weaponStates[2] == 0) {
							CGame.weaponStates[2] = 1;
							// 装备武器
							changeHeroWeapon(2, true, false);
							weapon3.setBackgroundResource(R.drawable.uninstall);
							// 保存游戏
							CGame.saveData();
						} else {
							CGame.weaponStates[2] = 0;
							changeHeroWeapon(2, false, false);
							// 当脱下武器后展示商品栏里的背景图片
							weapon3.setBackgroundResource(R.drawable.equip);
							// 保存游戏
							CGame.saveData();
						}
					}
				}
			}
		});
		// 第四个武器
		weapon4 = (ImageView) this.view.findViewById(R.id.weaponItembutton3);
		if (CGame.weaponStates[3] == -1) {
			weapon4.setBackgroundResource(R.drawable.buy);
		} else {
			if (CGame.weaponStates[3] == 0) {
				weapon4.setBackgroundResource(R.drawable.equip);
			} else {
				weapon4.setBackgroundResource(R.drawable.uninstall);
			}
		}
		weaponequip4 = (ImageView) this.view.findViewById(R.id.equip4);
		setequipedImage(weaponequip4, 3);
		// Cards 4 and 5, as well as the back and start buttons, use separate listener classes that
		// receive this form and, for the cards, the description view.
		weaponview4.setOnClickListener(new EquipItem4ClickListener(this, weaponInstruction));
		// 第五个武器
		weapon5 = (ImageView) this.view.findViewById(R.id.weaponItembutton4);
		if (CGame.weaponStates[4] == -1) {
			weapon5.setBackgroundResource(R.drawable.buy);
		} else {
			if (CGame.weaponStates[4] == 0) {
				weapon5.setBackgroundResource(R.drawable.equip);
			} else {
				weapon5.setBackgroundResource(R.drawable.uninstall);
			}
		}
		weaponequip5 = (ImageView) this.view.findViewById(R.id.equip5);
		setequipedImage(weaponequip5, 4);
		weaponview5.setOnClickListener(new EquipItem5ClickListener(this, weaponInstruction));
		// 返回按钮
		Button equipback = (Button) this.view.findViewById(R.id.equipback);
		equipback.setBackgroundResource(R.drawable.shopbackbtn);
		equipback.setOnClickListener(new EquipBackClickListener(this));
		// 开始按钮
		Button equipstart = (Button) this.view.findViewById(R.id.equipstart);
		equipstart.setBackgroundResource(R.drawable.startbtn);
		equipstart.setOnClickListener(new EquipStartClickListener(this));
		// A pre-draw listener is attached to the inflated view, and releaseForm removes it again.
		listener2 = new EquipPreDrawListener(this);
		this.view.getViewTreeObserver().addOnPreDrawListener(listener2);
	}

	// 设置武器装备形象相关信息
	public static void setequipedImage(ImageView weaponimage, int index) {
		// checkflag turns true once index is found in a slot, and only slots 0 and 1 map to a
		// badge. Every loop pass before a match paints the transparent badge, so a later match
		// overwrites it. Example: with slots {3, 1} and index 1, i = 0 paints transparent and i =
		// 1 paints equiped2. A null image returns before any paint.
		boolean checkflag = false;
		// 检查是否已经装备
		for (int i = 0; i < Hero.slots.length; i++) {
			switch (i) {
			case 0:
				// 检测当前装备武器并读取武器
				if (Hero.slots[0] == index) {
					checkflag = true;
					if (weaponimage == null) {
						return;
					}
					// 武器一
					weaponimage.setBackgroundResource(R.drawable.equiped1);
				}
				break;
			case 1:
				if (Hero.slots[1] == index) {
					checkflag = true;
					if (weaponimage == null) {
						return;
					}// 武器二
					weaponimage.setBackgroundResource(R.drawable.equiped2);
				}
				break;
			}
			if (checkflag == false) {
				if (weaponimage == null) {
					return;
				}
				// 未装备武器
				weaponimage.setBackgroundResource(R.drawable.transpartent);
			}
		}
	}

	// 初始化装备形象相关信息
	public static void initEquipForm() {
		// weapon1 is null when the form has not been loaded or has been released, so the whole
		// repaint is skipped.
		if (weapon1 == null) {
			return;
		}
		money.setText(Hero.getCoins() + "");
		setequipedImage(weaponequip1, 0);
		setequipedImage(weaponequip2, 1);
		setequipedImage(weaponequip3, 2);
		setequipedImage(weaponequip4, 3);
		setequipedImage(weaponequip5, 4);
		// 根据slots恢复已装备状态
		for (int i = Hero.slots.length - 1; i >= 0; i--) {
			if (Hero.slots[i] != -1) {
				switch (Hero.slots[i]) {
				case 0:
					CGame.weaponStates[0] = 1;
					break;
				case 1:
					CGame.weaponStates[1] = 1;
					break;
				case 2:
					CGame.weaponStates[2] = 1;
					break;
				case 3:
					CGame.weaponStates[3] = 1;
					break;
				case 4:
					CGame.weaponStates[4] = 1;
					break;
				}
			}
		}
		// Buttons follow the states: -1 gives buy, 0 gives equip and 1 gives uninstall; any other
		// value leaves the button unchanged.
		for (int i = 0; i < CGame.weaponStates.length; i++) {
			if (CGame.weaponStates[i] == -1) {
				switch (i) {
				case 0:
					weapon1.setBackgroundResource(R.drawable.buy);
					break;
				case 1:
					weapon2.setBackgroundResource(R.drawable.buy);
					break;
				case 2:
					weapon3.setBackgroundResource(R.drawable.buy);
					break;
				case 3:
					weapon4.setBackgroundResource(R.drawable.buy);
					break;
				case 4:
					weapon5.setBackgroundResource(R.drawable.buy);
					break;
				}
			} else if (CGame.weaponStates[i] == 0) {
				// 未装备
				switch (i) {
				case 0:
					weapon1.setBackgroundResource(R.drawable.equip);
					break;
				case 1:
					weapon2.setBackgroundResource(R.drawable.equip);
					break;
				case 2:
					weapon3.setBackgroundResource(R.drawable.equip);
					break;
				case 3:
					weapon4.setBackgroundResource(R.drawable.equip);
					break;
				case 4:
					weapon5.setBackgroundResource(R.drawable.equip);
					break;
				}
			} else if (CGame.weaponStates[i] == 1) {
				switch (i) {
				case 0:
					weapon1.setBackgroundResource(R.drawable.uninstall);
					break;
				case 1:
					weapon2.setBackgroundResource(R.drawable.uninstall);
					break;
				case 2:
					weapon3.setBackgroundResource(R.drawable.uninstall);
					break;
				case 3:
					weapon4.setBackgroundResource(R.drawable.uninstall);
					break;
				case 4:
					weapon5.setBackgroundResource(R.drawable.uninstall);
					break;
				}
			}
		}
	}

	// 改变hero的数据slots，true是加入武器,flase是脱下武器，selectnewweapon是真，是选择新道具
	public static void changeHeroWeapon(int index, boolean eventstatus,
			boolean isselectnewWeapon) {
		// 先对hero数据进行修改
		if (eventstatus == true) {
			// 先对数据进行判断
			boolean isSucess = false;
			// 判断当前槽位出现相同武器，然后切换武器即可
			for (int i = 0; i < Hero.slots.length; i++) {
				// If the weapon is already in a slot, it only becomes the current weapon: the old
				// current weapon's state drops to 0, previousSlot keeps it, and the method returns
				// without repainting the badges. currentSlot holds a weapon index, not a slot
				// position, since it is used to index weaponStates.
				if (Hero.slots[i] == index) {
					// 切换武器
					if (Hero.currentSlot >= 0) {
						CGame.weaponStates[Hero.currentSlot] = 0;
					}
					CGame.weaponStates[index] = 1;
					Hero.previousSlot = Hero.currentSlot;
					Hero.currentSlot = index;
					return;
				}
			}
			// Reaching this point means the weapon was in no slot, so the first slot holding -1
			// takes it.
			if (isSucess == false) {
				// 判断数组还存在空位置
				for (int i = 0; i < Hero.slots.length; i++) {
					if (Hero.slots[i] == -1) {
						Hero.slots[i] = (short) index;
						isSucess = true;
						break;
					}
				}
				// 若数组没有空位,则武器添加相当于武器的互换了可以了
				if (isSucess == false) {
					// 删除并脱下第一个武器
					// 连续推后删除数组里面的数据清空进去新数据
					if (Hero.slots[0] >= 0 && Hero.slots[0] <= 4) {
						// 将第一个武器标记为未装备
						CGame.weaponStates[Hero.slots[0]] = 0;
						// All slots are full, so the oldest weapon, in slots[0], is evicted and
						// its state set to 0. If it was the current weapon, the new weapon becomes
						// current when isselectnewWeapon is set; otherwise the weapon in slots[1]
						// does.
						if (Hero.slots[0] == Hero.currentSlot) {
							// 脱去当前使用武器
							Hero.previousSlot = -1;
							if (isselectnewWeapon == true) {
								Hero.currentSlot = index;
							} else {
								Hero.currentSlot = Hero.slots[1];
							}
						}
					}
					// 更新被替换武器的按钮
					switch (Hero.slots[0]) {
					// The evicted weapon's button returns to equip. The null checks let this run
					// when the shop form is not loaded, and postInvalidate requests a redraw.
					case 0:
						if (weapon1 != null) {
							weapon1.setBackgroundResource(R.drawable.equip);
							weapon1.postInvalidate();
						}
						break;
					case 1:
						if (weapon2 != null) {
							weapon2.setBackgroundResource(R.drawable.equip);
							weapon2.postInvalidate();
						}
						break;
					case 2:
						if (weapon3 != null) {
							weapon3.setBackgroundResource(R.drawable.equip);
							weapon3.postInvalidate();
						}
						break;
					case 3:
						if (weapon4 != null) {
							weapon4.setBackgroundResource(R.drawable.equip);
							weapon4.postInvalidate();
						}
						break;
					case 4:
						if (weapon5 != null) {
							weapon5.setBackgroundResource(R.drawable.equip);
							weapon5.postInvalidate();
						}
						break;
					}
					// 递归删除
					changeHeroWeapon(Hero.slots[0], false, false);

					// 按先进先出来作为下次添加武器的属性,删除操作
					for (int i = 0; i < Hero.slots.length - 1; i++) {
						// By this point the recursive unequip call has set slots[0] to -1 and
						// adjusted currentSlot. The shift drops that -1, and the new weapon goes
						// into the last slot, so the slots behave first in, first out. Example
						// with two slots {2, 3}, equipping 4 without isselectnewWeapon: 2 is
						// evicted, the slots become {-1, 3} and then {3, 4}, and currentSlot ends
						// as 3.
						Hero.slots[i] = Hero.slots[i + 1];
					}
					// 往最后插入进去该武器
					Hero.slots[Hero.slots.length - 1] = (short) index;
					// The final current weapon is the new one when isselectnewWeapon is set,
					// otherwise the oldest remaining weapon in slots[0].
					if (isselectnewWeapon == true) {
						Hero.currentSlot = index;
					} else {
						Hero.currentSlot = Hero.slots[0];
					}
				}
			}
		} else {
			// 若是取下武器，判断hero是否拥有该武器，有的话就删除,并对slots武器数据进行删除
			for (int i = 0; i < Hero.slots.length; i++) {
				// Unequipping clears the weapon's slot without compacting, so the next equip
				// refills that gap. weaponStates is left for the caller to change.
				if (index == Hero.slots[i]) {
					// 删除并对slots数据进行提取删除操作
					Hero.slots[i] = -1;
					// Removing from slot 0 makes slots[1] current, or -1 if that slot is empty;
					// removing from slot 1 falls back to slots[0] the same way. Both cases clear
					// previousSlot, while removing from any later slot leaves currentSlot alone.
					if (i == 0) {
						if (Hero.slots[i + 1] != -1) {
							// 修改当前使用武器
							Hero.previousSlot = -1;
							Hero.currentSlot = Hero.slots[i + 1];
						} else {
							// 修改当前使用武器
							Hero.previousSlot = -1;
							Hero.currentSlot = -1;
						}
					} else if (i == 1) {
						if (Hero.slots[0] != -1) {
							// 修改当前使用武器
							Hero.previousSlot = -1;
							Hero.currentSlot = Hero.slots[0];
						} else {
							Hero.previousSlot = -1;
							Hero.currentSlot = -1;
						}
					}
					break;
				}
			}
		}
		// Badges are repainted after a weapon is added or removed. The early return for an already
		// slotted weapon skips this repaint.
		setequipedImage(weaponequip1, 0);
		setequipedImage(weaponequip2, 1);
		setequipedImage(weaponequip3, 2);
		setequipedImage(weaponequip4, 3);
		setequipedImage(weaponequip5, 4);
	}
}
