/*
 * Binds image tiles from home_eight_item for a BaseQuickAdapter; convert loads each bean's image
 * with Glide, center-cropped and then corner-rounded, and caches it on disk. setContext must be
 * called before any row binds, because Glide.with receives mContext.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomeEightBean;

import java.util.ArrayList;

public class HomeEightAdapter extends BaseQuickAdapter<HomeEightBean, BaseViewHolder> {

    private ArrayList<HomeEightBean> mHomeEightBeans;

    private Context mContext;

    public void setContext(Context context) {
        mContext=context;
    }

    public HomeEightAdapter() {
        super(R.layout.home_eight_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEightBean homeEightBean) {


        ImageView homeEightImage = helper.getView(R.id.home_eight_image);

        // CenterCrop runs first so the view is filled, then RoundedCorners(8) rounds the cropped
        // bitmap by 8 pixels; in reverse order the crop could cut the rounded corners away.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(8)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(homeEightBean.getImage())
                .apply(options)
                .into(homeEightImage);

    }
}
