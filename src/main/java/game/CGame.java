package game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.render.BitmapPainter;
import com.app.render.DefaultBitmapPainter;
import com.bellebex.gameEngine.Form.GameMainMenuFrom;
import com.braratro.draw.CanvasHelper;
import com.braratro.systemui.MyDialog;
import com.core.ads.AdManager;
import com.core.graphics.BitmapText;
import com.core.graphics.Canvas2;
import com.core.graphics.Sprite;
import com.engine.io.AssetReader;
import com.game.animation.AnimationData;
import com.game.animation.TextureLoader;
import com.lanmenex.hero.GameListener;
import com.lanmenex.hero.MainActivity;
import com.velbeza.kungfumonkeycombat.R;
import com.zaldarel.frame.SpriteFrame;

import game.actor.Actor;
import game.actor.Bullet;
import game.actor.ChaserUnit;
import game.actor.ConditionTrigger;
import game.actor.FlyerData;
import game.actor.Hero;
import game.actor.HeroSprite;
import game.actor.IdleActor;
import game.actor.Monster;
import game.actor.Obstacle;
import game.actor.Player;
import game.actor.RewardTrigger;
import game.actor.ScoreCounter;
import game.actor.ScriptedNpc;
import game.actor.SpawnGroup;
import game.actor.TargetZone;
import game.config.ScreenConfig;
import game.map.TileMap;
import game.storage.SaveManager;
import game.widget.ActionButton;
import game.widget.BuyTipPanelA;
import game.widget.BuyTipPanelB;
import game.widget.DirectionPad;
import game.widget.DragPad;
import game.widget.ExtraPanel;
import game.widget.FightPanel;
import game.widget.GestureArea;
import game.widget.HomePanel;
import game.widget.ItemPanel;
import game.widget.MenuPanel;
import game.widget.PlaceholderPanel;
import game.widget.SkillPanel;
import game.widget.SliderButton;
import game.widget.StartPanel;
import game.widget.TapStateTracker;
import game.widget.TouchGestureHandler;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

// The game's core: state machine, frame update and draw, level loading, actor tables, HUD widgets, shop and upgrade rules, save.
public final class CGame {
	/**
	 * The constructor sets this to the last game object made. shutdown clears it.
	 */
	public static CGame instance;
	public int bigLevelIndex;
	public int smallLevelIndex;

	// state machine and main loop
	public static byte gameState;
	public static byte pendingState;
	public static boolean stateChangePending;
	public static int stateChangeStep;
	// the in-game weapon shop: the weapon dialog holds the game
	public static final byte slotSelectState = 18;
	public static final byte shopState = 18;
	public static boolean initialized;
	public static boolean running = true;
	public static boolean playing;
	public static boolean gamePaused;
	public static boolean wasPaused;
	public static boolean pauseRequested;
	public static boolean resumeRequested;
	public static boolean replayRequested;
	public static boolean pauseDialogShown;
	public static boolean startupFlag = true;
	public static boolean exitRequested;
	public static boolean exitDialogShown;
	public static int tick;
	/**
	 * Milliseconds per tick. shakeScreen and scheduleEvent divide by it, so 500 ms gives 500 / 63
	 * = 7 ticks, rounded down.
	 */
	public static int frameTime = 63;
	public static long elapsedTime;
	public static int currentIndex = -1;
	public static int pendingValue;

	// drawing, images and animations
	public static Canvas2 canvas;
	public static BitmapPainter bitmapPainter;
	public static BitmapText textRenderer;
	public static Sprite digitSprite;
	public static Sprite comboImage;
	public static Bitmap numberImage;
	public static Bitmap heroColorImage;
	public static Bitmap weaponFrame;
	public static int textureVariant;
	public static String[][] firstVariantTextures;
	public static String[][] secondVariantTextures;
	public static String[][] thirdVariantTextures;
	public static String[][] fourthVariantTextures;
	public static String[][] fifthVariantTextures;
	public static AssetReader assets;
	public static AnimationData[] animations;
	public static TextureLoader[] animationSources;
	public static SpriteFrame[] animationTable;
	public static HeroSprite menuActor;
	public static final int ANIMATION_COUNT = 64;
	public static final int SHEET_COUNT = 64;
	public static short effectAnim = 18;
	private static int shakeTicks;
	private static int comboCounted;
	private static int shakeAmplitude;
	public static final short HIT_SPARKS = 17;
	private static CanvasHelper painter;
	public static short[] effectStates;
	public static byte fadeMode = -1;
	public static int fadeTick;
	public static int fadeLength;

	// input and on-screen controls
	public static int touchX;
	public static int touchY;
	public static boolean inputLocked;
	public static DirectionPad movePad;
	public static DragPad shopButton;
	public static SliderButton upgradeButton;
	public static TouchGestureHandler hudLayer;
	public static SkillPanel skillPanel;
	public static DragPad skillButton;
	public static DragPad counterButton;
	public static DragPad switchButton;
	public static GestureArea punchButton;
	public static GestureArea attackButton;
	public static DragPad ultimateButton;
	public static ExtraPanel lifeBar;
	public static PlaceholderPanel powerBar;
	public static boolean[] controlEnabled = new boolean[7];
	public static boolean panelTouching;
	public static int joystickX;
	public static int joystickY;
	public static boolean joystickEnabled;
	public static int moveX;
	public static int moveY;
	public static int lastMoveX;
	public static int lastMoveY;
	public static int keyState;
	public static int keyCode;
	public static boolean actionPressed;
	public static BuyTipPanelA buyTipPanelA;
	public static BuyTipPanelB buyTipPanelB;
	public static ItemPanel itemPanel;
	public static int switchTimer;
	public static int switchTarget;

	// the hero, the actors and scripts
	public static Hero hero;
	public static Hero[] heroes;
	public static Actor[] actors;
	public static int actorCount;
	public static short[] activeIds;
	/**
	 * This sizes actors, activeIds and the per-zone script tables. An actor's id is its slot, so
	 * every id and zone number must stay below 120.
	 */
	public static final int ACTOR_SLOTS = 120;
	public static short[] actorSlots = new short[ACTOR_SLOTS];
	private static int firstCloneSlot;
	private static int groupCount;
	private static final int SPAWN_GROUP = 80;
	private static final int CONDITION_TRIGGER = 81;
	private static final int TARGET_ZONE = 82;
	private static final int IDLE_ACTOR = 83;
	public static Actor[] sceneActors;
	public static Vector floatingActors = new Vector();
	public static short[] actorTypes;
	public static int[] actorProperties;
	public static int enemyCount;
	public static short[] enemyIndices = new short[ACTOR_SLOTS];
	public static int allyCount;
	public static short[] allyIndices = new short[ACTOR_SLOTS];
	public static int propCount;
	public static short[] propIndices = new short[ACTOR_SLOTS];
	public static int objectCount;
	public static short[] objectIndices = new short[ACTOR_SLOTS];
	public static int monsterCount;
	public static short[] monsterIds = new short[ACTOR_SLOTS];
	public static int hittableCount;
	public static short[] hittableIds = new short[ACTOR_SLOTS];
	public static TargetZone activeZone;
	public static byte[][] activeZoneData;
	public static short activeZoneId;
	public static SpawnGroup activeGroup;
	public static byte[][][] scriptKeyframes;
	private static short[][] trackActors;
	private static Vector[] zoneEvents;
	private static TargetZone scriptZone;
	private static int nextEvent;
	private static boolean dialogWait;
	public static int scriptIndex;
	public static int scriptFrame;
	public static int scriptTick;
	public static byte scriptCue = -1;
	public static int scriptCueTimer;
	public static int dashDirX;
	public static int dashDirY;
	public static int moveDirX;
	public static int moveDirY;
	public static int eventStartX;
	public static byte gameMode;
	private static byte levelMode;
	private static int eventActor;
	private static int eventTicks;
	public static boolean hardMode;

