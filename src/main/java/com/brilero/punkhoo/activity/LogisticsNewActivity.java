/*
 * Shows the carrier, waybill number and tracking entries for an order, with the request path
 * chosen by the "comefrom" extra. For values 1 and 2, GetIntent takes a waybill code and
 * identifier from a serialized order and first asks ApiClientNew for the server time. The
 * handler's 20000 branch then uses that time to request the tracking list. Value 3 requests by
 * order id through GetLogisticsInfo, and value 4 through getHSwuliuDetail. The handler dismisses
 * the dialog on every message, fills the text views and list from whichever reply type arrives,
 * and shows nodata on empty lists or failure codes.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.LogisticsNewAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Logisttics;
import com.brilero.punkhoo.bean.OrderBean;
import com.brilero.punkhoo.bean.OrderDetailBean;
import com.brilero.punkhoo.bean.Wuliu;
import com.brilero.punkhoo.bean.WuliuDong;
import com.brilero.punkhoo.my.restructure.adapter.LogisticsDongAdapter;
import com.brilero.punkhoo.my.restructure.adapter.LogisticsTwoAdapter;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogisticsNewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImageView;

	private ListViewForScrollView mListView;

	/* 物流详情列表数据 */
	private List<Wuliu.ResultDataBean.ListBean> mList;
	/**
	 * Tracking entries from a WuliuDong reply, set in the 176 branch.
	 */
	private List<WuliuDong.ListBeanX.ListBean> mListDong;

	/**
	 * Entries from a Logisttics reply, set in the 269549568 branch.
	 */
	private List<Logisttics.MsgBean.ListBean> mListBean;

	/* 物流列表 */
	private Wuliu mWuliu;
	private WuliuDong mWuliuDong;

	private Logisttics mLogisttics;

	/* 自定义物流详情Adapter */
	private LogisticsNewAdapter mAdapter;
	private LogisticsDongAdapter mAdapterDong;

	private LogisticsTwoAdapter mLogisticsTwoAdapter;




	/* 定义一个进度对话框 */
	private DialogFragment progressDialog;

	/* 定义Handler */
	private AppHandler handler;

	/* 定义一个上下文对象 */
	private Context mContext;

	/* 定义一个局部全局上下文对象 (类似Android内部的getApplicationContext) */
	private AppContext mAppContext;

	private TextView mCopyValue;


	private String orderid;

	private RelativeLayout nodata;

	/**
	 * Waybill code and identifier chosen by GetIntent for comefrom 1 and 2 and sent with the
	 * server time in the 20000 branch; they stay null until set.
	 */
	private String customWayBillCode,customWayBillIde;

	private  OrderBean.ResultDataBean order;

	private TextView company_text,number_text;

	private OrderDetailBean.ResultDataBean detailOrder;

	/*
	*来自订单详情1
	* 来自来货物流3
	* 来自投诉号售后4
	* 已经退款2
	*/
	private int comefrome;

	/**
	 * Server time string from the 20000 reply, passed straight to getWuliuList.
	 */
	private String timeService;

	/** 商品图片 */
	private ImageView good_logo;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 关联布局文件
		setContentView(R.layout.activity_logistics_new);
		// 初始化变量
		mContext = LogisticsNewActivity.this;
		mAppContext = (AppContext) this.getApplicationContext();

		// Only mList is pre-filled; mListDong and mListBean stay null until a matching reply
		// assigns them.
		mList = new ArrayList<Wuliu.ResultDataBean.ListBean>();

		// 初始化控件
		FindViewById();
		// 初始化Handler
		initHandler();
		// 获取从外部传递过来的值
		GetIntent();
	}

	/**
	 * 初始化Handler
	 */
	@SuppressWarnings("unchecked")
	private void initHandler() {
		// Every message first dismisses the dialog, is routed by msg.what, and then goes to
		// AppHandler's own dispatchMessage.
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				LogisticsNewActivity.this.dismissDialog();
				switch (msg.what) {
					case 176://到货的物流详情
						// The cast runs before the null check, so obj must be a WuliuDong or null.
						mWuliuDong = (WuliuDong) msg.obj;
						if (mWuliuDong !=null) {
							// A product image from the reply replaces any image loaded by
							// GetIntent; without one the image view is hidden.
							if (mWuliuDong.getList().getImage() != null) {
								good_logo.setVisibility(View.VISIBLE);
								mImageLoader.displayImage(mWuliuDong.getList().getImage(), good_logo);
							} else {
								good_logo.setVisibility(View.GONE);
							}
							// A blank company or number is shown as 无 rather than as an empty
							// field.
							if (!TextUtils.isEmpty(mWuliuDong.getList().getCompany())) {
								company_text.setText("" + mWuliuDong.getList().getCompany());
							} else {
								company_text.setText("无");
							}
							if (!TextUtils.isEmpty(mWuliuDong.getList().getNo())) {
								number_text.setText("" + mWuliuDong.getList().getNo());
							} else {
								number_text.setText("无");
							}

							mListDong = mWuliuDong.getList().getList();

							// Entries are reversed in place except when comefrome is 3, which
							// keeps the order the reply gave.
							if(comefrome!=3 && mListDong.size()!=0) {
								Collections.reverse(mListDong);//升序
							}
							// 刷新列表数据
							if (mListDong!=null&&mListDong.size() != 0) {
								nodata.setVisibility(View.GONE);
								mAdapterDong = new LogisticsDongAdapter(mContext, mListDong);
								mListView.setAdapter(mAdapterDong);
							} else {
								nodata.setVisibility(View.VISIBLE);
							}
						}
						break;

					case 269484032://到货的物流详情
						// This branch has no null check, so a reply here must carry a Wuliu with
						// non-null result data.
						mWuliu = (Wuliu) msg.obj;

						if (!TextUtils.isEmpty(mWuliu.getResultData().getCompany())) {
							company_text.setText("" + mWuliu.getResultData().getCompany());
						} else {
							company_text.setText("无");
						}
						if (!TextUtils.isEmpty(mWuliu.getResultData().getNo())) {
							number_text.setText("" + mWuliu.getResultData().getNo());
						} else {
							number_text.setText("无");
						}

						mList = mWuliu.getResultData().getList();
						// Unlike the 176 branch, good_logo visibility follows the list here:
						// hidden when entries exist and shown when there are none, and nodata is
						// not touched.
						if(mList!=null && mList.size()!=0) {
							Collections.reverse(mList);//升序
						}
						// 刷新列表数据
						if (mList!=null&&mList.size() != 0) {
							good_logo.setVisibility(View.GONE);
							mAdapter = new LogisticsNewAdapter(mContext, mList);
							mListView.setAdapter(mAdapter);
						} else {
							good_logo.setVisibility(View.VISIBLE);
						}
						break;
					case 269484033://到货的物流详情失败
						// Failure sets both text fields to 无 and shows nodata; the reply text is
						// not shown, only the fixed Logistics_fail toast.
						number_text.setText("无");
						company_text.setText("无");
						if (msg.obj instanceof String) {
							String resultString = (String) msg.obj;
							ToastUtils.show(mContext, R.string.Logistics_fail);
						}
						nodata.setVisibility(View.VISIBLE);
						break;

					case 269549568://从申请投诉与售后物流详情 数据
						mLogisttics = (Logisttics) msg.obj;
						// Nothing changes when the reply or its result is null; number and company
						// are shown as returned, without the 无 fallback.
						if(mLogisttics!=null&&mLogisttics.getResult()!=null){
							number_text.setText("" + mLogisttics.getResult().getNo());
							company_text.setText("" + mLogisttics.getResult().getCompany());
						mListBean = mLogisttics.getResult().getList();

							if (mListBean != null) Collections.reverse(mListBean);//升序
						// 刷新列表数据
						if (mListBean!=null&&mListBean.size() != 0) {
							nodata.setVisibility(View.GONE);
							mLogisticsTwoAdapter = new LogisticsTwoAdapter(mContext, mListBean);
							mListView.setAdapter(mLogisticsTwoAdapter);
						} else {
							nodata.setVisibility(View.VISIBLE);
						}
						}
						break;

					case 20000:// 取得服务器时间后查询物流
						// Second step of the comefrom 1 and 2 path: the time goes out with the
						// waybill values stored by GetIntent, and the dialog is reopened because
						// the dispatch above closed it.
						timeService = (String) msg.obj;
						LogisticsNewActivity.this.showDialog();
						ApiClientNew.getWuliuList(mAppContext,timeService,customWayBillCode,customWayBillIde, handler);
						break;

					case 4352:// 网络异常
						// The 4352 branch resets the fields like the 269484033 branch but shows no
						// toast.
						number_text.setText("无");
						company_text.setText("无");
						nodata.setVisibility(View.VISIBLE);
						break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * 初始化数据
	 */
	private void initData(String orderid) {
		// 显示进度对话框
		showDialog();
		// 调用接口获取物流详情列表数据
		ApiClientNew.GetLogisticsInfo(mAppContext,orderid, handler);
	}

	/**
	 * 得到从外部传递过来的值
	 */
	private void GetIntent() {
		// 获取Bundle信息
		Bundle bundle = this.getIntent().getExtras();
		// Without extras no request starts and the fields keep their layout defaults.
		if (bundle != null) {
			comefrome = bundle.getInt("comefrom");
			switch (comefrome) {
				// Comefrom 1 and 2 do not call showDialog here; the dialog first appears in the
				// handler's 20000 branch.
				case 1:
					detailOrder = (OrderDetailBean.ResultDataBean) bundle.getSerializable("orderdetail");
					if (null != detailOrder) {
						if (detailOrder.getImgs() != null) {
							mImageLoader.displayImage(detailOrder.getImgs(), good_logo);
						}
						customWayBillCode = detailOrder.getCourierNO();
						customWayBillIde = detailOrder.getCustomWayBillIde();
						ApiClientNew.GetTimeStrResult(mAppContext, handler);
					}
					break;
				case 2:
					order = (OrderBean.ResultDataBean) bundle.getSerializable("order");
					if (null != order) {
						if (order.getImgs() != null) {
							mImageLoader.displayImage(order.getImgs(), good_logo);
						}
						// Status 3 uses the custom waybill fields and statuses 6 and 7 the Ph
						// ones; any other status leaves the previous values, null on first entry,
						// and the time request still goes out.
						if (order.getStatus() == 3) {
							customWayBillCode = order.getCustomWayBillCode();
							customWayBillIde = order.getCustomWayBillIde();
						}else if (order.getStatus() == 6) {
							customWayBillCode = order.getPhWayBillCode();
							customWayBillIde = order.getPhWayBillIde();
						}else if (order.getStatus() == 7) {
							customWayBillCode = order.getPhWayBillCode();
							customWayBillIde = order.getPhWayBillIde();
						}
						ApiClientNew.GetTimeStrResult(mAppContext, handler);
					}
					break;
				case 3:
					orderid = bundle.getString("orderid");
					if (null != orderid) {
						initData(orderid);
					}
					break;

				// Comefrom 4 requests even when "orderid" is missing and shows no progress dialog
				// first.
				case 4:
					orderid = bundle.getString("orderid");
					ApiClientNew.getHSwuliuDetail(mAppContext, orderid,handler);
					break;

			}
		}
	}


	/**
	 * 初始化控件
	 */
	private void FindViewById() {
		nodata =(RelativeLayout) findViewById(R.id.nodata);
		mListView = (ListViewForScrollView) findViewById(R.id.listView);
		mImageView = (ImageView) findViewById(R.id.imageView_back);
		good_logo = (ImageView) findViewById(R.id.good_logo);
		mCopyValue = (TextView) findViewById(R.id.my_order_detail_fuzhi_btn);
		mCopyValue.setOnClickListener(this);
		mImageView.setOnClickListener(this);

		company_text = (TextView) findViewById(R.id.company_text);
		number_text = (TextView) findViewById(R.id.number_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.imageView_back:
				finish();
				break;
			case R.id.nodata:

				((ViewGroup) mListView.getParent()).removeView(viewNodata);
				// A retry reruns GetIntent, which rereads the extras and repeats the whole request
				// path, including the server-time step for comefrom 1 and 2.
				GetIntent();

				break;
			case R.id.nowifi:

				((ViewGroup) mListView.getParent()).removeView(viewNowifi);
				GetIntent();

				break;

			case R.id.my_order_detail_fuzhi_btn:
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever number_text shows, which may be the 无 placeholder when no number
                // was loaded.
                ClipData mClipData = ClipData.newPlainText("Label", number_text.getText().toString());

                mClipboardManager.setPrimaryClip(mClipData);
				ToastUtils.show(mContext, "复制成功！");
				break;

		}

	}


}
