/*
 * ListView adapter for a list of live rooms, taking LiveCommunityAppraiseListBean items. Each row
 * shows a cover image, the appraiser's name and level, the room status, an expertise line, a
 * viewer count and an animated gif. Rows are recycled through a ViewHolder stored in the view tag.
 * Most fields are written only when non-null, so a recycled row can keep values from an earlier
 * item.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.LiveRoomEndGz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 所有直播间
 */
public class LiveRoomsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and taken from the ImageLoader singleton, so it is shared with any other user of
     * ImageLoader.getInstance().
     */
    public ImageLoader mImageLoader;
    private List<LiveRoomEndGz.ResultDataBean.LiveCommunityAppraiseListBean> list;

    public LiveRoomsAdapter(Context context, List<LiveRoomEndGz.ResultDataBean.LiveCommunityAppraiseListBean> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LiveRoomEndGz.ResultDataBean.LiveCommunityAppraiseListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false keeps the item's layout params
            // without adding the view twice.
            view = LayoutInflater.from(context).inflate(R.layout.item_live_rooms, parent, false);
            holder.bandname_classname = (TextView) view.findViewById(R.id.bandname_classname);
            holder.jd_name_flag_value = (TextView) view.findViewById(R.id.jd_name_flag_value);
            holder.jd_name_value = (TextView) view.findViewById(R.id.jd_name_value);
            holder.live_state = (TextView) view.findViewById(R.id.live_state);
            holder.look_people_sum = (TextView) view.findViewById(R.id.look_people_sum);
            holder.liveing_gif = (ImageView) view.findViewById(R.id.liveing_gif);
            holder.live_img = (ImageView) view.findViewById(R.id.live_img);
            holder.left = (RelativeLayout) view.findViewById(R.id.left);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        LiveRoomEndGz.ResultDataBean.LiveCommunityAppraiseListBean liveRoomBean = list.get(position);
        // Only the first row shows the left block; every other row hides it, which also resets
        // recycled rows.
        if (position == 0) {
            holder.left.setVisibility(View.VISIBLE);
        } else {
            holder.left.setVisibility(View.GONE);
        }

        // Options are rebuilt on every bind: white_bg1 while loading, for an empty URI and on
        // failure, rounded corners of radius 8, cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1)
                .showImageForEmptyUri(R.drawable.white_bg1)
                .showImageOnFail(R.drawable.white_bg1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(8))
                .build();

        // A null cover skips the load, so a recycled image view keeps whatever the previous row
        // loaded.
        if (liveRoomBean.getLiveRoomCover() != null) {
            mImageLoader.displayImage(liveRoomBean.getLiveRoomCover(), holder.live_img, options);
        }

        // Each text field is written only when its value is non-null; a null leaves the text a
        // recycled row already had.
        if (liveRoomBean.getAppraiserName() != null) {
            holder.jd_name_value.setText(liveRoomBean.getAppraiserName());
        }

        if (liveRoomBean.getAppraiserLevel() != null) {
            holder.jd_name_flag_value.setText(liveRoomBean.getAppraiserLevel());
        }

        if (liveRoomBean.getLiveRoomStatusName() != null) {
            holder.live_state.setText(liveRoomBean.getLiveRoomStatusName());
        }

        if (liveRoomBean.getAreasExpertise() != null) {
            // The expertise value is shown after a fixed label prefix.
            holder.bandname_classname.setText("擅长品类：" + liveRoomBean.getAreasExpertise());
        }

        // Viewers is a String: "25" becomes "25人在看", "0" clears the text, and null leaves it
        // untouched.
        if (liveRoomBean.getViewers() != null) {
            if (!liveRoomBean.getViewers().equals("0")) {
                holder.look_people_sum.setText(liveRoomBean.getViewers() + "人在看");
            } else {
                holder.look_people_sum.setText("");
            }
        }

        // The gif is loaded with Glide on every bind, whatever the room's status.
        Glide.with(context).load(R.drawable.liveing_gif).into(holder.liveing_gif);

        return view;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        private TextView bandname_classname, jd_name_flag_value, jd_name_value, live_state, look_people_sum;
        private ImageView liveing_gif, live_img;
        private RelativeLayout left;
    }
}
