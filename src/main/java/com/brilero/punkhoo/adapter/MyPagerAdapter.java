/*
 * Supplies full-screen preview pages to a ViewPager for a list of image URLs or local paths. The
 * constructor inflates one page per entry and starts its image load up front, keeping the pages in
 * list_img. instantiateItem and destroyItem only add these prebuilt views to the container or
 * remove them from it. Touches on each image are forwarded to the GestureDetector supplied by the
 * caller.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.inteface.DisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter{

	private Context mContext;
	private List<String> mList;
	private List<View> list_img;
	private ImageLoader mImageLoader;
	private AppContext mAppContext;
	private GestureDetector mDetector;
	public MyPagerAdapter(Context context,List<String> list,ImageLoader imageLoader,
			              GestureDetector detector) {
		this.mContext = context;
		this.mList = list;
		this.mImageLoader = imageLoader;
		this.mDetector = detector;
		mAppContext = (AppContext)context.getApplicationContext();
		// Pages are built once here from the list as it stands at construction.
		init();
	}
	private void init(){
		list_img = new ArrayList<View>();
		// The null check in the loop condition makes a null list produce no pages instead of
		// failing here.
		for(int i=0;mList!=null&&i<mList.size();i++){
			View view = View.inflate(mContext, R.layout.preview_img_layout, null);
			final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.loading);
			GestureImageView gestureImageView = (GestureImageView)view.findViewById(R.id.image);
			
			gestureImageView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mDetector.onTouchEvent(event);
					// Returning false leaves the event unconsumed, so the GestureImageView still
					// handles its own touch gestures after the detector has seen the event.
					return false;
				}
			});
			DisplayImageOptions displayImageOptions = mAppContext.getOptions(2);
			// Each page gets its own listener bound to its own progress bar.
			DisplayListener listener = new DisplayListener(mContext, progressBar);
			if(mList.get(i).contains("http://")||mList.get(i).contains("https://")){
				mImageLoader.displayImage(mList.get(i), gestureImageView,displayImageOptions,listener);
			}else{
				mImageLoader.displayImage("file://"+mList.get(i), gestureImageView,displayImageOptions,listener);
			}
			
			list_img.add(view);
		}
	}
	@Override
	public int getCount() {
		
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so comparing by identity
		// is enough.
		return view==object;
	}
    
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list_img.get(position));
		return list_img.get(position);
	}
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	View view = (View) object;
    	// Removing only detaches the view; it stays in list_img and is added again when its page
    	// is needed.
    	container.removeView(view);
    }
}
