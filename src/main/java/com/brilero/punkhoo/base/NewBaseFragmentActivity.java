package com.brilero.punkhoo.base;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.dialog.DialogDoubleLineTwoBtn;
import com.brilero.punkhoo.view.CustomProgress;

/**
 * Base of the main tab screen and the category screen. The subclasses keep their own context,
 * user and config fields; this base registers the screen with AppManager for its lifetime (so
 * receivers can tell that MainActivity is open), offers the loading dialog and the "rate us" dialog.
 */
public class NewBaseFragmentActivity extends FragmentActivity {

	private CustomProgress customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	protected void onDestroy() {
		// Pairs with addActivity() in onCreate().
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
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
	 * Shows the loading dialog; one already showing is kept.
	 */
	public void showDialog() {
		if (isFinishing()) {
			return;
		}
		try {
			if (customProgress == null || !customProgress.isShowing()) {
				customProgress = CustomProgress.show(this, getString(R.string.loading), true, null);
			}
			if (!customProgress.isShowing()) {
				customProgress.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 评价弹窗: asks the user to rate the app. "去评价" opens this app's page in the app market,
	 * "以后再说" just closes the dialog. Nothing is shown once the screen is finishing.
	 */
	public void showDia() {
		if (isFinishing()) {
			return;
		}
		try {
			DialogDoubleLineTwoBtn.Builder builder = new DialogDoubleLineTwoBtn.Builder(this);
			builder.setTitle("喜欢" + getString(R.string.app_name) + "吗？", "去应用市场给我们一个好评吧，您的鼓励是我们前进的动力");
			builder.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					openMarket();
				}
			});
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有检测到手机上的应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
