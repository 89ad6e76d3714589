/*
 * Pages through article cards and adds a trailing "more" page. Each data page inflates a card,
 * fills its image, title and description from the matching list entry, and records its CardView in
 * mViews at the page's position so that getCardViewAt can return it. The "more" page is inflated
 * bare, and only its text and arrow views are kept. mViews.set needs an existing slot, so
 * addCardItem must be called at least getCount() times before the pager creates or destroys pages.
 */
package com.brilero.punkhoo.adapter.ponhutalk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.bean.NewHomePageTailk;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

	/**
	 * This holds one slot per page; a slot is null while that page is not instantiated.
	 */
	private List<CardView> mViews = new ArrayList<>();
	private List<NewHomePageTailk.ListBean> mData = new ArrayList<>();
	private float mBaseElevation;
	private ImageView arrowImage;
	ImageLoader mImageLoader;
	private TextView slideText;
	private Context mContext;
	/**
	 * The caller's list is stored rather than copied, so later changes to it affect getCount and
	 * binding.
	 */
	public CardPagerAdapter(Context mContext, List<NewHomePageTailk.ListBean> mData) {
		this.mData = mData;
		this.mContext = mContext;
		mImageLoader = ImageLoader.getInstance();
		mViews = new ArrayList<>();

	}

	/**
	 * This reserves an empty slot so that instantiateItem and destroyItem can set that position.
	 */
	public void addCardItem() {
		mViews.add(null);
	}

	@Override
	public float getBaseElevation() {
		return mBaseElevation;
	}

	@Override
	public CardView getCardViewAt(int position) {
		return mViews.get(position);
	}

	// One extra page at the end for the "more" view
	@Override
	public int getCount() {
		return mData.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
			// Positions below mData.size() are article cards; position mData.size() is the extra
			// "more" page.
			if(position<mData.size()){
				View view = LayoutInflater.from(container.getContext())
						.inflate(R.layout.adapter, container, false);

				container.addView(view);
				bind(mData.get(position), view,position);
				CardView cardView = (CardView) view.findViewById(R.id.cardView);

				// The first card's resting elevation becomes the base for every later card, and 0
				// means it has not been read yet.
				if (mBaseElevation == 0) {
					mBaseElevation = cardView.getCardElevation();
				}

				cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
				mViews.set(position, cardView);
				return view;
			}else{
				// The "more" page has no CardView, so its mViews slot stays null.
				View view = LayoutInflater.from(container.getContext())
						.inflate(R.layout.more_view, container, false);
				slideText = (TextView) view.findViewById(R.id.tv);
				arrowImage = (ImageView) view.findViewById(R.id.iv);
				container.addView(view);
				return view;
			}

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The slot is cleared for every page, including the "more" page, so that getCardViewAt
		// stops returning removed views.
		mViews.set(position, null);
	}

	/**
	 * This fills one card from its list entry; the cover image loads asynchronously through the
	 * shared ImageLoader.
	 */
	private void bind(final NewHomePageTailk.ListBean item, View view, final int position) {
		if(position<mData.size()){
			ImageView imageView= (ImageView) view.findViewById(R.id.image);
			TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
			TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
			mImageLoader.displayImage(item.getArticle_cover(), imageView);
			titleTextView.setText(item.getArticle_title());

			contentTextView.setText(item.getArticle_descs());
			// Each card opens the same list page with the same fixed title, URL and tab index,
			// whichever item was tapped.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent = new Intent(mContext,MainNewImageTabActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", "胖虎说");
						bundle.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/show/list");
						bundle.putInt("tabIndex", 25);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
				}
			});

		}

	}
}
