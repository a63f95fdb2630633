package game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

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
import com.zaldarel.frame.SpriteFrame;

import game.actor.Actor;
import game.actor.Hero;
import game.actor.HeroSprite;
import game.actor.SpawnGroup;
import game.actor.TargetZone;
import game.map.TileMap;
import game.storage.SaveManager;
import game.widget.BuyTipPanelA;
import game.widget.BuyTipPanelB;
import game.widget.DirectionPad;
import game.widget.DragPad;
import game.widget.GestureArea;
import game.widget.ItemPanel;
import game.widget.SkillPanel;
import game.widget.SliderButton;
import game.widget.TouchGestureHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

// The game's core: state machine, frame update and draw, level loading, actor tables, HUD widgets, shop and upgrade rules, save.
public final class CGame {
	public static CGame instance;
	public int bigLevelIndex;
	public int smallLevelIndex;

	// state machine and main loop
	public static byte gameState;
	public static byte pendingState;
	public static boolean stateChangePending;
	public static int stateChangeStep;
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
	public static short effectAnim;
	public static short[] effectStates;
	public static byte fadeMode = -1;
	public static int fadeTick;
	public static int fadeLength;

	// input and on-screen controls
	public static int touchX;
	public static int touchY;
	public static boolean inputLocked;
	public static DirectionPad movePad;
	public static DragPad actionPad;
	public static SliderButton touchArea;
	public static TouchGestureHandler hudLayer;
	public static SkillPanel skillPanel;
	public static DragPad statusBar;
	public static DragPad quickBar;
	public static DragPad sideBar;
	public static GestureArea priorityButton;
	public static GestureArea secondaryButton;
	public static DragPad defaultButton;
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
	public static ItemPanel hud;
	public static int switchTimer;
	public static int switchTarget;

	// the hero, the actors and scripts
	public static Hero hero;
	public static Hero[] heroes;
	public static Actor[] actors;
	public static int actorCount;
	public static short[] activeIds;
	public static short[] actorSlots;
	public static Actor[] sceneActors;
	public static Vector floatingActors = new Vector();
	public static short[] actorTypes;
	public static int[] actorProperties;
	public static int enemyCount;
	public static short[] enemyIndices;
	public static int allyCount;
	public static short[] allyIndices;
	public static int propCount;
	public static short[] propIndices;
	public static int objectCount;
	public static short[] objectIndices;
	public static int monsterCount;
	public static short[] monsterIds;
	public static int hittableCount;
	public static short[] hittableIds;
	public static TargetZone activeZone;
	public static byte[][] activeZoneData;
	public static short activeZoneId;
	public static SpawnGroup activeGroup;
	public static byte[][][] scriptKeyframes;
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
	public static boolean hardMode;

	// map and camera
	public static TileMap map;
	public static int cameraX;
	public static int cameraY;
	public static short[] viewBounds = new short[4];
	public static short[] viewOrigin = new short[2];
	public static short[] sceneBounds = new short[4];
	public static int[] walkArea = new int[4];
	public static int[] bounds = new int[4];
	public static int[] mapOffset = new int[2];
	public static byte[] tileIds;
	public static short spriteCount;

	// levels, score and combo
	public static int level;
	public static int stageIndex;
	public static int stage;
	public static int levelProgress;
	public static byte[] bigLevelStates = new byte[8];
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
	public static byte savedWeaponState;
	public static int trialWeaponSlot = -1;
	public static int trialFramesLeft;
	public static boolean trialActive;
	public static int trialTimer;
	public static int trialTimerInit;
	public static int trialTicks;
	public static boolean[] weaponTrialEnabled = new boolean[4];
	public static boolean showShop;
	public static int shopPage;
	public static boolean shopOpen;
	public static short[] heroLevels = new short[5];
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

	// one frame: the update, then the drawing
	public void paint() {
		runFrame();
	}

	// one update
	public void runFrame() {
		tick++;
		if (gameState == 0) {
			boot();
			setState((byte) 2);
		}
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
		Hero.rage = 1000;
		heroUnlocked = new boolean[5];
		activated = false;
		skillUnlocked = new boolean[5];
		tutorialDone = false;
		skillCountA = skillCountB = skillCountC = 0;
		bigLevelStates = new byte[] { 0, -1, -1, -1, -1, -1, -1, -1 };
		SaveManager.readSave(SaveManager.SAVE_NAME_EGG);
		loadWeaponStates();
		animations = new AnimationData[ANIMATION_COUNT];
		animationSources = new TextureLoader[ANIMATION_COUNT];
		animationTable = new SpriteFrame[SHEET_COUNT];
		GameMainMenuFrom.loadAnimationSource();
	}

