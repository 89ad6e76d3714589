/*
 * Shows the detail screen for one recycle or consignment appraisal order and lets the user act on
 * it. onCreate reads the order id, builds the views, installs the handler, and then requests the
 * detail. The reply comes back as a RecallBean on message 269549568 and is passed to initShow.
 * initShow fills the views and hides or shows them by appraisal status, price flags and type. It
 * also wires the buttons that open the report, explain the estimate, start chat, or open the
 * custom-price dialogs, which lead on to OrderActivity. The shared field message holds the order's
 * current list entry, and every later click reads from it.
 */
package com.brilero.punkhoo.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.base.RecallBean;
import com.brilero.punkhoo.bean.DetailsBena;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.NumberTextUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.RoundIndicatorView;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 回收寄售
 */
public class RecalldetailsActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;
    /**
     * Order id taken from the launching intent. It is passed to every request and to every screen
     * opened from here.
     */
    private String sumai_id = "";
    private String auth_id = "";
    private String label = "1";
    private DetailsBena bean = null;
    private LinearLayout  isshow_price_all;
    /**
     * Last RecallBean the handler received. It is null until the detail request answers, and
     * initShow does nothing while it or its list is null.
     */
    private RecallBean recallBean = null;
    HashMap<String, String> hshmap = new HashMap<>();
    private ImageView mImageViewBack, mTvHelp
            , mImageViewRecall, yinsu_img, bottom_bar_img
            , mImageViewJiandingshi, iv_mianfeiyanghu;
    private TextView mTextViewTitle, my_view_two, my_view_three, down_value, ptjj_value;
    private RelativeLayout mRlTop,huozhu_all;
    private LinearLayout down_price_all,ptjj_price_all;
    private RoundIndicatorView roundIndicatorView;
    private TextView mRecallTitle, recall_title_bottom_value,
            mRecallPrice, mRecallChakan, mTvYuyue, price_flag, recall_chakan2;
    private TextView time_text,time_text2;
    private LinearLayout tijiaoshijian_all1,evaluation_all;
    private TextView mTvJdzx, mTvPgs;
    private TextView mTvLianxi,tv_price_custom,huozhu_name_value,huozhu_phone_value,state_text;
    private RelativeLayout bufuhe_all,xv_service_click_btn;
    private LinearLayout price_linear;
    private TextView mTvPriceState;
    private TextView mTvPriceStateFlag;
    private TextView mTvQuxiao, tv_huishoubiaozhun;
    /**
     * Set at the start of initShow and read later by every click listener and dialog. The
     * listeners therefore see the most recently loaded detail, and none of them may run before
     * initShow has assigned it.
     */
    private RecallBean.ListBean message; // 商品详情的列表
    /**
     * Config and logged-in user, loaded once in onCreate. mUser supplies the id, name and avatar
     * for chat and the id for analytics events.
     */
    public AppConfig mConfig;
    public PhUser mUser;
    private boolean isHasSave;


    /**
     * Only documented entry point: puts the order id under the "sumai_id" extra, which onCreate
     * reads back.
     */
    public static void startAction(Context context, String sumai_id) {
        Intent intent = new Intent(context, RecalldetailsActivity.class);
        intent.putExtra("sumai_id", sumai_id);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    @Override
    public void showDialogAtActivity() {
        super.showDialogAtActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status bar with a yellow tint at full alpha, applied before setContentView.
        StatusBarUtil.immersive(this, 0xffd133, 1.0f);
        setContentView(R.layout.activity_recalldetails);
        this.mContext = this;
        this.mAppContext = (AppContext) getApplicationContext();
        this.mConfig = AppConfig.getAppConfig(mAppContext);
        this.mUser = mConfig.getUser();
        // The id is taken from the "sumai_id" extra, so a launch that skips startAction must
        // supply the same key or the detail request gets a null id.
        this.sumai_id = getIntent().getStringExtra("sumai_id");
        this.auth_id = getIntent().getStringExtra("sumai_id");
        // Order matters: views must exist before the handler can update them, and the handler must
        // exist before initData passes it to the network request.
        initView();
        initHandler();
        initData();

        // Attached here rather than in initShow, so the order button works as soon as it is
        // visible. Before opening the order screen it records the "qjfinishtodo" preference,
        // presumably read elsewhere.
        mTvYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderActivity.startAction(mContext, sumai_id);
                SharedPreferenceUtil.saveString(mContext, "qjfinishtodo", "回收寄售");
            }
        });

    }



    /**
     * 初始化handler
     */
    private void initHandler() {
        // All network replies for this screen arrive here. Every message first dismisses the
        // loading dialog, then is dispatched by code, then goes to AppHandler's own handling.
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Done for every message code, so the loading dialog closes on success, on
                // failure, and on codes this switch ignores.
                dismissDialog();
                switch (msg.what) {
                    // Message 190 saves the appraiser name shown on screen and asks for the other
                    // party's user info by the order's service_user_id. recallBean must already be
                    // loaded, which holds because this path starts from the contact button set in
                    // initShow.
                    case 190:
                        dismissDialog();
                        SharedPreferenceUtil.saveString(mContext, "huizhou_jd_name", mTvJdzx.getText().toString());
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, recallBean.getList().getService_user_id(), handler);
                        break;
                    case 191:
                        dismissDialog();
                        break;
                    // Message 1029 carries the other party's profile. The "rongcloudtps" flag is
                    // cleared, then a chat is opened from the current user to that user, with the
                    // appraiser name as the title.
                    case 1029:
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo userInfo = (RongCloudUserInfo) msg.obj;
                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                            RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(),
                                    mUser.getHeaderpic(), userInfo.getList().getUserid(),
                                    mTvJdzx.getText().toString(), userInfo.getList().getUser_head());
                        }
                        break;
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    // Detail reply: it is stored and the whole screen is re-rendered. A payload of
                    // any other type is ignored, and the previous state stays.
                    case 269549568:
                        if (msg.obj instanceof RecallBean) {
                            recallBean = (RecallBean) msg.obj;
                            initShow();
                        }
                        break;
                    default:
                        break;
                }
                // Keeps the base handler's processing for every message after this activity's own.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 获取控件
     */
    private void initView() {
        bufuhe_all = (RelativeLayout) findViewById(R.id.bufuhe_all);
        tijiaoshijian_all1 = (LinearLayout) findViewById(R.id.tijiaoshijian_all1);
        evaluation_all = (LinearLayout) findViewById(R.id.evaluation_all);
        xv_service_click_btn = (RelativeLayout) findViewById(R.id.xv_service_click_btn);
        huozhu_all = (RelativeLayout) findViewById(R.id.huozhu_all);
        huozhu_name_value = (TextView) findViewById(R.id.huozhu_name_value);
        huozhu_phone_value = (TextView) findViewById(R.id.huozhu_phone_value);
        roundIndicatorView = (RoundIndicatorView) findViewById(R.id.my_view);
        my_view_two = (TextView) findViewById(R.id.my_view_two);
        my_view_three = (TextView) findViewById(R.id.my_view_three);
        yinsu_img = (ImageView) findViewById(R.id.yinsu_img);
        bottom_bar_img = (ImageView) findViewById(R.id.bottom_bar_img);

        // Resizes the two banner images to keep their aspect ratio at the current screen width.
        // The width is set to the full screen width, and the height comes from
        // LogUtils.setImageMatchScreenWidth.
        int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        //计算图片高宽
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yinsu_img.getLayoutParams();
        int oriImgHeight = 570;
        int oriImgWidth = 1053;
        int dp = 15; //屏幕间距 中央区域宽度
        // The first banner's source is 1053×570. Its height is computed for the screen width less
        // 15 on each side (width − 30), while its width is still set to the full screen.
        int imgHeight = LogUtils.setImageMatchScreenWidth(oriImgHeight, oriImgWidth,
                AndroidScreenProperty.getAndroiodScreenWidth(mContext) - dp * 2, 4);
        int imgWidth = screenWidth;
        params.height = imgHeight;
        params.width = imgWidth;
        yinsu_img.setLayoutParams(params);
        oriImgHeight = 537;
        oriImgWidth = 1125;
        // The bottom bar's source is 1125×537, and its height is computed for the full screen
        // width. params is fetched again because it belongs to a different view.
        imgHeight = LogUtils.setImageMatchScreenWidth(oriImgHeight,
                oriImgWidth, AndroidScreenProperty.getAndroiodScreenWidth(mContext), 4);
        imgWidth = screenWidth;
        params = (RelativeLayout.LayoutParams) bottom_bar_img.getLayoutParams();
        params.height = imgHeight;
        params.width = imgWidth;
        bottom_bar_img.setLayoutParams(params);

        isshow_price_all = (LinearLayout) findViewById(R.id.isshow_price_all);//是否显示整个布局
        ptjj_price_all = (LinearLayout) findViewById(R.id.ptjj_price_all);
        down_price_all = (LinearLayout) findViewById(R.id.down_price_all);
        ptjj_value = (TextView) findViewById(R.id.ptjj_value);//显示平台建议价
        down_value = (TextView) findViewById(R.id.down_value);//显示下跌价格
        price_flag = (TextView) findViewById(R.id.price_flag);

        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        mTvHelp = (ImageView) findViewById(R.id.tv_help);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);

        mImageViewRecall = (ImageView) findViewById(R.id.imageView_recall);
        mRecallTitle = (TextView) findViewById(R.id.recall_title);
        recall_title_bottom_value = (TextView) findViewById(R.id.recall_title_bottom_value);
        mRecallPrice = (TextView) findViewById(R.id.recall_price);
        mRecallChakan = (TextView) findViewById(R.id.recall_chakan);
        recall_chakan2 = (TextView) findViewById(R.id.recall_chakan2);
        mTvYuyue = (TextView) findViewById(R.id.tv_yuyue);

        mImageViewJiandingshi = (ImageView) findViewById(R.id.imageView_jiandingshi);
        mTvJdzx = (TextView) findViewById(R.id.tv_jdzx);
        mTvPgs = (TextView) findViewById(R.id.tv_pgs);
        mTvLianxi = (TextView) findViewById(R.id.tv_lianxi);

        tv_price_custom = (TextView) findViewById(R.id.tv_price_custom);
        tv_price_custom.setOnClickListener(this);
        iv_mianfeiyanghu = (ImageView) findViewById(R.id.iv_mianfeiyanghu);
        mTvPriceState = (TextView) findViewById(R.id.tv_price_state);
        mTvPriceStateFlag = (TextView) findViewById(R.id.tv_price_state_flag);
        state_text = (TextView) findViewById(R.id.state_text);
        tv_huishoubiaozhun = (TextView) findViewById(R.id.tv_huishoubiaozhun);
        time_text = (TextView) findViewById(R.id.time_text);
        time_text2 = (TextView) findViewById(R.id.time_text2);
        price_linear = (LinearLayout) findViewById(R.id.price_linear);



        // Back arrow just closes this screen, with no result returned.
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Routed to this activity's onClick, which copies a stored account string and shows the
        // copy popup.
        xv_service_click_btn.setOnClickListener(this);

    }

    /**
     * 请求数据
     */
    private void initData() {
        // The loading dialog shown here is closed by the handler on whatever message comes back.
        showDialog();
        ApiClientNew.getHSJDDetail(mAppContext, sumai_id, "", handler);
    }

    /**
     * Renders recallBean into the views. The status block runs first, then the price-hint panel,
     * then the type block. Later blocks override visibility set by earlier ones; for example,
     * setPriceValue decides the gauge's final visibility when jd_type is "1" or "3".
     */
    private void initShow() {
        // The typeface is loaded from assets on every call and applied to the price and to the
        // suggested and fall price values.
        Typeface mtypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinalternatebold.ttf");
        mRecallPrice.setTypeface(mtypeface);
        //有数据编辑的时候
        if (recallBean != null && recallBean.getList() != null) {
            ImageLoader mImageLoader = ImageLoader.getInstance();
            message = recallBean.getList();
            //图片拼接部分
            String pxs_answer = message.getPxs_answer();
            // pxs_answer may hold several image URLs. Only the first is shown, split on a comma if
            // one is present, otherwise on a pipe. Example: "a.jpg,b.jpg" shows a.jpg, and
            // "a.jpg|b.jpg" also shows a.jpg.
            if (pxs_answer.indexOf(",") != -1) {
                String[] pxs_b = pxs_answer.split(",");
                mImageLoader.displayImage(pxs_b[0], mImageViewRecall, mAppContext.getOptions(12));
            } else if (pxs_answer.indexOf("|") != -1) {
                // The pipe is escaped because split takes a regular expression, and a bare "|"
                // would match the empty string.
                String[] pxs_b = pxs_answer.split("\\|");
                mImageLoader.displayImage(pxs_b[0], mImageViewRecall, mAppContext.getOptions(12));
            } else {
                mImageLoader.displayImage(pxs_answer, mImageViewRecall, mAppContext.getOptions(12));
            }
            mRecallTitle.setText(message.getBrand_id());
            recall_title_bottom_value.setText(message.getCategory_id());
            time_text.setText(message.getOrder_time());
            time_text2.setText(message.getOrder_time());

            //鉴定成功
            if (message.getJd_status().equals("2")) {
                state_text.setVisibility(View.GONE);
                mRecallChakan.setText("查看鉴定报告");
                recall_chakan2.setText("查看鉴定报告");
                mRecallPrice.setTypeface(mtypeface);
                price_flag.setTypeface(mtypeface);
                mTvYuyue.setVisibility(View.VISIBLE);
                tv_price_custom.setVisibility(View.GONE);
                bufuhe_all.setVisibility(View.GONE);
                tijiaoshijian_all1.setVisibility(View.VISIBLE);
                price_linear.setVisibility(View.VISIBLE);
                mRecallChakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommoditydetailsActivity.startAction(mContext, sumai_id);
                    }
                });
                recall_chakan2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommoditydetailsActivity.startAction(mContext, sumai_id);
                    }
                });
            } else if (message.getJd_status().equals("3")) { //鉴定不符合标准
                Log.d("qqqqq", "" + message.getJd_status());
                mRecallChakan.setText("查看鉴定报告");
                recall_chakan2.setText("查看鉴定报告");
                //按钮
                mRecallPrice.setVisibility(View.GONE);
                mTvYuyue.setVisibility(View.GONE);
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);
                price_linear.setVisibility(View.GONE);
                state_text.setVisibility(View.VISIBLE);
                bufuhe_all.setVisibility(View.VISIBLE);
                tijiaoshijian_all1.setVisibility(View.GONE);
                //是否显示动画
                if ( message.getJd_type().equals("1")) {
                    roundIndicatorView.setVisibility(View.VISIBLE);
                    my_view_three.setVisibility(View.VISIBLE);
                    state_text.setText("不符合回收标准");
                    tv_huishoubiaozhun.setText("回收标准");
                } else {
                    roundIndicatorView.setVisibility(View.GONE);
                    my_view_three.setVisibility(View.GONE);
                    state_text.setText("不符合寄售标准");
                    tv_huishoubiaozhun.setText("寄售标准");
                }
                //查看跳转
                mRecallChakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommoditydetailsActivity.startAction(mContext, sumai_id);
                    }
                });

                recall_chakan2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommoditydetailsActivity.startAction(mContext, sumai_id);
                    }
                });
            } else {    //其余鉴定中等状态
                // Status "1" shows the rejection panel and hides the submit-time row. Every other
                // remaining status does the reverse and wires only mRecallChakan, so
                // recall_chakan2 gets no listener in that branch.
                if (message.getJd_status().equals("1")) {
                    mRecallChakan.setText("查看宝贝信息");
                    recall_chakan2.setText("查看宝贝信息");
                    //按钮
                    mRecallPrice.setVisibility(View.GONE);
                    mTvYuyue.setVisibility(View.GONE);
                    price_linear.setVisibility(View.GONE);
                    tv_price_custom.setVisibility(View.GONE);
                    iv_mianfeiyanghu.setVisibility(View.GONE);

                    state_text.setVisibility(View.VISIBLE);//显示正在鉴定
                    if ( message.getJd_type().equals("1")) {
                        roundIndicatorView.setVisibility(View.VISIBLE);
                        my_view_three.setVisibility(View.VISIBLE);
                        state_text.setText("正在鉴定中");
                        tv_huishoubiaozhun.setText("回收标准");
                    } else {
                        roundIndicatorView.setVisibility(View.GONE);
                        my_view_three.setVisibility(View.GONE);
                        state_text.setText("正在鉴定中");
                        tv_huishoubiaozhun.setText("寄售标准");
                    }
                    bufuhe_all.setVisibility(View.VISIBLE);
                    tijiaoshijian_all1.setVisibility(View.GONE);
                    mRecallChakan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DetailsActivity.startAction(mContext, sumai_id);
                        }
                    });
                    recall_chakan2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DetailsActivity.startAction(mContext, sumai_id);
                        }
                    });
                } else {
                    mRecallChakan.setText("查看宝贝信息");
                    recall_chakan2.setText("查看宝贝信息");
                    mRecallPrice.setVisibility(View.GONE);
                    mTvYuyue.setVisibility(View.GONE);
                    price_linear.setVisibility(View.GONE);
                    tv_price_custom.setVisibility(View.GONE);
                    iv_mianfeiyanghu.setVisibility(View.GONE);
                    state_text.setVisibility(View.VISIBLE);//显示正在鉴定
                    if ( message.getJd_type().equals("1")) {
                        roundIndicatorView.setVisibility(View.VISIBLE);
                        my_view_three.setVisibility(View.VISIBLE);
                        state_text.setText("正在鉴定中");
                        tv_huishoubiaozhun.setText("回收标准");
                    } else {
                        roundIndicatorView.setVisibility(View.GONE);
                        my_view_three.setVisibility(View.GONE);
                        state_text.setText("正在鉴定中");
                        tv_huishoubiaozhun.setText("寄售标准");
                    }
                    bufuhe_all.setVisibility(View.GONE);
                    tijiaoshijian_all1.setVisibility(View.VISIBLE);

                    mRecallChakan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DetailsActivity.startAction(mContext, sumai_id);
                        }
                    });
                }
            }


            // The hint panel is shown when either flag is "1". For example, average "0" with fall
            // "1" shows only the fall price, and both "0" hide the whole panel. A null
            // average_status hides the panel without looking at fall_status.
            if (message.getAverage_status() != null) {
                //平台建议价状态
                if (message.getAverage_status().equals("1")) {
                    isshow_price_all.setVisibility(View.VISIBLE);        //不为空时显示平台建议价布局
                    ptjj_price_all.setVisibility(View.VISIBLE);
                    ptjj_value.setVisibility(View.VISIBLE);
                    ptjj_value.setText(message.getAverage_price() + "元");//显示平台建议价格
                    ptjj_value.setTypeface(mtypeface);
                    // fall_status is read without a null check here and on the other branch,
                    // unlike average_status.
                    if (message.getFall_status().equals("1")) {
                        down_price_all.setVisibility(View.VISIBLE);
                        down_value.setVisibility(View.VISIBLE);
                        down_value.setText(message.getFall_price() + "元");//显示下跌价格
                        down_value.setTypeface(mtypeface);
                    } else {
                        down_price_all.setVisibility(View.GONE);
                        down_value.setVisibility(View.GONE);
                    }
                } else {
                    ptjj_price_all.setVisibility(View.GONE);
                    ptjj_value.setVisibility(View.GONE);
                    if (message.getFall_status().equals("1")) {
                        isshow_price_all.setVisibility(View.VISIBLE);
                        down_price_all.setVisibility(View.VISIBLE);
                        down_value.setVisibility(View.VISIBLE);
                        down_value.setText(message.getFall_price() + "元");//显示下跌价格
                        down_value.setTypeface(mtypeface);
                    } else {
                        isshow_price_all.setVisibility(View.GONE);
                        down_price_all.setVisibility(View.GONE);
                        down_value.setVisibility(View.GONE);
                    }
                }
            } else {
                isshow_price_all.setVisibility(View.GONE);//为空时不显示平台建议价布局
            }
            //Jd_type 1回收 3寄售
            //判断不同类型
            if ("1".equals(message.getJd_type())) {
                bottom_bar_img.setBackgroundResource(R.drawable.huishou_detail_bottom_bar);
                mTvYuyue.setText("立刻出手");
                tv_price_custom.setText("获得更高价");
                mTextViewTitle.setText("回收详情");
                mTvPriceStateFlag.setText("平台回收·火速到账");
                if ("1".equals(message.getWay())){
                    mTvPriceState.setText("估价区间");
                    setPriceValue(1);
                }else if ("2".equals(message.getWay())){
                    mTvPriceState.setText("回收估价");
                    setPriceValue(2);
                }else{
                    mTvPriceState.setText("回收估价");
                    setPriceValue(2);
                }
            } else if ("3".equals(message.getJd_type())) {
                bottom_bar_img.setBackgroundResource(R.drawable.jishou_detail_bottom_bar);
                roundIndicatorView.setVisibility(View.GONE);
                my_view_two.setVisibility(View.GONE);
                my_view_three.setVisibility(View.GONE);
                mTvYuyue.setText("立刻寄售");
                tv_price_custom.setText("价格太低，自主定价");
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);
                mTextViewTitle.setText("寄售详情");
                mTvPriceState.setText("估价区间");
                mTvPriceStateFlag.setText("全网寄售·约60天售出");
                if ("1".equals(message.getWay())){
                    mTvPriceState.setText("估价区间");
                    setPriceValue(1);
                }else if ("2".equals(message.getWay())){
                    mTvPriceState.setText("寄售估价");
                    setPriceValue(2);
                }else{
                    mTvPriceState.setText("寄售估价");
                    setPriceValue(2);
                }

            }
            // Explanation dialog for the estimate. The wording depends on jd_type (recycle or
            // consignment) and on way (range or single estimate). A null way shows nothing. Way
            // "2" and unknown values get the same text.
            mTvPriceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getJd_type().equals("1")) {
                        if (message.getWay() != null) {
                            if (message.getWay().equals("1")) {
                                LogUtils.showDialogBuyOne(mContext,3, "估价区间说明", "此估价区间是基于您提供的商品图片、商品描述等信息预估的回收价格所在区间，仅供参考。具体价格请以实物质检为准。", "知道了","");
                            } else if (message.getWay().equals("2")) {
                                LogUtils.showDialogBuyOne(mContext,3, "估价说明", "此估价是基于您选择的型号、成色、配件等信息预估的回收价，仅供参考。具体价格以实物质检为准。", "知道了","");
                            } else {
                                LogUtils.showDialogBuyOne(mContext,3, "估价说明", "此估价是基于您选择的型号、成色、配件等信息预估的回收价，仅供参考。具体价格以实物质检为准。", "知道了","");
                            }
                        }
                    } else {
                        if (message.getWay() != null) {
                            if (message.getWay().equals("1")) {
                                LogUtils.showDialogBuyOne(mContext,3, "估价区间说明", "此估价区间是基于您提供的商品图片、商品描述等信息预估的寄售价格所在区间，仅供参考。具体价格请以实物质检为准。", "知道了","");
                            } else if (message.getWay().equals("2")) {
                                LogUtils.showDialogBuyOne(mContext,3, "估价说明", "此估价是基于您选择的型号、成色、配件等信息预估的寄售价，仅供参考。具体价格以实物质检为准。", "知道了","");
                            } else {
                                LogUtils.showDialogBuyOne(mContext,3, "估价说明", "此估价是基于您选择的型号、成色、配件等信息预估的寄售价，仅供参考。具体价格以实物质检为准。", "知道了","");
                            }
                        }
                    }

                }
            });
            // Shows the recycle or consignment standard by jd_type. Any type other than "1" gets
            // the consignment wording.
            tv_huishoubiaozhun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getJd_type().equals("1")) {
                        LogUtils.showDialogBuyOne(mContext,3, "回收标准", "商品为正品，成色为95新以上，符合平台的品牌品类回收范围。", "知道了","");
                    } else {
                        LogUtils.showDialogBuyOne(mContext,3, "寄售标准", "商品为正品，成色为95新以上，符合平台的品牌品类寄售范围。", "知道了","");
                    }
                }
            });
            // The appraiser's avatar is loaded with the loader's default options, unlike the order
            // image, which uses options preset 12.
            mImageLoader.displayImage(message.getJd_image(), mImageViewJiandingshi);
            mTvJdzx.setText(message.getJd_name());
            mTvPgs.setText(message.getJd_othername());
            // The shipper row appears only when a non-empty shipper name exists. The phone is
            // shown alongside it without its own check.
            if (message.getShipperName() != null && !message.getShipperName().equals("")){
                huozhu_all.setVisibility(View.VISIBLE);
                huozhu_name_value.setText(message.getShipperName());
                huozhu_phone_value.setText(message.getShipperPhone());
            }else{
                huozhu_all.setVisibility(View.GONE);
            }


            // Contact flow: the user must be logged in and have a bound phone. The token request
            // then leads through handler messages 190 and 1029 to a chat being opened.
            mTvLianxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                        // No bound phone: a toast, then the binding screen opens with tabIndex 2
                        // in its extras.
                        if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                            showDialog();
                            ApiClientNew.getRongcloudToken(mAppContext, handler);
                        } else {
                            ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                            Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabIndex", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.show(mContext, getResources().getString(R.string.detail_nodata_tips));
                        // Not logged in: the login flow is started with request code 1001.
                        AuthArouseUtil.uverifyUtil(RecalldetailsActivity.this, 1001, -1, -1, -1, "", 1);
                    }


                }
            });

        }
    }

    /**
     * 设置出价的value
     * @param i 1 显示估价区间，其他显示估价
     */
    private void setPriceValue(int i) {
        // Mode 1 hides the gauge and shows the range string, and an empty or null range leaves the
        // previous price text untouched. Any other mode shows the gauge and the quote price.
        if (i == 1){
            roundIndicatorView.setVisibility(View.GONE);
            my_view_two.setVisibility(View.GONE);
            my_view_three.setVisibility(View.GONE);
            if (message.getPrice_range_string() != null && !message.getPrice_range_string().equals("")){
                mRecallPrice.setText(message.getPrice_range_string());
            }
        }else{
            roundIndicatorView.setVisibility(View.VISIBLE);
            my_view_two.setVisibility(View.VISIBLE);
            my_view_three.setVisibility(View.VISIBLE);
            NumberTextUtils numberTextUtils;
            String quotePrice;
            if (message.getQuoteprice() != null) {
                if (!message.getQuoteprice().equals("")) {
                    // A trailing ".00" is stripped so whole prices show as integers. Example:
                    // "1234.00" becomes "1234", while "12.50" keeps its dot.
                    quotePrice = message.getQuoteprice().replace(".00","");
                    // The gauge animates to a fixed value of 400 whenever a quote exists,
                    // regardless of the quote.
                    roundIndicatorView.setCurrentNumAnim(400);
                    // The count-up runs only for whole numbers, from 50 below the price to the
                    // price. Example: 1234 animates from 1184 to 1234; "12.50" gets no animation.
                    if (!quotePrice.contains(".")) {
                        int pp = Integer.parseInt(quotePrice);
                        numberTextUtils = new NumberTextUtils(mRecallPrice);
                        numberTextUtils.setNum(pp-50, pp);
                    }
                    // The final text is set right after starting the count-up, so the label ends
                    // on quotePrice whether or not the animation ran.
                    mRecallPrice.setText(quotePrice);
                } else {
                    // Empty or missing quote clears the price text instead of leaving an older
                    // value.
                    mRecallPrice.setText("");
                }
            } else {
                mRecallPrice.setText("");
            }
        }
    }

    /**
     * Handles the two views registered with this activity as their listener; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xv_service_click_btn:
                // Copies the string saved under "wx_recovery" to the clipboard, then shows the
                // confirmation popup.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext,"wx_recovery"));
                cmb.setPrimaryClip(clip);
                showCopyWxPop();
                break;
            case R.id.tv_price_custom:
                // The label decides first: the text set for jd_type "1" opens
                // RecalldetailsActivity2 with the jsprice and order id. Otherwise, jd_type chooses
                // the recycle custom-price dialog or the consignment one, each logging an
                // analytics event with the user id.
                if (tv_price_custom.getText().toString().equals("获得更高价")) {
                    Intent intent = new Intent(mContext, RecalldetailsActivity2.class);
                    intent.putExtra("price", message.getJsprice());
                    intent.putExtra("sumai_id", sumai_id);
                    startActivity(intent);

                } else if ("1".equals(message.getJd_type())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Recycling", mUser.getId());
                    MobclickAgent.onEventValue(mContext, "RecyclingToConsignmente", map, 0);
                    showPriceDialog();
                    //价格太低自定义
                } else if ("3".equals(message.getJd_type())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Consignment", mUser.getId());
                    MobclickAgent.onEventValue(mContext, "ConsignmentPricing", map, 0);
                    showJishouDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1 使用寄售价，2 自定义价格
     */
    private int price_custom = 1;

    /**
     * Consignment custom-price dialog. The user types a whole price, which is capped relative to
     * the quote price. On success, OrderActivity opens with price_custom 2 and the typed price.
     */
    public void showJishouDialog() {

        /**价格太低重新输入价格协议*/
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_jishou_editttext, null);
        //按钮区域
        final EditText et_price =  linearLayout.findViewById(R.id.et_price);
        // Only positive whole numbers survive: text containing a dot, or parsing to 0, is cleared.
        // Example: "0" and "12." are both wiped. Clearing re-fires this watcher with empty text,
        // which the length check skips.
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (!s.toString().contains(".")) {
                        if (Integer.parseInt(s.toString()) == 0) {
                            et_price.setText("");
                        }
                    } else {
                        et_price.setText("");
                    }
                }


            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final TextView tv_cancle = (TextView) linearLayout.findViewById(R.id.tv_cancle);
        final TextView tv_makesure = (TextView) linearLayout.findViewById(R.id.tv_makesure);
        // The dialog is shown before its content is set. It can be closed only with cancel or
        // back, not by touching outside.
        final Dialog dialog = new Dialog(this, R.style.My_DialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        // The inflated layout is placed directly into the dialog's window, replacing the default
        // content.
        window.setContentView(linearLayout);

        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        tv_makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before validation, so a rejected or empty input still leaves price_custom at
                // 2 for later dialogs.
                price_custom = 2;
                Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sumai_id", sumai_id);
                bundle.putInt("price_custom", price_custom);
                // An empty price shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(et_price.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), "自定义价格不可为空");
                } else {
                    // Category "1" uses tiered caps on the quote price: ×1.3 from 1000 to 5000,
                    // ×1.2 above 5000 up to 10000, and ×1.1 otherwise. Example: with a quote of
                    // 3000 the cap is 3900, so 4000 is refused and 3900 is accepted.
                    if (message.getCategory_ids().equals("1")) {
                        if (1000 <= Double.parseDouble(message.getQuoteprice()) && Double.parseDouble(message.getQuoteprice()) <= 5000) {
                            if (Double.parseDouble(et_price.getText().toString()) > (Double.parseDouble(message.getQuoteprice()) * 1.3)) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().
                                        getString(R.string.price_procisions), Double.parseDouble(message.getQuoteprice()) * 1.3 + ""));
                                return;
                            }
                        } else if (5000 < Double.parseDouble(message.getQuoteprice()) && Double.parseDouble(message.getQuoteprice()) <= 10000) {
                            if (Double.parseDouble(et_price.getText().toString()) > (Double.parseDouble(message.getQuoteprice()) * 1.2)) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().
                                        getString(R.string.price_procisions), Double.parseDouble(message.getQuoteprice()) * 1.2 + ""));
                                return;
                            }
                        } else {
                            if (Double.parseDouble(et_price.getText().toString()) > (Double.parseDouble(message.getQuoteprice()) * 1.1)) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().
                                        getString(R.string.price_procisions), Double.parseDouble(message.getQuoteprice()) * 1.1 + ""));
                                return;
                            }
                        }
                    } else if (Double.parseDouble(et_price.getText().toString()) > (Double.parseDouble(message.getQuoteprice()) * 1.1)) {
                        ToastUtils.show(getApplicationContext(), String.format(getResources().
                                getString(R.string.price_procisions), Double.parseDouble(message.getQuoteprice()) * 1.1 + ""));
                        return;
                    }
                    // Only a price that passed the cap reaches OrderActivity, and the dialog
                    // closes after the screen is started.
                    bundle.putDouble("price", Double.parseDouble(et_price.getText().toString()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialog.dismiss();
                }

            }
        });


    }

    /**
     * 回收价格太低协议
     */

    public void showPriceDialog() {

        /**价格太低重新输入价格协议*/
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_price_custom, null);
        //按钮区域
        CheckBox radio_jishou =  linearLayout.findViewById(R.id.radio_jishou);
        // Recycle custom-price dialog. Its base price is jsprice, shown in the dialog, or 0 when
        // jsprice is empty. With 0, every positive custom price exceeds the ×1.1 cap of 0 and is
        // refused.
        final TextView price_TextView = (TextView)linearLayout.findViewById(R.id.tv_price);
        final double price;
        if (!TextUtils.isEmpty(message.getJsprice())) {
            price = Double.parseDouble(message.getJsprice());
            price_TextView.setText(price + "");
        } else {
            price = 0;
        }
        CheckBox radio_zidingyi = (CheckBox) linearLayout.findViewById(R.id.radio_zidingyi);
        final EditText et_price = (EditText) linearLayout.findViewById(R.id.et_price);

        // The two check boxes act as a radio pair: unchecking one checks the other. The nested
        // setChecked call fires the partner's listener only on a real change, so the toggling
        // stops after one round and both end opposite each other.
        radio_jishou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_zidingyi.setChecked(false);
                    price_custom = 1;
                } else {
                    radio_zidingyi.setChecked(true);
                    price_custom = 2;
                }
            }
        });

        // The price field is enabled only while the custom option is checked, and price_custom
        // follows the checked box: 2 for custom, 1 for the base price.
        radio_zidingyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_price.setEnabled(true);
                    radio_jishou.setChecked(false);
                    price_custom = 2;
                } else {
                    et_price.setEnabled(false);
                    radio_jishou.setChecked(true);
                    price_custom = 1;
                }
            }
        });

        final TextView tv_cancle = (TextView) linearLayout.findViewById(R.id.tv_cancle);
        final TextView tv_makesure = (TextView) linearLayout.findViewById(R.id.tv_makesure);
        // Built like the consignment dialog: not cancelable by outside touch, and its content is
        // set on the window after show.
        final Dialog dialog = new Dialog(this, R.style.My_DialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(linearLayout);

        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        tv_makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sumai_id", sumai_id);
                bundle.putInt("price_custom", price_custom);
                // Base price chosen: OrderActivity receives the jsprice value, or 0 when jsprice
                // was empty. If neither box is checked, no price is put in the bundle.
                if (radio_jishou.isChecked()) {
                    bundle.putDouble("price", price);
                } else if (radio_zidingyi.isChecked()) {
                    if (TextUtils.isEmpty(et_price.getText().toString())) {
                        ToastUtils.show(getApplicationContext(), "自定义价格不可为空");
                        return;
                    } else {

                        if (message.getCategory_ids().equals("1")) {

                            if (1000 <= price && price <= 5000) {
                                if (Double.parseDouble(et_price.getText().toString()) > (price * 1.3)) {
                                    ToastUtils.show(getApplicationContext(), String.format(getResources().
                                            getString(R.string.price_procisions), price * 1.3 + ""));
                                    return;
                                }
                            } else if (5000 < price && price <= 10000) {
                                if (Double.parseDouble(et_price.getText().toString()) > (price * 1.2)) {
                                    ToastUtils.show(getApplicationContext(), String.format(getResources().
                                            getString(R.string.price_procisions), price * 1.2 + ""));
                                    return;
                                }
                            } else {
                                if (Double.parseDouble(et_price.getText().toString()) > (price * 1.1)) {
                                    ToastUtils.show(getApplicationContext(), String.format(getResources().
                                            getString(R.string.price_procisions), price * 1.1 + ""));
                                    return;
                                }
                            }
                        } else {
                            if (Double.parseDouble(et_price.getText().toString()) > (price * 1.1)) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().
                                        getString(R.string.price_procisions), price * 1.1 + ""));
                                return;
                            }
                        }

                        // The typed price is sent only after it passes the cap. Any failure
                        // returns early and leaves the dialog open.
                        bundle.putDouble("price", Double.parseDouble(et_price.getText().toString()));
                    }
                }
                // The bundle always holds sumai_id and the current price_custom, plus a price
                // unless neither box was checked.
                intent.putExtras(bundle);
                LogUtils.d("bundle", bundle.toString());
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }


    /**
     * Full-screen popup confirming the copy, anchored at the bottom of the evaluation section and
     * focusable so it takes input. One button just closes it; the other closes it and opens an
     * external app.
     */
    private void showCopyWxPop() {

        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_dialog_ios_style_treasure, null);
        // The content view gets a nearly transparent white layer over the darker translucent
        // window background set below.
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final  PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.showAtLocation(evaluation_all, Gravity.BOTTOM, 0, 0);
        Button positiveButton=(Button)view.findViewById(R.id.positiveButton);
         Button negativeButton=(Button)view.findViewById(R.id.negativeButton);
         TextView title=(TextView)view.findViewById(R.id.title);
         TextView context=(TextView)view.findViewById(R.id.context);
        title.setText("复制成功");
        context.setText("您已成功复制微信号，是否立即跳转到微信搜索该微信号？");
        // The positive button is the dismiss-only choice here, and the negative button performs
        // the launch.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                // Explicit launcher component of an external app, started in a new task the way a
                // home-screen launch would be.
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                // If that app is not installed, the exception is caught and only its stack trace
                // is printed, so the user sees nothing further.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
