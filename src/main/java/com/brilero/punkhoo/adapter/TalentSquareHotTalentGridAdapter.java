/*
 * Binds a list of HotTalent entries to grid cells, each showing a user name and a circular head
 * picture. The constructor keeps the caller's list and caches the application context and the
 * shared ImageLoader. getView inflates a cell or reuses one, finds its views once through a
 * ViewHolder stored as the view tag, and fills them from the item at that position. The list is
 * held by reference, so changes made to it appear once the adapter is told the data changed.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HotTalent;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TalentSquareHotTalentGridAdapter extends BaseAdapter {

    private Context context = null;
    private List<HotTalent> list = null;

    public TalentSquareHotTalentGridAdapter(Context context, List<HotTalent> list) {
        this.context = context;
        this.list = list;
        // This cast requires the application object to be an AppContext, which supplies the
        // display options used when loading head pictures.
        mAppContext = (AppContext) context.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HotTalent getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters of the item's root element,
            // so the grid applies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_talent_grid, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_headpic = (CircularImage) convertView.findViewById(R.id.iv_headpic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotTalent hotTalent = getItem(position);
        viewHolder.tv_name.setText(hotTalent.getUsername());
        // The shared loader fetches the picture from the item's head picture address and sets it
        // on this cell's image view, using the options the application context returns.
        mImageLoader.displayImage(hotTalent.getHeadpic(), viewHolder.iv_headpic, mAppContext.getOptions(1));

        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private CircularImage iv_headpic;
    }

    private AppContext mAppContext;
    private ImageLoader mImageLoader;
}
