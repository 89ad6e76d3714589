/*
 * Shows the confirmation screen after a pickup order is submitted, with the pickup time passed in
 * through startAction, and routes the user onward. The shared preference "qjfinishtodo" records
 * which flow led here. The result button reads it to choose the next screen. The back arrow, the
 * hardware back key and onDestroy all reset it to an empty string, so an old value cannot steer a
 * later visit. Going back returns to MainActivity at position 5 with FLAG_ACTIVITY_CLEAR_TOP, not
 * to the previous screen.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.my.MyFastBuyActivity;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

/**
 * Class: 提交成功返回结果页
 */
public class OrdersResultActivity extends BaseActivity {

    private String time = "";

    /**
     * Start this screen through here so the "time" extra that onCreate reads is set; the string is
     * shown as given, with no formatting.
     */
    public static void startAction(Context context,String time) {
        Intent intent = new Intent(context, OrdersResultActivity.class);
        intent.putExtra("time",time);
        context.startActivity(intent);
    }

    private ImageView mImageViewBack;
    private TextView mTvOrderresuter,mTvOrdersdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_result);
        // Read before initView, because initView puts this value into the pickup message.
        time = getIntent().getStringExtra("time");
        initView();
    }

    private void initView() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mTvOrdersdata = (TextView) findViewById(R.id.tv_ordersdata);
        mTvOrderresuter = (TextView) findViewById(R.id.tv_orderresuter);

        mTvOrdersdata.setText("顺丰将在  " + time + "  上门取件");

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.saveString(mContext,"qjfinishtodo","");
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("position", 5);
                // With CLEAR_TOP, if MainActivity is already in the back stack, every activity
                // above it is removed, so this screen and the screens before it do not stay behind
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                OrdersResultActivity.this.finish();
            }
        });

        mTvOrderresuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: "AutoTijiaoActivity" clears the key and goes to MainActivity at
                // position 5; "回收寄售" opens MyFastBuyActivity with type 0 and leaves the key for
                // onDestroy to clear; any other value only finishes.
                if(SharedPreferenceUtil.getString(mContext,"qjfinishtodo").equals("AutoTijiaoActivity")) {
                    SharedPreferenceUtil.saveString(mContext,"qjfinishtodo","");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("position", 5);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(SharedPreferenceUtil.getString(mContext,"qjfinishtodo").equals("回收寄售")) {
                    Intent intent = new Intent(mContext, MyFastBuyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Runs on every branch, including when neither stored value matches.
                OrdersResultActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here covers every way of leaving, including exits that skip the listeners
        // above.
        SharedPreferenceUtil.saveString(mContext,"qjfinishtodo","");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held key act once. Returning true consumes the event, so the
        // default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            SharedPreferenceUtil.saveString(mContext,"qjfinishtodo","");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("position", 5);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            OrdersResultActivity.this.finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
