/*
 * Collects personal or store verification details and a camera photo, uploads the photo to Qiniu
 * cloud storage, and then submits the form to the app's API. The "iden" extra picks one of four
 * modes (v1, v2, v1_update, anything else), which set the labels in initView and choose the
 * request in the handler. On submit, onClick checks the fields and the agreement, sendToQiNiu
 * uploads on a worker thread, and its completion posts message 200 so the handler builds the
 * request; server results come back as messages 3001 to 3500 and close the screen on success. The
 * upload token arrives as message 119, requested from onCreate, and the photo path comes either
 * from the camera result or from the static AppContext.iden_path read in onResume.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.popupwindows.PhotoPopupwindows;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 认证界面
 */
public class IdentificationV1Activity extends BaseActivity implements
		OnClickListener {
	private ImageView back;
	private EditText name, card_num;// name姓名或者店铺名称，card_num身份证号或者店铺地址
	private TextView submit;// 提交
	private ImageView v1_image_card;// 身份证照片、营业执照
	private PhotoPopupwindows photoPopupwindows;// Popupwindows
	private RelativeLayout v1_RL;
	/**
	 * Receives the token reply (119), the upload completion (200) and the server results; it is
	 * created in initHandler, which must run before any API call that is handed it.
	 */
	private AppHandler handler;

	/**
	 * Local file path of the photo to upload; set in onActivityResult from the camera file or in
	 * onResume from AppContext.iden_path, and read by sendToQiNiu.
	 */
	private String path = "";
	private String iden = null;// 认证的类型：v1代表个人认证；v2代表店铺认证
	private TextView image_title;// 照片标题
	/**
	 * One params object is filled by the handler and passed to whichever submit call the mode
	 * selects.
	 */
	private AppRequestParams params;
	/**
	 * Mirrors agree: 1 while unchecked, 2 while checked; each tap on the checkbox flips both.
	 */
	private int isagreement = 1;// 同意和不同意标识
	private boolean agree = false;// 初始进入界面，默认不同意
	private TextView user_agreement;// 用户协议
	private ImageView agreeornot;// 同意photo

	private String qiniuToken = null;// 七牛token
	private UploadManager uploadManager;// 七牛上传
	private boolean qiNiuSend = false;// 七牛反馈是否成功
	private String key;// 随机生成的imagekey
	private String mykey;// 七牛的key值;
	private TextView style;// 认证的类型，如 个人认证、店铺认证等
	private TextView write_title;// 填写真实信息标题
	private ImageView example_img;// 样例图片
	private TextView status;// 认证的状态,如 认证失败，未认证
	private Bitmap bitmap;// 处理手机鉴权图片

	private static final int TAKE_PICTURE = 0;
	private Uri imageUri;// 拍照uri

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification_v1);
		// Read before initView, which chooses its labels from it, and kept for the submit branch
		// in the handler.
		iden = getIntent().getStringExtra("iden");
		params = new AppRequestParams(mAppContext);
		initView();
		// initHandler must come before getQiNiuToken, because that request is handed the handler
		// and replies through it with message 119.
		initHandler();
		getQiNiuToken();

	}


	/**
	 * Set to false once any requested permission comes back refused.
	 */
	boolean mShowRequestPermission = true;//用户是否禁止权限

	/**
	 * Returns true when nothing is missing; before Android 6.0 the list is never filled, so it
	 * stays empty and the result is true.
	 */
	private boolean isPerissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Cleared first so a permission granted since the last check does not stay in the
			// request list.
			mPermissionList.clear();
			//收集未授予的权限
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
		}
		if (mPermissionList.isEmpty()) {
			return true;
		} else {
			judgePermission();
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//判断是否通过
		if (requestCode == 1) {
			boolean hinted = false; // the settings hint shows once, for the first permission refused for good
			for (int i = 0; i < grantResults.length; i++) {
				//授权拒绝
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					//点击禁止权限时，会返回true
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
						return;
					}else{
						//点击了不再提示，会返回false，引导去设置页面
						if(!hinted){
							hinted = true;
							DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
							builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许示例商城访问您的相机、相册");
							builder.setPositiveButton("知道了",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							// The negative button opens this app's system details page, where the
							// permissions can be switched on by hand.
							builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
									intent.setData(uri);
									startActivity(intent);
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
					}
					mShowRequestPermission = false;
				}
			}
			delayEntryPage();
		}
	}




	private void delayEntryPage() {
	}


	String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Holds the permissions not yet granted; refilled by each isPerissions call on Android 6.0 and
	 * later.
	 */
	List<String> mPermissionList = new ArrayList<>();
	private void judgePermission() {
		ActivityCompat.requestPermissions(this, mPermissionList.toArray(
				new String[mPermissionList.size()]), 1);
	}

	private void initHandler() {
		handler = new AppHandler(this, this) {
			@Override
			public void dispatchMessage(Message msg) {

				switch (msg.what) {
				// Posted by the upload completion; qiNiuSend was set on the worker thread just
				// before sending, so it reflects this upload. v1 and v1_update send name and ID
				// number, v2 and any other value send store name and address, and the two update
				// modes add type 1 or 2 for Updateiden.
				case 200:
					if (qiNiuSend) {
						if (iden != null) {
							if ("v1".equals(iden)) {
								params.put("realname", name.getText()
										.toString());
								params.put("id_card_number", card_num.getText()
										.toString());
								params.put("pic_url", mykey);
								ApiClient.SubmitV1iden(mAppContext, params, handler);
							} else if ("v2".equals(iden)) {
								params.put("store_name", name.getText()
										.toString());
								params.put("store_address", card_num.getText()
										.toString());
								params.put("pic_url", mykey);
								ApiClient.SubmitV2iden(mAppContext, params, handler);
							} else if ("v1_update".equals(iden)) {
								params.put("realname", name.getText()
										.toString());
								params.put("id_card_number", card_num.getText()
										.toString());
								params.put("pic_url", mykey);
								params.put("type", 1);
								ApiClient.Updateiden(mAppContext, params, handler);
							} else {
								params.put("store_name", name
										.getText().toString());
								params.put("store_address",
										card_num.getText().toString());
								params.put("pic_url", mykey);
								params.put("type", 2);
								ApiClient.Updateiden(mAppContext, params, handler);
							}
						}
					} else {
						// On a failed upload the progress dialog from onClick is closed and
						// nothing is sent to the server.
						dismissDialog();
						ToastUtils.show(IdentificationV1Activity.this,
								"图片上传失败！ 请检查网络！");
					}

					break;
				// Token reply to getQiNiuToken; sendToQiNiu uses whatever value is stored here
				// when the upload starts.
				case 119:
					qiniuToken = (String) msg.obj;

					break;
				// Codes 3001 to 3003 are successes for the three submit kinds and close the
				// screen; 3004 and 3500 keep it open so the user can retry.
				case 3001:
					dismissDialog();
					ToastUtils.show(IdentificationV1Activity.this, "个人认证提交成功");
					IntentFinish();
					break;

				case 3002:
					dismissDialog();
					ToastUtils.show(IdentificationV1Activity.this, "店铺认证提交成功");
					IntentFinish();
					break;
				case 3003:
					dismissDialog();
					ToastUtils.show(IdentificationV1Activity.this, "重新认证提交成功");
					IntentFinish();
					break;
				case 3004:
					dismissDialog();
					ToastUtils.show(IdentificationV1Activity.this,
							"重新认证提交失败，请稍后重试");

					break;
				case 3500:
					dismissDialog();
					ToastUtils.show(IdentificationV1Activity.this,
							"您还没有完成个人认证，请先完成个人认证!");
					break;
				}
				// Every message, handled or not, is then passed to AppHandler's own dispatch.
				super.dispatchMessage(msg);
			}

		};
	}

	protected void IntentFinish() {
		finish();
	}

	private void getQiNiuToken() {
		ApiClient.postQiNiuToken((AppContext) getApplicationContext(), 1,
				handler);
	}

	private void initView() {

		back = (ImageView) findViewById(R.id.imageView_back);

		name = (EditText) findViewById(R.id.v1_name);
		card_num = (EditText) findViewById(R.id.v1_card);
		submit = (TextView) findViewById(R.id.v1_submit);
		v1_image_card = (ImageView) findViewById(R.id.v1_image);
		v1_RL = (RelativeLayout) findViewById(R.id.v1_RL);
		image_title = (TextView) findViewById(R.id.image_title);
		// The add-photo picture is set as the background, so getDrawable stays null until a real
		// photo is shown; onClick relies on that to tell whether a photo was chosen.
		v1_image_card.setBackgroundResource(R.drawable.add_img);
		user_agreement = (TextView) findViewById(R.id.user_agreement);
		agreeornot = (ImageView) findViewById(R.id.iv_useragreement_agreeornot);
		style = (TextView) findViewById(R.id.iden_style);
		write_title = (TextView) findViewById(R.id.iden_write_title);
		example_img = (ImageView) findViewById(R.id.example_img);
		status = (TextView) findViewById(R.id.status);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		v1_image_card.setOnClickListener(this);
		user_agreement.setOnClickListener(this);
		agreeornot.setOnClickListener(this);
		// Cleared so that a path left by an earlier screen is not picked up by onResume as this
		// screen's photo.
		AppContext.iden_path = null;
		// With iden null no labels are set and the layout's defaults remain.
		if (iden != null) {

			if ("v1".equals(iden)) {
				style.setText("个人认证");
				name.setHint("真实姓名");
				card_num.setHint("身份证号码");
				image_title.setText("手持身份证照");
				write_title.setText("请填写真实身份信息");
				status.setText("未认证");
				example_img
						.setBackgroundResource(R.drawable.me_certification_personal);
			} else if ("v2".equals(iden)) {
				style.setText("店铺认证");
				name.setHint("店铺名称");
				card_num.setHint("店铺地址");
				image_title.setText("店铺营业执照照片");
				write_title.setText("请填写真实店铺信息");
				status.setText("未认证");
				example_img
						.setBackgroundResource(R.drawable.me_certification_shop);
			} else if ("v1_update".equals(iden)) {
				style.setText("个人认证");
				name.setHint("真实姓名");
				card_num.setHint("身份证号码");
				image_title.setText("手持身份证照");
				write_title.setText("请填写真实身份信息");
				status.setText("认证失败");
				example_img
						.setBackgroundResource(R.drawable.me_certification_personal);
			} else {
				style.setText("店铺认证");
				name.setHint("店铺名称");
				card_num.setHint("店铺地址");
				image_title.setText("店铺营业执照照片");
				write_title.setText("请填写真实店铺信息");
				status.setText("认证失败");
				example_img
						.setBackgroundResource(R.drawable.me_certification_shop);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			// Recycles the bitmap held in the field, which only the reduced-size decodes in
			// onResume set.
			if(bitmap!=null){
				bitmap.recycle();
			}
			finish();
			break;
		case R.id.v1_submit:
			String cardname = name.getText().toString();
			String cardnum = card_num.getText().toString();

			// Checks run in the order name, number, photo, agreement, and the first failure shows
			// its message and stops; the personal wording is used only for v1 and v1_update.
			if (cardname == null || "".equals(cardname)) {
				if ("v1".equals(iden)) {
					ToastUtils.show(IdentificationV1Activity.this, "请填写姓名");
				} else if ("v1_update".equals(iden)) {
					ToastUtils.show(IdentificationV1Activity.this, "请填写姓名");
				} else {
					ToastUtils
							.show(IdentificationV1Activity.this, "请填写店铺名称");
				}
				return;
			} else if (cardnum == null || "".equals(cardnum)) {
				if ("v1".equals(iden)) {
					ToastUtils.show(IdentificationV1Activity.this, "请填写身份证号码");
				} else if ("v1_update".equals(iden)) {
					ToastUtils.show(IdentificationV1Activity.this, "请填写身份证号码");
				} else {
					ToastUtils.show(IdentificationV1Activity.this, "请填写店铺地址");
				}
				return;
			} else if (v1_image_card.getDrawable() == null) {
				if ("v1".equals(iden)) {
					ToastUtils.show(IdentificationV1Activity.this, "请上传手持身份证照片");
				} else if ("v1_update".equals(iden)) {
					ToastUtils.show(IdentificationV1Activity.this, "请上传手持身份证照片");
				} else {
					ToastUtils.show(IdentificationV1Activity.this, "请上传店铺营业执照照片");
				}
				return;
			} else {

				if (!agree) {
					ToastUtils.show(IdentificationV1Activity.this,
							"请同意示例商城用户协议之后再进行认证");
					return;
				} else {
					// The dialog stays up through the upload and is closed by the handler when the
					// result message arrives.
					showDialog();
					sendToQiNiu();
				}

			}

			break;
		case R.id.v1_image:

			// The popup's callback opens the camera only when all permissions are already granted;
			// otherwise isPerissions starts the request and this tap does nothing more.
			photoPopupwindows = new PhotoPopupwindows(this, v1_RL,
					"identification", new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(isPerissions()) {
								photo();
								photoPopupwindows.dismiss();
							}
						}
					});
			break;
		case R.id.iv_useragreement_agreeornot:
			// Example: the first tap goes from 1 to 2 and sets agree; a second tap goes back to 1
			// and clears it.
			if (isagreement == 1) {
				agreeornot.setBackgroundResource(R.drawable.common_agreement_selected);
				agree = true;
				isagreement = 2;
			} else if (isagreement == 2) {
				agreeornot.setBackgroundResource(R.drawable.common_agreement_unselected);
				agree = false;
				isagreement = 1;
			}
			break;
		case R.id.user_agreement:
			if(iden!=null){
				
				// Only v1 opens agreement image 10; v2 and both update modes open 11.
				if ("v1".equals(iden)) {
					Intent intent = new Intent(IdentificationV1Activity.this,
							PhotoImageActivity.class);
					intent.putExtra("img_id", 10);
					startActivity(intent);
				} else {
					Intent intent = new Intent(IdentificationV1Activity.this,
							PhotoImageActivity.class);
					intent.putExtra("img_id", 11);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 上传到七牛
	 */
	private void sendToQiNiu() {
		// The upload runs off the main thread, and its result reaches the UI only through the
		// handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The upload manager is created on first use and reused for later submits.
				if (uploadManager == null) {

					uploadManager = new UploadManager();
				}
				// A new random key is made for each upload, so a retried submit stores the photo
				// under a fresh name.
				key = Helper.getRandomFileName();
				// mykey is the public address of the uploaded photo and is what the handler sends
				// as pic_url.
				mykey = "https://img-cdn.example/" + key;
				uploadManager.put(path, key, qiniuToken,
						new UpCompletionHandler() {

							@Override
							public void complete(String uploadKey,
									ResponseInfo info,JSONObject response) {
								Message message = new Message();
								message.what = 200;
								// Set before sending so the handler, running on the main thread,
								// sees the outcome of this upload.
								qiNiuSend = info.isOK();
								handler.sendMessage(message);
							}
						}, null);
			}
		}).start();
	}

	protected void photo() {
		// The camera writes to external storage, so without mounted storage only a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Photos go to a pictures folder at the root of external storage, created if missing.
            File dir = new File(Environment.getExternalStorageDirectory()+ File.separator+ "pictures");
            if(!dir.exists()){
            	dir.mkdir();
            }
			File file = new File(dir, getCurrentTime() + ".jpg");
			// path is set from imageUri only once the camera returns a photo, so sendToQiNiu
			// uploads the file the camera writes to imageUri.
			imageUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {

			ToastUtils.show(IdentificationV1Activity.this, "请插入内存卡！");
		}
	}

	/**
	 * Formats the current time to the second as 14 digits, used as the photo's file name.
	 */
	public String getCurrentTime() {
		SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");
		return dfs.format(new Date());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A cancelled camera leaves path and the shown image as they were.
			if (resultCode == RESULT_OK) {
				// imageUri was set in photo before the camera started, so its path is the file the
				// camera just wrote.
				path = imageUri.getPath();
				mImageLoader
						.displayImage(imageUri.toString(), v1_image_card,
								((AppContext) getApplicationContext())
										.getOptions(1));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is named by the mode label in style, the same text onPause ends it with.
		TCAgent.onPageStart(getApplicationContext(), style.getText().toString());

		// iden_path is a static field set outside this class; it is consumed here once and then
		// cleared.
		if (AppContext.iden_path != null) {
			path = AppContext.iden_path;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				// This first decode is at full size into a local variable.
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				v1_image_card.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				// 内存不足时逐步缩小采样重试
				BitmapFactory.Options options = new BitmapFactory.Options();
				try {
					System.gc();
					// A sample size of 2 keeps every second pixel in each direction, so a 4000 by
					// 3000 photo decodes as 2000 by 1500, a quarter of the memory; 4 gives one
					// sixteenth.
					options.inSampleSize = 2;

					// These retries store the decoded image in the field that the back button
					// recycles.
					bitmap = BitmapFactory.decodeFile(path,options);
					v1_image_card.setImageBitmap(bitmap);
				} catch (OutOfMemoryError e1) {
					try {
						System.gc();
						options.inSampleSize = 4;

						bitmap = BitmapFactory.decodeFile(path,options);
						v1_image_card.setImageBitmap(bitmap);
					} catch (OutOfMemoryError e3) {
						// If even the quarter-size decode fails, the image view keeps its previous
						// content.
						System.gc();
					}
				}
			} finally {
				// The stream is closed whether decoding succeeded, ran out of memory or found no
				// file.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			AppContext.iden_path = null;

		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), style.getText().toString());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed so the popup's window is not left attached after the activity is destroyed.
		if(photoPopupwindows != null)
			photoPopupwindows.dismiss();
	}
}
