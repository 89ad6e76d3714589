/*
 * Shows a list of image URLs full screen in a swipeable pager. onCreate colours the status bar and
 * reads its height. initDate then reads the "imagelist" and "position" extras, builds a
 * MyPagerAdapter over a copy of the list and opens the given page. Afterwards the toolbar is
 * pushed below the status bar, and a text indicator follows the current page.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyPagerAdapter;
import com.brilero.punkhoo.tools.Helper;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DetailBigPictures extends Activity {
    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    private ImageLoader mImageLoader;
    private List<String> mList = new ArrayList<String>();
    private ArrayList<String> mArrayList = new ArrayList<String>();
    private RelativeLayout bottomLayout;
    private Helper.ImageDelListener delListener;
    private Context mContext;
    private int position;
    private TextView indicator_tv;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT);
		StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_detail_big_pictures);
        mContext = this;
        mImageLoader = ImageLoader.getInstance();
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			// The system's status bar height in px replaces the default when the dimen resource
			// exists.
			stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
		}
        // Must run first: it looks up bottomLayout, which the margin code below reads.
        initDate();
		RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		params.topMargin=stateHight;
		bottomLayout.setLayoutParams(params);
    }

    /**
     * Toolbar top margin in px; 40 unless onCreate finds the system status bar height.
     */
    protected int stateHight = 40;

    private void initDate() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_bigImg);
        bottomLayout = (RelativeLayout) findViewById(R.id.toolbar);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		indicator_tv = (TextView) findViewById(R.id.indicator_tv);

		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		mArrayList = intent.getStringArrayListExtra("imagelist");
		// With an empty list nothing below runs: no adapter, indicator text or back listener is
		// set.
		if (mArrayList.size() > 0) {
			mList.clear();
			for (String imageurl : mArrayList) {
				mList.add(imageurl);
			}
			// Handed to the adapter; its single-tap callback only defers to the default behaviour.
			GestureDetector gestureDetector = new GestureDetector(mContext,
					new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							return super.onSingleTapConfirmed(e);
						}
					});
			// Integer addition runs before string concatenation, so position 0 of three images
			// shows "1/3".
			indicator_tv.setText(position + 1 + "/" + mList.size());
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					indicator_tv.setText(position + 1 + "/" + mList.size());
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			adapter = new MyPagerAdapter(mContext, mList, mImageLoader, gestureDetector);
			viewPager.setAdapter(adapter);
			// The adapter is set first because ViewPager ignores setCurrentItem while it has no
			// pages.
			viewPager.setCurrentItem(position);
		}
    }
}
