/*
 * Runs the screen where a user composes an image appraisal post. The user adds photos to a
 * draggable grid, writes a description, and picks a category and a brand on child screens.
 * Submitting validates the form, then uploads each local photo on a background thread. The
 * resulting keys are joined with any existing http URLs into a comma-separated "pics" value.
 * Handler message 200 then sends the collected parameters through ApiClient, either as a new post
 * (tabIndex 1) or as a save of the post named by egid (tabIndex 2). Photos live in the shared
 * static Bimp lists, which are cleared when the screen opens and when it leaves.
 */
package com.brilero.punkhoo.photo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.GridAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.EditBean;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.DragGridView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 图片鉴定发布
 */
public class IdentificationReleaseActivity extends BaseActivity implements View.OnClickListener{
	private DragGridView identification_gv;
	private TextView identification_submit,edittext_sum;
	private ImageView img_identification_back,share;
	private EditText identification_desc;
	private RelativeLayout layout,photo_layout_leibie,photo_layout_pinpai;
	private GridAdapter adapter;
	private AppHandler handler;
	/**
	 * Request parameters are built up across several steps: GetIntent for edits, the submit
	 * methods, then "pics" in handler case 200. initData() sends them. clearAllInfo sets this
	 * field to null just before the screen finishes.
	 */
	private AppRequestParams paramster=null;
	private String token=null;
	/**
	 * Raised by sendToQiNiu when its loop reaches the last photo index. Handler case 200 does
	 * nothing unless this is set, and it clears the flag after acting.
	 */
	private boolean isOk=false;
	/**
	 * Tells handler case 200 whether the uploads succeeded. It is true when every photo was
	 * already a URL. Otherwise it holds the combined result reported by the last finished upload
	 * callback.
	 */
	private boolean qiNiuSend=false;
	/**
	 * Becomes true once sendToQiNiu meets a local path. After that, the upload callbacks send
	 * message 200 and the URL-only branch stays silent.
	 */
	private boolean IsLocal=false;
	/**
	 * qiniuToken arrives in handler case 119 and is passed to every upload. mykey is the
	 * comma-separated picture list. egid identifies the post being edited.
	 */
	private String qiniuToken=null,mykey=null,egid=null;
	private boolean isInfo=false;
	/**
	 * Category ids come from the category screen or a loaded EditBean. Only twoId is checked
	 * before submitting, but both ids are sent.
	 */
	private String oneId=null,twoId=null,pinPaiId=null,scate_name=null,pinpai=null;
	private TextView  tv_leibie_info,tv_pinpai_info;
	private UploadManager uploadManager;
	/**
	 * tabIndex comes from the "isFrom" extra: 1 means a new post, 2 means editing, and any other
	 * value skips both flows. An is_expert of 1 skips the daily quota check and loosens
	 * validation.
	 */
	private int tabIndex,is_expert;
	private static final int TAKE_PICTURE = 0;
	/**
	 * These are checked together before the camera or gallery opens, so one missing permission
	 * blocks both.
	 */
	String[] permissions = new String[]{
		    Manifest.permission.CAMERA,
		    Manifest.permission.READ_EXTERNAL_STORAGE,
		    Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Rebuilt by isPerissions with only the permissions not yet granted. Below API 23 it stays
	 * empty, so the check passes without asking.
	 */
	List<String> mPermissionList = new ArrayList<>();

	/**
	 * Limits the go-to-settings dialog to once per permission result, even when several
	 * permissions were denied.
	 */
	boolean mShowRequestPermission = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null){
			path=savedInstanceState.getString("imagePath","");
		}
		setContentView(R.layout.activity_identification_release);
		initHandler();
		Init();
		GetIntent();
		if(mUser!=null){
			is_expert=mUser.getIs_expert();
		}
	}
	/**
	 * 检查权限
	 */
	private boolean isPerissions() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mPermissionList.clear();

			for (int i = 0; i < permissions.length; i++) {

				if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}

		}

		if (mPermissionList.isEmpty()) {

			return true;
		} else {

			ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);

			return false;
		}
	}

	/**
	 * 权限申请结果回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 1:
			{
				mShowRequestPermission = true;
				for (int i=0; i<grantResults.length; i++) {


					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

						if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {

							return;
						}
						// 提示去设置页打开权限
						if (mShowRequestPermission) {

							final DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
							builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许小象奢侈品访问您的相机、相册");
							builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();
								}
							});
							builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

										// Opens this app's own details page in system settings,
										// where the user can grant the permissions by hand.
										Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
										intent.setData(uri);
										startActivity(intent);
										dialog.dismiss();
								}
							});
							builder.create().show();
						}

						mShowRequestPermission = false;
					}
				}
				delayEntryPage();
			}

			break;

			default:

				break;
		}
	}

	/**
	 * Re-requests whatever isPerissions last put in the list. This is meaningful only after that
	 * method has run.
	 */
	private void judgePermission() {
		ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		adapter.update();
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//记录拍照图片的路径
		outState.putString("imagePath", path);
	}

	/**
	 * Shows the progress dialog and posts a login check of the given type. The reply arrives as a
	 * message on the handler.
	 */
	private void initData(int isInfoType) {
		showDialog();
		ApiClient.postIsLogin(mAppContext,isInfoType, handler);
	}
	/**
	 * Leftover photos from an earlier visit are cleared first. A new post (1) then runs login
	 * check type 5 and restores a saved draft from the "release" preference. With no draft, it
	 * just refreshes the grid. Editing (2) asks the server for the post with an empty opt. Handler
	 * case 117 receives the EditBean and fills the form.
	 */
	private void GetIntent() {
		if (Bimp.bmp!=null && Bimp.bmp.size()>0) {
			Bimp.clearBim();
		}
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			tabIndex=bundle.getInt("isFrom");
			pinpai=bundle.getString("brand",null);
			pinPaiId=bundle.getString("brandid",null);
			if(pinpai != null && !"".equals(pinpai)){
				tv_pinpai_info.setText(pinpai);
			}
		}
		switch (tabIndex) {
		case 1:
			initData(5);
			try {
				// The stored preference comes back as an object and is cast to EditBean. Any
				// failure is printed and the form stays empty.
				EditBean editBean=(EditBean) Helper.getConfigStringPreference(this, "release");
				if(editBean!=null){
					egid=editBean.getEgid();
					setEditInfo(editBean);
				}else{
					adapter.update();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2://编辑的实现方式
			if(token==null){
				token=ApiClient.getToken((AppContext)getApplicationContext());
			}
			egid=bundle.getString("egid");
			paramster.add("egid",egid);
			paramster.add("opt", "");
			paramster.add("token",token);
			showDialog();
			ApiClient.postOrderReleaseChange((AppContext)getApplicationContext(), paramster, handler);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the final request once uploads are done, or directly for an expert with no photos.
	 * When editing, the empty opt added while loading is removed and replaced by "save", so the
	 * same endpoint that fetched the post now stores it.
	 */
	private void initData() {
		switch (tabIndex) {
		case 1:
			ApiClient.postPhotoReleaseSubmit((AppContext)getApplicationContext(), paramster, handler);
			break;
		case 2://编辑的实现方式
			paramster.remove("opt");
			paramster.add("egid",egid);
			paramster.add("opt", "save");
			ApiClient.postOrderReleaseChange((AppContext)getApplicationContext(), paramster, handler);
			break;
		default:
			break;
		}
	}
	private void initHandler(){

		// Each case below also falls through to super.dispatchMessage after its own handling, so
		// the base handler sees every message.
		handler=new AppHandler(this,this){
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what){
					case 269553936:
						IdentificationReleaseActivity.this.dismissDialog();
						Log.e("submitfail", "submitfail");
						Toast.makeText(IdentificationReleaseActivity.this,"上传失败",Toast.LENGTH_LONG).show();
						break;
					// Checking isOk keeps a 200 that arrives before the loop has reached the last
					// photo from sending an incomplete pics list. The flag is cleared on both
					// branches, so a failed upload needs a new submit.
					case 200://图片上传结果
						if(IdentificationReleaseActivity.this.isOk){
							if(IdentificationReleaseActivity.this.qiNiuSend){
								paramster.put("pics", mykey);
								initData();
								isOk=false;
							}else {//防断网
								IdentificationReleaseActivity.this.dismissDialog();
								isOk=false;
								ToastUtils.show(IdentificationReleaseActivity.this, "图片上传失败！ 请检查网络！");
							}
						}
						break;
					// The same code serves loading and saving an edited post. An EditBean payload
					// fills the form, and any other payload is taken as a successful save that
					// ends the screen.
					case 117:
						IdentificationReleaseActivity.this.dismissDialog();
						if(msg.obj instanceof EditBean)
						{
							EditBean editBean=(EditBean)msg.obj;
							setEditInfo(editBean);
						}else {
							clearAllInfo();
							String result=(String)msg.obj;
							Toast.makeText(IdentificationReleaseActivity.this,"修改成功！",Toast.LENGTH_LONG).show();
							IdentificationReleaseActivity.this.finish();
						}
						break;
				case 103:
					IdentificationReleaseActivity.this.dismissDialog();
					// The draft is wiped on a successful new post, so it is not offered again next
					// time.
					Helper.saveConfigStringPreference(IdentificationReleaseActivity.this, "release", null);
					clearAllInfo();
					String result=(String)msg.obj;
					Toast.makeText(IdentificationReleaseActivity.this,getString(R.string.photo_my_submit_ok),Toast.LENGTH_LONG).show();
					IdentificationReleaseActivity.this.finish();
					break;
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case 119:
					// sendToQiNiu passes this value to every upload, so it has to arrive before
					// the user submits.
					qiniuToken=(String)msg.obj;
					break;
				case 131:
					IdentificationReleaseActivity.this.dismissDialog();
					break;
				case 132:
					IdentificationReleaseActivity.this.dismissDialog();
					AuthArouseUtil.uverifyUtil(IdentificationReleaseActivity.this, 1001, -1, 4, -1, "", 1);
					break;
				// Reply to the quota check made for non-experts on a new post. 3200 means free of
				// charge. 3201 carries a map holding the points cost and whether the user can
				// afford it.
				case 3200://无需扣积分，直接发布
					paramster.put("koujifen", "0");
					submitInfo();
					break;
				case 3201:
					final HashMap<String,String> map=(HashMap<String,String>) msg.obj;
					AlertDialog.Builder dialog=new AlertDialog.Builder(IdentificationReleaseActivity.this.mContext);
					dialog.setTitle("提示");
					dialog.setMessage("您已经将今天的鉴定次数全部用完，可以消费"+map.get("koujifen")+"积分继续鉴定您的宝贝");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Submits only when "isgou" is "1", sending the cost as koujifen.
							// Otherwise it shows a toast and keeps the dialog open.
							if("1".equals(map.get("isgou"))){
								paramster.put("koujifen", map.get("koujifen"));
								submitInfo();
								dialog.dismiss();
							}else {
								ToastUtils.show(IdentificationReleaseActivity.this.mContext, "很抱歉，您的积分不足"+map.get("koujifen")+"，请明天再来鉴定吧");
							}
						}
					});
					dialog.show();
				default:
					break;
				}
				super.dispatchMessage(msg);
			}

		};

	}
	/**
	 * The upload token is requested first so that it has time to arrive before a submit.
	 */
	public void Init() {
		getQiNiuToken();
		isOk=false;
		paramster=new AppRequestParams(mAppContext);
		layout = (RelativeLayout) findViewById(R.id.layout);
		identification_gv = (DragGridView) findViewById(R.id.identification_gv);
		identification_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		img_identification_back = (ImageView) findViewById(R.id.img_identification_back);
		identification_desc = (EditText) findViewById(R.id.identification_desc);
		edittext_sum = (TextView) findViewById(R.id.edittext_sum);
		identification_submit = (TextView) findViewById(R.id.identification_submit);
		photo_layout_leibie = (RelativeLayout) findViewById(R.id.photo_layout_leibie);
		photo_layout_pinpai = (RelativeLayout) findViewById(R.id.photo_layout_pinpai);
		tv_leibie_info = (TextView) findViewById(R.id.tv_leibie_info);
		tv_pinpai_info = (TextView) findViewById(R.id.tv_pinpai_info);

		img_identification_back.setOnClickListener(this);
		identification_submit.setOnClickListener(this);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);
		photo_layout_leibie.setOnClickListener(this);
		photo_layout_pinpai.setOnClickListener(this);


		adapter = new GridAdapter(this,handler, 1);
		identification_gv.setAdapter(adapter);
		// Positions beyond the photos are extra cells. With 3 photos, positions 0–2 open the
		// preview, 3 opens the add-photo popup and 4 opens the help popup. The keyboard is hidden
		// before either popup appears.
		identification_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
				if(position == Bimp.bmp.size()){
					imm.hideSoftInputFromWindow(identification_gv.getWindowToken(),0);
					new PopupWindows(IdentificationReleaseActivity.this, identification_gv);
				}else if(position == Bimp.bmp.size()+1){
					imm.hideSoftInputFromWindow(identification_gv.getWindowToken(),0);
					new PopupHowCamera(IdentificationReleaseActivity.this, layout);
				}
				else
				{
					Intent intent = new Intent(IdentificationReleaseActivity.this,PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		identification_desc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int ownerSumNumber=s.toString().length();
				// The "/50" counter matches the 50-character limit enforced in submitInfo.
				edittext_sum.setText(ownerSumNumber+"/50");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
	}

	private void getQiNiuToken()
	{
		ApiClient.postQiNiuToken((AppContext)getApplicationContext(), 1, handler);
	}
	public String getString(String str)
	{
		if(str==null) return "";
		for (int i =str.length()-1;i>0; i--) {
			str.charAt(i);
		}
		return null;
	}

	/************************* 拍照 *************************/
	private String path="";
	public void photo()
	{
		// Requires mounted external storage. The "pictures" folder is created on first use, and
		// the file name is the current time.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "pictures");
			if (!dir.exists()) {
				dir.mkdir();
			 }
			File file = new File(dir, getCurrentTime() + ".jpg");
			path =file.getPath();
			Uri imageUri = Uri.fromFile(file);
			//指定存储路径，这样就可以保存原图了
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Log.e("小米拍照", "小米拍照请插入内存卡！");
			ToastUtils.show(this,"请插入内存卡！");
		}
	}
	//获得当前时间
	public String getCurrentTime() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		return simpleDateFormat.format(new Date());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE && Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
			//获取相片路径
			Bimp.drr.add(path);
			Log.d("qqqqqqq", path);
		}


		switch (resultCode){
			case 0://分类
				if(data!=null){
					tv_leibie_info.setVisibility(View.VISIBLE);
					tv_leibie_info.setText(data.getExtras().getString("photo_result_info"));
					oneId=data.getExtras().getString("photo_result_leibie_oneId");
					twoId=data.getExtras().getString("photo_result_leibie_twoId");
				}
				break;
			case 1://品牌
				if (data!=null) {

					tv_pinpai_info.setVisibility(View.VISIBLE);
					tv_pinpai_info.setText(data.getExtras().getString("photo_result_info"));
					pinPaiId=data.getExtras().getString("photo_result_id");
				}
				break;
		}

	}
	@Override
	public void onBackPressed() {
		isSaveReleaseINfo();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.identification_submit:
				switch (tabIndex) {
					case 1:
						if(is_expert==1){//鉴定专家
							paramster.put("koujifen", "0");
							submitInfoForExpert();
						}else {
							ApiClient.ExpartNum(mAppContext, handler);
						}
						break;
					case 2:
						if(is_expert==1){//鉴定专家
							submitInfoForExpert();
						}else{
							submitInfo();
						}
						break;
					default:
						break;
				}
				break;
			case R.id.img_identification_back:
				isSaveReleaseINfo();
				break;
			case R.id.share:
				UMengShareUtils.showSharePop(mAppContext, this, "小象图片鉴定", "", "m.app.example/Auth/auth", "", null);
				break;
			case R.id.photo_layout_pinpai:
				jumpMySet(11,MySetActivity.class);
				break;
			case R.id.photo_layout_leibie:
				JumpToLeiBie(0,PhotoLeiBieActivity.class);
				break;
		}
	}
	/**
	 * Both child screens start with request code 110. Their results are told apart by resultCode
	 * in onActivityResult.
	 */
	private void JumpToLeiBie(int photo_id,Class<?> clazz){
		Intent intent = new Intent(this, clazz);
		Bundle bundle = new Bundle();
		bundle.putInt("photo_id", photo_id);
		intent.putExtras(bundle);
		startActivityForResult(intent,110);
	}
	private void jumpMySet(int fromActivity,Class<?> clazz){
		Intent intent = new Intent(this, clazz);
		Bundle bundle = new Bundle();
		bundle.putInt("fromactivity", fromActivity);
		intent.putExtras(bundle);
		startActivityForResult(intent,110);
	}
	private void sendToQiNiu()
	{
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(uploadManager==null)
				{
					uploadManager=new UploadManager();
				}
				int localCount=0;
				for (int j=0; j<Bimp.bmp.size(); j++)
				{
					if(!Bimp.drr.get(j).startsWith("http")){
						localCount++;
					}
				}
				final AtomicInteger remaining=new AtomicInteger(localCount);
				final AtomicBoolean allOk=new AtomicBoolean(true);
				// Index 0 assigns mykey instead of appending. This discards any list left over
				// from an earlier attempt.
				for (int i=0; i<Bimp.bmp.size(); i++)
				{
					String path=Bimp.drr.get(i);
					Log.e("path", path+":"+i);
					if(path.startsWith("http")){
						Log.e("path+http", path+":"+i);
						if(i==Bimp.bmp.size() && i>0){
							mykey += (path);
						}else if (i==0) {
							mykey = path;
						}else {
							mykey += (","+path);
						}
						// For a URL at the last index, isOk is raised here. The message is sent
						// from this loop only when no local photo was met.
						if(i+1==Bimp.bmp.size()){
							isOk=true;
							if(!IsLocal){
								Message msg=new Message();
								msg.what=200;
								qiNiuSend = true;
								handler.sendMessage(msg);
							}
						}
					}else {
						IsLocal=true;
						Log.e("pathnohttp", path+":"+i);
						Bitmap bitmap=Bimp.bmp.get(i);
						String getKey=getRandomFileName();
						// KEY is the public address placed in pics. getKey is the storage key the
						// upload uses.
						String KEY="https://img-cdn.example/"+getKey;
						if(i==Bimp.bmp.size() && i>0){
							mykey += (KEY);
						}else if (i==0) {
							mykey = KEY;
						}else {
							mykey += (","+KEY);
						}
						// isOk is raised when the last index is reached. The 200 message is sent
						// once every upload has reported, and it clears isOk.
						if((i+1)==Bimp.bmp.size()){
							isOk=true;
						}
						uploadManager.put(IdentificationReleaseActivity.this.Bitmap2Bytes(bitmap), getKey, qiniuToken, new UpCompletionHandler() {
							@Override
							public void complete(String k, ResponseInfo info, JSONObject response) {
								// qiNiuSend is set once, after the last upload reports, and is
								// false if any upload failed.
								if(!info.isOK()){
									allOk.set(false);
								}
								if(remaining.decrementAndGet()==0){
									Message msg=new Message();
									msg.what=200;
									qiNiuSend = allOk.get();
									handler.sendMessage(msg);
								}
							}
						}, null);
					}
				}
			}
		}).start();

	}
	/**
	 * Builds a per-photo upload key from today's date in yyyyMMdd, a five-digit number and a
	 * dashless UUID, so keys sort by day.
	 */
	public static String getRandomFileName(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String key = dateFormat.format(date);
		Random random = new Random();
		// nextDouble() * 90000 plus 10000 gives 10000 to 99999. A draw of 0.5 yields 55000, so the
		// key is the eight-digit date followed by 55000 and a random UUID without dashes.
		int rannum =(int) (random.nextDouble()*(99999-10000 + 1))+ 10000;// 获取5位随机数
		return key + rannum + UUID.randomUUID().toString().replace("-", "");
	}
	/**
	 * 图片转换byte[]
	 * @param bitmap
	 * @return
	 */
	public byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * Fills the form from a loaded post or a saved draft. The shared photo lists are replaced by
	 * the bean's picture list, and the adapter is then refreshed from them.
	 */
	private void setEditInfo(EditBean editBean)
	{
		identification_desc.setText(editBean.getGoods_name());
		tv_leibie_info.setVisibility(View.VISIBLE);
		tv_leibie_info.setText(editBean.getScate_name());
		oneId=editBean.getFirst_category_id();
		twoId=editBean.getSecond_category_id();
		tv_pinpai_info.setVisibility(View.VISIBLE);
		tv_pinpai_info.setText(editBean.getBrand_name());
		pinPaiId=editBean.getBrand_id();
		Bimp.clearBim();
		Bimp.drr.addAll(editBean.getPicArr());
		adapter.update();
	}

	/**
	 * Resets the form, the flags and the shared photo lists after a successful submit. Both
	 * callers finish the screen right after this.
	 */
	private void clearAllInfo()
	{
		tv_leibie_info.setText(null);
		tv_pinpai_info.setText(null);
		identification_desc.setText(null);
		mykey=null;
		oneId=null;
		twoId=null;
		scate_name=null;
		pinPaiId=null;
		paramster=null;
		isOk=false;
		qiNiuSend=false;
		IsLocal=false;
		isInfo=false;
		Bimp.clearBim();
		adapter.update();
	}
	/**
	 * Checks run in order and stop at the first failure. The description must be 4–50 characters:
	 * 3 fails and 4 passes. There must be at least 4 photos, since 3 fails the size check. A
	 * category (twoId) and a brand are required. Only then are the parameters filled and the
	 * upload started, with the progress dialog shown.
	 */
	private void submitInfo(){
		if(token==null){
			token=ApiClient.getToken((AppContext)getApplicationContext());
		}
		String goods_desc = identification_desc.getText().toString();
		if(goods_desc==null || goods_desc.length()<=0){
			Toast.makeText(this,"请添加商品描述",Toast.LENGTH_LONG).show();
		}else{
			if(goods_desc.length()<=3||goods_desc.length()>50)
			{
				Toast.makeText(this,"描述不能少于4字且不多于50字",Toast.LENGTH_LONG).show();
				return;
			}
			if(Bimp.bmp.size()<=3){
				Toast.makeText(this, "上传图片不得少于4张", Toast.LENGTH_LONG).show();
				return;
			}
			if(twoId==null||twoId.length()<=0){
				Toast.makeText(this,"请选择类别", Toast.LENGTH_LONG).show();
				return;
			}
			if(pinPaiId==null || pinPaiId.length()<=0){
				Toast.makeText(this,"请选择品牌",Toast.LENGTH_LONG).show();
				return;
			}
			paramster.put("token",token);
			paramster.put("desc", goods_desc);
			paramster.put("first_category_id", oneId);
			paramster.put("second_category_id", twoId);
			paramster.put("brand_id", pinPaiId);
			showDialog(getString(R.string.photo_release_submit));
			sendToQiNiu();
		}
	}
	/**
	 * Experts need either a description or at least one photo, plus a category and a brand. There
	 * are no length or photo-count limits. With no photos the upload is skipped and the request
	 * goes out without pics.
	 */
	private void submitInfoForExpert()
	{
		if(token==null){
			token=ApiClient.getToken((AppContext)getApplicationContext());
		}
		String goods_desc = identification_desc.getText().toString();
		if((goods_desc==null || goods_desc.length()<=0) && Bimp.bmp.size()<=0)
		{
			Toast.makeText(this,"发布的描述和图片不能同时为空",Toast.LENGTH_LONG).show();
		}else{
			if(twoId==null||twoId.length()<=0){
				Toast.makeText(this,"请选择类别", Toast.LENGTH_LONG).show();
				return;
			}
			if(pinPaiId==null || pinPaiId.length()<=0){
				Toast.makeText(this,"请选择品牌",Toast.LENGTH_LONG).show();
				return;
			}
			paramster.put("token",token);
			paramster.put("desc", goods_desc);
			paramster.put("first_category_id", oneId);
			paramster.put("second_category_id", twoId);
			paramster.put("brand_id", pinPaiId);
			showDialog(getString(R.string.photo_release_submit));
			if(Bimp.bmp.size()>0){
				sendToQiNiu();
			}else {
				initData();
			}
		}
	}
	/**
	 * 判断是否保存用户编辑的信息
	 */
	private void isSaveReleaseINfo()
	{
		if(this.tabIndex==1){
			final EditBean editBean=new EditBean();
			String content = identification_desc.getText().toString();
			scate_name=tv_leibie_info.getText().toString();
			String pinpName=tv_pinpai_info.getText().toString();
			editBean.setTabIndex(tabIndex);
			if(content!=null && content.length()>0)
			{
				this.isInfo=true;
				editBean.setGoods_name(content);
			}
			if(twoId!=null && twoId.length()>0)
			{
				this.isInfo=true;
				editBean.setFirst_category_id(oneId);
				editBean.setSecond_category_id(twoId);
				editBean.setScate_name(scate_name);
			}
			if(pinPaiId!=null && pinPaiId.length()>0)
			{
				this.isInfo=true;
				editBean.setBrand_id(pinPaiId);
				editBean.setBrand_name(pinpName);
			}
			if(Bimp.drr.size()>0)
			{
				this.isInfo=true;
				editBean.setPicArr(Bimp.drr);
			}
			if(this.isInfo){
				new AlertDialog.Builder(IdentificationReleaseActivity.this)
				.setMessage(getResources().getString(R.string.issavereleaseinfo))
				.setNegativeButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Helper.saveConfigStringPreference(IdentificationReleaseActivity.this, "release", editBean);
							Bimp.clearBim();
							IdentificationReleaseActivity.this.finish();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Helper.saveConfigStringPreference(IdentificationReleaseActivity.this, "release", null);
							Bimp.clearBim();
							IdentificationReleaseActivity.this.finish();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}).create().show();
			}else {
				IdentificationReleaseActivity.this.finish();
			}
		}else {
			Bimp.clearBim();
			IdentificationReleaseActivity.this.finish();
		}
	}
	/**
	 * A full-screen popup pinned to the bottom offers camera, gallery or cancel. The camera and
	 * gallery buttons act only when permissions are already granted. Otherwise the request starts
	 * and the popup stays open for another tap. Any error while building the popup is swallowed.
	 */
	public class PopupWindows extends PopupWindow{
		public PopupWindows(Context mContext, View parent) {
			try {
				View view = View.inflate(mContext, R.layout.item_popupwindows,null);
				view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
				LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				setBackgroundDrawable(new BitmapDrawable());
				setFocusable(true);
				setOutsideTouchable(true);
				setContentView(view);
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				update();
				Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
				Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
				Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
				bt1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(isPerissions()) {
							photo();
							dismiss();
						}
					}
				});
				bt2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(isPerissions()) {
							Intent intent = new Intent(IdentificationReleaseActivity.this, TestPicActivity.class);
							startActivity(intent);
							dismiss();
						}
					}
				});
				bt3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
			}catch (Exception e){}
		}
	}
	/**
	 * Full-screen help overlay that closes only through its delete icon or a touch outside it.
	 */
	public class PopupHowCamera extends PopupWindow{
		public PopupHowCamera(Context mContext, View parent) {
			try {
				View view = View.inflate(mContext, R.layout.item_popuphowcamera, null);
				view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				setBackgroundDrawable(new BitmapDrawable());
				setFocusable(true);
				setOutsideTouchable(true);
				setContentView(view);
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				update();
				ImageView img_howphotodelte = (ImageView) view.findViewById(R.id.img_howphotodelte);
				img_howphotodelte.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getApplicationContext(), "图片鉴定");
		MobclickAgent.onPageStart("图片鉴定");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "图片鉴定");
		MobclickAgent.onPageEnd("图片鉴定");
		MobclickAgent.onPause(this);
	}
	private void delayEntryPage(){
	}
}
