/*
 * Binds a list of recommendation beans to rows of a list view, one inflated row layout per
 * recycled view. getView inflates the row only when no view is recycled and caches its children in
 * a ViewHolder. It sizes the image from typeIndex or the screen width, then on each call rebinds
 * the image, name, brand, chengse, badges and prices. The handler built in the constructors shows
 * non-blank String messages as toasts and refreshes the list for two of its codes. TimeCount is a
 * countdown that writes minutes and seconds into a holder and hides rl_oval when it ends.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.GoodsDetailTop;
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

public class GoodsDetaiLoveListAdapter extends BaseAdapter
{
	private int collectCount;
	private Context context;
	private AppContext mAppContext;
	private Activity activity;
	/**
	 * Kept by reference, not copied; getCount and getItem read it live, so changes to the caller's
	 * list appear after notifyDataSetChanged.
	 */
	private List<GoodsDetailTop.RecommendBean> list;
	/**
	 * Shared singleton from ImageLoader.getInstance(); each row's image load goes through it.
	 */
	public ImageLoader mImageLoader;
	private LayoutParams layoutParams;
	private LayoutParams layoutParamsFive;
	/**
	 * Stays 0 with the three-argument constructor; getView gives special layouts to 2, 3, 4 and 5,
	 * and any other value gets the default layout.
	 */
	private int typeIndex;

	/**
	 * Leaves typeIndex at 0, so rows get screen-width image sizing, one-line titles and the XML
	 * visibility for brand and chengse.
	 */
	public GoodsDetaiLoveListAdapter(Activity activity , Context context , List<GoodsDetailTop.RecommendBean> list)
	{
		this.context = context;
		this.activity = activity;
		this.list = list;
		this.mImageLoader = ImageLoader.getInstance();
		// The cast requires the application context to be an AppContext; any other type throws
		// ClassCastException here.
		this.mAppContext = (AppContext) context.getApplicationContext();
		// Must run after activity and mAppContext are set, because both are passed into the
		// AppHandler constructor.
		initHandler();
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0 , 0 , 0 , 0);
		
		layoutParamsFive = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so this is a 5 px left margin, not 5 dp.
		layoutParamsFive.setMargins(5 , 0 , 0 , 0);
	}

	public GoodsDetaiLoveListAdapter(Activity activity, Context context, List<GoodsDetailTop.RecommendBean> list,
									 int typeIndex) {
		this.context = context;
		this.activity = activity;
		this.list = list;
		this.mImageLoader = ImageLoader.getInstance();
		this.mAppContext = (AppContext) context.getApplicationContext();
		initHandler();
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0 , 0 , 0 , 0);

		layoutParamsFive = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5 , 0 , 0 , 0);

		// Set after initHandler, which is harmless because only getView reads typeIndex.
		this.typeIndex = typeIndex;
	}

	/**
	 * Builds the AppHandler subclass stored in the handler field declared further down; field
	 * order in the class body does not matter in Java.
	 */
	private void initHandler()
	{
		handler = new AppHandler(activity , mAppContext)
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				// Each of the three codes shows msg.obj as a toast when it is a non-blank String;
				// the first and third also refresh the list, and only the first records a
				// "Collection" analytics event.
				switch (msg.what)
				{
					case 269484288:
						// If obj is not a String, nothing happens for this code: no event, no
						// toast and no refresh.
						if (msg.obj instanceof String)
						{
							MobclickAgent.onEvent(GoodsDetaiLoveListAdapter.this.context, "Collection");
							String mss = ((String) msg.obj).toString();
							if (!StringUtils.isBlank(mss))
							{
								ToastUtils.show(mAppContext , mss);
							}
							notifyDataSetChanged();
						}
						break;
					case 269484289:
						if (msg.obj instanceof String)
						{
							String mss = ((String) msg.obj).toString();
							if (!StringUtils.isBlank(mss))
							{
								ToastUtils.show(mAppContext , mss);
							}
						}
						break;
					case 269553680:
						if (msg.obj instanceof String){
							String mss = ((String) msg.obj).toString();
							if (!StringUtils.isBlank(mss))
							{
								ToastUtils.show(mAppContext , mss);
							}
							notifyDataSetChanged();
						}
					// The third case has no break and falls into default, which only breaks, so
					// the result is the same.
					default:
						break;
				}
				// Runs after the switch for every message code, so the base AppHandler handling
				// still applies.
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public GoodsDetailTop.RecommendBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position , View convertView , ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// With a null root, the row root's XML layout_* attributes are not resolved against
			// the list parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist_utils , null);
			holder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
			holder.tv_yishouqing_flag = (ImageView) convertView.findViewById(R.id.tv_yishouqing_flag);//易售清标记
			holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);//自营
			holder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);//低价保证
			holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
			holder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);
			holder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);//热卖标记
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_chengse = (TextView) convertView.findViewById(R.id.tv_chengse);
			holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
			holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);

			holder.mHuoDongYang = (TextView) convertView.findViewById(R.id.huodong_yang);
			holder.mPuTongYang = (TextView) convertView.findViewById(R.id.putong_yang);
			holder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);
			holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
			holder.yuanshijiage_all = (RelativeLayout) convertView.findViewById(R.id.yuanshijiage_all);

			holder.img_activity_flag = (ImageView) convertView.findViewById(R.id.img_activity_flag);
			holder.img_activity_flag2 = (ImageView) convertView.findViewById(R.id.img_activity_flag2);

			holder.jiage_all = (LinearLayout)convertView.findViewById(R.id.jiage_all);
			// These typeIndex sizes stay: the screen-width sizing further down skips types 2 and 5.
			if(typeIndex ==2){
                ViewGroup.LayoutParams layoutParams = holder.imageView_goods.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(context,110);
		        layoutParams.height = DensityUtils.dp2px(context,110);
                holder.imageView_goods.setLayoutParams(layoutParams);
            }

			if(typeIndex == 5){
				ViewGroup.LayoutParams layoutParams = holder.imageView_goods.getLayoutParams();
				layoutParams.width = DensityUtils.dp2px(context,120);
				layoutParams.height = DensityUtils.dp2px(context,120);
				holder.imageView_goods.setLayoutParams(layoutParams);
				// Line limits are set only at inflation; this is enough because typeIndex never
				// changes after construction.
				holder.tv_name.setMaxLines(2);
			}else{
				holder.tv_name.setMaxLines(1);
			}

			// Brand and chengse are made visible only for types 3 and 4; other types keep the
			// visibility from the layout XML.
			if(typeIndex ==3 || typeIndex ==4) {
				holder.tv_brand.setVisibility(View.VISIBLE);
				holder.tv_chengse.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			// A recycled row hides rl_oval so it does not carry over from the item it last showed.
			holder.rl_oval.setVisibility(View.GONE);
		}

		final GoodsDetailTop.RecommendBean recommendBeen = getItem(position);
		// The cast assumes the image's parent is a RelativeLayout; another parent type would throw
		// ClassCastException.
		RelativeLayout.LayoutParams layout_goods = (RelativeLayout.LayoutParams) holder.imageView_goods.getLayoutParams();
		// The image is a square of screen width / 2.2, truncated. For example, a 1080 px screen
		// gives 490.9, so height and width are both 490 px.
		double theMobileWidth = AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2;
		int height = (int) theMobileWidth;
		double theMobileWidth2 = AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.2;
		int width2 = (int) theMobileWidth2;
		LogUtils.d("hight:" , height + "");
		if (typeIndex != 2 && typeIndex != 5) {
			layout_goods.height = height;
			layout_goods.width = width2;
			holder.imageView_goods.setLayoutParams(layout_goods);
		}
		
		// The font is loaded from assets on every getView call, not once per adapter.
		Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.tv_price_temai.setTypeface(fontFace);
        holder.tv_price.setTypeface(fontFace);

		// Loads asynchronously into the recycled ImageView; the image URL comes from
		// Helper.getImageUrl and the display options from mAppContext.getOptions(0).
		mImageLoader.displayImage(Helper.getImageUrl(2,recommendBeen.getGoods_images()), holder.imageView_goods ,
				mAppContext.getOptions(0));
		holder.tv_name.setText(recommendBeen.getGoods_name());
        //成色问题
        if(recommendBeen.getChengse()!=null && !recommendBeen.getChengse().equals("")){
            String name = recommendBeen.getChengse();
            name = name.replace("(未使用)","");
            holder.tv_chengse.setText("["+name+"]");
        }else{
            holder.tv_chengse.setText("");
        }

        if(recommendBeen.getBrand_english()!=null){
            holder.tv_brand.setText(recommendBeen.getBrand_english());
        }else{
            holder.tv_brand.setText("");
        }
		// Names containing "span" are parsed as HTML; this overwrites the plain text set a few
		// lines above.
		if(recommendBeen.getGoods_name().indexOf("span") != -1){
			holder.tv_name.setText(Html.fromHtml(recommendBeen.getGoods_name()));
		}else{
			holder.tv_name.setText(recommendBeen.getGoods_name());
		}

		// Shelves type "3" shows tv_yishouqing_flag and makes the price block INVISIBLE, which
		// keeps its space. Any other value, including null or empty, shows prices and hides the
		// flag.
		if(recommendBeen.getShelevs_type()!=null && !recommendBeen.getShelevs_type().equals("")){
			if (recommendBeen.getShelevs_type().equals("3")){
				holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
				holder.jiage_all.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_yishouqing_flag.setVisibility(View.GONE);
				holder.jiage_all.setVisibility(View.VISIBLE);
			}
		}else{
			holder.tv_yishouqing_flag.setVisibility(View.GONE);
			holder.jiage_all.setVisibility(View.VISIBLE);
		}

		// When is_youxuan is "1", only img_dijiabaozheng_flag shows and is_self is ignored.
		// Otherwise img_panghuziying_flag shows only when is_self is "1". The two badges are never
		// visible together.
		if(recommendBeen.getIs_youxuan()!=null){
			if(recommendBeen.getIs_youxuan().equals("1")){
				holder.img_dijiabaozheng_flag.setVisibility(View.VISIBLE);
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}else{
				holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
			    if(recommendBeen.getIs_self()!=null){
			    	if(recommendBeen.getIs_self().equals("1")){
			    		holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
			    	}else{
			    		holder.img_panghuziying_flag.setVisibility(View.GONE);
			    	}
			    }else{
			    	holder.img_panghuziying_flag.setVisibility(View.GONE);
			    }
			}
		}else{
			holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
			if(recommendBeen.getIs_self()!=null){
				if(recommendBeen.getIs_self().equals("1")){
					holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
				}else{
					holder.img_panghuziying_flag.setVisibility(View.GONE);
				}
			}else{
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}
		}

		// Discount types 1 and 2 show the discount price in tv_price_temai and differ only in
		// which activity flag is shown; every other value falls to the goods-price branch.
		if (recommendBeen.getIs_discount() == 1) {
			holder.img_activity_flag.setVisibility(View.GONE);
			holder.img_activity_flag2.setVisibility(View.VISIBLE);
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			// 活动价格

			if (TextUtils.isEmpty(recommendBeen.getDiscount_price())) {
				// Writing "0" makes the original-price block below treat the price as missing and
				// hide the struck-through price.
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price_temai.setText(recommendBeen.getDiscount_price());
			}

			// 专场标签显示
		} else if(recommendBeen.getIs_discount() == 2) {
			holder.img_activity_flag.setVisibility(View.VISIBLE);
			holder.img_activity_flag2.setVisibility(View.GONE);
			holder.tv_price_temai.setVisibility(View.VISIBLE);

			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			// 活动价格

			if (TextUtils.isEmpty(recommendBeen.getDiscount_price())) {
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price_temai.setText(recommendBeen.getDiscount_price());
			}
		}else {
			holder.img_activity_flag.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps img_activity_flag2's space in the layout for
			// ordinary-priced rows.
			holder.img_activity_flag2.setVisibility(View.INVISIBLE);
			holder.tv_price_temai.setVisibility(View.GONE);

			holder.mHuoDongYang.setVisibility(View.GONE);
			holder.mPuTongYang.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.VISIBLE);
			// An empty goods price is set to "0" and hidden, the same way as in the discount
			// branches.
			if (TextUtils.isEmpty(recommendBeen.getGoods_price())) {
				holder.tv_price.setText("0");
				holder.tv_price.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price.setText(recommendBeen.getGoods_price());
			}
		}

		// The original price is checked against the price text just shown, read back from
		// tv_price_temai or tv_price. It is shown struck through only when FDUtil.sub of the shown
		// and original prices, at scale 2, converts to a negative number.
		if(recommendBeen.getOriginal_price()!=null){
			// The strings "0", "" and "null" all count as no original price.
			if(!recommendBeen.getOriginal_price().equals("0") && !recommendBeen.getOriginal_price().equals("") && !recommendBeen.getOriginal_price().equals("null")){
				if(recommendBeen.getIs_discount()==1 || recommendBeen.getIs_discount()==2){
					if(!holder.tv_price_temai.getText().toString().equals("0") &&
							!holder.tv_price_temai.getText().toString().equals("") && !holder.tv_price_temai.getText().toString().equals("null")){
						double tagprice = FDUtil.str2Float(FDUtil.sub(holder.tv_price_temai.getText().toString(), recommendBeen.getOriginal_price(), 2));
						if(tagprice >= 0){
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}else{
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(recommendBeen.getOriginal_price());
							// setFlags replaces the paint's whole flag set with just
							// strike-through and anti-aliasing.
							holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
						}
					}else{
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}
				}else{
					if(!holder.tv_price.getText().toString().equals("0") &&
							!holder.tv_price.getText().toString().equals("") && !holder.tv_price.getText().toString().equals("null")){
						double tagprice = FDUtil.str2Float(FDUtil.sub(holder.tv_price.getText().toString(), recommendBeen.getOriginal_price(), 2));
						if(tagprice >= 0){
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}else{
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(recommendBeen.getOriginal_price());
							holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
						}
					}else{
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}
				}
			}else{
				holder.yuanshijiage_all.setVisibility(View.GONE);
			}
		}else{
			holder.yuanshijiage_all.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Assigned in initHandler from both constructors.
	 */
	private AppHandler handler;

	/**
	 * Function: 时间显示
	 */
	class TimeCount extends CountDownTimer
	{
		private ViewHolder holder;

		public TimeCount(long millisInFuture , long countDownInterval , ViewHolder mh)
		{
			super(millisInFuture , countDownInterval);
			this.holder = mh;
		}

		@Override
		public void onFinish()
		{
			holder.rl_oval.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division truncates. For example, 125999 ms gives 125 s, which is 2 minutes
			// and 5 seconds, shown as "2分5秒".
			long totalSeconds = millisUntilFinished / 1000;
			long minute = totalSeconds / 60;
			long second = totalSeconds % 60;
			holder.mViewTimeCount.setText(minute + "分" + second + "秒");
		}
	}

	/**
	 * Caches the row's child views once per inflated row; getView stores it with setTag and reads
	 * it back for recycled views.
	 */
	private static class ViewHolder
	{
		public ImageView imageView_goods;
		public TextView tv_price;
		public TextView tv_brand;
		public TextView tv_chengse;
		public TextView tv_name;
		public ImageView tv_yishouqing_flag;//易售清
		public TextView img_panghuziying_flag;
		public TextView img_dijiabaozheng_flag;
		public TextView img_sale;
		public TextView tv_price_temai;
		public TextView img_recommend;
		
		public TextView mViewGoodsState;
		public TextView mViewTimeCount;
		public TextView mHuoDongYang;
		public TextView mPuTongYang;
		public TextView textView_shichang_price;
		public RelativeLayout rl_oval;
		public RelativeLayout yuanshijiage_all;
		public ImageView img_activity_flag;
		public ImageView img_activity_flag2;

		/**
		 * Private, but still reachable from the enclosing adapter because ViewHolder is a nested
		 * class.
		 */
		private LinearLayout jiage_all;
	}
}
