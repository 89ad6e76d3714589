/*
 * Binds a list of comment beans to rows of the item_goods_comment layout, showing the commenter's
 * name, time, text and avatar, an expert badge and an optional grid of attached pictures. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and on
 * reuse hides the picture grid before filling every field from the comment at that position.
 * Tapping a picture passes the comment's whole picture list and the tapped index to
 * Helper.SeeBigImg.
 */
package com.brilero.punkhoo.home.identification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.ImageAdapter;
import com.brilero.punkhoo.bean.MainItemInfoBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppraisementDetailCommentRestructureAdapter extends BaseAdapter {
    private Context context;
    private List<MainItemInfoBean.CommentBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    /**
     * Keeps the caller's list itself rather than a copy, so the list must be non-null because
     * getCount reads its size. The application context is cast to AppContext to reach its shared
     * image display options.
     */
    public AppraisementDetailCommentRestructureAdapter(Context context, List<MainItemInfoBean.CommentBean> list) {
        super();
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext=(AppContext)context.getApplicationContext();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MainItemInfoBean.CommentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    private  static class ViewHolder{

        public TextView mViewRName;
        public TextView tv_identify_expert;
        public TextView mViewTime;
        public TextView mViewContent;

        public CircularImage mImageHeadPic;
        public LinearLayout rl_comments;
        public GridViewForScrollView gridView_img;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_goods_comment, null);
            holder = new ViewHolder();
            holder.mViewRName =  (TextView) convertView.findViewById(R.id.tv_replay_name);
            holder.tv_identify_expert =  (TextView) convertView.findViewById(R.id.tv_identify_expert);
            holder.mViewTime =  (TextView) convertView.findViewById(R.id.tv_time);
            holder.mViewContent =  (TextView) convertView.findViewById(R.id.tv_replay);

            holder.mImageHeadPic=(CircularImage)convertView.findViewById(R.id.img_headpic);

            holder.rl_comments=(LinearLayout) convertView.findViewById(R.id.rl_comments);
            holder.gridView_img=(GridViewForScrollView)convertView.findViewById(R.id.gridView_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row may still show the previous comment's pictures. Hiding the grid here
            // means it reappears only when the current comment has pictures of its own.
            holder.gridView_img.setVisibility(View.GONE);
        }
        final MainItemInfoBean.CommentBean mComment = getItem(position);
        // Any is_expert value other than the string "0", null included, shows the badge.
        if ("0".equals(mComment.getIs_expert())) {
            holder.tv_identify_expert.setVisibility(View.GONE);
        } else {
            holder.tv_identify_expert.setVisibility(View.VISIBLE);
        }
        holder.mViewRName.setText(mComment.getU_name());
        holder.mViewTime.setText(mComment.getShijian());
        holder.mViewContent.setText(mComment.getContents());
        mImageLoader.displayImage(mComment.getU_head(), holder.mImageHeadPic,
                mAppContext.getOptions(1));

        // For a null or empty picture list the grid is left as it is: hidden on reused rows, and
        // the layout default on new ones. A fresh ImageAdapter is built on every bind.
        if (null != mComment.getPicsarr() && mComment.getPicsarr().size() > 0) {
            ImageAdapter adapter = new ImageAdapter(context, mComment.getPicsarr());
            holder.gridView_img.setVisibility(View.VISIBLE);
            holder.gridView_img.setAdapter(adapter);
        }
        // The listener is replaced on every bind so it captures the comment now at this position,
        // not the one the recycled row held before. The tapped grid index is passed as the picture
        // to open first.
        holder.gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Helper.SeeBigImg(context, mComment.getPicsarr(),
                        mImageLoader, arg2, null);
            }
        });
		return convertView;
	}
}
