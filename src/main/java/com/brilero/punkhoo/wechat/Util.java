/*
 * Helpers for WeChat sharing. One compresses a Bitmap to PNG bytes for a message thumbnail. The
 * other downloads a URL's body into memory by GET. Each returns null when its input is missing,
 * and httpGet also returns null on any failure.
 */
package com.brilero.punkhoo.wechat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.util.Log;

/**
 * 微信分享辅助工具：缩略图转字节数组、下载网络图片数据
 */
public class Util {

	private static final String TAG = "WeChat.Util";

	/**
	 * Bitmap 转 PNG 字节数组（用作 WXMediaMessage.thumbData）
	 *
	 * @param bmp         图片
	 * @param needRecycle 转换后是否回收原图
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		if (bmp == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(CompressFormat.PNG, 100, output);
		// Recycling comes only after compress, because the pixels are unusable afterwards; the
		// bytes are already in output.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 以 GET 方式下载 url 的内容，失败返回 null
	 */
	public static byte[] httpGet(final String url) {
		if (url == null || url.length() == 0) {
			Log.e(TAG, "httpGet, url is null");
			return null;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			// Any status but 200, such as 204 or 404, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "httpGet fail, status code = " + conn.getResponseCode());
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until -1 marks the end of the stream, so the whole body is held
			// in memory.
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "httpGet exception, e = " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
