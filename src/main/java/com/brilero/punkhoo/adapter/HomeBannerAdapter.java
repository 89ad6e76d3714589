/*
 * Supplies the pages of a banner pager: each page is a bare ImageView, recycled through a
 * ViewHolder kept in its tag, that shows imageIdList[position] through Helper.getImageUrl(15,
 * ...). What a tap does depends on type. With type 0 and a banner list, it logs analytics events
 * and opens a screen chosen by that banner's type code. With type 1, it opens a large-image viewer
 * on the tapped index. For type 0, mAds is read at the same index as imageIdList, so the two lists
 * must be parallel and mAds at least as long.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.ShoppingCartActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.bean.HomePageIndex;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeBannerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<String> imageIdList;
    /**
     * Taken from the list at construction; getCount reads imageIdList directly, so later list
     * changes affect the page count but not this value.
     */
    private int size;
    private boolean isInfiniteLoop;
    private ImageLoader mImageLoader;
    private List<HomePageIndex.BannerBean> mAds;
    /**
     * 0 = banner navigation, 1 = large-image view; any other value makes taps do nothing.
     */
    private int type=0;
    /**
     * Leaves mAds null, so with the default type 0 a tap does nothing.
     */
    public HomeBannerAdapter(Context context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        mImageLoader = ImageLoader.getInstance();

    }
    public HomeBannerAdapter(Context context, List<String> imageIdList, int type) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        mImageLoader = ImageLoader.getInstance();
        this.type=type;

    }
    /**
     * The only constructor that supplies mAds, which type 0 navigation needs.
     */
    public HomeBannerAdapter(Context context, List<String> imageIdList, List<HomePageIndex.BannerBean> mAds,int type) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        this.mAds=mAds;
        isInfiniteLoop = false;
        this.type=type;
        mImageLoader = ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        // One page per image id; no extra pages are added for looping.
        return imageIdList.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Returns position unchanged, so page index and list index always coincide.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // No recycled page: the ImageView itself is the page view, and its holder is stored in the
        // tag for reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = new ImageView(context);
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
         holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Null or empty ids skip the load entirely.
        if (imageIdList.get(getPosition(position)) != null
                && imageIdList.get(getPosition(position)).length() > 0) {
            mImageLoader.displayImage(
                    Helper.getImageUrl(15, imageIdList
                            .get(getPosition(position))), holder.imageView);
        }

        // type 0: banner jumps by its own type; type 1: view the images large
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAds.get(position) must exist for every page, or the tap throws
                // IndexOutOfBoundsException.
                if (type == 0 && mAds != null) {
                    String bannerType = mAds.get(getPosition(position)).getType();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", bannerType);
                    // Every tap under type 0 logs bannerTopClick with the banner type before any
                    // navigation, including for codes matched by no branch below.
                    MobclickAgent.onEvent(context, "bannerTopClick", map);
                    // Codes are compared as strings; an unlisted code opens nothing.
                    if (bannerType.equals("1")) {
                        Intent intent = new Intent(context, MainNewImageTabActivity.class);
                        Bundle bundle = new Bundle();
                        String desc = mAds.get(getPosition(position)).getDesc();
                        HashMap<String, String> descMap = new HashMap<>();
                        descMap.put("bannerDesc", desc);
                        MobclickAgent.onEvent(context, "bannerDescClick", descMap);
                        // The whole banner bean is passed under MainTop, so BannerBean must be
                        // Serializable or this cast throws ClassCastException.
                        bundle.putSerializable("MainTop", (Serializable) mAds.get(getPosition(position)));
                        bundle.putInt("tabIndex", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("2")) {
                        MobclickAgent.onEvent(context, "bannerToDetail");
                        String desc = mAds.get(getPosition(position)).getDesc();
                        HashMap<String, String> descMap = new HashMap<>();
                        descMap.put("bannerDesc", desc);
                        MobclickAgent.onEvent(context, "bannerDescClick", descMap);
                        String goodsid = mAds.get(getPosition(position)).getGoodsid();
                        Intent intent = new Intent(context, DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("MainTop", goodsid);
                        bundle.putInt("fromactivity", 4);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("3")) {
                        String desc = mAds.get(getPosition(position)).getDesc();
                        HashMap<String, String> descMap = new HashMap<>();
                        descMap.put("bannerDesc", desc);
                        MobclickAgent.onEvent(context, "bannerDescClick", descMap);
                        String storeid = mAds.get(getPosition(position)).getStoreid();
                        Intent intent = new Intent(context, UserStoreActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", storeid);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("4")) {
                        Intent intent = new Intent(context, MainNewImageTabActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "邀请有礼");
                        bundle.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("5")) {
                        Intent intent = new Intent(context, MaterialEvaluationActivity.class);
                        context.startActivity(intent);
                    } else if (bannerType.equals("6")) {
                        Intent intent = new Intent(context, RecycleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFrom", 6);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("7")) {
                        Intent intent = new Intent(context, RecycleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFrom", 7);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("8")) {
                        Intent intent = new Intent(context, SpecialListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 1);
                        bundle.putString("Special", mAds.get(position).getSpecialid());
                        bundle.putString("title", mAds.get(position).getTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("9")) {
                        Intent intent = new Intent(context, PublishedRestructureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFrom", 1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("10")) {
                        Intent intent = new Intent(context, SigninActivity.class);
                        context.startActivity(intent);
                    } else if (bannerType.equals("11")) {
                        Intent intent = new Intent(context, MainNewImageTabActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "权威鉴定");
                        bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("12")) {
                        Intent intent = new Intent(context, MainNewImageTabActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "权威鉴定");
                        bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("13")) {
                        Intent intent = new Intent(context, FindRestructureActivity.class);
                        context.startActivity(intent);
                    } else if (bannerType.equals("14")) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, GoodsListActivity.class);
                        bundle.putInt("tabindex", 5);
                        if (mAds.get(position).getBrand_id() != null) {
                            bundle.putString("brand_id", mAds.get(position).getBrand_id());
                            bundle.putString("brand_name", mAds.get(position).getBrand_name());
                        }
                        if (mAds.get(position).getClass_id() != null) {
                            bundle.putString("class_id", mAds.get(position).getClass_id());
                            bundle.putString("class_name", mAds.get(position).getClass_name());
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bannerType.equals("15")) {
                        Intent intent = new Intent(context, ShoppingCartActivity.class);
                        context.startActivity(intent);
                    } else if (bannerType.equals("16")) {
                        Intent intent = new Intent(context, DuihuanzhongxinActivity.class);
                        context.startActivity(intent);
                    } else if (bannerType.equals("17")) {
                        Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
                        context.startActivity(intent);
                    } else if (bannerType.equals("18")) {
                        Intent intent = new Intent(context, TreasureHomeActivity.class);
                        context.startActivity(intent);
                    }
                } else if (type == 1) {
                    Helper.SeeBigImg(context, imageIdList, mImageLoader, getPosition(position), null);
                }
            }
        });

        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public HomeBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
