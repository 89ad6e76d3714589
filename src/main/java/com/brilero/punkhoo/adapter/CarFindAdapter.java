/*
 * Binds a list of ListBean goods records to rows built from item_goodlist_utils, and opens
 * DetailActivity with the item's id when a row is tapped. getView inflates a row once, keeps its
 * child views in a ViewHolder stored as the row's tag, and on every bind rewrites the image, name,
 * brand, condition, seller flag, price and original-price views from the bean. typeIndex, set only
 * by the second constructor, picks layout tweaks at inflation time. initHandler builds an
 * AppHandler that toasts String payloads and refreshes the list for some message codes. TimeCount
 * writes a minutes-and-seconds countdown into one row and hides its rl_oval when it finishes.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.CarFindBean.ListBean;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.FDUtil;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The AdapterView recycles rows, so every bind has to set each view's text and visibility itself;
 * a branch that leaves a view untouched shows the previous item's state.
 */
public class CarFindAdapter extends BaseAdapter {

	private Context context;
	private Activity activity;
	/**
	 * Held by reference as passed in; getCount and getItem read it directly, so its size and order
	 * define the rows.
	 */
	private List<ListBean> list;
	public ImageLoader mImageLoader;
	/**
	 * Built by initHandler in both constructors, which must first set activity and mAppContext
	 * because the handler is constructed with them.
	 */
	private AppHandler handler;
	private AppContext mAppContext;
	private int collectCount=0;
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParamsFive;
	/**
	 * Stays 0 when the three-argument constructor is used, so no typeIndex branch in getView
	 * applies and names are limited to one line.
	 */
	private int typeIndex;

