/*
 * Shows MyWantBean entries in item_my_want_list rows, each with an image, the goods name and the
 * price prefixed with "¥". getView inflates only when no row is recycled and caches the views in a
 * ViewHolder stored as the row tag. It reads the caller's list directly, so changes to that list
 * appear after notifyDataSetChanged.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyWantBean;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyWantAdapter extends BaseAdapter {
    private Context context;
    private List<MyWantBean> list;

    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * The application context must be an AppContext, or the cast throws ClassCastException.
     */
    public MyWantAdapter(Context context, List<MyWantBean> list) {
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
    public MyWantBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_want_list, null);
            holder = new ViewHolder();
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 数据处理
        MyWantBean mWantBean = getItem(position);

        // The image loads only when goods_images has text; a null value makes length() throw.
        // Helper.getImageUrl builds the address with 1 as its first argument.
        if (mWantBean.getGoods_images().length() > 0) {
            mImageLoader.displayImage(Helper.getImageUrl(1, mWantBean.getGoods_images()), holder.img_icon);
        }
        holder.tv_name.setText(mWantBean.getGoods_name());

        // The "¥" prefix is added here; by Java string concatenation, a null price prints as
        // "¥null".
        holder.tv_fans.setText("¥" + mWantBean.getPh_price());

        return convertView;
    }


    private static class ViewHolder {
        public ImageView img_icon;
        public TextView tv_name;
        public TextView tv_fans;
    }
}
