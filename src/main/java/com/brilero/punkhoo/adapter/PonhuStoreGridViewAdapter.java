/*
 * Binds GoodsDetail items to grid cells built from item_goodlist_new. Each cell gets a square
 * image sized from the screen width, plus name, brand, condition, stock and self-run flags, and
 * either a discount price or a regular price. The constructors set up shared state: the
 * ImageLoader singleton, the application AppContext that supplies image display options, and an
 * AppHandler that turns three message codes into toasts and, for two of them, refreshes the grid.
 * typeIndex is fixed per adapter and only shapes a cell when it is first inflated, so every
 * recycled cell of one adapter shares the same settings.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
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
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Adapter whose cells are recycled through ViewHolder tags, so every bind must set each view state
 * it uses for both branches of every condition.
 */
public class PonhuStoreGridViewAdapter extends BaseAdapter {

	private List<GoodsDetail> list;
	public ImageLoader mImageLoader;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams layoutParamsFive;
	private Context context;
	private AppHandler handler;
	private AppContext mAppContext;
	/**
	 * Stays 0 when the three-argument constructor is used, so none of the 2/3/4/5 branches in
	 * getView apply and names are limited to one line.
	 */
	private int typeIndex ;
	
	
	public PonhuStoreGridViewAdapter(Activity activity,Context context, List<GoodsDetail> list){
		this.context = context;
		this.activity = activity;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = ((AppContext) context.getApplicationContext());
		// Must run after activity is assigned, because the handler is built with this.activity.
		initHandler();
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParamsFive = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so this is a 5 px left margin regardless of screen density.
		layoutParamsFive.setMargins(5, 0, 0, 0);
	}
	
