/*
 * Lets the user pick one of two refund reasons and hands the choice straight back to the calling
 * screen. Checking a radio button stores reason code 1 or 2 and calls callBack, which returns the
 * code as the "reason" extra with RESULT_OK and closes the screen. The back icon closes it without
 * a result, so the caller gets RESULT_CANCELED.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

/**
 * @Description:退款原因
 */
public class RefundReasonActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mImageViewBack;
    private RadioGroup mGroup;
    private RadioGroup mRadioGroup;
    /**
     * Last chosen reason code: 1 for radio_otherReason, 2 for radio_myReason. It stays 0 until a
     * button is checked.
     */
    private int mReasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_reason);
        mContext = this;
        initUi();
    }


    /**
     * 初始化
     */
    private void initUi() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        mGroup = (RadioGroup) findViewById(R.id.radioGroup_reason);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, reaches default and leaves
                // the screen open.
                switch (checkedId) {
                    case R.id.radio_otherReason:
                        mReasonId = 1;
                        callBack(mReasonId);
                        break;
                    case R.id.radio_myReason:
                        mReasonId = 2;
                        callBack(mReasonId);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            default:
                break;
        }
    }


    private void callBack(int reasonId) {
        Intent upDateIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("reason", reasonId);
        upDateIntent.putExtras(mBundle);
        // setResult must run before finish() so that the result is delivered with the closing
        // activity.
        setResult(RESULT_OK, upDateIntent);
        finish();
    }
}
