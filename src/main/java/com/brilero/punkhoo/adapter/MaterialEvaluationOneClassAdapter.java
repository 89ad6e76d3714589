/*
 * Shows category entries as rows that pair a cover image with a "name/english name" label, bound
 * from a list of MaterialEvaluationOneClassBean.ListBean that the caller supplies. A null list
 * counts as empty in getCount. getView reuses rows through a ViewHolder kept in the view's tag,
 * and covers load through the shared ImageLoader singleton.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MaterialEvaluationOneClassBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MaterialEvaluationOneClassAdapter extends BaseAdapter {

    private ArrayList<MaterialEvaluationOneClassBean.ListBean> list;
    private Context context;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    public MaterialEvaluationOneClassAdapter(ArrayList<MaterialEvaluationOneClassBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.mAppContext = mAppContext;
        mImageLoader = ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getView or getItem on it.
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
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored as their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recucle, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.item_recycle_tv);
            viewHolder.hs_image = (ImageView) convertView.findViewById(R.id.item_recycle_image);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.recycle_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MaterialEvaluationOneClassBean.ListBean bean = list.get(position);
        // For example, categoryname "A" and categoryenglish "B" produce "A/B". A null part is
        // rendered as the text "null" by string concatenation.
        viewHolder.tv.setText(bean.getCategoryname()+"/"+bean.getCategoryenglish());
        // No display options are passed, so the loader's configured defaults apply.
        mImageLoader.displayImage(bean.getCategorycover(),viewHolder.hs_image);
        return convertView;
    }

    class ViewHolder {
        private TextView tv;
        private ImageView hs_image;
        private LinearLayout layout;
    }
}
