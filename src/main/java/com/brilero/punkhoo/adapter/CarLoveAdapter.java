/*
 * Binds a list of CarLoveBean.ListBean items to product rows inflated from item_goodlist_utils,
 * reusing each row's ViewHolder when a recycled view comes back. For each row, getView sizes and
 * loads the image, then fills the name, condition, brand and badge views. It chooses the discount
 * or the regular price from is_discount, and finally decides whether to show a struck-through
 * original price by comparing it with the price text it just wrote into the row. typeIndex changes
 * image size, name line count and brand/condition visibility. The AppHandler built in both
 * constructors turns String messages into toasts and redraws the list for two of its codes.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.CarLoveBean;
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

public class CarLoveAdapter extends BaseAdapter {

    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParamsFive;
    private AppContext mAppContext;
    /**
     * Taken from ImageLoader.getInstance(), the library's process-wide loader, and used for every
     * row image.
     */
    public ImageLoader mImageLoader;
    private Context context;
    private Activity activity;
    private List<CarLoveBean.ListBean> list;
    private int collectCount;
    private AppHandler handler;
    /**
     * Layout variant chosen by the four-argument constructor; with the three-argument one it stays
     * 0, so rows get the screen-width image, a one-line name, and brand and condition views as the
     * layout declares them.
     */
    private int typeIndex;

    /**
     * The application context is cast to AppContext, so this throws ClassCastException unless the
     * app's Application class is AppContext. initHandler runs after activity and mAppContext are
     * assigned because the handler is built from both.
     */
    public CarLoveAdapter(Activity activity, Context context, List<CarLoveBean.ListBean> list) {
        super();
        this.context = context;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        initHandler();
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        layoutParamsFive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsFive.setMargins(5, 0, 0, 0);
    }

    /**
     * Same setup as the three-argument constructor, plus typeIndex, which getView reads when
     * inflating rows and again on every bind for the screen-width image rule.
     */
    public CarLoveAdapter(Activity activity, Context context, List<CarLoveBean.ListBean> list, int typeIndex) {
        super();
        this.context = context;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        initHandler();
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        layoutParamsFive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsFive.setMargins(5, 0, 0, 0);
        this.typeIndex = typeIndex;
    }

    /**
     * The anonymous AppHandler overrides dispatchMessage so each message first goes through the
     * switch below and is then passed on to AppHandler's own handling through super.
     */
    private void initHandler() {
        handler = new AppHandler(activity, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {

                    // Handled only when obj is a String. Records a Collection analytics event,
                    // shows the text as a toast when it is not blank, and redraws the rows even
                    // when the text is blank.
                    case 269484288: {
                        if (msg.obj instanceof String) {
                            MobclickAgent.onEvent(CarLoveAdapter.this.context, "Collection");
                            String mCountStr = (String) msg.obj;
                            if (!StringUtils.isBlank(mCountStr)) {
                                ToastUtils.show(mAppContext, mCountStr);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                    }

                    // Only shows the toast; the rows are not redrawn.
                    case 269484289: {
                        if (msg.obj instanceof String) {
                            String mTipStr = (String) msg.obj;
                            if (!StringUtils.isBlank(mTipStr)) {
                                ToastUtils.show(mAppContext, mTipStr);
                            }
                        }
                        break;
                    }

                    // Toasts non-blank text and redraws the rows like the first case, but records
                    // no analytics event.
                    case 269553680: {
                        if (msg.obj instanceof String) {
                            String mSuccessStr = (String) msg.obj;
                            if (!StringUtils.isBlank(mSuccessStr)) {
                                ToastUtils.show(mAppContext, mSuccessStr);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                    }

                    default:
                        break;
                }
                // Runs for every code, including the ones already handled above and unknown ones.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public int getCount() {
        // Reads the list the caller passed in, not a copy, so callers that change it must call
        // notifyDataSetChanged for the rows to follow.
        return this.list.size();
    }

    @Override
    public CarLoveBean.ListBean getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row; the holder is stored
     * as the row's tag and read back on reuse.
     */
    private static class ViewHolder {
        public TextView mHuoDongYang, mPuTongYang;
        public RelativeLayout rl_oval;
        public RelativeLayout yuanshijiage_all;//原价的
        public ImageView imageView_goods;//显示图片
        public ImageView img_activity_flag;//显示活动角标
        public ImageView img_activity_flag2;//显示活动角标
        public TextView img_panghuziying_flag;
        public TextView img_dijiabaozheng_flag;
        public TextView img_recommend;
        public ImageView tv_yishouqing_flag;//显示已售罄角标
        public TextView img_sale;
        public TextView tv_name;//显示商品名字
        public TextView textView_shichang_price;//显示商品原价

        public TextView tv_price;//显示商品普通价格
        public TextView tv_price_temai;//显示商品活动价格

        private LinearLayout jiage_all;

        public TextView mViewGoodsState;//商品状态
        public TextView mViewTimeCount;//显示倒计时

        public TextView tv_chengse;
        public TextView tv_brand;
    }

    /**
     * Countdown bound to one row's holder: each tick writes the remaining time into
     * mViewTimeCount, and the end hides rl_oval.
     */
    class TimeCount extends CountDownTimer {

        private ViewHolder holder;

        public TimeCount(long millisInFuture, long countDownInterval, ViewHolder holder) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.holder = holder;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            holder.rl_oval.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Seconds are truncated, not rounded: 125500 ms left gives 125 s, then 2 minutes and 5
            // seconds, shown as "2分5秒".
            long totalSeconds = millisUntilFinished / 1000;// 总共的秒数
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            holder.mViewTimeCount.setText(minutes + "分" + seconds + "秒");
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_* attributes in the XML are not
            // applied until the list attaches the row.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_goodlist_utils, null);
            holder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
            holder.tv_yishouqing_flag = (ImageView) convertView.findViewById(R.id.tv_yishouqing_flag);
            holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
            holder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);
            holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
            holder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);
            holder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);
            holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);                                                       //商品名字
            holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_chengse = (TextView) convertView.findViewById(R.id.tv_chengse);
            holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);                                                   //商品价格
            holder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);                                                    //活动倒计时的显示
            holder.mHuoDongYang = (TextView) convertView.findViewById(R.id.huodong_yang);
            holder.mPuTongYang = (TextView) convertView.findViewById(R.id.putong_yang);
            holder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);                           //市场价格(原价)
            holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
            holder.yuanshijiage_all = (RelativeLayout) convertView.findViewById(R.id.yuanshijiage_all);
            holder.img_activity_flag = (ImageView) convertView.findViewById(R.id.img_activity_flag);                                       //活动角标图片展示
            holder.img_activity_flag2 = (ImageView) convertView.findViewById(R.id.img_activity_flag2);
            holder.jiage_all = (LinearLayout) convertView.findViewById(R.id.jiage_all);
            // Sizing by typeIndex runs only when a row is inflated. The screen-width sizing below
            // skips types 2 and 5, so these 110/120 dp values stay.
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

                // Only type 5 lets the name wrap to two lines; every other type caps it at one
                // line, set once when the row is inflated.
                holder.tv_name.setMaxLines(2);
            } else {

                holder.tv_name.setMaxLines(1);
            }
            // Types 3 and 4 make brand and condition visible; for other types those views keep
            // whatever visibility the layout declares.
            if (typeIndex == 3 || typeIndex == 4) {
                holder.tv_brand.setVisibility(View.VISIBLE);
                holder.tv_chengse.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Each reused row has rl_oval reset to GONE before it is rebound, while a freshly
            // inflated row keeps the layout's initial visibility.
            holder.rl_oval.setVisibility(View.GONE);
        }
        final CarLoveBean.ListBean mInfo = this.getItem(position);
        //图片按屏幕宽度缩放
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView_goods.getLayoutParams();
        // Screen width divided by 2.2 and truncated: a 1080-pixel-wide screen gives 490 px (1080 /
        // 2.2 ≈ 490.9). The cast on the line above assumes imageView_goods sits inside a
        // RelativeLayout.
        int width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2);
        int height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2);
        LogUtils.d("hight:", "" + width);
        //图片展示
        if (typeIndex != 2 && typeIndex != 5) {
            // width and height hold the same value, so assigning them crosswise still gives a
            // square image.
            layoutParams.height = width;
            layoutParams.width = height;
            holder.imageView_goods.setLayoutParams(layoutParams);
        }
        // Helper.getImageUrl builds the URL from the argument 2 and the item's image field;
        // display options come from AppContext option set 0.
        mImageLoader.displayImage(Helper.getImageUrl(2, mInfo.getGoods_images()), holder.imageView_goods, mAppContext.getOptions(0));
        //商品名字
        holder.tv_name.setText(mInfo.getBrand_english());

        // The font is loaded from assets on every bind; if the asset is missing, createFromAsset
        // throws instead of falling back.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.tv_price_temai.setTypeface(face);
        holder.tv_price.setTypeface(face);
        // Strips "(未使用)" and wraps the rest in brackets, e.g. "全新(未使用)" becomes "[全新]". When
        // chengse is null or empty, the view text is cleared.
        if (mInfo.getChengse() != null && !mInfo.getChengse().equals("")) {
            String chengse = mInfo.getChengse().replace("(未使用)", "");
            holder.tv_chengse.setText("[" + chengse + "]");
        } else {
            holder.tv_chengse.setText("");
        }
        // Cleared on null so a recycled row does not keep the previous item's brand.
        if (mInfo.getBrand_english() != null) {
            holder.tv_brand.setText(mInfo.getBrand_english());
        } else {
            holder.tv_brand.setText("");
        }
        // is_youxuan "1" shows the dijiabaozheng badge and hides panghuziying. Otherwise
        // panghuziying shows only for is_self "1". When is_youxuan is null, dijiabaozheng is
        // hidden, and so is panghuziying if is_self is also null.
        if (mInfo.getIs_youxuan() != null) {
            if (mInfo.getIs_youxuan().equals("1")) {
                holder.img_dijiabaozheng_flag.setVisibility(View.VISIBLE);
                holder.img_panghuziying_flag.setVisibility(View.GONE);
            } else {
                holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
                if (mInfo.getIs_self() != null) {
                    if (mInfo.getIs_self().equals("1")) {
                        holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_panghuziying_flag.setVisibility(View.GONE);
                    }
                } else {
                    holder.img_panghuziying_flag.setVisibility(View.GONE);
                }
            }
        } else {
            holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
            if (mInfo.getIs_self() != null) {
                if (mInfo.getIs_self().equals("1")) {
                    holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
                } else {
                    holder.img_panghuziying_flag.setVisibility(View.GONE);
                }
            } else {
                holder.img_panghuziying_flag.setVisibility(View.GONE);
            }
        }

        //商品价格
        if (mInfo.getIs_discount().equals("1")) {
            // is_discount "1" shows img_activity_flag2 and "2" shows img_activity_flag; both show
            // the discount price with mHuoDongYang. Any other value shows the regular price with
            // mPuTongYang. A null is_discount throws NullPointerException at the check above.
            holder.img_activity_flag.setVisibility(View.GONE);
            holder.img_activity_flag2.setVisibility(View.VISIBLE);
            holder.tv_price_temai.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);
            holder.mHuoDongYang.setVisibility(View.VISIBLE);
            holder.mPuTongYang.setVisibility(View.GONE);
            // An empty discount price is written as "0" and hidden with INVISIBLE, which keeps its
            // space; that "0" later tells the original-price check to hide the original price.
            if (TextUtils.isEmpty(mInfo.getDiscount_price())) {
                holder.tv_price_temai.setText("0");
                holder.tv_price_temai.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price_temai.setText(mInfo.getDiscount_price());
            }
        } else if (mInfo.getIs_discount().equals("2")) {
            // Same as "1" except that the other corner badge is shown.
            holder.img_activity_flag.setVisibility(View.VISIBLE);
            holder.img_activity_flag2.setVisibility(View.GONE);
            holder.tv_price_temai.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);
            holder.mHuoDongYang.setVisibility(View.VISIBLE);
            holder.mPuTongYang.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mInfo.getDiscount_price())) {
                holder.tv_price_temai.setText("0");
                holder.tv_price_temai.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price_temai.setText(mInfo.getDiscount_price());
            }
        } else {
            holder.img_activity_flag.setVisibility(View.GONE);
            // img_activity_flag2 becomes INVISIBLE rather than GONE here, so it still takes up its
            // space in the layout.
            holder.img_activity_flag2.setVisibility(View.INVISIBLE);
            holder.tv_price_temai.setVisibility(View.GONE);
            holder.mHuoDongYang.setVisibility(View.GONE);
            holder.mPuTongYang.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            // An empty regular price follows the same "0" and INVISIBLE rule as the discount price
            // above.
            if (TextUtils.isEmpty(mInfo.getGoods_price())) {
                holder.tv_price.setText("0");
                holder.tv_price.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price.setText(mInfo.getGoods_price());
            }


        }
        // A new listener is set on every bind so it captures this row's mInfo; on a recycled row
        // it replaces the previous item's listener.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The previous page id is recorded as A_ShopCart before launch; DetailActivity
                // receives the item id under "ShoppingCart" and fromactivity 2.
                LogUtils.savePreviousPageId(context, "A_ShopCart", false, true);
                Intent intent = new Intent(CarLoveAdapter.this.context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ShoppingCart", mInfo.getId());
                bundle.putInt("fromactivity", 2);
                intent.putExtras(bundle);
                CarLoveAdapter.this.context.startActivity(intent);
            }
        });
        // The original price is shown only when it is a real value and is higher than the price
        // now displayed in the row; "0", "" and the literal text "null" count as absent.
        if (mInfo.getOriginal_price() != null) {
            if (mInfo.getOriginal_price().equals("0") || mInfo.getOriginal_price().equals("") || mInfo.getOriginal_price().equals("null")) {
                holder.yuanshijiage_all.setVisibility(View.GONE);
            } else if (mInfo.getIs_discount().equals("1") || mInfo.getIs_discount().equals("2")) {
                // Reads back the text written above, so a missing discount price, stored as "0",
                // hides the original price.
                if (holder.tv_price_temai.getText().toString().equals("0") || holder.tv_price_temai.getText().toString().equals("") || holder.tv_price_temai.getText().toString().equals("null")) {
                    holder.yuanshijiage_all.setVisibility(View.GONE);
                } else {
                    // The result is tested below as current price minus original, to 2 decimals: a
                    // current price of "199" and an original of "299" give -100, which is below
                    // zero, so the original is shown struck through.
                    String subValue = FDUtil.sub(holder.tv_price_temai.getText().toString(), mInfo.getOriginal_price(), 2);
                    if (FDUtil.str2Float(subValue) < 0) {//原价大于现价，显示原价
                        holder.yuanshijiage_all.setVisibility(View.VISIBLE);
                        holder.textView_shichang_price.setText(mInfo.getOriginal_price());

                        // setFlags replaces all of the paint's flags with anti-aliasing plus
                        // strike-through.
                        holder.textView_shichang_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
                    } else {
                        holder.yuanshijiage_all.setVisibility(View.GONE);
                    }
                }
            } else {
                // Regular-price case: the same test as above, applied to tv_price.
                if (holder.tv_price.getText().toString().equals("0") || holder.tv_price.getText().toString().equals("") || holder.tv_price.getText().toString().equals("null")) {
                    holder.yuanshijiage_all.setVisibility(View.GONE);
                } else {
                    String subValue = FDUtil.sub(holder.tv_price.getText().toString(), mInfo.getOriginal_price(), 2);
                    if (FDUtil.str2Float(subValue) < 0) {//原价大于现价，显示原价
                        holder.yuanshijiage_all.setVisibility(View.VISIBLE);
                        holder.textView_shichang_price.setText(mInfo.getOriginal_price());

                        holder.textView_shichang_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
                    } else {
                        holder.yuanshijiage_all.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // A null original price hides the whole original-price container.
            holder.yuanshijiage_all.setVisibility(View.GONE);
        }
        return convertView;
    }
}
