package com.brilero.punkhoo.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.ShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ScrollWebView;
import com.brilero.punkhoo.wechat.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private ScrollWebView mWebView;
	private String mRoomId = "";
	private String goToLogin = "no";
	private String httpsType = "";
	private AppContext mAppContext;
	private String title = "";
	private String path = "";
	private IWXAPI iwxapi;
	private AppHandler handler;
	public AppConfig mConfig;

	/**
	 * 私有的内部类用以实现JS回调接口
	 */
	private class JavascriptInterface {
		@android.webkit.JavascriptInterface
		public void WatchTheLive(String roomId) {
			final boolean UserInfo_Token = Helper.getConfigBooleanPreference(mContext, "isLogin", false);
			if (UserInfo_Token) {
				httpsType = "获取直播间属性";
				mRoomId = roomId;
				ApiClientNew.GetTimeStrResult(mAppContext, handler);
			} else {
				goToLogin();
			}

		}

		@android.webkit.JavascriptInterface
		public void FocusAppraisers(boolean isfocus) {
		}

		@android.webkit.JavascriptInterface
		public void ViewFullReport(String GoodsId) {
			CommoditydetailsActivity.startAction(mContext, GoodsId);
		}

		// H5调用原生返回到首页
		@android.webkit.JavascriptInterface
		public void goHome() {
			LogUtils.d("回首页", "-------------MainNewImageTabActivity");
			finish();
		}

		@android.webkit.JavascriptInterface
		public void goBack() {
			LogUtils.d("回首页", "goBack");
			finish();
		}

		@android.webkit.JavascriptInterface
		public void onKeyDown() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void openApp(String msg) {
			Uri uri = Uri.parse("market://details?id=com.brilero.punkhoo");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 打开应用失败
				Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“示例应用”进行更新下载哦！", Toast.LENGTH_SHORT).show();
			}
		}

		@android.webkit.JavascriptInterface
		public void transferApprList(String str) {
			LogUtils.d("鉴定订单列表", str + "----------");
			if (str.equals("0")) {
				SharedPreferenceUtil.saveString(mContext, "jdlookorder", "ok");
				Intent intent = new Intent(mContext, MyNewAppraisementActivity.class);
				intent.putExtra("position", 4);
				startActivity(intent);
				finish();
			} else {
				finish();
			}

		}

		// H5调用调起扫码功能
		@android.webkit.JavascriptInterface
		public void CameraCode() {
			LogUtils.d("H5调用原生扫码功能", "----------");

			Intent intent = new Intent(mContext, MipcaActivityCapture.class);
			startActivityForResult(intent, 1013);
		}

		@android.webkit.JavascriptInterface
		public void goodsIdentify() {
			LogUtils.d("鉴定订单列表", "----------");
			Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void shareAction(String type, String desUrl, String coverPictureUrl, String orderName, String orderPrice) {
			if (type.equals("1")) {// 分享给朋友
				shareWXImage(0, orderName, orderPrice, desUrl, coverPictureUrl, 0);
			} else if (type.equals("2")) {// 分享到朋友圈
				shareWXImage(1, orderPrice, orderPrice, desUrl, coverPictureUrl, 0);
			}
		}
		
		@android.webkit.JavascriptInterface
		public void shareActionForGift(String type, String desUrl, String coverPictureUrl, String orderName, String orderPrice, int functionType) {
			if (type.equals("1")) {// 分享给朋友
				shareWXImage(0, orderName, orderPrice, desUrl, coverPictureUrl, functionType);
			} else if (type.equals("2")) {// 分享到朋友圈
				shareWXImage(1, orderPrice, orderPrice, desUrl, coverPictureUrl, functionType);
			}
		}

		@android.webkit.JavascriptInterface
		public void openTheLive() {
			mUser = mConfig.getUser();

			ChatroomInfo s = new ChatroomInfo("", mUser.getUsername(), null, mUser.getId(), Uri.parse(mUser.getHeaderpic()));
			RoomInfoActivity.jumpTo(mContext, s, RoleType.HOST);

		}

		// miniProgramType 类型：
		// //正式版：0，测试版：1，体验版：2
		@android.webkit.JavascriptInterface
		public void prmShare(String pageUrl, String userName, String path, String desc, String hdImage, String thumbImage, String id, int miniProgramType) {
			LogUtils.d("分享小程序", "我进来啦");
			LogUtils.d("分享小程序pageUrl", pageUrl);
			LogUtils.d("分享小程序userName", userName);
			LogUtils.d("分享小程序path", path);
			LogUtils.d("分享小程序desc", desc);
			LogUtils.d("分享小程序hdImage", hdImage);
			LogUtils.d("分享小程序thumbImage", thumbImage);
			LogUtils.d("分享小程序miniProgramType", miniProgramType + "");
			
			if (LogUtils.isWeChatAppInstalled(mContext)) {
				iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",true); 
				iwxapi.registerApp("YOUR_WECHAT_APP_ID");
				WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
				miniProgramObject.webpageUrl = pageUrl; // 兼容低版本的网页链接
				miniProgramObject.miniprogramType = miniProgramType;// 正式版:0，测试版:1，体验版:2
				miniProgramObject.userName = userName; // 小程序原始id
				miniProgramObject.path = path; // 小程序页面路径；
				WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
				msg.title = desc; // 小程序消息title
				msg.description = desc; // 小程序消息desc
				msg.thumbData = Util.httpGet(hdImage); // 小程序消息封面图片
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ShareUtils.buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到会话
				iwxapi.sendReq(req);
			} else {
				ToastUtils.show(mContext, "您还没有安装微信");
			}
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
