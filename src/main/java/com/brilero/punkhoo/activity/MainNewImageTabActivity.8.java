package com.brilero.punkhoo.activity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.rongclub.PlaybackActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.CookieUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ScrollWebView;
import com.brilero.punkhoo.view.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "ShowToast", "HandlerLeak" })
public class MainNewImageTabActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout titleRela;
	private TextView webview_border_line;
	private ImageView mImageViewBack, mViewShare;
	private TextView	mTextViewRight;
	private TextView mViewTitle;
	private AppHandler handler;
	private AppContext mAppContext;
	private Context mContext;

	private String mHXClickCall = "1";
	private String NoWifi_linkUrl = "";
	private String shareFunction = "";

	// 自定义的弹出框类
	private PopupWindows popupWindows;
	private String shareUrl;

	private ScrollWebView mWebView;

	private String IM_Id = "";
	private String IM_GoodsId = "";
	private String IM_GoodsName = "";
	private String IM_GoodsDesc = "";
	private String IM_GoodsUrl = "";
	private String IM_GoodsImg = "";

	private String mDJNumber = "1";
	private String mDJIndex = "0";
	private String PayDjType = "1";
	private String worktime = "";

	// 会员支付参数
	private String membership_fee = "";
	private String payment = "";
	private String channelId = "3";
	private String token = "";
	private String httpsType = "";

	

	private class JavascriptInterface {

		// H5跳转
		@SuppressLint("JavascriptInterface")
		@android.webkit.JavascriptInterface
		public void customJumpToH5(String ph_H5_link_url,
				boolean ph_safe_area_insets, String ph_gemmologist_id) {

			LogUtils.d("刷新H5界面", "------------------customJumpToH5"
					+ ph_H5_link_url);

			runOnUiThread(new Runnable() {
				@SuppressLint("JavascriptInterface")
				@Override
				public void run() {
					if (ph_safe_area_insets) {
						Intent intent = new Intent(mContext,
								MainNewImageTabActivityThree.class);
						Bundle bundle = new Bundle();
						bundle.putString("h5url", ph_H5_link_url);
						bundle.putString("anChorid", ph_gemmologist_id);
						bundle.putInt("tabIndex", 26);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						NoWifi_linkUrl = ph_H5_link_url;
						mWebView.loadUrl(ph_H5_link_url);
					}
				}
			});
		}

		// 刷新上一个H5
		@android.webkit.JavascriptInterface
		public void refreshPreviousH5() {
			Intent intent = new Intent();
			intent.setAction("action.refreshpreviousH5");
			mContext.sendBroadcast(intent);
		}

		// 呼起环信聊天
		@android.webkit.JavascriptInterface
		public void goEasemob(String imId, String sendText,
				final String channelName, final String callType,
				final String extraJson) {

			LogUtils.d("呼起环信聊天", "方法进来了");
			LogUtils.d("呼起环信聊天", imId + "--" + channelName + "--" + sendText
					+ "类型：" + callType);
			IM_Id = imId;

			try {
				if (callType.equals("4")) {

					mHXClickCall = "7";
					worktime = extraJson;
					// 获取融云的token
					SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
					ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId, extraJson, "0", "0");
					dismissDialog();
					showDialog();
					ApiClientNew.getRongcloudToken(mAppContext, handler);

				} else {
					if (extraJson == null || extraJson.equals("")) {
						if (callType.equals("3")) {
							mHXClickCall = "4";
							worktime = mContext.getResources().getString(R.string.openHxMessage);
							SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
							ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId, extraJson, "0", "0");
							dismissDialog();
							showDialog();
							ApiClientNew.getRongcloudToken(mAppContext, handler);

						} else {
							mHXClickCall = "5";
							// 获取融云的token
							dismissDialog();
							showDialog();
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", false);
							ApiClientNew.getRongcloudToken(mAppContext, handler);
						}

					} else {

						JSONObject extraObj = new JSONObject(extraJson);
						IM_GoodsDesc = "￥"+extraObj.optString("order_price");
						IM_GoodsName = extraObj.optString("brand_name");
						IM_GoodsId = "http://wap.appraise.example/webapp/appraiser.html#/appraiser/info/detail/" + extraObj.optString("order_id")+"?flag=em";
						IM_GoodsImg = extraObj.optString("mainphoto");
						IM_GoodsUrl = IM_GoodsId;

						if (callType.equals("0")) {
							mHXClickCall = "2";
							// 获取融云的token
							dismissDialog();
							showDialog();
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", false);
							ApiClientNew.getRongcloudToken(mAppContext, handler);
						} else if (callType.equals("1")) {
							mHXClickCall = "2";
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", false);
							SobosMessage.sendMessage(mContext, "", sendText, mUser);
						} else if (callType.equals("2")) {
							mHXClickCall = "3";
							dismissDialog();
							showDialog();
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", true);
							ApiClientNew.getRongcloudToken(mAppContext, handler);

						} else if (callType.equals("3")) {
							mHXClickCall = "4";
							worktime = mContext.getResources().getString(R.string.openHxMessage);
							SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
							ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId, extraJson, "0", "0");
							dismissDialog();
							showDialog();
							ApiClientNew.getRongcloudToken(mAppContext, handler);

						}
					}

				}


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// 获取用户信息
		@android.webkit.JavascriptInterface
		public void getAppUser() {

			LogUtils.d("获取用户信息", "获取用户信息");

			String htmlStr = SharedPreferenceUtil.getString(mContext,
					"login_value");

			if (!StringUtils.isBlank(htmlStr)) {
				LogUtils.d("获取用户信息", "已登录");
				
				runOnUiThread(new Runnable() {
					@SuppressLint("JavascriptInterface")
					@Override
					public void run() {
						mWebView.loadDataWithBaseURL(null, htmlStr, "text/html",
								"utf-8", null);
					}
				});

			} else {
				LogUtils.d("获取用户信息", "未登录");
				runOnUiThread(new Runnable() {
					@SuppressLint("JavascriptInterface")
					@Override
					public void run() {
						mWebView.loadDataWithBaseURL(null, "{}", "text/html",
								"utf-8", null);
					}
				});

			}

		}

		// 退出登录
		@android.webkit.JavascriptInterface
		public void loginOut() {
			LogUtils.d("退出登录", "进来了");
			SharedPreferenceUtil.saveString(mContext, "login_value", "");
			runOnUiThread(new Runnable() {
				@SuppressLint("JavascriptInterface")
				@Override
				public void run() {

					CookieUtils.cleanCookie("http://wap.appraise.example/webapp/appraiser.html#/appraiser/community?channelid=1");
					CookieUtils.cleanCookie("http://wap.appraise.example");
					CookieUtils.cleanCookie("https://m.appraise.example");
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl(
							"http://wap.appraise.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				
				}
			});

		}

		// 网页支付功能
		@android.webkit.JavascriptInterface
		public void appPay(String payType, final String payData,
				String payMode) {

			LogUtils.d("网页支付", payType);
			LogUtils.d("网页支付", payData);
			LogUtils.d("网页支付", payMode);

			PayDjType = payType;
			if (payMode.equals("1")) {
				showDialog();
				ApiClientNew.OrderPayForZXJD(mAppContext, payData, payType,
						handler);

			} else if (payMode.equals("3")) {
				// 会员支付
				JSONObject dataJSON;
				try {
					dataJSON = new JSONObject(payData);
					membership_fee = dataJSON.optString("membership_fee");
					payment = dataJSON.optString("payment");
					token = dataJSON.optString("token");
					channelId = dataJSON.optString("channelId");
					// 类型会员支付
					showDialog();
					httpsType = "会员权益";
					ApiClientNew.GetTimeStrResult(mAppContext, handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				try {
					JSONObject dataJSON = new JSONObject(payData);
					showDialog();
					ApiClientNew.createOrderForZXJD(mAppContext,
							dataJSON.optString("CategoryId"),
							dataJSON.optString("BrandId"),
							dataJSON.optString("Photos"),
							dataJSON.optString("CustomerMsg"),
							dataJSON.optString("PaymentMethodCode"),
							dataJSON.optString("ChannelId"), 
							PayDjType,
							dataJSON.optString("bountyChecked"),
							dataJSON.optString("PrivilegeId"), handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LogUtils.d("鉴定支付", payType + "----" + payData + "=-----"
						+ payMode);

			}

		}

		// 网页上传图片功能
		@android.webkit.JavascriptInterface
		public void upImage(String dTpe, String Index) {

			mDJIndex = Index;
			mDJNumber = dTpe;

			popupWindows.show();
		}
		
		/**
		 * 刷新消息订单列表
		 * @param receiptGoods 为"1"时刷新
		 */
		@android.webkit.JavascriptInterface
		public void ModifyStatusRefresh(String receiptGoods){

			if(receiptGoods.equals("1")){
				Intent intent = new Intent(); 
				intent.setAction("action.pushlist");
				sendBroadcast(intent);
			}
		}
		
		/**
		 * 物流跟踪
		 * @param orderId 订单id
		 * @param fromType 来源类型
		 */
		@android.webkit.JavascriptInterface
		public void LogisticsTracking(String orderId, String fromType){
			Intent intent = new Intent(mContext, LogisticsNewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("comefrom", Integer.parseInt(fromType));
			bundle.putSerializable("orderid", orderId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		
		/**
		 * 观看下单视频
		 * @param orderNumber 订单编号
		 * @param currentPosition 播放位置
		 */
		@android.webkit.JavascriptInterface
		public void VideoPlayback(String orderNumber, String currentPosition){
			Intent intent = new Intent(mContext, PlaybackActivity.class);
			intent.putExtra("orderNumber", orderNumber);
			intent.putExtra("currentPosition", currentPosition);
			startActivity(intent);
		}
		
		

		@android.webkit.JavascriptInterface
		public void setTitleBarVisibility(boolean style,
				String title,
				boolean shareButtonAvailable,
				String url) {

			if (style) {
				titleRela.setVisibility(View.VISIBLE);//设置标题是否显示
				if (title != null) {
					mViewTitle.setText(title);
				}
			} else {
				titleRela.setVisibility(View.GONE);
			}

			if (shareButtonAvailable) {
				mViewShare.setVisibility(View.VISIBLE);//设置分享的按钮是否显示
				shareUrl = url;//设置分享的连接
			} else {
				mViewShare.setVisibility(View.GONE);
			}

		}

		// 自定义属性设置标题
		@SuppressWarnings("deprecation")
		@android.webkit.JavascriptInterface
		public void modifyTitle(final String bgColor,
				final String leftItem,
				final String title,
				final String rightItem,
				final String borderMode,
				final String titleColor,
				final boolean isVisitTitle) {
			
			runOnUiThread(new Runnable() {
				@SuppressLint("JavascriptInterface")
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void run() {
					LogUtils.d("标题栏bgColor",bgColor);
					LogUtils.d("标题栏leftItem",leftItem);
					LogUtils.d("标题栏title",title);
					LogUtils.d("标题栏rightItem",rightItem+"-----------------------");
					LogUtils.d("标题栏borderMode",borderMode+"-----------------------");
					LogUtils.d("标题栏titleColor",titleColor+"-----------------------");
					LogUtils.d("标题栏titleColor",titleColor+"-----------------------");
					if(bgColor != null && !bgColor.equals("")){
						// 设置标题背景颜色
						String uBgColor = bgColor;
						if (uBgColor.contains("0x")) {
							uBgColor = uBgColor.replace("0x", "#");
						}
						titleRela.setBackgroundColor(Color.parseColor(uBgColor));
						StatusBarUtil.immersive(MainNewImageTabActivity.this, Color.parseColor(uBgColor), 1.0f);
					}else{
						StatusBarUtil.immersive(MainNewImageTabActivity.this, Color.parseColor("#FFFFFF"), 1.0f);
					}
					
					if(isVisitTitle){
						titleRela.setVisibility(View.VISIBLE);
						setSystemBarTransparent();
						StatusBarUtil.makeStatusBarTransparent(MainNewImageTabActivity.this);
					}else{
						titleRela.setVisibility(View.VISIBLE);
					}
					
					if(title != null && !title.equals(""))
					{
						mViewTitle.setText(title);
					}else
					{
						mViewTitle.setText("");
					}
					
					if(titleColor != null && !titleColor.equals("")){
						// 设置标题字体颜色
						String uTitlColor = titleColor;
						if (uTitlColor.contains("0x")) {
							uTitlColor = uTitlColor.replace("0x", "#");
						}
						mViewTitle.setTextColor(Color.parseColor(uTitlColor));
					}else{
						mViewTitle.setTextColor(Color.parseColor("#282828"));
					}


					if (leftItem != null) {
						// 设置左侧按钮图标
						if (leftItem.equals("1")) {
							mImageViewBack.setImageResource(R.drawable.common_icon_return);
						} else if (leftItem.equals("2")) {
							mImageViewBack.setImageResource(R.drawable.fanhuibaise);
						} else if (leftItem.equals("3")) {
							mImageViewBack.setImageResource(R.drawable.buy_instructions_shut);
						}
					}
					//设置类型 1:申请记录 2：关注
					if (rightItem != null) {
						if (rightItem.equals("2")) {
							shareFunction = "2";
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setText("关注");
							mTextViewRight.setVisibility(View.VISIBLE);
						}else if(rightItem.equals("1")){
							shareFunction = "1";
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setText("申请记录");
							mTextViewRight.setVisibility(View.VISIBLE);
						}else {
							shareFunction = "";
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setVisibility(View.GONE);
						}
					}

					if (borderMode != null) {
						if (borderMode.equals("1")) {
							webview_border_line.setVisibility(View.VISIBLE);
						} else {
							webview_border_line.setVisibility(View.GONE);
						}

					}
				}
			});
				
		}

	}

	

}
