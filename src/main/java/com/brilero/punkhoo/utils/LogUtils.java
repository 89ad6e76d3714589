/*
 * Static helpers shared across the app: flag-gated logging, the request signature hashed from
 * header values, one-second throttles for clicks and refreshes, a page-path record in the
 * page_path preferences, time and number formatting, device and installed-app queries, image
 * download, save and blur, and one tracked progress dialog. State lives in static fields: the two
 * throttle timestamps, the path id cached for the process, and the dialog last shown, which
 * showDialog always dismisses before opening another.
 */
package com.brilero.punkhoo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtn;
import com.brilero.punkhoo.wechat.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 日志、设备信息、页面路径、请求签名等工具
 */
public class LogUtils {

    private static final String TAG = "punkhoo";
    private static final String PREFS = "page_path";
    /**
     * Read by d and i before each log call; initTry assigns true.
     */
    private static boolean debug = true;
    /**
     * Click and refresh keep separate timestamps so a refresh never blocks a click; both start at
     * 0, so the first call of each passes.
     */
    private static long lastClickTime;
    private static long lastRefreshTime;
    /**
     * Dialog most recently shown by showDialog; dismissDialog closes it and sets it back to null.
     */
    private static Dialog progressDialog;
    private static final String KEY_PATH = "pathId";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_PREVIOUS = "previous";
    /** 本次启动的页面路径id */
    private static String pathId;
    /** 本机版本号去掉点后的整数（versionName 1.0.0），与服务端版本比较 */
    public static int pageCode = 100;

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text null, since Log rejects a null
            // message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /** 日志开关：发布包不打日志 */
    public static void initTry() {
        debug = true;
    }

