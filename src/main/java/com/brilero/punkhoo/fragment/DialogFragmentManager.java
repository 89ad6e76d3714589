/*
 * Shows one of three DialogFragment types chosen by tag, replacing any fragment already shown
 * under that tag, and returns it. The tag both selects the type and names the fragment; the
 * message may be text or a string resource id.
 */
package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * DialogFragment管理类
 */
public class DialogFragmentManager {

	public static String alertDialogTag = "alert";
	public static String progressDialogTag = "progress";
	public static String customDialogTag = "custom";

	public static DialogFragment showDialog(Activity activity,
			String dialogTag, Object msg) {
		// A String is used as is, an Integer is looked up as a string resource, and anything else,
		// including null, leaves "".
		String message = "";
		if (msg instanceof String) {
			message = (String) msg;
		} else if (msg instanceof Integer) {
			message = activity.getApplication().getResources()
					.getString((int) msg);
		}
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		Fragment prev = activity.getFragmentManager()
				.findFragmentByTag(dialogTag);
		// Removing the old fragment in the same transaction that adds the new one keeps at most
		// one fragment under this tag.
		if (prev != null) {
			ft.remove(prev);
		}
		// Back then reverses the whole transaction, removing the new dialog and restoring any
		// removed one.
		ft.addToBackStack(null);

		DialogFragment dialogFragment = null;
		// A null dialogTag throws NullPointerException here.
		if (dialogTag.equals(alertDialogTag)) {
			dialogFragment = MyAlertDialogFragment
					.newInstance(message);
		} else if (dialogTag.equals(progressDialogTag)) {
			dialogFragment = ProgressDialogFragment
					.newInstance(message);
		} else if (dialogTag.equals(customDialogTag)) {
			dialogFragment = CustomDialogFragment
					.newInstance(message);
		}

		// With an unknown tag the transaction is never committed, so nothing changes on screen.
		if (dialogFragment == null) {
			return null;
		} else {
			// show adds the fragment under dialogTag and commits the transaction.
			dialogFragment.show(ft, dialogTag);
			return dialogFragment;
		}
	}
	

}
