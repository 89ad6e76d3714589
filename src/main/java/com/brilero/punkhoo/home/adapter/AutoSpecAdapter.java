/*
 * Feeds a list view with model-spec rows, each showing a model name and a logo loaded through the
 * Universal Image Loader singleton. getView inflates item_autospec only when no recycled view is
 * passed, keeps the two child views in a holder stored as the view's tag, and then rebinds text
 * and image for the requested position.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.AutoSpecBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//  车型规格
public class AutoSpecAdapter extends BaseAdapter {
    private Context context;
    private List<AutoSpecBean.ListBean> list;
    private LayoutInflater mLayoutInflater;
    public ImageLoader mImageLoader;

    public AutoSpecAdapter(Context context, List<AutoSpecBean.ListBean> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mLayoutInflater = LayoutInflater.from(context);

    }



    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView index the list directly, so they
        // assume it is non-null whenever they are called.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the row root's layout params are not resolved against the list
            // view.
            convertView = mLayoutInflater.inflate(R.layout.item_autospec, null);

            viewHolder.goodname_text = (TextView) convertView.findViewById(R.id.goodname_text);
            viewHolder.good_image = (ImageView) convertView.findViewById(R.id.good_image);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry the holder set at inflation, so the findViewById lookups are not
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AutoSpecBean.ListBean item = list.get(position);
        // A null entry leaves the recycled row showing the name and image of the item last bound
        // into it.
        if (item != null) {
            viewHolder.goodname_text.setText(item.getModelname());
            mImageLoader.displayImage(item.getLogo(), viewHolder.good_image);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView goodname_text;
        private ImageView good_image;
    }
}
