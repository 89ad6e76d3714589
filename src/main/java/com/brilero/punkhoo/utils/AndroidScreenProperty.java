package com.brilero.punkhoo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts of the device: width, height (pixels) and density.
 */
public class AndroidScreenProperty {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** Screen width in pixels. */
	public static int getAndroiodScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	/** Screen height in pixels. */
	public static int getAndroiodScreenHight(Context context) {
		return metrics(context).heightPixels;
	}

	/** Screen density (pixels per dp). */
	public static float getPhoneMiDu(Context context) {
		return metrics(context).density;
	}
}
