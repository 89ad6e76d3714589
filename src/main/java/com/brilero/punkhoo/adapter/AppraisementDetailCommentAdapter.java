/*
 * Binds a list of Comment objects to item_goods_comment rows for an AdapterView, reusing each
 * row's child views through a ViewHolder kept as the row's tag. For each comment, getView fills
 * the author name, post time, text and avatar. It shows the expert label unless the comment's
 * expert flag is the string "0". When the comment has pictures, it fills an image grid from them.
 * Tapping a grid cell passes the comment's whole picture list and the tapped index to
 * Helper.SeeBigImg.
 */
package com.brilero.punkhoo.adapter;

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
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppraisementDetailCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so getCount and getItem read the caller's live list; a null list would
     * throw on the first getCount.
     */
    private List<Comment> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    public AppraisementDetailCommentAdapter(Context context, List<Comment> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        // The cast needs the app's Application class to be AppContext, or it throws
        // ClassCastException; its getOptions supplies the avatar display options.
        mAppContext = (AppContext)context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Comment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Only a freshly inflated row looks up its child views; later binds reuse the ViewHolder
        // taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_goods_comment, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mViewRName = (TextView) convertView
                    .findViewById(R.id.tv_replay_name);
            mViewHolder.tv_identify_expert = (TextView)convertView.findViewById(R.id.tv_identify_expert);
            mViewHolder.mViewTime = (TextView) convertView.findViewById(R.id.tv_time);
            mViewHolder.mViewContent = (TextView) convertView.findViewById(R.id.tv_replay);
            mViewHolder.mImageHeadPic = (CircularImage) convertView.findViewById(R.id.img_headpic);
            mViewHolder.rl_comments = (LinearLayout)convertView.findViewById(R.id.rl_comments);
            mViewHolder.gridView_img = (GridViewForScrollView)convertView.findViewById(R.id.gridView_img);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the previous comment's grid, so it is hidden here and
            // shown again below only when this comment has pictures.
            mViewHolder.gridView_img.setVisibility(View.GONE);
        }

        final Comment mComment = getItem(position);

        // Any value other than "0", null included, shows the expert label, because the constant is
        // the receiver of equals and cannot throw.
        if ("0".equals(mComment.getIs_expert())){
            mViewHolder.tv_identify_expert.setVisibility(View.GONE);
        }else{
            mViewHolder.tv_identify_expert.setVisibility(View.VISIBLE);
        }

        mViewHolder.mViewRName.setText(mComment.getUsername());
        mViewHolder.mViewTime.setText(mComment.getPost_time());
        mViewHolder.mViewContent.setText(mComment.getContent());
        mImageLoader.displayImage(mComment.getUser_head_pic(), mViewHolder.mImageHeadPic, mAppContext.getOptions(1));
        if(mComment.getPicList()!=null&&mComment.getPicList().size()>0){
            // A new ImageAdapter is built on each bind from this comment's picture list, so the
            // grid never reuses another row's pictures.
            ImageAdapter imgAdapter = new ImageAdapter(context, mComment.getPicList());
            mViewHolder.gridView_img.setVisibility(View.VISIBLE);
            mViewHolder.gridView_img.setAdapter(imgAdapter);
        }

        // mComment is final so the click acts on the comment bound in this call; the inner
        // position is the tapped cell's index within the grid, not the row position.
        mViewHolder.gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Helper.SeeBigImg(context,mComment.getPicList(),mImageLoader,position,null);
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        private TextView mViewRName;
        private TextView tv_identify_expert;
        private TextView mViewTime;
        private TextView mViewContent;
        private LinearLayout rl_comments;
        private CircularImage mImageHeadPic;
        private GridViewForScrollView gridView_img;
    }
}
