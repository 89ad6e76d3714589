package com.brilero.punkhoo.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.view.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the home, cart and category fragments (support fragments).
 * <p>
 * Everything is set up in onAttach, before the subclass's own onAttach(Activity) code runs:
 * mContext (the host activity), mAppContext, the signed-in user mUser (read again on every resume),
 * the image loader, the inflater, the "no data" / "no network" views and the status bar height. It
 * also offers the loading dialog.
 */
public class NewBaseFragment extends Fragment {

	public Context mContext;
	public AppContext mAppContext;
	private AppConfig mConfig;
	public PhUser mUser;
	public ImageLoader mImageLoader;
	private LayoutInflater mInflater;
	public View viewNodata, viewNowifi;
	/**
	 * Height of the status bar in pixels, used as top margin of bars drawn under a translucent
	 * status bar. Read from the system dimen in onAttach; it stays 40 when the platform has none.
	 */
	public int stateHight = 40;

	private CustomProgress customProgress;

	@Override
	public void onAttach(Context context) {
		// Set before super.onAttach(context), which calls the subclasses' onAttach(Activity).
		mContext = context;
		mAppContext = (AppContext) context.getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
		mUser = mConfig.getUser();
		mImageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(context);
		// 获得没有数据的控件
		viewNodata = mInflater.inflate(R.layout.layout_nodata, null);
		// 获得没有网络的控件
		viewNowifi = mInflater.inflate(R.layout.layout_nowifi, null);
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			stateHight = context.getResources().getDimensionPixelSize(resourceId);
		}
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		if (mConfig != null) {
			mUser = mConfig.getUser();
		}
		super.onResume();
	}

	/**
	 * Hides the loading dialog.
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
		showDialog(null);
	}

	/**
	 * Shows the loading dialog with the text (the default text when empty) over the host activity;
	 * nothing happens while the fragment is not attached.
	 */
	public void showDialog(String text) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(text)) {
			text = getActivity().getString(R.string.loading);
		}
		try {
			if (customProgress == null || !customProgress.isShowing()) {
				customProgress = CustomProgress.show(getActivity(), text, true, null);
			}
			if (!customProgress.isShowing()) {
				customProgress.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
