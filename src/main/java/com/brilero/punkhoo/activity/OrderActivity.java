/*
 * Screen for booking a pickup time and address for one item. On creation it reads the item id from
 * the launching intent, along with a price and price type when a "sumai_id" extra is present, then
 * requests the available pickup times through ApiClientNew. The shared AppHandler receives every
 * response and stores the returned MessageBean, which both time views need before they can open a
 * DateTimePicker. The address comes back from AddressRestructureActivity through onActivityResult.
 * Submitting requires both mDateTime and mAddressId to be set. A successful submit broadcasts,
 * saves the chosen address and time under the item id, opens the result screen and finishes.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.DataBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.photo.DateTimePicker;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView mOrderData;
    private TextView order_data_value;
    private TextView mOrderAddress;
    private TextView yunfei_value_text;
    private TextView yunfei_title_text;
    private TextView mAddress;
    private TextView mbutton;
    private RelativeLayout mUserInfoLayout;
    private TextView tvUsername;
    private TextView tvPhone;
    private DataBean.MessageBean message = null;
    private AppHandler handler;

    /**
     * Puts only the "id" extra, so onCreate reaches the else branch below, as long as no
     * "sumai_id" extra is present.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Must be assigned before initHandler, because the handler is constructed with mContext.
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        // Read before initView, which pre-fills the address text from this user.
        mUser = mConfig.getUser();

        // The handler has to exist before initData, which passes it to the time request.
        initHandler();

        initView();
        bundle = getIntent().getExtras();
        //判断是否是回收寄售的订单
        if (SharedPreferenceUtil.getString(mContext, "qjfinishtodo").equals("回收寄售")) {

            // The freight row is hidden only when the stored "qjfinishtodo" preference equals
            // "回收寄售"; otherwise it stays visible.
            yunfei_value_text.setVisibility(View.GONE);
            yunfei_title_text.setVisibility(View.GONE);
        }
        // If "sumai_id" is present, price and price_custom are read as well. Missing keys give 0.0
        // and 0, and an mType of 0 later sends empty price fields.
        if (!TextUtils.isEmpty(bundle.getString("sumai_id"))) {
            id = bundle.getString("sumai_id");
            mPrice = bundle.getDouble("price");
            mType = bundle.getInt("price_custom");
        } else {
            id = getIntent().getStringExtra("id");
        }

        initData();

        if (mUser == null) {
            // initData has already issued the time request by the time a null user ends the
            // activity.
            finish();
        }

    }

    private void initHandler() {
        handler = new AppHandler(OrderActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every response closes the progress dialog opened by initData or by submit,
                // whatever its what code, before the cases below run.
                dismissDialog();
                super.dispatchMessage(msg);
                switch (msg.what) {

                    // order submitted
                    case 269549568:
                        PushList();
                        // Both values are saved under keys prefixed with the item id, for example
                        // id "42" gives "42address" and "42time".
                        SharedPreferenceUtil.saveString(mContext, id + "address", mAddress.getText().toString());
                        SharedPreferenceUtil.saveString(mContext, id + "time", mDateTime);
                        ToastUtils.show(mContext, "提交成功");
                        // Passes the chosen "yyyy-MM-dd HH:00:00" string on to the result screen.
                        OrdersResultActivity.startAction(mContext, mDateTime);
                        finish();
                        break;
                    case 269549569:
                        // Only a String payload is shown as a toast; any other payload for this
                        // code is ignored.
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            ToastUtils.show(mContext, error);
                        }
                        break;


                    case 285216769:
                        // Same handling as the failure code above: a toast only when the payload
                        // is text.
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            ToastUtils.show(mContext, error);
                        }
                        break;
                    // available pickup times loaded
                    case 285216784:
                        if (msg.obj instanceof DataBean.MessageBean) {
                            // Until this arrives, message stays null and both time listeners
                            // return without opening a picker.
                            message = (DataBean.MessageBean) msg.obj;
                        }
                        break;
                }
            }
        };
    }

    /**
     * Empty until an address is picked; submit refuses to proceed while it is empty.
     */
    private String mAddressId = "";
    private TextView mJiandingren;
    private RelativeLayout mOrderRelative;
    private TextView mIdentificationSubmit;
    /**
     * Assigned only on the "sumai_id" path, and sent only when mType is nonzero.
     */
    private Double mPrice;
    /**
     * 0 means no custom price, so empty strings are sent for price and type.
     */
    private int mType = 0;

    private void initView() {
        mOrderData = (TextView) findViewById(R.id.order_data);
        order_data_value = (TextView) findViewById(R.id.order_data_value);
        mOrderAddress = (TextView) findViewById(R.id.order_address);
        yunfei_value_text = (TextView) findViewById(R.id.yunfei_value_text);
        yunfei_title_text = (TextView) findViewById(R.id.yunfei_title_text);
        mAddress = (TextView) findViewById(R.id.address);
        mbutton = (TextView) findViewById(R.id.identification_submit);
        mUserInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);
        tvUsername = (TextView) findViewById(R.id.name);
        tvPhone = (TextView) findViewById(R.id.phone);
        mUserInfoLayout.setOnClickListener(this);
        if (mUser != null && mUser.getAddress() != null) {
            mAddress.setText(mUser.getAddress());
        }
        mOrderData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == null) {
                    return;
                }
                Log.e("hhh", "" + new Gson().toJson(message));
                // The picker's choices are limited by the day, time, start and end values from the
                // loaded MessageBean.
                DateTimePicker picker = new DateTimePicker(mContext, message.getDay(), message.getTime(), message.getStart(), message.getEnd());
                picker.setCallback(new DateTimePicker.Callback() {
                    @Override
                    public void onSelected(long timeStamp, String fullTime, int hour) {
                        Date date = new Date(timeStamp);
                        String simpleTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        Log.e("DateTime", simpleTime);
                        Log.e("DateTime", fullTime);
                        // The hour is zero-padded, and minutes and seconds are always zero, so
                        // hour 9 gives "09:00:00" and mDateTime becomes "yyyy-MM-dd 09:00:00".
                        String s = hour < 10 ? "0" + hour : String.valueOf(hour);
                        String timeStr = s + ":" + "00" + ":" + "00";
                        mDateTime = simpleTime + " " + timeStr;
                        // The placeholder is swapped for the value view, which carries the same
                        // picker logic so the time can be chosen again.
                        order_data_value.setVisibility(View.VISIBLE);
                        mOrderData.setVisibility(View.GONE);
                        order_data_value.setText(fullTime + "  " + timeStr);
                    }
                });
                picker.show();
            }
        });
        // This repeats the placeholder's listener, so tapping the already chosen time reopens the
        // picker and overwrites mDateTime.
        order_data_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == null) {
                    return;
                }
                Log.e("hhh", "" + new Gson().toJson(message));
                DateTimePicker picker = new DateTimePicker(mContext, message.getDay(), message.getTime(), message.getStart(), message.getEnd());
                picker.setCallback(new DateTimePicker.Callback() {
                    @Override
                    public void onSelected(long timeStamp, String fullTime, int hour) {
                        Date date = new Date(timeStamp);
                        String simpleTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        Log.e("DateTime", simpleTime);
                        Log.e("DateTime", fullTime);
                        String s = hour < 10 ? "0" + hour : String.valueOf(hour);
                        String timeStr = s + ":" + "00" + ":" + "00";
                        mDateTime = simpleTime + " " + timeStr;
                        order_data_value.setVisibility(View.VISIBLE);
                        mOrderData.setVisibility(View.GONE);
                        order_data_value.setText(fullTime + "  " + timeStr);
                    }
                });

                picker.show();
            }
        });
        mOrderAddress.setOnClickListener(this);
        mbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is checked before the address, so only one hint toast shows even when
                // both are missing.
                if (TextUtils.isEmpty(mDateTime)) {
                    ToastUtils.show(mContext, "请选择时间");
                } else if (TextUtils.isEmpty(mAddressId)) {
                    ToastUtils.show(mContext, "请选择地址");
                } else {
                    // The dialog is dismissed in the handler when the submit response arrives.
                    showDialog();
                    LogUtils.d("预约取件参数", id + "--" + mDateTime + "--" + mAddressId + "--" + String.valueOf(mPrice) + "--"+ mType);
                    // The custom price branch also sends mPrice and mType as strings, for example
                    // 12.5 and 1 become "12.5" and "1".
                    if (mType == 0) {
                        ApiClientNew.yyqjCommit(mAppContext, id, mDateTime, mAddressId, "", "", handler);
                    } else {
                        ApiClientNew.yyqjCommit(mAppContext, id, mDateTime, mAddressId, String.valueOf(mPrice), String.valueOf(mType), handler);
                    }

                }
            }
        });
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The dialog stays up until the time response reaches the handler.
        showDialog();
        ApiClientNew.MyHSWUTime(mAppContext, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches both address launches in onClick.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            // Only an OK result whose extras hold an "Address" entry updates the screen; a
            // cancelled pick leaves the earlier address unchanged.
            if (resultCode == RESULT_OK && data != null) {
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    if (mBundle.containsKey("Address")) {
                        // The placeholder is replaced by the user info layout, which is itself
                        // clickable to pick again.
                        mOrderAddress.setVisibility(View.GONE);
                        mUserInfoLayout.setVisibility(View.VISIBLE);
                        Address address = (Address) mBundle.getSerializable("Address");
                        tvUsername.setText(address.getConta());
                        mAddress.setText(address.getAddress_id());
                        tvPhone.setText(address.getTel());
                        // This id, not the displayed text, is what submit sends.
                        mAddressId = address.getId();
                    }

                }

            }

        }
    }

    /**
     * Empty until the picker fires; the submit check relies on that.
     */
    private String mDateTime = "";
    private ImageView mImageViewBack;
    private ImageView mReselectIamge;
    private ImageView mImage;
    private TextView mOrderNumer;
    private Bundle bundle;
    private AppContext mAppContext;
    private PhUser mUser = null;
    private String id = "";
    private HashMap<String, String> map = new HashMap<>();
    private Context mContext;
    private RelativeLayout mOrderRelativeLayout;
    private TextView mOrderDizhi;
    private TextView mOrderJianding;
    private TextView tvReselect;
    private Address mSelectAddress = null;

    @Override
    public void onClick(View v) {
        // Both the empty-address placeholder and the filled user info layout open the same address
        // screen on tab 1 with request code 0.
        switch (v.getId()) {


            case R.id.order_address:
                Intent intent = new Intent(mContext, AddressRestructureActivity.class);
                intent.putExtra("tabIndex",1);
                startActivityForResult(intent, 0);
                break;
            case R.id.user_info_layout:
                Intent intent1 = new Intent(mContext, AddressRestructureActivity.class);
                intent1.putExtra("tabIndex",1);
                startActivityForResult(intent1, 0);
                break;
        }

    }

    private void PushList() {
        Intent intent = new Intent();
        // A plain broadcast with no extras, sent only after a successful submit.
        intent.setAction("action.pushlist");
        sendBroadcast(intent);
    }

}
