/*
 * Saves and restores game progress as one private app file, reading and writing static fields of
 * CGame and Hero directly. writeRecord streams the fields in a fixed order through a
 * DataOutputStream. readSave opens the same file and hands the stream to readRecord, which reads
 * the fields back in that order. Only the name SAVE_NAME_EGG carries data. After loading,
 * readRecord also derives counterDuration and rewrites heroUnlocked from the current level.
 */
package game.storage;

import android.os.Environment;
import android.provider.Settings;

import com.lanmenex.hero.MainActivity;

import game.CGame;
import game.GameUtils;
import game.actor.Hero;
import game.config.ScreenConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveManager {

    public static final String SAVE_NAME_EGG = "RMS_GAMEgg";

    public static byte[][] saveSlots = new byte[2][16];
    public static boolean[] slotUsed = new boolean[2];

    /**
     * Reads fields in exactly the order and widths writeRecord writes them, so adding, removing or
     * reordering a field on one side alone shifts every later value. Each field is assigned as
     * soon as it is read, so an IOException partway leaves the earlier fields already replaced.
     */
    private static void readRecord(String saveName, DataInputStream input) throws IOException {
        if (!saveName.equals(SAVE_NAME_EGG)) {
            return;
        }

        CGame.healthPacks = input.readShort();
        CGame.gameFlags = GameUtils.readShortArray(input);
        CGame.stageScores = GameUtils.readShortArray(input);
        CGame.stageStars = GameUtils.readShortArray(input);
        CGame.stageTimes = GameUtils.readIntArray(input);
        CGame.itemCounts = GameUtils.readShortArray(input);
        Hero.slots = GameUtils.readShortArray(input);
        Hero.currentSlot = input.readInt();
        Hero.previousSlot = input.readInt();
        CGame.totalScore = input.readInt();
        CGame.lifeCount = input.readShort();
        if (CGame.lifeCount < 0) {
            CGame.lifeCount = 0;
        }

        CGame.heroLevels = GameUtils.readShortArray(input);
        Hero.coins = input.readInt();
        // This needs heroLevels to be read first, because heroLevels[2] indexes counterDurations.
        // For example, a table entry of 6 and a statusMask of 40 give 6 * 1000 / 40 = 150. The int
        // result is narrowed to short, so values above 32767 wrap.
        CGame.counterDuration = (short) ((CGame.counterDurations[CGame.heroLevels[2]] * 1000) / ScreenConfig.statusMask);
        CGame.heroUnlocked = GameUtils.readBooleanArray(input);
        CGame.activated = input.readBoolean();
        CGame.skillUnlocked = GameUtils.readBooleanArray(input);
        CGame.tutorialDone = input.readBoolean();
        CGame.skillCountA = input.readShort();
        CGame.skillCountB = input.readShort();
        CGame.skillCountC = input.readShort();

        // Past the first level every hero is unlocked; otherwise only the first one
        if (CGame.level > 0) {
            for (int i = 0; i < CGame.heroUnlocked.length; i++) {
                CGame.heroUnlocked[i] = true;
            }
        } else {
            // Starting at 1 leaves the first entry as saved rather than forcing it to true.
            // CGame.level is not part of the record, so this uses whatever level is in memory when
            // the load runs.
            for (int j = 1; j < CGame.heroUnlocked.length; j++) {
                CGame.heroUnlocked[j] = false;
            }
        }
    }

    /**
     * Exceptions are printed, not thrown. One from opening or writing leaves the result false, but
     * one from closing comes after success is set, so true is still returned. Any other name
     * creates an empty file and also returns true.
     */
    public static boolean writeRecord(String saveName) {
        boolean success = false;
        try {
            FileOutputStream output = MainActivity.instance.openFileOutput(saveName, 0);
            DataOutputStream outputStream = new DataOutputStream(output);
            try {
                if (saveName.equals(SAVE_NAME_EGG)) {
                    outputStream.writeShort(CGame.healthPacks);
                    GameUtils.writeShortArray(CGame.gameFlags, outputStream);
                    // The flag is forced to 2 only after gameFlags was written, so this save
                    // stores the old value and the 2 reaches the file on the next writeRecord.
                    if (CGame.gameFlags[10] != 2) {
                    	CGame.gameFlags[10] = 2;
                    }
                    GameUtils.writeShortArray(CGame.stageScores, outputStream);
                    GameUtils.writeShortArray(CGame.stageStars, outputStream);
                    GameUtils.writeIntArray(CGame.stageTimes, outputStream);
                    GameUtils.writeShortArray(CGame.itemCounts, outputStream);
                    GameUtils.writeShortArray(Hero.slots, outputStream);
                    outputStream.writeInt(Hero.currentSlot);
                    outputStream.writeInt(Hero.previousSlot);
                    outputStream.writeInt(CGame.totalScore);
                    // The same clamp as on load, applied before writing, so a negative count is
                    // never stored.
                    if (CGame.lifeCount < 0) {
                        CGame.lifeCount = 0;
                    }
                    outputStream.writeShort(CGame.lifeCount);
                    GameUtils.writeShortArray(CGame.heroLevels, outputStream);
                    outputStream.writeInt(Hero.coins);
                    GameUtils.writeBooleanArray(CGame.heroUnlocked, outputStream);
                    outputStream.writeBoolean(CGame.activated);
                    GameUtils.writeBooleanArray(CGame.skillUnlocked, outputStream);
                    outputStream.writeBoolean(CGame.tutorialDone);
                    outputStream.writeShort(CGame.skillCountA);
                    outputStream.writeShort(CGame.skillCountB);
                    outputStream.writeShort(CGame.skillCountC);
                }
                success = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            output.close();
            outputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * Returns true only when readRecord finished without an exception. A missing file makes
     * openFileInput throw FileNotFoundException, which is caught, so false is returned and the
     * in-memory state is left as it was.
     */
    public static boolean readSave(String saveName) {
        String androidId;
        if (Environment.getExternalStorageState() != null
                && Environment.getExternalStorageState().equals("removed")) {
        }
        
        try {
            FileInputStream input = MainActivity.instance.openFileInput(saveName);
            if (input != null) {
                DataInputStream inputStream = new DataInputStream(input);
                if (CGame.context != null) {
                    androidId = Settings.Secure.getString(
                            CGame.context.getContentResolver(), "android_id");
                }
                try {
                    readRecord(saveName, inputStream);
                } finally {
                    inputStream.close();
                    input.close();
                }
                return true;
            }
            // The 200-coin grant is reached only when openFileInput returns null rather than
            // throwing.
            if (saveName.equals(SAVE_NAME_EGG)) {
                Hero.addCoins(200);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
