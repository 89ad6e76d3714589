/*
 * Binds detail rows of four kinds to separate layouts and reports measured row heights to a
 * listener. getItemViewType maps the bean's type 1 to 4 onto view types 1001 to 1004. As a side
 * effect it stores the matching layout in layoutID, which getLayoutId returns. onBindItemHolder
 * attaches a one-shot layout listener to the item view of types 1001, 1003 and 1004. That listener
 * reports each height and pairs the 1003 and 1004 heights into one total.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.DetailResBean;
import com.brilero.punkhoo.view.SuperViewHolder;

public class DetailResAdapter extends ListBaseAdapter<DetailResBean> {

    /**
     * May be null or set after binding; it is read only when a layout pass fires.
     */
    private OnItemHeightListener listener;
    private int height = 0;
    private int layoutID;
    private String url;

    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }
    public DetailResAdapter(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other type falls through to the superclass and leaves layoutID as the previous call
        // set it.
        int type = mDataList.get(position).getType();
        if (type == 1) {
            layoutID = R.layout.item_details1;
            return 1001;
        }else if(type == 2){
            layoutID = R.layout.item_details2;
            return 1002;
        }else if(type == 3){
            layoutID = R.layout.item_details3;
            return 1003;
        }else if(type == 4){
            layoutID = R.layout.item_details4;
            return 1004;
        }
        return super.getItemViewType(position);
    }


    /**
     * Returns whatever layout the most recent getItemViewType call chose, so it matches a position
     * only when called right after getItemViewType for that position.
     */
    @Override
    public int getLayoutId() {
        return layoutID;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Type 1002 rows are bound without measuring.
        int type = getItemViewType(position);
        if (type == 1001){
            getMeasureHeight((LinearLayout) holder.getView(R.id.item), type);
        }
        if (type==1003){
            getMeasureHeight((LinearLayout) holder.getView(R.id.item),type);
        }
        if (type == 1004) {
            getMeasureHeight((LinearLayout) holder.getView(R.id.item), type);
        }
    }
    public void getMeasureHeight(final View view , final int type){
        // A listener is attached on each bind, so a rebound row is measured again.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once per bind; left attached, every
                // later layout pass would report again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(listener!=null){
                    // types 1003 and 1004 report their combined height once both have been measured
                    if(type == 1003 || type == 1004) {
                        // The height field is shared by both types. The first measurement only
                        // stores its value, and later ones add to it and report the total. For
                        // example, 300 then 500 reports 800. The field is reset after each report,
                        // so the next pair starts from zero.
                        if(height!=0){
                            height = height + view.getHeight();
                            listener.setOnItemHeightListener(height, type);
                            height = 0;
                        }else {
                            // A measured height of 0 here leaves the total at zero, so the next
                            // measurement starts a new pair instead of completing this one.
                            height = view.getHeight();
                        }
                    }else {
                        // Type 1001 heights are reported one at a time as they are measured.
                        listener.setOnItemHeightListener(view.getHeight(),type);
                    }
                }
            }
        });
    }

    public interface OnItemHeightListener{
        void setOnItemHeightListener(int height, int type);
    }
}
