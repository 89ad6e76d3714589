/*
 * Runs the account-cancellation flow. A row on the screen opens a full-screen popup with an
 * agreement link, a tick box, a cancel button and a confirm button. Confirming with the box ticked
 * posts the cancellation request through ApiClientNew, and the request reports back to the
 * AppHandler built in initHandler. On the success code, the handler clears the stored login state,
 * the user fields, the like lists and the token. It then broadcasts refresh actions, signs the
 * analytics profile off, closes the popup and returns to MainActivity.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mViewBack;
    /**
     * The row that opens the cancellation popup.
     */
    private RelativeLayout zhzx;
    /**
     * Created in onCreate before any listener is attached, and passed to postUserCancel so the
     * request result comes back to this activity.
     */
    private AppHandler handler;
    /**
     * Holds only the most recent popup, because each tap on the row builds a new one. The success
     * branch uses it to close that popup before leaving.
     */
    private PopupWindow mPricePop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Must run before the listeners are attached, so handler is not null when confirm is
        // pressed.
        initHandler();
        zhzx = (RelativeLayout) findViewById(R.id.zhzx);
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        zhzx.setOnClickListener(this);
        mViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.zhzx:
                showPricePop();
                break;
        }
    }

    private void showPricePop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(
                R.layout.pop_zhzx, null);
        // The content gets a faint translucent tint, while the window backdrop set below is
        // 0xb0000000, which is black at alpha 0xb0 (176 of 255), so the screen behind is mostly
        // darkened.
        popupView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow p = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPricePop = p;
        // Because the popup is neither focusable nor outside-touchable, a tap outside it does not
        // close it. Only the cancel button or the success path dismisses it.
        p.setFocusable(false);
        p.setOutsideTouchable(false);
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false consumes no key, so key events pass on unhandled.
                return false;
            }
        });
        p.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        p.showAtLocation((View) findViewById(R.id.wel_all), Gravity.CENTER, 0, 0);
        TextView cancel = (TextView) popupView.findViewById(R.id.push_btn_cannel);
        TextView sure = (TextView) popupView.findViewById(R.id.push_btn_sure);
        TextView zhxy_btn = (TextView) popupView.findViewById(R.id.zhxy_btn);
        CheckedTextView textView_checked = (CheckedTextView) popupView.findViewById(R.id.textView_checked);
        zhxy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoImageActivity.class);
                Bundle b = new Bundle();
                // The img_id value travels in the bundle as-is for PhotoImageActivity to read.
                b.putInt("img_id", 40);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        textView_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle on click by itself, so the listener flips the
                // state by hand. Confirm reads this state.
                if (textView_checked.isChecked()) {
                    textView_checked.setChecked(false);
                } else {
                    textView_checked.setChecked(true);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the box is ticked. The stored userId is cleared
                // only once cancellation succeeds. The popup is not dismissed here.
                if (textView_checked.isChecked()) {
                    ApiClientNew.postUserCancel(mAppContext, handler);
                } else {
                    ToastUtils.show(mContext, "请先阅读并同意《注销协议》");
                }
            }
        });
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // msg.obj must be a String or null. A null or blank message falls back to the
                // built-in toast texts in both branches.
                String strMsg = (String) msg.obj;
                // 269484033 / 269553936: cancellation failed; 269484032: cancellation succeeded; 4352: request failed
                if (msg.what == 269484033 || msg.what == 269553936) {
                    if (StringUtils.isBlank(strMsg)) {
                        ToastUtils.show(mAppContext, "注销失败");
                    } else {
                        ToastUtils.show(AccountSecurityActivity.this.mContext, strMsg);
                    }
                } else if (msg.what == 269484032) {
                    // These persisted flags record the logout and drop the stored user id, so
                    // later launches see no signed-in user.
                    SharedPreferenceUtil.saveString(AccountSecurityActivity.this.mContext, "loginoutvalue", "ok");
                    SharedPreferenceUtil.saveString(AccountSecurityActivity.this.mContext, "loginjdflag", "0");
                    SharedPreferenceUtil.saveString(AccountSecurityActivity.this.mContext, "userId", "");
                    // One empty list clears the user's favorites, both like lists and favo_uids.
                    ArrayList<String> likelist = new ArrayList<String>();
                    AccountSecurityActivity.this.mUser.setToken("");
                    AccountSecurityActivity.this.mUser.setId("");
                    AccountSecurityActivity.this.mUser.setHeaderpic("");
                    AccountSecurityActivity.this.mUser.setHx_user("");
                    AccountSecurityActivity.this.mUser.setIs_expert(0);
                    AccountSecurityActivity.this.mUser.setFavoritelist(likelist);
                    // Writes the cleared user back to the config so the in-memory and stored user
                    // agree.
                    AccountSecurityActivity.this.mConfig.setUser(AccountSecurityActivity.this.mUser);
                    if (StringUtils.isBlank(strMsg)) {
                        ToastUtils.show(mAppContext, "注销账户成功");
                    } else {
                        ToastUtils.show(AccountSecurityActivity.this.mContext, strMsg);
                    }
                    logout();
                    ApiClient.saveLikeList(mAppContext, "picId", likelist);
                    ApiClient.saveLikeList(mAppContext, "brandId", likelist);
                    Helper.saveConfigBooleanPreference(AccountSecurityActivity.this.mContext, "isLogin", false);
                    // A failure here is only printed; the rest of the cleanup still runs.
                    try {
                        Helper.saveConfiglistPreference(mAppContext, "favo_uids", likelist);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SharedPreferenceUtil.saveString(AppContext.applicationContext, "tokenh5", "");
                    ApiClientNew.saveToken(mAppContext, "");
                    Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
                    // These broadcasts let screens that listen for these actions refresh their
                    // signed-out state.
                    Intent intentBroad = new Intent();
                    intentBroad.setAction("action.mainHXTSum");
                    sendBroadcast(intentBroad);
                    Intent intent6 = new Intent();
                    intent6.setAction("action.freshhomepageone");
                    sendBroadcast(intent6);
                    Intent intent5 = new Intent();
                    intent5.setAction("action.freshactivityptwo");
                    sendBroadcast(intent5);
                    MobclickAgent.onProfileSignOff();
                    Helper.saveConfigBooleanPreference(AccountSecurityActivity.this.mContext, "isLogin", false);
                    Intent intent2 = new Intent(AccountSecurityActivity.this.mContext, MainActivity.class);
                    intent2.putExtra("position", 5);
                    // If MainActivity is already in the task, the activities above it are removed
                    // rather than a second copy being stacked.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The popup window is closed before finish() so it is not left attached to a
                    // finished activity.
                    if (mPricePop != null && mPricePop.isShowing()) {
                        mPricePop.dismiss();
                    }
                    startActivity(intent2);
                    finish();
                } else if (msg.what == 4352) {
                    // Only this failure branch closes the progress dialog.
                    AccountSecurityActivity.this.dismissDialog();
                    ToastUtils.show(mAppContext, "请稍后重试");
                }
                // Every message, including codes not matched above, is still passed to the base
                // AppHandler after the local branches.
                super.dispatchMessage(msg);
            }
        };
    }
    /**
     * Signs the user out of the SobosMessage IM session during cancellation.
     */
    void logout() {
        SobosMessage.logOutIM(mContext);
    }
}
