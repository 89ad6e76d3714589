/*
 * Publishes an image post with a caption and tags. On create it reads the image path and a tag map
 * from the launching intent, shows the image and asks the server for an upload token, whose reply
 * (message 119) is stored in qiniuToken. Tapping publish uploads the file on a background thread
 * under a random key. The completion posts message 200; on success initData sends the picture URL,
 * caption and tags to the server. The server's reply (message 103) shows a notice or an error and
 * finishes every activity in AppContext.activity_list. The one handler is where the token, the
 * upload outcome and the publish result meet.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;

import org.json.JSONObject;

public class WritingandPublishActivity extends BaseActivity {
	private ImageView back,publish_image;
	private EditText publish_edit;
	private String pic;
	private Context mContext;
	private Bitmap bitmap;
	private TextView publish;
	private HashMap<String, Object> map_all_tag;
	/**
	 * Filled only by handler case 119; the upload uses whatever value is present when publish is
	 * tapped.
	 */
	private String qiniuToken = null;
	/**
	 * Written by the upload completion callback, then read by handler case 200 after that callback
	 * posts its message.
	 */
	private boolean qiNiuSend = false;
	private UploadManager uploadManager;
	private String key;
	private AppHandler handler;
	private AppRequestParams paramster = null;
	private AppContext appContext;
	/**
	 * Full picture URL built from the random key and sent as "picurl" by initData.
	 */
	private String mykey = null;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that the publish result can finish this page along with the other pages of
		// the flow.
		AppContext.activity_list.add(this);
		setContentView(R.layout.activity_writing_publish);
		Intent intent = this.getIntent();
		pic = intent.getStringExtra("pic");
		map_all_tag = (HashMap<String, Object>) intent.getSerializableExtra("tag_map");
		publish_image = (ImageView) findViewById(R.id.publish_image);
		publish_edit = (EditText) findViewById(R.id.publish_edit);
		back = (ImageView) findViewById(R.id.imageView_back);
		publish = (TextView) findViewById(R.id.textView_publish);
		// The handler must exist before getQiNiuToken hands it to ApiClient, or the token reply
		// would have no target.
		initHandler();
		getQiNiuToken();
		paramster = new AppRequestParams(mAppContext);
		mContext = this;
        appContext = (AppContext) getApplicationContext();
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		bitmap = Helper.PathToBitmap(pic);
		BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
		publish_image.setBackgroundDrawable(bmpDraw);
		
		Helper.compressImage(bitmap,pic);
		
		publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The upload starts on its own thread while showDialog blocks the screen, until
				// case 103 or a failed case 200 dismisses it.
				sendToQiNiu();
				showDialog();
				AppContext.list.clear();	// 清空话题记录
				if (AppContext.activity_list.size() == 0){
					for (int i = 0; i < AppContext.activity_list.size(); i++){
						Activity activity = AppContext.activity_list.get(i);
						activity.finish();
					}
				}
			}
		});
	}
	private void getQiNiuToken() {
		ApiClient.postQiNiuToken((AppContext) getApplicationContext(), 1, handler);
	}
	protected void sendToQiNiu() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Created lazily and kept in a field, so repeated taps reuse one uploader.
				if (uploadManager == null) {
					uploadManager = new UploadManager();
				}
				// A new random key is drawn on each tap, so a retry uploads under a fresh name and
				// mykey follows it.
				key = Helper.getRandomFileName();
				mykey = "https://images.example/" + key;
				uploadManager.put(pic, key, qiniuToken, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo resInfo, JSONObject response) {
						// The message carries only what=200; the outcome travels through the
						// qiNiuSend field.
						Message msg = new Message();
						msg.what = 200;
						qiNiuSend = resInfo.isOK();
						handler.sendMessage(msg);
					}
				}, null);
			}
		}).start();
	}
	private void initHandler(){
		handler = new AppHandler(this, WritingandPublishActivity.this) {

			public void dispatchMessage(android.os.Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				// 发布结果
				case 103:
					// The background is cleared before recycle so the view never draws a recycled
					// bitmap.
					WritingandPublishActivity.this.publish_image.setBackgroundDrawable(null);
					WritingandPublishActivity.this.bitmap.recycle();//回收bitmap
					AppConfig.isReloadPic = true;
					WritingandPublishActivity.this.dismissDialog();
						// arg1 of 1 is the success branch; any other value treats msg.obj as the
						// error text to show.
						if (msg.arg1 == 1) {
									AlertDialog.Builder builder = new AlertDialog.Builder(WritingandPublishActivity.this.mContext);
									builder.setTitle("温馨提示");
									builder.setMessage("您所发布的图片以及话题会被其他用户浏览，请遵守示例商城用户协议，不要发布包含情色、赌博、暴力以及其它不符合示例商城用户协议的内容。");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface di,int arg1) {
											ToastUtils.show(WritingandPublishActivity.this, "发布成功");
											/*** 关闭发布流程中打开的页面 ***/
											for (Activity activity : AppContext.activity_list) {
												activity.finish();
											}
										}
									});
									builder.show();
							} else {
										ToastUtils.show(WritingandPublishActivity.this, msg.obj.toString());
										/*** 关闭发布流程中打开的页面 ***/
										for (Activity activity : AppContext.activity_list) {
											activity.finish();
										}
								}
					break;
						// 获取七牛token
				case 119:
					WritingandPublishActivity.this.qiniuToken = (String) msg.obj;
					break;
				// 七牛上传图片
				case 200:
					// Only a successful upload goes on to publish; a failure dismisses the dialog
					// and leaves the page open for another try.
					if (WritingandPublishActivity.this.qiNiuSend) {
						WritingandPublishActivity.this.initData();
							} else {
								WritingandPublishActivity.this.dismissDialog();
								ToastUtils.show(WritingandPublishActivity.this, "图片上传失败！ 请检查网络！");
							}
					break;
					}
					}
		};
	}
	
	/**
	 * Copies only the tagarray1 to tagarray5 keys that are present, so missing tags are simply not
	 * sent; map_all_tag must be non-null. paramster is created once, so a second publish
	 * overwrites the same keys.
	 */
	protected void initData() {
		if (map_all_tag.containsKey("tagarray1")) {
			paramster.put("tagarray1", map_all_tag.get("tagarray1"));
		}
		if (map_all_tag.containsKey("tagarray2")) {
			paramster.put("tagarray2", map_all_tag.get("tagarray2"));
		}
		if (map_all_tag.containsKey("tagarray3")) {
			paramster.put("tagarray3", map_all_tag.get("tagarray3"));
		}
		if (map_all_tag.containsKey("tagarray4")) {
			paramster.put("tagarray4", map_all_tag.get("tagarray4"));
		}
		if (map_all_tag.containsKey("tagarray5")) {
			paramster.put("tagarray5", map_all_tag.get("tagarray5"));
		}
		paramster.put("picurl", mykey);
		// Appending "" turns the Editable into a String; an empty caption is sent as an empty
		// string.
		paramster.put("contents", publish_edit.getText() + "");

		ApiClient.postCommunityPublis((AppContext) getApplicationContext(), paramster, handler);
	}
}
