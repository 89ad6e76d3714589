/*
 * Renders Privilege coupons as item_my_youhuijuan cards sized from the screen width, choosing
 * which texts show from each coupon's type string, "1" to "7" or anything else. A collapsible
 * explanation list, a CouponDescAdapter inside a ListViewForScrollView, is toggled by sysm_btn.
 * Tapping a card stores its position in shared preferences under "availableindex", then sends a
 * broadcast with action "action.availableprivi", so a receiver for that action can read the chosen
 * index. The constructor's type argument affects only how the date range is formatted.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class AvailablePrivilegeAdapter extends BaseAdapter {
    private List<Privilege> list;
    private Context context;

    /**
     * List-wide mode from the caller; when it equals "7", getView formats start and end times
     * through LogUtils.timedate2. It must not be null, since equals is called on it.
     */
    private String type = "";

    public AvailablePrivilegeAdapter(Context context, List<Privilege> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Privilege getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view and holder are built on every call, so any view a type branch below leaves
        // untouched keeps the visibility declared in the layout.
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(
                R.layout.item_my_youhuijuan, null);
        holder.money = (TextView) convertView.findViewById(R.id.money);
        holder.desc = (TextView) convertView.findViewById(R.id.desc);
        holder.use = (TextView) convertView.findViewById(R.id.fanwei);
        holder.day = (TextView) convertView.findViewById(R.id.day);
        holder.remark = (TextView) convertView.findViewById(R.id.remark);
        holder.remark2 = (TextView) convertView.findViewById(R.id.remark2);
        holder.sysm_icon = (ImageView) convertView.findViewById(R.id.sysm_icon);
        holder.item_top_view = (TextView) convertView.findViewById(R.id.item_top_view);
        holder.sysm_desc = (ListViewForScrollView) convertView.findViewById(R.id.sysm_desc);
        holder.sysm_btn = (RelativeLayout) convertView.findViewById(R.id.sysm_btn);
        holder.tiyanquan_text = (TextView) convertView.findViewById(R.id.tiyanquan_text);

        holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
        holder.price_all = (LinearLayout) convertView.findViewById(R.id.price_all);
        convertView.setTag(holder);
        // Card width is the screen width from AndroidScreenProperty minus 30 pixels.
        int width = AndroidScreenProperty.getAndroiodScreenWidth(context)
                - 30;
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.ll.getLayoutParams();

        // Height comes from LogUtils.setImageMatchScreenWidth given the constants 360, 1113 and 4
        // plus the same screen-width-minus-30 value, so on one device every card gets the same
        // height.
        layout.height = LogUtils.setImageMatchScreenWidth(360, 1113, AndroidScreenProperty.getAndroiodScreenWidth(context) - 30, 4);
        layout.width = width;
        holder.ll.setLayoutParams(layout);
        Privilege p = list.get(position);

        // Only the first row shows the top spacer view.
        if (position == 0) {
            holder.item_top_view.setVisibility(View.VISIBLE);
        } else {
            holder.item_top_view.setVisibility(View.GONE);
        }

        // A null and an empty explanation list are treated alike: the toggle button is hidden and
        // an empty CouponDescAdapter is still attached. A non-empty list shows the button. In all
        // three cases the list starts collapsed with the down arrow.
        if (p.getExplain() != null) {

            if (p.getExplain().size() == 0) {
                holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
                holder.sysm_btn.setVisibility(View.GONE);
                holder.sysm_desc.setVisibility(View.GONE);
                ArrayList<String> arrayList = new ArrayList<String>();

                CouponDescAdapter adapter = new CouponDescAdapter(
                        context, arrayList);
                holder.sysm_desc.setAdapter(adapter);

            } else {
                holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
                holder.sysm_btn.setVisibility(View.VISIBLE);
                holder.sysm_desc.setVisibility(View.GONE);
                CouponDescAdapter adapter = new CouponDescAdapter(
                        context, p.getExplain());
                holder.sysm_desc.setAdapter(adapter);
            }
        } else {

            holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
            holder.sysm_btn.setVisibility(View.GONE);
            holder.sysm_desc.setVisibility(View.GONE);
            ArrayList<String> arrayList = new ArrayList<String>();

            CouponDescAdapter adapter = new CouponDescAdapter(
                    context, arrayList);
            holder.sysm_desc.setAdapter(adapter);
        }

        holder.ll.setBackgroundResource(R.drawable.me_coupon);
        // getType must be non-null. Types "1", "4" and "6" share one layout: price block and
        // remark2 shown, desc and remark hidden. Types "2", "3" and "5" show remark only when it
        // is non-null, and "5" also shows desc. Type "7" swaps the price block for tiyanquan_text.
        // Any other value sets no money and shows only remark2.
        if (p.getType().equals("1")) {

            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.remark2.setVisibility(View.VISIBLE);
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (p.getType().equals("2")) {

            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.GONE);
            if (p.getRemark() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(p.getRemark());

            }
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (p.getType().equals("3")) {
            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.GONE);

            if (p.getRemark() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark2.setVisibility(View.GONE);
                holder.remark.setText(p.getRemark());
            }

            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (p.getType().equals("4")) {

            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.remark2.setVisibility(View.VISIBLE);
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (p.getType().equals("5")) {

            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(p.getDesc());
            if (p.getRemark() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark2.setVisibility(View.GONE);
                holder.remark.setText(p.getRemark());
            }

            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (p.getType().equals("6")) {

            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.remark2.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
            holder.price_all.setVisibility(View.VISIBLE);


        } else if (p.getType().equals("7")) {

            holder.money.setText(p.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.remark2.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.VISIBLE);
            holder.price_all.setVisibility(View.GONE);

        } else {
            holder.tiyanquan_text.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.remark2.setVisibility(View.VISIBLE);
            holder.price_all.setVisibility(View.GONE);

        }
        // The listener captures this row's final holder, reads the current state with
        // LogUtils.isVisible and flips both the list visibility and the arrow icon.
        holder.sysm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LogUtils.isVisible(holder.sysm_desc)) {
                    holder.sysm_icon
                            .setBackgroundResource(R.drawable.open_down_icon);
                    holder.sysm_desc.setVisibility(View.GONE);
                } else {
                    holder.sysm_icon.setBackgroundResource(R.drawable.open_up_icon);
                    holder.sysm_desc.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.use.setText(p.getName());
        // In mode "7", both times go through LogUtils.timedate2 unless the start time is the
        // placeholder "-" or "."; then both are shown raw, joined by "-". getStime must be
        // non-null in that mode.
        if (type.equals("7")) {
            if (!p.getStime().equals("-") && !p.getStime().equals(".")) {
                holder.day.setText(LogUtils.timedate2(p.getStime()) + "-"
                        + LogUtils.timedate2(p.getEtime()));
            } else {
                holder.day.setText(p.getStime() + "-" + p.getEtime());
            }
        } else {
            holder.day.setText(p.getStime() + "-" + p.getEtime());
        }

        // Sets only the text, not the visibility, so for types "1", "4", "6" and "7" the remark
        // text is filled in but stays hidden.
        if (p.getRemark() != null) {
            holder.remark.setText(p.getRemark());

        }
        // The preference is written before the broadcast is sent, so the selected position is
        // stored by the time any receiver gets the intent.
        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferenceUtil.saveInt(context, "availableindex", position);

                Intent intent = new Intent();
                intent.setAction("action.availableprivi");
                context.sendBroadcast(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so the two click listeners, which capture the holder, can reach them
     * after getView returns.
     */
    class ViewHolder {
        TextView money;
        TextView desc;
        TextView use;
        TextView day;
        TextView remark;
        TextView remark2;
        ImageView sysm_icon;
        ListViewForScrollView sysm_desc;
        RelativeLayout sysm_btn;
        TextView item_top_view;
        LinearLayout ll;
        TextView tiyanquan_text;
        LinearLayout price_all;
    }

}
