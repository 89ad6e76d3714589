/*
 * Registers a new account by phone number and then logs that account in on the same screen.
 * onCreate reads the launch extras, builds the AppHandler, requests a numeric code, prepares a
 * 60-second countdown and starts repeated location requests whose address string is sent with the
 * register and login calls. Button clicks check the input and call ApiClientNew with the shared
 * handler. Every reply comes back through dispatchMessage, which first dismisses any progress
 * dialog and then switches on msg.what. The reply chain ends in case 127, which stores login
 * state, sends refresh broadcasts and finishes through loginBackToDo.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.StringUtilsExt;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.MD5Util;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	//用户协议
	private TextView tv_xieyi;
	//已阅读并接受隐私政策
	private TextView tv_checked;
	private ImageView mViewBack;
	private EditText mEditTextPhoneNumber;
	private EditText mEditTextUserName;
	private EditText mEditTextPassWrod;
	private EditText mEditTextVerificationCode;
	private TextView mViewVerificationCode;
	private TextView mViewRegister;

	/**
	 * Starts at 0. Each tap on mCheckedTextView or login_you_agree flips it between 1 (checked)
	 * and 2. Registration is sent only when it is 1, so the box must be checked an odd number of
	 * times.
	 */
	private int isDefault;
	private CheckedTextView mCheckedTextView;

	/**
	 * Read from the "Tab" extra. When it is non-zero and flag equals flagReLogin, loginBackToDo
	 * echoes it back in the result.
	 */
	private int Tab;
	/**
	 * May become null if the launch intent has no "finishFlag" extra. loginBackToDo compares with
	 * "ok".equals, so null takes the plain-result branch.
	 */
	private String finishFlag = "";
	private int flag;//1001
	public static final int flagReLogin = 1001;
	private Context mContext;
	private RelativeLayout cancel_phone_btn;
	/**
	 * True from a successful code send until the countdown finishes or a send fails. While it is
	 * true, the code button only shows a toast.
	 */
	private boolean isGetValidCode;
	private TimeCount time;
	private TextView textView_no_get_code;
	private ImageView imageView_checked;
	/**
	 * Starts true. Both imageView_checked and tv_checked flip it, and registration is refused
	 * while it is false.
	 */
	private boolean isSelected=true;
	private TextView user_xieyi_btn;
	private TextView login_you_agree;
	private TextView ponhu_xieyi_btn;
	private TextView title_name;
	private AppHandler handler;
	private AppContext mAppContext;
	private String numberStr;
	private DialogFragment progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mContext=this;
		mAppContext = (AppContext)getApplicationContext();
		findViewById();
		Intent intent = getIntent();
		// The default passed is the field's current value, 0, so a missing extra leaves Tab at 0.
		Tab = intent.getIntExtra("Tab", Tab);
		finishFlag = intent.getStringExtra("finishFlag");
		flag = intent.getIntExtra("flag", flag);
		initHandler();
		initNumberCode();
		// 60000 ms in total with 1000 ms ticks, so the label counts down about sixty times before
		// onFinish.
		time=new TimeCount(60000, 1000);
		isGetValidCode=false;
		startLocate();
	}

	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Stays null until the first location callback arrives. Register or login calls made earlier
	 * send null as the location.
	 */
	private String mLocationDateValue;

	/**
	 * 开始定位
	 */
	private void startLocate() {
		// 声明LocationClient类
		mLocationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		//可选，设置定位模式，默认高精度
		//LocationMode.Hight_Accuracy：高精度；
		//LocationMode. Battery_Saving：低功耗；
		//LocationMode. Device_Sensors：仅使用设备；
		option.setCoorType("bd09ll");
		//可选，设置返回经纬度坐标类型，默认gcj02
		//gcj02：国测局坐标；
		//bd09ll：百度经纬度坐标；
		//bd09：百度墨卡托坐标；
		//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

		option.setScanSpan(1000);
		//可选，设置发起定位请求的间隔，int类型，单位ms
		//如果设置为0，则代表单次定位，即仅定位一次，默认为0
		//如果设置非0，需设置1000ms以上才有效

		option.setIsNeedAddress(true);
		//可选，设置是否需要地址信息，默认不需要

		option.setOpenGps(true);
		//可选，设置是否使用gps，默认false
		//使用高精度和仅用设备两种定位模式的，参数必须设置为true

		option.setLocationNotify(true);
		//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

		option.setIsNeedLocationDescribe(true);
		//可选，是否需要位置描述信息，默认为不需要

		option.setIsNeedLocationPoiList(true);
		//可选，是否需要周边POI信息，默认为不需要

		option.setIgnoreKillProcess(false);
		//可选，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

		option.SetIgnoreCacheException(false);
		//可选，设置是否收集Crash信息，默认收集，即参数为false

		option.setEnableSimulateGps(false);
		//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

		mLocationClient.setLocOption(option);

		mLocationClient.start();

	}

	private void initNumberCode() {
		// The reply arrives in handler. Case 269549585 reports a failure and prompts the user to
		// tap refresh.
		ApiClientNew.getNumberCode(mAppContext,1, handler);
	}


	private void initHandler() {
		handler = new AppHandler(this,mContext) {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				// Runs for every message before the switch. A dialog shown before a request is
				// therefore closed when its reply arrives.
				dismissDialog();
				switch (msg.what) {
					case 269549585:
						ToastUtils.show(mContext,"获取数字验证码失败，请点击刷新重试");
						break;
					case 269488144:
						// obj may carry a server message, and a blank one falls back to a default
						// toast. Starting the countdown and setting the flag blocks further code
						// requests for 60 seconds.
						String strVerificationCode = (String) msg.obj;
						if (StringUtils.isBlank(strVerificationCode)){
							ToastUtils.show(mContext, "发送成功");
						} else {
							ToastUtils.show(mContext, strVerificationCode);
						}
						time.start();
						isGetValidCode=true;
						break;

					case 269488145:
						String strVerificationCodeerrormsg = (String) msg.obj;
						if (StringUtils.isBlank(strVerificationCodeerrormsg)){
							ToastUtils.show(mContext, "获取验证码失败");
						} else {
							ToastUtils.show(mContext, strVerificationCodeerrormsg);
						}
						// Resetting the label and cancelling the countdown lets the user request a
						// code again at once.
						isGetValidCode=false;
						mViewVerificationCode.setText("获取验证码");
						time.cancel();
						break;
					case 269484032:
						// mUser is inherited and may be null here, hence the guard before
						// reporting the registration.
						if(mUser!=null){
							TalkingDataAppCpa.onRegister(mUser.getId());
						}
						MobclickAgent.onEvent(mContext, "RegisterSucceed");
						ToastUtils.show(mContext, "注册成功");
						// Logs in with the same trimmed phone and password fields that were
						// registered, so their current text at this moment is what gets sent.
						showDialog("登录中");
						String strUserName = mEditTextPhoneNumber.getText().toString().trim();
						String strPassWord = mEditTextPassWrod.getText().toString().trim();
						ApiClientNew.Login(mAppContext, mLocationDateValue,strUserName, strPassWord , handler);
						ApiClientNew.GetTimeStrResult(mAppContext,handler);
						break;
					case 269484033:
						String strRegisterErrorCode = (String) msg.obj;
						if (StringUtils.isBlank(strRegisterErrorCode)){
							ToastUtils.show(mContext, "注册失败");
						}else{
							ToastUtils.show(mContext, strRegisterErrorCode);
						}
						break;
					case 270532608:
						ApiClientNew.getRongcloudTokenIndex(mAppContext);
						// login() queues message 127 on this same handler, so the steps in case
						// 127 run on a later dispatch.
						login();
						break;
					case 127:
						// Marks the user as logged in before the broadcasts, so receivers that
						// read "isLogin" see true.
						Helper.saveConfigBooleanPreference(
								RegisterActivity.this.mContext,
								"isLogin",true);
						ApiClientNew.getMoRenAddress(mAppContext);
						ApiClientNew.postMyOtherInfo(mAppContext,handler);
						ToastUtils.show(mAppContext, "登陆成功");
						MobclickAgent.onProfileSignIn(mUser.getId());
						Intent mainUserInfoIntent = new Intent();
						mainUserInfoIntent.setAction("action.mainUserInfo");
						sendBroadcast(mainUserInfoIntent);
						Intent sendIntent4 = new Intent();
						sendIntent4.setAction("action.mainHXTSum");
						sendBroadcast(sendIntent4);

						Intent sendIntent1 = new Intent();
						sendIntent1.setAction("action.freshhomepageone");
						sendBroadcast(sendIntent1);
						Intent sendIntent2 = new Intent();
						sendIntent2.setAction("action.freshactivityptwo");
						sendBroadcast(sendIntent2);
						// Two flags are stored in SharedPreferences before loginBackToDo may
						// finish the activity.
						SharedPreferenceUtil.saveString(mContext, "logininvalue", "ok");
						SharedPreferenceUtil.saveString(mContext, "loginjdflag", "1");
						loginBackToDo();
						break;
					case 128:
						String message = (String) msg.obj;
						// A failed login clears "isLogin" and shows the server message, or the
						// login_fail string when obj is blank.
						Helper.saveConfigBooleanPreference(
								RegisterActivity.this.mContext,
								"isLogin",false);
						if (!StringUtils.isBlank(message)) {
							ToastUtils.show(mAppContext, message);
						} else {
							ToastUtils.show(mAppContext, mContext.getResources().getString(
									R.string.login_fail));
						}
						break;
					case 20000:
						// 获取设备号
						String m = (String) msg.obj;
						// The MAC address is uppercased and stripped of colons before hashing, so
						// "aa:bb:cc:dd:ee:ff" is hashed as "AABBCCDDEEFF".
						String macMD5 = MD5Util.MD5To32(LogUtils.getMac(mContext).toUpperCase().replaceAll(":", ""));
						// 获取deviceid(手机设备id)、android_id等设备标识
						String phoneDeviceId_MD5 = MD5Util.MD5To32(LogUtils.getPhoneDeviceId(mContext));
						String phoneSim = LogUtils.getAndroidId(mContext);
						String uniquePsuedoID = LogUtils.getUniquePsuedoID();
						String imei = LogUtils.getPhoneDeviceId(mContext);
						break;
				}
				// Called after the switch so that AppHandler's own handling still runs for every
				// message.
				super.dispatchMessage(msg);
			}
		};


	}

	private void findViewById() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("新用户注册");
		mCheckedTextView=(CheckedTextView) findViewById(R.id.textView_checked);
		login_you_agree=(TextView) findViewById(R.id.login_you_agree);
		cancel_phone_btn=(RelativeLayout) findViewById(R.id.cancel_phone_btn);
		cancel_phone_btn.setOnClickListener(this);
		textView_no_get_code = (TextView) findViewById(R.id.textView_no_get_code);
		mViewBack = (ImageView) findViewById(R.id.title_left);
		mEditTextPhoneNumber = (EditText) findViewById(R.id.editText_phoneNumber);
		mEditTextUserName = (EditText) findViewById(R.id.editText_userName);
		mEditTextPassWrod = (EditText) findViewById(R.id.editText_passWord);
		mEditTextVerificationCode = (EditText) findViewById(R.id.editText_verificationCode);
		mViewVerificationCode = (TextView) findViewById(R.id.textView_verificationCode);
		mViewRegister = (TextView) findViewById(R.id.textView_register);
		imageView_checked = (ImageView) findViewById(R.id.imageView_checked);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_checked = (TextView) findViewById(R.id.tv_checked);
		user_xieyi_btn = (TextView) findViewById(R.id.user_xieyi_btn);
		ponhu_xieyi_btn = (TextView) findViewById(R.id.ponhu_xieyi_btn);

		user_xieyi_btn.setOnClickListener(this);
		ponhu_xieyi_btn.setOnClickListener(this);
		mViewBack.setOnClickListener(this);
		textView_no_get_code.setOnClickListener(this);
		mViewRegister.setOnClickListener(this);
		mViewVerificationCode.setOnClickListener(this);
		imageView_checked.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		tv_checked.setOnClickListener(this);
		mCheckedTextView.setOnClickListener(this);
		login_you_agree.setOnClickListener(this);

		//edittext监听变化
		mEditTextPhoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown for any non-empty text. The code button turns yellow
				// only at exactly 11 characters, so 10 or 12 characters keep it grey.
				int length = s.toString().length();
				if(length >0){
					cancel_phone_btn.setVisibility(View.VISIBLE);
					if(length ==11){
						mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_yellow3_all);
					}else{
						mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_hui3_all);
					}
				}else{
					cancel_phone_btn.setVisibility(View.GONE);
					mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_hui3_all);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.cancel_phone_btn://清空手机号
				// setText("") also fires the watcher, which hides the clear button.
				mEditTextPhoneNumber.setText("");
				mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_hui3_all);
				break;

			case R.id.title_left:
				finish();
				break;
			case R.id.imageView_refresh://刷新数字验证码
				initNumberCode();
				break;
			case R.id.textView_verificationCode:
				InputMethodManager manager0 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				// Hides the soft keyboard first so that the toasts are not covered.
				manager0.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (isGetValidCode){
					ToastUtils.show(v.getContext(),getString(R.string.isget_validcode));
					return;
				}
				String strPhoneNumber = mEditTextPhoneNumber.getText().toString().trim();
				if (StringUtils.isBlank(strPhoneNumber)) {
					ToastUtils.show(mContext, "请先输入手机号");
					return;
				}
				// A blank number is rejected above. A non-blank number must also pass isMobile
				// before GetValidCode is sent with type 1 and empty extra fields.
				if (StringUtilsExt.isMobile(strPhoneNumber)) {

					ApiClientNew.GetValidCode(mAppContext,1,"",
							strPhoneNumber, "", handler);
				} else {
					Toast.makeText(mContext, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.textView_register:
				InputMethodManager manager2 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				manager2.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Checks run in a fixed order: agreement icon, phone blank, phone format, code
				// blank, password blank, password shorter than 6, then isDefault. The first
				// failure shows its toast and stops, so a 5-character password such as "12345"
				// never reaches Register.
				if (!isSelected){
					ToastUtils.show(mContext, "您还没有同意星河奢侈品服务协议");
				}else{
					String strPhoneNumber1 = mEditTextPhoneNumber.getText().toString().trim();
					String strPassWord = mEditTextPassWrod.getText().toString().trim();
					String strVerificationCode1 = mEditTextVerificationCode.getText().toString().trim();
					if (StringUtils.isBlank(strPhoneNumber1)) {
						ToastUtils.show(mContext, "请先输入手机号");
						return;
					}
					if (StringUtilsExt.isMobile(strPhoneNumber1)) {
						if (StringUtils.isBlank(strVerificationCode1)) {
							ToastUtils.show(mContext, "请先输入验证码");
							return;
						}
						if (StringUtils.isBlank(strPassWord)) {
							ToastUtils.show(mContext, "请先输入密码");
							return;
						}
						if (strPassWord.length() < 6) {
							ToastUtils.show(mContext, "请输入6-11位密码");
							return;
						}
						if(isDefault==1){
							// The dialog stays up until the register reply reaches
							// dispatchMessage.
							showDialog("正在提交");
							ApiClientNew.Register(mAppContext, handler, mLocationDateValue,strPhoneNumber1, strPassWord, strVerificationCode1);
						}else{
							ToastUtils.show(mContext, "请先阅读并同意《用户协议》和《星河隐私政策》");
						}

					} else {
						Toast.makeText(mContext, "请输入11位手机号", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			case R.id.textView_no_get_code://收不到验证码
				// Opens MainNewImageTabActivity with a title, a page address and tabIndex 9 as
				// extras.
				intent = new Intent(mContext, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "收不到验证码");
				bundle.putString("h5url", "https://m.shop.example/User/vercodedes.html");
				bundle.putInt("tabIndex", 9);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.login_you_agree:
			// Both views share one toggle, which flips mCheckedTextView and sets isDefault to 1
			// when it becomes checked and 2 when it becomes unchecked.
			case R.id.textView_checked:
				boolean checked=mCheckedTextView.isChecked();
				if(checked){
					mCheckedTextView.setChecked(false);
					isDefault=2;
				}else{
					mCheckedTextView.setChecked(true);
					isDefault=1;
				}
				break;
			case R.id.imageView_checked:{
				// The icon and isSelected flip together. tv_checked below runs the same toggle, so
				// both views change one shared state.
				if (isSelected) {
					imageView_checked.setImageResource(R.drawable.common_icon_unselected);
					isSelected = false;
				} else {
					imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
					isSelected = true;
				}
			}
			break;
			case R.id.tv_xieyi:{
				// Shows the image with img_id 3 through JumpImg.
				int order = 3;
				JumpImg(order);
			}
			break;
			case R.id.tv_checked:{
				if (isSelected) {
					imageView_checked.setImageResource(R.drawable.common_icon_unselected);
					isSelected = false;
				} else {
					imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
					isSelected = true;
				}
			}
			break;
			case R.id.user_xieyi_btn:{
				// Starts PhotoImageActivity with the fixed img_id 36 in its extras.
				Intent intent11 = new Intent(this,PhotoImageActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("img_id", 36);
				intent11.putExtras(bundle2);
				startActivity(intent11);
			}break;
			case R.id.ponhu_xieyi_btn:{
				// Same as the case above, but with img_id 37.
				Intent intent11 = new Intent(this,PhotoImageActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("img_id", 37);
				intent11.putExtras(bundle2);
				startActivity(intent11);
			}break;
		}
	}
	/**
	 * Wraps the given id as the "img_id" extra and starts PhotoImageActivity.
	 */
	private void JumpImg(int order) {
		Intent intent11 = new Intent(mContext,PhotoImageActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("img_id", order);
		intent11.putExtras(bundle2);
		startActivity(intent11);

	}
	/**
	 * Shows a dialog and then queues message 127. The dialog is closed when dispatchMessage
	 * handles that message.
	 */
	private void login() {
		showDialog("登录中");
		Message msg = handler.obtainMessage();
		msg.what = 127;
		msg.obj = mContext.getResources().getString(R.string.login_success);
		handler.sendMessage(msg);
	}
	/**
	 * Drives the code button's countdown label and clears isGetValidCode when the time runs out.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// Re-enables code requests by clearing the flag, and relabels the button for a retry.
			mViewVerificationCode.setText("重新获取");
			isGetValidCode=false;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division shows whole seconds, so 59500 ms remaining displays as "59秒".
			mViewVerificationCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * @Description:登录成功后方法
	 */
	private void loginBackToDo() {
		// With finishFlag "ok" and flag 1001, the screen returns RESULT_OK carrying Tab when Tab
		// is non-zero, for example Tab=2. With "ok" and any other flag it opens MainActivity at
		// position 5. Every other case returns RESULT_OK with an empty bundle.
		if ("ok".equals(finishFlag)) {
			if (flag == flagReLogin) {
				if (Tab != 0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("Tab", Tab);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
				} else {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					intent.putExtras(mBundle);
					setResult(RESULT_OK, intent);
				}
				mUser = mConfig.getUser();
				finish();
			} else {
				Intent intent = new Intent(mContext, MainActivity.class);
				// CLEAR_TOP removes any activities above an existing MainActivity in the task, so
				// the user lands back on it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("position",5);
				startActivity(intent);
				finish();
			}
		} else {
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			intent.putExtras(mBundle);
			setResult(RESULT_OK, intent);
			mUser = mConfig.getUser();
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPause so that start and end events pair up.
		TCAgent.onPageStart(getApplicationContext(), "注册");
		MobclickAgent.onPageStart("注册"); //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "注册");
		MobclickAgent.onPageEnd("注册"); //统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer stops onTick from updating the label after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		if (mLocationClient != null) {
			// Unregistering and stopping ends the once-a-second location updates that were started
			// in startLocate.
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 实现BDLocationListener接口
	 * BDLocationListener接口有1个方法需要实现
	 * 1. 接收异步返回的定位结果，参数是BDLocation类型参数
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			if (location != null && location.getLocType() != BDLocation.TypeServerError) {
				//取得地址
				mLocationDateValue = location.getAddrStr();
			}
		}
	}

}
