/*
 * Lets the user submit a redemption code. onAttach stores the contexts, onCreate builds the
 * AppHandler that uses them, and a click on the submit button posts the typed code through
 * ApiClient. The handler closes any dialog, stores msg.obj and shows it as a toast for codes 123
 * and 269484033.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 我的 兑换码
 */
public class MyExChangeFragment extends BaseFragment implements View.OnClickListener {

	private EditText fg_my_invitation_et_submit;
	private TextView fg_my_invitation_tv_submit;
	private AppHandler handler;
	private AppContext mAppContext;
	/**
	 * Holds the text of the most recent reply, overwritten by every message the handler receives.
	 */
	private String message;
	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
		mAppContext = (AppContext) activity.getApplicationContext();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is built here, after onAttach has set mContext, which the handler's toasts
		// rely on.
		initHandler();
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mContext) {

			@Override
			public void dispatchMessage(Message msg) {
				// Closes any dialog first, on every message, whatever its code.
				dismissDialog();
				message = (String) msg.obj;
				switch (msg.what) {
					case 123:
						ToastUtils.show(mContext,message);
						break;
					case 269484033:
						ToastUtils.show(mContext,message);

						break;
				}
				// Every message, listed or not, then goes on to AppHandler's own handling.
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_exchange, container
				, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		fg_my_invitation_et_submit = (EditText) view
				.findViewById(R.id.fg_my_invitation_et_submit);
		fg_my_invitation_tv_submit = (TextView) view
				.findViewById(R.id.fg_my_invitation_tv_submit);
		fg_my_invitation_tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 兑换码提交
			case R.id.fg_my_invitation_tv_submit:
				String num = fg_my_invitation_et_submit.getText().toString();
				// Only emptiness is checked; the text is not trimmed, so a code with spaces is
				// sent as typed.
				if (num != null && num.length() > 0) {
					// The constant 1 and the typed code are passed with the handler, which
					// receives the reply.
					ApiClient.PostSubmitInvitationNum(mAppContext,1, num, handler);
				} else {
					ToastUtils.show(mContext,"兑换码不能为空！");

				}
				break;

			default:
				break;
		}
	}

}
