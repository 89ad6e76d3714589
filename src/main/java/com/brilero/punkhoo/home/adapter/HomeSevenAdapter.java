/*
 * Binds a list of product beans onto a pager whose pages each hold six product cells. The caller
 * supplies both the bean list and the page count. getView inflates a page or reuses one, keeps the
 * cell views in a holder stored as the view's tag, then fills or hides each cell and attaches a
 * click handler for the whole page. Every visible cell is resized on each bind to a quarter of the
 * screen width and a fixed height. The click callback is read only when a tap happens, so it can
 * be set before or after pages are built.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.RecyclingPagerAdapter;
import com.brilero.punkhoo.bean.HomeSevenBean;
import com.brilero.punkhoo.utils.AndroidScreenProperty;

import java.util.ArrayList;

/**
 * Pager adapter in which each page shows up to six product slots. Slot k (1 to 6) reads
 * mHomeSevenBeans at index position*6+k-1. A slot whose index is at or past the list end is set to
 * GONE. For example, with 14 beans, page 2 reads indices 12 and 13 into slots 1 and 2, and slots 3
 * to 6 are hidden.
 */
public class HomeSevenAdapter extends RecyclingPagerAdapter {
    /**
     * Kept by reference rather than copied, so changes the caller makes to this list show on the
     * next bind of a page.
     */
    private  ArrayList<HomeSevenBean> mHomeSevenBeans;

    private Context mContext;

    /**
     * Stored and returned through the getter and the chaining setter. getCount and getView do not
     * read it, so it changes neither the page count nor the indexing.
     */
    private boolean isInfiniteLoop;

    /**
     * Number of pages reported to the pager, given by the caller rather than derived from the
     * list. With 14 beans, pages 0 to 2 cover indices 0 to 13, so a count of 3 shows every bean. A
     * page past that has all six cells GONE, and a smaller count leaves the trailing beans
     * unshown.
     */
    private int countSum = 0;

    /**
     * Null by default; while it is null, taps on a page do nothing.
     */
    private OnItemClick mOnItemClick = null;

    /**
     * mContext is used on every bind for inflating, reading the screen width and Glide loads, so
     * it must stay valid as long as the pager shows pages.
     */
    public HomeSevenAdapter(ArrayList<HomeSevenBean> homeSevenBeans, Context context, int countSum) {
        this.mHomeSevenBeans = homeSevenBeans;
        this.mContext = context;
        this.isInfiniteLoop = false;
        this.countSum = countSum;
    }

    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public HomeSevenAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Returns the caller's page count unchanged, whatever the list size or the loop flag.
     */
    @Override
    public int getCount() {
        return countSum;
    }

