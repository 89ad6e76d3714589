/*
 * Binds comment beans to rows showing the commenter's name, post time, text and avatar, for a base
 * adapter whose getView takes no parent. Views are created once with a holder and then reused, and
 * getView reads each comment through getItem.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsCommentAdapter extends LinearlayoutListviewBaseAdapter {

    private Context context;
    // 数据集合
    private List<Comment> list;
    public ImageLoader mImageLoader;
    //设置图片加载器
    private AppContext mAppContext;

    /**
     * The context's application object must be AppContext, because the avatar display options are
     * taken from it.
     */
    public GoodsCommentAdapter(Context context, List<Comment> list) {

        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();

    }

    @Override
    public int getCount() {

        // One row per comment.
        return list.size();
    }

    @Override
    public Comment getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflated with no parent, so the layout's own root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment,null);
            viewHolder = new ViewHolder();
            viewHolder.mViewRName = (TextView) convertView.findViewById(R.id.tv_replay_name);
            viewHolder.mViewTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mViewContent = (TextView) convertView.findViewById(R.id.tv_replay);
            viewHolder.mImageHeadPic = (CircularImage) convertView.findViewById(R.id.img_headpic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Comment comment = getItem(position);
        viewHolder.mViewRName.setText(comment.getUsername());
        viewHolder.mViewTime.setText(comment.getPost_time());
        viewHolder.mViewContent.setText(comment.getContent());
        // Loads the avatar with display options 1, the same avatar options the other adapters use.
        mImageLoader.displayImage(comment.getUser_head_pic(), viewHolder.mImageHeadPic,mAppContext.getOptions(1));
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        public TextView mViewRName;
        public TextView mViewTime;
        public TextView mViewContent;
        public CircularImage mImageHeadPic;
    }
}
