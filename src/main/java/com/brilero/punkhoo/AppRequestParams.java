/*
 * Request parameter set preloaded with the client fields os=3 and the app version name, plus
 * either the stored push device token or the given token, depending on the constructor.
 */
package com.brilero.punkhoo;

import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.loopj.android.http.RequestParams;

/**
 * RequestParams管理
 */
public class AppRequestParams extends RequestParams{

	/**
	 * 程序全局
	 */
	private AppContext mAppContext;
	
	public AppRequestParams(AppContext appContext) {
		this.mAppContext = appContext;
		put("os", 3);
		put("v", mAppContext.getPackageInfo().versionName);
		
		put("umengtoken", SharedPreferenceUtil.getString(appContext, "umengDeviceToken"));
	}
	
	public AppRequestParams(AppContext appContext,String token) {
		this.mAppContext = appContext;
		put("token", token);
		put("os", 3);
		put("v", mAppContext.getPackageInfo().versionName);
	}
	
	/**
	 * Starts with no parameters at all.
	 */
	public AppRequestParams(AppContext appContext,int os) {
		this.mAppContext = appContext;
	}
	
}
