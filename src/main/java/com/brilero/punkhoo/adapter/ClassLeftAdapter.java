/*
 * Lists category names from ClassAllBean.ListBean items and highlights one selected row. mSelect
 * holds the selected position and starts at 0. changeSelected updates it and redraws only when the
 * value differs. getView paints the selected row item_gray_e and every other row white.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ClassAllBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassLeftAdapter extends BaseAdapter {
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    private Context context;
    /**
     * Declared as List<?>, but getView casts each element to ClassAllBean.ListBean, so any other
     * element type throws ClassCastException.
     */
    private List<?> list;
    int mSelect = 0;   //选中项
    private AppHandler handler;

    public ClassLeftAdapter(Context context, List<?> list, AppHandler handler) {
        super();
        this.context = context;
        this.list = list;
        // The application context is cast to AppContext, so this throws unless the app's
        // Application class is AppContext.
        mAppContext = (AppContext) context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * An unchanged position skips the redraw. There is no bounds check, so a position outside the
     * list just leaves every row white.
     */
    public void changeSelected(int positon) { //刷新方法
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    private static class ViewHolder {
        public TextView goodlist_pop_category_tv_name;
        private LinearLayout item_ll;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pop_category, null);
            holder = new ViewHolder();

            holder.goodlist_pop_category_tv_name = (TextView) convertView.findViewById(R.id.goodlist_pop_category_tv_name);
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassAllBean.ListBean mInfo = (ClassAllBean.ListBean)getItem(position);

        holder.goodlist_pop_category_tv_name.setText(mInfo.getName());
        // The background is set on every bind, in both branches, so a recycled row never keeps the
        // previous row's highlight.
        if (mSelect == position) {
            holder.item_ll.setBackgroundResource(R.color.item_gray_e);
        } else {
            holder.item_ll.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }
}
