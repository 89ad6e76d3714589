/*
 * Shows the shipping carrier, tracking number and tracking events for one order. onCreate binds
 * the views and builds the handler before reading the intent extras, so the request started in
 * GetIntent has a handler to reply to. The API client posts its result to that handler. The
 * handler either fills the carrier and number labels and a list adapter, or shows a no-data or
 * no-network view as the list's empty view. Tapping either error view removes it and repeats the
 * request through GetIntent.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyOrderLogisticsAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyOrderLookWuliuBean;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.bean.OrderDetailBean;
import com.brilero.punkhoo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 物流
 */
public class MyOrderLogisticsActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private ImageView mImageView;
    private TextView company_text, number_text;
    private AppContext mAppContext;
    private Context mContext;
    private AppHandler handler;
    private OrderDetailBean.ResultDataBean detailOrder;
    private String orderid;
    private Order order;
    private List<MyOrderLookWuliuBean.ListBeanX.ListBean> mList;
    private MyOrderLookWuliuBean mWuliu;
    private int comefrome;
    private MyOrderLogisticsAdapter mAdapter;
    private DialogFragment progressDialog;
    private String customWayBillIde;
    private String customWayBillCode;
    private String timeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_new);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        // Placeholder so the field is never null before a reply. On a result it is replaced by the
        // list inside the response, not filled.
        mList = new ArrayList<MyOrderLookWuliuBean.ListBeanX.ListBean>();
        FindViewById();
        // Must run before GetIntent, which passes this handler to the network call.
        initHandler();
        GetIntent();
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the progress dialog first, whatever its code.
                dismissDialog();
                switch (msg.what) {
                    case 269484033:
                        // Both labels fall back to 无 when this code arrives.
                        number_text.setText("无");
                        company_text.setText("无");
                        if (msg.obj instanceof String) {
                            String info = (String) msg.obj;
                            ToastUtils.show(mContext, R.string.Logistics_fail);
                        }
                        viewNodata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNodata);
                        mListView.setEmptyView(viewNodata);
                        viewNodata.setOnClickListener(MyOrderLogisticsActivity.this);
                        break;
                    case 269484032:
                        // The response nests an object holding the carrier name, the tracking
                        // number and the event rows.
                        mWuliu = (MyOrderLookWuliuBean) msg.obj;
                        if (!TextUtils.isEmpty(mWuliu.getList().getCompany())) {
                            company_text.setText("" + mWuliu.getList().getCompany());
                        } else {
                            company_text.setText("无");
                        }
                        if (!TextUtils.isEmpty(mWuliu.getList().getNo())) {
                            number_text.setText("" + mWuliu.getList().getNo());
                        } else {
                            number_text.setText("无");
                        }
                        mList = mWuliu.getList().getList();
                        if (mList.size() != 0) {
                            // Reverses the event rows in place before display, so a response
                            // ordered a, b, c is shown as c, b, a.
                            Collections.reverse(mList);
                        }
                        // A new adapter is built for every result rather than refreshing the
                        // previous one.
                        mAdapter = new MyOrderLogisticsAdapter(mContext, mList);
                        mListView.setAdapter(mAdapter);
                        break;
                    case 4352:
                        number_text.setText("无");
                        company_text.setText("无");
                        viewNowifi.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNowifi);
                        mListView.setEmptyView(viewNowifi);
                        viewNowifi.setOnClickListener(MyOrderLogisticsActivity.this);
                        break;
                }
                // The base handler processes the message only after this activity's own handling.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Reads comefrom to decide where the order id comes from: 1 means a serialized Order under the
     * key order, and 2 means a string under the key orderid. Any other value, a missing bundle, or
     * a null order or id sends no request and leaves the screen as it is.
     */
    private void GetIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comefrome = bundle.getInt("comefrom");
            switch (comefrome) {
                case 1:
                    order = (Order) bundle.getSerializable("order");
                    if (order != null) {
                        ApiClientNew.getMyOrderWuliuList(mAppContext, order.getOrder_id(), handler);
                    }
                    break;
                case 2:
                    orderid = bundle.getString("orderid");
                    if (orderid != null) {
                        ApiClientNew.getMyOrderWuliuList(mAppContext, orderid, handler);
                    }
                    break;
            }
        }
    }

    private void FindViewById() {
        mListView = (ListView) this.findViewById(R.id.listView);
        mImageView = (ImageView) this.findViewById(R.id.imageView_back);
        mImageView.setOnClickListener(this);
        company_text = (TextView) this.findViewById(R.id.company_text);
        number_text = (TextView) this.findViewById(R.id.number_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 网络错误布局
            case R.id.nowifi:
                ((ViewGroup) mListView.getParent()).removeView(viewNowifi);
                // Retrying reuses the original intent extras, so the same order is requested
                // again.
                GetIntent();
                break;
            // 无数据错误布局
            case R.id.nodata:
                ((ViewGroup) mListView.getParent()).removeView(viewNodata);
                GetIntent();
                break;
            case R.id.imageView_back:
                finish();
                break;
        }
    }


}
