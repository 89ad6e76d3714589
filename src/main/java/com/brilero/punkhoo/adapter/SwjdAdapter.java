/*
 * Renders each string item as an image in a jdwz_item row, handing the string to Glide as the load
 * source and using the base class's context for the request.
 */
package com.brilero.punkhoo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilero.punkhoo.R;

public class SwjdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SwjdAdapter() {
        super(R.layout.jdwz_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView jdwzImage=helper.getView(R.id.jdwz_image);
        Glide.with(mContext).load(item).into(jdwzImage);

    }
}
