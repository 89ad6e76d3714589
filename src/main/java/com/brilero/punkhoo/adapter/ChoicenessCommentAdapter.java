/*
 * Renders Comment items as single styled text lines for LinearlayoutListviewBaseAdapter, whose
 * getView takes no parent view. Each line is an HTML string built from the escaped username, an
 * optional reply target and the escaped content, then parsed with Html.fromHtml into one TextView.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.tools.StringUtils;

import java.util.List;

/**
 * 精选评论里的评论列表
 */
public class ChoicenessCommentAdapter extends LinearlayoutListviewBaseAdapter {


    private Context context = null;
    private List<Comment> list = null;

    /**
     * Keeps the caller's list reference; getCount and getItem read it directly, so later changes
     * to it appear on the next render.
     */
    public ChoicenessCommentAdapter(Context context, List<Comment> list) {
        super();
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout_* attributes in the XML are not
            // applied at this point.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choiceness_comment, null);
            holder.tv_firstPoster = (TextView) convertView.findViewById(R.id.tv_firstPoster);                        //评论者名字显示
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Comment comment = this.getItem(position);

        // Content passes through String.valueOf as well, so null content also appears as the text
        // "null".
        String username = TextUtils.htmlEncode(String.valueOf(comment.getUsername()));
        // Left unescaped until the reply branch, which first uses StringUtils.isBlank to rule out
        // a null or blank target.
        String to_username = comment.getTo_username();
        String content = TextUtils.htmlEncode(String.valueOf(comment.getContent()));
        // With a reply target, the text renders as "name回复target:content", with both names bold in
        // #4c4c4c. Without one it renders "name:content". A null username concatenates as "null".
        // Names and content are escaped, so tags inside them show as plain text.
        if (!StringUtils.isBlank(to_username)) { //回复某人
            String a = "<font color='#4c4c4c'><b>" + username + "</b></font>" + "回复" + "<font color='#4c4c4c'><b>" + TextUtils.htmlEncode(to_username) + ":</b></font>" + content;
            holder.tv_firstPoster.setText(Html.fromHtml(a));
        } else {
            String a = "<font color='#4c4c4c'><b>" + username + ":</b></font>" + content;
            holder.tv_firstPoster.setText(Html.fromHtml(a));
        }
        return convertView;
    }

    /**
     * Holds the single comment TextView and is stored as the row's tag.
     */
    class ViewHolder {
        private TextView tv_firstPoster;                     //第一个评论

    }

}
