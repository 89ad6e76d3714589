/*
 * Pages a product list three items at a time: page p binds list indices 3p, 3p+1 and 3p+2 to the
 * left, middle and right slots of one inflated row, and hides any slot whose index runs past the
 * list. getView reuses a recycled page through its ViewHolder tag. For each slot it then sizes the
 * picture square, loads the image, fills the title and prices, and replaces the click listener
 * that opens DetailActivity. The page count is not derived from the list: getCount returns
 * whatever countSum the caller passed in.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/** 
 * 首页抢购适配器
 */ 
public class HomeSnapUpAdapterOld extends RecyclingPagerAdapter {

	private Context context;
	private boolean isInfiniteLoop;
	private List<NewHomePageData.XhlistBean.ListBean> list;
	private ImageLoader mImageLoader;
	private AppContext mAppContext;
	/**
	 * Page count reported by getCount. It is set once in the constructor and nothing in this class
	 * recalculates it when the list changes.
	 */
	private int countSum=0;


	/**
	 * countSum is taken as given. For 7 items a caller would pass 3 pages (indices 0-2, 3-5 and
	 * 6), and the third page then shows only its left slot.
	 */
	public HomeSnapUpAdapterOld(Context context,List<NewHomePageData.XhlistBean.ListBean> list,int countSum) {
		this.context = context;
		this.list = list;
		isInfiniteLoop = false;
		this.countSum=countSum;
		mImageLoader = ImageLoader.getInstance();
		mAppContext=(AppContext) context.getApplicationContext();
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public HomeSnapUpAdapterOld setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {

		return   countSum;
	}

	/**
	 * Binds one page, where position is the page index and not a list index. The three slot blocks
	 * below repeat the same steps and differ only in their views and their index offset.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup container) {

		ViewHolder holder;
		// A null view means the pager has no recycled page, so the row is inflated and every child
		// is looked up once and kept in the tag. A recycled view skips all the lookups.
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null root, so the layout params on the XML root are not resolved
			// against any container.
			view = LayoutInflater.from(context).inflate(R.layout.item_time_buy_home_old, null);
			holder.item_count_rela = (RelativeLayout) view.findViewById(R.id.item_count_rela);
			holder.item_left_rela = (RelativeLayout) view.findViewById(R.id.item_left_rela);
			holder.item_right_rela= (RelativeLayout) view.findViewById(R.id.item_right_rela);

			holder.iv = (ImageView) view.findViewById(R.id.imageView_pic);
			holder.mTitle = (TextView) view.findViewById(R.id.textView_time_buy_title);
			holder.mPrice = (TextView) view.findViewById(R.id.textView_time_buy_price);
			holder.mPriceb = (TextView) view.findViewById(R.id.textView_time_buy_price2);
			holder.tv_yishouqing_flag = (TextView) view.findViewById(R.id.tv_yishouqing_flag);
			holder.relativeLayout_pic = (RelativeLayout) view.findViewById(R.id.relativeLayout_pic);

			holder.iv_count = (ImageView) view.findViewById(R.id.imageView_pic_count);
			holder.mTitle_count = (TextView) view.findViewById(R.id.textView_time_buy_title_count);
			holder.mPrice_count = (TextView) view.findViewById(R.id.textView_time_buy_price_count);
			holder.mPriceb_count = (TextView) view.findViewById(R.id.textView_time_buy_price2_count);
			holder.tv_yishouqing_flag_count = (TextView) view.findViewById(R.id.tv_yishouqing_flag_count);
			holder.relativeLayout_pic_count = (RelativeLayout) view.findViewById(R.id.relativeLayout_pic_count);

			holder.iv_right = (ImageView) view.findViewById(R.id.imageView_pic_right);
			holder.mTitle_right = (TextView) view.findViewById(R.id.textView_time_buy_title_right);
			holder.mPrice_right = (TextView) view.findViewById(R.id.textView_time_buy_price_right);
			holder.mPriceb_right = (TextView) view.findViewById(R.id.textView_time_buy_price2_right);
			holder.tv_yishouqing_flag_right = (TextView) view.findViewById(R.id.tv_yishouqing_flag_right);
			holder.relativeLayout_pic_right = (RelativeLayout) view.findViewById(R.id.relativeLayout_pic_right);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The font is loaded from assets on every bind, whether the page is new or recycled, and
		// is applied to all six price views.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
		holder.mPrice.setTypeface(tf);
		holder.mPriceb.setTypeface(tf);
		holder.mPrice_count.setTypeface(tf);
		holder.mPriceb_count.setTypeface(tf);
		holder.mPrice_right.setTypeface(tf);
		holder.mPriceb_right.setTypeface(tf);



		// Built on every bind. white_bg1 shows while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, are not scaled, and are drawn with corners
		// rounded by 8 pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.white_bg1)
				.showImageForEmptyUri(R.drawable.white_bg1)
				.showImageOnFail(R.drawable.white_bg1)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new RoundedBitmapDisplayer(8)).build();

		final NewHomePageData.XhlistBean.ListBean bean = list.get(position);


		// First slot index for this page: page 2 covers list indices 6, 7 and 8.
		final int one_position=position*3;//显示第一个view 出现的下标

		// A slot is shown only if its index exists in the list. With 7 items, page 2 shows its
		// left slot (index 6) and hides the middle and right slots.
		if(one_position<list.size()){
			holder.item_left_rela.setVisibility(View.VISIBLE);
			//动态改变图片宽高

			RelativeLayout.LayoutParams relativeLayout_pic_params = (RelativeLayout.LayoutParams) holder.relativeLayout_pic.getLayoutParams();
			int  width=AndroidScreenProperty.getAndroiodScreenWidth(context);
			// The square side is the screen width divided by 3.2 and truncated. A width of 1080
			// gives 337, so three squares fill a little under the width.
			int relativeLayout_pic_width=(int)(width/3.2);
			relativeLayout_pic_params.width=relativeLayout_pic_width;
			relativeLayout_pic_params.height=relativeLayout_pic_width;
			holder.relativeLayout_pic.setLayoutParams(relativeLayout_pic_params);

			mImageLoader.displayImage(Helper.getImageUrl(2, list.get(one_position).getGoods_images()),
					holder.iv, options);
			// The English brand name is used whenever it is non-null. The goods name is the
			// fallback only for null, so an empty brand string still shows as an empty title.
			if (list.get(one_position).getBrand_english() != null){
				holder.mTitle.setText(list.get(one_position).getBrand_english());
			}else{
				holder.mTitle.setText(list.get(one_position).getGoods_name());
			}
			holder.mPrice.setText("￥"+list.get(one_position).getSale_price());
			// The strike-through flag is added to the paint and never cleared. When the price is
			// missing the text is set empty instead, so a recycled view that still has the flag
			// draws nothing struck.
			if(list.get(one_position).getPh_price()!=null){
				holder.mPriceb.setText("￥"+list.get(one_position).getPh_price());
				holder.mPriceb.getPaint().setFlags(holder.mPriceb.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				holder.mPriceb.setText("");
			}
			// The listener is replaced on each bind so it captures this slot's index. The detail
			// screen opens only when LogUtils.isNotFastDoubleClick() returns true. "position" carries
			// the absolute list index, not the page index.
			holder.item_left_rela.setOnClickListener(new View.OnClickListener() {
				@Override   
				public void onClick(View arg0) {
					//判断是否是重复点击
					if(  LogUtils.isNotFastDoubleClick()){
						Intent intent = new Intent(context, DetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("fromactivity", 0);
						// The list is read when the click happens, not at bind time, so the goods
						// id comes from whatever item sits at this index at that moment.
						bundle.putString("goodId", list.get(one_position).getGoods_id());
						bundle.putInt("position",one_position);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});

		}else{
			// GONE rather than INVISIBLE, so the hidden slot takes no space in the row.
			holder.item_left_rela.setVisibility(View.GONE);
		}

		// Middle slot, at one list index past the left slot: page 2 gives index 7.
		final int two_position=one_position+1;//显示第二个view 出现的下标
		if(two_position<list.size()){
			holder.item_count_rela.setVisibility(View.VISIBLE);
			//动态改变图片宽高

			RelativeLayout.LayoutParams relativeLayout_pic_params = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_count.getLayoutParams();
			int  width=AndroidScreenProperty.getAndroiodScreenWidth(context);
			int relativeLayout_pic_width=(int)(width/3.2);
			relativeLayout_pic_params.width=relativeLayout_pic_width;
			relativeLayout_pic_params.height=relativeLayout_pic_width;
			holder.relativeLayout_pic_count.setLayoutParams(relativeLayout_pic_params);


			mImageLoader.displayImage(Helper.getImageUrl(2, list.get(two_position).getGoods_images()),
					holder.iv_count, options);
			if (list.get(two_position).getBrand_english() != null){
				holder.mTitle_count.setText(list.get(two_position).getBrand_english());
			}else{
				holder.mTitle_count.setText(list.get(two_position).getGoods_name());
			}
			holder.mPrice_count.setText("￥"+list.get(two_position).getSale_price());
			if(list.get(two_position).getPh_price()!=null){
				holder.mPriceb_count.setText("￥"+list.get(two_position).getPh_price());
				holder.mPriceb_count.getPaint().setFlags(holder.mPriceb_count.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				holder.mPriceb_count.setText("");
			}

			// Same extras as the left slot, with two_position as the absolute list index.
			holder.item_count_rela.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//判断是否是重复点击
					if(  LogUtils.isNotFastDoubleClick()){
						Intent intent = new Intent(context, DetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("fromactivity", 0);
						bundle.putString("goodId", list.get(two_position).getGoods_id());
						bundle.putInt("position",two_position);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});

		}else{
			holder.item_count_rela.setVisibility(View.GONE);
		}

		// Right slot, at two list indices past the left slot: page 2 gives index 8.
		final int three_position=one_position+2;//显示第三个view 出现的下标
		if(three_position<list.size()){
			holder.item_right_rela.setVisibility(View.VISIBLE);
			//动态改变图片宽高

			RelativeLayout.LayoutParams relativeLayout_pic_params = (RelativeLayout.LayoutParams) holder.relativeLayout_pic_right.getLayoutParams();
			int  width=AndroidScreenProperty.getAndroiodScreenWidth(context);
			int relativeLayout_pic_width=(int)(width/3.2);
			relativeLayout_pic_params.width=relativeLayout_pic_width;
			relativeLayout_pic_params.height=relativeLayout_pic_width;
			holder.relativeLayout_pic_right.setLayoutParams(relativeLayout_pic_params);


			mImageLoader.displayImage(Helper.getImageUrl(2, list.get(three_position).getGoods_images()),
					holder.iv_right, options);
			if (list.get(three_position).getBrand_english() != null){
				holder.mTitle_right.setText(list.get(three_position).getBrand_english());
			}else{
				holder.mTitle_right.setText(list.get(three_position).getGoods_name());
			}
			holder.mPrice_right.setText("￥"+list.get(three_position).getSale_price());
			if(list.get(three_position).getPh_price()!=null){
				holder.mPriceb_right.setText("￥"+list.get(three_position).getPh_price());
				holder.mPriceb_right.getPaint().setFlags(holder.mPriceb_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				holder.mPriceb_right.setText("");
			}
			holder.item_right_rela.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//判断是否是重复点击
					if(  LogUtils.isNotFastDoubleClick()){
						Intent intent = new Intent(context, DetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("fromactivity", 0);
						bundle.putString("goodId", list.get(three_position).getGoods_id());
						bundle.putInt("position",three_position);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});

		}else{
			holder.item_right_rela.setVisibility(View.GONE);
		}


		return view;
	}

	/**
	 * Holds one page's child views, looked up once at inflation. The unsuffixed group belongs to
	 * the left slot, the _count group to the middle slot and the _right group to the right slot.
	 */
	class ViewHolder {
		RelativeLayout item_count_rela;
		RelativeLayout item_left_rela;
		RelativeLayout item_right_rela;

		ImageView iv;
		TextView mTitle, mPrice, mPriceb, tv_yishouqing_flag;
		RelativeLayout relativeLayout_pic;

		ImageView iv_count;
		TextView mTitle_count, mPrice_count, mPriceb_count, tv_yishouqing_flag_count;
		RelativeLayout relativeLayout_pic_count;

		ImageView iv_right;
		TextView mTitle_right, mPrice_right, mPriceb_right, tv_yishouqing_flag_right;
		RelativeLayout relativeLayout_pic_right;


	}

}
