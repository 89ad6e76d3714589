/*
 * Lets the user change their payment password by entering the old password, a new one and a
 * confirmation, then posts all three through ApiClientNew and reacts to the reply in an
 * AppHandler. onCreate binds the views and fills mContext before it builds the handler. A click on
 * the confirm button validates the input, shows a loading dialog and sends the request. The
 * handler closes the dialog, then either shows a toast and finishes, sends the user to the login
 * screen, or shows a toast and leaves the form open for another try.
 */
package com.brilero.punkhoo.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改支付密码
 */
public class MyChangePassWordActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mViewBack;
    private EditText my_et_set_pwd, my_et_sure_pwd, my_et_original_pwd;
    private TextView my_tv_sure, my_forget_pwd;
    /**
     * Receives the reply to the change request; it is built in initHandler and passed to
     * ApiClientNew on every submit.
     */
    private AppHandler handler;
    private Context mContext;
    private AppContext mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_change_password);

        // Must run before initHandler, because it fills mContext, which the handler and its toasts
        // use.
        findViewById();

        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(this,mContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Closes the loading dialog from initSubmit before any case is handled, so a reply
                // with an unlisted code still clears it.
                dismissDialog();
                String obj = (String) msg.obj;
                switch (msg.what) {
                    // Code 141 shows the server text, or a default "changed successfully" text
                    // when that text is blank, then closes the screen.
                    case 141:
                        if(StringUtils.isBlank(obj)){
                            ToastUtils.show(mContext,"修改成功");
                        }else {
                            ToastUtils.show(mContext,obj);
                        }
                        finish();
                        break;
                    // Code 132 opens LoginActivity with CLEAR_TOP and the extras flag 1001 and
                    // position 4; this screen is not finished here.
                    case 132://重新登录
                        Intent intent = new Intent(mAppContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag",1001);
                        intent.putExtra("position",4);
                        startActivity(intent);
                        break;
                    // Code 142 only shows the server text or a default failure text, so the user
                    // can correct the input and submit again.
                    case 142:
                        if(StringUtils.isBlank(obj)){
                            ToastUtils.show(mContext,"修改失败");
                        }else {
                            ToastUtils.show(mContext,obj);
                        }
                        break;
                }
                // After the local cases, every message, including unlisted codes, goes on to
                // AppHandler's own handling.
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * A private no-argument helper that is separate from Activity.findViewById(int); besides
     * binding the views it fills both context fields.
     */
    private void findViewById() {
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mViewBack = (ImageView) this.findViewById(R.id.imageView_back);
        my_et_set_pwd = (EditText) this.findViewById(R.id.my_et_set_pwd);
        my_et_sure_pwd = (EditText) this.findViewById(R.id.my_et_sure_pwd);
        my_et_original_pwd = (EditText) this.findViewById(R.id.my_et_original_pwd);
        my_tv_sure = (TextView) this.findViewById(R.id.my_tv_sure);
        my_forget_pwd = (TextView) this.findViewById(R.id.my_forget_pwd);

        mViewBack.setOnClickListener(this);
        my_tv_sure.setOnClickListener(this);
        my_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.my_forget_pwd:
                // Opens the reset screen with the marker value 2 and finishes this screen, so Back
                // does not return here.
                Intent intent = new Intent(mContext ,MyResetPassWordActivity.class);
                intent.putExtra("fromMyMoneyFragment" , 2);
                startActivity(intent);
                finish();
                break;
            case R.id.my_tv_sure:

                // The values are trimmed first, so leading and trailing spaces are neither checked
                // nor sent.
                String set_pwd = my_et_set_pwd.getText().toString().trim();
                String sure_pwd = my_et_sure_pwd.getText().toString().trim();
                String original_pwd = my_et_original_pwd.getText().toString().trim();
                // Checks run in order: all three fields must be non-blank, then the new password
                // must match the confirmation exactly. For example, "1234" and "1235" show the
                // mismatch toast and send no request.
                if(!StringUtils.isBlank(set_pwd) && !StringUtils.isBlank(sure_pwd) && !StringUtils.isBlank(original_pwd)){
                    if(set_pwd.equals(sure_pwd)){
                        initSubmit(original_pwd,set_pwd,sure_pwd);
                    }else {
                        ToastUtils.show(mContext,"支付密码和确认密码不一致");
                    }
                }else {
                    ToastUtils.show(mContext,"不能为空");
                }
                break;
        }
    }

    private void initSubmit(String original_pwd, String set_pwd, String sure_pwd) {
        // The dialog stays open until the handler receives a reply.
        showDialog("loading...");
        ApiClientNew.postChangePwd(mAppContext,original_pwd,set_pwd,sure_pwd,handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so that the start and end events for
        // each analytics SDK form a pair.
        TCAgent.onPageStart(getApplicationContext(),"修改支付密码");
        MobclickAgent.onPageStart("修改支付密码");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "修改支付密码");
        MobclickAgent.onPageEnd("修改支付密码");
        MobclickAgent.onPause(this);
    }

}
