/*
 * Shows the user's wishlist, loaded from the server, above a grid of recommended goods, and lets
 * the user select rows to delete them or send them to checkout. Requests go out through
 * ApiClientNew with the AppHandler built in initHandler, and each reply comes back into its
 * dispatchMessage switch, which fills the shared lists and switches the empty-state views and the
 * bottom bar. The first mOkListSum rows of mNewCarList are the reserved entries also held in
 * mNewCarListOk, and outside edit mode a row can be selected only if it is one of those. Row
 * selection lives in the adapter's position-keyed map, which the click handlers read to build
 * comma-separated id strings. The lists reload on creation, on becoming visible, on pull-down, on
 * tapping the bottom empty area and on the action.mainCarShop broadcast.
 */
package com.brilero.punkhoo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.CarFindLikeActivity;
import com.brilero.punkhoo.activity.TakeOrderActivity;
import com.brilero.punkhoo.adapter.CarLoveAdapter;
import com.brilero.punkhoo.adapter.ShoppingCartAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.CarLoveBean;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uses stateHight, mUser, mActivity and the showDialog/dismissDialog progress helpers from
 * NewBaseFragment, and handles clicks on its own edit, check-all, pay and empty-area views.
 */
public class ShoppingCartFragment extends NewBaseFragment implements View.OnClickListener {

    /**
     * Rows picked by the last delete or checkout tap, or every non-reserved row for delete-all;
     * the delete-success branch of the handler reads it again to adjust mOkListSum.
     */
    private List<NewShoppingCarBean.MessageBean> intentList;
    private RelativeLayout rl_top, rl_bottom;
    private RelativeLayout nodata_bottom_all,nodata_top_all;

    private Context mContext;

