/*
 * Sets or resets the user's payment password in three server steps that share one AppHandler. On
 * start the screen fetches an image code, and the handler draws its first four characters as four
 * images. The user types that code to request a text verification code, and a 60-second TimeCount
 * then blocks repeat requests. Finally the new password, its confirmation and the verification
 * code are submitted. A successful submit marks the stored user as having a payment password and
 * closes the screen.
 */
package com.brilero.punkhoo.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;

public class MyResetPassWordActivity extends BaseActivity implements View.OnClickListener {
	private TextView my_tv_sure;
	private TextView textView_title;
	/**
	 * Set to this activity in findViewById(); the handler and the toasts read it.
	 */
	private Context mContext;
	/**
	 * True from a successful verification-code request until the countdown ends or a request
	 * fails; while true, further requests are refused.
	 */
	private boolean isGetValidCode;
	/**
	 * Passed to every image-code request; both known entry values set it to 3, and otherwise it
	 * stays at 0.
	 */
	private int type;
	private String number1;
	private String number2;
	private String number3;
	private String number4;
	private String numberStr;
	private TimeCount time;

	private EditText my_et_set_pwd;
	private EditText my_et_sure_pwd;
	private EditText editText_verificationCode;
	private int fromIndex;
	private TextView mViewVerificationCode;
	private ImageView mImageViewNumber1;
	private ImageView mImageViewNumber2;
	private ImageView mImageViewNumber3;
	private ImageView mImageViewNumber4;
	private ImageView mImageViewRefresh;
	private EditText mEditTextNumberCode;
	private AppContext mAppContext;
	private ImageView mViewBack;
	private AppHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reset_password);
		// Must run first, because it sets mContext and mAppContext, which initHandler and the
		// image-code request read.
		findViewById();
		initHandler();
		// Counts down 60000 ms in 1000 ms steps, so the first tick shows about 59 seconds.
		time = new TimeCount(60000, 1000);
		isGetValidCode = false;
		// Runs after initHandler because it ends by requesting the image code with handler.
		getIntentIndex();
	}

	private void initNumberCode() {
		ApiClientNew.getNumberCode(mAppContext, type, handler);
	}

	private void getIntentIndex() {
		// Any value other than 1 or 2, including the -1 default when the extra is missing, keeps
		// the layout's title and leaves type at 0.
		fromIndex = getIntent().getIntExtra("fromMyMoneyFragment", -1);
		switch (fromIndex) {
		case 1:// 未设置支付密码——>设置支付密码
			textView_title.setText(getResources().getString(R.string.my_set_password_title));
			type = 3;
			break;
		case 2:// 已设置密码——>重置密码
			textView_title.setText(getResources().getString(R.string.my_reset_password));
			type = 3;
			break;
		}
		initNumberCode();
	}

	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			public void dispatchMessage(Message msg) {
				MyResetPassWordActivity.this.dismissDialog();
				// Every branch treats msg.obj as a server message string, and a blank one falls
				// back to built-in text.
				String msgString = (String) msg.obj;
				switch (msg.what) {
				case 143:
					if (StringUtils.isBlank(msgString)) {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, "设置密码成功");
					} else {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, msgString);
					}
					// Records locally that a payment password now exists and saves the user
					// through mConfig before the screen closes.
					mUser.setIsSetPayPwd(1);
					mConfig.setUser(mUser);
					finish();
					break;
				case 144:
					if (StringUtils.isBlank(msgString)) {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, "修改失败");
					} else {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, msgString);
					}

					break;
				case 132:
					// Opens LoginActivity with CLEAR_TOP, flag 1001 and position 4; this branch
					// does not finish the screen.
					Intent intent = new Intent(mAppContext, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("flag", 1001);
					intent.putExtra("position", 4);
					startActivity(intent);
					break;
				case 269488144:
					if (StringUtils.isBlank(msgString)) {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, "发送成功");
					} else {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, msgString);
					}
					// Starting the countdown and setting the flag block new requests until
					// onFinish clears the flag 60 seconds later.
					time.start();
					isGetValidCode = true;
					break;
				case 269488145:
					if (StringUtils.isBlank(msgString)) {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, "获取验证码失败");
					} else {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, msgString);
					}
					// Resets the label and stops any running countdown so that the user can ask
					// again at once.
					isGetValidCode = false;
					mViewVerificationCode.setText("获取验证码");
					time.cancel();
					break;
				case 269549584:
					if (StringUtils.isBlank(msgString)) {
						ToastUtils.show(MyResetPassWordActivity.this.mContext, "获取数字验证码失败，请点击刷新重试");
					} else {
						numberStr = msgString;
						// Splits the string into one-character strings; for example "4729" gives
						// "4", "7", "2", "9", and only the first four entries are drawn.
						String[] split = new String[numberStr.length()];
						for (int i = 0; i < numberStr.length(); i++) {
							split[i] = numberStr.substring(i, i + 1);
						}
						number1 = split[0];
						number2 = split[1];
						number3 = split[2];
						number4 = split[3];

						Helper.showNumberCode(mImageViewNumber1, number1);
						Helper.showNumberCode(mImageViewNumber2, number2);
						Helper.showNumberCode(mImageViewNumber3, number3);
						Helper.showNumberCode(mImageViewNumber4, number4);

					}
					break;
				case 269549585:
					ToastUtils.show(MyResetPassWordActivity.this.mContext, "获取数字验证码失败，请点击刷新重试");
					break;

				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void findViewById() {
		this.mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mViewBack = (ImageView) findViewById(R.id.imageView_back);
		my_et_set_pwd = (EditText) findViewById(R.id.my_et_set_pwd);
		my_et_sure_pwd = (EditText) findViewById(R.id.my_et_sure_pwd);
		editText_verificationCode = (EditText) findViewById(R.id.editText_verificationCode);
		mViewVerificationCode = (TextView) findViewById(R.id.textView_verificationCode);
		my_tv_sure = (TextView) findViewById(R.id.my_tv_sure);
		textView_title = (TextView) findViewById(R.id.textView_title);

		mViewBack.setOnClickListener(this);
		my_tv_sure.setOnClickListener(this);
		mViewVerificationCode.setOnClickListener(this);

		mImageViewNumber1 = (ImageView) findViewById(R.id.number1);
		mImageViewNumber2 = (ImageView) findViewById(R.id.number2);
		mImageViewNumber3 = (ImageView) findViewById(R.id.number3);
		mImageViewNumber4 = (ImageView) findViewById(R.id.number4);
		mImageViewRefresh = (ImageView) findViewById(R.id.imageView_refresh);
		mEditTextNumberCode = (EditText) findViewById(R.id.editText_numberCode);
		mImageViewRefresh.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.imageView_refresh:
			// Fetches a fresh image code with the same type, which replaces the four images when
			// the reply arrives.
			initNumberCode();
			break;
		case R.id.my_tv_sure:
			String set_pwd = my_et_set_pwd.getText().toString().trim();
			String sure_pwd = my_et_sure_pwd.getText().toString().trim();
			String vlidCode = editText_verificationCode.getText().toString().trim();
			// Both passwords and the code must be non-blank after trimming, and the two passwords
			// must match exactly, before anything is sent.
			if (StringUtils.isBlank(set_pwd) || StringUtils.isBlank(sure_pwd)
					|| StringUtils.isBlank(vlidCode)) {
				ToastUtils.show(mContext, "不能为空");
			} else {
				if (set_pwd.equals(sure_pwd)) {
					initSubmit(vlidCode, set_pwd, sure_pwd);
				} else {
					ToastUtils.show(mContext, "支付密码和确认密码不一致");
				}
			}

			break;
		case R.id.textView_verificationCode:// 获取验证码 向服务器发送制定信息
			// While the countdown runs, a toast tells the user that a code was already sent
			// instead of sending another.
			if (isGetValidCode) {
				ToastUtils.show(v.getContext(), getString(R.string.isget_validcode));
			} else {
				String numberCode = mEditTextNumberCode.getText().toString().trim();
				if (StringUtils.isBlank(numberCode)) {
					Toast.makeText(mContext, "请先输入图形验证码", Toast.LENGTH_SHORT).show();
				} else {
					// Sends the typed image code with the request; on success the handler starts
					// the countdown.
					ApiClientNew.GetPassValidCode(mAppContext, numberCode, handler);
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so that its callbacks stop updating this activity's label after it is
		// destroyed.
		time.cancel();
		super.onDestroy();
	}

	private void initSubmit(String vlidCode, String set_pwd, String sure_pwd) {
		showDialog("loading...");
		ApiClientNew.postRestePWD(mAppContext, vlidCode, set_pwd, sure_pwd, handler);
	}

	/**
	 * Updates the verification button label once a second and allows new requests again when it
	 * finishes.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mViewVerificationCode.setText("重新获取");
			isGetValidCode = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left; for example, 42500 ms gives "42秒".
			mViewVerificationCode.setText(millisUntilFinished / 1000 + "秒");
		}

	}

}