	// map and camera
	public static TileMap map;
	public static int cameraX;
	public static int cameraY;
	public static short[] viewBounds = new short[4];
	public static short[] viewOrigin = new short[2];
	public static int[] walkArea = new int[4];
	public static int[] bounds = new int[4];
	public static int[] mapOffset = new int[2];
	public static byte[] tileIds;
	public static short spriteCount = 8;

	// levels, score and combo
	public static int level;
	public static int stageIndex;
	public static int stage;
	public static int levelProgress;
	/**
	 * Chapter states: 1 cleared, 0 open, -1 locked, as boot sets them.
	 */
	public static byte[] bigLevelStates = new byte[8];
	// each chapter's last level, as the result dialog's OK names them
	public static final int[] CHAPTER_ENDS = { 3, 7, 11, 14, 18, 23, 27, 32 };
	public static float bigLevelOffsetX;
	public static int menuPage;
	public static int levelScore;
	public static int levelKills;
	public static int levelCombo;
	public static int levelHits;
	public static boolean levelEnded;
	public static int levelTime;
	public static boolean levelRunning;
	public static int levelFrames;
	public static short bonusTime;
	public static int hitCount;
	public static int maxCombo;
	public static int scoreBonus;
	public static int timeBonus;
	public static int totalScore;
	public static short lifeCount;
	public static boolean comboShown;
	public static short comboTier = -1;
	public static int comboIdleTimer;
	public static int comboAnimX;
	public static int comboAnimY;
	public static int comboAnimFrame;
	public static int comboAnimAlpha;
	public static boolean comboAnimPlaying;
	public static int maxComboCount;
	public static int comboState;
	public static boolean comboVisible;
	public static int lastComboReward;
	public static int finisherKills;

	// shop, weapons, upgrades and items
	public static byte[] weaponStates = new byte[5];
	public static short[] weaponPrices = { 300, 600, 900, 1200, 1500 };
	public static byte[] weaponResources = new byte[5];
	private static Player[] weaponItems = new Player[5];
	private static int heldWeapon;
	public static final short START_POTIONS = 3;
	public static byte savedWeaponState;
	public static int trialWeaponSlot = -1;
	public static int trialFramesLeft;
	public static boolean trialActive;
	public static int trialTimer;
	public static int trialTimerInit;
	public static int trialTicks;
	/**
	 * Indexed by trialWeaponSlot - 1, so trial slots run from 1 to 4.
	 */
	public static boolean[] weaponTrialEnabled = new boolean[4];
	public static boolean showShop;
	public static int shopPage;
	public static boolean shopOpen;
	public static short[] heroLevels = new short[5];
	/**
	 * Indexed by heroLevels[2], which stays 0..5, one entry per level.
	 */
	public static short[] counterDurations = { 20, 30, 40, 50, 60, 70 };
	public static short counterDuration;
	public static short healthPacks;
	public static short[] itemCounts;
	public static short skillCountA;
	public static short skillCountB;
	public static short skillCountC;
	public static boolean superGiftOwned;
	public static int maxHp;
	public static boolean purchasing;

	// saved progress
	public static short[] gameFlags;
	public static short[] stageScores;
	public static short[] stageStars;
	public static int[] stageTimes;
	public static boolean[] heroUnlocked;
	public static boolean[] skillUnlocked;
	public static boolean tutorialDone;
	public static boolean activated;

	// dialogs, sound and the platform
	public static MyDialog dialogManager;
	public static boolean dialogShowing;
	public static boolean promptPending;
	public static boolean skillMenuOpen;
	public static boolean rewardsVisible;
	public static boolean buyDialogShown;
	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;
	public static int musicId;
	public static AdManager adConfig;
	public static AdManager giftConfig;
	public static Context context;

	static {
		// actorSlots[i] is i for every i in 0..119.
		for (short i = 0; i < ACTOR_SLOTS; i++) {
			actorSlots[i] = i;
		}
	}

	public CGame(Activity activity) {
		instance = this;
		context = activity;
		assets = new AssetReader(activity);
		dialogManager = new MyDialog(activity);
		adConfig = giftConfig = AdManager.getInstance(activity);
		bitmapPainter = DefaultBitmapPainter.getInstance();
	}

	// enters a state: 0 boot, 2 main menu, 3 a level starts, 15 level map, 19 leave the level for the menu, -1 shut down
	public static void setState(byte state) {
		// gameState is set before the switch, so state 19 ends with gameState at 2.
		gameState = state;
		switch (state) {
		case 2:
			sendMessage(7, "true");
			break;
		case 15:
			sendMessage(14, "true");
			break;
		case 19:
			playing = false;
			setState((byte) 2);
			break;
		}
	}

	// posts a message to the UI thread's MessageHandler
	private static void sendMessage(int what, String obj) {
		MainActivity.handler.sendMessage(MainActivity.handler.obtainMessage(what, obj));
	}

	// one frame: the update, then the drawing of the level and its controls
	public synchronized void paint() {
		runFrame();
		if (playing && map != null) {
			map.draw(painter, cameraX, cameraY);
			drawControls();
		}
	}

	// one update: the boot, a level's loading, or a tick of play unless the game is paused or a dialog holds it
	// (the forms' LockThread runs it too, so one frame runs at a time)
	public synchronized void runFrame() {
		tick++;
		if (showShop || stateChangePending) {
			// no weapon to switch to: the weapon shop opens, as the weapon button opens it
			showShop = stateChangePending = false;
			// State 18 has no case below, so no level tick runs while the shop shows. Its back
			// button sets state 4 again.
			setState(shopState);
			sendMessage(22, "true");
		}
		switch (gameState) {
		case 0:
			boot();
			// The boot and the move to the menu happen in the same frame.
			setState((byte) 2);
			break;
		case 3:
			loadLevel(level);
			setState((byte) 4);
			break;
		case 4:
		case 8:
		case 9:
			// runScript runs even while paused. It is what clears the pause once a dialog has let
			// the game leave state 9.
			if (!gamePaused) {
				updateLevel();
			}
			runScript();
			break;
		}
	}

