/*
 * Pages a list of flash-sale goods for a home-screen pager, drawing up to four goods per page from
 * one shared list. The page count comes from the number passed to the constructor rather than from
 * the list size. getView maps each page position onto list indices and hides any slot whose index
 * falls past the end of the list. A recycled page view carries its looked-up child views in a
 * ViewHolder tag, so a rebind only resets images, prices, visibility and click handlers. Tapping a
 * visible slot opens DetailActivity with that good's id and list index.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 首页限时抢购
 */
public class HomeSnapUpAdapter extends RecyclingPagerAdapter {

    /**
     * Used to inflate the page layout, load the price font from assets, measure the screen width
     * and start DetailActivity from the click handlers.
     */
    private Context context;
    /**
     * Shared singleton from the Universal Image Loader library, which has to be initialised
     * elsewhere before displayImage is called.
     */
    private ImageLoader mImageLoader;

    /**
     * Only read and written by the accessor pair below; getCount returns countSum whatever this
     * flag holds.
     */
    private boolean isInfiniteLoop;

    /**
     * The constructor keeps the caller's reference. Rebinding and the click handlers read from it
     * at the time they run, so later changes to that list show up in both.
     */
    private List<NewHomePageData.XhlistBean.ListBean> list;
    /**
     * Casting the application context fails with ClassCastException if the running Application is
     * not an AppContext.
     */
    private AppContext mAppContext;

