/*
 * Binds a list of GoodsDetail items to rows of the item_goodlist_utils layout, choosing image
 * size, name line count and the brand and condition labels from typeIndex. getView inflates a row
 * once and caches its child views in a ViewHolder stored as the row's tag. On every call it then
 * sets each badge, price and guide-price view from the current item, so a recycled row does not
 * keep values from the item it showed before. A handler created at construction turns three
 * message codes into toasts, and for two of them it also redraws the rows. The list is kept by
 * reference, so callers change it and then call notifyDataSetChanged.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.brilero.punkhoo.utils.FDUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter  {
	private Context context;
	private Activity activity;
	private List<GoodsDetail> list;
	public ImageLoader mImageLoader;
	private AppContext mAppContext;
	private AppHandler handler;
	/**
	 * Wrap-content params, one with zero margins and one with a 5-pixel left margin, built the
	 * same way by both constructors.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams layoutParamsFive;
	private int collectCount;
	/**
	 * Display mode, fixed for the adapter's life. It is 0 under the three-argument constructor,
	 * which gives the default screen-width image size. Mode 2 fixes the image at 110dp, mode 5
	 * fixes it at 120dp with two name lines, and modes 3 and 4 show brand and condition.
	 */
	private int typeIndex;
	
	
	/**
	 * Must run after activity and mAppContext are assigned, because both are passed to AppHandler;
	 * both constructors call it in that order.
	 */
	private void initHandler() {
		handler = new AppHandler(activity, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// For each known code, a String payload is shown as a toast unless it is blank; a
				// payload of any other type is ignored.
				switch (msg.what) {
				// Logs an analytics event before the toast, then refreshes the rows so the changed
				// item state is redrawn.
				case 269484288:
					if (msg.obj instanceof String) {
						MobclickAgent.onEvent(GoodsListAdapter.this.context, "Collection");
						String str = (String) msg.obj;
						
						if (!StringUtils.isBlank(str)) {
							ToastUtils.show(mAppContext, str);
						}
						notifyDataSetChanged();
					}
					break;
					
				// Shows the toast only; the rows are not redrawn.
				case 269484289:
					if (msg.obj instanceof String) {
						String str = (String) msg.obj;
						
						if (!StringUtils.isBlank(str)) {
							ToastUtils.show(mAppContext, str);
						}
					}
					break;
				case 269553680:
					if (msg.obj instanceof String) {
						String str = (String) msg.obj;
						if (!StringUtils.isBlank(str)) {
							ToastUtils.show(mAppContext, str);
						}
						notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
				// Runs after the switch for every code, including the ones handled above, so
				// AppHandler's own handling still happens.
				super.dispatchMessage(msg);
			}
		};
	}
	
	public GoodsListAdapter(Activity act, Context context, List<GoodsDetail> list) {
		this.context = context;
		this.activity = act;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		// The cast requires the application object to be an AppContext; any other type throws
		// ClassCastException here.
		mAppContext = (AppContext)context.getApplicationContext();
		
		initHandler();
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);

		layoutParamsFive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5, 0, 0, 0);
	}
	
	/*
	切换图片显示形式
	typeIndex 2   图片110dp
	          3、4 显示品牌和成色
	          5   图片120dp，名字显示两行
	*/
	public GoodsListAdapter(Activity act, Context context, List<GoodsDetail> list, int typeIndex) {
		this.context = context;
		this.activity = act;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext)context.getApplicationContext();
		
		initHandler();
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);

		layoutParamsFive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5, 0, 0, 0);
		
		//切换实现
		this.typeIndex = typeIndex;
		
	}

	@Override
	public int getCount() {
		// An empty list shows no rows; a null list throws.
		return list.size();
	}

	@Override
	public GoodsDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder holder;
		// A new row does its view lookups and mode-specific sizing only here; since typeIndex
		// never changes, a recycled row already has the right settings.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist_utils, null);
			holder.imageView_goods = (ImageView) convertView.findViewById(R.id.imageView_goods);
			holder.tv_yishouqing_flag = (ImageView)convertView.findViewById(R.id.tv_yishouqing_flag);
			holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
			holder.img_dijiabaozheng_flag = (TextView) convertView.findViewById(R.id.img_dijiabaozheng_flag);
			holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
			holder.tv_price_temai = (TextView) convertView.findViewById(R.id.textView_temai_price);
			holder.img_recommend = (TextView) convertView.findViewById(R.id.img_recommend);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_chengse = (TextView) convertView.findViewById(R.id.tv_chengse);
			holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);
			
			holder.mViewGoodsState = (TextView)convertView.findViewById(R.id.tv_flag);
			//时间查询按钮
			holder.mViewTimeCount = (TextView)convertView.findViewById(R.id.tv_time);
			holder.mHuoDongYang = (TextView)convertView.findViewById(R.id.huodong_yang);
			holder.mPuTongYang = (TextView)convertView.findViewById(R.id.putong_yang);
			//增加品牌指导价 
			holder.textView_shichang_price = (TextView) convertView.findViewById(R.id.textView_shichang_price);
			holder.rl_oval = (RelativeLayout)convertView.findViewById(R.id.rl_oval);
			//价格的显示布局
			holder.jiage_all = (LinearLayout)convertView.findViewById(R.id.jiage_all);
			//品牌指导价的布局
			holder.yuanshijiage_all = (RelativeLayout)convertView.findViewById(R.id.yuanshijiage_all);
			holder.img_activity_flag = (ImageView)convertView.findViewById(R.id.img_activity_flag);
			
			holder.img_activity_flag2 = (ImageView)convertView.findViewById(R.id.img_activity_flag2);
			
			//主题类型 
			if(typeIndex == 2){
				//图片大小列表形式
				ViewGroup.LayoutParams para = holder.imageView_goods.getLayoutParams();
				// Mode 2 uses a square 110dp image. The screen-width sizing further down skips
				// this mode, so this size is kept.
				para.width = DensityUtils.dp2px(context, 110f);
				para.height = DensityUtils.dp2px(context, 110f);
				holder.imageView_goods.setLayoutParams(para);
		    }
			//类型5名字显示两行
			if(typeIndex == 5){
				//图片大小列表形式
				ViewGroup.LayoutParams para = holder.imageView_goods.getLayoutParams();
				para.width = DensityUtils.dp2px(context, 120f);
				para.height = DensityUtils.dp2px(context, 120f);
				holder.imageView_goods.setLayoutParams(para);
				// Only mode 5 allows two name lines; every other mode is set to one.
				holder.tv_name.setMaxLines(2);
			}else{
				holder.tv_name.setMaxLines(1);
			}
			
			// Brand and condition are only ever made visible here and never hidden again, which
			// holds because every row shares the same mode.
			if(typeIndex == 3 || typeIndex ==4){
				holder.tv_brand.setVisibility(View.VISIBLE);
				holder.tv_chengse.setVisibility(View.VISIBLE);
			}
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row starts with rl_oval hidden.
			holder.rl_oval.setVisibility(View.GONE);
		}

		final GoodsDetail model = getItem(position);
		// Modes other than 2 and 5 resize the image on every bind to a square of the screen width
		// divided by 2.2. For example, a 1080px-wide screen gives (int)(1080/2.2) = 490px. The
		// cast assumes the image's parent is a RelativeLayout.
		if(typeIndex != 2 && typeIndex != 5){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView_goods.getLayoutParams();
		layoutParams.width  = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context)/2.2);
		layoutParams.height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context)/2.2);
		holder.imageView_goods.setLayoutParams(layoutParams);
		}
		
		mImageLoader.displayImage(Helper.getImageUrl(2, model.getGoods_images()), holder.imageView_goods, mAppContext.getOptions(0));
		
		//商品名字
		holder.tv_name.setText(model.getGoods_name());
		// The font is read from assets again on every bind.
		Typeface fontface = Typeface.createFromAsset(context.getAssets(),"fonts/dinalternatebold.ttf");
		holder.tv_price_temai.setTypeface(fontface);
		holder.tv_price.setTypeface(fontface);

		// The condition drops the (未使用) marker and is wrapped in brackets, so '九成新(未使用)' becomes
		// '[九成新]'. A null or empty condition clears the text, so a recycled row does not show the
		// earlier value.
		if(model.getChengse() != null&&!model.getChengse().equals("")){
			String chengse = model.getChengse();
			chengse = chengse.replace("(未使用)", "");
			holder.tv_chengse.setText("["+chengse+"]");
		}else{
			holder.tv_chengse.setText("");
		}
		if(model.getBrand_english()!=null){
			holder.tv_brand.setText(model.getBrand_english());
		}else{
			holder.tv_brand.setText("");
		}
		
		// A name containing "span" is rendered as HTML markup, replacing the plain text set above.
		if (model.getGoods_name().indexOf("span") != -1) {
			holder.tv_name.setText(Html.fromHtml(model.getGoods_name()));
		} else {
			holder.tv_name.setText(model.getGoods_name());
		}
		// Shelf type "3" shows the sold-out badge and hides the price block with INVISIBLE, which
		// keeps its space. Any other value, including null or empty, shows the prices.
		if (model.getShelevs_type() != null&&!model.getShelevs_type().equals("")) {
			//3已售清
			if(model.getShelevs_type().equals("3")){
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
		
		//增加是不是优选 1是优选 0不是优选
		if(model.getIs_youxuan()!=null){
			if(model.getIs_youxuan().equals("1")){
				holder.img_dijiabaozheng_flag.setVisibility(View.VISIBLE);
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}else{
				holder.img_dijiabaozheng_flag.setVisibility(View.GONE);
				//增加是否自营1是 0不是
				if(model.getIs_self()!=null){
					if(model.getIs_self().equals("1")){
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
			if(model.getIs_self()!=null){
				if(model.getIs_self().equals("1")){
					holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
				}else{
					holder.img_panghuziying_flag.setVisibility(View.GONE);
				}
			}else{
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}
		}
		
		//1 促销 2特卖 默认原价
		if(model.getIs_discount()==1){//促销价格
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
            if(TextUtils.isEmpty(model.getDiscount_price())){
                holder.tv_price_temai.setText(0+"");
                holder.tv_price_temai.setVisibility(View.INVISIBLE);
            }else{
                holder.tv_price_temai.setText(model.getDiscount_price());
            }

		}else if(model.getIs_discount()==2){//特卖价格
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
            if(TextUtils.isEmpty(model.getDiscount_price())){
                holder.tv_price_temai.setText(0+"");
                holder.tv_price_temai.setVisibility(View.INVISIBLE);
            }else{
                holder.tv_price_temai.setText(model.getDiscount_price());
            }

		}else{//原价格
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price_temai.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.GONE);
			holder.mPuTongYang.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(model.getGoods_price())){
                holder.tv_price.setText(0+"");
                holder.tv_price.setVisibility(View.INVISIBLE);
            }else{
                holder.tv_price.setText(model.getGoods_price());
            }

		}
		
		//活动标识
		if(model.getIs_discount()==2){
			
			holder.img_activity_flag.setVisibility(View.VISIBLE);
			holder.img_activity_flag2.setVisibility(View.GONE);
		}else if(model.getIs_discount()==1){
			holder.img_activity_flag.setVisibility(View.GONE);
			holder.img_activity_flag2.setVisibility(View.VISIBLE);
		}else{
			
			holder.img_activity_flag.setVisibility(View.INVISIBLE);
			holder.img_activity_flag2.setVisibility(View.GONE);
		}
		
		if (model.isCollection()){
			Drawable drawable= context.getResources().getDrawable(R.drawable.home_like_click);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		} else {
			Drawable drawable= context.getResources().getDrawable(R.drawable.home_like);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		
		//增加品牌指导价显示，如果 品牌指导价比我们的销售价格还  高的话显示 否则隐藏起来
		if(model.getOriginal_price() != null ){
			
			
			// Picks which price view to compare: the discount text for modes 1 and 2, and the
			// regular price text otherwise.
			boolean flagyouxuan = ((model.getIs_discount() == 1))||(model.getIs_discount() == 2);
			if(!model.getOriginal_price().equals("0") && !model.getOriginal_price().equals("") && !model.getOriginal_price().equals("null")){
				
				
			if(flagyouxuan){
					if(!holder.tv_price_temai.getText().toString().equals("0") 
							&& !holder.tv_price_temai.getText().toString().equals("") 
							&& !holder.tv_price_temai.getText().toString().equals("null")){
						
						// The price is read back from the TextView rather than the model, so the
						// subtraction uses exactly the text the user sees, rounded to two places.
						float red = FDUtil.str2Float(FDUtil.sub(holder.tv_price_temai.getText().toString(), model.getOriginal_price(), 2));
						
						if(red<0){
						
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							
							holder.textView_shichang_price.setText(model.getOriginal_price());
							// setFlags replaces every paint flag with strike-through plus
							// anti-alias. The flags stay on a recycled row, but each path either
							// sets the text again or hides the block.
							holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
							
						}else{
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}else{
						holder.yuanshijiage_all.setVisibility(View.GONE);
					}
				}else{
					if(!holder.tv_price.getText().toString().equals("0") 
							&& !holder.tv_price.getText().toString().equals("") 
							&& !holder.tv_price.getText().toString().equals("null")){
						
						float red = FDUtil.str2Float(FDUtil.sub(holder.tv_price.getText().toString(), model.getOriginal_price(), 2));
						
						//差价小于0的时候 
						if(red<0){
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							
							holder.textView_shichang_price.setText(model.getOriginal_price());
							holder.textView_shichang_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
							
						}else{
							holder.yuanshijiage_all.setVisibility(View.GONE);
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
	 * Holds one row's child views, so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		private LinearLayout jiage_all;
		public RelativeLayout yuanshijiage_all;
		public ImageView imageView_goods;
		public TextView tv_brand;
		public TextView tv_chengse;
		public TextView tv_name;
		public TextView mViewGoodsState;
		//已售清
		public ImageView tv_yishouqing_flag;
		public TextView img_panghuziying_flag;
		public TextView img_dijiabaozheng_flag;
		public TextView img_sale;
		public TextView tv_price; 
		public TextView tv_price_temai; 
		public TextView img_recommend;
		
		public ImageView img_activity_flag;
		public ImageView img_activity_flag2;
		
		//时间查询
		public TextView mViewTimeCount;
		public TextView mHuoDongYang;
		public TextView mPuTongYang;
		public TextView textView_shichang_price;
		public RelativeLayout rl_oval;
	}
	
	
    /**
     * A countdown tied to one holder: each tick writes the remaining minutes and seconds to
     * mViewTimeCount, and finishing hides rl_oval. It writes to the holder it was given, not to a
     * list position.
     */
    class TimeCount extends CountDownTimer{
		
		private ViewHolder holder;
		/*时间 amount 毫秒  和每秒时间*/
        public TimeCount(long millisInFuture,long countDownInterval, ViewHolder holder) {
            super(millisInFuture,countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onFinish() {//计时完毕时触发       完成
            holder.rl_oval.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示   进入下一秒 毫秒
            
            // Whole seconds left, split into minutes (the 分 label) and seconds: 125500 ms
            // gives 125 s, shown as "2分5秒".
            long totalSeconds = millisUntilFinished / 1000;
            long minutes =  totalSeconds / 60;
            long seconds =  totalSeconds % 60;
            
            		holder.mViewTimeCount.setText(minutes+"分"+seconds+"秒");
        }
    }

}
