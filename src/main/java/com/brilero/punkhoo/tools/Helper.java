package com.brilero.punkhoo.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilero.punkhoo.api.URLs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Grab-bag of app helpers: settings kept in SharedPreferences, image URLs and files, the big-picture
 * viewer, pay-way names, the pay-password prompt, WeChat checks and DES encryption of pay parameters.
 */
public class Helper {

    /** The SharedPreferences file that holds the app's settings. */
    public static final String CONFIG_PREFERENCES = "punkhoo_config";
    /** Serialized objects are kept under this prefix beside the plain strings. */
    private static final String OBJECT_PREFIX = "object.";
    /** Lists are kept as one string joined with this separator. */
    private static final String LIST_SEPARATOR = ",";
    /** Folder (on external storage) for photos the app takes, compresses and saves. */
    public static final String PHOTO_DIR = "XingvalPhoto";
    /** Two taps closer together than this count as one. */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /** Longest side a compressed upload image keeps. */
    private static final int DEFAULT_MAX_SIDE = 1280;

    /** Screens opened by name, so that these tools don't depend on the screens' classes. */
    private static final String BIG_PICTURES_ACTIVITY = "com.brilero.punkhoo.activity.DetailBigPictures";
    private static final String SET_PAY_PWD_ACTIVITY = "com.brilero.punkhoo.my.MyResetPassWordActivity";

    private static long lastClickTime;

    private Helper() {
    }

    /** Listener of the picture preview: called after the user deletes the shown picture. */
    public interface ImageDelListener {
        /**
         * @param list the picture list, with the deleted picture removed
         * @param id   the address of the deleted picture
         */
        void onDelete(List<?> list, String id);
    }

