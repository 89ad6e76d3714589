package com.brilero.punkhoo.inteface;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the given progress bar when an image load starts and sets it to GONE when the load fails,
 * completes or is cancelled. One listener instance therefore tracks one bar across a load's whole
 * lifecycle.
 */
public class DisplayListener extends SimpleImageLoadingListener {

	private ProgressBar pbBar;

	private Context mContext;
	public DisplayListener(Context context, ProgressBar bar) {
		this.mContext = context;
		this.pbBar = bar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		pbBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		pbBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		pbBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		pbBar.setVisibility(View.GONE);
	}
}
