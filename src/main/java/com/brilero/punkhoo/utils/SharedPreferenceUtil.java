package com.brilero.punkhoo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brilero.punkhoo.bean.SysMsg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the app's preference file: strings, ints, longs, booleans and the
 * cached system message list (kept as JSON).
 */
public class SharedPreferenceUtil {

	private static final String FILE_NAME = "punkhoo_config";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	/** The saved string, or "" when nothing is saved under the key. */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	/** The saved int, or 0 when nothing is saved under the key. */
	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void saveLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	/** The saved long, or 0 when nothing is saved under the key. */
	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/** The saved boolean, or false when nothing is saved under the key. */
	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	/** Saves the message list as JSON under the key. */
	public static void putList(Context context, String key, List<SysMsg> list) {
		String json = new Gson().toJson(list == null ? new ArrayList<SysMsg>() : list);
		prefs(context).edit().putString(key, json).apply();
	}

	/** The message list saved under the key; an empty list when none (never null). */
	public static List<SysMsg> getList(Context context, String key) {
		String json = prefs(context).getString(key, "");
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<SysMsg>();
		}
		try {
			List<SysMsg> list = new Gson().fromJson(json, new TypeToken<List<SysMsg>>() {
			}.getType());
			return list == null ? new ArrayList<SysMsg>() : list;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<SysMsg>();
		}
	}
}
