/*
 * Binds rows of home_four_item: two text fields from getShangxin and getKuan, plus an image loaded
 * with Glide, center-cropped and rounded by 8 pixels. setContext must run before binding because
 * Glide.with takes mContext, and convert rebinds every field for each row it is given.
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
import com.brilero.punkhoo.bean.HomeFourBean;

public class HomeFourAdapter extends BaseQuickAdapter<HomeFourBean, BaseViewHolder> {

    private Context mContext;

    public void setContext(Context context) {
        mContext=context;
    }
    public HomeFourAdapter() {
        super(R.layout.home_four_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFourBean homeFourBean) {
        // setText is applied on every bind, so a recycled row never keeps the previous bean's
        // text.
        helper.setText(R.id.tv_four_shangxin,homeFourBean.getShangxin());
        helper.setText(R.id.tv_four_kuan,homeFourBean.getKuan());

        ImageView imgFour = helper.getView(R.id.img_four);

        // No disk cache strategy is set here, so Glide's default caching applies, unlike the
        // eight-tile adapter.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(8)));
        Glide.with(mContext)
                .load(homeFourBean.getImage())
                .apply(options)
                .into(imgFour);

    }
}
