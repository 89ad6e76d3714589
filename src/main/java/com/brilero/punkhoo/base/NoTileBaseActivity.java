/*
 * Base activity that sets up each screen. On creation it loads the config and current user, starts
 * push, registers with AppManager, builds detached no-data and no-network views, and on Android
 * 6.0+ requests any listed runtime permissions not yet granted. Permission answers arrive in
 * onRequestPermissionsResult, which may offer a link to system settings before calling
 * delayEntryPage. The lifecycle methods handle analytics page timing and reload the user, and the
 * helpers show and dismiss two loading dialogs kept in fields.
 */
package com.brilero.punkhoo.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.SmallWindowView;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.fragment.CustomProgressDialog;
import com.brilero.punkhoo.view.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类部分信息设置
 * 
 */

public class NoTileBaseActivity extends Activity {

	public Context mContext;
	public AppConfig mConfig;
	/**
	 * Reloaded from mConfig by init in onCreate and on every onResume, so changes made on another
	 * screen show up when this one returns to the front.
	 */
	public PhUser mUser;
	public AppContext mAppContext;
	/**
	 * Inflated with no parent, so they appear nowhere until a subclass adds them to its own
	 * layout.
	 */
	public View viewNodata, viewNowifi;
	public ImageLoader mImageLoader;

	public LayoutInflater mInflater;

	/**
	 * Created once by showDialogAtActivity and reused; dismissDialog hides it but keeps the
	 * instance.
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * Built by showDialog and set back to null by dismissDialog, so a show after a dismiss builds
	 * a fresh one.
	 */
	private CustomProgress customProgress;
	private SmallWindowView windowView;

	private WindowManager wm;
	private WindowManager.LayoutParams mLayoutParams;
	private int OVERLAY_PERMISSION_REQ_CODE = 2;
	private boolean isRange = false;

	/**
	 * Runtime permissions checked in onCreate; as declared it is empty, so nothing is requested
	 * unless entries are given before onCreate runs.
	 */
	String[] permissions = new String[] {};
	/**
	 * Entries from permissions that are not yet granted, filled in onCreate and sent with request
	 * code 1.
	 */
	List<String> mPermissionList = new ArrayList<>();
	boolean mShowRequestPermission = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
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

		// Runtime permissions exist only from API 23; below that the list stays empty and
		// delayEntryPage runs directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mPermissionList.clear();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (!mPermissionList.isEmpty()) {
				ActivityCompat.requestPermissions(NoTileBaseActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
			}
		}
		//授予
		if (mPermissionList.isEmpty()) {
			// With nothing pending, the entry step runs now; otherwise onRequestPermissionsResult
			// calls it.
			delayEntryPage();
		} else {
			ActivityCompat.requestPermissions(NoTileBaseActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
		}
		
	}
	/**
	 * Resets the configuration to defaults on every call, font scale of 1 included, so text size
	 * ignores the system font setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
	    return res;
	}


	/**
	 * Handles request code 1. It returns without delayEntryPage at the first denied permission
	 * whose rationale can still be shown. A don't-ask-again denial opens the settings dialog only
	 * if it is the last entry: for results [granted, denied] the dialog shows at i = 1, for
	 * [denied, granted] it does not, and delayEntryPage runs after the loop.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			for (int i=0;i<grantResults.length;i++){
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(NoTileBaseActivity.this, permissions[i])) {
						return;
					} else {
						//权限全部grant 失败
						if (i ==  grantResults.length-1) {
							DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
							builder.setTitle("暂无权限访问您的相机、相册","请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河名品访问您的相机、相册");
							builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// Opens this app's details page in system settings, addressed
									// by a package: URI, where the user can grant the permissions
									// by hand.
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
									intent.setData(uri);
									startActivity(intent);
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
						//全部拒绝过一次，不需要再次点击两次权限
						mShowRequestPermission = false;
					}
				}
			}
			delayEntryPage();
		}
	}
	private void delayEntryPage() {
	}
 	private void judgePermission() {

		ActivityCompat.requestPermissions(NoTileBaseActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
	}
	public void doPositiveClick() {

	}

	public void doNegativeClick() {

	}

	public void doCancelClick() {

	}

	@Override
	protected void onResume() {
		// Timing starts before super.onResume and ends in onPause under the same simple class
		// name, so each subclass is reported as its own page.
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
	 * Only a visible layout is hidden; INVISIBLE or GONE is left unchanged, and a null argument
	 * throws NullPointerException.
	 */
	public void hiddenLoadingLayout(RelativeLayout loadingLayout) {
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	private void init() {
		mUser = mConfig.getUser();
	}


	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * dismissAllowingStateLoss avoids an IllegalStateException once state is saved; a null or
	 * hidden fragment is ignored, and exceptions are printed, not rethrown.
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
		// The finally block clears customProgress even if dismiss throws, while progressDialog is
		// kept for reuse.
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
	 * A new CustomProgress is built only when none exists or the current one is hidden; one
	 * already on screen is left as is, so repeated calls do not stack.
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
	 * Empty or null text falls back to a fixed message. A dialog already showing keeps its text:
	 * showDialog("A") then showDialog("B") still shows A until it is dismissed.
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
