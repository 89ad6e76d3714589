package com.brilero.punkhoo.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;

import java.util.List;

/**
 * Rows of the goods lists' drop-down popups. type 1: the brand popup, items are Brand and a row
 * shows the brand name with its English name; type 2: the sort popup, items are BuyClassify
 * ("发布时间", "价格升序", ...) and a row shows the name centred. getItem gives the item itself, which
 * the callers read back with getItemAtPosition.
 */
public class BuyPopAdapter extends BaseAdapter {

    /**
     * Brand popup.
     */
    private static final int TYPE_BRAND = 1;

    private AppContext mAppContext;
    private List<?> list;
    private int type;

    /**
     * Keeps the caller's list itself, so the caller refills it and calls notifyDataSetChanged.
     */
    public BuyPopAdapter(AppContext mAppContext, List<?> list, int type) {
        this.mAppContext = mAppContext;
        this.list = list;
        this.type = type;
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
            convertView = LayoutInflater.from(mAppContext).inflate(R.layout.item_pop_text, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = list.get(position);
        String name = "";
        if (item instanceof Brand) {
            Brand brand = (Brand) item;
            name = brand.getName() == null ? "" : brand.getName();
            // A brand row shows "中文名 English" when the English name is known and differs.
            if (type == TYPE_BRAND && !TextUtils.isEmpty(brand.getEnglish()) && !brand.getEnglish().equals(name)) {
                name = name + " " + brand.getEnglish();
            }
        } else if (item instanceof BuyClassify) {
            name = ((BuyClassify) item).getName();
        } else if (item != null) {
            name = item.toString();
        }
        holder.tv_name.setText(name);
        holder.tv_name.setGravity(type == TYPE_BRAND ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
    }
}
