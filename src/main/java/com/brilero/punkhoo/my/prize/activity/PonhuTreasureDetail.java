/*
 * Shows one treasure goods and lets the user go on to buy it. onCreate reads the extras, wires the
 * views with the buy button disabled and asks for the server time. The handler then sends the
 * goods request with that time, the user id and the goods id, and initUIData fills the views and
 * enables buying only while places are left. A failure in either request shows a toast and a
 * no-data line. The buy button first checks the login, then either returns to the buy screen below
 * or opens a new one.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.TreasurePayDataBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 夺宝商品详情: one treasure goods (extra "goodId"): its picture, name, reward-money price, how many
 * of its places are taken and left, how many one user may buy, and the rules. "立即夺宝" opens
 * TreasureBuyActivity for it; when this screen was opened from that buy screen ("fromactivity" 0)
 * it just goes back there. Like the other treasure screens, every load first fetches the server
 * time (20000), then the goods (269484032 TreasurePayDataBean, 269484033 failure, 20001 error).
 */
public class PonhuTreasureDetail extends BaseActivity implements View.OnClickListener {

    /** "fromactivity" value of the buy screen. */
    private static final int FROM_BUY = 0;

    /**
     * Both requests use this handler; the goods request is handed the same handler, so its reply
     * also comes back here.
     */
    private AppHandler handler;
    private String mGoodsId;
    /**
     * This is -1 when the extra is missing, so only an explicit 0 counts as coming from the buy
     * screen.
     */
    private int mFromActivity;
    /**
     * Set only from a reply that carries goods info.
     */
    private TreasurePayDataBean mBean;