	public PonhuStoreGridViewAdapter(Activity activity,Context context, List<GoodsDetail> list,int typeIndex){
		this.context = context;
		this.activity = activity;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = ((AppContext) context.getApplicationContext());
		initHandler();
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParamsFive = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5, 0, 0, 0);
		// Read only when a cell is inflated, so changing it later would not affect cells already
		// created.
		this.typeIndex=typeIndex;
	}
	
	private void initHandler() {
		// Overrides dispatchMessage rather than handleMessage, so these cases run before
		// AppHandler's own handling, which still follows through the super call.
		this.handler = new AppHandler(this.activity, mAppContext) {
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				// Logs the "Collection" analytics event, shows the text unless it is blank, then
				// refreshes the grid; a non-String obj does nothing here.
				case 269484288:
					if (msg.obj instanceof String) {
						MobclickAgent.onEvent(PonhuStoreGridViewAdapter.this.context, "Collection");
						String mString = (String) msg.obj;
						if (!StringUtils.isBlank(mString)) {
							ToastUtils.show(mAppContext, mString);
						}
						notifyDataSetChanged();										
					}
					break;
				// Only shows the text; the grid is not refreshed for this code.
				case 269484289:
					if (msg.obj instanceof String) {
						String mString = (String) msg.obj;
						if (!StringUtils.isBlank(mString)) {
							ToastUtils.show(mAppContext, mString);
						}
					}
					break;
				// Same as the first case but without the analytics event.
				case 269553680:
					if (msg.obj instanceof String) {
						String mString = (String) msg.obj;
						if (!StringUtils.isBlank(mString)) {
							ToastUtils.show(mAppContext, mString);
						}
						notifyDataSetChanged();
					}
					break;
				}
				// Runs for every message, including the three above, so the base handler still
				// sees them.
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GoodsDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// View lookups and type-specific sizing happen only here; recycled views reuse them from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist_new, null);
			holder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
			holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
			holder.tv_yishouqing_flag = (TextView) convertView.findViewById(R.id.tv_yishouqing_flag);
			holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
			holder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);
			holder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);	
			holder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_chengse= (TextView) convertView.findViewById(R.id.tv_chengse);
			holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
			holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mHuoDongYang = (TextView) convertView.findViewById(R.id.huodong_yang);
			holder.mPuTongYang = (TextView) convertView.findViewById(R.id.putong_yang);
			holder.huodong_text = (TextView) convertView.findViewById(R.id.huodong_text);
			holder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);
			holder.yuanshijiage_all = (RelativeLayout) convertView.findViewById(R.id.yuanshijiage_all);
			holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
			// typeIndex 2 gives a 110 dp square image; the size is replaced on every bind by the
			// screen-width computation further down.
			if(this.typeIndex==2){
				android.view.ViewGroup.LayoutParams Layout = holder.imageView_goods.getLayoutParams();
				Layout.width=DensityUtils.dp2px(context, 110);
				Layout.height=DensityUtils.dp2px(context, 110);
				holder.imageView_goods.setLayoutParams(Layout);
			}
			// typeIndex 5 gives a 120 dp image and two-line names; every other type, 0 included,
			// caps names at one line.
			if(this.typeIndex==5){
				android.view.ViewGroup.LayoutParams Layout = holder.imageView_goods.getLayoutParams();
				Layout.width=DensityUtils.dp2px(context, 120);
				Layout.height=DensityUtils.dp2px(context, 120);
				holder.imageView_goods.setLayoutParams(Layout);
				holder.tv_name.setMaxLines(2);
			}else{
				holder.tv_name.setMaxLines(1);
			}
			// Brand and condition are made visible only for types 3 and 4; otherwise they keep the
			// layout's own visibility.
			if(this.typeIndex==3||this.typeIndex==4){
				holder.tv_brand.setVisibility(View.VISIBLE);
				holder.tv_chengse.setVisibility(View.VISIBLE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Hides rl_oval when a cell is reused so state from a previous item does not carry
			// over.
			holder.rl_oval.setVisibility(View.GONE);
		}
		final GoodsDetail mInfo = getItem(position);
		// The cast requires imageView_goods to sit directly in a RelativeLayout in
		// item_goodlist_new, otherwise it throws ClassCastException.
		RelativeLayout.LayoutParams Layout = (RelativeLayout.LayoutParams) holder.imageView_goods.getLayoutParams();
		//动态计算图片的高度
		double mwidth = AndroidScreenProperty.getAndroiodScreenWidth(context);
		// The image edge is screen width / 2.2, truncated; for a 1080 px screen 1080 / 2.2 =
		// 490.9, so the image is 490 x 490 px.
		double d = 2.2;
		mwidth/=d;
		int math = (int) mwidth;
		String h = String.valueOf(math);
		LogUtils.d("hight:",h);
		Layout.height = (int) (mwidth);
		Layout.width = (int) (mwidth);
		holder.imageView_goods.setLayoutParams(Layout);
		mImageLoader.displayImage(Helper.getImageUrl(2, mInfo.getGoods_images()), holder.imageView_goods,mAppContext.getOptions(0));
		// getChengse() must not be null. An empty value clears tv_chengse; otherwise the
		// "(未使用)" marker is removed from the displayed condition.
		if(!(mInfo.getChengse().equals(""))){
			String str = mInfo.getChengse();		
			holder.tv_chengse.setText(str.replace("(未使用)", ""));
		}else{
			holder.tv_chengse.setText("");
		}
        //不为空
         if(mInfo.getBrand_english()!=null){
        	holder.tv_brand.setText(mInfo.getBrand_english()); 
          }else{
        	holder.tv_brand.setText("");
          }
         // getGoods_name() must not be null. A name that contains "span" is parsed with
         // Html.fromHtml so its markup is rendered; any other name is shown as plain text.
         if(mInfo.getGoods_name().indexOf("span") != -1){
        	 holder.tv_name.setText(Html.fromHtml(mInfo.getGoods_name()));
         }else{
        	 holder.tv_name.setText(mInfo.getGoods_name());
         }
         
		// Type "3" shows the sold-out flag; any other value, null or empty included, hides it.
		if (!(mInfo.getShelevs_type() == null || mInfo.getShelevs_type().equals(""))) {
					if(mInfo.getShelevs_type().equals("3")){	
							holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
					}else{
						holder.tv_yishouqing_flag.setVisibility(View.GONE);
					}
		}else{
			holder.tv_yishouqing_flag.setVisibility(View.GONE);
		}
		//自营(1是)
		if(mInfo.getIs_self()!=null){
			if(mInfo.getIs_self().equals("1")){
				holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
			}else{
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}
		}else{
			holder.img_panghuziying_flag.setVisibility(View.GONE);
		}
		 // 活动价格(1是)
		if (mInfo.getIs_discount() == 1) {
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.huodong_text.setVisibility(View.VISIBLE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			if (TextUtils.isEmpty(mInfo.getDiscount_price())) {
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price_temai.setText(mInfo.getDiscount_price());
			}
		} else {// 普通商品
			// Regular item: the mirror of the branch above. An empty ph_price is likewise set to
			// "0" and made INVISIBLE.
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price_temai.setVisibility(View.GONE);
			holder.tv_price_temai.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.GONE);
			holder.huodong_text.setVisibility(View.GONE);
			holder.mPuTongYang.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(mInfo.getPh_price())) {
				holder.tv_price.setText("0");
				holder.tv_price.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price.setText(mInfo.getPh_price());
			}
		}
		
			//是否展示原价
		if(mInfo.getOriginal_price()!=null){
			if(mInfo.getOriginal_price().equals("0")||mInfo.getOriginal_price().equals("")||mInfo.getOriginal_price().equals("null")){
				holder.yuanshijiage_all.setVisibility(View.GONE);
			}else{
				holder.yuanshijiage_all.setVisibility(View.VISIBLE);
				holder.textView_shichang_price.setText(mInfo.getOriginal_price());
				// setFlags replaces the paint's whole flag set with strike-through plus
				// anti-aliasing rather than adding to the existing flags.
				holder.textView_shichang_price.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			}
		}else{
			holder.yuanshijiage_all.setVisibility(View.GONE);	
		}
			return convertView;
	}

	/**
	 * Holds the views looked up once per inflated cell, stored as the cell's tag.
	 */
	private static class ViewHolder {
		public ImageView imageView_goods;// 商品图片
		public TextView img_sale;// 销售
		public TextView tv_yishouqing_flag;// 已售罄
		public TextView img_panghuziying_flag;// 自营
		public TextView img_dijiabaozheng_flag;// 低价保证
		public TextView tv_price_temai;// 活动价格
		public TextView img_recommend;// 推荐
		public TextView tv_name;// 商品名称
		public TextView tv_brand;//品牌
		public TextView tv_chengse;//成色
		public TextView tv_price;// 价格
		public TextView mViewGoodsState;// 商品限时购活动中状态
		public TextView mViewTimeCount;// 商品限时购活动中倒计时
		public TextView mHuoDongYang;//活动价  
		public TextView mPuTongYang;//普通价格
		public TextView huodong_text;//活动价
		public TextView textView_shichang_price;//原价
		public RelativeLayout yuanshijiage_all;
		public RelativeLayout rl_oval;
		
	}

	/**
	 * Countdown bound to one holder: each tick writes the remaining time into mViewTimeCount, and
	 * finishing hides rl_oval.
	 */
	class TimeCount extends CountDownTimer {
		private ViewHolder holder;

		public TimeCount(long millisInFuture, long countDownInterval,
				ViewHolder holder) {
			super(millisInFuture, countDownInterval);
			this.holder = holder;
		}

		@Override
		public void onFinish() {
			holder.rl_oval.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Total minutes, with no hour part. For example, 3,725,000 ms gives 3725 s, shown as
			// 62分5秒.
			long minutes = millisUntilFinished / 1000 / 60;
			long seconds = (millisUntilFinished / 1000) % 60;
			holder.mViewTimeCount.setText(minutes + "分" + seconds + "秒");

		}

	}
	
	/**
	 * Assigned in both constructors before initHandler and handed to the AppHandler.
	 */
	private Activity activity;
	
}