	// The zone the hero stepped into runs its script: its actors' tracks play (three ticks a script frame) and its
	// events run in order. A tip or a story line holds the game in state 9 until its dialog closes; play gives the
	// player the controls back.
	private static void runScript() {
		// A new zone starts its script from tick 0 and its first event. Each track actor's
		// actionIndex becomes its track number, which marks it as playing.
		if (activeZone != scriptZone) {
			scriptZone = activeZone;
			scriptIndex = activeZoneId;
			nextEvent = scriptTick = 0;
			// Every track's actor id must name an actor of the level, since findActor returns null
			// for an unknown id.
			for (int k = 0; trackActors[scriptIndex] != null && k < trackActors[scriptIndex].length; k++) {
				findActor(trackActors[scriptIndex][k]).actionIndex = k;
			}
		}
		if (scriptZone == null || gameState == 9) {
			return;
		}
		if (dialogWait) {
			dialogWait = gamePaused = false;
		}
		// scriptTick is raised first: ticks 1 and 2 give frame 0, ticks 3 to 5 give frame 1.
		scriptFrame = ++scriptTick / 3;
		for (int k = 0; trackActors[scriptIndex] != null && k < trackActors[scriptIndex].length; k++) {
			Actor actor = findActor(trackActors[scriptIndex][k]);
			if (actor.actionIndex >= 0) {
				actor.updateKeyframe();
			}
		}
		Vector events = zoneEvents[scriptIndex];
		// The loop stops as soon as an event enters state 9. nextEvent is already past that event,
		// so the next frame resumes after it.
		while (events != null && nextEvent < events.size() && gameState != 9) {
			String[] event = (String[]) events.elementAt(nextEvent++);
			// Every event line needs a number as its fourth word, even play and done. A non-number
			// throws.
			int value = Integer.parseInt(event[3]);
			switch (event[2]) {
			case "tip":
				if (!tutorialDone) {
					gameFlags[11] = (short) value;
					// Lesson step 6 shows through message 16, so the weapon dialog can run it.
					// Other tips go through message 5.
					showLine(value == 6 ? 16 : 5, event[4]);
				}
				break;
			case "say":
				// A story line clears the tutorial step.
				gameFlags[11] = 0;
				gameFlags[17] = (short) value;
				showLine(5, event[4]);
				break;
			case "enable":
				controlEnabled[value] = true;
				break;
			case "play":
				setState((byte) 4);
				break;
			case "wave":
				((SpawnGroup) findActor(value)).activate();
				break;
			case "done":
				gameFlags[10] = 2;
				tutorialDone = true;
				saveData();
				break;
			}
		}
	}

