/*
 * Base activity for the welcome screens. It loads config and user, registers with AppManager,
 * builds detached no-data and no-network views, and times each page for analytics between onResume
 * and onPause. Push start-up is skipped while Helper reports isFirst as true. Two loading dialogs
 * are kept in fields for the show and dismiss helpers, and onDestroy dismisses them before the
 * window goes away.
 */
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
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.fragment.CustomProgressDialog;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 应用基类部分信息设置
 * 
 */

public class WelcomeBaseActivity extends Activity {

	public Context mContext;
	public AppConfig mConfig;
	/**
	 * Refreshed by init in onCreate and on each onResume.
	 */
	public PhUser mUser;
	public AppContext mAppContext;
	/**
	 * Inflated with no parent, so a subclass must add them to a layout before they appear.
	 */
	public View viewNodata, viewNowifi;
	public ImageLoader mImageLoader;

	public LayoutInflater mInflater;

	private CustomProgressDialog progressDialog;
	private CustomProgress customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
		// Push start-up runs only when Helper returns false for the isFirst preference.
		if(!Helper.getConfigBooleanPreference(mContext, "isFirst", true))
			PushAgent.getInstance(mContext).onAppStart();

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
	 * Resets the configuration to defaults, font scale 1 included, on every call so text size
	 * ignores the system setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
	    return res;
	}


	public void doPositiveClick() {

	}

	public void doNegativeClick() {

	}

	public void doCancelClick() {

	}

	@Override
	protected void onResume() {
		// Page timing uses the subclass's simple name and is closed in onPause under the same
		// name.
		TCAgent.onPageStart(mAppContext, getClass().getSimpleName());
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
		MobclickAgent.onResume(this);

		if (mImageLoader == null)
			mImageLoader = ImageLoader.getInstance();

		init();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(mAppContext, getClass().getSimpleName());
		MobclickAgent.onPageEnd(getClass().getSimpleName()); // 统计页面
		MobclickAgent.onPause(this);
	}

	/**
	 * Leaves INVISIBLE or GONE layouts as they are; a null argument throws NullPointerException.
	 */
	public void hiddenLoadingLayout(RelativeLayout loadingLayout) {
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	private void init() {
		mUser = mConfig.getUser();
	}


	/**
	 * Dismisses any loading dialog before super.onDestroy so no dialog stays attached to the
	 * closing window.
	 */
	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		dismissDialog();
		super.onDestroy();
	}

	/**
	 * dismissAllowingStateLoss avoids an IllegalStateException when called after state is saved;
	 * exceptions are printed, not rethrown.
	 */
	public void dismissDialog(DialogFragment dialog) {
		try {
			if (dialog != null && !dialog.isHidden()) {
				dialog.dismissAllowingStateLoss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动画加载dialog
	 */
	public void dismissDialog() {
		// customProgress is cleared in finally even if dismiss throws, so the next showDialog
		// builds a new one; progressDialog is kept for reuse.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (customProgress != null && customProgress.isShowing()) {
				customProgress.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			customProgress = null;
		}
	}

	/**
	 * Builds a CustomProgress only when none is showing; one already on screen is kept, so
	 * repeated calls do not stack.
	 */
	public void showDialog() {
		try {
			if (customProgress == null || !customProgress.isShowing()) {
				customProgress = CustomProgress.show(mContext, getString(R.string.loading), true, null);
			}
			if (!customProgress.isShowing()) {
				customProgress.show();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the CustomProgressDialog on first use and reuses it afterwards.
	 */
	public void showDialogAtActivity() {
		try {
			if (progressDialog == null) {
				progressDialog = new CustomProgressDialog(this, getString(R.string.loading), 1);
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty or null text gets a fixed loading message; if a dialog is already showing, the new
	 * text is not applied.
	 */
	public void showDialog(String text) {
		if (TextUtils.isEmpty(text)) {
			text = "正在加载...";
		}
		try {
			if (customProgress == null || !customProgress.isShowing()) {
				customProgress = CustomProgress.show(mContext, text, true, null);
			}
			if (!customProgress.isShowing()) {
				customProgress.show();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
