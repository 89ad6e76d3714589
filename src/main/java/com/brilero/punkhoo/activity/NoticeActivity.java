/*
 * Shows a paged, pull-to-refresh list of notices and, when one is tapped, opens another screen
 * chosen by the notice's numeric ytype and its ycan value. onCreate loads the user and config and
 * builds the handler before initView wires the list and requests page 1. Every reply to those
 * requests comes back through the single AppHandler. The handler closes the progress dialog,
 * replaces or extends mList, swaps in the no-data or no-network views, and reacts to delete,
 * clear, mark-read and cache replies. mCurrentPage and isLoadMoreData are set by the refresh
 * listener and read by the handler, and mType carries the chosen identification flow from a tap to
 * a later reply.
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
import com.brilero.punkhoo.adapter.NoticeAdapter;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.Certification;
import com.brilero.punkhoo.bean.MyMsgBean;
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
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息盒子
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    private List<String> list = new ArrayList<String>();
    private ImageView imageView_back;
    private TextView textView_title;
    /**
     * Built in initHandler and passed to every ApiClient or ApiClientNew call here, so all network
     * results for this screen are processed in its dispatchMessage.
     */
    private AppHandler handler;
    private PullToRefreshListView mListView;
    private SwipeMenuListView mGetListView;
    private NoticeAdapter mAdapter;
    private Context mContext;
    /**
     * True only while an up-pull (load more) request is outstanding. The handler uses it to append
     * to mList instead of replacing it, then clears it when the list reply arrives.
     */
    private boolean isLoadMoreData;
    // 用户
    public PhUser mUser;
    public AppConfig mConfig;
    /**
     * 1-based page number of the most recent list request. A pull-down resets it to 1, and a
     * pull-up raises it before the request. The handler lowers it again when a load-more page
     * comes back empty, so the next pull-up asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Msid of the message confirmed for deletion in the long-press dialog. The delete-success
     * branch of the handler uses it to find and update the matching cached system message.
     */
    private String deleteId = "";
    /**
     * Inflated once in onCreate without a parent, then handed to setEmptyView when a list reply is
     * empty or a no-data message arrives.
     */
    public View viewNodata;
    /**
     * Shown through setEmptyView when the handler receives the network-failure message code.
     */
    public View viewNowifi;
    public LayoutInflater mInflater;

    /**
     * Backing list of the adapter. The same instance is passed to NoticeAdapter, so clear and
     * addAll here change what the list shows once notifyDataSetChanged or setAdapter runs.
     */
    private List<MyMsgBean.ListBean> mList = new ArrayList<MyMsgBean.ListBean>();
    /**
     * Holds the raw page from the last list reply before it is copied into mList. It is reassigned
     * on each reply, so its contents are only meaningful inside that handler branch.
     */
    private List<MyMsgBean.ListBean> tempList = new ArrayList<MyMsgBean.ListBean>();

    /**
     * Last Certification received in the 3008 reply; it is stored in a field but only used right
     * away to fill the bundle for the identification screen.
     */
    private Certification certification;
    private SpecialSelling selling;
    /**
     * Identification flow chosen by the last tap on a type 110 ("1") or type 120 ("2") notice. The
     * 3008 reply reads it to choose the comefrom extra, and any other value makes that reply do
     * nothing.
     */
    private String mType = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        mContext = NoticeActivity.this;
        mAppContext = (AppContext) this.getApplicationContext();
        // 初始化用户
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        mInflater = LayoutInflater.from(mContext);
        // Both empty-state views are built up front so the handler can switch to either one
        // without inflating at reply time.
        viewNodata = mInflater.inflate(R.layout.layout_nodata, null);
        viewNowifi = mInflater.inflate(R.layout.layout_nowifi, null);
        initHandler();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUser = mConfig.getUser();
    }

    /**
     * Sets the title, wires the back button and the list listeners, then starts loading page 1.
     * itemclient must run before initMyMsgData so the refresh mode and tap handling exist when the
     * first page arrives.
     */
    private void initView() {
        Intent intent = getIntent();
        textView_title = (TextView) findViewById(R.id.textView_title);
        // The caller can supply a title extra; when it is absent the fixed default title is used
        // instead.
        if (intent.getStringExtra("title") != null) {
            textView_title.setText(intent.getStringExtra("title"));
        } else {
            textView_title.setText("服务通知");
        }
        // Resets a stored counter to 0 under the key mytzwdsum as soon as this screen opens.
        SharedPreferenceUtil.saveInt(mContext,"mytzwdsum",0);
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        itemclient();
        initMyMsgData(mCurrentPage);
    }

    /**
     * Shows the progress dialog and asks for the given page. The result is not returned here; it
     * arrives later as a message on handler, which dismisses the dialog first.
     */
    private void initMyMsgData(int page) {
        showDialog();
        ApiClientNew.myMsgList(mAppContext, page, handler);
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

    /**
     * Installs a long-press handler on the inner ListView that asks for confirmation. Confirming
     * only records the message id in deleteId; cancelling dismisses the dialog and leaves deleteId
     * unchanged.
     */
    private void LongTouch() {
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否删除该消息");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Position comes from the inner refreshable ListView, which counts one row
                        // ahead of mList, so one is subtracted to index the data list.
                        String id = mList.get(position - 1).getMsid();
                        deleteId = id;
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the ListView does not also treat it
                // as a normal click.
                return true;
            }
        });
    }

    /**
     * Creates the AppHandler subclass that receives every reply for this screen. Each message
     * first closes the progress dialog, then is handled by its what code, then ends any running
     * pull-to-refresh animation before AppHandler's own dispatchMessage runs.
     */
    private void initHandler() {
        handler = new AppHandler(NoticeActivity.this, mAppContext) {
            public void dispatchMessage(android.os.Message msg) {
                // Runs for every message code, including unknown ones, so the dialog opened by
                // initMyMsgData is always closed once any reply arrives.
                dismissDialog();
                switch (msg.what) {

                    // Both 3009 and 3011 open the same identification screen; only the iden extra
                    // differs, v1 here and v2 below.
                    case 3009:
                        Intent idenIntent = new Intent(mContext, IdentificationV1Activity.class);
                        idenIntent.putExtra("iden", "v1");
                        startActivity(idenIntent);
                        break;
                    case 3011:
                        Intent k = new Intent(mContext, IdentificationV1Activity.class);
                        k.putExtra("iden", "v2");
                        startActivity(k);
                        break;

                    // Reply that carries a Certification object. It opens the identification
                    // screen with comefrom matching mType, which was set by the last tap on a type
                    // 110 or 120 notice. If neither was tapped, mType keeps its initial "1".
                    case 3008:
                        if ("1".equals(mType)) {
                            certification = (Certification) msg.obj;
                            Intent mintent = new Intent(mContext, IdentificationRestructureActivity.class);
                            Bundle bundless = new Bundle();
                            bundless.putSerializable("certification", certification);
                            bundless.putString("comefrom", "1");
                            mintent.putExtras(bundless);
                            startActivity(mintent);
                        } else if ("2".equals(mType)) {
                            certification = (Certification) msg.obj;
                            Intent mintent = new Intent(mContext, IdentificationRestructureActivity.class);
                            Bundle bundless = new Bundle();
                            bundless.putSerializable("certification", certification);
                            bundless.putString("comefrom", "2");
                            mintent.putExtras(bundless);
                            startActivity(mintent);
                        }
                        break;

                    // Passes the untyped map from the reply straight to the detail screen under
                    // the key map, without reading it here.
                    case 3436:
                        HashMap maps = (HashMap) msg.obj;
                        Intent findIntent = new Intent(mContext, FindDetailActivity.class);
                        findIntent.putExtra("map", maps);
                        startActivity(findIntent);
                        break;

                    // Network-failure code: the list shows the no-network view whenever it has no
                    // rows.
                    case 4352:
                        mListView.setEmptyView(viewNowifi);
                        break;

                    // List reply. It first broadcasts two unread-count refresh actions so other
                    // screens can update their badges, then merges the page into mList if msg.obj
                    // is a List; any other object only triggers the broadcasts.
                    case 269484032:
                        Intent intentBadge = new Intent();
                        intentBadge.setAction("action.mainUnReadSum");
                        mContext.sendBroadcast(intentBadge);

                        Intent intentMeCount = new Intent();
                        intentMeCount.setAction("action.meUnReadSum");
                        mContext.sendBroadcast(intentMeCount);

                        // The instanceof check only confirms that the object is a List; the
                        // unchecked cast assumes its elements are MyMsgBean.ListBean.
                        if (msg.obj instanceof List<?>) {
                            tempList = (List<MyMsgBean.ListBean>) msg.obj;
                            // The flag is cleared before the page is inspected, so a failed or
                            // empty load-more does not leave the next reply treated as an append.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                // An empty page during load-more means there is no further page.
                                // Example: page 3 was requested and came back empty, so
                                // mCurrentPage drops from 3 to 2 and the next pull-up asks for
                                // page 3 again.
                                if (tempList.size() == 0) {
                                    mCurrentPage--;
                                    if (mList.size() == 0) {
                                        mListView.setEmptyView(viewNodata);
                                    }
                                    // This break leaves only the switch, so the refresh-complete
                                    // check below still runs and the footer spinner stops.
                                    break;
                                } else {
                                    mList.addAll(tempList);
                                }
                                // Creates the adapter here when a load-more reply arrives before
                                // any first-page reply; otherwise the existing adapter just
                                // reports the appended rows.
                                if (mAdapter == null) {
                                    mAdapter = new NoticeAdapter(mContext, mList);
                                    mListView.setAdapter(mAdapter);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Refresh or first load: the list is replaced, not merged. mList
                                // is cleared and refilled in place because the adapter holds this
                                // same list instance.
                                mList.clear();
                                mList.addAll(tempList);

                                // mAdapter is created here, or on a load-more if it does not exist
                                // yet. The notifyDataSetChanged calls elsewhere in this
                                // handler rely on this having run at least once.
                                mAdapter = new NoticeAdapter(mContext, mList);
                                mListView.setAdapter(mAdapter);
                                if (mList.size() == 0) {
                                    mListView.setEmptyView(viewNodata);
                                }
                            }
                        }
                        break;
                    // Failure code for the list request: the no-data view is used as the empty
                    // view; rows already loaded stay.
                    case 269484033:
                        mListView.setEmptyView(viewNodata);
                        break;
                    // Marks the deleted message as read in the cached system-message list. Every
                    // cached entry whose msid equals deleteId gets isread set to "1", then the
                    // list is saved back and the adapter refreshed.
                    case 269484304:// 删除这条信息成功
                        List<SysMsg> listsrs = new ArrayList<>();
                        List<SysMsg> readratio = SharedPreferenceUtil.getList(mAppContext, "systemmsg");
                        // When no cached list exists the loop is skipped, and putList then
                        // receives null.
                        if (readratio != null) {
                            for (int i = 0; i < readratio.size(); i++) {
                                if (readratio.get(i).getMsid().equals(deleteId)) {
                                    readratio.get(i).setIsread("1");
                                }
                            }
                        }
                        SharedPreferenceUtil.putList(mAppContext, "systemmsg", readratio);
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.show(mContext, "删除成功");
                        break;
                    // The delete-fail, clear-fail, clear-success, mark-read-success and
                    // mark-read-fail branches share one pattern: show the server text when it is
                    // not blank, otherwise a fixed message. When msg.obj is not a String, no toast
                    // is shown at all.
                    case 269484305:// 删除这条信息失败
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            } else {
                                ToastUtils.show(mContext, "删除失败");
                            }
                        }
                        break;

                    case 285212673:// 清空失败
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            } else {
                                ToastUtils.show(mContext, "清空失败");
                            }
                        }
                        break;
                    // Unlike the other text branches, this one also refreshes the adapter, but
                    // only when the reply object is a String.
                    case 285216768:// 清空成功
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            } else {
                                ToastUtils.show(mContext, "清空成功");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Saves the received system-message list under the same systemmsg key that the
                    // delete-success branch reads and updates.
                    case 269553920:// 系统消息缓存

                        List<SysMsg> listss = new ArrayList<SysMsg>();
                        listss = (List<SysMsg>) msg.obj;
                        SharedPreferenceUtil.putList(mContext, "systemmsg", listss);

                        break;
                    // Reply carrying a SpecialSelling. It opens the tabbed image screen on tab
                    // index 14 with that object attached.
                    case 1044:// 活动
                        selling = (SpecialSelling) msg.obj;
                        Intent specialIntent = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundless = new Bundle();
                        bundless.putInt("tabIndex", 14);
                        bundless.putSerializable("SpecialSelling", selling);
                        specialIntent.putExtras(bundless);
                        startActivity(specialIntent);
                        break;

                    case 285212928:// 标记已读成功
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            } else {
                                ToastUtils.show(mContext, "标记已读成功");
                            }
                        }
                        break;
                    case 285212929:// 标记已读失败
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            if (!StringUtils.isBlank(str)) {
                                ToastUtils.show(mAppContext, str);
                            } else {
                                ToastUtils.show(mContext, "标记已读失败");
                            }
                        }
                        break;

                    default:
                        break;
                }
                // Runs after every message, so a pull-down or pull-up animation ends whichever
                // reply or error comes back.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                // The base AppHandler processing runs last, after this screen has reacted to the
                // message.
                super.dispatchMessage(msg);
            }
        };
    }


    /**
     * Wires the pull-to-refresh listener and the tap handler. The tap handler maps each notice's
     * ytype (and sometimes ycan) to the screen it opens.
     */
    private void itemclient() {

        // 设置为两者共有，为了上拉加载更多
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The header being visible means a pull-down: restart from page 1 and replace the
                // list. Otherwise the footer triggered the refresh and the next page is appended.
                if (mListView.isHeaderShown()) {
                    // 下拉刷新
                    mCurrentPage = 1;
                    initMyMsgData(mCurrentPage);
                    isLoadMoreData = false;
                } else {
                    // 上拉加载
                    mCurrentPage = mCurrentPage + 1;
                    // The flag is set together with the page increment so the handler appends this
                    // page instead of replacing mList.
                    isLoadMoreData = true;
                    initMyMsgData(mCurrentPage);
                }
                // Formats the current time with date, time and abbreviated fields and shows it as
                // the last-updated label under the pull indicator.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The row's data is taken from parent.getItemAtPosition, which, unlike the long-press
            // handler, needs no manual position adjustment.
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyMsgBean.ListBean listBean = (MyMsgBean.ListBean) parent.getItemAtPosition(position);
                TextView comText = (TextView) view.findViewById(R.id.is_red_state);

                // ytype is a numeric string from the server. A null or non-integer value makes
                // parseInt throw before any branch runs. A known number without a case below falls
                // to default and does nothing.
                int ytype = Integer.parseInt(listBean.getYtype());
                String msgid = listBean.getMsid();
                LogUtils.d("系统信息type", ytype + "");
                LogUtils.d("系统信息整体", listBean.toString() + "");
                // Most cases read ycan as the parameter for the target screen. It can be an item
                // id, order id, user id, report number or a page address, depending on ytype.
                switch (ytype) {
                    case 1:
                        jumpAttention(AttentionActivity.class, 2);
                        break;
                    case 2:
                        jumpDetail(DetailActivity.class, 16, listBean);
                        break;
                    case 3:
                        jumpMyWant(MyReleasedRestructureActivity.class, 4);
                        break;
                    case 4:
                        Intent intent3 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
                        intent3.putExtra("tag", 0);
                        startActivity(intent3);// 售出
                        break;
                    case 5:
                        Intent intent4 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
                        intent4.putExtra("tag", 1);
                        startActivity(intent4);// 求购成功
                        break;
                    case 6:
                        Intent intent5 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
                        intent5.putExtra("tag", 1);
                        startActivity(intent5);// 求购失败
                        break;
                    case 7:
                        jumpToOrder();
                        break;
                    // Types 8 and 9 branch on ycan: "0" opens the released-items screen with type
                    // 1; any other value, including null, takes the second target.
                    case 8:
                        if ("0".equals(listBean.getYcan())) {
                            jumpMyWant(MyReleasedRestructureActivity.class, 1);// 类型8方式一：不带参数跳转关注
                        } else {
                            jumpToOrder();// 类型8方式三：成交，评价
                        }
                        break;
                    case 9:
                        if ("0".equals(listBean.getYcan())) {
                            jumpMyWant(MyReleasedRestructureActivity.class, 1);// 类型9方式一：不带参数跳转关注
                        } else {
                            Intent mine = new Intent(mContext, WalletActivity.class);
                            startActivity(mine);// 类型9方式二：钱包
                        }
                        break;
                    case 10:
                        jumpMyWant(MyReleasedRestructureActivity.class, 1);// 类型10：跳转关注
                        break;
                    case 11:
                        jumpMyWant(MyReleasedRestructureActivity.class, 1);// 类型11：转赠

                        break;
                    case 13://兑换积分之后返回信息
                        Intent mine = new Intent(mContext, WalletActivity.class);
                        startActivity(mine);//兑换之后提示跳转钱包（可以看到积分的变化）
                        break;
                    // ycan "0" to "4" becomes the MyFastBuyActivity type of the same value. Any
                    // other ycan, including null, opens nothing.
                    case 14:
                        if ("0".equals(listBean.getYcan())) {
                            //全部
                            jumpMyWant(MyFastBuyActivity.class, 0);
                        } else if ("1".equals(listBean.getYcan())) {
                            //求购，左上角返回到求购
                            jumpMyWant(MyFastBuyActivity.class, 1);
                        } else if ("2".equals(listBean.getYcan())) {
                            //出售 左上角返回出售
                            jumpMyWant(MyFastBuyActivity.class, 2);
                        } else if ("3".equals(listBean.getYcan())) {
                            //入库中心 左上角返回入库中心
                            jumpMyWant(MyFastBuyActivity.class, 3);
                        } else if ("4".equals(listBean.getYcan())) {
                            //保卖中 左上角返回保卖中
                            jumpMyWant(MyFastBuyActivity.class, 4);
                        }
                        break;
                    case 15:
                        //类型15：关注成功----我的求购
                        jumpMyWant(MyReleasedRestructureActivity.class, 1);
                        break;
                    case 16://可以兑换积分，跳转钱包
                        Intent mine16 = new Intent(mContext, WalletActivity.class);
                        startActivity(mine16);
                        break;
                    // A blank ycan opens nothing, because the detail screen needs the report id
                    // passed as egid.
                    case 17://跳转识别证书详情页
                        if (!StringUtils.isBlank(listBean.getYcan())) {
                            jumpIdentDetail(AppraisementDetailRestructureActivity.class, listBean.getYcan());
                        }
                        break;
                    case 18:
                        Intent mineused = new Intent(mContext, MyMsgActivity.class);
                        mineused.putExtra("sumai_id", listBean.getYcan());
                        startActivity(mineused);
                        break;
                    case 19:
                        //专场ID 跳转到专场列表（ydata就是专场的id）
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 1);
                        bundle.putString("Special", listBean.getYcan());
                        Intent intent2 = new Intent(mContext, SpecialListActivity.class);
                        intent2.putExtras(bundle);
                        startActivity(intent2);
                        break;
                    // Builds an Ads object from the notice: ycan serves as both the list and share
                    // address, and the message text as both title and description, with an empty
                    // image. It is then shown on tab index 1 of the tabbed image screen.
                    case 20:
                        String url = listBean.getYcan();
                        String um_url = listBean.getYcan();
                        String Title = listBean.getMsg();
                        Ads ads = new Ads();
                        ads.setTitle(Title);
                        ads.setDesc(Title);
                        ads.setSharurl(um_url);
                        ads.setListurl(url);
                        ads.setImage("");
                        Intent Intens = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleType1 = new Bundle();
                        bundleType1.putInt("tabIndex", 1);
                        bundleType1.putSerializable("MainTop", ads);
                        Intens.putExtras(bundleType1);
                        startActivity(Intens);
                        break;
                    case 21:
                        //跳转到店铺ydata店铺id
                        Intent intentHp = new Intent(mContext, UserStoreActivity.class);
                        Bundle bundleshop = new Bundle();
                        bundleshop.putString("userid", listBean.getYcan());
                        intentHp.putExtras(bundleshop);
                        startActivity(intentHp);
                        break;
                    case 22:
                        Intent intentbrand = new Intent(mContext, DetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("fromactivity", 16);
                        bundle2.putString("id", listBean.getYcan());
                        intentbrand.putExtras(bundle2);
                        startActivity(intentbrand);
                        break;
                    case 23:
                        //此条信息，点击跳转我的识别主页，直接进入选择界面
                        Intent phuIntent = new Intent(mContext, MyIdentificationChooseRestructureActivity.class);
                        startActivity(phuIntent);
                        break;
                    case 26:
                        Intent bethorseapp = new Intent(mContext, YouHuiJuanActivityResturcture.class);
                        startActivity(bethorseapp);
                        break;
                    case 27:
                        Intent bethorseActivityBeforex = new Intent(mContext, YouHuiJuanActivityResturcture.class);
                        startActivity(bethorseActivityBeforex);
                        break;
                    // Opens nothing directly; it sends a request with this screen's handler, so
                    // any navigation happens when the reply message is dispatched.
                    case 28:
                        // 活动监听
                        ApiClient.getSpecialSalling(mAppContext, handler);
                        break;
                    case 30:
                        Intent intent = new Intent(mContext, AppraisementDetailRestructureActivity.class);
                        Bundle bundle11 = new Bundle();
                        bundle11.putString("egid", listBean.getYcan());
                        intent.putExtras(bundle11);
                        startActivity(intent);
                        //红包跳转到了鉴定报告（ydata是鉴定号）
                        break;
                    case 31:
                        //求购消息
                        Intent intentfind = new Intent(mContext, MyFindActivity.class);
                        intentfind.putExtra("find", 2);
                        startActivity(intentfind);
                        break;
                    // ycan is parsed as an integer id here, so a non-numeric value throws. The
                    // detail itself is fetched through the handler rather than opened directly.
                    case 32:
                        ApiClient.GetFindDetail2(mAppContext, handler, Integer.parseInt(listBean.getYcan()));
                        //求购详情，ydata,求购id(返回求购的详情)（求购列表的求购id）
                        break;
                    case 33:
                        Intent intentAppraise34 = new Intent(mContext, AppraisementDetailRestructureActivity.class);
                        Bundle bundleAppraise34 = new Bundle();
                        bundleAppraise34.putString("egid", listBean.getYcan());
                        intentAppraise34.putExtras(bundleAppraise34);
                        startActivity(intentAppraise34);
                        break;
                    case 34://鉴定报告返回信息（详情）
                        Intent intentAppraise = new Intent(mContext, AppraisementDetailRestructureActivity.class);
                        Bundle bundleAppraise = new Bundle();
                        bundleAppraise.putString("egid", listBean.getYcan());
                        intentAppraise.putExtras(bundleAppraise);
                        startActivity(intentAppraise);
                        break;
                    case 35://活动链接，专题页面补上 os 参数，分享链接去掉 os 参数
                        String activeUrl = listBean.getYcan();
                        String activeShareUrl = listBean.getYcan();
                        String activeTitle = listBean.getMsg();
                        // Addresses that contain neither page marker are shown as given and only
                        // shared without the os parameter. Addresses with a marker are shared
                        // without it when present, and otherwise shown with "?os=3" appended while
                        // the share address stays as received.
                        if (!activeUrl.contains("/active.html") && !activeUrl.contains("Index/zhuanti")) {
                            if (activeUrl.contains("?os=3")) {
                                activeShareUrl = activeUrl.replace("?os=3", "");
                            }
                        } else if (activeUrl.contains("?os=3")) {
                            activeShareUrl = activeUrl.replace("?os=3", "");
                        } else {
                            // Appending with "?" assumes the address has no query string yet; this
                            // branch is only reached when "?os=3" is not already present.
                            activeUrl = activeUrl + "?os=3";
                        }
                        Ads activeAds = new Ads();
                        activeAds.setTitle(activeTitle);
                        activeAds.setSharurl(activeShareUrl);
                        activeAds.setListurl(activeUrl);
                        activeAds.setImage("");
                        Intent activeIntent = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle activeBundle = new Bundle();
                        activeBundle.putInt("tabIndex", 1);
                        activeBundle.putSerializable("MainTop", activeAds);
                        activeIntent.putExtras(activeBundle);
                        startActivity(activeIntent);
                        break;
                    case 36://进入商品详情 参数商品id
                        CommoditydetailsActivity.startAction(mContext, listBean.getYcan());
                        break;
                    case 37://兑换成功，提现中 参数ydata就是订单id
                        Intent intentCheckCoins = new Intent(mContext, OrderDetailRestructureActivity.class);
                        Bundle bundleCheckCoins = new Bundle();
                        bundleCheckCoins.putInt("fromactivity", 0);
                        bundleCheckCoins.putString("orderId", listBean.getYcan());
                        intentCheckCoins.putExtras(bundleCheckCoins);
                        startActivity(intentCheckCoins);
                        break;
                    // Cases 38, 40, 150, 170 and 190 open a fixed web page on tab index 26 of the
                    // tabbed image screen. Only case 40 inserts ycan, as an id, into the page
                    // path.
                    case 38:
                        //邀请
                        Intent intentInvite = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleInvite = new Bundle();
                        bundleInvite.putString("title", "邀请有礼");
                        bundleInvite.putString("h5url", "http://wap.store.example/webapp/native.html#/native/inviteFriends?os=3");
                        bundleInvite.putInt("tabIndex", 26);
                        intentInvite.putExtras(bundleInvite);
                        startActivity(intentInvite);
                        break;
                    case 40:
                        //点击跳转鉴定师详情，参数鉴定师id
                        Intent intentAppraiser = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleAppraiser = new Bundle();
                        bundleAppraiser.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/info/detail/" + listBean.getYcan() + "?flag=em");
                        bundleAppraiser.putInt("tabIndex", 26);
                        intentAppraiser.putExtras(bundleAppraiser);
                        startActivity(intentAppraiser);
                        break;
                    case 50://退款成功
                        RecalldetailsActivity.startAction(mContext, listBean.getYcan());
                        break;
                    case 51://退款失败
                        RecalldetailsActivity.startAction(mContext, listBean.getYcan());
                        break;
                    // Cases 52 and 53 build the same order-detail page from ycan, pass it again as
                    // jsOrderId, turn sharing off and use tab index 50.
                    case 52://回收 跳转回收订单详情页面，参数ydata值就是给的json_order_id（id）
                        Intent intentWeb = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleWeb = new Bundle();
                        bundleWeb.putString("title", "订单详情");
                        bundleWeb.putString("jsOrderId", listBean.getYcan());//是从通知那边传过来的
                        bundleWeb.putString("h5url", "http://wap.store.example/webapp/consignment.html#/recoveryDetail/" + listBean.getYcan() + "?channelid=1");
                        bundleWeb.putBoolean("shareFlag", false);
                        bundleWeb.putInt("tabIndex", 50);
                        intentWeb.putExtras(bundleWeb);
                        startActivity(intentWeb);
                        break;
                    case 53://寄卖 跳转寄卖订单详情页面，参数ydata值就是给的json_order_id
                        Intent intenthome = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundlehome = new Bundle();
                        bundlehome.putString("title", "订单详情");//是从通知那边传过来的
                        bundlehome.putString("jsOrderId", listBean.getYcan());
                        bundlehome.putString("h5url", "http://wap.store.example/webapp/consignment.html#/recoveryDetail/"
                                + listBean.getYcan() + "?channelid=1");
                        bundlehome.putBoolean("shareFlag", false);
                        bundlehome.putInt("tabIndex", 50);
                        intenthome.putExtras(bundlehome);
                        startActivity(intenthome);
                        break;

                    case 60://点击服务中，跳转我的养护界面
                        Intent intent60 = new Intent(mContext, MyCuringNewActivity.class);
                        intent60.putExtra("position", 4);
                        startActivity(intent60);
                        break;
                    case 61:
                        Intent intent61 = new Intent(mContext, MyCuringDetailNewActivity.class);
                        Bundle bundle61 = new Bundle();
                        bundle61.putString("order", listBean.getYcan());
                        intent61.putExtras(bundle61);
                        startActivity(intent61);
                        //养护信息，参数：order
                        break;
                    case 70://点击超时 跳转到我的发布 寄卖成功 参数ydata
                        Intent intent7 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
                        intent7.putExtra("tag", 3);
                        startActivity(intent7);
                        break;
                    case 80://超时 点击跳转我的发布，求购成功，参数ydata
                        Intent intent8 = new Intent(mContext.getApplicationContext(), MyReleasedRestructureActivity.class);
                        intent8.putExtra("tag", 2);
                        startActivity(intent8);
                        break;
                    case 90:
                        // 跳转鉴定（鉴定成功）
                        Intent mintent1 = new Intent(mContext, MyNewAppraisementActivity.class);
                        mintent1.putExtra("position", 1);
                        startActivity(mintent1);
                        break;
                    case 91:
                        // 跳转我的鉴定（鉴定中）
                        Intent mintent2 = new Intent(mContext, MyNewAppraisementActivity.class);
                        mintent2.putExtra("position", 4);
                        startActivity(mintent2);
                        break;
                    case 100:
                        // 鉴定消息（通知跳转我的鉴定）
                        Intent authentication = new Intent(mContext, FingListRestructureActivity.class);
                        startActivity(authentication);
                        break;
                    // Besides opening the identification screen, this records mType "1" so that a
                    // later 3008 reply opens the same flow with the returned Certification.
                    case 110:
                        // 鉴定消息（我的鉴定跳转拍照鉴定）
                        mType = "1";
                        Intent authenticationnow = new Intent(mContext, IdentificationRestructureActivity.class);
                        Bundle bundless = new Bundle();
                        bundless.putString("comefrom", "1");
                        authenticationnow.putExtras(bundless);
                        startActivity(authenticationnow);
                        break;
                    // Records mType "2" for the later 3008 reply, mirroring case 110 with the
                    // other comefrom value.
                    case 120:
                        // 鉴定消息（我的鉴定跳转极速鉴定）
                        mType = "2";
                        Intent authenticationnow2 = new Intent(mContext, IdentificationRestructureActivity.class);
                        Bundle bundless2 = new Bundle();
                        bundless2.putString("comefrom", "2");
                        authenticationnow2.putExtras(bundless2);
                        startActivity(authenticationnow2);
                        break;
                    case 130:
                        //点击跳转拓豆夺宝主页面
                        Intent jintent = new Intent(mContext, TreasureHomeActivity.class);
                        startActivity(jintent);
                        break;
                    // Passes the notice's ycan and the current user's id, which onResume keeps up
                    // to date, to the prize detail screen, and marks the source as broadcast.
                    case 140:
                        //开彩详情
                        Bundle bundle_critical = new Bundle();
                        bundle_critical.putString("comefrom", "broadcast");
                        bundle_critical.putString("wintradsure_id", listBean.getYcan());
                        bundle_critical.putString("user_id", mUser.getId());
                        Intent intent_critical = new Intent(mContext, PonhuPrizeDetailActivity.class);
                        intent_critical.putExtras(bundle_critical);
                        startActivity(intent_critical);
                        break;
                    case 150:
                        //点击进入鉴定圈
                        Intent mainCircleIntent = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleMainCircle = new Bundle();
                        bundleMainCircle.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/community?channelid=1");//直接跳转鉴定圈官方发布列表
                        bundleMainCircle.putInt("tabIndex", 26);
                        mainCircleIntent.putExtras(bundleMainCircle);
                        startActivity(mainCircleIntent);
                        break;
                    case 160:
                        // 跳转到签到
                        Intent signinIntent = new Intent(mContext, SigninActivity.class);
                        startActivity(signinIntent);
                        break;

                    case 170:
                        //邀请助力
                        Intent mintentMRZL = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleMRZL = new Bundle();
                        bundleMRZL.putString("title", "邀请助力");
                        bundleMRZL.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=back");
                        bundleMRZL.putInt("tabIndex", 26);
                        mintentMRZL.putExtras(bundleMRZL);
                        startActivity(mintentMRZL);
                        break;
                    case 180:
                        //跳转论坛
                        Intent talkintent = new Intent(mContext, PonhuTailkHomeActivity.class);
                        startActivity(talkintent);
                        break;
                    case 190:
                        //跳转鉴定妙招
                        Intent mintentQZ = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleQZ = new Bundle();
                        bundleQZ.putString("title", "鉴定妙招");
                        bundleQZ.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/info/articlelist?os=3&flag=back");
                        bundleQZ.putInt("tabIndex", 26);
                        mintentQZ.putExtras(bundleQZ);
                        mContext.startActivity(mintentQZ);
                        break;
                    case 200:
                        //签到记录
                        Intent signinHistory = new Intent(mContext, SigninHesitoryActivity.class);
                        startActivity(signinHistory);
                        break;
                    case 210:
                        //兑换中心列表
                        Intent mintentHC = new Intent(mContext, DuihuanzhongxinActivity.class);
                        startActivity(mintentHC);
                        break;
                    // FLAG_ACTIVITY_CLEAR_TOP means an existing MainActivity in the task is
                    // brought forward with the screens above it closed, and receives position 5.
                    case 220:
                        //会员中心
                        Intent mintentMembersCenter = new Intent(mContext, MainActivity.class);
                        mintentMembersCenter.putExtra("position", 5);
                        mintentMembersCenter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mintentMembersCenter);
                        break;
                    // The cart opens only for a logged-in user with a bound phone number. A
                    // missing or empty number opens phone binding on tab index 2 instead, and
                    // logged-out users get a toast and the login flow with request code 1001.
                    case 230:
                        //进入购物车
                        if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                            if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                                ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                                Intent bindingPhoneIntent = new Intent(mContext, BindingPhoneActivity.class);
                                Bundle bpBundle = new Bundle();
                                bpBundle.putInt("tabIndex", 2);
                                bindingPhoneIntent.putExtras(bpBundle);
                                startActivity(bindingPhoneIntent);
                                break;
                            }
                            //跳转已登录的购物车页面
                            Intent haveLoginIntent = new Intent(mContext, ShoppingCartActivity.class);
                            startActivity(haveLoginIntent);
                        } else {
                            //未登录时提示并唤起登录
                            ToastUtils.show(mContext, getResources().getString(R.string.detail_nodata_tips));
                            AuthArouseUtil.uverifyUtil(NoticeActivity.this, 1001, -1, -1, -1, "", 1);
                        }
                        break;
                    case 240:
                        //跳转材料鉴定
                        Intent mintentCLQZ = new Intent(mContext, MaterialEvaluationActivity.class);
                        startActivity(mintentCLQZ);
                        break;
                    case 250:
                        //跳转卖货
                        jsfb(1);
                        break;
                    case 260:
                        //跳转调息
                        jsfb(6);
                        break;
                    case 270:
                        //跳转寄卖
                        jsfb(7);
                        break;
                    // Null user id or token become empty strings, so the page address never
                    // contains the text "null" for them.
                    case 280:
                        //跳转新人专享
                        String Userid = (mUser.getId() == null) ? "" : mUser.getId();
                        String SafeCode = (mUser.getToken() == null) ? "" : mUser.getToken();
                        Intent mintentxrzx = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundlexrzx = new Bundle();
                        bundlexrzx.putString("title", "新人专享");
                        bundlexrzx.putString("h5url", "https://m.store.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + Userid + "&token=" + SafeCode);
                        bundlexrzx.putInt("tabIndex", 16);
                        mintentxrzx.putExtras(bundlexrzx);
                        mContext.startActivity(mintentxrzx);
                        break;
                    // ycan is used as the full page address for this screen, unlike cases that
                    // insert it into a fixed address.
                    case 290:
                        //授权 查看权益
                        //根据后台返回去
                        Intent mySetting = new Intent(mContext, MainNewImageTabActivity.class);
                        Bundle bundleTrue = new Bundle();
                        bundleTrue.putString("title", "查看权益");
                        bundleTrue.putString("h5url", listBean.getYcan());
                        bundleTrue.putInt("tabIndex", 26);
                        mySetting.putExtras(bundleTrue);
                        mContext.startActivity(mySetting);
                        break;
                    default:
                        break;
                }
            }

            // Shows the token-failure message and starts the login flow with the same arguments as
            // the cart case except the last, which is 2 instead of 1.
            private void goToLogin() {
                String res = mContext.getResources().getString(R.string.accesstoken_fail);
                ToastUtils.show(mContext, res);
                AuthArouseUtil.uverifyUtil(NoticeActivity.this, 1001, -1, -1, -1, "", 2);
            }

            // 按来源跳转发布或回收页面
            private void jsfb(int isfrom) {
                // isfrom 1 opens the publish screen; 6 and 7 open the recycle screen. In each case
                // the same number is forwarded as the isFrom extra, and any other value opens
                // nothing.
                switch (isfrom) {
                    case 1:
                        Intent mintent = new Intent(mContext, PublishedRestructureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFrom", 1);
                        mintent.putExtras(bundle);
                        startActivity(mintent);
                        break;
                    case 6://调息
                        Intent fromintent = new Intent(mContext, RecycleActivity.class);
                        Bundle formbundle = new Bundle();
                        formbundle.putInt("isFrom", 6);
                        fromintent.putExtras(formbundle);
                        startActivity(fromintent);
                        break;
                    case 7://寄卖
                        Intent consign = new Intent(mContext, RecycleActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putInt("isFrom", 7);
                        consign.putExtras(bundles);
                        startActivity(consign);
                        break;
                    default:
                        break;
                }
            }


            // Calls to jumpToOrder inside this listener resolve to this copy, not the activity's
            // method of the same name; both open the order screen with position 4.
            private void jumpToOrder() {
                Intent intent = new Intent(mContext, MyOrderActivity.class);
                intent.putExtra("position", 4);
                startActivity(intent);
            }
        });
    }

    /**
     * Same intent as the listener's inner copy: order list opened with position 4.
     */
    private void jumpToOrder() {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        intent.putExtra("position", 4);
        startActivity(intent);
    }


    /**
     * 跳转到详情页面
     */
    private void jumpAttention(Class<?> toWhere, int flag) {
        // Used by type 1 notices; the fromactivity flag tells the target which screen opened it.
        // Uses the application context, as the other helpers below that start intents with it do.
        Intent intent = new Intent(mContext.getApplicationContext(), toWhere);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("fromactivity", flag);
        intent.putExtras(bundle3);
        startActivity(intent);
    }

    /**
     * Passes the notice's ycan as id with the given fromactivity value. CLEAR_TOP makes an
     * existing instance of the target in the task come forward instead of stacking a new copy
     * above this screen.
     */
    private void jumpDetail(Class<?> toWhere, int fromActivity, MyMsgBean.ListBean listBean) {
        Intent detailIntent = new Intent(mContext, toWhere);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("fromactivity", fromActivity);
        bundle.putString("id", listBean.getYcan());
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }

    //鉴定报告
    private void jumpIdentDetail(Class<?> toWhere, String egid) {
        // Opens the given screen with the report number under egid, the same key cases 30, 33 and
        // 34 build inline.
        Intent detailIntent = new Intent(mContext, toWhere);
        Bundle bundle = new Bundle();
        bundle.putString("egid", egid);
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }

    //求购详情
    private void jumpMyWantDetail(Class<?> toWhere, int fromActivity, String orderId) {
        // Puts orderId and the value 1 under fromactivity, then starts the given screen.
        Intent detailIntent = new Intent(mContext, toWhere);
        Bundle bundle = new Bundle();
        bundle.putInt("fromactivity", 1);
        bundle.putString("orderId", orderId);
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }

    //我的求购
    private void jumpMyWant(Class<?> toWhere, int type) {
        // Forwards type as the target's type extra. Callers pass 1 for the released-items screen
        // and 0 to 4 for MyFastBuyActivity.
        Intent intent = new Intent(mContext.getApplicationContext(), toWhere);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Generic helper: opens clazz with isFrom stored under fromactivity.
     */
    private void jumpMySet(int isFrom, Class<?> clazz) {
        Intent intent2 = new Intent(mContext.getApplicationContext(), clazz);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("fromactivity", isFrom);
        intent2.putExtras(bundle2);
        startActivity(intent2);
    }

    /**
     * Starts the given screen with no extras.
     */
    private void jumpNext(Class<?> thisClazz) {
        Intent intent = new Intent(mContext, thisClazz);
        startActivity(intent);
    }

}
