/*
 * Lets the user type feedback and submit it with ApiClientNew.postMyFeedBack; the response reaches
 * the AppHandler built in initHandler, which first hides the dialog shown at submit time. Message
 * 137 shows a success string resource and closes the screen, while 138 shows the message it
 * carries and keeps the screen open. initHandler runs before initView, so handler is already set
 * when the send button can be clicked.
 */
package com.brilero.punkhoo.my.restructure.activity;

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
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 我的反馈
 */
public class MyFeedBackRestructureActivity extends BaseActivity implements View.OnClickListener {

	private ImageView base_image_back;
	private TextView button_send;
	private EditText my_ed_feedback;
	private AppHandler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_feedback);
		initHandler();
		initView();
	}

	private void initView() {
		button_send = (TextView) findViewById(R.id.button_send);
		base_image_back = (ImageView) findViewById(R.id.base_image_back);
		my_ed_feedback = (EditText) findViewById(R.id.my_ed_feedback);

		base_image_back.setOnClickListener(this);
		button_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_image_back:
				finish();
				break;
			case R.id.button_send:
				try {
					String content = my_ed_feedback.getText().toString();

					// Empty input sends nothing; whitespace-only input is still sent because only
					// the length is checked.
					if(content.length()>0){
						initData(content);
					}
				} catch (Exception e) {
				}

				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key closes the screen the same way the back image does.
		finish();
	}

	private void initData(String content) {
		showDialog("正在提交");
		ApiClientNew.postMyFeedBack((AppContext) getApplicationContext(), content, handler);
	}
	private void initHandler()
	{
		handler = new  AppHandler(this, this)
		{
			@Override
			public void dispatchMessage(Message msg) 
			{
				dismissDialog();
				switch(msg.what)
				{
				case 137:
					ToastUtils.show(MyFeedBackRestructureActivity.this, getString(R.string.my_feedback_success));
					finish();
					break;
				case 138:
					// The payload is cast to String, and any exception thrown while showing it is
					// caught so that super.dispatchMessage still runs.
					String meg = (String) msg.obj;
					try {
						
						ToastUtils.show(MyFeedBackRestructureActivity.this, meg);
					} catch (Exception e) {
					}
						break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}
}
