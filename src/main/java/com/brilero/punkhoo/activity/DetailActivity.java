/*
 * Shows one goods in full: it reads the goods id from the intent extras, asks the server for the
 * detail, and fills pictures, price, tags, seller, parameters, description pictures and
 * recommendations once the reply comes. Every server reply comes back as a message to the one
 * AppHandler, which ends the progress dialog and branches on msg.what. mGoodsTop stays null until
 * a detail with a goods list arrives, and the actions that need it (cart, buy, consult, store,
 * instalments) do nothing before then. Buy now asks for a settlement and opens the order screen
 * with it; consult either goes through chat connect, seller lookup and a goods card, or sends the
 * goods to customer service. When the caller passed a list row and its position, finish() hands
 * that row back as updated by the loaded detail.
 */
package com.brilero.punkhoo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.DetaiGoodsParamsAdapter;
import com.brilero.punkhoo.adapter.DetailExplainAdapter;
import com.brilero.punkhoo.adapter.DetailSMAdapter;
import com.brilero.punkhoo.adapter.FenQiAdapter;
import com.brilero.punkhoo.adapter.GoodsDetaiLoveListAdapter;
import com.brilero.punkhoo.adapter.ImagePagerAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.GoodsDetailBot;
import com.brilero.punkhoo.bean.GoodsDetailTop;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.LinearlayoutListview;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情: the pictures, price, parameters, description pictures and seller of one goods,
 * loaded by its id, with "consult", "add to cart" and "buy now".
 * <p>
 * Callers put an int "fromactivity" (where they come from) and the goods id under a key that
 * depends on it: "goodId", "MainTop", "Special", "SpecialSalling", "WorkSale", "Love",
 * "ShoppingCart" or "id" (the H5 pages may send a small JSON object holding the id instead). A
 * list screen may also put the listed GoodsDetail under "detail" and its "position"; when this
 * screen closes it then returns RESULT_OK with the same "position" and the "GoodsDetail" brought
 * up to date (price, discount, sale state), so the list can replace the row without reloading.
 * A live sales room puts its id under "Live_goods_sales_id"; it goes with the order.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

	/** ShopDetails: the goods detail, or the reason it could not be loaded. */
	private static final int MSG_DETAIL_OK = 269484032;
	/**
	 * Each failure code is one above its success code; a reply whose what matches no case falls to
	 * default and is ignored.
	 */
	private static final int MSG_DETAIL_FAIL = 269484033;
	/** goSettlementOne (buy now): the order to confirm, or the reason. */
	private static final int MSG_BUY_OK = 269549568;
	private static final int MSG_BUY_FAIL = 269549569;
	/**
	 * Handled like a failed buy: the server's text, or the fallback, is toasted.
	 */
	private static final int MSG_BUY_NOBINDPHONE = 1032;
	/** addShoppingCart: the server's text either way. */
	private static final int MSG_CART_OK = 269549584;
	private static final int MSG_CART_FAIL = 269549585;
	/** getRongcloudToken: connected (190) or not (191); getRongCloudDFUserInfo: 1029 / 1030. */
	private static final int MSG_RONG_CONNECTED = 190;
	private static final int MSG_RONG_FAILED = 191;
	private static final int MSG_CHAT_USER_OK = 1029;
	private static final int MSG_CHAT_USER_FAIL = 1030;

	/** Keys under which callers put the goods id, in the order they are looked at. */
	private static final String[] GOODS_ID_KEYS = {"goodId", "MainTop", "Special", "SpecialSalling", "WorkSale",
			"Love", "ShoppingCart", "id"};

	/**
	 * Read and logged only; the id keys are tried in the same fixed order whatever its value.
	 */
	private int fromActivity;
	/**
	 * Stays empty when no extra holds an id; loadDetail then shows "商品不存在" and sends no request.
	 */
	private String goodsId = "";
	private String liveGoodsSalesId = "";
	/**
	 * -1 means no position was given; finish() returns a result only for 0 or more.
	 */
	private int position = -1;
	/** The row of the calling list, returned up to date when this screen closes. */
	private GoodsDetail listDetail;

	private GoodsDetailTop mGoodsTop;
	private AppHandler handler;
	/** Whether "buy now" asked for instalments (TakeOrderActivity tab 3). */
	private boolean buyByFenqi = false;
	/**
	 * Badge count: seeded from the detail's cart_num and raised by one for each successful add,
	 * without reloading.
	 */
	private int cartNum = 0;

	private ScrollView mScrollView;
	private ViewPager mViewPager;
	private TextView mViewIndicator;
	private TextView mViewPriceNow;
	private TextView mViewPriceOld;
	private TextView mViewGoodsName;
	private TextView mViewTags;
	private TextView mViewGoodsSn;
	private TextView mViewSendTime;
	private TextView mViewSoldOut;
	private LinearLayout mLayoutFenqi;
	private TextView mViewFenqi;
	private LinearLayout mLayoutSeller;
	private CircularImage mImageHeadPic;
	private TextView mViewSellerName;
	private TextView mViewSellerInfo;
	private TextView mViewParamsTitle;
	private LinearlayoutListview mListViewParams;
	private TextView mViewExplainTitle;
	private ListViewForScrollView mListViewExplain;
	private TextView mViewPicturesTitle;
	private ListViewForScrollView mListViewPictures;
	private TextView mViewLoveTitle;
	private GridViewForScrollView mGridViewLove;
	private TextView mViewCartNum;
	private TextView mViewAddCart;
	private TextView mViewBuy;

	/**
	 * Non-blank picture urls of the goods, shared by the pager, the indicator, the full-width
	 * picture list and the first image sent when consulting.
	 */
	private final ArrayList<String> imgList = new ArrayList<String>();
	private final List<GoodsDetailTop.RecommendBean> mLoveList = new ArrayList<GoodsDetailTop.RecommendBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// readIntent must come before initView, which shows the list row's name and price at once,
		// and initHandler before loadDetail, whose request is handed the handler.
		readIntent();
		initView();
		initHandler();
		loadDetail();
	}

	private void readIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		// A missing extra gives 0.
		fromActivity = bundle.getInt("fromactivity", 0);
		position = bundle.getInt("position", -1);
		// The instanceof check also leaves listDetail null when the extra is missing or of another
		// type.
		Object detail = bundle.getSerializable("detail");
		if (detail instanceof GoodsDetail) {
			listDetail = (GoodsDetail) detail;
		}
		String live = bundle.getString("Live_goods_sales_id");
		liveGoodsSalesId = live == null ? "" : live;
		// The first key that yields a non-empty id wins: with "goodId" = "" and "Love" = "42", the
		// id is 42. String.valueOf lets a number extra work too, e.g. an int 42 under "id" becomes
		// "42".
		for (String key : GOODS_ID_KEYS) {
			Object value = bundle.get(key);
			if (value != null) {
				String id = goodsIdOf(String.valueOf(value));
				if (id.length() > 0) {
					goodsId = id;
					break;
				}
			}
		}
		// Last resort: the id of the row the calling list passed.
		if (goodsId.length() == 0 && listDetail != null && listDetail.getId() != null) {
			goodsId = listDetail.getId();
		}
		LogUtils.d("商品详情", "fromactivity " + fromActivity + " goodsId " + goodsId);
	}

	/**
	 * The goods id in an extra: the text itself, or for a JSON object (sent by some H5 pages) its
	 * "id", "goods_id", "goodsid" or "goodId".
	 */
	static String goodsIdOf(String value) {
		// Null becomes "", and surrounding spaces are dropped.
		String text = value == null ? "" : value.trim();
		// Text starting with "{" is never returned as is: for {"goods_id":"88"} "id" gives "" and
		// "goods_id" gives 88; bad JSON or no matching key gives "", so the caller moves on to the
		// next extra.
		if (text.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(text);
				for (String key : new String[]{"id", "goods_id", "goodsid", "goodId"}) {
					// optString gives "" for a missing key, so that key is passed over.
					String id = json.optString(key).trim();
					if (id.length() > 0) {
						return id;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
		return text;
	}

	private void initView() {
		findViewById(R.id.imageView_back).setOnClickListener(this);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_goods);
		mViewIndicator = (TextView) findViewById(R.id.textView_indicator);
		mViewPriceNow = (TextView) findViewById(R.id.textView_price_now);
		mViewPriceOld = (TextView) findViewById(R.id.textView_price_old);
		mViewGoodsName = (TextView) findViewById(R.id.textView_goods_name);
		mViewTags = (TextView) findViewById(R.id.textView_tags);
		mViewGoodsSn = (TextView) findViewById(R.id.textView_goods_sn);
		mViewSendTime = (TextView) findViewById(R.id.textView_send_time);
		mViewSoldOut = (TextView) findViewById(R.id.textView_sold_out);
		mLayoutFenqi = (LinearLayout) findViewById(R.id.ll_fenqi);
		mViewFenqi = (TextView) findViewById(R.id.textView_fenqi);
		mLayoutSeller = (LinearLayout) findViewById(R.id.rl_seller);
		mImageHeadPic = (CircularImage) findViewById(R.id.imageView_seller_headpic);
		mViewSellerName = (TextView) findViewById(R.id.textView_seller_name);
		mViewSellerInfo = (TextView) findViewById(R.id.textView_seller_info);
		mViewParamsTitle = (TextView) findViewById(R.id.textView_params_title);
		mListViewParams = (LinearlayoutListview) findViewById(R.id.listView_params);
		mViewExplainTitle = (TextView) findViewById(R.id.textView_explain_title);
		mListViewExplain = (ListViewForScrollView) findViewById(R.id.listView_explain);
		mViewPicturesTitle = (TextView) findViewById(R.id.textView_pictures_title);
		mListViewPictures = (ListViewForScrollView) findViewById(R.id.listView_pictures);
		mViewLoveTitle = (TextView) findViewById(R.id.textView_love_title);
		mGridViewLove = (GridViewForScrollView) findViewById(R.id.gridView_love);
		mViewCartNum = (TextView) findViewById(R.id.detail_cart_num);
		mViewAddCart = (TextView) findViewById(R.id.textView_addCart);
		mViewBuy = (TextView) findViewById(R.id.textView_buy);

		mLayoutSeller.setOnClickListener(this);
		mLayoutFenqi.setOnClickListener(this);
		findViewById(R.id.textView_consult).setOnClickListener(this);
		findViewById(R.id.rl_cart).setOnClickListener(this);
		mViewAddCart.setOnClickListener(this);
		mViewBuy.setOnClickListener(this);
		mGridViewLove.setFocusable(false);
		mGridViewLove.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				GoodsDetailTop.RecommendBean bean = mLoveList.get(index);
				Intent intent = new Intent(mContext, DetailActivity.class);
				Bundle bundle = new Bundle();
				// The recommended goods open in a new detail screen with its id under "Love", one
				// of GOODS_ID_KEYS; no "detail" or "position" is passed, so that screen returns no
				// result.
				bundle.putInt("fromactivity", 7);
				bundle.putString("Love", bean.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				showIndicator(index);
			}
		});

		// Until the detail arrives, show what the calling list already knows.
		if (listDetail != null) {
			// Until the detail arrives, the name and price the calling list already knows are
			// shown.
			mViewGoodsName.setText(nameText(listDetail.getGoods_name()));
			showPrice(listDetail.getIs_discount(), listDetail.getDiscount_price(), listDetail.getGoods_price(),
					listDetail.getOriginal_price());
		}
	}

	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// Runs first for every message, failures included, so each reply ends the dialog
				// its request showed.
				dismissDialog();
				switch (msg.what) {
				case MSG_DETAIL_OK:
					// mGoodsTop is only set when its goods list is non-null, which lets
					// showDetail, openStore, consult and sellerChatId call getList() without a
					// check.
					if (msg.obj instanceof GoodsDetailTop && ((GoodsDetailTop) msg.obj).getList() != null) {
						mGoodsTop = (GoodsDetailTop) msg.obj;
						showDetail();
					} else {
						showLoadFailed("");
					}
					break;
				case MSG_DETAIL_FAIL:
					showLoadFailed(msg.obj instanceof String ? (String) msg.obj : "");
					break;
				case MSG_BUY_OK:
					if (msg.obj instanceof DetailToGoBuyBean) {
						goTakeOrder((DetailToGoBuyBean) msg.obj);
					}
					break;
				case MSG_BUY_FAIL:
				case MSG_BUY_NOBINDPHONE:
					toast(msg.obj, "下单失败，请重试");
					break;
				case MSG_CART_OK:
					MobclickAgent.onEvent(mContext, "DetailAddCart");
					// The badge is raised locally instead of asking the server again; above 99 it
					// reads "99+".
					cartNum++;
					showCartNum();
					toast(msg.obj, "已加入购物车");
					break;
				case MSG_CART_FAIL:
					toast(msg.obj, "加入购物车失败");
					break;
				case MSG_RONG_CONNECTED:
					// Connected to chat: the seller's chat profile is fetched next, and its reply
					// comes back as MSG_CHAT_USER_OK or MSG_CHAT_USER_FAIL.
					ApiClientNew.getRongCloudDFUserInfo(mAppContext, sellerChatId(), handler);
					break;
				case MSG_RONG_FAILED:
				case MSG_CHAT_USER_FAIL:
					ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
					break;
				case MSG_CHAT_USER_OK:
					if (msg.obj instanceof RongCloudUserInfo) {
						chatWithSeller((RongCloudUserInfo) msg.obj);
					}
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void toast(Object obj, String fallback) {
		// A null or non-String obj, or blank text, shows the fallback.
		String text = obj instanceof String ? (String) obj : "";
		ToastUtils.show(mContext, StringUtils.isBlank(text) ? fallback : text);
	}

	private void loadDetail() {
		if (goodsId.length() == 0) {
			showLoadFailed("商品不存在");
			return;
		}
		showDialog();
		ApiClientNew.ShopDetails(mAppContext, goodsId, liveGoodsSalesId, handler);
	}

	private void showLoadFailed(String text) {
		ToastUtils.show(mContext, StringUtils.isBlank(text) ? "商品信息获取失败" : text);
		// Both buttons stay disabled; only showDetail enables them again, and only for goods that
		// are not sold out.
		mViewAddCart.setEnabled(false);
		mViewBuy.setEnabled(false);
	}

	/** Fills the screen from mGoodsTop. */
	private void showDetail() {
		GoodsDetailTop.ListBean goods = mGoodsTop.getList();

		// pictures
		imgList.clear();
		if (goods.getImg_src() != null) {
			for (String src : goods.getImg_src()) {
				if (!StringUtils.isBlank(src)) {
					imgList.add(src);
				}
			}
		}
		mViewPager.setAdapter(new ImagePagerAdapter(mContext, imgList, 1));
		// Resets the indicator to "1/n", or empty when there are no pictures.
		showIndicator(0);

		// name, price, labels
		mViewGoodsName.setText(nameText(goods.getGoods_name()));
		showPrice(goods.getIs_discount(), goods.getDiscount_price(), goods.getGoods_price(), goods.getOriginal_price());
		mViewTags.setText(tagsText(goods));
		// tagsText is trimmed, so an empty result hides the row.
		mViewTags.setVisibility(mViewTags.length() > 0 ? View.VISIBLE : View.GONE);
		mViewGoodsSn.setText(StringUtils.isBlank(goods.getGoods_sn()) ? "" : "商品编号：" + goods.getGoods_sn());
		mViewSendTime.setText(StringUtils.isBlank(goods.getSend_time()) ? "" : "发货时间：" + goods.getSend_time());

		// sale state: sold goods can be looked at but not bought
		boolean soldOut = "3".equals(goods.getShelevs_type());
		mViewSoldOut.setVisibility(soldOut ? View.VISIBLE : View.GONE);
		mViewSoldOut.setText(soldOut ? "该商品已售罄" : "");
		mViewAddCart.setEnabled(!soldOut);
		mViewBuy.setEnabled(!soldOut);
		mViewBuy.setText(soldOut ? "已售罄" : "立即购买");

		// cart badge
		cartNum = parseInt(goods.getCart_num());
		showCartNum();

		// instalments
		List<GoodsDetailTop.FenQiBean> fenqi = mGoodsTop.getFenqi();
		// Only the first plan is summed up here, its two texts joined by join(); the dialog lists
		// all plans.
		if (fenqi != null && fenqi.size() > 0 && !soldOut) {
			mLayoutFenqi.setVisibility(View.VISIBLE);
			GoodsDetailTop.FenQiBean first = fenqi.get(0);
			mViewFenqi.setText(join(first.getFirst(), first.getSecond()));
		} else {
			mLayoutFenqi.setVisibility(View.GONE);
		}

		showSeller(goods, mGoodsTop.getShop());
		showParams(mGoodsTop.getCanshu());

		// description pictures with their titles
		List<GoodsDetailTop.ListBean.goodsDescsBean> descs = goods.getGoodsDescs();
		boolean hasDescs = descs != null && descs.size() > 0;
		mViewExplainTitle.setVisibility(hasDescs ? View.VISIBLE : View.GONE);
		mListViewExplain.setVisibility(hasDescs ? View.VISIBLE : View.GONE);
		if (hasDescs) {
			mListViewExplain.setAdapter(new DetailExplainAdapter(mContext, descs));
		}

		// every picture at full width
		mViewPicturesTitle.setVisibility(imgList.isEmpty() ? View.GONE : View.VISIBLE);
		mListViewPictures.setAdapter(new DetailSMAdapter(mContext, imgList));

		// goods to look at next
		mLoveList.clear();
		if (mGoodsTop.getRecommend() != null) {
			mLoveList.addAll(mGoodsTop.getRecommend());
		}
		mViewLoveTitle.setVisibility(mLoveList.isEmpty() ? View.GONE : View.VISIBLE);
		mGridViewLove.setAdapter(new GoodsDetaiLoveListAdapter(this, mContext, mLoveList));

		mScrollView.smoothScrollTo(0, 0);
		// The calling list's row is brought up to date so finish() can return it.
		updateListDetail(goods);
	}

	private void showIndicator(int index) {
		if (imgList.isEmpty()) {
			mViewIndicator.setText("");
		} else {
			// index counts from 0: the second of five pictures shows "2/5".
			mViewIndicator.setText((index + 1) + "/" + imgList.size());
		}
	}

	/** A name holding markup ("span") is shown as HTML, others as plain text. */
	private static CharSequence nameText(String name) {
		if (name == null) {
			return "";
		}
		// Any name containing "span" goes through Html.fromHtml, e.g. one holding a <span> tag.
		return name.contains("span") ? Html.fromHtml(name) : name;
	}

	/**
	 * Discount goods (is_discount 1 or 2 with a discount price) show that price, with the normal
	 * price struck through; other goods show their price, with the original price struck through
	 * when it is higher.
	 */
	private void showPrice(int isDiscount, String discountPrice, String goodsPrice, String originalPrice) {
		String now;
		String old;
		// With is_discount 1, discount 80 and price 100, "￥80" is shown with "￥100" struck; with
		// is_discount 0, price 100 and original 90, the old price is hidden since 90 is not above
		// 100.
		if ((isDiscount == 1 || isDiscount == 2) && !StringUtils.isBlank(discountPrice)) {
			now = discountPrice;
			old = goodsPrice;
		} else {
			now = goodsPrice;
			old = originalPrice;
		}
		mViewPriceNow.setText(StringUtils.isBlank(now) ? "" : "￥" + now);
		// An unreadable price counts as 0, so an unreadable old price stays hidden while an
		// unreadable current price lets any positive old price show.
		if (!StringUtils.isBlank(old) && parseDouble(old) > parseDouble(now)) {
			mViewPriceOld.setVisibility(View.VISIBLE);
			mViewPriceOld.setText("￥" + old);
			// setFlags replaces the paint's flags as a whole, leaving strike-through and
			// anti-aliasing.
			mViewPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			mViewPriceOld.setVisibility(View.GONE);
		}
	}

	/**
	 * Tags are joined by two spaces and the trailing ones trimmed: self-run, free shipping and a
	 * tag "新品" give "自营  包邮  新品".
	 */
	private static String tagsText(GoodsDetailTop.ListBean goods) {
		StringBuilder tags = new StringBuilder();
		if (goods.getIs_self() == 1) {
			tags.append("自营  ");
		}
		if (goods.getIs_youxuan() == 1) {
			tags.append("优选  ");
		}
		if ("1".equals(goods.getIs_baoyou())) {
			tags.append("包邮  ");
		}
		if (goods.getTagarr() != null) {
			for (String tag : goods.getTagarr()) {
				if (!StringUtils.isBlank(tag)) {
					tags.append(tag).append("  ");
				}
			}
		}
		if (!StringUtils.isBlank(goods.getActivity_name())) {
			tags.append(goods.getActivity_name());
		}
		return tags.toString().trim();
	}

	private void showSeller(GoodsDetailTop.ListBean goods, GoodsDetailTop.ShopBean shop) {
		// The seller row is hidden only when there is neither a shop nor a seller user id.
		if (shop == null && StringUtils.isBlank(goods.getUser_id())) {
			mLayoutSeller.setVisibility(View.GONE);
			return;
		}
		mLayoutSeller.setVisibility(View.VISIBLE);
		// The shop's store_info is preferred; without it the goods' service_name is used.
		String name = shop != null && !StringUtils.isBlank(shop.getStore_info()) ? shop.getStore_info()
				: goods.getService_name();
		mViewSellerName.setText(name == null ? "" : name);
		if (shop != null) {
			String info = "";
			if (!StringUtils.isBlank(shop.getFuns())) {
				info = "粉丝 " + shop.getFuns();
			}
			if (!StringUtils.isBlank(shop.getMygoodsnum())) {
				// join() keeps two spaces between parts: fans 12 and 3 on sale give "粉丝 12  在售 3";
				// with no fans count only "在售 3" is shown.
				info = join(info, "在售 " + shop.getMygoodsnum());
			}
			mViewSellerInfo.setText(info);
			String head = !StringUtils.isBlank(shop.getU_head()) ? shop.getU_head() : goods.getService_head();
			// getOptions treats any value below the resource-id range as 0, so 1 here shows no
			// placeholder while loading or on failure.
			mImageLoader.displayImage(head, mImageHeadPic, mAppContext.getOptions(1));
		} else {
			mViewSellerInfo.setText("");
			mImageLoader.displayImage(goods.getService_head(), mImageHeadPic, mAppContext.getOptions(1));
		}
	}

	/** The parameter rows, read by the parameters adapter in its own row type. */
	private void showParams(List<GoodsDetailTop.CanshuBean> canshu) {
		// Each parameter is copied into the row type the parameters adapter reads; a null list
		// leaves it empty and hides the title.
		List<GoodsDetailBot.MessageBean.CanshuBean> params = new ArrayList<GoodsDetailBot.MessageBean.CanshuBean>();
		if (canshu != null) {
			for (GoodsDetailTop.CanshuBean bean : canshu) {
				GoodsDetailBot.MessageBean.CanshuBean row = new GoodsDetailBot.MessageBean.CanshuBean();
				row.setPname(bean.getPname());
				row.setPval(bean.getPval());
				params.add(row);
			}
		}
		mViewParamsTitle.setVisibility(params.isEmpty() ? View.GONE : View.VISIBLE);
		mListViewParams.setAdapter(new DetaiGoodsParamsAdapter(mContext, params, 1));
	}

	private void showCartNum() {
		if (cartNum > 0) {
			mViewCartNum.setVisibility(View.VISIBLE);
			// e.g. 100 shows "99+".
			mViewCartNum.setText(cartNum > 99 ? "99+" : String.valueOf(cartNum));
		} else {
			mViewCartNum.setVisibility(View.GONE);
		}
	}

	/** Brings the calling list's row up to date with the loaded detail. */
	private void updateListDetail(GoodsDetailTop.ListBean goods) {
		// Without a row from the calling list there is nothing to return.
		if (listDetail == null) {
			return;
		}
		listDetail.setGoods_name(goods.getGoods_name());
		listDetail.setGoods_price(goods.getGoods_price());
		listDetail.setOriginal_price(goods.getOriginal_price());
		listDetail.setDiscount_price(goods.getDiscount_price());
		listDetail.setIs_discount(goods.getIs_discount());
		listDetail.setShelevs_type(goods.getShelevs_type());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.rl_seller:
			openStore();
			break;
		case R.id.ll_fenqi:
			showFenqiDialog();
			break;
		case R.id.textView_consult:
			consult();
			break;
		case R.id.rl_cart:
			startActivity(new Intent(mContext, ShoppingCartActivity.class));
			break;
		case R.id.textView_addCart:
			// Does nothing until the detail has loaded; for sold-out goods the button is already
			// disabled.
			if (mGoodsTop != null) {
				showDialog();
				ApiClientNew.addShoppingCart(mAppContext, goodsId, handler);
			}
			break;
		case R.id.textView_buy:
			buyNow(false);
			break;
		default:
			break;
		}
	}

	private void openStore() {
		// getList() is non-null whenever mGoodsTop is set.
		if (mGoodsTop == null || StringUtils.isBlank(mGoodsTop.getList().getUser_id())) {
			return;
		}
		Intent intent = new Intent(mContext, UserStoreActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", mGoodsTop.getList().getUser_id());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** Lists the instalment plans; "分期购买" buys now paying by instalments. */
	private void showFenqiDialog() {
		if (mGoodsTop == null || mGoodsTop.getFenqi() == null || mGoodsTop.getFenqi().isEmpty()) {
			return;
		}
		ListView plans = new ListView(mContext);
		plans.setAdapter(new FenQiAdapter(mContext, mGoodsTop.getFenqi(), 0));
		// The server's staging text is the title when there is one, otherwise "分期付款".
		new AlertDialog.Builder(this)
				.setTitle(StringUtils.isBlank(mGoodsTop.getStaging()) ? "分期付款" : mGoodsTop.getStaging())
				.setView(plans)
				.setPositiveButton("分期购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// buyNow(true) records the instalment choice for goTakeOrder, which picks
						// tab 3 only if the order also has plans.
						buyNow(true);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void buyNow(boolean byFenqi) {
		if (mGoodsTop == null) {
			return;
		}
		MobclickAgent.onEvent(mContext, "DetailBuyItNow");
		// Kept for the reply, which arrives later; a plain buy sets it back to false.
		buyByFenqi = byFenqi;
		showDialog();
		ApiClientNew.goSettlementOne(mAppContext, goodsId, "", true, handler);
	}

	/** The confirmed order goes to the order screen: tab 1 (or 3 with instalments). */
	private void goTakeOrder(DetailToGoBuyBean order) {
		if (order.getList() == null || order.getList().isEmpty()) {
			ToastUtils.show(mContext, StringUtils.isBlank(order.getMsg()) ? "该商品暂时无法购买" : order.getMsg());
			return;
		}
		// Instalments need both the user's choice and plans in the order; otherwise tab 1 and no
		// "fenqiFlag".
		boolean fenqi = buyByFenqi && order.getFenqi() != null && order.getFenqi().size() > 0;
		Intent intent = new Intent(mContext, TakeOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tabindex", fenqi ? 3 : 1);
		// The order goes under "GoodsDetail", the key finish() also uses for its result, but here
		// it holds the order type.
		bundle.putSerializable("GoodsDetail", order);
		bundle.putString("live_goods_sales_id", liveGoodsSalesId);
		if (fenqi) {
			bundle.putString("fenqiFlag", "yes");
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 咨询: goods of a seller under the seller agreement are discussed with the seller in the app's
	 * chat (connect, fetch the seller, then send the goods card); the others with customer service.
	 */
	private void consult() {
		if (mGoodsTop == null) {
			return;
		}
		GoodsDetailTop.ListBean goods = mGoodsTop.getList();
		// Seller-agreement goods with a chat id start the chain: token (190) leads to the seller
		// lookup (1029), which leads to chatWithSeller; any failure only toasts.
		if (goods.getIsOnSellerAgreement() && !StringUtils.isBlank(sellerChatId())) {
			showDialog();
			ApiClientNew.getRongcloudToken(mAppContext, handler);
		} else {
			// Read again from AppConfig, which builds a new PhUser from the stored properties on
			// each call, so a login made since the screen opened is seen.
			mUser = mConfig.getUser();
			SobosMessage.sendGoodsMessage(mContext, "YOUR_SOBOT_ID_2", false, goods.getService_name(), mUser,
					priceNow(goods), "", goods.getGoods_name(), firstImage(), goods.getId(), goods.getSharurl());
		}
	}

	private String sellerChatId() {
		if (mGoodsTop == null) {
			return "";
		}
		GoodsDetailTop.ListBean goods = mGoodsTop.getList();
		// The seller id is preferred, then the owner's user id, then "".
		return !StringUtils.isBlank(goods.getSellerId()) ? goods.getSellerId() : nonNull(goods.getUser_id());
	}

	private void chatWithSeller(RongCloudUserInfo info) {
		if (info.getList() == null || mGoodsTop == null) {
			return;
		}
		mUser = mConfig.getUser();
		GoodsDetailTop.ListBean goods = mGoodsTop.getList();
		// nonNull keeps missing names, pictures and links as "" in the card.
		RongCloubUtils.sendGoodsMessage(mContext, "1", mUser.getId(), mUser.getUsername(), nonNull(mUser.getHeaderpic()),
				info.getList().getUserid(), info.getList().getUser_name(), nonNull(info.getList().getUser_head()),
				nonNull(goods.getGoods_name()), "￥" + priceNow(goods), firstImage(), goods.getId(),
				nonNull(goods.getSharurl()));
	}

	private static String priceNow(GoodsDetailTop.ListBean goods) {
		// Same choice as showPrice, without the struck price; a missing goods price gives "".
		if ((goods.getIs_discount() == 1 || goods.getIs_discount() == 2) && !StringUtils.isBlank(goods.getDiscount_price())) {
			return goods.getDiscount_price();
		}
		return nonNull(goods.getGoods_price());
	}

	private String firstImage() {
		return imgList.isEmpty() ? "" : imgList.get(0);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * join("粉丝 12", "") gives "粉丝 12", and join(null, null) gives "".
	 */
	private static String join(String a, String b) {
		if (TextUtils.isEmpty(a)) {
			return nonNull(b);
		}
		if (TextUtils.isEmpty(b)) {
			return a;
		}
		return a + "  " + b;
	}

	/**
	 * " 5 " gives 5; null or "abc" gives 0.
	 */
	private static int parseInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double parseDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish() so it is delivered; the back button's default
		// handling also goes through finish(), so both ways out return the row.
		if (listDetail != null && position >= 0) {
			Intent data = new Intent();
			data.putExtra("position", position);
			data.putExtra("GoodsDetail", listDetail);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is paired with onPageEnd in onPause so analytics measure the time on this
		// screen.
		MobclickAgent.onPageStart("商品详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情");
		MobclickAgent.onPause(this);
	}
}
