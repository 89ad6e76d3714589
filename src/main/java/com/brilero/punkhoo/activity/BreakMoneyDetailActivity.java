/*
 * Shows the refund details for one order, taken from the "orderid" intent extra. onCreate binds
 * the views, then builds the handler, then opens a loading dialog and passes that handler to
 * ApiClientNew.BreakMoneyDetails. The handler closes the dialog for every message it gets. On the
 * success code it stores the returned bean and fills the text views through initUi; on the error
 * code it shows a toast.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.OnLineOrderBreakMoney;
import com.brilero.punkhoo.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 申请退款的详情
 */
public class BreakMoneyDetailActivity extends BaseActivity implements View.OnClickListener {
    private AppContext mAppContext;
    private Context mContext;
    private TextView order_states, order_create_time, break_je_value, break_content_value, my_order_tklx, my_order_tkyy, my_order_tkje;
    private ImageLoader mImageLoader;
    private AppHandler handler;
    /**
     * Only the handler sets this, on a success reply, and initUi reads it right after, so it is
     * null until the first reply arrives.
     */
    private OnLineOrderBreakMoney mOnLineOrderBreakMoney;
    private ImageView title_logo_img, mImageViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_money);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
        // Views are bound before any request starts, because initUi writes into them when the
        // reply arrives.
        findViewById();
        // The handler must exist before the request below, since it is passed into the call and
        // receives the reply.
        initHandler();
        // If the extra is missing this is null, and it is passed on unchanged.
        String order_id = getIntent().getStringExtra("orderid");
        // The handler dismisses this dialog on any reply, so no other code closes it.
        showDialog();
        ApiClientNew.BreakMoneyDetails(mAppContext,
                order_id,
                handler
        );
    }


    /**
     * This private no-argument method is a separate overload; it calls the inherited
     * findViewById(int) for each view and also sets the fixed title logo and the back listener.
     */
    private void findViewById() {
        break_je_value = (TextView) findViewById(R.id.break_je_value);
        break_content_value = (TextView) findViewById(R.id.break_content_value);
        my_order_tklx = (TextView) findViewById(R.id.my_order_tklx);
        my_order_tkyy = (TextView) findViewById(R.id.my_order_tkyy);
        my_order_tkje = (TextView) findViewById(R.id.my_order_tkje);
        order_states = (TextView) findViewById(R.id.order_states);
        order_create_time = (TextView) findViewById(R.id.order_create_time);
        title_logo_img = (ImageView) findViewById(R.id.title_logo_img);
        title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fk);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The dialog closes for every message, including codes that the switch below does
                // not handle.
                dismissDialog();
                switch (msg.what) {
                    case 269549568: // 退款详情获取成功
                        // A reply with a null obj is ignored, so the views keep the text from the
                        // layout.
                        if (msg.obj != null) {
                            mOnLineOrderBreakMoney = (OnLineOrderBreakMoney) msg.obj;
                            initUi();
                        }
                        break;

                    case 269484033:
                        if (msg.obj != null) {
                            // A null obj shows no toast at all, because of the outer check.
                            String message = (String) msg.obj;
                            if (message != null) {
                                ToastUtils.show(mContext, message);
                            } else {
                                ToastUtils.show(mContext, "获取数据失败，请稍后重试");

                            }
                        }
                        break;
                }

                // The base AppHandler still sees each message after the cases here run.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        // Every field comes from getList(), and the refund amount is written to two views
        // (break_je_value and my_order_tkje).
        order_states.setText(mOnLineOrderBreakMoney.getList().getOrder_status());
        order_create_time.setText(mOnLineOrderBreakMoney.getList().getCreatetime());
        break_je_value.setText(mOnLineOrderBreakMoney.getList().getRefund_money());
        break_content_value.setText(mOnLineOrderBreakMoney.getList().getRefund_text());
        my_order_tklx.setText(mOnLineOrderBreakMoney.getList().getType());
        my_order_tkyy.setText(mOnLineOrderBreakMoney.getList().getRemark());
        my_order_tkje.setText(mOnLineOrderBreakMoney.getList().getRefund_money());
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this activity as its click listener.
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
