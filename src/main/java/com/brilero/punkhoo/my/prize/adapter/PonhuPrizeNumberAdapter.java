/*
 * Binds a list of prize code entries to list rows, each showing the entry's code number and a
 * background image chosen for that entry. The constructor stores the context, the list and a mode
 * flag. getView inflates a row only when no recycled view is given, and keeps its two views in a
 * ViewHolder stored as the view's tag. The image choice checks the win flag first, then the source
 * flag. The mode flag picks between two drawable sets for entries that did not win.
 */
package com.brilero.punkhoo.my.prize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PrizeCodeBean;

import java.util.List;

public class PonhuPrizeNumberAdapter extends BaseAdapter {

    private List<PrizeCodeBean.ResultDataBean.CodesBean> list;
    private Context context;
    /**
     * When statis is 0 the treasure_code_yq and treasure_code_zc drawables are used; any other
     * value uses their _no variants, while the winning image is the same in both modes.
     */
    private int statis = 0;

    public PonhuPrizeNumberAdapter(Context context, List<PrizeCodeBean.ResultDataBean.CodesBean> list, int statis) {
        this.context = context;
        this.list = list;
        this.statis = statis;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PrizeCodeBean.ResultDataBean.CodesBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is nothing to recycle, so the row is inflated with attachToRoot
        // false and its views are looked up once.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_treasure_my_code_detail, viewGroup, false);
            holder.code_value = view.findViewById(R.id.code_value);
            holder.picture = view.findViewById(R.id.picture);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Text and image are set on every call, so a recycled row shows this entry's values, not
        // those of the previous entry.
        PrizeCodeBean.ResultDataBean.CodesBean bean = list.get(i);
        holder.code_value.setText(bean.getCodeNo());

        if (statis == 0){
            // The win flag is tested before the source flag, so an entry with both set to "1"
            // shows the winning image.
            if (bean.getIsWin().equals("1")){//中奖也优先显示
                holder.picture.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.treasure_code_zj));
            }else if (bean.getSource().equals("1")){//拉新
                holder.picture.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.treasure_code_yq));
            }else {
                holder.picture.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.treasure_code_zc));
            }
        }else {
            if (bean.getIsWin().equals("1")){//中奖也优先显示
                holder.picture.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.treasure_code_zj));
            }else if (bean.getSource().equals("1")){//拉新
                holder.picture.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.treasure_code_yq_no));
            }else {
                holder.picture.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.treasure_code_zc_no));
            }
        }
        return view;
    }

    class ViewHolder{
        private TextView code_value;
        private ImageView picture;
    }
}
