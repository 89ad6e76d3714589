/*
 * Submits a curing shipment in two network steps after showing where it is to be sent. When isFrom
 * is 7, initGetIntent hides the address chooser and requests shipping info through
 * ApiClientNew.getFhInfo, and the handler's code 170 reply fills the receiver name, phone and
 * address. On submit, initDataForCuring validates and asks for the server time. The code 20000
 * reply stores that time in timeService and posts postYhSubmitOrder with orderId, the trimmed
 * tracking number and the courier code. Code 116 then returns RESULT_OK with "success" set to 100
 * and finishes; the courier code arrives through onActivityResult as in the purchase screen.
 */
package com.brilero.punkhoo.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.FhInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的预约寄送的submitorder
 */
public class MySubmitOrderCruingActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private RelativeLayout layout_my_express;
    private RelativeLayout rl_address_null, rl_address, rl_DefaultAddress,mLayoutChooseAddress;
    private TextView my_submitorder_express ,textView_receiveAddress;
    private TextView my_tv_submitorder_ok;
    private EditText et_my_express_order;
    private ImageView mAddressImage;
    private AppHandler handler;
    /**
     * timeService holds the server time string from the code 20000 reply and is passed into
     * postYhSubmitOrder.
     */
    private String addrId, timeService;
    /**
     * Last shipping info received with code 170, kept after being drawn into the receiver fields.
     */
    private FhInfo mFhInfo;
    private PhUser mUser;
    private String no = null;
    private int isFrom;
    /**
     * Kept as a field because the handler's 20000 branch reads it after initDataForCuring has
     * stored it.
     */
    private String orderId;

    private TextView name, textView_receiveTel;
    private ImageView base_image_back;
    private TextView mViewChooseAddress,mViewName,mViewPhoneNumber,mViewAdress,mViewTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_submitorder_curing);
        mAddressImage = (ImageView) findViewById(R.id.my_submitorder_address_image_bom);
        mAddressImage.setVisibility(View.VISIBLE);
        // The handler must exist before initGetIntent, which passes it to getFhInfo; the views
        // must exist before the reply can fill them.
        initHandler();
        initView();
        initGetIntent();
    }

    private void initGetIntent() {
        mUser = mConfig.getUser();
        // This screen tests the address text rather than address_id; when present, the card is
        // filled and addrId still comes from getAddress_id().
        if (!StringUtils.isBlank(mUser.getAddress())) {
            mViewChooseAddress.setVisibility(View.GONE);
            rl_DefaultAddress.setVisibility(View.VISIBLE);
            mViewName.setText(mUser.getConta());
            mViewAdress.setText(mUser.getAddress());
            mViewPhoneNumber.setText(mUser.getTel());
            addrId = mUser.getAddress_id();
        } else {
            mViewChooseAddress.setVisibility(View.VISIBLE);
            rl_DefaultAddress.setVisibility(View.VISIBLE);
        }
        isFrom = getIntent().getExtras().getInt("isFrom", 0);
        // Only 7 triggers any work; for 0 or other values no shipping info is requested and the
        // receiver fields keep their layout contents.
        if (isFrom != 0) {
            switch (isFrom) {
                case 7:// 养护
                    mLayoutChooseAddress.setVisibility(View.GONE);
                    mViewTips.setVisibility(View.GONE);
                    rl_address_null.setVisibility(View.GONE);
                    rl_address.setVisibility(View.VISIBLE);
                    // 获取发货信息
                    ApiClientNew.getFhInfo(mAppContext, "1", handler);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 界面数据的初始化
     */
    private void initUiData(FhInfo fhInfo) {
        // A null argument leaves the fields unchanged; otherwise all three values are read from
        // fhInfo.getList().
        if(fhInfo != null){
            textView_receiveTel.setText(fhInfo.getList().getTel());
            name.setText(fhInfo.getList().getName());
            textView_receiveAddress.setText(fhInfo.getList().getAddress());
        }

    }

    /**
     * 初始化 View
     */
    private void initView() {
        textView_receiveTel = (TextView) findViewById(R.id.textView_receiveTel);
        name = (TextView) findViewById(R.id.textView_receiveName);
        textView_receiveAddress = (TextView) findViewById(R.id.textView_receiveAddress);
        base_image_back = (ImageView) findViewById(R.id.base_image_back);
        layout_my_express = (RelativeLayout) findViewById(R.id.layout_my_express);
        rl_address_null = (RelativeLayout) findViewById(R.id.rl_address_null);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        my_submitorder_express = (TextView) findViewById(R.id.my_submitorder_express);
        my_tv_submitorder_ok = (TextView) findViewById(R.id.my_tv_submitorder_ok);
        et_my_express_order = (EditText) findViewById(R.id.et_my_express_order);
        rl_DefaultAddress = (RelativeLayout) findViewById(R.id.rl_DefaultAddress);
        mViewChooseAddress = (TextView) findViewById(R.id.textView_choose_address);
        mViewName = (TextView) findViewById(R.id.textView_name);
        mViewPhoneNumber = (TextView) findViewById(R.id.textView_phoneNumber);
        mViewAdress = (TextView) findViewById(R.id.textView_address);
        layout_my_express.setOnClickListener(this);
        my_tv_submitorder_ok.setOnClickListener(this);
        base_image_back.setOnClickListener(this);
        rl_DefaultAddress.setOnClickListener(this);
        mLayoutChooseAddress = (RelativeLayout) findViewById(R.id.rl_chooseAddress);
        mViewTips = (TextView) findViewById(R.id.tv_tips);
    }


    /**
     * 发送订单的养护订单方法
     */
    private void initDataForCuring() {
        // Checks run as early returns: order id, then courier code, then tracking number, each
        // with its own toast. The id is stored in the field for the handler's later use.
        orderId = getIntent().getExtras().getString("orderId");
        if(orderId == null || orderId.length() <= 0){
            ToastUtils.show(this,"没有商品id！");
            return;
        }
        String com = no;
        if(com == null || com.length() <= 0){
            ToastUtils.show(this,"请选择快递公司！");
            return;
        }
        String orderNum = et_my_express_order.getText().toString();
        if(orderNum == null || orderNum.length() <= 0){
            ToastUtils.show(this,"请填写快递单号");
            return;
        }
        showDialog(getString(R.string.my_loading));
        // Submission does not happen here: it waits for the server time reply with code 20000.
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    private void initHandler() {
        handler = new AppHandler(this, this) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message dismisses the dialog first, so the 20000 branch reopens it to keep
                // it up during the submit request.
                MySubmitOrderCruingActivity.this.dismissDialog();
                switch (msg.what) {
                    case 20000: //获取服务器时间
                        timeService = (String) msg.obj;
                        // Validation checked the untrimmed text; the value sent is trimmed, e.g. "
                        // AB123 " is posted as "AB123".
                        String trim = et_my_express_order.getText().toString().trim();
                        MySubmitOrderCruingActivity.this.showDialog();
                        ApiClientNew.postYhSubmitOrder(mAppContext,orderId,trim,no,"",timeService,
                                MySubmitOrderCruingActivity.this.handler);
                        break;
                    case 116:// 提交成功
                        String data = (String) msg.obj;
                        ToastUtils.show(MySubmitOrderCruingActivity.this, data);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("success", 100);
                        intent.putExtras(bundle);
                        MySubmitOrderCruingActivity.this.setResult(RESULT_OK, intent);
                        MySubmitOrderCruingActivity.this.finish();
                        break;
                    case 170:
                        // The instanceof guard ignores a code 170 message whose payload is not
                        // FhInfo.
                        if (msg.obj instanceof FhInfo) {
                            mFhInfo = (FhInfo) msg.obj;
                            MySubmitOrderCruingActivity.this.initUiData(mFhInfo);
                        }
                        break;
                    // This code carries a String that is only shown as a toast; the screen stays
                    // open.
                    case 269484033:
                        String str = (String) msg.obj;
                        ToastUtils.show(MySubmitOrderCruingActivity.this, str);
                        break;
                }

                // The base handler runs for every code, including after finish() on 116.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_image_back: // 返回键
                finish();
                break;
            case R.id.layout_my_express:// 选择快递公司
                Intent intent = new Intent(MySubmitOrderCruingActivity.this,
                        MyExpressActivity.class);
                startActivityForResult(intent, 110);
                break;
            case R.id.my_tv_submitorder_ok:// 提交
                // This screen always uses the curing path, whatever isFrom holds.
                this.initDataForCuring();
                break;
            case R.id.rl_DefaultAddress:
                Intent i = new Intent(mContext, AddressRestructureActivity.class);
                i.putExtra("tabIndex",1);
                startActivityForResult(i, 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Result code 4 marks a courier pick regardless of request code; "no" is the code later
        // sent in postYhSubmitOrder.
        if (resultCode == 4) {
            my_submitorder_express.setText(data.getExtras().getString("com"));
            no = data.getExtras().getString("no");
        }

        // Only request 0 with an "Address" entry updates the card and addrId.
        if (requestCode == 0) {
            if (bundle != null) {
                if (bundle.containsKey("Address")) {
                    mViewChooseAddress.setVisibility(View.GONE);
                    rl_DefaultAddress.setVisibility(View.VISIBLE);
                    Address address = (Address) bundle.getSerializable("Address");
                    mViewName.setText(address.getConta());
                    mViewAdress.setText(address.getAddress_id());
                    mViewPhoneNumber.setText(address.getTel());
                    addrId = address.getId();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page end and pause in onPause under the same page name.
        TCAgent.onPageStart(mContext, "养护预约取件");
        MobclickAgent.onPageStart("养护预约取件");
        MobclickAgent.onResume(mContext);

    }

    @Override
    public void onPause() {
        super.onPause();

        TCAgent.onPageEnd(mContext, "养护预约取件");
        MobclickAgent.onPageEnd("养护预约取件");
        MobclickAgent.onPause(mContext);
    }
}
