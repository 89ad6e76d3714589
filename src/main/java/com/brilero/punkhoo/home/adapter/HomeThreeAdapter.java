/*
 * Binds each HomeThreeBean to an rv_home_three_item row by loading its image with Glide,
 * center-cropped and then given rounded corners. BaseQuickAdapter passes each item to convert.
 * setContext must be called before the first bind, because convert hands mContext to Glide.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomeThreeBean;

public class HomeThreeAdapter extends BaseQuickAdapter<HomeThreeBean, BaseViewHolder> {


    private Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public HomeThreeAdapter() {
        super(R.layout.rv_home_three_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeThreeBean item) {
        // Cropping runs before rounding, so the 8-pixel corners are cut on the final cropped
        // bitmap.
        RequestOptions option = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),new RoundedCorners(8)));

        ImageView img = helper.getView(R.id.img_home_three);
        Glide.with(mContext).load(item.getImage()).apply(option).into(img);
    }

}
