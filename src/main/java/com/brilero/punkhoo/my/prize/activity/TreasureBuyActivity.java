/*
 * Lets the user spend their reward balance on a chosen number of codes for one goods item. Every
 * server request starts with a time-string request, and the handler's reply to it (what 20000)
 * sends either the detail fetch or the payment, depending on payType, so payType must be set
 * before initData runs. The detail reply fills the views and sets the two caps, CanPAYCodeSum and
 * goodsSumSY; the plus and minus buttons and the delayed text check all clamp goodsSum against
 * them. The shown total is kept as unit price times goodsSum, and the payment reads that total
 * back out of the pay_price_sum text. A payment reply either opens the success screen or shows a
 * toast or dialog.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SigninHesitoryActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.TreasurePayDataBean;
import com.brilero.punkhoo.bean.TreasurePayResult;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtn;
import com.brilero.punkhoo.dialog.PopDialogDoubleLineStyle;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 奖励金购买夺宝码
 */

public class TreasureBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is used as the context for toasts, dialogs and intents, including
     * inside the anonymous handler and listeners.
     */
    private Context mContext;
    private AppContext mAppContext;
    //商品名
    private TextView title;
    private ImageView imageView_back;
    private TextView my_jlj_sum_value;
    private TextView my_jlj_sum_title;
    private TextView getjlj_title;
    private ImageView jian_btn;
    //数量
    private EditText good_sum_value;
    private ImageView jia_btn;
    //商品图
    private ImageView logo;
    //商品剩余名额数
    private TextView me_sy_value;
    //商品名额总数
    private TextView me_sum_value;
    //最多可购买名额数
    private TextView kegousum_value;
    //获取奖励金
    private LinearLayout get_jlj_all;
    private LinearLayout me_can_buy_sum;
    private TextView pay_btn;
    //商品名价格
    private TextView price;
    //支付总价
    private TextView pay_price_sum;
    private int goodsSum = 1;//购买数量
    private int goodsSumSY = 1;//剩余名额
    /**
     * Set from getUserCountLeft in initUIData; while it is zero, pay_btn shows only a tip dialog
     * and never reaches the confirm dialog.
     */
    private int CanPAYCodeSum = 0;//实际可购买数量

    /**
     * Read only by the what 20000 branch. The confirm button sets it to 1; onCreate and a 1010
     * failure reset it to 0.
     */
    private int payType = 0;// 0由初始化调用  1 由支付调用

    /**
     * Null until the detail reply arrives; the payment request reads the goods id from it, and the
     * me_can_buy_sum tip checks it for null first.
     */
    private TreasurePayDataBean mTreasurePayDataBean;
    private AppHandler handler;//更新UI
    private ImageLoader mImageLoader;
    //用户
    public PhUser mUser;
    public AppConfig mConfig;
    private String mGoodsId;
    /**
     * Unit price kept as a string and parsed with Integer.parseInt for each total, so totals are
     * whole numbers: price "5" with 3 codes gives "￥15".
     */
    private String mGoodsPrice;


    /**
     * changeNum is the latest text of good_sum_value; changeNumAfter is the last typed value the
     * delayed check answered by rewriting the field.
     */
    private String changeNum = "0";
    private String changeNumAfter = "0";
    /**
     * Time string from the latest time reply, passed as the first argument to both the detail and
     * the payment request.
     */
    private String timeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_buy);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        // Goods id sent with the detail and payment requests and handed to the detail screen as
        // "goodId".
        mGoodsId = getIntent().getStringExtra("goodid");
        findViewById();
        initHandler();
        // Zero makes the first time reply trigger the detail fetch rather than a payment.
        payType = 0;
        initData();
    }

    private void initData() {
        // Only requests the server time; which request follows is decided when the reply arrives
        // as what 20000.
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    /**
     * Binds the views and registers this activity as click listener for back, minus, plus, logo,
     * reward row, tip row and pay button; the quantity field's watcher is added later in
     * initUIData.
     */
    private void findViewById() {
        imageView_back = (ImageView) this.findViewById(R.id.imageView_back);
        my_jlj_sum_value = (TextView) this.findViewById(R.id.my_jlj_sum_value);
        my_jlj_sum_title = (TextView) this.findViewById(R.id.my_jlj_sum_title);
        getjlj_title = (TextView) this.findViewById(R.id.getjlj_title);
        imageView_back.setOnClickListener(this);

        jian_btn = (ImageView) this.findViewById(R.id.jian_btn);
        jian_btn.setOnClickListener(this);
        jia_btn = (ImageView) this.findViewById(R.id.jia_btn);
        jia_btn.setOnClickListener(this);
        good_sum_value = (EditText) this.findViewById(R.id.good_sum_value);
        logo = (ImageView) this.findViewById(R.id.logo);
        logo.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.title);
        price = (TextView) this.findViewById(R.id.price);
        me_sy_value = (TextView) this.findViewById(R.id.me_sy_value);
        me_sum_value = (TextView) this.findViewById(R.id.me_sum_value);
        kegousum_value = (TextView) this.findViewById(R.id.kegousum_value);
        get_jlj_all = (LinearLayout) this.findViewById(R.id.get_jlj_all);
        get_jlj_all.setOnClickListener(this);
        me_can_buy_sum = (LinearLayout) this.findViewById(R.id.me_can_buy_sum);
        pay_price_sum = (TextView) this.findViewById(R.id.pay_price_sum);
        pay_btn = (TextView) this.findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        me_can_buy_sum.setOnClickListener(this);
    }


    private void initHandler() {
        // Routes every server reply by msg.what: 20000/20001 for the time request,
        // 269484032/269484033 for the detail fetch, 1009/1010 for the payment.
        handler = new AppHandler(this, mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every message, so the loading dialog opened in the 20000 branch closes
                // when the next reply arrives.
                TreasureBuyActivity.this.dismissDialog();
                switch (msg.what) {
                    case 1009:
                        if (msg.obj instanceof TreasurePayResult) {
                            mTreasurePayResult = (TreasurePayResult) msg.obj;
                            // Success is detected by comparing the message text; the code id goes
                            // to the success screen and this screen finishes, so Back does not
                            // return to it.
                            if (mTreasurePayResult.getErrMessage().equals("支付成功")) {
                                Intent intent = new Intent(TreasureBuyActivity.this.mContext, TreasurePaySuccessActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("code_id", mTreasurePayResult.getResultData().getCodeId());
                                intent.putExtras(mBundle);
                                TreasureBuyActivity.this.startActivity(intent);
                                TreasureBuyActivity.this.finish();
                            } else {
                                String errorCode = mTreasurePayResult.getErrorInfo();
                                String msgStr = mTreasurePayResult.getErrMessage();
                                // Codes 1001, 1003 and 1004 toast the server message; 1002 shows a
                                // dialog whose second button opens SigninActivity; any other code
                                // shows nothing.
                                if (errorCode.equals("1001") || errorCode.equals("1003") || errorCode.equals("1004")) {
                                    ToastUtils.show(TreasureBuyActivity.this.mContext, msgStr);
                                } else if (errorCode.equals("1002")) {
                                    showDialogBuy(2, msgStr, "快去签到获取奖励金吧！", "取消", "去领钱");
                                }
                            }

                        }
                        break;
                    case 1010:
                        if (msg.obj instanceof String) {
                            String errMsg = (String) msg.obj;
                            ToastUtils.show(TreasureBuyActivity.this.mContext, errMsg);
                            // After the error toast, payType returns to 0 and the detail is
                            // fetched again so counts and balance are reloaded.
                            payType = 0;
                            initData();

                        }
                        break;
                    case 20000:
                        timeService = (String) msg.obj;
                        TreasureBuyActivity.this.showDialog();
                        // The same time reply serves both flows: with payType 0 it fetches the
                        // goods detail, otherwise it sends the payment.
                        if (payType == 0) {
                            ApiClientNew.getTreasureDetailGoPay(mAppContext, timeService, mUser.getId(), mGoodsId, TreasureBuyActivity.this.handler);
                        } else {
                            // The amount is the displayed total with "￥" removed, e.g. "￥15"
                            // becomes "15"; it is sent with goodsSum and the goods info id from
                            // the last detail reply.
                            String price_all = pay_price_sum.getText().toString().replace("￥", "");
                            ApiClientNew.getTreasureJLJPay(mAppContext, timeService, ApiClientNew.getToken(mAppContext), mUser.getId(), mGoodsId, "" + goodsSum, mTreasurePayDataBean.getResultData().getGoodsInfo().getId(), price_all, TreasureBuyActivity.this.handler);
                        }
                        break;
                    case 20001:
                        ToastUtils.show(TreasureBuyActivity.this.mContext, "网络异常，请稍后重试");
                        break;
                    case 269484032:
                        if (msg.obj instanceof TreasurePayDataBean) {
                            // Kept for the later payment request and the tip dialog.
                            mTreasurePayDataBean = (TreasurePayDataBean) msg.obj;
                            initUIData(mTreasurePayDataBean);
                        }
                        break;
                    case 269484033:
                        ToastUtils.show(TreasureBuyActivity.this.mContext, "获取数据失败，请稍后重试");
                        break;
                }
                // Called after the switch so AppHandler's own handling still runs for each
                // message.
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * Fills the screen from the detail reply and sets the caps and starting quantity used by every
     * later count change.
     */
    private void initUIData(TreasurePayDataBean mTreasurePayDataBean) {
        mImageLoader.displayImage(Helper.getImageUrl(15, mTreasurePayDataBean.getResultData().getGoodsInfo().getGoods_images()), logo);
        title.setText(mTreasurePayDataBean.getResultData().getGoodsInfo().getGoods_name());
        price.setText("￥" + mTreasurePayDataBean.getResultData().getGoodsInfo().getWincode_price());
        mGoodsPrice = mTreasurePayDataBean.getResultData().getGoodsInfo().getWincode_price();
        // A null, "0" or empty balance shows the no-reward label; that label text later decides
        // which screen get_jlj_all opens.
        if (mTreasurePayDataBean.getResultData().getTotalReward() != null && !mTreasurePayDataBean.getResultData().getTotalReward().equals("0") && !mTreasurePayDataBean.getResultData().getTotalReward().equals("")) {
            my_jlj_sum_title.setText("我的奖励金：");
            my_jlj_sum_value.setText("￥" + mTreasurePayDataBean.getResultData().getTotalReward());
            getjlj_title.setText("查看");
        } else {
            my_jlj_sum_title.setText("暂无奖励金");
            my_jlj_sum_value.setText("");
            getjlj_title.setText("获取奖励金");
        }
        // The per-user cap and the remaining count are both parsed from strings and together bound
        // goodsSum.
        CanPAYCodeSum = Integer.parseInt(mTreasurePayDataBean.getResultData().getUserCountLeft());
        goodsSumSY = Integer.parseInt(mTreasurePayDataBean.getResultData().getGoodsInfo().getLeft_count());
        // A user with any allowance starts at one code with the unit price as total; otherwise
        // quantity and total start at 0. goodsSumSY is not checked here.
        if (CanPAYCodeSum > 0) {
            goodsSum = 1;
            //单价
            pay_price_sum.setText("￥" + mGoodsPrice);
            good_sum_value.setText("1");
        } else {
            goodsSum = 0;
            pay_price_sum.setText("￥0");
            good_sum_value.setText("0");
        }

        me_sy_value.setText(mTreasurePayDataBean.getResultData().getGoodsInfo().getLeft_count());
        me_sum_value.setText("名额总量 " + mTreasurePayDataBean.getResultData().getGoodsInfo().getWincode_count() + " 剩余 ");
        kegousum_value.setText(mTreasurePayDataBean.getResultData().getGoodsInfo().getMax_buy_count());

        // Each text change records the text and posts delayRun 800 ms later; every run reads
        // changeNum when it runs, so it acts on the latest text, not the text at posting time.
        good_sum_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeNum = s.toString();
                handlerTime.postDelayed(delayRun, 800);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Built with the looper of the thread that constructs the activity, the UI thread, so delayRun
     * may touch views.
     */
    private Handler handlerTime = new Handler();
    /**
     * Clamps the typed quantity into the caps, recomputes the total, and writes the result back
     * into the field only when the text differs from the last value it answered.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // Empty text counts as zero, with total "￥0".
            if (!changeNum.equals("")) {
                int changeNumInt = Integer.parseInt(changeNum);
                // Typed input is checked against both CanPAYCodeSum and the remaining count
                // goodsSumSY.
                if (Math.min(CanPAYCodeSum, goodsSumSY) < changeNumInt) {
                    // The limit is the smaller cap: CanPAYCodeSum 5, goodsSumSY 3, typed 9 gives
                    // goodsSum 3 and a total of price times 3.
                    ToastUtils.show(mContext, "你太贪心了");
                    goodsSum = Math.min(CanPAYCodeSum, goodsSumSY);
                    int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                    pay_price_sum.setText("￥" + AllxPrice);
                    // The guard ends the rewrite loop: typed "9" writes "3" and stores "9"; that
                    // write triggers a run with "3", which writes "3" again and stores "3"; the
                    // next run sees "3" equal "3" and stops.
                    if (!changeNum.equals(changeNumAfter)) {
                        good_sum_value.setText("" + goodsSum);
                        changeNumAfter = changeNum;
                    }
                } else {
                    // Zero typed is accepted as-is and gives a total of "￥0".
                    if (changeNumInt == 0) {
                        goodsSum = 0;
                        int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                        pay_price_sum.setText("￥" + AllxPrice);
                        if (!changeNum.equals(changeNumAfter)) {
                            good_sum_value.setText("" + goodsSum);
                            changeNumAfter = changeNum;
                        }
                    } else {
                        // A value within both caps is taken directly and the total becomes unit
                        // price times that value.
                        goodsSum = changeNumInt;
                        int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                        pay_price_sum.setText("￥" + AllxPrice);
                        if (!changeNum.equals(changeNumAfter)) {
                            good_sum_value.setText("" + goodsSum);
                            changeNumAfter = changeNum;
                        }
                    }
                }
            } else {
                goodsSum = 0;
                int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                pay_price_sum.setText("￥" + AllxPrice);
                if (!changeNum.equals(changeNumAfter)) {
                    good_sum_value.setText("" + goodsSum);
                    changeNumAfter = changeNum;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_jlj_all:
                // Compares the label written by initUIData: with no balance it opens
                // SigninActivity, otherwise SigninHesitoryActivity.
                if (my_jlj_sum_title.getText().toString().equals("暂无奖励金")) {
                    startActivity(new Intent(mContext, SigninActivity.class));
                } else {
                    startActivity(new Intent(mContext, SigninHesitoryActivity.class));
                }
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.jian_btn:
                // Above 1 the count drops by one; at 1 or 0 it becomes 0, so it never goes below
                // zero.
                if (goodsSum > 1) {
                    goodsSum--;
                    good_sum_value.setText("" + goodsSum);
                    int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                    pay_price_sum.setText("￥" + AllxPrice);
                } else {
                    goodsSum = 0;
                    good_sum_value.setText("" + goodsSum);
                    int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                    pay_price_sum.setText("￥" + AllxPrice);
                }
                break;
            case R.id.jia_btn:
                // The per-user cap is checked before the remaining count: with CanPAYCodeSum 5,
                // goodsSumSY 2 and goodsSum 2, the toast warns of too few places and goodsSum
                // stays 2.
                if (goodsSum < CanPAYCodeSum) {
                    if (goodsSum < goodsSumSY) {
                        goodsSum++;
                        good_sum_value.setText("" + goodsSum);
                        int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                        pay_price_sum.setText("￥" + AllxPrice);
                    } else {
                        ToastUtils.show(mContext, "剩余名额不足");
                        goodsSum = goodsSumSY;
                        good_sum_value.setText("" + goodsSum);
                        int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                        pay_price_sum.setText("￥" + AllxPrice);
                    }
                } else {
                    ToastUtils.show(mContext, "你太贪心了");
                    goodsSum = CanPAYCodeSum;
                    good_sum_value.setText("" + goodsSum);
                    int AllxPrice = Integer.parseInt(mGoodsPrice) * goodsSum;
                    pay_price_sum.setText("￥" + AllxPrice);
                }
                break;
            case R.id.me_can_buy_sum:
                if (mTreasurePayDataBean != null) {
                    showDialogBuyOne(3, "温馨提示", mTreasurePayDataBean.getResultData().getTip(), "我知道了", "");
                }
                break;
            case R.id.logo:
                Intent mIntentInfo = new Intent(mContext, PonhuTreasureDetail.class);
                Bundle mBundleInfo = new Bundle();
                mBundleInfo.putInt("fromactivity", 0);
                mBundleInfo.putString("goodId", mGoodsId);
                mIntentInfo.putExtras(mBundleInfo);
                // Opens the goods detail with fromactivity 0 under request code 1002.
                startActivityForResult(mIntentInfo, 1002);
                break;
            case R.id.pay_btn:
                // Payment needs a positive allowance and a nonzero quantity; the confirm dialog
                // shows the displayed total and the code count.
                if (CanPAYCodeSum > 0) {
                    if (goodsSum == 0) {
                        showDialogBuyOne(3, "温馨提示", "你太贪心了", "我知道了", "");
                    } else {
                        showDialogBuy(1, "奖励金支付 " + pay_price_sum.getText().toString(), "购买夺宝码" + goodsSum + "个", "取消", "确定");
                    }
                } else {
                    showDialogBuyOne(3, "温馨提示", "你可购买数量为0", "我知道了", "");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Two-button dialog: the first button only dismisses; the second button's action depends on
     * style.
     */
    public void showDialogBuy(int style, String Title, String descript, final String negativeContent, final String poistivieContent) {
        PopDialogDoubleLineStyle.Builder builder = new PopDialogDoubleLineStyle.Builder(mContext);
        builder.setTitle(Title, descript);
        builder.setPositiveButton(negativeContent,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        // Style 1 is the payment confirm: its second button sets payType to 1 and calls initData,
        // so the payment leaves only after a fresh time string arrives.
        if (style == 1) {
            builder.setNegativeButton(poistivieContent,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            payType = 1;
                            initData();
                        }
                    });
        } else if (style == 2) {
            // Style 2, used for error 1002, opens SigninActivity from the second button.
            builder.setNegativeButton(poistivieContent,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, SigninActivity.class);
                            startActivity(intent);
                        }
                    });
        } else if (style == 3) {
            // Style 3 passes null for the second button; any other style makes it dismiss only.
            builder.setNegativeButton(null, null);
        } else {
            builder.setNegativeButton(poistivieContent,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        builder.create().show();
    }

    /**
     * Single-button dialog variant; styles 2 and 3 attach a SigninActivity opener to the second
     * button, which pay_btn's tips (style 3) pass with an empty label.
     */
    public void showDialogBuyOne(int style, String Title, String descript, final String negativeContent, final String poistivieContent) {
        DialogDoubleLineOneBtn.Builder builder = new DialogDoubleLineOneBtn.Builder(mContext);
        builder.setTitle(Title, descript);
        builder.setPositiveButton(negativeContent,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Style 4 passes null; styles 1 and any other value just dismiss.
        if (style == 4) {
            builder.setNegativeButton(null, null);
        } else if (style == 2 || style == 3) {
            builder.setNegativeButton(poistivieContent,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, SigninActivity.class);
                            startActivity(intent);
                        }
                    });
        } else if (style == 1) {
            builder.setNegativeButton(poistivieContent,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            builder.setNegativeButton(poistivieContent,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        builder.create().show();
    }
    /**
     * Reply from the latest payment, assigned in the 1009 branch.
     */
    private TreasurePayResult mTreasurePayResult;
    @Override
    public void onResume() {
        super.onResume();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        TCAgent.onPageStart(getApplicationContext(), "奖励金支付");
        MobclickAgent.onPageStart("奖励金支付");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Ends the same page name started in onResume in both analytics agents, keeping the start
        // and end calls paired.
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "奖励金支付");
        MobclickAgent.onPageEnd("奖励金支付");
        MobclickAgent.onPause(this);
    }
}
