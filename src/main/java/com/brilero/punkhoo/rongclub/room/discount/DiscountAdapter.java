/*
 * Feeds a RecyclerView of discount coupon rows from a list of DiscountBean, filling each row's
 * money, date and full-reduction text from its bean. Each holder sizes its background to the
 * screen width and reports taps on its receive button to an OnItemClickListener by adapter
 * position. The listener is handed to each holder when it is created, so setOnItemClickListener
 * should be called before the list is first laid out, because holders made earlier keep the
 * listener they were given. The list is held by reference, so later changes to it show only after
 * the adapter is notified.
 */
package com.brilero.punkhoo.rongclub.room.discount;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;

import java.util.ArrayList;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.MyHolder> implements View.OnClickListener {
    /**
     * Rows to show: its size is the item count, and index i feeds row i.
     */
    private ArrayList<DiscountBean> discountBean;
    private Context mContext;

    public DiscountAdapter(ArrayList<DiscountBean> discountBean, Context discountLayoutPopu) {
        this.discountBean = discountBean;
        this.mContext = discountLayoutPopu;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.popu_discount_item, null);
        return new MyHolder(view, mOnItemClickListener);

    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        // The bean's receive text is set here, but both branches below replace it with a string
        // resource.
        myHolder.mTv_money.setText(discountBean.get(i).getMoney());
        myHolder.mTv_date.setText(discountBean.get(i).getDate());
        myHolder.mTv_FullReduction.setText(discountBean.get(i).getFullReduction());
        myHolder.mTv_receive.setText(discountBean.get(i).getReceive());
        // Positions 2, 4, 6 and 8 get the gray background with the label padded by two spaces on
        // each side; every other position, e.g. 0 or 3, gets the orange background and the plain
        // label.
        if (i == 2 || i == 4 || i == 6 || i == 8) {
            myHolder.mTv_receive.setBackgroundResource(R.drawable.live_shape_gray);
            myHolder.mTv_receive.setText("  " + mContext.getString(R.string.discount_lingq) + "  ");
            myHolder.mRela_discount_bg_rela.setBackgroundResource(R.drawable.live_discount_gray);
            myHolder.mTv_receive.setTextColor(mContext.getResources().getColor(R.color.color_banned_money));
        } else {
            //lingqu
            myHolder.mTv_receive.setBackgroundResource(R.drawable.live_shape);
            myHolder.mTv_receive.setText(mContext.getString(R.string.discount_lingqu));
            myHolder.mRela_discount_bg_rela.setBackgroundResource(R.drawable.live_discount_orange);
            myHolder.mTv_receive.setTextColor(mContext.getResources().getColor(R.color.color_banned_money));
        }
    }

    @Override
    public int getItemCount() {
        return discountBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mTv_money;
        TextView mTv_FullReduction;
        TextView mTv_date;
        TextView mTv_receive;
        LinearLayout mRela_discount_bg_rela;

        public MyHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mTv_money = itemView.findViewById(R.id.tv_money);
            mTv_FullReduction = itemView.findViewById(R.id.tv_FullReduction);
            mTv_date = itemView.findViewById(R.id.tv_date);
            mTv_receive = itemView.findViewById(R.id.tv_receive);
            mRela_discount_bg_rela = itemView.findViewById(R.id.rela_discount_bg);

            // The width is the screen width minus 30, and the helper derives the height from that
            // same width.
            int width = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 30;
            // This cast needs the parent of the rela_discount_bg view in the item layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams svImageParams = (RelativeLayout.LayoutParams) mRela_discount_bg_rela.getLayoutParams();
            int heights = LogUtils.setImageMatchScreenWidth(351, 1103, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 30, 4);
            svImageParams.height = heights;
            svImageParams.width = width;
            mRela_discount_bg_rela.setLayoutParams(svImageParams);

            // 点击领取按钮时回调当前条目位置
            mTv_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is the one captured when the holder was created and may be
                    // null, in which case a tap does nothing.
                    if (onItemClickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        // NO_POSITION is returned when the row has been removed or is not yet laid
                        // out, so such taps are dropped.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            onItemClickListener.setGotoReceive(v, adapterPosition);
                        }
                    }
                }
            });
        }
    }

    /**
     * Set through setOnItemClickListener and passed to each new holder in onCreateViewHolder.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The position comes from the view's tag, which must hold an Integer, because a
            // missing tag fails when it is unboxed.
            mOnItemClickListener.setOnItemClickListener(view, (Integer) view.getTag());
        }
    }

    /**
     * setOnItemClickListener is for general item clicks routed through onClick, and setGotoReceive
     * fires when a row's receive button is tapped.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);

        void setGotoReceive(View view, int position);
    }
}
