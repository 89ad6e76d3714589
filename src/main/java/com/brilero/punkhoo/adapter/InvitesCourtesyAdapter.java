/*
 * Feeds a ranked list of invite-reward entries into a list view, one row per entry. The
 * constructor keeps the list and context and takes the shared ImageLoader and the application's
 * AppContext, which getView uses for the avatar display options. getView reuses rows through a
 * tag-held ViewHolder. It picks a rank decoration from the row position, then fills the avatar,
 * name, invite count and reward from the entry at that position.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ShareHaveLiBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InvitesCourtesyAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list appear the next time the list
     * view asks for the count or for rows.
     */
    private List<ShareHaveLiBean.ListBean.RewardListBean> list;
    private Context context;// ADAPTER-CONTEXT
    public ImageLoader mImageLoader;
    private AppContext mAppContext; // 全局变量


    public InvitesCourtesyAdapter(Context cxt, List<ShareHaveLiBean.ListBean.RewardListBean> list) {
        this.context = cxt;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        // The cast needs the application object to be an AppContext; any other Application type
        // throws ClassCastException here, at construction.
        mAppContext = (AppContext) cxt.getApplicationContext();

    }

    @Override
    public int getCount() {
        // Row count is the list size: an empty list gives no rows, and a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its entry if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // child views are looked up once and kept in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yaoqingyouli_paihang, null);
            holder = new ViewHolder();
            holder.imageView_bg = (CircularImage) convertView.findViewById(R.id
                    .yaoqing_headpic);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.yaoqing_phone_number);
            holder.tv_sum = (TextView) convertView.findViewById(R.id.yaoqing_sum);
            holder.tv_price = (TextView) convertView.findViewById(R.id.yaoqing_price);
            holder.jiangpai = (ImageView) convertView.findViewById(R.id.jiangpai);
            holder.croen = (ImageView) convertView.findViewById(R.id.croen);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Rows are recycled, so each bound field is set again on every call; otherwise values from
        // the row's previous position would stay.
        holder.phoneNumber.setVisibility(View.VISIBLE);
        ShareHaveLiBean.ListBean.RewardListBean bean = list.get(position);

        // Only positions 0 to 4 set the medal and crown. Rows from position 5 on clear both.
        if (position == 0) {
            // Only the top entry shows the crown; the others use INVISIBLE rather than GONE, so
            // the crown's space stays reserved and rows line up.
            holder.croen.setVisibility(View.VISIBLE);
            holder.jiangpai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jinpai));
        } else if (position == 1) {
            holder.croen.setVisibility(View.INVISIBLE);
            holder.jiangpai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yinpai));
        } else if (position == 2) {
            holder.croen.setVisibility(View.INVISIBLE);
            holder.jiangpai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tongpai));
        } else if (position == 3) {
            holder.croen.setVisibility(View.INVISIBLE);
            holder.jiangpai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fourpai));
        } else if (position == 4) {
            holder.croen.setVisibility(View.INVISIBLE);
            holder.jiangpai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fifvepai));
        } else {
            holder.croen.setVisibility(View.INVISIBLE);
            // Clearing the background matters for recycling: a view that showed the third-place
            // medal and is reused for position 7 would otherwise keep that medal.
            holder.jiangpai.setBackgroundDrawable(null);
        }
        // The avatar URL is built by Helper from the entry's logo, with display options from
        // AppContext; the loader fills the CircularImage asynchronously.
        mImageLoader.displayImage(Helper.getImageUrl(2, bean.getInvite_logo()), holder
                .imageView_bg, mAppContext.getOptions(0));

        holder.phoneNumber.setText(bean.getInvite_name());
        // Count and reward are joined to fixed label text by string concatenation; a total_num of
        // 3 prints the digit 3 between the prefix and suffix.
        holder.tv_sum.setText("邀请" + bean.getTotal_num() + "人");
        holder.tv_price.setText("奖励金￥" + bean.getTotal_reward());


        return convertView;
    }


    /**
     * Caches a row's six child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        public CircularImage imageView_bg; // 头像
        public TextView phoneNumber; // 花名
        public TextView tv_sum, tv_price;
        private ImageView jiangpai, croen;

    }
}