    /**
     * countSum sets the number of pages. The list only decides which slots on each page are
     * filled.
     */
    public HomeSnapUpAdapter(Context mContext, List<NewHomePageData.XhlistBean.ListBean> list, int countSum) {
        this.context = mContext;
        this.list = list;
        this.isInfiniteLoop = false;
        this.countSum = countSum;
        mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) mContext.getApplicationContext();

    }

    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public HomeSnapUpAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * The field initializer runs before the constructor body, so the value the constructor assigns
     * replaces this 0.
     */
    private int countSum = 0;

    /**
     * Taken as given from the constructor. For example, countSum 2 yields pages 0 and 1 whether
     * the list holds 3 items or 30.
     */
    @Override
    public int getCount() {
        return countSum;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A null convertView means there is no recycled page, so one is inflated and its child
        // lookups are done once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout parameters declared on the XML root are not applied
            // to the inflated view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time_buy_home_clup, null);

            holder.item_count_rela = (RelativeLayout) convertView.findViewById(R.id.item_count_rela);
            holder.item_left_rela = (RelativeLayout) convertView.findViewById(R.id.item_left_rela);
            holder.item_right_rela = (RelativeLayout) convertView.findViewById(R.id.item_right_rela);
            holder.item_right_rela_four = (RelativeLayout) convertView.findViewById(R.id.item_right_rela_four);


            holder.iv = (ImageView) convertView.findViewById(R.id.imageView_pic);
            holder.mPrice = (TextView) convertView.findViewById(R.id.textView_time_buy_price);
            holder.mPriceb = (TextView) convertView.findViewById(R.id.textView_time_buy_price2);

            holder.tv_yishouqing_flag = (TextView) convertView.findViewById(R.id.tv_yishouqing_flag);

            holder.relativeLayout_pic = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_pic);


            holder.iv_count = (ImageView) convertView.findViewById(R.id.imageView_pic_count);
            holder.mPrice_count = (TextView) convertView.findViewById(R.id.textView_time_buy_price_count);
            holder.mPriceb_count = (TextView) convertView.findViewById(R.id.textView_time_buy_price2_count);

            holder.tv_yishouqing_flag_count = (TextView) convertView.findViewById(R.id.tv_yishouqing_flag_count);

            holder.relativeLayout_pic_count = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_pic_count);

            holder.iv_right = (ImageView) convertView.findViewById(R.id.imageView_pic_right);
            holder.mPrice_right = (TextView) convertView.findViewById(R.id.textView_time_buy_price_right);
            holder.mPriceb_right = (TextView) convertView.findViewById(R.id.textView_time_buy_price2_right);

            holder.tv_yishouqing_flag_right = (TextView) convertView.findViewById(R.id.tv_yishouqing_flag_right);

            holder.relativeLayout_pic_right = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_pic_right);


            holder.iv_right_four = (ImageView) convertView.findViewById(R.id.imageView_pic_right_four);
            holder.mPrice_right_four = (TextView) convertView.findViewById(R.id.textView_time_buy_price_right_four);
            holder.mPriceb_right_four = (TextView) convertView.findViewById(R.id.textView_time_buy_price2_right_four);

            holder.tv_yishouqing_flag_right_four = (TextView) convertView.findViewById(R.id.tv_yishouqing_flag_right_four);

            holder.relativeLayout_pic_right_four = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_pic_right_four);

            // The tag is how the else branch gets the cached holder back when this view is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new Typeface is loaded from the asset on every bind. It is applied to the price pairs
        // of the left, middle and right slots, and the fourth slot's price views keep the font
        // from the layout.
        Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/dinalternatebold.ttf");// mTypeFace 是一个Typeface对象，即字体
        holder.mPrice.setTypeface(mTypeFace);
        holder.mPriceb.setTypeface(mTypeFace);

        holder.mPrice_count.setTypeface(mTypeFace);
        holder.mPriceb_count.setTypeface(mTypeFace);

        holder.mPrice_right.setTypeface(mTypeFace);
        holder.mPriceb_right.setTypeface(mTypeFace);


        // The white_bg1 drawable shows while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, are not scaled, and are drawn with corners rounded by a
        // radius of 8.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1)
                .showImageForEmptyUri(R.drawable.white_bg1)
                .showImageOnFail(R.drawable.white_bg1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new RoundedBitmapDisplayer(8))
                .build();
        //左
        int leftIndex = position * 3;
        // Page position p reads indices 3p, 3p+1, 3p+2 and 3p+3. For position 1 and a 5-item list,
        // indices 3 and 4 are shown, and the slots for 5 and 6 are hidden.
        if (leftIndex < list.size()) {
            // Visibility is reset to VISIBLE because a recycled view may have had this slot set to
            // GONE by an earlier bind.
            holder.item_left_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout_pic.getLayoutParams();
            double screenWidht = AndroidScreenProperty.getAndroiodScreenWidth(context);
            // The picture frame is made square at a fraction of the screen width. For example,
            // 1080 / 4.4 = 245.45, which truncates to 245 for both width and height.
            localLayoutParams.width = (int) (screenWidht / 4.4);
            localLayoutParams.height = (int) (screenWidht / 4.4);
            holder.relativeLayout_pic.setLayoutParams(localLayoutParams);
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(leftIndex).getGoods_images()), holder.iv, options);
            holder.mPrice.setText(list.get(leftIndex).getSale_price());
            // When there is no comparison price, the text is cleared so a recycled view does not
            // keep another good's price.
            if (list.get(leftIndex).getPh_price() != null) {
                holder.mPriceb.setText("￥" + list.get(leftIndex).getPh_price());
                // OR-ing the strike-through bit into the current flags keeps the paint's other
                // flags set.
                holder.mPriceb.getPaint().setFlags(holder.mPriceb.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mPriceb.setText("");
            }

            // The anonymous listener can only capture a final or effectively final local, so the
            // index is copied here.
            final int index = leftIndex;
            holder.item_left_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, DetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // DetailActivity receives fromactivity 0, the good's id under goodId and its
                    // list index under position.
                    mBundle.putInt("fromactivity", 0);
                    mBundle.putString("goodId", list.get(index).getGoods_id());
                    mBundle.putInt("position", index);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        } else {
            // GONE also removes the slot from the layout, so it takes up no space.
            holder.item_left_rela.setVisibility(View.GONE);
        }

        //中
        int middleIndex = position * 3 + 1;
        // The middle slot is bound the same way as the left one, using the views with the _count
        // suffix.
        if (middleIndex < list.size()) {
            holder.item_count_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_count.getLayoutParams();
            double screenWidht = AndroidScreenProperty.getAndroiodScreenWidth(context);
            localLayoutParams.width = (int) (screenWidht / 4.4);
            localLayoutParams.height = (int) (screenWidht / 4.4);
            holder.relativeLayout_pic_count.setLayoutParams(localLayoutParams);
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(middleIndex).getGoods_images()), holder.iv_count, options);
            holder.mPrice_count.setText(list.get(middleIndex).getSale_price());
            if (list.get(middleIndex).getPh_price() != null) {
                holder.mPriceb_count.setText("￥" + list.get(middleIndex).getPh_price());
                holder.mPriceb_count.getPaint().setFlags(holder.mPriceb_count.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mPriceb_count.setText("");
            }

            final int index = middleIndex;
            holder.item_count_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, DetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("fromactivity", 0);
                    mBundle.putString("goodId", list.get(index).getGoods_id());
                    mBundle.putInt("position", index);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        } else {
            holder.item_count_rela.setVisibility(View.GONE);
        }

        //右
        final int rightIndex = position * 3 + 2;
        // rightIndex is already final, so the listener below captures it directly without a copy.
        if (rightIndex < list.size()) {
            // Same binding as the left slot, applied to the _right views.
            holder.item_right_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_right.getLayoutParams();
            double screenWidht = AndroidScreenProperty.getAndroiodScreenWidth(context);
            localLayoutParams.width = (int) (screenWidht / 4.4);
            localLayoutParams.height = (int) (screenWidht / 4.4);
            holder.relativeLayout_pic_right.setLayoutParams(localLayoutParams);
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(rightIndex).getGoods_images()), holder.iv_right, options);
            holder.mPrice_right.setText(list.get(rightIndex).getSale_price());
            if (list.get(rightIndex).getPh_price() != null) {
                holder.mPriceb_right.setText("￥" + list.get(rightIndex).getPh_price());
                holder.mPriceb_right.getPaint().setFlags(holder.mPriceb_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mPriceb_right.setText("");
            }

            holder.item_right_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, DetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("fromactivity", 0);
                    mBundle.putString("goodId", list.get(rightIndex).getGoods_id());
                    mBundle.putInt("position", rightIndex);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        } else {
            holder.item_right_rela.setVisibility(View.GONE);
        }

        //右
        final int rightFourIndex = position * 3 + 3;
        // The fourth slot reads index 3p+3, which is also the left index of page p+1. Page 0 of a
        // 10-item list therefore fills indices 0 to 3, and page 1 starts again at index 3.
        if (rightFourIndex < list.size()) {
            // The fourth slot follows the same visibility, size, image, price and click steps as
            // the other three.
            holder.item_right_rela_four.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_right_four.getLayoutParams();
            double screenWidht = AndroidScreenProperty.getAndroiodScreenWidth(context);
            localLayoutParams.width = (int) (screenWidht / 4.4);
            localLayoutParams.height = (int) (screenWidht / 4.4);
            holder.relativeLayout_pic_right_four.setLayoutParams(localLayoutParams);
            mImageLoader.displayImage(Helper.getImageUrl(2, list.get(rightFourIndex).getGoods_images()), holder.iv_right_four, options);
            holder.mPrice_right_four.setText(list.get(rightFourIndex).getSale_price());

            if (list.get(rightFourIndex).getPh_price() != null) {
                holder.mPriceb_right_four.setText("￥" + list.get(rightFourIndex).getPh_price());
                holder.mPriceb_right_four.getPaint().setFlags(holder.mPriceb_right_four.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mPriceb_right_four.setText("");
            }

            // This copy gives the listener a final value to capture, like the left and middle
            // slots.
            final int index = rightFourIndex;
            holder.item_right_rela_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, DetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("fromactivity", 0);
                    mBundle.putString("goodId", list.get(index).getGoods_id());
                    mBundle.putInt("position", index);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
        } else {
            holder.item_right_rela_four.setVisibility(View.GONE);
        }


        // The same view object is returned whether it was inflated or recycled, so its tag always
        // holds a ViewHolder on the next reuse.
        return convertView;
    }

    /**
     * Holds four parallel sets of child views, one set per slot: no suffix for left, _count for
     * middle, _right, and _right_four. Each set has a slot container, a square picture frame, an
     * image, two price views and a flag view.
     */
    class ViewHolder {

        RelativeLayout item_left_rela, item_count_rela, item_right_rela, item_right_rela_four;
        ImageView iv, iv_count, iv_right, iv_right_four;
        TextView mPrice, mPrice_count, mPrice_right, mPriceb_right_four;
        TextView mPriceb, mPriceb_count, mPriceb_right, mPrice_right_four;
        TextView tv_yishouqing_flag, tv_yishouqing_flag_count, tv_yishouqing_flag_right, tv_yishouqing_flag_right_four;
        RelativeLayout relativeLayout_pic, relativeLayout_pic_count, relativeLayout_pic_right, relativeLayout_pic_right_four;
    }
}
