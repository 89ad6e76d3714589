/*
 * Lets a user bind a mobile number to an account, either after a third-party login (tabIndex 1,
 * which carries a PlatformInfo) or from other entry screens. onCreate wires the views and builds
 * the AppHandler that receives every network reply. It then reads the entry extras and requests a
 * four-character number code, which is shown as images. Clicks send either an SMS code request or
 * a bind request through ApiClientNew, and each reply arrives as a Message whose what value
 * selects a toast, the countdown, a login or navigation. The SMS button is locked by
 * isGetValidCode while the 60-second TimeCount runs. A successful registration reply calls
 * login(), which posts back to the same handler.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PlatformInfo;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.StringUtilsExt;
import com.brilero.punkhoo.tools.ToastUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;

    private ImageView mViewBack;
    private TextView mViewVerificationCode;//验证码textView
    private EditText mEditTextPhoneNumber;
    private EditText mEditTextPassWrod;
    private EditText mEditTextVerificationCode;
    private TextView title_name;
    private TextView mViewEnsure;
    private CheckedTextView mViewHavePH;
    private TextView mViewSkip;
    private TextView textView_no_get_code;

    private ImageView mImageViewNumber1;
    private ImageView mImageViewNumber2;
    private ImageView mImageViewNumber3;
    private ImageView mImageViewNumber4;
    private ImageView mImageViewRefresh;
    private EditText mEditTextNumberCode;

    private TimeCount time;

    private String state = "1";
    /**
     * Set by the textView_havePH toggle. On a third-party bind it makes submit send type 1 instead
     * of 2, and it suppresses the registration analytics event.
     */
    private boolean isHavePH;
    private PlatformInfo mInfo; //第三方登录解析出来的数据
    private int type;//绑定类型（0 跳过，1 绑定已有账号，2 绑定新用户）
    /**
     * Kept from the last submit so that the bind-success case can write the number into mUser.
     */
    private String phoneNumber;


    private int flag;
    /**
     * Entry mode from the launching intent, left at 0 when the extra is absent. It decides which
     * views appear, which bind API submit calls, and where back navigation goes.
     */
    private int tabIndex;
/**
 * Split into number1 to number4, one character each.
 */
