package com.brilero.punkhoo.adapter;

import android.content.Context;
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
 * Grid of the hot ("small") categories on the shopping category page (BuyLeftFragment): each
 * cell shows the category cover and name. getItem gives the BuyClassify; the fragment logs the tap
 * and opens the goods list for it.
 */
public class BuyNewClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<BuyClassify> list;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * The cells send no messages (the fragment listens for taps on the grid itself), so the handler
     * is not kept.
     */
    public BuyNewClassifyAdapter(Context context, List<BuyClassify> list, AppHandler handler) {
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
        holder.tv_enname.setVisibility(View.GONE);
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
