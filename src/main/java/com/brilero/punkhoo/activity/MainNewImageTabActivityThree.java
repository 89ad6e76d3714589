/*
 * Hosts an H5 page in a ScrollWebView and connects it to native screens. The "tabIndex" extra
 * picks the page, the title and the analytics name. A JavaScript interface named "anzhuo" lets the
 * page open activities, start login, upload photos, share to WeChat, start a chat and pay with
 * Alipay or WeChat. onCreate binds the views and builds both handlers before GetIntent loads
 * anything, because loading and the bridge post to them. Network replies arrive on handler by
 * message code, and fields such as httpType, goToLogin, goHttpFlag and NoWifi_linkUrl carry state
 * from a request to its reply, or from leaving for login to onResume.
 */
package com.brilero.punkhoo.activity;

import android.annotation.TargetApi;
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
import android.graphics.Color;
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
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.rongclub.PlaybackActivity;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.ShareUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.CookieUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AndroidBug5497Workaround;
import com.brilero.punkhoo.view.ScrollWebView;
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

import io.rong.imkit.RongIM;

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
 * Implements View.OnClickListener so the back, share, follow, no-network and right-hand title
 * views all go through the single onClick switch, which keys on the view id.
 */
public class MainNewImageTabActivityThree extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code for the camera-or-gallery chooser started by take(). Any RESULT_OK result that
	 * no earlier branch of onActivityResult claims is treated as a file-chooser answer.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;

	private ImageView mImageViewBack;
	private ImageView mImageViewBack2;
	private ImageView mViewShare;
	private RelativeLayout ImageView_share_rela;
	private ScrollWebView mWebView;
	private TextView mViewTitle;
	private TextView mTextViewRight;
	private Context mContext;
	private RelativeLayout all;
	// 页面传过来的标题
	private String title;
	private WorkSale sale;
	private Special mSpecial;

	/**
	 * Selects the page variant. GetIntent loads a URL only for 26 and 28. onResume and onPause map
	 * 16, 17, 18 and 22 to fixed analytics names. onClick and onBackPressed branch on it for
	 * sharing and for leaving.
	 */
	private int tabIndex;
	// 判断是否第一次进入程序
	private boolean isFirst;
	private String linkUrl;
	private String shareUrl;
	private String content;

	private String timeService;
	private String mHXClickCall = "1"; // 点击环信类型
	/**
	 * Receives every network reply passed to ApiClientNew; it is built by initHandler and
	 * dispatches on message code.
	 */
	private AppHandler handler;

	/**
	 * No-network overlay, shown instead of loading when NetUtils reports no connection; tapping it
	 * retries NoWifi_linkUrl.
	 */
	private RelativeLayout nowifi;
	private String mJDHx_user = "";
	/**
	 * Besides serving the offline retry, this holds the page currently shown: onPageFinished
	 * overwrites it with the WebView URL, and chat goods cards use it as both goods id and link.
	 */
	private String NoWifi_linkUrl = ""; // 没网络缓存的H5路径
	private WebSettings mSettings;
	/**
	 * Set to "ok" just before the user is sent to native login. onResume resets it to "no" and
	 * reloads the page once with the new user id and token.
	 */
	private String goToLogin = "no"; // 用来控制登录后是否执行loadurl
	private boolean isFocusAppraisers = false; // 是否关注
	/**
	 * Target id sent with the follow-state request; it comes from the "anChorid" extra or from
	 * customJumpToH5.
	 */
	private String anChorid = "";
	private LinearLayout titleRela;
	private TextView titlebar_ztl_top;
	private String H5Desc = "";
	/**
	 * When isLoginCallback(2) sets this to "双十一活动", the next onResume after login loads
	 * ActivityUrl with the user id appended instead of the tab page, and then clears it.
	 */
	private String ActivityTitle = "";
	private String ActivityUrl = "";

	private boolean isHasSave = false;
	/**
	 * Guards maintainOrder against repeat taps. It is "no" while a request is pending and goes
	 * back to "ok" on the server-time reply, on the maintenance replies, on codes 4352 and
	 * 269484033, and on each early exit.
	 */
	private String goHttpFlag = "ok";
	private String mYhSid = ""; // 养护商品sid
	private String mYhOid = ""; // 养护商品oid
	private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
	private String mDJNumber = "1"; // 鉴定图片数量
	private String mDJIndex = "0"; // 鉴定图片索引
	private String mDJIndexLast = "0"; // 上一次拍照的图片索引
	/**
	 * These membership payment fields are filled from the JSON that appPay receives with payType
	 * "3". They are read again when the server time and the created order come back.
	 */
	private String membership_fee = ""; // 金额
	private String payment = ""; // 支付类型
	private String channelId = "3";
	private String token = "";
	private String mRoomId = "";
	private String PayDjType = "1"; // 1支付宝，其他为微信
	private String hx_nameStr = "";
	private String mJdPayType = "1";
	private String IM_Name = "";
	private String IM_Head = "";
	private String IM_Id = "";
	private String IM_GoodsId = "";
	private String IM_GoodsName = "";
	private String IM_GoodsDesc = "";
	private String IM_GoodsUrl = "";
	private String IM_GoodsImg = "";
	private String worktime = "";
	/**
	 * Names the action waiting on the server-time reply (code 20000): "会员权益", "用户关注直播间" or
	 * "养护立即购买". It also tells the Alipay result case whether a membership purchase is being paid.
	 */
	private String httpType = "";
	private HxGoodsInfo info;

	private static HttpClientUtil mHttpClient;

	/**
	 * Stores the token in the AppContext property "accessToken"; getToken reads the same key.
	 */
	public static void saveToken(AppContext appcontext, String accessToken) {
		appcontext.setProperty("accessToken", accessToken);
	}

	public static String getToken(AppContext appcontext) {
		String rv = appcontext.getProperty("accessToken");
		if (rv != null)
			rv.length();
		return appcontext.getProperty("accessToken");
	}

	/**
	 * The calls run in a fixed order: views and WebView settings first, then handler and
	 * Photohandler, then the photo popup, and only then GetIntent. GetIntent may load a page whose
	 * title callback and bridge calls post to those handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.makeStatusBarTransparent(this);
		setContentView(R.layout.activity_main_new_image_tab_three);
		AndroidBug5497Workaround.assistActivity(this);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		// WeChat API object created without an app id; initWeiXinPay and the 35209 reply pay
		// through it.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		FindViewById();
		initHandler();
		initPhotoHandler();
		popupWindows = new PopupWindows(this, getWindow().getDecorView());
		GetIntent();
		// The same receiver is registered twice, once per action; the single unregisterReceiver
		// call in onDestroy removes both registrations.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.h5wxpay");
		mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		IntentFilter intentFilter5 = new IntentFilter();
		intentFilter5.addAction("action.hyqyh5wxpay4");
		mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter5);
	}

	/**
	 * Camera and storage permissions that isPerissions checks before the popup starts the camera
	 * or the album picker.
	 */
	String[] permissions = { "android.permission.CAMERA",
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };
	/**
	 * Permissions that the last isPerissions call found missing; judgePermission requests these
	 * again.
	 */
	List<String> mPermissionList = new ArrayList<>();
	boolean mShowRequestPermission = true;

	/**
	 * 权限申请
	 */
	private boolean isPerissions() {
		// 6.0才用动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 清空没有通过的权限
			mPermissionList.clear();
			// 逐个判断你要的权限是否已经通过
			for (int i = 0; i < permissions.length; i++) {
				// Each permission not yet granted is collected here. Below Android 6.0 this block
				// never runs and the list stays empty, so the method returns true.
				if (ContextCompat
						.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);// 添加还未授予的权限
				}
			}
			// 申请权限
			if (!mPermissionList.isEmpty()) {
				// Request code 1 is the one onRequestPermissionsResult checks. The request is
				// asynchronous, so this call still returns false, and the popup button acts only
				// when tapped again after the user grants access.
				ActivityCompat.requestPermissions(this,
						mPermissionList.toArray(new String[mPermissionList
								.size()]), 1);
			}
		}
		// True only when every listed permission was already granted at the moment of the call.
		if (mPermissionList.isEmpty()) {// 未授予的权限为空，表示都授予了
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks the results in order. A refusal for which the system would still show a rationale ends
	 * the method at once, skipping delayEntryPage. The first refusal marked never-ask-again shows
	 * a dialog with a settings button. Example: camera refused for good and storage refused once
	 * gives the dialog for camera, and the method returns when the loop reaches storage.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			boolean hinted = false; // the settings hint shows once, for the first permission refused for good
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					boolean showRequestPermission = ActivityCompat
							.shouldShowRequestPermissionRationale(this,
									permissions[i]);
					if (showRequestPermission) {
						return;
					} else if (!hinted) {
						hinted = true;
						// 提示用户开启权限
						DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(
								mContext);
						builder.setTitle("暂无权限访问您的相机、相册",
								"请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河奢侈品访问您的相机、相册");
						builder.setPositiveButton("知道了",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.setNegativeButton("去设置",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Opens this app's own details page in system settings,
										// where the user can grant the permissions by hand.
										Intent intent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										Uri uri = Uri.fromParts("package",
												getApplicationContext()
														.getPackageName(), null);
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
			delayEntryPage();
		}
	}

	/**
	 * 申请未授予的权限
	 */
	private void judgePermission() {
		// Requests again, under the same request code 1, whatever isPerissions last left in
		// mPermissionList.
		ActivityCompat.requestPermissions(this,
				mPermissionList.toArray(new String[mPermissionList.size()]), 1);
	}

	private void delayEntryPage() {
	}

	/**
	 * From Lollipop on, content is laid out under the status bar and the window draws the bar
	 * background itself. On KitKat only a translucent status bar is available.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setSystemBarTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(option);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Picks the analytics page name from tabIndex and falls back to title. After a login trip
	 * (goToLogin "ok") it rebuilds the tab URL with the user's id and token, clears WebView
	 * history and cache so no logged-out copy is reused, and loads it. Tab 26 syncs cookies
	 * through AndroidLoginAndOut instead. Example: tab 18 with id "42" and token "t" loads the
	 * sign-in page with "&user_id=42&token=t". Other tabs only reset the flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String title1 = title;
		if (tabIndex == 17) {
			title1 = "维修保养";
		} else if (tabIndex == 22) {
			title1 = "门店";
		} else if (tabIndex == 16) {
			title1 = "新人专享";
		} else if (tabIndex == 18) {
			title1 = "天天领钱";
		}
		if (goToLogin.equals("ok")) {
			// Reset first, so a later resume without a new login does not reload again.
			goToLogin = "no";
			String id = "";
			// A missing id or token becomes an empty string, so the URL gets "user_id=&token="
			// rather than the text "null".
			if (mUser.getId() != null) {
				id = mUser.getId();
			}
			// This local token hides the field of the same name that the membership payment uses.
			String token = "";
			if (mUser.getToken() != null) {
				token = mUser.getToken();
			}
			if (ActivityTitle.equals("双十一活动")) {
				ActivityTitle = "";
				NoWifi_linkUrl = ActivityUrl + id;
				LogUtils.d("双十一活动H5", NoWifi_linkUrl);
				if (NetUtils.isConnected(mContext)) {
					mWebView.clearHistory();
					mWebView.clearCache(true);// 清楚webview缓存
					mWebView.loadUrl(NoWifi_linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
			} else {
				if (tabIndex == 17) {
					NoWifi_linkUrl = "https://m.shop.example/Conserve/yanghu?os=3"
							+ "&token=" + token; // 维修保养
					if (NetUtils.isConnected(mContext)) {
						mWebView.clearHistory();
						mWebView.clearCache(true);// 清楚webview缓存
						mWebView.loadUrl(NoWifi_linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				} else if (tabIndex == 16) {
					NoWifi_linkUrl = "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1"
							+ "&user_id="
							+ id
							+ "&token="
							+ token; // 新人专享
					if (NetUtils.isConnected(mContext)) {
						mWebView.clearHistory();
						mWebView.clearCache(true);// 清楚webview缓存
						mWebView.loadUrl(NoWifi_linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				} else if (tabIndex == 18) {
					NoWifi_linkUrl = "https://m.shop.example/user/qiandao?os=3"
							+ "&user_id=" + id + "&token="
							+ token; // 天天领钱
					if (NetUtils.isConnected(mContext)) {
						mWebView.clearHistory();
						mWebView.clearCache(true);// 清楚webview缓存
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
		}
		// The name passed here must match the one onPause sends to onPageEnd, which is why both
		// methods derive it the same way.
		TCAgent.onPageStart(getApplicationContext(), title1);
		MobclickAgent.onPageStart(title1);
		// 友盟集成统计
		MobclickAgent.onResume(this);
	}

	/**
	 * 登录后回调H5
	 */
	private void JDLoginCallBack() {
		// Hands the stored "login_value" string to the page's loginCallback function and then
		// reloads. The WebView calls are posted with runOnUiThread because a WebView may only be
		// used on the UI thread.
		LogUtils.d("H5回调", "登录回传");
		LogUtils.d("H5回调",
				SharedPreferenceUtil.getString(mContext, "login_value")
						+ "----------");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.clearHistory();
				mWebView.clearCache(true);// 清楚webview缓存
				mWebView.loadUrl("javascript:loginCallback('"
						+ SharedPreferenceUtil.getString(mContext,
								"login_value") + "')");
				mWebView.reload();
			}
		});
	}

	/**
	 * 上传图片完毕回调H5
	 * 
	 * @param url
	 */
	private void upImageUrl(final String url) {
		// Sends the page a JSON string through uploadUrl, so the page knows which picture slot the
		// upload fills. Example: index "2" with url u calls
		// uploadUrl('{"index":"2","imageUrl":"u"}').
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("index", mDJIndex);
			jsonObject.put("imageUrl", url);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			LogUtils.d("H5回调", "jsonObject:" + jsonObject);
		}
		LogUtils.d("H5回调", "选择图片成功");
		LogUtils.d("H5回调", "" + jsonObject);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:uploadUrl('" + jsonObject + "')");
			}
		});
	}

	/**
	 * Ends the analytics page opened in onResume, under the same name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		String title2 = title;
		if (tabIndex == 17) {
			title2 = "维修保养";
		} else if (tabIndex == 22) {
			title2 = "门店";
		} else if (tabIndex == 16) {
			title2 = "新人专享";
		} else if (tabIndex == 18) {
			title2 = "天天领钱";
		}
		TCAgent.onPageEnd(getApplicationContext(), title2);
		MobclickAgent.onPageEnd(title2); // 友盟集成统计
		MobclickAgent.onPause(this);
	}

	/**
	 * Reads the push-click flag, sizes the status-bar spacer, then acts on tabIndex. Tab 26 hides
	 * the title bar, registers the bridge and loads "h5url". Tab 28 also reads the title, share
	 * link, image, id and description, and shows the share icon. Whenever a URL was set,
	 * AndroidLoginAndOut then loads it again with cookies that match the native login state.
	 */
	private void GetIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("reciver")) {
				if (bundle.getInt("reciver") == 1) { // 来自推送点击
					MobclickAgent.onEvent(mContext, "Jpush");
				}
			}
		}
		// The spacer takes the status bar's height and the full screen width, so page content
		// starts below the bar that onCreate made transparent.
		LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) titlebar_ztl_top
				.getLayoutParams();
		int width = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
		int hight = StatusBarUtil.getStatusBarHeight(mContext);
		ps.height = hight;
		ps.width = width;
		titlebar_ztl_top.setLayoutParams(ps);
		if (bundle != null) {
			if (bundle.containsKey("tabIndex")) {
				tabIndex = bundle.getInt("tabIndex");
				if (tabIndex == 26) { // 网页类型
					titleRela.setVisibility(View.GONE);
					linkUrl = bundle.getString("h5url");
					mViewTitle.setText(title);
					mViewShare.setVisibility(View.GONE);
					// This class registers the bridge only for tabs 26 and 28, so pages opened
					// under other tab values cannot call the anzhuo methods.
					initJs();
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
					if (bundle.containsKey("anChorid")) {
						anChorid = bundle.getString("anChorid");
					}
				} else if (tabIndex == 28) {
					title = bundle.getString("title");
					mViewTitle.setText(title);
					linkUrl = bundle.getString("h5url");
					shareUrl = bundle.getString("share");
					shareImg = bundle.getString("img");
					ponhu_tailk_id = bundle.getString("id");
					H5Desc = bundle.getString("desc");
					LogUtils.d("加载星河说链接", linkUrl);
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
			}
		}
		if (!NoWifi_linkUrl.equals("")) {
			// 按登录状态同步cookie后重新加载
			AndroidLoginAndOut();
		}
	}

	/**
	 * Binds views and click listeners, then configures the WebView. JavaScript and DOM storage are
	 * on, pages are fitted to the screen width, cache and history are cleared, and the view uses a
	 * hardware layer. Mixed content is allowed above Lollipop, and clients are set for navigation,
	 * titles, downloads and scrolling.
	 */
	private void FindViewById() {
		all = (RelativeLayout) findViewById(R.id.all);
		nowifi = (RelativeLayout) findViewById(R.id.nowifi);
		ImageView_share_rela = (RelativeLayout) findViewById(R.id.ImageView_share_rela);
		ImageView_share_rela.setOnClickListener(this);
		mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
		mImageViewBack.setOnClickListener(this);
		mViewShare = (ImageView) findViewById(R.id.ImageView_share);
		mViewShare.setOnClickListener(this);

		guanzhu_state_false = (TextView) findViewById(R.id.guanzhu_state_false);
		guanzhu_state_false.setOnClickListener(this);

		mImageViewBack2 = (ImageView) findViewById(R.id.imageView_back2);
		mImageViewBack2.setOnClickListener(this);
		mViewShare2 = (ImageView) findViewById(R.id.ImageView_share2);
		mViewShare2.setOnClickListener(this);
		mWebView = (ScrollWebView) findViewById(R.id.webView);
		mViewTitle = (TextView) findViewById(R.id.textView_title);
		titlebar_ztl_top = (TextView) findViewById(R.id.titlebar_ztl_top);
		mTextViewRight = (TextView) findViewById(R.id.textview_right);
		nowifi.setOnClickListener(this);
		mTextViewRight.setOnClickListener(this);

		mSettings = mWebView.getSettings();
		mSettings.setSupportZoom(true);// 设置是否支持变焦
		mSettings.setJavaScriptEnabled(true);
		mSettings.setDomStorageEnabled(true);// 设置是否支持HTML的“存储”功能
		mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置webview自适应屏幕
		mSettings.setUseWideViewPort(true);
		mSettings.setLoadWithOverviewMode(true);
		mWebView.clearCache(true);
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 开启硬件加速
		mWebView.clearHistory();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { // 开启混合内容模式，解决https加载http的资源问题
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.getSettings().setBlockNetworkImage(false);
		// CustomWebViewClient decides which links stay inside this WebView and shows or hides the
		// loading dialog.
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String titlea) {
				super.onReceivedTitle(view, titlea);
				// Only web-type pages (tab 26) forward their title. It goes through Photohandler
				// message 2, which also hides the title bar and the right-hand buttons.
				if (tabIndex == 26) {
					if (view.getUrl() != null) {
						LogUtils.d("加载H5", view.getUrl());
					}
					Message message = Photohandler.obtainMessage();
					message.what = 2;
					message.obj = view.getTitle();
					Photohandler.sendMessage(message);
				}
			}
		});
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		titleRela = (LinearLayout) findViewById(R.id.head_layout);
		mWebView.scrollTo(0, 0);
		// Colour 0 is fully transparent, so the title stays invisible until the page scrolls.
		mViewTitle.setTextColor(0); // 初始化状态栏
		// For every tab except 26, the title bar fades in with scrolling and the back and share
		// icons swap between two styles. Example: a bar height of 100 and a scroll of 50 give
		// alpha (int)(50/100*255) = 127, half opaque. Scrolling past 100 makes the bar opaque and
		// sets the title to the tv_checked colour.
		mWebView.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {
			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				LogUtils.d("滑动距离", t + "");
				int height = titleRela.getHeight();
				if (tabIndex != 26) {
					if (t <= 0) {
						// 滑动到最顶部全透明
						titleRela.setBackgroundColor(Color.argb(0, 255, 255, 255));
						mViewTitle.setTextColor(0);
					} else if (t > 0 && t <= height) {
						// 根据滚动改变透明度
						int alpha = (int) ((float) t / height * 255);
						titleRela.setBackgroundColor(Color.argb(alpha, 255, 255,
								255));
						mViewTitle.setTextColor(Color.argb(alpha, 51, 51, 51));
						if (t == 0) {
							mImageViewBack.setVisibility(View.VISIBLE);
							mViewShare.setVisibility(View.VISIBLE);
							mImageViewBack2.setVisibility(View.GONE);
							mViewShare2.setVisibility(View.GONE);
						} else if (oldt < t) {
							mImageViewBack.setVisibility(View.GONE);
							mViewShare.setVisibility(View.GONE);
							mImageViewBack2.setVisibility(View.VISIBLE);
							mViewShare2.setVisibility(View.VISIBLE);
						} else if (oldt > t) {
							mImageViewBack.setVisibility(View.VISIBLE);
							mViewShare.setVisibility(View.VISIBLE);
							mImageViewBack2.setVisibility(View.GONE);
							mViewShare2.setVisibility(View.GONE);
						}
					} else {
						// 滑动超过标题栏高度后不透明
						mImageViewBack.setVisibility(View.GONE);
						mViewShare.setVisibility(View.GONE);
						mImageViewBack2.setVisibility(View.VISIBLE);
						mViewShare2.setVisibility(View.VISIBLE);
						titleRela.setBackgroundColor(Color.argb(255, 255, 255,
								255));
						mViewTitle.setTextColor(mContext.getResources()
								.getColor(R.color.tv_checked));
					}
				}
			}
		});
	}

	/**
	 * 根据原生登录状态同步cookie并加载页面
	 */
	private void AndroidLoginAndOut() {
		// 判断原生登录状态
		if (Helper.getConfigBooleanPreference(mContext,
				"isLogin", false)) {
			// 登录状态下同步cookie
			runOnUiThread(new Runnable() {
				// Logged-in branch: reloads the user, writes user-id cookies for the current URL
				// and for both site roots, then loads the URL, so the page sees the cookies on its
				// first request.
				@Override
				public void run() {
					mUser = mConfig.getUser();
					syncCookie(NoWifi_linkUrl);
					LogUtils.d("登录返回写cookie", "---------333333------");
					mWebView.loadUrl(NoWifi_linkUrl);
				}
			});
		} else {
			// Logged-out branch: clears the stored user, the WebView history and cache, and the
			// cookies of the same three URLs before loading, so the page cannot keep a former
			// session.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cleanUserInfo();
					mWebView.clearHistory();
					mWebView.clearCache(true);
					CookieUtils.cleanCookie(NoWifi_linkUrl);
					CookieUtils.cleanCookie("http://wap.shop.example");
					CookieUtils.cleanCookie("https://m.shop.example");
					mWebView.reload();
					mWebView.loadUrl(NoWifi_linkUrl);
				}
			});
		}
	}

	/**
	 * 给WebView注入JS API
	 */
	private void initJs() {
		// Exposes a JavascriptInterface instance to page scripts as window.anzhuo; page scripts
		// can call only its methods marked @android.webkit.JavascriptInterface.
		mWebView.addJavascriptInterface(
				new JavascriptInterface(mContext), "anzhuo");
	}
	/**
	 * 分享网页到微信
	 * 
	 * @param flag
	 * @param title
	 * @param description
	 * @param webpageUrl
	 * @param imagePath
	 * @param functionType
	 */
	public void shareWXImage(final int flag, final String title,
			final String description, final String webpageUrl,
			final String imagePath, final int functionType) {
		// Sends a web-page card to WeChat, with flag as the scene: 0 for chat and 1 for timeline,
		// as shareAction passes it. The thumbnail is downloaded on a new thread because
		// returnBitMap does network I/O. It is scaled to 120x120 and attached only when the
		// download worked. With functionType 1 the share is reported to the server afterwards.
		if (LogUtils.isWeChatAppInstalled(mContext)) {
			iwxapi = WXAPIFactory.createWXAPI(mContext,
					"WX_APP_ID_PLACEHOLDER", true);
			iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
			final WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			final WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			Thread thread = new Thread() {
				@Override
				public void run() {
					Bitmap thumb = returnBitMap(imagePath);
					if (thumb != null) {
						Bitmap b = Bitmap.createScaledBitmap(thumb, 120, 120, true);
						msg.thumbData = Util.bmpToByteArray(b, true);
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ShareUtils.buildTransaction("webpage");
					req.message = msg;
					req.scene = flag;
					iwxapi.sendReq(req);
					if (functionType == 1) {
						ApiClientNew.ShareSuccessResult(mAppContext, "1",
								handler);
					}

				}
			};
			thread.start();
		} else {
			ToastUtils.show(mContext, "您还没有安装微信");
		}
	}
	/**
	 * 根据图片链接返回Bitmap
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap returnBitMap(String imageUrl) {
		// Returns the launcher icon when the URL is null, contains "undefined" or is empty.
		// Otherwise it downloads and decodes the image and returns null when the request or
		// decoding fails. The stream and connection are closed in finally on every path.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		if (imageUrl != null && !imageUrl.contains("undefined")) {
			if (imageUrl != null && !imageUrl.equals("")) {
				try {
					myFileUrl = new URL(imageUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					conn = (HttpURLConnection) myFileUrl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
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
			} else {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.ic_launcher_rauo);
			}
		} else {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ic_launcher_rauo);
		}
		return bitmap;
	}

	/**
	 * 清除用户信息
	 */
	private void cleanUserInfo() {
		// Blanks the cached user's token, id, avatar, chat user and favourites and saves the user.
		// It then logs out of RongIM and clears the saved favourites list, the access token and
		// the invitation number, leaving the app logged out locally.
		ArrayList<String> mFavoriteList = new ArrayList<String>();
		mUser.setToken("");
		mUser.setId("");
		mUser.setHeaderpic("");
		mUser.setHx_user("");
		mUser.setFavoritelist(mFavoriteList);
		mConfig.setUser(mUser);
		logout();
		// 清除收藏列表
		try {
			Helper.saveConfiglistPreference(mAppContext, "favo_uids",
					mFavoriteList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ApiClientNew.saveToken(mAppContext, "");
		Helper.saveConfigStringPreference(mAppContext,
				"invitationNum", "");
	}

	void logout() {
		RongIM.getInstance().logout();
	}

	/**
	 * Starts cla for a result under request code 2, with inFrom passed as "isFrom".
	 */
	private void jumpToNextActivity(Class<?> cla, int inFrom) {
		Intent intent = new Intent(mContext, cla);
		Bundle bundle = new Bundle();
		bundle.putInt("isFrom", inFrom);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}

	/**
	 * 支付宝支付
	 * 
	 */
	protected void initAlipay(String str) {
		// Starts Alipay with the signed order string. The outcome comes back to handler in the
		// AlipayHelp.SDK_PAY_FLAG case, which loads the success or fail page.
		AlipayHelp.pay(MainNewImageTabActivityThree.this, handler, str, 1);

	}

	/**
	 * 微信支付
	 * 
	 * @param prepar
	 *            预支付id
	 * 
	 */
	protected void initWeiXinPay(String prepar) {
		// Marks "jdwxpaytype" and broadcasts "TakeOrder" 300 before calling WeChat pay with the
		// prepay id. This class's receiver loads the result page when "action.h5wxpay" arrives.
		PayInfo info = new PayInfo();
		info.setPrepay_id(prepar);
		LogUtils.d("微信success", "进入微信调起方法");
		SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "ok");
		Intent intent = new Intent();
		intent.setAction("TakeOrder");
		intent.putExtra("TakeOrder", 300);
		sendBroadcast(intent);
		WechatPayHelp.pay(msgApi, info);
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView so it releases its resources, then drops the receiver registered in
		// onCreate.
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
		}
		mContext.unregisterReceiver(mRefreshBroadcastReceiver);
	}

	/**
	 * Back walks the page's own history first; only when none is left does the screen close. The
	 * route depends on the tab: 2 goes to the main screen through IsFirst, 6 opens the order list,
	 * and 26 broadcasts "action.refreshThree" so the previous page can refresh. Other tabs just
	 * finish. The loading dialog is dismissed first in every case.
	 */
	@Override
	public void onBackPressed() {
		dismissDialog();
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			if (tabIndex == 2) {
				IsFirst();
			} else if (tabIndex == 6) {
				Intent it = new Intent(mContext, MyOrderActivity.class);
				startActivity(it);
				this.finish();
			} else if (tabIndex == 26) {
				Intent intent = new Intent();
				intent.setAction("action.refreshThree");
				mContext.sendBroadcast(intent);
				finish();

			} else {
				finish();
			}
		}
	}

	/**
	 * Talk id from the "id" extra of tab 28, reported to the server when that page is shared.
	 */
	private String ponhu_tailk_id;

	/**
	 * 登录返回后同步cookie并重新加载鉴定页
	 * 
	 */
	private void loginOutUtil() {
		// Runs only when the "logininvalue" preference is "ok" and sets it to "no" first, so one
		// login reloads the appraisal community page once, with fresh cookies. Photohandler
		// message 5 calls it after a one-second delay.
		LogUtils.d("登录返回写cookie", "-----------111111----------");
		if (SharedPreferenceUtil.getString(mContext, "logininvalue").equals(
				"ok")) {
			SharedPreferenceUtil.saveString(mContext, "logininvalue", "no");
			LogUtils.d("登录返回写cookie", "---------2222222-------");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					syncCookie("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1"); // 鉴定权威
					LogUtils.d("登录返回写cookie", "---------333333------");
					mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1"); // 权威鉴定H5
				}
			});
		}
	}

	/**
	 * 设置cookie
	 * 
	 * @param url
	 */
	private void syncCookie(String url) {
		// Reloads the user from config and writes a cookie carrying the user id for url and for
		// both site roots, so pages on either host see the login. The three results are only
		// logged.
		mUser = mConfig.getUser();
		boolean result = CookieUtils.syncCookie(url, mUser.getId());
		boolean result2 = CookieUtils.syncCookie("http://wap.shop.example",
				mUser.getId());
		boolean result3 = CookieUtils.syncCookie("https://m.shop.example",
				mUser.getId());
		LogUtils.d("设置cookie结果：", result + "" + result2 + result3);
	}

	/**
	 * Camera output path set by photo() and checked when TAKE_PICTURE returns; sendUpLoadImage
	 * overwrites it with the file it uploads.
	 */
	private String path = "";

	/**
	 * Dispatches on the clicked view id. The share and back cases each serve two icons because the
	 * scroll listener swaps between two icon sets.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_share_rela:
			// CLEAR_TOP returns to an existing MainActivity instead of stacking a new one, and
			// position 4 picks its tab.
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("position", 4);
			startActivity(intent);
			this.finish();
			break;
		case R.id.ImageView_share:
		case R.id.ImageView_share2:
			// What is shared depends on tabIndex. Some tabs share the shareUrl extra with the page
			// description, and tab 10 shares linkUrl with content. Tab 25 shares fixed text
			// without an image, and tab 19 first replaces shareUrl with a fixed sale link.
			if (tabIndex == 8 || tabIndex == 14) {
				UMengShareUtils.showSharePopview(mAppContext, this, all, title,
						H5Desc, shareUrl, shareImg, handler, 1);
			} else if (tabIndex == 10) {
				UMengShareUtils.showSharePopview(mAppContext, this, all, title,
						content, linkUrl, shareImg, handler, 1);
			} else if (tabIndex == 25) {
				String shaTitle = "星河科技旗下星河奢侈品生活馆开放加盟～";
				String shaContent = "闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。";
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						shaTitle, shaContent, shareUrl, "", handler, 1);
			} else if (tabIndex == 19) {
				shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
				UMengShareUtils.showSharePopview(mAppContext, this, all,
						title, H5Desc, shareUrl, shareImg, handler, 1);
			} else if (tabIndex == 0 || tabIndex == 1 || tabIndex == 2) {
				String shaTitles = "星河科技旗下星河奢侈品生活馆开放加盟～";
				String shaContents = "闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。";
				// An empty share link falls back to the loaded page. Business pages get fixed text
				// and no image; other pages get a thumbnail built by Helper.getImageUrl.
				if (StringUtils.isBlank(shareUrl)) {
					shareUrl = linkUrl;
				}
				if (linkUrl.contains("Drainage/business")) {
					UMengShareUtils.showSharePopview(mAppContext, this, all,
							shaTitles, shaContents, shareUrl, "", handler, 1);
				} else {
					UMengShareUtils.showSharePopview(mAppContext, this, all,
							title, H5Desc, shareUrl,
							Helper.getImageUrl(16, shareImg), handler, 1);
				}
			} else {
				UMengShareUtils.showSharePopview(mAppContext, this, all, title,
						H5Desc, linkUrl, shareImg, handler, 1);
				// Sharing a tab-28 page is also reported to the server with its talk id.
				if (tabIndex == 28) {
					ApiClientNew.NewHomePagePonhuTilkShare(mAppContext, "2",
							ponhu_tailk_id, handler);
				}
			}
			break;
		case R.id.guanzhu_state_false:
			// Following needs a login. When logged in, the server time is requested first; the
			// 20000 reply sees this httpType and sends the follow change for anChorid.
			if (Helper.getConfigBooleanPreference(mContext,
					"isLogin", false)) {
				httpType = "用户关注直播间";
				ApiClientNew.GetTimeStrResult(mAppContext, handler); // 获取服务器时间
			} else {
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this, 1001, -1, -1, -1, "", 1);
			}
			break;
		case R.id.imageView_back:
		case R.id.imageView_back2:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				if (tabIndex == 26) {
					Intent intent2 = new Intent();
					intent2.setAction("action.refreshThree");
					mContext.sendBroadcast(intent2);
				}
				finish();
			}
			break;
		case R.id.nowifi:
			// 如果没网络或者断网，显示没网布局
			if (NetUtils.isConnected(mContext)) {
				mWebView.loadUrl(NoWifi_linkUrl);
				nowifi.setVisibility(View.GONE);
			} else {
				nowifi.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.textview_right:
			// The same button serves two screens. On the certificate page it asks the page to
			// download the certificate; elsewhere it opens the sign-in record with the user's id
			// and token in the URL.
			if (mViewTitle.getText().toString().equals("鉴定证书")) {
				mWebView.loadUrl("javascript:downCertificate()");
			} else {
				Intent intentqd = new Intent(mContext, SigninRecordActivity.class);
				String h5Url = "https://m.shop.example/user/qiandao_log/?os=3"
						+ "&user_id=" + mUser.getId() + "&token="
						+ mUser.getToken(); // 签到URL
				Bundle bundle = new Bundle();
				bundle.putString("title", "签到记录");
				bundle.putString("h5url", h5Url);
				bundle.putInt("tabIndex", 0);
				intentqd.putExtras(bundle);
				mContext.startActivity(intentqd);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks whether this is the first app start and sets the home hint "home_huishou_tishi" to
	 * "ok" only on that first pass, clearing it on later passes. It then opens the main screen and
	 * closes this one.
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
	 * Camera request code; onActivityResult checks it before it looks at resultCode.
	 */
	private static final int TAKE_PICTURE = 0; // 相机拍照标识
	private static final int SUCCESS = 200;
	private static final int NODATA = 201; // 无数据
	private static final int NOLOGIN = 202; // 未登录
	private static final int NOBINDPHONE = 208; // 未绑定手机号
	private static final int TOKEN_FAIL = 209; // token_fail
	private Uri imageUri;
	private PopupWindows popupWindows;
	/**
	 * Pending file-chooser callback. onActivityResult answers it with the first chosen Uri and
	 * then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private TextView guanzhu_state_false;

	/**
	 * Branches are tried in order: the album picker (3000), then the camera (TAKE_PICTURE), then
	 * any other request with RESULT_OK as a file chooser. Last comes a scan result, recognised by
	 * resultCode, which reaches its branch only when that code differs from RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 3000) {

			if (intent != null) {
				String path = intent.getStringExtra("pic");
				if (!TextUtils.isEmpty(path) && FileUtils.isFileExist(path)) {

					try {
						// The picked image is shrunk by Bimp and saved again as a full-quality
						// JPEG named by the current time in milliseconds before upload, so the
						// picked file itself is not changed.
						Bitmap bitmap = Bimp.revitionImageSize(path);
						new File("/sdcard/PonhuPhoto/").mkdirs();
						String savePath = "/sdcard/PonhuPhoto/"
								+ System.currentTimeMillis() + ".jpg";
						FileOutputStream fos = new FileOutputStream(savePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						sendUpLoadImage(savePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		} else if (requestCode == TAKE_PICTURE) { // 拍照返回
			// Success is judged by the output file existing rather than by resultCode, so a
			// cancelled capture that wrote nothing uploads nothing. The index is remembered as the
			// last one photographed.
			if (LogUtils.fileIsExists(path)) {
				mDJIndexLast = mDJIndex;
				sendUpLoadImage(path);
			}
		} else if (resultCode == RESULT_OK) {
			// With several picked items the ClipData URIs fill the array, but a non-null data
			// string replaces it with that single Uri. Either way only the first element is
			// delivered. Example: two images in ClipData and no data string give two entries, and
			// only the first is sent.
			Uri[] results = null;
			// Check that the response is a good one
			if (intent == null) {
				// If there is not data, then we may have taken a photo
			} else {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
			if (results != null) {
				mUploadMessage.onReceiveValue(results[0]);
				mUploadMessage = null;
			} else {
				if (results != null) {
					mUploadMessage.onReceiveValue(results[0]);
					mUploadMessage = null;
				}
			}
		} else if (resultCode == MipcaActivityCapture.RESULT_SCAN) { // 原生扫码功能返回
			if (intent != null) {
				// Opens the scanned text as a web-type page in MainNewImageTabActivity, with
				// "?auth=ponhu" appended.
				String result = intent.getStringExtra("result");
				Intent intent1 = new Intent(mContext,
						MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "证书");
				bundle.putString("h5url", result + "?auth=ponhu");
				bundle.putInt("tabIndex", 26);
				intent1.putExtras(bundle);
				startActivity(intent1);
				LogUtils.d("扫描出来的结果", result + "?auth=ponhu");
			}
		}
	}

	/**
	 * Needs mounted external storage. The camera writes to <storage>/pictures/<timestamp>.jpg, and
	 * the path is kept in the field so onActivityResult can find the file. With EXTRA_OUTPUT set,
	 * the result intent carries no bitmap.
	 */
	public void photo() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			final Intent intent1 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = new File(
					Environment.getExternalStorageDirectory() + File.separator
							+ "pictures");
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(dir, getCurrentTime() + ".jpg");
			path = file.getPath();
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent1, TAKE_PICTURE);
		} else {
			ToastUtils.show(this, "请插入内存卡！");
		}
	}

	/**
	 * Second-resolution stamp in the form yyyyMMddHHmmss, so two captures within one second get
	 * the same file name.
	 */
	public String getCurrentTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return simpleDateFormat.format(new Date());
	}
	/**
	 * 上传图片
	 * 
	 */
	private void sendUpLoadImage(String path) {
		// Uploads only a file that exists. The File is posted from a new thread to Photohandler
		// message 0, which calls upLoadImageUtil, and the 117 reply passes the URL on through
		// upImageUrl. An empty path or a missing file dismisses the dialog instead; a missing file
		// also shows a toast.
		this.path = path;
		if (path != null && !path.equals("")) {
			showDialog();
			LogUtils.d("拍照返回的照片参数", this.path);
			final File imageFile = new File(this.path);
			if (FileUtils.isFileExist(this.path)) {
				LogUtils.d("图片路径", "存在");
				try {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 传递当前的图片文件
							final Message message = Photohandler.obtainMessage();
							message.what = 0;
							message.obj = imageFile;
							Photohandler.sendMessage(message);
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				LogUtils.d("图片路径", "不存在");
				ToastUtils.show(mContext, "图片不存在，请重新选择图片");
				dismissDialog();
			}
		} else {
			dismissDialog();
		}
	}
	/**
	 * 处理图片上传及页面回调
	 */
	private void initPhotoHandler() {
		// Handles work posted by the bridge and by sendUpLoadImage. Message 0 uploads a picked
		// photo, 2 shows a page title and hides the title bar, and 3 uploads the saved certificate
		// image with the oid stored under "jdzsoid". Message 4 starts native login and 5 reloads
		// the appraisal page after a delay. super.dispatchMessage runs before the switch.
		Photohandler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:
					File file = (File) msg.obj;
					ApiClientNew.upLoadImageUtil(mAppContext, file, "2",
							handler);
					break;
				case 2: // 隐藏标题栏
					String titlea = (String) msg.obj;
					mViewTitle.setText(titlea);
					titleRela.setVisibility(View.GONE);
					ImageView_share_rela.setVisibility(View.GONE);
					mTextViewRight.setVisibility(View.GONE);
					break;
				case 3: // 上传鉴定证书图片
					ApiClientNew.upLoadImageUtil_DJ(mAppContext, JDZS_ImagUrl,
							"7", SharedPreferenceUtil.getString(
									MainNewImageTabActivityThree.this.mContext,
									"jdzsoid"), handler);
					break;
				case 4: // 让原生登录，再登录后做回调处理
					// Set before the user is cleared, so onResume reloads the page when login
					// returns.
					goToLogin = "ok";
					cleanUserInfo();
					AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this,
							1001, -1, -1, -1, "", 1);
					break;
				case 5:
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							loginOutUtil();
						}
					}, 1000); // 延时1秒
					break;
				default:
					break;
				}
			}
		};
	}

	// 调用照相机返回图片文件
	public class PopupWindows extends PopupWindow {
		/**
		 * Popup offering camera, album and cancel, anchored at the bottom of the window's decor
		 * view; show() binds the first two buttons.
		 */
		Button bt1, bt2;
		private View parent;

		/**
		 * Full screen, focusable and dismissed by outside touches; any failure while inflating is
		 * swallowed.
		 */
		public PopupWindows(Context mContext, View parent) {
			try {
				this.parent = parent;
				View view = View
						.inflate(mContext, R.layout.item_camera_popupwindows, null);
				view.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.fade_ins));
				LinearLayout ll_popup = (LinearLayout) view
						.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.push_bottom_in_2));
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				// The background drawable is set because on older Android versions a PopupWindow
				// dismisses on outside touch only when it has one.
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
		 * Each choice checks permissions first; when any is missing, a request is made and the
		 * popup stays open. bt1 starts the camera, and bt2 opens the album picker under request
		 * code 3000.
		 */
		public void show() {
			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isPerissions()) {
						photo();
						dismiss();
					}
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isPerissions()) {

						Intent intent2 = new Intent(MainNewImageTabActivityThree.this,
								TestPicActivityNew.class);
						intent2.putExtra("activity", "find");
						startActivityForResult(intent2, 3000);
						dismiss();
					}
				}
			});
			showAtLocation(this.parent, Gravity.BOTTOM, 0, 0);
			update();
		}
	}

	/**
	 * Builds a chooser with a gallery picker plus one explicit intent per installed camera app.
	 * Each camera intent writes to a new IMG_<millis>.jpg under Pictures/MyApp, imageUri keeps
	 * that target, and the result arrives under FILECHOOSER_RESULTCODE.
	 */
	private void take() {

		File externalPublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File dir = new File(externalPublicDirectory, "MyApp");
		if (!dir.exists()) {
			dir.mkdirs();
		}


		imageUri = Uri.fromFile(new File(dir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"));
		List<Intent> cameraIntents = new ArrayList<>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntents.add(intent);
		}
		final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
		galleryIntent.setType("image/*");

		final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}

	/**
	 * Keeps navigation on the loaded site inside this WebView and shows the loading dialog while
	 * pages load.
	 */
	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps http and https links that sameSite matches with linkUrl inside
			// this WebView. Anything else, such as a tel: link or a link sameSite rejects, goes to
			// a system app. The WebView does not load it because true is returned.
			if ((url.startsWith("http:") || url.startsWith("https:")) && CookieUtils.sameSite(url, linkUrl)) {
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Every page start shows the loading dialog, and onPageFinished hides it.
			showDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Keeps the retry URL in step with in-page navigation, so a retry reloads the page the
			// user actually reached.
			NoWifi_linkUrl = view.getUrl(); // 拿到当前的url
			dismissDialog();
		}
	}

	/**
	 * Bridge methods run on a WebView background thread rather than the UI thread. Those that
	 * touch views post their work with runOnUiThread or through Photohandler; those that only
	 * start activities call startActivity directly.
	 */
	private class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Records the follow state that modifyTitle reads and restyles the follow button: white
		 * text on grey when following, dark text on yellow otherwise.
		 */
		@android.webkit.JavascriptInterface
		public void FocusAppraisers(final boolean isAttention) {
			isFocusAppraisers = isAttention;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isAttention) {
						guanzhu_state_false.setText("已关注");
						guanzhu_state_false.setTextColor(Color.parseColor("#ffffff"));
						guanzhu_state_false
								.setBackgroundResource(R.drawable.bg_shape_eeeeee_50);
					} else {
						guanzhu_state_false.setText("  关注  ");
						guanzhu_state_false.setTextColor(Color.parseColor("#282828"));
						guanzhu_state_false
								.setBackgroundResource(R.drawable.wuliu_list_logo_yello_50);
					}
				}
			});
		}

		/**
		 * Same-site links load in place and become the retry URL; other links go to a system app.
		 * The anchor id is stored first, for a later follow request.
		 */
		@android.webkit.JavascriptInterface
		public void customJumpToH5(final String ph_H5_link_url,
								   final boolean isRreshen, final String ph_gemmologist_id) {
			LogUtils.d("刷新H5界面", "------------------customJumpToH5"
					+ ph_H5_link_url);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					anChorid = ph_gemmologist_id;
					if (CookieUtils.sameSite(ph_H5_link_url, linkUrl)) {
						NoWifi_linkUrl = ph_H5_link_url;
						mWebView.loadUrl(ph_H5_link_url);
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ph_H5_link_url)));
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void goHome() {
			MainNewImageTabActivityThree.this.finish();
		}

		@android.webkit.JavascriptInterface
		public void goBack() {
			MainNewImageTabActivityThree.this.finish();
		}

		/**
		 * 打开应用市场
		 * 
		 * @param phoneNumber
		 */
		@android.webkit.JavascriptInterface
		public void openApp(String phoneNumber) {
			// Opens this app's page in an installed app market, with NEW_TASK so the market starts
			// in its own task. Without a market, a toast explains how to update.
			Uri uri = Uri
					.parse("market://details?id=com.brilero.punkhoo");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext,
						"没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“星河奢侈品”进行更新下载哦！", Toast.LENGTH_SHORT)
						.show();
			}
		}

		/**
		 * 鉴定点击返回按钮处理
		 * 
		 * @param coming
		 */
		@android.webkit.JavascriptInterface
		public void transferApprList(String coming) {
			// "0" marks "jdlookorder" and opens the appraisal list on position 4 before closing;
			// any other value only closes.
			LogUtils.d("鉴定订单列表", coming + "----------");
			if (coming.equals("0")) {
				SharedPreferenceUtil.saveString(mContext, "jdlookorder", "ok");
				Intent intent = new Intent(MainNewImageTabActivityThree.this,
						MyNewAppraisementActivity.class);
				intent.putExtra("position", 4);
				startActivity(intent);
				MainNewImageTabActivityThree.this.finish();
			} else {
				MainNewImageTabActivityThree.this.finish();
			}
		}

		/**
		 * Opens the URL as tab 22 in a new MainNewImageTabActivity, passing shareFlag through.
		 */
		@android.webkit.JavascriptInterface
		public void JumptoH5(String title, String h5url, boolean shareFlag) {
			Intent intent = new Intent(mContext,
					MainNewImageTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("h5url", h5url);
			bundle.putBoolean("shareFlag", shareFlag);
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * 跳转新的H5界面
		 * 
		 * @param title
		 * @param h5url
		 * @param isos
		 */
		@android.webkit.JavascriptInterface
		public void JumptoH5NoTitle(String title, String h5url, boolean isos) {
			// Opens the URL as a web-type page (tab 26) in a new MainNewImageTabActivity, passing
			// isos through.
			LogUtils.d("H5跳转", title + "----" + h5url);
			Intent intent1 = new Intent(mContext,
					MainNewImageTabActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", title);
			bundle1.putString("h5url", h5url);
			bundle1.putBoolean("isos", isos);
			bundle1.putInt("tabIndex", 26);
			intent1.putExtras(bundle1);
			startActivity(intent1);
		}

		/**
		 * 跳转新的H5界面，沿用当前标题
		 * 
		 * @param h5url
		 */
		@android.webkit.JavascriptInterface
		public void JumptoH5NoTitle(String h5url) {
			// With only a URL given, the title is this activity's title field and isos is false.
			LogUtils.d("H5跳转", title + "----" + h5url);
			Intent intent1 = new Intent(mContext,
					MainNewImageTabActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", title);
			bundle1.putString("h5url", h5url);
			bundle1.putBoolean("isos", false);
			bundle1.putInt("tabIndex", 26);
			intent1.putExtras(bundle1);
			startActivity(intent1);
		}

		@android.webkit.JavascriptInterface
		public void checkCoupon(String noused) { // 我的优惠券
			Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void checkTaikang() {
			Intent intent1 = new Intent();
			intent1.setAction("action.shopBuyTaikang");
			MainNewImageTabActivityThree.this.sendBroadcast(intent1);
		}

		/**
		 * Opens the goods detail screen with fromactivity 10 and the page's WorkSale string,
		 * whatever the method name suggests.
		 */
		@android.webkit.JavascriptInterface
		public void sendLoginCommand(String WorkSale) { // H5进入详情
			LogUtils.d("H5进详情", "H5进详情");
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 10);
			bundle.putString("WorkSale", WorkSale);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * Opens the detail screen with fromactivity 13 for a special-sale string.
		 */
		@android.webkit.JavascriptInterface
		public void go(String specialSalling) { // H5交易列表
			LogUtils.d("H5进详情", "H5进详情");
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 13);
			bundle.putString("SpecialSalling", specialSalling);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5点击交易完成返回
		 */
		@android.webkit.JavascriptInterface
		public void back(String coming) {
			// Only "1" and "2" set a result, carrying the value as "type", and close the screen;
			// other values are ignored.
			if (coming.equals("1") || coming.equals("2")) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("type", coming);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.setResult(RESULT_OK, intent);
				MainNewImageTabActivityThree.this.finish();
			}
		}

		/**
		 * The parameter hides the field of the same name. A value of 2 marks the event page, so
		 * onResume loads ActivityUrl after login. goToLogin is set before login starts so the
		 * return triggers the reload.
		 */
		@android.webkit.JavascriptInterface
		public void isLoginCallback(int tabIndex) {
			if (tabIndex == 2) {
				ActivityTitle = "双十一活动"; // 设置活动标题，登录回调再用到
			}
			LogUtils.d("登录", "我有值的登录i" + tabIndex);
			goToLogin = "ok";
			AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this, 1001, -1, -1, -1, "", 1);
		}

		@android.webkit.JavascriptInterface
		public void canyu(String noused) {
			Intent intent = new Intent(context,
					PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		/**
		 * Opens detail only when update is "1"; other values do nothing.
		 */
		@android.webkit.JavascriptInterface
		public void godetail(String specailId, String update) {
			if (update.equals("1")) {
				LogUtils.d("H5进详情", "H5进详情");
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 11);
				bundle.putString("Special", specailId);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		}

		/**
		 * Applies a title-bar description from the page on the UI thread. Colours may be written
		 * "0x..." and become "#..." for Color.parseColor, e.g. "0xFF3300" becomes "#FF3300"; an
		 * empty colour gives a white status bar and dark text. leftItem "1", "2" and "3" show the
		 * dark back, white back and close icons; anything else hides both. rightItem "2" shows the
		 * follow button, "1" shows the "申请记录" text, and other values hide the right side.
		 */
		@android.webkit.JavascriptInterface
		public void modifyTitle(final String bgColor, final String leftItem,
								final String title, final String rightItem,
								final String borderMode, final String titleColor,
								final boolean hasTitle) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("标题栏bgColor", bgColor);
					LogUtils.d("标题栏leftItem", leftItem);
					LogUtils.d("标题栏title", title);
					LogUtils.d("标题栏rightItem", rightItem
							+ "-----------------------");
					LogUtils.d("标题栏borderMode", borderMode
							+ "-----------------------");
					LogUtils.d("标题栏titleColor", titleColor
							+ "-----------------------");
					if (bgColor != null && !bgColor.equals("")) {
						String str = bgColor.replace("0x", "#");
						titleRela.setBackgroundColor(Color.parseColor(str));
						StatusBarUtil.immersive(MainNewImageTabActivityThree.this,
								Color.parseColor(str), 1.0f);
					} else {
						StatusBarUtil.immersive(MainNewImageTabActivityThree.this,
								Color.parseColor("#FFFFFF"), 1.0f);
					}
					// Both branches show the bar; hasTitle only adds the transparent status-bar
					// calls after the immersive colour set above.
					if (hasTitle) {
						titleRela.setVisibility(View.VISIBLE);
						setSystemBarTransparent();
						StatusBarUtil.makeStatusBarTransparent(MainNewImageTabActivityThree.this);
					} else {
						titleRela.setVisibility(View.VISIBLE);
					}
					if (title != null && !title.equals("")) {
						mViewTitle.setText(title);
					} else {
						mViewTitle.setText("");
					}
					if (titleColor != null && !titleColor.equals("")) {
						String str = titleColor.replace("0x", "#");
						mViewTitle.setTextColor(Color.parseColor(str));
					} else {
						mViewTitle.setTextColor(Color.parseColor("#282828"));
					}

					if (leftItem != null) {

						if (leftItem.equals("1")) {
							mImageViewBack.setVisibility(View.GONE);
							mImageViewBack2.setVisibility(View.VISIBLE);
							mImageViewBack2
									.setImageResource(R.drawable.common_icon_return);
						} else if (leftItem.equals("2")) {
							mImageViewBack.setVisibility(View.VISIBLE);
							mImageViewBack2.setVisibility(View.GONE);
							mImageViewBack
									.setImageResource(R.drawable.fanhuibaise);
						} else if (leftItem.equals("3")) {
							mImageViewBack.setVisibility(View.VISIBLE);
							mImageViewBack2.setVisibility(View.GONE);
							mImageViewBack
									.setImageResource(R.drawable.buy_instructions_shut); // 关闭图标
						} else {
							mImageViewBack.setVisibility(View.GONE);
							mImageViewBack2.setVisibility(View.GONE);
						}
					} else {
						mImageViewBack.setVisibility(View.GONE);
						mImageViewBack2.setVisibility(View.GONE);
					}
					if (rightItem != null) {
						if (rightItem.equals("2")) {
							// The label follows isFocusAppraisers, which FocusAppraisers and the
							// 170 follow reply keep up to date.
							if (isFocusAppraisers) {
								mViewShare.setVisibility(View.GONE);
								guanzhu_state_false.setVisibility(View.VISIBLE);
								guanzhu_state_false.setText("已关注");
								guanzhu_state_false.setTextColor(Color
										.parseColor("#ffffff"));
								guanzhu_state_false
										.setBackgroundResource(R.drawable.bg_shape_eeeeee_50);
							} else {
								mViewShare.setVisibility(View.GONE);
								guanzhu_state_false.setVisibility(View.VISIBLE);
								guanzhu_state_false.setText("    关注    ");
								guanzhu_state_false.setTextColor(Color
										.parseColor("#282828"));
								guanzhu_state_false
										.setBackgroundResource(R.drawable.wuliu_list_logo_yello_50);
							}
						} else if (rightItem.equals("1")) {
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setText("申请记录");
							mTextViewRight.setVisibility(View.VISIBLE);
						} else {
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setVisibility(View.GONE);
							guanzhu_state_false.setVisibility(View.GONE);
						}
					}
					if (borderMode != null) {
						borderMode.equals("1");
					}
				}
			});
		}

		/**
		 * The first flag shows or hides the whole title bar; the second shows or hides only the
		 * share icon.
		 */
		@android.webkit.JavascriptInterface
		public void setTitleBarVisibility(final boolean isShow1, final boolean isShow2) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isShow1) { // true 显示标题栏
						titleRela.setVisibility(View.VISIBLE);
					} else {
						titleRela.setVisibility(View.GONE);
					}
					if (isShow2) { // true 显示右上角按钮 false 不显示右上角
						mViewShare.setVisibility(View.VISIBLE);
					} else {
						mViewShare.setVisibility(View.GONE);
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void shareAction(final String shareWay,
								final String webpageUrl, final String imagePath,
								final String title, final String description) {
			// "1" shares to scene 0 with the title and description. "2" shares to scene 1 and
			// sends the description as both title and text. This path never reports success, and
			// other values do nothing.
			if (shareWay.equals("1")) {
				shareWXImage(0, title, description, webpageUrl, imagePath, 0);
			} else if (shareWay.equals("2")) {
				shareWXImage(1, description, description, webpageUrl, imagePath,
						0);
			}
		}

		/**
		 * H5分享，typeWay为1时上报分享成功
		 * 
		 * @param shareWay
		 * @param webpageUrl
		 * @param imagePath
		 * @param title
		 * @param description
		 * @param typeWay
		 */
		@android.webkit.JavascriptInterface
		public void shareActionForGift(final String shareWay,
									   final String webpageUrl, final String imagePath,
									   final String title, final String description, final int typeWay) {
			// Same as shareAction, except typeWay goes on to shareWXImage, so a value of 1 reports
			// the share to the server.
			if (shareWay.equals("1")) {
				shareWXImage(0, title, description, webpageUrl, imagePath,
						typeWay);
			} else if (shareWay.equals("2")) {
				shareWXImage(1, description, description, webpageUrl, imagePath,
						typeWay);
			}
		}

		/**
		 * H5通知刷新上一个H5页面
		 */
		@android.webkit.JavascriptInterface
		public void refreshPreviousH5() {
			// Broadcasts "action.refreshThree" so the previous H5 screen can refresh.
			Intent intent = new Intent();
			intent.setAction("action.refreshThree");
			mContext.sendBroadcast(intent);
		}

		/**
		 * H5复制功能
		 * 
		 * @param copy
		 */
		@android.webkit.JavascriptInterface
		public void clipboardCopy(String copy) {
			// Puts the text on the system clipboard as plain text and confirms with a toast.
			ClipboardManager clip = (ClipboardManager) MainNewImageTabActivityThree.this.getSystemService(Activity.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("Label", copy);
			clip.setPrimaryClip(clipData);
			ToastUtils.show(mContext, "复制成功！");
		}

		/**
		 * H5播放视频回放
		 * 
		 * @param orderNumber
		 *            订单号
		 * @param state
		 */
		@android.webkit.JavascriptInterface
		public void VideoPlayback(String orderNumber, String state) {
			// Opens playback for the order, passing state on as "currentPosition".
			Intent intent = new Intent(mContext, PlaybackActivity.class);
			intent.putExtra("orderNumber", orderNumber);
			intent.putExtra("currentPosition", state);
			startActivity(intent);
		}

		/**
		 * H5请求原生登录
		 */
		@android.webkit.JavascriptInterface
		public void transferLogin() {
			// Clears the stored login JSON and hands off to Photohandler message 4, which sets
			// goToLogin, clears the user and starts native login.
			LogUtils.d("登录", "transferLogin");
			SharedPreferenceUtil.saveString(mContext, "login_value", "");
			final Message message = Photohandler.obtainMessage();
			message.what = 4;
			message.obj = "";
			Photohandler.sendMessage(message);
		}
		/**
		 * Returns the stored login JSON, or "{}" when nothing is stored, so the page always gets a
		 * JSON object to parse.
		 */
		@android.webkit.JavascriptInterface
		public String getAppUser() {
			LogUtils.d("获取用户信息", "获取用户信息");
			final String str = SharedPreferenceUtil.getString(mContext,
					"login_value");
			if (!StringUtils.isBlank(str)) {
				LogUtils.d("获取用户信息", "已登录");
				return str;
			} else {
				LogUtils.d("获取用户信息", "未登录");
				return "{}";
			}
		}
		/**
		 * Clears the stored login JSON, the cookies of the appraisal page and of both site roots,
		 * and the history and cache, then loads the appraisal community page logged out.
		 */
		@android.webkit.JavascriptInterface
		public void loginOut() {
			LogUtils.d("退出登录", "进来了");
			SharedPreferenceUtil.saveString(mContext, "login_value", "");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CookieUtils.cleanCookie("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1"); // 清除cookie
					CookieUtils.cleanCookie("http://wap.shop.example");
					CookieUtils.cleanCookie("https://m.shop.example");
					mWebView.clearHistory();
					mWebView.clearCache(true);// 清楚webview缓存
					mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				}
			});
		}

		/**
		 * 保存图片
		 * 
		 * @param imagPath
		 */
		@android.webkit.JavascriptInterface
		public void saveCertificate(String imagPath) {
			// Fetches the image at the given path and saves it into a certificate folder on the
			// phone's storage.
			LogUtils.d("鉴定证书", imagPath);
			Bitmap bitmap = LogUtils.GetImageInputStream(imagPath);
			String filePath = LogUtils.getPhoneCardPath() + "/鉴定证书/";
			LogUtils.SavaImage(mContext, bitmap, filePath);
		}

		/**
		 * 获取H5界面的title
		 * 
		 * @param title
		 */
		@android.webkit.JavascriptInterface
		public void getTitle(String title) {
			LogUtils.d("获取title", title);
		}

		/**
		 * 权威鉴定
		 */
		@android.webkit.JavascriptInterface
		public void goOnlineIdentify() {
			// Opens the appraisal community page as a web-type page in MainNewImageTabActivityTwo.
			Intent intent = new Intent(mContext,
					MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "权威鉴定");
			bundle.putString("h5url",
					"http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
			bundle.putInt("tabIndex", 26);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}

		/**
		 * 唤起聊天
		 * 
		 * @param imId
		 * @param imName
		 * @param imHead
		 * @param type
		 * @param extra
		 */
		@android.webkit.JavascriptInterface
		public void goEasemob(String imId, String imName, String imHead, String type, String extra) {
			// Stores the chat partner, then chooses the chat kind from type. Type "4" uses extra
			// as the greeting text. With a JSON extra, types "0" to "3" also fill the goods card
			// from order_price, brand_name and mainphoto, with the current URL as id and link.
			// Example: type "1" with extra {"order_price":"99","brand_name":"B"} gives card price
			// "￥99" and mHXClickCall "2". A RongCloud token request always follows, and the
			// handler's 190 case sends the message.
			LogUtils.d("唤起环信聊天", "方法进来了");
			LogUtils.d("唤起环信聊天", imId + "--" + imHead + "--" + imName + "类型：" + type);
			IM_Id = imId;
			IM_Name = imName;
			IM_Head = imHead;
			try {
				if (type.equals("4")) {
					mHXClickCall = "7";
					worktime = extra;
					ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId,
							extra, "0", "0");
				} else if (extra != null && !extra.equals("")) {
					JSONObject jsonObject = new JSONObject(extra);
					IM_GoodsDesc = "￥" + jsonObject.optString("order_price");
					IM_GoodsName = jsonObject.optString("brand_name");
					IM_GoodsId = NoWifi_linkUrl;
					IM_GoodsImg = jsonObject.optString("mainphoto");
					IM_GoodsUrl = NoWifi_linkUrl;
					if (type.equals("0")) {
						mHXClickCall = "2";
					} else if (type.equals("1")) {
						mHXClickCall = "2";
					} else if (type.equals("2")) {
						mHXClickCall = "3";
					} else if (type.equals("3")) {
						mHXClickCall = "4";
						worktime = mContext.getResources().getString(
								R.string.openHxMessage);
						ApiClientNew.addMessageList(mAppContext, mUser.getId(),
								imId, extra, "0", "0");
					}
				} else if (type.equals("3")) {
					mHXClickCall = "4";
					worktime = mContext.getResources().getString(
							R.string.openHxMessage);
					ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId,
							extra, "0", "0");
				} else {
					mHXClickCall = "5";
				}
			} catch (JSONException e) {
				// A malformed extra leaves mHXClickCall at its earlier value, but the token
				// request below still runs.
				e.printStackTrace();
			}
			dismissDialog();
			showDialog();
			ApiClientNew.getRongcloudToken(mAppContext, handler);
		}

		/**
		 * Consulting needs a login and a bound phone. With both, it fills the goods card from the
		 * arguments and the current URL, then requests chat info of type "4". Without a phone it
		 * opens phone binding; without a login it starts login with goToLogin set, so the page
		 * reloads afterwards.
		 */
		@android.webkit.JavascriptInterface
		public void zixun(String item, String item_name, String price, String imgUrl) {
			LogUtils.d("yanghu", "进来了");
			mHXClickCall = "1";
			if (Helper.getConfigBooleanPreference(mContext,
					"isLogin", false)) {
				if (mUser.getPhoneNumber() != null
						&& !TextUtils.isEmpty(mUser.getPhoneNumber())) {
					IM_GoodsDesc = "￥" + price;
					IM_GoodsName = item_name;
					IM_GoodsId = NoWifi_linkUrl;
					IM_GoodsImg = imgUrl;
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
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this, 1001, -1, -1, -1, "", 1);
			}
		}

		/**
		 * H5发起支付
		 * 
		 * @param djType
		 * @param payMoney
		 * @param payType
		 */
		@android.webkit.JavascriptInterface
		public void appPay(String djType, String payMoney, String payType) {
			// payType chooses one of three payment paths. "1" pays an appraisal with payMoney as
			// the amount. "3" reads payMoney as membership JSON and first fetches the server time;
			// reply 20000 creates the order and reply 1000 pays it. Any other value reads payMoney
			// as order JSON and creates an appraisal order. djType is kept so the 8506 reply picks
			// Alipay for "1" and WeChat otherwise.
			PayDjType = djType;
			if (payType.equals("1")) {
				showDialog();
				ApiClientNew.OrderPayForZXJD(mAppContext, payMoney, djType,
						handler);
			} else if (payType.equals("3")) { // 会员权益购买,请求服务器时间
				try {
					JSONObject jsonObject = new JSONObject(payMoney);
					membership_fee = jsonObject.optString("membership_fee"); // 金额
					payment = jsonObject.optString("payment"); // 支付类型
					// Overwrites the shared token field with the membership user's token, which
					// the order request sends.
					token = jsonObject.optString("token"); // 会员用户token
					channelId = jsonObject.optString("channelId");
					showDialog();
					httpType = "会员权益";
					ApiClientNew.GetTimeStrResult(mAppContext, handler); // 调用接口获取服务器时间
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(payMoney);
					showDialog(); // 显示加载框
					ApiClientNew.createOrderForZXJD(mAppContext,
							jsonObject.optString("CategoryId"),
							jsonObject.optString("BrandId"),
							jsonObject.optString("Photos"),
							jsonObject.optString("CustomerMsg"),
							jsonObject.optString("PaymentMethodCode"),
							jsonObject.optString("ChannelId"), PayDjType,
							jsonObject.optString("bountyChecked"),
							jsonObject.optString("PrivilegeId"), handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("鉴定支付", djType + "----" + payMoney + "=-----"
						+ payType);
			}
		}

		/**
		 * 
		 * @param numberPic
		 *            图片数量
		 * @param indexPic
		 *            图片index
		 */
		@android.webkit.JavascriptInterface
		public void upImage(String numberPic, String indexPic) {
			// Records which picture slot the page wants and how many pictures, then shows the
			// camera/album popup on the UI thread. The uploaded file's URL returns to the page
			// with this index.
			mDJIndex = indexPic;
			mDJNumber = numberPic;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					popupWindows.show();
				}
			});
		}

		/**
		 * h5页面跳转页面的业务操作
		 * 
		 */
		@android.webkit.JavascriptInterface
		public void jumpTodo(String todo) {
			// Only "5" is handled, opening the appraisal community page; other codes are ignored.
			if (todo.equals("5")) { // 在线鉴定
				Intent intent = new Intent(mContext,
						MainNewImageTabActivityTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "权威鉴定");
				bundle.putString("h5url",
						"http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			}
		}

		/**
		 * H5养护下单
		 * 
		 * @param sid
		 * @param oid
		 */
		@android.webkit.JavascriptInterface
		public void maintainOrder(String sid, String oid) {
			// Runs only while goHttpFlag is "ok" and sets it to "no" at once, so repeat taps wait
			// for a reply. Logged in with a phone, it fetches the server time; that reply calls
			// goCuringSettlementOne with the oid, and the next reply opens the order screen with
			// sid and oid. Otherwise phone binding or login opens and the flag is restored.
			if (goHttpFlag.equals("ok")) {
				goToLogin = "ok";
				LogUtils.d("维护保养", "进来了" + "sid=" + sid + "oid=" + oid);
				goHttpFlag = "no";
				mYhSid = sid;
				mYhOid = oid;
				if (Helper.getConfigBooleanPreference(mContext,
						"isLogin", false)) {
					if (mUser.getPhoneNumber() != null
							&& !TextUtils.isEmpty(mUser.getPhoneNumber())) {
						httpType = "养护立即购买";
						ApiClientNew.GetTimeStrResult(mAppContext, handler); // 获取服务器时间
					} else {
						goHttpFlag = "ok";
						ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
						Intent intent = new Intent(mContext,
								BindingPhoneActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 6);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					goHttpFlag = "ok";
					AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this, 1001, -1, -1, -1, "", 1);
				}
			}
		}
		/**
		 * H5告诉原生跳转商品列表
		 * 
		 */
		@android.webkit.JavascriptInterface
		public void jumpToGoodsList(String brandId, String brandName,String classId, String className) {
			// Builds the list filter from whichever ids are non-empty: brand and class give
			// tabindex 5, brand alone gives 2, class alone gives 1. Missing names fall back to
			// "品牌" and "类别". Example: brand "7" with an empty name and no class gives tabindex 2
			// and brand_name "品牌". With both ids empty the bundle stays empty. The checks call
			// equals, so the arguments must not be null.
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			if (!brandId.equals("")) { // 进来就有品牌id
				bundle.putString("brand_id", brandId);
				if (brandName.equals("")) { // 品牌名称是否传递过来
					bundle.putString("brand_name", "品牌");
				} else {
					bundle.putString("brand_name", brandName);
				}
				if (!classId.equals("")) { // 品牌和类别id都传递过来
					bundle.putInt("tabindex", 5);
					bundle.putString("class_id", classId);
					if (className.equals("")) { // 类别名称是否传递过来
						bundle.putString("class_name", "类别");
					} else {
						bundle.putString("class_name", className);
					}
				} else {
					bundle.putInt("tabindex", 2);
				}
			} else if (!classId.equals("")) {// 单独带值类别id
				bundle.putInt("tabindex", 1);
				bundle.putString("class_id", classId);
					if (className.equals("")) { // 类别名称是否传递过来
						bundle.putString("class_name", "类别");
					} else {
						bundle.putString("class_name", className);
					}
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		/**
		 * H5进入商品详情
		 * 
		 * @param item
		 */
		@android.webkit.JavascriptInterface
		public void goodsDetail(String item) {
			// Opens detail with fromactivity 11, like godetail with update "1".
			LogUtils.d("H5进详情", "H5进详情");
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 11);
			bundle.putString("Special", item);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		/**
		 * H5跳转原生鉴定
		 */
		@android.webkit.JavascriptInterface
		public void goodsIdentify() {
			// Logged in with a phone, it opens MaterialEvaluationActivity; without a phone it
			// opens phone binding; logged out, it starts login with goToLogin set.
			LogUtils.d("鉴定订单列表", "----------");
			if (Helper.getConfigBooleanPreference(mContext,
					"isLogin", false)) {
				if (mUser.getPhoneNumber() != null
						&& !TextUtils.isEmpty(mUser.getPhoneNumber())) {
					Intent intent = new Intent(mContext,
							MaterialEvaluationActivity.class);
					startActivity(intent);
				} else {
					ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
					Intent intent = new Intent(mContext,
							BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {
				goToLogin = "ok";
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this, 1001, -1, -1, -1, "", 1);
			}
		}

		/**
		 * H5跳转门店
		 */
		@android.webkit.JavascriptInterface
		public void goshop(String userid) { 
			// Opens the store screen for userid; jumpToSellerHome does the same without the log
			// line.
			LogUtils.d("门店", userid);
			Intent intent = new Intent(mContext,
					UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", userid); 
			intent.putExtras(bundle);
			startActivity(intent);
		}
		/**
		 * H5跳转卖家主页
		 */
		@android.webkit.JavascriptInterface
		public void jumpToSellerHome(String userid) {
			Intent intent = new Intent(mContext,
					UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", userid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/**
		 * H5跳转限时特卖
		 */
		@android.webkit.JavascriptInterface
		public void TimelimitMethod() {
			// Opens the timed-sale page as tab 19 in MainNewImageTabActivityTwo; jumpTodo(9) opens
			// the same page.
			Intent intent = new Intent(mContext,
					MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "限时特卖");
			bundle.putString("h5url",
					"http://wap.shop.example/miniapi/sale/active.html?os=3");
			bundle.putInt("tabIndex", 19);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
		/**
		 * Opens the store page as tab 22; jumpTodo(14) opens the same page.
		 */
		@android.webkit.JavascriptInterface
		public void StoreMethod() {
			Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "星河奢侈品门店");
			bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			MainNewImageTabActivityThree.this.startActivity(intent);
		}
		/**
		 * Passes the numeric id on as a string under "Special", together with the title.
		 */
		@android.webkit.JavascriptInterface
		public void SpecialMethod(int id, String title) {
			LogUtils.d("专题参数", id + "");
			Intent intent = new Intent(context, SpecialListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabIndex", 1);
			bundle.putString("Special", id + "");
			bundle.putString("title", title);
			intent.putExtras(bundle);
			MainNewImageTabActivityThree.this.startActivity(intent);
		}
		/**
		 * Wraps id and name in a Brand and opens the goods list on tabindex 2.
		 */
		@android.webkit.JavascriptInterface
		public void goGoodsList(String id, String name) {
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabindex", 2);
			Brand mbra = new Brand();
			mbra.setId(id);
			mbra.setName(name);
			bundle.putSerializable("Brand", mbra);
			intent.putExtras(bundle);
			MainNewImageTabActivityThree.this.startActivity(intent);
		}
		/**
		 * Starts a live room with the current user as host, using the avatar URL as the room's
		 * icon Uri.
		 */
		@android.webkit.JavascriptInterface
		public void openTheLive() {
			mUser = mConfig.getUser();
			ChatroomInfo chatroomInfo = new ChatroomInfo("", mUser.getUsername(), null, mUser.getId(), Uri.parse(mUser.getHeaderpic()));
			RoomInfoActivity.jumpTo(mContext, chatroomInfo, RoleType.HOST);
		}
		

		/**
		 * Opens RecycleActivity with isFrom 7, as jumpTodo(2) does.
		 */
		@android.webkit.JavascriptInterface
		public void goConsignment() {
			Intent intent = new Intent(context, RecycleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 7);
			intent.putExtras(bundle);
			MainNewImageTabActivityThree.this.startActivity(intent);
		}
		
		/**
		 * Opens the publishing screen with isFrom 1, as canyu and jumpTodo(3) do.
		 */
		@android.webkit.JavascriptInterface
		public void postgoods() { // 鉴定中心H5上架商品
			Intent intent = new Intent(mContext,
					PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			MainNewImageTabActivityThree.this.startActivity(intent);
		}

		/**
		 * H5支付结果
		 */
		@android.webkit.JavascriptInterface
		public void goPayRsult() {
			// When the static wallet-recharge screen reference is set, the payment is treated as a
			// recharge. With wechatpath 1 it shows a toast and opens the wallet; then that screen
			// and this one close and the reference is cleared. Otherwise the generic pay-result
			// screen opens with comefrom 1.
			if (RechargeActivity.rechargeActivity != null) { // 钱包充值
				if(RechargeActivity.wechatpath==1){
					ToastUtils.show(this.context , "充值成功！");
					Intent intent =new Intent(mContext, WalletActivity.class);
					startActivity(intent);
				}
				
				RechargeActivity.rechargeActivity.finish();
				RechargeActivity.rechargeActivity = null;
				MainNewImageTabActivityThree.this.finish();
			} else {
				Intent intent = new Intent(context, PayResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("comefrom", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				MainNewImageTabActivityThree.this.finish();
			}
		}
		
		/**
		 * Numeric jump table for the page. 1 and 6 open RecycleActivity with isFrom 6 (6 adds
		 * jdType "2"), 2 opens it with isFrom 7, 3 publishing, 4 sign-in and 5 the appraisal page.
		 * 7 evaluation, 8 find goods, 9 timed sale, 10 cart, 11 exchange, 12 coupons, 13 the
		 * invite page, 14 stores, 15 sign-in history, and 16 the new-user page with the user's id
		 * and token. Other numbers do nothing.
		 */
		@android.webkit.JavascriptInterface
		public void jumpTodo(final int todo) { // H5通用跳转
			LogUtils.d("万能跳转", "进来了哈" + todo);
			if (todo == 1) {
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 2) {
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 7);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 3) { // 上架
				Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 1);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 4) { // 签到
				Intent intent = new Intent(mContext, SigninActivity.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 5) { // 权威鉴定
				Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "权威鉴定");
				bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 6) {
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				bundle.putString("jdType", "2");
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 7) {
				Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 8) {
				Intent intent = new Intent(mContext, FindRestructureActivity.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 9) { // 限时特卖
				Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "限时特卖");
				bundle.putString("h5url", "http://wap.shop.example/miniapi/sale/active.html?os=3");
				bundle.putInt("tabIndex", 19);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else if (todo == 10) {// 购物车
				Intent intent = new Intent(mContext,ShoppingCartActivity.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 11) {// 兑换中心
				Intent intent = new Intent(mContext,DuihuanzhongxinActivity.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 12) {// 优惠券
				Intent intent = new Intent(mContext, YouHuiJuanActivityResturcture.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if (todo == 13) {// 邀请有礼
				Intent intent = new Intent(context, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "邀请有礼");
				bundle.putString("h5url","http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else if (todo == 14) { // 门店
				Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "星河奢侈品门店");
				bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
				bundle.putInt("tabIndex", 22);
				intent.putExtras(bundle);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if(todo == 15) { //签到历史
				Intent intent = new Intent(mContext, SigninHesitoryActivity.class);
				MainNewImageTabActivityThree.this.startActivity(intent);
			} else if(todo == 16){ // 新人专享
				// Reloads the user so that a login made since this page opened is used; a missing
				// id or token becomes an empty string.
				mUser = mConfig.getUser();
				String id = "";
				if (mUser.getId() != null) {
					id = mUser.getId();
				}
				String token = "";
				if (mUser.getToken() != null) {
					token = mUser.getToken();
				}
				Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "新人专享");
				bundle.putString("h5url","https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1"
								+ "&user_id=" + id + "&token=" + token);
				bundle.putInt("tabIndex", 16);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}

		/**
		 * H5调用原生扫码
		 */
		@android.webkit.JavascriptInterface
		public void CameraCode(){ 
			// The scanner starts under request code 1013, but onActivityResult recognises its
			// answer by resultCode RESULT_SCAN.
			LogUtils.d("H5调用原生扫码功能", "----------");
			Intent intent = new Intent(mContext, MipcaActivityCapture.class); // 扫码功能
			startActivityForResult(intent, 1013);
		}
	}

	/**
	 * Applies a default Configuration on every call, whose fontScale is 1, so the system font-size
	 * setting does not enlarge this screen's text.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());

		return res;
	}

	/**
	 * WeChat API shared by the payment paths; it is created in onCreate.
	 */
	private IWXAPI msgApi;

	/**
	 * http接口联网返回数据
	 */
	private void initHandler() {
		// Every reply first dismisses the loading dialog, is then handled by code, and
		// super.dispatchMessage runs last. Several codes only reset goHttpFlag so that
		// maintainOrder can run again.
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				switch (msg.what) {
				// The instanceof checks here and below skip replies whose payload is of another
				// type.
				case 117: // 从页面选择图片上传完毕的回调
					if (msg.obj instanceof String) {
						String url = (String) msg.obj;
						upImageUrl(url); // 通知H5上传完毕
					}
					break;
				case 119: // 通知H5保存证书
					if (msg.obj instanceof String) {
						String certificate = (String) msg.obj;
						// Hands the certificate string to the page's saveCertificate function.
						mWebView.loadUrl("javascript:saveCertificate('"
								+ certificate + "')");
					}
					break;
				case 170: // 关注状态更改
					if (msg.obj instanceof Boolean) {
						// Acts only for a follow request, because httpType names the request that
						// fetched the server time. The new state goes to the page through
						// getFocusAppraisers as well as to the button.
						if (httpType.equals("用户关注直播间")) {
							boolean isFocu = (Boolean) msg.obj;
							isFocusAppraisers = isFocu;
							if (isFocu) {
								mWebView.loadUrl("javascript:getFocusAppraisers('"
										+ isFocu + "')");
								guanzhu_state_false.setVisibility(View.VISIBLE);
								guanzhu_state_false.setText("已关注");
								guanzhu_state_false.setTextColor(Color
										.parseColor("#ffffff"));
								guanzhu_state_false
										.setBackgroundResource(R.drawable.bg_shape_eeeeee_50);
							} else {
								mWebView.loadUrl("javascript:getFocusAppraisers('"
										+ isFocu + "')");
								guanzhu_state_false.setVisibility(View.VISIBLE);
								guanzhu_state_false.setText("  关注  ");
								guanzhu_state_false.setTextColor(Color
										.parseColor("#282828"));
								guanzhu_state_false
										.setBackgroundResource(R.drawable.wuliu_list_logo_yello_50);
							}
						}
					}
					break;
				case 190:
					dismissDialog();
					// Sends the chat message from the current user to the partner that goEasemob
					// stored.
					RongCloubUtils.sendRongCloudMessage(
							MainNewImageTabActivityThree.this.mContext,
							mUser.getId(), mUser.getUsername(),
							mUser.getHeaderpic(), IM_Id, IM_Name, IM_Head);
					break;
				case 191:
					dismissDialog();
					break;
				case 1000: // 会员订单创建成功，发起支付
					if (msg.obj instanceof String) {
						String orderInfo = (String) msg.obj;
						// payment "1" pays the membership order through Alipay and anything else
						// through WeChat; both send the server time fetched before the order.
						if (payment.equals("1")) {
							ApiClientNew.PayByAliForHuiYuanQuanYi(mAppContext,
									orderInfo, membership_fee,
									"https://open-apis.shop.example/miniapps/payCallApi/alipaycallback",
									"20m", timeService, handler);
						} else {
							ApiClientNew.PayByWeiXinForHuiYuanQuanYi(mAppContext,
									orderInfo, membership_fee,
									"https://open-apis.shop.example/miniapps/payCallApi/paidmemberCallbackWx",
									timeService, handler);
						}
					}
					break;
				case 4352:
					goHttpFlag = "ok";
					break;
				case 5234:
					if (msg.obj instanceof String) {
						String tip = (String) msg.obj;
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext, tip);
					}
					break;
				case 8506:
					// PayDjType from appPay chooses the payment SDK. The info object is kept
					// because its oid names the order on the success and fail pages.
					if (PayDjType.equals("1")) { // 1支付宝
						if (msg.obj instanceof AliPayDjInfo) {
							mAliPayDjInfo = (AliPayDjInfo) msg.obj;
							initAlipay(mAliPayDjInfo.getList());
						}
					} else { // 微信
						if (msg.obj instanceof WxPayDjInfo) {
							mWxPayDjInfo = (WxPayDjInfo) msg.obj;
							initWeiXinPay(mWxPayDjInfo.getList()
									.getPrepay_id());
						}
					}
					break;
				case 20000: // 获取服务器时间回调
					// Stores the server time and continues the action that httpType names.
					// Example: appPay with payType "3" sets "会员权益", so this creates the membership
					// order, and its 1000 reply starts payment.
					goHttpFlag = "ok";
					if (msg.obj instanceof String) {
						timeService = (String) msg.obj;
						LogUtils.d("获取时间", "------------" + timeService);
						if (httpType.equals("会员权益")) {
							showDialog();
							ApiClientNew.getMyHuiYuanCreateOrder(mAppContext,
									timeService, membership_fee, payment,
									token, channelId, handler);
						} else if (httpType.equals("用户关注直播间")) {
							ApiClientNew.userLiveRoomGZStateChange(mAppContext,
									timeService, anChorid, mUser.getToken(),
									handler);
						} else if (httpType.equals("养护立即购买")) {
							showDialog();
							ApiClientNew.goCuringSettlementOne(mAppContext,
									mYhOid, timeService, handler);
						}
					}
					break;
				case 35207: // 支付宝支付
					if (msg.obj instanceof PayInfo) {
						PayInfo payInfo = (PayInfo) msg.obj;
						// Starts Alipay with the order string carried in the prepay id field; the
						// outcome arrives in the SDK_PAY_FLAG case.
						AlipayHelp.pay((Activity) MainNewImageTabActivityThree.this.mContext, handler, payInfo.getPrepay_id(),5);
					}
					break;
				case 35208: // 调取支付宝订单失败
					if (msg.obj instanceof String) {
						String str = (String) msg.obj;
						if (StringUtils.isBlank(str)) {
							str = "创建订单失败";
						}
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext, str);
					}
					break;
				case 35209: // 微信支付
					if (msg.obj instanceof PayInfo) {
						PayInfo payInfo = (PayInfo) msg.obj;
						// Pays only if WeChat is installed and supports payment, and marks
						// "hyqywxpay4" just before paying.
						if (Helper.isWXAppInstalledAndSupported(MainNewImageTabActivityThree.this.mContext, msgApi)) { // 判断你的微信客户端是否已安装，是否支持微信支付
							SharedPreferenceUtil.saveString(MainNewImageTabActivityThree.this.mContext,
									"hyqywxpay4", "ok");
							WechatPayHelp.pay(msgApi, payInfo);
						}
					}
					break;
				case 35210: // 调取微信订单失败
					if (msg.obj instanceof String) {
						String str = (String) msg.obj;
						if (StringUtils.isBlank(str)) {
							str = "创建订单失败";
						}
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext, str);
					}
					break;
				case 269484033:
					goHttpFlag = "ok";
					break;
				case 269484289:// 公共返回值
					if (msg.obj instanceof String) {
						String obj = (String) msg.obj;
						if (!StringUtils.isBlank(obj)) {
							ToastUtils.show(mAppContext, obj);
						}
					}
					break;
				case 269549568: // 养护回调
					goHttpFlag = "ok";
					if (msg.obj != null
							&& msg.obj instanceof CuringPayGoodsInfo.ResultDataBean) {
						CuringPayGoodsInfo.ResultDataBean curing = (CuringPayGoodsInfo.ResultDataBean) msg.obj;
						if (curing != null) {
							Intent intent1 = new Intent(MainNewImageTabActivityThree.this.mContext,
									TakeOrderCuringActivity.class);
							Bundle bundle1 = new Bundle();
							bundle1.putInt("tabindex", 4);
							bundle1.putString("CuringSid", mYhSid);
							bundle1.putString("CuringOid", mYhOid);
							bundle1.putSerializable("Curing", curing);
							intent1.putExtras(bundle1);
							startActivity(intent1);
						}
					}
					break;
				case 269549569: // 养护回调
					goHttpFlag = "ok";
					if (msg.obj instanceof String) {
						String prompt = (String) msg.obj;
						if (!StringUtils.isBlank(prompt)) {
							ToastUtils.show(mAppContext, prompt);
						} else {
							ToastUtils.show(mAppContext, "请稍后重试");
						}
					}
					break;
				case 269549841:
					ToastUtils.show(MainNewImageTabActivityThree.this.mContext, "联系失败");
					break;
				case 285216768:
					if (msg.obj instanceof String) {
						String oid = (String) msg.obj;
						// Loads the appraisal pay-success page for the order id carried by the
						// reply.
						mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/success?so="
								+ oid);
					}
					break;
				case AlipayHelp.SDK_PAY_FLAG: // 支付宝支付结果
					dismissDialog();
					// As the toasts say, resultStatus "9000" is success, "8000" still being
					// confirmed, "6001" cancelled by the user and "6002" a network error.
					// Membership payments load the member info page on success and stay put
					// otherwise. Appraisal payments load the success or fail page for
					// mAliPayDjInfo's order id.
					PayResult payResult = new PayResult(
							(Map<String, String>) msg.obj);
					String resultInfo = payResult.getResultStatus(); // 支付结果
					MyPayResult ameResult = new MyPayResult();
					ameResult.setPayWay(1);
					if (TextUtils.equals(resultInfo, "9000")) { // 支付成功
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext, "支付成功");
						if (httpType.equals("会员权益")) {
							Intent intents = new Intent();
							intents.setAction("action.mainUserInfo");
							sendBroadcast(intents);
							mWebView.reload();
							mWebView.loadUrl("http://wap.shop.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
						} else {
							mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/success?so="
									+ mAliPayDjInfo.getOid());
						}
					} else if (TextUtils.equals(resultInfo, "8000")) {
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext, "支付结果确认中");
					} else if (TextUtils.equals(resultInfo, "6001")) {
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext,"用户取消支付");
						if (httpType.equals("会员权益")) {
						} else {
							mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="
									+ mAliPayDjInfo.getOid());
						}
					} else if (TextUtils.equals(resultInfo, "6002")) {
						ToastUtils.show(MainNewImageTabActivityThree.this.mContext, "网络连接出错");
						if (httpType.equals("会员权益")) {
						} else {
							mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="
									+ mAliPayDjInfo.getOid());
						}
					} else { // 支付失败
						if (httpType.equals("会员权益")) {
						} else {
							mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="
									+ mAliPayDjInfo.getOid());
						}
					}
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * 分享链接改为os=2
	 */
	private String shareUrlValue(String url) {
		// Marks a link with os=2. "a?os=3" becomes "a?os=2". Where another "os=" appears, "2" is
		// put after each occurrence. A link without it gains "&os=2" or "?os=2", so "a?x=1" gives
		// "a?x=1&os=2".
		if (url.contains("os=3")) {
			return url.replace("os=3", "os=2");
		}
		if (url.contains("os=")) {
			return url.replace("os=", "os=2");
		}
		if (url.contains("?")) {
			return url + "&os=2";
		}
		return url + "?os=2";
	}

	/**
	 * 加载链接改为os=3
	 */
	private String LoadUrlValue(String url) {
		// Sets a link to os=3. A link with os=3 is returned as is, and os=1 or os=2 is replaced,
		// so "a?os=1" gives "a?os=3". Any other "os=" gets "3" put after it. A link without it
		// gains "&os=3" or "?os=3".
		if (url.contains("os=3")) {
			return url;
		}
		if (url.contains("os=1")) {
			return url.replace("os=1", "os=3");
		}
		if (url.contains("os=2")) {
			return url.replace("os=2", "os=3");
		}
		if (url.contains("os=")) {
			return url.replace("os=", "os=3");
		}
		if (url.contains("?")) {
			return url + "&os=3";
		}
		return url + "?os=3";
	}

	/**
	 * True only for business-page links, the same test onClick uses to pick the fixed share text.
	 */
	private boolean isShowShareBtn(String url) {
		if (url.contains("Drainage/business")) {
			return true;
		}
		return false;
	}

	/**
	 * 截取WebView生成图片并保存
	 */
	private Bitmap getBitmap() {
		// Measures the WebView with unspecified size specs so it reports its own desired size,
		// lays it out at that size and copies the drawing cache, so the copy survives disabling
		// the cache. saveCroppedImage stores the copy and sets JDZS_ImagUrl, which Photohandler
		// message 3 uploads.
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
	 * Shows the token-failure message and starts login with a last argument of 2, where the other
	 * login calls pass 1.
	 */
	private void goToLogin() {
		String message = mContext.getResources().getString(
				R.string.accesstoken_fail);
		ToastUtils.show(mContext, message);
		AuthArouseUtil.uverifyUtil(MainNewImageTabActivityThree.this, 1001, -1, -1, -1, "", 2);
	}

	/**
	 * Second share icon, swapped in by the scroll listener.
	 */
	private ImageView mViewShare2;
	private AppHandler Photohandler;
	/**
	 * Share thumbnail from the "img" extra.
	 */
	private String shareImg;
	/**
	 * Certificate file written by saveCroppedImage and uploaded by Photohandler message 3.
	 */
	private File JDZS_ImagUrl;

	/**
	 * Hands each download to whatever system app views its URL instead of downloading inside the
	 * WebView.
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

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 */
	private void saveCroppedImage(Bitmap bitmap) {
		// Builds the file name from LogUtils.getPhoneTimeStrMiao: a stamp T gives
		// /sdcard/PonhuPhoto/djzs/T_ponhu.jpg. JDZS_ImagUrl points at that file as soon as it is
		// created, before the JPEG is written at full quality.
		File file = new File("/sdcard/PonhuPhoto");
		if (!file.exists()) {
			file.mkdir();
		}
		String localTempImgDir = "PonhuPhoto";
		String fileName = LogUtils.getPhoneTimeStrMiao();
		File mFile = new File("/sdcard/" + fileName + ".jpg".trim());
		String picName = mFile.getName();
		String fileType = picName.substring(picName.lastIndexOf("."));
		String fileNamea = picName.substring(0, picName.lastIndexOf("."));
		String newFilePath = "/sdcard/" + localTempImgDir + "/" + "djzs" + "/"
				+ fileNamea + "_ponhu" + fileType;
		File FileLocala = new File(newFilePath);
		FileOutputStream b = null;
		try {
			FileLocala.createNewFile();
			JDZS_ImagUrl = FileLocala;
			b = new FileOutputStream(FileLocala);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
			b.flush();
			b.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Pay info objects below are set by the 8506 reply and read by the broadcast receiver and the
	 * Alipay result case; mAppContext is set in onCreate.
	 */
	private AppContext mAppContext;
	private WxPayDjInfo mWxPayDjInfo;
	private AliPayDjInfo mAliPayDjInfo;
	private IWXAPI iwxapi;

	/**
	 * Receives the WeChat payment outcome. "action.h5wxpay" loads the appraisal success page when
	 * "jdwxpay" is "true" and the fail page otherwise, both for mWxPayDjInfo's order.
	 * "action.hyqyh5wxpay4" broadcasts a user-info refresh and loads the member info page.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.h5wxpay")) { // 微信支付结果H5回调
				if (SharedPreferenceUtil.getString(mContext, "jdwxpay").equals(
						"true")) { // 检测支付成功
					mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/success?so="
							+ mWxPayDjInfo.getOid());
				} else {
					mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so="
							+ mWxPayDjInfo.getOid());
				}
			} else if (action.equals("action.hyqyh5wxpay4")) { // 会员权益微信支付H5回调
				Intent intents = new Intent();
				intents.setAction("action.mainUserInfo");
				sendBroadcast(intents);
				
				mWebView.reload();
				mWebView.loadUrl("http://wap.shop.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
			}
		}
	};

}
