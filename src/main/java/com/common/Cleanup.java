/*
 * Resets MyDialog's static state in one call, setting its three show flags and closeDialog to
 * false and its three index fields to -1.
 */
package com.common;

import com.braratro.systemui.MyDialog;

// 退出时的静态复位：MainActivity.onDestroy 未复位的对话框标志与编号
public final class Cleanup {
	/**
	 * Static fields keep their values for the life of the process, so they must be reset
	 * explicitly.
	 */
	public static void release() {
		MyDialog.isshowMessageDialog = false;
		MyDialog.isshowAboutdialog = false;
		MyDialog.isshowPauseCircle = false;
		MyDialog.closeDialog = false;
		MyDialog.MyDialogIndex = -1;
		MyDialog.MessageDialogIndex = -1;
		MyDialog.helpstep = -1;
	}
}