    // ------------------------------------------------------------------ preferences

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(CONFIG_PREFERENCES, Context.MODE_PRIVATE)
                : context.getSharedPreferences(CONFIG_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean getConfigBooleanPreference(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveConfigBooleanPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getConfigStringPreference(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Returns what was saved under the key with {@link #saveConfigStringPreference}: the object itself
     * when an object (e.g. an EditBean draft) was saved, else the saved string, else null.
     */
    public static Object getConfigStringPreference(Context context, String key) {
        SharedPreferences sp = prefs(context);
        String encoded = sp.getString(OBJECT_PREFIX + key, null);
        if (encoded != null) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
                return in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                closeQuietly(in);
            }
        }
        return sp.getString(key, null);
    }

    /**
     * Saves a string, or a Serializable object (kept Base64-encoded), under the key. Null removes what
     * was saved under it.
     */
    public static void saveConfigStringPreference(Context context, String key, String value) {
        try {
            saveConfigStringPreference(context, key, (Object) value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** An object is written with Java serialization, which may fail. */
    public static void saveConfigStringPreference(Context context, String key, Object value) throws IOException {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key).remove(OBJECT_PREFIX + key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value).remove(OBJECT_PREFIX + key);
        } else if (value instanceof Serializable) {
            ObjectOutputStream out = null;
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.flush();
                editor.putString(OBJECT_PREFIX + key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
                        .remove(key);
            } finally {
                closeQuietly(out);
            }
        } else {
            editor.putString(key, String.valueOf(value)).remove(OBJECT_PREFIX + key);
        }
        editor.apply();
    }

    /** The saved list of strings (e.g. the ids of favourite goods); empty when none was saved. */
    public static ArrayList<String> getConfiglistPreference(Context context, String key) {
        ArrayList<String> list = new ArrayList<String>();
        String joined = prefs(context).getString(key, null);
        if (!TextUtils.isEmpty(joined)) {
            for (String item : joined.split(LIST_SEPARATOR)) {
                if (item.length() > 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** Saves the list of strings; a null or empty list clears it. */
    public static void saveConfiglistPreference(Context context, String key, List<String> list) throws IOException {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (list == null || list.isEmpty()) {
            editor.remove(key);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object item : list) {
                if (item == null || String.valueOf(item).length() == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(LIST_SEPARATOR);
                }
                sb.append(String.valueOf(item));
            }
            editor.putString(key, sb.toString());
        }
        editor.apply();
    }

    // ------------------------------------------------------------------ app / misc

    /** The app's version name, e.g. "3.2.0"; "" when it can't be read. */
    public static String GetVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when this tap comes within a second of the last accepted one (the tap should be dropped). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** A file name from the current time plus a random number, e.g. "20240101120000123_4821". */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        int random = new Random().nextInt(9000) + 1000;
        return time + "_" + random;
    }

    /** Remaining time as minutes and seconds, e.g. 905000 ms gives "15分05秒". */
    public static String formatTimeDetailFenMiao(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d分%02d秒", minutes, seconds);
    }

    /**
     * Name of a pay way id: 1 支付宝, 2 微信, 3 银联, 4 钱包, 5 网银, 6 白条, 8 奖励金全额抵扣, 9 易宝支付,
     * 11 花呗分期.
     */
    public static String getPayWayName(int payWay) {
        switch (payWay) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "银联";
            case 4:
                return "钱包";
            case 5:
                return "网银";
            case 6:
                return "白条";
            case 8:
                return "奖励金全额抵扣";
            case 9:
                return "易宝支付";
            case 11:
                return "花呗分期";
            default:
                return "其他";
        }
    }

    /**
     * True when WeChat is installed and supports WeChat Pay; otherwise tells the user why and returns false.
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show(context, "您还未安装微信客户端");
            return false;
        }
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.show(context, "当前微信版本不支持支付，请升级微信");
            return false;
        }
        return true;
    }

    /**
     * Tells the user that a pay password is needed before paying from the wallet, and offers to open the
     * screen that sets it.
     */
    public static void creatSetPayPwdDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有设置支付密码，是否现在去设置？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent().setClassName(context, SET_PAY_PWD_ACTIVITY);
                        intent.putExtra("fromMyMoneyFragment", 1);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * DES encryption of the pay parameters: DES/CBC/PKCS5Padding with the first 8 bytes of the key (UTF-8,
     * zero-padded) as key and IV, Base64 without line breaks. Returns "" when it fails.
     */
    public static String encryptDES(String encryptString, String encryptKey) {
        if (encryptString == null) {
            return "";
        }
        try {
            byte[] key = new byte[8];
            byte[] keyBytes = (encryptKey == null ? "" : encryptKey).getBytes("UTF-8");
            System.arraycopy(keyBytes, 0, key, 0, Math.min(8, keyBytes.length));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key));
            byte[] encrypted = cipher.doFinal(encryptString.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Draws one character of the number code (white on a coloured tile) into the image view. */
    public static void showNumberCode(ImageView imageView, String number) {
        if (imageView == null) {
            return;
        }
        String text = number == null ? "" : number;
        int width = 60;
        int height = 80;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) {
            width = lp.width;
            height = lp.height;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x4a, 0x90, 0xe2));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(height * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, width / 2f, baseline, paint);
        imageView.setImageBitmap(bitmap);
        imageView.setContentDescription(text);
    }

    // ------------------------------------------------------------------ image addresses

    /**
     * Full address of an image: a full address (http, https, file, content, drawable, assets) or a local
     * path is used as it is (a path as file://), a bare key gets the Qiniu image host, with a thumbnail
     * width for the list sizes (1 and 3: 200px, 2 and 13: 400px, 6 and 7: 750px; 15, 16 and others: the
     * original).
     */
    public static String getImageUrl(int type, String image) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        String value = image.trim();
        if (value.startsWith("http://") || value.startsWith("https://") || value.startsWith("file://")
                || value.startsWith("content://") || value.startsWith("drawable://")
                || value.startsWith("assets://")) {
            return value;
        }
        if (value.startsWith("/")) {
            return "file://" + value;
        }
        String url = URLs.URL_QINIU + value;
        int width;
        switch (type) {
            case 1:
            case 3:
                width = 200;
                break;
            case 2:
            case 13:
                width = 400;
                break;
            case 6:
            case 7:
                width = 750;
                break;
            default:
                width = 0;
                break;
        }
        if (width > 0 && !value.contains("?")) {
            url += "?imageView2/2/w/" + width;
        }
        return url;
    }

    /**
     * Picture addresses from a comma-separated list of keys (or full addresses); keys get the Qiniu
     * evaluation image host.
     */
    public static List<String> PicList(String images) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(images)) {
            return list;
        }
        for (String item : images.split(",")) {
            String value = item.trim();
            if (value.length() == 0) {
                continue;
            }
            if (value.startsWith("http://") || value.startsWith("https://")) {
                list.add(value);
            } else {
                list.add(URLs.URL_QINIU_EVALUATION + value);
            }
        }
        return list;
    }

