/*
 * Lists coupons that can be claimed. Each row shows the amount, name, validity dates,
 * type-specific price parts, a collapsible explanation list and a claim button. Tapping claim on
 * an unclaimed coupon saves the row index in clickPosition and sends ApiClientNew.LingQu with this
 * adapter's handler. The handler turns replies into toasts, and on code 17800 it marks the saved
 * row as claimed and redraws. clickPosition is the only link between a tap and its later reply, so
 * a reply always updates the row tapped last. Every getView call inflates a fresh row.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.MyYHQKeLingQuListBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class DuihuanzhongxinAdapter extends BaseAdapter {

    private Context context;
    private AppContext appContext;
    /**
     * Index of the row whose claim button was tapped last; the 17800 reply marks the item at this
     * index as claimed.
     */
    private int clickPosition;
    private List<MyYHQKeLingQuListBean.ListBean> list;
    /**
     * Created once in the constructor and passed to every claim request so replies come back to
     * initHandler's switch.
     */
    private AppHandler handler;
    private Activity activity;

    public DuihuanzhongxinAdapter(Activity activity, Context context, List<MyYHQKeLingQuListBean.ListBean> list
    ) {

        this.context = context;
        // The activity must be set before initHandler runs, because the handler is built with it.
        this.activity=activity;
        this.list = list;
        // The application context is cast to AppContext, so the app's Application class must be
        // AppContext or this throws ClassCastException.
        appContext = (AppContext) context.getApplicationContext();
        initHandler();
    }

    private void initHandler() {
        // dispatchMessage is overridden, so every message posted to this handler goes through this
        // switch, and codes not listed here are ignored.
        handler = new AppHandler(activity,context) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // If the message carries text, that text is shown; with a null obj, a fixed
                    // network-error text is shown instead.
                    case 1001:
                        if (msg.obj != null) {
                            String message = (String) msg.obj;
                            ToastUtils.show(DuihuanzhongxinAdapter.this.context, message);
                        } else {
                            ToastUtils.show(DuihuanzhongxinAdapter.this.context, "网络开小差，请重试");
                        }
                        break;

                    // A successful claim sets is_have to 2 on the row saved in clickPosition.
                    // notifyDataSetChanged then redraws it in the grey claimed state without a
                    // click listener.
                    case 17800://领取优惠券
                        String message = (String) msg.obj;
                        list.get(clickPosition).setIs_have(2);
                        notifyDataSetChanged();
                        ToastUtils.show(DuihuanzhongxinAdapter.this.context, message);
                        break;
                    case 204:
                        String mess = (String) msg.obj;
                        ToastUtils.show(DuihuanzhongxinAdapter.this.context, mess);
                        break;
                }
            }

        };
    }

    @Override
    public int getCount() {
        // The list is held by reference; edits to it show up only after notifyDataSetChanged.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is always replaced by a newly inflated row with a new holder, so each row
        // starts from the layout's default visibilities and no listener carries over from another
        // position.
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(
                R.layout.item_dlq_youhuijuan, null);
        holder.money = (TextView) convertView.findViewById(R.id.money);
        holder.desc = (TextView) convertView.findViewById(R.id.desc);
        holder.use = (TextView) convertView.findViewById(R.id.fanwei);
        holder.day = (TextView) convertView.findViewById(R.id.day);
        holder.state = (TextView) convertView.findViewById(R.id.state);
        holder.remark = (TextView) convertView.findViewById(R.id.remark);
        holder.sysm_icon = (ImageView) convertView.findViewById(R.id.sysm_icon);
        holder.sysm_desc = (ListViewForScrollView) convertView.findViewById(R.id.sysm_desc);
        holder.sysm_btn = (RelativeLayout) convertView.findViewById(R.id.sysm_btn);
        holder.tiyanquan_text = (TextView) convertView.findViewById(R.id.tiyanquan_text);

        holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
        //根据屏幕宽度设置图片长宽
        holder.price_all = (LinearLayout) convertView.findViewById(R.id.price_all);
        holder.lingqu = (RelativeLayout) convertView.findViewById(R.id.lingqu);
        convertView.setTag(holder);
        final MyYHQKeLingQuListBean.ListBean listBean = list.get(position);
        // The coupon area is as wide as the screen minus 30 px.
        int image_w = AndroidScreenProperty.getAndroiodScreenWidth(context) - 30;
        LinearLayout.LayoutParams layouparm = (LinearLayout.LayoutParams) holder.ll.getLayoutParams();
        // The height comes from LogUtils.setImageMatchScreenWidth, given the same
        // screen-width-minus-30 value.
        layouparm.height = LogUtils.setImageMatchScreenWidth(360, 1113, AndroidScreenProperty.getAndroiodScreenWidth(context) - 30, 4);
        layouparm.width = image_w;
        holder.ll.setLayoutParams(layouparm);

        // A null or empty explanation list hides the expand button and the list and attaches an
        // empty adapter. A non-empty one shows the button but starts with the list collapsed.
        if(listBean.getExplain()!=null){
            if (listBean.getExplain().size()==0) {
                holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
                holder.sysm_btn.setVisibility(View.GONE);
                holder.sysm_desc.setVisibility(View.GONE);
                // This local list shadows the adapter's field only inside this block.
                List<String> list = new ArrayList<>();
                CouponDescAdapter adapter = new CouponDescAdapter(context, list);
                holder.sysm_desc.setAdapter(adapter);
            } else {
                holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
                holder.sysm_btn.setVisibility(View.VISIBLE);
                holder.sysm_desc.setVisibility(View.GONE);
                CouponDescAdapter adapter = new CouponDescAdapter(context, listBean.getExplain());
                holder.sysm_desc.setAdapter(adapter);
            }
        }else {
            holder.sysm_btn.setVisibility(View.GONE);
            holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
            holder.sysm_desc.setVisibility(View.GONE);
            List<String> list = new ArrayList<>();
            CouponDescAdapter adapter = new CouponDescAdapter(context, list);
            holder.sysm_desc.setAdapter(adapter);
        }

        Integer.parseInt(listBean.getPrid());
        final String idss = listBean.getPrid();
        int is_have = listBean.getIs_have();
        // A value of 1 shows a red claim button wired to the request. A value of 2 shows a grey
        // claimed label with no listener. Any other value leaves the layout's default text and no
        // listener.
        if (is_have == 1) {
            holder.state.setText("立即领取");
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setBackgroundResource(R.drawable.bg_shape_red50);
            holder.lingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is saved before the request so the 17800 reply knows which item
                    // to mark as claimed.
                    clickPosition = position;
                    ApiClientNew.LingQu(appContext, handler, idss);
                }
            });
        } else if (is_have == 2) {
            holder.state.setText("  已领取  ");
            holder.state.setTextColor(context.getResources().getColor(R.color.white));
            holder.state.setBackgroundResource(R.drawable.bg_shape_hui50_all);
        }

        // getType must not be null, because equals is called on it. Types 1, 4 and 6 show only the
        // price area. Types 2 and 3 add the remark. Type 5 also shows man_money in desc. Type 7
        // swaps the price area for tiyanquan_text. Any other type hides all four parts.
        if (listBean.getType().equals("1")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (listBean.getType().equals("2")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.GONE);
            // The remark is shown only when it is non-null; otherwise it keeps the layout's
            // default visibility, since the row is always freshly inflated.
            if (listBean.getRemark() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(listBean.getRemark());
            }
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (listBean.getType().equals("3")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.GONE);
            if (listBean.getRemark() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(listBean.getRemark());
            }
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (listBean.getType().equals("4")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (listBean.getType().equals("5")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(listBean.getMan_money());
            if (listBean.getRemark() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(listBean.getRemark());
            }
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (listBean.getType().equals("6")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.price_all.setVisibility(View.VISIBLE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        } else if (listBean.getType().equals("7")) {
            holder.money.setText(listBean.getWn_money());
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.tiyanquan_text.setVisibility(View.VISIBLE);
            holder.price_all.setVisibility(View.GONE);
        } else {
            holder.desc.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.price_all.setVisibility(View.GONE);
            holder.tiyanquan_text.setVisibility(View.GONE);
        }
        // Money and desc are set again for every type, including the fallback branch, which does
        // not set money itself.
        holder.money.setText(listBean.getWn_money());
        holder.desc.setText(listBean.getMan_money());
        holder.use.setText(listBean.getName());
        // getStime must not be null. An empty start time gives a blank date line; otherwise the
        // line reads stime-etime, e.g. "2.1-3.1" for those two strings.
        if (listBean.getStime().equals("")) {
            holder.day.setText("");
        } else {
            holder.day.setText(listBean.getStime() + "-" + listBean.getEtime());
        }
        // The toggle acts on this row's own holder, which the final local captures, so expanding
        // one coupon never affects another row.
        holder.sysm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list's current visibility decides the next state: a visible list collapses
                // with the down arrow, and a hidden one expands with the up arrow.
                if (LogUtils.isVisible(holder.sysm_desc)) {
                    holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
                    holder.sysm_desc.setVisibility(View.GONE);
                } else {
                    holder.sysm_icon.setBackgroundResource(R.drawable.open_up_icon);
                    holder.sysm_desc.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    /**
     * Groups the views of one row so the click listeners created in getView can reach them.
     */
    class ViewHolder {
        TextView money;
        TextView desc;
        TextView use;
        TextView day;
        TextView state;
        private TextView remark;
        private RelativeLayout sysm_btn;
        private ImageView sysm_icon;
        private TextView tiyanquan_text;

        private ListViewForScrollView sysm_desc;
        private RelativeLayout lingqu;
        private LinearLayout price_all;
        LinearLayout ll;
    }
}
