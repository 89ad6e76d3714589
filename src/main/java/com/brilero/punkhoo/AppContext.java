package com.brilero.punkhoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brilero.punkhoo.receiver.keepalive.OnePixelReceiver;
import com.brilero.punkhoo.view.PictureTagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 * <p>
 * The application object. Every screen casts getApplicationContext() to it. It keeps the app's
 * properties (a private SharedPreferences file, so they survive restarts), caches Serializable
 * objects in the app's files dir, hands out the image loader's display options, and holds the few
 * static values screens pass to each other.
 */
public class AppContext extends Application {

	/** Name of the preferences file that holds the app properties. */
	private static final String PROPERTIES_NAME = "app_properties";
	/** Property under which the client's unique id is kept once made. */
	private static final String APP_UNIQUEID = "APP_UNIQUEID";

	private static AppContext instance;

	/** The application context, for code that has no Context of its own at hand. */
	public static Context applicationContext;

	/** Screens of the publish flow, so the last step can close the ones before it. */
	public static List<Activity> activity_list = new ArrayList<Activity>();
	/** Tags placed on the picture being published (CommunityPublishActivity). */
	public static List<PictureTagView> list = new ArrayList<PictureTagView>();
	/** The tag whose name is being chosen; the chosen name comes back in BRANG_NAME or EDIT_NAME. */
	public static PictureTagView view;
	/** Brand picked for the tag in {@link #view}. */
	public static String BRANG_NAME;
	/** Free text typed for the tag in {@link #view}. */
	public static String EDIT_NAME;
	/** Path of an identity-card photo handed from the camera screen to the identification screens. */
	public static String iden_path;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = getApplicationContext();
		initImageLoader(this);
		// SCREEN_OFF/ON reach only a receiver registered in code: the one-pixel keep-alive listens here.
		IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screen.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(new OnePixelReceiver(), screen);
	}

	/**
	 * The running application; set in onCreate.
	 */
	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * Sets up the universal image loader once, with its default caches and the app's default
	 * display options. Every screen and adapter uses ImageLoader.getInstance().
	 */
	private static void initImageLoader(Context context) {
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(buildOptions(0))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Display options for the image loader. The resource is shown while loading, for an empty url
	 * and on failure; 0 shows nothing in those cases.
	 */
	public DisplayImageOptions getOptions(int placeholderResId) {
		// Many callers pass a small style number (0 to 13) instead of a drawable: no resource id
		// is that small, so those get no placeholder.
		return buildOptions(placeholderResId >= 0x01000000 ? placeholderResId : 0);
	}

	private static DisplayImageOptions buildOptions(int placeholderResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderResId)
				.showImageForEmptyUri(placeholderResId)
				.showImageOnFail(placeholderResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * This app's package info (version name and code). When the package manager can't tell, an
	 * empty info with versionName "" and versionCode 0 is returned, so callers can read the fields
	 * without a null check.
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info == null) {
			info = new PackageInfo();
		}
		if (info.versionName == null) {
			info.versionName = "";
		}
		return info;
	}

	/**
	 * A unique id of this installation: made once from a random UUID and kept in the properties.
	 */
	public String getAppId() {
		String uniqueID = getProperty(APP_UNIQUEID);
		if (TextUtils.isEmpty(uniqueID)) {
			uniqueID = UUID.randomUUID().toString();
			setProperty(APP_UNIQUEID, uniqueID);
		}
		return uniqueID;
	}

	private SharedPreferences properties() {
		return getSharedPreferences(PROPERTIES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored value, or null when the key was never set (or was set to null).
	 */
	public String getProperty(String key) {
		return properties().getString(key, null);
	}

	/**
	 * Stores the value under the key; a null value removes the key.
	 */
	public void setProperty(String key, String value) {
		SharedPreferences.Editor editor = properties().edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.apply();
	}

	/**
	 * The stored list in its stored order. A key that was never set gives an empty list, never
	 * null, so callers can add to it and store it back.
	 */
	public ArrayList<String> getPropertyList(String key) {
		ArrayList<String> result = new ArrayList<String>();
		String json = getProperty(key);
		if (TextUtils.isEmpty(json)) {
			return result;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				result.add(array.isNull(i) ? null : array.optString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stores the list (as a JSON array) under the key; a null list removes the key.
	 */
	public void setPropertyList(String key, ArrayList<String> values) {
		if (values == null) {
			setProperty(key, null);
			return;
		}
		JSONArray array = new JSONArray();
		for (String value : values) {
			array.put(value == null ? JSONObject.NULL : value);
		}
		setProperty(key, array.toString());
	}

	private File objectFile(String name) {
		return new File(getFilesDir(), "obj_" + name);
	}

	/**
	 * Caches a Serializable object in the app's files dir under the name; a null object deletes
	 * the cached one. Returns whether it was written.
	 */
	public boolean saveObject(Serializable object, String name) {
		File file = objectFile(name);
		if (object == null) {
			return !file.exists() || file.delete();
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(object);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * The object cached under the name, or null when there is none or it can no longer be read
	 * (an unreadable file is deleted).
	 */
	public Serializable readObject(String name) {
		File file = objectFile(name);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			return (Serializable) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
