/*
 * Converts dp to whole pixels using the screen density.
 */
package com.brilero.punkhoo.view.titlebar;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DensityUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5
		// px.
		return (int) (dpValue * scale + 0.5f);
	}
}
