/*
 * Shows the details of one submitted appraisal and consignment item, looked up by the "sumai_id"
 * intent extra. onCreate binds the views, builds the AppHandler and sends the detail request. The
 * RecallBean reply arrives through the handler and drives initShow, which fills in the text and
 * images and picks which widgets to show from the item's jd_status, average_status, fall_status,
 * jd_type and way values. Click handlers then start OrderActivity with a fixed or user-entered
 * price, open a detail screen, or run a token request followed by a seller-info request through
 * the same handler before a chat message is sent. A price entered in the dialogs is checked
 * against a ceiling derived from the "price" extra.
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
import com.brilero.punkhoo.view.RoundIndicatorView;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields recallBean and message are set only when the detail reply reaches initShow. Most
 * listeners that read message are attached inside initShow, so they exist only after that reply.
 * The onClick path for tv_price_custom also reads message, inside showJishouDialog.
 */
public class RecalldetailsActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Item id taken from the intent. It is sent with the detail request and passed on to
     * OrderActivity, CommoditydetailsActivity and DetailsActivity.
     */
    private String sumai_id = "";
    private String auth_id = "";
    private String label = "1";
    private DetailsBena bean = null;
    private RecallBean recallBean = null;
    HashMap<String, String> hshmap = new HashMap<>();
    private Context mContext;//当前上下文
    private AppHandler handler;
    /**
     * Price mode sent to OrderActivity as "price_custom": 1 means the estimated price and 2 means
     * a user-entered price. The dialogs write this field before they launch the order screen.
     */
    private int price_custom = 1;
    /**
     * Raw "price" intent extra. It is parsed when the order button is pressed, shown in the
     * jd_status "2" branch when no range string exists, and used as the base for the custom-price
     * ceilings.
     */
    private String price = "";
    private AppContext mAppContext;//全局Context
    public AppConfig mConfig;
    public PhUser mUser;
    private boolean isHasSave;
    /**
     * Item payload taken from recallBean by initShow. setPriceValue and the dialog confirm
     * handlers read it later.
     */
    private RecallBean.ListBean message;

    private ImageView mTvHelp;

    private ImageView mImageViewBack;
    private TextView mTextViewTitle;
    private RelativeLayout mRlTop;
    private ImageView mImageViewRecall;
    private TextView mRecallTitle;
    private TextView mRecallPrice;
    private TextView recall_chakan2;
    private TextView mRecallChakan;
    private ImageView mImageViewJiandingshi;
    private TextView mTvJdzx;
    private TextView mTvPgs;
    private TextView mTvLianxi;
    private ImageView iv_mianfeiyanghu;
    private TextView tv_price_custom;
    private TextView mTvYuyue;
    private TextView mTvPriceState;
    private TextView mTvPriceStateFlag;
    private TextView state_text;
    private TextView time_text;
    private TextView time_text2;
    private LinearLayout tijiaoshijian_all1;
    //检测结果
    private LinearLayout evaluation_all;
    //查看微信
    private RelativeLayout xv_service_click_btn;
    private TextView price_flag;
    private TextView recall_title_bottom_value;
    private LinearLayout isshow_price_all;
    private LinearLayout ptjj_price_all;
    private TextView ptjj_value;
    private LinearLayout down_price_all;
    private TextView down_value;
    private LinearLayout price_linear;
    private RelativeLayout bufuhe_all;
    private TextView my_view_two;
    private TextView my_view_three;
    private TextView tv_huishoubiaozhun;

    private RoundIndicatorView roundIndicatorView;

    private ImageView yinsu_img;
    private ImageView bottom_bar_img;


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
        StatusBarUtil.immersive(this, 0xFFD133, 1.0F);
        setContentView(R.layout.activity_recalldetails);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        sumai_id = getIntent().getStringExtra("sumai_id");
        auth_id = getIntent().getStringExtra("sumai_id");

        price = getIntent().getStringExtra("price");

        // The order matters: views must be bound before initShow can fill them, and the handler
        // must exist before initData passes it to the request.
        initView();
        initHandler();
        initData();
        // The order button uses the estimated price from the intent extra, not the quote price
        // shown by setPriceValue, and always sends price_custom 1.
        mTvYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price extra of "1200" is parsed to 1200.0 and sent as a double under "price".
                Double price2 = Double.parseDouble(price);
                Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
                Bundle data = new Bundle();
                data.putString("sumai_id", sumai_id);
                data.putInt("price_custom", 1);
                data.putDouble("price", price2);
                intent.putExtras(data);
                LogUtils.d("bundle", data.toString());
                startActivity(intent);
                // The "qjfinishtodo" preference is written only after the order screen has been
                // started.
                SharedPreferenceUtil.saveString(mContext, "qjfinishtodo", "回收寄售");
            }
        });
    }


    private void initHandler() {
        // One handler serves both the detail request and the chat flow, with one case for each
        // message code used here.
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply first dismisses the loading dialog. This closes the dialog opened by
                // initData or by the contact click, whichever reply arrives.
                RecalldetailsActivity2.this.dismissDialog();//隐藏加载对话框
                switch (msg.what) {
                    case 191:
                        RecalldetailsActivity2.this.dismissDialog();
                        break;
                    // The detail reply is accepted only if its obj is a RecallBean. Any other
                    // payload under this code leaves the screen unfilled.
                    case 269549568:
                        if (msg.obj instanceof RecallBean) {
                            recallBean = (RecallBean) msg.obj;
                            initShow();
                        }
                        break;
                    case 1029:
                        // The seller-info reply: sends a chat message from the logged-in user's
                        // id, name and avatar to the seller's id, name and avatar in the reply.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo userInfo = (RongCloudUserInfo) (msg.obj);
                            RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), userInfo.getList().getUserid(), userInfo.getList().getUser_name(), userInfo.getList().getUser_head());
                        }
                        break;
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    // The token reply comes only from the contact click. That listener is attached
                    // inside initShow, so recallBean has already been set when the seller id is
                    // read here.
                    case 190:
                        // 拿到融云token后，请求卖家的融云用户信息
                        RecalldetailsActivity2.this.dismissDialog();
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, recallBean.getList().getSellerId(), handler);
                        break;
                }
                // The message is passed on to AppHandler after the local cases have run.
                super.dispatchMessage(msg);
            }
        };
    }


    private void initView() {
        evaluation_all = (LinearLayout) findViewById(R.id.evaluation_all);
        xv_service_click_btn = (RelativeLayout) findViewById(R.id.xv_service_click_btn);
        my_view_two = (TextView) findViewById(R.id.my_view_two);
        my_view_three = (TextView) findViewById(R.id.my_view_three);
        bufuhe_all = (RelativeLayout) findViewById(R.id.bufuhe_all);
        tijiaoshijian_all1 = (LinearLayout) findViewById(R.id.tijiaoshijian_all1);
        isshow_price_all = (LinearLayout) findViewById(R.id.isshow_price_all);
        ptjj_price_all = (LinearLayout) findViewById(R.id.ptjj_price_all);
        down_price_all = (LinearLayout) findViewById(R.id.down_price_all);
        ptjj_value = (TextView) findViewById(R.id.ptjj_value);
        down_value = (TextView) findViewById(R.id.down_value);
        price_flag = (TextView) findViewById(R.id.price_flag);
        yinsu_img = (ImageView) findViewById(R.id.yinsu_img);
        bottom_bar_img = (ImageView) findViewById(R.id.bottom_bar_img);


        // Both banner images are resized to the full screen width. Their heights come from
        // LogUtils.setImageMatchScreenWidth with the fixed values passed here. The top image gets
        // the screen width minus 30 as its width argument, and the bottom bar gets the full width.
        int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) yinsu_img.getLayoutParams();
        params1.height = LogUtils.setImageMatchScreenWidth(570, 1053, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 30, 4);
        params1.width = screenWidth;
        yinsu_img.setLayoutParams(params1);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_bar_img.getLayoutParams();
        params.height = LogUtils.setImageMatchScreenWidth(537, 1125, AndroidScreenProperty.getAndroiodScreenWidth(mContext), 4);
        params.width = screenWidth;
        bottom_bar_img.setLayoutParams(params);

        // The drawables are set after the layout params, so they fill the resized views.
        yinsu_img.setBackgroundResource(R.drawable.huishou_yinsu_img);
        bottom_bar_img.setBackgroundResource(R.drawable.jishou_detail_bottom_bar);

        roundIndicatorView = (RoundIndicatorView) findViewById(R.id.my_view);

        tv_huishoubiaozhun = (TextView) findViewById(R.id.tv_huishoubiaozhun);
        tv_huishoubiaozhun.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        mTvHelp = (ImageView) findViewById(R.id.tv_help);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mImageViewRecall = (ImageView) findViewById(R.id.imageView_recall);
        recall_chakan2 = (TextView) findViewById(R.id.recall_chakan2);
        mRecallTitle = (TextView) findViewById(R.id.recall_title);
        recall_title_bottom_value = (TextView) findViewById(R.id.recall_title_bottom_value);
        mRecallPrice = (TextView) findViewById(R.id.recall_price);
        mRecallChakan = (TextView) findViewById(R.id.recall_chakan);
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
        time_text = (TextView) findViewById(R.id.time_text);
        time_text2 = (TextView) findViewById(R.id.time_text2);

        price_linear = (LinearLayout) findViewById(R.id.price_linear);

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This view, tv_huishoubiaozhun and tv_price_custom all share the activity's onClick,
        // which switches on the view id.
        xv_service_click_btn.setOnClickListener(this);

    }

    /**
     * 加载应用数据
     */
    private void initData() {
        // The dialog stays up until the handler receives any reply. The "1" argument is sent
        // unchanged with the item id.
        showDialog();
        ApiClientNew.getHSJDDetail(mAppContext, sumai_id, "1", handler);
    }

    private void initShow() {
        // The font is loaded from assets on every call. It is applied only to the price texts
        // below.
        String ttfPath = "fonts/dinalternatebold.ttf";
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), ttfPath);

        // With no bean or no list, nothing below runs and the layout keeps its default state.
        if (recallBean != null && recallBean.getList() != null) {

            message = recallBean.getList();
            // Only the first image is shown. "a.jpg,b.jpg" gives "a.jpg". A comma is checked
            // before a pipe, and the pipe is escaped because split takes a regular expression.
            String images = message.getPxs_answer();             //取出产品第一张图片
            if (images.indexOf(",") != -1) {
                String[] imageaArray = images.split(",");
                ImageLoader.getInstance().displayImage(imageaArray[0], mImageViewRecall, mAppContext.getOptions(12));
            } else if (images.indexOf("|") != -1) {
                String[] imageaArray = images.split("\\|");
                ImageLoader.getInstance().displayImage(imageaArray[0], mImageViewRecall, mAppContext.getOptions(12));
            } else {
                ImageLoader.getInstance().displayImage(images, mImageViewRecall, mAppContext.getOptions(12));
            }
            mRecallTitle.setText(message.getBrand_id());//名称
            recall_title_bottom_value.setText(message.getCategory_id());//名称
            time_text.setText(message.getOrder_time());
            time_text2.setText(message.getOrder_time());
            //jd_status:1-等待大家鉴定 2-完成鉴定 3-鉴定失败
            if (message.getJd_status().equals("2")) {

                state_text.setVisibility(View.GONE);
                mRecallChakan.setText("查看鉴定报告");
                // A non-empty range string takes priority over the price extra.
                if (message.getPrice_range_string() != null && !message.getPrice_range_string().equals("")) {
                    mRecallPrice.setText(message.getPrice_range_string());
                } else {
                    if (price != null) {
                        if (!price.equals("")) {
                            // Only a trailing ".00" pattern is stripped. "1999.00" becomes "1999",
                            // while "1999.50" stays as it is.
                            String priceStr = price.replace(".00", "");
                            roundIndicatorView.setCurrentNumAnim(400);
                            // Only whole numbers reach NumberTextUtils. "1999" hands it 1949 and
                            // 1999. setText then writes the final text directly.
                            if (!priceStr.contains(".")) {

                                int pri = Integer.parseInt(priceStr);

                                new NumberTextUtils(mRecallPrice).setNum(pri - 50, pri);
                            }
                            mRecallPrice.setText(priceStr);
                        } else {
                            mRecallPrice.setText("");
                        }
                    } else {
                        mRecallPrice.setText("");
                    }
                }

                mRecallPrice.setTypeface(tf); //设置字体
                price_flag.setTypeface(tf); //设置字体
                mTvYuyue.setVisibility(View.VISIBLE);
                tv_price_custom.setVisibility(View.GONE);
                price_linear.setVisibility(View.VISIBLE);
                bufuhe_all.setVisibility(View.GONE);
                tijiaoshijian_all1.setVisibility(View.VISIBLE);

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


            } else if (message.getJd_status().equals("3")) {
                Log.d("qqqqq", "" + message.getJd_status());
                mRecallChakan.setText("查看鉴定报告");
                mRecallPrice.setVisibility(View.GONE);
                mTvYuyue.setVisibility(View.GONE);
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);
                price_linear.setVisibility(View.GONE);
                state_text.setVisibility(View.VISIBLE);
                bufuhe_all.setVisibility(View.VISIBLE);
                tijiaoshijian_all1.setVisibility(View.GONE);

                state_text.setText("不符合寄售标准");
                state_text.setTextColor(getResources().getColor(R.color.black));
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

            } else if (message.getJd_status().equals("1")) {
                mRecallChakan.setText("查看宝贝信息");
                mRecallPrice.setVisibility(View.GONE);
                mTvYuyue.setVisibility(View.GONE);
                price_linear.setVisibility(View.GONE);
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);

                state_text.setVisibility(View.VISIBLE);
                state_text.setText("正在鉴定中");
                bufuhe_all.setVisibility(View.GONE);
                tijiaoshijian_all1.setVisibility(View.VISIBLE);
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
                mRecallPrice.setVisibility(View.GONE);
                mTvYuyue.setVisibility(View.GONE);
                price_linear.setVisibility(View.GONE);
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);

                state_text.setVisibility(View.VISIBLE);
                state_text.setText("正在鉴定中");
                bufuhe_all.setVisibility(View.GONE);
                tijiaoshijian_all1.setVisibility(View.VISIBLE);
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
            }
            //平台鉴价
            if (message.getAverage_status() != null) {
                if (message.getAverage_status().equals("1")) {
                    isshow_price_all.setVisibility(View.VISIBLE);
                    ptjj_price_all.setVisibility(View.VISIBLE);
                    ptjj_value.setVisibility(View.VISIBLE);
                    ptjj_value.setText(message.getAverage_price() + "元");
                    ptjj_value.setTypeface(tf); //设置字体
                    // The price-drop row depends only on fall_status "1". Its value is shown with
                    // a "元" suffix, as in "300元".
                    if (message.getFall_status().equals("1")) {
                        down_price_all.setVisibility(View.VISIBLE);
                        down_value.setVisibility(View.VISIBLE);
                        down_value.setText(message.getFall_price() + "元");
                        down_value.setTypeface(tf); //设置字体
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
                        down_value.setText(message.getFall_price() + "元");
                        down_value.setTypeface(tf); //设置字体
                    } else {
                        isshow_price_all.setVisibility(View.GONE);
                        down_price_all.setVisibility(View.GONE);
                        down_value.setVisibility(View.GONE);
                    }
                }
            } else {
                isshow_price_all.setVisibility(View.GONE);
            }

            // jd_type sets the button label and the screen title. For "1", the price text set by
            // the status branch stays as it is.
            if ("1".equals(message.getJd_type())) {
                mTvYuyue.setText("立刻寄售");
                tv_price_custom.setText("价格太低，自主定价");
                mTextViewTitle.setText("寄售详情");
                mTvPriceState.setText("估价区间");
                mTvPriceStateFlag.setText("全网寄售·约60天售出");
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);
            } else if ("3".equals(message.getJd_type())) {
                mTvYuyue.setText("立刻寄售");
                tv_price_custom.setText("价格太低，自主定价");
                tv_price_custom.setVisibility(View.GONE);
                iv_mianfeiyanghu.setVisibility(View.GONE);
                mTextViewTitle.setText("寄售详情");
                mTvPriceStateFlag.setText("全网寄售·约60天售出");
                if ("1".equals(message.getWay())) {
                    mTvPriceState.setText("估价区间");
                    setPriceValue(1);
                } else if ("2".equals(message.getWay())) {
                    mTvPriceState.setText("寄售估价");
                    setPriceValue(2);
                } else {
                    mTvPriceState.setText("寄售估价");
                    setPriceValue(2);
                }
            }
            // Tapping the price label explains the estimate. Nothing happens when way is null, and
            // any way other than "1" gets the same text as "2".
            mTvPriceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getWay() != null) {
                        if (message.getWay().equals("1")) {
                            LogUtils.showDialogBuyOne(mContext, 3, "估价区间说明", "此估价区间是基于您提供的商品图片、商品描述等信息预估的寄售价格所在区间，仅供参考。具体价格请以实物质检为准。", "知道了", "");
                        } else if (message.getWay().equals("2")) {
                            LogUtils.showDialogBuyOne(mContext, 3, "估价说明", "此估价是基于您选择的型号、成色、配件等信息预估的寄售价，仅供参考。具体价格以实物质检为准。", "知道了", "");
                        } else {
                            LogUtils.showDialogBuyOne(mContext, 3, "估价说明", "此估价是基于您选择的型号、成色、配件等信息预估的寄售价，仅供参考。具体价格以实物质检为准。", "知道了", "");
                        }
                    }
                }
            });

            // The appraiser image is loaded without the display options that the product image
            // uses.
            ImageLoader.getInstance().displayImage(message.getJd_image(), mImageViewJiandingshi);
            mTvJdzx.setText(message.getJd_name());
            mTvPgs.setText(message.getJd_othername());
            // The contact button needs a login and a bound phone number before it asks for a
            // token. The rest of the flow continues in the handler at code 190 and then at 1029 or
            // 1030.
            mTvLianxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read from the "isLogin" config preference, which defaults to
                    // false.
                    if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {


                        // A missing or empty phone number sends the user to BindingPhoneActivity
                        // with tabIndex 2, and no request is made.
                        if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                            ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                            Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabIndex", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            // The loading dialog opened here is closed by whichever handler
                            // message answers the token request.
                            showDialog();
                            //获取融云token
                            ApiClientNew.getRongcloudToken(mAppContext, handler);
                        }

                    } else {
                        ToastUtils.show(mContext, getResources().getString(R.string.detail_nodata_tips));
                        // Users who are not logged in go to LoginActivity with CLEAR_TOP and the
                        // "flag" extra 1001.
                        Intent intent = new Intent(mAppContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", 1001);
                        startActivity(intent);
                    }

                }
            });
        }

    }

    /**
     * Type 1 hides the gauge and its two labels and shows the range string. Any other type shows
     * the gauge and the quote price.
     */
    private void setPriceValue(int type) {
        if (type == 1) {
            roundIndicatorView.setVisibility(View.GONE);
            my_view_two.setVisibility(View.GONE);
            my_view_three.setVisibility(View.GONE);
            // An empty or null range string leaves the price text set by the jd_status branch
            // unchanged.
            if (message.getPrice_range_string() != null && !message.getPrice_range_string().equals("")) {
                mRecallPrice.setText(message.getPrice_range_string());
            }
        } else {
            roundIndicatorView.setVisibility(View.VISIBLE);
            my_view_two.setVisibility(View.VISIBLE);
            my_view_three.setVisibility(View.VISIBLE);
            // The quote price goes through the same trimming as the jd_status "2" branch.
            // "2500.00" animates with 2450 and 2500 and ends as "2500", and a null or empty quote
            // clears the text.
            if (message.getQuoteprice() != null) {
                if (!message.getQuoteprice().equals("")) {
                    String priceStr = message.getQuoteprice().replace(".00", "");
                    roundIndicatorView.setCurrentNumAnim(400);
                    if (!priceStr.contains(".")) {

                        int pri = Integer.parseInt(priceStr);

                        new NumberTextUtils(mRecallPrice).setNum(pri - 50, pri);
                    }
                    mRecallPrice.setText(priceStr);
                } else {
                    mRecallPrice.setText("");
                }
            } else {
                mRecallPrice.setText("");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xv_service_click_btn:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard receives whatever string is stored under the "wx_recovery"
                // preference. The confirmation popup appears only after the copy.
                ClipData mClipData = ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext, "wx_recovery"));
                cmb.setPrimaryClip(mClipData);
                showCopyWxPop();
                break;
            case R.id.tv_huishoubiaozhun:
                LogUtils.showDialogBuyOne(mContext, 3, "寄售标准", "商品为正品，成色为95新以上，符合平台的品牌品类寄售范围。", "知道了", "");
                break;
            case R.id.tv_price_custom:
                // An analytics event records the user id under "Consignment" with the value 0, and
                // then the custom-price dialog opens.
                Map<String, String> map = new HashMap<String, String>();
                map.put("Consignment", mUser.getId());
                MobclickAgent.onEventValue(mContext, "ConsignmentPricing", map, 0);
                showJishouDialog();
                break;
            default:
                break;
        }

    }

    public void showJishouDialog() {
        // Single-field custom-price dialog. The confirm button checks the entered value against a
        // ceiling derived from the price extra before it starts OrderActivity with price_custom 2.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jishou_editttext, null);
        final EditText et_price = (EditText) view.findViewById(R.id.et_price);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_makesure = (TextView) view.findViewById(R.id.tv_makesure);
        final Dialog dialog = new Dialog(RecalldetailsActivity2.this, R.style.My_DialogStyle);
        // Outside touches are ignored, so only cancel or a confirm that passes the checks closes
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // price_custom becomes 2 before validation, so a rejected entry still leaves the
                // field at 2.
                price_custom = 2;
                Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
                Bundle data = new Bundle();
                data.putString("sumai_id", sumai_id);
                data.putInt("price_custom", price_custom);
                // An empty entry shows a toast and returns. The dialog stays open so the user can
                // correct the value.
                if ((TextUtils.isEmpty(et_price.getText().toString()))) {
                    ToastUtils.show(getApplicationContext(), "自定义价格不可为空");
                    return;
                }

                // Items whose category_ids is "1" get a tiered ceiling. All other items are capped
                // at 1.1 times the price.
                boolean isHuishou = message.getCategory_ids().equals("1");
                if (isHuishou) {
                    // Tiers: from 1000 to 5000 the cap is 1.3 times the price, so a price of 2000
                    // allows up to 2600. Above 5000 up to 10000 the cap is 1.2 times, so 7000
                    // allows 8400.
                    if (1000 <= Double.parseDouble(price) && Double.parseDouble(price) <= 5000) {
                        if (Double.parseDouble(et_price.getText().toString()) > Double.parseDouble(price) * 1.3) {
                            // The cap is formatted from a double, so 2000 × 1.3 appears as
                            // "2600.0" in the message.
                            ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), Double.parseDouble(price) * 1.3 + ""));
                            return;
                        }
                    } else if (5000 < Double.parseDouble(price) && Double.parseDouble(price) <= 10000) {
                        if (Double.parseDouble(et_price.getText().toString()) > Double.parseDouble(price) * 1.2) {
                            ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), Double.parseDouble(price) * 1.2 + ""));
                            return;
                        }
                    } else {
                        if (Double.parseDouble(et_price.getText().toString()) > Double.parseDouble(price) * 1.1) {
                            ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), Double.parseDouble(price) * 1.1 + ""));
                            return;
                        }
                    }
                } else {
                    if (Double.parseDouble(et_price.getText().toString()) > Double.parseDouble(price) * 1.1) {
                        ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), Double.parseDouble(price) * 1.1 + ""));
                        return;
                    }
                }

                // The entered value, not the base price, is sent as "price". The dialog closes
                // only after the order screen starts.
                data.putDouble("price", Double.parseDouble(et_price.getText().toString()));
                intent.putExtras(data);
                startActivity(intent);
                dialog.dismiss();
            }
        });


    }

    /**
     * Two-option price dialog: checking one box unchecks the other. Confirming sends either the
     * base price or a validated custom price to OrderActivity.
     */
    public void showPriceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_price_custom, null);
        final CheckBox radio_jishou = (CheckBox) view.findViewById(R.id.radio_jishou);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        // When the price extra is empty, parsedPrice stays 0 and tv_price keeps its layout text.
        double parsedPrice = 0;
        if (!TextUtils.isEmpty(price)) {
            parsedPrice = Double.parseDouble(price);
            // The parsed double is shown, so "1200" appears as "1200.0".
            tv_price.setText(parsedPrice + "");
        }
        final CheckBox radio_zidingyi = (CheckBox) view.findViewById(R.id.radio_zidingyi);
        final EditText et_price = (EditText) view.findViewById(R.id.et_price);
        // The watcher keeps only positive whole numbers in the field.
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (!s.toString().contains(".")) {
                        // Input such as "0" or "00" parses to 0 and is cleared. The nested
                        // setText("") triggers this watcher again with empty text, and the length
                        // check ends that call.
                        if (Integer.parseInt(s.toString()) == 0) {
                            et_price.setText("");
                        }
                    } else {
                        // Any decimal point clears the whole field. Typing "12." therefore leaves
                        // it empty.
                        et_price.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The two boxes act as a radio pair. setChecked fires the other box's listener only when
        // its state actually changes, so the mirror calls stop after one round.
        radio_jishou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_zidingyi.setChecked(false);
                    price_custom = 1;
                } else {
                    // Unchecking jishou checks zidingyi. Its listener then enables et_price,
                    // leaves jishou unchanged and sets price_custom to 2, the same value set here.
                    radio_zidingyi.setChecked(true);
                    price_custom = 2;
                }
            }
        });
        radio_zidingyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_price.setEnabled(true);
                    radio_jishou.setChecked(false);
                    price_custom = 2;
                } else {
                    // Leaving custom mode disables the field but keeps any text already typed in
                    // it.
                    et_price.setEnabled(false);
                    radio_jishou.setChecked(true);
                    price_custom = 1;
                }
            }
        });
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_makesure = (TextView) view.findViewById(R.id.tv_makesure);
        final Dialog dialog = new Dialog(RecalldetailsActivity2.this, R.style.My_DialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A final copy of the parsed base price is captured by the confirm listener below.
        final double finalPrice = parsedPrice;
        tv_makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
                Bundle data = new Bundle();
                data.putString("sumai_id", sumai_id);
                data.putInt("price_custom", price_custom);
                // With the estimate box checked, no validation runs. With the custom box checked,
                // the same empty check and tiered ceilings as in showJishouDialog apply, using
                // finalPrice.
                if (radio_jishou.isChecked()) {
                    data.putDouble("price", finalPrice);
                } else if (radio_zidingyi.isChecked()) {
                    if ((TextUtils.isEmpty(et_price.getText().toString()))) {
                        ToastUtils.show(getApplicationContext(), "自定义价格不可为空");
                        return;
                    }

                    boolean isHuishou = message.getCategory_ids().equals("1");
                    if (isHuishou) {
                        if (1000 <= finalPrice && finalPrice <= 5000) {
                            if (Double.parseDouble(et_price.getText().toString()) > finalPrice * 1.3) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), finalPrice * 1.3 + ""));
                                return;
                            }
                        } else if (5000 < finalPrice && finalPrice <= 10000) {
                            if (Double.parseDouble(et_price.getText().toString()) > finalPrice * 1.2) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), finalPrice * 1.2 + ""));
                                return;
                            }
                        } else {
                            if (Double.parseDouble(et_price.getText().toString()) > finalPrice * 1.1) {
                                ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), finalPrice * 1.1 + ""));
                                return;
                            }
                        }
                    } else {
                        if (Double.parseDouble(et_price.getText().toString()) > finalPrice * 1.1) {
                            ToastUtils.show(getApplicationContext(), String.format(getResources().getString(R.string.price_procisions), finalPrice * 1.1 + ""));
                            return;
                        }
                    }


                    // If neither box is checked, no "price" is put in the bundle, but the order
                    // screen still starts.
                    data.putDouble("price", Double.parseDouble(et_price.getText().toString()));
                }
                intent.putExtras(data);
                LogUtils.d("bundle", data.toString());
                startActivity(intent);
                dialog.dismiss();
            }
        });


    }

    /**
     * 复制微信号成功后的提示弹窗，可跳转到微信
     */
    private void showCopyWxPop() {
        // Full-screen popup confirming the copy. One button only closes it, and the other also
        // tries to open an external app.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_dialog_ios_style_treasure, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The popup is focusable, so it takes touches and the back key while it is shown.
        // evaluation_all only serves as the window token for showAtLocation.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        window.showAtLocation(evaluation_all, Gravity.BOTTOM, 0, 0);


        Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView content = (TextView) layout.findViewById(R.id.context);
        title.setText("复制成功");
        content.setText("您已成功复制微信号，是否立即跳转到微信搜索该微信号？");
        // The positive button only dismisses the popup.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // The negative button dismisses the popup first, then starts the launcher activity named
        // by the explicit ComponentName. It uses the MAIN action, the LAUNCHER category and
        // NEW_TASK.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
