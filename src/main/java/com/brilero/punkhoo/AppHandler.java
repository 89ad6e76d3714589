/*
 * Turns Message codes into user feedback. dispatchMessage shows a toast for each handled what
 * value. For the login, phone-binding and token-expiry codes it also schedules a follow-up on this
 * same handler 500 ms later. Those follow-ups either clear stored login state and reopen the login
 * flow, or open the phone-binding screen. Codes it does not handle go straight on to the normal
 * Handler dispatch.
 */
package com.brilero.punkhoo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.sobot.chat.SobotApi;
import com.sobot.chat.ZCSobotApi;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 应用程序Handler
 */
@SuppressLint("HandlerLeak")
public class AppHandler extends Handler {

	/**
	 * Used for toasts, string resources, preferences and starting activities.
	 */
	private Context mContext;
	public AppContext mAppContext;
	public Activity mActivity;

	/**
	 * The application context must be an AppContext, or the cast below throws ClassCastException.
	 */
	public AppHandler(Activity activity, Context context) {

		this.mContext = context;
		this.mActivity = activity;
		this.mAppContext = (AppContext) context.getApplicationContext();
	}

	/**
	 * Overriding dispatchMessage rather than handleMessage means these codes are acted on first;
	 * any Message callback or handleMessage logic still runs through super at the end.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		String msg_result = "";
		switch (msg.what) {
		// no network
		case 4352:
			ToastUtils.show(mContext, R.string.no_network);
			break;

		// server failure
		case 1040:
			msg_result = mContext.getResources().getString(R.string.server_fail);
			ToastUtils.show(mContext, msg_result);
			break;


		// not logged in
		case 269488128:
			// msg.obj must be null or a String, or the cast throws ClassCastException; a null,
			// empty or whitespace-only text falls back to the resource string.
			msg_result = (String) msg.obj;
			if (StringUtils.isBlank(msg_result)) {
				msg_result = mContext.getResources().getString(R.string.noLogin_fail);
			}
			ToastUtils.show(mContext, msg_result);
			// The follow-up runs on this handler's looper 500 ms later, so mActivity must still be
			// usable at that point.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
					SharedPreferenceUtil.saveBoolean(mAppContext, "isStorePeople", false);
					AuthArouseUtil.uverifyUtil(mActivity, 1001, -1, -1, -1, "", 2);

				}
			}, 500);

			break;
		// phone not bound
		case 1038:
			msg_result = (String) msg.obj;
			if (StringUtils.isBlank(msg_result)) {
				msg_result = mContext.getResources().getString(R.string.noBindPhone_fail);
			}
			ToastUtils.show(mContext, msg_result);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					// FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity, since
					// starting an activity from a non-Activity context without it throws.
					Intent intent = new Intent(mContext, BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 5);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}, 500);

			break;
		// access token expired
		case 269553936:
			msg_result = (String) msg.obj;
			if (StringUtils.isBlank(msg_result)) {
				msg_result = mContext.getResources().getString(R.string.accesstoken_fail);
			}
			ToastUtils.show(mContext, msg_result);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					// The empty list is written over favo_uids to clear the stored favourites.
					ArrayList<String> favo_uids = new ArrayList<String>();
					// The stored token is cleared first, before the logouts from IM and chat and
					// the reset of login flags.
					ApiClientNew.saveToken(mAppContext, "");
					Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
					RongIM.getInstance().logout();
					ZCSobotApi.outCurrentUserZCLibInfo(mContext);
					SobotApi.exitSobotChat(mContext);
					// A failure to save the list is only printed, and the rest of the cleanup
					// still runs.
					try {
						Helper.saveConfiglistPreference(mContext, "favo_uids", favo_uids);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Helper.saveConfigStringPreference(mContext, "invitationNum", "");
					LogUtils.d("登录过期", "清楚登录信息");
					Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
					SharedPreferenceUtil.saveBoolean(mAppContext, "isStorePeople", false);
					AuthArouseUtil.uverifyUtil(mActivity, 1001, -1, -1, -1, "", 2);
				}
			}, 500);

			break;
		}
		// Runs for every code, handled or not.
		super.dispatchMessage(msg);
	}

}