	// a tip or story line (a string resource) shows while the game waits in state 9
	private static void showLine(int message, String name) {
		setState((byte) 9);
		gamePaused = dialogWait = true;
		movePad.onRelease(); // the pad is let go, as a release would
		movePad.reset();
		// The name must be a string resource of the package. An unknown name gives id 0, for which
		// getString throws.
		sendMessage(message, context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName())));
	}

	// a tick of play: the pad's vector; each live actor's animation steps on, then its behaviour runs (so an action
	// one actor gives another shows from its first frame); bullets; then where things stand
	private static void updateLevel() {
		elapsedTime++;
		levelFrames++;
		if (Hero.pendingCommand == 1) {
			Hero.pendingTarget++;
		}
		moveX = moveDirX = joystickX;
		moveY = moveDirY = joystickY;
		if (Hero.pendingCommand == 2) {
			dashDirX = lastMoveX;
			dashDirY = lastMoveY;
		}
		// A trial runs only while trialFramesLeft is above 0. The block runs on the one tick it
		// reaches 0.
		if (trialFramesLeft > 0 && --trialFramesLeft == 0) {
			// a tried weapon's time is up: unless it was bought meanwhile, the hero holds again what he held before;
			// found again in the level, it is offered for sale
			weaponTrialEnabled[trialWeaponSlot - 1] = false;
			if (Hero.currentSlot == trialWeaponSlot && isTrialHero(trialWeaponSlot)) {
				Hero.currentSlot = indexOfHero(Hero.previousSlot) < 0 ? -1 : Hero.previousSlot;
			}
			trialWeaponSlot = -1;
		}
		// Only a changed slot re-equips, so a weapon's item is loaded once per level.
		if (Hero.currentSlot != heldWeapon) {
			equipWeapon(Hero.currentSlot);
		}
		// This loop works on a copy because an actor's action can add or remove actors, which
		// shifts activeIds. A removed actor leaves null in actors, hence the check.
		short[] live = new short[actorCount];
		System.arraycopy(activeIds, 0, live, 0, actorCount);
		for (int i = 0; i < live.length; i++) {
			Actor actor = actors[live[i]];
			if (actor != null && actor.hasState(8) && !actor.hasState(8192)) {
				actor.advanceFrame();
				actor.dispatchAction();
			}
		}
		Bullet.moveAll();
		if (ConditionTrigger.resultFlag != 0) {
			endLevel();
		}
		runWaves();
		countCombo();
		placeActors();
		followHero();
	}

	// A wave (SpawnGroup) starts when the hero steps into its area, if no other is fighting; once it ends, the hero
	// has the whole map and the level's mode again. An actor scheduled to appear comes on.
	private static void runWaves() {
		if (activeGroup != null && activeGroup.hasState(8192)) {
			activeGroup = null;
			// bounds is cloned so that a later change to walkArea cannot alter the map's bounds.
			walkArea = bounds.clone();
			gameMode = levelMode;
		}
		// The search runs only while no wave is active.
		for (int i = 0; i < actorCount && activeGroup == null; i++) {
			if (actors[activeIds[i]] instanceof SpawnGroup
					&& GameUtils.pointInRect(hero.attrs[8], hero.attrs[9], actors[activeIds[i]].getBounds())) {
				((SpawnGroup) actors[activeIds[i]]).activate();
			}
		}
		if (eventTicks > 0 && --eventTicks == 0) {
			setActorActive(eventActor, true);
		}
	}

	// the run's hits and longest combo (the result dialog's), and the combo counter's state (ScoreCounter):
	// 2 while the combo grows, 1 while it holds, 0 once it is over
	private static void countCombo() {
		comboVisible = Hero.comboActive;
		// For example, comboHits 5 against a counted 4 gives 2. An equal count gives 1.
		comboState = !Hero.comboActive ? 0 : Hero.comboHits > ScoreCounter.count ? 2 : 1;
		if (Hero.comboHits > comboCounted) {
			// Only growth adds hits. A combo that drops to 0 takes nothing off hitCount.
			hitCount += Hero.comboHits - comboCounted;
		}
		comboCounted = ScoreCounter.count = Hero.comboHits;
		maxCombo = Math.max(maxCombo, Hero.comboHits);
	}

	// the depth grid TileMap.draw reads: each live actor joins the group of its cell on map layer 1 (at most 5 a cell);
	// overlays (collision class 100) and the others float above the map. Each actor's collision rectangle is set
	// around its feet.
	private static void placeActors() {
		for (int g = 0; g < groupCount; g++) {
			// Last frame's group cells go back to -1 before this frame's actors are placed.
			map.placeCellDirect((byte) 1, TileMap.groupIndex[g] % map.tileCols, TileMap.groupIndex[g] / map.tileCols, (byte) -1);
		}
		groupCount = 0;
		floatingActors.removeAllElements();
		for (int i = 0; i < actorCount; i++) {
			Actor actor = actors[activeIds[i]];
			if (actor == null || !actor.hasState(8) || actor.hasState(8192)) {
				continue;
			}
			int x = actor.attrs[8];
			int y = actor.attrs[9];
			for (int k = 0; k < 4; k++) {
				actor.collisionRect[k] = (short) (Actor.defaultRect[k] + (k % 2 == 0 ? x : y));
			}
			// On layer 1, -1 is a free cell, -2 - g marks group g, and any other value floats. For
			// example, group 3 is stored as -5. An actor off the map, or an overlay, counts as 0
			// and floats.
			int cell = x < 0 || y < 0 || x >= map.getWidth() || y >= map.getHeight() || actor.attrs[4] == 100 ? 0
					: map.getTileType((byte) 1, x, y);
			int group = cell <= -2 ? -2 - cell : groupCount;
			// Once every group is in use, an actor on a free cell floats, since -1 is above -2.
			if (cell == -1 && groupCount < TileMap.groupSizes.length) {
				TileMap.groupSizes[groupCount] = 0;
				TileMap.groupIndex[groupCount++] = map.setCell((byte) 1, x, y, (byte) (-2 - group));
			} else if (cell > -2 || TileMap.groupSizes[group] == 5) {
				floatingActors.addElement(actor);
				continue;
			}
			// A group's members sit at group * 5 onward in groupMembers.
			TileMap.groupMembers[group * 5 + TileMap.groupSizes[group]++] = activeIds[i];
		}
	}

	// the camera follows the hero within the map; a shake moves the map up and down, a flash counts its ticks
	private static void followHero() {
		// The shake flips sign each tick: amplitude 4 gives +4, -4, +4 and so on until shakeTicks
		// runs out.
		mapOffset[1] = shakeTicks > 0 ? (shakeTicks-- % 2 == 0 ? shakeAmplitude : -shakeAmplitude) : 0;
		if (fadeMode != -1) {
			fadeTick++;
		}
		// The view is 800 x 480 with the hero at its centre, clamped to the map. On a map 2000
		// wide, a hero at x 1900 gives min(1500, 1200) = 1200. A map narrower than 800 gives 0.
		cameraX = Math.max(0, Math.min(hero.attrs[8] - 400, map.getWidth() - 800));
		cameraY = Math.max(0, Math.min(hero.attrs[9] - 240, map.getHeight() - 480));
		viewOrigin[0] = viewBounds[0] = (short) cameraX;
		viewOrigin[1] = viewBounds[1] = (short) cameraY;
		viewBounds[2] = (short) (cameraX + 800);
		viewBounds[3] = (short) (cameraY + 480);
		eventStartX = cameraX;
	}

	// loads what the game holds from its start: a new game's progress, the save over it, the menu's animation
	private static void boot() {
		healthPacks = 0;
		gameFlags = new short[32];
		stageScores = new short[33];
		stageStars = new short[33];
		stageTimes = new int[33];
		itemCounts = new short[0];
		Hero.slots = new short[] { -1, -1 };
		Hero.currentSlot = Hero.previousSlot = -1;
		totalScore = 0;
		lifeCount = 0;
		heroLevels = new short[5];
		upgradeLineage(false, 0, 0); // the counter time of a new hero
		// These defaults are set before readSave, so anything the save holds replaces them.
		Hero.coins = 1000;
		heroUnlocked = new boolean[5];
		activated = false;
		skillUnlocked = new boolean[5];
		tutorialDone = false;
		skillCountA = skillCountB = skillCountC = 0;
		SaveManager.readSave(SaveManager.SAVE_NAME_EGG);
		// a chapter whose last level has a record is cleared; the first chapter, and the one after a cleared one, are open
		for (int c = 0; c < bigLevelStates.length; c++) {
			// Chapters are computed in order, so c - 1 is already set. For example, with records
			// only at levels 3 and 7, the states are 1, 1, 0, -1, and so on.
			bigLevelStates[c] = (byte) (stageStars[CHAPTER_ENDS[c]] > 0 ? 1 : c == 0 || bigLevelStates[c - 1] == 1 ? 0 : -1);
		}
		// This must follow readSave, since it reads the saved skillUnlocked and hero slots.
		loadWeaponStates();
		animations = new AnimationData[ANIMATION_COUNT];
		animationSources = new TextureLoader[ANIMATION_COUNT];
		animationTable = new SpriteFrame[SHEET_COUNT];
		GameMainMenuFrom.loadAnimationSource();
	}

	// a weapon is bought (skillUnlocked, saved) or not; the ones in the hero's slots are equipped
	private static void loadWeaponStates() {
		for (int i = 0; i < weaponStates.length; i++) {
			// For example, a bought weapon not in a slot gives 0, one in a slot gives 1, and one
			// not bought gives -1.
			weaponStates[i] = (byte) (skillUnlocked[i] ? (indexOfHero(i) < 0 ? 0 : 1) : -1);
		}
	}

	// the menus show: no level time passes
	public void stopTimer() {
		playing = false;
	}

	// the activity or the engine pauses a running level: the game freezes and the music stops
	public static void pause() {
		setPaused(true);
		stopMusic();
	}

	// the level goes on, with its music
	public static void resume() {
		setPaused(false);
		playMusic(false);
	}

	// the activity or the engine comes back
	public static void resume(boolean fromSystem) {
		resume();
	}

	public static void setPaused(boolean value) {
		gamePaused = value;
	}

	// the run's state goes (the activity is destroyed)
	public static void clearState() {
		playing = false;
		gamePaused = false;
		pauseDialogShown = false;
		level = 0;
	}

	// the game object and what it loaded go; a new launch makes them again
	public static void shutdown() {
		instance = null;
		menuActor = null;
		canvas = null;
	}

	public static void releaseCache(TextureLoader[] sources) {
		if (sources != null) {
			for (int i = 0; i < sources.length; i++) {
				if (sources[i] != null) {
					// The entry is nulled after dispose, so a second call skips it.
					sources[i].dispose();
					sources[i] = null;
				}
			}
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void recycleBitmaps(Bitmap[] bitmaps) {
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				recycleBitmap(bitmaps[i]);
				bitmaps[i] = null;
			}
		}
	}

	// Loads the animations ids of fileName into animations, their sprite sheets into sheets (as textures for the game view,
	// else as bitmaps for the Android forms) and their skeletons ("bin/<id>.sk", SkeletonLoader's format) into sources.
	// The file: short A, A x int length (0: no animation with that id), then the A records in id order in the layout
	// AnimationData.load reads; short S, S x int length, then the S sprite-sheet records in the layout SpriteFrame.read reads.
	public static void loadAnimations(String fileName, int[] ids, TextureLoader[] sources, SpriteFrame[] sheets, boolean textures) {
		try {
			DataInputStream in = new DataInputStream(context.getAssets().open(fileName));
			// A bit set of the sheets in use, one long per 64 sheets: 64 sheets need one long, 65
			// need two.
			long[] used = new long[(sheets.length + 63) / 64];
			int[] lengths = readLengths(in);
			for (int id = 0; id < lengths.length; id++) {
				// An animation not asked for is skipped by its length, which keeps the stream on
				// the next record. The records must be in id order.
				if (lengths[id] > 0 && contains(ids, id)) {
					animations[id] = AnimationData.load(in);
					animations[id].collectBits(used);
					// A loader made earlier is reused, and it loads the skeleton again.
					if (sources[id] == null) {
						sources[id] = new TextureLoader(GameListener.batch);
					}
					sources[id].load("bin/" + id + ".sk");
				} else {
					in.skipBytes(lengths[id]);
				}
			}
			lengths = readLengths(in);
			for (int id = 0; id < lengths.length; id++) {
				// A sheet loads only when a loaded animation uses it and it is not loaded yet. An
				// already loaded sheet's record is skipped. The file's sheet count must not exceed
				// sheets.length.
				if ((used[id / 64] & 1L << id % 64) != 0 && sheets[id] == null) {
					sheets[id] = SpriteFrame.read(in);
					if (textures) {
						sheets[id].loadTexture(true);
					} else {
						sheets[id].loadImage();
					}
				} else {
					in.skipBytes(lengths[id]);
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean contains(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	private static int[] readLengths(DataInputStream in) throws IOException {
		int[] lengths = new int[in.readShort()];
		for (int i = 0; i < lengths.length; i++) {
			lengths[i] = in.readInt();
		}
		return lengths;
	}

	public static boolean drawMarker(CanvasHelper canvas, int targetId, int x, int y) {
		return true;
	}

	// an animation's flash (events 11-13): the screen goes black for effect ticks
	public static void triggerEffect(int effect, int param) {
		fadeMode = 0;
		fadeTick = 0;
		fadeLength = effect;
	}

	// the ultimate's finishing frame (event 14): a flash of a tick
	public static void triggerFrameEvent() {
		triggerEffect(1, 0);
	}

	// the map shakes by amplitude pixels for durationMs
	public static void shakeScreen(int amplitude, int durationMs) {
		shakeAmplitude = amplitude;
		shakeTicks = durationMs / frameTime;
	}

	// zero-pads a number string to the given width
	public static String padNumber(String number, int width) {
		StringBuilder padded = new StringBuilder(number);
		while (padded.length() < width) {
			// A string already as long as width or longer is returned unchanged.
			padded.insert(0, '0');
		}
		return padded.toString();
	}

	// A touch of a running level before the controls get it, for the in-level offers (RewardTrigger, type 42, pinned
	// at the view's top right). Their places are the boxes (region 2, from the panel's place) of the panel's animations:
	// 8 the closed panel, 0, 2, 4, 6 the offers of the open panel, the odd ones the offer shown. A touch on the closed
	// panel opens it, on an offer shows it, on the offer shown asks to buy it; elsewhere it closes the open panel. The
	// controls take no touch while the panel is open, nor the one that opens it.
	public static void handleScreenTouch(int x, int y) {
		inputLocked = rewardsVisible;
		for (int i = 0; i < actorCount; i++) {
			Actor panel = actors[activeIds[i]];
			if (actorTypes[panel.attrs[0]] == 42) {
				// The closed panel tests box 8 only. The open panel tests the odd box attrs[7]
				// while it shows that offer, and otherwise boxes 0, 2, 4 and 6.
				int first = !rewardsVisible ? 8 : panel.attrs[7] % 2 == 1 ? panel.attrs[7] : 0;
				int touched = -1;
				for (int a = first; a <= (first == 0 ? 6 : first); a += 2) {
					// The touch is in view coordinates. Adding the view's origin and subtracting
					// the panel's place makes it relative to the panel.
					if (GameUtils.pointInRect(x + viewBounds[0] - panel.attrs[8], y + viewBounds[1] - panel.attrs[9],
							animations[panel.attrs[6]].getRegion((byte) 2, a, 0))) {
						// Where boxes overlap, the last box tested wins.
						touched = a;
					}
				}
				if (touched == 8) {
					rewardsVisible = inputLocked = true;
				} else if (touched >= 0) {
					RewardTrigger.pendingChoice = touched;
				} else if (rewardsVisible) {
					rewardsVisible = false;
					RewardTrigger.pendingChoice = -1;
				}
			}
		}
	}

	public static Actor findActor(int id) {
		if (actors != null) {
			for (int i = 0; i < actors.length; i++) {
				// The search is by id (attrs[1]) and returns the first match, or null when none
				// matches.
				if (actors[i] != null && actors[i].attrs[1] == id) {
					return actors[i];
				}
			}
		}
		return null;
	}

	public static Actor findObject(int id) {
		return id < 0 ? null : findActor(id);
	}

	// a new actor of the template's class, on a copy of its row with an id of its own, set up like a loaded actor
	public static Actor cloneActor(Actor template) {
		short[] row = template.attrs.clone();
		// The clone loses flag 8192, which loadLevel sets on templates, and flag 16384, so it
		// starts live on the map.
		row[2] &= ~(8192 | 16384);
		return addActor(row);
	}

	// a new actor on the row, in the first slot past the level's rows that is free or holds a dead actor
	private static Actor addActor(short[] row) {
		int slot = firstCloneSlot;
		// The search stops at the last slot. If every slot past the level's rows holds a live
		// actor, the last slot's actor is removed to make room.
		while (slot < actors.length - 1 && actors[slot] != null && !actors[slot].hasState(8192)) {
			slot++;
		}
		if (actors[slot] != null) {
			removeActor(actors[slot]);
		}
		// The new actor's id is its slot.
		row[1] = (short) slot;
		Actor actor = newActor(actorTypes[row[0]]);
		actor.setData(row);
		return actor;
	}

	public static Actor resolveActor(Actor template) {
		return cloneActor(template);
	}

	// the class that handles an actor type code
	private static Actor newActor(int type) {
		switch (type) {
		case 0:
			return new Hero();
		case 23:
		case 36:
		case 38:
		case 39:
		case 40:
		case 43:
			return new ScriptedNpc();
		case 24:
		case 32:
		case 61:
		case 77:
			return new HeroSprite();
		case 26:
		case 27:
		case 28:
			return new Obstacle();
		case 30:
		case 31:
		case 33:
			return new Player();
		case 41:
		case 44:
			return new ScoreCounter();
		case 42:
			return new RewardTrigger();
		case 52:
			return new ChaserUnit();
		case SPAWN_GROUP:
			return new SpawnGroup();
		case CONDITION_TRIGGER:
			return new ConditionTrigger();
		case TARGET_ZONE:
			return new TargetZone();
		case IDLE_ACTOR:
			return new IdleActor();
		default:
			return new Monster();
		}
	}

	// an actor takes the slot of its id
	public static void registerActor(Actor actor) {
		short slot = actor.attrs[1];
		// Registering a slot a second time replaces its actor without adding the slot to activeIds
		// again.
		if (actors[slot] == null) {
			activeIds[actorCount++] = slot;
		}
		actors[slot] = actor;
		sortActors();
	}

	// the lists of the actors each side hits: monsters are enemies, props and wandering fighters objects
	private static void sortActors() {
		enemyCount = allyCount = propCount = objectCount = monsterCount = hittableCount = 0;
		for (int i = 0; i < actorCount; i++) {
			Actor a = actors[activeIds[i]];
			if (a instanceof Monster) {
				// A monster goes into three lists: enemies, monsters and the hittable ones.
				enemyIndices[enemyCount++] = monsterIds[monsterCount++] = hittableIds[hittableCount++] = activeIds[i];
			} else if (a instanceof Obstacle || a instanceof ChaserUnit) {
				objectIndices[objectCount++] = activeIds[i];
				if (a instanceof Obstacle) {
					propIndices[propCount++] = hittableIds[hittableCount++] = activeIds[i];
				} else {
					allyIndices[allyCount++] = activeIds[i];
				}
			}
		}
	}

	public static void removeActor(Actor actor) {
		for (int i = 0; i < actorCount; i++) {
			if (actors[activeIds[i]] == actor) {
				actors[activeIds[i]] = null;
				// For example, removing entry 2 of 5 shifts entries 3 and 4 down, copying 4 - 2 =
				// 2 entries.
				System.arraycopy(activeIds, i + 1, activeIds, i, --actorCount - i);
				actor.removed = true;
				sortActors();
				return;
			}
		}
	}

	// the actor in the slot comes onto the map and acts, or leaves it
	public static void setActorActive(int slot, boolean active) {
		if (actors[slot] != null) {
			if (active) {
				actors[slot].applyRestFlags();
			} else {
				actors[slot].clearStates();
			}
		}
	}

	public static byte[][] getZoneData(int zoneId) {
		return scriptKeyframes[zoneId];
	}

	// big-endian short from two bytes
	public static short readShort(byte high, byte low) {
		// For example, 0x12 and 0x34 give 0x1234. The mask keeps a negative low byte from setting
		// the high bits.
		return (short) ((high << 8) | (low & 0xFF));
	}

	// the actor whose id is event comes onto the map after delay milliseconds of play
	public static void scheduleEvent(int event, int delay) {
		eventActor = event;
		// For example, 1000 ms gives 1000 / 63 = 15 ticks. A delay under 63 ms gives 0, and the
		// actor never comes on.
		eventTicks = delay / frameTime;
	}

	// compares value with target: op 0 equal, 1 greater, 2 less, 3 at least, 4 at most
	public static boolean checkCondition(int value, int op, int target) {
		switch (op) {
		case 0:
			return value == target;
		case 1:
			return value > target;
		case 2:
			return value < target;
		case 3:
			return value >= target;
		// Any op above 3 means at most.
		default:
			return value <= target;
		}
	}

	// a wave's battle area holds the hero (and the wave) in while it fights
	public static void setBattleArea(short[] rect) {
		walkArea = new int[] { rect[0], rect[1], rect[2], rect[3] };
	}

	// the game mode while a wave fights (14, or 15 when the wave's flag says so)
	public static void setBattleMode(int mode) {
		gameMode = (byte) mode;
	}

	// starts level levelIndex (0..32; chapter c begins at level c*4, less one from chapter 4 on... as the forms compute)
	public static void startLevel(int levelIndex) {
		level = levelIndex;
		playing = levelRunning = true;
		levelFrames = hitCount = maxCombo = 0;
		setState((byte) 3);
	}

	// The level's end (ConditionTrigger.resultFlag): a win goes into the level's record and the save, then on to the
	// chapter's next level; after the chapter's last one, or after a loss, the result dialog shows the run.
	private static void endLevel() {
		if (ConditionTrigger.resultFlag > 0) {
			// HP as a percentage of maximum. For example, 60 of 80 gives 75. vitals[5] must not be
			// 0.
			int hp = hero.vitals[4] * 100 / hero.vitals[5];
			// For example, 20 hits, a combo of 8 and HP 75 give 200 + 800 + 75 = 1075. The score
			// is capped at 32767 so it fits a short.
			short score = (short) Math.min(hitCount * 10 + maxCombo * 100 + hp, Short.MAX_VALUE);
			if (score > stageScores[level]) {
				stageScores[level] = score;
				// Stars and time are recorded only with a better score. For example, HP 75 with 20
				// hits gives 2 stars.
				stageStars[level] = (short) (hp >= 80 && hitCount > 10 ? 3 : hp >= 50 ? 2 : 1);
				stageTimes[level] = (int) (elapsedTime * ScreenConfig.statusMask / 1000);
			}
			saveData();
		} else {
			hero.vitals[4] = 0; // a loss: the result dialog reads it by the hero's HP
		}
		// binarySearch is negative for a level that ends no chapter.
		if (ConditionTrigger.resultFlag > 0 && Arrays.binarySearch(CHAPTER_ENDS, level) < 0) {
			level++;
			setState((byte) 3);
		} else {
			gamePaused = true;
			sendMessage(10, "true");
		}
		// The flag is reset so the end runs only once.
		ConditionTrigger.resultFlag = 0;
	}

	// Loads level n from the asset "bin/level<n>.txt", plain text, an item a line (blank lines and # comments skipped):
	//   map <id>             the map: "map/<id>.m" with "map/mi.mi", "map/bi.bi" and "map/<sheet>.mm" (TileMap.load)
	//   mode <n>             gameMode (1 keeps the hero on a lane; below 4 no MP is spent; 4 normal)
	//   actor <attrs...>     an actor's row in the attrs layout; its id, attrs[1], is also its slot in actors (0: the hero)
	//   template <attrs...>  a row kept off the map (flag 8192) as a template for findActor and cloneActor
	//   track <zone> <actor> <frame part cue x y flags>...  a scripted track the actor plays when the zone starts
	//   event <zone> <what> <n> [<string>]  the zone's (TargetZone's id) script, run in order when the hero enters it:
	//       tip <step> <string>   a tutorial tip (gameFlags[11]; step 6 is the weapon dialog's lesson), while the
	//                             tutorial is not done (tutorialDone); say <speaker> <string> a story line
	//                             (gameFlags[17]); enable <k> controlEnabled[k]; play the player has the controls;
	//                             wave <id> a wave starts; done 0 the tutorial is done
	// The animations the rows name (attrs[6]) come from bin/animation.bin, with the hit sparks (17) and the effects.
	// The per-type tables are "bin/actortypes.txt": line k is "<type code> <property bits>" of type index k.
	private static void loadLevel(int n) {
		// The type tables, font and digit images load with the first level only.
		if (actorTypes == null) {
			loadActorTypes();
			FlyerData.load();
			TileMap.sprites = new SpriteFrame[spriteCount];
			painter = new CanvasHelper();
			painter.setTarget(new Canvas(), new Paint());
			textRenderer = new BitmapText("ui/font.fnt", "ui/font.png");
			digitSprite = new Sprite("ui/digits.png");
			comboImage = new Sprite("ui/combo.png");
			numberImage = GameUtils.loadUiBitmap("number");
		}
		Vector rows = new Vector();
		int mapId = 0;
		// The script tables are made new each level, so no zone keeps an earlier level's script.
		scriptKeyframes = new byte[ACTOR_SLOTS][][];
		trackActors = new short[ACTOR_SLOTS][];
		zoneEvents = new Vector[ACTOR_SLOTS];
		activeZone = scriptZone = null;
		dialogWait = false;
		Vector lines = readWords("bin/level" + n + ".txt");
		for (int k = 0; k < lines.size(); k++) {
			String[] words = (String[]) lines.elementAt(k);
			if (words[0].equals("map")) {
				mapId = Integer.parseInt(words[1]);
			} else if (words[0].equals("mode")) {
				levelMode = gameMode = Byte.parseByte(words[1]);
			} else if (words[0].equals("event")) {
				int zone = Integer.parseInt(words[1]);
				if (zoneEvents[zone] == null) {
					zoneEvents[zone] = new Vector();
				}
				zoneEvents[zone].addElement(words);
			} else if (words[0].equals("track")) {
				addTrack(toRow(words));
			} else {
				short[] row = toRow(words);
				if (words[0].equals("template")) {
					row[2] |= 8192;
				}
				rows.addElement(row);
			}
		}
		tileIds = new byte[256];
		Arrays.fill(tileIds, (byte) -1);
		map = TileMap.getInstance().load("map/", mapId);
		walkArea = new int[] { 0, 0, map.getWidth() - 1, map.getHeight() - 1 };
		bounds = walkArea.clone();
		// Two extra ids hold the hit sparks and the effect animation.
		int[] ids = new int[rows.size() + 2];
		ids[0] = HIT_SPARKS;
		ids[1] = effectAnim;
		for (int i = 0; i < rows.size(); i++) {
			ids[i + 2] = ((short[]) rows.elementAt(i))[6];
		}
		loadAnimations("bin/animation.bin", ids, animationSources, animationTable, true);
		AnimationData.setSheets(animationTable);
		actors = new Actor[ACTOR_SLOTS];
		activeIds = new short[ACTOR_SLOTS];
		actorCount = groupCount = firstCloneSlot = 0;
		Bullet.releaseAll();
		Hero.blocking = Hero.cinematic = ScriptedNpc.sceneShowing = false;
		Hero.frameStep = Hero.comboHits = ScoreCounter.count = comboCounted = lastComboReward = 0;
		Hero.pendingCommand = Hero.pendingTarget = RewardTrigger.pendingChoice = -1;
		elapsedTime = ConditionTrigger.resultFlag = 0;
		healthPacks = START_POTIONS;
		buyDialogShown = rewardsVisible = false;
		// Weapon items are loaded again in each level, since the actor table is new.
		Arrays.fill(weaponResources, (byte) -1);
		Arrays.fill(weaponTrialEnabled, true);
		activeGroup = null;
		eventTicks = Monster.hitCounter = Monster.summoning = Monster.spawnCount = 0;
		Monster.alerted = false;
		for (int i = 0; i < rows.size(); i++) {
			short[] row = (short[]) rows.elementAt(i);
			// Clones start past the highest row id. For example, ids 0..37 give slot 38.
			firstCloneSlot = Math.max(firstCloneSlot, row[1] + 1);
			newActor(actorTypes[row[0]]).setData(row);
		}
		for (int i = 0; i < actorCount; i++) {
			// attrs[20] is the wave the actor belongs to. A negative value means none.
			Actor group = findObject(actors[activeIds[i]].attrs[20]);
			if (group instanceof SpawnGroup) {
				((SpawnGroup) group).addMember(actors[activeIds[i]]);
			}
		}
		// The level's row with id 0 must be of the hero's type.
		hero = (Hero) actors[0];
		heroes = new Hero[] { hero };
		// The weapon is equipped only after the rows are loaded, since its item takes a clone slot
		// past them.
		equipWeapon(Hero.currentSlot);
		hero.setAction((short) 0);
		createControls();
		placeActors();
		followHero();
	}

	private static void loadActorTypes() {
		Vector lines = readWords("bin/actortypes.txt");
		actorTypes = new short[lines.size()];
		actorProperties = new int[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			actorTypes[i] = Short.parseShort(((String[]) lines.elementAt(i))[0]);
			actorProperties[i] = Integer.parseInt(((String[]) lines.elementAt(i))[1]);
		}
	}

	// a track of scriptKeyframes[zone] for the actor: records of six numbers (frame, part, cue, x, y, flags) made into
	// Actor.updateKeyframe's nine bytes
	private static void addTrack(short[] row) {
		byte[] track = new byte[(row.length - 2) / 6 * 9];
		for (int i = 2, j = 0; i < row.length; i += 6, j += 9) {
			track[j] = (byte) (row[i] >> 8);
			track[j + 1] = (byte) row[i];
			track[j + 2] = (byte) row[i + 1];
			track[j + 3] = (byte) row[i + 2];
			track[j + 4] = (byte) (row[i + 3] >> 8);
			track[j + 5] = (byte) row[i + 3];
			track[j + 6] = (byte) (row[i + 4] >> 8);
			track[j + 7] = (byte) row[i + 4];
			track[j + 8] = (byte) row[i + 5];
		}
		int zone = row[0];
		int k = scriptKeyframes[zone] == null ? 0 : scriptKeyframes[zone].length;
		scriptKeyframes[zone] = Arrays.copyOf(scriptKeyframes[zone] == null ? new byte[0][] : scriptKeyframes[zone], k + 1);
		trackActors[zone] = Arrays.copyOf(trackActors[zone] == null ? new short[0] : trackActors[zone], k + 1);
		scriptKeyframes[zone][k] = track;
		trackActors[zone][k] = row[1];
	}

	// a row from the numbers after a line's first word
	private static short[] toRow(String[] words) {
		short[] row = new short[words.length - 1];
		for (int i = 0; i < row.length; i++) {
			row[i] = Short.parseShort(words[i + 1]);
		}
		return row;
	}

	// the words of each line of a text asset, blank lines and # comments left out
	private static Vector readWords(String fileName) {
		Vector lines = new Vector();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
			for (String line; (line = in.readLine()) != null;) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					lines.addElement(line.trim().split("\\s+"));
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	// The on-screen controls, where TouchInputHandler routes touches: the joystick (move), the weapon shop and hero
	// upgrade buttons, and behind controlEnabled[0..6] pause, weapon attack, punch, counter, weapon switch, skill and
	// ultimate; two bars only show. Pictures are "ui/*.png".
	private static void createControls() {
		movePad = new DirectionPad(context, hero, null, "ui/pad.png");
		shopButton = new ActionButton(context, hero, null, "ui/button.png");
		upgradeButton = new HomePanel(context, hero, null, "ui/button.png");
		hudLayer = new TapStateTracker(hero, new int[] { 0, 0, 800, 480 });
		skillPanel = new SkillPanel(context, hero, null, "ui/button.png");
		attackButton = new MenuPanel(context, hero, "ui/bigpress.png", "ui/bigbutton.png", null);
		punchButton = new StartPanel(context, hero, "ui/bigpress.png", "ui/bigbutton.png");
		counterButton = itemPanel = new ItemPanel(context, hero, null, "ui/button.png", "ui/light.png");
		switchButton = new FightPanel(context, hero, null, "ui/button.png");
		skillButton = buyTipPanelA = new BuyTipPanelA(context, hero, null, "ui/button.png", "ui/light.png");
		ultimateButton = buyTipPanelB = new BuyTipPanelB(context, hero, null, "ui/button.png", "ui/light.png");
		lifeBar = new ExtraPanel(context, hero, "ui/bar.png");
		powerBar = new PlaceholderPanel(context, 56, hero, "ui/bar.png");
		// Every control is on, except in level 0 before the tutorial is done. There the tutorial's
		// enable events turn them on one by one.
		Arrays.fill(controlEnabled, level != 0 || tutorialDone);
		joystickEnabled = true;
		joystickX = joystickY = 0;
	}

	// each control's draw
	private static void drawControls() {
		movePad.draw();
		shopButton.draw();
		upgradeButton.draw();
		skillPanel.draw();
		attackButton.draw();
		punchButton.draw();
		counterButton.draw();
		switchButton.draw();
		skillButton.draw();
		ultimateButton.draw();
		lifeBar.draw();
		powerBar.draw();
	}

	// the hero is out of potions in a tutorial level: the hero is down and the level is lost (ConditionTrigger)
	public static void gameOver() {
		hero.addFlag(8192);
	}

	// Weapon w's item, line w of "bin/weapons.txt" ("item <attrs...>"): a Player row whose animation set holds the
	// hero's moves with that weapon (from part Player.getActionOffset()) and whose attrs[32] is its bullet template
	// (-1: a weapon that strikes). The item stays off the map; the hero holding it fires through it.
	public static void loadWeaponResource(int weapon) {
		// The file is read again on each call. Line index w is weapon w.
		short[] row = toRow((String[]) readWords("bin/weapons.txt").elementAt(weapon));
		loadAnimations("bin/animation.bin", new int[] { row[6] }, animationSources, animationTable, true);
		// The item takes a clone slot of its own.
		weaponItems[weapon] = (Player) addActor(row);
		weaponItems[weapon].holder = hero;
		weaponResources[weapon] = (byte) row[6];
	}

	// records that a weapon is bought (saved as skillUnlocked)
	public static void setWeaponUnlocked(int weapon, boolean unlocked) {
		skillUnlocked[weapon] = unlocked;
	}

	// the hero holds weapon w (-1: bare hands); the weapon's item is loaded when first held
	public static void equipWeapon(int weapon) {
		// weaponResources resets to -1 in loadLevel, so the first hold in each level loads the
		// item.
		if (weapon >= 0 && weaponResources[weapon] == -1) {
			loadWeaponResource(weapon);
		}
		hero.weaponItem = weapon < 0 ? null : weaponItems[weapon];
		heldWeapon = weapon;
	}

	// true when the weapon is not bought (a trial)
	public static boolean isTrialHero(int weapon) {
		return !skillUnlocked[weapon];
	}

	// index of a weapon in the hero's slots, or -1
	public static int indexOfHero(int weapon) {
		for (int i = 0; i < Hero.slots.length; i++) {
			if (Hero.slots[i] == weapon) {
				return i;
			}
		}
		return -1;
	}

	// raises a lineage branch (1 HP, 2 counter time, 3 MP, 4 attack; all: every branch) by delta levels, up to 5;
	// heroLevels[0], the hero's lineage, is the branches' levels over 5 (0..4, 4 when all are at the top). A hero in a
	// level has them at once.
	public static void upgradeLineage(boolean all, int index, int delta) {
		int total = 0;
		for (int i = 1; i < heroLevels.length; i++) {
			if (all || i == index) {
				// For example, level 4 raised by 2 stops at 5.
				heroLevels[i] = (short) Math.min(heroLevels[i] + delta, 5);
			}
			total += heroLevels[i];
		}
		// For example, branch levels 5, 5, 3 and 2 total 15, giving 3. All at 5 total 20, giving
		// 4.
		heroLevels[0] = (short) (total / 5);
		counterDuration = (short) (counterDurations[heroLevels[2]] * 1000 / ScreenConfig.statusMask);
		if (playing) {
			hero.setLineageVitals();
		}
	}

	// BACK on the main menu: the game ends once the player confirms
	public void showExitDialog() {
		exitDialogShown = GameMainMenuFrom.exitGame = true;
		new AlertDialog.Builder(context).setMessage(R.string.sure_exit_game).setCancelable(false)
				.setPositiveButton(R.string.ok, new ExitGameListener(this))
				.setNegativeButton(R.string.cancel, new CancelExitListener(this)).show();
	}

	public static void saveData() {
		SaveManager.writeRecord(SaveManager.SAVE_NAME_EGG);
	}

	// the offer of an item to buy (1: potions); nothing is sold, so it shows as a tip
	public static void showBuyDialog(int item) {
		MyDialog.MessageDialogIndex = 1;
		gamePaused = true;
		sendMessage(23, MainActivity.getStringRes(R.string.buypotion));
	}

	// locale tag such as "zh-CN"
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		// For example, "en-US". A locale with no country gives "en-".
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	public static void playMusic(boolean restart) {
		if (musicEnabled) {
			MainActivity.sdkHelper.playMusic(musicId);
		}
	}

	public static void stopMusic() {
		MainActivity.sdkHelper.pauseMusic(musicId);
	}
}
