/*
 * Shows the label and value lines at the bottom of an order detail, one row per OrderBean. Only
 * the first row shows a copy button, which puts that row's value on the system clipboard. getView
 * reuses rows through a holder kept as the view tag, sets the title and value, switches the
 * button's visibility by position, and binds a listener that reads the value text shown in the
 * same row when tapped.
 */
package com.brilero.punkhoo.my.restructure.adapter.myorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.SwjdOrderDetail;
import com.brilero.punkhoo.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SwjdOrderDetailBottomItemAdapter extends BaseAdapter {
    private Context context;
    private List<SwjdOrderDetail.OrderBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * The context's application object must be an AppContext, or the cast fails. The list must not
     * be null, because getCount calls size on it.
     */
    public SwjdOrderDetailBottomItemAdapter(Context context, List<SwjdOrderDetail.OrderBean> list) {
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
    public SwjdOrderDetail.OrderBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything taken from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwjdOrderDetailBottomItemAdapter.ViewHolder holder;
        // Inflates only when no recycled row is offered, and caches the three text views in the
        // holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_swjdorder_detail_bottom_adapter, null);
            holder = new SwjdOrderDetailBottomItemAdapter.ViewHolder();
            holder.mViewRName = (TextView) convertView.findViewById(R.id.ddbh_text);
            holder.my_order_detail_fuzhi_btn = (TextView) convertView.findViewById(R.id.my_order_detail_fuzhi_btn);
            holder.mViewPrice = (TextView) convertView.findViewById(R.id.my_order_dingdanhao_value);
            convertView.setTag(holder);
        } else {
            holder = (SwjdOrderDetailBottomItemAdapter.ViewHolder) convertView.getTag();
        }

        final SwjdOrderDetail.OrderBean mOrder = getItem(position);
        holder.mViewRName.setText(mOrder.getTitle());
        // The value is shown as given, with no currency prefix, unlike the price adapter.
        holder.mViewPrice.setText(mOrder.getPrice());
        // Both branches set visibility because recycled rows keep their old state. For example, a
        // view first bound at position 0 and reused at position 3 would still show the button
        // without the GONE branch.
        if (position == 0)
            holder.my_order_detail_fuzhi_btn.setVisibility(View.VISIBLE);
        else holder.my_order_detail_fuzhi_btn.setVisibility(View.GONE);
        // The listener reads the value through the holder when tapped, so it copies whatever text
        // the row shows at that moment.
        SwjdOrderDetailBottomItemAdapter.ViewHolder mHolder = holder;
        holder.my_order_detail_fuzhi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", mHolder.mViewPrice.getText().toString()));
                ToastUtils.show(context, "复制成功！");
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView mViewRName;
        public TextView mViewPrice;
        public TextView my_order_detail_fuzhi_btn;
    }
}