	public CarFindAdapter(Activity aActivity, Context ctx, List<ListBean> pCars) {
		this.context = ctx;
		this.activity = aActivity;
		list = pCars;
		mImageLoader = ImageLoader.getInstance();
		// The cast requires the application object to be an AppContext; any other type throws
		// ClassCastException here.
		mAppContext = (AppContext) ctx.getApplicationContext();
		initHandler();

		layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,0,0,0);
		layoutParamsFive = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5,0,0,0);
	}

	public CarFindAdapter(Activity aActivity, Context ctx, List<ListBean> pCars,int typeIndex) {
		this.context = ctx;
		this.activity = aActivity;
		list = pCars;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) ctx.getApplicationContext();
		initHandler();

		layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,0,0,0);
		layoutParamsFive = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5,0,0,0);
		this.typeIndex = typeIndex;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private static class ViewHolder {

		public ImageView imageView_goods;
		public ImageView tv_yishouqing_flag;
		public TextView img_panghuziying_flag;
		public TextView textView_shichang_price;
		public TextView img_sale;
		public TextView img_recommend;
		public TextView img_dijiabaozheng_flag;
		public TextView tv_price;
		public TextView tv_price_temai;
		public TextView tv_name;
		public TextView tv_brand;
		public TextView tv_chengse;
		public TextView mViewGoodsState;
		public TextView mViewTimeCount;
		public TextView mHuoDongYang;
		public TextView mPuTongYang;
		public RelativeLayout rl_oval;
		public RelativeLayout yuanshijiage_all;
		public ImageView img_activity_flag;
		public ImageView img_activity_flag2;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New row: inflate it, look up every child and apply the typeIndex settings once; those
		// settings stay with the view when it is recycled, so later binds do not repeat them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goodlist_utils, null);
			holder.imageView_goods = (ImageView) convertView
					.findViewById(R.id.imageView_goods);
			holder.tv_yishouqing_flag = (ImageView) convertView
					.findViewById(R.id.tv_yishouqing_flag);
			holder.img_panghuziying_flag = (TextView) convertView
					.findViewById(R.id.img_panghuziying_flag);
			holder.img_dijiabaozheng_flag = (TextView) convertView
					.findViewById(R.id.img_dijiabaozheng_flag);
			holder.img_sale = (TextView) convertView
					.findViewById(R.id.img_sale);
			holder.tv_price_temai=(TextView) convertView
					.findViewById(R.id.textView_temai_price);
			holder.img_recommend = (TextView) convertView
					.findViewById(R.id.img_recommend);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.tv_brand = (TextView) convertView
					.findViewById(R.id.tv_brand);
			holder.tv_chengse = (TextView) convertView
					.findViewById(R.id.tv_chengse);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.textView_price);
			holder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
			holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mHuoDongYang = (TextView) convertView.findViewById(R.id.huodong_yang);
			holder.mPuTongYang = (TextView) convertView.findViewById(R.id.putong_yang);
			holder.textView_shichang_price = (TextView)convertView.findViewById(R.id.textView_shichang_price);
			holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
			holder.yuanshijiage_all = (RelativeLayout) convertView.findViewById(R.id.yuanshijiage_all);
			holder.img_activity_flag = (ImageView) convertView.findViewById(R.id.img_activity_flag);
			holder.img_activity_flag2 = (ImageView) convertView.findViewById(R.id.img_activity_flag2);
			// typeIndex 2 and 5 set a fixed square image of 110 dp and 120 dp; only 5 allows
			// two-line names, all other values get one line.
			if(typeIndex==2){
				ViewGroup.LayoutParams paramsIn = holder.imageView_goods.getLayoutParams();
				paramsIn.width = DensityUtils.dp2px(context, 110);
				paramsIn.height = DensityUtils.dp2px(context, 110);
				holder.imageView_goods.setLayoutParams(paramsIn);
			}
			if(typeIndex==5){
				ViewGroup.LayoutParams paramsIn = holder.imageView_goods.getLayoutParams();
				paramsIn.width = DensityUtils.dp2px(context, 120);
				paramsIn.height = DensityUtils.dp2px(context, 120);
				holder.imageView_goods.setLayoutParams(paramsIn);
				holder.tv_name.setMaxLines(2);
			}else{
				holder.tv_name.setMaxLines(1);
			}
			// For 3 and 4, brand and condition are made visible; for other values their layout
			// visibility is left as inflated.
			if(typeIndex==3||typeIndex==4){
				holder.tv_brand.setVisibility(View.VISIBLE);
				holder.tv_chengse.setVisibility(View.VISIBLE);
			}

			convertView.setTag(holder);
		} else {
			// Recycled row: rl_oval is hidden so a countdown badge from an earlier item does not
			// carry over; nothing later in this bind shows it again.
			holder = (ViewHolder) convertView.getTag();
			holder.rl_oval.setVisibility(View.GONE);
		}
		final ListBean mInfo = getItem(position);
		// The cast assumes imageView_goods sits in a RelativeLayout. Each bind makes the image a
		// square of screen width / 2.2, e.g. 1080 px gives 490 px after the int cast; since this
		// runs after inflation, it is the size that reaches the screen.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.imageView_goods.getLayoutParams();
		int hight;
		hight = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context)/2.2);
		LogUtils.d("hight:",hight+"");
		params.height = hight;
		params.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context)/2.2);
		holder.imageView_goods.setLayoutParams(params);
		// The typeface is created from the asset font on each bind and applied to both price
		// views.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/dinalternatebold.ttf");
		holder.tv_price_temai.setTypeface(typeFace);
		holder.tv_price.setTypeface(typeFace);
		// Helper.getImageUrl receives 2 and the goods image field; mAppContext.getOptions(0)
		// supplies the loader's display options.
		mImageLoader.displayImage(Helper.getImageUrl(2, mInfo.getGoods_images()),holder.imageView_goods, mAppContext.getOptions(0));
		// tv_name shows the English brand, the same field tv_brand shows.
		holder.tv_name.setText(mInfo.getBrand_english());
		// The condition has the bracketed marker removed and is wrapped in brackets, e.g. "A(未使用)"
		// becomes "[A]"; null or empty clears the text so a recycled row shows nothing.
		if(mInfo.getChengse()!=null&&!mInfo.getChengse().equals("")){
			String chengse=mInfo.getChengse();
			String chengses=chengse.replace("(未使用)","");
			holder.tv_chengse.setText("["+chengses+"]");
		}else{
			holder.tv_chengse.setText("");
		}
		if(mInfo.getBrand_english()!=null){
			holder.tv_brand.setText(mInfo.getBrand_english());
		}else{
			holder.tv_brand.setText("");
		}

		// An is_youxuan of "1" wins over is_self. Any other value falls back to is_self. If both
		// are null, the flag is hidden.
		if(mInfo.getIs_youxuan()!=null&& mInfo.getIs_youxuan()!=null&& mInfo.getIs_youxuan()!=null){
			if(mInfo.getIs_youxuan().equals("1")){
				//  优选
				holder.img_panghuziying_flag.setText("优选商家");
	            holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
			}else {
				if(mInfo.getIs_self()!=null&& mInfo.getIs_self()!=null){
					if(mInfo.getIs_self().equals("1")){
						//  自营
						holder.img_panghuziying_flag.setText("示例自营");
						holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
					}else{
						holder.img_panghuziying_flag.setVisibility(View.GONE);
					}
				}else{
					holder.img_panghuziying_flag.setVisibility(View.GONE);
				}
			}
		}else if(mInfo.getIs_self()!=null&& mInfo.getIs_self()!=null){
			if(mInfo.getIs_self().equals("1")){
				//  自营
				holder.img_panghuziying_flag.setText("示例自营");
				holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
			}else {
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}
		}else{
			holder.img_panghuziying_flag.setVisibility(View.GONE);
		}

			// Every branch sets both activity flags, both price views and both yang views, since
			// the row may still hold another item's state. Codes "1" and "2" show discount_price
			// in tv_price_temai; anything else shows goods_price in tv_price.
			if (mInfo.getIs_discount()!=null) {

				// 1 促销，2 活动，其他为正常价格
				String letterZhuanZijinFlag = "";
				letterZhuanZijinFlag = mInfo.getIs_discount();
				if (letterZhuanZijinFlag.equals("1")) {

					holder.img_activity_flag.setVisibility(View.GONE);
					holder.img_activity_flag2.setVisibility(View.VISIBLE);
					holder.tv_price_temai.setVisibility(View.VISIBLE);
					holder.tv_price.setVisibility(View.GONE);
					holder.mHuoDongYang.setVisibility(View.VISIBLE);
					holder.mPuTongYang.setVisibility(View.GONE);
					// An empty price writes "0" and hides the view while keeping its space; that
					// "0" later makes the original-price block hide itself.
					if(TextUtils.isEmpty(mInfo.getDiscount_price())){
						holder.tv_price_temai.setText("0");
						holder.tv_price_temai.setVisibility(View.INVISIBLE);
					}else{
						holder.tv_price_temai.setText(mInfo.getDiscount_price());
					}

				} else if (letterZhuanZijinFlag.equals("2")) {
					holder.img_activity_flag.setVisibility(View.VISIBLE);
					holder.img_activity_flag2.setVisibility(View.GONE);
					holder.tv_price_temai.setVisibility(View.VISIBLE);
					holder.tv_price.setVisibility(View.GONE);
					holder.mHuoDongYang.setVisibility(View.VISIBLE);
					holder.mPuTongYang.setVisibility(View.GONE);
					if(TextUtils.isEmpty(mInfo.getDiscount_price())){
						holder.tv_price_temai.setText("0");
						holder.tv_price_temai.setVisibility(View.INVISIBLE);
					}else{
						holder.tv_price_temai.setText(mInfo.getDiscount_price());
					}
				} else {

					holder.img_activity_flag.setVisibility(View.GONE);
					// img_activity_flag2 is INVISIBLE rather than GONE on this path, so it still
					// takes up its space in the layout.
					holder.img_activity_flag2.setVisibility(View.INVISIBLE);
					holder.tv_price_temai.setVisibility(View.GONE);
					holder.mHuoDongYang.setVisibility(View.GONE);
					holder.mPuTongYang.setVisibility(View.VISIBLE);
					holder.tv_price.setVisibility(View.VISIBLE);
					if(TextUtils.isEmpty(mInfo.getGoods_price())){
						holder.tv_price.setText("0");
						holder.tv_price.setVisibility(View.INVISIBLE);
					}else{
						holder.tv_price.setText(mInfo.getGoods_price());
					}

				}
			} else {
				// A null is_discount is shown the same way as any code other than "1" or "2".
				holder.img_activity_flag.setVisibility(View.GONE);
				holder.img_activity_flag2.setVisibility(View.INVISIBLE);
				holder.tv_price_temai.setVisibility(View.GONE);
				holder.mHuoDongYang.setVisibility(View.GONE);
				holder.mPuTongYang.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(mInfo.getGoods_price())){
					holder.tv_price.setText("0");
					holder.tv_price.setVisibility(View.INVISIBLE);
				}else{
					holder.tv_price.setText(mInfo.getGoods_price());
				}

			}

		// A new listener per bind captures this position's mInfo, so a recycled row opens the item
		// it currently shows. The id goes under the key "ShoppingCart" together with fromactivity
		// 2.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("ShoppingCart", mInfo.getId());
				bundle.putInt("fromactivity", 2);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});

		// The struck-through original price shows only when original_price is not null, "0", empty
		// or the text "null", the shown price text is none of those, and FDUtil.str2Float of
		// FDUtil.sub(shown price, original price, 2) is below zero; every other path hides
		// yuanshijiage_all.
		if (mInfo.getOriginal_price() != null) {
			if (mInfo.getOriginal_price().equals("0")
					||mInfo.getOriginal_price().equals("")
					||mInfo.getOriginal_price().equals("null")) {
				holder.yuanshijiage_all.setVisibility(View.GONE);
			} else {
				// The price compared is the one bound above: tv_price_temai for codes "1" and "2",
				// tv_price otherwise. Reading the TextView picks up the "0" placeholder written
				// for an empty price.
				if("1".equals(mInfo.getIs_discount())||"2".equals(mInfo.getIs_discount())){
					if(holder.tv_price_temai.getText().toString().equals("0")
							||holder.tv_price_temai.getText().toString().equals("")
							||holder.tv_price_temai.getText().toString().equals("null")){
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}else{
						String jineBtn = FDUtil.sub(
								holder.tv_price_temai.getText().toString(),
								mInfo.getOriginal_price(), 2);

						if (FDUtil.str2Float(jineBtn) < 0) {
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(
									mInfo.getOriginal_price());
							// setFlags replaces the paint's whole flag set with anti-alias plus
							// strike-through.
							holder.textView_shichang_price.getPaint()
									.setFlags(
											Paint.ANTI_ALIAS_FLAG
													| Paint.STRIKE_THRU_TEXT_FLAG);
						}
						else {
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}
				}else{
					// Same test as the discount path, applied to the regular price view.
					if(holder.tv_price.getText().toString().equals("0")
							||holder.tv_price.getText().toString().equals("")
							||holder.tv_price.getText().toString().equals("null")){
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}else{
						String jineBtn = FDUtil.sub(
								holder.tv_price.getText().toString(),
								mInfo.getOriginal_price(), 2);

						if (FDUtil.str2Float(jineBtn) < 0) {
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(
									mInfo.getOriginal_price());
							holder.textView_shichang_price.getPaint()
									.setFlags(
											Paint.ANTI_ALIAS_FLAG
													| Paint.STRIKE_THRU_TEXT_FLAG);
						}
						else {
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}
				}
			}
		} else {
			holder.yuanshijiage_all.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The switch runs before super.dispatchMessage, so AppHandler's own handling still runs for
	 * every message, including the codes handled here.
	 */
	private void initHandler() {
		handler = new AppHandler(activity, mAppContext) {
			public void dispatchMessage(android.os.Message msg) {
				// message codes posted by the request layer
				switch (msg.what) {
					// Only String payloads are used and a blank string skips the toast. This code
					// also records a "Collection" analytics event and refreshes the list.
					case 269484288:
						if (msg.obj instanceof String) {
							MobclickAgent.onEvent(context, "Collection");
							String msgStr = (String) msg.obj;
							if (!StringUtils.isBlank(msgStr))
								ToastUtils.show(mAppContext, msgStr);

							notifyDataSetChanged();
						}

						break;
					// Shows the toast only; the list is not refreshed.
					case 269484289:
						if (msg.obj instanceof String) {
							String msgStr = (String) msg.obj;
							if (!StringUtils.isBlank(msgStr))
								ToastUtils.show(mAppContext, msgStr);
						}
						break;
					// Like the first code but without the analytics event: toast, then refresh.
					case 269553680:
						if (msg.obj instanceof String) {
							String msgStr = (String) msg.obj;
							if (!StringUtils.isBlank(msgStr))
								ToastUtils.show(mAppContext, msgStr);

							notifyDataSetChanged();
						}
						break;
					default:
						break;
				}
				super.dispatchMessage(msg);
			};
		};

	}
	/**
	 * Counts down for one row's holder; the caller passes total duration and tick interval in
	 * milliseconds and has to call start() for ticks to begin.
	 */
	class TimeCount extends CountDownTimer {

        /**
         * The holder belongs to a recyclable row, so ticks and the finish go to whatever item that
         * row shows at the time.
         */
        private ViewHolder holder;

        public TimeCount(long millisInFuture, long countDownInterval, ViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onFinish() {
            // Hides the badge container when the countdown reaches zero.
            holder.rl_oval.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops partial seconds: 125,900 ms gives 125 s, shown as 2 minutes
            // and 5 seconds.
            long totalSeconds = millisUntilFinished / 1000;
            long minutes = (totalSeconds / 60) ;
            long seconds = (totalSeconds%60);
            holder.mViewTimeCount.setText(minutes + "分" + seconds + "秒");
        }
    }
}