    private static String displayUri(String path) {
        if (path == null) {
            return null;
        }
        return path.startsWith("/") ? "file://" + path : path;
    }

    // ------------------------------------------------------------------ big-picture viewer

    /** Opens the full-screen viewer over the pictures, at the given index. */
    public static void SeeBigImg(Context context, List<String> list, ImageLoader imageLoader, int position,
                                 ImageDelListener listener) {
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        ArrayList<String> images = new ArrayList<String>();
        for (String s : list) {
            images.add(displayUri(s));
        }
        Intent intent = new Intent().setClassName(context, BIG_PICTURES_ACTIVITY);
        intent.putStringArrayListExtra("imagelist", images);
        intent.putExtra("position", Math.max(0, Math.min(position, images.size() - 1)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the picture at the index in a preview dialog with a delete button; deleting removes it from
     * the list and tells the listener which picture went.
     */
    public static void SeeBigImg2(Context context, final List<String> list, ImageLoader imageLoader,
                                  final int position, final ImageDelListener listener) {
        if (context == null || list == null || position < 0 || position >= list.size()) {
            return;
        }
        final String image = list.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (imageLoader != null) {
            imageLoader.displayImage(displayUri(image), imageView);
        }
        new AlertDialog.Builder(context)
                .setView(imageView)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (position < list.size()) {
                            list.remove(position);
                        }
                        if (listener != null) {
                            listener.onDelete(list, image);
                        }
                    }
                })
                .create()
                .show();
    }

    // ------------------------------------------------------------------ image files

    /** A new JPEG file in the app's photo folder on external storage (the folder is created). */
    public static File getOutputMediaFileUri() {
        File dir = new File(Environment.getExternalStorageDirectory(), PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + getRandomFileName() + ".jpg");
    }

    /** The file path behind a picked content Uri (MediaStore DATA column), or the Uri's own path. */
    public static String getRealPath(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** Decodes the image file scaled down so its longer side is at most 1280px; null when unreadable. */
    public static Bitmap PathToBitmap(String path) {
        return decodeSampled(path, DEFAULT_MAX_SIDE, DEFAULT_MAX_SIDE);
    }

    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Compresses the bitmap as JPEG, lowering the quality until it is under about 200KB, and writes it to
     * the path.
     */
    public static void compressImage(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > 200 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        writeBytes(baos.toByteArray(), new File(path));
    }

    /**
     * Decodes the picture at the path scaled to fit the width/height (0 meaning 1280px) and saves it as a
     * JPEG at quality 80 to the output path.
     */
    public static void decodeFile(String path, Context context, int reqWidth, int reqHeight, String outPath) {
        Bitmap bitmap = decodeSampled(path, reqWidth > 0 ? reqWidth : DEFAULT_MAX_SIDE,
                reqHeight > 0 ? reqHeight : DEFAULT_MAX_SIDE);
        if (bitmap == null) {
            return;
        }
        saveBitmap(bitmap, outPath, 80);
    }

    /** Saves the bitmap as a JPEG at quality 80 to the output path. */
    public static void decodeFile2(Bitmap bitmap, Context context, String outPath) {
        saveBitmap(bitmap, outPath, 80);
    }

    /**
     * Saves the bitmap as a JPEG named after the file name in the public Pictures folder, tells the media
     * scanner and the user.
     */
    public static void saveImageToSDCard(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.show(context, "请插入内存卡！");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = TextUtils.isEmpty(fileName) ? getRandomFileName() : fileName;
        if (!name.toLowerCase(Locale.US).endsWith(".jpg")) {
            name += ".jpg";
        }
        File file = new File(dir, name);
        if (saveBitmap(bitmap, file.getAbsolutePath(), 100)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.show(context, "图片已保存至" + file.getAbsolutePath());
        } else {
            ToastUtils.show(context, "保存失败");
        }
    }

    private static boolean saveBitmap(Bitmap bitmap, String outPath, int quality) {
        if (bitmap == null || TextUtils.isEmpty(outPath)) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
            return false;
        }
        return writeBytes(baos.toByteArray(), new File(outPath));
    }

    private static boolean writeBytes(byte[] data, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
