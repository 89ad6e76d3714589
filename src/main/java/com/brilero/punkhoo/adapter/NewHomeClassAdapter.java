/*
 * Fills each row of a goods list from a NewListBean: image, name, brand, condition text, badges
 * and either a normal or a discount price. getView inflates item_goodlist_utils only when no
 * recycled row is passed in and keeps that row's views in a ViewHolder. It then rebinds every
 * field for the current position, so each branch sets the visibility of every view it touches
 * instead of trusting what the recycled row last showed. typeIndex is fixed by the constructor and
 * only changes how a freshly inflated row is set up. The constructors also build an AppHandler
 * whose cases show a toast and, for two of them, refresh the list; TimeCount counts down into a
 * row's timer text and hides its oval when done.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.brilero.punkhoo.bean.NewHomePageClass;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewHomeClassAdapter extends BaseAdapter {
    private Context context;
    private List<NewHomePageClass.ListBean.NewListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    private Activity activity;
    /**
     * Layout variant set by the four-argument constructor; the three-argument one leaves it 0,
     * which matches none of the 2, 3, 4 or 5 cases in getView.
     */
    private int typeIndex;
    private int collectCount;//收藏数量
    /**
     * Wrap-content params with zero margins; layoutParamsFive is the same but with a left margin
     * of 5, and setMargins takes pixels, not dp.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParamsFive;
    private AppHandler handler;
    /**
     * Holds the views found once per inflated row, stored as the row's tag, so a recycled row is
     * rebound without repeating the findViewById lookups.
     */
    private static class ViewHolder {
        public ImageView imageView_goods;//正方形图
        public TextView img_panghuziying_flag;
        public ImageView tv_yishouqing_flag;//已售罄
        public TextView textView_shichang_price;//市场价
        public TextView img_dijiabaozheng_flag;//低价保证
        public TextView img_sale;//限时特卖
        public TextView tv_price_temai;//特卖价
        public TextView img_recommend;
        public TextView tv_name;//名称
        public TextView tv_price;//价格
        public TextView mViewGoodsState;//结束字
        public TextView mViewTimeCount;
        public RelativeLayout rl_oval;
        public TextView mHuoDongYang;
        public TextView mPuTongYang;
        public ImageView img_activity_flag;//活动
        public ImageView img_activity_flag2;
        private LinearLayout jiage_all;
        public RelativeLayout yuanshijiage_all;
        public TextView tv_brand;//品牌英文名
        public TextView tv_chengse;//成色
    }
    /**
     * Same setup as the four-argument constructor, except typeIndex stays at its default 0.
     */
    public NewHomeClassAdapter(Activity activity, Context context, List<NewHomePageClass.ListBean.NewListBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) context.getApplicationContext();
        // initHandler passes activity and mAppContext to the AppHandler, so it must run after both
        // fields are assigned.
        initHandler();
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParamsFive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsFive.setMargins(5, 0, 0, 0);
    }
    public NewHomeClassAdapter(Activity activity, Context context, List<NewHomePageClass.ListBean.NewListBean> list,int typeIndex) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) context.getApplicationContext();
        initHandler();
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParamsFive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsFive.setMargins(5, 0, 0, 0);
        this.typeIndex = typeIndex;
    }

    /**
     * The handler reacts to three message codes; every other code falls through to the default
     * case and is only passed on to the superclass.
     */
    private void initHandler(){
        this.handler = new AppHandler(this.activity, this.mAppContext) { // 收藏、移除
            @Override
            public void dispatchMessage(android.os.Message msg) {
                // Each case acts only when msg.obj is a String; a blank string skips the toast,
                // but the refreshing cases still call notifyDataSetChanged.
                switch (msg.what) {
                    case 269484288:
                        if (msg.obj instanceof String) {
                            // Only this first code logs an analytics event, named Collection,
                            // through MobclickAgent before the toast.
                            MobclickAgent.onEvent(NewHomeClassAdapter.this.context,"Collection");
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result))
                                ToastUtils.show(mAppContext, result);
                            notifyDataSetChanged();
                        }
                        break;
                    case 269484289:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result))
                                ToastUtils.show(mAppContext, result);
                        }
                        break;
                    case 269553680:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result))
                                ToastUtils.show(mAppContext, result);
                            notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                // The superclass receives every message after this switch, including the three
                // handled above.
                super.dispatchMessage(msg);
            }
        };
    }
    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes to it show once
        // notifyDataSetChanged is called.
        return list.size();
    }
    @Override
    public NewHomePageClass.ListBean.NewListBean getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot and not the goods item when the list
        // changes.
        return position;
    }

    /**
     * Countdown that writes minutes and seconds into a row's timer text and hides that row's oval
     * when it ends; it writes into the holder it was given, even if that row has since been
     * recycled.
     */
    class TimeCount extends CountDownTimer {

        private ViewHolder holder;
        public TimeCount(long millisInFuture, long countDownInterval, ViewHolder holder) {
            super(millisInFuture, countDownInterval);//第一个参数是总时间，第二个是间隔时间
            this.holder = holder;
        }
        @Override
        public void onFinish() {
            holder.rl_oval.setVisibility(View.GONE);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // At 125000 ms left this gives 125 s, so minute 2 and second 5, shown as 2分5秒; seconds
            // are not zero-padded.
            long minute = (millisUntilFinished / 1000)/60;
            long second = (millisUntilFinished / 1000) % 60;
            holder.mViewTimeCount.setText(""+ minute + "分" +second+"秒");
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup upperViewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied when the row is added to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist_utils,null);
            viewHolder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
            viewHolder.tv_yishouqing_flag = (ImageView) convertView.findViewById(R.id.tv_yishouqing_flag);
            viewHolder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
            viewHolder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);
            viewHolder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
            viewHolder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);
            viewHolder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            viewHolder.tv_chengse = (TextView) convertView.findViewById(R.id.tv_chengse);
            viewHolder.tv_price = (TextView)convertView.findViewById(R.id.textView_price);
            viewHolder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
            viewHolder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mHuoDongYang = (TextView) convertView.findViewById(R.id.huodong_yang);//用于设置活动样式
            viewHolder.mPuTongYang = (TextView) convertView.findViewById(R.id.putong_yang);
            viewHolder.img_activity_flag = (ImageView) convertView.findViewById(R.id.img_activity_flag);
            viewHolder.img_activity_flag2 = (ImageView) convertView.findViewById(R.id.img_activity_flag2);
            viewHolder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);
            viewHolder.rl_oval = (RelativeLayout)convertView.findViewById(R.id.rl_oval);
            viewHolder.yuanshijiage_all = (RelativeLayout)convertView.findViewById(R.id.yuanshijiage_all);
            viewHolder.jiage_all = (LinearLayout)convertView.findViewById(R.id.jiage_all);
            // Size changes in this block run only on first inflation, so a recycled row keeps the
            // typeIndex setup it was built with.
            if (typeIndex==2) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context,110);//图片
                layoutParams.height = DensityUtils.dp2px(context,110);
                viewHolder.imageView_goods.setLayoutParams(layoutParams);
            }
            // Type 5 gets a 120dp image and a two-line name; every other type is capped at one
            // line.
            if (typeIndex==5) {
                ViewGroup.LayoutParams layoutParams = viewHolder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context,120);//图片
                layoutParams.height = DensityUtils.dp2px(context,120);
                viewHolder.imageView_goods.setLayoutParams(layoutParams);
                viewHolder.tv_name.setMaxLines(2);
            }else {
                viewHolder.tv_name.setMaxLines(1);
            }
            // Brand and condition texts become visible only for types 3 and 4; for other types
            // they keep the layout's visibility.
            if (typeIndex==3 || typeIndex==4) {
                viewHolder.tv_brand.setVisibility(View.VISIBLE);
                viewHolder.tv_chengse.setVisibility(View.VISIBLE);
            }
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the oval from an earlier item, so it starts hidden;
            // getView never makes it visible again.
            viewHolder.rl_oval.setVisibility(View.GONE);
        }
        final NewHomePageClass.ListBean.NewListBean goods = getItem(position); //item数据
        // Runs on every bind, so it replaces the 110dp or 120dp size set at inflation: on a
        // 1080px-wide screen both sides become (int)(1080/2.2) = 490. The cast requires the
        // image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) viewHolder.imageView_goods.getLayoutParams();
        int widthw = AndroidScreenProperty.getAndroiodScreenWidth(context);
        imageParams.width = imageParams.height =(int)(widthw/2.2);//图片
        viewHolder.imageView_goods.setLayoutParams(imageParams);
        mImageLoader.displayImage(Helper.getImageUrl(2, goods.getGoods_images()), viewHolder.imageView_goods, mAppContext.getOptions(0));
        viewHolder.tv_name.setText(goods.getGoods_name());
        // The font is loaded from the assets on every bind and applied to both price views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/dinalternatebold.ttf");
        viewHolder.tv_price_temai.setTypeface(typeface);
        viewHolder.tv_price.setTypeface(typeface);
        // Condition text drops the (未使用) suffix and is wrapped in brackets, so 9成新(未使用) shows as
        // [9成新]; a null or empty value clears the text.
        if (goods.getChengse()!=null && !goods.getChengse().equals("")) {
            String chengse = goods.getChengse().replace("(未使用)","");
            viewHolder.tv_chengse.setText("["+chengse+"]");
        }else {
            viewHolder.tv_chengse.setText("");
        }
        if (goods.getBrand_english()!=null) {
            viewHolder.tv_brand.setText(goods.getBrand_english());
        }else {
            viewHolder.tv_brand.setText("");
        }
        // The goods name must be non-null here. A name that contains span is parsed as HTML so its
        // markup is rendered, and either branch replaces the text set a few lines above.
        if (goods.getGoods_name().indexOf("span")!=-1) {
            CharSequence charSequence = Html.fromHtml(goods.getGoods_name());
            viewHolder.tv_name.setText(charSequence);
        }else {
            viewHolder.tv_name.setText(goods.getGoods_name());
        }
        // Shelves type 3 shows the sold-out image and hides the price row with INVISIBLE, which
        // keeps its space; any other value, null or empty, does the reverse.
        if (goods.getShelevs_type()!=null && !goods.getShelevs_type().equals("")) {
            if (goods.getShelevs_type().equals("3")) {
                viewHolder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
                viewHolder.jiage_all.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.tv_yishouqing_flag.setVisibility(View.GONE);
                viewHolder.jiage_all.setVisibility(View.VISIBLE);
            }
        }else {
            viewHolder.tv_yishouqing_flag.setVisibility(View.GONE);
            viewHolder.jiage_all.setVisibility(View.VISIBLE);
        }
        // The is_youxuan and is_self badges never show together: is_youxuan 1 wins, and only
        // otherwise does is_self 1 show its badge.
        if (goods.getIs_youxuan() != null) {
            if (goods.getIs_youxuan().equals("1")) {
                viewHolder.img_dijiabaozheng_flag.setVisibility(View.VISIBLE);
                viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
            }else {
                viewHolder.img_dijiabaozheng_flag.setVisibility(View.GONE);
                if (goods.getIs_self() != null) {
                    if (goods.getIs_self().equals("1")) {
                        viewHolder.img_panghuziying_flag.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
                }
            }
        }else {
            viewHolder.img_dijiabaozheng_flag.setVisibility(View.GONE);
            if (goods.getIs_self() != null) {
                if (goods.getIs_self().equals("1")) {
                    viewHolder.img_panghuziying_flag.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
                }
            }else {
                viewHolder.img_panghuziying_flag.setVisibility(View.GONE);
            }
        }
        // The is_discount value must be non-null. Values 1 and 2 both switch to the discount price
        // and activity style and differ only in which activity image is shown.
        if (goods.getIs_discount().equals("1")) {
            viewHolder.img_activity_flag.setVisibility(View.GONE);
            viewHolder.img_activity_flag2.setVisibility(View.VISIBLE);
            viewHolder.tv_price_temai.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.mHuoDongYang.setVisibility(View.VISIBLE);
            viewHolder.mPuTongYang.setVisibility(View.GONE);
            // An empty discount price still sets the text to 0 but hides the view with INVISIBLE,
            // so the price row keeps its layout.
            if (TextUtils.isEmpty(goods.getDiscount_price())) {
                viewHolder.tv_price_temai.setText("0");
                viewHolder.tv_price_temai.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.tv_price_temai.setText(goods.getDiscount_price());
            }
        }else if (goods.getIs_discount().equals("2")) {
            viewHolder.img_activity_flag.setVisibility(View.VISIBLE);
            viewHolder.img_activity_flag2.setVisibility(View.GONE);
            viewHolder.tv_price_temai.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.mHuoDongYang.setVisibility(View.VISIBLE);
            viewHolder.mPuTongYang.setVisibility(View.GONE);
            if (TextUtils.isEmpty(goods.getDiscount_price())) {
                viewHolder.tv_price_temai.setText("0");
                viewHolder.tv_price_temai.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.tv_price_temai.setText(goods.getDiscount_price());
            }
        }else {
            // Any other is_discount value shows the normal price and style; the second activity
            // image is made INVISIBLE rather than GONE, so its space stays reserved.
            viewHolder.img_activity_flag.setVisibility(View.GONE);
            viewHolder.img_activity_flag2.setVisibility(View.INVISIBLE);
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price_temai.setVisibility(View.GONE);
            viewHolder.mHuoDongYang.setVisibility(View.GONE);
            viewHolder.mPuTongYang.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(goods.getGoods_price())) {
                viewHolder.tv_price.setText("0");
                viewHolder.tv_price.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.tv_price.setText(goods.getGoods_price());
            }
        }
        if (goods.getOriginal_price()!=null) {
            // The market price row is hidden for null, 0, an empty string or the literal text
            // null. Otherwise it is struck through, and setFlags replaces the paint's flags with
            // anti-alias plus strike-through.
            if (goods.getOriginal_price().equals("0") || goods.getOriginal_price().equals("") || goods.getOriginal_price().equals("null")) {
                viewHolder.yuanshijiage_all.setVisibility(View.GONE);
            }else {
                viewHolder.yuanshijiage_all.setVisibility(View.VISIBLE);
                viewHolder.textView_shichang_price.setText(goods.getOriginal_price());//市场价
                viewHolder.textView_shichang_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else {
            viewHolder.yuanshijiage_all.setVisibility(View.GONE);
        }
        return convertView;
    }
}
