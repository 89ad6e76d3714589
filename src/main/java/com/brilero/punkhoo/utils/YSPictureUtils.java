/*
 * Turns camera photos upright and re-saves them: the photo is loaded through Bimp, rotated by the
 * angle its EXIF orientation tag records, and written as JPEG at QUALITY to the file Helper
 * supplies; saveFile writes a given bitmap into the app's pictures folder instead. Failures reach
 * the caller as IOException.
 */
package com.brilero.punkhoo.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.tools.Helper;

/**
 * 拍照图片处理：按 EXIF 方向摆正（三星等机型拍出的照片是横躺的）、压缩后另存
 */
public class YSPictureUtils {

	/** 另存时的 JPEG 质量 */
	private static final int QUALITY = 80;

	/**
	 * 读取 path 的照片，按 EXIF 方向旋转摆正，压缩另存为新文件
	 *
	 * @return 另存后的文件
	 * @throws IOException 照片读不到、不是图片或写不出时
	 */
	public static File samsungPhoneSetting(String path) throws IOException {
		Bitmap bitmap = Bimp.revitionImageSize(path);
		if (bitmap == null) {
			// A null bitmap becomes an IOException so callers handle one failure type.
			throw new IOException("not a picture: " + path);
		}
		// The angle is read from the file's EXIF, which the decoded bitmap does not carry.
		int degree = readPictureDegree(path);
		if (degree != 0) {
			bitmap = rotateBitmap(bitmap, degree);
		}
		File file = Helper.getOutputMediaFileUri();
		writeJpeg(bitmap, file);
		// The bitmap is not returned, so it is recycled once written.
		bitmap.recycle();
		return file;
	}

	/**
	 * 同 {@link #samsungPhoneSetting(String)}，返回另存文件的路径
	 */
	public static String samsungPhoneSettingToString(String path) throws IOException {
		return samsungPhoneSetting(path).getPath();
	}

	/**
	 * 把 bitmap 压缩保存到应用的图片目录
	 *
	 * @return 保存的文件路径
	 */
	public static String saveFile(Context context, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			throw new IOException("no bitmap");
		}
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			// getExternalFilesDir gives null when external storage is unavailable; app-internal
			// storage is used then.
			dir = new File(context.getFilesDir(), "pictures");
		}
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		writeJpeg(bitmap, file);
		return file.getPath();
	}

	/** 照片 EXIF 中记录的旋转角度（0/90/180/270） */
	private static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Any other value, including the mirrored orientations, means no rotation.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can hand back the same instance; only a replaced original is recycled, so
		// the returned bitmap stays usable.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// compress reports failure by returning false, which becomes an IOException; the
			// stream is closed in finally either way.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
				throw new IOException("compress failed: " + file);
			}
			out.flush();
		} finally {
			out.close();
		}
	}
}
