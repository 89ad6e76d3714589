/*
 * Loads each string item into the image_array view of a result_item row with Glide;
 * BaseQuickAdapter owns the item list and row recycling.
 */
package com.brilero.punkhoo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilero.punkhoo.R;

public  class MeResultAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public MeResultAdapter() {
        super(R.layout.result_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image_array);
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced.
        Glide.with(mContext).load(item).into(imageView);
    }
}
