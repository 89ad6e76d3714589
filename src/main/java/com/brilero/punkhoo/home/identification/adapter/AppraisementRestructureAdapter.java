/*
 * Binds appraisal posts to rows of item_appraisement, showing the poster's avatar and name, time,
 * description, comment count, brand, a picture grid, an appraisal-result badge and an identify
 * label. Rows are inflated once and reused through a ViewHolder kept as the view tag. On reuse,
 * the result badge and the expert icon are hidden first, and the post's result code then decides
 * which of them to show. The public type field, read on every bind, hides the identify label when
 * it is 1. Tapping a picture opens the picture viewer, and tapping the avatar opens
 * UserStoreActivity for that poster.
 */
package com.brilero.punkhoo.home.identification.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.ImageAdapter;
import com.brilero.punkhoo.bean.IdentificationBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppraisementRestructureAdapter extends BaseAdapter {
    private Context context;
    private List<IdentificationBean.ListBean> list;
    public ImageLoader mImageLoader;

    public AppHandler handler;
    private AppContext mAppContext;
    /**
     * Display mode consulted on each getView. A value of 1 hides tv_identify for all rows, and any
     * other value lets each post's is_show_yjjd decide. A change affects only rows bound after it.
     */
    public int type = 0;

    /**
     * Stores the caller's list itself, which must be non-null since getCount reads its size.
     */
    public AppraisementRestructureAdapter(Context context, List<IdentificationBean.ListBean> list) {
        super();
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IdentificationBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private static class ViewHolder {

        public GridViewForScrollView gridView_img;
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_replay;
        public CircularImage img_headpic;
        public TextView tv_name;
        public TextView tv_identify_stat;
        public TextView tv_identify;
        public ImageView img_isExpert;
        public TextView pinpai;
        public TextView xiangsishangpin;
        HorizontalListView horizontalListView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_appraisement, null);
            holder = new ViewHolder();
            holder.gridView_img = (GridViewForScrollView) convertView.findViewById(R.id.gridView_img);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
            holder.img_headpic = (CircularImage) convertView.findViewById(R.id.img_headpic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_identify_stat = (TextView) convertView.findViewById(R.id.tv_identify_stat);
            holder.tv_identify = (TextView) convertView.findViewById(R.id.tv_identify);
            holder.img_isExpert = (ImageView) convertView.findViewById(R.id.img_isExpert);
            holder.pinpai = (TextView) convertView.findViewById(R.id.pinpai);
            holder.xiangsishangpin = (TextView) convertView.findViewById(R.id.xiangsishangpin);
            holder.horizontalListView = (HorizontalListView) convertView.findViewById(R.id.horizontalListView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Both result indicators are reset so a recycled row does not carry over the previous
            // post's badge; the switch below turns on at most one of them.
            holder.tv_identify_stat.setVisibility(View.GONE);
            holder.img_isExpert.setVisibility(View.GONE);
        }
        final IdentificationBean.ListBean mInfo = getItem(position);
        String result = mInfo.getResult();
        // The result code arrives as a string. A blank value means no badge; otherwise it is
        // parsed as an integer, and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (!StringUtils.isBlank(result)) {
            if (Integer.parseInt(result) > 0) {
                // Codes 1 to 4 each pick a different badge background and show the badge with the
                // expert icon hidden. Code 6 shows only the expert icon, and 5 or any other
                // positive code hides both. For example, result "2" shows tv_identify_stat with
                // home_identify_fake, while "6" leaves the badge gone and makes img_isExpert
                // visible.
                switch (Integer.parseInt(result)) {
                    case 1:
                        holder.tv_identify_stat.setBackgroundResource(R.drawable.home_identify_genuine);
                        holder.tv_identify_stat.setVisibility(View.VISIBLE);
                        holder.img_isExpert.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.tv_identify_stat.setBackgroundResource(R.drawable.home_identify_fake);
                        holder.tv_identify_stat.setVisibility(View.VISIBLE);
                        holder.img_isExpert.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.tv_identify_stat.setBackgroundResource(R.drawable.home_identify_information);
                        holder.tv_identify_stat.setVisibility(View.VISIBLE);
                        holder.img_isExpert.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.tv_identify_stat.setBackgroundResource(R.drawable.home_identify_unverifiable);
                        holder.tv_identify_stat.setVisibility(View.VISIBLE);
                        holder.img_isExpert.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.tv_identify_stat.setVisibility(View.GONE);
                        holder.img_isExpert.setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.tv_identify_stat.setVisibility(View.GONE);
                        holder.img_isExpert.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.tv_identify_stat.setVisibility(View.GONE);
                        holder.img_isExpert.setVisibility(View.GONE);
                        break;
                }
            } else {
                // A zero or negative code only hides the badge. The expert icon keeps the state
                // set in the reuse branch above, or the layout default on a new row.
                holder.tv_identify_stat.setVisibility(View.GONE);
            }
        } else {
            holder.tv_identify_stat.setVisibility(View.GONE);
        }
        int is_show_yjjd = mInfo.getIs_show_yjjd();

        // Type 1 takes precedence over the post's flag. Otherwise the label shows only when
        // is_show_yjjd is positive: with type 0, is_show_yjjd 2 shows it and 0 hides it.
        if (type == 1) {
            holder.tv_identify.setVisibility(View.GONE);
        } else if (is_show_yjjd <= 0) {
            holder.tv_identify.setVisibility(View.GONE);
        } else {
            holder.tv_identify.setVisibility(View.VISIBLE);
        }
        // A null picture list clears the grid's adapter so the previous post's pictures disappear.
        // A non-null list, even an empty one, gets a new ImageAdapter on each bind.
        if (null != mInfo.getPicarr() ) {
            ImageAdapter adapter = new ImageAdapter(context, mInfo.getPicarr());
            holder.gridView_img.setAdapter(adapter);
        } else {
            holder.gridView_img.setAdapter(null);
        }

        // The listener is re-registered on every bind so it captures the current post. The tapped
        // index and that post's picture list go to Helper.SeeBigImg.
        holder.gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Helper.SeeBigImg(context, mInfo.getPicarr(),
                        mImageLoader, arg2, null);
            }
        });
        // The avatar is requested only for a non-null, non-empty URL, using display options taken
        // from AppContext.
        if (mInfo.getU_head() != null && mInfo.getU_head().length() > 0) {
            mImageLoader.displayImage(mInfo.getU_head(), holder.img_headpic,
                    mAppContext.getOptions(1));
        }
        holder.tv_content.setText(mInfo.getDesc());
        holder.tv_name.setText(mInfo.getU_name());
        holder.tv_time.setText(mInfo.getShijian());
        holder.tv_replay.setText(mInfo.getCnums());//评论数量
        // A new click listener is installed on each bind, so the intent carries the current post's
        // user_id under the "userid" extra.
        holder.img_headpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserStoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", mInfo.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // A brand_id of "0" hides the brand label. Any other value, null included, shows
        // brand_name.
        if ("0".equals(mInfo.getBrand_id())) {
            holder.pinpai.setVisibility(View.GONE);
        } else {
            holder.pinpai.setVisibility(View.VISIBLE);
            holder.pinpai.setText(mInfo.getBrand_name());
        }
        return convertView;
    }
}
