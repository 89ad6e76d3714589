/*
 * Shows a paged list of notice messages from the server and opens the screen that each tapped
 * message's ytype selects. onCreate builds the reply handler first and then the views; initView
 * marks every cached system message as read and requests page 1. Replies come back through that
 * handler, which either replaces or extends mList, rolls the page number back when a load-more
 * returns nothing or fails, and opens screens for replies such as certification or special-sale
 * data. Pull-down reloads page 1 and pull-up asks for the next page, and isLoadMoreData tells the
 * handler whether to append or replace. mType is set by a tap and read later by the handler.
 */
package com.brilero.punkhoo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.GgMsgAdapter;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.Certification;
import com.brilero.punkhoo.bean.GgMsgBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.SpecialSelling;
import com.brilero.punkhoo.bean.SysMsg;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.AppraisementDetailRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.AttentionActivity;
import com.brilero.punkhoo.my.MyFastBuyActivity;
import com.brilero.punkhoo.my.MyMsgActivity;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeDetailActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.my.restructure.activity.FingListRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.IdentificationRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyIdentificationChooseRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyReleasedRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统公告
 */
public class GgMsgActivity extends BaseActivity implements View.OnClickListener {

	private TextView textView_title;

	private ImageView imageView_back;

	private Context mContext;
	// 获取信息
	public PhUser mUser;
	// 配置
	public AppConfig mConfig;

	private PullToRefreshListView mListView;
	private SwipeMenuListView mGetListView;

	private List<String> list = new ArrayList<String>();

	/**
	 * Page to request next, starting at 1. Pull-up increments it before the call, and the handler
	 * steps it back by one when that load returns nothing or fails, so the next pull-up asks for
	 * the same page again.
	 */
	private int mCurrentPage = 1;

	public android.view.LayoutInflater mInflater;
	/**
	 * Both views are inflated once in onCreate and reused as the list's empty view: viewNodata
	 * after an empty or failed load, viewNowifi after the 4352 reply.
	 */
	public View viewNodata;
	public View viewNowifi;

	/**
	 * Created in initHandler before initView runs, because the first data request passes this
	 * handler as its reply target.
	 */
	private AppHandler handler;

	/**
	 * Filled from a handler reply and forwarded to the identification screen together with the
	 * current mType.
	 */
	private Certification certification;
	private SpecialSelling selling ;

	/**
	 * Msid of the message confirmed for deletion in the long-press dialog. The deletion reply
	 * marks the cached entry with this msid as read.
	 */
	private String deleteId = "";

	/**
	 * Order matters here. The handler must exist before initView, because initView calls
	 * initGgData, which hands the handler to the API call. itemclient then attaches the refresh
	 * and click listeners to the list found in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggao);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		// mAppContext is assigned on the line above so that the config and user can be read from
		// it here.
		mConfig = AppConfig.getAppConfig(mAppContext);
		mUser = mConfig.getUser();
		mInflater = LayoutInflater.from(mContext);
		viewNodata = mInflater.inflate(R.layout.layout_nodata, null);
		viewNowifi = mInflater.inflate(R.layout.layout_nowifi, null);
		initHandler();
		initView();
		itemclient();
	}

	/**
	 * Reloads the user each time the screen comes back, so taps that read the id, token or phone
	 * number see the current login state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mUser = mConfig.getUser();
	}

	private void initView() {
		Intent intent = this.getIntent();
		textView_title = (TextView) findViewById(R.id.textView_title);
		// The title comes from the "title" extra when one is present; otherwise a fixed default
		// text is shown.
		if (intent.getStringExtra("title") != null) {
			textView_title.setText(intent.getStringExtra("title"));
		} else {
			textView_title.setText("胖虎公告");
		}
		
		mListView = (PullToRefreshListView) findViewById(R.id.listView);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.listView);
		
		// Marks every cached system message as read by setting isread to "1", then writes the
		// whole list back under the same key. A null cache is left untouched.
		List<SysMsg> types = new ArrayList<SysMsg>();
		types = SharedPreferenceUtil.getList(mAppContext, "systemmsg");
		if(types != null) {
			for (int i = 0; i < types.size(); i++) {
				types.get(i).setIsread("1");
			}
			SharedPreferenceUtil.putList(mAppContext, "systemmsg", types);
		}
		
		
		// First load of the list; mCurrentPage is still 1 at this point.
		initGgData(mCurrentPage);

	}

	// 初始化数据
	private void initGgData(int page) {
		// The handler calls dismissDialog at the start of every reply, so each request shown here
		// is closed by whichever reply arrives.
		showDialog();
		ApiClientNew.publicMsgList(mAppContext, page, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 长按删除
	private void LongTouch() {
		// A long press opens a confirm dialog. On confirm, the pressed row's msid is stored in
		// deleteId; position is shifted by one because the pull-to-refresh list counts its header
		// as row 0, so row 1 maps to mList index 0.
		mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("是否删除该消息");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String deletedId = mList.get(position - 1).getMsid();
						deleteId = deletedId;
					}
				});
				builder.show();
				return true;
			}
		});

	}

	/**
	 * Backing list shared with the adapter. The handler replaces its contents for page 1 or
	 * appends to it for load-more, then notifies the adapter.
	 */
	private List<GgMsgBean.ListBean> mList = new ArrayList<>();
	/**
	 * Holds the page last received from the server before it is merged into mList.
	 */
	private List<GgMsgBean.ListBean> tempList = new ArrayList<>();
	private GgMsgAdapter mAdapter;

