/*
 * Supplies the pages of an image banner: each page is an ImageView that the shared ImageLoader
 * fills from one entry of an id list, and a tap is handled according to the adapter's int mode. In
 * mode 0 the tapped BannerBean's string type chooses an activity to start, or a popup that hands a
 * link to another app; in mode 1 the tap opens a full-size image viewer. Only the five-argument
 * constructor supplies the beans and the anchor view that the popup needs. The three-argument and
 * five-argument constructors also load the app config and current user.
 */
package com.brilero.punkhoo.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.ShoppingCartActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeBannerAdapterOld extends RecyclingPagerAdapter {

	private Context context;
	/**
	 * Image ids, one per page; the page count is read from this list.
	 */
	private List<String> imageIdList;
	/**
	 * Banner beans read by index alongside imageIdList, so the same index must describe the same
	 * banner in both lists.
	 */
	private List<NewHomePageData.BannerBean> mAds;
	private int size;
	private boolean isInfiniteLoop;
	/**
	 * Adapter mode for taps: 0 routes by banner type, 1 opens the big-image viewer, and any other
	 * value makes taps do nothing.
	 */
	private int type=0;
	private ImageLoader mImageLoader;
	public AppConfig mConfig;
	/**
	 * Parent view for the popup window; only the five-argument constructor sets it.
	 */
	private View mView;
	/**
	 * Logged-in user, read once here and fetched again on a type 20 tap so the link carries the
	 * current id and token.
	 */
	public PhUser mUser;
	public AppContext mAppContext;

	/**
	 * Leaves the mode at 0 but sets no beans, so taps pass the click checks and then do nothing in
	 * the mode switch.
	 */
	public NewHomeBannerAdapterOld(Context context, List<String> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = imageIdList.size();
		isInfiniteLoop = false;
		mImageLoader= ImageLoader.getInstance();
	}

	/**
	 * Also loads config and user from the application context, which is cast to AppContext and so
	 * must be that class.
	 */
	public NewHomeBannerAdapterOld(Context context, List<String> imageIdList, int type) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = imageIdList.size();
		isInfiniteLoop = false;
		mImageLoader= ImageLoader.getInstance();
		this.type = type;
		mAppContext = (AppContext) context.getApplicationContext();//初始化
		mConfig = AppConfig.getAppConfig(mAppContext);//初始化
		mUser = mConfig.getUser();
	}
	public NewHomeBannerAdapterOld(Context context, List<String> imageIdList,List<NewHomePageData.BannerBean> mAds,int type,View v) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = imageIdList.size();
		this.mAds = mAds;
		isInfiniteLoop = false;
		this.type = type;
		this.mView = v;
		mImageLoader= ImageLoader.getInstance();
		mAppContext = (AppContext) context.getApplicationContext();//初始化
		mConfig = AppConfig.getAppConfig(mAppContext);//初始化
		mUser = mConfig.getUser();
	}

	/**
	 * Reads the list size on every call, so changes to the list show up once the pager is told the
	 * data changed.
	 */
	@Override
	public int getCount() {
		return imageIdList.size();
	}
	/**
	 * Recycles pages through a ViewHolder stored as the view's tag, sets the image, and replaces
	 * the click listener each time so it captures the current position.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A new page is a bare ImageView that is its own holder's view; a recycled page gets its
		// holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = new ImageView(context);
			holder.imageView = (ImageView) view;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置ImageView的缩放类型
		// Ids that are null or empty are skipped, so no image request is made for them.
		if (imageIdList.get(getPosition(position)) != null
				&& !imageIdList.get(getPosition(position)).equals("")&&imageIdList.get(getPosition(position)).length()>0){
			// Helper turns the id into a full image URL before the loader fetches and shows it.
			mImageLoader.displayImage(Helper.getImageUrl(15,imageIdList.get(getPosition(position))), holder.imageView);
		}//为iamgeview设置图片
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("info", "首页点击轮播");
				// This event is sent before the double-click check, so rejected repeat taps are
				// still counted.
				MobclickAgent.onEvent(context, "HomeOnClientBanner", map);
				//连击判断
				if(!LogUtils.isNotFastDoubleClick()){
					// A tap that comes too soon after the last one stops here, so no second screen
					// opens.
					return;
				}
				// Saves page ids with LogUtils before any screen starts, so the target screen can
				// read them.
				LogUtils.savePreviousPageId(context,"A_TopicGoods_List",false,true);
				LogUtils.savePreviousPageId(context,"A_Tiger_Recommended",false,false);
				switch (type) {
					case 0:
						// Without beans (the shorter constructors) mode 0 has nothing to route on.
						if (mAds == null) {
							break;
						}
						// Inside this case the local String type hides the int field of the same
						// name, so the comparisons below test the bean's type. A bean type with no
						// matching branch does nothing.
						String type = mAds.get(getPosition(position)).getType();
						HashMap mapType = new HashMap();
						mapType.put("type",type);
						MobclickAgent.onEvent(context, "bannerTopClick",mapType);
						if (type.equals("1")) {
							//轮播跳专题页
							Intent i = new Intent(context, MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							String desc = mAds.get(getPosition(position)).getDesc();
							HashMap map1 = new HashMap();
							map1.put("bannerDesc",desc);
							MobclickAgent.onEvent(context, "bannerDescClick",map1);

							// The whole bean goes into the bundle as a Serializable, so the topic
							// screen gets every field, not just an id.
							bundle.putSerializable("MainTop", (Serializable) mAds.get(getPosition(position)));
							bundle.putInt("tabIndex", 27);
							i.putExtras(bundle);
							context.startActivity(i);
						} else if (type.equals("2")) {
							//轮播跳商品详情
							MobclickAgent.onEvent(context, "bannerToDetail");
							String desc = mAds.get(getPosition(position)).getDesc();
							HashMap map1 = new HashMap();
							map1.put("bannerDesc",desc);
							MobclickAgent.onEvent(context, "bannerDescClick",map1);
							String id = mAds.get(getPosition(position)).getGoodsid();
							Intent intent = new Intent(context, DetailActivity.class);
							Bundle bundle = new Bundle();
							// The goods id is passed under the key MainTop, and fromactivity 4
							// tells the detail screen where the tap came from.
							bundle.putString("MainTop", id);
							bundle.putInt("fromactivity",4);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("3")) {
							//轮播跳用户店铺
							String desc = mAds.get(getPosition(position)).getDesc();
							HashMap map1 = new HashMap();
							map1.put("bannerDesc",desc);
							MobclickAgent.onEvent(context, "bannerDescClick",map1);
							// The store id is passed under the key userid.
							String id = mAds.get(getPosition(position)).getStoreid();
							Intent intent = new Intent(context, UserStoreActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userid", id);
							intent.putExtras(bundle);
							context.startActivity(intent);

						} else if (type.equals("4")) {
							//邀请有礼
							Intent intent=new Intent(context,MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "邀请有礼");
							// A fixed H5 page loaded in the shared web tab (tabIndex 26).
							bundle.putString("h5url",
									"http://wap.mall.example/webapp/native.html#/native/inviteFriends?os=3");
							bundle.putInt("tabIndex", 26);
							intent.putExtras(bundle);
							context.startActivity(intent);

						} else if (type.equals("5")) {
							//素材评测
							Intent intent = new Intent(context, MaterialEvaluationActivity.class);
							context.startActivity(intent);
						} else if (type.equals("6")) {
							//回售
							Intent intent = new Intent(context, RecycleActivity.class);
							Bundle bundle = new Bundle();
							// Types 6 and 7 open the same screen and differ only in isFrom, 6 or
							// 7.
							bundle.putInt("isFrom", 6);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("7")) {
							//寄售
							Intent intent = new Intent(context, RecycleActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("isFrom", 7);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("8")) {
							//单个专题js跳转
							Intent intent = new Intent(context, SpecialListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("tabIndex", 1);
							// Uses position directly, which matches getPosition since it returns
							// its argument unchanged.
							bundle.putString("Special", mAds.get(position).getSpecialid());
							bundle.putString("title", mAds.get(position).getTitle());
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("9")) {
							//回收
							Intent intent = new Intent(context, PublishedRestructureActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("isFrom", 1);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("10")) {
							//签到
							Intent intent = new Intent(context, SigninActivity.class);
							context.startActivity(intent);
						} else if (type.equals("11")) {
							//数字证书高端
							Intent intent = new Intent(context, MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "权威鉴定");
							bundle.putString("h5url", "http://wap.mall.example/webapp/appraiser.html#/appraiser/community?channelid=1");
							bundle.putInt("tabIndex", 26);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("12")) {
							//数字证书普通
							Intent intent = new Intent(context, MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "权威鉴定");
							bundle.putString("h5url", "http://wap.mall.example/webapp/appraiser.html#/appraiser/community?channelid=1");
							bundle.putInt("tabIndex", 26);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("13")) {
							//淘货
							Intent in = new Intent(context, FindRestructureActivity.class);
							context.startActivity(in);
						} else if (type.equals("14")) {
							//条件筛选商品列表页
							Bundle bundle = new Bundle();

							Intent intent = new Intent(context, GoodsListActivity.class);
							// Both filters can be set together; each is added only when its id is
							// not null, so with neither set the list opens with just tabindex 5.
							bundle.putInt("tabindex", 5);

							if (mAds.get(position).getBrand_id()!=null) {
								bundle.putString("brand_id", mAds.get(position).getBrand_id());
								bundle.putString("brand_name", "品牌");
							}

							if (mAds.get(position).getClass_id()!=null) {
								bundle.putString("class_id", mAds.get(position).getClass_id());
								bundle.putString("class_name", "类别");
							}
							intent.putExtras(bundle);
							context.startActivity(intent);

						} else if (type.equals("15")) {
							//购物车
							Intent intent = new Intent(context, ShoppingCartActivity.class);
							context.startActivity(intent);
						} else if (type.equals("16")) {
							//兑换中心
							Intent intent = new Intent(context, DuihuanzhongxinActivity.class);
							context.startActivity(intent);
						} else if (type.equals("17")) {
							//优惠券
							Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
							context.startActivity(intent);
						} else if (type.equals("18")) {
							//摇摇乐
							Intent intent = new Intent(context, TreasureHomeActivity.class);
							context.startActivity(intent);
						}else if (type.equals("19")) {
							// The bean's listurl is handed to the popup, which copies it for
							// another app.
							String listurl = mAds.get(position).getListurl();//淘宝货号
							showDdtyPop(listurl);
						} else if (type.equals("20")) {
							// Fetching the user again here picks up a login or logout made since
							// the adapter was built.
							mUser = mConfig.getUser();
							String phuserid = "";
							String phusertoken = "";
							// A null id or token becomes an empty string, so the URL then ends
							// with an empty user_id= or token= value instead of the text null.
							if (mUser.getId() != null) {
								phuserid = mUser.getId();
							}
							if (mUser.getToken() != null) {
								phusertoken = mUser.getToken();
							}
							Intent intent = new Intent(context, MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "新人专享");
							// Id and token are joined into the query string without encoding.
							bundle.putString("h5url", "https://m.mall.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + phuserid+ "&token="+ phusertoken);
							bundle.putInt("tabIndex", 16);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else if (type.equals("21")) {
							//查看权益
							String listurl = mAds.get(position).getListurl();
							Intent intent = new Intent(context, MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "查看权益");
							// Unlike types 4, 11 and 12, the H5 address comes from the bean, not
							// from fixed text.
							bundle.putString("h5url", listurl);
							bundle.putInt("tabIndex", 26);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}else if (type.equals("22")) {
							//奢侈品活动
							String listurl = mAds.get(position).getListurl();//h5链接
							String title ;
							// A null bean title falls back to a fixed default so the web screen
							// always has a title; sharing is turned off for this page.
							if (mAds.get(position).getTitle() == null) {
								title = "示例奢侈品";
							} else {
								title = mAds.get(position).getTitle();
							}
							Intent intent = new Intent(context, MainNewImageTabActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", title);
							bundle.putString("h5url", listurl);
							bundle.putBoolean("shareFlag",false);
							bundle.putInt("tabIndex", 50);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
						break;
					case 1:
						// Passes the whole id list and the tapped index so the viewer can page
						// through every image, starting at the tapped one.
						Helper.SeeBigImg(context, imageIdList,mImageLoader,getPosition(position),null);
						break;
					default:
						break;
				}
			}
		});

		


		return view;
	}

	private static class ViewHolder {

		ImageView imageView;
	}

	/**
	 * Returns its argument unchanged, so each list lookup uses the pager position as is.
	 */
	private int getPosition(int position) {
		return position;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Set infinite loop
	 * 
	 * @param isInfiniteLoop
	 * @return this adapter
	 */
	public NewHomeBannerAdapterOld setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns the adapter so calls can be chained, as in new adapter then
		// setInfiniteLoop(true).
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	/**
	 * 总taobao直播弹出
	 */
	private void showDdtyPop(final String url) {
		// Builds a full-screen popup from a layout, shows it over mView, then wires a close image
		// and a confirm button.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_taobao_zb_bg, null);
		view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
		final PopupWindow window = new PopupWindow(view,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take touch and key input.
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Needs the view from the five-argument constructor; it is passed as the parent for
		// showing the popup at the bottom.
		window.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		ImageView dismissImg = (ImageView) view.findViewById(R.id.pop_img_dismiss);
		TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);
		dismissImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close image only dismisses, with no other action.
				window.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes first, then the event is logged and the other app or the store
				// is opened.
				window.dismiss();
				Map<String, String> map = new HashMap<String, String>();
				map.put("info", "打开淘宝直播");
				MobclickAgent.onEvent(context, "LiveBroadcast", map);
				//判断淘宝是否安装
				boolean isInstallTaoB = LogUtils.checkPackage(context,"com.taobao.taobao");
				// When the package is installed, the link is copied to the clipboard under a
				// plain-text label and the app is launched, so it can read the link from there.
				if(isInstallTaoB){
					ClipboardManager manager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
					manager.setPrimaryClip(ClipData.newPlainText("Label",url));
					LogUtils.openPackage(context,"com.taobao.taobao");
				}else{
					ToastUtils.show(context,"您还没有安装淘宝APP,请先安装后重试");
					Uri uri = Uri.parse("market://details?id=com.taobao.taobao");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK lets the market page start even when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// With no app able to open the market URI, startActivity throws, and a toast
					// is shown instead of crashing.
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“淘宝”进行下载哦！", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}
}
