/*
 * Runs a real-name verification screen where the user enters a name, an ID number and an SMS code,
 * then submits them to the server. Every ApiClientNew call gets the shared handler, and its
 * replies come back as messages whose what code picks a branch in dispatchMessage. A successful
 * code request starts a 60-second TimeCount and sets isGetValidCode, which blocks further requests
 * until the timer finishes or a send fails. The title-right button fetches contact info; a flag in
 * that reply either chains a token request and a peer lookup before opening a chat, or sends a
 * message through SobosMessage.
 */
package com.brilero.punkhoo.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 实名认证
 */

public class RealnameActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private AppHandler handler;
    private TextView commit_btn;
    private EditText zsxm_edittext;
    private EditText sfzh_edittext;
    private EditText code_edittext;
    private TextView title_name;
    private TextView title_right;
    private ImageView title_left;
    private TextView send_code;
    private AppContext mAppContext;
    /**
     * Created once in onCreate, started on each confirmed code send, and cancelled on send failure
     * or in onDestroy.
     */
    private TimeCount time;
    private boolean isHasSave;
    /**
     * Set only when a code send succeeds. It is cleared on send failure or when the timer
     * finishes, and while it is true, taps on send_code only show a toast.
     */
    private boolean isGetValidCode;//是否获取了验证码
    /**
     * Peer id stored in case 129 and read in case 190; it stays empty until case 129 takes the
     * chat route.
     */
    private String rongIM_userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);

        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        initHandler();
        // 60000 ms in total with 1000 ms ticks, so the label shows whole seconds left, from about
        // 60 down toward 0.
        time = new TimeCount(60000, 1000);
        isGetValidCode = false;
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so both agents can
        // pair the start and end of the visit.
        TCAgent.onPageEnd(getApplicationContext(), "实名认证");
        MobclickAgent.onPageEnd("实名认证");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(getApplicationContext(), "实名认证");
        MobclickAgent.onPageStart("实名认证");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops a running countdown from writing to send_code after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }

    private void initHandler() {
        // Each reply first closes the progress dialog, so any dialog opened for a request is
        // cleared whatever the result.
        handler = new AppHandler(this, this) {
            @Override
            public void dispatchMessage(Message msg) {
                RealnameActivity.this.dismissDialog();
                switch (msg.what) {
                    /**
                     * 提交综合认证
                     */
                    case 3001:
                        // A non-empty server message replaces the default success toast. Either
                        // way the user moves on to WithdrawalActivity and this screen closes.
                        if (msg.obj != null) {
                            String error_str = (String) msg.obj;
                            if (TextUtils.isEmpty(error_str)) {
                                ToastUtils.show(mContext, "认证成功");
                            } else {
                                ToastUtils.show(mContext, error_str);
                            }

                        } else {
                            ToastUtils.show(mContext, "认证成功");
                        }
                        Intent intent = new Intent(mContext, WithdrawalActivity.class);
                        startActivity(intent);
                        finish();

                        break;
                    // Failure only shows a toast. The fields keep their contents, so the user can
                    // correct them and submit again.
                    case 269484033:
                        if (msg.obj != null) {
                            String error_str1 = (String) msg.obj;
                            if (TextUtils.isEmpty(error_str1)) {
                                ToastUtils.show(mContext, "认证失败，请稍后重试");
                            } else {
                                ToastUtils.show(mContext, error_str1);
                            }

                        } else {
                            ToastUtils.show(mContext, "认证失败，请稍后重试");
                        }

                        break;
                    // Handled like the case above: the server text if present, otherwise the
                    // generic failure toast.
                    case 169:
                        if (msg.obj != null) {
                            String error_str2 = (String) msg.obj;
                            if (TextUtils.isEmpty(error_str2)) {
                                ToastUtils.show(mContext, "认证失败，请稍后重试");
                            } else {
                                ToastUtils.show(mContext, error_str2);
                            }

                        } else {
                            ToastUtils.show(mContext, "认证失败，请稍后重试");
                        }

                        break;

                    // 验证码发送成功
                    case 269488144:
                        // The timer and lock start here, not on the tap, so they begin only once
                        // the server confirms the send.
                        String success_message = (String) msg.obj;
                        if (StringUtils.isBlank(success_message)) {
                            ToastUtils.show(mContext, "发送成功");
                        } else {
                            ToastUtils.show(mContext, success_message);
                        }
                        time.start();
                        isGetValidCode = true;
                        break;
                    // 验证码发送失败
                    case 269488145:
                        String error_message = (String) msg.obj;
                        if (StringUtils.isBlank(error_message)) {
                            ToastUtils.show(mContext, "获取验证码失败");
                        } else {
                            ToastUtils.show(mContext, error_message);
                        }
                        // Clearing the flag and cancelling the timer lets the user tap again at
                        // once. The label is reset by hand because CountDownTimer.cancel does not
                        // call onFinish.
                        isGetValidCode = false;
                        send_code.setText("获取验证码");
                        time.cancel();
                        break;

                    // 客服信息
                    case 129:
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp getHxInfoHttp = (GetHxInfoHttp) msg.obj;
                            if (getHxInfoHttp != null) {
                                // When this flag is true, the peer id is kept and a token request
                                // is chained on the same handler. Otherwise a message is sent
                                // instead.
                                if (getHxInfoHttp.getList().isOnSellerAgreement()) {
                                    rongIM_userId = getHxInfoHttp.getList().getUserid();
                                    RealnameActivity.this.showDialog();
                                    //获取rongcloud的信息
                                    SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                } else {//系统发送消息
                                    // Refreshes mUser from mConfig before sending, using the
                                    // customer name from the reply.
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(mContext, "", getHxInfoHttp.getList().getCustomer_name(), mUser);
                                }
                            }
                        }
                        break;
                    case 190:
                        RealnameActivity.this.dismissDialog();
                        //获取rongcloud对方用户的信息
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, rongIM_userId, handler);
                        break;
                    case 191:
                        RealnameActivity.this.dismissDialog();
                        break;
                    case 1029:
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo info = (RongCloudUserInfo) msg.obj;
                            // Opens the chat with the current user's id, name and avatar from
                            // mUser, and the peer's id, name and avatar from the reply.
                            RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(),
                                    info.getList().getUserid(), info.getList().getUser_name(), info.getList().getUser_head());
                        }
                        break;
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                }
                // Passed on after local handling so AppHandler's own processing still runs for
                // every code, including ones not matched above.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 初始化view
     */
    private void initView() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("实名认证");
        title_right.setText("联系客服");

        title_name.setTextColor(getResources().getColor(R.color.tv_checked));
        title_right.setTextColor(getResources().getColor(R.color.tv_666666));

        zsxm_edittext = (EditText) findViewById(R.id.zsxm_edittext);
        sfzh_edittext = (EditText) findViewById(R.id.sfzh_edittext);
        code_edittext = (EditText) findViewById(R.id.code_edittext);
        commit_btn = (TextView) findViewById(R.id.commit_btn);
        send_code = (TextView) findViewById(R.id.send_code);
        // All four clickable views share onClick, which switches on the view id.
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
        send_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn://提交
                // Fields are checked in order and only the first empty one is reported. Trimming
                // makes whitespace-only input count as empty.
                if (TextUtils.isEmpty(zsxm_edittext.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请填写真实姓名");
                } else if (TextUtils.isEmpty(sfzh_edittext.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请填写身份证号");
                } else if (TextUtils.isEmpty(code_edittext.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请填写验证码");
                } else {
                    showDialog();
                    // Name and ID are sent untrimmed while the code is trimmed. The dialog shown
                    // above is closed by the handler when a reply arrives.
                    ApiClientNew.SubmitV1iden(mAppContext, zsxm_edittext.getText().toString(), sfzh_edittext.getText().toString(), "", "2", code_edittext.getText().toString().trim(), handler);
                }
                break;
            case R.id.send_code:
                // The phone number comes from mUser rather than a field, so the code goes to the
                // account's own number.
                String user_phone = mUser.getPhoneNumber();
                // This guard prevents repeat requests while a code is pending. No dialog is shown
                // for this request.
                if (isGetValidCode) {
                    ToastUtils.show(mContext, getString(R.string.isget_validcode));
                    return;
                }
                ApiClientNew.GetValidCode(mAppContext, 8, "123", user_phone, "", handler);
                break;
            case R.id.title_left://返回
                finish();
                break;
            case R.id.title_right://联系客服
                showDialog();
                // The reply goes to the shared handler, which closes the dialog opened on the line
                // above.
                ApiClientNew.getOtherHxInfo(mAppContext, "1", handler);
                break;
        }
    }

    /**
     * Declared as an inner class so its callbacks can write send_code and isGetValidCode directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Relabels the button and unlocks it so a new code can be requested.
            send_code.setText("重新获取");
            isGetValidCode = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, so 45800 ms left shows 45. The spaces pad the
            // label on both sides.
            send_code.setText("    " + millisUntilFinished / 1000 + "秒    ");
        }
    }


}
