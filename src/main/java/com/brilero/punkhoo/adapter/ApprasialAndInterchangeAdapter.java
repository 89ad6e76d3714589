/*
 * Binds MainItemInfo entries to item_appraisement rows, each showing the poster's avatar and name,
 * the goods name as content, a time, a comment count and an optional title. When an entry has
 * pictures, an ImageAdapter fills the row's grid and a cell tap opens Helper.SeeBigImg at that
 * index; otherwise the grid is hidden. Tapping the avatar starts UserStoreActivity with the
 * entry's user id under the key "userid". Rows are reused through a ViewHolder kept as the view
 * tag, so each bind sets every visibility that can vary between entries.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.bean.MainItemInfo;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApprasialAndInterchangeAdapter extends BaseAdapter {

    private Context context;
    private List<MainItemInfo> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    public AppHandler handler;
    /**
     * Set and read within one getView call: 1 when the entry has pictures, 2 when not. Each bind
     * overwrites it, so it must be set before the read, as getView does.
     */
    private int haspic;

    public ApprasialAndInterchangeAdapter(Context context, List<MainItemInfo> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MainItemInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both the inflate branch and the recycle branch leave mViewHolder pointing at the row's
        // cached child views before any data is written.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraisement, null);
            mViewHolder = new ViewHolder();
            mViewHolder.gridView_img = (GridViewForScrollView) convertView.findViewById(R.id.gridView_img);
            mViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mViewHolder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
            mViewHolder.img_headpic = (CircularImage) convertView.findViewById(R.id.img_headpic);
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tv_identify_stat = (TextView) convertView.findViewById(R.id.tv_identify_stat);
            mViewHolder.tv_identify = (TextView) convertView.findViewById(R.id.tv_identify);
            mViewHolder.img_isExpert = (ImageView) convertView.findViewById(R.id.img_isExpert);
            mViewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.tv_identify_stat.setVisibility(View.GONE);
            mViewHolder.img_isExpert.setVisibility(View.GONE);
        }

        final MainItemInfo mInfo = getItem(position);

        // On every bind, fresh or recycled, the status label, expert icon and identify label are
        // hidden, and nothing later in getView shows them again.
        mViewHolder.tv_identify_stat.setVisibility(View.GONE);
        mViewHolder.img_isExpert.setVisibility(View.GONE);
        mViewHolder.tv_identify.setVisibility(View.GONE);

        // Example: a piclist of three URLs sets haspic to 1 and gives a three-cell grid; a null or
        // empty piclist sets 2 and hides the grid.
        if (mInfo.getPiclist() != null && mInfo.getPiclist().size() > 0) {
            haspic = 1;
        } else {
            haspic = 2;
        }

        if (haspic == 1) {
            mViewHolder.gridView_img.setVisibility(View.VISIBLE);
            ImageAdapter imgAdapter = new ImageAdapter(context, mInfo.getPiclist());
            mViewHolder.gridView_img.setAdapter(imgAdapter);
            // The listener's position parameter shadows the row position and is the tapped cell's
            // index in the grid.
            mViewHolder.gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Helper.SeeBigImg(context, mInfo.getPiclist(), mImageLoader, position, null);
                }
            });
        } else {
            mViewHolder.gridView_img.setVisibility(View.GONE);
        }

        // A null or empty avatar URL skips the load and resets the view to the empty-URI state.
        if (mInfo.getU_head() != null && mInfo.getU_head().length() > 0) {
            mImageLoader.displayImage(mInfo.getU_head(), mViewHolder.img_headpic, mAppContext.getOptions(1));
        } else {
            mImageLoader.displayImage(null, mViewHolder.img_headpic, mAppContext.getOptions(1));
        }
        mViewHolder.tv_content.setText(mInfo.getGoods_name());
        mViewHolder.tv_name.setText(mInfo.getUsername());
        mViewHolder.tv_time.setText(mInfo.getShijian());
        mViewHolder.tv_replay.setText(mInfo.getComment_nums());
        // Null and empty titles both hide the title view, so a recycled row never keeps an earlier
        // entry's title.
        if(mInfo.getTitle()!=null&&!mInfo.getTitle().equals("")){
            mViewHolder.title.setVisibility(View.VISIBLE);
            mViewHolder.title.setText(mInfo.getTitle());
        }else{
            mViewHolder.title.setVisibility(View.GONE);
        }

        // The avatar gets a new listener on each bind, so a tap opens the store of the user bound
        // to this row, not the user a recycled view showed before.
        mViewHolder.img_headpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter's own context starts the activity, so the caller must supply one
                // that can start activities.
                Intent intent = new Intent(context, UserStoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", mInfo.getUserid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        private CircularImage img_headpic;
        private TextView tv_name, tv_identify_stat, tv_identify, tv_content, tv_time, tv_replay,title;
        private ImageView img_isExpert;
        private GridViewForScrollView gridView_img;
    }

}
