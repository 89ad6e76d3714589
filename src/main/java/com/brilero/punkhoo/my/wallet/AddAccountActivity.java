/*
 * Lets the user enter a bank name and a card number and submits them as a new payment account
 * through ApiClientNew.AddUserCardCerstatus. The reply arrives on an AppHandler. onCreate calls
 * initHandler before initView so the handler exists before any submit hands it to the API call.
 * The card-number field gets a TextWatcher that regroups the digits into blocks of four, separated
 * by spaces, as the user types; submit strips those spaces again before it validates and sends.
 * The "type" launch extra decides both the flag sent to the server and whether a result is
 * returned to the caller.
 */
package com.brilero.punkhoo.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加收款账户
 */
public class AddAccountActivity extends BaseActivity implements
        View.OnClickListener {
    private Context mContext;

    private AppContext mAppContext;
    private ImageView title_left;
    private TextView title_right;
    private TextView title_name;
    private View title_line;
    private TextView commit_btn;
    private EditText khyh_edittext;
    private EditText yhkh_edittext;
    /**
     * Launch mode read from the "type" extra. It stays empty when the extra is absent, so
     * equals("commit") is false, the submit sends "0" and no result is set.
     */
    private String type = "";

    private AppHandler handler;
    private TextView top_title_value3;
    /**
     * Name read from the "showUserName" extra and shown in top_title_value3.
     */
    private String showUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        mContext = AddAccountActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        initHandler();
        initView();
        Intent intent = getIntent();
        // Both extras are read only when "type" is present. Otherwise type and showUserName keep
        // their empty defaults and the name label is left unset.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
            showUserName = intent.getStringExtra("showUserName");
            top_title_value3.setText(showUserName);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end events for both analytics libraries are paired between onResume and
        // onPause under the same page name, so a rename has to change both places.
        TCAgent.onPageStart(this.getApplicationContext(), "添加收款账户");
        MobclickAgent.onPageStart("添加收款账户");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this.getApplicationContext(), "添加收款账户");
        MobclickAgent.onPageEnd("添加收款账户");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_name = (TextView) findViewById(R.id.title_name);
        commit_btn = (TextView) findViewById(R.id.commit_btn);
        title_line = findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        title_name.setText("添加收款账户");
        title_right.setText("");
        title_name.setTextColor(getResources().getColor(R.color.tv_checked));

        top_title_value3 = (TextView) findViewById(R.id.top_title_value3);
        yhkh_edittext = (EditText) findViewById(R.id.yhkh_edittext);
        // The formatter is attached before any text is entered, so every edit of the card field
        // passes through it.
        spaceDivide(yhkh_edittext);
        khyh_edittext = (EditText) findViewById(R.id.khyh_edittext);
        commit_btn.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.title_left:// 返回
                finish();
                break;

            case R.id.commit_btn:// 提交

                // Checks run in a fixed order: bank name, then card presence, then card length.
                // The first failure shows its toast and stops the submit. When the bank name is
                // empty, the case falls through to default, which does nothing.
                if (TextUtils.isEmpty(khyh_edittext.getText().toString()
                        .trim())) {
                    ToastUtils.show(mContext, "请填写开户银行");

                } else {

                    String yhkhstring = yhkh_edittext.getText().toString();
                    // Removes the grouping spaces added by spaceDivide so the length check and the
                    // request see digits only; "1234 5678 9012 3456" becomes a 16-character
                    // string.
                    String yhkh = yhkhstring.replaceAll(" ", "");

                    if (TextUtils.isEmpty(yhkh_edittext.getText().toString()
                            .trim())) {
                        ToastUtils.show(mContext, "请填写银行卡号");
                        return;
                    }

                    // Counts characters after space removal, so 15 digits fail even though the
                    // field shows 18 characters including its spaces.
                    if (yhkh.length() < 16) {
                        ToastUtils.show(mContext, "银行卡号不能少于16位");
                        return;
                    }
                    // The progress dialog shown here is dismissed by the handler on whatever
                    // message arrives.
                    showDialog();
                    // The bank name is sent trimmed and the card number is sent with no spaces;
                    // the last argument is "1" only in commit mode.
                    if (type.equals("commit")) {
                        ApiClientNew.AddUserCardCerstatus(mAppContext,
                                khyh_edittext.getText().toString().trim(), yhkh,
                                "1", handler);
                    } else {
                        ApiClientNew.AddUserCardCerstatus(mAppContext,
                                khyh_edittext.getText().toString().trim(), yhkh,
                                "0", handler);
                    }

                    break;
                }

            default:
                break;
        }
    }

    private void initHandler() {
        // Every message first dismisses the progress dialog, then handles the success and failure
        // codes, and then is passed on to AppHandler's own dispatchMessage.
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message paramAnonymousMessage) {
                dismissDialog();
                switch (paramAnonymousMessage.what) {

                    case 170:// 请求成功
                        ToastUtils.show(mContext, "添加成功");
                        // Only callers that launched with type "commit" get result code 2000. In
                        // any other mode the screen just closes, and PaymentListActivity picks up
                        // the new account through its reload in onResume.
                        if (type.equals("commit")) {
                            Intent intent = new Intent();
                            setResult(2000, intent);

                        }
                        finish();
                        break;

                    case 269484033:// 添加失败
                        // Shows the server text from obj when it is a non-empty string. A null or
                        // empty obj falls back to the generic message.
                        if (paramAnonymousMessage.obj != null) {
                            String str = (String) paramAnonymousMessage.obj;
                            if (TextUtils.isEmpty(str)) {
                                ToastUtils.show(mContext, "添加失败，请稍后重试");
                            } else {
                                ToastUtils.show(mContext, str);
                            }
                        } else {
                            ToastUtils.show(mContext, "添加失败，请稍后重试");
                        }

                        break;

                    default:
                        break;
                }
                super.dispatchMessage(paramAnonymousMessage);
            }
        };
    }

    /**
     * Keeps the field formatted as digit groups of four. beforeTextChanged clears the buffer and
     * counts the old spaces, onTextChanged copies the new text into the buffer and decides whether
     * to reformat, and afterTextChanged rebuilds the text and moves the cursor.
     */
    private void spaceDivide(final EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the edit; it is compared with the spaces after
            // regrouping to shift the cursor.
            int konggeNumberB = 0;

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips reformatting when the length did not change, when the text has three
                // characters or fewer, or when isChanged is still set. The last case is the nested
                // call caused by setText in afterTextChanged: it clears the flag and returns, so
                // the nested afterTextChanged does nothing and the watcher does not loop.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }

            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Cursor position taken before the text is replaced, measured in the old
                    // spaced text.
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // The index only advances when no character was removed, so consecutive spaces
                    // are all deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // The index is checked after each insertion, so a space goes in before the
                    // 5th, 9th, 13th and 17th digit: 12345678901234567 becomes "1234 5678 9012
                    // 3456 7". No space is added after index 19, so any digits after the 16th stay
                    // in one unbroken run.
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Moves the cursor right by the number of added spaces. Typing a 5th digit at
                    // the end of "1234" gives "1234 5" and moves the cursor from 5 to 6. When
                    // spaces are removed the cursor is not moved left, and the clamp below keeps
                    // it inside the new text.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher while isChanged is still true, which is what
                    // makes the nested onTextChanged return early.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    // Reset after the nested call so the next user edit is evaluated fresh.
                    isChanged = false;
                }

            }
        });

    }
}
