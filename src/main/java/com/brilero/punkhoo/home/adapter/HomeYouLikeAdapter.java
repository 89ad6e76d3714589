/*
 * Shows a list of product beans, each row with an image, a name and two prices. onCreateViewHolder
 * inflates a row and passes the current click callback to the holder. The holder's constructor
 * loads the number font, strikes through the original price, and makes the image square at half
 * the screen width less a margin. onBindViewHolder then only fills the image and the text for the
 * given index. The callback is captured when a holder is created, so setOnItemClick must be called
 * before rows are built for taps on them to be reported.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomeYouLikeBean;
import com.brilero.punkhoo.utils.AndroidScreenProperty;

import java.util.List;

public class HomeYouLikeAdapter extends RecyclerView.Adapter{
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it directly, so the adapter must
     * be notified after the caller changes it.
     */
    private List<HomeYouLikeBean> mHomeLikeBeans;
    private Context mContext;
    private OnItemClick onItemClick;


    public HomeYouLikeAdapter(List<HomeYouLikeBean> mHomeLikeBeans, Context mContext) {
        this.mHomeLikeBeans = mHomeLikeBeans;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means layout attributes on the root of home_you_like_item are not turned
        // into layout params.
        View view = View.inflate(mContext,R.layout.home_you_like_item,null);
        // Passes the callback as it is at this moment; a later setOnItemClick does not reach
        // holders that already exist.
        return new MyHodler(view,onItemClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHodler, int i) {
        MyHodler hodler = (MyHodler)myHodler;

        // Glide replaces any earlier request on this ImageView, and the three texts are set on
        // every bind, so a recycled row shows only the current bean.
        Glide.with(mContext).load(mHomeLikeBeans.get(i).getGoodsImg()).into(hodler.mImage);
        hodler.home_like_good_name.setText(mHomeLikeBeans.get(i).getGoodName());
        hodler.home_like_good_ph_price.setText(mHomeLikeBeans.get(i).getGoodsphPrice());
        hodler.home_like_good_origin_price.setText(mHomeLikeBeans.get(i).getGoodsPrice());
    }

    @Override
    public int getItemCount() {
        return mHomeLikeBeans.size();
    }

    /**
     * Not a static class, so it can read the adapter's mContext for the font and the screen width.
     */
    class MyHodler extends RecyclerView.ViewHolder{
        ImageView mImage;
        TextView home_like_good_name;
        TextView home_like_good_change;
        TextView home_like_good_desc;
        TextView home_like_good_ph_price;
        TextView home_like_good_origin_price;
        RelativeLayout home_like_content;

        public MyHodler(View itemView,final OnItemClick onItemClick) {
            super(itemView);
            mImage = itemView.findViewById(R.id.home_like_img);

            home_like_good_name = itemView.findViewById(R.id.home_like_good_name);
            home_like_good_change = itemView.findViewById(R.id.home_like_good_change);
            home_like_good_desc = itemView.findViewById(R.id.home_like_good_desc);
            home_like_good_ph_price = itemView.findViewById(R.id.home_like_good_ph_price);
            home_like_good_origin_price = itemView.findViewById(R.id.home_like_good_origin_price);
            home_like_content = itemView.findViewById(R.id.home_like_content);


            // The font is loaded from assets once per holder rather than once per bind, so rows
            // reused while scrolling do not load it again.
            Typeface typeFaceNumber = Typeface.createFromAsset(mContext.getAssets(),"fonts/dinalternatebold.ttf");
            home_like_good_origin_price.setTypeface(typeFaceNumber);
            home_like_good_ph_price.setTypeface(typeFaceNumber);
            // Adds strike-through to the existing paint flags. Setting it once here
            // is enough, since this view always shows the struck-through original price.
            home_like_good_origin_price.getPaint().setFlags(home_like_good_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Both casts assume the image and the content block sit directly inside LinearLayouts
            // in home_you_like_item.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mImage.getLayoutParams();

            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) home_like_content.getLayoutParams();
            int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
            // A 1080-pixel-wide screen gives (1080-48)/2 = 516, so the image is 516 by 516 and the
            // content block is 516 wide; the 48 is in pixels.
            int itemWidth = (screenWidth-48)/2;
            lp.height = itemWidth;
            lp.width = itemWidth;
            layoutParams.width = itemWidth;

            mImage.setLayoutParams(lp);
            home_like_content.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClick != null){
                        // The position is read when the tap happens rather than captured at
                        // creation, so it stays correct after items move. NO_POSITION comes back
                        // while a row is being removed or before a data change has been laid out.
                        int pos = getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION){//防止数组越界
                            onItemClick.setOnItemClick(view,pos);
                        }
                    }
                }
            });
        }
    }

    /**
     * 回调
     */
    public interface OnItemClick{
        void setOnItemClick(View v, int position );
    }

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