    /**
     * 请求签名：请求头里的各项按名称排序拼成 name=value&...，取32位小写MD5。
     * 参数与 HttpClientUtil 加的请求头一一对应：timestamp、device、UDID、version、token、agent、platform、language。
     */
    public static String getSignValue(String timestamp, String device, String udid, String version, String token,
                                      String agent, String platform, String language) {
        // Names are appended in ASCII order, so uppercase UDID comes before agent, and the server
        // must rebuild the same string; a null value becomes empty, e.g. a null token yields
        // ...&token=&version=...
        StringBuilder sb = new StringBuilder();
        sb.append("UDID=").append(nz(udid))
                .append("&agent=").append(nz(agent))
                .append("&device=").append(nz(device))
                .append("&language=").append(nz(language))
                .append("&platform=").append(nz(platform))
                .append("&timestamp=").append(nz(timestamp))
                .append("&token=").append(nz(token))
                .append("&version=").append(nz(version));
        return MD5Util.encrypt(sb.toString());
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** 防连点：距上次点击超过1秒（不是快速连点）返回true，1秒内的重复点击返回false */
    public static synchronized boolean isNotFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not move the window: clicks at 5000 and 5600 ms give true then
        // false, and one at 6100 ms gives true again since 6100 - 5000 >= 1000.
        if (time - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 防重复：与 isNotFastDoubleClick 相同（距上次超过1秒返回true，1秒内的重复返回false），但用自己的计时，
     * 供广播触发的刷新去重，不占用点击的计时。
     */
    public static synchronized boolean isNotFastDoubleRefresh() {
        long time = System.currentTimeMillis();
        if (time - lastRefreshTime < 1000) {
            return false;
        }
        lastRefreshTime = time;
        return true;
    }

    // ---------------- 页面路径（埋点） ----------------

    /**
     * 保存页面路径埋点的一项。三项：路径id（本次启动生成）、当前页面id、上一页面id。
     * 页面打开别的页面前把自己的id存为"上一页面"，打开者也可把将进入页面的id存为"当前页面"。
     * @param isPath     存为路径id
     * @param isPrevious 存为上一页面id（否则存为当前页面id）
     */
    public static void savePreviousPageId(Context context, String pageId, boolean isPath, boolean isPrevious) {
        // isPath wins over isPrevious: (true, any) stores the path id, otherwise isPrevious
        // chooses previous or current.
        String key = isPath ? KEY_PATH : (isPrevious ? KEY_PREVIOUS : KEY_CURRENT);
        if (isPath) {
            // Also replaces the cached id, so later path reads return this value instead of
            // generating one.
            pathId = pageId;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, nz(pageId)).apply();
    }

    /**
     * 读页面路径埋点的一项：(true, x) 路径id，(false, false) 当前页面id，(false, true) 上一页面id。
     * 路径id在本进程第一次读取时生成（设备ID与时间的MD5），同一次启动里的页面记录共用它。
     */
    public static String getPreviousPageId(Context context, boolean isPath, boolean isPrevious) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (isPath) {
            // Locked so two threads reading at once cannot each generate and store a different id.
            synchronized (LogUtils.class) {
                // The stored pathId is never read back, so an empty cache, as in each new process,
                // gets a fresh id; an empty string counts as missing.
                if (pathId == null || pathId.length() == 0) {
                    pathId = MD5Util.encrypt(getUniquePsuedoID() + "&" + System.currentTimeMillis());
                    sp.edit().putString(KEY_PATH, pathId).apply();
                }
                return pathId;
            }
        }
        // A key never saved reads as empty.
        return sp.getString(isPrevious ? KEY_PREVIOUS : KEY_CURRENT, "");
    }

    public static void saveMdTypeAndValue(Context context, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("mdValue", value).apply();
    }

    public static String getMdTypeAndValue(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("mdValue", "");
    }

    // ---------------- 时间 ----------------

    /** 手机时间戳（毫秒，13位），作请求的 timestamp */
    public static String getPhoneTimeStr() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 手机时间戳（秒，10位） */
    public static String getPhoneTimeStr10() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 手机时间，精确到秒，作文件名用 */
    public static String getPhoneTimeStrMiao() {
        // A new SimpleDateFormat each call, as the class is not thread-safe; the fixed locale
        // keeps the output independent of the device locale.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String getDateStr() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static String getAndroidTimeDateMs() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }

    /** 秒级时间戳转 yyyy.MM.dd */
    public static String timedate2(String time) {
        // Null or blank input gives empty; input that is not a whole number is returned as given.
        if (time == null || time.trim().length() == 0) {
            return "";
        }
        try {
            long seconds = Long.parseLong(time.trim());
            // The input is seconds, so it is scaled to the milliseconds Date expects.
            return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(seconds * 1000));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    // ---------------- 文本与数字 ----------------

    /** 百分比，保留整数，如 75% */
    public static String percent(double value, double total) {
        // A zero total gives 0% instead of dividing by zero.
        if (total == 0) {
            return "0%";
        }
        // Pattern 0 rounds half-even to a whole number: 3 of 4 gives 75%, 1 of 3 gives 33%, and 1
        // of 8 (12.5) gives 12%.
        return new DecimalFormat("0").format(value * 100 / total) + "%";
    }

    /** 去除空格、回车、换行符、制表符 */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /** 银行卡号只显示后四位 */
    public static String getBankNumber(String number) {
        // Null gives empty and four or fewer characters come back unmasked; 1234567890 becomes
        // **** **** **** 7890.
        if (number == null || number.length() <= 4) {
            return number == null ? "" : number;
        }
        return "**** **** **** " + number.substring(number.length() - 4);
    }

    /** 按屏宽等比缩放后的高度 */
    public static int setImageMatchScreenWidth(int imgHeight, int imgWidth, int screenWidth, int type) {
        // A non-positive width gives 0 rather than dividing by zero.
        if (imgWidth <= 0) {
            return 0;
        }
        // Multiplying in long before dividing avoids int overflow; a 750-wide, 1000-high image on
        // a 1080 screen gives 1080 * 1000 / 750 = 1440, truncated toward zero.
        return (int) ((long) screenWidth * imgHeight / imgWidth);
    }

    // ---------------- 设备 ----------------

    public static String androidRELEASE(String release) {
        return "Android " + release;
    }

    public static String androidAgent(String brand) {
        return brand + " " + Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneDeviceId(Context context) {
        String id = getAndroidId(context);
        // Falls back to the build-derived id when getAndroidId returns empty.
        return id.length() > 0 ? id : getUniquePsuedoID();
    }

    /** 由设备参数得到的固定ID */
    public static String getUniquePsuedoID() {
        // Builds a digit string from the length mod 10 of six Build fields, so the result depends
        // only on build constants and repeats across calls.
        String dev = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The string's hash fills the high 64 bits and the build fingerprint's hash the low 64
        // bits of the UUID, each int widened to long.
        return new UUID(dev.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            d(TAG, "getMac " + e);
        }
        // Returned when no address is read or the lookup throws.
        return "02:00:00:00:00:00";
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means not found,
        // giving 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 应用是否在后台 */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // No ActivityManager or no process list reports the app as in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                // The app's process counts as background for any importance other than foreground.
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No process with the app's package name is treated as background.
        return true;
    }

    /** 控件是否有部分在屏幕上显示 */
    public static boolean isVisible(View view) {
        // getLocalVisibleRect is false when no part of the view is on screen; a null view is
        // false.
        return view != null && view.getLocalVisibleRect(new Rect());
    }

    // ---------------- 已安装应用 ----------------

    public static boolean checkPackage(Context context, String packageName) {
        // An empty name is false without asking the PackageManager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Only whether the lookup throws matters; flags 0 ask for nothing extra.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkPackInfo(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            d(TAG, packageName + " not installed");
        }
        return info != null;
    }

    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent, e.g. a package that is not installed or has no launcher activity,
        // means nothing happens.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return checkPackage(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return checkPackage(context, "com.tencent.mobileqq") || checkPackage(context, "com.tencent.qqlite");
    }

    public static boolean isXinlangClientAvailable(Context context) {
        return checkPackage(context, "com.sina.weibo");
    }

    // ---------------- 文件与图片 ----------------

    public static String getPhoneCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** 下载网络图片 */
    public static Bitmap GetImageInputStream(String imageUrl) {
        // Any failure, including the exception Android throws for network I/O on the main thread,
        // is logged and gives null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream gives null for data that is not an image; the stream is closed in
                // finally either way.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            d(TAG, "GetImageInputStream " + e);
            return null;
        }
    }

    /** 保存图片到目录并通知相册 */
    public static void SavaImage(Context context, Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name has one-second precision, so two saves into one folder within the same second
        // share a file and the later overwrites it.
        File file = new File(dir, getPhoneTimeStrMiao() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            freshMediaFile(file, context);
        } catch (Exception e) {
            d(TAG, "SavaImage " + e);
        }
    }

    public static void freshMediaFile(File file, Context context) {
        // The media scanner broadcast makes the saved file show up in gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** 简单模糊：缩小后再放大 */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        // The radius is truncated and kept at least 1: radius 8 on a 400x300 bitmap shrinks it to
        // 50x37, and the filtered upscale back to 400x300 gives the blur.
        int scale = Math.max(1, (int) radius);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / scale),
                Math.max(1, bitmap.getHeight() / scale), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    // ---------------- 对话框 ----------------

    public static void showDialog(String message, Context context) {
        // Closes any dialog still tracked first, so at most one is tracked at a time.
        dismissDialog();
        // A finishing Activity has no usable window, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message == null || message.length() == 0 ? "加载中..." : message);
        dialog.setCancelable(true);
        try {
            dialog.show();
            // Tracked only after show succeeds, so a failed show leaves nothing to dismiss.
            progressDialog = dialog;
        } catch (Exception e) {
            d(TAG, "showDialog " + e);
        }
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            try {
                // dismiss can throw once the window is gone; the field is cleared either way.
                progressDialog.dismiss();
            } catch (Exception e) {
                d(TAG, "dismissDialog " + e);
            }
            progressDialog = null;
        }
    }

    /** 单按钮提示框 */
    public static void showDialogBuyOne(Context context, int type, String title, String message, String ok, String cancel) {
        new DialogDoubleLineOneBtn.Builder(context)
                .setTitle(title, message)
                .setPositiveButton(ok, null)
                .create()
                .show();
    }
}
