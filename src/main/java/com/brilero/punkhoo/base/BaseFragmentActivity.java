package com.brilero.punkhoo.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.view.CustomProgress;

/**
 * Base of the screens that host support fragments (tabs and pagers of fragments).
 * <p>
 * Before the subclass's own onCreate code runs it sets mContext (this activity), mAppContext,
 * mConfig and the signed-in user mUser, which is read again on every resume so a login or logout
 * made elsewhere is seen. It registers the screen with AppManager for its lifetime and offers the
 * loading dialog.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public Context mContext;
	public AppContext mAppContext;
	public AppConfig mConfig;
	public PhUser mUser;

	private CustomProgress customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
		mUser = mConfig.getUser();
		AppManager.getAppManager().addActivity(this);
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
		mUser = mConfig.getUser();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity() in onCreate().
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * Hides the loading dialog of showDialog().
	 */
	public void dismissDialog() {
		try {
			if (customProgress != null && customProgress.isShowing()) {
				customProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
}
