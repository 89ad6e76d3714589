/*
 * Binds appraisal orders to list rows with a wider set of actions than the live list. getView
 * fills the image, name, order number, status text and paid price, then tags nine clickable views
 * with their row position and wires them all to one caller-supplied listener. It then picks which
 * buttons are visible from the numeric status. Status 2 also looks at the order type, an
 * evaluation flag and a channel id, and uses them to decide whether call_kefu_btn shows and what
 * it says. The list passed in is kept by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.brilero.punkhoo.my.restructure.adapter;

import android.content.Context;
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
import com.brilero.punkhoo.bean.MyAppraisalOrder;
import com.brilero.punkhoo.tools.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppraisementResAdapter2 extends BaseAdapter
{
    private Context context;
    /**
     * Kept by reference, not copied; getCount and getItem read it directly, so it must not be
     * null.
     */
    private List<MyAppraisalOrder.ListBean.DataBean> list;
    public ImageLoader mImageLoader;
    /**
     * Only the five-argument constructor sets this; the three-argument one leaves type at 0 and
     * handler null.
     */
    public int type = 0;
    public AppHandler handler;
    private AppContext mAppContext;
    /**
     * Shared by all nine clickable views of every row; it finds the tapped row through the
     * position tag stored under each view's own id.
     */
    private View.OnClickListener listener;

    /**
     * Precondition: the context's application context must be an AppContext, or the cast throws
     * ClassCastException.
     */
    public AppraisementResAdapter2(Context context, List<MyAppraisalOrder.ListBean.DataBean> list, int type, View.OnClickListener listener,AppHandler handler)
    {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();

        this.type = type;
        this.listener = listener;
        this.handler = handler;

    }

    /**
     * Leaves type at 0 and handler null.
     */
    public AppraisementResAdapter2(Context context, List<MyAppraisalOrder.ListBean.DataBean> list, View.OnClickListener listener)
    {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        this.listener = listener;
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public MyAppraisalOrder.ListBean.DataBean getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;
        // Child views are looked up once per new row and cached in a ViewHolder set as the row's
        // tag; a recycled row returns that holder from getTag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_appraisement2, null);
            viewHolder = new ViewHolder();

            viewHolder.back_money_btn = (TextView) convertView.findViewById(R.id.back_money_btn);
            viewHolder.back_money_btn2 = (TextView) convertView.findViewById(R.id.back_money_btn2);
            viewHolder.jd_zhengshu_btn = (TextView) convertView.findViewById(R.id.jd_zhengshu_btn);

            viewHolder.call_kefu_btn = (TextView) convertView.findViewById(R.id.call_kefu_btn);

            viewHolder.order_name_value = (TextView) convertView.findViewById(R.id.order_name_value);
            viewHolder.order_state_value = (TextView) convertView.findViewById(R.id.order_state_value);
            viewHolder.order_number_value = (TextView) convertView.findViewById(R.id.order_number_value);
            viewHolder.order_price = (TextView) convertView.findViewById(R.id.order_price);
            viewHolder.pay_to_btn = (TextView) convertView.findViewById(R.id.pay_to_btn);
            viewHolder.call_jds_btn = (TextView) convertView.findViewById(R.id.call_jds_btn);

            viewHolder.order_logo_img = (ImageView) convertView.findViewById(R.id.order_logo_img);
            viewHolder.bottom_all = (LinearLayout) convertView.findViewById(R.id.bottom_all);
            // The order body and the logo image are clickable too, so tapping them reaches the
            // same listener as the buttons.
            viewHolder.order_detail_all = (RelativeLayout) convertView.findViewById(R.id.order_detail_all);

            viewHolder.money_money_btn = (TextView) convertView.findViewById(R.id.money_money_btn);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyAppraisalOrder.ListBean.DataBean bean  = getItem(position);
        // This runs on every bind so that a recycled row's image view gets this row's image.
        mImageLoader.displayImage(bean.getMainphoto(),
                viewHolder.order_logo_img, mAppContext.getOptions(0));
        viewHolder.order_name_value.setText(bean.getBrand_name()+"  "+bean.getCategoryname());
        viewHolder.order_number_value.setText("订单号："+bean.getOrder_number());
        // The status text shown here comes from getOrder_status, while the buttons below are
        // chosen from the separate numeric value returned by getStatus.
        viewHolder.order_state_value.setText(bean.getOrder_status());
        String  sp = "￥";

        // A null price leaves the field empty instead of showing "￥null" from string
        // concatenation. A price of "88" shows as "￥88".
        if (bean.getPay_price()!=null){
            viewHolder.order_price.setText(  sp+ bean.getPay_price());
        }else {
            viewHolder.order_price.setText("");
        }
        // Listeners and position tags are reset on every bind, because a recycled view must report
        // the row it currently shows, not the one it was inflated for.
        viewHolder.money_money_btn.setOnClickListener(listener);
        viewHolder.money_money_btn.setTag(R.id.money_money_btn,position);
        viewHolder.order_logo_img.setOnClickListener(listener);
        viewHolder.order_logo_img.setTag(R.id.order_logo_img,position);
        viewHolder.order_detail_all.setOnClickListener(listener);
        viewHolder.order_detail_all.setTag(R.id.order_detail_all,position);
        viewHolder.back_money_btn.setOnClickListener(listener);
        viewHolder.back_money_btn.setTag(R.id.back_money_btn,position);
        viewHolder.back_money_btn2.setOnClickListener(listener);
        viewHolder.back_money_btn2.setTag(R.id.back_money_btn2,position);
        viewHolder.pay_to_btn.setOnClickListener(listener);
        viewHolder.pay_to_btn.setTag(R.id.pay_to_btn,position);
        viewHolder.call_jds_btn.setOnClickListener(listener);
        viewHolder.call_jds_btn.setTag(R.id.call_jds_btn,position);
        viewHolder.jd_zhengshu_btn.setOnClickListener(listener);
        viewHolder.jd_zhengshu_btn.setTag(R.id.jd_zhengshu_btn,position);
        viewHolder.call_kefu_btn.setOnClickListener(listener);
        viewHolder.call_kefu_btn.setTag(R.id.call_kefu_btn,position);

        // The status must be numeric text or parseInt throws NumberFormatException. When
        // StringUtils.isBlank reports it blank, the bar is hidden.
        String status  = bean.getStatus();
        if (!StringUtils.isBlank(status)){
            int orderStatus = Integer.parseInt(status);
            // Each case that shows the bar sets every button explicitly. Each one except status 2
            // also resets call_kefu_btn's text to "联系客服", because a recycled row may still carry
            // "查看评价" or "去评价" from a status-2 item.
            switch (orderStatus){
                // Status 0 shows only pay_to_btn and the customer-service button.
                case 0:
                    viewHolder.bottom_all.setVisibility(View.VISIBLE);
                    viewHolder.call_jds_btn.setVisibility(View.GONE);
                    viewHolder.jd_zhengshu_btn.setVisibility(View.GONE);
                    viewHolder.back_money_btn.setVisibility(View.GONE);
                    viewHolder.back_money_btn2.setVisibility(View.GONE);
                    viewHolder.money_money_btn.setVisibility(View.GONE);
                    viewHolder.call_kefu_btn.setText("联系客服");
                    viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                    viewHolder.pay_to_btn.setVisibility(View.VISIBLE);
                    break;
                // Status 1 shows only call_jds_btn; status 7 below does exactly the same.
                case 1:
                    viewHolder.bottom_all.setVisibility(View.VISIBLE);
                    viewHolder.money_money_btn.setVisibility(View.GONE);
                    viewHolder.back_money_btn2.setVisibility(View.GONE);
                    viewHolder.back_money_btn.setVisibility(View.GONE);
                    viewHolder.pay_to_btn.setVisibility(View.GONE);
                    viewHolder.jd_zhengshu_btn.setVisibility(View.GONE);
                    viewHolder.call_kefu_btn.setText("联系客服");
                    viewHolder.call_kefu_btn.setVisibility(View.GONE);
                    viewHolder.call_jds_btn.setVisibility(View.VISIBLE);
                    break;
                // Status 2 shows back_money_btn. What happens next to jd_zhengshu_btn and
                // call_kefu_btn depends on the order type.
                case 2:
                    viewHolder.bottom_all.setVisibility(View.VISIBLE);
                    viewHolder.call_jds_btn.setVisibility(View.GONE);
                    viewHolder.back_money_btn2.setVisibility(View.GONE);
                    viewHolder.money_money_btn.setVisibility(View.GONE);
                    viewHolder.back_money_btn.setVisibility(View.VISIBLE);
                    viewHolder.pay_to_btn.setVisibility(View.GONE);
                    // getOrdertype must be non-null here. Order type "1" shows jd_zhengshu_btn and
                    // turns call_kefu_btn into a review button; any other type hides
                    // jd_zhengshu_btn and keeps call_kefu_btn as customer service.
                    if (bean.getOrdertype().equals("1")){
                        viewHolder.jd_zhengshu_btn.setVisibility(View.VISIBLE);
                        //是否评价
                        if (bean.getIs_evaluate()!=null){
                            if (bean.getIs_evaluate().equals("1")){
                                viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                                viewHolder.call_kefu_btn.setText("查看评价");
                            }else {
                                //判断渠道id
                                if (bean.getChannelid().equals("21")){
                                    viewHolder.call_kefu_btn.setVisibility(View.GONE);
                                }else {
                                    viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                                    viewHolder.call_kefu_btn.setText("去评价");
                                }

                            }
                        }else {
                            viewHolder.call_kefu_btn.setVisibility(View.GONE);
                        }

                    }else {
                        viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                        viewHolder.call_kefu_btn.setText("联系客服");
                        viewHolder.jd_zhengshu_btn.setVisibility(View.GONE);
                    }


                    break;
                // Status 3 shows money_money_btn, back_money_btn2 and customer service; status 6
                // below is identical.
                case 3:
                    viewHolder.bottom_all.setVisibility(View.VISIBLE);
                    viewHolder.call_jds_btn.setVisibility(View.GONE);
                    viewHolder.jd_zhengshu_btn.setVisibility(View.GONE);
                    viewHolder.pay_to_btn.setVisibility(View.GONE);
                    viewHolder.money_money_btn.setVisibility(View.VISIBLE);
                    viewHolder.back_money_btn2.setVisibility(View.VISIBLE);
                    viewHolder.back_money_btn.setVisibility(View.GONE);
                    viewHolder.call_kefu_btn.setText("联系客服");
                    viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                    break;
                // Status 4 hides the whole bar, the same as an unknown status.
                case 4:
                    viewHolder.bottom_all.setVisibility(View.GONE);
                    break;
                case 6:
                    viewHolder.bottom_all.setVisibility(View.VISIBLE);
                    viewHolder.call_jds_btn.setVisibility(View.GONE);
                    viewHolder.jd_zhengshu_btn.setVisibility(View.GONE);
                    viewHolder.pay_to_btn.setVisibility(View.GONE);
                    viewHolder.money_money_btn.setVisibility(View.VISIBLE);
                    viewHolder.back_money_btn2.setVisibility(View.VISIBLE);
                    viewHolder.back_money_btn.setVisibility(View.GONE);
                    viewHolder.call_kefu_btn.setText("联系客服");
                    viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    viewHolder.bottom_all.setVisibility(View.VISIBLE);
                    viewHolder.money_money_btn.setVisibility(View.GONE);
                    viewHolder.back_money_btn2.setVisibility(View.GONE);
                    viewHolder.back_money_btn.setVisibility(View.GONE);
                    viewHolder.pay_to_btn.setVisibility(View.GONE);
                    viewHolder.jd_zhengshu_btn.setVisibility(View.GONE);
                    viewHolder.call_kefu_btn.setText("联系客服");
                    viewHolder.call_kefu_btn.setVisibility(View.GONE);
                    viewHolder.call_jds_btn.setVisibility(View.VISIBLE);
                    break;
                // With the bar hidden, the buttons keep their earlier visibility, which cannot be
                // seen.
                default:
                    viewHolder.bottom_all.setVisibility(View.GONE);
                    break;
            }
        }else {
            viewHolder.bottom_all.setVisibility(View.GONE);
        }



        return convertView;
    }


    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder
    {
        public TextView back_money_btn,back_money_btn2;
        public TextView jd_zhengshu_btn;
        public TextView call_kefu_btn;
        public TextView money_money_btn;
        public TextView order_name_value;
        public TextView order_state_value;
        public TextView order_number_value;
        public TextView pay_to_btn;
        public TextView call_jds_btn;
        public TextView order_price;
        public ImageView order_logo_img;
        public RelativeLayout order_detail_all;
        private LinearLayout bottom_all;


    }

}
