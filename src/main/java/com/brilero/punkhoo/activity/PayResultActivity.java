/*
 * Shows the outcome of a payment or order submission passed in the launching intent, and from
 * there sends the user on to order lists, top-up, product details or a customer chat. onCreate
 * binds the views, builds the single message handler, starts the recommended-goods request and
 * only then reads the intent extras. Every asynchronous reply therefore lands in that handler's
 * dispatchMessage, which fills the banner, the shipping address and the goods grid and drives the
 * chat flow. tabIndex, read from the extras, chooses which stored contact key, address request and
 * destination screen the buttons use. onPause reports a behaviour-path entry only after a success
 * result has set pageIdValue.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.GoodsListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.ActivityBannerBean;
import com.brilero.punkhoo.bean.FhInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.Order_attr;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PayShare;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.PublicWay;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick switch serves the banner, copy, chat,
 * order, recharge and back views registered in FindViewById.
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView mViewResult, mTitleValue;
	private ImageView activity_banner;

	//pageIdValue 当前页面 previousPageIdValue来源页面
	private String pageIdValue = "",previousPageIdValue="", goodsIds="";
	
	/**
	 * Set only when message 8510 arrives with a non-null object; the banner click reads its title
	 * and URL from here.
	 */
	private ActivityBannerBean mActivityBannerBean;
	
	private ImageView mViewImageResult;
	private TextView mViewOrder, mViewRecharge;
	private TextView mViewLoveHit, textView_call_hx;
	private TextView mViewShare;
	private TextView weixinhao;
	private Context mContext;
	private ImageView mImageViewBack;
	private GridViewForScrollView mGridView;
	private ScrollView mScrollView;
	private List<GoodsDetail> mLoveList;
	/**
	 * Read from the "tabIndex" extra, and 0 when there are no extras. Values 4 and 5 each get
	 * their own contact key, address behaviour and destination screen; every other value takes the
	 * default branch.
	 */
	private int tabIndex;
	private DialogFragment progressDialog;
	
	private RelativeLayout jinli_all;
	private LinearLayout yanghu_address_all;
	private FhInfo mFhInfo;
	private TextView address_yh;
	private TextView people_yh;
	private TextView phone_yh;
	private TextView my_order_detail_fuzhi_btn;
	private LinearLayout pay_result_all;

	private PayShare payShare;
	/**
	 * Read from the app context's stored "payInfo" object on a success outside tabs 4 and 5, then
	 * used to report each order's payment.
	 */
	private PayInfo mInfo;

	private AppContext mAppContext;
	private AppHandler handler;

	private MyPayResult result;

	/**
	 * Only the value 1 changes the screen: it reveals the title and sets the submit image before
	 * the result switch runs, and the switch may then overwrite both.
	 */
	private int comefrom;
	private boolean isHasSave = false;

	/**
	 * IM账号
	 */
	private String IM_Id = "";

	/**
	 * Order matters here: FindViewById sets mContext and mAppContext, which the handler and the
	 * requests need, and the handler must exist before initLoveList and GetIntent pass it to
	 * ApiClientNew.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		// Created before any request goes out, so message 1007 always has a list to append to.
		mLoveList = new ArrayList<GoodsDetail>();

		FindViewById();
		initHandler();
		initLoveList();
		GetIntent();
	}

	/**
	 * Reads tabIndex, comefrom and the serialized "TakeOrder" result, then lays out the screen by
	 * result code: 1009 gives the success layout, while 1010 and 1011 give the failure layout with
	 * the recharge button. Any other code leaves the default layout. With no extras, tabIndex is 0
	 * and nothing else changes.
	 */
	private void GetIntent() {
		Bundle bundle = this.getIntent().getExtras();
		tabIndex = bundle != null ? bundle.getInt("tabIndex") : 0;
		if (bundle != null && bundle.containsKey("comefrom")) {
			comefrom = bundle.getInt("comefrom");
			if (comefrom == 1) {
				mTitleValue.setVisibility(View.VISIBLE);
				mViewImageResult
						.setImageResource(R.drawable.buy_convention_submit);
			}
		}
		// pageIdValue is set only when "TakeOrder" carries a 1009 success, and onPause records the
		// behaviour path only in that case.
		if (bundle != null && bundle.containsKey("TakeOrder")) {
			result = (MyPayResult) bundle.getSerializable("TakeOrder");
			if (result != null) {
				switch (result.getResult()) {

				case 1009:
					pageIdValue="A_Pay_Success";
					// Shows the jinli_all section only when the stored "koiActivity" value is
					// exactly "1".
					if (SharedPreferenceUtil.getString(mContext, "koiActivity").equals("1")) {
						jinli_all.setVisibility(View.VISIBLE);
					}

					if (bundle != null && bundle.containsKey("goodIds")) {
						if (bundle.getString("goodIds") != null) {
							goodsIds = bundle.getString("goodIds") ;
							// Sends the behaviour-path entry with false as its second argument as
							// soon as the goods IDs are known; onPause later sends the same
							// arguments with true.
							HttpClubUtils.UserbehaviorpathAddData(mAppContext,false,"2",LogUtils.getPreviousPageId(mContext,true,false),
									pageIdValue,"A_Submit_Orders",goodsIds,"","");
						}
					}
					if (tabIndex == 4 || tabIndex == 5) {
						if (tabIndex == 4) {
							 // Only tabIndex 4 asks for the shipping address; the reply arrives as
							 // message 170 and fills yanghu_address_all.
							 ApiClientNew.getFhInfo(mAppContext, "1",handler);
							mTitleValue.setVisibility(View.VISIBLE);
							// The contact ID shown comes from a different stored key per tab:
							// "wx_curing" for 4, "wx_appraisal" for 5 and "wx_sale" otherwise. The
							// copy button in onClick picks the same key, so the two must stay in
							// step.
							weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_curing"));
							textView_call_hx.setVisibility(View.VISIBLE);
								
							mViewResult
							.setText("您的养护需求将在收货后，7个工作日内完成。");
							mViewImageResult
							.setImageResource(R.drawable.buy_convention_submit);
							// Only the label changes here; onClick still routes by tabIndex, not
							// by this text.
							mViewOrder.setText("立即发货");
						} else if (tabIndex == 5) {
							weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_appraisal"));

							mViewResult
							.setText(result.getMsg());
							mViewImageResult
							.setImageResource(R.drawable.buy_convention_submit);
							mViewOrder.setText("立即发货");
						}
					} else {
						weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_sale"));

						mViewResult
								.setText(result.getMsg());
						mViewImageResult
								.setImageResource(R.drawable.buy_convention_submit);

						// The stored "payInfo" may be absent. When present, each Order_attr is
						// reported as a paid order in CNY with its pay-way name, so two attrs give
						// two onOrderPaySucc calls.
						mInfo = (PayInfo) mAppContext
								.readObject("payInfo");
						if (mInfo != null) {
							List<Order_attr> order_attrs = mInfo
									.getOrder_attrs();
							if (order_attrs != null && order_attrs.size() > 0) {
								for (int i = 0; i < order_attrs.size(); i++) {
									Order_attr order = order_attrs.get(i);
									TalkingDataAppCpa.onOrderPaySucc(mUser.getId(),
											order.getOid(), order.getTotal(), "CNY",
											Helper.getPayWayName(order.getPayWay()));
								}
							}
						}
						// The banner reply arrives as message 8510.
						ApiClientNew.getActivityBuyBannerImg(mAppContext, handler);
					}
					break;

				// Failure codes 1010 and 1011 run the same steps: show the recharge button, the
				// failure title and the failure image, then pick the contact key by tab as in the
				// success case. pageIdValue stays empty, so onPause skips the behaviour report.
				case 1010:
					mViewRecharge.setVisibility(View.VISIBLE);
					mTitleValue.setVisibility(View.VISIBLE);
					mTitleValue.setText("对不起，支付失败");
					mViewResult.setText(result.getMsg());
					LogUtils.d("支付失败", "" + result.getMsg());
					mViewImageResult
							.setImageResource(R.drawable.paymentfailure);

					if (tabIndex == 4 || tabIndex == 5) {
						if (tabIndex == 4) {
							weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_curing"));
						} else if (tabIndex == 5) {
							weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_appraisal"));
						}
					} else {
						weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_sale"));
					}
					break;

				case 1011:
					mViewRecharge.setVisibility(View.VISIBLE);
					mTitleValue.setVisibility(View.VISIBLE);
					mTitleValue.setText("对不起，支付失败");
					mViewResult.setText(result.getMsg());
					LogUtils.d("支付失败", "" + result.getMsg());
					mViewImageResult
							.setImageResource(R.drawable.paymentfailure);
					if (tabIndex == 4 || tabIndex == 5) {
						if (tabIndex == 4) {
							weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_curing"));
						} else if (tabIndex == 5) {
							weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_appraisal"));
						}
					} else {
						weixinhao.setText("微信号："+SharedPreferenceUtil.getString(mContext, "wx_sale"));
					}
					break;
				}

			}
		}
	}

	/**
	 * Shows the loading dialog and requests the recommended goods. The handler fills the grid on
	 * message 1007 or hides the heading on 1008.
	 */
	private void initLoveList() {
		// 猜您喜欢
		showDialog("正在加载...");
		ApiClientNew.getLoveList(mAppContext, handler);
	}

	/**
	 * All ApiClientNew replies for this screen come through this handler, keyed by msg.what. Cases
	 * that read msg.obj first check that it is non-null or of the expected type, and every
	 * message, matched or not, ends by passing to AppHandler.dispatchMessage.
	 */
	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {

			@Override
			public void dispatchMessage(Message msg) {
				// Dismissing first means any reply, success or error, closes the loading dialog
				// opened by initLoveList or by the chat flow.
				dismissDialog();
				switch (msg.what 
						) {
				
				case 8510:
					if(msg.obj != null){
						mActivityBannerBean = (ActivityBannerBean) msg.obj;
						// A null or empty image URL hides the banner instead of loading nothing.
						if(mActivityBannerBean.getList().getImage() == null || mActivityBannerBean.getList().getImage().equals("")){
							activity_banner.setVisibility(View.GONE);
						}else{
							activity_banner.setVisibility(View.VISIBLE);
							mImageLoader.displayImage(mActivityBannerBean.getList().getImage(), activity_banner);
						}
					}
					break;
				case 170:
					if (msg.obj instanceof FhInfo) {
						mFhInfo = (FhInfo)msg.obj;
						if (mFhInfo != null) {
							yanghu_address_all.setVisibility(View.VISIBLE);
							address_yh.setText(mFhInfo.getList().getAddress());
							people_yh.setText(mFhInfo.getList().getName());
							phone_yh.setText(mFhInfo.getList().getTel());
						}
					}
					break;
				// Message 129 decides the chat route. When isOnSellerAgreement is true, the peer
				// userid is kept in IM_Id and a token request starts, continued by message 190.
				// Otherwise a message is sent through SobosMessage with the customer name and the
				// current user.
				case 129:
					if (msg.obj instanceof GetHxInfoHttp) {
						GetHxInfoHttp getHxInfoHttp = (GetHxInfoHttp) msg.obj;
						if (getHxInfoHttp != null) {
							if (getHxInfoHttp.getList().isOnSellerAgreement()) {
								IM_Id = getHxInfoHttp.getList().getUserid();
								showDialog();
								SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
								ApiClientNew.getRongcloudToken(mAppContext, handler);
							}
							else {
								mUser = mConfig.getUser();
								SobosMessage.sendMessage(mContext, "", getHxInfoHttp.getList().getCustomer_name(),mUser);
							}
						}
					}
					break;
				case 1007:
					// Appends rather than replaces, so a second 1007 adds to the same list. The
					// adapter is rebuilt each time, and the scroll view is moved back to the top.
					if (msg.obj instanceof List<?>) {
						List<GoodsDetail> mylist = (List<GoodsDetail>) msg.obj;
						mLoveList.addAll(mylist);
						if (mLoveList.size() > 0) {
							mViewLoveHit.setVisibility(View.VISIBLE);
						}else{
							mViewLoveHit.setVisibility(View.GONE);
						}
						GoodsListAdapter adapter = new GoodsListAdapter(PayResultActivity.this,mContext,
								mLoveList, 3);
						mGridView.setAdapter(adapter);
						mScrollView.smoothScrollTo(0, 0);
					}
					break;
				case 1008:
					mViewLoveHit.setVisibility(View.GONE);
					break;
				// Opens a chat from mUser to the peer returned by getRongCloudDFUserInfo; failure
				// arrives as 1030 and only shows a toast.
				case 1029:
					if (msg.obj instanceof RongCloudUserInfo) {
						RongCloudUserInfo mRongCloudUserInfo = (RongCloudUserInfo) msg.obj;
						RongCloubUtils.sendRongCloudMessage(mContext,mUser.getId(),mUser.getUsername(),
								mUser.getHeaderpic(),mRongCloudUserInfo.getList().getUserid(),mRongCloudUserInfo.getList().getUser_name(),
								mRongCloudUserInfo.getList().getUser_head());
					}
					break;
				case 1030:
					ToastUtils.show(mContext , "获取对方信息失败，请稍后重试");
					break;
				case 269484032 :
					if (msg.obj instanceof PayShare) {
						PayShare payShare = (PayShare) msg.obj;
						PayResultActivity.this.payShare = payShare;
					}
					break;
				// 190 follows the token request from the 129 path and fetches the profile for the
				// IM_Id saved there; 191 only closes the dialog.
				case 190:
					dismissDialog();
					ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
					break;
				case 191:
					dismissDialog();
					break;
				}
				super.dispatchMessage(msg);
			}

		};
	}

	/**
	 * Besides binding views, this sets mContext and mAppContext, so it must run before anything
	 * that uses them. It also registers this activity as the click listener for the clickable
	 * views.
	 */
	private void FindViewById() {
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		pay_result_all = (LinearLayout) findViewById(R.id.pay_result_all);
		
		activity_banner = (ImageView) findViewById(R.id.activity_banner);
		yanghu_address_all = (LinearLayout) findViewById(R.id.yanghu_address_all);
		activity_banner.setOnClickListener(this);
		
		jinli_all = (RelativeLayout) findViewById(R.id.jinli_all);
		address_yh = (TextView) findViewById(R.id.address_yh);
		people_yh = (TextView) findViewById(R.id.people_yh);
		phone_yh = (TextView) findViewById(R.id.phone_yh);
		my_order_detail_fuzhi_btn = (TextView) findViewById(R.id.my_order_detail_fuzhi_btn);
		my_order_detail_fuzhi_btn.setOnClickListener(this);
		mViewResult = (TextView) findViewById(R.id.textView_result);
		mViewImageResult = (ImageView) findViewById(R.id.imageView_result);
		mViewOrder = (TextView) findViewById(R.id.textView_myOrder);
		textView_call_hx = (TextView) findViewById(R.id.textView_call_hx);
		mTitleValue = (TextView) findViewById(R.id.commit_title_text);
		mViewRecharge = (TextView) findViewById(R.id.textView_recharge);
		mViewLoveHit = (TextView) findViewById(R.id.textView_love);
		weixinhao = (TextView) findViewById(R.id.weixinhao);
		mGridView = (GridViewForScrollView) findViewById(R.id.gridView);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
		mImageViewBack.setOnClickListener(this);
		mGridView.setFocusable(false);
		mViewShare = (TextView) findViewById(R.id.textView_share);
		mViewShare.setOnClickListener(this);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

					// Each grid item opens DetailActivity with the tapped goods' ID under "Love"
					// and fromactivity 7; position indexes mLoveList, which also backs the
					// adapter.
					Intent intent = new Intent(PayResultActivity.this,
							DetailActivity.class);

					Bundle bundle = new Bundle();
					bundle.putInt("fromactivity", 7);//来 源 猜你喜欢

					bundle.putString("Love", mLoveList.get(position).getId());
					intent.putExtras(bundle);
					PayResultActivity.this.startActivity(intent);
			}
		});
		mViewOrder.setOnClickListener(this);
		textView_call_hx.setOnClickListener(this);
		mViewRecharge.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens MainNewImageTabActivity with tabIndex 22, using the title and URL from
			// mActivityBannerBean as set by message 8510.
			case R.id.activity_banner:
				Intent intent = new Intent();
				intent.setClass(mContext, MainNewImageTabActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("title" , mActivityBannerBean.getList().getTitle());
				bundle.putString("h5url" , mActivityBannerBean.getList().getUrl());
				bundle.putInt("tabIndex" , 22);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		case R.id.my_order_detail_fuzhi_btn:
			// Copies the same contact ID the screen shows for this tab, then offers to open the
			// external app through showCopyWxPop.
			if (tabIndex == 4) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				//将文本内容放到系统剪贴板里。
				ClipData clip = ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext, "wx_curing"));
				cm.setPrimaryClip(clip);
			} else if (tabIndex == 5) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				//将文本内容放到系统剪贴板里。
				ClipData clip = ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext, "wx_appraisal"));
				cm.setPrimaryClip(clip);
			} else {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				//将文本内容放到系统剪贴板里。
				ClipData clip = ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext, "wx_sale"));
				cm.setPrimaryClip(clip);
			}
			showCopyWxPop();
			break;
		case R.id.textView_call_hx:
			// The chat button always asks for the account with user ID "4"; the reply comes back
			// as message 129.
			String userId = "4";
			ApiClientNew.getOtherHxInfo(mAppContext, userId,handler);
			break;
		case R.id.textView_myOrder:
			// Every branch stores "homeorderresult" as "ok" before leaving. Only the default
			// branch also finishes every non-null activity in PublicWay.activityList before
			// opening MyOrderActivity.
			if (tabIndex == 4) {
				SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
				Intent mintent = new Intent(mContext,MyCuringNewActivity.class);
				startActivity(mintent);
				PayResultActivity.this.finish();
			} else if (tabIndex == 5) {
				SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
				Intent mintent = new Intent(mContext,MyNewAppraisementActivity.class);
				startActivity(mintent);
				PayResultActivity.this.finish();
			} else {
				SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
				for (int i = 0; i < PublicWay.activityList.size(); i++) {
					if (PublicWay.activityList.get(i) != null)
						PublicWay.activityList.get(i).finish();
				}
				Intent mintent = new Intent(mContext, MyOrderActivity.class);
				startActivity(mintent);
				PayResultActivity.this.finish();
			}
			break;

		case R.id.textView_recharge:
			// Passes the extra PayResult = 1 to RechargeActivity, and this screen then finishes.
			Intent Recharge = new Intent(mContext, RechargeActivity.class);
			Recharge.putExtra("PayResult", 1);
			startActivity(Recharge);
			finish();
			break;

			// Same routing as onBackPressed, and like it does not close PublicWay.activityList.
			case R.id.imageView_back:
				if (tabIndex == 4) {
					SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
					Intent mintent = new Intent(mContext,MyCuringNewActivity.class);
					startActivity(mintent);
					PayResultActivity.this.finish();
				} else if (tabIndex == 5) {
					SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
					Intent mintent = new Intent(mContext,MyNewAppraisementActivity.class);
					startActivity(mintent);
					PayResultActivity.this.finish();
				} else {
					SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
					Intent mintent = new Intent(mContext, MyOrderActivity.class);
					startActivity(mintent);
					PayResultActivity.this.finish();
				}

		}
	}

	/**
	 * Starts the "付款结果" page timing in both analytics SDKs. onPause ends it under the same name,
	 * so the two names must match.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getApplicationContext(), "付款结果");
		MobclickAgent.onPageStart("付款结果");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only a 1009 result sets pageIdValue, so failures and other codes record nothing. The
		// entry repeats GetIntent's arguments with true, then goodsIds and this page are saved
		// through LogUtils for the next screen.
		if(pageIdValue.equals("A_Pay_Success")){
			HttpClubUtils.UserbehaviorpathAddData(mAppContext,true,"2",LogUtils.getPreviousPageId(mContext,true,false),
					pageIdValue,"A_Submit_Orders",goodsIds,"","");
			LogUtils.saveMdTypeAndValue(mContext , goodsIds);
			LogUtils.savePreviousPageId(mContext , pageIdValue , false , true);
		}

		TCAgent.onPageEnd(getApplicationContext(), "付款结果");
		MobclickAgent.onPageEnd("付款结果");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Runs the default back handling first, then opens the screen matching tabIndex: 4 goes to
	 * MyCuringNewActivity, 5 to MyNewAppraisementActivity and the rest to MyOrderActivity. Each
	 * branch stores "homeorderresult" first.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (tabIndex == 4) {
			SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
			Intent mintent = new Intent(mContext,MyCuringNewActivity.class);
			startActivity(mintent);
			PayResultActivity.this.finish();
		} else if (tabIndex == 5) {
			SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
			Intent mintent = new Intent(mContext,MyNewAppraisementActivity.class);
			startActivity(mintent);
			PayResultActivity.this.finish();
		} else {
			SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
			Intent mintent = new Intent(mContext, MyOrderActivity.class);
			startActivity(mintent);
			PayResultActivity.this.finish();
		}
	}

	/**
	 * Shows a full-screen popup anchored at the bottom of pay_result_all, so it needs FindViewById
	 * to have run.
	 */
	private void showCopyWxPop()
	{
		// 1.弹窗外部布局文件
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_dialog_ios_style_treasure, null);
		view.setBackgroundColor(Color.parseColor("#10FFFFFF"));

		// 2.构造弹窗实例对象
		final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);// 获得焦点
		window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		window.showAtLocation(pay_result_all, Gravity.BOTTOM, 0, 0);

		// 3.控件处理
		Button button = (Button) view.findViewById(R.id.positiveButton);
		Button button2 = (Button) view.findViewById(R.id.negativeButton);
		TextView mTile = (TextView) view.findViewById(R.id.title);
		TextView mContent = (TextView) view.findViewById(R.id.context);

		mTile.setText("复制成功");
		mContent.setText("您已成功复制微信号，是否立即跳转到微信搜索该微信号？");

		// positiveButton only closes the popup; negativeButton closes it and then launches the
		// external app.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});


		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				Intent intent = new Intent();
				// Launches the external app's launcher activity by explicit package and class. If
				// that app is not installed, the ActivityNotFoundException is caught and only
				// logged, so the tap does nothing more.
				ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
