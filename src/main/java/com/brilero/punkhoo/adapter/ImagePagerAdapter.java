/*
 * Pages banner or gallery images, building one ImageView per page and reusing it through the
 * parent RecyclingPagerAdapter's getView. With infinite looping on, the count becomes
 * Integer.MAX_VALUE and each page position is reduced modulo the list size captured at
 * construction. On a tap, `type` 0 reads the Ads entry at the same index, logs analytics events
 * and starts an activity chosen by the ad's type string. `type` 1 opens the full-screen picture
 * viewer with every image and the tapped index. setInfiniteLoop returns the adapter so it can be
 * chained after construction.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DetailBigPictures;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.my.MySetActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImagePagerAdapter extends com.brilero.punkhoo.adapter.RecyclingPagerAdapter {

    private Context context;
    private List<String> imageIdList;
    /**
     * Captured once in each constructor and never updated, and getPosition divides by it in loop
     * mode. If the list was empty at construction, position % size throws ArithmeticException.
     */
    private int size;
    private boolean isInfiniteLoop;
    /**
     * Reused buffer that is refilled from imageIdList on each type-1 tap, because
     * putStringArrayListExtra needs an ArrayList.
     */
    private ArrayList<String> infoList = new ArrayList<String>();
    /**
     * Tap mode: 0 routes ad banners, 1 opens the gallery, and any other value does nothing on tap.
     */
    private int type = 0;

    private ImageLoader mImageLoader;

    private List<Ads> mAds;
    
    public ImagePagerAdapter(Context context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        mImageLoader = ImageLoader.getInstance();
    }

    public ImagePagerAdapter(Context context, List<String> imageIdList, int type) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        mImageLoader = ImageLoader.getInstance();
        this.type = type;
    }
    
    public ImagePagerAdapter(Context context, List<String> imageIdList,List<Ads> mAds, int type) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        this.mAds=mAds;
        isInfiniteLoop = false;
        this.type = type;
        mImageLoader = ImageLoader.getInstance();
    }
    
    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    /**
     * Maps a pager position to a list index; with size 4 and looping on, position 10 gives index
     * 2.
     */
    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = new ImageView(context);
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only a non-null, non-empty entry starts a load, and no image is cleared otherwise.
        if(imageIdList.get(getPosition(position))!=null && imageIdList.get(getPosition(position)).length() > 0) {
        	mImageLoader.displayImage(imageIdList.get(getPosition(position)), holder.imageView);
        }
        
        // A new listener is set on every bind and captures this call's position, so a recycled
        // view always acts for the page it now shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Switches on the adapter's `type` field; inside case 0, a local String named
            	// `type` shadows it.
            	switch(type){
            	case 0:
            		// The two- and three-argument constructors leave mAds null, so in mode 0 a tap
            		// does nothing then.
            		if(mAds==null){
            			break;
            		}
            		// mAds is indexed by the same mapped position as imageIdList, so it must have
            		// at least as many entries.
            		String type=mAds.get(getPosition(position)).getType();
            		HashMap<String,String> umenMap = new HashMap<>();
            		umenMap.put("type",type);
            		MobclickAgent.onEvent(context,"bannerTopClick",umenMap);
            		// "1" opens the tab screen with the whole Ads object under "MainTop" and
            		// tabIndex 1; "2" opens the product detail with the goods id under "MainTop"
            		// and fromactivity 4; "3" opens the store with the store id under "userid";
            		// "4" and "5" open their screens directly. Any other value only logs
            		// bannerTopClick.
            		if(type.equals("1")){
            			Intent intent = new Intent(context, MainNewImageTabActivity.class);
            			Bundle bundle = new Bundle();
            			String bannerDesc = mAds.get(getPosition(position)).getDesc();
            			HashMap<String,String> umenMap1 = new HashMap<>();
                		umenMap1.put("bannerDesc",bannerDesc);
                		MobclickAgent.onEvent(context,"bannerDescClick",umenMap1);
            			// The Serializable cast succeeds only if Ads implements Serializable;
            			// otherwise it throws ClassCastException at tap time.
            			bundle.putSerializable("MainTop", (Serializable) mAds.get(getPosition(position)));
            			bundle.putInt("tabIndex", 1);
            			intent.putExtras(bundle);
            			context.startActivity(intent);
            		}else if(type.equals("2")){
            			MobclickAgent.onEvent(context,"bannerToDetail");
            			String bannerDesc = mAds.get(getPosition(position)).getDesc();
            			HashMap<String,String> umenMap1 = new HashMap<>();
                		umenMap1.put("bannerDesc",bannerDesc);
                		MobclickAgent.onEvent(context,"bannerDescClick",umenMap1);
            			String proid=mAds.get(getPosition(position)).getGoodsid();
            			Intent intent=new Intent(context,DetailActivity.class);
            			Bundle bundle = new Bundle();
            			bundle.putString("MainTop", proid);
            			bundle.putInt("fromactivity", 4);
            			intent.putExtras(bundle);
            			context.startActivity(intent);
            		}else if(type.equals("3")){
            			String bannerDesc = mAds.get(getPosition(position)).getDesc();
            			HashMap<String,String> umenMap1 = new HashMap<>();
                		umenMap1.put("bannerDesc",bannerDesc);
                		MobclickAgent.onEvent(context,"bannerDescClick",umenMap1);
            			String storeid=mAds.get(getPosition(position)).getStoreid();
            			Intent intent=new Intent(context,UserStoreActivity.class);
            			Bundle bundle = new Bundle();
            			bundle.putString("userid", storeid);
            			intent.putExtras(bundle);
            			context.startActivity(intent);
            		}else if(type.equals("4")){
            			Intent intent = new Intent(context, MySetActivity.class);
            			Bundle bundle = new Bundle();
            			bundle.putInt("fromactivity",6);
            			intent.putExtras(bundle);
            			context.startActivity(intent);
            		}else if(type.equals("5")){
            			Intent intent = new Intent(context, MaterialEvaluationActivity.class);
            			context.startActivity(intent);
            		}
            		
            		break;
            	case 1:
            		// The intent carries the mapped position, so in loop mode the viewer receives
            		// a real list index.
            		if(imageIdList!=null&&imageIdList.size()>0){
                        infoList.clear();
                        infoList.addAll(imageIdList);
                        Intent intent = new Intent(context, DetailBigPictures.class);
                        intent.putExtra("position", getPosition(position));
                        intent.putStringArrayListExtra("imagelist", infoList);
                        context.startActivity(intent);
                    }
            		break;
            	default:
            		break;
            	}
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Call this before the adapter is attached, for example new ImagePagerAdapter(ctx,
     * urls).setInfiniteLoop(true), since it changes what getCount reports.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
