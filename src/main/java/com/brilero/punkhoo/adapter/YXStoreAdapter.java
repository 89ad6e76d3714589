/*
 * Binds a list of ListBean goods to list rows. getView inflates item_goodlist_utils only when no
 * recycled view is given, caches its child views in a ViewHolder kept as the row's tag, and then
 * fills image, name, brand, condition, sold-out badge, promotion badges and prices from the bean
 * at that position. The typeIndex given to the four-argument constructor chooses image size, name
 * line count and whether brand and condition show. A handler built at construction shows a toast
 * for any message carrying a non-blank String, and for two message codes it also rebinds the rows.
 * TimeCount turns a remaining time into a minutes-and-seconds label in one row's timer view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.YXListBean.ListBean;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.FDUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Keeps the caller's list by reference, so changes to that list show in the rows after
 * notifyDataSetChanged, because getCount and getItem read it directly.
 */
public class YXStoreAdapter extends BaseAdapter {
	/**
	 * Both params wrap their content; setMargins works in pixels, so this one gets a 5 px left
	 * margin and layoutParams gets none.
	 */
	private LinearLayout.LayoutParams layoutParamsFive;
	private LinearLayout.LayoutParams layoutParams;

	private Context context;
	private Activity activity;
	private List<ListBean> list;
	public ImageLoader mImageLoader;
	private AppContext mAppContext;
	private AppHandler handler;
	private int collectCount;
	/**
	 * Layout variant: 2 and 5 fix the image at 110 or 120 dp, 5 also allows two name lines, and 3
	 * and 4 show brand and condition; the three-argument constructor leaves it at 0, which is the
	 * default variant.
	 */
	private int typeIndex;

	/**
	 * Default-variant constructor; typeIndex keeps its default of 0.
	 */
	public YXStoreAdapter(final Activity activity, Context context,
			List<ListBean> list) {
		this.context = context;
		this.activity = activity;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		// The application object must be an AppContext, or this cast throws ClassCastException.
		mAppContext = (AppContext) context.getApplicationContext();
		// initHandler reads activity and mAppContext, so it must run after both are assigned.
		initHandler();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0,0, 0);

