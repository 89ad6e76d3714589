/*
 * Shows the shipping state of one order. It reads "orderid" from the intent extras and first
 * requests a time string from the server. It then sends that string with the order id and the user
 * token in a logistics request. Both replies come back through one AppHandler as messages. The
 * handler fills the company and tracking number, loads the product image, and binds the detail
 * list through MyOrderLogisticsNewAdapter. It shows the no-data panel when the list is empty or a
 * request fails. Clicks close the screen, open the product's detail page, or copy the tracking
 * number to the clipboard.
 */
package com.brilero.punkhoo.my.order.activity;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyOrderLogisticInfo;
import com.brilero.punkhoo.my.order.MyOrderLogisticsNewAdapter;
import com.brilero.punkhoo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLogisticsNewActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private AppContext mAppContext;
    private ListView mListView;
    private TextView mCopyValue;
    private ImageView good_logo;
    private ImageView mImageView;
    /**
     * Holds the last logistics reply. The logo click reads the product id from it, so that click
     * does nothing until a reply carrying a product id has arrived.
     */
    private MyOrderLogisticInfo mWuliu;
    /**
     * Replaced by the detail list of each logistics reply.
     */
    private List<MyOrderLogisticInfo.ResultDataBean.DetailDTOListBean> mList;
    private MyOrderLogisticsNewAdapter mAdapter;
    private RelativeLayout nodata;
    private AppHandler handler;
    /**
     * Needed for the request chain. Without it no request is sent.
     */
    private String orderid;
    private int comefrome;
    private DialogFragment progressDialog;
    /**
     * Time string returned by the server, passed on unchanged to the logistics request.
     */
    private String timeService;
    private TextView company_text;
    private TextView number_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_new);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mList = new ArrayList<>();
        // Views and handler must exist before GetIntent runs, because GetIntent starts the request
        // whose replies write to those views through the handler.
        FindViewById();
        initHandler();
        GetIntent();
    }
    private void initHandler() {
        handler = new AppHandler(this,mAppContext){
            @Override
            public void dispatchMessage(Message msg) {
                MyOrderLogisticsNewActivity.this.dismissDialog();
                switch (msg.what) {
                    // 物流数据返回
                    case 269484032:
                        // Assumes msg.obj is a MyOrderLogisticInfo for this code.
                        mWuliu = (MyOrderLogisticInfo) msg.obj;
                        if (mWuliu.getResultData() != null && !mWuliu.getResultData().equals("")) {
                            // An empty company or tracking number is replaced by a fixed
                            // placeholder text.
                            if(!TextUtils.isEmpty(mWuliu.getResultData().getCompany())){
                                company_text.setText(""+mWuliu.getResultData().getCompany());
                            }else{
                                company_text.setText("无");
                            }
                            if(!TextUtils.isEmpty(mWuliu.getResultData().getNo())){
                                number_text.setText(""+mWuliu.getResultData().getNo());
                            }else{
                                number_text.setText("无");
                            }
                            // The image is loaded only for a non-empty URL. Otherwise good_logo
                            // keeps what the layout gave it. mImageLoader is inherited, not
                            // declared here.
                            if (mWuliu.getResultData().getGoodLogo() != null && !mWuliu.getResultData().getGoodLogo().equals("")) {
                                MyOrderLogisticsNewActivity.this.mImageLoader.displayImage(mWuliu.getResultData().getGoodLogo(), good_logo);
                            }
                            if (mWuliu.getResultData().getDetailDTOList() != null && !mWuliu.getResultData().getDetailDTOList().equals("")) {
                                // A new adapter is built for every reply rather than refreshing
                                // the old one.
                                mList = mWuliu.getResultData().getDetailDTOList();
                                // An empty list still gets an adapter set, so the ListView is
                                // cleared while the no-data panel shows.
                                if (mList.size() != 0) {
                                    nodata.setVisibility(View.GONE);
                                } else {
                                    nodata.setVisibility(View.VISIBLE);
                                }
                                mAdapter = new MyOrderLogisticsNewAdapter(mContext, mList);
                                mListView.setAdapter(mAdapter);
                            } else {
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        break;
                    // 时间戳返回后请求物流信息
                    case 20000:
                        // Second step of the chain. Passing the same handler brings the logistics
                        // reply back into this switch.
                        timeService = (String) msg.obj;
                        ApiClientNew.MyOrderLogistice(mAppContext, timeService, orderid, MyOrderLogisticsNewActivity.this.mUser.getToken(), handler);
                        break;
                    // 请求失败
                    case 269484033:
                    // Both failure codes show the same placeholder on the two labels and reveal
                    // the no-data panel.
                    case 4352:
                        number_text.setText("暂无");
                        company_text.setText("暂无");
                        nodata.setVisibility(View.VISIBLE);
                        break;

                }
                super.dispatchMessage(msg);
            }
        };
    }
    private void GetIntent() {
        // With no extras or no orderid the screen keeps its layout defaults and no progress dialog
        // is dismissed.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderid=extras.getString("orderid");
            if(orderid!=null){
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            }
        }
    }
    private void FindViewById() {
        good_logo=(ImageView)findViewById(R.id.good_logo);
        mListView = (ListView) findViewById(R.id.listView);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        mCopyValue = (TextView) findViewById(R.id.my_order_detail_fuzhi_btn);
        mCopyValue.setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.imageView_back);
        mImageView.setOnClickListener(this);
        good_logo.setOnClickListener(this);
        company_text=(TextView)findViewById(R.id.company_text);
        number_text=(TextView)findViewById(R.id.number_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.good_logo:
            // Opens the detail page only when a reply with a non-empty goodId exists. The id goes
            // under "Love", with fromactivity set to 7.
            if (mWuliu != null && mWuliu.getResultData() != null && !mWuliu.getResultData().equals("") && mWuliu.getResultData().getGoodId() != null && !mWuliu.getResultData().getGoodId().equals("")){
                Intent it = new Intent(this, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 7);
                bundle.putString("Love", mWuliu.getResultData().getGoodId());
                it.putExtras(bundle);
                startActivity(it);
            }
                break;

            case R.id.my_order_detail_fuzhi_btn:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the number label shows, which may be a placeholder after a
                // failed request.
                ClipData mClipData = ClipData.newPlainText("Label", number_text.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(mContext,"复制成功！");
                break;
        }

    }

}
