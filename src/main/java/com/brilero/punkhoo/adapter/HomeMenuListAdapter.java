/*
 * Lists Menu entries, each row showing the menu name and an image loaded by ImageLoader with the
 * application's display options 1. Rows are recycled through a ViewHolder kept in the view tag, so
 * findViewById runs only when a row is first inflated.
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
import com.brilero.punkhoo.bean.Menu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 菜单适配器
 */
public class HomeMenuListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Menu> list = null;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    public HomeMenuListAdapter(Context context, List<Menu> list) {
        mContext = context;
        this.list = list;
        mAppContext = (AppContext) mContext.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Menu getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflated with a null parent, so layout_* attributes on the row's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_menu_list, null);

            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.iv_headpic = (ImageView) convertView.findViewById(R.id.iv_headpic);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Menu menu = getItem(position);
        mHolder.tv_name.setText(menu.getName());
        // The image address from getImgs is passed as is, with no Helper.getImageUrl conversion.
        mImageLoader.displayImage(menu.getImgs(), mHolder.iv_headpic, mAppContext.getOptions(1));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView iv_headpic;
    }

}
