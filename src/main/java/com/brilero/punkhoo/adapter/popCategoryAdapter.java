/*
 * Shows top-level categories, each with its name and a grid of its brands. A tap on a brand is
 * reported to the supplied AppHandler as a message whose what is 150 and whose obj is a
 * two-element list: the tapped BuyClassify and its grid position. Rows are reused through
 * convertView with a ViewHolder tag, so each call resets the name, the grid adapter and the click
 * listener.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品品牌分类适配
 */
public class popCategoryAdapter extends BaseAdapter {
    //上下文
    private Context context;
    //数据源
    private List<?> list;
    //图片加载实例
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    private AppHandler handler;
    private Message message;

    /**
     * 取品牌分类列表参数值
     *
     * @param context
     */
    @SuppressWarnings("unchecked")
    public popCategoryAdapter(Context context, List<?> lst, AppHandler handler) {
        this.context = context;
        // Every item must be a BuyClassify, because getView casts each item to that type.
        this.list = lst;
        this.mAppContext = (AppContext) context.getApplicationContext();
        this.handler = handler;
        // This first message is overwritten on each tap, which obtains a fresh Message because one
        // that has already been sent belongs to the queue and must not be sent again.
        this.message = handler.obtainMessage();
    }

    /**
     * ListView数量
     */
    public int getCount() {
        return list.size();
    }

    /**
     * ListView返回选中元素
     */
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * ListView返回选中id
     */
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_category, null);
            holder = new ViewHolder();
            holder.goodlist_pop_category_tv_name = (TextView) convertView
                    .findViewById(R.id.goodlist_pop_category_tv_name);
            holder.gridView_tv = (GridViewForScrollView) convertView.findViewById(R.id.goodlist_pop_category_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // //绑定数据
        BuyClassify buyClassify = (BuyClassify) getItem(position);

        holder.goodlist_pop_category_tv_name.setText(buyClassify.getName());
        // A null or empty brand list clears both the adapter and the listener, so a reused row
        // does not keep showing or reporting the previous category's brands.
        if (buyClassify.getBrands() != null && buyClassify.getBrands().size() > 0) {
            tvAdapter mtvAdapter = new tvAdapter(context, buyClassify.getBrands());
            holder.gridView_tv.setAdapter(mtvAdapter);
            holder.gridView_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int tab_position0,
                                        long id) {
                    // Brand entries must be BuyClassify objects, or this cast throws.
                    BuyClassify b = (BuyClassify) adapterView.getItemAtPosition(tab_position0);
                    List<Object> obj = new ArrayList<Object>();
                    obj.add(b);
                    // Tapping the third brand sends obj = [that brand, 2] with what = 150.
                    obj.add(tab_position0);
                    message = handler.obtainMessage();
                    message.obj = obj;
                    message.what = 150;
                    handler.sendMessage(message);
                }
            });
        } else {
            holder.gridView_tv.setAdapter(null);
            holder.gridView_tv.setOnItemClickListener(null);
        }

        return convertView;
    }

    private static class ViewHolder {
        //   上级分类
        public TextView goodlist_pop_category_tv_name;
        //   下级分类
        public GridViewForScrollView gridView_tv;
    }
}
