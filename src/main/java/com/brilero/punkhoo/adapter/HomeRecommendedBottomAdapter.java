/*
 * Shows recommended goods three per page in a recycling pager. `getView` maps page position p to
 * list indices 3p, 3p+1 and 3p+2 and fills the left, middle and right slots of one inflated item
 * layout. It hides any slot whose index is past the end of the list. The page count is not derived
 * from the list; it is the `countSum` given to the constructor. A `ViewHolder` kept in the view's
 * tag lets reused pages skip the view lookups, and tapping a filled slot records a previous-page
 * id through `LogUtils` and opens `DetailActivity` for that good.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * `getView` treats a non-null `convertView` as a view it built earlier and reads its holder from
 * the tag. Every slot is rebound on each call, so nothing from an earlier page survives on a
 * reused view.
 */
public class HomeRecommendedBottomAdapter extends RecyclingPagerAdapter {
    private Context context;
    /**
     * Held by reference and read both at bind time and at tap time, so changes the owner makes to
     * this list show up on the next bind or tap.
     */
    private List<NewHomePageData.NewbrandspecialBean.GarrBean> list;

    /**
     * Number of pages reported by `getCount`; it is not checked against the list size. Example:
     * with 7 goods and a count of 3, page 2 covers indices 6, 7 and 8, so only its left slot is
     * filled.
     */
    private int countSum = 0;

    // 图片加载器
    private ImageLoader mImageLoader;

    /**
     * Starts false in the constructor and changes only through `setInfiniteLoop`.
     */
    private boolean isInfiniteLoop;

    private AppContext mAppContext;

    public HomeRecommendedBottomAdapter(Context context, List<NewHomePageData.NewbrandspecialBean.GarrBean> list, int countSum) {
        this.context = context;
        this.list = list;
        this.isInfiniteLoop = false;
        this.countSum = countSum;
        mImageLoader = ImageLoader.getInstance();
        // The cast requires the application object to be an `AppContext`; any other application
        // class throws `ClassCastException` here.
        mAppContext = (AppContext) context.getApplicationContext();
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this adapter so the call can be chained right after construction.
     */
    public HomeRecommendedBottomAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        // This counts pages, not goods; each page holds up to three goods.
        return countSum;
    }

    /**
     * Holds three parallel groups of view references, one per slot: left (no suffix), middle
     * (`_count` suffix) and right (`_right` suffix). Each group has a clickable container, a
     * picture frame, an image, a title, a price and an original price.
     */
    class ViewHolder {
        RelativeLayout item_left_rela, item_count_rela, item_right_rela;
        ImageView iv;
        TextView mTitle;
        TextView mPrice;
        TextView mPriceb;
        TextView tv_yishouqing_flag;
        RelativeLayout relativeLayout_pic,
                relativeLayout_pic_count,
                relativeLayout_pic_right;
        ImageView iv_count;
        TextView mTitle_count;
        TextView mPrice_count;
        TextView mPriceb_count;
        TextView tv_yishouqing_flag_count;
        ImageView iv_right;
        TextView mTitle_right;
        TextView mPrice_right;
        TextView mPriceb_right;
        TextView tv_yishouqing_flag_right;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        HomeRecommendedBottomAdapter.ViewHolder holder;

