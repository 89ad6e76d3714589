/*
 * Shows a price estimate for a product passed in as a serialized ProductParmBean under "data". An
 * "isFrom" extra chooses between two estimate modes, 6 and 7, each with its own title, caption and
 * images. onCreate binds views first and sizes two images to the screen width. initData then fills
 * in the price, brand, product name and logo, and setDataPrice toggles the optional average and
 * fall price rows. Clicks lead back to MainActivity, or on to ReleaseActivity with the product's
 * category, brand and auto price, or copy a stored string to the clipboard and offer to open an
 * external app.
 */
package com.brilero.punkhoo.home.activity;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.SerializableMap;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.ReleaseActivity;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.ProductParmBean;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.NumberTextUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.RoundIndicatorView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class EvaluationSubResult extends BaseActivity implements View.OnClickListener {
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private TextView price, name, name_bottom_value, mTvPriceStateFlag,price_title;
    private ProductParmBean mProductParmBean;
    private ImageView image, yinsu_img, bottom_bar_img, recycle_imageView_back;
    private TextView regujia_btn;
    private LinearLayout evaluation_all, isshow_price_all, ptjj_price_all, down_price_all;
    private RoundIndicatorView roundIndicatorView;
    private RelativeLayout xv_service_click_btn;
    private Bundle bundle;
    private TextView mailehuanqian_btn;
    private int isFrom;
    private TextView ptjj_value, down_value,price_flag;
    /**
     * Filled with the category and brand IDs on each release click and wrapped in myMap so it can
     * travel in a Bundle. Both fields outlive a single click, and the same two keys are
     * overwritten each time.
     */
    Map<String, String> map = new HashMap<String, String>();
    final SerializableMap myMap = new SerializableMap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_sub_result);
        // Views must be bound before initData, which writes into them.
        findViewById();
        initData();
    }

    private void initData() {
        mProductParmBean = (ProductParmBean) getIntent().getSerializableExtra("data");
        bundle = this.getIntent().getExtras();
        // getExtras() must be non-null here. A missing "isFrom" reads as 0, which matches neither
        // branch below and leaves the layout's own title, caption and images.
        isFrom = bundle.getInt("isFrom");
        if (isFrom == 6) {
            price_title.setText("回收估价");
            mTvPriceStateFlag.setText("平台回收·火速到账");
            yinsu_img.setBackgroundResource(R.drawable.huishou_yinsu_img);
            bottom_bar_img.setBackgroundResource(R.drawable.huishou_detail_bottom_bar);
        } else if (isFrom == 7) {
            price_title.setText("寄售估价");
            mTvPriceStateFlag.setText("全网寄售·约60天售出");
            yinsu_img.setBackgroundResource(R.drawable.huishou_yinsu_img);
            bottom_bar_img.setBackgroundResource(R.drawable.jishou_detail_bottom_bar);
        }

        if (mProductParmBean != null) {
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinalternatebold.ttf");
            price.setTypeface(face);
            roundIndicatorView.setCurrentNumAnim(400);
            // A whole-number price is counted up from 50 below it, so "1200" animates from 1150 to
            // 1200. A price with a decimal point skips the animation and is only set as text.
            if (!mProductParmBean.getList().getPrice().contains(".")) {
                int num1 = Integer.parseInt(mProductParmBean.getList().getPrice());
                new NumberTextUtils(price).setNum(num1 - 50, num1);
            }
            price.setText(mProductParmBean.getList().getPrice());

            // The brand view keeps its layout text when the English brand name is null.
            if (mProductParmBean.getList().getBrand_english() != null) {
                name.setText((mProductParmBean.getList().getBrand_english()));
            }

            name_bottom_value.setText((mProductParmBean.getList().getProductname()));

            // The logo is loaded by the shared ImageLoader using the options that
            // mAppContext.getOptions returns.
            mImageLoader.displayImage(mProductParmBean.getList().getLogo(), image, mAppContext.getOptions(12));
            setDataPrice();

        }


    }

    private void findViewById() {
        roundIndicatorView = (RoundIndicatorView) findViewById(R.id.my_view);
        xv_service_click_btn = (RelativeLayout) findViewById(R.id.xv_service_click_btn);

        evaluation_all = (LinearLayout) findViewById(R.id.evaluation_all);
        price = (TextView) findViewById(R.id.price);
        name = (TextView) findViewById(R.id.name);
        yinsu_img = (ImageView) findViewById(R.id.yinsu_img);
        bottom_bar_img = (ImageView) findViewById(R.id.bottom_bar_img);
        // Both images take the full screen width. Their heights come from
        // LogUtils.setImageMatchScreenWidth with each image's own figures, and the first image is
        // given the screen width minus 30.
        int mScreenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yinsu_img.getLayoutParams();
        layoutParams.height = LogUtils.setImageMatchScreenWidth(570, 1053, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 30, 4);
        layoutParams.width = mScreenWidth;
        yinsu_img.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottom_bar_img.getLayoutParams();
        layoutParams2.height = LogUtils.setImageMatchScreenWidth(537, 1125, AndroidScreenProperty.getAndroiodScreenWidth(mContext), 4);
        layoutParams2.width = mScreenWidth;
        bottom_bar_img.setLayoutParams(layoutParams2);
        name_bottom_value = (TextView) findViewById(R.id.name_bottom_value);
        mTvPriceStateFlag = (TextView) findViewById(R.id.tv_price_state_flag);
        price_title = (TextView) findViewById(R.id.price_title);
        price_title.setOnClickListener(this);
        image = (ImageView) findViewById(R.id.image);
        regujia_btn = (TextView) findViewById(R.id.regujia_btn);
        recycle_imageView_back = (ImageView) findViewById(R.id.recycle_imageView_back);
        mailehuanqian_btn = (TextView) findViewById(R.id.mailehuanqian_btn);
        isshow_price_all = (LinearLayout) findViewById(R.id.isshow_price_all);
        ptjj_price_all = (LinearLayout) findViewById(R.id.ptjj_price_all);
        down_price_all = (LinearLayout) findViewById(R.id.down_price_all);
        ptjj_value = (TextView) findViewById(R.id.ptjj_value);
        down_value = (TextView) findViewById(R.id.down_value);
        price_flag = (TextView) findViewById(R.id.price_flag);

        regujia_btn.setOnClickListener(this);
        recycle_imageView_back.setOnClickListener(this);
        mailehuanqian_btn.setOnClickListener(this);
        xv_service_click_btn.setOnClickListener(this);
    }

    private void setDataPrice() {
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinalternatebold.ttf");
        // Average status "1" shows the average row and leaves the fall row to depend on the fall
        // status. Any other non-null value hides the average row and shows the outer block only
        // when the fall row is shown. A null status hides the outer block and changes nothing
        // inside it.
        if (mProductParmBean.getList().getAverage_status() != null) {
            if (mProductParmBean.getList().getAverage_status().equals("1")) {
                isshow_price_all.setVisibility(View.VISIBLE);
                ptjj_price_all.setVisibility(View.VISIBLE);
                ptjj_value.setVisibility(View.VISIBLE);
                // Prices are shown as received from the bean with the unit suffix appended; no
                // formatting is applied.
                ptjj_value.setText(mProductParmBean.getList().getAverage_price() + "元");
                ptjj_value.setTypeface(face);
                if (mProductParmBean.getList().getFall_status().equals("1")) {
                    down_price_all.setVisibility(View.VISIBLE);
                    down_value.setVisibility(View.VISIBLE);
                    down_value.setText(mProductParmBean.getList().getFall_price() + "元");
                    down_value.setTypeface(face);
                } else {
                    down_price_all.setVisibility(View.GONE);
                    down_value.setVisibility(View.GONE);
                }
            } else {
                ptjj_price_all.setVisibility(View.GONE);
                ptjj_value.setVisibility(View.GONE);
                if (mProductParmBean.getList().getFall_status().equals("1")) {
                    isshow_price_all.setVisibility(View.VISIBLE);
                    down_price_all.setVisibility(View.VISIBLE);
                    down_value.setVisibility(View.VISIBLE);
                    down_value.setText(mProductParmBean.getList().getFall_price() + "元");
                    down_value.setTypeface(face);
                } else {
                    isshow_price_all.setVisibility(View.GONE);
                    down_price_all.setVisibility(View.GONE);
                    down_value.setVisibility(View.GONE);
                }
            }
        } else {
            isshow_price_all.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regujia_btn:
                // Returns to MainActivity with position 5 and popwintow 1. With
                // FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task comes to the top
                // and everything above it is cleared; finish() closes this screen in any case.
                Intent intent = new Intent(mContext, com.brilero.punkhoo.activity.MainActivity.class);
                intent.putExtra("position", 5);
                intent.putExtra("popwintow",1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                EvaluationSubResult.this.startActivity(intent);
                EvaluationSubResult.this.finish();
                break;
            case R.id.recycle_imageView_back:
                this.finish();
                break;
            case R.id.price_title:
                // The two dialog texts differ only in naming the recycle estimate or the
                // consignment estimate; other isFrom values show no dialog.
                if(isFrom == 6){
                    LogUtils.showDialogBuyOne(mContext, 3,"估价说明","此估价是基于您选择的型号、成色、配件等信息预估的回收价，仅供参考。具体价格以实物质检为准。","知道了", "");

                }else if(isFrom == 7){
                    LogUtils.showDialogBuyOne(mContext, 3,"估价说明","此估价是基于您选择的型号、成色、配件等信息预估的寄售价，仅供参考。具体价格以实物质检为准。","知道了","");

                }
                break;

            case R.id.mailehuanqian_btn:
                // Requires mProductParmBean, which is null when no "data" extra arrived.
                map.put("cat_id", mProductParmBean.getList().getSecond_cate_id());
                map.put("brand_id", mProductParmBean.getList().getBrandid());
                Intent intentShow = new Intent(EvaluationSubResult.this, ReleaseActivity.class);
                myMap.setMap(map);
                // This local Bundle shadows the field of the same name, so the activity's own
                // incoming extras are left as they were.
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", myMap);
                bundle.putInt("isFrom", isFrom);
                // ReleaseActivity receives the mode and the product's auto price alongside the
                // category and brand map.
                bundle.putString("AutoGuJia", mProductParmBean.getList().getAuto_price());
                intentShow.putExtras(bundle);
                startActivity(intentShow);
                break;
            case R.id.xv_service_click_btn:
                //若要实现其他剪贴板相关的操作，可前往ClipboardManager查看
                ClipboardManager manager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                //创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext, "wx_recovery"));
                // 将ClipData内容放到系统剪贴板里。
                manager.setPrimaryClip(mClipData);
                // The popup only reports the copy; the clipboard is already set whether or not the
                // user goes on.
                showCopyWxPop();
                break;
        }
    }

    /**
     * 弹窗，复制微信号成功后。
     */
    private void showCopyWxPop() {
        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(
                R.layout.pop_dialog_ios_style_treasure, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // The popup fills the screen over a translucent dark backdrop. Being focusable lets it
        // take key and touch input ahead of the activity.
        final PopupWindow window = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 显示窗口
        window.showAtLocation(evaluation_all, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        // 设置btn，cancle可以用window.dismiss();关闭窗口
        Button positiveButton = (Button) popView
                .findViewById(R.id.positiveButton); // 确定按钮
        Button negativeButton = (Button) popView
                .findViewById(R.id.negativeButton); // 取消按钮
        TextView tvTitle = (TextView) popView.findViewById(R.id.title); // 标题
        TextView tvContext = (TextView) popView.findViewById(R.id.context);
        tvTitle.setText("复制成功");
        tvContext.setText("您已成功复制微信号，是否立即跳转到微信搜索该微信号？");
        // 确定，取消按钮对应监听
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The positive button only closes the popup.
                window.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The negative button closes the popup and then launches the external app's
                // launcher activity by explicit component, in a new task.
                window.dismiss(); // 自动消失方法
                // 调用微信
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                // If that app is not installed, startActivity throws ActivityNotFoundException,
                // which is caught and printed so the screen stays open.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly without calling the superclass handler.
        this.finish();
    }
}
