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
import com.brilero.punkhoo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of one category's second-level entries on the category tab (BuyOtherFragment, the "list" of
 * the FenLeiRightTabs reply). Each entry is a map: "id" and "name" (read by the fragment on a tap),
 * "name" shown under the picture, the picture from "cover" (or "logo" for brand entries) and, when
 * given, "enname" as a second line.
 */
public class BuyOtherAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    public BuyOtherAdapter(Context context, ArrayList<HashMap<String, String>> list) {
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
        HashMap<String, String> map = list.get(position);
        holder.tv_name.setText(map.get("name"));
        String enname = map.get("enname");
        if (TextUtils.isEmpty(enname)) {
            holder.tv_enname.setVisibility(View.GONE);
        } else {
            holder.tv_enname.setVisibility(View.VISIBLE);
            holder.tv_enname.setText(enname);
        }
        String cover = map.get("cover");
        if (TextUtils.isEmpty(cover)) {
            cover = map.get("logo");
        }
        // The placeholder also stands for a missing picture, so a recycled cell is cleared.
        mImageLoader.displayImage(cover, holder.iv_cover, mAppContext.getOptions(R.drawable.white_bg1));
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_cover;
        TextView tv_name;
        TextView tv_enname;
    }
}
