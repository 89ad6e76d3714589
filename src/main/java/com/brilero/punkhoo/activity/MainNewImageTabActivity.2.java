package com.brilero.punkhoo.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.HomePageIndex;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.bean.PhRead;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.SpecialSelling;
import com.brilero.punkhoo.bean.Toutiao;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.ScrollWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 统一H5展示页面
 * */
public class MainNewImageTabActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mViewTitle;
	private ImageView mViewShare;
	private ImageView mImageViewBack;
	private ScrollWebView mWebView;
	private int tabIndex;// 判断标签
	private String title = ""; // 标题
	private String linkUrl; // H5链接
	private String shareUrl; // 分享链接
	private String H5Desc = ""; // 分享描述
	private String shareImg; // 分享图片
	private Context mContext;
	private RelativeLayout titleRela;
	private RelativeLayout nowifi;
	private String NoWifi_linkUrl = ""; // H5链接
	private Special mSpecial;

	private WorkSale sale;
	private String content;
	private ValueCallback<Uri> mUploadMessage;
	private String ActivityUrl = ""; // H5活动链接
	private RelativeLayout title_left_rela; // 标题左侧关闭按钮

	private TextView mTextViewRight;

	private AppContext mAppContext;

	private String ponhu_tailk_id;

	private String jsOrderId = "";

	private String pageIdValue = "";

	private String previousPageIdValue = "";

	private void GetIntent() {

		Bundle bundle = getIntent().getExtras();

		if (bundle != null && bundle.containsKey("reciver")) {
			int flag = bundle.getInt("reciver");
			if (flag == 1) {
				MobclickAgent.onEvent(mContext, "Jpush");
			}
		}

		if (bundle != null && bundle.containsKey("tabIndex")) {
			tabIndex = bundle.getInt("tabIndex");
			switch (tabIndex) {
			case 0: // 首页轮播图
			{
				HomePageIndex.BannerBean banner = (HomePageIndex.BannerBean) bundle
						.getSerializable("MainTop");
				if (banner != null) {
					title = banner.getTitle();
					if (banner.getImage() != null) {
						shareImg = banner.getImage();
					} else {
						shareImg = "";
					}
					ActivityUrl = LoadUrlValue(banner.getListurl());
					linkUrl = LoadUrlValue(banner.getListurl());
					String str;
					if (banner.getSharurl() != null) {
						str = banner.getSharurl();
					} else {
						str = "";
					}
					if (banner.getDesc() != null) {
						H5Desc = banner.getDesc();
					}
					if (str.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrlValue(banner.getSharurl());
						mViewTitle.setText(title);
					}
					if (!StringUtils.isBlank(linkUrl)) {
						if (!linkUrl.contains("SpecialStore/special")) {
							mViewShare.setVisibility(View.VISIBLE);
						}
						initJs();
						mWebView.setWebChromeClient(new WebChromeClient() {
							// 旧版WebView的文件选择回调
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg) {

								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

						});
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
			}
				break;
			case 1:
			{
				Ads banner = (Ads) bundle.getSerializable("MainTop");
				if (banner != null) {
					if (banner.getTitle() != null) {
						title = banner.getTitle();
					} else {
						title = "臻品奢侈品";
					}
					if (banner.getImage() != null) {
						shareImg = banner.getImage();
					}
					linkUrl = LoadUrlValue(banner.getListurl());
					String str;
					if (banner.getSharurl() != null) {
						str = banner.getSharurl();
					} else {
						str = "";
					}
					if (banner.getDesc() != null) {
						H5Desc = banner.getDesc();
					}
					if (str.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrlValue(banner.getSharurl());
						mViewTitle.setText(title);
					}

					LogUtils.d("H5链接", linkUrl);

					if (!linkUrl.contains("SpecialStore/special")) {
						mViewShare.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isBlank(linkUrl)) {

						initJs();
						mWebView.setWebChromeClient(new WebChromeClient() {
							// 旧版WebView的文件选择回调
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg) {

								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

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
			}
				break;

			case 2: // 广告展示页面

			{

				Ads ads = (Ads) bundle.getSerializable("LoadingActivity");

				if (ads != null) {
					if (ads.getTitle() != null && !ads.getTitle().equals("")) {
						mViewTitle.setText(ads.getTitle());
						title = ads.getTitle();
					} else {
						mViewTitle.setText("臻品活动");
						title = "臻品活动";
					}

					if (ads.getImage() != null) {
						shareImg = ads.getImage();
					}
					initJs();
					ActivityUrl = LoadUrlValue(ads.getListurl());
					NoWifi_linkUrl = LoadUrlValue(ads.getListurl());

					if (ActivityUrl.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");

					} else {
						shareUrl = shareUrlValue((ads.getListurl() != null) ? ads
								.getListurl() : "");
					}
					if (ads.getDesc() != null) {
						H5Desc = ads.getDesc();
					}

					if (ads.getListurl() != null) {
						linkUrl = LoadUrlValue(ads.getListurl());
					}

					if (!StringUtils.isBlank(linkUrl)
							&& !linkUrl.contains("SpecialStore/special")) {
						mViewShare.setVisibility(View.VISIBLE);
					}

					if (NetUtils.isConnected(mContext)) {
						LogUtils.d("广告页H5", NoWifi_linkUrl);
						mWebView.loadUrl(NoWifi_linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}

				}
			}
				break;
			case 3: // 二维码
				mViewTitle.setText("二维码");
				String code2D = bundle.getString("Code2D");
				if (!StringUtils.isBlank(code2D)) {
					NoWifi_linkUrl = code2D;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(code2D);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 4: // 义卖活动
				mViewTitle.setText("臻品奢侈品义卖活动");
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
				String str1 = bundle.getString("title");
				mViewTitle.setText(str1);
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
			case 6: // 闪白条支付页展示页面
				mViewTitle.setText("闪白条支付");
				String data = bundle.getString("PayResult");
				if (!StringUtils.isBlank(data)) {
					// 以HTML数据加载支付结果
					mWebView.loadDataWithBaseURL(null, data, "text/html",
							"utf-8", null);
				}
				break;
			case 7: // 今日头条H5界面
				Toutiao toutiao = (Toutiao) bundle.getSerializable("Toutiao");
				linkUrl = toutiao.getUrl();
				String tv_title = toutiao.getTitle();
				mViewTitle.setText(tv_title);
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
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;

				if (title != null && title.equals("遇到问题")) {
					mImageViewBack.setVisibility(View.GONE);
					title_left_rela.setVisibility(View.VISIBLE);
				}

				initJs();
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;

			case 10:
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
				content = bundle.getString("content");
				mViewShare.setVisibility(View.VISIBLE);

				break;

			case 11: // 泰康主页
				String goodid = bundle.getString("goodId");
				linkUrl = "https://m.shop.example/Taikang/index/os/3/id/"
						+ bundle.getString("userId") + "/gid/" + goodid;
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
				mViewShare.setVisibility(View.VISIBLE);

				break;

			case 13:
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

			case 14: // 奢侈品特卖
				title = "臻品奢侈品特卖";
				mViewTitle.setText(title);
				SpecialSelling serving = (SpecialSelling) bundle
						.getSerializable("SpecialSelling");
				if (serving != null) {
					linkUrl = serving.getUrl();
					shareUrl = serving.getShare_url();
					shareImg = serving.getImage();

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

			case 16: // 新人专享
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				LogUtils.d("新人专享url", "" + linkUrl);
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
				title = bundle.getString("title");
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

			case 18: // 天天领钱
				mTextViewRight.setVisibility(View.VISIBLE);
				mTextViewRight.setText("签到记录");
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				LogUtils.d("天天领钱url", "" + linkUrl);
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
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				if (!StringUtils.isBlank(linkUrl))
					mViewShare.setVisibility(View.VISIBLE);

				initJs();

				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				if ("限时特卖".equals(title)) {

					pageIdValue = "A_Timelimit";
					previousPageIdValue = LogUtils.getPreviousPageId(mContext,
							false, true);
					HttpClubUtils
							.UserbehaviorpathAddData(
									mAppContext,
									false,
									"2",
									LogUtils.getPreviousPageId(mContext, true,
											false),
									pageIdValue,
									previousPageIdValue, "", "", "");
				}
				break;

			case 20: // 易宝支付
				titleRela.setVisibility(View.GONE);
				String bankUrl = bundle.getString("bankurl");
				LogUtils.d("易宝url", bankUrl);
				if (!StringUtils.isBlank(bankUrl)) {
					initJs();
					NoWifi_linkUrl = bankUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(bankUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;

			case 21: // 推送H5
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");

				linkUrl = linkUrl + "?id=" + mUser.getId() + "&os=3";
				H5Desc = bundle.getString("h5Desc");

				mViewTitle.setText(title);

				if (linkUrl.contains("/active.html")) {
					shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
					H5Desc = "热卖商品限时特惠，机不可失，速抢～";
					mViewTitle.setText("限时特卖");
				} else {
					shareUrl = linkUrl.contains("?os=3") ? linkUrl.replace(
							"?os=3", "") : linkUrl;
					mViewTitle.setText(title);
				}

				if (!StringUtils.isBlank(linkUrl)
						&& !linkUrl.contains("SpecialStore/special"))
					mViewShare.setVisibility(View.VISIBLE);

				initJs();

				LogUtils.d("推送H5链接", NoWifi_linkUrl = linkUrl);
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;

			case 22: // 奢品门店
				title = bundle.getString("title");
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
				if ("臻品奢侈品门店".equals(title)) {

					pageIdValue = "A_Index_Shop";
					previousPageIdValue = LogUtils.getPreviousPageId(mContext,
							false, true);
					HttpClubUtils
							.UserbehaviorpathAddData(
									mAppContext,
									false,
									"2",
									LogUtils.getPreviousPageId(mContext, true,
											false),
									pageIdValue,
									previousPageIdValue, "", "", "");

				}
				break;

			case 23:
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
			case 25: // H5链接（有分享）

				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url") + "?os=3";
				mViewTitle.setText(title);
				shareUrl = bundle.getString("h5url") + "?os=2";
				if (bundle.getString("shareImg") != null) {
					shareImg = bundle.getString("shareImg");
				}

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
			case 27: // 首页轮播图
			{
				NewHomePageData.BannerBean banner = (NewHomePageData.BannerBean) bundle
						.getSerializable("MainTop");
				if (banner != null) {
					title = banner.getTitle();
					if (banner.getImage() != null) {
						shareImg = banner.getImage();
					} else {
						shareImg = "";
					}
					ActivityUrl = LoadUrlValue(banner.getListurl());
					linkUrl = LoadUrlValue(banner.getListurl());
					String str;
					if (banner.getSharurl() != null) {
						str = banner.getSharurl();
					} else {
						str = "";
					}
					if (banner.getDesc() != null) {
						H5Desc = banner.getDesc();
					}
					if (str.contains("/active.html")) {
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrlValue(banner.getSharurl());
						mViewTitle.setText(title);
					}
					if (!StringUtils.isBlank(linkUrl)) {
						if (!linkUrl.contains("SpecialStore/special")) {
							mViewShare.setVisibility(View.VISIBLE);
						}
						initJs();
						mWebView.setWebChromeClient(new WebChromeClient() {
							// 旧版WebView的文件选择回调
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg) {

								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

						});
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
			}
			break;

			case 28:
				title = bundle.getString("title");
				mViewTitle.setText(title);

				linkUrl = bundle.getString("h5url");

				shareUrl = bundle.getString("share");
				shareImg = bundle.getString("img");
				//泰康专区id
				ponhu_tailk_id = bundle.getString("id");
				H5Desc = bundle.getString("desc");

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
				break;

			case 29:
				title = bundle.getString("title");
				mViewTitle.setText(title);

				linkUrl = bundle.getString("h5url");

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
			case 39:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;

				mImageViewBack.setVisibility(View.GONE);
				title_left_rela.setVisibility(View.VISIBLE);

				initJs();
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
				if (bundle.containsKey("jsOrderId"))
					jsOrderId = bundle.getString("jsOrderId");
				boolean shareFlag = bundle.getBoolean("shareFlag");
				if (shareFlag) {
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

			}
		}
		if (!NoWifi_linkUrl.equals("")) {
			AndroidLoginAndOut();
		}

	}

}
