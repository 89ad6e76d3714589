/*
 * Shows one row per second-level category, named by getSecond_cate_name, and styles the row whose
 * index equals currentItem as selected: white background, visible indicator, black bold name;
 * every other row gets a light grey background, a hidden indicator and a grey regular name. The
 * selection is fixed when the adapter is built, since nothing in this class changes currentItem
 * afterwards. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MaterialEvaluationTwoClassBean;

import java.util.List;

/**
 * 实物鉴定选品牌页左侧的二级分类列表，选中的一行高亮
 * <p>
 * The screen builds a new adapter with the tapped position whenever the selection changes.
 */
public class MaterialEvaluationTowClassAdapter extends BaseAdapter {

    private List<MaterialEvaluationTwoClassBean.ListBeanX.SecondCateListBean> list;
    private Context context;
    /**
     * Index of the selected row; a value outside 0..getCount()-1, such as -1, leaves every row
     * unselected.
     */
    private int currentItem;

    public MaterialEvaluationTowClassAdapter(List<MaterialEvaluationTwoClassBean.ListBeanX.SecondCateListBean> list,
                                             Context context, int currentItem) {
        this.list = list;
        this.context = context;
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public MaterialEvaluationTwoClassBean.ListBeanX.SecondCateListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row layout params from the list without
            // attaching it, since the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_two_class, parent, false);
            holder = new ViewHolder();
            holder.item = (LinearLayout) convertView.findViewById(R.id.material_two_class_item);
            holder.indicator = convertView.findViewById(R.id.material_two_class_indicator);
            holder.name = (TextView) convertView.findViewById(R.id.material_two_class_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaterialEvaluationTwoClassBean.ListBeanX.SecondCateListBean bean = getItem(position);
        holder.name.setText(bean.getSecond_cate_name());
        // Each style is set for both states, so a recycled row that was last shown selected does
        // not carry its white background, indicator or bold text to another position.
        boolean selected = position == currentItem;
        holder.item.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        // INVISIBLE keeps the indicator's space, so the name does not shift when the selection
        // moves.
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.name.setTextColor(selected ? Color.BLACK : Color.parseColor("#666666"));
        holder.name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return convertView;
    }

    class ViewHolder {
        private LinearLayout item;
        private View indicator;
        private TextView name;
    }
}
