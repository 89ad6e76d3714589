/*
 * Shows the appraisal result for one order. onCreate builds app_handler first, then initData reads
 * "orderId" from the intent extras and posts it as "order_id" through ApiClientNew. When a message
 * with code 177 carries a MeResultBean.ListBean, the handler stores it in mResultBean and calls
 * intiView. intiView looks up the views, wires the back icon, and fills each field only when its
 * value is non-null. Images load through Glide, and the appraisal images are shown in a
 * RecyclerView. Without extras no request is sent, so the layout keeps its defaults and the back
 * icon has no listener.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MeResultAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.HttpJavaDataBean;
import com.brilero.punkhoo.bean.MeResultBean;
import com.brilero.punkhoo.rongclub.room.panel.CircleImageView;
import com.brilero.punkhoo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MeResultActivity extends Activity {
    private ImageView mImageFanhui;
    private TextView mTvFuhe;
    private TextView mTvFuheWenAN;
    private ImageView mImageQMName;
    private ImageView mImageJDStatus;
    private CircleImageView mImageUserHead;
    private TextView mTvUserName;
    private TextView mTvTime;
    private TextView mTvBrandName;
    private TextView mTvBrandEnglishName;
    private TextView mTvCategory;
    private RecyclerView mRecyResult;
    /**
     * Starts as an empty bean and is replaced by the handler. intiView reads every displayed value
     * from it.
     */
    MeResultBean.ListBean mResultBean=new MeResultBean.ListBean();
    public Context mContext;
    public AppContext mAppContext;
    public AppConfig mConfig;
    private MeResultAdapter meResultAdapter;
    private AppHandler app_handler;
    /**
     * Read from the "orderId" extra and sent to the server under the key "order_id".
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_result);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        // Must run before initData, because the request made there hands its response to
        // app_handler.
        initHandler();
        initData();
    }
    private void initHandler() {
        app_handler = new AppHandler(MeResultActivity.this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 177://鉴定结果详情
                        // Other payload types under code 177 are ignored, and the screen keeps its
                        // layout defaults.
                        if(msg.obj instanceof MeResultBean.ListBean){
                            mResultBean= (MeResultBean.ListBean) msg.obj;
                            // Views are looked up and bound only once a result arrives, so the
                            // back icon responds only after that.
                            intiView();
                        }
                        break;
                        default:
                            break;
                }
                // Forwards the message to AppHandler's own handling after the local switch.
                super.dispatchMessage(msg);
            }
        };
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, orderId stays null and nothing is requested.
        if(bundle !=null){
            orderId=bundle.getString("orderId");
            // Request parameters are passed as a list of key/value beans; here there is a single
            // pair, order_id set to orderId.
            List<HttpJavaDataBean> httpJavaDataBeans = new ArrayList<>();
            HttpJavaDataBean httpJavaDataBean1 = new HttpJavaDataBean();
            httpJavaDataBean1.setKey("order_id");
            httpJavaDataBean1.setValue(orderId);
            httpJavaDataBeans.add(httpJavaDataBean1);
            Log.e("是否通过", httpJavaDataBeans + "---------");
            // The response comes back to app_handler, whose case 177 expects a
            // MeResultBean.ListBean.
            ApiClientNew.httpPhpDataUtilHandeler(mAppContext, 1, "POST",
                    "https://apiv2-app.shop.example/Mypublish/getAppraisalInfo", httpJavaDataBeans, app_handler);
            LogUtils.d("周五参数",orderId+"-----------------------");
        }
    }

    private void intiView() {
        if(mResultBean!=null){
            mImageFanhui = (ImageView) findViewById(R.id.image_fanhui);
            mImageFanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mTvFuhe = (TextView) findViewById(R.id.tv_fuhe);
            mTvFuheWenAN = (TextView) findViewById(R.id.tv_FuheWenAN);
            // Each text field is set only when its value is non-null; a null value leaves the text
            // defined in the layout.
            if(mResultBean.getAppraisal_title()!=null){
                mTvFuhe.setText(mResultBean.getAppraisal_title());
            }
            if(mResultBean.getAppraisal_reason()!=null){
                mTvFuheWenAN.setText(mResultBean.getAppraisal_reason());
            }
            mImageQMName = (ImageView) findViewById(R.id.image_QMName);
            if(mResultBean.getAppraisal_name()!=null){
                Glide.with(mContext).load(mResultBean.getAppraisal_name()).into(mImageQMName);
            }

            mImageUserHead = (CircleImageView) findViewById(R.id.image_UserHead);
            // When no head image URL is present, the local drawable "all" is loaded instead, so
            // the avatar is never left blank by this code.
            if(mResultBean.getUser_head()!=null){
                Glide.with(mContext).load(mResultBean.getUser_head()).into(mImageUserHead);
            }else{
                Glide.with(mContext).load(R.drawable.all).into(mImageUserHead);
            }
            mTvUserName = (TextView) findViewById(R.id.tv_UserName);
            if(mResultBean.getUser_name()!=null){
                mTvUserName.setText(mResultBean.getUser_name());
            }
            mTvTime = (TextView) findViewById(R.id.tv_Time);
            if(mResultBean.getAppraisal_time()!=null){
                mTvTime.setText(mResultBean.getAppraisal_time());
            }
            mTvBrandName = (TextView) findViewById(R.id.tv_BrandName);
            if(mResultBean.getBrand_name()!=null){
                mTvBrandName.setText(mResultBean.getBrand_name());
            }
            mTvBrandEnglishName = (TextView) findViewById(R.id.tv_BrandEnglishName);
            if(mResultBean.getBrand_english_name()!=null){
                mTvBrandEnglishName.setText(mResultBean.getBrand_english_name());
            }
            mTvCategory = (TextView) findViewById(R.id.tv_category);
            if(mResultBean.getCategory()!=null){
                mTvCategory.setText(mResultBean.getCategory());
            }
            // The list is set up only when image data exists. Otherwise the RecyclerView gets no
            // layout manager or adapter.
            if(mResultBean.getAppraisal_iamge()!=null){
                mRecyResult = (RecyclerView) findViewById(R.id.recy_result);
                meResultAdapter = new MeResultAdapter();
                // Returning false from canScrollVertically stops the list from taking vertical
                // scroll gestures itself.
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mRecyResult.setLayoutManager(linearLayoutManager);
                mRecyResult.setAdapter(meResultAdapter);
                // Hands the bean's image list to the adapter as its full data set.
                meResultAdapter.setNewData(mResultBean.getAppraisal_iamge());
            }
        }
    }

}
