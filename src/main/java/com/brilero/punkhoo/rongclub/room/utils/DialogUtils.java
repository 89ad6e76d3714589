package com.brilero.punkhoo.rongclub.room.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small dialogs of the live rooms.
 */
public class DialogUtils {

	/**
	 * Shows a notice with the message and one "确定" button that closes it. Nothing is shown when
	 * the context is an activity that is finishing (a dialog there could no longer be attached).
	 */
	public static void showDialog(Context context, String message) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
