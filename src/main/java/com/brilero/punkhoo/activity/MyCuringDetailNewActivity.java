/*
 * Shows the detail screen for one care order. The order number arrives as the "order" intent
 * extra. A two-step request follows: first the server time is fetched, and once that reply reaches
 * the handler, the order detail is requested with that time, the user id and the order number. The
 * detail reply is kept in detailBean and drawn into the views by initUi, which shows the
 * placeholder "无" for blank fields. The handler closes the loading dialog on every message and
 * reopens it before the second request. Views and handler must exist before GetIntent starts the
 * requests, because the reply path uses both.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.OrderDetailBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCuringDetailNewActivity extends BaseActivity implements View.OnClickListener {

    //页面控件
    private ImageView mImageViewBack;

    private ImageView mImageView;
    private TextView mViewTitle,mViewPrice;
    private TextView mLeiXing,mGuiGe;

    private TextView mViewOrderStatus, mViewOrderSn,mViewOrderTime,mViewOrderExpress, mViewExpressSn, mViewIdentfy, mViewIdentfyHit,mViewExpressDetail;

    private TextView mViewName, mViewTel, mViewMessage, mViewAddress;
    private TextView textView_receiveInfoHit;

    private AppContext mAppContext;
    public AppConfig mConfig;
    private Context mContext;
    private PhUser mPhUser;
    private ImageLoader mImageLoader;

    //传参数
    private String order,timeService;

    //数据参数
    private OrderDetailBean detailBean;

    /**
     * Created in initHandler before any request is sent; both chained requests post their replies
     * here.
     */
    private AppHandler handler;

    private DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_curing_detail);
        // Also fills mContext, mAppContext and mImageLoader, which GetIntent and initUi read, so
        // this call has to come first.
        findViewById();
        //初始化消息体
        initHandler();
        //请求数据
        GetIntent();
    }

    /**
     * Reads the signed-in user from the app config and the order number from the extras;
     * getExtras() is used directly, so the activity must be started with a bundle holding "order".
     */
    private void GetIntent() {
        mConfig = AppConfig.getAppConfig(mAppContext);
        mPhUser = mConfig.getUser();
        order = getIntent().getExtras().getString("order");
        initData();
    }

    /**
     * Starts only the first step; the detail request is sent from the handler after the server
     * time comes back.
     */
    private void initData() {
        showDialog();
        ApiClientNew.GetTimeStrResult(mAppContext,handler);
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                //请求完成后关闭loading动画
                MyCuringDetailNewActivity.this.dismissDialog();
                // The dialog is dismissed first and shown again in case 20000, which keeps the
                // loading dialog up across both chained requests.
                switch (msg.what) {
                    case 20000:
                        //得到服务器时间
                        timeService = (String) msg.obj;
                        MyCuringDetailNewActivity.this.showDialog();
                        // The server time string from the first reply goes into the detail
                        // request, so the detail can only be fetched after case 20000 has run.
                        ApiClientNew.getMyCuringDetailNew(mAppContext,timeService,mPhUser.getId(),order,handler);
                        break;
                    case 269484032:
                        detailBean = (OrderDetailBean) msg.obj;
                        // If a reply has no result data, the screen keeps its layout text; the
                        // express-detail click repeats this check before using detailBean.
                        if(detailBean != null && detailBean.getResultData() != null) {
                            initUi(detailBean);
                        }
                        break;
                }
                // Passed on to AppHandler after the local handling, so any handling there still
                // runs for the same message.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 加载数据成功后加载页面数据
     */
    protected void initUi(OrderDetailBean bean) {
        //加载头部商品信息
        OrderDetailBean.ResultDataBean mResultDataBean = bean.getResultData();

        mImageLoader.displayImage(mResultDataBean.getImgs(), mImageView, mAppContext.getOptions(0));

        String name = LogUtils.replaceBlank(mResultDataBean.getName()); //去除空格、回车、换行符、制表符后的名称

        mViewPrice.setText("￥"+mResultDataBean.getPrice());
        mViewTitle.setText(name);

        // Each optional text field below counts as absent when it is null, empty or the literal
        // text "null", and then shows "无".
        if (mResultDataBean.getIname()==null||mResultDataBean.getIname().equals("")||mResultDataBean.getIname().equals("null")){
            mLeiXing.setText("无");
        }else {
            mLeiXing.setText(mResultDataBean.getIname());
        }
        if (mResultDataBean.getSpecification()==null||mResultDataBean.getSpecification().equals("")||mResultDataBean.getSpecification().equals("null")){
            mGuiGe.setText("无");
        }else {
            mGuiGe.setText(mResultDataBean.getSpecification());
        }


        if (mResultDataBean.getCustomWayBillName()==null||mResultDataBean.getCustomWayBillName().equals("")||mResultDataBean.getCustomWayBillName().equals("null")){
            mViewOrderExpress.setText("无");
        }else {
            // A courier name is hidden for statuses 1, 2 and 9: for example, status 2 with a name
            // set still shows "无", while status 6 shows the name.
            if (mResultDataBean.getStatus()==1||mResultDataBean.getStatus()==2||mResultDataBean.getStatus()==9){
                mViewOrderExpress.setText("无");
            }else {
                mViewOrderExpress.setText(mResultDataBean.getCustomWayBillName());
            }
        }

        if (mResultDataBean.getMTNumber()==null||mResultDataBean.getMTNumber().equals("")||mResultDataBean.getMTNumber().equals("null")){
            mViewOrderSn.setText("无");
        }else {
            mViewOrderSn.setText(mResultDataBean.getMTNumber());
        }

        // Only a null date falls back to "无"; an empty string or the text "null" is shown as is.
        if (mResultDataBean.getMTDate()!=null){
            mViewOrderTime.setText(mResultDataBean.getMTDate());
        }else {
            mViewOrderTime.setText("无");
        }

        if (mResultDataBean.getCourierNO()==null||mResultDataBean.getCourierNO().equals("")||mResultDataBean.getCourierNO().equals("null")){
            mViewExpressSn.setText("无");
        }else {
            mViewExpressSn.setText(mResultDataBean.getCourierNO());
        }

        // Status codes 1 to 12 map to fixed labels; any other value leaves the status view's
        // existing text unchanged.
        switch (mResultDataBean.getStatus()){
            case 1:
                mViewOrderStatus.setText("待付款");
                break;
            case 2:
                mViewOrderStatus.setText("已付款");
                break;
            case 3:
                mViewOrderStatus.setText("用户发货");
                break;
            case 4:
                mViewOrderStatus.setText("改价中");
                break;
            case 5:
                mViewOrderStatus.setText("养护中");
                break;
            case 6:
                mViewOrderStatus.setText("胖虎发货");
                break;
            case 7:
                mViewOrderStatus.setText("退货中");
                break;
            case 8:
                mViewOrderStatus.setText("已退款");
                break;
            case 9:
                mViewOrderStatus.setText("已取消");
                break;
            case 10:
                mViewOrderStatus.setText("养护完成");
                break;
            case 11:
                mViewOrderStatus.setText("交易失败");
                break;
            case 12:
                mViewOrderStatus.setText("待发货");
        }

        // TextUtils.isEmpty covers both null and empty, so these four checks match the three-way
        // test used for the fields above.
        if(!TextUtils.isEmpty(mResultDataBean.getCustomerName())&&!mResultDataBean.getCustomerName().equals("null")){
            mViewName.setText(mResultDataBean.getCustomerName());
        }else {
            mViewName.setText("无");
        }
        if(!TextUtils.isEmpty(mResultDataBean.getCustomerMobile())&&!mResultDataBean.getCustomerMobile().equals("null")){
            mViewTel.setText(mResultDataBean.getCustomerMobile());
        }else {
            mViewTel.setText("无");
        }
        if(!TextUtils.isEmpty(mResultDataBean.getRemark())&&!mResultDataBean.getRemark().equals("null")){
            mViewMessage.setText(mResultDataBean.getRemark());
        }else {
            mViewMessage.setText("无");
        }

        if(!TextUtils.isEmpty(mResultDataBean.getCustomerAddress())&&!mResultDataBean.getCustomerAddress().equals("null")){
            mViewAddress.setText(mResultDataBean.getCustomerAddress());
        }else {
            mViewAddress.setText("无");
        }

    }

    /**
     * Binds the views and sets up the shared context and loader fields; because it has no
     * parameters, the findViewById(int) calls inside resolve to the Activity method.
     */
    private void findViewById() {
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mImageLoader = ImageLoader.getInstance();

        //返回按钮
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);

        mImageView = (ImageView) findViewById(R.id.imageView_pic);
        mViewTitle = (TextView) findViewById(R.id.textView_goodsName);
        mViewPrice = (TextView) findViewById(R.id.textView_price);

        mImageView.setOnClickListener(this);

        mLeiXing = (TextView) findViewById(R.id.textView_order_leixing_value);
        mGuiGe = (TextView) findViewById(R.id.textView_order_guige_value);

        //订单信息
        mViewOrderStatus = (TextView) findViewById(R.id.textView_orderStatus);
        mViewOrderSn = (TextView) findViewById(R.id.textView_orderSn);
        mViewOrderTime = (TextView) findViewById(R.id.textView_orderTime);

        mViewOrderExpress = (TextView) findViewById(R.id.textView_orderExpress);
        mViewExpressSn = (TextView) findViewById(R.id.textView_ExpressSn);
        mViewExpressDetail = (TextView) findViewById(R.id.textView_ExpressDetail);


        mViewIdentfy = (TextView) findViewById(R.id.textView_IdentityResult);

        mViewIdentfy.setOnClickListener(this);
        mViewIdentfyHit = (TextView) findViewById(R.id.textView_IdentityResultHit);
        mViewExpressDetail.setOnClickListener(this);
        //配送信息
        mViewName = (TextView) findViewById(R.id.textView_receiveName);
        mViewTel = (TextView) findViewById(R.id.textView_receiveTel);
        mViewAddress = (TextView) findViewById(R.id.textView_receiveAddress);
        mViewMessage = (TextView) findViewById(R.id.textView_receiveMessage);

        textView_receiveInfoHit = (TextView) findViewById(R.id.textView_receiveInfoHit);
        textView_receiveInfoHit.setOnClickListener(this);
    }

    /**
     * Only the express-detail text and the back button are acted on; other registered views fall
     * through the switch.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.textView_ExpressDetail:
                // Opens the logistics screen with the result data as a serializable extra and
                // comefrom set to 1; nothing happens until a detail reply with result data has
                // arrived.
                if (detailBean != null && detailBean.getResultData()!=null){
                    intent = new Intent(mContext, LogisticsNewActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("comefrom", 1);
                    b.putSerializable("orderdetail",detailBean.getResultData());
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
