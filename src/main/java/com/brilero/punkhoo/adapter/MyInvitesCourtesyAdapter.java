/*
 * Shows invitation reward records from ShareHaveLiBean, one text line per entry joining the
 * invitee's phone number and the reward amount. Each row holds a single TextView, cached in a
 * holder in the view's tag so recycled rows skip the lookup.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ShareHaveLiBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyInvitesCourtesyAdapter extends BaseAdapter {
    private  Context context;
    private List<ShareHaveLiBean.ListBean.MywardlistBean> list;
    private AppContext mAppContext;
    public ImageLoader mImageLoader;
    public MyInvitesCourtesyAdapter(Context context, List<ShareHaveLiBean.ListBean.MywardlistBean> list) {
        this.context = context;
        this.list=list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates item_my_yaoqingyouli_paihang only when no recycled view is passed in; a
        // recycled view already carries its holder in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_yaoqingyouli_paihang, null);
            holder = new ViewHolder();
            holder.value = (TextView) convertView.findViewById(R.id.my_yaoqing_text_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareHaveLiBean.ListBean.MywardlistBean bean=list.get(position);
        // The phone and reward are joined with a fixed sentence, so a reward of 5 yields text
        // ending in "￥5"; under Java string concatenation, a null getter result appears as the
        // text "null".
        holder.value.setText(bean.getU_phone()
                +"    注册成功，获得奖励金￥"+bean.getInvite_reward());

        return convertView;
    }
    /**
     * Declared static so holders keep no reference to the adapter instance.
     */
    private static class ViewHolder {
        public TextView value;
    }
}
