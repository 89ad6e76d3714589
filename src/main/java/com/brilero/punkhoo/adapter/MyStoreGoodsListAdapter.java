/*
 * Binds a list of GoodsDetail records into rows of the item_goodlist_utils layout for a list view.
 * The constructors store the list, take the shared ImageLoader and the application AppContext, and
 * build an AppHandler whose message dispatch shows toasts and refreshes the list. They also
 * prepare two wrap-content LinearLayout params. getView inflates a row only when none is recycled
 * and caches its views in a ViewHolder, applying the typeIndex sizing rules once at that point. On
 * every call it fills the image, name, prices, badges and struck-through original price from the
 * GoodsDetail at that position. The adapter reads the caller's list directly, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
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
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyStoreGoodsListAdapter extends BaseAdapter {

	private int collectCount;
	public ImageLoader mImageLoader;
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * Same wrap-content params as layoutParams but with a left margin of 5; setMargins takes raw
	 * pixels, not dp.
	 */
	private LinearLayout.LayoutParams layoutParamsFive;
	/**
	 * Layout variant fixed for the adapter's life, 0 unless the four-argument constructor sets it.
	 * Values 2 and 5 give fixed square images of 110 and 120 dp, and 5 also allows two-line names.
	 * Values 3 and 4 reveal the brand and chengse views. Any other value gets its image size from
	 * the screen width on each bind.
	 */
	private int typeIndex = 0;

	/**
	 * Views found once per inflated row and stored as the row's tag, so recycled rows skip
	 * findViewById. Field types follow the casts in getView, which is why some img_ fields are
	 * TextViews.
	 */
	private static class ViewHolder {
		public ImageView imageView_goods, tv_yishouqing_flag, img_activity_flag,
				img_activity_flag2;
		public TextView mViewGoodsState, tv_brand, tv_chengse, tv_name,
				tv_price_temai, tv_price, img_panghuziying_flag,
				img_dijiabaozheng_flag, img_sale, img_recommend, mViewTimeCount,
				 mPuTongYang, mHuoDongYang, textView_shichang_price;
		public RelativeLayout yuanshijiage_all;
		public RelativeLayout rl_oval;
		private LinearLayout jiage_all;
	}

	private List<GoodsDetail> list;
	private Activity activity;
	private Context context;

	private AppContext mAppContext;// 全局Context

	private AppHandler handler;

	/**
	 * Leaves typeIndex at 0, so rows get screen-width images and one-line names. The application
	 * context must be an AppContext, or the cast below throws ClassCastException.
	 */
	public MyStoreGoodsListAdapter(Activity activity, Context context,
			List<GoodsDetail> goodslist) {
		this.context = context;
		this.activity = activity;
		this.list = goodslist;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) context.getApplicationContext();
		initHandler();
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);

		layoutParamsFive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5, 0, 0, 0);
	}

	/**
	 * Same setup as the three-argument constructor, plus the typeIndex that getView reads when
	 * sizing rows.
	 */
	public MyStoreGoodsListAdapter(Activity activity, Context context,
			List<GoodsDetail> goodslist, int typeIndex) {
		this.context = context;
		this.activity = activity;
		this.list = goodslist;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) context.getApplicationContext();
		initHandler();
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);

		layoutParamsFive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParamsFive.setMargins(5, 0, 0, 0);
		this.typeIndex = typeIndex;
	}

	/**
	 * Needs activity and mAppContext already assigned, because both go into the AppHandler; each
	 * constructor calls it only after setting them.
	 */
	private void initHandler() {
		handler = new AppHandler(activity, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// Each of the three handled codes acts only when obj is a String: a non-blank
				// string is shown as a toast, and two of the codes also refresh the list. The base
				// dispatchMessage still runs afterwards for every message, handled or not.
				switch (msg.what) {
				case 0x10100100:
					if (msg.obj instanceof String) {
						// Only this code also records a "Collection" analytics event before the
						// toast.
						MobclickAgent.onEvent(MyStoreGoodsListAdapter.this.context, "Collection");
						String msgStr = (String) msg.obj;
						if (!StringUtils.isBlank(msgStr)) {
							ToastUtils.show(mAppContext, msgStr);
						}
						notifyDataSetChanged();
					}
					break;
				// This code only toasts; it does not refresh the list.
				case 0x10100101:
					if (msg.obj instanceof String) {
						String msgStr = (String) msg.obj;
						if (!StringUtils.isBlank(msgStr)) {
							ToastUtils.show(mAppContext, msgStr);
						}
					}
					break;
				case 0x10111010:
					if (msg.obj instanceof String) {
						String msgStr = (String) msg.obj;
						if (!StringUtils.isBlank(msgStr)) {
							ToastUtils.show(mAppContext, msgStr);
						}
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

	@Override
	public int getCount() {
		// Sized straight from the supplied list, so a null list throws NullPointerException here.
		return list.size();
	}

	@Override
	public GoodsDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation, view lookup and typeIndex sizing happen only for new rows. Recycled rows
		// reuse the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout attributes are not turned into
			// parent LayoutParams.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist_utils, null);
			holder.imageView_goods = (ImageView) convertView
					.findViewById(R.id.imageView_goods);
			holder.tv_yishouqing_flag = (ImageView) convertView
					.findViewById(R.id.tv_yishouqing_flag);
			holder.img_panghuziying_flag = (TextView) convertView
					.findViewById(R.id.img_panghuziying_flag);
			holder.img_dijiabaozheng_flag = (TextView) convertView
					.findViewById(R.id.img_dijiabaozheng_flag);
			holder.img_sale = (TextView) convertView.findViewById(R.id.img_sale);
			holder.tv_price_temai = (TextView) convertView
					.findViewById(R.id.textView_temai_price);
			holder.img_recommend = (TextView) convertView
					.findViewById(R.id.img_recommend);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_chengse = (TextView) convertView.findViewById(R.id.tv_chengse);
			holder.tv_price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.mViewGoodsState = (TextView) convertView.findViewById(R.id.tv_flag);
			holder.mViewTimeCount = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mHuoDongYang = (TextView) convertView
					.findViewById(R.id.huodong_yang);
			holder.mPuTongYang = (TextView) convertView
					.findViewById(R.id.putong_yang);
			holder.textView_shichang_price = (TextView) convertView
					.findViewById(R.id.textView_shichang_price);
			holder.rl_oval = (RelativeLayout) convertView.findViewById(R.id.rl_oval);
			holder.yuanshijiage_all = (RelativeLayout) convertView
					.findViewById(R.id.yuanshijiage_all);
			holder.img_activity_flag = (ImageView) convertView
					.findViewById(R.id.img_activity_flag);
			holder.img_activity_flag2 = (ImageView) convertView
					.findViewById(R.id.img_activity_flag2);
			holder.jiage_all = (LinearLayout) convertView.findViewById(R.id.jiage_all);

			// This sizing runs only at inflation. That holds for recycled rows too, because
			// typeIndex never changes within one adapter.
			if (typeIndex == 2) {
				ViewGroup.LayoutParams layoutParams = holder.imageView_goods
						.getLayoutParams();
				layoutParams.width = DensityUtils.dp2px(context, 110);
				layoutParams.height = DensityUtils.dp2px(context, 110);
				holder.imageView_goods.setLayoutParams(layoutParams);
			}

			if (typeIndex == 5) {
				ViewGroup.LayoutParams layoutParams = holder.imageView_goods
						.getLayoutParams();
				layoutParams.width = DensityUtils.dp2px(context, 120);
				layoutParams.height = DensityUtils.dp2px(context, 120);
				holder.imageView_goods.setLayoutParams(layoutParams);

				// The else branch sets one line explicitly, so every row gets a defined maximum
				// whatever the layout default is.
				holder.tv_name.setMaxLines(2);
			} else {
				holder.tv_name.setMaxLines(1);
			}

			// These views are only ever made visible here, never hidden. For other variants their
			// visibility comes from the layout.
			if (typeIndex == 3 || typeIndex == 4) {
				holder.tv_brand.setVisibility(View.VISIBLE);
				holder.tv_chengse.setVisibility(View.VISIBLE);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// rl_oval is hidden on every rebind of a recycled row; a new row keeps the layout's
			// initial visibility for it.
			holder.rl_oval.setVisibility(View.GONE);
		}

		final GoodsDetail good = getItem(position);

		// This cast requires imageView_goods to sit directly inside a RelativeLayout in the row
		// layout.
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.imageView_goods
				.getLayoutParams();
		// Screen width divided by 2.1; for example, a 1080-pixel screen gives (int) 514.28 = 514.
		// The same value is used for both width and height, so the image is square.
		int hight = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) / 2.1);
		LogUtils.d("hight:", hight + "");
		// Variants 2 and 5 keep the fixed dp sizes set at inflation; every other variant is
		// resized here on each bind.
		if (typeIndex != 2 && typeIndex != 5) {
			layoutParams2.height = hight;

			layoutParams2.width = (int) (AndroidScreenProperty
					.getAndroiodScreenWidth(context) / 2.1);
			holder.imageView_goods.setLayoutParams(layoutParams2);
		}

		// The font is loaded from assets on each bind and applied to both price views, so
		// whichever one is visible uses it.
		AssetManager mgr = context.getAssets();// 得到AssetManager
		Typeface tf = Typeface.createFromAsset(mgr, "fonts/dinalternatebold.ttf");// 根据路径得到Typeface
		holder.tv_price_temai.setTypeface(tf);
		holder.tv_price.setTypeface(tf);

		// Helper.getImageUrl builds the address from goods_images, and ImageLoader loads it into
		// the recycled image view using display options from the AppContext.
		mImageLoader.displayImage(
				Helper.getImageUrl(2, good.getGoods_images()),
				holder.imageView_goods, mAppContext.getOptions(0));
		holder.tv_name.setText(good.getGoods_name());

		// A null or empty chengse clears the text, so a recycled row does not show the previous
		// item's value. Otherwise the literal "(未使用)" is removed and the rest is bracketed; for
		// example, "A(未使用)" becomes "[A]".
		if (good.getChengse() != null && !good.getChengse().equals("")) {
			String chengse = good.getChengse();

			chengse = chengse.replace("(未使用)", "");
			holder.tv_chengse.setText("[" + chengse + "]");
		} else {
			holder.tv_chengse.setText("");
		}

		if (good.getBrand_english() != null) {
			holder.tv_brand.setText(good.getBrand_english());
		} else {
			holder.tv_brand.setText("");
		}

		// Names containing "span" are parsed as HTML so the markup renders as styling; this
		// replaces the plain text set above. A null goods_name makes indexOf throw.
		if (good.getGoods_name().indexOf("span") != -1) {
			holder.tv_name.setText(Html.fromHtml(good.getGoods_name()));
		} else {
			holder.tv_name.setText(good.getGoods_name());
		}

		// A Shelevs_type of "3" shows tv_yishouqing_flag and makes the price row INVISIBLE, so it
		// keeps its space. Null, empty or any other value hides the flag and shows the prices.
		if (good.getShelevs_type() == null || good.getShelevs_type().equals("")) {
			holder.tv_yishouqing_flag.setVisibility(View.GONE);
			holder.jiage_all.setVisibility(View.VISIBLE);
		} else {
			if (good.getShelevs_type().equals("3")) {
				holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
				holder.jiage_all.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_yishouqing_flag.setVisibility(View.GONE);
				holder.jiage_all.setVisibility(View.VISIBLE);
			}
		}

		// Only an is_self of "1" shows img_panghuziying_flag; null and every other value hide it.
		if (good.getIs_self() != null) {
			if (good.getIs_self().equals("1")) {
				holder.img_panghuziying_flag.setVisibility(View.VISIBLE);
			} else {
				holder.img_panghuziying_flag.setVisibility(View.GONE);
			}
		} else {
			holder.img_panghuziying_flag.setVisibility(View.GONE);
		}
		// An is_discount of 1 or 2 shows the discount price with mHuoDongYang; any other value
		// shows goods_price with mPuTongYang. An empty price is written as "0" and made INVISIBLE,
		// and the original-price check below tests for exactly that "0".
		if (good.getIs_discount() == 1) {
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			if (TextUtils.isEmpty(good.getDiscount_price())) {
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price_temai.setText(good.getDiscount_price());
			}
		} else if (good.getIs_discount() == 2) {
			holder.tv_price_temai.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.VISIBLE);
			holder.mPuTongYang.setVisibility(View.GONE);
			if (TextUtils.isEmpty(good.getDiscount_price())) {
				holder.tv_price_temai.setText("0");
				holder.tv_price_temai.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price_temai.setText(good.getDiscount_price());
			}

		} else {
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price_temai.setVisibility(View.GONE);
			holder.mHuoDongYang.setVisibility(View.GONE);
			holder.mPuTongYang.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(good.getGoods_price())) {
				holder.tv_price.setText("0");
				holder.tv_price.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_price.setText(good.getGoods_price());
			}

		}
		// An is_discount of 2 shows img_activity_flag and 1 shows img_activity_flag2. Any other
		// value leaves img_activity_flag INVISIBLE, so it still takes up space.
		if (good.getIs_discount() == 2) {
			holder.img_activity_flag.setVisibility(View.VISIBLE);
			holder.img_activity_flag2.setVisibility(View.GONE);
		} else if (good.getIs_discount() == 1) {
			holder.img_activity_flag.setVisibility(View.GONE);
			holder.img_activity_flag2.setVisibility(View.VISIBLE);
		} else {
			holder.img_activity_flag.setVisibility(View.INVISIBLE);
			holder.img_activity_flag2.setVisibility(View.GONE);
		}

		if (good.isCollection()) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.home_like_click);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

		} else {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.home_like);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

		}


		// The struck-through original price appears only when it is non-null and not "0", "" or
		// "null", the shown price passes the same test, and shown minus original is below zero.
		// The difference comes from FDUtil.sub (last argument 2) and str2Float. For example, shown
		// 80 and original 100 give -20, so the row is visible; shown 100 and original 80 hide it.
		if (good.getOriginal_price() != null) {

			if (good.getOriginal_price().equals("0") || good.getOriginal_price().equals("") || good.getOriginal_price().equals("null")) {
				holder.yuanshijiage_all.setVisibility(View.GONE);
			} else {
				// The check reads the discount TextView for is_discount 1 or 2, and the regular
				// price TextView otherwise, so it compares the value the row actually displays.
				if (good.getIs_discount() == 1||good.getIs_discount() == 2) {
					if (holder.tv_price_temai.getText().toString().equals("0")||
							holder.tv_price_temai.getText().toString().equals("")||
							holder.tv_price_temai.getText().toString().equals("null")) {

						holder.yuanshijiage_all.setVisibility(View.GONE);

					} else {
						float a=FDUtil.str2Float(FDUtil.sub(holder.tv_price_temai.getText().toString(), good.getOriginal_price(),2));
						if (a<0) {
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(good
									.getOriginal_price());
							// setFlags replaces all of the paint's flags with strikethrough plus
							// anti-aliasing.
							holder.textView_shichang_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);// 描画删除线
						} else {
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}
				} else {
					if (holder.tv_price.getText().toString().equals("0")||
							holder.tv_price.getText().toString().equals("")||
							holder.tv_price.getText().toString().equals("null")) {

						holder.yuanshijiage_all.setVisibility(View.GONE);

					} else {
						float a=FDUtil.str2Float(FDUtil.sub(holder.tv_price.getText().toString(), good.getOriginal_price(),2));
						if (a<0) {
							holder.yuanshijiage_all.setVisibility(View.VISIBLE);
							holder.textView_shichang_price.setText(good
									.getOriginal_price());
							holder.textView_shichang_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);// 描画删除线
						} else {
							holder.yuanshijiage_all.setVisibility(View.GONE);
						}
					}
				}
			}
		} else {

			// A null original price always hides the row.
			holder.yuanshijiage_all.setVisibility(View.GONE);

		}

		return convertView;
	}

	/**
	 * A countdown bound to the holder it is given. Each tick writes the remaining minutes and
	 * seconds into that row's mViewTimeCount, and onFinish hides its rl_oval.
	 */
	class TimeCount extends CountDownTimer {
		private ViewHolder holder;

		public TimeCount(long millisInFuture, long countDownInterval,
						 ViewHolder holder) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.holder = holder;
		}

		@Override
		public void onFinish() {
			holder.rl_oval.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates. For example, 125,900 ms left gives 125 seconds, which
			// shows as 2 minutes and 5 seconds.
			long totalSeconds = (millisUntilFinished / 1000);
			long minutes = totalSeconds / 60;
			long seconds = totalSeconds % 60;
			holder.mViewTimeCount.setText(minutes + "分" + seconds + "秒");
		}
	}

}
