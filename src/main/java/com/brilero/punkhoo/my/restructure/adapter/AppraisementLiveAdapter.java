/*
 * Binds live appraisal orders to list rows. getView inflates a new row or reuses a recycled one,
 * then fills the image, name, order number, status text and price from the item at that position.
 * It then chooses which action buttons show from the item's numeric order status. All five buttons
 * share one click listener supplied by the caller, and each carries its row position as a tag
 * keyed by its own view id, so the listener can tell which order was tapped. The adapter keeps the
 * caller's list itself rather than a copy, so changes to that list appear after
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
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyAppraisalLiveOrder;
import com.brilero.punkhoo.tools.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播鉴定列表
 */
public class AppraisementLiveAdapter extends BaseAdapter
{
    /**
     * Used only to get the LayoutInflater that builds new rows.
     */
    private Context context;
    /**
     * Kept by reference, not copied; getCount and getItem index straight into it, so it must not
     * be null and positions follow its current contents.
     */
    private List<MyAppraisalLiveOrder.ResultDataBean.ResultBean> list;
    public ImageLoader mImageLoader;
    /**
     * Only the five-argument constructor sets this; the three-argument one leaves type at 0 and
     * handler null.
     */
    public int type = 0;
    public AppHandler handler;
    private AppContext mAppContext;
    /**
     * One instance is attached to every action button in every row, so it has to tell rows apart
     * through the position tags set in getView.
     */
    private View.OnClickListener listener;

    /**
     * Precondition: the context's application context must be an AppContext, or the cast throws
     * ClassCastException.
     */
    public AppraisementLiveAdapter(Context context, List<MyAppraisalLiveOrder.ResultDataBean.ResultBean> list, int type, View.OnClickListener listener,AppHandler handler)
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
     * Leaves type at its default of 0 and handler null.
     */
    public AppraisementLiveAdapter(Context context, List<MyAppraisalLiveOrder.ResultDataBean.ResultBean> list, View.OnClickListener listener)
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
    public MyAppraisalLiveOrder.ResultDataBean.ResultBean getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;
        // Child views are looked up only once per new row and kept in a ViewHolder stored as the
        // row's tag; a recycled row hands its holder back through getTag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_live_appraisement, null);
            viewHolder = new ViewHolder();

            viewHolder.video_hf_btn = (TextView) convertView.findViewById(R.id.video_hf_btn);
            viewHolder.sw_fj_btn = (TextView) convertView.findViewById(R.id.sw_fj_btn);
            viewHolder.jd_result_btn = (TextView) convertView.findViewById(R.id.jd_result_btn);
            viewHolder.video_cancel_btn = (TextView) convertView.findViewById(R.id.video_cancel_btn);

            viewHolder.call_kefu_btn = (TextView) convertView.findViewById(R.id.call_kefu_btn);

            viewHolder.order_name_value = (TextView) convertView.findViewById(R.id.order_name_value);
            viewHolder.order_state_value = (TextView) convertView.findViewById(R.id.order_state_value);
            viewHolder.order_number_value = (TextView) convertView.findViewById(R.id.order_number_value);
            viewHolder.order_price = (TextView) convertView.findViewById(R.id.order_price);

            viewHolder.order_logo_img = (ImageView) convertView.findViewById(R.id.order_logo_img);
            viewHolder.bottom_all = (LinearLayout) convertView.findViewById(R.id.bottom_all);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyAppraisalLiveOrder.ResultDataBean.ResultBean bean  = getItem(position);
        // This runs on every bind, including recycled rows, so the image view is always pointed at
        // this row's image.
        mImageLoader.displayImage(bean.getOrderImage(),
                viewHolder.order_logo_img, mAppContext.getOptions(0));
        viewHolder.order_name_value.setText(bean.getBrandName()+"  "+bean.getCategoryName());
        viewHolder.order_number_value.setText("订单号："+bean.getOrderNumber());
        viewHolder.order_state_value.setText(bean.getOrderStatusName());
        String  sp = "￥";
        // A null price leaves the field empty; without this check, string concatenation would
        // print "￥null". A price of "199" shows as "￥199".
        if (bean.getOrderPrice()!=null){
            viewHolder.order_price.setText(  sp+ bean.getOrderPrice());
        }else {
            viewHolder.order_price.setText("");
        }