    private ImageView mImageViewBack;
    private TextView textview_right;
    private ImageView goods_image;
    private TextView goods_name;
    private TextView goods_price;
    private ProgressBar progressBarNormal;
    private TextView baifenbi_value;
    private TextView count_value;
    private TextView max_buy_value;
    private TextView tip_text;
    private TextView nulldata_text;
    private TextView buy_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ponhu_treasure_detail);
        Bundle bundle = getIntent().getExtras();
        // Without extras the goods id is an empty string.
        mGoodsId = bundle != null ? bundle.getString("goodId", "") : "";
        mFromActivity = bundle != null ? bundle.getInt("fromactivity", -1) : -1;
        findViewById();
        initHandler();
        showDialog();
        // This is the first step of the chain; the goods are requested only once the reply with
        // code 20000 arrives.
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    private void findViewById() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        textview_right = (TextView) findViewById(R.id.textview_right);
        textview_right.setOnClickListener(this);
        goods_image = (ImageView) findViewById(R.id.goods_image);
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_price = (TextView) findViewById(R.id.goods_price);
        progressBarNormal = (ProgressBar) findViewById(R.id.progressBarNormal);
        baifenbi_value = (TextView) findViewById(R.id.baifenbi_value);
        count_value = (TextView) findViewById(R.id.count_value);
        max_buy_value = (TextView) findViewById(R.id.max_buy_value);
        tip_text = (TextView) findViewById(R.id.tip_text);
        nulldata_text = (TextView) findViewById(R.id.nulldata_text);
        buy_btn = (TextView) findViewById(R.id.buy_btn);
        buy_btn.setOnClickListener(this);
        // Nothing to buy until the goods have loaded.
        buy_btn.setEnabled(false);
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The dialog is closed on every reply and reopened for the goods request, so it
                // stays up across both requests.
                PonhuTreasureDetail.this.dismissDialog();
                switch (msg.what) {
                    case 4352: // 无网络
                        showNoData("网络异常，请稍后重试");
                        break;
                    case 20000: // 服务器时间
                        PonhuTreasureDetail.this.showDialog();
                        // msg.obj carries the server time from the first reply and is passed on
                        // together with the user id and the goods id.
                        ApiClientNew.getTreasureDetailGoPay(mAppContext, (String) msg.obj, mUser.getId(),
                                mGoodsId, handler);
                        break;
                    case 20001:
                        showNoData("网络异常，请稍后重试");
                        break;
                    case 269484032:
                        // A reply without result data or goods info counts as a failure, so
                        // initUIData can read both without checks.
                        if (msg.obj instanceof TreasurePayDataBean
                                && ((TreasurePayDataBean) msg.obj).getResultData() != null
                                && ((TreasurePayDataBean) msg.obj).getResultData().getGoodsInfo() != null) {
                            mBean = (TreasurePayDataBean) msg.obj;
                            initUIData(mBean);
                        } else {
                            showNoData("获取数据失败，请稍后重试");
                        }
                        break;
                    case 269484033:
                        // The server's own message is shown when it is a non-empty string;
                        // otherwise a generic text is shown.
                        String error = msg.obj instanceof String ? (String) msg.obj : "";
                        showNoData(error.length() > 0 ? error : "获取数据失败，请稍后重试");
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    private void showNoData(String text) {
        // The same text is also put on screen, so the reason stays visible after the toast is
        // gone.
        ToastUtils.show(mContext, text);
        nulldata_text.setText(text);
        nulldata_text.setVisibility(View.VISIBLE);
    }

    private void initUIData(TreasurePayDataBean bean) {
        TreasurePayDataBean.ResultDataBean.GoodsInfoBean goods = bean.getResultData().getGoodsInfo();
        nulldata_text.setVisibility(View.GONE);
        mImageLoader.displayImage(Helper.getImageUrl(15, goods.getGoods_images()), goods_image);
        goods_name.setText(goods.getGoods_name());
        goods_price.setText("奖励金 ￥" + goods.getWincode_price());
        // For example, "100" and "30" give total 100, left 30, taken 70 and a bar at 70 of 100. A
        // left count of "120" is clamped to 100, so taken is 0 and never negative.
        int total = parseCount(goods.getWincode_count());
        int left = Math.min(parseCount(goods.getLeft_count()), total);
        int taken = total - left;
        progressBarNormal.setMax(total);
        progressBarNormal.setProgress(taken);
        count_value.setText("名额总量 " + total + "  剩余名额 " + left);
        max_buy_value.setText("每人最多可购买 " + goods.getMax_buy_count() + " 个");
        tip_text.setText(bean.getResultData().getTip());
        // Missing or invalid counts give total and left 0, which also ends up in this branch.
        if (left <= 0) {
            // Every place is taken: the draw is over, nothing left to buy.
            baifenbi_value.setText("已结束");
            buy_btn.setText("已结束");
            buy_btn.setEnabled(false);
        } else {
            // The total > 0 check keeps the percentage from dividing by zero.
            baifenbi_value.setText(total > 0 ? LogUtils.percent((double) taken, (double) total) : "");
            buy_btn.setText("立即夺宝");
            buy_btn.setEnabled(true);
        }
    }

    /** A count from the server, 0 when missing or not a number. */
    private static int parseCount(String count) {
        try {
            // " 25 " gives 25, "-3" gives 0, and "abc" or null gives 0, because null becomes ""
            // and that fails to parse.
            return Math.max(0, Integer.parseInt(count == null ? "" : count.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textview_right:
                Intent rule = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle ruleBundle = new Bundle();
                ruleBundle.putString("title", "夺宝规则");
                ruleBundle.putString("h5url", "http://wap.shop.example/treasure/#/activity/rule");
                ruleBundle.putInt("tabIndex", 23);
                rule.putExtras(ruleBundle);
                startActivity(rule);
                break;
            case R.id.buy_btn:
                // A user who is not logged in is sent to login instead, and the fast-click check
                // keeps a double tap from starting it twice.
                if (!Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    if (LogUtils.isNotFastDoubleClick()) {
                        AuthArouseUtil.uverifyUtil(PonhuTreasureDetail.this, 1001, -1, -1, -1, "", -1);
                    }
                } else if (mFromActivity == FROM_BUY) {
                    // The buy screen of this goods is the one below: go back to it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The buy screen reads the key "goodid", which is spelled differently from the
                    // "goodId" that this screen reads.
                    Intent buy = new Intent(mContext, TreasureBuyActivity.class);
                    buy.putExtra("goodid", mGoodsId);
                    startActivity(buy);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the start and end calls pair up.
        TCAgent.onPageStart(getApplicationContext(), "夺宝详情");
        MobclickAgent.onPageStart("夺宝详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "夺宝详情");
        MobclickAgent.onPageEnd("夺宝详情");
        MobclickAgent.onPause(this);
    }
}
