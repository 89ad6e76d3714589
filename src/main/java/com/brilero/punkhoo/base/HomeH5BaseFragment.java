package com.brilero.punkhoo.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.view.CustomProgress;

/**
 * Base of the tab fragments that show an H5 page (the live tab and the second home tab).
 * <p>
 * mConfig and the signed-in user mUser are set in onAttach, before the subclass's own code, and
 * the user is read again on every resume. The subclasses keep their own context fields. It also
 * offers the loading dialog.
 */
public class HomeH5BaseFragment extends Fragment {

	public AppConfig mConfig;
	public PhUser mUser;

	private CustomProgress customProgress;

	@Override
	public void onAttach(Context context) {
		mConfig = AppConfig.getAppConfig((AppContext) context.getApplicationContext());
		mUser = mConfig.getUser();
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
	 * Shows the loading dialog over the host activity; one already showing is kept, and nothing
	 * happens while the fragment is not attached.
	 */
	public void showDialog() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		try {
			if (customProgress == null || !customProgress.isShowing()) {
				customProgress = CustomProgress.show(getActivity(), getActivity().getString(R.string.loading), true, null);
			}
			if (!customProgress.isShowing()) {
				customProgress.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
