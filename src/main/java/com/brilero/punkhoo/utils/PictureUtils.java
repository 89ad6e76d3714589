/*
 * Reads an online image's width and height from its header without decoding pixels; the call
 * blocks on the network, and the stream and connection are closed in finally whatever happens.
 */
package com.brilero.punkhoo.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 网络图片工具
 */
public class PictureUtils {

	/**
	 * 读取网络图片的宽高（只解码图片头，不加载像素），须在子线程调用。
	 *
	 * @param imageUrl 图片地址
	 * @return {宽, 高}，读取失败时为 {0, 0}
	 */
	public static int[] getImgWH(String imageUrl) {
		int[] wh = new int[] { 0, 0 };
		if (TextUtils.isEmpty(imageUrl)) {
			return wh;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			in = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeStream returns null but fills outWidth and outHeight;
			// for data it cannot read they stay non-positive and the result stays {0, 0}.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			if (options.outWidth > 0 && options.outHeight > 0) {
				wh[0] = options.outWidth;
				wh[1] = options.outHeight;
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		return wh;
	}
}
