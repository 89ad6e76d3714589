/*
 * Lists City names as rows of item_area_address, marking the row at the constructor's position
 * with a white background, black text and 18sp text. Every other row gets the login_bg background,
 * the normal tab text color and 14sp text. The marked index is set once at construction; no method
 * here changes it, so showing a different selection needs a new adapter.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.City;

import java.util.List;

public class AreaAddressCityAdapter extends BaseAdapter {

    private Context context;
    private List<City> list;

    /**
     * Highlighted row index; a value outside the list's range, such as -1, means no row is
     * highlighted.
     */
    private int currentItem;

    public AreaAddressCityAdapter(Context context, List<City> list,int pos) {
        this.context = context;
        this.list = list;
        this.currentItem = pos;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_area_address, parent, false);
            mViewHolder.mViewArea = (TextView) convertView
                    .findViewById(R.id.item_area_text);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder=  (ViewHolder) convertView.getTag();
        }

        // Every bind sets all three styles in either branch, so a recycled row never keeps the
        // highlight of the row it showed before. Example: with pos 0, only the first row is white
        // with 18sp black text.
        if(position==currentItem){
            mViewHolder.mViewArea.setBackgroundColor(context.getResources().getColor(R.color.white));
            mViewHolder.mViewArea.setTextColor(context.getResources().getColor(R.color.black));
            // A bare float size is read as scaled pixels, so the 18 here and the 14 below both
            // scale with the user's font setting.
            mViewHolder.mViewArea.setTextSize(18);
        }else{
            mViewHolder.mViewArea.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
            mViewHolder.mViewArea.setTextColor(context.getResources().getColor(R.color.tab_main_textcolor_normal));
            mViewHolder.mViewArea.setTextSize(14);
        }
        mViewHolder.mViewArea.setText(list.get(position).getName());

        return convertView;
    }

    class ViewHolder{
        private TextView mViewArea;
    }

}
