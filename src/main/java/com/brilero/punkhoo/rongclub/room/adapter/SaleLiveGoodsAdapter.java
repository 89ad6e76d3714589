/*
 * Fills RecyclerView rows with products from a live sale: each bind copies the entry's text fields
 * into the row, loads its picture with Universal Image Loader, and switches the badges, the
 * explaining strip and the sold-out styling from string status codes. Because holders are
 * recycled, most branches that show a view are paired with one that hides it, so a row does not
 * keep another product's state for the codes handled. Clicks reach one OnItemClickListener three
 * ways: through the adapter's onClick on the inflated root, which uses the position stored as a
 * tag, and through two holder listeners, which use the adapter position. The holder gets the
 * listener when it is created, so setOnItemClickListener has to be called before rows are first
 * laid out for the holder callbacks to fire.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.bean.LiveListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Acts as both the adapter and the click listener for every inflated row root, which is why
 * onClick reads the position back from the view tag.
 */
public class SaleLiveGoodsAdapter extends RecyclerView.Adapter<SaleLiveGoodsAdapter.Holder> implements View.OnClickListener {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * usual notify calls.
     */
    private List<LiveListBean.ResultDataBean> mLiveListBean;
    private SaleLiveGoodsAdapter.OnItemClickListener mOnItemClickListener;

    public ImageLoader mImageLoader;
    private Context mContent;

    public SaleLiveGoodsAdapter(List<LiveListBean.ResultDataBean> mLiveListBean, Context context) {
        this.mLiveListBean = mLiveListBean;
        mImageLoader = ImageLoader.getInstance();
        mContent = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_salelive_goodlist_order, null);
        // The adapter itself handles taps on the row root, and the position comes from the tag set
        // at the end of onBindViewHolder.
        view.setOnClickListener(this);
        // The holder captures the listener that is current at this moment, and replacing it later
        // does not reach holders already created.
        return new Holder(view,mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SaleLiveGoodsAdapter.Holder holder, int position) {
        // Defaults the strip to visible, so an explain status other than "0" or "1" still shows it
        // instead of keeping a recycled row's state.
        holder.skping_linear.setVisibility(View.VISIBLE);

        holder.goods_name_value.setText(mLiveListBean.get(position).getBrandEnglishName());
        holder.goods_cs_value.setText(mLiveListBean.get(position).getQualityName());
        // The yen sign is prefixed to the raw price string, so "120" shows as "￥120".
        holder.goods_price_value.setText("￥"+mLiveListBean.get(position).getOriginalPrice());
        // ORing keeps the paint's other flags, and repeating it on a recycled row leaves the flags
        // unchanged.
        holder.goods_price_value.getPaint().setFlags(holder.goods_price_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        holder.sale_price_value.setText(mLiveListBean.get(position).getDiscountPrice());
        holder.goods_zk_value.setText(mLiveListBean.get(position).getDiscount());
        // The sequence number is 1-based: position 0 shows "1" and position 4 shows "5".
        holder.goods_xl_number.setText(""+(position+1));
        // Options are rebuilt on each bind; corners are rounded with an 8-pixel radius, and the
        // white_bg drawable is shown while loading, for an empty URI and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg)		//加载图片时的图片
                .showImageForEmptyUri(R.drawable.white_bg)	//没有图片资源时的图片
                .showImageOnFail(R.drawable.white_bg)		//加载失败时的图片
                .cacheInMemory(true)						//启用内存缓存
                .cacheOnDisk(true)							// 启用外部缓存
                .displayer(new RoundedBitmapDisplayer(8))//是否设置为圆角，弧度为多少
                .build();
        mImageLoader.displayImage(mLiveListBean.get(position).getProductPicture(),holder.salelive_goodslogo_img,options);
        // Only merchant label "3" shows the goods_tg_flag_img badge; "0", "1" and "2" hide it, and
        // any other value leaves the visibility the recycled view already had.
        if (mLiveListBean.get(position).getMerchantLabel().equals("0")){
            holder.goods_tg_flag_img.setVisibility(View.GONE);
        }else if (mLiveListBean.get(position).getMerchantLabel().equals("1")){
            holder.goods_tg_flag_img.setVisibility(View.GONE);
        }else if (mLiveListBean.get(position).getMerchantLabel().equals("2")){
            holder.goods_tg_flag_img.setVisibility(View.GONE);
        }else if (mLiveListBean.get(position).getMerchantLabel().equals("3")){
            holder.goods_tg_flag_img.setVisibility(View.VISIBLE);
        }
        // Activity labels "1" and "2" show goods_tj_flag_img, "3" shows goods_kyq_flag_img and "0"
        // shows neither, so at most one of the two is visible for these codes.
        if (mLiveListBean.get(position).getActivityLabel().equals("0")){
            holder.goods_kyq_flag_img.setVisibility(View.GONE);
            holder.goods_tj_flag_img.setVisibility(View.GONE);
        }else if (mLiveListBean.get(position).getActivityLabel().equals("1")){
            holder.goods_kyq_flag_img.setVisibility(View.GONE);
            holder.goods_tj_flag_img.setVisibility(View.VISIBLE);
        }else if (mLiveListBean.get(position).getActivityLabel().equals("2")){
            holder.goods_kyq_flag_img.setVisibility(View.GONE);
            holder.goods_tj_flag_img.setVisibility(View.VISIBLE);
        }else if (mLiveListBean.get(position).getActivityLabel().equals("3")){
            holder.goods_kyq_flag_img.setVisibility(View.VISIBLE);
            holder.goods_tj_flag_img.setVisibility(View.GONE);
        }
        // An original price of exactly "0" hides the struck-through price, and any other string
        // shows it.
        if (mLiveListBean.get(position).getOriginalPrice().equals("0")){
            holder.goods_price_value.setVisibility(View.GONE);
        }else{
            holder.goods_price_value.setVisibility(View.VISIBLE);
        }
        // Explain status "1" shows the strip and "0" hides it, overriding the default set at the
        // start of this method.
        if (mLiveListBean.get(position).getExplainStatus().equals("1")){
            holder.skping_linear.setVisibility(View.VISIBLE);
        }else if (mLiveListBean.get(position).getExplainStatus().equals("0")){
            holder.skping_linear.setVisibility(View.GONE);
        }




        // Commodity status "3" marks the row sold out: a grey button with the sold-out text, a
        // grey sequence badge and the sold-out flag shown.
        if (mLiveListBean.get(position).getCommodityStatus().equals("3")){
            holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
            holder.goto_pay_btn.setBackgroundResource(R.drawable.background_cc_round);
            holder.goto_pay_btn.setText("售罄");
            holder.goods_xl_number.setBackgroundResource(R.drawable.background_cc_top_bottom);
        }else {

            // Every other status restores the buy styling, which a recycled sold-out row would
            // otherwise keep.
            holder.goto_pay_btn.setBackgroundResource(R.drawable.bg_shape_da3232_14);
            holder.goto_pay_btn.setText("购买");
            holder.goods_xl_number.setBackgroundResource(R.drawable.background_fe8613_top_bottom);
            holder.tv_yishouqing_flag.setVisibility(View.GONE);

        }


        Glide.with(mContent).load(R.drawable.img_sale_lives).into(holder.img_sale_live);
        // Stores the bind-time position for onClick, and the value only changes when the row is
        // bound again.
        holder.itemView.setTag(position);//点击
    }

    @Override
    public int getItemCount() {
        return mLiveListBean.size();
    }

    public void setOnItemClickListener(SaleLiveGoodsAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, root taps are ignored; the tag is unboxed to int, so
        // onBindViewHolder must have run for this view.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.setOnItemClickListener(v, (int) v.getTag());
        }
    }

