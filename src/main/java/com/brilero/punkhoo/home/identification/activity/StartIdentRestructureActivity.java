/*
 * Lets a user pick an identification verdict from a radio group for the item named by the "egid"
 * extra. The verdict can be submitted as the identification result, or sent along with a comment.
 * Both requests go through ApiClientNew with this screen's handler, which closes the progress
 * dialog, toasts the reply, and finishes the screen after a successful submit or comment.
 */
package com.brilero.punkhoo.home.identification.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import com.brilero.punkhoo.view.FlowRadioGroup;

/**
 * @Description: 发起鉴定
 */
public class StartIdentRestructureActivity extends BaseActivity implements View.OnClickListener {
	private AppHandler handler;
	/**
	 * 0 means no verdict is chosen yet. The radio buttons set 1 (true), 2 (false), 3 (ok) or 4
	 * (no).
	 */
	private int status;// 鉴定结果
	private EditText mEditText;
	private Context mContext;
	/**
	 * Stays null when the extras do not carry "egid"; the requests are then sent with null.
	 */
	private String egid;
	private FlowRadioGroup mRadioGroup;
	private AppContext mAppContext;
	private ImageView mViewBack;
	private TextView mViewIdent, mViewSubmit;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_start_ident);

		// initView must come first: it assigns mAppContext, which initHandler passes to the
		// AppHandler constructor.
		initView();
		initHandler();
		GetIntent();
	}

	/**
	 * @Description: 获取上层传递过来的参数
	 */
	private void GetIntent() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("egid")) {
				egid = b.getString("egid");
			}
		}
	}

	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				StartIdentRestructureActivity.this.dismissDialog();
				// 269484032 and 269484033 are the submit reply codes, and 269484048 and 269484049
				// are the comment reply codes. Each pair is success then failure.
				switch (msg.what) {
				case 269484032:// 提交鉴定结果
					if (msg.obj instanceof String) {
						String reply = (String) msg.obj;
						// A non-blank reply string is shown in place of the default success text.
						// The screen then finishes even when the payload is not a String.
						if (!StringUtils.isBlank(reply)) {
							ToastUtils.show(mAppContext, reply);
						} else {
							ToastUtils.show(StartIdentRestructureActivity.this.mContext, "提交鉴定结果成功");
						}
					}
					StartIdentRestructureActivity.this.finish();
					break;
				case 269484033:// 提交鉴定结果失败
					if (msg.obj instanceof String) {
						String reply = (String) msg.obj;
						if (!StringUtils.isBlank(reply)) {
							ToastUtils.show(mAppContext, reply);
						} else {
							ToastUtils.show(StartIdentRestructureActivity.this.mContext, "提交鉴定结果失败");
						}
					}
					// A failed submit keeps the screen open so the user can retry.
					break;
				case 269484048:// 发表评价成功
					// The comment success code ignores any payload and always shows the same text.
					ToastUtils.show(StartIdentRestructureActivity.this.mContext, "评价成功");
					StartIdentRestructureActivity.this.finish();
					break;
				case 269484049:// 发表评价失败
					if (msg.obj instanceof String) {
						String reply = (String) msg.obj;
						if (!StringUtils.isBlank(reply)) {
							ToastUtils.show(mAppContext, reply);
						} else {
							ToastUtils.show(StartIdentRestructureActivity.this.mContext, "回复失败");
						}
					}
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * @Description: 初始化布局文件等操作
	 */
	private void initView() {
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();

		mViewBack = (ImageView) findViewById(R.id.imageView_back);
		mViewBack.setOnClickListener(this);
		mRadioGroup = (FlowRadioGroup) findViewById(R.id.radioGroup);
		mEditText = (EditText) findViewById(R.id.et_input);
		mViewSubmit = (TextView) findViewById(R.id.tv_send);
		mViewSubmit.setOnClickListener(this);
		mViewIdent = (TextView) findViewById(R.id.textView_submit);
		mViewIdent.setOnClickListener(this);

		mRadioGroup.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_false:
					status = 2;
					break;
				case R.id.radio_no:
					status = 4;
					break;
				case R.id.radio_ok:
					status = 3;
					break;
				case R.id.radio_true:
					status = 1;
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imageView_back:// 返回
			finish();
			break;
		case R.id.textView_submit:// 提交鉴定结果
			// Submitting is blocked until a verdict is picked.
			if (status == 0) {
				ToastUtils.show(mContext, "您还没有选择鉴定结果");
			} else {
				showDialog();
				ApiClientNew.submitIdentResult(mAppContext, egid, status, handler);
			}
			break;
		case R.id.tv_send:// 提交评论
			// Commenting also requires a verdict, even though status is not among the arguments
			// sent with the comment.
			if (status == 0) {
				ToastUtils.show(mContext, "您还没有选择鉴定结果");
			} else {
				// Trimmed, so input made only of whitespace counts as blank and is rejected.
				String texts = mEditText.getText().toString().trim();
				if (StringUtils.isBlank(texts)) {
					ToastUtils.show(mContext, "评论不能为空");
				} else {
					showDialog();
					ApiClientNew.PublishIdentifyComment(mAppContext, egid, texts, 1, null, null, handler);
				}
			}
			break;

		default:
			break;
		}
	}

}
