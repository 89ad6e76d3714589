/*
 * RecyclerView adapter listing live rooms that are live or have ended, built from
 * LiveRoomBean.ResultDataBean items. Each bind sets the cover, title and viewer count, then shows
 * either the status name with an animated gif for status "10" or the preview text. Item clicks go
 * through a listener set up in each Holder's constructor, which passes the holder's current
 * adapter position to OnItemClickListener. Each Holder captures the listener when it is created,
 * so setOnItemClickListener must be called before the first holders are made.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.bean.LiveRoomBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 所有直播间最新适配器 --直播结束和正在直播的
 */

public class SaleLiveEndRoomsAdapter extends RecyclerView.Adapter<SaleLiveEndRoomsAdapter.Holder> implements
        View.OnClickListener {
    private List<LiveRoomBean.ResultDataBean> mNames;
    private ImageLoader mImageLoader;
    private Context mContent;
    /**
     * Read when each Holder is created and in onClick, so a later change does not reach holders
     * that already exist.
     */
    private SaleLiveEndRoomsAdapter.OnItemClickListener mOnItemClickListener;

    public SaleLiveEndRoomsAdapter(List<LiveRoomBean.ResultDataBean> name, Context context) {
        mNames = name;
        mImageLoader = ImageLoader.getInstance();
        mContent = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder mHolder;
        // Inflated with no parent, so the item root's layout params are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_salelive_end_roomlist, null);
        // The listener is handed over now; a holder created while it is null ignores clicks for
        // good.
        mHolder = new Holder(view, mOnItemClickListener);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // The position tag is what onClick reads back with an Integer cast.
        holder.itemView.setTag(position);
        // Rebuilt per bind: white_bg while loading, for empty URI and on failure, corners rounded
        // to radius 8, cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg)
                .showImageForEmptyUri(R.drawable.white_bg)
                .showImageOnFail(R.drawable.white_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(8))
                .build();

        if (mNames.get(position).getRoomCover() != null) {
            mImageLoader.displayImage(mNames.get(position).getRoomCover(), holder.live_img, options);
        } else {
            // Passing a null URI makes ImageLoader show the empty-URI drawable, so a recycled view
            // drops the previous cover.
            mImageLoader.displayImage(null, holder.live_img, options);
        }

        // Null values clear the text, so recycled holders never keep an old title or count.
        if (mNames.get(position).getLiveTitle() != null) {
            holder.bandname_classname.setText(mNames.get(position).getLiveTitle());
        } else {
            holder.bandname_classname.setText("");
        }

        if (mNames.get(position).getViewers() != null) {
            // Viewers is a String, e.g. "120" becomes "120人观看"; unlike the older list, "0" is
            // shown as is.
            holder.look_people_sum.setText(mNames.get(position).getViewers() + "人观看");
        } else {
            holder.look_people_sum.setText("");
        }

        // getLiveStatus must not be null. Status "10" shows the status name and the animated gif.
        // Any other status hides the gif and shows the preview text, or clears the text when the
        // preview is null.
        if (mNames.get(position).getLiveStatus().equals("10")) {

            // A null status name leaves whatever text the recycled holder had.
            if (mNames.get(position).getLiveStatusName() != null) {
                holder.live_state.setText(mNames.get(position).getLiveStatusName());
            }
            holder.liveing_gif.setVisibility(View.VISIBLE);
            Glide.with(mContent).load(R.drawable.liveing_gif).into(holder.liveing_gif);
        } else {
            holder.liveing_gif.setVisibility(View.GONE);
            if (mNames.get(position).getLivePreview() != null) {
                holder.live_state.setText(mNames.get(position).getLivePreview());
            } else {
                holder.live_state.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    /**
     * Only holders created after this call see the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Relies on the view's tag holding an Integer position, as onBindViewHolder stores on item
        // views.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.setOnItemClickListener(v, (Integer) v.getTag());
        }
    }

    /**
     * Its single method is the click callback, getting the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView live_img, liveing_gif;
        private TextView bandname_classname, live_state, look_people_sum;

        public Holder(View itemView, final SaleLiveEndRoomsAdapter.OnItemClickListener onClickListener) {
            super(itemView);
            live_img = (ImageView) itemView.findViewById(R.id.live_img);
            liveing_gif = (ImageView) itemView.findViewById(R.id.liveing_gif);
            look_people_sum = (TextView) itemView.findViewById(R.id.look_people_sum);
            bandname_classname = (TextView) itemView.findViewById(R.id.bandname_classname);
            live_state = (TextView) itemView.findViewById(R.id.live_state);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // getAdapterPosition tracks the item after inserts or removals and is
                        // NO_POSITION once the item is gone or pending layout; those clicks are
                        // dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            onClickListener.setOnItemClickListener(v, position);
                    }
                }
            });
        }
    }
}
