/*
 * Lists category names from a ListLieBie, one item_photo_leibie row per name, with rows recycled
 * through a ViewHolder tag. The detail line comes from the second-level name of the first LieBie
 * in the matching sub-list or, failing that, from the caller's map keyed by the category name. The
 * constructor's id decides whether the row image is shown.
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
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.ListLieBie;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BabyInfoAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    /**
     * Selects image visibility in getView: 0 shows it; 1, 2, 3 and 5 hide it; any other value,
     * such as 4, leaves the visibility the recycled row already had.
     */
    public int id;
    public HashMap<String, Object> map;
    private ArrayList<ArrayList<LieBie>> listLieBieAll;

    private AppContext mAppContext;
    public ImageLoader mImageLoader;

    public BabyInfoAdapter(Context context, ListLieBie listLie, int id,
                           HashMap<String, Object> map) {
        this.context = context;
        // Names and sub-lists are read in parallel by position, so the sub-list at index p must
        // belong to the name at index p, and there must be at least as many sub-lists as names, or
        // get(p) throws.
        this.list = listLie.getList_name();
        this.listLieBieAll = listLie.getLieBieListAll();
        this.id = id;
        this.map = map;
        mAppContext = (AppContext) context.getApplicationContext();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int p) {
        return list.get(p);
    }

    @Override
    public long getItemId(int p) {
        return p;
    }

    @Override
    public View getView(final int p, View convertView, ViewGroup lsit) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_photo_leibie, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_leibie = (TextView) convertView
                    .findViewById(R.id.tv_leibie);
            viewHolder.tv_info = (TextView) convertView
                    .findViewById(R.id.tv_info);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.tv_contect = (TextView) convertView
                    .findViewById(R.id.tv_contect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The contact text is hidden on every row, whatever the id.
        viewHolder.tv_contect.setVisibility(View.GONE);
        switch (id) {

            case 0:
                viewHolder.img.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.img.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.img.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.img.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.img.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        viewHolder.tv_leibie.setText(list.get(p));

        ArrayList<LieBie> entries = listLieBieAll.get(p);
        // An empty sub-list yields null, which sends the row to the map lookup.
        String twoName = entries.isEmpty() ? null : entries.get(0).getTwoName();
        // A non-empty second-level name wins. For example, if the first entry's getTwoName returns
        // "A", tv_info shows "A" and the map is not consulted.
        if (twoName != null && !"".equals(twoName)) {
            viewHolder.tv_info.setText(twoName);

        } else {
            // Map values are cast to LieBie, so each must be a LieBie or this throws. If the map
            // is null or has no entry for the name, tv_info is left unchanged.
            if (map != null) {
                viewHolder.tv_leibie.setText(list.get(p));
                LieBie ll = (LieBie) map.get(list.get(p));
                if (ll != null) {
                    String lb = ll.getLeibie();
                    viewHolder.tv_info.setText(lb);
                }
            }

        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_leibie;
        public TextView tv_info;
        private ImageView img;
        private TextView tv_contect;

    }

}
