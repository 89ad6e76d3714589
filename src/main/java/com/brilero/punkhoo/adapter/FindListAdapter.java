/*
 * Shows one row per search request from a list of string maps: the first picture, the name, the
 * price range, the time and a status. When the status is "found", it shows a link that opens the
 * goods detail screen. getView creates a view or reuses one through a holder, then binds the row's
 * map and sets the link's click handler again on every bind.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FindListAdapter extends BaseAdapter {

    //数据集合
    private ArrayList<HashMap<String, String>> list;

    //用来导入布局
    private Context context;
    private ImageLoader imageLoader;
    //设置图片加载器
    private AppContext mAppContext;

    /**
     * The context's application object must be AppContext, because the cast here fails otherwise;
     * mAppContext is not used by this adapter after that.
     */
    public FindListAdapter(ArrayList<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row, so callers must read data from the list by position
        // rather than through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 只要滚动时就会调用
        if (convertView == null) {
            holder = new ViewHolder();

            // 动态填充
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_findlist, null);
            // 找控件,设置给holder
            holder.iv=(ImageView)convertView.findViewById(R.id.iv);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.money=(TextView)convertView.findViewById(R.id.money);
            holder.time=(TextView)convertView.findViewById(R.id.time);
            holder.state=(TextView)convertView.findViewById(R.id.state);
            holder.look=(TextView)convertView.findViewById(R.id.look);
            // View设置tag
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        // 取出条目数据
        final HashMap<String, String> map = list.get(position);
        // 设置数据
        String[] pic=map.get("pic").split(",");
        Log.d("qqqqtttt", map.get("pic"));
        // No display options are passed here, unlike the other adapters, so the loader's defaults
        // apply.
        imageLoader.displayImage(pic[0] , holder.iv);

        holder.name.setText(map.get("name"));
        // Builds the price range from the two prices. For example, min 100 and max 200 give "￥100
        // - ￥200".
        holder.money.setText("￥"+map.get("min_price")+" - ￥"+map.get("max_price"));
        holder.time.setText(map.get("time"));
        // Status 1 is waiting to be handled, 2 is accepted and 3 is found; only status 3 shows the
        // link. Any other value changes neither the status text nor the link's visibility.
        switch (Integer.parseInt(map.get("type"))) {
            case 1:
                //1待受理 2已受理 3已找到
                holder.state.setText("待受理");
                holder.look.setVisibility(View.GONE);
                break;
            case 2:
                holder.state.setText("已受理");
                holder.look.setVisibility(View.GONE);
                break;
            case 3:
                holder.state.setText("已找到");
                holder.look.setVisibility(View.VISIBLE);
                break;
        }

        // Sets the listener on every bind so a recycled row opens its own goods. The goods_id is
        // passed under the key "MainTop" with fromactivity 4.
        holder.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转商品详情


                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity",4);
                bundle.putString("MainTop",map.get("goods_id"));
                intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });
        // 返回复用的view
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView name;
        TextView money;
        TextView time;
        TextView state;
        TextView look;

    }
}
