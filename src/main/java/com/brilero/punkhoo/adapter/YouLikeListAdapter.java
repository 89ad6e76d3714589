/*
 * Binds a list of goods beans to list rows, inflating a row layout only when no recycled row is
 * passed in and caching its child views in a ViewHolder tag. getView sizes the product image from
 * the screen width or from typeIndex, loads the image, then chooses which price, flag and
 * original-price views to show from the bean's discount, self and price fields. The original-price
 * step reads back the price text written earlier in the same call, so that order must be kept. A
 * handler built in each constructor toasts message strings for three message codes and refreshes
 * the list for two of them, while TimeCount counts down into a row's timer text.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomeLikeListBean;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.FDUtil;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class YouLikeListAdapter extends BaseAdapter {


    /**
     * Holds the child views found once at inflation so later binds of a recycled row skip
     * findViewById; it is stored as the row's tag and read back in getView.
     */
    private static class ViewHolder {
        public ImageView imageView_goods;
        public TextView tv_name;
        public TextView tv_brand;
        public TextView tv_chengse;
        public TextView tv_price;
        public TextView img_sale;
        public TextView img_dijiabaozheng_flag;
        public TextView img_recommend;
        public TextView img_panghuziying_flag;
        public TextView mViewGoodsState;
        public TextView mViewTimeCount;
        public TextView mHuoDongYang;
        public ImageView img_activity_flag;
        public ImageView img_activity_flag2;
        public TextView mPuTongYang;
        public TextView textView_shichang_price;
        public RelativeLayout rl_oval;
        public RelativeLayout yuanshijiage_all;
        public TextView tv_price_temai;
        public ImageView tv_yishouqing_flag;
        private LinearLayout jiage_all;

    }

    private Activity activity;
    private Context context;
    /**
     * Kept by reference, not copied here, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<HomeLikeListBean.ListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    private AppHandler handler;

    private int collectCount;
    /**
     * Selects the row variant: 2 and 5 give fixed square images, 3 and 4 show brand and condition
     * text; it stays 0 when the three-argument constructor is used.
     */
    private int typeIndex;
    /**
     * Wrap-content params with no margins, built in both constructors next to a copy with a 5 px
     * left margin.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParamsFive;

    /**
     * Leaves typeIndex at its default 0, so every row gets the screen-width image size and a
     * one-line name.
     */
    public YouLikeListAdapter(Activity activity, Context context, List<HomeLikeListBean.ListBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        // Requires the application object to be an AppContext, otherwise this cast throws
        // ClassCastException.
        mAppContext = (AppContext) context.getApplicationContext();
        initHandler();

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 0, 0, 0);

        layoutParamsFive = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes pixels, so this left margin is 5 px regardless of screen density.
        layoutParamsFive.setMargins(5, 0, 0, 0);
    }

    /**
     * 创建Handler
     */
    private void initHandler() {
        // The handler captures this adapter, so a message that arrives after data changes
        // refreshes whatever list the adapter holds at that moment.
        handler = new AppHandler(activity, mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Each case checks that obj is a String first; a message with another payload type
                // falls through to the superclass untouched.
                switch (msg.what) {
                    case 269484288:				//收藏 && 取消收藏
                        if (msg.obj instanceof String) {
                            MobclickAgent.onEvent(YouLikeListAdapter.this.context, "Collection");			//友盟统计
                            String status = (String) msg.obj;
                            if (!StringUtils.isBlank(status)) {
                                ToastUtils.show(mAppContext, status);
                            }
                            // Re-runs getView for visible rows so the new state is drawn.
                            notifyDataSetChanged();
                        }
                        break;
                    // Only shows the message text; unlike the other two cases it does not refresh
                    // the list.
                    case 269484289:
                        if (msg.obj instanceof String) {
                            String error_msg = (String) msg.obj;
                            if (!StringUtils.isBlank(error_msg)) {
                                ToastUtils.show(mAppContext, error_msg);
                            }
                        }
                        break;
                    case 269553680:
                        if (msg.obj instanceof String) {
                            String status = (String) msg.obj;
                            if (!StringUtils.isBlank(status)) {
                                ToastUtils.show(mAppContext, status);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                }
                // Called after the switch for every message, so AppHandler's own handling still
                // runs, including for the codes handled above.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeLikeListBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root's layout params from XML; the list view
            // supplies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist_utils, null);
            holder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
            holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
            holder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);
            holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
            holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
            // 商品列表的 商品名称
            holder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);
            holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_chengse = (TextView) convertView.findViewById(R.id.tv_chengse);
            holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);
            holder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mHuoDongYang = (TextView) convertView.findViewById(R.id.huodong_yang);
            holder.img_activity_flag = (ImageView) convertView.findViewById(R.id.img_activity_flag);
            holder.img_activity_flag2 = (ImageView) convertView.findViewById(R.id.img_activity_flag2);
            holder.mPuTongYang = (TextView) convertView.findViewById(R.id.putong_yang);
            holder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);
            holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
            holder.tv_yishouqing_flag = (ImageView) convertView.findViewById(R.id.tv_yishouqing_flag);
            holder.yuanshijiage_all = (RelativeLayout) convertView.findViewById(R.id.yuanshijiage_all);
            holder.jiage_all = (LinearLayout) convertView.findViewById(R.id.jiage_all);
            holder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);
            // Type-dependent sizing runs only at inflation; since typeIndex is only written in the
            // constructor, a recycled row already has the right size.
            if (typeIndex == 2) {
                ViewGroup.LayoutParams layoutParams = holder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context, 110);
                layoutParams.height = DensityUtils.dp2px(context, 110);
                holder.imageView_goods.setLayoutParams(layoutParams);
            }
            if (typeIndex == 5) {
                ViewGroup.LayoutParams layoutParams = holder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context, 120);
                layoutParams.height = DensityUtils.dp2px(context, 120);
                holder.imageView_goods.setLayoutParams(layoutParams);
                // Type 5 allows two-line names; all other types are cut to one line.
                holder.tv_name.setMaxLines(2);
            } else {
                holder.tv_name.setMaxLines(1);
            }
            // Brand and condition views are only made visible here, never hidden again, so their
            // default visibility comes from the layout.
            if (typeIndex == 3 || typeIndex == 4) {
                holder.tv_brand.setVisibility(View.VISIBLE);
                holder.tv_chengse.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may have had its oval badge shown, so it is hidden before binding new
            // data.
            holder.rl_oval.setVisibility(View.GONE);
        }

        HomeLikeListBean.ListBean goods = getItem(position);

        //按屏幕宽度动态设置商品图片的宽高
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) holder.imageView_goods.getLayoutParams();
        // Both sides use screen width divided by 2.2: a 1080 px wide screen gives 490.9, truncated
        // to a 490 x 490 px image.
        int hight = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2);
        int width = AndroidScreenProperty.getAndroiodScreenWidth(context);
        LogUtils.d("hight:", hight + "");
        // Types 2 and 5 keep the dp size set at inflation instead of the screen-based size.
        if (typeIndex != 2 && typeIndex != 5) {
            relativeParams.height = hight;
            relativeParams.width = (int) (width / 2.2);
            holder.imageView_goods.setLayoutParams(relativeParams);
        }
        // The font is loaded from assets on every bind, for both price views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.tv_price_temai.setTypeface(typeface);
        holder.tv_price.setTypeface(typeface);
        mImageLoader.displayImage(Helper.getImageUrl(2, goods.getGoods_images()), holder
                .imageView_goods, mAppContext.getOptions(0));
        holder.tv_name.setText(goods.getGoods_name());

        if (goods.getBrand_english() != null) {
            holder.tv_brand.setText(goods.getBrand_english());
        } else {
            holder.tv_brand.setText("");
        }
        // Strips the "(未使用)" marker and wraps the rest in brackets, so "九成新(未使用)" becomes "[九成新]".
        if (!goods.getChengse().equals("")) {
            String s = goods.getChengse().replace("(未使用)", "");
            holder.tv_chengse.setText("[" + s + "]");
        } else {
            holder.tv_chengse.setText("");
        }

        // Discount values 1 and 2 both show the discount price and differ only in which activity
        // flag image is visible.
        if (goods.getIs_discount() == 1) {
            holder.img_activity_flag.setVisibility(View.GONE);
            holder.img_activity_flag2.setVisibility(View.VISIBLE);
            //活动价
            holder.tv_price_temai.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);

            holder.mHuoDongYang.setVisibility(View.VISIBLE);
            holder.mPuTongYang.setVisibility(View.GONE);
            // An empty discount price writes "0" and hides the view with INVISIBLE, keeping its
            // space; the "0" also tells the original-price step below to hide.
            if (TextUtils.isEmpty(goods.getDiscount_price())) {
                holder.tv_price_temai.setText("0");
                holder.tv_price_temai.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price_temai.setText(goods.getDiscount_price());
            }
        } else if (goods.getIs_discount() == 2) {
            holder.img_activity_flag.setVisibility(View.VISIBLE);
            holder.img_activity_flag2.setVisibility(View.GONE);
            holder.tv_price_temai.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);

            holder.mHuoDongYang.setVisibility(View.VISIBLE);
            holder.mPuTongYang.setVisibility(View.GONE);
            if (TextUtils.isEmpty(goods.getDiscount_price())) {
                holder.tv_price_temai.setText("0");
                holder.tv_price_temai.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price_temai.setText(goods.getDiscount_price());
            }
        } else {
            holder.img_activity_flag.setVisibility(View.GONE);
            holder.img_activity_flag2.setVisibility(View.INVISIBLE);
            holder.tv_price_temai.setVisibility(View.GONE);

            holder.mHuoDongYang.setVisibility(View.GONE);
            holder.mPuTongYang.setVisibility(View.VISIBLE);

            holder.tv_price.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(goods.getGoods_price())) {
                holder.tv_price.setText("0");
                holder.tv_price.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price.setText(goods.getGoods_price());
            }
        }
        // The self flag shows only for the string "1"; null or any other value hides it.
        if (goods.getIs_self() != null) {
            if (goods.getIs_self().equals("1")) {
                holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
            } else {
                holder.img_panghuziying_flag.setVisibility(View.GONE);
            }
        } else {
            holder.img_panghuziying_flag.setVisibility(View.GONE);
        }

        // The struck-through original price is shown only when it is set, not "0", "" or "null",
        // and above the price currently shown.
        if (goods.getOriginal_price() != null) {
            if (!goods.getOriginal_price().equals("0") && !goods.getOriginal_price().equals("") && !goods.getOriginal_price().equals("null")) {
                if (goods.getIs_discount() == 1 || goods.getIs_discount() == 2) {
                    // Reads the text set earlier in this call; "0" here means the discount price
                    // was empty.
                    if (holder.tv_price_temai.getText().toString().equals("0") || holder.tv_price_temai.getText().toString().equals("") || holder.tv_price_temai.getText().toString().equals("null")) {
                        holder.yuanshijiage_all.setVisibility(View.GONE);
                    } else {
                        // Current minus original, to two decimals: 80 against 100 gives a negative
                        // result so the original shows; 120 against 100 hides it.
                        String substract = FDUtil.sub(holder.tv_price_temai.getText().toString(), goods.getOriginal_price(), 2);
                        float f = FDUtil.str2Float(substract);
                        if (f < 0) {
                            holder.yuanshijiage_all.setVisibility(View.VISIBLE);
                            holder.textView_shichang_price.setText(goods.getOriginal_price());
                            // setFlags replaces all paint flags, leaving only strike-through and
                            // anti-aliasing.
                            holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            holder.yuanshijiage_all.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Same comparison for the regular price when no discount applies.
                    if (holder.tv_price.getText().toString().equals("0") || holder.tv_price.getText().toString().equals("") || holder.tv_price.getText().toString().equals("null")) {
                        holder.yuanshijiage_all.setVisibility(View.GONE);
                    } else {
                        String substract = FDUtil.sub(holder.tv_price.getText().toString(), goods.getOriginal_price(), 2);
                        float f = FDUtil.str2Float(substract);
                        if (f < 0) {
                            holder.yuanshijiage_all.setVisibility(View.VISIBLE);
                            holder.textView_shichang_price.setText(goods.getOriginal_price());
                            holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            holder.yuanshijiage_all.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.yuanshijiage_all.setVisibility(View.GONE);
            }
        } else {
            holder.yuanshijiage_all.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * A countdown tied to one ViewHolder; because rows are recycled, it writes to whichever goods
     * that holder currently displays.
     */
    class TimeCount extends CountDownTimer {
        private ViewHolder holder;

        public TimeCount(long millisInFuture, long countDownInterval, ViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            holder.rl_oval.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Splits the remaining time into whole minutes and seconds: 125400 ms gives 125 s,
            // shown as 2分5秒.
            long totalSeconds = millisUntilFinished / 1000;
            long minute = totalSeconds / 60;
            long second = totalSeconds % 60;
            holder.mViewTimeCount.setText("" + minute + "分" + second + "秒");
        }
    }

    /**
     * Same setup as the three-argument constructor, plus the row variant used by getView.
     */
    public YouLikeListAdapter(Activity activity, Context context, List<HomeLikeListBean.ListBean> list, int typeIndex) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        initHandler();

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 0, 0, 0);

        layoutParamsFive = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsFive.setMargins(5, 0, 0, 0);
        this.typeIndex = typeIndex;
    }
}
