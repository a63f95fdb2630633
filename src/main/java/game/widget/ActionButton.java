/*
 * A fixed button centred at (74, 150) whose only reaction is to a press: it clears Hero's pending
 * command and target and, unless blocked, sets game state 18, raises CGame.actionPressed and posts
 * message 22 to MainActivity's handler.
 */
package game.widget;

import android.content.Context;
import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.systemui.MyDialog;

import game.CGame;
import game.actor.Hero;

public final class ActionButton extends DragPad {
	public static byte noState = -1;

	public ActionButton(Context context, Hero parent,
			String pressImagePath, String imagePath) {
		super(context, 74, 150, parent, 
				pressImagePath,imagePath,null);
		this.parent = parent;
		// Cleared so draw skips the overlay sprite, which this button never loads.
		overlayVisible = false;
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void onPress(int offsetX, int offsetY) {
		Hero.pendingCommand = -1;
		Hero.pendingTarget = -1;

		// Blocked when attribute 3 is 12, attribute 7 is 57 or either dialog flag is set; the
		// pending values above are cleared either way.
		if ((CGame.hero.attrs[3] != 12) && (CGame.hero.attrs[7] != 57)&&(!MyDialog.isshowweapondialog)&&(!MyDialog.isshowherodialog)) {
			CGame.setState((byte)18);
			CGame.actionPressed = true;
			Message message=new Message();
			message.what = 22;
			message.obj = "true";
			MainActivity.handler.sendMessage(message);
		}
	}
	
	@Override
	public final void onDrag(int offsetX, int offsetY) {
	}

	@Override
	public final void onTap(int offsetX, int offsetY) {
	}

}
