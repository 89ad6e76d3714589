package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.BuyClassify;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the top-level ("big") categories on the shopping category page (BuyLeftFragment):
 * each cell shows the category cover, its name and its English name. getItem gives the
 * BuyClassify; the fragment opens the goods list for the tapped one.
 */
public class BuyLeftAdapter extends BaseAdapter {

    private Context context;
    private List<BuyClassify> list;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * The cells send no messages (the fragment listens for taps on the grid itself), so the handler
     * is not kept.
     */
    public BuyLeftAdapter(Context context, List<BuyClassify> list, AppHandler handler) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_classify, null);
            holder = new ViewHolder();
            holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_enname = (TextView) convertView.findViewById(R.id.tv_enname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuyClassify bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // enname is optional in the reply (an empty string when missing): the line is hidden then.
        if (TextUtils.isEmpty(bean.getEnname())) {
            holder.tv_enname.setVisibility(View.GONE);
        } else {
            holder.tv_enname.setVisibility(View.VISIBLE);
            holder.tv_enname.setText(bean.getEnname());
        }
        // The placeholder also covers a missing cover, so a recycled cell never keeps another
        // category's picture.
        mImageLoader.displayImage(bean.getCover(), holder.iv_cover,
                mAppContext.getOptions(R.drawable.white_bg1));
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_cover;
        TextView tv_name;
        TextView tv_enname;
    }
}
