/*
 * A non-cancel-on-outside-touch loading dialog that, once created, shows an image loaded through
 * Glide above a tip text.
 */
package com.brilero.punkhoo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;

/*
 * 自定义加载对话框
 */
public class CustomProgressDialog extends ProgressDialog {
	private AnimationDrawable mAnimation;
	private Context mContext;
	private ImageView mImageView;
	private String mLoadingTip;
	private TextView mLoadingTv;
	private int mResid;
	private String oldLoadingTip;
	private int count = 0;

	public CustomProgressDialog(Context context, String content, int id) {

		super(context);
		this.mContext = context;
		this.mLoadingTip = content;
		this.mResid = id;
		// Tapping outside does not close it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, since initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		Glide.with(mContext).load(R.drawable.loading_ponhu).into(mImageView);
		mLoadingTv.setText(mLoadingTip);
	}

	/**
	 * Works only after the dialog has been created; before that mLoadingTv is still null.
	 */
	public void setContent(String str) {
		mLoadingTv.setText(str);
	}

	private void initView() {
		setContentView(R.layout.progress_dialog);
		mLoadingTv = (TextView) findViewById(R.id.loadingTv);
		mImageView = (ImageView) findViewById(R.id.loadingIv);
	}
}
