/*
 * Shows the identification verdict or certificate for an order. The extras of the launching intent
 * carry a tab index, and that index decides which extra key holds the id to request. The request
 * goes through an API client, and its reply comes back as a Message to the handler built in
 * onCreate. The handler closes the loading dialog, then fills the verdict views, shows an error
 * toast, or loads only the certificate image. Tab index 5 hides the verdict views and uses a
 * separate call that fetches just the certificate.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.IdentificationResult;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 鉴定结果
 * */
public class IdentificationResultActivity extends BaseActivity implements View.OnClickListener {
    private DialogFragment progressDialog;
    private ImageView mImageResult;
    private ImageView mViewBack;
    private ImageView mImageTestimonial;
    private TextView mViewBottomHit;
    private TextView mViewResult;
    private TextView mViewDescribe;
    private TextView mViewDescribeHint;
    private TextView textView_title;
    private Context mContext;
    private AppContext mAppContext;
    private ImageLoader mImageLoader;
    private AppHandler handler;
    private Order order;
    /**
     * Read from the "tabindex" extra and also passed on to the result request. It stays 0 when the
     * intent has no extras, and then no case matches, so nothing is requested.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_result);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
        FindViewById();
        // The handler must exist before GetIntent runs, because the requests issued there receive
        // the handler field; in the other order they would get null.
        initHandler();
        GetIntent();
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every message code, including the certificate reply for tab 5, where no
                // dialog was shown.
                IdentificationResultActivity.this.dismissDialog();
                IdentificationResult result = null;
                switch (msg.what) {
                    case 269484032:{ // identification result loaded
                        // A payload of any other type is dropped silently, and the views keep
                        // their layout defaults.
                        if(msg.obj  instanceof IdentificationResult){
                            result = (IdentificationResult) msg.obj;
                            initUi(result);
                        }
                        break;
                    }
                    case 269484033:{ // identification result failed
                        // A non-String payload shows no toast at all. A blank string falls back to
                        // the fixed failure text.
                        if(msg.obj instanceof String){
                            String error = (String) msg.obj;
                            if(!StringUtils.isBlank(error)){
                                ToastUtils.show(mAppContext, error);
                            }else{
                                ToastUtils.show(mAppContext, "查看鉴定结果失败");
                            }
                        }
                        break;
                    }
                    case 3598651: { // certificate result loaded
                        result = (IdentificationResult) msg.obj;
                        // Tab 5 has already hidden the verdict views, so only the certificate
                        // image is filled in here.
                        mImageLoader.displayImage(result.getJ_img(),mImageTestimonial);
                        break;
                    }
                }
                // The base handler still receives each message after this class has handled it.
                super.dispatchMessage(msg);
            }
        };
    }

    protected void initUi(IdentificationResult result) {
        if(result != null){
            String type = result.getJ_type();
            mViewDescribe.setText(result.getJ_text());
            // The certificate URL loads whenever it is present, but the image stays visible only
            // when the type is "1".
            if(!StringUtils.isBlank(result.getJ_img())){
                mImageLoader.displayImage(result.getJ_img(),mImageTestimonial);
            }
            // Only "1" and "2" change the icon, the texts and the visibility. Any other type keeps
            // the layout defaults, although the description text and image above are already set.
            if(type.equals("1")){//鉴定通过
                mImageResult.setImageResource(R.drawable.sale_identify_success);
                mViewBottomHit.setVisibility(View.GONE);
                mViewResult.setText(R.string.resultSuccess);
                mViewDescribeHint.setText(R.string.describe);
                mImageTestimonial.setVisibility(View.VISIBLE);
            }else if(type.equals("2")){
                mImageResult.setImageResource(R.drawable.buy_pay_failure);
                mViewBottomHit.setVisibility(View.VISIBLE);
                mViewResult.setText(R.string.resultFail);
                mViewDescribeHint.setText(R.string.describeHit);
                mImageTestimonial.setVisibility(View.GONE);
            }
        }

    }

    private void GetIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
        }
        // Each tab index reads its id from a different extra key. Tabs 1 and 3 unwrap a serialized
        // Order and request only if one was found. Tabs 2 and 4 pass the string even when the key
        // is absent, and tab 6 skips a null id.
        switch (tabIndex) {
            case 1:
            {
                order = (Order) bundle.getSerializable("MyOrder");
                if (order != null) {
                    initData(order.getOrder_id());
                }
            }
            break;
            case 2: {
                String order_id = bundle.getString("orderId");
                initData(order_id);
            }
            break;
            case 3: {
                order = (Order) bundle.getSerializable("OrderDetail");
                if (order != null) {
                    initData(order.getOrder_id());
                }
            }
            break;
            case 4:
            {
                String yiwh_id = bundle.getString("sumai_id");
                initData(yiwh_id);
            }
            break;
            case 5:
            {
                // Hides every verdict view so that only the title and certificate image remain.
                mImageResult.setVisibility(View.GONE);
                mViewBottomHit.setVisibility(View.GONE);
                mViewDescribe.setVisibility(View.GONE);
                mViewDescribeHint.setVisibility(View.GONE);
                mViewResult.setVisibility(View.GONE);
                textView_title.setText("鉴定证书");
                String orderId = bundle.getString("orderid");
                // Unlike initData, this path shows no loading dialog, and the reply comes back to
                // the same handler.
                ApiClientNew.GetSWJDResult(mAppContext,orderId,handler);
            }
            break;

            case 6:
            {
                String myOrderId = bundle.getString("MyOrderid");
                if(myOrderId != null){
                    initData(myOrderId);
                }
            }
        }

    }


    /**
     * The dialog shown here stays up until the handler receives a reply and dismisses it.
     */
    private void initData(String sumai_id) {
        showDialog("正在加载...");
        ApiClient.GetIdentificationResult(mAppContext, sumai_id, tabIndex, handler);
    }

    private void FindViewById() {
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageResult= (ImageView) findViewById(R.id.imageView_result);
        mImageTestimonial = (ImageView) findViewById(R.id.imageView_testimonial);
        textView_title = (TextView) findViewById(R.id.textView_title);
        mViewBottomHit  = (TextView) findViewById(R.id.textView_hit);
        mViewDescribe = (TextView) findViewById(R.id.textView_describe);
        mViewDescribeHint = (TextView) findViewById(R.id.textView_describe_hint);
        mViewResult = (TextView) findViewById(R.id.textView_result);
        // Only the back image gets this listener, so onClick needs to handle just that id.
        mViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