    /**
     * setOnItemClickListener is fired from the adapter's onClick, setGotoPay from the buy button
     * and setGoodsLogo from the whole-row container, each with the row position.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);
        void setGotoPay(View view, int position);
        void setGoodsLogo(View view, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private final LinearLayout skping_linear;
        private final RelativeLayout item_sale_live_goodlist_all;
        private final ImageView salelive_goodslogo_img;
        private final ImageView goods_tg_flag_img;
        private final ImageView goods_kyq_flag_img;
        private final ImageView goods_tj_flag_img;
        private final TextView goods_xl_number ;
        private final TextView tv_yishouqing_flag;
        private final TextView goods_name_value;
        private final TextView goods_cs_value;
        private final TextView sale_price_value;
        private final TextView goods_price_value;
        private final TextView goods_zk_value;
        private final TextView goto_pay_btn;
        private final ImageView img_sale_live;

        public Holder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            skping_linear = itemView.findViewById(R.id.skping_linear);
            item_sale_live_goodlist_all = itemView.findViewById(R.id.item_sale_live_goodlist_all);
            salelive_goodslogo_img = itemView.findViewById(R.id.salelive_goodslogo_img);
            goods_tg_flag_img = itemView.findViewById(R.id.goods_tg_flag_img);
            goods_kyq_flag_img = itemView.findViewById(R.id.goods_kyq_flag_img);
            goods_tj_flag_img = itemView.findViewById(R.id.goods_tj_flag_img);
            goods_xl_number = itemView.findViewById(R.id.goods_xl_number);
            tv_yishouqing_flag = itemView.findViewById(R.id.tv_yishouqing_flag);
            goods_name_value = itemView.findViewById(R.id.goods_name_value);
            goods_cs_value = itemView.findViewById(R.id.goods_cs_value);
            sale_price_value = itemView.findViewById(R.id.sale_price_value);
            goods_price_value = itemView.findViewById(R.id.goods_price_value);
            goods_zk_value = itemView.findViewById(R.id.goods_zk_value);
            goto_pay_btn = itemView.findViewById(R.id.goto_pay_btn);
            img_sale_live = itemView.findViewById(R.id.img_sale_live);


            // getAdapterPosition gives the position at tap time, and NO_POSITION, returned for
            // example while the item is being removed, is skipped.
            item_sale_live_goodlist_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onClickListener.setGoodsLogo(v, pos);
                        }
                    }
                }
            });

            // The buy button reports through setGotoPay; the click is forwarded for sold-out rows
            // too, since binding only changes the button's look and text.
            goto_pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onClickListener.setGotoPay(v, pos);
                        }
                    }
                }
            });

        }
    }
}