	private void initHandler() {
		// Every reply first dismisses the progress dialog and is then dispatched on msg.what.
		// After the switch, any running refresh animation is stopped and the message is passed on
		// to the base class.
		handler = new AppHandler(GgMsgActivity.this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {

				dismissDialog();
				switch (msg.what) {
				// 获取数据成功
				case 269484032:
					
					// Sends two unread-count actions as broadcasts before touching the list, so
					// other screens can refresh their badges.
					Intent broadIntent = new Intent();
					broadIntent.setAction("action.mainUnReadSum");
					mContext.sendBroadcast(broadIntent);
					Intent broadIntent1 = new Intent();
					broadIntent1.setAction("action.meUnReadSum");
					mContext.sendBroadcast(broadIntent1);
					
					if (msg.obj instanceof List) {
					tempList = (List<GgMsgBean.ListBean>) msg.obj;
						// Load-more branch. An empty page rolls mCurrentPage back: a pull-up that
						// asked for page 3 and got nothing resets it to 2. The no-data view is
						// shown only if nothing was loaded before. A non-empty page is appended,
						// and the adapter is created on first use.
						if (isLoadMoreData) {
							isLoadMoreData = false;
							if (tempList.size() == 0) {
								mCurrentPage = mCurrentPage - 1;
								if (mList.size() == 0) {
									mListView.setEmptyView(viewNodata);
								}
							 } else {
								mList.addAll(tempList);
								if (mAdapter == null) {
									mAdapter = new GgMsgAdapter(mContext, mList);
									mListView.setAdapter(mAdapter);
								}
								mAdapter.notifyDataSetChanged();
							}
						} else {

							// Refresh branch: the list contents are replaced with the new page and
							// a new adapter is bound.
							mList.clear();
							mList.addAll(tempList);
							mAdapter = new GgMsgAdapter(mContext, mList);
							mListView.setAdapter(mAdapter);
							if (mList.size() == 0) {
								mListView.setEmptyView(viewNodata);
							}
						}
					}
					break;
				case 269484033:
					// Failure reply: the load-more page step is undone in the same way as for an
					// empty load-more, and the no-data view is shown.
					if (isLoadMoreData) {
						isLoadMoreData = false;
						mCurrentPage = mCurrentPage - 1;
					}
					mListView.setEmptyView(viewNodata);
					break;
				case 4352:	
					// Same rollback as the branch above, but the no-network view is shown instead.
					if (isLoadMoreData) {
						isLoadMoreData = false;
						mCurrentPage = mCurrentPage - 1;
					}
					mListView.setEmptyView(viewNowifi);
					break;
				// 清空
				case 285216768:
					
					if (msg.obj instanceof String) {
						String strResult = (String) msg.obj;
						// A non-blank string from the server is shown as it is; a blank one gets
						// the local fixed text. The other string replies below follow the same
						// rule.
						if (!StringUtils.isBlank(strResult)) {
							ToastUtils.show(mAppContext, strResult);
						} else {
							ToastUtils.show(mContext, "清空成功");
						}
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 285212673:
					if (msg.obj instanceof String) {
						String strResult = (String) msg.obj;
						if (!StringUtils.isBlank(strResult)) {
							ToastUtils.show(mAppContext, strResult);
						} else {
							ToastUtils.show(mContext, "清空失败");
						}
					}
					break;
				// 删除
				case 269484304:
					List<SysMsg> types1 = new ArrayList<SysMsg>();
					// Marks the cached entry whose msid equals deleteId as read, then saves the
					// list back under the same key.
					types1 = SharedPreferenceUtil.getList(mAppContext, "systemmsg");
					
					if(types1 !=null) {
						for (int i = 0; i < types1.size(); i++) {
							if (types1.get(i).getMsid().equals(deleteId)) {
								types1.get(i).setIsread("1");
							}
						}
					}
					SharedPreferenceUtil.putList(mAppContext, "systemmsg", types1);
					mAdapter.notifyDataSetChanged();
					ToastUtils.show(mContext, "删除成功");
					break;
				case 269484305:
					if (msg.obj instanceof String) {
						String strResult = (String) msg.obj;
						if (!StringUtils.isBlank(strResult)) {
							ToastUtils.show(mAppContext, strResult);
						} else {
							ToastUtils.show(mContext, "删除失败");
						}
					}
					break;
				// 保存系统消息列表
				case 269553920:
					List<SysMsg> types2 = new ArrayList<SysMsg>();
					// Replaces the cached system-message list with the list carried by the reply.
					types2 = (List<SysMsg>) msg.obj;
					SharedPreferenceUtil.putList(mContext, "systemmsg", types2);
					break;
				// 标记已读
				case 285212928:
					if (msg.obj instanceof String) {
						String strResult = (String) msg.obj;
						if (!StringUtils.isBlank(strResult)) {
							ToastUtils.show(mAppContext, strResult);
						} else {
							ToastUtils.show(mContext, "标记已读成功");
						}
					}
					break;
				case 285212929:
					if (msg.obj instanceof String) {
						String strResult = (String) msg.obj;
						if (!StringUtils.isBlank(strResult)) {
							ToastUtils.show(mAppContext, strResult);
						} else {
							ToastUtils.show(mContext, "标记已读失败");
						}
					}
					break;
				
				case 3008:// 会员的限制
					// mType was set by the last tap on a type 110 or 120 message (default "1") and
					// decides the "comefrom" value sent with the certification. Any other value
					// opens nothing.
					if ("1".equals(mType)) {
						certification = (Certification) msg.obj;
						Intent intent = new Intent(mContext, IdentificationRestructureActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("certification", certification);
						bundle.putString("comefrom", "1");
						intent.putExtras(bundle);
						startActivity(intent);
					} else if ("2".equals(mType)) {
						certification = (Certification) msg.obj;
						Intent intent = new Intent(mContext, IdentificationRestructureActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("certification", certification);
						bundle.putString("comefrom", "2");
						intent.putExtras(bundle);
						startActivity(intent);
					}

					break;

				case 3009:
					// Cases 3009 and 3011 both open IdentificationV1Activity and differ only in
					// the "iden" extra.
					Intent intent1 = new Intent(mContext, IdentificationV1Activity.class);
					intent1.putExtra("iden", "v1");
					startActivity(intent1);
					break;
				case 3011:
					Intent intent2 = new Intent(mContext, IdentificationV1Activity.class);
					intent2.putExtra("iden", "v2");
					startActivity(intent2);
					break;
					

				// 发现详情
				case 3436:
					// The reply carries a map that is forwarded unchanged to the detail screen.
					HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
					Intent intent3 = new Intent(mContext, FindDetailActivity.class);
					intent3.putExtra("map", map);
					startActivity(intent3);
					break;

				// 特卖信息
				case 1044:
					// The special-sale object from the reply is passed to the tab screen together
					// with tabIndex 14.
					selling = (SpecialSelling) msg.obj;
					Intent intentSelling = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundleSelling = new Bundle();
					bundleSelling.putInt("tabIndex", 14);
					bundleSelling.putSerializable("SpecialSelling", selling);
					intentSelling.putExtras(bundleSelling);
					startActivity(intentSelling);
					break;

				default:
					break;
				}
				// Runs after every message, whatever its code, so a pull animation always ends
				// once a reply arrives.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private String mType = "1";

	private boolean isLoadMoreData;

	// 单条点击事件
	private void itemclient() {
		// BOTH enables pull-down and pull-up; onRefresh tells them apart with isHeaderShown.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets to page 1 and clears isLoadMoreData. Pull-up advances the page
				// and sets isLoadMoreData before the request, so the reply handler appends instead
				// of replacing.
				if (mListView.isHeaderShown()) {
					mCurrentPage = 1;
					initGgData(mCurrentPage);
					isLoadMoreData = false;
				} else {
					mCurrentPage++;
					isLoadMoreData = true;
					initGgData(mCurrentPage);
				}
				// The "last updated" label gets the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition already accounts for the list's header row, so no offset is
				// applied here, unlike in the long-press handler.
				GgMsgBean.ListBean msgoBean = (GgMsgBean.ListBean) parent.getItemAtPosition(position);
				TextView textView = (TextView) view.findViewById(R.id.is_red_state);
				// ytype selects the destination below, and a non-numeric value throws
				// NumberFormatException. Many branches pass the message's ycan on as an id, a URL
				// or a sub-status.
				int messageType = Integer.parseInt(msgoBean.getYtype());
				String messageID = msgoBean.getMsid();
				LogUtils.d("系统信息type", messageType + "");
				LogUtils.d("系统信息整体", msgoBean.toString() + "");

				switch (messageType) {
				case 1:// 全部成交列表关注
					jumpAttention(AttentionActivity.class, 2);
					break;
				case 2:// 商品详情
					jumpDetail(DetailActivity.class, 16, msgoBean);
					break;
				case 3:// 竞拍竞拍列表
					jumpMyWant(MyReleasedRestructureActivity.class, 4);
					break;
				
				case 4:
					//拍卖开始提醒
					Intent intent4 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
					int type4 = 0;
					// 设置Intent传递的传递数据
					intent4.putExtra("tag", type4);
					// 跳转
					startActivity(intent4);
					break;
					
				case 5:
				
					//拍卖入围提醒
					Intent intent5 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
					int type5 = 1;
					// 设置Intent传递的传递数据
					intent5.putExtra("tag", type5);
					// 跳转
					startActivity(intent5);

					break;
				case 6:
					//拍卖配送司机提醒	（平台指派司机）
					Intent intent6 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
					int type6 = 1;
					// 设置Intent传递的传递数据
					intent6.putExtra("tag", type6);
					// 跳转
					startActivity(intent6);

					break;
					
				case 7:
					jumpToOrder();

					break;	
				
				case 8:
					//提前付款提醒  （快速购买订单）
					String mCanlv8 = msgoBean.getYcan();
					if ("0".equals(mCanlv8))
						jumpMyWant(MyReleasedRestructureActivity.class, 1);
					else
						jumpToOrder();
					
					break;
				case 9:
					// 直播平台运费结算提醒
					String mCanlv9 = msgoBean.getYcan();
					if ("0".equals(mCanlv9)) {
						// 自己承担
						jumpMyWant(MyReleasedRestructureActivity.class, 1);
					} else {
						// 平台承担
						Intent intent9 = new Intent(mContext, WalletActivity.class);
						startActivity(intent9);
					}
					break;
					
				case 10:
					// 拍卖订单提醒
					jumpMyWant(MyReleasedRestructureActivity.class, 1);
					break;
					
				case 11:
					// 拍品取回货物提醒
					jumpMyWant(MyReleasedRestructureActivity.class, 1);

					break;
					
				case 13:
					// 快速竞买中未成交抵用金提醒
					Intent intent13 = new Intent(mContext, WalletActivity.class);
					startActivity(intent13);
					
					break;
					
				case 14:
					// 快速竞买订单提醒
					String mCanlv = msgoBean.getYcan();
					if ("0".equals(mCanlv))
						// 拍卖中
						jumpMyWant(MyFastBuyActivity.class, 0);
					else  if ("1".equals(mCanlv))
						// 竞拍失败
						jumpMyWant(MyFastBuyActivity.class, 1);
					else  if ("2".equals(mCanlv))
						// 已支付
						jumpMyWant(MyFastBuyActivity.class, 2);
					else  if ("3".equals(mCanlv))
						// 已取货							
						jumpMyWant(MyFastBuyActivity.class, 3);
					else  if ("4".equals(mCanlv))
						// 已退款							
						jumpMyWant(MyFastBuyActivity.class, 4);
					
					break;
					
				case 15:
					// 提前通知返送临展
					jumpMyWant(MyReleasedRestructureActivity.class, 1);
					
					break;
				case 16:
					// 随意取消拍品返还
					Intent intentCancel = new Intent(mContext, WalletActivity.class);
					startActivity(intentCancel);
					break;
				case 17:
					// 鉴定大赛待公布的排行榜推送消息
					String ideMdRaceString = msgoBean.getYcan();
					// Skipped when ycan is blank, so the detail screen never opens without an id.
					if (!StringUtils.isBlank(ideMdRaceString)) {
						jumpIdentDetail(AppraisementDetailRestructureActivity.class, msgoBean.getYcan());
					}
					break;

				case 18:
					// 卖家不同意无效提醒
					Intent intent = new Intent(mContext, MyMsgActivity.class);
					intent.putExtra("sumai_id", msgoBean.getYcan());
					startActivity(intent);
					break;
				case 19:
					// 直播预告

					Bundle bundle = new Bundle();
					// Sends the special id from ycan with tabIndex 1 to the special list screen.
					bundle.putInt("tabIndex", 1);
					bundle.putString("Special", msgoBean.getYcan());
					Intent intentYuGao = new Intent(mContext, SpecialListActivity.class);
					intentYuGao.putExtras(bundle);
					startActivity(intentYuGao);

					break;
				case 21:
					// 跳转店铺
					Intent intent21 = new Intent(mContext, UserStoreActivity.class);
					Bundle bundle21 = new Bundle();
					bundle21.putString("userid", msgoBean.getYcan());
					intent21.putExtras(bundle21);
					startActivity(intent21);

					break;

				case 22:
					// 活动推荐商品
					Intent intent22 = new Intent(mContext, DetailActivity.class);
					Bundle bundle22 = new Bundle();
					bundle22.putInt("fromactivity", 16);
					bundle22.putString("id", msgoBean.getYcan());
					intent22.putExtras(bundle22);
					startActivity(intent22);
					break;

				case 23:
					// 鉴定开通
					Intent intent23 = new Intent(mContext, MyIdentificationChooseRestructureActivity.class);
					startActivity(intent23);
					break;

				
				case 26:
					//优惠券到账提醒
					Intent intent26 = new Intent(mContext, YouHuiJuanActivityResturcture.class);
					startActivity(intent26);
					break;
				case 27:
					//优惠券过期提醒
					Intent intent27 = new Intent(mContext, YouHuiJuanActivityResturcture.class);
					startActivity(intent27);
					break;
				case 28:
					//审核通过提醒
					ApiClient.getSpecialSalling(mAppContext,handler);
					break;
				case 30:
					// 我参与的鉴定详情
					Intent intent30 = new Intent(mContext,
							AppraisementDetailRestructureActivity.class);
					Bundle bundle30 = new Bundle();
					bundle30.putString("egid", msgoBean.getYcan());
					intent30.putExtras(bundle30);
					startActivity(intent30);
					
					break;
					
				case 31:
					//商家设置商品详情标记为问题件跳转到问题件
					Intent intent31 = new Intent(mContext, MyFindActivity.class);
					intent31.putExtra("find", 2);
					startActivity(intent31);
					break;
				case 32:
					// 关注的求购提醒
					ApiClient.GetFindDetail2(mAppContext, handler,
							Integer.parseInt(msgoBean.getYcan()));
					break;
				case 33:
				case 34:
					// 鉴定结束，请去评价，和选择商业合作
					Intent intent4a = new Intent(mContext,
							AppraisementDetailRestructureActivity.class);
					Bundle bundle4a = new Bundle();
					bundle4a.putString("egid", msgoBean.getYcan());
					intent4a.putExtras(bundle4a);
					startActivity(intent4a);
					break;

				case 36:
					// 我的随意取-待货物送到-详情
					CommoditydetailsActivity.startAction(mContext,msgoBean.getYcan());
					break;

				case 37:// 订单详情
					Intent intent12 = new Intent(mContext, OrderDetailRestructureActivity.class);
					Bundle bundle12 = new Bundle();
					bundle12.putInt("fromactivity", 0);
					bundle12.putString("orderId", msgoBean.getYcan());
					intent12.putExtras(bundle12);
					startActivity(intent12);
					break;

				case 38:// 邀请有礼
					// Cases 38, 40, 150, 170, 190, 280 and 290 open the web tab screen with an
					// "h5url" extra and a tabIndex, which is 26 for all of them except 16 for case
					// 280.
					Intent intent38 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle38 = new Bundle();
					bundle38.putString("title", "邀请有礼");
					bundle38.putString("h5url", "http://wap.mall.example/webapp/native.html#/native/inviteFriends?os=3");
					bundle38.putInt("tabIndex", 26);
					intent38.putExtras(bundle38);
					startActivity(intent38);
					break;

				case 40:

					Intent intent40 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle40 = new Bundle();
					// The appraiser id taken from ycan is placed into the page path.
					bundle40.putString("h5url", "http://wap.mall.example/webapp/appraiser.html#/appraiser/info/detail/"
							+ msgoBean.getYcan() + "?flag=em");
					bundle40.putInt("tabIndex", 26);
					intent40.putExtras(bundle40);
					startActivity(intent40);
					break;
				case 50:
					// 汇款申请成功
					RecalldetailsActivity.startAction(mContext,msgoBean.getYcan());
					break;
				case 51:
					// 汇款申请失败
					RecalldetailsActivity.startAction(mContext,msgoBean.getYcan());
					break;
				case 52:
					// 转账申请成功
					OrderdetailsActivity.startAction(mContext,msgoBean.getYcan(),0);
					break;
				case 53:
					// 转账申请失败
					OrderdetailsActivity.startAction(mContext,msgoBean.getYcan(),0);
					break;
				
				case 60:
					// 易保美订单 -易保美进行中
					Intent intent60 = new Intent(mContext, MyCuringNewActivity.class);
					// "position" selects the screen's tab, here 4.
					intent60.putExtra("position", 4);
					startActivity(intent60);
					break;
				case 61:
					//易保美会员申请提醒 -易保美订单-（待支付）进行中订单详情
					Intent intent61 = new Intent(mContext, MyCuringDetailNewActivity.class);
					Bundle bundle61 = new Bundle();
					String yMId = msgoBean.getYcan();
					bundle61.putString("order", yMId);
					intent61.putExtras(bundle61);
					startActivity(intent61);
					break;
				case 70:
					//提前付款提醒   已成交商品定金 --已成交订单
					Intent intent70 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
					int type70 = 3;
					// 设置Intent传递的传递数据
					intent70.putExtra("tag", type70);
					// 跳转
					startActivity(intent70);
					break;

				case 80:
					// 我的竞拍-中拍订单-点击后
					Intent intent80 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
					int type80 = 2;
					// 设置Intent传递的传递数据
					intent80.putExtra("tag", type80);
					// 跳转
					startActivity(intent80);

					break;

				case 90:
					// 爱惠赏提醒
					Intent intent90 = new Intent(mContext, MyNewAppraisementActivity.class);
					intent90.putExtra("position", 1);
					startActivity(intent90);
					break;

				case 91:
					// 爱赏提醒
					Intent intent91 = new Intent(mContext, MyNewAppraisementActivity.class);
					intent91.putExtra("position", 4);
					startActivity(intent91);
					break;

				case 100:
					// 发起鉴定未交货提醒
					Intent intent100 = new Intent(mContext, FingListRestructureActivity.class);
					startActivity(intent100);
					break;

				case 110:
					// 申请鉴定对象失效提醒 一类艺术品的鉴定
					mType = "1";
					
					
					Intent Intent110 = new Intent(mContext, IdentificationRestructureActivity.class);
					Bundle bundle110 = new Bundle();
					bundle110.putString("comefrom", "1");
					Intent110.putExtras(bundle110);
					startActivity(Intent110);
					break;

				case 120:
					// 申请鉴定对象失效提醒  二类艺术品的鉴定
					mType = "2";
					
					Intent intent120 = new Intent(mContext, IdentificationRestructureActivity.class);
					Bundle bundle120 = new Bundle();
					bundle120.putString("comefrom", "2");
					intent120.putExtras(bundle120);
					startActivity(intent120);

					break;
				case 130:
					//跳转到胖虎有惊喜
					Intent intent130 = new Intent(mContext, TreasureHomeActivity.class);
					startActivity(intent130);
					break;
				case 140:
					//跳转到胖虎有惊喜的中奖详情界面
					Bundle bundle140 = new Bundle();
					bundle140.putString("comefrom", "broadcast");
					bundle140.putString("wintradsure_id", msgoBean.getYcan());
					bundle140.putString("user_id", msgoBean.getUser_id());
					Intent intent140 = new Intent(mContext, PonhuPrizeDetailActivity.class);
					intent140.putExtras(bundle140);
					startActivity(intent140);
					break;
				case 150:
					//审核不通过消息点击
					Intent intent150 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle150 = new Bundle();
					bundle150.putString("h5url", "http://wap.mall.example/webapp/appraiser.html#/appraiser/community?channelid=1");
					bundle150.putInt("tabIndex", 26);
					intent150.putExtras(bundle150);
					startActivity(intent150);
					break;
				case 160:
					//每日签到，跳转到签到界面
					Intent intent160 = new Intent(mContext, SigninActivity.class);
					startActivity(intent160);
				   break;
				case 170:
					//用户邀请好友助力消息
					Intent intent170 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle170 = new Bundle();
					bundle170.putString("title", "邀请助力");
					bundle170.putString("h5url", "http://wap.mall.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=back");
					bundle170.putInt("tabIndex", 26);
					intent170.putExtras(bundle170);
					startActivity(intent170);
					break;
				case 180:
					//开播提醒
					Intent intent180 = new Intent(mContext, PonhuTailkHomeActivity.class);
					startActivity(intent180);
					break;
				case 190:
					//跳转到鉴定妙招文章列表
					Intent intent190 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle190 = new Bundle();
					bundle190.putString("title", "鉴定妙招");
					bundle190.putString("h5url", "http://wap.mall.example/webapp/appraiser.html#/appraiser/info/articlelist?os=3&flag=back");
					bundle190.putInt("tabIndex", 26);
					intent190.putExtras(bundle190);
					mContext.startActivity(intent190);
					break;
				case 200:
					//分享签到，跳转到签到历史界面
					Intent intent200 = new Intent(mContext, SigninHesitoryActivity.class);
					startActivity(intent200);
					break;
				case 210:
					//签到兑换，跳转到签到兑换主界面
					Intent intent210 = new Intent(mContext, DuihuanzhongxinActivity.class);
					startActivity(intent210);
					break;
				case 220:
					//跳转到胖虎明镜
					Intent intent220 = new Intent(mContext, MainActivity.class);
					intent220.putExtra("position", 5);
					// With CLEAR_TOP, if MainActivity is already in the task, the activities above
					// it are finished instead of stacking a new one.
					intent220.setFlags(intent220.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent220);
					break;
				case 230:

					// If not logged in, the user is sent to login with flag 1001. If logged in
					// without a phone number, the user is sent to phone binding with tabIndex 2.
					// The cart opens only when both are present.
					boolean isLogin = Helper.getConfigBooleanPreference(mContext, "isLogin", false);
					if (isLogin) {
						if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
							Intent intent0 = new Intent(mContext, ShoppingCartActivity.class);
							startActivity(intent0);
						} else {
							ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
							Intent intentBind = new Intent(mContext, BindingPhoneActivity.class);
							Bundle bundleBind = new Bundle();
							bundleBind.putInt("tabIndex", 2);
							intentBind.putExtras(bundleBind);
							startActivity(intentBind);
						}
					} else {
						ToastUtils.show(mContext, getResources().getString(R.string.detail_nodata_tips));
						Intent home = new Intent(mAppContext, LoginActivity.class);
						home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						home.putExtra("flag", 1001);
						startActivity(home);
					}
					break;
				case 240:
					//跳转到质检申请
					Intent intent240 = new Intent(mContext, MaterialEvaluationActivity.class);
					startActivity(intent240);
					break;
				case 250:
					//跳转到急速发布界面
					jsfb(1);
					break;
				case 260:
					//跳转到 拒卖区详情
					jsfb(6);
					break;
				case 270:
					//跳转到 退款区详情
					jsfb(7);
					break;
				case 280:
					//跳转到新人专享
					String user_id = mUser.getId() != null ? mUser.getId():"";
					String token = mUser.getToken() != null ? mUser.getToken() : "";
					Intent intent280 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle280 = new Bundle();
					bundle280.putString("title", "新人专享");
					bundle280.putString("h5url", "https://m.mall.example/webapp/index.html#/newPeople/vip?channelId=1&user_id="+user_id+"&token="+token);
					bundle280.putInt("tabIndex", 16);
					intent280.putExtras(bundle280);
					mContext.startActivity(intent280);
					break;
				case 290:
					//认证信息过期提醒
					Intent intent290 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle290 = new Bundle();
					bundle290.putString("title", "查看权益");
					// Here ycan itself is the page URL.
					bundle290.putString("h5url", msgoBean.getYcan());
					bundle290.putInt("tabIndex", 26);
					intent290.putExtras(bundle290);
					mContext.startActivity(intent290);
					break;
				case 20:// 活动消息
					String link = msgoBean.getYcan();
					String sharlink2 = msgoBean.getYcan();
					String title = msgoBean.getMsg();

					Ads ad = new Ads();
					ad.setTitle(title);
					ad.setDesc(title);
					ad.setSharurl(sharlink2);
					ad.setListurl(link);
					ad.setImage("");

					// There is no break after this start, so control falls into case 35, which
					// builds a second Ads from the same ycan and starts MainNewImageTabActivity
					// again.
					Intent intent20 = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundle20 = new Bundle();
					bundle20.putInt("tabIndex", 1);
					bundle20.putSerializable("MainTop", ad);
					intent20.putExtras(bundle20);
					startActivity(intent20);
					// 不中断，继续按下方的链接处理再跳转一次
				case 35:
					String link6 = msgoBean.getYcan();
					String sharlink = msgoBean.getYcan();
					String title6 = msgoBean.getMsg();

					// For a link containing "/active.html" without "?os=3", link6 becomes that
					// link plus "?os=3" and the share link stays plain. If "?os=3" is already
					// present, in any link, only the share link has it removed. Other links stay
					// unchanged.
					if (link6.contains("/active.html") || link6.contains("Index/zhuanti")) {
						if (link6.contains("?os=3")) {
							sharlink = link6.replace("?os=3", "");
						} else {
							link6 = link6 + "?os=3";
						}

					} else {
						if (link6.contains("?os=3")) {
							sharlink = link6.replace("?os=3", "");
						}
					}

					Ads ad2 = new Ads();
					ad2.setTitle(title6);
					ad2.setSharurl(sharlink);
					ad2.setListurl(link6);
					ad2.setImage("");

					Intent intentLink = new Intent(mContext, MainNewImageTabActivity.class);
					Bundle bundleLink = new Bundle();
					bundleLink.putInt("tabIndex", 1);
					bundleLink.putSerializable("MainTop", ad2);
					intentLink.putExtras(bundleLink);
					startActivity(intentLink);
					break;
				default:
					break;
				}
			}

			/**
			 *
			 * @param type
			 *            1表示正常发布，6表示拒卖区发布，7表示退款区发布
			 */
			private void jsfb(int type) {
				// Type 1 opens the publish screen; types 6 and 7 open RecycleActivity. Each passes
				// the type as "isFrom", and any other value opens nothing.
				switch (type) {
				case 1:
					Intent intent3 = new Intent(mContext, PublishedRestructureActivity.class);
					Bundle bundle3 = new Bundle();
					bundle3.putInt("isFrom", 1);
					intent3.putExtras(bundle3);
					startActivity(intent3);
					break;
				case 6:

					Intent intent6 = new Intent(mContext, RecycleActivity.class);
					Bundle bundle6 = new Bundle();
					bundle6.putInt("isFrom", 6);
					intent6.putExtras(bundle6);
					startActivity(intent6);

					break;
				case 7:

					Intent intent77 = new Intent(mContext, RecycleActivity.class);
					Bundle bundle77 = new Bundle();
					bundle77.putInt("isFrom", 7);
					intent77.putExtras(bundle77);
					startActivity(intent77);
					break;
				default:
					break;
				}
			}

			/**
			 * 跳转到订单界面
			 */

			private void jumpToOrder() {
				// 1.创建Intent
				Intent intent = new Intent(mContext, MyOrderActivity.class);

				// Inside the listener this copy shadows the activity's jumpToOrder; both open
				// MyOrderActivity with position 4.
				int type = 4;
				// 设置Intent传递的传递数据
				intent.putExtra("position", type);
				// 跳转
				startActivity(intent);
			}

			private void goToLogin() {
				// Shows the token-failure text, then opens login with flag 1001 and with NEW_TASK
				// added to the intent.
				String tips = mContext.getResources().getString(R.string.accesstoken_fail);
				ToastUtils.show(mContext, tips);
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("flag", 1001);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
	}
	
	/**
	 * 跳转到订单界面
	 */

	private void jumpToOrder() {
		// 1.创建Intent
		Intent intent = new Intent(mContext, MyOrderActivity.class);

		int type = 4;
		// 设置Intent传递的传递数据
		intent.putExtra("position", type);
		// 跳转
		startActivity(intent);
	}

	/**
	 * The application context only supplies the package for the component; the activity itself
	 * starts the intent. "fromactivity" carries i, which is 2 from the ytype 1 branch.
	 */
	private void jumpAttention(Class<?> cls, int i) {
		// 1.创建Intent
		Intent intent = new Intent(mContext.getApplicationContext(), cls);

		int type = i;

		// 设置Intent传递的传递数据
		Bundle bundle = new Bundle();

		bundle.putInt("fromactivity", type);
		intent.putExtras(bundle);

		// 跳转
		startActivity(intent);
	}

	/**
	 * 跳转 商品详情
	 *
	 * @param cls
	 * @param i
	 * @param msgoBean
	 */
	private void jumpDetail(Class<?> cls, int i, GgMsgBean.ListBean msgoBean) {
		// 1.创建Intent
		Intent intent = new Intent(mContext, cls);
		// With CLEAR_TOP, if cls is already in the task, the activities above it are finished.
		// "fromactivity" is 16 from the ytype 2 branch, and "id" carries ycan.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// 设置Intent传递的传递数据
		Bundle bundle = new Bundle();
		bundle.putInt("fromactivity", i);
		bundle.putString("id", msgoBean.getYcan());
		intent.putExtras(bundle);

		// 跳转
		startActivity(intent);

	}

	/**
	 * 鉴定详情跳转
	 */
	private void jumpIdentDetail(Class<?> cls, String ycan) {
		// 1.创建Intent
		Intent intent = new Intent(mContext, cls);

		// 设置Intent传递的传递数据
		Bundle bundle = new Bundle();
		// The detail screen reads the identification id under the "egid" key.
		bundle.putString("egid", ycan);
		intent.putExtras(bundle);

		// 跳转
		startActivity(intent);
	}

	/**
	 * 跳转我的竞拍 详情界面
	 */
	private void jumpMyWantDetail(Class<?> cls, int i, String ycan) {

		// 1.创建Intent
		Intent intent = new Intent(mContext, cls);

		// "fromactivity" is always 1 here, and "orderId" carries ycan.
		int type = 1;

		// 设置Intent传递的传递数据
		Bundle bundle = new Bundle();

		bundle.putInt("fromactivity", type);
		bundle.putString("orderId", ycan);
		intent.putExtras(bundle);

		// 跳转
		startActivity(intent);

	}

	/**
	 * 跳转到我的竞拍界面
	 */
	private void jumpMyWant(Class<?> cls, int i) {

		// 1.创建Intent
		Intent intent = new Intent(mContext.getApplicationContext(), cls);

		// 设置Intent传递的传递数据
		Bundle bundle = new Bundle();

		// "type" carries the tab index, for example 1 from the ytype 10 branch, or 0 to 4 from the
		// fast-buy branch.
		bundle.putInt("type", i);
		intent.putExtras(bundle);

		// 跳转
		startActivity(intent);
	}

	/**
	 * 跳转到我的拍品 号源界面
	 */
	private void jumpMySet(int i, Class<?> cls) {

		// 1.创建Intent
		Intent intent = new Intent(mContext.getApplicationContext(), cls);

		int type = i;

		// 设置Intent传递的传递数据
		Bundle bundle = new Bundle();

		// The number is passed under "fromactivity", the same key that jumpAttention uses.
		bundle.putInt("fromactivity", type);
		intent.putExtras(bundle);

		// 跳转
		startActivity(intent);
	}

	private void jumpNext(Class<?> cls) {
		// Opens cls with no extras.
		Intent intent = new Intent(mContext, cls);
		// 跳转
		startActivity(intent);
	}

}
