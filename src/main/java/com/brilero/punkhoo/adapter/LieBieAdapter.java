/*
 * Binds LieBie entries to category rows whose look depends on a mode number passed at construction
 * and stored in id. The constructor trims the list to its first two entries in mode 15. In mode
 * 1046 it builds a per-position map of selection flags, all false. getView reuses rows through a
 * tagged ViewHolder and switches on the mode to show or hide the image and the content text; in
 * modes 1046 and 2 it also sets row height and top margin. refresh swaps the list and rebuilds the
 * flags, which getIsSelected exposes.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.LieBie;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class LieBieAdapter extends BaseAdapter {
    private List<LieBie> list;
    private Context context;
    /**
     * Mode number chosen by the caller; it is public, and changing it later alters how getView
     * draws but not the trimmed list or the flag map built earlier.
     */
    public int id;
    /**
     * Keyed by row position; stays null unless the mode was 1046 at construction or refresh has
     * run, and only mode 1046 reads it in getView.
     */
    private HashMap<Integer, Boolean> isSelected;
    public ImageLoader mImageLoader;
    private AppContext mAppContext; // 全局变量

    public LieBieAdapter(Context cxt, List<LieBie> list, int id) {
        this.context = cxt;
        if (id == 15) {
            // subList returns a view of the first two entries backed by the caller's list; a list
            // shorter than two throws IndexOutOfBoundsException here.
            this.list = list.subList(0, 2);
        } else {
            this.list = list;
        }
        this.id = id;
        mAppContext = (AppContext) cxt.getApplicationContext();

        if (id == 1046)
            initDate();
    }


    // 初始化isSelected的数据
    private void initDate() {
        // A new map replaces the old one, so every flag resets to false and the keys match the
        // current list; five entries give keys 0 to 4.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public void refresh(List<LieBie> list) {
        // The new list is used whole, whatever the mode; the two-entry trim applies only at
        // construction.
        this.list = list;
        this.notifyDataSetChanged();
        // Flags are rebuilt after the notify call and for any mode, so selections made before a
        // refresh are lost.
        initDate();

    }

    public static class ViewHolder {
        public TextView tv_leibie;
        public ImageView img;
        public TextView tv_contect;
        public RelativeLayout rl_leibie;
        public ImageView imageView_checked;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LieBie getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_leibie, null);
            holder = new ViewHolder();
            holder.tv_leibie = (TextView) convertView.findViewById(R.id.tv_leibie);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tv_contect = (TextView) convertView.findViewById(R.id.tv_contect);
            holder.rl_leibie = (RelativeLayout) convertView.findViewById(R.id.rl_leibie);
            holder.imageView_checked = (ImageView) convertView.findViewById(R.id.imageView_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LieBie lb = getItem(position);

        String leibie_id;

        // Modes 1, 3, 5, 6 and 9 hide both the image and the content text, while 15 and 0 show
        // only the image; ids not listed leave both views as the row last had them.
        switch (id) {
            case 1:
                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.GONE);
                break;
            case 3:
                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.GONE);
                break;
            case 5:
                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.GONE);
                break;
            case 6:
                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.GONE);
                break;
            case 9:
                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.GONE);
                break;
            case 15:
                holder.img.setVisibility(View.VISIBLE);
                holder.tv_contect.setVisibility(View.GONE);
                break;
            case 1046:
                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.VISIBLE);

                holder.imageView_checked.setVisibility(View.VISIBLE);
                // Unboxing the stored flag needs an entry for this position; the map built for the
                // current list covers 0 to size minus one.
                if (!isSelected.get(position)) {
                    holder.imageView_checked.setImageResource(R.drawable
                            .common_icon_unselected);

                } else {
                    holder.imageView_checked.setImageResource(R.drawable
                            .common_icon_selected_write);

                }


                leibie_id = lb.getLeibie_id();
                LinearLayout.LayoutParams linearParams = null;
                try {
                    // The cast assumes rl_leibie sits inside a LinearLayout; on failure the
                    // exception is only printed.
                    linearParams = (LinearLayout.LayoutParams) holder.rl_leibie.getLayoutParams(); //取控件rl_leibie当前的布局参数
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Values are pixels: by default the row gets a 16 px top margin and a height of
                // 140 px, and an entry whose leibie_id is "1" has its top margin set back to 0.
                linearParams.setMargins(0, 16, 0, 0);
                linearParams.height = 140;
                // Comparing from the literal side makes a null leibie_id count as not matching, so
                // such an entry keeps the 16 px margin.
                if ("1".equals(leibie_id)) {
                    holder.tv_contect.setText(lb.getContext());
                    linearParams.setMargins(0, 0, 0, 0);
                    // The params object is changed in place, and setLayoutParams applies the new
                    // margin and height to the row.
                    holder.rl_leibie.setLayoutParams(linearParams);
                } else {
                    holder.tv_contect.setText(lb.getContext());
                    holder.rl_leibie.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rl_leibie上

                }
                break;
            case 0:
                holder.img.setVisibility(View.VISIBLE);
                holder.tv_contect.setVisibility(View.GONE);

                break;
            case 2:

                holder.img.setVisibility(View.GONE);
                holder.tv_contect.setVisibility(View.VISIBLE);

                leibie_id = lb.getLeibie_id();
                LinearLayout.LayoutParams linearParams1 = null;
                try {
                    linearParams1 = (LinearLayout.LayoutParams)
                            holder.rl_leibie.getLayoutParams(); //取控件rl_leibie当前的布局参数
                } catch (Exception e) {
                    e.printStackTrace();
                }

                linearParams1.setMargins(0, 16, 0, 0);
                // Mode 2 follows the same margin rule as 1046 but uses a 400 px height and no
                // check image; leibie_id "2" gives top margin 16 and height 400.
                linearParams1.height = 400;
                if ("1".equals(leibie_id)) {
                    holder.tv_contect.setText(lb.getContext());
                    linearParams1.setMargins(0, 0, 0, 0);
                    holder.rl_leibie.setLayoutParams(linearParams1);
                } else {
                    holder.tv_contect.setText(lb.getContext());
                    holder.rl_leibie.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件rl_leibie上

                }

                break;

        }

        // Every mode ends by setting the category name, so that text is current even on a recycled
        // row.
        holder.tv_leibie.setText(lb.getLeibie());


        return convertView;
    }

    /**
     * Returns the live map, not a copy; flags changed through it are what the next getView draws,
     * and it is null until the map has been built.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}
