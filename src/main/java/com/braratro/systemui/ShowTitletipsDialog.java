/*
 * Builds and shows a full-screen, untitled tip dialog on a transparent background, with the first
 * string of the array passed to showDialog as its text. The back button always dismisses the
 * dialog. What else it does depends on the static MyDialog.MyDialogIndex read at click time: it
 * may resume or pause the game, switch the hero's weapon, change hero or game flags, or call
 * CGame.setState. MyDialog.isshowdialogtip stays raised while the dialog is up, and the dismiss
 * listener lowers it and resets the index.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenex.hero.MainActivity;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;
import game.actor.Hero;
import game.actor.HeroSprite;
import game.config.ScreenConfig;

public class ShowTitletipsDialog extends GameShowDialog {
    Dialog dialog = null;
    final MyDialog myDialog;

    public ShowTitletipsDialog(MyDialog dialog) {
        this.myDialog = dialog;
    }

    @Override
    public void closeDialog() {
        // Acts only while a dialog exists and is showing. Besides dismissing, it lowers the tip
        // flag and unpauses the game; the dismiss listener resets MyDialogIndex.
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
            MyDialog.isshowdialogtip = false;
            CGame.gamePaused = false;
        }
    }

    @Override
    public void showDialog(Object obj) {
        // obj must be a String[] with at least one element, or the cast or the index below throws.
        // Element 0 is the only one used: it is the shown text and is compared against in case 2.
        final String[] strings = (String[]) obj;
        this.dialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView, which is why the content view
        // is set only near the end of this method.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialogtitle, null);
        // Raised before the dialog is shown; closeDialog and the dismiss listener lower it again.
        MyDialog.isshowdialogtip = true;
        TextView textView = (TextView) view.findViewById(R.id.dialogtext);
        textView.setText(strings[0]);
        textView.setTextSize(20.0F);
        Button backButton = (Button) view.findViewById(R.id.dialogback);
        Button okButton = (Button) view.findViewById(R.id.dialogok);
        LinearLayout closeArea = (LinearLayout) view.findViewById(R.id.closedialog);
        switch (MyDialog.MyDialogIndex) {
            case 1:
                // this dialog only closes through the close area
                backButton.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        closeArea.setOnClickListener(new TitletipsCloseClickListener(this));
        okButton.setOnClickListener(new TitletipsOkClickListener(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the switch does not lose the index: Android delivers the
                // dismiss listener through a posted message, so MyDialogIndex still holds the
                // value that picked this branch.
                dialog.dismiss();
                switch (MyDialog.MyDialogIndex) {
                    case -1:
                    case 0:
                        CGame.gamePaused = false;
                        break;
                    case 1:
                        CGame.gamePaused = false;
                        Hero.previousSlot = Hero.currentSlot;
                        // Slot 0's state is saved unless a trial slot is set and the hero is
                        // already on it. For example, with trialWeaponSlot -1 it is always saved,
                        // while with trialWeaponSlot 3 and currentSlot 3 the earlier saved value
                        // is kept.
                        if ((Hero.currentSlot != CGame.trialWeaponSlot) || (CGame.trialWeaponSlot == -1))
                            CGame.savedWeaponState = CGame.weaponStates[0];
                        // The slot number is selectedSlot plus one, so selectedSlot 2 gives slot
                        // 3; selectedSlot is reset to -1 only after its last use below.
                        CGame.equipWeapon(1 + HeroSprite.selectedSlot);
                        Hero.currentSlot = 1 + HeroSprite.selectedSlot;
                        // Integer division, e.g. a statusMask of 50 gives 30000 / 50 = 600.
                        CGame.trialFramesLeft = 30000 / ScreenConfig.statusMask;
                        CGame.trialWeaponSlot = 1 + HeroSprite.selectedSlot;
                        HeroSprite.selectedSlot = -1;
                        CGame.setState((byte) 4);
                        break;
                    case 2:
                        CGame.gamePaused = false;
                        // Only the buy-life text changes hero flags and state; any other text
                        // under index 2 just resumes the game.
                        if (strings[0].equals(MainActivity.getStringRes(R.string.buylife))) {
                            CGame.hero.addFlag(8192);
                            CGame.hero.removeFlag(16);
                            CGame.hero.removeFlag(8);
                            CGame.setState((byte) 4);
                        }
                        break;
                    case 3:
                        CGame.gamePaused = false;
                        CGame.promptPending = false;
                        CGame.setState((byte) 4);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        CGame.gamePaused = false;
                        break;
                    case 8:
                        CGame.gamePaused = false;
                        CGame.gameFlags[20] = 2;
                        CGame.setState((byte) 4);
                        break;
                    case 9:
                        CGame.gamePaused = false;
                        break;
                    case 10:
                    case 13:
                        CGame.gamePaused = false;
                        CGame.setState((byte) 4);
                        break;
                    case 11:
                        // Indexes 11 and 12 leave the game paused after the back button.
                        CGame.gamePaused = true;
                        break;
                    case 12:
                        CGame.gamePaused = true;
                        break;
                    default:
                        break;
                }
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MyDialog.isshowdialogtip = false;
                MyDialog.MyDialogIndex = -1;
            }
        });
        this.dialog.setContentView(view);
        // With both cancel paths off, neither the back key nor a touch outside closes the dialog.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.show();
    }
}
