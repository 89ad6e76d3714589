/*
 * Hosts a web page chosen by the launching intent and connects it to native screens, login,
 * payment, chat, sharing and photo upload. GetIntent reads the tabIndex extra, sets the title,
 * share data and start link for that mode, optionally installs the anzhuo JavaScript bridge, and
 * loads the page. The link it ends with becomes startUrl, and every later navigation is checked
 * against that link. Page scripts call the inner JavascriptInterface, which opens activities or
 * starts ApiClientNew requests whose replies arrive on handler, while Photohandler runs photo
 * upload, title, logout and delayed cookie work. String flags such as goToLogin, goHttpFlag and
 * goBangDingFlag carry state from a bridge call to the later onResume or handler reply.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.HomePageIndex;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PhRead;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.SpecialSelling;
import com.brilero.punkhoo.bean.Toutiao;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.AppraisementRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.ShareUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.CookieUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AndroidBug5497Workaround;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.brilero.punkhoo.wechat.Util;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the share, back, retry and right-hand title views; onClick picks
 * the action by view id.
 */
public class MainNewImageTabActivityTwo extends BaseActivity implements
		View.OnClickListener {

	private WebView mWebView;
	private RelativeLayout nowifi;
	private TextView mViewTitle, mTextViewRight;
	private ImageView mViewShare;
	/**
	 * Entry mode read from the tabIndex extra. Besides choosing the GetIntent case, it decides
	 * which page onResume reloads after login, the analytics page name, the share payload in
	 * onClick and where back navigation ends. It stays 0 when the extra is absent.
	 */
	private int tabIndex;
	private RelativeLayout all;
	private Special mSpecial;
	private AppContext mAppContext;
	/**
	 * Link and image given to the share panel. Cases 0, 1 and 2 build shareUrl through
	 * shareUrlValue, so the shared link carries os=2 while the loaded link carries os=3.
	 */
	private String shareUrl, shareImg;
	/**
	 * Receives ApiClientNew and payment replies. Its dispatchMessage dismisses the loading dialog
	 * before it routes on msg.what, so every reply ends the spinner.
	 */
	private AppHandler handler;
	private RelativeLayout titleRela;
	/**
	 * Set by zixun or goEasemob just before a chat lookup and read when reply 1029 arrives. Values
	 * 1 and 3 send a goods card (message types 2 and 3), 4 and 7 send worktime as text to IM_Id,
	 * and any other value opens a plain conversation with IM_Id, IM_Name and IM_Head.
	 */
	private String mHXClickCall = "1";// 咨询点击类型
	private String mJDHx_user = "";
	private WebSettings mSettings;
	/**
	 * Chat context filled by zixun and goEasemob and read later in handler case 1029, so it must
	 * be set before the request chain that produces that reply. worktime is the text sent for
	 * click types 4 and 7.
	 */
	private String IM_Name = "", IM_Head = "", IM_Id = "", IM_GoodsId = "",
			IM_GoodsName = "", IM_GoodsDesc = "", IM_GoodsUrl = "",
			IM_GoodsImg = "", worktime = "";
	/**
	 * The link to load or reload. Each GetIntent case sets it, and onPageFinished rewrites it to
	 * the page that last finished. The retry view, AndroidLoginAndOut, zixun and customJumpToH5
	 * all read it.
	 */
	private String NoWifi_linkUrl = "";
	/**
	 * Set to "ok" just before a login screen is launched. onResume consumes it once and reloads
	 * the page for the current tabIndex with the new user id and token.
	 */
	private String goToLogin = "no";
	private String title = "";
	/**
	 * Set in handler case 8506 on the Alipay path. The SDK_PAY_FLAG branch reads its order id for
	 * every result outside the membership flow.
	 */
	private AliPayDjInfo mAliPayDjInfo;
	private String H5Desc = "";
	private Context mContext;
	private HxGoodsInfo info;
	private WorkSale sale;
	/**
	 * Link loaded by most cases. onClick also uses it as the share link or its fallback, and
	 * several checks look for path fragments in it to hide the share icon or choose the share
	 * text.
	 */
	private String linkUrl;
	private String startUrl = ""; // 本页打开时的链接：只有与它同站的页面在本页(带JS接口)打开
	private String content; // 分享内容
	private PopupWindows popupWindows;
	private IWXAPI msgApi;
	/**
	 * WeChat API that shareWXImage creates and registers anew on each call. msgApi, created in
	 * onCreate without an app id, is the one used for payment.
	 */
	private IWXAPI iwxapi;
	/**
	 * Set by handler case 8506 when the appraisal order pays through WeChat. The action.h5wxpay
	 * receiver reads its order id to build the result page, so that broadcast relies on this field
	 * being filled first.
	 */
	private WxPayDjInfo mWxPayDjInfo;
	/**
	 * isLoginCallback(2) sets ActivityTitle. The next onResume after login then loads ActivityUrl
	 * with the user id appended, and that branch takes precedence over the per-tab reloads.
	 */
	private String ActivityTitle = "", ActivityUrl = ""; // 广告H5标题+URL
	private boolean isHasSave = false;
	private static HttpClientUtil mHttpClient;
	/**
	 * A gate for maintainOrder that lets only one request run at a time. It becomes "no" when a
	 * request starts. It goes back to "ok" on the login or phone-binding detours, in jumpTodo(17),
	 * and on handler replies 4352, 20000, 269484033, 269549569 and 269549568.
	 */
	private String goHttpFlag = "ok"; // 标识接口调用
	/**
	 * Set by jumpTodo(17) before the phone-binding screen opens. onResume clears it and reloads
	 * the page only if the refreshed user now has a phone number.
	 */
	private String goBangDingFlag = "no";
	/**
	 * Kept from maintainOrder. The oid goes into the settlement request once the server time
	 * arrives, and both ids go to the checkout screen when settlement succeeds.
	 */
	private String mYhSid = "", mYhOid = ""; // sid oid
	private List<LocalMedia> selectList = new ArrayList<>();
	private String mDJNumber = "1"; // 鉴定第几张图
	/**
	 * upImage sets mDJIndex, and upImageUrl sends it back as "index", so the page can put the
	 * uploaded image in the slot that asked for it. mDJIndexLast copies it when a camera photo
	 * returns.
	 */
	private String mDJIndex = "0", mDJIndexLast="0"; // 第几行第几张
	/**
	 * Filled from the JSON params of appPay flag 3 and used twice: to create the membership order
	 * once the server time arrives, and again in reply 1000, where payment "1" chooses Alipay and
	 * any other value chooses WeChat.
	 */
	private String membership_fee = "", payment = "", channelId = "3",
			token = ""; // 会员权益支付参数
	/**
	 * Its value picks the request made after the server time reply (membership order or
	 * maintenance settlement). It also decides whether an Alipay result loads the membership page
	 * or the appraisal result page.
	 */
	private String httpType = ""; // 接口标识
	private String timeService;
	/**
	 * Request code of the chooser built by take(). The permission request also uses 1, but
	 * permission answers arrive through onRequestPermissionsResult, not onActivityResult.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending WebView file-chooser callbacks, where mUploadMessage is the single-Uri callback from
	 * the openFileChooser overloads and mUploadCallbackAboveL is the array callback from
	 * onShowFileChooser. onActivityResult answers whichever one is set and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * File that the camera apps offered by take() write to. It becomes the upload result when the
	 * chooser returns RESULT_OK without data.
	 */
	private Uri imageUri;
	private String mRoomId = ""; // 聊天室id
	/**
	 * Set from appPay. In reply 8506, "1" starts Alipay and any other value starts WeChat pay.
	 */
	private String PayDjType = "1"; // 鉴定支付方式标识
	private String hx_nameStr = "";
	private static final int NODATA = 201;
	private static final int NOLOGIN = 202;
	private static final int SUCCESS = 200;
	private static final int NOBINDPHONE = 208;
	private static final int TOKEN_FAIL = 209;
	private String mJdPayType = "1";
	private RelativeLayout ImageView_share_rela;
	private ImageView mImageViewBack;
	/**
	 * Second handler for work posted from worker threads and the bridge. Message 0 uploads a
	 * picked photo, 2 shows the page title, 3 uploads the certificate file, 4 forces logout then
	 * login, and 5 refreshes cookies after a delay.
	 */
	private AppHandler Photohandler;
	/**
	 * Request code for photo(). The TAKE_PICTURE result reads the file from the path field rather
	 * than from the returned intent.
	 */
	private static final int TAKE_PICTURE = 0;
	/**
	 * Certificate image file that Photohandler message 3 uploads with the jdzsoid order id.
	 */
	private File JDZS_ImagUrl;

	/**
	 * Permissions that isPerissions checks before the camera or album opens.
	 */
	String[] permissions = new String[] { Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Permissions found missing by the last isPerissions check. Below Android 6.0 nothing adds to
	 * it, so the check passes.
	 */
	List<String> mPermissionList = new ArrayList<>();
	boolean mShowRequestPermission = true;// 权限请求标志

	/**
	 * Stores the token in AppContext under the accessToken key, the same key getToken reads.
	 */
	static public void saveToken(AppContext AppContext, String token) {
		AppContext.setProperty("accessToken", token);

	}

	static public String getToken(AppContext AppContext) {
		String token = AppContext.getProperty("accessToken");
		if (token != null) {
			token.length();
		}
		return AppContext.getProperty("accessToken");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 透明导航栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_main_new_image_tab);

		// Runs right after setContentView, so the content view it works on is already in place.
		AndroidBug5497Workaround.assistActivity(this);

		mContext = this;
		mAppContext = (AppContext) this.getApplicationContext();
		// Payment API created without an app id. initWeiXinPay and the membership WeChat branch
		// pass it to WechatPayHelp.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		setSystemBarTransparent();
		StatusBarUtil.immersive(this, 0xffffffff, 1);

		// Order matters: FindViewById must run before GetIntent writes to the views and loads the
		// WebView. Both handlers and the popup must exist before any bridge call posts to them or
		// shows the popup.
		FindViewById();
		initHandler();
		initPhotoHandler();
		popupWindows = new PopupWindows(this, getWindow().getDecorView());
		GetIntent();

		// 支付回调
		IntentFilter filter = new IntentFilter();
		// Two filters go to the same receiver object. The single unregisterReceiver call in
		// onDestroy removes both registrations.
		filter.addAction("action.h5wxpay");
		mContext.registerReceiver(mRefreshBroadcastReceiver, filter);

		IntentFilter filterHYQY = new IntentFilter();
		filterHYQY.addAction("action.hyqyh5wxpay3");
		mContext.registerReceiver(mRefreshBroadcastReceiver, filterHYQY);
	}


	/*
	 * 判断访问相机、相册、文件读权限
	 */
	private boolean isPerissions() {
		// Returns true only when nothing is missing. When it has to request permissions it returns
		// false at once, so the caller does nothing now and the user taps again after granting.
		// Example: camera granted but both storage permissions missing requests two entries and
		// returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mPermissionList.clear();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}

			if (!mPermissionList.isEmpty()) {
				ActivityCompat.requestPermissions(
						this, mPermissionList.toArray(
								new String[mPermissionList.size()]
						), 1
				);
			}
		}

		if (mPermissionList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Walks the answers in order. A refusal that can still show a rationale ends the method at
		// once, with no dialog. A refusal marked as never ask again shows one dialog that offers
		// the app settings page, and hinted stops a second dialog for later refusals in the same
		// batch.
		if (requestCode == 1) {
			boolean hinted = false; // the settings hint shows once, for the first permission refused for good
			for (int i = 0; i < grantResults.length; i++) {
				int result = grantResults[i];

				if (result != PackageManager.PERMISSION_GRANTED) {
					//勾选不再提示之后一直是false
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
						return;
					} else {
						if (!hinted) {
							hinted = true;
							DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(
									mContext);
							builder.setTitle("暂无权限访问您的相机、相册",
									"请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河奢侈品访问您的相机、相册");
							builder.setPositiveButton("知道了",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							builder.setNegativeButton("去设置",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Opens this app's details page in system settings,
											// built from a package: URI of the application's
											// package name.
											Intent intent = new Intent(
													Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
											Uri uri = Uri.fromParts(
													"package",
													getApplicationContext()
															.getPackageName(),
													null);
											intent.setData(uri);
											startActivity(intent);
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
						mShowRequestPermission = false;
					}
				}
			}

			delayEntryPage();
		}

	}

	private void judgePermission() {
		ActivityCompat.requestPermissions(
				this, mPermissionList.toArray(
						new String[mPermissionList.size()]
				), 1
		);
	}

	/*
	 * 延时操作
	 */
	private void delayEntryPage() {

	}

	/**
	 * 设置透明状态栏
	 */
	private void setSystemBarTransparent() {
		// From Lollipop on, content is laid out under the status bar with dark status icons where
		// supported, and the window draws the bar backgrounds. On KitKat only a translucent status
		// bar is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Analytics page name: the tab-specific label for tabs 16, 17, 18 and 22, otherwise the
		// title GetIntent stored. onPause repeats the same choice so page start and page end
		// events pair up.
		String title = this.title;
		if (tabIndex == 17) {
			title = "维修保养";
		}else if(tabIndex == 22){
			title = "门店";
		} else if (tabIndex == 16) {
			title = "新人专享";
		} else if (tabIndex == 18) {
			title = "天天领钱";
		}

		// Runs once after returning from a login started here. An ActivityTitle set by
		// isLoginCallback(2) wins. Otherwise tabs 16, 17 and 18 rebuild their links with the new
		// user id and token, and tab 26 reruns AndroidLoginAndOut to sync cookies. Other tabs
		// reload nothing.
		if (goToLogin.equals("ok")) {
			goToLogin = "no";
			String userId = "", token = "";
			if (mUser.getId() != null) {
				userId = mUser.getId();
			}

			if (mUser.getToken() != null) {
				token = mUser.getToken();
			}

			if (ActivityTitle.equals("双十一活动")) {
				ActivityTitle = "";
				// The user id is appended directly to ActivityUrl with no separator, so
				// ActivityUrl has to end where the id belongs. A logged-out user gives an empty
				// id, and the unchanged ActivityUrl loads.
				NoWifi_linkUrl = ActivityUrl + userId;
				LogUtils.d("双十一活动H5", NoWifi_linkUrl);

				if (NetUtils.isConnected(mContext)) {
					// History and cache are cleared before the new link loads. Back then cannot
					// return to the page shown before login, and the page is fetched fresh.
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl(NoWifi_linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
			} else if (tabIndex == 17) {
				NoWifi_linkUrl = "https://m.vendo.example/Conserve/yanghu?os=3&token=" + token;
				if (NetUtils.isConnected(mContext)) {
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl(NoWifi_linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
			} else if (tabIndex == 16) {
				// 新人专享
				NoWifi_linkUrl = "https://m.vendo.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + userId + "&token=" + token;
				if (NetUtils.isConnected(mContext)) {
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl(NoWifi_linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
			} else if (tabIndex == 18) {
				// 天天领钱
				NoWifi_linkUrl = "https://m.vendo.example/user/qiandao?os=3&user_id=" + userId + "&token=" + token;

				if (NetUtils.isConnected(mContext)) {
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl(NoWifi_linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
			} else if (tabIndex == 26) {
				if (NetUtils.isConnected(mContext)) {
					AndroidLoginAndOut();
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
			}
		}

		if (goBangDingFlag.equals("ok")) {
			goBangDingFlag = "no";
			// Re-reads the user after the binding screen and reloads only when a phone number is
			// now stored. A cancelled binding leaves the page as it was.
			mUser = mConfig.getUser();
			// 绑定成功
			if (mUser.getPhoneNumber() != null
					&& !mUser.getPhoneNumber().equals("")) {
				mWebView.reload();
			}

		}

		// Starts the page-view records in both analytics SDKs under the name chosen above.
		TCAgent.onPageStart(getApplicationContext(), title);
		MobclickAgent.onPageStart(title);
		MobclickAgent.onResume(this);
	}

	/**
	 * H5登录回传
	 */
	private void JDLoginCallBack() {
		LogUtils.d("H5回调", "登录回传");
		LogUtils.d("H5回调",
				SharedPreferenceUtil.getString(mContext, "login_value")
						+ "----------");
		runOnUiThread(new Runnable() {
			public void run() {
				mWebView.clearHistory();
				mWebView.clearCache(true);
				mWebView.loadUrl("javascript:"
						+ "loginCallback('"
						+ SharedPreferenceUtil.getString(mContext,
								"login_value") + "')");
				mWebView.reload();
			}
		});
	}

	/**
	 * H5上传图片回调 response
	 * {"index":"1","imageUrl":"http://xxx/xxxxx.jpg"}
	 *
	 * @param imageUrl
	 */
	private void upImageUrl(String imageUrl) {
		// Builds {"index": mDJIndex, "imageUrl": imageUrl} and passes it as a quoted string to the
		// page function uploadUrl. Example: slot "2" and uploaded link U run javascript:uploadUrl
		// with that object as text, and the page uses index 2 to place U.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("index", mDJIndex);
			jsonObject.put("imageUrl", imageUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			LogUtils.d("H5回调", "jsonObject:" + jsonObject);
		}
		LogUtils.d("H5回调", "选择图片成功");
		LogUtils.d("H5回调", jsonObject + "");
		runOnUiThread(new Runnable() {
			public void run() {
				// Posted with runOnUiThread because WebView calls must run on the UI thread.
				mWebView.loadUrl("javascript:" + "uploadUrl" + "('"
						+ String.valueOf(jsonObject) + "')");
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		String title = this.title;

		if (tabIndex == 17) {
			title = "维修保养";
		}else if(tabIndex == 22){
			title = "门店";
		} else if (tabIndex == 16) {
			title = "新人专享";
		} else if (tabIndex == 18) {
			title = "天天领钱";
		}

		// Ends the page view under the same name onResume used to start it.
		TCAgent.onPageEnd(getApplicationContext(), title);
		MobclickAgent.onPageEnd(title);
		MobclickAgent.onPause(this);
	}

	private void GetIntent() {
		// A reciver extra of 1 only records a push-open analytics event. The page itself still
		// comes from tabIndex.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("reciver")
				&& bundle.getInt("reciver") == 1) {
			// 友盟点击推送打开
			MobclickAgent.onEvent(mContext, "Jpush");
		}
		// Without a tabIndex extra nothing loads, and NoWifi_linkUrl stays empty, so the login
		// sync at the end is skipped as well.
		if (bundle != null && bundle.containsKey("tabIndex")) {
			tabIndex = bundle.getInt("tabIndex");

			switch (tabIndex) {
			case 0:
				// Home banner: the list link is rewritten to os=3 for loading. A given share link
				// is rewritten to os=2, except the limited-sale page, which gets a fixed share
				// text, fixed link and fixed title.
				HomePageIndex.BannerBean mBannerBean = (HomePageIndex.BannerBean) bundle
						.getSerializable("MainTop");
				if (mBannerBean != null) {
					title = mBannerBean.getTitle();
					if (mBannerBean.getImage() != null) {
						shareImg = mBannerBean.getImage();
					} else {
						shareImg = "";
					}

					ActivityUrl = LoadUrlValue(mBannerBean.getListurl());
					linkUrl = LoadUrlValue(mBannerBean.getListurl());
					String shareUrl1 = "";

					if (mBannerBean.getSharurl() != null) {
						shareUrl1 = mBannerBean.getSharurl();
					}

					if (mBannerBean.getDesc() != null) {
						H5Desc = mBannerBean.getDesc();
					}

					if (shareUrl1.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.vendo.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrl1.equals("") ? "" : shareUrlValue(shareUrl1);
						mViewTitle.setText(title);
					}

					if (!StringUtils.isBlank(linkUrl)) {

						// Pages whose link contains SpecialStore/special keep the share icon
						// hidden.
						if (!linkUrl.contains("SpecialStore/special")) {
							mViewShare.setVisibility(View.VISIBLE);
						}
						initJs();
						// Reinstalls CustomWebViewClient with overrides that only call super, so
						// the same-site rule and the loading dialog still apply to this page.
						mWebView.setWebViewClient(new CustomWebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {

								return super.shouldOverrideUrlLoading(view,
										url);
							}

							@Override
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
							}

						});
						// Replaces the chrome client set in FindViewById, whose title forwarding
						// only acts for tab 26. This one adds file upload: each chooser entry
						// point stores its callback and opens take().
						mWebView.setWebChromeClient(new WebChromeClient() {

							// These openFileChooser overloads are not overrides. Older WebViews
							// call them by name for file inputs, and each stores the single-Uri
							// callback.
							public void openFileChooser(
									ValueCallback<Uri> uploadMessage) {
								mUploadMessage = uploadMessage;
								take();
							}

							// For Android 3.0+ 上传图片H5调用
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();
							}

							// For Android 4.1 上传图片H5调用
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

							// Returning true tells the WebView that this activity will deliver the
							// result, which onActivityResult later does through
							// mUploadCallbackAboveL.
							@Override
							public boolean onShowFileChooser(WebView webView,
									ValueCallback<Uri[]> filePathCallback,
									WebChromeClient.FileChooserParams fileChooserParams) {
								mUploadCallbackAboveL = filePathCallback;
								take();
								return true;
							}

						});

						// Kept as the retry link before any connectivity check, so the retry view
						// can load it once the network is back.
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							LogUtils.d("首页轮播图H5", linkUrl);
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 1:
				// Ad banner: same flow as case 0, but the title falls back to a fixed name when
				// the ad has none, and no share image means shareImg stays unset.
				Ads mAds = (Ads) bundle.getSerializable("MainTop");
				if (mAds != null) {
					if (mAds.getTitle() != null) {
						title = mAds.getTitle();
					} else {
						title = "星河奢侈品";
					}
					if (mAds.getImage() != null) {
						shareImg = mAds.getImage();
					}

					linkUrl = LoadUrlValue(mAds.getListurl());

					String shareUrl1 = "";
					if (mAds.getSharurl() != null) {
						shareUrl1 = mAds.getSharurl();
					}

					if (mAds.getDesc() != null) {
						H5Desc = mAds.getDesc();
					}

					if (shareUrl1.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.vendo.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrl1.equals("") ? "" : shareUrlValue(shareUrl1);
						mViewTitle.setText(title);
					}

					LogUtils.d("H5链接", linkUrl);
					if (!linkUrl.contains("SpecialStore/special")) {
						mViewShare.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isBlank(linkUrl)) {
						initJs();
						mWebView.setWebViewClient(new CustomWebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {

								return super.shouldOverrideUrlLoading(view,
										url);
							}

							@Override
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
							}

						});
						mWebView.setWebChromeClient(new WebChromeClient() {

							public void openFileChooser(
									ValueCallback<Uri> uploadMessage) {
								mUploadMessage = uploadMessage;
								take();
							}

							// For Android 3.0+ 上传图片H5调用
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();
							}

							// For Android 4.1 上传图片H5调用
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

							@Override
							public boolean onShowFileChooser(WebView webView,
									ValueCallback<Uri[]> filePathCallback,
									WebChromeClient.FileChooserParams fileChooserParams) {
								mUploadCallbackAboveL = filePathCallback;
								take();
								return true;
							}

						});

						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 2:
				// Launch ad: initJs runs for any ad, and the page loads even when the list link is
				// blank. With no separate share link, the share link is the list link rewritten by
				// shareUrlValue.
				Ads adsActivity = (Ads) bundle.getSerializable("LoadingActivity");
				if (adsActivity != null) {
					if (adsActivity.getTitle()!=null && !adsActivity.getTitle().equals("")) {
						mViewTitle.setText(adsActivity.getTitle());
					} else {
						mViewTitle.setText("星河活动");
					}
					if (adsActivity.getImage() != null) {
						shareImg = adsActivity.getImage();
					}
					initJs();

					ActivityUrl = LoadUrlValue(adsActivity.getListurl());
					NoWifi_linkUrl = LoadUrlValue(adsActivity.getListurl());
					String shareUrl1 = "";

					if (ActivityUrl.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.vendo.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");

					} else {
						if (adsActivity.getListurl() != null) {
							shareUrl1 = adsActivity.getListurl();
						}
						shareUrl = shareUrlValue(shareUrl1);
					}

					// A non-null ad description replaces the fixed limited-sale text set just
					// above, because this step runs after it.
					if (adsActivity.getDesc() != null) {
						H5Desc = adsActivity.getDesc();
					}

					if (adsActivity.getListurl() != null) {
						linkUrl = LoadUrlValue(adsActivity.getListurl());
					}
					if (!StringUtils.isBlank(linkUrl)) {
						if (!linkUrl.contains("SpecialStore/special")) {
							mViewShare.setVisibility(View.VISIBLE);
						}
					}


					if (NetUtils.isConnected(mContext)) {
						LogUtils.d("广告页H5", NoWifi_linkUrl);
						mWebView.loadUrl(NoWifi_linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;

			case 3:
				// QR-code content loads as given, with no bridge and no os rewrite.
				mViewTitle.setText("二维码");
				String code2d = bundle.getString("Code2D");
				if (!StringUtils.isBlank(code2d)) {
					NoWifi_linkUrl = code2d;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(code2d);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 4:
				mViewTitle.setText("星河奢侈品义卖活动");
				// Charity sale page: shows share and installs the bridge when the sale carries a
				// link.
				sale = (WorkSale) bundle.getSerializable("WorkSale");
				if (sale != null) {

					linkUrl = sale.getHref();
					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);
						initJs();
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 5:
				// Generic page with a title and keyUrl extra. The share icon keeps its layout
				// default.
				String name = bundle.getString("title");
				mViewTitle.setText(name);
				String keyUrl = bundle.getString("keyUrl");
				if (!StringUtils.isBlank(keyUrl)) {
					initJs();
					NoWifi_linkUrl = keyUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(keyUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 6:
				// Renders the HTML from the PayResult extra directly. NoWifi_linkUrl and startUrl
				// stay empty, and the login sync at the end is skipped.
				mViewTitle.setText("闪白条支付");
				String payResult = bundle.getString("PayResult");

				if (!StringUtils.isBlank(payResult)) {
					mWebView.loadDataWithBaseURL(null, payResult, "text/html",
							"utf-8", null);
				}
				break;
			case 7:
				// Article page without the bridge. The Toutiao extra is read without a null check.
				Toutiao mToutiao = (Toutiao) bundle.getSerializable("Toutiao");
				linkUrl = mToutiao.getUrl();
				name = mToutiao.getTitle();

				mViewTitle.setText(name);

				if (!StringUtils.isBlank(linkUrl)) {
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 8:
				// Special page: the loaded link gets /uid/ and the user id appended, so link L
				// with user 42 loads L/uid/42. Sharing uses the special's own share url.
				mSpecial = (Special) bundle.getSerializable("Special");
				if (mSpecial != null) {
					linkUrl = mSpecial.getUrl();
					title = mSpecial.getTitle();
					mViewTitle.setText(title);
					shareUrl = mSpecial.getShare_url();
					shareImg = mSpecial.getImage();

					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);
						initJs();
						NoWifi_linkUrl = linkUrl + "/uid/" + mUser.getId();
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl + "/uid/" + mUser.getId());
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}

				break;
			case 9:
				// Titled link from extras, with the bridge.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;
				initJs();
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 10:
				// Titled link without the bridge. shareImg and content feed the tab 10 branch of
				// onClick, which shares linkUrl.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				// Read after loadUrl; only the share button uses it.
				shareImg = bundle.getString("shareImg");
				content = bundle.getString("content");
				// 分享
				mViewShare.setVisibility(View.VISIBLE);
				break;
			case 11:
				// 泰康 我的-->主页
				String id = bundle.getString("userId");
				String gid = bundle.getString("goodId");
				linkUrl = "https://m.vendo.example/Taikang/index/os/3/id/" + id
						+ "/gid/" + gid;
				title = "泰康主页";
				mViewTitle.setText("泰康主页");
				if (!StringUtils.isBlank(linkUrl)) {
					initJs();
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 12:
				// Like case 10 but with no share text; onClick's default branch shares linkUrl.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				shareImg = bundle.getString("shareImg");
				// 分享
				mViewShare.setVisibility(View.VISIBLE);
				break;

			case 13:
				// Agreement page loaded from the url extra, without the bridge.
				title = "钱包充值协议";
				linkUrl = bundle.getString("url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;
			case 14:
				// Special-sale page: shares its own share url and image through the tab 14 branch
				// of onClick.
				title = "星河奢侈品特卖";
				mViewTitle.setText("星河奢侈品特卖");
				SpecialSelling mSpecialSelling = (SpecialSelling) bundle
						.getSerializable("SpecialSelling");
				if (mSpecialSelling != null) {
					linkUrl = mSpecialSelling.getUrl();
					shareUrl = mSpecialSelling.getShare_url();
					shareImg = mSpecialSelling.getImage();

					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);
						initJs();
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 15:
				// Read-feed page, shown without the bridge and with share enabled when a link
				// exists.
				PhRead phread = (PhRead) bundle.getSerializable("PhRead");
				if (phread != null) {
					linkUrl = phread.getOpenurl();
					title = phread.getTitle();
					mViewTitle.setText(title);
					shareImg = phread.getCover();

					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 16:
				// 新人专享
				title = bundle.getString("title");
				// Tabs 16, 17 and 18 load the extra link now. After a login their onResume
				// branches rebuild the link with credentials.
				linkUrl = bundle.getString("h5url");

				LogUtils.d("新人专享url", linkUrl + "");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 17:
				// 维修保养
				title = bundle.getString("title");
				// Maintenance page. Its analytics name is fixed in onResume and onPause, whatever
				// the extra title says.
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 18:
				// 天天领钱
				mTextViewRight.setVisibility(View.VISIBLE);
				// Tab 18 shows the right-hand text. onClick opens the sign-in records for it
				// unless the title is the certificate title.
				mTextViewRight.setText("签到记录");
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");

				LogUtils.d("天天领钱url", linkUrl + "");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 19:
				// Any non-blank link shows share. onClick's tab 19 branch always shares the fixed
				// limited-sale link.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				if(!StringUtils.isBlank(linkUrl)){
					mViewShare.setVisibility(View.VISIBLE);
				}
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;
			case 20:
				// 易宝
				titleRela.setVisibility(View.GONE);
				// Payment bank page with the title bar hidden. bankurl is logged before the blank
				// check.
				String bankurl = bundle.getString("bankurl");
				LogUtils.d("易宝url", bankurl);
				if (!StringUtils.isBlank(bankurl)) {
					initJs();
					NoWifi_linkUrl = bankurl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(bankurl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 21:
				title = bundle.getString("title");
				// Push link: appends ?id=<user>&os=3 to h5url. Example: h5url H and user 42 give
				// H?id=42&os=3. That text contains &os=3, not ?os=3, so shareUrl becomes the full
				// link.
				linkUrl = bundle.getString("h5url") + "?id=" + mUser.getId() + "&os=3";

				// May be null when the push carries no description, and the limited-sale branch
				// below overwrites it.
				H5Desc = bundle.getString("h5Desc");

				mViewTitle.setText(title);
				if (linkUrl.contains("/active.html")) {
					H5Desc = "热卖商品限时特惠，机不可失，速抢～";
					shareUrl = "http://wap.vendo.example/miniapi/sale/active.html?os=2";
					mViewTitle.setText("限时特卖");

				} else {
					if (linkUrl.contains("?os=3")) {
						shareUrl = linkUrl.replace("?os=3", "");
					} else {
						shareUrl = linkUrl;
					}

					mViewTitle.setText(title);
				}

				if (!StringUtils.isBlank(linkUrl)) {

					if (!linkUrl.contains("SpecialStore/special")) {
						mViewShare.setVisibility(View.VISIBLE);
					}
				}
				initJs();
				NoWifi_linkUrl = linkUrl;
				LogUtils.d("推送H5链接", linkUrl);
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;
			case 22: // 门店
				// The share icon is set only when the shareFlag extra exists; otherwise its layout
				// default stands. JumptoH5 passes its toolbar argument under this key.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				boolean shareFlag = true;
				if(bundle.containsKey("shareFlag")){
					shareFlag = bundle.getBoolean("shareFlag");
					if(shareFlag){
						mViewShare.setVisibility(View.VISIBLE);
					}else{
						mViewShare.setVisibility(View.GONE);
					}
				}

				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 23:

				// Page with share always hidden.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");

				LogUtils.d("H5链接", linkUrl);

				mViewTitle.setText(title);

				mViewShare.setVisibility(View.GONE);

				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 24:
				// Title bar hidden. title is still the empty field value here, so the hidden title
				// view gets empty text.
				titleRela.setVisibility(View.GONE);
				linkUrl = bundle.getString("h5url");

				mViewTitle.setText(title);

				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 25:
				// Loads h5url?os=3 and shares h5url?os=2, so H gives H?os=3 and H?os=2. The ? is
				// added without checking for an existing query.
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url") + "?os=3";

				mViewTitle.setText(title);

				shareUrl = bundle.getString("h5url") + "?os=2";

				mViewShare.setVisibility(View.VISIBLE);

				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			case 26:
				// Title bar hidden. onReceivedTitle later forwards the page title through
				// Photohandler message 2.
				titleRela.setVisibility(View.GONE);
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;
			case 50:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				// getBoolean returns false when the key is missing, so share stays hidden unless
				// the caller asks for it.
				if (bundle.getBoolean("shareFlag")) {
					mViewShare.setVisibility(View.VISIBLE);
				} else {
					mViewShare.setVisibility(View.GONE);
				}
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}

		// From here on, CustomWebViewClient and customJumpToH5 compare each navigation with this
		// start link. Any case that set a link then loads it again through AndroidLoginAndOut,
		// with cookies synced or cleared by login state.
		startUrl = NoWifi_linkUrl;
		if (!NoWifi_linkUrl.equals("")) {
			AndroidLoginAndOut();
		}
	}

	private void FindViewById() {
		all = (RelativeLayout) findViewById(R.id.all);
		nowifi = (RelativeLayout) findViewById(R.id.nowifi);
		ImageView_share_rela = (RelativeLayout) findViewById(R.id.ImageView_share_rela);
		ImageView_share_rela.setOnClickListener(this);
		mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
		mImageViewBack.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.webView);
		mViewTitle = (TextView) findViewById(R.id.textView_title);
		mTextViewRight = (TextView) findViewById(R.id.textview_right);
		mViewShare = (ImageView) findViewById(R.id.ImageView_share);

		nowifi.setOnClickListener(this);
		mViewShare.setOnClickListener(this);
		mTextViewRight.setOnClickListener(this);

		// JavaScript and DOM storage are on for the pages and the bridge. Wide viewport with
		// overview mode fits wide pages to the screen width.
		mSettings = mWebView.getSettings();
		mSettings.setSupportZoom(true); // 支持缩放
		mSettings.setJavaScriptEnabled(true);
		mSettings.setDomStorageEnabled(true);
		mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mSettings.setUseWideViewPort(true);
		mSettings.setLoadWithOverviewMode(true);

		// Starts each screen with no cached content and no back history.
		mWebView.clearCache(true);
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 开启硬件加速

		mWebView.clearHistory();

		//支持HTTPS和HTTP混合方式
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			// From API 22 on, http resources may load inside https pages in compatibility mode.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.getSettings().setBlockNetworkImage(false);

		// Default clients. GetIntent cases 0 and 1 replace both with versions that add file
		// upload.
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Only tab 26, which hides the title bar, forwards the page title through
				// Photohandler. Message 2 shows the text and also hides the bar and its side
				// controls.
				if (tabIndex == 26) {
					Message msg = Photohandler.obtainMessage();
					msg.what = 2;
					msg.obj = view.getTitle();
					Photohandler.sendMessage(msg);
				}

			}
		});

		// Downloads are handed to the system as an ACTION_VIEW of the link.
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());

		titleRela = (RelativeLayout) findViewById(R.id.title);
	}

	/**
	 * Any app that handles ACTION_VIEW for the download link takes over. The WebView does not
	 * download anything itself.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private class CustomWebViewClient extends WebViewClient {
		/**
		 * && binds tighter than ||, so a link leaves the WebView when it is neither http nor
		 * https, or when CookieUtils.sameSite finds it off the startUrl site. Example: a tel: link
		 * goes to the dialer, and an https link on another site opens outside. A same-site https
		 * link returns false and loads here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 非http(s)链接及其他站点的链接交给系统处理
			if (!url.startsWith("http:") && !url.startsWith("https:") || !CookieUtils.sameSite(url, startUrl)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app handles the link: a toast is shown, and true is still returned so the
					// WebView does not try the link itself.
					Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
				return true;
			}

			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Every page start shows the loading dialog, and onPageFinished dismisses it.
			showDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 记录当前加载的url，供重新加载使用
			NoWifi_linkUrl = view.getUrl();
			dismissDialog();
		}
	}

	/**
	 * Reads the isLogin preference. Logged in: refreshes the user, writes id cookies for the
	 * current link and both site roots, then loads and reloads. Logged out: wipes the local user,
	 * history, cache and those cookies, then reloads and loads. runOnUiThread runs the block
	 * immediately when already on the UI thread, as from GetIntent and onResume.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void AndroidLoginAndOut() {
		// 登录传 退出传
		if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
			// 登录
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mUser = mConfig.getUser();
					// Cookies are written before loadUrl so the first request of the page already
					// carries the user id.
					syncCookie(NoWifi_linkUrl);
					LogUtils.d("登录返回写cookie", "---------333333------");
					mWebView.loadUrl(NoWifi_linkUrl);
					mWebView.reload();
				}
			});

		} else {
			// 退出
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Local user data goes first, so cookies and page state cannot carry an old
					// user id into the reload.
					cleanUserInfo();
					mWebView.clearHistory();
					mWebView.clearCache(true);
					CookieUtils.cleanCookie(NoWifi_linkUrl);
					// 清除遗留的cookie，防止出现对不上的id
					CookieUtils.cleanCookie("http://wap.vendo.example");
					CookieUtils.cleanCookie("https://m.vendo.example");
					mWebView.reload();
					mWebView.loadUrl(NoWifi_linkUrl);
				}
			});
		}

	}

	private void initJs() {
		mWebView.addJavascriptInterface(new JavascriptInterface(mContext),
				"anzhuo");
	}

	/**
	 * Bridge methods run on a WebView background thread, not the UI thread. Methods that touch the
	 * WebView or views post their work with runOnUiThread; the others start activities, send
	 * broadcasts or call ApiClientNew directly.
	 */
	private class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 通知刷新上一页H5
		 */
		@android.webkit.JavascriptInterface
		public void refreshPreviousH5(){
			// Broadcasts action.refreshprevious so a listening earlier screen can refresh.
			Intent intent = new Intent();
			intent.setAction("action.refreshprevious");
			mContext.sendBroadcast(intent);
		}

		@android.webkit.JavascriptInterface
		public void JumptoH5(String title, String h5url, boolean toolbar) {
			Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("h5url", h5url);
			bundle.putBoolean("shareFlag", toolbar);// 标识需要分享按钮
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * Opens MainNewImageTabActivity in mode 26, which hides the title bar and takes its title
		 * from the page.
		 */
		@android.webkit.JavascriptInterface
		public void JumptoH5NoTitle(String h5url) {
			LogUtils.d("H5跳转", MainNewImageTabActivityTwo.this.title + "----" + h5url);
			Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("h5url", h5url);
			bundle.putInt("tabIndex", 26);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * toolbar true opens MainNewImageTabActivityThree in mode 26 with userId as anChorid.
		 * Otherwise a same-site link loads here and becomes the retry link, and any other link
		 * goes to the system.
		 */
		@android.webkit.JavascriptInterface
		public void customJumpToH5(String h5url, boolean toolbar, String userId) {
			LogUtils.d("刷新H5界面", "------------------customJumpToH5" + h5url);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(toolbar){
						Intent intent=new Intent(mContext,MainNewImageTabActivityThree.class);
						Bundle bundle = new Bundle();
						bundle.putString("h5url",h5url);
						bundle.putString("anChorid",userId);
						bundle.putInt("tabIndex", 26);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if (CookieUtils.sameSite(h5url, startUrl)) {
						NoWifi_linkUrl = h5url;
						mWebView.loadUrl(h5url);
					}else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(h5url)));
					}

				}
			});
		}

		/**
		 * Same site rule, without the new-screen option. NoWifi_linkUrl is not set here, and
		 * onPageFinished updates it once the page loads.
		 */
		@android.webkit.JavascriptInterface
		public void customJumpToH5(String h5url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (CookieUtils.sameSite(h5url, startUrl)) mWebView.loadUrl(h5url);
					else startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(h5url)));
				}
			});
		}

		/**
		 * 跳转限时特卖
		 */
		@android.webkit.JavascriptInterface
		public void TimelimitMethod() {
			// Opens the limited-sale page in MainNewImageTabActivity mode 19.
			Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "限时特卖");
			bundle.putString("h5url", "http://wap.vendo.example/miniapi/sale/active.html?os=3");
			bundle.putInt("tabIndex", 19);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}

		/**
		 * 跳转门店
		 */
		@android.webkit.JavascriptInterface
		public void StoreMethod() {
			// Opens the store page in MainNewImageTabActivity mode 22. No shareFlag is passed, so
			// the share icon keeps its layout default there.
			Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "星河奢侈品门店");
			bundle.putString("h5url", "https://m.vendo.example/SpecialStore/special?os=3");
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * 跳转专题
		 */
		@android.webkit.JavascriptInterface
		public void SpecialMethod(int id, String name) {
			// The numeric id travels to SpecialListActivity as a string under the Special key,
			// with mode 1.
			LogUtils.d("专题参数", id + "");
			Intent intent = new Intent(context, SpecialListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabIndex", 1);
			bundle.putString("Special", id + "");
			bundle.putString("title", name);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		/**
		 * 跳转充值结果
		 */
		@android.webkit.JavascriptInterface
		public void goPayRsult() {
			// If a recharge screen is still held in the static reference, this finishes it and
			// clears the reference; when wechatpath is 1 it also shows success and opens the
			// wallet. Otherwise it opens PayResultActivity with comefrom 1. This page finishes in
			// both cases.
			if (RechargeActivity.rechargeActivity != null) {
				if (RechargeActivity.wechatpath == 1) {
					ToastUtils.show(context, "充值成功！");
					Intent intent = new Intent(mContext, WalletActivity.class);
					startActivity(intent);
				}
				RechargeActivity.rechargeActivity.finish();
				RechargeActivity.rechargeActivity = null;
				finish();
			} else {
				Intent intent = new Intent(context, PayResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("comefrom", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}

		/**
		 * H5跳转原生页面
		 */
		@android.webkit.JavascriptInterface
		public void jumpTodo(int type) {
			// Maps a page code to a native screen. 1, 2 and 6 open RecycleActivity with different
			// isFrom or jdType. 9, 13, 14 and 16 open MainNewImageTabActivity in fixed modes. 17
			// opens phone binding. Codes outside 1 to 17 do nothing.
			if (type == 1) {
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 2) {
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 7);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 3) {
				Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 4) {
				Intent intent = new Intent(mContext, SigninActivity.class);
				startActivity(intent);
			} else if (type == 5) {
				Intent intent = new Intent(mContext, AppraisementRestructureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 6) {
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				bundle.putString("jdType", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 7) {
				Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
				startActivity(intent);
			} else if (type == 8) {
				Intent intent = new Intent(mContext, FindRestructureActivity.class);
				startActivity(intent);
			} else if (type == 9) {
				Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "限时特卖");
				bundle.putString("h5url", "http://wap.vendo.example/miniapi/sale/active.html?os=3");
				bundle.putInt("tabIndex", 19);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else if (type == 10) {
				Intent intent = new Intent(mContext, ShoppingCartActivity.class);
				startActivity(intent);
			} else if (type == 11) {
				Intent intent = new Intent(mContext, DuihuanzhongxinActivity.class);
				startActivity(intent);
			} else if (type == 12) {
				Intent intent = new Intent(mContext, YouHuiJuanActivityResturcture.class);
				startActivity(intent);
			} else if (type == 13) {
				Intent intent = new Intent(context, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "邀请有礼");
				bundle.putString("h5url", "http://wap.vendo.example/webapp/native.html#/native/inviteFriends?os=3");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else if (type == 14) {
				Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "星河奢侈品门店");
				bundle.putString("h5url", "https://m.vendo.example/SpecialStore/special?os=3");
				bundle.putInt("tabIndex", 22);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (type == 15) {
				Intent intent = new Intent(mContext, SigninHesitoryActivity.class);
				startActivity(intent);
			} else if (type == 16) {
				// 新人专享
				mUser = mConfig.getUser();
				// A null id or token becomes an empty string, so the built link never contains the
				// text null.
				String userId = mUser.getId() != null ? mUser.getId() : "";
				String userToken = mUser.getToken() != null ? mUser.getToken() : "";
				Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "新人专享");
				bundle.putString("h5url",
						"https://m.vendo.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + userId + "&token=" + userToken);
				bundle.putInt("tabIndex", 16);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else if (type == 17) {
				// 绑定手机号
				goHttpFlag = "ok";
				// Arms the reload that onResume performs after a successful binding. goHttpFlag is
				// reopened just above, so a later maintainOrder is not blocked.
				goBangDingFlag = "ok";
				ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
				Intent intent = new Intent(mContext, BindingPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tabIndex", 8);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@android.webkit.JavascriptInterface
		public void goGoodsList(String brandId, String brandName) {
			// Passes a Brand built from the two arguments with tabindex 2.
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabindex", 2);
			Brand mBrand = new Brand();
			mBrand.setId(brandId);
			mBrand.setName(brandName);
			bundle.putSerializable("Brand", mBrand);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5商品列表页
		 */
		@android.webkit.JavascriptInterface
		public void jumpToGoodsList(String brandId, String brandName, String classId, String className) {
			// For each of brand and class: null sends an empty id with the default label, a
			// non-empty id sends it with its name or the default label, and an empty string sends
			// no keys at all. Example: brandId "" and classId "9" with no name send only class_id
			// 9 and the default class label.
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabindex", 7);
			if(brandId != null){
				if(!brandId.equals("")){
					bundle.putString("brand_id", brandId);
					if(brandName == null || brandName.equals("")){
						bundle.putString("brand_name", "品牌");
					}else {
						bundle.putString("brand_name", brandName);
					}
				}
			}else {
				bundle.putString("brand_id", "");
				bundle.putString("brand_name", "品牌");
			}

			if(classId != null){
				if(!classId.equals("")){
					bundle.putString("class_id", classId);
					if(className == null || className.equals("")){
						bundle.putString("class_name", "类别");
					}else {
						bundle.putString("class_name", className);
					}
				}
			}else {
				bundle.putString("class_id", "");
				bundle.putString("class_name", "类别");
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void jumpToSellerHome(String userId) {
			// Opens the seller's store by user id, the same as goshop.
			Intent intent = new Intent(mContext, UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", userId);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5返回键
		 */
		@android.webkit.JavascriptInterface
		public void onKeyDown() {
			// The page's back action: steps back through WebView history first and closes the
			// screen only when none is left.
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

		/**
		 * 跳转商品详情
		 */
		@android.webkit.JavascriptInterface
		public void go(String id) {
			// Opens DetailActivity with fromactivity 13 and the id under SpecialSalling.
			LogUtils.d("H5进详情", "H5进详情");
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 13);
			bundle.putString("SpecialSalling", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * 去活动报名页面
		 */
		@android.webkit.JavascriptInterface
		public void canyu(String id) {
			// Opens the publish screen with isFrom 1, the same target as postgoods.
			Intent intent = new Intent(context,
					PublishedRestructureActivity.class);// 活动中报名按钮
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5 goodsList 直营店 跳转详情
		 */
		@android.webkit.JavascriptInterface
		public void goodsDetail(String id) {
			// Opens DetailActivity with fromactivity 11 and the id under Special.
			LogUtils.d("H5进详情", "H5进详情");
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 11);
			bundle.putString("Special", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * 专题 直营店 跳转详情
		 */
		@android.webkit.JavascriptInterface
		public void godetail(String id, String action) {
			// Only action "1" opens the detail screen, the same way goodsDetail does; other
			// actions are ignored.
			if (action.equals("1")) {
				LogUtils.d("H5进详情", "H5进详情");
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 11);
				bundle.putString("Special", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		/**
		 * 专题跳转G送同款
		 */
		@android.webkit.JavascriptInterface
		public void sendLoginCommand(String saleAcitivity) {
			// Opens DetailActivity with fromactivity 10 and passes the argument under the WorkSale
			// key.
			LogUtils.d("H5进详情", "H5进详情");
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 10);
			bundle.putString("WorkSale", saleAcitivity);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * 咨询
		 */
		@android.webkit.JavascriptInterface
		public void zixun(String goodsName, String goodsDesc, String goodsPrice, String goodsImg) {
			// Logged in with a phone: stores the description and image, uses the current page as
			// both goods id and url, and requests service info, whose reply is case 129. No phone:
			// opens binding in mode 2. Not logged in: launches login, and goToLogin makes onResume
			// reload afterwards.
			LogUtils.d("yanghu", "进来了");
			mHXClickCall = "1";
			SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
			if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
				if (mUser.getPhoneNumber() != null
						&& !TextUtils.isEmpty(mUser.getPhoneNumber())) {
					IM_GoodsDesc = goodsDesc;
					IM_GoodsId = NoWifi_linkUrl;
					IM_GoodsImg = goodsImg;
					IM_GoodsUrl = NoWifi_linkUrl;
					dismissDialog();
					showDialog();
					ApiClientNew.getOtherHxInfo(mAppContext, "4", handler);
				} else {
					ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
					Intent intent = new Intent(mContext, BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {
				goToLogin = "ok";
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivityTwo.this,
						1001, -1, -1, -1, "", 1);
			}
		}

		/**
		 * 使用优惠券
		 */
		@android.webkit.JavascriptInterface
		public void checkCoupon(String id) {
			// Opens the coupon list. The id argument is not forwarded.
			Intent intent = new Intent(context,
					YouHuiJuanActivityResturcture.class);
			startActivity(intent);
		}

		/**
		 * 发送泰康购买广播
		 */
		@android.webkit.JavascriptInterface
		public void checkTaikang() {
			// Sends action.shopBuyTaikang for a listening screen to act on.
			Intent intent = new Intent();
			intent.setAction("action.shopBuyTaikang");
			sendBroadcast(intent);
		}

		/**
		 * H5请求登录
		 */
		@android.webkit.JavascriptInterface
		public void isLoginCallback(int type) {
			// Type 2 marks ActivityTitle so that the reload after login loads ActivityUrl plus
			// user id. Every type arms goToLogin and launches the login screen.
			if (type == 2) {
				// 双十一活动
				ActivityTitle = "双十一活动";
			}
			LogUtils.d("登录", "我有值的登录i" + type);

			goToLogin = "ok";
			AuthArouseUtil.uverifyUtil(MainNewImageTabActivityTwo.this,
					1001, -1, -1, -1, "", 1);
		}

		/**
		 * 养护下单
		 */
		@android.webkit.JavascriptInterface
		public void maintainOrder(String sid, String oid) {
			// Ignored while goHttpFlag is "no", so a repeated tap does not start a second order.
			// With a phone, httpType picks the maintenance path and the server time is requested;
			// reply 20000 then settles the oid. goToLogin is armed in every case, so the next
			// onResume reloads tabs 16, 17, 18 or 26 even without a login.
			if (goHttpFlag.equals("ok")) {
				goToLogin = "ok";
				LogUtils.d("维护保养", "进来了sid=" + sid + "oid=" + oid);
				goHttpFlag = "no";
				mYhSid = sid;
				mYhOid = oid;
				if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
					if (mUser.getPhoneNumber() != null
							&& !TextUtils.isEmpty(mUser.getPhoneNumber())) {
						httpType = "养护立即购买";
						ApiClientNew.GetTimeStrResult(mAppContext, handler);
					} else {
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
					AuthArouseUtil.uverifyUtil(MainNewImageTabActivityTwo.this,
							1001, -1, -1, -1, "", 1);
				}
			}
		}

		/**
		 * 返回结果并关闭页面
		 */
		@android.webkit.JavascriptInterface
		public void back(String type) {
			// Types "1" and "2" return RESULT_OK with the type to the caller and close. Other
			// values do nothing.
			if (type.equals("1") || type.equals("2")) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}

		/**
		 * 普通交易商发布
		 */
		@android.webkit.JavascriptInterface
		public void goConsignment() {
			// Opens RecycleActivity with isFrom 7, the same target as jumpTodo(2).
			Intent intent = new Intent(context, RecycleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 7);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * 刷新H5
		 */
		@android.webkit.JavascriptInterface
		public void refreshH5() {
			// Reload is posted to the UI thread because this runs on the bridge thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebView.reload();
				}
			});
		}

		/**
		 * H5支付
		 */
		@android.webkit.JavascriptInterface
		public void appPay(String payType, String params, String flag) {// 鉴定
			// Three flows by flag. "1" pays an existing appraisal order with params. "3" reads the
			// membership fields, sets httpType and first requests server time. Anything else reads
			// the appraisal form fields and creates an order. Malformed params throw before
			// showDialog, so no dialog or request follows.
			PayDjType = payType;
			// handler case 8506 later reads PayDjType, set above, to choose the payment app.
			if (flag.equals("1")) {// 我评估的
				showDialog();
				ApiClientNew.OrderPayForZXJD(mAppContext, params, payType,
						handler);
			} else if (flag.equals("3")) {
				JSONObject json;
				try {
					json = new JSONObject(params);
					membership_fee = json.optString("membership_fee");
					payment = json.optString("payment");
					token = json.optString("token");
					channelId = json.optString("channelId");
					showDialog();
					httpType = "会员权益";
					ApiClientNew.GetTimeStrResult(mAppContext, handler);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {// 我要鉴定
				try {
					JSONObject json = new JSONObject(params);
					showDialog();
					ApiClientNew.createOrderForZXJD(mAppContext,
							json.optString("CategoryId"),
							json.optString("BrandId"),
							json.optString("Photos"),
							json.optString("CustomerMsg"),
							json.optString("PaymentMethodCode"),
							json.optString("ChannelId"), PayDjType,
							json.optString("bountyChecked"),
							json.optString("PrivilegeId"), handler);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("鉴定支付", payType + "----" + params + "=-----" + flag);
			}
		}

		/**
		 * 鉴定上传图片
		 */
		@android.webkit.JavascriptInterface
		public void upImage(String number, String index) { // 选择照片
			// Records which slot asked for a photo before the sheet opens. The upload reply reads
			// mDJIndex, so it must still hold this slot when the upload finishes.
			mDJIndex = index;
			mDJNumber = number;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					popupWindows.show();
				}
			});
		}

		/**
		 * H5调用原生扫码
		 */
		@android.webkit.JavascriptInterface
		public void CameraCode() {
			// Opens the scanner with request code 1013. onActivityResult matches the scan by
			// resultCode RESULT_SCAN, not by this request code.
			LogUtils.d("H5调用原生扫码功能", "----------");
			Intent intent = new Intent(mContext, MipcaActivityCapture.class);
			startActivityForResult(intent, 1013);
		}

		/**
		 * goHome and goBack both just close this screen.
		 */
		@android.webkit.JavascriptInterface
		public void goHome() {
			finish();
		}

		@android.webkit.JavascriptInterface
		public void goBack() {
			finish();
		}

		/**
		 * 跳转鉴定订单列表
		 */
		@android.webkit.JavascriptInterface
		public void transferApprList(String id) {
			// Id "0" sets jdlookorder, opens the appraisal list at position 4 and closes this
			// page. Any other id only closes it.
			LogUtils.d("鉴定订单列表", id + "----------");
			if (id.equals("0")) {
				SharedPreferenceUtil.saveString(mContext, "jdlookorder", "ok");
				Intent intent = new Intent(mContext,
						MyNewAppraisementActivity.class);
				intent.putExtra("position", 4);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}

		/**
		 * 商品鉴定
		 */
		@android.webkit.JavascriptInterface
		public void goodsIdentify() {
			// The same login and phone gate as zixun. It leads to MaterialEvaluationActivity once
			// both pass.
			LogUtils.d("鉴定订单列表", "----------");
			if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
				if (mUser.getPhoneNumber() != null
						&& !TextUtils.isEmpty(mUser.getPhoneNumber())) {
					Intent intent = new Intent(mContext,
							MaterialEvaluationActivity.class);
					startActivity(intent);
				} else {
					ToastUtils
							.show(mContext, "您还没有绑定手机号，请先绑定手机号");
					Intent intent = new Intent(mContext, BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} else {
				goToLogin = "ok";
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivityTwo.this,
						1001, -1, -1, -1, "",
						1);
			}
		}

		/**
		 * 发布商品
		 */
		@android.webkit.JavascriptInterface
		public void postgoods() {
			// Opens the publish screen with isFrom 1.
			Intent intent = new Intent(mContext,
					PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5 goshop id跳用户店铺
		 */
		@android.webkit.JavascriptInterface
		public void goshop(String id) {
			// Opens the user store for the id under the userid key.
			LogUtils.d("门店", id);
			Intent intent = new Intent(mContext, UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5复制 android clipboardCopy
		 */
		@android.webkit.JavascriptInterface
		public void clipboardCopy(String id) {
			// Puts the text on the system clipboard as plain text and confirms with a toast.
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("Label",id);
			clipboardManager.setPrimaryClip(clipData);
			ToastUtils.show(mContext, "复制成功！");
		}

		/**
		 * 退出H5登录 android transferLogin
		 */
		@android.webkit.JavascriptInterface
		public void transferLogin() {
			// Clears the stored login value, then lets Photohandler message 4 wipe the user, arm
			// goToLogin and launch login.
			LogUtils.d("登录", "transferLogin");
			SharedPreferenceUtil.saveString(mContext, "login_value", "");
			Message msg = Photohandler.obtainMessage();
			msg.what = 4;
			msg.obj = "";
			Photohandler.sendMessage(msg);
		}

		/**
		 * 保存鉴定证书 android saveCertificate
		 */
		@android.webkit.JavascriptInterface
		public void saveCertificate(String url) {
			// Downloads and saves the image through LogUtils helpers on the bridge thread, into a
			// folder under the phone card path.
			LogUtils.d("鉴定证书", url);
			// 保存证书图片到相册
			Bitmap image = LogUtils.GetImageInputStream(url);
			LogUtils.SavaImage(mContext, image, LogUtils.getPhoneCardPath()
					+ "/鉴定证书/");
		}

		@android.webkit.JavascriptInterface
		public void getTitle(String name){
			LogUtils.d("获取title", name);
		}

		/**
		 * 唤起聊天 android goEasemob
		 */
		@android.webkit.JavascriptInterface
		public void goEasemob(String userid,
							  String userName,
							  String userImg,
							  String bizCode,// 业务类型
							  String works
		) {
			// bizCode 4 is handled first: works becomes worktime and is added to the message list
			// as given. Otherwise a non-empty works is parsed as order JSON for the goods card;
			// then 0 and 2 request a chat token, 1 opens SobosMessage, 3 adds a message and
			// requests a token, and other codes do nothing. With empty works, 3 behaves the same
			// and any other code opens a plain chat.
			LogUtils.d("唤起环信聊天", "方法进来了");
			LogUtils.d("唤起环信聊天", userid + "--" + userImg + "--" + userName
					+ "类型：" + bizCode);
			IM_Id = userid;
			try {
				if (bizCode.equals("4")) {
					mHXClickCall = "7";
					worktime = works;
					ApiClientNew.addMessageList(mAppContext, mUser.getId(),
							userid, works, "0", "0");
					dismissDialog();
					showDialog();
					ApiClientNew.getRongcloudToken(mAppContext, handler);
				} else if (works != null && !works.equals("")) {
					// Example: works
					// {"order_id":"7","brand_name":"B","order_price":"100","mainphoto":"P"} gives
					// description ￥100, name B, image P, and an order-detail link ending in
					// 7?flag=em as both goods id and url.
					JSONObject json = new JSONObject(works);
					IM_GoodsDesc = "￥"+json.optString("order_price");
					IM_GoodsName = json.optString("brand_name");
					IM_GoodsId = "http://wap.vendo.example/webapp/appraiser.html#/appraiser/info/detail/"+json.optString("order_id")+"?flag=em";
					IM_GoodsImg = json.optString("mainphoto");
					IM_GoodsUrl = "http://wap.vendo.example/webapp/appraiser.html#/appraiser/info/detail/"+json.optString("order_id")+"?flag=em";
					if (bizCode.equals("0")) {
						mHXClickCall = "2";
						dismissDialog();
						showDialog();
						SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
						ApiClientNew.getRongcloudToken(mAppContext, handler);
					} else if (bizCode.equals("1")) {
						mHXClickCall = "2";
						SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps",
								false);
						SobosMessage.sendMessage(mContext, "", userName ,mUser);
					} else if (bizCode.equals("2")) {
						mHXClickCall = "3";
						dismissDialog();
						showDialog();
						// Only bizCode 2 stores rongcloudtps as true; every other chat path here
						// stores false.
						SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps",
								true);
						ApiClientNew.getRongcloudToken(mAppContext, handler);
					} else if (bizCode.equals("3")) {
						mHXClickCall = "4";
						worktime = mContext.getResources().getString(
								R.string.openHxMessage);
						SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps",
								false);
						ApiClientNew.addMessageList(mAppContext, mUser.getId(),
								userid, works, "0", "0");
						dismissDialog();
						showDialog();
						ApiClientNew.getRongcloudToken(mAppContext, handler);
					}
				} else if (bizCode.equals("3")) {
					mHXClickCall = "4";
					worktime = mContext.getResources().getString(
							R.string.openHxMessage);
					SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps",
							false);
					ApiClientNew.addMessageList(mAppContext, mUser.getId(),
							userid, works, "0", "0");
					dismissDialog();
					showDialog();
					ApiClientNew.getRongcloudToken(mAppContext, handler);
				} else {
					mHXClickCall = "5";
					dismissDialog();
					showDialog();
					SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps",false);
					ApiClientNew.getRongcloudToken(mAppContext, handler);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * 获取用户信息 android getAppUser
		 */
		@android.webkit.JavascriptInterface
		public String getAppUser() {
			// Returns the stored login JSON text unchanged, or "{}" when it is blank, so the page
			// always gets parseable JSON.
			LogUtils.d("获取用户信息", "获取用户信息");
			final String htmlStr = SharedPreferenceUtil.getString(mContext,
					"login_value");
			if (!StringUtils.isBlank(htmlStr)) {
				LogUtils.d("获取用户信息", "已登录");
				return htmlStr;
			} else {
				LogUtils.d("获取用户信息", "未登录");
				return "{}";
			}

		}

		/**
		 * 退出登录 android loginOut
		 */
		@android.webkit.JavascriptInterface
		public void loginOut() {
			// Clears the stored login value and the cookies of the community page and both site
			// roots. Then it drops history and cache and loads the community page, which now sees
			// no user.
			LogUtils.d("退出登录", "进来了");
			SharedPreferenceUtil.saveString(mContext, "login_value", "");
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CookieUtils
							.cleanCookie("http://wap.vendo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
					CookieUtils.cleanCookie("http://wap.vendo.example");
					CookieUtils.cleanCookie("https://m.vendo.example");

					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				}
			});
		}

		/**
		 * 更新app android openApp
		 */
		@android.webkit.JavascriptInterface
		public void openApp(String downloadUrl) {
			// Opens this package's store listing through a market: link. FLAG_ACTIVITY_NEW_TASK
			// starts it as a separate task. With no store app installed, a toast is shown.
			Uri uri = Uri.parse("market://details?id=com.brilero.punkhoo");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				Toast.makeText(
						mContext,
						"没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“星河奢侈品”进行更新下载哦！",
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * 设置标题栏和分享按钮显示
		 *
		 * @param title
		 * @param toolbar
		 */
		@android.webkit.JavascriptInterface
		public void setTitleBarVisibility(boolean title, boolean toolbar) {
			// title controls the whole title bar and toolbar controls the share icon, posted to
			// the UI thread because this runs on the bridge thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(title){
						titleRela.setVisibility(View.VISIBLE);
					}else {
						titleRela.setVisibility(View.GONE);
					}

					if(toolbar){
						mViewShare.setVisibility(View.VISIBLE);
					}else {
						mViewShare.setVisibility(View.GONE);
					}
				}
			});
		}

		/**
		 * 微信分享
		 */
		@android.webkit.JavascriptInterface
		public void shareAction(String flag, String url, String imagePath, String title, String description) {
			// Flag "1" shares to a WeChat chat (scene 0) with title and description. Flag "2"
			// shares to Moments (scene 1) and uses the description as the title too. Other flags
			// are ignored.
			if(flag.equals("1")){
				shareWXImage(0,title,description,url,imagePath,0);
			}else if(flag.equals("2")){
				shareWXImage(1,description,description,url,imagePath,0);
			}
		}

		/**
		 * 微信分享，functionType为1时上报分享成功
		 */
		@android.webkit.JavascriptInterface
		public void shareActionForGift(String flag, String url, String imagePath, String title, String description, int functionType) {
			// Same mapping as shareAction, and functionType is passed on so a value of 1 reports
			// the share to the server.
			if(flag.equals("1")){
				shareWXImage(0,title,description,url,imagePath,functionType);
			}else if(flag.equals("2")){
				shareWXImage(1,description,description,url,imagePath,functionType);
			}
		}

	}

	/**
	 * Checks that WeChat is installed, registers the API and builds a webpage message. A worker
	 * thread then fetches the thumbnail, scales it to 120x120, attaches it and sends the request.
	 * With functionType 1, ShareSuccessResult is sent right after sendReq, without waiting for
	 * WeChat's answer.
	 */
	public void shareWXImage(final int flag, final String title, final String description,
							 final String url, final String imagePath, final int functionType) {

		if (LogUtils.isWeChatAppInstalled(mContext)) {
			iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
			iwxapi.registerApp("YOUR_WECHAT_APP_ID");

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			final WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = title;
			msg.description = description;
			// The thumbnail is fetched over the network, which Android does not allow on the main
			// thread.
			new Thread(){
				public void run(){
					Bitmap thumb = Bitmap.createScaledBitmap(returnBitMap(imagePath),
							120, 120, true);
					msg.thumbData = Util.bmpToByteArray(thumb, true);

					final SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ShareUtils.buildTransaction("webpage");
					req.message = msg;
					// flag becomes the WeChat scene: 0 for a chat and 1 for Moments, as chosen by
					// shareAction.
					req.scene = flag;
					iwxapi.sendReq(req);
					if(functionType == 1){
						ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
					}
				}
			}.start();
		} else {
			ToastUtils.show(mContext, "您还没有安装微信");
		}
	}

	public Bitmap returnBitMap(String url) {
		Bitmap bmp = null;
		// A null link, an empty link or text containing undefined, which is what a script yields
		// for a missing value, uses the launcher icon without a network call.
		if (url == null || url.contains("undefined") || url.equals("")) {
			bmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ic_launcher_rauo);
		} else {
			URL imageUrl = null;
			try {
				imageUrl = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				// If new URL failed above, imageUrl is null and this call throws inside the try,
				// so the icon fallback below still applies.
				conn = (HttpURLConnection) imageUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream and connection are closed in finally, so a failed decode releases
				// them too.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			if (bmp == null) {
				bmp = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.ic_launcher_rauo);
			}
		}
		return bmp;
	}

	/**
	 * @方法说明: 退出帐号时清除本地用户信息
	 */
	private void cleanUserInfo() {
		// Blanks token, id, avatar, chat user and favorites, saves the user, logs out of
		// customer-service IM, and clears the favorites list, token and invitation number in
		// preferences. An IOException while saving favorites only prints a trace, and the
		// remaining steps still run.
		ArrayList<String> list = new ArrayList<String>();

		mUser.setToken("");
		mUser.setId("");
		mUser.setHeaderpic("");
		mUser.setHx_user("");
		mUser.setFavoritelist(list);
		mConfig.setUser(mUser);
		this.logout();
		try {
			Helper.saveConfiglistPreference(mAppContext, "favo_uids", list);

		} catch (IOException e) {
			e.printStackTrace();
		}
		ApiClientNew.saveToken(mAppContext, "");
		Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");

	}

	/**
	 * 登出客服IM
	 */
	void logout() {
		// Logs out of the customer-service IM through SobosMessage.
		SobosMessage.logOutIM(mContext);
	}

	/**
	 * 跳转界面通用函数
	 *
	 * @param cls
	 *            目标类
	 * @param isFrom
	 *            跳转标识
	 */
	private void jumpToNextActivity(Class<?> cls, int isFrom) {
		Intent intent = new Intent(mContext, cls);
		Bundle bundle = new Bundle();
		bundle.putInt("isFrom", isFrom);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}

	/**
	 * 支付宝支付
	 *
	 * @param mAliPayDj
	 */
	protected void initAlipay(String mAliPayDj) {
		// Starts Alipay with the order string from reply 8506. The handler's SDK_PAY_FLAG case
		// reads the result.
		AlipayHelp.pay(this, handler, mAliPayDj, 1);
	}

	/**
	 * 微信支付
	 *
	 * @param prepay_id
	 */
	protected void initWeiXinPay(String prepay_id) {
		// 微信支付参数 初始化
		PayInfo mPayInfo = new PayInfo();
		// Only prepay_id is set on PayInfo. Before opening WeChat pay, this stores jdwxpaytype and
		// broadcasts TakeOrder with 300. The receiver below turns a later action.h5wxpay broadcast
		// into the success or fail page.
		mPayInfo.setPrepay_id(prepay_id);
		LogUtils.d("微信success", "进入微信调起方法");
		SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "ok");
		Intent intent=new Intent();
		intent.setAction("TakeOrder");
		intent.putExtra("TakeOrder",300);
		sendBroadcast(intent);
		WechatPayHelp.pay(msgApi, mPayInfo);
	}

	/**
	 * action.h5wxpay: a stored jdwxpay of "true" loads the appraisal success page for
	 * mWxPayDjInfo's order, and any other value loads the fail page. action.hyqyh5wxpay3:
	 * broadcasts action.mainUserInfo, then loads the membership info page.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.h5wxpay")) {
				// 刷新页面
				if(SharedPreferenceUtil.getString(mContext,"jdwxpay").equals("true")){
					mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/success?so="+mWxPayDjInfo.getOid());
				}else{
					mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="+mWxPayDjInfo.getOid());
				}
			}else if(action.equals("action.hyqyh5wxpay3")){
				Intent intent1=new Intent();
				intent1.setAction("action.mainUserInfo");
				sendBroadcast(intent1);
				mWebView.reload();
				mWebView.loadUrl("http://wap.vendo.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed before the receiver is unregistered, so a late payment
		// broadcast finds no live page to load into.
		if (mWebView != null) {
			mWebView.destroy();
		}
		mContext.unregisterReceiver(mRefreshBroadcastReceiver);
	}

	/**
	 * Dismisses any loading dialog, then prefers WebView history. With no history, tab 2 goes
	 * through IsFirst to the main screen, tab 6 opens the order list, and other tabs just close.
	 */
	@Override
	public void onBackPressed() {
		dismissDialog();
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			if (tabIndex == 2) {
				IsFirst();
			} else if(tabIndex == 6){
				Intent intent = new Intent(mContext, MyOrderActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
	}

	/**
	 * Acts only when logininvalue is "ok", and sets it to "no" first so it runs once. It then
	 * syncs cookies for the community page and loads it. Photohandler message 5 calls it after a
	 * one-second delay.
	 */
	private void loginOutUtil() {

		LogUtils.d("登录返回写cookie", "-----------111111----------");

		if (SharedPreferenceUtil.getString(mContext, "logininvalue").equals(
				"ok")) {
			SharedPreferenceUtil.saveString(mContext, "logininvalue", "no");
			LogUtils.d("登录返回写cookie", "---------2222222-------");
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					syncCookie("http://wap.vendo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
					LogUtils.d("登录返回写cookie", "---------333333------");
					mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
					mWebView.reload();
				}
			});
		}
	}

	/**
	 * Refreshes mUser and writes the user id cookie for the given link and both site roots. The
	 * three results are only logged.
	 */
	private void syncCookie(String url) {
		mUser = mConfig.getUser();
		LogUtils.d("设置cookie结果：", "" + CookieUtils.syncCookie(url,
				mUser.getId()) + CookieUtils.syncCookie("http://wap.vendo.example",
				mUser.getId()) + CookieUtils.syncCookie("https://m.vendo.example",
				mUser.getId()));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Goes to MainActivity at position 4. FLAG_ACTIVITY_CLEAR_TOP closes the activities above
		// an existing MainActivity instead of stacking a new one.
		case R.id.ImageView_share_rela:
			intent = new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("position", 4);
			startActivity(intent);
			finish();
			break;
		case R.id.imageView_back:
			// Tab 26 pages carrying the appraisal entry or detail title consume a stored
			// loadJumptoMain of "ok" and go to the main screen. Without that mark, the entry page
			// closes and the detail page steps back first.
			if (mViewTitle.getText().toString().equals("权威鉴定") && tabIndex == 26) {
				if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
					SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
					IsFirst();
				}else {
					finish();
				}
			} else if(mViewTitle.getText().toString().equals("鉴定详情") && tabIndex == 26){
				if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
					SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
					IsFirst();
				}else {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			} else {
				// Other pages step back through history. With none left, tabs 2 and 26 go to the
				// main screen, tab 6 to the order list, and the rest close.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					if (tabIndex == 2 || tabIndex == 26) {
						IsFirst();
					} else if(tabIndex == 6){
						intent = new Intent(mContext, MyOrderActivity.class);
						startActivity(intent);
						finish();
					}else {
						finish();
					}

				}
			}

			break;
		// Retry: loads the last known link when the network is back, otherwise keeps the offline
		// view.
		case R.id.nowifi:
			if (NetUtils.isConnected(mContext)) {
				mWebView.loadUrl(NoWifi_linkUrl);
				nowifi.setVisibility(View.GONE);
			} else {
				nowifi.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ImageView_share:// 分享
			// Tabs 8 and 14 share their stored share data, and tab 10 shares linkUrl with content.
			// Tabs 0, 1 and 2 fall back to linkUrl and use a fixed franchise text for
			// Drainage/business pages. Tab 19 forces the limited-sale share, tab 25 the franchise
			// text, and every other tab shares linkUrl.
			if (tabIndex == 8 || tabIndex == 14) {
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						title, H5Desc, shareUrl, shareImg, handler, 1);

			} else if (tabIndex == 10) {
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						title, content, linkUrl, shareImg, handler, 1);
			} else if (tabIndex == 1 || tabIndex == 0 || tabIndex == 2) {
				// Assigning the field keeps the fallback, so later shares on this page reuse
				// linkUrl.
				if (StringUtils.isBlank(shareUrl)) {
					shareUrl = linkUrl;
				}
				if (linkUrl.contains("Drainage/business")) {
					UMengShareUtils.showSharePopview(mAppContext, this,
							all, "星河科技旗下星河奢侈品生活馆开放加盟～", "闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。",
							shareUrl, "", handler, 1);
				}else{
					UMengShareUtils.showSharePopview(mAppContext, this,
							all, title, H5Desc, shareUrl, Helper.getImageUrl(16, shareImg), handler, 1);
				}

			}  else if(tabIndex == 19){
				H5Desc = "热卖商品限时特惠，机不可失，速抢～";
				shareUrl = "http://wap.vendo.example/miniapi/sale/active.html?os=2";
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						title, H5Desc, shareUrl, shareImg, handler, 1);
			}else if(tabIndex == 25){
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						"星河科技旗下星河奢侈品生活馆开放加盟～",
						"闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。",
						shareUrl, "", handler, 1);
			}else {
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						title, H5Desc, linkUrl, shareImg, handler, 1);
			}
			break;
		case R.id.textview_right:// 签到记录
			// On the certificate page it asks the page to run downCertificate(). Otherwise it
			// opens the sign-in records with the current user id and token in the link.
			if(mViewTitle.getText().toString().equals("鉴定证书")){
				mWebView.loadUrl("javascript:"+"downCertificate()");
			}else{
				intent = new Intent(mContext, SigninRecordActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "签到记录");
				bundle.putString("h5url", "https://m.vendo.example/user/qiandao_log/?os=3&user_id="+ mUser.getId() +"&token="+mUser.getToken());
				bundle.putInt("tabIndex", 0);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only the first call ever stores home_huishou_tishi as "ok" and turns isFirst off; later
	 * calls store it empty. Then it opens MainActivity and closes this page.
	 */
	private void IsFirst() {
		isFirst = Helper.getConfigBooleanPreference(mContext, "isFirst", true);
		if (isFirst) {
			Helper.saveConfigBooleanPreference(mContext, "isFirst", false);
			SharedPreferenceUtil.saveString(mContext, "home_huishou_tishi", "ok");
		} else {
			SharedPreferenceUtil.saveString(mContext, "home_huishou_tishi", "");
		}
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Cache of the isFirst preference, written only by IsFirst.
	 */
	private boolean isFirst;

	/**
	 * Branches test request 3000 and TAKE_PICTURE first, then any RESULT_OK, then the scan
	 * resultCode, then a cancelled chooser. A RESULT_OK from any other request, the chooser
	 * included, therefore lands in the file-upload branch.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3000) {
			if (data != null) {
				String filePath = data.getStringExtra("pic");
				if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExist(filePath)) {
					try {
						Bitmap bitmap = Bimp.revitionImageSize(filePath);
						// The picked picture is shrunk by Bimp.revitionImageSize and saved again
						// as a quality-100 JPEG with a millisecond-stamped name in the VendoPhoto
						// folder before upload.
						File file = new File("/sdcard/VendoPhoto/");
						file.mkdirs();
						String fileName = "/sdcard/VendoPhoto/"
								+ System.currentTimeMillis() + ".jpg";

						FileOutputStream out = new FileOutputStream(fileName);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
						sendUpLoadImage(fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == TAKE_PICTURE) {
			// The camera result carries no file, so the path recorded by photo() is checked
			// instead.
			if(LogUtils.fileIsExists(path)){
				mDJIndexLast=mDJIndex;
				sendUpLoadImage(path);
			}
		} else if (resultCode == RESULT_OK) {
			Uri[] results = null;
			// No data means a camera app wrote to imageUri. With data, a multi-select ClipData
			// gives one Uri per item, but a non-null data string replaces that array with its
			// single Uri. Example: three images with no data string give three Uris.
			if (data == null) {
				results = new Uri[] { imageUri };
			}
			if (data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null){
					results = new Uri[] { Uri.parse(dataString) };
				}
			}
			//处理返回结果的上传功能
			if (mUploadCallbackAboveL != null) {
				// The Lollipop callback gets the whole array, and the older callback gets only the
				// first Uri. Clearing the field matters, because the WebView will not open another
				// chooser until the previous callback has been answered.
				mUploadCallbackAboveL.onReceiveValue(results);
				mUploadCallbackAboveL = null;
			} else if (results != null) {
				mUploadMessage.onReceiveValue(results[0]);
				mUploadMessage = null;
			} else {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}

		}else if(resultCode == MipcaActivityCapture.RESULT_SCAN) {
			// Opens the scanned link in MainNewImageTabActivity mode 26 with ?auth=vendo appended.
			if (data != null) {
				String res = data.getStringExtra("result");
				Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "证书");
				bundle.putString("h5url", res + "?auth=vendo");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				startActivity(intent);
				LogUtils.d("扫描出来的结果", res + "?auth=vendo");

			}
		} else if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
			// A cancelled chooser answers null so the page can open the chooser again.
			mUploadCallbackAboveL.onReceiveValue(null);
			mUploadCallbackAboveL = null;
		}
	}

	/**
	 * Needs mounted external storage. The camera writes to a pictures folder under a
	 * getCurrentTime name, and path records the file for the TAKE_PICTURE result.
	 */
	public void photo() {
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "pictures");
			if (!file.exists()) {
				file.mkdir();
			}
			File out = new File(file, getCurrentTime() + ".jpg");
			path = out.getPath();
			Uri uri = Uri.fromFile(out);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		}else{
			ToastUtils.show(this,"请插入内存卡！");
		}

	}

	/**
	 * Local time as fourteen digits from year down to seconds.
	 */
	public String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		return sdf.format(curDate);
	}

	/**
	 * Last photo file path, set by photo() and sendUpLoadImage.
	 */
	private String path = "";

	/**
	 * An empty path only dismisses the dialog. An existing file shows the dialog and posts message
	 * 0 with the File to Photohandler from a new thread, which starts the upload; reply 117 then
	 * calls upImageUrl. A missing file shows a toast.
	 */
	private void sendUpLoadImage(String path) {
		this.path = path;
		if (path == null || path.equals("")) {
			dismissDialog();
			return;
		}
		showDialog();
		LogUtils.d("拍照返回的照片参数", this.path);

		final File file = new File(this.path);
		if (FileUtils.isFileExist(this.path)) {
			LogUtils.d("图片路径","存在");
			try {

				new Thread(new Runnable() {
					public void run() {
						Message msg = Photohandler.obtainMessage();
						msg.what = 0;
						msg.obj = file;
						Photohandler.sendMessage(msg);
					}
				}).start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.d("图片路径","不存在");
			ToastUtils.show(mContext, "图片不存在，请重新选择图片");
			dismissDialog();
		}

	}

	@SuppressLint("HandlerLeak")
	private void initPhotoHandler() {
		// super.dispatchMessage runs first here, unlike handler, which dismisses the dialog first
		// and calls super last.
		Photohandler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				super.dispatchMessage(msg);

				switch (msg.what) {
				// Uploads with type "2". handler's case 117 receives the uploaded link and returns
				// it to the page.
				case 0:
					// 上传到服务器
					File file = (File) msg.obj;
					ApiClientNew.upLoadImageUtil(mAppContext, file, "2", handler);
					break;
				// The title comes from onReceivedTitle for tab 26. The title bar, the home button
				// and the right text are hidden here even though the text is set.
				case 2:// title
					String titlea = (String) msg.obj;
					mViewTitle.setText(titlea);

					titleRela.setVisibility(View.GONE);
					ImageView_share_rela.setVisibility(View.GONE);
					mTextViewRight.setVisibility(View.GONE);
					break;
				// Uploads JDZS_ImagUrl with type "7" and the order id stored as jdzsoid.
				case 3:
					ApiClientNew.upLoadImageUtil_DJ(mAppContext, JDZS_ImagUrl,
							"7", SharedPreferenceUtil.getString(mContext,
									"jdzsoid"), handler);

					break;
				// Arms goToLogin before clearing the user, so the page reloads once the login
				// screen returns.
				case 4:
					goToLogin = "ok";
					cleanUserInfo();
					AuthArouseUtil.uverifyUtil(MainNewImageTabActivityTwo.this,
							1001, -1, -1, -1,
							"", 1);
					break;
				// Waits one second on a Handler bound to the current thread's looper before
				// loginOutUtil reads logininvalue.
				case 5:
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loginOutUtil();
						}
					}, 1000);

					break;
				}
			}
		};
	}

	/**
	 * 选择图片 返回文件
	 */
	private void take() {
		// Builds the WebView upload chooser: a gallery picker as the main intent plus one explicit
		// camera intent per installed camera activity. Each camera writes to imageUri, an IMG_
		// file named by the current milliseconds in a MyApp folder under public Pictures. The
		// result returns with FILECHOOSER_RESULTCODE.
		File imageStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "MyApp");
		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}
		File file = new File(imageStorageDir + File.separator + "IMG_"
				+ System.currentTimeMillis() + ".jpg");
		imageUri = Uri.fromFile(file);

		// Each camera intent names its activity directly, so every camera app appears as its own
		// entry in the chooser.
		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager
				.queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntents.add(intent);
		}
		final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
		galleryIntent.setType("image/*");
		final Intent chooserIntent = Intent.createChooser(galleryIntent,
				"Image Chooser");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}

	/**
	 * 网络请求结果处理
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				switch (msg.what) {
				// Only replies carrying a RongCloudUserInfo act here, and mHXClickCall picks the
				// message. Example: goEasemob with bizCode 0 sets click type 2, which falls to the
				// last branch and opens a plain conversation, not a goods card.
				case 1029:
					// 获取回调对方IM信息
					if (msg.obj instanceof RongCloudUserInfo) {
						RongCloudUserInfo mRongCloudUserInfo = (RongCloudUserInfo) msg.obj;

						if (mHXClickCall.equals("1")) {
							RongCloubUtils.sendGoodsMessage(mContext,
									"2",
									mUser.getId(),
									mUser.getUsername(),
									mUser.getHeaderpic(),
									mRongCloudUserInfo.getList().getUserid(),
									mRongCloudUserInfo.getList().getUser_name(),
									mRongCloudUserInfo.getList().getUser_head(),
									IM_GoodsName,
									IM_GoodsDesc,
									IM_GoodsImg,
									IM_GoodsId,
									IM_GoodsUrl);
						} else if (mHXClickCall.equals("3")) {
							// 咨询商家
							RongCloubUtils.sendGoodsMessage(mContext,
									"3",
									mUser.getId(),
									mUser.getUsername(),
									mUser.getHeaderpic(),
									mRongCloudUserInfo.getList().getUserid(),
									mRongCloudUserInfo.getList().getUser_name(),
									mRongCloudUserInfo.getList().getUser_head(),
									IM_GoodsName,
									IM_GoodsDesc,
									IM_GoodsImg,
									IM_GoodsId,
									IM_GoodsUrl);
						} else if (mHXClickCall.equals("4")) {
							// 在线咨询
							RongCloubUtils.sendMessage(mContext, IM_Id, worktime);
						}else if(mHXClickCall.equals("7")){
							// 跳转客服
							RongCloubUtils.sendMessage(mContext, IM_Id, worktime);
						} else {
							RongCloubUtils.sendRongCloudMessage(mContext,
									mUser.getId(),
									mUser.getUsername(),
									mUser.getHeaderpic(),
									IM_Id,
									IM_Name,
									IM_Head
									);
						}

					}

					break;

				case 1030:
					ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
					break;
				case 129:
					// 在线咨询
					if (msg.obj instanceof GetHxInfoHttp) {
						GetHxInfoHttp mGetYjInfoHttp = (GetHxInfoHttp) msg.obj;
						if (mGetYjInfoHttp != null) {
							// Agreement signed: the returned user id becomes IM_Id and a chat
							// token is requested. Otherwise SobosMessage opens a session named
							// after the returned customer name.
							if(mGetYjInfoHttp.getList().isOnSellerAgreement()){
								// 已签署协议，拉起融云客服
								IM_Id = mGetYjInfoHttp.getList().getUserid();
								showDialog();
								ApiClientNew.getRongcloudToken(mAppContext, handler);
							}else{
								mUser = mConfig.getUser();
								SobosMessage.sendMessage(mContext, "",
										mGetYjInfoHttp.getList().getCustomer_name(), mUser);
							}
					   }
					}

					break;
				// Asks for the peer info of IM_Id. A reply carrying RongCloudUserInfo is handled
				// by case 1029 above.
				case 190:
					// 咨询
					dismissDialog();
					ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id,
							handler);
					break;
				case 191:
					// 咨询
					dismissDialog();
					break;
				case 4352:
					goHttpFlag = "ok";
					break;

				// Reopens goHttpFlag and stores the time. httpType then picks membership order
				// creation or maintenance settlement; any other httpType stops here.
				case 20000: // 获取服务器当前时间
					goHttpFlag = "ok";
					if(msg.obj instanceof String){
						timeService = msg.obj + "";
						LogUtils.d("获取时间", "------------" + timeService);
						showDialog();

						if (httpType.equals("会员权益")) {
							ApiClientNew.getMyHuiYuanCreateOrder(mAppContext, timeService, membership_fee, payment, token, channelId, handler);

						}else if (httpType.equals("养护立即购买")) {
							ApiClientNew.goCuringSettlementOne(mAppContext, mYhOid, timeService, handler);
						}
					}
					break;
				// Membership Alipay payment, started with mode 5 instead of the mode 1 used by the
				// appraisal flow.
				case 35207: // 拉起支付宝
					if(msg.obj instanceof PayInfo){
						PayInfo mPayInfo1 = (PayInfo) msg.obj;
						AlipayHelp.pay((Activity)mContext, handler, mPayInfo1.getPrepay_id(), 5);
					}
					break;
				// Shows the server message, or a default order-failure text when the message is
				// blank.
				case 35208:
					if(msg.obj instanceof String){
						String err = (String) msg.obj;
						if (StringUtils.isBlank(err)){
							err = "创建订单失败";
						}
						ToastUtils.show(mContext, err);
					}
					break;

				// Only starts WeChat pay when Helper finds the app installed and supported.
				// Storing hyqywxpay3 first marks the payment as a membership payment.
				case 35209: // 会员权益调起微信支付
					if(msg.obj instanceof PayInfo){
						PayInfo mPayInfo = (PayInfo) msg.obj;

						if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
							SharedPreferenceUtil.saveString(mContext, "hyqywxpay3", "ok");
							WechatPayHelp.pay(msgApi, mPayInfo);
						}
					}
					break;
				case 35210:
					if(msg.obj instanceof String){
						String err = (String) msg.obj;
						if (StringUtils.isBlank(err)){
							err = "创建订单失败";
						}
						ToastUtils.show(mContext, err);
					}
					break;
				// Reopens the maintainOrder gate.
				case 269484033:
					goHttpFlag = "ok";
					break;
				// Shows the server text only when it is not blank.
				case 269484289:
					if(msg.obj instanceof String){
						String err = (String) msg.obj;
						if (!StringUtils.isBlank(err)){
							ToastUtils.show(mAppContext, err);
						}
					}

					break;
				// Reopens the gate and shows the server reason, or a retry hint when none is
				// given.
				case 269549569: // 养护结算失败
					goHttpFlag = "ok";

					if(msg.obj instanceof String){
						String err = (String) msg.obj;
						if (!StringUtils.isBlank(err)){
							ToastUtils.show(mAppContext, err);
						}else {
							ToastUtils.show(mAppContext, "请稍后重试");
						}
					}
					break;
				// Opens the checkout screen with the settlement data and the sid and oid kept from
				// maintainOrder.
				case 269549568: // 养护结算成功，去订单结算界面
					goHttpFlag = "ok";
					if(msg.obj != null && msg.obj instanceof CuringPayGoodsInfo.ResultDataBean){
						CuringPayGoodsInfo.ResultDataBean mCuringInfo = (CuringPayGoodsInfo.ResultDataBean) msg.obj;
						if (mCuringInfo != null) {
							Intent intent = new Intent(mContext,
									TakeOrderCuringActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("tabindex", 4);
							bundle.putString("CuringSid", mYhSid);
							bundle.putString("CuringOid", mYhOid);
							bundle.putSerializable("Curing", mCuringInfo);
							intent.putExtras(bundle);

							startActivity(intent);
						}
					}

					break;
				// Loads the appraisal success page for the returned order id.
				case 285216768:
					if (msg.obj instanceof String) {
						String oid = (String) msg.obj;
						mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + oid);
					}
					break;

				// Alipay status handling: 9000 success, 8000 pending (toast only), 6001 cancelled,
				// 6002 network error, anything else failure. Membership payments only navigate on
				// success. The appraisal flow loads its success or fail page for mAliPayDjInfo's
				// order.
				case AlipayHelp.SDK_PAY_FLAG:// 支付宝支付完成
					dismissDialog();

					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult(
							(Map<String, String>) msg.obj);
					String resultStatus = payResult.getResultStatus();
					MyPayResult myPayResult = new MyPayResult();
					myPayResult.setPayWay(1);
					// On success a membership payment broadcasts action.mainUserInfo and opens the
					// membership info page, and an appraisal payment opens its success page.
					if (TextUtils.equals(resultStatus, "9000")) {

						ToastUtils.show(mContext, "支付成功");
						if (httpType.equals("会员权益")) {
							Intent intent = new Intent();
							intent.setAction("action.mainUserInfo");
							sendBroadcast(intent);
							mWebView.reload();
							mWebView.loadUrl("http://wap.vendo.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
						}else{
							mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/success?so="+mAliPayDjInfo.getOid());

						}

					} else {

						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {

							ToastUtils.show(mContext, "支付结果确认中");

						} else if (TextUtils.equals(resultStatus, "6001")) {
							ToastUtils.show(mContext, "用户取消支付");
							// Failure pages exist only for appraisal orders, so membership
							// payments stay on the current page.
							if (!httpType.equals("会员权益")) {
								mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="+mAliPayDjInfo.getOid());
							}

						} else if (TextUtils.equals(resultStatus, "6002")) {
							ToastUtils.show(mContext, "网络连接出错");
							if (!httpType.equals("会员权益")) {
							mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="+mAliPayDjInfo.getOid());
							}
						} else {
							// 其他值判断为支付失败
							if (!httpType.equals("会员权益")) {
							mWebView.loadUrl("http://wap.vendo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="+mAliPayDjInfo.getOid());
							}
						}
					}
					break;
				// Membership order created: reply 1000 carries the order id.
				case 1000: // 会员权益订单创建成功

					if (msg.obj instanceof String) {
						String oId = (String) msg.obj;

						// 支付宝支付
						if (payment.equals("1")) {
							// payment "1" pays the new order with Alipay and any other value with
							// WeChat, both with membership_fee and the server time from reply
							// 20000.
							ApiClientNew.PayByAliForHuiYuanQuanYi(mAppContext, oId, membership_fee,
									"https://open-apis.vendo.example/miniapps/payCallApi/alipaycallback", "20m", timeService, handler);
						} else {// 微信支付
							ApiClientNew.PayByWeiXinForHuiYuanQuanYi(mAppContext, oId, membership_fee,
									"https://open-apis.vendo.example/miniapps/payCallApi/paidmemberCallbackWx", timeService, handler);
						}

					}

					break;
				// Appraisal payment data: PayDjType "1" expects an AliPayDjInfo, otherwise a
				// WxPayDjInfo. The data is kept for the result pages.
				case 8506:
					if (PayDjType.equals("1")){// 鉴定支付宝支付
						// 初始化支付宝参数
						if (msg.obj instanceof AliPayDjInfo) {
							mAliPayDjInfo = (AliPayDjInfo) msg.obj;
							initAlipay(mAliPayDjInfo.getList());
						}
					}else{
						// 调起微信支付
						if (msg.obj instanceof WxPayDjInfo) {
							mWxPayDjInfo = (WxPayDjInfo) msg.obj;
							initWeiXinPay(mWxPayDjInfo.getList().getPrepay_id());
						}
					}
					break;
				// Shows the server error text as a toast.
				case 5234:
					if(msg.obj instanceof String){
						String err = (String) msg.obj;
						if (msg != null) {
							ToastUtils.show(mContext, err);
						}
					}
					break;
				// The uploaded link goes back to the page through upImageUrl, tagged with the slot
				// index.
				case 117:// 上传鉴定图片成功

					if (msg.obj instanceof String) {
						String result = (String) msg.obj;

						upImageUrl(result);

					}
					break;
				// The result text is passed to the page's saveCertificate function.
				case 119:// 鉴定证书下载成功
					if (msg.obj instanceof String) {
						String result = (String) msg.obj;
						mWebView.loadUrl("javascript:"+"saveCertificate" + "('"+result+"')");

					}
					break;

				default:
					break;
				}
				// Called last so AppHandler's own handling runs after the reply has been routed.
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public Resources getResources() {
		// Every lookup resets the configuration to defaults and applies it, so setToDefaults keeps
		// the font scale at 1.0 whatever the system text size is.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	private String shareUrlValue(String url) {
		// Rewrites the os value to 2 for shared links. Example: x?os=3 gives x?os=2, x?id=5 gives
		// x?id=5&os=2, and plain x gives x?os=2. An empty os= becomes os=2.
		if (url.contains("os=3")) {
			return url.replace("os=3", "os=2");
		} else if (url.contains("os=1")) {
			return url.replace("os=1", "os=2");
		} else if (url.contains("os=2")) {
			return url;
		} else if (url.contains("os=")) {
			return url.replace("os=", "os=2");
		} else if (url.contains("?")) {
			return url + "&os=2";
		} else {

			return url + "?os=2";
		}
	}

	/**
	 * 将链接的os参数改为3
	 *
	 * @return
	 */
	private String LoadUrlValue(String url) {
		// Example: x?os=2 gives x?os=3, x?id=5 gives x?id=5&os=3, and plain x gives x?os=3. An
		// empty os= becomes os=3, and a link already holding os=3 is returned unchanged.
		if (url.contains("os=3")) {
			return url;
		} else if (url.contains("os=1")) {
			return url.replace("os=1", "os=3");
		} else if (url.contains("os=2")) {
			return url.replace("os=2", "os=3");
		} else if (url.contains("os=")) {
			return url.replace("os=", "os=3");
		} else if (url.contains("?")) {
			return url + "&os=3";
		} else {

			return url + "?os=3";
		}
	}

	/**
	 * 分享按钮显示逻辑
	 * @param linkUrl
	 * @return
	 */
	private boolean isShowShareBtn(String linkUrl){
		if(linkUrl.contains("Drainage/business")){
			return true;
		}
		if(linkUrl.contains("Drainage/business")){
			return false;
		}
		return false;
	}

	/**
	 * Bottom sheet that offers camera or album for the upload started by upImage. Cancel dismisses
	 * it.
	 */
	public class PopupWindows extends PopupWindow {
		private View parent;
		Button bt1;
		Button bt2;

		/**
		 * Builds the full-screen sheet from the popup layout and starts its fade and slide-in
		 * animations.
		 */
		public PopupWindows(final Context mContext, View parent) {
			try {
				this.parent = parent;
				View view = View.inflate(mContext,
						R.layout.item_camera_popupwindows, null);
				view.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.fade_ins));
				LinearLayout ll_popup = (LinearLayout) view
						.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.push_bottom_in_2));
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				// A background drawable is needed for a tap outside to dismiss the window on older
				// Android versions.
				setBackgroundDrawable(new BitmapDrawable());
				setFocusable(true);
				setOutsideTouchable(true);
				setContentView(view);
				bt1 = (Button) view.findViewById(R.id.item_popupwindows_online);
				bt2 = (Button) view.findViewById(R.id.item_popupwindows_phone);
				Button bt3 = (Button) view
						.findViewById(R.id.item_popupwindows_cancel);
				bt3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} catch (Exception e) {
			}
		}

		/**
		 * Listeners are attached on each show. Both choices need isPerissions to pass; otherwise
		 * the sheet stays open while permissions are requested.
		 */
		public void show() {

			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Camera choice: photo() takes the picture, and the TAKE_PICTURE result
					// uploads the file from path.
					if (isPerissions()) {
						photo();
						dismiss();
					}
				}

			});

			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Album choice: TestPicActivityNew returns the picked file under pic, and
					// onActivityResult handles it for request 3000.
					if (isPerissions()) {
						Intent intent = new Intent(MainNewImageTabActivityTwo.this,
							    TestPicActivityNew.class);
						intent.putExtra("activity", "find");
						startActivityForResult(intent, 3000);
						dismiss();
					}
				}
			});
			// Anchored at the bottom of the window's decor view passed in from onCreate.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
		}
	}

	/***
	 * 保存截屏
	 */
	private void saveCroppedImage(Bitmap bmp) {
		File file = new File("/sdcard/VendoPhoto");
		if (!file.exists()) {
			file.mkdir();
		}
		String lj = LogUtils.getPhoneTimeStrMiao() + ".jpg".trim();
		String name2 = new File("/sdcard/" + lj).getName();
		int dot = name2.lastIndexOf(".");
		String fileName = name2.substring(0, dot) + "_" + "vendo"
				+ name2.substring(dot);
		fileName = "/sdcard/VendoPhoto/djzs/" + fileName;
		File file2 = new File(fileName);
		try {
			file2.createNewFile();
			JDZS_ImagUrl = file2;
			FileOutputStream fos = new FileOutputStream(file2);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 截取webView可视区域的截图
	 *
	 * @return
	 */
	private Bitmap getBitmap() {
		View webView = findViewById(R.id.webView);
		webView.setDrawingCacheEnabled(true);
		webView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		webView.layout(0, 0, webView.getMeasuredWidth(),
				webView.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
		webView.setDrawingCacheEnabled(false);
		saveCroppedImage(bitmap);
		return bitmap;
	}


}
