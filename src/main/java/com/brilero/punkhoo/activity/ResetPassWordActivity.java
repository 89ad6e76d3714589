/*
 * Runs the forgotten-password screen, where the user enters a phone number, an SMS or voice
 * verification code and a new password. Each of the three TextWatchers calls initChangeLoginBtnBg,
 * which decides from the field lengths whether the confirm button and the voice-code button are
 * active. Clicks send requests through ApiClientNew with the shared AppHandler. Replies come back
 * in dispatchMessage, which branches on msg.what and on httpType, the field each caller sets just
 * before its request. A successful SMS reply starts the 60-second TimeCount, while the voice path
 * first sends a check request and, if allowed, asks the user to confirm in a dialog before the
 * real voice request goes out.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.StringUtilsExt;
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 忘记密码界面
 */

public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mViewBack;
    private EditText mEditTextPhoneNumber;
    private EditText mEditTextVerificationCode;
    private EditText mEditTextPassWrod;
    private TextView error_text;
    private TextView mViewVerificationCode;
    private TextView mViewEnsure;
    private AppContext mAppContext;
    /**
     * Set only by initChangeLoginBtnBg; the confirm click does nothing while this is false.
     */
    private boolean loginBtnStatus = false;
    private DialogFragment progressDialog;
    private Context mContext;
    /**
     * Created in onCreate, started by a successful SMS reply, and cancelled on an SMS failure and
     * in onDestroy.
     */
    private TimeCount time;
    /**
     * True from a successful SMS reply until TimeCount finishes or an SMS failure arrives; while
     * true, tapping the code button only shows a toast.
     */
    private boolean isGetValidCode;
    private LinearLayout get_yuyin_code_linear;
    private TextView textView_get_yuyin_code;
    /**
     * onClick checks this before any voice request; onCreate overwrites the initial value, and
     * initChangeLoginBtnBg recomputes it afterwards.
     */
    private boolean yuyinCodeIsClient = true; //判断按钮是否能点击 默认能点击
    private RelativeLayout cancel_phone_btn;
    private AppHandler handler;
    /**
     * While true, initChangeLoginBtnBg cannot turn the voice button back on; only the delayed
     * Runnable posted in dispatchMessage clears it.
     */
    private boolean yuyinCodeLocked; //语音验证码发送后的60秒锁定
    /**
     * Holds the delayed Runnable that lifts the 60-second voice lock, so onDestroy can drop it in
     * one call.
     */
    private final Handler mDelayHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer write to this activity's views;
        // time is always set in onCreate, so it is non-null here.
        time.cancel();
        // A null token removes every pending Runnable, including the unlock that would otherwise
        // recolour a view after the screen is gone.
        mDelayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        // Must run before initHandler, because it assigns mContext, which the handler constructor
        // receives.
        findViewById();//查找控件
        initHandler();
        // 60000 ms in total with 1000 ms steps, so onTick runs about once per second and shows the
        // remaining seconds.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        isGetValidCode = false;
        // The phone field starts empty, so the voice button stays off until the phone watcher sees
        // 11 characters.
        yuyinCodeIsClient = false; //默认手机号没填写 所以语音验证码不能点击
    }

    private void initNumberCode() {
        ApiClientNew.getNumberCode(mAppContext, 2, handler);
    }

    private void initHandler() {
        // All requests on this screen share this one handler, and each reply is told apart by
        // msg.what plus the current httpType.
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every reply, so the progress dialog opened by the confirm button closes
                // whether the reset succeeds or fails.
                ResetPassWordActivity.this.dismissDialog();
                // Replies carry an optional String in obj; the branches below fall back to fixed
                // text when it is blank.
                String text = (String) msg.obj;
                switch (msg.what) {
                    case 269488144://从服务器获取到了正确的验证码
                        // "语音验证" is set only by the dialog's positive button, so this branch
                        // handles the reply to the actual voice-code request.
                        if (httpType.equals("语音验证")) {
                            yuyinCodeIsClient = false; //语音验证码失效
                            yuyinCodeLocked = true;
                            textView_get_yuyin_code.setTextColor(Color.parseColor("#cccccc"));
                            Handler mHandler = mDelayHandler;
                            // The voice button stays grey and inactive for 60 s after a voice code
                            // is sent. Edits in the three fields do not end this lock early.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    yuyinCodeLocked = false;
                                    yuyinCodeIsClient = true; //语音验证码有效
                                    textView_get_yuyin_code.setTextColor(Color.parseColor("#222222"));
                                }
                            }, 60000);
                        } else if (httpType.equals("获取验证码次数")) {
                            // The check reply's arg1 decides the next step: at 5 or more, the
                            // server text is shown and nothing is sent; below 5, for example 4,
                            // the confirm dialog opens.
                            if (msg.arg1 >= 5) {
                                ToastUtils.show(ResetPassWordActivity.this.mContext, text);
                            } else {
                                // 获得了 验证码获取提示 接口
                                showDialogBuyOne("语音验证码", "我们将以电话的方式告知你验证码，请注意接听", "我知道了", "");
                            }
                        } else {
                            // Any other httpType, in practice "短信验证", is treated as an SMS
                            // success: the countdown starts and further SMS requests are blocked.
                            ToastUtils.show(ResetPassWordActivity.this.mContext, StringUtils.isBlank(text) ? "发送成功" : text);
                            time.start();
                            isGetValidCode = true;
                        }
                        break;
                    case 269488145:
                        // A blank error text gets a generic message, and one specific server
                        // message is swapped for a "too frequent, retry later" notice.
                        if (StringUtils.isBlank(text)) {
                            ToastUtils.show(ResetPassWordActivity.this.mContext, "获取验证码失败");
                        } else {
                            if (text.equals("该被叫号触发被叫流控")) {
                                ToastUtils.show(ResetPassWordActivity.this.mContext, "语音验证码过于频繁，请稍后重试");
                            } else {
                                ToastUtils.show(ResetPassWordActivity.this.mContext, text);
                            }
                        }
                        // Only the SMS path resets the code button and the countdown; voice
                        // failures leave the voice button state as it is.
                        if (httpType.equals("短信验证")) {
                            isGetValidCode = false;
                            mViewVerificationCode.setText("获取验证码");
                            time.cancel();
                        }
                        break;
                    case 269549585:
                        ToastUtils.show(ResetPassWordActivity.this.mContext, "获取数字验证码失败，请点击刷新重试");
                        break;
                    case 269484032:
                        // A blank text means the default success message; in both cases the screen
                        // then closes.
                        if (StringUtils.isBlank(text)) {
                            ToastUtils.show(ResetPassWordActivity.this.mContext, "修改成功");
                        } else {
                            ToastUtils.show(ResetPassWordActivity.this.mContext, text);
                        }
                        //关闭 整个修改密码界面
                        finish();
                        break;
                    case 269484033:
                        // On failure the screen stays open, so the user can correct the input and
                        // tap confirm again.
                        if (StringUtils.isBlank(text)) {
                            ToastUtils.show(ResetPassWordActivity.this.mContext, "修改失败");
                        } else {
                            ToastUtils.show(ResetPassWordActivity.this.mContext, text);
                        }
                        break;
                }
                // Runs AppHandler's own handling after this screen's branches.
                super.dispatchMessage(msg);
            }
        };
    }

    private void findViewById() {
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        cancel_phone_btn = (RelativeLayout) findViewById(R.id.cancel_phone_btn);
        error_text = (TextView) findViewById(R.id.error_text);
        get_yuyin_code_linear = (LinearLayout) findViewById(R.id.get_yuyin_code_linear);
        textView_get_yuyin_code = (TextView) findViewById(R.id.textView_get_yuyin_code);
        textView_get_yuyin_code.setOnClickListener(this);
        cancel_phone_btn.setOnClickListener(this);
        mViewBack = (ImageView) findViewById(R.id.title_left);
        mEditTextPhoneNumber = (EditText) findViewById(R.id.editText_phoneNumber);
        // Made focusable here and again in TimeCount.onFinish, because onTick disables focus while
        // the countdown runs.
        mEditTextPhoneNumber.setFocusable(true);
        mEditTextPhoneNumber.setFocusableInTouchMode(true);

        mEditTextPassWrod = (EditText) findViewById(R.id.editText_passWord);
        mEditTextVerificationCode = (EditText) findViewById(R.id.editText_verificationCode);
        mViewVerificationCode = (TextView) findViewById(R.id.textView_verificationCode);
        mViewEnsure = (TextView) findViewById(R.id.textView_ensure);
        mEditTextPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Toggles the clear button and colours the code button dark only at exactly 11
                // characters; the colour is a hint only, because onClick validates the number
                // again.
                int length = s.toString().length();
                if (length > 0) {
                    cancel_phone_btn.setVisibility(View.VISIBLE);
                } else {
                    cancel_phone_btn.setVisibility(View.GONE);
                }
                if (length == 11) {
                    mViewVerificationCode.setTextColor(Color.parseColor("#222222"));
                } else {
                    mViewVerificationCode.setTextColor(Color.parseColor("#cccccc"));
                }
                // Passes the current lengths of the other two fields, so each edit re-evaluates
                // the state of all three.
                initChangeLoginBtnBg(length, mEditTextVerificationCode.getText().toString().length(), mEditTextPassWrod.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditTextPassWrod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // 去掉密码中的空格
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    // setText calls this watcher again with space-free text, which skips this
                    // block and recomputes the button state itself.
                    mEditTextPassWrod.setText(str1);
                    // Puts the cursor where the removed space was typed; for example, typing a
                    // space after "abc" gives start 3 and the cursor ends after "abc".
                    mEditTextPassWrod.setSelection(start);
                    // Uses the cleaned length, so the button check does not count the removed
                    // spaces.
                    length = str1.length();
                }
                initChangeLoginBtnBg(mEditTextPhoneNumber.getText().toString().length(), mEditTextVerificationCode.getText().toString().length(), length);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditTextVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                initChangeLoginBtnBg(mEditTextPhoneNumber.getText().toString().length(), length, mEditTextPassWrod.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mViewBack.setOnClickListener(this);
        mViewEnsure.setOnClickListener(this);
        mViewVerificationCode.setOnClickListener(this);
        // 电话号码输入
        mEditTextPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);

        // Caps input at 11 characters, so the "length == 11" checks mean a full-length number.
        mEditTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * Takes the phone, code and password lengths. It enables confirm only for a phone of 11, a
     * code of at least 6 and a password of 6 to 11; for example (11, 6, 8) enables it, while (11,
     * 6, 12) disables it.
     */
    private void initChangeLoginBtnBg(int s, int s2, int s3) {
        if (s == 11 && s2 >= 6 && s3 >= 6) {
            if (s3 > 11) {
                loginBtnStatus = false;
                mViewEnsure.setBackgroundResource(R.drawable.bg_shape_eeee_20_all);
            } else {
                loginBtnStatus = true;
                mViewEnsure.setBackgroundResource(R.drawable.bg_shape_2222_20_all);
            }
        } else {
            loginBtnStatus = false;
            mViewEnsure.setBackgroundResource(R.drawable.bg_shape_eeee_20_all);
        }

        // The password-length error depends only on the password, and it shows above 11 characters
        // even if the other fields are empty; INVISIBLE keeps its layout space.
        if (s3 > 11) {
            error_text.setVisibility(View.VISIBLE);
        } else {
            error_text.setVisibility(View.INVISIBLE);
        }


        // This recomputes yuyinCodeIsClient on every edit, but keeps the grey state set after a
        // voice code was sent until its 60 s lock ends.
        if (s == 11 && !yuyinCodeLocked) {
            yuyinCodeIsClient = true;
            textView_get_yuyin_code.setTextColor(Color.parseColor("#222222"));
        } else {
            yuyinCodeIsClient = false;
            textView_get_yuyin_code.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Shared by every request; the handler reads whatever value was set last, so it must be
     * assigned before each ApiClientNew call.
     */
    private String httpType = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_phone_btn:
                // Clearing the text triggers the phone watcher, which hides this button and
                // disables confirm and voice.
                mEditTextPhoneNumber.setText("");
                break;
            case R.id.title_left://返回
                finish();
                break;
            case R.id.imageView_refresh://刷新按钮
                initNumberCode();
                break;
            case R.id.textView_verificationCode://获取验证码
                // Hides the keyboard so the toast or the countdown label is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // While the countdown runs, a second SMS request is refused with a toast.
                if (isGetValidCode) {
                    ToastUtils.show(v.getContext(), getString(R.string.isget_validcode));
                } else {
                    String phoneNum = mEditTextPhoneNumber.getText().toString().trim();
                    if (StringUtils.isBlank(phoneNum)) {
                        ToastUtils.show(mContext, "请先输入手机号");
                    } else if (!StringUtilsExt.isMobile(phoneNum)) {
                        Toast.makeText(mContext, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        // Routes the reply to the SMS branches in dispatchMessage: success starts
                        // the countdown, and failure resets it.
                        httpType = "短信验证";
                        ApiClientNew.GetValidCode(mAppContext, 2, "", phoneNum, "", handler);
                    }
                }
                break;
            case R.id.textView_ensure://确认按钮
                // Taps are ignored silently while the button is disabled, so the checks below run
                // only for input that passed the length rules.
                if (loginBtnStatus) {
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String phoneNum = mEditTextPhoneNumber.getText().toString().trim();
                    String password = mEditTextPassWrod.getText().toString().trim();
                    String number = mEditTextVerificationCode.getText().toString().trim();
                    if (StringUtils.isBlank(phoneNum)) {
                        ToastUtils.show(mContext, "请先输入手机号");
                    } else if (!StringUtilsExt.isMobile(phoneNum)) {
                        ToastUtils.show(mContext, "请输入11位手机号");

                    } else if (StringUtils.isBlank(number)) {
                        ToastUtils.show(mContext, "请先输入验证码");
                    } else if (StringUtils.isBlank(password)) {
                        ToastUtils.show(mContext, "请先输入密码");
                    } else if (password.length() < 6) {
                        // Only the lower bound is checked here; the 11-character upper bound is
                        // enforced through loginBtnStatus.
                        ToastUtils.show(mContext, "请输入6-11位密码");
                    } else {
                        //http请求 修改密码
                        showDialog("正在提交...");
                        ApiClientNew.ResetPWd(mAppContext, handler, phoneNum, password, number);
                    }
                }

                break;
            case R.id.textView_get_yuyin_code: //获取语音验证码
                // Unlike the SMS button, this one is blocked both by phone length and by the
                // 60-second lock after a voice code.
                if (yuyinCodeIsClient) {
                    InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String phoneNum = mEditTextPhoneNumber.getText().toString();
                    if (StringUtils.isBlank(phoneNum)) {
                        ToastUtils.show(v.getContext(), "请先输入手机号");
                    } else if (!StringUtilsExt.isMobile(phoneNum)) {
                        ToastUtils.show(v.getContext(), "请输入11位手机号");
                    } else {
                        httpType = "获取验证码次数";
                        // This is the first step of the voice flow, with type 10; the reply
                        // arrives under "获取验证码次数" and may open the confirm dialog.
                        ApiClientNew.GetValidCode(mAppContext, 10, "123", phoneNum, "2", handler);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-message dialog. The positive button sends the type-9 voice request, reading the
     * phone number when it is clicked, not when the dialog opens; the negative button only closes
     * the dialog and gets an empty label from its single caller.
     */
    public void showDialogBuyOne(String title, String content, String invalid, String invalidTip) {
        DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
        builder.setTitle(title, content);
        builder.setPositiveButton(invalid, new DialogInterface.OnClickListener() {//我知道了
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//关闭弹窗
                // Set before the request, so the success reply takes the branch that locks the
                // voice button for 60 seconds.
                httpType = "语音验证";
                String phoneNum = mEditTextPhoneNumber.getText().toString();
                ApiClientNew.GetValidCode(mAppContext, 9, "123", phoneNum, "2", handler);
            }
        });
        builder.setNegativeButton(invalidTip, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /********
     * * 定义一个倒计时的内部类 60000
     ******/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Lets the user request a new SMS code and edit the phone number again.
            mViewVerificationCode.setText("重新获取");
            isGetValidCode = false;
            mEditTextPhoneNumber.setFocusable(true);
            mEditTextPhoneNumber.setFocusableInTouchMode(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division gives whole seconds; for example, 59400 ms shows "59秒". Turning off
            // focus keeps the number fixed while a sent code is pending.
            mViewVerificationCode.setText(millisUntilFinished / 1000 + "秒");
            mEditTextPhoneNumber.setFocusable(false);

        }
    }
}
