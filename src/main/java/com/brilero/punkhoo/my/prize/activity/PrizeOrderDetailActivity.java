/*
 * Loads one won-prize order and renders it. It then lets the winner open the tracking page or
 * confirm receipt. Both network actions use the same two-step chain: loadDetail or the confirm
 * button sets mRequestFlag and asks for the server time, and the handler's time answer starts the
 * request that flag names. A detail answer stores mOrder and calls initUIData, which decides from
 * the order's fields which blocks and buttons are visible. A confirm answer broadcasts list
 * reloads and restarts the detail chain.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.TreasureOrderDetail;
import com.brilero.punkhoo.tools.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 中奖订单详情: the order of a won treasure goods (extra "id", the goods id), opened from "查看详情"
 * in my treasure list once the prize is being sent (statuses 4 shipped, 5 received, 7 address
 * given). It shows the status, where the prize goes, the goods with the winning code, and how it
 * was shipped. A shipped prize offers "查看物流" (TreasureLogisticActivity with the courier code
 * "com" and tracking number "no"); status 4 also offers "确认收货".
 * <p>
 * Every request first fetches the server time (20000); mRequestFlag says which one follows:
 * "detail" the order (269484032 TreasureOrderDetail, 269484033 failure), "qrsh" confirm receipt
 * (8506 done, 8507 failure).
 */
