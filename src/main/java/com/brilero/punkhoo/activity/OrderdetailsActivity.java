/*
 * Shows the details of one recycling order and lets the user cancel, accept or refuse it. onCreate
 * reads the order id from the intent, wires the views and builds the handler, then initData shows
 * a loading dialog and requests the detail through ApiClientNew. The reply comes back to that
 * handler, which stores the parsed bean and calls isshow to fill in the progress steps, prices,
 * addresses and action buttons. Each action posts HuiShouOrderCancel with an operation label. On
 * success the handler broadcasts a list refresh and reloads the detail, so the page redraws from
 * the server's new state.
 */
package com.brilero.punkhoo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.OrderxjBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.orderdetailsBean;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the order-info row and the help-desk label itself, while the other clickable
 * views get anonymous listeners in initView and isshow.
 */
public class OrderdetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in initHandler and passed to every ApiClientNew call here, so every network reply for
     * this screen is delivered to its dispatchMessage.
     */
    private AppHandler handler;
    /**
     * Overwritten in onCreate from the "sumai_id" extra and becomes null if that extra is absent,
     * since getStringExtra returns null for a missing key.
     */
    private String sumai_id = "";
    private String id;
    private String ter;
    /**
     * order_status starts as the intent extra (default 0), but isshow overwrites it with the
     * running count of current-step flags.
     */
    private int order_status, schedule;
    private HxGoodsInfo info;
    private boolean isHasSave;
    private boolean ischeked = false;
    private PhUser mUser = null;

    private ImageView mImageViewBack;
    private TextView mTextViewTitle;
    private ImageView mTvHelp;
    private RelativeLayout mRlTop;
    private ImageView mOrderdeImage;
    private TextView mOrderdeBiaoti;
    private ImageView mOrderdeImagg1;
    private ImageView mOrderdeImage2;
    private ImageView mOrderdeImage4;
    private ImageView mOrderdeImage3;
    private TextView mOrderdeTv1;
    private TextView mOrderdeTv2;
    private TextView mOrderdeTv3;
    private TextView mOrderdeTv4;
    private TextView mOrderdeZhuangtai;
    private TextView mOrderchakan;
    private TextView mOrderdeName;
    private TextView mOrderdePhone;
    private TextView mOrderdeData;
    private TextView mOrderdeAddress;
    private TextView mOrderdeZgprice;
    private TextView mOrderdePricefs;
    private TextView mOrderdePricebh;
    private TextView mOrderdePricedata;
    private TextView mOrderdeQuxiao;
    private View mOrderLine1;
    private View mOrderLine2;
    private View mOrderLine3;
    private TextView mOrderdeJujue;
    private TextView mOrderdeTongyi;
    private LinearLayout mWuliu;
    private LinearLayout mDingdanxinxi;
    private TextView mWuliuAddress;
    private TextView name_text;
    private TextView tel_text;
    private TextView tv_type_price;
    private TextView tv_price;
    private LinearLayout adress_linear;
    private TextView time_text;
    private TextView address_text;
    private TextView addressname_text;
    private TextView addresstel_text;
    private TextView mKefuTv;
    private LinearLayout kcbh_all;
    private TextView kcbh_value;
    private TextView huozhu_name_value;
    private TextView huozhu_phone_value;
    private LinearLayout huozhu_name_all;
    private LinearLayout huozhu_phone_all;
    public Context mContext;
    /**
     * Step labels from the last loaded detail, in the same order as the status flags.
     */
    private List<String> status_name;


    private AppContext mAppContext;

    /**
     * bean holds the last parsed detail reply, and message is its payload; the click listeners set
     * in isshow read message when they fire, not when they are created.
     */
    private orderdetailsBean bean;
    private orderdetailsBean.MessageBean message;
    private OrderxjBean orderxjBean;
    private OrderxjBean orderxjBeans;
    private OrderxjBean.MessageBean ordermesage;
    private OrderxjBean.MessageBean orderxjBeanMessage;

    /**
     * The extra keys must match the ones onCreate reads back; the id goes to both sumai_id and id.
     */
    public static void startAction(Context context, String sumai_id, int order_status) {
        Intent intent = new Intent(context, OrderdetailsActivity.class);
        intent.putExtra("sumai_id", sumai_id);
        intent.putExtra("order_status", order_status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        mContext = this;
        initView();
        sumai_id = getIntent().getStringExtra("sumai_id");
        order_status = getIntent().getIntExtra("order_status", 0);
        id = getIntent().getStringExtra("sumai_id");
        // initHandler has to run before initData, because initData passes the handler field to the
        // request and it would still be null otherwise.
        initHandler();
        initData();

    }

    private void initView() {
        // Depends on mContext, which onCreate sets before calling initView.
        mAppContext = (AppContext) mContext.getApplicationContext();
        huozhu_name_all = (LinearLayout) findViewById(R.id.huozhu_name_all);

        huozhu_phone_all = (LinearLayout) findViewById(R.id.huozhu_phone_all);

        huozhu_name_value = (TextView) findViewById(R.id.huozhu_name_value);

        huozhu_phone_value = (TextView) findViewById(R.id.huozhu_phone_value);

        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        mTvHelp = (ImageView) findViewById(R.id.tv_help);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mOrderdeImage = (ImageView) findViewById(R.id.orderde_image);
        mOrderdeBiaoti = (TextView) findViewById(R.id.orderde_biaoti);
        mOrderdeImagg1 = (ImageView) findViewById(R.id.orderde_image1);
        mOrderdeImage2 = (ImageView) findViewById(R.id.orderde_image2);
        mOrderdeImage4 = (ImageView) findViewById(R.id.orderde_image4);
        mOrderdeImage3 = (ImageView) findViewById(R.id.orderde_image3);
        mOrderdeTv1 = (TextView) findViewById(R.id.orderde_tv1);
        mOrderdeTv2 = (TextView) findViewById(R.id.orderde_tv2);
        mOrderdeTv3 = (TextView) findViewById(R.id.orderde_tv3);
        mOrderdeTv4 = (TextView) findViewById(R.id.orderde_tv4);
        mOrderdeZhuangtai = (TextView) findViewById(R.id.orderde_zhuangtai);
        mOrderchakan = (TextView) findViewById(R.id.order_chakan);
        name_text = (TextView) findViewById(R.id.name_text);
        tel_text = (TextView) findViewById(R.id.tel_text);
        mOrderdeData = (TextView) findViewById(R.id.orderde_data);
        mOrderdeAddress = (TextView) findViewById(R.id.orderde_address);
        mOrderdeZgprice = (TextView) findViewById(R.id.orderde_zgprice);
        mOrderdePricefs = (TextView) findViewById(R.id.orderde_pricefs);
        mOrderdePricebh = (TextView) findViewById(R.id.orderde_pricebh);
        mOrderdePricedata = (TextView) findViewById(R.id.orderde_pricedata);
        mOrderdeQuxiao = (TextView) findViewById(R.id.orderde_quxiao);
        mOrderLine1 = findViewById(R.id.order_line1);
        mOrderLine2 = findViewById(R.id.order_line2);
        mOrderLine3 = findViewById(R.id.order_line3);
        mOrderdeJujue = (TextView) findViewById(R.id.orderde_jujue);
        mOrderdeTongyi = (TextView) findViewById(R.id.orderde_tongyi);
        mWuliu = (LinearLayout) findViewById(R.id.wuliu);
        mDingdanxinxi = (LinearLayout) findViewById(R.id.dingdanxinxi);
        // This row and the help-desk label share the activity's onClick switch, which tells them
        // apart by view id.
        mDingdanxinxi.setOnClickListener(this);
        mWuliuAddress = (TextView) findViewById(R.id.wuliu_address);
        tv_type_price = (TextView) findViewById(R.id.tv_type_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        adress_linear = (LinearLayout) findViewById(R.id.adress_linear);
        time_text = (TextView) findViewById(R.id.time_text);
        address_text = (TextView) findViewById(R.id.address_text);
        addressname_text = (TextView) findViewById(R.id.addressname_text);
        addresstel_text = (TextView) findViewById(R.id.addresstel_text);

        kcbh_all = (LinearLayout) findViewById(R.id.ckbh_all);
        kcbh_value = (TextView) findViewById(R.id.orderde_kcbh_value);

        mKefuTv = (TextView) findViewById(R.id.tv_kefu);
        mKefuTv.setOnClickListener(this);

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default listener that opens the commodity page with the id from the intent; isshow
        // replaces it with one using message.getId() when the order reaches the later stages.
        mOrderchakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommoditydetailsActivity.startAction(mContext, sumai_id);
            }
        });

    }

    /**
     * Runs again after every successful operation, so the page reloads with the loading dialog
     * shown; the handler dismisses the dialog on whatever message arrives next.
     */
    private void initData() {
        showDialog();
        ApiClientNew.HuiShouOrderDetail(mAppContext, sumai_id, handler);
    }

    /**
     * Expects bean to be set, the price list to have at least one entry, and status to have at
     * most four entries, because only four icon and label views exist; status_name must be at
     * least as long as status.
     */
    private void isshow() {
        message = bean.getMessage();

        List<orderdetailsBean.MessageBean.PriceBean> price = message.getPrice();
        List<Integer> status = message.getStatus();
        status_name = message.getStatus_name();

        //显示价格类型和价格
        tv_type_price.setText(message.getPrice().get(0).getPrice_name());
        tv_price.setText("￥" + message.getPrice().get(0).getPrice());

        // The info row appears only when an sf object is present; its remark and time fill the
        // address and date lines.
        if (message.getSf() != null) {
            mDingdanxinxi.setVisibility(View.VISIBLE);
            mOrderdeAddress.setText(message.getSf().getRemark() + "");
            mOrderdeData.setText(message.getSf().getDatetime() + "");
        } else {
            mDingdanxinxi.setVisibility(View.GONE);
        }
        // For jd_type "1" the two action buttons get different captions; other values keep the
        // layout's text.
        if ("1".equals(message.getJd_type())) {
            mOrderdeJujue.setText("拒绝");
            mOrderdeTongyi.setText("确认");
        }

        // Four step icons and four labels, joined by three connector lines, where connector i-1
        // sits just before step i.
        List<ImageView> ivs = new ArrayList<>();
        ivs.add(mOrderdeImagg1);
        ivs.add(mOrderdeImage2);
        ivs.add(mOrderdeImage3);
        ivs.add(mOrderdeImage4);

        List<TextView> tvs = new ArrayList<>();
        tvs.add(mOrderdeTv1);
        tvs.add(mOrderdeTv2);
        tvs.add(mOrderdeTv3);
        tvs.add(mOrderdeTv4);


        List<View> views = new ArrayList<>();
        views.add(mOrderLine1);
        views.add(mOrderLine2);
        views.add(mOrderLine3);

        // Counts the steps flagged 1 seen so far. It is not reset per step, so after step i it
        // tells how many of steps 0..i were flagged.
        int isDeliver = 0;
        for (int i = 0; i < status.size(); i++) {

            //state=1表示当前状态
            if (status.get(i) == 1) {
                ivs.get(i).setImageResource(R.drawable.buy_goods_select);
                mOrderdeZhuangtai.setText(message.getMrompt());
                isDeliver++;

                // The first step has no connector before it. For example, a flag at i = 2 colors
                // connector 1, the line between steps 1 and 2.
                if (i > 0) {
                    views.get(i - 1).setBackgroundResource(R.color.yellow_select);
                }

                tvs.get(i).setTextColor(Color.parseColor("#FFD133"));

            } else {
                ivs.get(i).setImageResource(R.drawable.buy_goods_unselect);

            }
            tvs.get(i).setText(message.getStatus_name().get(i));

            Log.e("-------------", isDeliver + "");
            // Reassigned on every pass, so after the loop it holds the total count of flagged
            // steps.
            order_status = isDeliver;
            // Once three or four steps are flagged, the view-details link becomes visible.
            if (isDeliver == 3 || isDeliver == 4) {
                mOrderchakan.setVisibility(View.VISIBLE);
            }

            // Runs once, on the fourth pass, after all four flags are counted. For example, flags
            // [1,1,1,0] give 3 and select case 3. With fewer than four statuses it never runs, and
            // counts 0 or 2 match no case.
            if (i == 3) {
                switch (isDeliver) {
                    case 1:
                        // The pickup address block appears only if all four address fields are
                        // non-null.
                        if (message.getAddress_name() != null &&
                                message.getAddress_tel() != null &&
                                message.getAddress() != null &&
                                message.getAddress_time() != null) {
                            adress_linear.setVisibility(View.VISIBLE);
                            addressname_text.setText(message.getAddress_name());
                            addresstel_text.setText(message.getAddress_tel());
                            address_text.setText(message.getAddress());
                            time_text.setText(message.getAddress_time());
                        }

                        // Cancelling uses the intent id; the label is echoed back through the
                        // handler to choose the toast.
                        mOrderdeQuxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApiClientNew.HuiShouOrderCancel(mAppContext, sumai_id, "取消订单", handler);
                            }
                        });
                        break;
                    case 3:
                        mOrderdeQuxiao.setVisibility(View.GONE);

                        // Index 2 is the third step's label, so status_name needs at least three
                        // entries here.
                        Log.e("lll", message.getStatus_name().get(2));
                        String statusName = message.getStatus_name().get(2).trim();
                        if (!statusName.equals("待质检")) {
                            int qprice = price.get(0).getPrice();
                            // Float.parseFloat throws NumberFormatException on non-numeric text
                            // and NullPointerException on null, so quoteprice must hold a number
                            // whenever this branch runs.
                            float jprice = Float.parseFloat(message.getQuoteprice());
                            if (!TextUtils.isEmpty(message.getUsertprice()))
                                Float.parseFloat(message.getUsertprice());
                            Log.d("jiage", jprice + "");
                            Log.e("jiage777", qprice + "");
                        }
                        // Only for this label is the details link rebound to use the order id from
                        // the reply.
                        if (statusName.equals("已质检")) {
                            mOrderchakan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommoditydetailsActivity.startAction(mContext, message.getId());
                                }
                            });

                        }
                        // Accepting sends the reply's order id, not the intent id.
                        mOrderdeTongyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApiClientNew.HuiShouOrderCancel(mAppContext, message.getId(), "同意回收", handler);
                            }
                        });
                        // Refusing goes through a confirmation dialog instead of posting at once.
                        mOrderdeJujue.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showJujueDialog();
                            }
                        });

                        break;
                    // All four steps flagged: the actions are hidden, and the logistics block
                    // appears if name, phone and address are all non-null.
                    case 4:
                        mOrderdeQuxiao.setVisibility(View.GONE);
                        mOrderdeTongyi.setVisibility(View.GONE);
                        mOrderdeJujue.setVisibility(View.GONE);
                        mOrderchakan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommoditydetailsActivity.startAction(mContext, message.getId());
                            }
                        });
                        if (message.getAddress_name() != null &&
                                message.getAddress_tel() != null &&
                                message.getAddress() != null) {
                            //显示固定的物流信息
                            mWuliu.setVisibility(View.VISIBLE);
                            name_text.setText(message.getAddress_name());
                            tel_text.setText(message.getAddress_tel());
                            mWuliuAddress.setText(message.getAddress());
                        }

                        break;
                }
            }


        }
        // Runs after the loop, so the header fields are filled whatever the step count was.
        mOrderdeBiaoti.setText(message.getBrand_id());
        // pxs_answer may hold several image URLs, and only the first is shown. For example,
        // "a.jpg,b.jpg" displays a.jpg. Commas are checked before pipes, and a null answer would
        // throw here.
        String answer = message.getPxs_answer();
        if (answer.indexOf(",") != -1) {
            String[] strs = answer.split(",");
            ImageLoader.getInstance().displayImage(strs[0], mOrderdeImage);
        } else if (answer.indexOf("|") != -1) {
            // split takes a regular expression, so the pipe must be escaped.
            String[] strs = answer.split("\\|");
            ImageLoader.getInstance().displayImage(strs[0], mOrderdeImage);
        } else {
            ImageLoader.getInstance().displayImage(answer, mOrderdeImage);
        }
        mOrderdePricefs.setText(message.getOrder_type());
        mOrderdePricebh.setText(message.getSonumber());
        mOrderdePricedata.setText(message.getOrder_time());
        // The stock-number row is shown only for a non-null, non-empty code.
        if (message.getCode() != null) {
            if (!message.getCode().equals("")) {
                kcbh_all.setVisibility(View.VISIBLE);
                kcbh_value.setText(message.getCode());
            } else {
                kcbh_all.setVisibility(View.GONE);
            }
        } else {
            kcbh_all.setVisibility(View.GONE);
        }
        mOrderdeZgprice.setText("￥" + message.getAll_price());

        // Runs after the status loop, so it overrides any button visibility set in the switch: 1
        // shows refuse and accept, 2 shows cancel only, and any other value hides all three.
        if (1 == message.getP_sts()) {
            mOrderdeQuxiao.setVisibility(View.GONE);
            mOrderdeJujue.setVisibility(View.VISIBLE);
            mOrderdeTongyi.setVisibility(View.VISIBLE);
        } else if (2 == message.getP_sts()){
            mOrderdeJujue.setVisibility(View.GONE);
            mOrderdeTongyi.setVisibility(View.GONE);
            mOrderdeQuxiao.setVisibility(View.VISIBLE);
        } else {
            mOrderdeJujue.setVisibility(View.GONE);
            mOrderdeTongyi.setVisibility(View.GONE);
            mOrderdeQuxiao.setVisibility(View.GONE);
        }

        // Each shipper row is hidden when its value is null or empty and shown with the value
        // otherwise.
        if (message.getShipperName() == null || message.getShipperName().equals("")) {
            huozhu_name_all.setVisibility(View.GONE);
        } else {
            huozhu_name_all.setVisibility(View.VISIBLE);
            huozhu_name_value.setText(message.getShipperName());
        }
        if (message.getShipperPhone() == null || message.getShipperPhone().equals("")) {
            huozhu_phone_all.setVisibility(View.GONE);
        } else {
            huozhu_phone_all.setVisibility(View.VISIBLE);
            huozhu_phone_value.setText(message.getShipperPhone());
        }


    }


    //弹出拒绝对话框
    private void showJujueDialog() {
        // The dialog's tv_cancle view posts the refusal and then closes the dialog, while
        // tv_makesure only closes it.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_one_text, null);
        TextView tv_cancle = (TextView) ll.findViewById(R.id.tv_cancle);
        TextView tv_makesure = (TextView) ll.findViewById(R.id.tv_makesure);
        final Dialog dialog = new Dialog(this, R.style.My_DialogStyle);
        // Touching outside does not close the dialog, so one of its two views has to be tapped.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The content view is set after show, and the listeners below act on the inflated layout.
        dialog.getWindow().setContentView(ll);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses message from the loaded detail and the same label that the handler compares
                // on success or failure.
                ApiClientNew.HuiShouOrderCancel(mAppContext, message.getId(), "拒绝回收", handler);
                dialog.dismiss();

            }
        });
        tv_makesure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Needs orderxjBean and its message to be non-null and does nothing otherwise.
     */
    private void isshowwuliu() {
        if (orderxjBean != null && orderxjBean.getMessage() != null) {
            ordermesage = orderxjBean.getMessage();
            List<OrderxjBean.MessageBean.ListBean> list = ordermesage.getList();
            // Each matching entry overwrites the same text view, so when com is non-null the last
            // entry's remark is the one left showing.
            for (int i = 0; i < list.size(); i++) {
                if (ordermesage.getCom() != null) {
                    mOrderdeAddress.setText(list.get(i).getRemark());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dingdanxinxi://订单信息
                Intent intent = new Intent(OrderdetailsActivity.this, LogisticsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 4);
                // Passes the reply's order id together with a comefrom value of 4; message is read
                // here without a null check.
                bundle.putSerializable("orderid", message.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_kefu:
                // message stays null until the first detail reply arrives, so the help-desk chat
                // opens only after loading finishes.
                if (message != null) {
                    // mConfig comes from BaseActivity; the current user is passed to the chat
                    // launcher.
                    mUser = mConfig.getUser();
                    SobosMessage.sendMessage(mContext, "", "胖虎客服", mUser);
                } else {
                    ToastUtils.show(mContext, "正在加载数据，请稍后");
                }
                break;
        }
    }

    private void initHandler() {
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Dismissed for every message, including ones this switch does not handle, so any
                // reply ends the loading state.
                dismissDialog();
                switch (msg.what) {
                    //订单详情
                    case 269484032:

                        // Other payload types are ignored, which leaves the page unchanged.
                        if (msg.obj instanceof orderdetailsBean) {
                            bean = (orderdetailsBean) msg.obj;
                            isshow();

                        }
                        break;

                    //业务数据提交成功
                    case 285216784:
                        // Broadcasts the list refresh first, then shows the toast, then reloads
                        // the detail through initData.
                        PushList();
                        // The success payload is cast to String and matched against the three
                        // labels passed to HuiShouOrderCancel.
                        String operate = (String) msg.obj;

                        if (operate.equals("拒绝回收")) {
                            ToastUtils.show(mContext, "已拒接回收");
                        } else if (operate.equals("取消订单")) {
                            ToastUtils.show(mContext, "已取消");
                        } else if (operate.equals("同意回收")) {
                            ToastUtils.show(mContext, "已同意回收");
                            // After an accept, a true flag is saved under the order id as the key.
                            SharedPreferenceUtil.saveBoolean(mContext, message.getId(), true);
                        }

                        initData();
                        break;
                    //业务数据提交失败
                    case 285216769:
                        // On failure only a retry toast is shown, with no reload and no broadcast.
                        String op = (String) msg.obj;
                        if (op.equals("拒绝回收")) {
                            ToastUtils.show(mContext, "拒接回收失败，请重试!");
                        } else if (op.equals("取消订单")) {
                            ToastUtils.show(mContext, "取消失败，请重试!");
                        } else if (op.equals("同意回收")) {
                            ToastUtils.show(mContext, "同意回收失败，请重试!");
                        }
                        break;
                    default:
                        break;
                }
                // The base AppHandler still sees every message after the custom handling.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same page name, for both
        // analytics agents.
        TCAgent.onPageStart(getApplicationContext(), "鉴定报告");
        MobclickAgent.onPageStart("鉴定报告");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "鉴定报告");
        MobclickAgent.onPageEnd("鉴定报告");
        MobclickAgent.onPause(this);
    }

    /**
     * Sends an implicit broadcast that carries only the "action.pushlist" action and no extras.
     */
    private void PushList() {
        Intent intent = new Intent();
        intent.setAction("action.pushlist");
        sendBroadcast(intent);
    }

}