        // Listeners and tags are set on every bind, not only at inflation, because a recycled
        // button must carry the position of the row it now shows. Keying each tag by the button's
        // own id keeps it apart from any other tag on that view.
        viewHolder.video_hf_btn.setOnClickListener(listener);
        viewHolder.video_hf_btn.setTag(R.id.video_hf_btn,position);
        viewHolder.sw_fj_btn.setOnClickListener(listener);
        viewHolder.sw_fj_btn.setTag(R.id.sw_fj_btn,position);
        viewHolder.jd_result_btn.setOnClickListener(listener);
        viewHolder.jd_result_btn.setTag(R.id.jd_result_btn,position);
        viewHolder.call_kefu_btn.setOnClickListener(listener);
        viewHolder.call_kefu_btn.setTag(R.id.call_kefu_btn,position);
        viewHolder.video_cancel_btn.setOnClickListener(listener);
        viewHolder.video_cancel_btn.setTag(R.id.video_cancel_btn,position);

        // The status must be numeric text, because parseInt throws NumberFormatException on
        // anything else. When StringUtils.isBlank reports it blank, the whole button bar is
        // hidden.
        String status  = bean.getOrderStatus();
        if (!StringUtils.isBlank(status)){
            int orderStatus = Integer.parseInt(status);
            // Every visible case sets all five buttons explicitly, because a recycled row keeps
            // whatever visibility its previous item left behind. For example, status 20 shows
            // every button except cancel.
            switch (orderStatus){
                 // Status -1 always shows customer service and sw_fj_btn. video_hf_btn appears
                 // only when the identification status is "3".
                 case -1:
                     viewHolder.bottom_all.setVisibility(View.VISIBLE);
                     String supportType =  bean.getIdentificationStatus();
                     // equals is called on the identification status, so it must be non-null
                     // whenever the status is -1.
                     if (supportType.equals("3")){
                         viewHolder.video_cancel_btn.setVisibility(View.GONE);
                         viewHolder.jd_result_btn.setVisibility(View.GONE);
                         viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                         viewHolder.sw_fj_btn.setVisibility(View.VISIBLE);
                         viewHolder.video_hf_btn.setVisibility(View.VISIBLE);
                     }else {
                         viewHolder.video_cancel_btn.setVisibility(View.GONE);
                         viewHolder.jd_result_btn.setVisibility(View.GONE);
                         viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                         viewHolder.sw_fj_btn.setVisibility(View.VISIBLE);
                         viewHolder.video_hf_btn.setVisibility(View.GONE);
                     }
                     break;
                 // Status 10 shows only the cancel and customer-service buttons.
                 case 10:
                     viewHolder.bottom_all.setVisibility(View.VISIBLE);
                     viewHolder.jd_result_btn.setVisibility(View.GONE);

                         viewHolder.video_cancel_btn.setVisibility(View.VISIBLE);
                         viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                         viewHolder.sw_fj_btn.setVisibility(View.GONE);
                         viewHolder.video_hf_btn.setVisibility(View.GONE);
                     break;
                 case 20:
                     viewHolder.bottom_all.setVisibility(View.VISIBLE);
                     viewHolder.video_cancel_btn.setVisibility(View.GONE);
                     viewHolder.jd_result_btn.setVisibility(View.VISIBLE);
                     viewHolder.call_kefu_btn.setVisibility(View.VISIBLE);
                     viewHolder.sw_fj_btn.setVisibility(View.VISIBLE);
                     viewHolder.video_hf_btn.setVisibility(View.VISIBLE);
                     break;
                 // Any other status hides the whole bar. The buttons inside keep the visibility an
                 // earlier item set, which has no effect while the bar is gone.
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
     * Caches the child views of one row so recycled rows skip findViewById.
     */
    private static class ViewHolder
    {
        public TextView video_hf_btn,sw_fj_btn;
        public TextView jd_result_btn,video_cancel_btn;
        public TextView call_kefu_btn;
        public TextView order_name_value;
        public TextView order_state_value;
        public TextView order_number_value;
        public TextView order_price;
        public ImageView order_logo_img;
        private LinearLayout bottom_all;


    }

}
