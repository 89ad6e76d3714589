/*
 * Generic callback that passes the clicked view together with a value of type T to the listener.
 */
package com.brilero.punkhoo.inteface;

import android.view.View;

/**
 * ListView 或者 GridView入口处Item点击事件
 */
public interface OnAdapterClickListener <T >{
	public void onAdapterClick(View view, T value);
}
