/*
 * Displays shipment tracking entries for a company code and number passed in the starting intent.
 * GetIntent reads the "no" and "com" extras and requests a server time string. When the handler
 * gets that time (code 20000), it requests the tracking details, and when the data reply arrives
 * it shows the entries in reverse order. A no-network or failed reply attaches a placeholder view
 * as the list's empty view. Clicking that placeholder detaches it and runs GetIntent again to
 * retry.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TreasureLogisticsAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.bean.TreasureLogistics;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreasureLogisticActivity extends BaseActivity implements
View.OnClickListener {

    private Context mContext;
    private AppContext mAppContext;
    private ListView mListView;
    private ImageView mImageView;
    private TreasureLogisticsAdapter mAdapter;
    private TreasureLogistics mLogistics;
    private List<TreasureLogistics.ResultDataBean.ListBean> mList;
    private String orderid;
    private DialogFragment progressDialog;
    private AppHandler handler;
    /**
     * com_2 and no come from the intent extras "com" and "no", and every retry reuses them;
     * timeService holds the last server time string.
     */
    private String com_2;
    private String no;
    private int tabIndex;
    private String timeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        mContext = TreasureLogisticActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        mList = new ArrayList<TreasureLogistics.ResultDataBean.ListBean>();
        FindViewById();
        initHandler();
        GetIntent();

    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Each reply closes the progress dialog before it is handled.
                TreasureLogisticActivity.this.dismissDialog();
                switch (msg.what) {
                    case 4352: // 无网络
                        // The no-network view is added to the list's parent and made its empty
                        // view; onClick removes it again before retrying.
                        viewNowifi.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNowifi);
                        mListView.setEmptyView(viewNowifi);
                        viewNowifi.setOnClickListener(TreasureLogisticActivity.this);
                        break;
                    case 20000: // 获取到服务器时间
                        // The detail request is sent only when the time reply carries a String.
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            TreasureLogisticActivity.this.showDialog();
                            ApiClientNew.TreasureWuLiDetail(mAppContext,timeService,com_2,no,handler);
                        }
                        break;
                    case 269484032: // 物流数据返回
                        if (msg.obj instanceof TreasureLogistics) {
                            mLogistics = (TreasureLogistics) msg.obj;
                            mList = mLogistics.getResultData().getList();
                            // reverse reorders the response's list in place before display, so
                            // entries [a, b, c] appear as c, b, a.
                            Collections.reverse(mList);
                            mAdapter = new TreasureLogisticsAdapter(
                                    mContext, mList);
                            mListView.setAdapter(mAdapter);
                        }

                        break;
                    case 269484033: // 请求失败
                        // A non-blank server message is shown as is, and a blank one falls back to
                        // the string resource. The no-data view is attached in every case, even
                        // when obj is not a String.
                        if (msg.obj instanceof String) {
                            String msgText = (String) msg.obj;
                            if (!StringUtils.isBlank(msgText)) {
                                ToastUtils.show(mContext, msgText);
                            } else {
                                ToastUtils.show(mContext,
                                        R.string.Logistics_fail);
                            }
                        }
                        viewNodata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNodata);
                        mListView.setEmptyView(viewNodata);
                        viewNodata.setOnClickListener(TreasureLogisticActivity.this);
                        break;

                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Both initData overloads show a loading dialog and request logistics through ApiClient with a
     * tab index and either an order id or a bean; replies go to the same handler.
     */
    private void initData(int tabIndex, String orderid) {
        showDialog("正在加载...");
        ApiClient.GetLogisticsInfo(mAppContext, tabIndex, orderid, handler);
    }

    private void initData(int tabIndex, MyReleasePendingAuditBean logistResult) {
        showDialog("正在加载...");
        ApiClient.GetLogisticsInfo(mAppContext, tabIndex, logistResult, handler);
    }



    /**
     * Starts or restarts a load: it rereads the extras, shows the dialog and asks for the server
     * time, whose reply drives the detail request.
     */
    private void GetIntent() {
        Intent intent = getIntent();
        no= intent.getStringExtra("no");
        com_2= intent.getStringExtra("com");
        showDialog();

        ApiClientNew.GetTimeStrResult(mAppContext, handler);


    }

    private void FindViewById() {
        mListView = (ListView) findViewById(R.id.listView);
        mImageView = (ImageView) findViewById(R.id.imageView_back);
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            // Retry from the no-data view: the view is detached first so the next failure can
            // attach it again, then the load restarts.
            case R.id.nodata:
                ((ViewGroup) mListView.getParent()).removeView(viewNodata);
                GetIntent();
                break;
            case R.id.nowifi:
                ((ViewGroup) mListView.getParent()).removeView(viewNowifi);
                GetIntent();
                break;

            default:
                break;
        }
    }

}
