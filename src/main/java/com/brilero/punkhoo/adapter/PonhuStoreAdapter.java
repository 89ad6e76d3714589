/*
 * Binds a list of GoodsDetail records to rows inflated from item_goodlist_utils, filling each
 * row's image, name, brand, condition text, flags and prices through a ViewHolder kept in the
 * view's tag. The typeIndex given at construction fixes image size, name line count and
 * brand/condition visibility once, when a row is first inflated. Every later bind sets each
 * per-item view's state again, so a recycled row does not keep the previous item's flags or
 * prices. A handler built in the constructor answers three message codes with toasts, and two of
 * those codes also refresh the whole list. A nested countdown timer writes minutes and seconds
 * into a holder's time view and hides its oval layout when it ends.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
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
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.FDUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PonhuStoreAdapter extends BaseAdapter {

    private Context context;
    private AppContext mAppContext;
    public ImageLoader mImageLoader;
    private List<GoodsDetail> list;
    private AppHandler handler;
    private Activity activity;
    private int collectCount;
    /**
     * Both parameter sets wrap content; this one has no margins, and layoutParamsFive gets a 5 px
     * left margin, since setMargins takes pixels, not dp.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParamsFive;
    /**
     * Left at 0 by the three-argument constructor; getView checks for 2, 3, 4 and 5, and any other
     * value gets the default square image and a one-line name.
     */
    private int typeIndex;

    /**
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged
     * for the rows to follow.
     */
    public PonhuStoreAdapter(Activity activity, Context mContext,List<GoodsDetail> list) {
        this.context = mContext;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        // The cast needs the application object to be an AppContext; any other Application class
        // throws ClassCastException here.
        mAppContext =  (AppContext) mContext.getApplicationContext();
        // Must run after activity and mAppContext are assigned, because both are passed into the
        // AppHandler it builds.
        initHandler();
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParamsFive = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsFive.setMargins(5, 0, 0, 0);
    }

    /**
     * Same setup as the other constructor, plus the layout type that getView applies to each newly
     * inflated row.
     */
    public PonhuStoreAdapter(Activity activity, Context mContext,List<GoodsDetail> list,int mTypeIndex) {
        this.context = mContext;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext =  (AppContext) mContext.getApplicationContext();
        initHandler();
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParamsFive = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsFive.setMargins(5, 0, 0, 0);
        typeIndex = mTypeIndex;
    }

    private void initHandler() {
        handler = new AppHandler(activity,mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                String str;

                switch (msg.what) {
                    // Logs the Umeng event "Collection", shows the text unless it is blank, and
                    // then rebinds every visible row so they read the items again.
                    case 269484288:  //收藏商品
                        if (msg.obj instanceof String) {
                            MobclickAgent.onEvent(PonhuStoreAdapter.this.context, "Collection");
                            str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            }
                            PonhuStoreAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    // Only shows the message; the list is not refreshed for this code.
                    case 269484289:  //收藏失败
                        if (msg.obj instanceof String) {
                            str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            }
                        }
                        break;
                    // Shows the message and refreshes the list, like the first case but without
                    // the analytics event.
                    case 269553680:  //取消收藏失败
                        if (msg.obj instanceof String) {
                            str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            }

                            PonhuStoreAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                // Runs after the switch for every code, so the base AppHandler still gets each
                // message, handled here or not.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsDetail getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable once items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        final ViewHolder viewHolder;
        // Views are found and the typeIndex layout changes are made only on inflation; a recycled
        // row keeps them, which holds because typeIndex is set only in the constructors.
        if (v == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_goodlist_utils, null);
            viewHolder.imageView_goods = (ImageView) v.findViewById(R.id.imageView_goods);
            viewHolder.tv_yishouqing_flag = (ImageView) v.findViewById(R.id.tv_yishouqing_flag);
            viewHolder.img_panghuziying_flag = (TextView) v.findViewById(R.id.img_panghuziying_flag);
            viewHolder.img_dijiabaozheng_flag = (TextView) v.findViewById(R.id.img_dijiabaozheng_flag);
            viewHolder.img_sale = (TextView) v.findViewById(R.id.img_sale);
            viewHolder.tv_price_temai = (TextView) v.findViewById(R.id.textView_temai_price);
            viewHolder.img_recommend = (TextView) v.findViewById(R.id.img_recommend);
            viewHolder.tv_name = (TextView) v.findViewById(R.id.textView_name);
            viewHolder.tv_brand = (TextView) v.findViewById(R.id.tv_brand);//品牌
            viewHolder.tv_chengse = (TextView) v.findViewById(R.id.tv_chengse);//成色
            viewHolder.tv_price = (TextView) v.findViewById(R.id.textView_price);
            viewHolder.mViewGoodsState = (TextView) v.findViewById(R.id.tv_flag);
            viewHolder.mViewTimeCount = (TextView) v.findViewById(R.id.tv_time);
            viewHolder.mHuoDongYang = (TextView) v.findViewById(R.id.huodong_yang);
            viewHolder.mPuTongYang = (TextView) v.findViewById(R.id.putong_yang);
            viewHolder.textView_shichang_price = (TextView) v.findViewById(R.id.textView_shichang_price);
            viewHolder.rl_oval = (RelativeLayout) v.findViewById(R.id.rl_oval);
            viewHolder.yuanshijiage_all = (RelativeLayout) v.findViewById(R.id.yuanshijiage_all);
            viewHolder.img_activity_flag = (ImageView) v.findViewById(R.id.img_activity_flag);
            viewHolder.img_activity_flag2 = (ImageView) v.findViewById(R.id.img_activity_flag2);
            viewHolder.jiage_all01 = (LinearLayout) v.findViewById(R.id.jiage_all);
            if (typeIndex == 2) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context, 110);
                layoutParams.height = DensityUtils.dp2px(context, 110);
                viewHolder.imageView_goods.setLayoutParams(layoutParams);
            }
            if (typeIndex == 5) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context, 120);
                layoutParams.height = DensityUtils.dp2px(context, 120);
                viewHolder.imageView_goods.setLayoutParams(layoutParams);
                viewHolder.tv_name.setMaxLines(2);
            } else {
                viewHolder.tv_name.setMaxLines(1);
            }
            // Only types 3 and 4 force brand and condition visible; for the others they keep
            // whatever visibility the row layout gives them.
            if (typeIndex == 3 || typeIndex == 4) {
                viewHolder.tv_brand.setVisibility(View.VISIBLE);
                viewHolder.tv_chengse.setVisibility(View.VISIBLE);
            }
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
            // A recycled row starts with the oval layout hidden; only the countdown timer's
            // onFinish touches it elsewhere.
            viewHolder.rl_oval.setVisibility(View.GONE);
        }

        GoodsDetail single = getItem(i);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) viewHolder.imageView_goods.getLayoutParams();
        // The image is sized to a square of screen width / 2.2 on every bind; types 2 and 5 keep
        // the 110 or 120 dp set at inflation. For example, a 1080 px wide
        // screen gives 1080 / 2.2 = 490.9, truncated to 490 px. The cast needs the image's parent
        // in the row layout to be a RelativeLayout.
        if (typeIndex != 2 && typeIndex != 5) {
            params2.height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2);
            params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2);
            viewHolder.imageView_goods.setLayoutParams(params2);
        }

        // 商品价格
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        viewHolder.tv_price_temai.setTypeface(fontFace);
        viewHolder.tv_price.setTypeface(fontFace);

        mImageLoader.displayImage(Helper.getImageUrl(2, single.getGoods_images()),
                viewHolder.imageView_goods, mAppContext.getOptions(0));

        viewHolder.tv_name.setText(single.getGoods_name());

        // Null and empty both give blank text. For example "A(未使用)" has that suffix removed and
        // shows as "[A]".
        if (single.getChengse() != null && !single.getChengse().equals("")) {
            String chenGse = single.getChengse().replace("(未使用)","");
            viewHolder.tv_chengse.setText("[" + chenGse + "]");
        } else {
            viewHolder.tv_chengse.setText("");
        }
        // Setting blank text on null clears any brand left over from a recycled row.
        if (single.getBrand_english() != null) {
            viewHolder.tv_brand.setText(single.getBrand_english());
        } else {
            viewHolder.tv_brand.setText("");
        }

        // A name that contains "span" is parsed as HTML, so its markup styles the text; any other
        // name is shown as plain text.
        if (single.getGoods_name().indexOf("span") != -1) {
            viewHolder.tv_name.setText(Html.fromHtml(single.getGoods_name()));
        } else {
            viewHolder.tv_name.setText(single.getGoods_name());
        }

        // Type "3" shows tv_yishouqing_flag and makes the price row INVISIBLE, so it keeps its
        // space; null, empty or any other value hides the flag and shows the prices.
        if (single.getShelevs_type() != null && !single.getShelevs_type().equals("")) {
            if (single.getShelevs_type().equals("3")) {
                viewHolder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
                viewHolder.jiage_all01.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_yishouqing_flag.setVisibility(View.GONE);
                viewHolder.jiage_all01.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_yishouqing_flag.setVisibility(View.GONE);
            viewHolder.jiage_all01.setVisibility(View.VISIBLE);
        }


        // This setting is overwritten by the is_youxuan block below, which decides
        // img_panghuziying_flag's final visibility in every case.
        if (single.getIs_self() != null) {
            if (single.getIs_self().equals("1")) {
                viewHolder.img_panghuziying_flag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
            }
        }

        // Discount modes 1 and 2 show the same views: the discount price with mHuoDongYang. Any
        // other value shows the normal price with mPuTongYang.
        if (single.getIs_discount() == 1) {
            viewHolder.tv_price_temai.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.mHuoDongYang.setVisibility(View.VISIBLE);
            viewHolder.mPuTongYang.setVisibility(View.GONE);
            // An empty discount price writes "0" and hides the view. The original-price check
            // below reads this text back, and "0" makes it hide the original price row.
            if(TextUtils.isEmpty(single.getDiscount_price())){
                viewHolder.tv_price_temai.setText("0");
                viewHolder.tv_price_temai.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.tv_price_temai.setText(single.getDiscount_price());
            }
        } else if (single.getIs_discount() == 2) {
            viewHolder.tv_price_temai.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.mHuoDongYang.setVisibility(View.VISIBLE);
            viewHolder.mPuTongYang.setVisibility(View.GONE);
            if(TextUtils.isEmpty(single.getDiscount_price())){
                viewHolder.tv_price_temai.setText("0");
                viewHolder.tv_price_temai.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.tv_price_temai.setText(single.getDiscount_price());
            }
        } else {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price_temai.setVisibility(View.GONE);
            viewHolder.mHuoDongYang.setVisibility(View.GONE);
            viewHolder.mPuTongYang.setVisibility(View.VISIBLE);

            // Same rule for the normal price: empty writes "0" and hides the view, which also
            // hides the original price row further down.
            if(TextUtils.isEmpty(single.getGoods_price())){
                viewHolder.tv_price.setText("0");
                viewHolder.tv_price.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.tv_price.setText(single.getGoods_price());
            }
        }

        Drawable drawable;
        // The filled or outline heart is picked from isCollection, with its bounds set to the
        // drawable's minimum width and height.
        if (single.isCollection()) {
            drawable = context.getResources().getDrawable(R.drawable.home_like_click);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

        } else {
            drawable = context.getResources().getDrawable(R.drawable.home_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }

        // img_dijiabaozheng_flag shows only when is_youxuan is "1", and then img_panghuziying_flag
        // is hidden. Otherwise img_panghuziying_flag shows only when is_self is "1"; null or other
        // values hide it.
        if (single.getIs_youxuan() != null) {
            if (single.getIs_youxuan().equals("1")) {
                viewHolder.img_dijiabaozheng_flag.setVisibility(View.VISIBLE);
                viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
            } else {
                viewHolder.img_dijiabaozheng_flag.setVisibility(View.GONE);
                if (single.getIs_self() != null) {
                    if (single.getIs_self().equals("1")) {
                        viewHolder.img_panghuziying_flag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.img_dijiabaozheng_flag.setVisibility(View.GONE);
            if (single.getIs_self() != null) {
                if (single.getIs_self().equals("1")) {
                    viewHolder.img_panghuziying_flag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
                }
            } else {
                viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
            }
        }


        // Mode 2 shows img_activity_flag and mode 1 shows img_activity_flag2. For any other mode,
        // img_activity_flag is INVISIBLE, keeping its space, and img_activity_flag2 is GONE.
        if (single.getIs_discount() == 2) {
            viewHolder.img_activity_flag.setVisibility(View.VISIBLE);
            viewHolder.img_activity_flag2.setVisibility(View.GONE);
        } else if (single.getIs_discount() == 1) {
            viewHolder.img_activity_flag.setVisibility(View.GONE);
            viewHolder.img_activity_flag2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_activity_flag.setVisibility(View.INVISIBLE);
            viewHolder.img_activity_flag2.setVisibility(View.GONE);
        }


        // The original price row is hidden when the original price is null, "0", empty or the
        // literal text "null". It is also hidden when the price on screen is one of those values.
        if (single.getOriginal_price() != null) {                  //原价不是0或null的时候
            if (!(single.getOriginal_price().equals("0")) &&
                    !(single.getOriginal_price().equals(""))
                    && !(single.getOriginal_price().equals("null"))) {
                // The price used for comparison is read back from the view that was filled above:
                // the discount price for modes 1 and 2, and the normal price otherwise.
                if (single.getIs_discount() == 1 || single.getIs_discount() == 2) {
                    if (!(viewHolder.tv_price_temai.getText().toString().equals("0"))
                            && !(viewHolder.tv_price_temai.getText().toString().equals(""))
                            && !(viewHolder.tv_price_temai.getText().toString().equals("null"))) {
                        // FDUtil.sub is called with the shown price, the original price and 2. The
                        // original price is shown only when str2Float of that result is below
                        // zero; otherwise the row is hidden.
                        if ((FDUtil.str2Float(FDUtil.sub(viewHolder.tv_price_temai.getText().toString(),
                                single.getOriginal_price(), 2)) < 0)) {
                            viewHolder.yuanshijiage_all.setVisibility(View.VISIBLE);
                            viewHolder.textView_shichang_price.setText(single.getOriginal_price());
                            // setFlags replaces all of the paint's flags with strike-through and
                            // anti-aliasing, so the original price is drawn crossed out.
                            viewHolder.textView_shichang_price.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            viewHolder.yuanshijiage_all.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.yuanshijiage_all.setVisibility(View.GONE);
                    }
                } else {
                    // Same check as the discount branch, made against the normal price view for
                    // items outside modes 1 and 2.
                    if (!(viewHolder.tv_price.getText().toString().equals("0"))
                            && !(viewHolder.tv_price.getText().toString().equals(""))
                            && !(viewHolder.tv_price.getText().toString().equals("null"))) {
                        if ((FDUtil.str2Float(FDUtil.sub(viewHolder.tv_price.getText().toString(),
                                single.getOriginal_price(), 2)) < 0)) {
                            viewHolder.yuanshijiage_all.setVisibility(View.VISIBLE);
                            viewHolder.textView_shichang_price.setText(single.getOriginal_price());
                            viewHolder.textView_shichang_price.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            viewHolder.yuanshijiage_all.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.yuanshijiage_all.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.yuanshijiage_all.setVisibility(View.GONE);
            }
        } else {
            viewHolder.yuanshijiage_all.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Counts down for the duration given and writes the time left into the holder it was built
     * with. When it ends, it hides that holder's oval layout.
     */
    class TimeCount extends CountDownTimer {

        private ViewHolder holder;

        public TimeCount(long millisInFuture, long countDownInterval, ViewHolder viewHolder) {
            super(millisInFuture, countDownInterval);
            this.holder = viewHolder;
        }

        @Override
        public void onFinish() {
            holder.rl_oval.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining time to whole seconds and minutes. For example, 125,400 ms
            // gives 125 s and 2 min, shown as "2分5秒".
            long second = millisUntilFinished / 1000;
            long minute = second / 60;

            holder.mViewTimeCount.setText(minute + "分" + second % 60 + "秒");

        }
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById; getView stores it with
     * setTag and reads it back with getTag.
     */
    private static class ViewHolder {
        public ImageView imageView_goods, tv_yishouqing_flag;//标识是不是已售罄
        public TextView img_sale;
        public TextView tv_price;
        public TextView img_recommend;
        public TextView img_panghuziying_flag;
        public TextView img_dijiabaozheng_flag;
        public ImageView img_activity_flag;
        public ImageView img_activity_flag2;

        public TextView tv_name;
        public TextView tv_brand;//品牌
        public TextView tv_chengse;//成色
        public TextView mViewGoodsState;
        public TextView mHuoDongYang;
        public TextView mPuTongYang;
        public TextView textView_shichang_price;
        public TextView tv_price_temai;
        public RelativeLayout rl_oval;
        public RelativeLayout yuanshijiage_all;
        /**
         * Private, unlike the other fields, but the outer adapter can still read it because
         * ViewHolder is nested inside it.
         */
        private LinearLayout jiage_all01;
        public TextView mViewTimeCount;
    }
}