	// a weapon is bought (skillUnlocked, saved) or not; the ones in the hero's slots are equipped
	private static void loadWeaponStates() {
		for (int i = 0; i < weaponStates.length; i++) {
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
			long[] used = new long[(sheets.length + 63) / 64];
			int[] lengths = readLengths(in);
			for (int id = 0; id < lengths.length; id++) {
				if (lengths[id] > 0 && contains(ids, id)) {
					animations[id] = AnimationData.load(in);
					animations[id].collectBits(used);
					sources[id] = new TextureLoader(GameListener.batch);
					sources[id].load("bin/" + id + ".sk");
				} else {
					in.skipBytes(lengths[id]);
				}
			}
			lengths = readLengths(in);
			for (int id = 0; id < lengths.length; id++) {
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

	public static void triggerEffect(int effect, int param) {
	}

	public static void triggerFrameEvent() {
	}

	public static void shakeScreen(int amplitude, int durationMs) {
	}

	// zero-pads a number string to the given width
	public static String padNumber(String number, int width) {
		StringBuilder padded = new StringBuilder(number);
		while (padded.length() < width) {
			padded.insert(0, '0');
		}
		return padded.toString();
	}

	public static void handleScreenTouch(int x, int y) {
	}

	public static Actor findActor(int id) {
		if (actors != null) {
			for (int i = 0; i < actors.length; i++) {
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

	public static Actor cloneActor(Actor template) {
		return null;
	}

	public static Actor resolveActor(Actor template) {
		return cloneActor(template);
	}

	public static void registerActor(Actor actor) {
		for (int i = 0; i < actors.length; i++) {
			if (actors[i] == null || actors[i] == actor) {
				actors[i] = actor;
				activeIds[actorCount++] = (short) i;
				return;
			}
		}
	}

	public static void removeActor(Actor actor) {
		for (int i = 0; i < actorCount; i++) {
			if (actors[activeIds[i]] == actor) {
				actors[activeIds[i]] = null;
				System.arraycopy(activeIds, i + 1, activeIds, i, --actorCount - i);
				return;
			}
		}
	}

	public static void setActorActive(int slot, boolean active) {
	}

	public static byte[][] getZoneData(int zoneId) {
		return scriptKeyframes[zoneId];
	}

	// big-endian short from two bytes
	public static short readShort(byte high, byte low) {
		return (short) ((high << 8) | (low & 0xFF));
	}

	public static void scheduleEvent(int event, int delay) {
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
		default:
			return value <= target;
		}
	}

	public static void setBattleArea(short[] rect) {
	}

	public static void setBattleMode(int mode) {
	}

	// starts level levelIndex (0..32; chapter c begins at level c*4, less one from chapter 4 on... as the forms compute)
	public static void startLevel(int levelIndex) {
		level = levelIndex;
		playing = true;
		setState((byte) 3);
	}

	public static void gameOver() {
	}

	public static void loadWeaponResource(int weapon) {
	}

	// records that a weapon is bought (saved as skillUnlocked)
	public static void setWeaponUnlocked(int weapon, boolean unlocked) {
		skillUnlocked[weapon] = unlocked;
	}

	public static void equipWeapon(int slot) {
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
	// heroLevels[0], the hero's lineage, is the branches' levels over 5 (0..4, 4 when all are at the top)
	public static void upgradeLineage(boolean all, int index, int delta) {
		int total = 0;
		for (int i = 1; i < heroLevels.length; i++) {
			if (all || i == index) {
				heroLevels[i] = (short) Math.min(heroLevels[i] + delta, 5);
			}
			total += heroLevels[i];
		}
		heroLevels[0] = (short) (total / 5);
	}

	public static void saveData() {
		SaveManager.writeRecord(SaveManager.SAVE_NAME_EGG);
	}

	public static void showBuyDialog(int item) {
	}

	// locale tag such as "zh-CN"
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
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
