/*
 * Reads a file from the app's assets as UTF-8 text and returns its whole content as one string.
 */
package com.brilero.punkhoo.view.addrepicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.Context;

/**
 * 读取 assets 目录下的 json 文件（省市区数据）
 */
public class GetJsonDataUtil {

	/**
	 * @param context  上下文
	 * @param fileName assets 下的文件名，如 "province.json"
	 * @return 文件全部内容，读取失败时返回已读到的内容（可能为空串）
	 */
	public String getJson(Context context, String fileName) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = bf.readLine()) != null) {
				// readLine drops the line breaks, so the lines are joined with nothing between
				// them.
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// bf stays null when opening the asset throws, so there is nothing to close.
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException ignored) {
				}
			}
		}
		return stringBuilder.toString();
	}
}
