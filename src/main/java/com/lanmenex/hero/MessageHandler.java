/*
 * Handles messages posted to MainActivity.handler on the thread that created it, in onCreate. Each
 * what code becomes a form switch, or a dialog shown or closed through CGame.dialogManager. Many
 * codes pass the string form of message.obj as the dialog's first argument, so senders of those
 * codes must supply a non-null obj. Codes 1, 3, 6, 9, 12, 15 and 20, and any code not listed, are
 * ignored.
 */
package com.lanmenex.hero;

import android.os.Handler;
import android.os.Message;

import com.braratro.systemui.MyDialog;
import com.gamemenu.engine.SDK;

import game.CGame;

final class MessageHandler extends Handler {
    final MainActivity activity;
    MessageHandler(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message message) {
        String[] strings = null;
        Object obj = message.obj;
        switch (message.what) {
            case 0:
                MainActivity.gameEngine.showForm(0);
                return;
            case 1:
            case 3:
            case 6:
            case 9:
            case 12:
            case 15:
            case 20:
            default:
                return;
            case 24:
                SDK.onBuy(obj.toString()); // the store never answers paid: nothing is granted and the level goes on
                // Clears the purchase and pause flags once the item has been handed to SDK.onBuy.
                CGame.purchasing = CGame.gamePaused = false;
                return;
            case 2:
                // Only the first slot is filled; the second stays null for dialog 17.
                strings = new String[2];
                strings[0] = obj.toString();
                CGame.dialogManager.showDialog(17, strings);
                return;
            case 4:
                CGame.dialogManager.showDialog(1, null);
                return;
            case 5:
                strings = new String[1];
                strings[0] = obj.toString();
                // Code 5 picks one dialog from the game flags: flag 11 above zero gives dialog 7,
                // otherwise flag 17 equal to 3 gives dialog 18 and sets MessageDialogIndex to 3,
                // and otherwise dialog 8 is used. Every branch then closes dialog 4. Example:
                // flags[11]=0 and flags[17]=3 show dialog 18.
                if (CGame.gameFlags[11] > 0) {
                    CGame.dialogManager.showDialog(7, strings);
                    CGame.dialogManager.closeDialog(4);
                    return;
                }
                if (CGame.gameFlags[17] == 3) {
                    MyDialog.MessageDialogIndex = 3;
                    CGame.dialogManager.showDialog(18, strings);
                    CGame.dialogManager.closeDialog(4);
                    return;
                }
                CGame.dialogManager.showDialog(8, strings);
                CGame.dialogManager.closeDialog(4);
                return;
            case 7:
                // Only the exact string "true" switches the form; any other value is ignored.
                if (obj.toString().equals("true")) {
                    MainActivity.gameEngine.showForm(2);
                    return;
                }
                return;
            case 8:
                CGame.dialogManager.showDialog(5, null);
                return;
            case 10:
                CGame.dialogManager.showDialog(2, null);
                return;
            case 11:
                // DelayThread posts this code after its wait, closing dialog 4.
                CGame.dialogManager.closeDialog(4);
                return;
            case 13:
                MainActivity.gameEngine.showForm(4);
                return;
            case 14:
                if (obj.toString().equals("true")) {
                    MainActivity.gameEngine.showForm(3);
                }
                return;
            case 16:
                strings = new String[2];
                strings[0] = obj.toString();
                // Second arguments by code: 16 and 19 pass "0", 17 passes MyDialogIndex, 18 passes
                // flag 15 and 23 passes MessageDialogIndex, each as a decimal string.
                strings[1] = Integer.toString(0);
                CGame.dialogManager.showDialog(9, strings);
                return;
            case 17:
                strings = new String[2];
                strings[0] = obj.toString();
                strings[1] = Integer.toString(MyDialog.MyDialogIndex);
                CGame.dialogManager.showDialog(13, strings);
                return;
            case 18:
                strings = new String[2];
                strings[0] = obj.toString();
                strings[1] = Integer.toString(CGame.gameFlags[15]);
                CGame.dialogManager.showDialog(12, strings);
                return;
            case 19:
                strings = new String[2];
                strings[0] = obj.toString();
                strings[1] = Integer.toString(0);
                CGame.dialogManager.showDialog(6, strings);
                return;
            case 21:
                CGame.dialogManager.showDialog(10, null);
                return;
            case 22:
                CGame.dialogManager.showDialog(9, null);
                return;
            case 23:
                strings = new String[2];
                strings[0] = obj.toString();
                strings[1] = Integer.toString(MyDialog.MessageDialogIndex);
                CGame.dialogManager.showDialog(18, strings);
                return;
            case 25:
                CGame.dialogManager.showDialog(19, null);
                return;
        }
    }
}
