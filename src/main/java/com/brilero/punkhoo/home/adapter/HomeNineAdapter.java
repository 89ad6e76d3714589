/*
 * Binds rows of home_nine_item: a name plus three images loaded with Glide, where only the first
 * image is cropped to a circle. setContext must be called before binding because every Glide.with
 * call receives mContext. Each convert call issues three separate image loads for the row.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomeNineBean;

import java.util.ArrayList;

public class HomeNineAdapter extends BaseQuickAdapter<HomeNineBean, BaseViewHolder> {

    private ArrayList<HomeNineBean> mHomeNineBeans;

    private Context mContext;

    public HomeNineAdapter() {
        super(R.layout.home_nine_item);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNineBean homeNineBean) {
        helper.setText(R.id.home_nine_name, homeNineBean.getName());


        ImageView homeNineImage = helper.getView(R.id.home_nine_image);
        ImageView homeNineImage1 = helper.getView(R.id.home_nine_img1);
        ImageView homeNineImage2 = helper.getView(R.id.home_nine_img2);

        // This options object is applied only to the main image; the other two load with Glide's
        // default settings and keep their own shape.
        RequestOptions options = RequestOptions.circleCropTransform();

        Glide.with(mContext)
                .load(homeNineBean.getImage())
                .apply(options)
                .into(homeNineImage);

        // Without apply, image1 and image2 get neither the circle crop nor any other
        // transformation.
        Glide.with(mContext)
                .load(homeNineBean.getImage1())
                .into(homeNineImage1);

        Glide.with(mContext)
                .load(homeNineBean.getImage2())
                .into(homeNineImage2);


    }
}