    /**
     * A null view means there is no recycled page to reuse, so the layout is inflated and its 30
     * child views are looked up once. Otherwise the holder saved as the tag skips those lookups.
     * Each slot is then rebound from scratch, because a recycled page may still show another
     * page's products or hidden cells.
     */
    @Override
    public View getView(final int position, View view, ViewGroup container) {
        MySevenHodler hodler;
        if(view == null){
            hodler = new MySevenHodler();
            // Inflating with a null parent means layout attributes declared on the root of
            // home_seven_item are not turned into layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.home_seven_item,null);
            hodler.mImage = view.findViewById(R.id.home_seven_img);
            hodler.mBrand = view.findViewById(R.id.home_seven_Brand);
            hodler.mCurrentPrice = view.findViewById(R.id.home_seven_CurrentPrice);
            hodler.mPrice = view.findViewById(R.id.home_seven_price);
            hodler.mlls1 = view.findViewById(R.id.rl_home_seven1);

            hodler.mImage2 = view.findViewById(R.id.home_seven_img2);
            hodler.mBrand2 = view.findViewById(R.id.home_seven_Brand2);
            hodler.mCurrentPrice2 = view.findViewById(R.id.home_seven_CurrentPrice2);
            hodler.mPrice2 = view.findViewById(R.id.home_seven_price2);
            hodler.mlls2 = view.findViewById(R.id.rl_home_seven2);

            hodler.mImage3 = view.findViewById(R.id.home_seven_img3);
            hodler.mBrand3 = view.findViewById(R.id.home_seven_Brand3);
            hodler.mCurrentPrice3 = view.findViewById(R.id.home_seven_CurrentPrice3);
            hodler.mPrice3 = view.findViewById(R.id.home_seven_price3);
            hodler.mlls3 = view.findViewById(R.id.rl_home_seven3);

            hodler.mImage4 = view.findViewById(R.id.home_seven_img4);
            hodler.mBrand4 = view.findViewById(R.id.home_seven_Brand4);
            hodler.mCurrentPrice4 = view.findViewById(R.id.home_seven_CurrentPrice4);
            hodler.mPrice4 = view.findViewById(R.id.home_seven_price4);
            hodler.mlls4 = view.findViewById(R.id.rl_home_seven4);

            hodler.mImage5 = view.findViewById(R.id.home_seven_img5);
            hodler.mBrand5 = view.findViewById(R.id.home_seven_Brand5);
            hodler.mCurrentPrice5 = view.findViewById(R.id.home_seven_CurrentPrice5);
            hodler.mPrice5 = view.findViewById(R.id.home_seven_price5);
            hodler.mlls5 = view.findViewById(R.id.rl_home_seven5);

            hodler.mImage6 = view.findViewById(R.id.home_seven_img6);
            hodler.mBrand6 = view.findViewById(R.id.home_seven_Brand6);
            hodler.mCurrentPrice6 = view.findViewById(R.id.home_seven_CurrentPrice6);
            hodler.mPrice6 = view.findViewById(R.id.home_seven_price6);
            hodler.mlls6 = view.findViewById(R.id.rl_home_seven6);

            // The tag is the only link between a recycled page and its holder, and the else branch
            // casts it back, so any view passed in must have come from this method.
            view.setTag(hodler);
        }else{
            hodler = (MySevenHodler) view.getTag();
        }

        // Slot 1 shows bean position*6. For example, page 1 needs at least 7 beans before this
        // slot appears.
        if(position*6 < mHomeSevenBeans.size()){
            hodler.mlls1.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = hodler.mlls1.getLayoutParams();
            // The cast assumes each cell's parent in home_seven_item is a RelativeLayout; any
            // other parent type would throw ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            // The screen width is read again on every bind, and integer division rounds down. A
            // 1080-pixel-wide screen gives cells 270 wide, and a 1079-pixel one gives 269. The 385
            // height is a raw pixel value with no density scaling.
            int itemWidth = screenWidth/4;
            int height = 385;
            layoutParams.height = height;
            layoutParams.width = itemWidth;
            // Setting the params again makes the cell lay itself out anew with the new size.
            hodler.mlls1.setLayoutParams(layoutParams);

            hodler.mBrand.setText(mHomeSevenBeans.get(position*6).getBrand());
            // Glide replaces any earlier request on the same ImageView, so a recycled page does
            // not keep loading the image of the page it showed before.
            Glide.with(mContext).load(mHomeSevenBeans.get(position*6).getImage()).into(hodler.mImage);

            hodler.mCurrentPrice.setText(mHomeSevenBeans.get(position*6).getCurrentPrice());
            // A null original price clears the text, so a recycled view does not keep the previous
            // bean's price.
            if(mHomeSevenBeans.get(position*6).getPrice() != null){
                hodler.mPrice.setText(mHomeSevenBeans.get(position*6).getPrice());
                // Strike-through is added to the existing paint flags. On a recycled view
                // the flag stays set in the else branch, but that text is empty there.
                hodler.mPrice.setPaintFlags(hodler.mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }else{
                hodler.mPrice.setText("");
            }
        }else{
            // GONE rather than INVISIBLE, so an empty cell takes no space in the page.
            hodler.mlls1.setVisibility(View.GONE);
        }

        // Slots 2 to 6 repeat slot 1's steps with index offsets 1 to 5; only the index and the
        // holder fields differ.
        if(position*6+1 < mHomeSevenBeans.size()){
            hodler.mlls2.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = hodler.mlls2.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            int itemWidth = screenWidth/4;
            int height = 385;
            layoutParams.height = height;
            layoutParams.width = itemWidth;
            hodler.mlls2.setLayoutParams(layoutParams);

            hodler.mBrand2.setText(mHomeSevenBeans.get(position*6+1).getBrand());
            Glide.with(mContext).load(mHomeSevenBeans.get(position*6+1).getImage()).into(hodler.mImage2);

            hodler.mCurrentPrice2.setText(mHomeSevenBeans.get(position*6+1).getCurrentPrice());
            if(mHomeSevenBeans.get(position*6+1).getPrice() != null){
                hodler.mPrice2.setText(mHomeSevenBeans.get(position*6+1).getPrice());
                hodler.mPrice2.setPaintFlags(hodler.mPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                hodler.mPrice2.setText("");
            }
        }else{
            hodler.mlls2.setVisibility(View.GONE);
        }

        if(position*6+2 < mHomeSevenBeans.size()){
            ViewGroup.LayoutParams lp = hodler.mlls3.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            int itemWidth = screenWidth/4;
            int height = 385;
            layoutParams.height = height;
            layoutParams.width = itemWidth;
            hodler.mlls3.setLayoutParams(layoutParams);
            hodler.mlls3.setVisibility(View.VISIBLE);

            hodler.mBrand3.setText(mHomeSevenBeans.get(position*6+2).getBrand());
            Glide.with(mContext).load(mHomeSevenBeans.get(position*6+2).getImage()).into(hodler.mImage3);

            hodler.mCurrentPrice3.setText(mHomeSevenBeans.get(position*6+2).getCurrentPrice());
            if(mHomeSevenBeans.get(position*6+2).getPrice() != null){
                hodler.mPrice3.setText(mHomeSevenBeans.get(position*6+2).getPrice());
                hodler.mPrice3.setPaintFlags(hodler.mPrice3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                hodler.mPrice3.setText("");
            }
        }else{
            hodler.mlls3.setVisibility(View.GONE);
        }

        if(position*6+3 < mHomeSevenBeans.size()){
            ViewGroup.LayoutParams lp = hodler.mlls4.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            int itemWidth = screenWidth/4;
            int height = 385;
            layoutParams.height = height;
            layoutParams.width = itemWidth;
            hodler.mlls4.setLayoutParams(layoutParams);
            hodler.mlls4.setVisibility(View.VISIBLE);

            hodler.mBrand4.setText(mHomeSevenBeans.get(position*6+3).getBrand());
            Glide.with(mContext).load(mHomeSevenBeans.get(position*6+3).getImage()).into(hodler.mImage4);
            // Both cases of the branch below overwrite the text set here, so that branch decides
            // what slot 4 finally shows.
            hodler.mPrice4.setText(mHomeSevenBeans.get(position*6+3).getPrice());
            hodler.mCurrentPrice4.setText(mHomeSevenBeans.get(position*6+3).getCurrentPrice());
            if(mHomeSevenBeans.get(position*6+3).getPrice() != null){
                hodler.mPrice4.setText(mHomeSevenBeans.get(position*6+3).getPrice());
                hodler.mPrice4.setPaintFlags(hodler.mPrice4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                hodler.mPrice4.setText("");
            }
        }else{
            hodler.mlls4.setVisibility(View.GONE);
        }

        if(position*6+4 < mHomeSevenBeans.size()){
            ViewGroup.LayoutParams lp = hodler.mlls5.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            int itemWidth = screenWidth/4;
            int height = 385;
            layoutParams.height = height;
            layoutParams.width = itemWidth;
            hodler.mlls5.setLayoutParams(layoutParams);
            hodler.mlls5.setVisibility(View.VISIBLE);

            hodler.mBrand5.setText(mHomeSevenBeans.get(position*6+4).getBrand());
            Glide.with(mContext).load(mHomeSevenBeans.get(position*6+4).getImage()).into(hodler.mImage5);

            hodler.mCurrentPrice5.setText(mHomeSevenBeans.get(position*6+4).getCurrentPrice());
            if(mHomeSevenBeans.get(position*6+4).getPrice() != null){
                hodler.mPrice5.setText(mHomeSevenBeans.get(position*6+4).getPrice());
                hodler.mPrice5.setPaintFlags(hodler.mPrice5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                hodler.mPrice5.setText("");
            }
        }else{
            hodler.mlls5.setVisibility(View.GONE);
        }

        // Slot 6 reads index position*6+5, the last bean on the page. For example, page 0 needs at
        // least 6 beans before it appears.
        if(position*6+5 < mHomeSevenBeans.size()){
            ViewGroup.LayoutParams lp = hodler.mlls6.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            int itemWidth = screenWidth/4;
            int height = 385;
            layoutParams.height = height;
            layoutParams.width = itemWidth;
            hodler.mlls6.setLayoutParams(layoutParams);
            hodler.mlls6.setVisibility(View.VISIBLE);

            hodler.mBrand6.setText(mHomeSevenBeans.get(position*6+5).getBrand());
            Glide.with(mContext).load(mHomeSevenBeans.get(position*6+5).getImage()).into(hodler.mImage6);

            hodler.mCurrentPrice6.setText(mHomeSevenBeans.get(position*6+5).getCurrentPrice());
            if(mHomeSevenBeans.get(position*6+5).getPrice() != null){
                hodler.mPrice6.setText(mHomeSevenBeans.get(position*6+5).getPrice());
                hodler.mPrice6.setPaintFlags(hodler.mPrice6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                hodler.mPrice6.setText("");
            }
        }else{
            hodler.mlls6.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so that it captures this call's position; a
        // recycled view would otherwise report the page it was first built for. It reports the
        // page index only, not which of the six cells was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read when the tap happens, so setting or clearing it later takes
                // effect without a rebind.
                if(mOnItemClick != null){
                    mOnItemClick.onItemClick(view,position);
                }
            }
        });
        return view;
    }


    /**
     * 回调
     */
    public interface OnItemClick{
        /**
         * Receives the tapped page view and its page index. The beans on that page are at indices
         * position*6 to position*6+5.
         */
        void onItemClick(View v, int position );
    }

    public OnItemClick getmOnItemClick() {
        return mOnItemClick;
    }

    /**
     * Replaces any earlier callback; passing null turns click handling off.
     */
    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    /**
     * Holds the 24 per-slot views plus the six slot containers, so getView can skip findViewById
     * when a page is recycled.
     */
    class MySevenHodler {
        TextView mBrand;
        ImageView mImage;
        TextView mCurrentPrice;
        TextView mPrice;

        TextView mBrand2;
        ImageView mImage2;
        TextView mCurrentPrice2;
        TextView mPrice2;

        TextView mBrand3;
        ImageView mImage3;
        TextView mCurrentPrice3;
        TextView mPrice3;

        TextView mBrand4;
        ImageView mImage4;
        TextView mCurrentPrice4;
        TextView mPrice4;

        TextView mBrand5;
        ImageView mImage5;
        TextView mCurrentPrice5;
        TextView mPrice5;

        TextView mBrand6;
        ImageView mImage6;
        TextView mCurrentPrice6;
        TextView mPrice6;
        /**
         * These containers are what getView shows, hides and resizes. The other fields of a slot
         * are filled only when its container is visible.
         */
        RelativeLayout mlls1,mlls2,mlls3,mlls4,mlls5,mlls6;

    }
}
