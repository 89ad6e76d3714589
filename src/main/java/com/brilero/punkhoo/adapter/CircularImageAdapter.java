/*
 * Shows up to eight avatars from a PraiseBean list as circular images, each loaded through the
 * ImageLoader the caller supplies. Lists longer than eight are cut down to their first eight
 * items, both at construction and in refresh. The slot at position 7 always shows a local "show
 * more" drawable instead of that item's avatar. refresh swaps in the new list and redraws.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PraiseBean;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircularImageAdapter extends BaseAdapter {
    private List<PraiseBean> praiseList;
    private Context context;
    private ArrayList<Integer> data;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * Sets only the context; praiseList, mImageLoader and mAppContext stay null, and refresh later
     * assigns only praiseList.
     */
    public CircularImageAdapter(Context context) {
        super();
        this.context = context;
    }

    public CircularImageAdapter(Context context, List<PraiseBean> praiseList, ImageLoader mImageLoader) {
        super();
        this.context = context;
        // subList returns a view backed by the caller's list, not a copy; for example, 12 praises
        // become positions 0 to 7.
        if (praiseList.size() > 8) {
            this.praiseList = praiseList.subList(0, 8);
        } else {
            this.praiseList = praiseList;
        }
        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = mImageLoader;
    }

    /**
     * Applies the same cap of eight as the constructor, then redraws all rows.
     */
    public void refresh(List<PraiseBean> praiseList) {
        if (praiseList.size() > 8) {
            this.praiseList = praiseList.subList(0, 8);
        } else {
            this.praiseList = praiseList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return praiseList.size();
    }

    @Override
    public PraiseBean getItem(int position) {
        return praiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        public CircularImage mCircularImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.praise_list_layout, null);
            holder = new ViewHolder();
            holder.mCircularImage = (CircularImage) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PraiseBean praiseBean = getItem(position);
        if (position == 7) {
            mImageLoader.displayImage("drawable://" + R.mipmap.likemeet_show_more, holder.mCircularImage, mAppContext.getOptions(1));
        } else {
            mImageLoader.displayImage(praiseBean.getU_head(), holder.mCircularImage, mAppContext.getOptions(1));
        }
        return convertView;
    }

}