        // Inflation and the `findViewById` lookups run only when there is no view to reuse;
        // otherwise the cached holder is used.
        if (convertView == null) {
            holder = new HomeRecommendedBottomAdapter.ViewHolder();

            // With a null root, layout attributes on the item's root element are not resolved
            // against a parent; the pager sizes the page.
            v = LayoutInflater.from(context).inflate(R.layout.item_time_buy_home_old, null);

            holder.item_count_rela = (RelativeLayout) v.findViewById(R.id.item_count_rela);
            holder.item_left_rela = (RelativeLayout) v.findViewById(R.id.item_left_rela);

            holder.iv = (ImageView) v.findViewById(R.id.imageView_pic);
            holder.mTitle = (TextView) v.findViewById(R.id.textView_time_buy_title);
            holder.mPrice = (TextView) v.findViewById(R.id.textView_time_buy_price);
            holder.mPriceb = (TextView) v.findViewById(R.id.textView_time_buy_price2);
            holder.tv_yishouqing_flag = (TextView) v.findViewById(R.id.tv_yishouqing_flag);

            holder.relativeLayout_pic = (RelativeLayout) v.findViewById(R.id.relativeLayout_pic);
            holder.iv_count = (ImageView) v.findViewById(R.id.imageView_pic_count);
            holder.mTitle_count = (TextView) v.findViewById(R.id.textView_time_buy_title_count);
            holder.mPrice_count = (TextView) v.findViewById(R.id.textView_time_buy_price_count);
            holder.mPriceb_count = (TextView) v.findViewById(R.id.textView_time_buy_price2_count);
            holder.tv_yishouqing_flag_count = (TextView) v.findViewById(R.id.tv_yishouqing_flag_count);
            holder.relativeLayout_pic_count = (RelativeLayout) v.findViewById(R.id.relativeLayout_pic_count);
            holder.item_right_rela = (RelativeLayout) v.findViewById(R.id.item_right_rela);
            holder.iv_right = (ImageView) v.findViewById(R.id.imageView_pic_right);
            holder.mTitle_right = (TextView) v.findViewById(R.id.textView_time_buy_title_right);
            holder.mPrice_right = (TextView) v.findViewById(R.id.textView_time_buy_price_right);
            holder.mPriceb_right = (TextView) v.findViewById(R.id.textView_time_buy_price2_right);
            holder.tv_yishouqing_flag_right = (TextView) v.findViewById(R.id.tv_yishouqing_flag_right);
            holder.relativeLayout_pic_right = (RelativeLayout) v.findViewById(R.id.relativeLayout_pic_right);

            // The `else` branch's cast depends on every view built here carrying this holder as
            // its tag.
            v.setTag(holder);
        } else {
            holder = (HomeRecommendedBottomAdapter.ViewHolder) v.getTag();
        }
        // The font is loaded from assets on every bind and applied to the six price fields only;
        // titles keep the layout's font.
        final Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.mPrice.setTypeface(typeFace);
        holder.mPriceb.setTypeface(typeFace);
        holder.mPrice_count.setTypeface(typeFace);
        holder.mPriceb_count.setTypeface(typeFace);
        holder.mPrice_right.setTypeface(typeFace);
        holder.mPriceb_right.setTypeface(typeFace);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1) // 默认图片
                .showImageForEmptyUri(R.drawable.white_bg1) // url爲空會显示该图片
                .showImageOnFail(R.drawable.white_bg1) // 加载图片出现问题，会显示该图片
                .cacheInMemory(true) // 缓存用
                .cacheOnDisk(true) // 缓存用
                .displayer(new RoundedBitmapDisplayer(8))// 是否设置为圆角，弧度为多少
                .build();// 创建配置过得DisplayImageOption对象
        final NewHomePageData.NewbrandspecialBean.GarrBean bean = list.get(position);
        // 每页显示三个商品：左、中、右
        int tempPosition = position * 3;
        // Example: page 4 gives indices 12, 13 and 14. With 14 goods, the left and middle slots
        // fill and the right slot is set `GONE`.
        if (tempPosition < list.size() ) {
            // Set visible explicitly because a reused page may have had this slot hidden by an
            // earlier, shorter page.
            holder.item_left_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.relativeLayout_pic.getLayoutParams();//取图片容器当前的布局参数
            // The picture frame is made square, with its side set to screen width divided by 3.2.
            // Example: 1080 px gives 337.5, which the cast truncates to 337, so three frames (1011
            // px) fit across the screen.
            layout.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 3.2);
            layout.height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 3.2);
            holder.relativeLayout_pic.setLayoutParams(layout);//设置图片容器的布局参数
            // The URL is built by `Helper.getImageUrl` from the good's image field. The shared
            // options show `white_bg1` while loading or on failure, so a reused slot does not
            // flash the previous image.
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(tempPosition).getGimg()), holder.iv, options);
            holder.mTitle.setText(list.get(tempPosition).getGname());
            holder.mPrice.setText("￥" + list.get(tempPosition).getPrice());
            // An original price is shown only when it is non-null and non-empty. The
            // strike-through flag is ORed into the existing paint flags, so other flags are kept.
            if (list.get(tempPosition).getOriginal_price() != null && !list.get(tempPosition).getOriginal_price().equals("")) {
                holder.mPriceb.setText("￥" + list.get(tempPosition).getOriginal_price());
                holder.mPriceb.getPaint().setFlags(holder.mPriceb.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Clearing the text keeps a reused slot from showing an earlier good's original
                // price.
                holder.mPriceb.setText("");
            }
            // The listener is replaced on every bind, so a reused container opens the good it now
            // shows. `tempPosition` is captured by the anonymous class and read again when the tap
            // happens.
            holder.item_left_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs only when LogUtils.isNotFastDoubleClick() returns true.
                    if (LogUtils.isNotFastDoubleClick()) {
                        // The previous-page id is saved before the detail screen starts.
                        LogUtils.savePreviousPageId(context, "A_Tiger_Recommended", false, false);

                        Intent intent = new Intent(context, com.brilero.punkhoo.activity.DetailActivity.class);
                        Bundle bundle = new Bundle();
                        // `position` carries the flat list index, not the page number. Example:
                        // the middle slot of page 1 sends 4.
                        bundle.putInt("fromactivity", 0);
                        bundle.putString("goodId", list.get(tempPosition).getId());
                        bundle.putInt("position", tempPosition);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // `GONE` collapses the slot so it takes no space; the listener from an earlier bind
            // stays attached but cannot be tapped while the slot is hidden.
            holder.item_left_rela.setVisibility(View.GONE);
        }
        // The middle slot repeats the left slot's steps at the next index, using the `_count` view
        // group.
        int tempCountPosition = tempPosition + 1;
        if (tempCountPosition < list.size()) {
            holder.item_count_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_count.getLayoutParams();//取图片容器当前的布局参数
            layout.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 3.2);
            layout.height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 3.2);
            holder.relativeLayout_pic_count.setLayoutParams(layout);//设置图片容器的布局参数
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(tempCountPosition).getGimg()), holder.iv_count, options);
            holder.mTitle_count.setText(list.get(tempCountPosition).getGname());
            holder.mPrice_count.setText("￥" + list.get(tempCountPosition).getPrice());
            if (list.get(tempCountPosition).getOriginal_price() != null && !list.get(tempCountPosition).getOriginal_price().equals("")) {
                holder.mPriceb_count.setText("￥" + list.get(tempCountPosition).getOriginal_price());
                holder.mPriceb_count.getPaint().setFlags(holder.mPriceb_count.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mPriceb_count.setText("");
            }
            holder.item_count_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Middle-slot taps are held back by the same fast-double-click check as the
                    // left slot.
                    if (LogUtils.isNotFastDoubleClick()) {
                        LogUtils.savePreviousPageId(context, "A_Tiger_Recommended", false, false);

                        Intent intent = new Intent(context, com.brilero.punkhoo.activity.DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromactivity", 0);
                        bundle.putString("goodId", list.get(tempCountPosition).getId());
                        bundle.putInt("position", tempCountPosition);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Hidden for the last page when the list size leaves a remainder of 1.
            holder.item_count_rela.setVisibility(View.GONE);
        }
        // The right slot repeats the same steps at index 3p+2, using the `_right` view group.
        int tempRightPosition = tempPosition + 2;
        if (tempRightPosition < list.size() ) {
            holder.item_right_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_right.getLayoutParams();//取图片容器当前的布局参数
            layout.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 3.2);
            layout.height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 3.2);
            holder.relativeLayout_pic_right.setLayoutParams(layout);//设置图片容器的布局参数
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(tempRightPosition).getGimg()), holder.iv_right, options);
            holder.mTitle_right.setText(list.get(tempRightPosition).getGname());
            holder.mPrice_right.setText("￥" + list.get(tempRightPosition).getPrice());
            if (list.get(tempRightPosition).getOriginal_price() != null && !list.get(tempRightPosition).getOriginal_price().equals("")) {
                holder.mPriceb_right.setText("￥" + list.get(tempRightPosition).getOriginal_price());
                holder.mPriceb_right.getPaint().setFlags(holder.mPriceb_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mPriceb_right.setText("");
            }
            holder.item_right_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LogUtils.isNotFastDoubleClick()) {
                        LogUtils.savePreviousPageId(context, "A_Tiger_Recommended", false, false);

                        Intent intent = new Intent(context, DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromactivity", 0);
                        bundle.putString("goodId", list.get(tempRightPosition).getId());
                        // Example: the right slot of page 2 sends 8.
                        bundle.putInt("position", tempRightPosition);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Hidden whenever the list size is not a multiple of three and this is the last page.
            holder.item_right_rela.setVisibility(View.GONE);
        }
        // Returns the reused view or the newly inflated one, with all three slots rebound.
        return v;
    }
}
