/*
 * Lets the user set a password by typing it twice, checks it locally, then sends it with
 * ApiClientNew.setPassword. Back, skip and a success reply each start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and "position" 5, then finish this screen. A failure reply only shows a
 * toast and leaves the form open.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;

/** 设置密码 */
public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEditTextRePassWrod;
	private EditText mEditTextPassWrod;
	private TextView mViewEnsure;
	private TextView textView_jumptobo;
	private Context mContext;
	private DialogFragment progressDialog;
	private AppHandler handler;
	private AppContext mAppContext;
	private TextView title_name;
	private ImageView mViewBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pass_word);
		findViewById();
		// Must follow findViewById, which sets the mContext that the handler is built with and
		// uses for its toasts.
		initHandler();
	}

	/** 获取验证码 */
	private void initNumberCode() {
		ApiClientNew.getNumberCode(mAppContext, 2, handler);
	}

	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				dismissDialog();
				// Both reply kinds carry their text in msg.obj; a blank text falls back to a fixed
				// success or failure message.
				String message = (String) msg.obj;
				switch (msg.what) {
				case 0x10100000:
					if (StringUtils.isBlank(message)) {
						ToastUtils.show(mContext, "密码设置成功");
					} else {
						ToastUtils.show(mContext, message);
					}

					Intent intent = new Intent(mContext, MainActivity.class);
					// CLEAR_TOP removes activities above an existing MainActivity instance, so
					// going back does not return to this screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("position", 5);
					startActivity(intent);
					finish();
					break;
				case 0x10100001:
					if (StringUtils.isBlank(message)) {
						ToastUtils.show(mContext, "密码设置失败");
					} else {
						ToastUtils.show(mContext, message);
					}
					break;
		
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void findViewById() {
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mViewBack = (ImageView) findViewById(R.id.title_left);
		// The first password comes from the view with id editText_phoneNumber and the confirmation
		// from editText_passWord.
		mEditTextPassWrod = (EditText) findViewById(R.id.editText_phoneNumber);
		mEditTextRePassWrod = (EditText) findViewById(R.id.editText_passWord);
		mViewEnsure = (TextView) findViewById(R.id.textView_ensure);
		textView_jumptobo = (TextView) findViewById(R.id.textView_jumptobo);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("设置密码");
		mViewBack.setOnClickListener(this);
		mViewEnsure.setOnClickListener(this);
		textView_jumptobo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("position", 5);
			startActivity(intent);
			finish();
			break;
		case R.id.textView_jumptobo:
			Intent intents = new Intent(mContext, MainActivity.class);
			intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intents.putExtra("position", 5);
			startActivity(intents);
			finish();
					break;
		case R.id.textView_ensure:
			// Hides the soft keyboard before the input is checked.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Both entries are trimmed before any check, so "abc123 " and "abc123" count as equal.
			String password2 = mEditTextRePassWrod.getText().toString().trim();
			String password1 = mEditTextPassWrod.getText().toString().trim();
			// Checks run in order and stop at the first failure: empty, shorter than six
			// characters ("abc12" has 5), empty confirmation, then mismatch. The request is sent
			// only when all of them pass.
			if (StringUtils.isBlank(password1)) {
				ToastUtils.show(mContext, "请先输入密码");
			} else if (password1.length() < 6) {
				ToastUtils.show(mContext, "请输入6-11位密码");
			} else if (StringUtils.isBlank(password2)) {
				ToastUtils.show(mContext, "请确认密码");
			} else if (!password1.equals(password2)) {
				ToastUtils.show(mContext, "两次密码不一致，请确认后修改提交");
			}else{
				showDialog("正在提交...");
				// Both entries are sent; the reply reaches handler, which dismisses this dialog.
				ApiClientNew.setPassword(mAppContext, handler, password1, password2);
			}
			break;

		}
	}
}
