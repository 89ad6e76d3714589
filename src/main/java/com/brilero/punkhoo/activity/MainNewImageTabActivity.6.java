package com.brilero.punkhoo.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener {
	
	private File JDZS_ImagUrl;
	
	public AppConfig mConfig;

	private Context mContext;
	
	
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	// 被分享的h5链接
	private String shareUrlValue(String value) {
		if (value.contains("os=3")) {
			value = value.replace("os=3", "os=2");
			return value;
		} else {
			if (value.contains("os=")) {
				value = value.replace("os=", "os=2");
				return value;
			} else {
				if (value.contains("?")) {
					value = value + "&os=2";
					return value;
				} else {
					value = value + "?os=2";
					return value;
				}
			}
		}
	}

	// 加载h5地址
	private String LoadUrlValue(String value) {
		if (value.contains("os=3")) {
			return value;
		} else {
			if (value.contains("os=1")) {
				value = value.replace("os=1", "os=3");
				return value;
			} else if(value.contains("os=2")){
				value = value.replace("os=2", "os=3");
				return value;
			} else{
				if (value.contains("os=")) {
					value = value.replace("os=", "os=3");
					return value;
				}else {					
					if (value.contains("?")) {
						value = value + "&os=3";
						return value;
					} else {
						value = value + "?os=3";
						return value;
					}
				}
			}
		}

	}

	// 判断链接是否含有分享按钮
	private boolean isShowShareBtn(String value) {
		if (value.contains("Drainage/business")) {
			return true;
		} else {
			if (value.contains("Drainage/business")) {
				return false;
			}
		}
		return false;
	}

	private String NoWifi_linkUrl = "";

	// 加载H5链接
	private class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			LogUtils.d("加载H5链接", ""+url);
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
					MainNewImageTabActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
			return false;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			NoWifi_linkUrl = view.getUrl();
			LogUtils.d("加载H5链接", ""+NoWifi_linkUrl);
			dismissDialog();
		}
	}

	private String goToLogin = "no";

	private String title = "";

	private String goHttpFlag = "ok";

	private String goBangDingFlag = "no";

	/**
	 * 登录失效时提示并拉起登录
	 */
	private void goToLogin() {
		String str = mContext.getResources().getString(R.string.accesstoken_fail);// 获取内容
		ToastUtils.show(mContext, str);
		AuthArouseUtil.uverifyUtil(this, 1001, -1, -1, -1,"", 2);
	}
	
	
		
	/**
	 * 底部弹出框
	 * 主要作用：选择拍照或从相册选取图片
	 *
	 */
			 public  class PopupWindows extends PopupWindow {

		   		 
		   		private View parent;
		   		Button bt1,bt2;
		   		@SuppressWarnings("deprecation")
	    		public PopupWindows(Context mContext, View parent) {
		   			try{
		   				this.parent = parent;
		   				View view = View.inflate(mContext, R.layout.item_camera_popupwindows, null);
		   				view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		   				LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		   				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		   				
		   				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		   				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		   				setBackgroundDrawable(new BitmapDrawable());
		   				setFocusable(true);
		   				setOutsideTouchable(true);
		   				setContentView(view);
		   				bt1 = (Button) view.findViewById(R.id.item_popupwindows_online);
		   				bt2 = (Button) view.findViewById(R.id.item_popupwindows_phone);
		   				Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		   				bt3.setOnClickListener(new View.OnClickListener() {
		   					
		   					@Override
		   					public void onClick(View v) {
		   						dismiss();
		   					}
		   				});				
		   			}catch (Exception e) {
		   				
		   			}
					
				}			
		   		public void show(){
		   			bt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
		                    if(isPerissions()){
		                    	photo();
                                dismiss();
		                    }  
						}
					});
		   			
		   			bt2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						
							if(isPerissions()){
								Intent intent = new Intent(MainNewImageTabActivity.this,TestPicActivityNew.class);
								intent.putExtra("activity", "find");
								startActivityForResult(intent,3000);
								dismiss();
	                        }  
						}
					});
		   			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		            update();
		   		}
			}
	 
	private Bitmap getBitmap() {
		
		View view = findViewById(R.id.webView);
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

		view.setDrawingCacheEnabled(false);
		
		saveCroppedImage(bitmap);
		
		
		return bitmap;
	}
	
	/**
	 * 功能:保存本地位图
	 *  
	 * @param bmp
	 */
	private void saveCroppedImage(Bitmap bmp) {
		File file = new File("/sdcard/ShopPhoto/djzs");
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = LogUtils.getPhoneTimeStrMiao();
		File file_ = new File("/sdcard/" + fileName + ".jpg".trim());
		fileName = file_.getName();
		fileName = "/sdcard/ShopPhoto/djzs/"+fileName.substring(0, fileName.lastIndexOf("."))+"_shop"+
		fileName.substring(fileName.lastIndexOf("."));
		
		
		file_ = new File(fileName);
		
		try {
			file_.createNewFile();
			JDZS_ImagUrl = file_;	
			FileOutputStream fos = new FileOutputStream(JDZS_ImagUrl);
			
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);			
			
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	
	private void delayEntryPage() {}

	private class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void goPayRsult() {
			if (RechargeActivity.rechargeActivity!=null) {
				if (RechargeActivity.wechatpath==1) {
					ToastUtils.show(context, "充值成功！");
					Intent intent = new Intent(mContext,WalletActivity.class);
					startActivity(intent);
				}
				RechargeActivity.rechargeActivity.finish();
				RechargeActivity.rechargeActivity = null;
				finish();
				return;
			}
			Intent intent = new Intent(context, PayResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("comefrom", 1);
			intent.putExtras(bundle);
			
			startActivity(intent);
			finish();
		}

		// h5跳转h5
		@android.webkit.JavascriptInterface
		public void JumptoH5(String h5title, String h5url, boolean shareFlag) {
			Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", h5title);
			bundle.putString("h5url", h5url);
			bundle.putBoolean("shareFlag", shareFlag);
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		// h5跳转无标题h5
		@android.webkit.JavascriptInterface
		public void JumptoH5NoTitle(String h5url) {
			LogUtils.d("H5跳转", title+"----"+h5url);
			Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("h5url", h5url);			
			bundle.putInt("tabIndex", 26);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void SpecialMethod(int flag, String special_title) {// 活动H5跳转传参数 of
																	// 专题

			LogUtils.d("专题参数", "" + flag);
			Intent intent = new Intent(context, SpecialListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabIndex", 1);
			bundle.putString("Special", "" + flag);
			bundle.putString("title", special_title);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		//楼层详情 - 品牌门店跳转
		@android.webkit.JavascriptInterface
		public void StoreMethod( ) {	// 楼层详情 - 品牌门店			
			Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
			Bundle bundle=new Bundle();
			bundle.putString("title", "示例奢侈品门店");
			bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);	
		}

		@android.webkit.JavascriptInterface
		public void jumpTodo(String flag) {
			if(flag.equals("5")){//权威鉴定
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "权威鉴定");
				bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		

		@android.webkit.JavascriptInterface
		public void jumpTodo(int flag) {
			
			LogUtils.d("万能跳转", "进来了哈"+flag);
			if(flag==1 ){//卖品牌包包
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				intent.putExtras(bundle);
				startActivity(intent);			
			}else if(flag==2){//卖品牌首饰
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 7);
				intent.putExtras(bundle);
				startActivity(intent);			
			}else if(flag==3){//心愿基地
				Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(flag==4){//登录
				Intent intent = new Intent(mContext, SigninActivity.class);
				startActivity(intent);
			}else if(flag==5){//权威验证
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "权威鉴定");
				bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				startActivity(intent);	
			}else if(flag==6){//卖钟表

				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				bundle.putString("jdType", "2");
				intent.putExtras(bundle);
				startActivity(intent);		
			}
			else  if(flag==7){//材料测评
				
				Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
				startActivity(intent);
			}else  if(flag==8){//寻回远方
				
				Intent intent = new Intent(mContext,FindRestructureActivity.class);
				startActivity(intent);
			}else if(flag==9){//限时特卖
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "限时特卖");
				bundle.putString("h5url", "http://wap.shop.example/miniapi/sale/active.html?os=3");
				bundle.putInt("tabIndex", 19);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}else if(flag==10){//购物车
				Intent intent = new Intent(mContext, ShoppingCartActivity.class);
				startActivity(intent);
			}else if(flag==11){//兑换中心
				Intent intent = new Intent(mContext, DuihuanzhongxinActivity.class);
				startActivity(intent);
			}else if(flag==12){//优惠券
				Intent intent = new Intent(mContext, YouHuiJuanActivityResturcture.class);
				startActivity(intent);
			}else if(flag==13){//邀请有礼
				Intent intent = new Intent(context, MainNewImageTabActivityTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "邀请有礼");
				bundle.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				context.startActivity(intent);			
			}else if(flag==14){//品牌门店
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "示例奢侈品门店");
				bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
				bundle.putInt("tabIndex", 22);
				intent.putExtras(bundle);
				startActivity(intent);	
			}
			else if(flag==15){//签到史
				Intent intent=new Intent(mContext,SigninHesitoryActivity.class);
				startActivity(intent);	
			}else if(flag==16){//新人专享
				mUser = mConfig.getUser();
				String id = ""; // 用户id
				String token = ""; // 用户token	
				if (null != mUser.getId()) {
					id = mUser.getId();

				} else {
					id = "";
				}
				if (null != mUser.getToken()) {
					token = mUser.getToken();
				} else {
					token = "";
				}
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "新人专享");
				bundle.putString("h5url", "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&user_id="+id+"&token="+token);
				bundle.putInt("tabIndex", 16);
				intent.putExtras(bundle);
				mContext.startActivity(intent);	
			}
			else if(flag==17){//未绑定手机号，跳转app端绑定手机号的页面
				goHttpFlag="ok";
				goBangDingFlag="ok";
				ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");			 
				
				Intent intent = new Intent(mContext,BindingPhoneActivity.class);			
				Bundle bundle=new Bundle();
				bundle.putInt("tabIndex", 8);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else if(flag==18){//跳转APP端进行验证码登录
				PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(mContext);
				builder.setTitle("确认进行验证码登录？");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent=new Intent();
						intent.setAction("action.loginTypeYY");
						sendBroadcast(intent);
						finish();
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				
			}
			else if(flag==19){//找回密码
				Intent intent = new Intent(mContext, ResetPassWordActivity.class);
				startActivity(intent);	
			    finish();
			}			 
		}
		
		@android.webkit.JavascriptInterface
		public void jumpToGoodsList(String id, String name,int tabIndex) {
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			
			if(tabIndex==2){
				bundle.putInt("tabindex",2);
				Brand brand = new Brand();
				brand.setId(id);
				brand.setName(name);
				bundle.putSerializable("Brand", brand);
			}
			else if(tabIndex==1){
				bundle.putInt("tabindex",1);
				BuyClassify classify = new BuyClassify();
				classify.setId(id);
				classify.setName(name);
				bundle.putSerializable("BuyClassify", classify);
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}

	
}
