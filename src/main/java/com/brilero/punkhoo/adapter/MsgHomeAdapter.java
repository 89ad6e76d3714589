package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.GgMsgActivity;
import com.brilero.punkhoo.activity.NoticeActivity;
import com.brilero.punkhoo.bean.MsgHomeBean;
import com.brilero.punkhoo.bean.SysMsg;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message home list. Type 1 rows are notices and all other rows are system messages, each with its
 * own badge rule.
 */
public class MsgHomeAdapter extends BaseAdapter {
    private List<MsgHomeBean.ListBean> list;
    private Context context;

    public MsgHomeAdapter(Context context, List<MsgHomeBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MsgHomeBean.ListBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_home, parent, false);
            viewHolder.gg_title = (TextView) convertView.findViewById(R.id.gg_title);
            viewHolder.gg_time = (TextView) convertView.findViewById(R.id.gg_time);
            viewHolder.gg_context = (TextView) convertView.findViewById(R.id.gg_context);
            viewHolder.gg_image = (ImageView) convertView.findViewById(R.id.gg_image);
            viewHolder.ponhu_gg_all = (RelativeLayout) convertView.findViewById(R.id.ponhu_gg_all);
            viewHolder.gg_number = (TextView) convertView.findViewById(R.id.gg_number);
            viewHolder.line = (TextView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.gg_context.setText(list.get(position).getMsg());
        viewHolder.gg_time.setText(list.get(position).getPost_time());
        if (list.get(position).getType()==1){
            viewHolder.gg_title.setText(list.get(position).getTitle());
            // The badge depends on the stored "mytzwdsum" count, and any nonzero value shows it.
            if (SharedPreferenceUtil.getInt(context,"mytzwdsum") != 0){
                viewHolder.gg_number.setVisibility(View.VISIBLE);
            }else{
                viewHolder.gg_number.setVisibility(View.GONE);
            }
            viewHolder.gg_image.setBackgroundResource(R.drawable.msg_home_tzicon);
        }else{
            viewHolder.gg_title.setText(list.get(position).getTitle());
            //显示列表有新通知
            List<SysMsg> listSysMsg = new ArrayList<>();
            // The badge is shown if any saved system message has isread "0". A saved message with
            // a null isread throws here.
            listSysMsg = SharedPreferenceUtil.getList(context,"systemmsg");
            if (listSysMsg != null){
                for (int i = 0;i < listSysMsg.size();i++){
                    if (listSysMsg.get(i).getIsread().equals("0")){
                        viewHolder.gg_number.setVisibility(View.VISIBLE);
                    }
                }
            }
            viewHolder.gg_image.setBackgroundResource(R.drawable.msg_home_ggicon);
        }
        // The divider is shown only on the first row, and only when the list holds exactly two
        // entries.
        if (list.size() == 2 && position == 0){
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so a reused row opens the entry for its current
        // position.
        viewHolder.ponhu_gg_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getType()==1){
                    // The activity starts only when LogUtils.isNotFastDoubleClick() returns true.
                    if (LogUtils.isNotFastDoubleClick()){
                        Intent intent = new Intent(context,NoticeActivity.class);
                        // Only the title is passed to the target activity.
                        intent.putExtra("title",list.get(position).getTitle());
                        context.startActivity(intent);
                    }
                }else{
                    if (LogUtils.isNotFastDoubleClick()){
                        Intent intent = new Intent(context,GgMsgActivity.class);
                        intent.putExtra("title",list.get(position).getTitle());
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        private TextView gg_title;
        private TextView gg_time;
        private TextView gg_context;
        private ImageView gg_image;
        private TextView line;
        private RelativeLayout ponhu_gg_all;
        private TextView gg_number;
    }
}