public class PrizeOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /** Status of a shipped prize waiting for the winner to confirm receipt. */
    private static final String STATUS_SHIPPED = "4";

    /**
     * Receives every answer. It must exist before loadDetail runs, because the time request posts
     * its answer to it.
     */
    private AppHandler handler;
    private String mGoodsId;
    private String mRequestFlag = "detail";
    /**
     * Last order the server returned. It is null until the first detail answer, so both bottom
     * buttons check it before use, and its id names the order in the confirm request.
     */
    private TreasureOrderDetail.ResultDataBean mOrder;

    private ImageView mImageViewBack;
    private TextView state_text;
    private LinearLayout address_all;
    private TextView consignee_text;
    private TextView address_text;
    private ImageView good_image;
    private TextView name_text;
    private TextView price_text;
    private TextView wincode_text;
    private TextView order_sn_text;
    private TextView win_time_text;
    private TextView shipping_text;
    private TextView nulldata_text;
    private LinearLayout bottom_all;
    private TextView logistics_btn;
    private TextView makesure_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_order_detail);
        Bundle bundle = getIntent().getExtras();
        // Without extras the goods id is empty, and the detail request is still sent with it.
        mGoodsId = bundle != null ? bundle.getString("id", "") : "";
        // Views are bound and the handler built before the first request, because every answer
        // writes to the views through that handler.
        findViewById();
        initHandler();
        loadDetail();
    }

    private void findViewById() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        state_text = (TextView) findViewById(R.id.state_text);
        address_all = (LinearLayout) findViewById(R.id.address_all);
        consignee_text = (TextView) findViewById(R.id.consignee_text);
        address_text = (TextView) findViewById(R.id.address_text);
        good_image = (ImageView) findViewById(R.id.good_image);
        name_text = (TextView) findViewById(R.id.name_text);
        price_text = (TextView) findViewById(R.id.price_text);
        wincode_text = (TextView) findViewById(R.id.wincode_text);
        order_sn_text = (TextView) findViewById(R.id.order_sn_text);
        win_time_text = (TextView) findViewById(R.id.win_time_text);
        shipping_text = (TextView) findViewById(R.id.shipping_text);
        nulldata_text = (TextView) findViewById(R.id.nulldata_text);
        bottom_all = (LinearLayout) findViewById(R.id.bottom_all);
        logistics_btn = (TextView) findViewById(R.id.logistics_btn);
        logistics_btn.setOnClickListener(this);
        makesure_btn = (TextView) findViewById(R.id.makesure_btn);
        makesure_btn.setOnClickListener(this);
    }

    private void loadDetail() {
        // Resetting the flag matters after a confirm: otherwise the next time answer would send a
        // second confirm instead of reloading the order.
        mRequestFlag = "detail";
        showDialog();
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message first closes the progress dialog, so a step that starts another
                // request must open it again.
                PrizeOrderDetailActivity.this.dismissDialog();
                switch (msg.what) {
                    case 4352: // 无网络
                        showNoData("网络异常，请稍后重试");
                        break;
                    case 20000: // 服务器时间
                        String timeService = (String) msg.obj;
                        // The time answer is only the first half of a chain, so the dialog is
                        // reopened for the request that follows.
                        PrizeOrderDetailActivity.this.showDialog();
                        // mOrder is non-null here, because only the button sets the confirm flag,
                        // and it checks mOrder first.
                        if ("qrsh".equals(mRequestFlag)) {
                            ApiClientNew.getTreasureQRSH(mAppContext, timeService, mOrder.getId(),
                                    ApiClientNew.getToken(mAppContext), handler);
                        } else {
                            ApiClientNew.getTreasureOrderDetail(mAppContext, timeService, mUser.getId(),
                                    mGoodsId, handler);
                        }
                        break;
                    case 269484032:
                        // A detail answer without result data counts as a failure. It leaves the
                        // previous order and views as they are, apart from the empty-state text.
                        if (msg.obj instanceof TreasureOrderDetail
                                && ((TreasureOrderDetail) msg.obj).getResultData() != null) {
                            mOrder = ((TreasureOrderDetail) msg.obj).getResultData();
                            initUIData(mOrder);
                        } else {
                            showNoData("获取数据失败，请稍后重试");
                        }
                        break;
                    case 269484033:
                        // Failure text from the server is shown when present; a non-string or
                        // empty value falls back to the generic message.
                        String error = msg.obj instanceof String ? (String) msg.obj : "";
                        showNoData(error.length() > 0 ? error : "获取数据失败，请稍后重试");
                        break;
                    case 8506: // 确认收货成功
                        ToastUtils.show(mContext, msg.obj instanceof String && ((String) msg.obj).length() > 0
                                ? (String) msg.obj : "确认收货成功");
                        // Both treasure lists reload, as after the other prize actions.
                        sendBroadcast(new Intent("action.treasurelist1"));
                        sendBroadcast(new Intent("action.treasurelist2"));
                        // Reloading redraws the page with the status the server now reports, and
                        // that status also decides whether the confirm button stays.
                        loadDetail();
                        break;
                    case 8507:
                        ToastUtils.show(mContext, msg.obj instanceof String && ((String) msg.obj).length() > 0
                                ? (String) msg.obj : "确认收货失败，请稍后重试");
                        break;
                    default:
                        break;
                }
                // The message is then passed on to AppHandler's own handling.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Shows the reason both as a toast and as the in-page empty-state text. The text stays visible
     * until a later successful load hides it in initUIData.
     */
    private void showNoData(String text) {
        ToastUtils.show(mContext, text);
        nulldata_text.setText(text);
        nulldata_text.setVisibility(View.VISIBLE);
    }

    private void initUIData(TreasureOrderDetail.ResultDataBean order) {
        nulldata_text.setVisibility(View.GONE);
        state_text.setText(text(order.getProductStatusProgress()));
        // The whole address block hides when the address is blank, so consignee and phone are not
        // shown even if they are present.
        if (isBlank(order.getAddress())) {
            address_all.setVisibility(View.GONE);
        } else {
            address_all.setVisibility(View.VISIBLE);
            // For example, consignee A with no mobile gives "收货人：A  ", because a null part becomes
            // empty rather than the word null.
            consignee_text.setText("收货人：" + text(order.getConsignee()) + "  " + text(order.getMobile()));
            address_text.setText("收货地址：" + order.getAddress());
        }
        mImageLoader.displayImage(order.getGoods_img(), good_image);
        name_text.setText(text(order.getGoods_name()));
        price_text.setText("￥" + text(order.getWincode_price()));
        wincode_text.setText("获奖码：" + text(order.getWincode()));
        order_sn_text.setText("订单编号：" + text(order.getOrder_sn()));
        win_time_text.setText("中奖时间：" + text(order.getWin_time()));
        // Shipping is judged by a non-blank tracking number, not by the status, so the logistics
        // line and button appear whenever a number exists.
        boolean shipped = !isBlank(order.getShipping_no());
        if (shipped) {
            shipping_text.setVisibility(View.VISIBLE);
            shipping_text.setText("物流信息：" + text(order.getShipping_name()) + "  " + order.getShipping_no());
        } else {
            shipping_text.setVisibility(View.GONE);
        }
        // Only status "4" offers confirm. For example, status "4" without a tracking number shows
        // just 确认收货, and status "5" with one shows just 查看物流.
        boolean canConfirm = STATUS_SHIPPED.equals(order.getProductStatus());
        logistics_btn.setVisibility(shipped ? View.VISIBLE : View.GONE);
        makesure_btn.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        // The bottom bar hides when neither button is shown, so no empty bar remains.
        bottom_all.setVisibility(shipped || canConfirm ? View.VISIBLE : View.GONE);
    }

    private static boolean isBlank(String s) {
        // Whitespace-only values such as "  " count as blank.
        return s == null || s.trim().length() == 0;
    }

    private static String text(String s) {
        // Guards the string concatenations above, where Java would otherwise print null as the
        // word "null".
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.logistics_btn:
                // Taps before the first detail answer do nothing, because mOrder is still null.
                if (mOrder != null) {
                    Intent intent = new Intent(mContext, TreasureLogisticActivity.class);
                    intent.putExtra("com", mOrder.getShipping_com());
                    intent.putExtra("no", mOrder.getShipping_no());
                    startActivity(intent);
                }
                break;
            case R.id.makesure_btn:
                if (mOrder != null) {
                    // Confirm follows the same time-first chain as the detail; the flag tells the
                    // time answer which request to send.
                    mRequestFlag = "qrsh";
                    showDialog();
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so each pair is matched.
        TCAgent.onPageStart(getApplicationContext(), "中奖订单详情");
        MobclickAgent.onPageStart("中奖订单详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "中奖订单详情");
        MobclickAgent.onPageEnd("中奖订单详情");
        MobclickAgent.onPause(this);
    }
}
