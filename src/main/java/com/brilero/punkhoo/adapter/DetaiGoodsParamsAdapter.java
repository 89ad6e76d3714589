/*
 * Renders goods parameter rows, each a name and a value, for LinearlayoutListviewBaseAdapter,
 * whose getView takes no parent. Rows named 成色说明 are collapsed. A row named 成色 also shows the
 * shuoming icon unless type is 2, and it picks a condition description string from its value. The
 * chosen string is kept in the chengseshuoming field, so it holds the result for the last 成色 row
 * bound.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.GoodsDetailBot;

import java.util.List;

public class DetaiGoodsParamsAdapter extends LinearlayoutListviewBaseAdapter {

    private Context context;
    private List<GoodsDetailBot.MessageBean.CanshuBean> list;
    /**
     * Set by the constructor; 2 hides the shuoming icon on the 成色 row, and any other value shows
     * it.
     */
    private int type = 1;
    /**
     * Overwritten each time a 成色 row is bound.
     */
    private String chengseshuoming;

    public DetaiGoodsParamsAdapter(Context context, List<GoodsDetailBot.MessageBean.CanshuBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }


    @Override
    public GoodsDetailBot.MessageBean.CanshuBean getItem(int position) {
        // Returns null when no list was given; getCount then reports 0.
        return list != null ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }


    @Override
    public View getView(int position, View convertView) {
        ViewHolder hodler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_goods_params, null);
            hodler = new ViewHolder();
            hodler.mViewPName = (TextView) convertView.findViewById(R.id.textView_params);
            hodler.mViewPValue = (TextView) convertView.findViewById(R.id.textView_value);
            hodler.shuoming = (ImageView) convertView.findViewById(R.id.shuoming);
        	hodler.canshu = (LinearLayout) convertView.findViewById(R.id.canshu);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        GoodsDetailBot.MessageBean.CanshuBean bean = getItem(position);
        // The 成色说明 row still gets a view, collapsed by hiding canshu, and its texts are not set. A
        // null name fails this equals check, so such rows are shown.
        if (!"成色说明".equals(bean.getPname())) {
        	hodler.canshu.setVisibility(View.VISIBLE);
        	if ("成色".equals(bean.getPname())) {
        		if (type == 2){
        			hodler.shuoming.setVisibility(View.GONE);
				}else {
                    hodler.shuoming.setVisibility(View.VISIBLE);
                }
        		// Values must match exactly. Any value other than the five listed, including null,
        		// selects R.string.exin.
        		if ("99新(未使用)".equals(bean.getPval())) {
					chengseshuoming = context.getResources().getString(R.string.nnxin);
				}else if("98新".equals(bean.getPval())){
					chengseshuoming = context.getResources().getString(R.string.nexin);
				}else if("95新".equals(bean.getPval())){
					chengseshuoming = context.getResources().getString(R.string.nfxin);
				}else if("9新".equals(bean.getPval())){
					chengseshuoming = context.getResources().getString(R.string.nxin);
				}else if("85新".equals(bean.getPval())){
					chengseshuoming = context.getResources().getString(R.string.efxin);
				}else {
					chengseshuoming = context.getResources().getString(R.string.exin);
				}
			}else {
				// Every visible row other than 成色 hides the icon, so a recycled 成色 view does not
				// carry it over.
				hodler.shuoming.setVisibility(View.GONE);
			}
            hodler.mViewPName.setText(bean.getPname());
            hodler.mViewPValue.setText(bean.getPval());
        }else {
        	hodler.canshu.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView mViewPName;
        public TextView mViewPValue;
        public ImageView shuoming;
        public LinearLayout canshu;
    }
}
