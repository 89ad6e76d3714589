/*
 * Shows live rooms as RecyclerView cards, sizing each cover and caption from the screen width so
 * that three cards fit across. Each bind sets the cover through Universal Image Loader, fills in
 * the viewer count and title, and switches the status strip, viewer count and animated live
 * indicator by the room's live status. Taps go from the holder's itemView listener to
 * OnItemClickListener with the adapter position. The listener is captured when the holder is
 * created, so it must be set before rows are laid out.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.bean.LiveRoomBean;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SaleLiveRoomsAdapter extends RecyclerView.Adapter<SaleLiveRoomsAdapter.Holder> implements View.OnClickListener {

    /**
     * Held by reference, and getItemCount and each bind read it directly.
     */
    private  List<LiveRoomBean.ResultDataBean> list;
    private OnItemClickListener mOnItemClickListener;
    private  ImageLoader mImageLoader;
    private Context mContent;

    public SaleLiveRoomsAdapter(List<LiveRoomBean.ResultDataBean> list , Context context) {
        this.list = list;
        mImageLoader =  ImageLoader.getInstance();
        mContent = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_sale_live_rooms, null);
        return new Holder(view,mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SaleLiveRoomsAdapter.Holder holder, int position) {
        holder.itemView.setTag(position);//点击
        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) holder.live_img.getLayoutParams();
        // Removes 180 px and divides the rest by 3 with integer division, so a 1080-px-wide screen
        // gives (1080-180)/3 = 300 px per card.
        int liveWdh = (AndroidScreenProperty.getAndroiodScreenWidth(mContent)-180)/3;//180是指，ListView的父RLinearLayout左右的padding值
        int mVideoWidth = liveWdh;                                //将直播封图宽设置成手机宽除以系数 来实现 VideoSize的自适应
        // Height is 1.33 times the width, truncated to int: a width of 300 px gives 399.0, so the
        // cover is 399 px high, a portrait shape.
        double liveHeight = mVideoWidth*1.33;
        linearParams.height = (int)liveHeight;                                      //动态高度，为宽度的1.33倍
        linearParams.width = mVideoWidth;                                           //动态宽度
        holder.live_img.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams liveRoomparams =(RelativeLayout.LayoutParams) holder.item_sale_live_room_bottom_linear.getLayoutParams();
        // The bottom strip gets the same computed width, so the title and cover line up in each
        // card.
        liveRoomparams.width = (AndroidScreenProperty.getAndroiodScreenWidth(mContent)-180)/3;
        holder.item_sale_live_room_bottom_linear.setLayoutParams(liveRoomparams);
        // Options are rebuilt on each bind; corners are rounded with a 24-pixel radius, and one
        // rounded white drawable is shown while loading, for an empty URI and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_shape_white10)		//加载图片时的图片
                .showImageForEmptyUri(R.drawable.bg_shape_white10)	//没有图片资源时的图片
                .showImageOnFail(R.drawable.bg_shape_white10)		//加载失败时的图片
                .cacheInMemory(true)						//启用内存缓存
                .cacheOnDisk(true)							// 启用外部缓存
                .displayer(new RoundedBitmapDisplayer(24))//是否设置为圆角，弧度为多少
                .build();
        //直播封面
        if(list.get(position).getRoomCover()!=null){
            mImageLoader.displayImage(list.get(position).getRoomCover(),holder.live_img,options);
        }else{
            // Passing null still goes through the loader, which shows the empty-URI placeholder
            // and so replaces the image a recycled holder was showing.
            mImageLoader.displayImage(null,holder.live_img,options);
        }
        //人气
        if (list.get(position).getViewers()!=null){
            // The viewer count is followed by the popularity suffix, so "25" shows as "25人气"; a
            // null count clears the text rather than keeping the recycled value.
            holder.look_people_sum.setText(list.get(position).getViewers()+"人气");
        }else{
            holder.look_people_sum.setText("");
        }

        if (list.get(position).getLiveTitle()!=null){
            holder.bandname_classname.setText(list.get(position).getLiveTitle());
        }else{
            holder.bandname_classname.setText("");
        }

        // For a room that has not started, the strip shows the preview text, and the viewer count
        // and live gif are hidden; a null preview hides the whole strip.
        if(list.get(position).getLiveStatus().equals("0")){//直播状态0:未开始,10:直播中
            if (list.get(position).getLivePreview()!=null){
                holder.live_loadding_linear.setVisibility(View.VISIBLE);
                holder.live_state.setText(list.get(position).getLivePreview());
            }else{
                holder.live_loadding_linear.setVisibility(View.GONE);
            }

            holder.look_people_sum.setVisibility(View.GONE);
            holder.liveing_gif.setVisibility(View.GONE);

        }else if (list.get(position).getLiveStatus().equals("10")){
            // While live, the strip shows the status name and is hidden if that name is null, and
            // both the viewer count and the live gif are shown. Any status other than "0" or "10"
            // leaves all three views as the recycled holder had them.
            if (list.get(position).getLiveStatusName()!=null){
                holder.live_loadding_linear.setVisibility(View.VISIBLE);
                holder.live_state.setText(list.get(position).getLiveStatusName());
            }else{
                holder.live_loadding_linear.setVisibility(View.GONE);
            }
            holder.look_people_sum.setVisibility(View.VISIBLE);
            holder.liveing_gif.setVisibility(View.VISIBLE);
        }
        // The gif is loaded on every bind, even when the live indicator is hidden for a room that
        // has not started.
        Glide.with(mContent).load(R.drawable.liveing_gif).into(holder.liveing_gif);//直播状态gif
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(SaleLiveRoomsAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.setOnItemClickListener(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView live_img;

        private ImageView liveing_gif ;

        private TextView live_state ;

        private TextView look_people_sum ;

        private TextView bandname_classname ;

        private RelativeLayout item_sale_live_room_top ;

        private LinearLayout live_loadding_linear;

        private LinearLayout item_sale_live_room_bottom_linear;

        public Holder(@NonNull View itemView,  final OnItemClickListener onClickListener) {
            super(itemView);
           live_img  =itemView.findViewById(R.id.live_img);
           liveing_gif = itemView.findViewById(R.id.liveing_gif);
           live_state = itemView.findViewById(R.id.live_state);
           look_people_sum = itemView.findViewById(R.id.look_people_sum);
           bandname_classname = itemView.findViewById(R.id.bandname_classname);
           item_sale_live_room_top = itemView.findViewById(R.id.item_sale_live_room_top);

           live_loadding_linear = itemView.findViewById(R.id.live_loadding_linear);
           item_sale_live_room_bottom_linear = itemView.findViewById(R.id.item_sale_live_room_bottom_linear);
            // Uses getAdapterPosition at tap time rather than a bind-time value, and drops taps
            // that return NO_POSITION, for example while the item is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onClickListener.setOnItemClickListener(v, pos);
                        }
                    }
                }
            });
        }
    }
}