    private AppHandler handler;
    private ListViewForScrollView mListView;
    private TextView mViewEdit;
    private TextView mViewPay;
    private CheckedTextView mViewChecked;
    private ShoppingCartAdapter mAdapter;
    private AppContext mAppContext;
    private CarLoveBean mCarLoveBean;//推荐商品
    /**
     * Only an alias for whichever response list is being copied; the working lists are filled with
     * addAll, so they stay separate list objects from the response.
     */
    private List<NewShoppingCarBean.MessageBean> tempList = new ArrayList<>();
    private NewShoppingCarBean mBeanNew = new NewShoppingCarBean();
    private List<NewShoppingCarBean.MessageBean> mNewCarListOk = new ArrayList<>();//已经预约购物车列表
    /**
     * Every row shown, in the order of getMessageAll(); adapter positions, selection-map keys and
     * the index checks in the click handlers all refer to this list.
     */
    private List<NewShoppingCarBean.MessageBean> mNewCarList = new ArrayList<>();//心愿单
    private List<NewShoppingCarBean.MessageBean> mNewCarListNo = new ArrayList<>();//没有预约购物车列表
    private List<CarLoveBean.ListBean> mLoveList = new ArrayList<>();
    /**
     * Count of reserved rows from the last list reply; positions below it are the ones that may be
     * selected for checkout, and the adapter is built with it.
     */
    private int mOkListSum = 0;
    /**
     * False shows 编辑/去结算 (checkout mode), true shows 完成/删除 (delete mode); the item-click listener
     * tells the modes apart by the pay button's text, not by this flag.
     */
    private boolean isEdit = false;
    private PullToRefreshScrollView listview;//拖动顶部刷新控件
    private GridViewForScrollView mGridview;
    private CarLoveAdapter mLoveAdapter;
    /**
     * Page id written to the local page-path record and sent in the behaviour-path report.
     */
    private String pageIdValue="A_ShopCart";
    /**
     * Last selection map fetched from the adapter inside the item-click listener.
     */
    private HashMap<Integer, Boolean> map;
    private String goodsIds="";//提交点 多个商品的id
    private LinearLayout tjxs_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Status bar styling is applied before inflation; the receiver repeats the same two calls
        // when the refresh broadcast arrives.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        View view = inflater.inflate(R.layout.activity_shopping_cart, null);
        // Created here so it exists before any handler reply can read it.
        intentList=new ArrayList<>();
        mContext=getActivity();
        mAppContext = (AppContext) mContext.getApplicationContext();
        // Looks up the platform status_bar_height dimension; when the id is not found (0),
        // stateHight is left unchanged. findViewById uses it as the top bar's margin, so this
        // lookup has to run first.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        findViewById(view);
        // The handler has to exist before initData and initLove, which hand it to the request
        // calls; initPullToRefreshView needs listview, which findViewById sets.
        initHandler();
        initPullToRefreshView();
        initData();
        initLove();
        // Registered on the Activity context here and unregistered in onDestroy, so the broadcast
        // reloads the page for as long as the fragment exists, not only while it is on screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mainCarShop");//进来页面进行刷新数据
        mContext.registerReceiver(mRefreshBroadcastReceiver,filter);
        return view;
    }
    private void initLove() {
        // The reply arrives as message 1007; dispatchMessage closes this dialog for any reply.
        showDialog();
        ApiClientNew.CarRecommendList(mAppContext,handler);
    }

    //pg页面是否是可见用户态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads both lists only when the fragment becomes visible to the user while it is
        // already shown and its list view is visible.
        if (isVisibleToUser && isVisible() && mListView.getVisibility() == View.VISIBLE) {
            initData();
            initLove();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, on the same context, the receiver that onCreateView registered.
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    public void onResume() {
        // The check-all box is cleared each time the page comes back.
        mViewChecked.setChecked(false);
        super.onResume();
        // Saves this page id, then reports a path entry built from the stored previous page ids
        // and this page; the saved type/value pair is then reset to empty.
        LogUtils.savePreviousPageId(mContext,pageIdValue,false,false);
        HttpClubUtils.UserbehaviorpathAddData(mAppContext,false,"2",LogUtils.getPreviousPageId(mContext,true,false),pageIdValue,
                LogUtils.getPreviousPageId(mContext,false,true),"","","");
   LogUtils.saveMdTypeAndValue(getContext(),"");
        // Starts page timing under 心愿单 in both TalkingData and Umeng; onPause ends it.
        TCAgent.onPageStart(mContext.getApplicationContext(),"心愿单");
        MobclickAgent.onPageStart("心愿单");
        MobclickAgent.onResume(mContext.getApplicationContext());
    }

    private void initHandler() {
        // Every reply passes through dispatchMessage. The progress dialog is closed first whatever
        // the code, the switch then updates state, any running pull-to-refresh is finished, and
        // the message goes on to AppHandler.
        handler = new AppHandler(getActivity(), mAppContext) {
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    case 269484032://购物车列表
                        // Reserved rows come from getMessage() and all rows from getMessageAll();
                        // mOkListSum is set before initUI because the new adapter is built with
                        // it. Example: 2 reserved and 5 total give mOkListSum 2, two entries in
                        // mNewCarListOk and five in mNewCarList, so only positions 0 and 1 pass
                        // the position < mOkListSum checks.
                        if (msg.obj instanceof NewShoppingCarBean) {
                            //初始化预约中的购物车
                            mBeanNew = (NewShoppingCarBean) msg.obj;
                            // Both lists are cleared before refilling so repeated loads do not
                            // stack rows.
                            mNewCarList.clear();
                            mNewCarListOk.clear();
                            // getMessage() is dereferenced here, so the reply must carry a list;
                            // an empty one leaves mNewCarListOk empty and mOkListSum at 0.
                            if (mBeanNew.getMessage().size()==0) {
                                mOkListSum =0;
                            } else {
                                mOkListSum =mBeanNew.getMessage().size();
                                tempList = mBeanNew.getMessage();
                                mNewCarListOk.addAll(tempList);
                            }
                            tempList = mBeanNew.getMessageAll();
                            mNewCarList.addAll(tempList);

                            initUI(mNewCarList);

                            // An empty list shows the top empty view and hides the bottom bar and
                            // edit button; otherwise the bottom empty area is hidden as well.
                            // Check-all is cleared in both branches because the adapter was just
                            // replaced.
                            if (mNewCarList.size() ==0){
                                nodata_top_all.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.GONE);

                                mViewEdit.setVisibility(View.GONE);
                                mViewChecked.setChecked(false);
                            } else {
                                nodata_bottom_all.setVisibility(View.GONE);
                                rl_bottom.setVisibility(View.VISIBLE);

                                mViewEdit.setVisibility(View.VISIBLE);
                                mViewChecked.setChecked(false);
                                nodata_top_all.setVisibility(View.GONE);

                            }
                        }
                        break;
                    case 1007://推荐商品数据
                        if (msg.obj instanceof CarLoveBean) {
                            // Recommendations replace mLoveList and get a new adapter each time;
                            // the title row is shown only when at least one item came back.
                            mCarLoveBean = (CarLoveBean) msg.obj;
                            mLoveList.clear();
                            mLoveList.addAll(mCarLoveBean.getList());
                            if(mLoveList.size()>0){
                                nodata_bottom_all.setVisibility(View.GONE);
                                tjxs_title.setVisibility(View.VISIBLE);
                            }
                            mLoveAdapter = new CarLoveAdapter(getActivity(), mContext, mLoveList);
                            mGridview.setAdapter(mLoveAdapter);
                        }
                        break;

                    case 1008:
                        // Shows the String payload as a toast; any other payload type is ignored.
                        if (msg.obj instanceof String) {
                            String mMsg = (String) msg.obj;
                            ToastUtils.show(mContext, mMsg);
                        }

                        break;
                    case 269549568://跳转提交订单
                        // Opens TakeOrderActivity only when the returned list is non-empty,
                        // passing the whole bean as a Serializable extra with tabindex 2; an empty
                        // list leads nowhere.
                        if (msg.obj instanceof DetailToGoBuyBean) {
                            DetailToGoBuyBean cartBean = (DetailToGoBuyBean) msg.obj;
                            if (cartBean.getList().size() > 0) {
                                MobclickAgent.onEvent(mContext, "ShoppingCartBuyItNow");
                                Intent intent = new Intent(mContext,
                                        TakeOrderActivity.class);
                                Bundle bd = new Bundle();
                                bd.putInt("tabindex",2);//跳转到订单页面
                                bd.putSerializable("ShoppingCart",cartBean);
                                intent.putExtras(bd);
                                startActivity(intent);
                            }

                        }
                        break;
                    case 269549569:
                        // Shows the server text, or 请重试 when that text is blank.
                        if (msg.obj instanceof String) {
                            String mMsg = (String) msg.obj;
                            if (!StringUtils.isBlank(mMsg)) {
                                ToastUtils.show(mAppContext, mMsg);
                            } else {
                                ToastUtils.show(mAppContext, "请重试");
                            }
                        }
                        break;

                    case 269484304://删除成功
                        // Before reloading, mOkListSum is lowered once for each reserved row whose
                        // cart id equals a deleted row from intentList, checking only intentList
                        // indices below the current count, and the adapter is refreshed with the
                        // new count. Example: deleting one reserved row with mOkListSum 3 finds
                        // one match and gives 2. initData then replaces all of this with fresh
                        // server data.
                        for (int i=0;i<intentList.size();i++){
                            if(i<mOkListSum) {
                                for (int j = 0; j < mNewCarListOk.size(); j++) {
                                    String id = mNewCarListOk.get(j).getCart_id();
                                    if(intentList.get(i).getCart_id().equals(id)){
                                        mOkListSum--;
                                    }
                                }
                            }
                        }
                        mAdapter.refresh(mNewCarList,mOkListSum,mOnClick);
                        if (msg.obj instanceof String) {
                            String mMsg = (String) msg.obj;
                            if(!StringUtils.isBlank(mMsg)){
                                ToastUtils.show(mAppContext, mMsg);
                            }else {
                                ToastUtils.show(mAppContext, "删除成功");
                            }
                        }
                        //初始化购物车列表
                        initData();
                        break;
                    case 269484305://删除失败
                        // Shows the server text, or 删除失败 when it is blank.
                        if (msg.obj instanceof String) {
                            String mMsg = (String) msg.obj;
                            if(!StringUtils.isBlank(mMsg)){
                                ToastUtils.show(mAppContext, mMsg);
                            }else {
                                ToastUtils.show(mAppContext, "删除失败");
                            }
                        }
                        break;
                    case 11009:
                        // The bottom empty area, which reloads when tapped, is shown only when
                        // nothing is listed yet; rows already loaded stay on screen.
                        ToastUtils.show(mContext, "无网络");
                        if (mNewCarList.size() == 0) {
                            mViewEdit.setVisibility(View.GONE);
                            nodata_bottom_all.setVisibility(View.VISIBLE);

                        } else {

                            nodata_bottom_all.setVisibility(View.GONE);
                        }

                        break;

                    case 11010://无数据
                        // Hides editing and the bottom bar and shows the top empty view.
                        mViewEdit.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        nodata_top_all.setVisibility(View.VISIBLE);
                        mViewChecked.setChecked(false);
                        break;

                    case 269484033:
                        // Hides editing and the bottom bar and clears check-all without changing
                        // either empty view.
                        mViewEdit.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);

                        mViewChecked.setChecked(false);
                        break;
                    case 65809:
                        //清除用户信息
                        ArrayList<String> uids=new ArrayList<>();
                        // The token, login flag, favourite id list and invitation number are
                        // cleared and the chat session is logged out; this page is saved as the
                        // previous page and AuthArouseUtil is then started.
                        ApiClientNew.saveToken(mAppContext,"");
                        Helper.saveConfigBooleanPreference(mContext,"isLogin",false);
                        RongIM.getInstance().logout();
                        try {
                            // This call can throw IOException; a failure is only printed, and the
                            // remaining clearing steps still run.
                            Helper.saveConfiglistPreference(mContext,"favo_uids",uids);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Helper.saveConfigStringPreference(mContext,"invitationNum","");
                        LogUtils.d("登录过期","清楚登录信息");
                        Helper.saveConfigBooleanPreference(mContext,"isLogin",false);
                        LogUtils.savePreviousPageId(mContext,pageIdValue,false,true);
                        AuthArouseUtil.uverifyUtil(mActivity, 1001, 1, 4,1000,"",1);
                        break;

                    case 1037:
                        if (msg.obj instanceof String) {
                           //不需要做处理
                        }
                        break;
                    case 1032:
                        // Shows the server text or a default prompt, then always opens
                        // BindingPhoneActivity with tabIndex 4, while the local phone check in
                        // onClick passes 2.
                        if (msg.obj instanceof String) {
                            String mMsg = (String) msg.obj;
                            if(!StringUtils.isBlank(mMsg)){
                                ToastUtils.show(mContext, mMsg);
                            }else {
                                ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                            }

                        }
                        //跳转到绑定手机号页面
                        Intent gotoLogin = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("tabIndex", 4);
                        gotoLogin.putExtras(bd);
                        startActivity(gotoLogin);
                        break;

                    default:
                        break;
                }
                // Runs after every case, so any reply, errors included, ends the pull-to-refresh
                // spinner.
                if (listview.isRefreshing()) {
                    listview.onRefreshComplete();
                }

                super.dispatchMessage(msg);
            }
        };
    }


    private void initPullToRefreshView() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only a pull from the header reloads; the label then shows the current date and
                // time in the device's abbreviated format.
                if (listview.isHeaderShown()) { //如果列表顶部可见，则是下拉
                    initData();
                    initLove();
                    String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                }
            }
        });
    }

    //填充初始化每个UI
    private void initUI(List<NewShoppingCarBean.MessageBean> carList) {
        // A null list keeps the previous adapter. Otherwise a new adapter is built on carList with
        // the current mOkListSum and the row-button listener, and the item-click listener is set
        // again.
        if (carList == null) {
            return;
        }

        mAdapter = new ShoppingCartAdapter(mContext, carList,mOkListSum,mOnClick);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is its ShoppingCartAdapter.ViewHolder; its checkmark image is
                // changed directly, so the row updates without notifyDataSetChanged.
                ShoppingCartAdapter.ViewHolder holder = (ShoppingCartAdapter.ViewHolder) view.getTag();
                String ids=mNewCarList.get(position).getCart_id();
                // The pay button's text decides the mode: 删除 means edit mode, anything else means
                // checkout mode.
                String value = mViewPay.getText().toString();

                map = mAdapter.getIsSelected();
                //点击项时改变选项与其对应的checkbox的选中状态
                boolean flag = map.get(position);
                if (flag) {
                    //如果为true则反选变为false
                    mAdapter.getIsSelected().put(position, false);
                    holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
                } else {
                    //反选状态下并且结算变为删除时才为true，也就说只有点击删除的按钮时才采取的选择
                    if (value.equals("删除")) {
                        mAdapter.getIsSelected().put(position, true);

                        holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
                    } else {
                        //若没点击删除的按钮，只有预约中的商品才能被选中
                        if(position<mOkListSum){
                            String oldID=mNewCarListOk.get(position).getCart_id();
                            if(oldID.equals(ids)){
                                mAdapter.getIsSelected().put(position, true);

                                holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
                            }else {
                                mAdapter.getIsSelected().put(position, false);

                                holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
                            }
                        }else {
                            mAdapter.getIsSelected().put(position, false);
                            holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
                        }

                    }
                }
                //反选结束，如果全部选项都为false则全选按钮变为全不选
                int boolcount = 0;
                // Counts selected rows to sync check-all: in edit mode it is ticked only when
                // every row is selected, in checkout mode only when the count equals a non-zero
                // mOkListSum. Example: mOkListSum 2 with rows 0 and 1 selected gives boolcount 2
                // and ticks it; with mOkListSum 0 it stays unticked.
                for (int i = 0; i < mNewCarList.size(); i++) {
                    if (mAdapter.getIsSelected().get(i)) {
                        boolcount++;
                    }
                }
                if (value.equals("删除")) {
                    if (boolcount == mNewCarList.size()) {
                        mViewChecked.setChecked(true);
                    } else {
                        mViewChecked.setChecked(false);
                    }
                } else {
                    if (boolcount == mOkListSum&&mOkListSum!=0) {
                        mViewChecked.setChecked(true);
                    } else {
                        mViewChecked.setChecked(false);
                    }
                }
            }
        });

    }

    private void initData() {
        // The reply comes back through the handler, where the list case rebuilds the rows and
        // dispatchMessage closes this dialog.
        showDialog();
        ApiClientNew.GetShoppingCartList(mAppContext,handler);
    }

    private void findViewById(View view) {
        // Looks up every view in the inflated layout; rl_top gets stateHight as its top margin so
        // it sits below the translucent status bar.
        listview = (PullToRefreshScrollView) view.findViewById(R.id.home_scrollView);
        nodata_top_all = (RelativeLayout) view.findViewById(R.id.nodata_top_all);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        params.topMargin = stateHight;
        rl_top.setLayoutParams(params);
        nodata_bottom_all= (RelativeLayout)view. findViewById(R.id.nodata_bottom_all);
        // This area works as a retry: tapping it reloads both lists in onClick.
        nodata_bottom_all.setOnClickListener(this);
        tjxs_title=(LinearLayout)view.findViewById(R.id.tjxs_title);
        mViewEdit = (TextView)view. findViewById(R.id.textView_edit);
        mViewChecked = (CheckedTextView) view.findViewById(R.id.textView_checkAll);
        mListView = (ListViewForScrollView)view. findViewById(R.id.listView);
        mGridview =  (GridViewForScrollView)view.findViewById(R.id.gridView);
        mViewPay = (TextView)view. findViewById(R.id.textView_goToPay);
        rl_bottom=(RelativeLayout)view. findViewById(R.id.rl_bottom);

        mViewEdit.setOnClickListener(this);
        mViewChecked.setOnClickListener(this);
        mViewPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata_bottom_all://就是购物车刷新问题
                    initData();
                    initLove();
                break;
            //点击全选，判断是否选中全选按钮
            case R.id.textView_checkAll:
                // When check-all was ticked, every row is deselected. When it was not, edit mode
                // selects every row, while checkout mode selects only reserved rows whose cart id
                // matches mNewCarListOk at the same index; with mOkListSum 0 the box is unticked
                // again, so nothing ends up checked.
                if(mNewCarList.size()>0) {
                    if (mViewChecked.isChecked()) {
                        mViewChecked.setChecked(false);
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            mAdapter.getIsSelected().put(i, false);
                        }
                    } else {
                        mViewChecked.setChecked(true);
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            if (mViewPay.getText().toString().equals("删除")) {
                                mAdapter.getIsSelected().put(i, true);
                            } else {
                                if(mOkListSum==0){
                                    mViewChecked.setChecked(false);
                                } else if (i < mOkListSum) {
                                    String index= mNewCarList.get(i).getCart_id();
                                    String oldIndex = mNewCarListOk.get(i).getCart_id();
                                    if (oldIndex.equals(index)) {
                                        mAdapter.getIsSelected().put(i, true);
                                    }
                                }

                            }
                        }
                    }
                    // Redraws every row so its checkmark follows the updated map.
                    dataChanged();
                } else {
                    ToastUtils.show(mContext, "您还没有添加商品到心愿单");
                }
                break;
            // 点击编辑，切换编辑状态
            case R.id.textView_edit:
                // Leaving edit mode with check-all ticked trims the selection to the matching
                // reserved rows, since only those may go to checkout; entering edit mode with
                // check-all ticked selects every row for deletion.
                if (isEdit) {
                    isEdit = false;
                    mViewEdit.setText("编辑");
                    mViewPay.setText("去结算");
                    if (mViewChecked.isChecked()) {
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            if(i<mOkListSum){
                                String index= mNewCarList.get(i).getCart_id();
                                String oldIndex= mNewCarListOk.get(i).getCart_id();
                                if(oldIndex.equals(index)){
                                    mAdapter.getIsSelected().put(i, true);
                                }else {
                                    mAdapter.getIsSelected().put(i, false);
                                }
                            }else {
                                mAdapter.getIsSelected().put(i, false);
                            }
                        }
                        dataChanged();
                    }
                } else {
                    isEdit = true;
                    mViewEdit.setText("完成");
                    mViewPay.setText("删除");
                    if (mViewChecked.isChecked()) {
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            mAdapter.getIsSelected().put(i, true);
                        }
                        dataChanged();
                    }
                }
                break;

            case R.id.textView_goToPay:
                // Collects the selected rows into intentList and their cart ids into one
                // comma-separated string, then drops the trailing comma. Example: selected ids a
                // and b build "a,b," and substring(0, 3) gives "a,b".
                if (isEdit) {
                    //点击编辑，然后点击删除按钮朝服务器发送请求删除一些已选的商品
                    String str = null;
                    StringBuffer sb = new StringBuffer();
                    if(mNewCarList.size()>0) {
                        // Each map key is used as an index into mNewCarList, so every key has to
                        // be a valid row position.
                        Set<Map.Entry<Integer, Boolean>> entrys = mAdapter.getIsSelected().entrySet();
                        intentList.clear();
                        for (Map.Entry<Integer, Boolean> entry : entrys) {
                            if (entry.getValue()) {
                                intentList.add(mNewCarList.get(entry.getKey()));
                                sb.append(mNewCarList.get(entry.getKey()).getCart_id());
                                sb.append(",");
                            }
                        }
                        if (intentList.size() > 0) {//让要删除至少要选择一样商品
                            str = sb.substring(0, sb.length() - 1);
                            // The id string is stored locally before the request;
                            // DeleteShoppingCart also receives the full list and the picked rows,
                            // and the handler shows the outcome.
                            LogUtils.saveMdTypeAndValue(mContext,str);//存储本地
                            showDialog("正在删除中....");
                            ApiClientNew.DeleteShoppingCart(mAppContext,str,mNewCarList,intentList,handler);
                        } else {
                            ToastUtils.show(mContext, "您还没有从心愿单里选择要删除的商品");
                        }
                    }else {
                        ToastUtils.show(mContext, "请先选择商品");
                    }
                } else {
                    //点击结算就判断数据是否有选择商品等
                    if (mNewCarList.size() > 0) {
                        // 判断绑定的手机号是否为空，为空则跳转到绑定手机号界面
                        if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                            ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                            //跳转到绑定手机号页面
                            Intent gotoLogin = new Intent(mContext, BindingPhoneActivity.class);
                            Bundle bd = new Bundle();
                            bd.putInt("tabIndex", 2);
                            gotoLogin.putExtras(bd);
                            startActivity(gotoLogin);
                            return;
                        }
                        // Builds the comma-separated goods ids, not cart ids, of the selected
                        // rows, trims the trailing comma, and sends them with an empty second
                        // argument and false; a non-empty reply list opens TakeOrderActivity.
                        Set<Map.Entry<Integer, Boolean>> entrys = mAdapter.getIsSelected().entrySet();
                        intentList.clear();
                        StringBuffer sb = new StringBuffer();
                        for (Map.Entry<Integer, Boolean> entry : entrys) {
                            if (entry.getValue()) {
                                sb.append(mNewCarList.get(entry.getKey()).getGoodsid());
                                sb.append(",");
                                intentList.add(mNewCarList.get(entry.getKey()));
                            }

                        }
                        if(intentList.size()>0) {
                            String gid = sb.substring(0, sb.length() - 1);
                            LogUtils.d("多商品购买",gid);
                            showDialog();
                            ApiClientNew.goSettlementOne(mAppContext,gid,"",false,handler);
                        } else {
                            ToastUtils.show(mContext, "您没有选择任何商品");
                        }
                    } else {
                        ToastUtils.show(mContext, "您没有选择任何商品");
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * 列表项内按钮的点击
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.result_text:
                    // The row position is stored in the view's tag under the result_text id and
                    // picks the goods id from mNewCarList for CarFindLikeActivity.
                    int position = (int) v.getTag(R.id.result_text);
                    Intent intent = new Intent(mContext, CarFindLikeActivity.class);
                    intent.putExtra("goodsid", mNewCarList.get(position).getGoodsid());
                    startActivity(intent);
                    break;
                case R.id.all_delete_car://全部删除
                    // Deletes every non-reserved row: the range starts at the size of
                    // mNewCarListOk and runs to the end of mNewCarList. Example: 3 reserved rows
                    // out of 7 sends the cart ids at positions 3 to 6.
                    int positionA=0;
                    if(mNewCarListOk.size()>0){
                        positionA=mNewCarListOk.size();
                    }
                    intentList.clear();
                    String str = null;
                    StringBuffer sb = new StringBuffer();
                        for (int i=positionA;i<mNewCarList.size();i++) {
                            intentList.add(mNewCarList.get(i));
                            sb.append(mNewCarList.get(i).getCart_id());
                            sb.append(",");
                        }

                    // An empty range, as when every row is reserved, only shows a toast and sends
                    // nothing.
                    if (intentList.size() > 0) {//让要删除至少要选择一样商品
                        str = sb.substring(0, sb.length() - 1);
                        showDialog("正在删除中....");
                        ApiClientNew.DeleteShoppingCart(mAppContext,str,mNewCarList,intentList,handler);
                    } else {
                        ToastUtils.show(mContext, "没有要删除的商品");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 刷新列表
     **/
    private void dataChanged() {
        // Redraws every row from the adapter's current selection map without reloading any data.
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The TalkingData page end is sent only when the fragment is not hidden, while Umeng's
        // page end and pause are sent on every pause.
        if(!this.isHidden()) {
            TCAgent.onPageEnd(mContext.getApplicationContext(),"心愿单");
        }

        MobclickAgent.onPageEnd("心愿单");
        MobclickAgent.onPause(mContext.getApplicationContext());
    }
    /**
     * On action.mainCarShop it reapplies the status bar styling, clears check-all and saves this
     * page id as onResume does, then reloads the list and the recommendations.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action.equals("action.mainCarShop")){
                StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
                StatusBarUtil.setLightMode(getActivity());
                mViewChecked.setChecked(false);
                LogUtils.savePreviousPageId(mContext,pageIdValue,false,false);
                initData();
                initLove();
            }
        }

    };

}