private String numberStr;//后台返回的数字验证码
    private String number1;//4个随机验证码数字
    private String number2;
    private String number3;
    private String number4;
    public static final int flagReLogin = 1001;
    private DialogFragment progressDialog;
    private RelativeLayout cancel_phone_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        // Must run first: it assigns mContext and mAppContext, which initHandler and
        // initNumberCode use, and the views that decodeIntent toggles.
        findViewById();
        initHandler();
        decodeIntent();
        // Needs handler to exist already, since the reply is delivered to it.
        initNumberCode();

        // 60000 ms in total with 1000 ms ticks gives a one-minute lock on the SMS button, shown as
        // a per-second countdown.
        time = new TimeCount(60000, 1000);
        isGetValidCode = false;
    }

    //初始化数字验证码
    private void initNumberCode() {
        // Asks for 4 characters; the handler splits the reply into exactly four image slots.
        ApiClientNew.getNumberCode(mAppContext, 4, handler);
    }

    private void decodeIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without a tabIndex extra, neither optional view is shown and tabIndex stays 0, so back
        // and skip simply finish.
        if (bundle != null && bundle.containsKey("tabIndex")) {
            tabIndex = bundle.getInt("tabIndex");
            switch (tabIndex) {
                case 1:
                    // Only mode 1 reads PlatformInfo, so mInfo stays null in every other mode;
                    // each BindMobile call is guarded on it.
                    mInfo = (PlatformInfo) bundle.getSerializable("PlatformInfo");
                    mViewSkip.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Modes 2 to 8 show the have-account toggle instead of the skip link.
                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
                case 5:

                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
                case 6:

                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
                case 8:

                    mViewHavePH.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    private void initHandler() {
        // Overrides dispatchMessage rather than handleMessage, so this switch sees each message
        // before AppHandler's own processing.
        handler = new AppHandler(this, mContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Closes any progress dialog first, so every reply, success or failure, clears the
                // spinner opened by showDialog.
                dismissDialog();
                switch (msg.what) {
                    case 269488144://获取验证码成功
                        String string = (String) msg.obj;
                        if (StringUtils.isBlank(string)) {
                            ToastUtils.show(mContext, "发送成功");
                        } else {
                            ToastUtils.show(mContext, string);
                        }
                        // The countdown starts only after the server accepts the request.
                        // isGetValidCode then blocks further requests until onFinish or a failure
                        // reply.
                        time.start();// 开始计时
                        isGetValidCode = true;
                        break;
                    case 269549568://绑定手机成功
                        // mUser and mConfig come from BaseActivity; the stored user is given the
                        // number that was submitted.
                        mUser.setPhoneNumber(phoneNumber);
                        mConfig.setUser(mUser);
                        ToastUtils.show(mContext, "绑定成功");

                        finish();
                        break;
                    case 269484032: //注册成功后自动登陆
                        // Registration is reported only for a third-party bind where the user
                        // chose a new account.
                        if (mUser != null && tabIndex == 1&&!isHavePH) {
                            TalkingDataAppCpa.onRegister(mUser.getId());
                        }
                        // login() sends no request. It posts message 127 back to this handler, so
                        // the login-success branch below runs next.
                        login();
                        break;
                    case 269484033:
                        String regist = (String) msg.obj;
                        if (StringUtils.isBlank(regist)) {
                            ToastUtils.show(mContext, "绑定失败");
                        } else {
                            ToastUtils.show(mContext, regist);
                        }
                        break;
                    case 127://登陆成功
                        if (mUser != null) {
                            TalkingDataAppCpa.onLogin(mUser.getId());
                            MobclickAgent.onProfileSignIn(mUser.getId());
                        }
                        // Marks the session as logged in, then fetches the default address and
                        // profile extras; the profile reply comes back to this handler.
                        Helper.saveConfigBooleanPreference(mContext, "isLogin", true);
                        ApiClientNew.getMoRenAddress(mAppContext);
                        ApiClientNew.postMyOtherInfo(mAppContext,handler);
                        ToastUtils.show(mAppContext,"登陆成功");
                        // Modes 1 and 6 go to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
                        // drops screens above an existing instance, and pass position 5. Other
                        // modes just close.
                        if (tabIndex == 1||tabIndex == 6) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                        intent.putExtra("position", 5);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                        break;
                    case 128://登陆失败
                        String string1 = (String) msg.obj;
                        // A login failure also clears the stored login flag.
                        Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
                        if (StringUtils.isBlank(string1)) {
                            ToastUtils.show(mAppContext, mContext.getResources().getString(R.string.login_fail));
                        } else {
                            ToastUtils.show(mAppContext, string1);
                        }
                        break;
                    case 269549584: //获取数字验证码成功
                        String stringNumberCode = (String) msg.obj;
                        if (StringUtils.isBlank(stringNumberCode)) {
                            ToastUtils.show(mContext, "获取数字验证码失败，请点击刷新重试");
                        } else {
                            numberStr = stringNumberCode;
                            // Splits the code into one-character strings; for example "4821" gives
                            // "4", "8", "2", "1", and Helper.showNumberCode draws each into its
                            // ImageView. At least four characters are expected, matching the count
                            // requested in initNumberCode.
                            String[] array = new String[numberStr.length()];
                            for (int i = 0; i < numberStr.length(); i++) {
                                array[i] = numberStr.substring(i, i + 1);
                            }
                            number1 = array[0];
                            number2 = array[1];
                            number3 = array[2];
                            number4 = array[3];
                            Helper.showNumberCode(mImageViewNumber1, number1);
                            Helper.showNumberCode(mImageViewNumber2, number2);
                            Helper.showNumberCode(mImageViewNumber3, number3);
                            Helper.showNumberCode(mImageViewNumber4, number4);
                        }
                        break;
                    case 269488145://获取验证码失败
                        String string12 = (String) msg.obj;
                        if (StringUtils.isBlank(string12)) {
                            ToastUtils.show(mContext, "获取验证码失败");
                        } else {
                            ToastUtils.show(mContext, string12);
                        }
                        // Unlocks the SMS button at once and stops any running countdown, so the
                        // user can retry without waiting.
                        isGetValidCode = false;
                        mViewVerificationCode.setText("获取验证码");
                        time.cancel();
                        break;
                    case 269549585: //获取数字验证码失败
                        ToastUtils.show(mContext, "获取数字验证码失败，请点击刷新重试");
                        break;
                    case 269549569:
                        String string2 = (String) msg.obj;

                        if (StringUtils.isBlank(string2)) {
                            ToastUtils.show(mContext, "绑定失败");
                        } else {
                            ToastUtils.show(mContext, string2);
                        }
                        break;
                    default:
                        break;
                }
                // Passes the message on so that AppHandler's own handling still runs after this
                // switch.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Drives the SMS button label; its callbacks run on the thread that created it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mViewVerificationCode.setText("重新获取");
            // Re-enables code requests once the minute is up.
            isGetValidCode = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds remaining; for example, 45300 ms shows as 45.
            mViewVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void findViewById() {
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mViewBack = (ImageView) this.findViewById(R.id.title_left);
        cancel_phone_btn = (RelativeLayout) findViewById(R.id.cancel_phone_btn);
        cancel_phone_btn.setOnClickListener(this);
        mEditTextPhoneNumber = (EditText) this.findViewById(R.id.editText_phoneNumber);
        mEditTextPassWrod = (EditText) this.findViewById(R.id.editText_passWord);
        mEditTextVerificationCode = (EditText) this.findViewById(R.id.editText_verificationCode);

        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("绑定手机");
        textView_no_get_code = (TextView) findViewById(R.id.textView_no_get_code);
        textView_no_get_code.setOnClickListener(this);
        mViewVerificationCode = (TextView) this.findViewById(R.id.textView_verificationCode);
        mViewEnsure = (TextView) this.findViewById(R.id.textView_ensure);
        mViewHavePH = (CheckedTextView) findViewById(R.id.textView_havePH);
        mViewHavePH.setOnClickListener(this);
        mViewSkip = (TextView) findViewById(R.id.textView_jumptobo);
        mViewSkip.setOnClickListener(this);

        mViewBack.setOnClickListener(this);
        mViewEnsure.setOnClickListener(this);
        mViewVerificationCode.setOnClickListener(this);

        mEditTextPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters, the length the watcher treats as complete.
        mEditTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        mImageViewNumber1 = (ImageView) findViewById(R.id.number1);
        mImageViewNumber2 = (ImageView) findViewById(R.id.number2);
        mImageViewNumber3 = (ImageView) findViewById(R.id.number3);
        mImageViewNumber4 = (ImageView) findViewById(R.id.number4);
        mImageViewRefresh = (ImageView) findViewById(R.id.imageView_refresh);
        mEditTextNumberCode = (EditText) findViewById(R.id.editText_numberCode);

        mImageViewRefresh.setOnClickListener(this);
        mEditTextPhoneNumber.addTextChangedListener(new TextWatcher() {
            //文本改变之前执行
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本改变的时候执行
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button for any text, and gives the SMS button the highlighted
                // background only at exactly 11 characters. This is visual only: the click handler
                // validates separately with isMobile.
                if (s.toString().length() > 0) {

                    cancel_phone_btn.setVisibility(View.VISIBLE);
                    if (s.toString().length() == 11) {
                        mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_yellow3_all);
                    } else {
                        mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_hui3_all);
                    }
                } else {
                    cancel_phone_btn.setVisibility(View.GONE);
                    mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_hui3_all);
                }
            }

            //文本改变之后执行
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * True from a successful SMS send until the countdown ends or a send fails; false by default.
     */
    private boolean isGetValidCode;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Same branching as the hardware back key in onKeyDown. In mode 1, leaving means
                // binding with no phone and type 0, and the screen stays open until a handler
                // reply arrives; if mInfo is null the click does nothing.
                if (tabIndex == 1) {
                    if(mInfo !=null){
                        showDialog();
                        ApiClientNew.BindMobile(mAppContext, handler, null, null, 0,
                                mInfo.getFlag(), mInfo.getNickname(), mInfo.getOpenid(), mInfo.getHeadurl());
                    }
                } else if (tabIndex == 2) {
                    finish();
                } else if(tabIndex==6){
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                }else if(tabIndex == 8) {
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.imageView_refresh://刷新，重新获取验证码
                // Requests a new number code; the reply replaces the four digit images.
                initNumberCode();
                break;
            case R.id.cancel_phone_btn:
                // Clearing the text also fires the watcher, which hides this button.
                mEditTextPhoneNumber.setText("");
                mViewVerificationCode.setBackgroundResource(R.drawable.bg_shape_hui3_all);
                break;
            case R.id.textView_no_get_code:
                // Opens an in-app page about codes that do not arrive, passing tabIndex 9 to
                // MainNewImageTabActivity.
                Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "收不到验证码");
                bundle1.putString("h5url", "https://m.vendor.example/User/vercodedes.html");
                bundle1.putInt("tabIndex", 9);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.textView_verificationCode://验证码
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first, even when the request is then refused.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (isGetValidCode) {
                    ToastUtils.show(view.getContext(), getString(R.string.isget_validcode));
                    return;
                }
                String mobile = mEditTextPhoneNumber.getText().toString().trim();
                if (StringUtils.isBlank(mobile)) {
                    ToastUtils.show(mContext, "请先输入手机号");
                    return;
                }
                // Blank input and non-mobile input are rejected with different messages. Only a
                // valid number triggers GetValidCode, whose reply either starts the countdown or
                // resets it.
                if (StringUtilsExt.isMobile(mobile)) {
                    ApiClientNew.GetValidCode(mAppContext, 4, "", mobile, "", handler);
                } else {
                    Toast.makeText(mContext, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textView_ensure://提交
                InputMethodManager imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imms.hideSoftInputFromWindow(view.getWindowToken(), 0);
                phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
                String mVerificationCode = mEditTextVerificationCode.getText().toString().trim();

                if (StringUtils.isBlank(phoneNumber)) {
                    ToastUtils.show(mContext, "请先输入手机号");
                    return;
                }
                if (StringUtilsExt.isMobile(phoneNumber)) {
                    if (!StringUtils.isBlank(mVerificationCode)) {
                        switch (tabIndex) {
                            case 1://第三方登录绑定
                                // type 1 binds to an existing account and type 2 creates a new
                                // one. If mInfo is null, nothing is sent and no dialog opens.
                                if (isHavePH) {
                                    type = 1;//已有账号
                                } else {
                                    type = 2;//新用户
                                }
                                if (mInfo != null) {
                                    showDialog("正在提交");
                                    ApiClientNew.BindMobile(mAppContext, handler, phoneNumber, mVerificationCode, type, mInfo.getFlag(), mInfo.getNickname(), mInfo.getOpenid(), mInfo.getHeadurl());
                                }
                                break;
                            case 6:
                                // Every other mode binds the phone to the current profile through
                                // MyInfoBindPhone, whatever the value of state.
                                if ("1".equals(state)) {
                                    showDialog("正在提交");
                                    ApiClientNew.MyInfoBindPhone(mAppContext, handler, phoneNumber, mVerificationCode);
                                } else {
                                    showDialog("正在提交");
                                    ApiClientNew.MyInfoBindPhone(mAppContext, handler, phoneNumber, mVerificationCode);
                                }
                                break;
                            default:
                                if ("1".equals(state)) {
                                    showDialog("正在提交");
                                    ApiClientNew.MyInfoBindPhone(mAppContext, handler, phoneNumber, mVerificationCode);
                                } else {
                                    showDialog("正在提交");
                                    ApiClientNew.MyInfoBindPhone(mAppContext, handler, phoneNumber, mVerificationCode);

                                }
                                break;
                        }
                    } else {
                        ToastUtils.show(mContext, "请先输入验证码");
                    }


                } else {
                    Toast.makeText(mContext, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textView_havePH:
                // Toggles checked, isHavePH and state together so they stay consistent; the
                // password field stays hidden in both states.
                if (mViewHavePH.isChecked()) {
                    mViewHavePH.setChecked(false);
                    mEditTextPassWrod.setVisibility(View.GONE);
                    isHavePH = false;
                    state = "1";
                    mViewHavePH.setText(R.string.bindingPhone_havePH);
                } else {
                    mViewHavePH.setChecked(true);
                    mEditTextPassWrod.setVisibility(View.GONE);
                    isHavePH = true;
                    state = "2";
                    mViewHavePH.setText("绑定新用户");
                }
                break;
            case R.id.textView_jumptobo:
                // Skip is made visible only in mode 1, where it binds with type 0 using just the
                // third-party profile.
                if (tabIndex == 1) {
                    if(mInfo !=null){
                        showDialog();
                        ApiClientNew.BindMobile(mAppContext, handler, null, null, 0,
                                mInfo.getFlag(), mInfo.getNickname(), mInfo.getOpenid(), mInfo.getHeadurl());
                    }
                } else if (tabIndex == 2) {
                    finish();
                } else if(tabIndex==6){
                    Intent intent = new Intent(mContext, MainActivity.class);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    //登陆
    private void login() {
        // Reuses a pooled Message; the 127 branch does not read the obj text.
        Message msg = handler.obtainMessage();
        msg.what = 127;
        msg.obj = mContext.getResources().getString(R.string.login_success);
        handler.sendMessage(msg);
    }

    //点击手机返回键，回调
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event, ignoring auto-repeat, and returns true so the
        // default back action never runs. Whether the screen closes depends on the mode branch
        // below.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (tabIndex == 1) {
                if(mInfo !=null){
                    showDialog();
                    ApiClientNew.BindMobile(mAppContext, handler, null, null, 0,
                            mInfo.getFlag(), mInfo.getNickname(), mInfo.getOpenid(), mInfo.getHeadurl());
                }
            } else if (tabIndex == 2) {
                finish();
            } else if(tabIndex==6){
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", 5);
                startActivity(intent);
                finish();
            } else if(tabIndex == 8){
                finish();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //统计时长
    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and resume/pause analytics must stay paired with onPause under the same
        // page name so that time on screen is measured.
        TCAgent.onPageStart(getApplicationContext(), "绑定手机");
        MobclickAgent.onPageStart("绑定手机");
        //友盟统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "绑定手机");
        //友盟统计时长
        MobclickAgent.onPageEnd("绑定手机");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update the label after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
