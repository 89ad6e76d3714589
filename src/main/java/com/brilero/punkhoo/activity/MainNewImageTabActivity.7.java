package com.brilero.punkhoo.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.ScrollWebView;

public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener{
	private ScrollWebView mWebView;
	private AppHandler handler;
	private String mHXClickCall = "1";
	private Context mContext;
	private String NoWifi_linkUrl = "";
	private String goToLogin = "no";
	private String ActivityTitle= "";
	private String goHttpFlag = "ok";
	private String mYhSid = "";
	private String mYhOid = "";
	
	private AppContext mAppContext;
	private AppHandler Photohandler;
	
	private String IM_GoodsId = "";
	private String IM_GoodsName = "";
	private String IM_GoodsDesc = "";
	private String IM_GoodsUrl = "";
	private String IM_GoodsImg = "";
	private String httpsType = "";
	// 用户行为解析
	private String pageIdValue = "";
	private String previousPageIdValue = "";
	
	private class JavascriptInterface{
		private Context context;

		/**
		 * 跳转商品列表（品牌/类别）
		 */
		@android.webkit.JavascriptInterface
		public void jumpToGoodsList(String brandId, String brandName, String classId, String className) {
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabindex", 7);
			if (brandId != null) {
				if (!brandId.equals("")) {
					LogUtils.d("跳搜索引擎brind_id", brandId + "--------------------------");
					bundle.putString("brand_id", brandId);
					if (brandName != null && !brandName.equals("")) {
						bundle.putString("brand_name", brandName);
					} else {
						bundle.putString("brand_name", "品牌");
					}
				}
			} else {
				bundle.putString("brand_id", "");
				bundle.putString("brand_name", "品牌");
			}
			if (classId != null) {
				if (!classId.equals("")) {
					LogUtils.d("跳搜索引擎class_id", classId + "--------------------------");
					bundle.putString("class_id", classId);
					if (className != null && !className.equals("")) {
						bundle.putString("class_name", className);
					} else {
						bundle.putString("class_name", "类别");
					}
				}
			} else {
				bundle.putString("class_id", "");
				bundle.putString("class_name", "类别");
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

		/**
		 * 刷新H5界面
		 */
		@android.webkit.JavascriptInterface
		public void refreshH5() {
				LogUtils.d("刷新H5界面", "------------------MainNewImageTabActivity");
				mWebView.reload();
		}
		
		/**
		 * 获取title
		 */
		@android.webkit.JavascriptInterface
		public void getTitle(String sharetitle){
			LogUtils.d("获取title",sharetitle);
		}
		
		/**js返回调用方法**/
		@android.webkit.JavascriptInterface
		public void back(String type) {
			if (type.equals("1") || type.equals("2")) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("type", type);
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		
		/**
		 * 清除登录值并通知Photohandler
		 */
		@android.webkit.JavascriptInterface
		public void transferLogin(){
			LogUtils.d("登录","transferLogin");
			SharedPreferenceUtil.saveString(mContext, "login_value","");
			Message msag = Photohandler.obtainMessage();
			msag.what = 4;
			msag.obj = ""; 
			Photohandler.sendMessage(msag);
		}
		
		@android.webkit.JavascriptInterface
		public void go(String id){
			LogUtils.d("H5进详情", "H5进详情");
			if (pageIdValue.equals("A_Timelimit")) {
	    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
				HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
						LogUtils.getPreviousPageId(mContext, true, false),
						pageIdValue, previousPageIdValue, "", "2", id);
	    	}
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 13);
			bundle.putString("SpecialSalling", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void goodsDetail(String id) {
			LogUtils.d("H5进详情", "H5进详情");
			if (pageIdValue.equals("A_Timelimit")) {
	    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
				HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
						LogUtils.getPreviousPageId(mContext, true, false),
						pageIdValue, previousPageIdValue, "", "2", id);
	    	}
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 11);
			bundle.putString("Special", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void maintainOrder(String sid,String oid) {
			if(goHttpFlag.equals("ok")){
			//判断是否登录
			goToLogin = "ok";
			LogUtils.d("维护保养", "进来了sid="+sid+"oid="+oid); 
			goHttpFlag = "no";
			mYhSid=sid;
			mYhOid=oid;
			if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
				if (mUser.getPhoneNumber()!=null&&!TextUtils.isEmpty(mUser.getPhoneNumber())) {
					httpsType = "养护立即购买";
					ApiClientNew.GetTimeStrResult(mAppContext, handler);
				}else {
					goHttpFlag = "ok";
					ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
					Intent intent = new Intent(mContext, BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 6);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {
				goHttpFlag = "ok";
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this, 1001, -1, -1, -1, "", 1);
			}
			}
		}

		/**
		 * 唤起登录
		 */
		@android.webkit.JavascriptInterface
		public void isLoginCallback(int type) {

			if (type == 2) {
				ActivityTitle = "双十一活动";
			}
			LogUtils.d("登录", "我有值的登录i"+type); 
			goToLogin = "ok";
			AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this, 1001, -1, -1, -1, "", 1);
		}
		
		
		@android.webkit.JavascriptInterface
		public void godetail(String id,String type) {
			if(type.equals("1")){
				LogUtils.d("H5进详情", "H5进详情");
				if (pageIdValue.equals("A_Timelimit")) {
		    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
					HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
							LogUtils.getPreviousPageId(mContext, true, false),
							pageIdValue, previousPageIdValue, "", "2", id);
		    	}
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 11);
				bundle.putString("Special", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}

		@android.webkit.JavascriptInterface
		public void sendLoginCommand(String id) {
			LogUtils.d("H5进详情", "H5进详情");
			if (pageIdValue.equals("A_Timelimit")) {
	    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
				HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
						LogUtils.getPreviousPageId(mContext, true, false),
						pageIdValue, previousPageIdValue, "", "2", id);
	    	}
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 10);
			bundle.putString("WorkSale", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void goOnlineIdentify() {
			Intent intent = new Intent(mContext,MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "权威鉴定");
			bundle.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/community?channelid=1");
			bundle.putInt("tabIndex", 26);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void goGoodsList(String id,String name) {
			Intent intent = new Intent(context,GoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabindex", 2);
			Brand mBrand = new Brand();
			mBrand.setId(id);
			mBrand.setName(name);
			bundle.putSerializable("Brand", mBrand);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void goConsignment() {
			Intent intent = new Intent(context, RecycleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 7);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void zixun(String id , String name ,String price ,String url) {
			LogUtils.d("yanghu", "进来了");
			mHXClickCall = "1";
			SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
			if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
				if (mUser.getPhoneNumber()!=null&&!TextUtils.isEmpty(mUser.getPhoneNumber())) {
					IM_GoodsDesc = "￥"+price;
					IM_GoodsName = name;
					IM_GoodsId = NoWifi_linkUrl;
					IM_GoodsImg = url;
					IM_GoodsUrl = NoWifi_linkUrl;
					dismissDialog();
					showDialog();
					ApiClientNew.getOtherHxInfo(mAppContext,"4", handler);
				} else {
					ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
					Intent intent = new Intent(mContext, BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else {
				goToLogin = "ok";
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this,1001,-1,-1,-1,"",1);
			}
		}
		
		@android.webkit.JavascriptInterface
		public void canyu(String id) {
			Intent intent = new Intent(context, PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void jumpToSellerHome(String tUserId) {
			// 用户行为解析
    		if (pageIdValue.equals("A_Index_Shop")) {
    			LogUtils.savePreviousPageId(mContext, "A_Index_Shop", false, true);
        		HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", 
        				LogUtils.getPreviousPageId(mContext, true, false),
        				pageIdValue, previousPageIdValue, "", "1", tUserId);
    		}
			
			Intent intent = new Intent(mContext, UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", tUserId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/**限时特卖方法**/
		@android.webkit.JavascriptInterface
		public void TimelimitMethod() {
			Intent intent = new Intent(mContext,MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "限时特卖");
			bundle.putString("h5url", "http://wap.store.example/miniapi/sale/active.html?os=3");
			bundle.putInt("tabIndex", 19);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
		
		/**
		 * 调用优惠卷界面
		 */
		@android.webkit.JavascriptInterface
		public void checkCoupon(String couponId){			
			Intent intent = new Intent(context,YouHuiJuanActivityResturcture.class);
			startActivity(intent);
		}
		
		/*进入发布页面*/
		@android.webkit.JavascriptInterface
		public void postgoods(){			
			Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/*进入门店*/
		@android.webkit.JavascriptInterface
		public void goshop(String goshopid){
			LogUtils.d("门店", goshopid);
			if (pageIdValue.equals("A_Index_Shop")) {
    			LogUtils.savePreviousPageId(mContext, "A_Index_Shop", false, true);
        		HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", 
        				LogUtils.getPreviousPageId(mContext, true, false),
        				pageIdValue, previousPageIdValue, "", "1", goshopid);
    		}
			Intent intent = new Intent(mContext, UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", goshopid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/*发送泰康购买广播*/
		@android.webkit.JavascriptInterface
		public void checkTaikang(){			
			Intent intent = new Intent();
			intent.setAction("action.shopBuyTaikang");
			sendBroadcast(intent);
		}
		
		/**
		 * 复制功能
		 * @param copy
		 */
		@android.webkit.JavascriptInterface
		public void clipboardCopy(String copy){
			ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			// 将文本拷贝到剪贴板
			ClipData clipData = ClipData.newPlainText("Label", copy);
			cm.setPrimaryClip(clipData); 
			ToastUtils.show(mContext, "复制成功！");
		}
		
		/**
		 * 鉴定证书图片下载
		 * @param certificateUrl
		 */
		@android.webkit.JavascriptInterface
		public void saveCertificate(String certificateUrl){
			LogUtils.d("鉴定证书",certificateUrl + "---------证书地址");
			Bitmap bitmap = LogUtils.GetImageInputStream(certificateUrl);
			LogUtils.SavaImage(mContext, bitmap,
					LogUtils.getPhoneCardPath() + "/鉴定证书/");
		}

	}
}
