/*
 * Collects a shipment submission for an existing order, with the courier company, the tracking
 * number and, on most paths, a return address. On create it shows the stored user's default
 * address, or a prompt to choose one, and sets the receiver label from the isFrom extra.
 * MyExpressActivity supplies the courier and AddressRestructureActivity supplies the address; both
 * come back through onActivityResult into the fields no and addrId. The submit button runs
 * initData, or initDataForCuring when isFrom is 7. Both validate and then call
 * ApiClient.postSubmitOrder, and the handler's code 116 reply returns RESULT_OK and closes the
 * screen.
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

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class MySubmitOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private RelativeLayout layout_my_express;
    private RelativeLayout rl_address_null, rl_address, rl_DefaultAddress,mLayoutChooseAddress;
    private TextView my_submitorder_express;
    private TextView my_tv_submitorder_ok;
    private EditText et_my_express_order;
    private AppHandler handler;
    /**
     * Address id sent with the order: seeded from the user's default address in initGetIntent and
     * replaced by address.getId() when an address is picked; initData refuses to submit while it
     * is blank.
     */
    private String addrId;
    /**
     * Courier code returned by MyExpressActivity under "no"; it stays null until a courier is
     * picked, and null or empty stops both submit methods with a toast.
     */
    private String no = null;
    private PhUser mUser;
    /**
     * Read from the "isFrom" extra (default 0); it selects the receiver label and layout in
     * initGetIntent and which submit method onClick runs.
     */
    private int isFrom;
    private TextView name, textView_receiveTel;
    private ImageView base_image_back;
    private TextView mViewChooseAddress,mViewName,mViewPhoneNumber,mViewAdress,mViewTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_submitorder);
        // Looked up here rather than in initView, but still before initGetIntent, which writes the
        // receiver label into it.
        name = (TextView) findViewById(R.id.textView_receiveName);
        // The order matters: initGetIntent writes into views that initView looks up, so swapping
        // the two calls would touch null fields.
        initHandler();// 实例化handler
        initView();
        initGetIntent();//初始化获得的数据

    }

    private void initGetIntent() {
        // If the stored user has a non-blank address_id, the default address card is filled and
        // that id becomes addrId; otherwise only the choose-address prompt is shown and addrId
        // stays null.
        mUser = mConfig.getUser();
        LogUtils.d("dizhi",mUser.toString());
        if (!StringUtils.isBlank(mUser.getAddress_id())) {
            mViewChooseAddress.setVisibility(View.GONE);
            rl_DefaultAddress.setVisibility(View.VISIBLE);
            mViewName.setText(mUser.getConta());
            mViewAdress.setText(mUser.getAddress());
            mViewPhoneNumber.setText(mUser.getTel());
            addrId = mUser.getAddress_id();
        } else {
            mViewChooseAddress.setVisibility(View.VISIBLE);
            // The address card is made visible in both branches; only the prompt differs.
            rl_DefaultAddress.setVisibility(View.VISIBLE);
        }
        isFrom = getIntent().getExtras().getInt("isFrom", 0);
        // 0 and 1 share the purchase layout, and 7 and 8 additionally hide the address chooser and
        // tips row; any other value leaves the layout as inflated and the label unset.
        switch (isFrom) {
            case 0:
            case 1:// 购买
                rl_address_null.setVisibility(View.GONE);
                rl_address.setVisibility(View.VISIBLE);
                name.setText("APP购买");
                break;
            case 2:// 回收
                rl_address_null.setVisibility(View.GONE);
                rl_address.setVisibility(View.VISIBLE);
                name.setText("APP回收");
                textView_receiveTel.setText("010-00000000");
                break;
            case 7:// 养护
                mLayoutChooseAddress.setVisibility(View.GONE);
                mViewTips.setVisibility(View.GONE);
                rl_address_null.setVisibility(View.GONE);
                rl_address.setVisibility(View.VISIBLE);
                name.setText("APP养护");
                break;
            case 8:// 鉴定
                mLayoutChooseAddress.setVisibility(View.GONE);
                mViewTips.setVisibility(View.GONE);
                rl_address_null.setVisibility(View.GONE);
                rl_address.setVisibility(View.VISIBLE);
                name.setText("APP鉴定");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化 View
     */
    private void initView() {

        base_image_back = (ImageView) findViewById(R.id.base_image_back);
        layout_my_express = (RelativeLayout) findViewById(R.id.layout_my_express);
        rl_address_null = (RelativeLayout) findViewById(R.id.rl_address_null);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        my_submitorder_express = (TextView) findViewById(R.id.my_submitorder_express);
        textView_receiveTel = (TextView) findViewById(R.id.textView_receiveTel);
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
     * 发送订单的方法
     */
    private void initData() {
        // Checks run in a fixed order: order id extra, address id, courier code, tracking number.
        // The first failure shows its toast and nothing is sent, so with a courier chosen but an
        // empty tracking field only the tracking-number toast appears.
        String orderId = getIntent().getExtras().getString("orderId");
        if(orderId != null && orderId.length() > 0){
            String addrId1 = addrId;
            if(!StringUtils.isBlank(addrId1)){
                String com = no;
                if(com != null && com.length() > 0){
                    String orderNum = et_my_express_order.getText().toString();
                    if(orderNum != null && orderNum.length() > 0){
                        // The loading dialog is dismissed in the handler, which does that for
                        // every incoming message.
                        showDialog(getString(R.string.my_loading));
                        ApiClient.postSubmitOrder((AppContext) getApplicationContext(), addrId,
                                orderId, no, orderNum, isFrom, handler);
                    }else {
                        ToastUtils.show(this,"请填写快递单号");
                    }
                }else {
                    ToastUtils.show(this,"请选择快递公司！");
                }
            }else {
                ToastUtils.show(mContext,"请先选择收货地址");
            }
        }else {
            ToastUtils.show(this,"没有商品id！");
        }
    }

    /**
     * 发送订单的养护订单方法
     */
    private void initDataForCuring() {
        // Same checks as initData but without the address check, so addrId may still be null when
        // the request is posted.
        String orderId = getIntent().getExtras().getString("orderId");
        if(orderId != null && orderId.length() > 0){
            String com = no;
            if(com != null && com.length() > 0){
                String orderNum = et_my_express_order.getText().toString();
                if(orderNum != null && orderNum.length() > 0){
                    showDialog(getString(R.string.my_loading));
                    ApiClient.postSubmitOrder((AppContext) getApplicationContext(), addrId,
                            orderId, no, orderNum, isFrom, handler);
                }else{
                    ToastUtils.show(this,"请填写快递单号");
                }
            }else{
                ToastUtils.show(this,"请选择快递公司！");
            }
        }else{
            ToastUtils.show(this,"没有商品id！");
        }
    }

    private void initHandler() {
        // Every message first dismisses the loading dialog. Code 116 carries a String that is
        // toasted and then returns RESULT_OK with "success" set to 100 before finishing; other
        // codes go straight to the base handler.
        handler = new AppHandler(this, this) {
            @Override
            public void dispatchMessage(Message msg) {
                MySubmitOrderActivity.this.dismissDialog();
                switch (msg.what) {
                    case 116:// 申请成功
                        String data = (String) msg.obj;
                        ToastUtils.show(MySubmitOrderActivity.this, data);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("success", 100);
                        intent.putExtras(bundle);
                        MySubmitOrderActivity.this.setResult(RESULT_OK, intent);
                        MySubmitOrderActivity.this.finish();
                        break;
                }

                // The base handler runs for every code, including 116 after finish() has been
                // requested.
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
                Intent intent = new Intent(MySubmitOrderActivity.this,
                        MyExpressActivity.class);
                // Request code 110 is not checked on return; onActivityResult recognises the
                // courier result only by resultCode 4.
                startActivityForResult(intent, 110);
                break;
            case R.id.my_tv_submitorder_ok:// 提交
                // Only isFrom 7 takes the path without the address check; 8 and every other value
                // need an address.
                if (isFrom == 7) {// 养护订单
                    this.initDataForCuring();
                } else {
                    this.initData();// 里面会进入handler
                }
                break;
            case R.id.rl_DefaultAddress:
                Intent i = new Intent(mContext, AddressRestructureActivity.class);
                i.putExtra("tabIndex",1);
                // Request code 0 is what onActivityResult matches to read the "Address" extra.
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
        // A result without a data intent, e.g. the user backing out, is ignored, so the previous
        // courier and address stay in place.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Result code 4 marks a courier pick whatever the request code: "com" goes to the label
        // and "no" is kept as the code sent on submit.
        if (resultCode == 4) {
            my_submitorder_express.setText(data.getExtras().getString("com"));
            no = data.getExtras().getString("no");
        }
        // The address updates only for request 0 with an "Address" entry in the extras, and addrId
        // then takes address.getId().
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
        // Page start and resume here pair with the page end and pause in onPause under the same
        // page name, for both analytics agents.
        TCAgent.onPageStart(mContext, "商品预约取件");
        MobclickAgent.onPageStart("商品预约取件");
        MobclickAgent.onResume(mContext);

    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(mContext, "商品预约取件");
        MobclickAgent.onPageEnd("商品预约取件");
        MobclickAgent.onPause(mContext);
    }
}
