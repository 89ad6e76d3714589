/*
 * Shows a pull-to-refresh, paged list of release items for one type, taken from the "type"
 * argument, and opens an item's detail screen when it is tapped. initData shows a loading dialog
 * and posts a request with the handler made in onAttach; every reply comes back to that handler,
 * which hides the dialog, updates the shared mList and its adapter, and ends any refresh
 * animation. mCurrentPage and isLoadMoreData carry paging state between a pull and its reply: a
 * pull-up moves the page on and sets the flag so the reply is appended, a pull-down or reload
 * resets both so the reply replaces the list, and the codes that call rollBackLoadMore undo a
 * pending page step. The handler must exist before the first request, so onAttach has to run
 * before onCreateView or setUserVisibleHint load data.
 */
package com.brilero.punkhoo.my.restructure.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtn;
import com.brilero.punkhoo.my.restructure.adapter.MyReleaseRestructureAdapter;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseRestructureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate and stays 0 when there are none; it is sent with every
     * request, picks which id an item tap passes on, and is handed to each new adapter.
     */
    private int type;
    private ListView mGetListView;
    private PullToRefreshListView mListView;
    /**
     * Created once in onCreate and never replaced: replies add to it, clear it or remove from it
     * in place, and each new adapter is built over this same object.
     */
    private List<MyReleasePendingAuditBean> mList;
    private MyReleaseRestructureAdapter mAdapter;

    private Context mContext;
    private AppContext mAppContext;
    private HxGoodsInfo info;
    private List<MyReleasePendingAuditBean> tempList;
    private boolean isLoadMoreData;// 是否是加载更多的数据
    /**
     * Holds the page last asked for; a pull-up raises it before the request, and rollBackLoadMore
     * lowers it again when the reply is one of the codes that call it.
     */
    private int mCurrentPage;// 当前页码默认为1
    /**
     * Assigned in onAttach, so it is ready before onCreateView or setUserVisibleHint can call
     * initData, which hands it to the request.
     */
    private AppHandler handler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        // Runs after super.onAttach and after mAppContext is set, because the new handler is built
        // with getActivity() and mAppContext.
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Any dispatched message closes the loading dialog that initData opened, whatever
                // its code.
                dismissDialog();
                switch (msg.what) {
                    case 168:
                        String errorMesage = (String) msg.obj;
                        ToastUtils.show(mAppContext, errorMesage);
                        break;
                    // Codes 4352, 269484033 and 107 all call rollBackLoadMore, so after any of
                    // them a pending pull-up is undone and the next pull-up asks for the same page
                    // again.
                    case 4352:
                        rollBackLoadMore();
                        mListView.setEmptyView(viewNowifi);
                        break;
                    // The int stored under "myshoporderitem" is used as an index into mList here
                    // and in code 1029, so it must still point inside the list as it is now.
                    case 190:
                        dismissDialog();
                        // 根据选中条目的用户获取对方信息
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext,
                                mList.get(SharedPreferenceUtil.getInt(mContext,
                                        "myshoporderitem")).getUser_id(),
                                handler);
                        break;
                    case 191:
                        dismissDialog();
                        break;
                    case 1029:
                        // Runs only when the payload is a RongCloudUserInfo. It clears the
                        // "rongcloudtps" flag, then sends a goods message that pairs mUser with
                        // the other user from the payload and with the name, price, images, goods
                        // id and share url of the stored item.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo info = (RongCloudUserInfo) msg.obj;
                            SharedPreferenceUtil.saveBoolean(mContext,"rongcloudtps",false);
                            // 发送商品消息
                            RongCloubUtils.sendGoodsMessage(mContext,"1",mUser.getId(),
                                    mUser.getUsername(),mUser.getHeaderpic(),
                                    info.getList().getUserid()
                                    ,info.getList().getUser_name(),
                                    info.getList().getUser_head(),
                                    mList.get(SharedPreferenceUtil.getInt(mContext,
                                            "myshoporderitem")).getGoods_name()
                                    ,mList.get(SharedPreferenceUtil.getInt(mContext,
                                            "myshoporderitem")).getPh_price()
                                    ,mList.get(SharedPreferenceUtil.getInt(mContext,
                                            "myshoporderitem")).getGoods_images()
                                    ,mList.get(SharedPreferenceUtil.getInt(mContext,
                                            "myshoporderitem")).getGoods_id(),
                                    mList.get(SharedPreferenceUtil.getInt(mContext,
                                            "myshoporderitem")).getSharurl());
                        }
                        break;
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    // An empty or null text gives no toast, but the page rollback still happens.
                    case 269484033:
                        rollBackLoadMore();
                        String content = (String) msg.obj;
                        if (!TextUtils.isEmpty(content)) {
                            ToastUtils.show(mAppContext, content);
                        }
                        break;
                    // Dialog type 3 gets a "知道了" confirm button and a negative button with empty
                    // text, and both only dismiss; nothing shows when the message is empty.
                    case 153:// 弹框提示内容
                        String message = (String) msg.obj;
                        if (!TextUtils.isEmpty(message)) {
                            showDialogBuyOne(3,
                                    "查看结果", message, "知道了", "");
                        }
                        break;
                    case 154:
                        String errorMsg = (String) msg.obj;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.show(mAppContext, errorMsg);
                        }
                        break;
                    case 107:
                        rollBackLoadMore();
                        mListView.setEmptyView(viewNodata);
                        break;

                    // Payloads that are not a List are ignored here, but the refresh animation
                    // still ends below.
                    case 111:
                        // 刷新列表
                        if (msg.obj instanceof List) {
                            tempList = (List<MyReleasePendingAuditBean>) msg.obj;
                            // A load-more reply is appended and the flag cleared; for example, 10
                            // shown items plus a 10-item page 2 gives 20 items.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // The empty view is set only when a refresh returns an empty page;
                                // the list is then cleared, so it shows at once.
                                if (tempList != null
                                        && tempList.size() == 0) {
                                    mListView.setEmptyView(viewNodata);
                                }
                                mList.clear();
                                mList.addAll(tempList);
                                // Each refresh builds a new adapter over the same mList. Once the
                                // first reply has arrived mAdapter is non-null, and from then on a
                                // pull-up moves to the next page instead of reloading page 1.
                                mAdapter = new MyReleaseRestructureAdapter(
                                        MyReleaseRestructureFragment.this,
                                        mContext, mList, type, handler);
                                mListView.setAdapter(mAdapter);
                            }
                        }
                        break;
                    case 112:
                        // The payload holds two strings: the toast text first, then the row index
                        // in decimal. Integer.parseInt gives an int, so List.remove(int) drops by
                        // position; for example ["done", "3"] removes the fourth row.
                        ArrayList<String> list = (ArrayList<String>) msg.obj;
                        ToastUtils.show(mAppContext, list.get(0));
                        mList.remove(Integer.parseInt(list.get(1)));
                        mAdapter.notifyDataSetChanged();
                        // When the last row is removed, the empty view takes over.
                        if (mList.size() == 0) {
                            mListView.setEmptyView(viewNodata);
                        }
                        break;

                    case 113:
                        String deleteMessage = (String) msg.obj;
                        ToastUtils.show(mAppContext, deleteMessage);
                        break;
                }
                // Checked after every code, including ones with no case here, so a pull never
                // leaves the spinner running.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                // AppHandler's own dispatch still runs after the handling above, for every
                // message.
                super.dispatchMessage(msg);
            }

            ;
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads page 1 each time the page becomes visible. isVisible() stays false until the
        // view is attached, which also keeps mListView from being read while it is still null.
        if (isVisibleToUser && isVisible()) {
            if (mListView.getVisibility() == View.VISIBLE) {
                isLoadMoreData = false;
                mCurrentPage = 1;
                initData(type, 1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        mList = new ArrayList<MyReleasePendingAuditBean>();
        isLoadMoreData = false;
        mCurrentPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_other, container,
                false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        initPullToRefreshView();
        // Loads at creation only when the page is already visible; otherwise the later
        // setUserVisibleHint call does the first load.
        if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE) {
            initData(type, 1);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * index is the page number; the type parameter hides the field, but every caller passes the
     * field.
     */
    private void initData(int type, int index) {
        showDialog();
        ApiClientNew.postMyRelease(mAppContext,type, index, handler);
    }

    /**
     * Acts only when a load-more is pending, so replies to page-1 loads leave the page count
     * alone; for example, a failed request for page 3 sets mCurrentPage back to 2.
     */
    private void rollBackLoadMore() {
        if (isLoadMoreData) {
            isLoadMoreData = false;
            mCurrentPage--;
        }
    }

    /**
     * 下拉刷新
     */
    private void initPullToRefreshView() {
        // 上下拉动
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 获取数据
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 下拉刷新数据具体实现
                        if (mListView.isHeaderShown()) {
                            initData(type, 1);
                            // 保存加载更多数据的状态（下拉刷新时，该状态为false）
                            isLoadMoreData = false;
                            // 当前页码
                            mCurrentPage = 1;
                        } else {
                            // A pull-up before any refresh reply has built an adapter loads page 1
                            // instead of paging, leaving mCurrentPage as it is.
                            if (mAdapter == null) {
                                initData(type, 1);
                                // 保存加载更多数据的状态
                                isLoadMoreData = false;
                            } else {
                                // For example, from page 1 this asks for page 2 and sets the flag,
                                // so code 111 appends the reply.
                                mCurrentPage++;
                                isLoadMoreData = true;
                                initData(type, mCurrentPage);
                            }

                        }
                        // Stamps the loading header with the current date and time in short form
                        // after every pull, whichever branch ran.
                        String label = DateUtils.formatDateTime(mContext,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                    }
                });
        mGetListView = mListView.getRefreshableView();
        mGetListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        // Types 1 and 2 send the item's getId() as "goodId", type 3 sends
                        // getGoods_id(), and each sets "fromactivity" to 1; taps with any other
                        // type do nothing.
                        switch (type) {
                            case 1:
                                Intent intent = new Intent(mContext,
                                        DetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("fromactivity", 1);
                                bundle.putString("goodId",
                                        ((MyReleasePendingAuditBean) adapterView
                                                .getItemAtPosition(i)).getId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case 2:
                                Intent intent2 = new Intent(mContext,
                                        DetailActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("fromactivity", 1);
                                bundle2.putString("goodId",
                                        ((MyReleasePendingAuditBean) adapterView
                                                .getItemAtPosition(i)).getId());
                                intent2.putExtras(bundle2);
                                startActivity(intent2);
                                break;
                            case 3:
                                Intent intent3 = new Intent(mContext,
                                        DetailActivity.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putInt("fromactivity", 1);
                                bundle3.putString("goodId",
                                        ((MyReleasePendingAuditBean) adapterView.getItemAtPosition(i)).getGoods_id());
                                intent3.putExtras(bundle3);
                                startActivity(intent3);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 without setting the load-more flag. The reply therefore replaces the
        // whole list, and paging starts again from page 1.
        if (requestCode == 1 && resultCode == 1) {
            isLoadMoreData = false;
            mCurrentPage = 1;
            initData(type, 1);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 显示弹出窗口
     */
    public void showDialogBuyOne(int type, String title, String content,
                                 String sureButton, String cancelBtn) {
        DialogDoubleLineOneBtn.Builder builder = new DialogDoubleLineOneBtn.Builder(
                mContext);
        builder.setTitle(title, content);
        builder.setPositiveButton(sureButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // For example, code 153 calls this with type 3, so its empty-label negative button only
        // closes the dialog.
        if (type == 4) {
            builder.setNegativeButton(null, null);
        } else if (type == 2 || type == 3) {
            // 只关闭弹框
            builder.setNegativeButton(cancelBtn,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (type == 1) {
            builder.setNegativeButton(cancelBtn,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Finishes the activity through getActivity(), so the fragment must
                            // still be attached when the button is pressed.
                            getActivity().finish();
                        }
                    });
        } else {
            builder.setNegativeButton(cancelBtn,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
        }

        // The builder sets no cancel listener here, so pressing a button is the only path shown
        // that runs these closing actions.
        builder.create().show();
    }

}
