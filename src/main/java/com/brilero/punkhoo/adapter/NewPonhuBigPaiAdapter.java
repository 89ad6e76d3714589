/*
 * Shows each HomebrandBean's image in one row with rounded corners and a white placeholder,
 * reusing rows through a ViewHolder.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class NewPonhuBigPaiAdapter extends BaseAdapter {

    private Context context;
    private List<NewHomePageData.HomebrandBean> list;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    public NewPonhuBigPaiAdapter(Context context,
                                 List<NewHomePageData.HomebrandBean> list) {
        this.context = context;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ponhudapai_home, null);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.imageView_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewHomePageData.HomebrandBean data = list.get(position);
        // New options are built on each bind: the white_bg1 drawable stands in while loading, for
        // an empty URL and on failure; results are cached in memory and on disk; corners are
        // rounded with an 8px radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1) //加载图片时显示的图片
                .showImageForEmptyUri(R.drawable.white_bg1)  //url为空时显示的图片
                .showImageOnFail(R.drawable.white_bg1) //图片加载失败时显示的图片
                .cacheInMemory(true) //是否缓存到内存
                .cacheOnDisk(true) //是否缓存到硬盘
                .displayer(new RoundedBitmapDisplayer(8)) //设置图片圆角,px单位
                .build();
        // The image URL from getS_img is used as is, without Helper.getImageUrl.
        mImageLoader.displayImage(data.getS_img(), holder.iv,options);

        return convertView;
    }

    class ViewHolder {
        ImageView iv;
    }

}
