/*
 * Shows the price breakdown lines of an order detail, one row per PriceBean, each with a title and
 * a yuan-prefixed amount in a bundled bold font. Rows are recycled through a holder kept as the
 * view tag. No click listener is set here, so the rows only display data.
 */
package com.brilero.punkhoo.my.restructure.adapter.myorder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.SwjdOrderDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SwjdOrderDetailPriceItemAdapter extends BaseAdapter {
    private Context context;
    private List<SwjdOrderDetail.PriceBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * The context's application object must be an AppContext, or the cast throws. The list must
     * not be null.
     */
    public SwjdOrderDetailPriceItemAdapter(Context context, List<SwjdOrderDetail.PriceBean> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SwjdOrderDetail.PriceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwjdOrderDetailPriceItemAdapter.ViewHolder holder;
        // Inflated with no parent, so the layout parameters on the item layout's root are not
        // applied; reused rows skip inflation and take their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_swjdorder_detail_price_adapter, null);
            holder = new SwjdOrderDetailPriceItemAdapter.ViewHolder();
            holder.mViewRName = (TextView) convertView.findViewById(R.id.title);
            holder.mViewPrice = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (SwjdOrderDetailPriceItemAdapter.ViewHolder) convertView.getTag();
        }

        final SwjdOrderDetail.PriceBean mOrder = getItem(position);
        holder.mViewRName.setText(mOrder.getTitle());
        // A PriceBean priced 8 shows as ￥8 next to its title.
        holder.mViewPrice.setText("￥" + mOrder.getPrice());
        //获取字体样式字体样式放在assets/fonts这个目录下
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.mViewPrice.setTypeface(typeFace);

        return convertView;
    }

    private static class ViewHolder {
        public TextView mViewRName;
        public TextView mViewPrice;
    }
}