		layoutParamsFive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5,0,0,0);
	}


	/**
	 * Same setup as the three-argument constructor, plus the layout variant used by getView.
	 */
	public YXStoreAdapter(final Activity activity, Context context,
					  List<ListBean> list,int index) {
		this.context = context;
		this.activity = activity;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) context.getApplicationContext();
		initHandler();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0,0, 0);

		layoutParamsFive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5,0,0,0);
		this.typeIndex = index;
	}

	private void initHandler() {
		// An anonymous AppHandler bound to the activity and app context; it handles some messages
		// here and then defers to the base class.
		handler = new AppHandler(activity, mAppContext) {

			@Override
			public void dispatchMessage(Message msg) {
				// Each case acts only when msg.obj is a String, and blank strings skip the toast.
				// The first case also logs a "Collection" analytics event; it and the second call
				// notifyDataSetChanged so the rows rebind from the list, while the third only
				// shows a toast.
				switch (msg.what) {
				case 269484288:
					if (msg.obj instanceof String) {
						MobclickAgent.onEvent(YXStoreAdapter.this.context, "Collection");
						String message = (String) msg.obj;
						if (!StringUtils.isBlank(message)) {
							ToastUtils.show(mAppContext, message);
						}
						notifyDataSetChanged();
					}
					;
					break;
				case 269553680:
					if (msg.obj instanceof String) {
						String msgStr = (String) msg.obj;
						if (!StringUtils.isBlank(msgStr)) {
							ToastUtils.show(mAppContext, msgStr);
						}
						notifyDataSetChanged();
					}
					break;
				case 269484289:
					if (msg.obj instanceof String) {
						String error = (String) msg.obj;
						if (!StringUtils.isBlank(error)) {
							ToastUtils.show(mAppContext, error);
						}
					}
					;
					break;
				default:
					break;
				}
				// Runs for every message, handled above or not, so AppHandler's own dispatch still
				// sees each one.
				super.dispatchMessage(msg);
			}
		};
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
		// The position doubles as the id, so an id follows the slot and not the goods when the
		// list changes.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse. View lookups and per-variant
		// sizing happen only here, and the holder is saved as the tag for later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goodlist_utils, null);
			holder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
			
			//已售罄标志
			holder.tv_yishouqing_flag = (ImageView) convertView.findViewById(R.id.tv_yishouqing_flag);
			//已省
			holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
			//正品保证
			holder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);

			//促销标签
			holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
			//特卖价格
			holder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);

			holder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tv_brand =  (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_chengse =  (TextView) convertView.findViewById(R.id.tv_chengse);
			holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.mViewGoodsState = (TextView) convertView
					.findViewById(R.id.tv_flag);
			holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mHuoDongYang=(TextView)convertView.findViewById(R.id.huodong_yang);
			holder.mPuTongYang=(TextView)convertView.findViewById(R.id.putong_yang);
			holder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);
			holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
			holder.yuanshijiage_all=(RelativeLayout)convertView.findViewById(R.id.yuanshijiage_all);
			holder.img_activity_flag = (ImageView) convertView.findViewById(R.id.img_activity_flag);
			holder.img_activity_flag2=(ImageView)convertView.findViewById(R.id.img_activity_flag2);
			holder.jiage_all = (LinearLayout) convertView.findViewById(R.id.jiage_all);
			// The sizing is applied only when the row is inflated. A recycled row keeps it, which
			// is enough because typeIndex is set once per adapter.
			if(typeIndex == 2){
				ViewGroup.LayoutParams imgaeParams = holder.imageView_goods.getLayoutParams();
				imgaeParams.width = DensityUtils.dp2px(context, 110);
				imgaeParams.height = DensityUtils.dp2px(context, 110);
				holder.imageView_goods.setLayoutParams(imgaeParams);
			}

			if(typeIndex == 5){
                ViewGroup.LayoutParams imgaeParams = holder.imageView_goods.getLayoutParams();
				imgaeParams.width = DensityUtils.dp2px(context, 120);
				imgaeParams.height = DensityUtils.dp2px(context, 120);
                holder.imageView_goods.setLayoutParams(imgaeParams);
                holder.tv_name.setMaxLines(2);
			}else{
                holder.tv_name.setMaxLines(1);
            }
			if(typeIndex ==3 || typeIndex == 4){
				holder.tv_brand.setVisibility(View.VISIBLE);
				holder.tv_chengse.setVisibility(View.VISIBLE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Recycled rows start with the countdown area hidden.
			holder.rl_oval.setVisibility(View.GONE);
		}

		final ListBean data = getItem(position);
		RelativeLayout.LayoutParams im= (RelativeLayout.LayoutParams)holder.imageView_goods.getLayoutParams();
		double re=2.2;
		// Image side is the screen width divided by 2.2, truncated: a 1080 px wide screen gives
		// 490 px. Types 2 and 5 keep the 110 or 120 dp set at inflation. The
		// cast requires the image's parent to be a RelativeLayout.
		if(typeIndex != 2 && typeIndex != 5){
			im.width=im.height=(int)(AndroidScreenProperty.getAndroiodScreenWidth(context)/re);
			holder.imageView_goods.setLayoutParams(im);
		}
		// Applies the bundled DIN font to both price views; createFromAsset throws if the asset
		// path is missing.
		Typeface face = Typeface.createFromAsset(context.getAssets(),"fonts/dinalternatebold.ttf");

		holder.tv_price_temai.setTypeface(face);
		holder.tv_price.setTypeface(face);

		// Loads the goods image into this row's ImageView through the shared ImageLoader, with
		// display options taken from AppContext.
		mImageLoader.displayImage(Helper.getImageUrl(2, data.getGoods_images()),
				holder.imageView_goods, mAppContext.getOptions(0));
		holder.tv_name.setText(data.getGoods_name());
		// Removes the literal "(未使用)" from the condition text, e.g. "9成新(未使用)" becomes "9成新". Null
		// or empty clears the text so a recycled row shows no stale value.
		if(data.getChengse()!=null&&!data.getChengse().equals("")){
			String chenSe = data.getChengse().replace("(未使用)", "");
			holder.tv_chengse.setText(chenSe);
		}else{
			holder.tv_chengse.setText("");
		}

		if(data.getBrand_english()!=null){
			holder.tv_brand.setText(data.getBrand_english());
		}else{
			holder.tv_brand.setText("");
		}
		// Replaces the text set above: a name containing "span" is parsed as HTML so its tags
		// render as styling rather than raw markup, and any other name is set as plain text.
		if (data.getGoods_name().indexOf("span") != -1) {
			holder.tv_name.setText(Html.fromHtml(data.getGoods_name()));
		}else{
			holder.tv_name.setText(data.getGoods_name());
		}
		// Only shelevs_type "3" shows the sold-out badge. It makes the price block INVISIBLE, so
		// the block keeps its space; every other value, null or empty included, shows the prices.
		if (data.getShelevs_type()!=null&&!data.getShelevs_type().equals("")) {
			if (data.getShelevs_type().equals("3")) {
				holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
				holder.jiage_all.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_yishouqing_flag.setVisibility(View.GONE);
				holder.jiage_all.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_yishouqing_flag.setVisibility(View.GONE);
			holder.jiage_all.setVisibility(View.VISIBLE);
		}
		// Only is_youxuan "1" shows img_dijiabaozheng_flag, and img_panghuziying_flag is hidden in
		// every branch.
		if (data.getIs_youxuan()!=null) {
			if (data.getIs_youxuan().equals("1")) {
				holder.img_dijiabaozheng_flag.setVisibility(View.VISIBLE);
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			} else {
				holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}
		} else {
			holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
			holder.img_panghuziying_flag.setVisibility(View.GONE);
		}
		// is_discount "1" and "2" both show the special price on the yellow background and differ
		// only in which activity flag is visible; any other value shows the normal price on the
		// dark background. getIs_discount must not return null here.
		if(data.getIs_discount().equals("1")){//品牌特卖
			holder.img_activity_flag.setVisibility(View.GONE);
			holder.img_activity_flag2.setVisibility(View.VISIBLE);
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			// A missing discount price writes "0" and hides the view. That "0" also makes the
			// original-price block below hide.
			if(TextUtils.isEmpty(data.getDiscount_price())){
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_price_temai.setText(data.getDiscount_price());
			}
		}else if(data.getIs_discount().equals("2")){
			holder.img_activity_flag.setVisibility(View.VISIBLE);
			holder.img_activity_flag2.setVisibility(View.GONE);
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			if(TextUtils.isEmpty(data.getDiscount_price())){
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_price_temai.setText(data.getDiscount_price());
			}
		}else{//不是活动
			holder.img_activity_flag.setVisibility(View.GONE);
			// INVISIBLE, unlike the GONE used in the promotion branches, keeps the second flag's
			// space in the layout.
			holder.img_activity_flag2.setVisibility(View.INVISIBLE);
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price_temai.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.GONE);
			holder.mPuTongYang.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(data.getGoods_price())){
				holder.tv_price.setText("0");
				holder.tv_price.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_price.setText(data.getGoods_price());
			}
		}

		//原售价
		if(data.getOriginal_price()!=null){//原售价不为空

			// A zero, empty or literal "null" original price hides the struck-through original
			// price.
			if(data.getOriginal_price().equals("0")||data.getOriginal_price().equals("")||data.getOriginal_price().equals("null")){
				holder.yuanshijiage_all.setVisibility(View.GONE);
			}else{
				// These checks read the price text set above rather than the bean, so they depend
				// on that text being set first. A shown price of "0", whether it came from the
				// server or stands in for a missing price, hides the block.
				if(data.getIs_discount().equals("1")||data.getIs_discount().equals("2")){
					// 　　 若原售价>售价，yuanshijiage_all设置成显示状态，否则隐藏
					if(holder.tv_price_temai.getText().toString().equals("0")||holder.tv_price_temai.getText().toString().equals("")||holder.tv_price_temai.getText().toString().equals("null")){
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}else{
						Float k = FDUtil.str2Float(FDUtil.sub(holder.tv_price_temai.getText().toString(), data.getOriginal_price(), 2));
						// A negative k shows the original price with a strike-through, and zero or
						// above hides it.
						if (k < 0) {
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(data.getOriginal_price());
							// setFlags replaces all paint flags at once, leaving only
							// strike-through and anti-aliasing.
							holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						} else {
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}

				}else{
					// 　　 若原售价>售价，yuanshijiage_all设置成显示状态，否则隐藏
					if(holder.tv_price.getText().toString().equals("0")||holder.tv_price.getText().toString().equals("")||holder.tv_price.getText().toString().equals("null")){
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}else{
						Float k = FDUtil.str2Float(FDUtil.sub(holder.tv_price.getText().toString(), data.getOriginal_price(), 2));
						// Same rule as the promotion branch, applied to the normal price text.
						if (k < 0) {
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(data.getOriginal_price());
							holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						} else {
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}
				}
			}
		}else{
			holder.yuanshijiage_all.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row skips the findViewById calls.
	 */
	private static class ViewHolder {
		public ImageView imageView_goods;
		public ImageView img_activity_flag ;
		public ImageView img_activity_flag2 ;
		//已省签
		public TextView img_panghuziying_flag;
		//已售罄签
		public ImageView tv_yishouqing_flag;
		public TextView mViewGoodsState;
		//时间
		public TextView mViewTimeCount;
		//活动
		public TextView img_sale;
		//新
		public TextView img_recommend;
		private LinearLayout jiage_all;
		public TextView tv_name;
		//品牌简介
        public TextView tv_brand;
        //商品成色
        public TextView tv_chengse;
		public TextView tv_price;
		//秒杀倒计时、
		public RelativeLayout rl_oval;
		//正品保证
		public TextView img_dijiabaozheng_flag;
		//特卖价格
		public TextView tv_price_temai;
		//价格黄底
		public TextView mHuoDongYang;
		//  原价黑底
		public TextView mPuTongYang;
		public TextView textView_shichang_price;//商场价
		public RelativeLayout yuanshijiage_all;
	}

	/**
	 * Counts down for one row, writing the remaining time into its timer view and hiding the
	 * countdown area at the end.
	 */
	class TimeCount extends CountDownTimer {
		private ViewHolder holder;

	    public TimeCount(long millisInFuture, long countDownInterval, ViewHolder holder) {
	        super(millisInFuture, countDownInterval);
	        this.holder = holder;
	    }

		@Override
		public void onFinish() {
			holder.rl_oval.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
            // Whole seconds truncate, e.g. 125999 ms gives 125 s, which shows as 2分5秒.
            long totalSeconds=millisUntilFinished/1000;
			long minuteTime=totalSeconds/60;
			long secondTime=totalSeconds%60;
			holder.mViewTimeCount.setText(minuteTime+"分"+secondTime+"秒");
		}
	}

}
