package com.brilero.punkhoo.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.fragment.CustomProgressDialog;
import com.brilero.punkhoo.view.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 应用基类：the base of most screens.
 * <p>
 * Sets up, before the subclass's own onCreate code runs: mContext (this activity), mAppContext,
 * mConfig and the signed-in user mUser (read again on every resume, so a login or logout made on
 * another screen is seen here), the image loader, the inflater and the "no data" / "no network"
 * views. It registers the screen with AppManager for its lifetime and offers the loading dialogs.
 * The dialog fragments of fragment.* call back doPositiveClick/doNegativeClick/doCancelClick.
 */
public class BaseActivity extends Activity {

	public Context mContext;
	public AppConfig mConfig;
	public PhUser mUser;
	public AppContext mAppContext;
	public View viewNodata, viewNowifi;
	public ImageLoader mImageLoader;
	public LayoutInflater mInflater;
	/** Share link of the page a screen shows, worked out by the screen itself. */
	public String shareUrl1;

	private CustomProgressDialog progressDialog;
	private CustomProgress customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mConfig must be set before init(), which reads the user from it.
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
		init();

		mImageLoader = ImageLoader.getInstance();
		AppManager.getAppManager().addActivity(this);
		// 获得LayoutInflater对象
		mInflater = LayoutInflater.from(mContext);
		// 获得没有数据的控件
		viewNodata = mInflater.inflate(R.layout.layout_nodata, null);
		// 获得没有网络的控件
		viewNowifi = mInflater.inflate(R.layout.layout_nowifi, null);
	}

	/**
	 * Keeps text at its designed size: a font scale set in the system settings is put back to 1.0.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration current = res.getConfiguration();
		if (current.fontScale != 1.0f) {
			Configuration config = new Configuration(current);
			config.fontScale = 1.0f;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	protected void onResume() {
		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getInstance();
		}
		init();
		super.onResume();
	}

	private void init() {
		mUser = mConfig.getUser();
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity() in onCreate().
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/** Positive button of a dialog fragment shown on this screen. */
	public void doPositiveClick() {
	}

	/** Negative button of a dialog fragment shown on this screen. */
	public void doNegativeClick() {
	}

	/** Cancel button of a dialog fragment shown on this screen. */
	public void doCancelClick() {
	}

	/**
	 * Dismisses a dialog fragment shown through DialogFragmentManager; null or hidden ones are left
	 * alone. dismissAllowingStateLoss() also works after the state is saved.
	 */
	public void dismissDialog(DialogFragment dialog) {
		try {
			if (dialog != null && !dialog.isHidden()) {
				dialog.dismissAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动画加载dialog: hides the loading dialogs of showDialog() and showDialogAtActivity().
	 */
	public void dismissDialog() {
		try {
			if (customProgress != null && customProgress.isShowing()) {
				customProgress.dismiss();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The next showDialog() builds a new dialog.
			customProgress = null;
		}
	}

	/**
	 * Shows the loading dialog with the default text; one already showing is kept.
	 */
	public void showDialog() {
		showDialog(getString(R.string.loading));
	}

	/**
	 * Shows the loading dialog with the text (the default text when empty); one already showing is
	 * kept as it is.
	 */
	public void showDialog(String text) {
		if (TextUtils.isEmpty(text)) {
			text = getString(R.string.loading);
		}
		if (isFinishing()) {
			return;
		}
		try {
			if (customProgress == null || !customProgress.isShowing()) {
				customProgress = CustomProgress.show(mContext, text, true, null);
			}
			if (!customProgress.isShowing()) {
				customProgress.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the animated progress dialog (CustomProgressDialog), built once per screen; dismissDialog()
	 * hides it.
	 */
	public void showDialogAtActivity() {
		if (isFinishing()) {
			return;
		}
		try {
			if (progressDialog == null) {
				progressDialog = new CustomProgressDialog(this, getString(R.string.loading), 1);
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
