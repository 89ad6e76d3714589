/*
 * Wallet screen: shows the balance and a list of transaction entries, and routes the recharge,
 * withdraw, change-password and more-details actions. Data is fetched with ApiClientNew calls that
 * are given the AppHandler. The handler reads each reply and either fills the views or starts the
 * next activity, such as real-name verification, withdrawal, phone binding or password setup.
 * onCreate has to build the views and the handler before initData, because the first reply writes
 * into those views. A non-empty "walletflag" shared preference triggers a reload on resume, and
 * leaving the screen sends the "action.mainUserInfo" broadcast before finishing.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.RechargeActivity;
import com.brilero.punkhoo.adapter.WalletMXAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.WalletRestructureBean;
import com.brilero.punkhoo.my.BalanceDetailActivity;
import com.brilero.punkhoo.my.MyChangePassWordActivity;
import com.brilero.punkhoo.my.MyResetPassWordActivity;
import com.brilero.punkhoo.my.wallet.RealnameActivity;
import com.brilero.punkhoo.my.wallet.WithdrawalActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate from getApplicationContext(). It is used for the API calls and for some
     * preference reads.
     */
    private AppContext mAppContext;
    private Context mContext;
    //重构的bean类
    private WalletRestructureBean mBean = new WalletRestructureBean();
    //重构后的列表
    private List<WalletRestructureBean.ListBean> mListBean = new ArrayList<>();

    private LinearLayout my_wallet_chognzhi_all;
    private LinearLayout my_wallet_tixian_all;
    private ListViewForScrollView mListVeiw;
    private ImageView title_left;
    private TextView title_name;
    private TextView title_right;
    //余额
    private TextView wallet_balance_text;
    private WalletMXAdapter mAdapter;
    private TextView mZWJL;
    private TextView my_wallet_more_all;
    private AppHandler handler;

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The loading dialog is dismissed for every message code before the switch. The
                // base dispatchMessage is called only after the switch has run.
                dismissDialog();
                switch (msg.what) {
                    //重构后的获取明细接口
                    case 269484032:
                        // A null payload is ignored, and the screen keeps whatever it showed
                        // before.
                        if (msg.obj != null) {
                            mBean = (WalletRestructureBean) msg.obj;
                            wallet_balance_text.setText(mBean.getAccount());
                            // A null list hides the list view and shows the empty-record text. The
                            // balance is set either way.
                            if (mBean.getList() != null) {
                                mListVeiw.setVisibility(View.VISIBLE);
                                mZWJL.setVisibility(View.GONE);
                                // This clears the previously held list object before the field is
                                // pointed at the new one.
                                mListBean.clear();
                                mListBean = mBean.getList();
                                mAdapter = new WalletMXAdapter(mContext, mListBean);
                                mListVeiw.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mListVeiw.setVisibility(View.GONE);
                                mZWJL.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 269484033:
                        // Shows a toast only when a payload is present.
                        if (msg.obj != null) {
                            String error = (String) msg.obj;
                            if (error != null) {
                                ToastUtils.show(mContext, error);
                            } else {
                                ToastUtils.show(mContext, "获取数据失败，请稍后重试");
                            }
                        }
                        break;
                    //提现,判断是否进行过实名验证
                    case 170:
                        // The reply text itself picks the branch, so a change in the server
                        // wording falls through to the final else. Three exact texts are
                        // recognized: one for real-name verification still needed, one for already
                        // verified, and one for an expired login. Any other string is just shown
                        // as a toast.
                        if (msg.obj instanceof String) {
                            String string = (String) msg.obj;
                            if (string.equals("请先进行实名认证")){
                                Intent intent1 = new Intent(WalletActivity.this, RealnameActivity.class);
                                Bundle bundle1 = new Bundle();
                                //提现
                                bundle1.putString("comefrom", "1");
                                intent1.putExtras(bundle1);
                                startActivity(intent1);
                            }else if (string.equals("您已进行过实名认证")){
                                //跳转至 提现页面
                            Intent intents = new Intent(mContext, WithdrawalActivity.class);
                            startActivity(intents);
                            }else if (string.equals("您的用户信息已经过期，请重新登录")){
                                ToastUtils.show(mContext,string);
                                //执行一键登录
                                AuthArouseUtil.uverifyUtil(WalletActivity.this,1001,-1,-1,-1,"",1);
                            }else {
                                ToastUtils.show(mContext,string);

                            }
                        }
                        break;
                    //判断 是否设置支付密码
                    case 139:
                        String isSet = (String) msg.obj;
                        // "1".equals(isSet) is false for null and any other value. So only "1"
                        // leads to the change-password screen, and everything else opens the
                        // set-password screen with fromMyMoneyFragment = 1.
                        if ("1".equals(isSet)) {
                            //已设置支付密码--设置新密码
                            Intent intent = new Intent(mContext, MyChangePassWordActivity.class);
                            startActivity(intent);
                        } else {
                            //未设置支付密码--设置支付密码
                            Intent intent = new Intent(mContext, MyResetPassWordActivity.class);
                            intent.putExtra("fromMyMoneyFragment", 1);
                            startActivity(intent);
                        }
                        break;
                    //设置支付密码
                    case 140:
                        Intent intentReset = new Intent(mContext, MyResetPassWordActivity.class);
                        intentReset.putExtra("fromMyMoneyFragment", 1);
                        startActivity(intentReset);
                        break;
                    // Starts real-name verification directly with comefrom "1", the same extras as
                    // the first branch of code 170.
                    case 169:
                        Intent intent1 = new Intent(WalletActivity.this, RealnameActivity.class);
                        Bundle bundle1 = new Bundle();
                        //提现
                        bundle1.putString("comefrom", "1");
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    case 174:
                        Intent intents = new Intent(mContext, WithdrawalActivity.class);
                        startActivity(intents);
                        break;
                    // Opens phone binding with tabIndex 3. Code 269549569 does the same.
                    case 175:
                        ToastUtils.show(WalletActivity.this.mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent2 = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("tabIndex", 3);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case 269549568:
                        // Sends another is-password-set request, whose reply is then handled as
                        // code 139 or 140 if the server returns one of those.
                        initGetPWd();
                        break;
                    case 269549569:
                        ToastUtils.show(WalletActivity.this.mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent3 = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("tabIndex", 3);
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        initView();
        initHandler();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否需要刷新
        String flag = SharedPreferenceUtil.getString(mContext, "walletflag");
        // The flag is cleared before the reload, so one set flag causes exactly one refresh. An
        // empty value skips the reload.
        if (!flag.equals("")){
            SharedPreferenceUtil.saveString(mContext, "walletflag", "");
            initData();
        }
        // Page-start tracking here is paired with the page-end calls in onPause, under the same
        // page name.
        TCAgent.onPageStart(getApplicationContext(), "我的钱包");
        MobclickAgent.onPageStart("我的钱包");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "我的钱包");
        MobclickAgent.onPageEnd("我的钱包");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提现
            case R.id.my_wallet_tixian_all:
                // A null phone number means no phone is bound. The user is sent to phone binding,
                // and no withdrawal check is made.
                if (mUser.getPhoneNumber() == null) {
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Store users are stopped here with a toast. The early return skips the
                    // loading dialog and the request.
                    if(SharedPreferenceUtil.getBoolean(mAppContext,"isStorePeople")){
                        //门店用户无法提现
                        ToastUtils.show(mContext, "门店用户无法提现");
                        return;
                    }
                    showDialog();
                    // The dialog stays up until the handler gets the certification reply and
                    // dismisses it.
                    ApiClientNew.isUserCert(mAppContext, handler);
                }
                break;
            //查看更多
            case R.id.my_wallet_more_all:
                Intent intent2 = new Intent(mContext, BalanceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 1);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            //充值
            case R.id.my_wallet_chognzhi_all:
                Intent intent = new Intent(mContext, RechargeActivity.class);
                startActivity(intent);
                break;
            //返回
            case R.id.title_left:
                // FlashMyUserInfo already finishes the activity after sending the broadcast.
                FlashMyUserInfo();
                finish();
                break;
            //更改密码
            case R.id.title_right:
                // Changing the password also needs a bound phone. Otherwise initGetPWd asks the
                // server whether a payment password exists.
                if (mUser.getPhoneNumber() == null) {
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent3 = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("tabIndex", 3);
                    intent3.putExtras(bundle2);
                    startActivity(intent3);
                } else {
                    initGetPWd();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        my_wallet_chognzhi_all = (LinearLayout) findViewById(R.id.my_wallet_chognzhi_all);
        my_wallet_chognzhi_all.setOnClickListener(this);
        my_wallet_tixian_all = (LinearLayout) findViewById(R.id.my_wallet_tixian_all);
        my_wallet_tixian_all.setOnClickListener(this);
        mListVeiw = (ListViewForScrollView) findViewById(R.id.wallet_mx_listview);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        mZWJL = (TextView) findViewById(R.id.wallet_zwjl_all);
        my_wallet_more_all = (TextView) findViewById(R.id.my_wallet_more_all);
        my_wallet_more_all.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(getResources().getString(R.string.wallet_hint2));
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText(getResources().getString(R.string.change_password));
        title_right.setOnClickListener(this);
        wallet_balance_text = (TextView) findViewById(R.id.wallet_balance_text);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed. It sends the refresh broadcast
        // and finishes, and returning true stops the default back handling. Repeated key events go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            FlashMyUserInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void FlashMyUserInfo() {
        //发送广播 刷新用户信息
        Intent intent = new Intent();
        // Another component can listen for this action and refresh the user info after the wallet
        // screen closes.
        intent.setAction("action.mainUserInfo");
        sendBroadcast(intent);
        finish();
    }


    private void initData() {
        //调用请求个人钱包列表数据(重构后的版本)
        ApiClientNew.GetWallletDetail(mAppContext,"1", handler);
    }

    private void initGetPWd() {
        // The dialog is dismissed by the handler when the password-status reply arrives.
        showDialog();
        ApiClientNew.getIsSetPwd(mAppContext, handler);
    }

}
