/*
 * Shows the cart rows in a list and recommended goods in a grid below them. The user can select
 * rows and either delete them in edit mode or send them to settlement. Each request goes through
 * ApiClientNew with the handler from initHandler, and every reply comes back through its
 * dispatchMessage, which fills the cart lists, rebuilds the adapter through initUI, switches the
 * empty-state views and ends any pull-to-refresh. Selection lives in the adapter's
 * position-to-Boolean map. mOkListSum marks how many leading rows of mNewCarList count as
 * selectable, and the row, select-all, edit and pay logic all compare positions against it and
 * against mNewCarListOk at the same index. findViewById must run before the handler and requests
 * are created, because both use the contexts and views it sets.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.CarLoveAdapter;
import com.brilero.punkhoo.adapter.ShoppingCartAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.CarLoveBean;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in findViewById and used for toasts, intents and adapters.
     */
    private Context mContext;

    private PullToRefreshScrollView listview;
    private List<GoodsDetail> mList;
    /**
     * Rows picked at the last pay-button press, for deletion or settlement; the delete-success
     * branch reads it to lower mOkListSum.
     */
    private List<NewShoppingCarBean.MessageBean> intentList;
    private RelativeLayout nodata_top_all;// 无数据的全部
    private RelativeLayout nodata_bottom_all;// 无数据的全部
    private RelativeLayout rl_bottom;
    private LinearLayout tjxs_title;// 推荐的隐藏
    private DialogFragment progressDialog;
    private AppHandler handler;
    private ShoppingCartAdapter mAdapter;
    /**
     * Application context cast to AppContext; passed to the handler and to every ApiClientNew
     * call.
     */
    private AppContext MyAppCont;
    /**
     * Reassigned from the adapter's selection map on each row click; keys are positions in
     * mNewCarList.
     */
    private HashMap<Integer, Boolean> map;

    private ImageView mViewBack;
    private TextView mViewEdit;
    private CheckedTextView mViewChecked;
    private ListViewForScrollView mListView;
    private GridViewForScrollView mGridview;
    private TextView mViewPay;
    /**
     * Only a holder for whichever reply list is being copied; each cart reply reassigns it up to
     * three times.
     */
    private List<NewShoppingCarBean.MessageBean> tempList = new ArrayList<>();// 购物车临时列表
    private NewShoppingCarBean mBeanNew = new NewShoppingCarBean();
    /**
     * Expected to match the first mOkListSum rows of mNewCarList in order; selection checks
     * compare cart_id at the same index in both lists.
     */
    private List<NewShoppingCarBean.MessageBean> mNewCarListOk = new ArrayList<NewShoppingCarBean.MessageBean>();//全部可点列表
    private List<NewShoppingCarBean.MessageBean> mNewCarListNo = new ArrayList<NewShoppingCarBean.MessageBean>();//全部不可点列表
    /**
     * All rows in display order; its positions are the keys of the adapter's selection map.
     */
    private List<NewShoppingCarBean.MessageBean> mNewCarList = new ArrayList<NewShoppingCarBean.MessageBean>();//全部列表
    /**
     * Set from each cart reply and lowered on delete success; outside edit mode, only positions
     * below it can be selected.
     */
    private int mOkListSum = 0;//可点列表数量
    /**
     * True while the edit button reads "完成" and the pay button reads "删除"; the pay button checks
     * this flag, but row clicks and select-all check the button text instead.
     */
    private boolean isEdit = false;

    private CarLoveAdapter mLoveAdapter;
    private List<CarLoveBean.ListBean> mLoveList = new ArrayList<CarLoveBean.ListBean>();
    private CarLoveBean mCarLoveBean;

    /**
     * Page id sent with the path records in onResume and onPause, and saved as the previous page
     * on pause.
     */
    private String pageIdValue="A_ShopCart";
    private String goodsIds="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_cart1);
        mList = new ArrayList<GoodsDetail>();
        intentList = new ArrayList<NewShoppingCarBean.MessageBean>();
        // Order matters: findViewById sets MyAppCont and the views, the handler is built with
        // MyAppCont, the refresh listener needs listview, and both requests need the handler.
        findViewById();
        initHandler();
        initPullToRefreshView();
        initData();
        initLove();
    }

    /**
     * Builds the handler that receives every reply from ApiClientNew. Each message first closes
     * the loading dialog, then is handled by its what code, then ends a running pull-to-refresh,
     * and is finally passed on to AppHandler's own dispatch.
     */
    private void initHandler() {
        handler = new AppHandler(this, MyAppCont) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    case 1007: {//推荐
                        // Each recommendation reply replaces mLoveList's contents and sets a new
                        // CarLoveAdapter; the title is shown only for a non-empty list, and this
                        // branch never hides it again.
                        if (msg.obj instanceof CarLoveBean) {
                            mCarLoveBean = (CarLoveBean) msg.obj;
                            mLoveList.clear();
                            mLoveList.addAll(mCarLoveBean.getList());
                            if(mLoveList.size()>0){
                                nodata_bottom_all.setVisibility(View.GONE);
                                tjxs_title.setVisibility(View.VISIBLE);
                            }
                            mLoveAdapter=new CarLoveAdapter(ShoppingCartActivity.this,mContext,mLoveList);
                            mGridview.setAdapter(mLoveAdapter);
                        }
                        break;
                    }
                    case 1008: {//提示信息
                        if (msg.obj instanceof String) {
                            String meg = (String) msg.obj;
                            ToastUtils.show(mContext, meg);
                        }
                        break;
                    }
                    case 269549568: {//立即购买成功跳转
                        if (msg.obj instanceof DetailToGoBuyBean) {
                            DetailToGoBuyBean mbean = (DetailToGoBuyBean) msg.obj;
                            // Opens the order page only when the reply holds at least one item; an
                            // empty list does nothing visible.
                            if (mbean.getList().size() > 0) {
                                MobclickAgent.onEvent(mContext, "ShoppingCartBuyItNow");
                                Intent intent = new Intent(mContext, TakeOrderActivity.class);
                                Bundle bundle = new Bundle();
                                // The order page gets tab index 2 and the whole reply bean under
                                // the key "ShoppingCart".
                                bundle.putInt("tabindex", 2);
                                bundle.putSerializable(
                                        "ShoppingCart", mbean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        break;
                    }
                    case 269549569: {//立即购买失败提示
                        if (msg.obj instanceof String) {
                            String meg = (String) msg.obj;
                            // Shows the server text when it has content, otherwise a fixed retry
                            // prompt; the same pattern is used by the delete and phone-binding
                            // branches.
                            if (!StringUtils.isBlank(meg)) {
                                ToastUtils.show(MyAppCont, meg);
                            } else {
                                ToastUtils.show(MyAppCont, "请重试");
                            }
                        }
                        break;
                    }


                    case 269484032: {//购物车数据成功标识
                        if (msg.obj instanceof NewShoppingCarBean) {
                            // mNewCarList and mNewCarListOk are cleared before the refill, so each
                            // reload replaces their rows instead of adding to them.
                            mBeanNew = (NewShoppingCarBean) msg.obj;
                            mNewCarList.clear();
                            mNewCarListOk.clear();
                            //数据为0的时候，不添加。
                            if (mBeanNew.getMessage().size() != 0) {//可点击列表
                                // For example, if getMessage holds 3 rows, mOkListSum becomes 3
                                // and positions 0 to 2 of mNewCarList are the ones treated as
                                // selectable.
                                mOkListSum = mBeanNew.getMessage().size();
                                tempList = mBeanNew.getMessage();
                                mNewCarListOk.addAll(tempList);
                            } else {
                                mOkListSum = 0;
                            }
                            if (mBeanNew.getMessage2().size() != 0) {//不能点击列表
                                tempList = mBeanNew.getMessage2();
                                mNewCarListNo.addAll(tempList);
                            }
                            // The displayed rows come from getMessageAll, not from joining the two
                            // sub-lists, so the first-rows-are-selectable rule depends on the
                            // reply's ordering.
                            tempList = mBeanNew.getMessageAll();//全部
                            mNewCarList.addAll(tempList);
                            LogUtils.d("购物车列表", mNewCarList.toString());
                            // initUI creates a new adapter, so every earlier selection is lost;
                            // select-all is unchecked in both branches below to match.
                            initUI(mNewCarList);
                            if (mNewCarList.size() == 0) {
                                nodata_top_all.setVisibility(View.VISIBLE);
                                mViewEdit.setVisibility(View.GONE);
                                rl_bottom.setVisibility(View.GONE);
                                mViewChecked.setChecked(false);
                            } else {
                                nodata_bottom_all.setVisibility(View.GONE);
                                mViewEdit.setVisibility(View.VISIBLE);
                                mViewChecked.setChecked(false);
                                rl_bottom.setVisibility(View.VISIBLE);
                                nodata_top_all.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    case 11010: {//购物车数据为空时
                        // Only switches views; mNewCarList and the adapter keep whatever rows they
                        // held before.
                        mViewEdit.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        nodata_top_all.setVisibility(View.VISIBLE);
                        mViewChecked.setChecked(false);
                        break;
                    }
                    case 11009: {//无网状态
                        ToastUtils.show(mContext, "无网络");
                        // The bottom empty view is shown only when no rows have been loaded yet;
                        // rows already on screen are kept.
                        if (mNewCarList.size() == 0) {
                            mViewEdit.setVisibility(View.GONE);
                            nodata_bottom_all.setVisibility(View.VISIBLE);
                        } else {
                            nodata_bottom_all.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // For each deleted row, the loop checks its index in intentList against
                    // mOkListSum as it stood before the loop. If its cart_id is among the selectable
                    // rows, the count drops by one. For example, 3 selectable rows with 2 of them
                    // deleted leaves 1. initData then reloads, and the reply recomputes the count anyway.
                    case 269484304: {//删除成功
                        int okSum = mOkListSum;
                        for (int i = 0; i < intentList.size(); i++) {
                            String cart_id = "";
                            if (i < okSum) {
                                for (int j = 0; j < mNewCarListOk.size(); j++) {
                                    cart_id = mNewCarListOk.get(j).getCart_id();
                                    if (intentList.get(i).getCart_id().equals(cart_id)) {
                                        mOkListSum--;
                                    }
                                }
                            }
                        }
                        // Redraws the current rows with the lowered count before initData fetches
                        // the server's list.
                        mAdapter.refresh(mNewCarList, mOkListSum, mOnClick);
                        if (msg.obj instanceof String) {
                            String meg = (String) msg.obj;
                            if (!StringUtils.isBlank(meg)) {
                                ToastUtils.show(MyAppCont, meg);
                            } else {
                                ToastUtils.show(MyAppCont, "删除成功");
                            }
                        }
                        initData();
                        break;
                    }
                    case 269484305: {//删除错误
                        if (msg.obj instanceof String) {
                            String meg = (String) msg.obj;
                            if (!StringUtils.isBlank(meg)) {
                                ToastUtils.show(MyAppCont, meg);
                            } else {
                                ToastUtils.show(MyAppCont, "删除失败");
                            }
                        }
                        break;
                    }
                    // Only unchecks select-all; the lists and the selection map are left
                    // unchanged.
                    case 269484033: {//无数据和编辑模式
                        mViewChecked.setChecked(false);
                        break;
                    }
                    case 1032: {//需要绑定手机号码
                        if (msg.obj instanceof String) {
                            String meg = (String) msg.obj;
                            if (!StringUtils.isBlank(meg)) {
                                ToastUtils.show(mContext, meg);
                            } else {
                                ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                            }
                        }
                        // Opens phone binding with tabIndex 4; the pay button's local phone check
                        // uses tabIndex 2 instead.
                        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 4);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }
                // Runs for every message, so any reply, even an unrelated one, ends the refresh
                // animation.
                if (listview.isRefreshing()) {
                    listview.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * Pulling down with the header shown sends both the cart and recommendation requests again,
     * then sets the header's last-updated label to the current abbreviated date and time.
     */
    private void initPullToRefreshView() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (listview.isHeaderShown()) {
                    initData();
                    initLove();
                    // 更新时间
                    String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                }
            }
        });
    }

    /**
     * 初始化数据显示
     */
    private void initUI(List<NewShoppingCarBean.MessageBean> list) {
        if (mNewCarList == null) {
            return;
        }
        // A new adapter is created for each load, so its selection map starts fresh; mOnClick
        // handles the find-similar buttons inside the rows.
        mAdapter = new ShoppingCartAdapter(mContext, list, mOkListSum, mOnClick);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Relies on the adapter storing its ViewHolder as the row view's tag.
                ShoppingCartAdapter.ViewHolder holder = (ShoppingCartAdapter.ViewHolder) view.getTag();
                String cart_id = mNewCarList.get(position).getCart_id();
                String textView_goToPay = mViewPay.getText().toString();
                map = mAdapter.getIsSelected();
                // Unboxing map.get(position) requires the adapter to hold an entry for every
                // position.
                if (map.get(position)) {
                    mAdapter.getIsSelected().put(position, false);
                    holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
                } else {
                    // Edit mode is detected by the pay button text rather than isEdit; in that
                    // mode any row, selectable or not, may be selected.
                    if (textView_goToPay.equals("删除")) {
                        mAdapter.getIsSelected().put(position, true);
                        holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
                    } else {
                        // In normal mode a row can be selected only if its position is below
                        // mOkListSum and its cart_id matches mNewCarListOk at the same index. For
                        // example, with mOkListSum 2, tapping row 3 leaves it unselected.
                        if(position< mOkListSum){
                            if(mNewCarListOk.get(position).getCart_id().equals(cart_id)){
                                mAdapter.getIsSelected().put(position, true);
                                holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
                            }else{
                                mAdapter.getIsSelected().put(position, false);
                                holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
                            }
                        }else{
                            mAdapter.getIsSelected().put(position, false);
                            holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
                        }
                    }
                }
                // Counts every selected row so that select-all can follow single-row changes.
                int num = 0;
                for (int i = 0; i < mNewCarList.size(); i++) {
                    if (mAdapter.getIsSelected().get(i)) {
                        num++;
                    }
                }
                if (textView_goToPay.equals("删除")) {
                    // In edit mode select-all is checked only when every row is selected. In
                    // normal mode it is checked when the count equals a nonzero mOkListSum; for
                    // example, 2 selectable rows out of 4, both selected, checks it.
                    if (num == mNewCarList.size()) {
                        mViewChecked.setChecked(true);
                    }else{
                        mViewChecked.setChecked(false);
                    }
                } else {
                    if (num == mOkListSum&&mOkListSum!=0) {
                        mViewChecked.setChecked(true);
                    } else {
                        mViewChecked.setChecked(false);
                    }
                }

            }
        });
    }


    /**
     * 请求购物车数据
     */
    private void initData() {
        // Both requests show a loading dialog, which the handler closes on whatever reply comes
        // first.
        showDialog("正在加载...");
        ApiClientNew.GetShoppingCartList(MyAppCont, handler);
    }

    private void initLove() {
        showDialog();
        ApiClientNew.CarRecommendList(MyAppCont, handler);
    }


    /**
     * 初始化控件
     */
    private void findViewById() {
        // Sets the contexts that initHandler and the requests depend on, so this must run before
        // them.
        mContext = this;
        MyAppCont = (AppContext) getApplicationContext();
        listview = (PullToRefreshScrollView) findViewById(R.id.home_scrollView);
        nodata_top_all = (RelativeLayout) findViewById(R.id.nodata_top_all);
        nodata_bottom_all = (RelativeLayout) findViewById(R.id.nodata_bottom_all);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tjxs_title = (LinearLayout) findViewById(R.id.tjxs_title);
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        mViewEdit = (TextView) findViewById(R.id.textView_edit);
        mViewChecked = (CheckedTextView) findViewById(R.id.textView_checkAll);
        mListView = (ListViewForScrollView) findViewById(R.id.listView);
        mGridview = (GridViewForScrollView) findViewById(R.id.gridView);
        mViewPay = (TextView) findViewById(R.id.textView_goToPay);
        nodata_bottom_all.setOnClickListener(this);
        mViewBack.setOnClickListener(this);
        mViewEdit.setOnClickListener(this);
        mViewChecked.setOnClickListener(this);
        mViewPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back://返回
                // A stored "ok" means the page should return to MainActivity at position 5 with
                // the activities above it cleared. The flag is set back to "no" before leaving, so
                // the jump happens once; onBackPressed uses the same rule.
                if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                } else {
                    finish();

                }
                break;
            case R.id.textView_edit://编辑按钮
                if (!isEdit) {
                    isEdit = true;
                    mViewEdit.setText("完成");
                    mViewPay.setText("删除");
                    // On entering edit mode with select-all checked, every row is selected,
                    // including the ones that are not selectable.
                    if (mViewChecked.isChecked()) {
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            mAdapter.getIsSelected().put(i, true);
                        }
                        dataChanged();
                    }
                } else {
                    isEdit = false;
                    mViewEdit.setText("编辑");
                    mViewPay.setText("去结算");
                    // On leaving edit mode with select-all checked, the selection is rebuilt:
                    // matching rows below mOkListSum become selected and all other rows become
                    // unselected.
                    if (mViewChecked.isChecked()) {
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            String cart_id = "";
                            if (i < mOkListSum) {
                                cart_id = mNewCarList.get(i).getCart_id();
                                if (mNewCarListOk.get(i).getCart_id().equals(cart_id)) {
                                    mAdapter.getIsSelected().put(i, true);
                                } else {
                                    mAdapter.getIsSelected().put(i, false);
                                }
                            } else {
                                mAdapter.getIsSelected().put(i, false);
                            }
                        }
                        dataChanged();
                    } else if (mNewCarList.size() > 0) {
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            if (i >= mOkListSum || !mNewCarListOk.get(i).getCart_id().equals(mNewCarList.get(i).getCart_id())) {
                                mAdapter.getIsSelected().put(i, false);
                            }
                        }
                        dataChanged();
                    }

                }
                break;
            case R.id.textView_checkAll://全选按钮
                if (mNewCarList.size() > 0) {
                    // Unchecking select-all clears every row. Checking it selects every row in
                    // delete mode, but only matching rows below mOkListSum in normal mode. If
                    // there are no selectable rows, select-all is unchecked again and nothing is
                    // selected.
                    if (mViewChecked.isChecked()) {
                        mViewChecked.setChecked(false);
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            mAdapter.getIsSelected().put(i, false);
                        }
                    } else {
                        mViewChecked.setChecked(true);
                        for (int i = 0; i < mNewCarList.size(); i++) {
                            String cart_id = "";
                            if (mViewPay.getText().toString().equals("删除")) {
                                mAdapter.getIsSelected().put(i, true);
                            } else {
                                if (mNewCarListOk.size() == 0) {
                                    mViewChecked.setChecked(false);
                                } else {
                                    if (i < mOkListSum) {
                                        cart_id = mNewCarList.get(i).getCart_id();
                                        if (mNewCarListOk.get(i).getCart_id().equals(cart_id)) {
                                            mAdapter.getIsSelected().put(i, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    dataChanged();
                } else {
                    // Reached when the cart holds no rows.
                    ToastUtils.show(mContext, "您还没有添加商品到心愿单");
                }
                break;
            case R.id.textView_goToPay://去结算(正常)或删除
                if (isEdit) {//编辑模式
                    // Edit mode collects the selected rows into intentList and their cart ids into
                    // a comma list. For example, rows with cart ids 11 and 13 give "11,13" once
                    // the trailing comma is cut off.
                    Set<Map.Entry<Integer, Boolean>> temp = null;
                    StringBuffer buffer = new StringBuffer();
                    if (mNewCarList.size() > 0) {
                        temp = mAdapter.getIsSelected().entrySet();
                        intentList.clear();
                        for (Map.Entry<Integer, Boolean> entry : temp) {
                            if (entry.getValue()) {
                                intentList.add(mNewCarList.get(entry.getKey()));
                                buffer.append(mNewCarList.get(entry.getKey()).getCart_id());
                                buffer.append(",");
                            }

                        }
                        if (intentList.size() > 0) {
                            // Reached only when at least one id was added, so there is always a
                            // trailing comma to drop.
                            String cart_id = buffer.substring(0, buffer.length() - 1);
                            showDialog("正在删除...");
                            // The result comes back as the delete success or failure message; on
                            // success the handler reads intentList to lower mOkListSum and then
                            // reloads.
                            ApiClientNew.DeleteShoppingCart(MyAppCont, cart_id, mNewCarList, intentList, handler);
                        } else {
                            ToastUtils.show(mContext, "您还没有从心愿单里选择要删除的商品");
                        }
                    } else {
                        ToastUtils.show(mContext, "请先选择商品");
                    }

                } else {
                    LogUtils.d("我要去付款啦啦啦", "我要去付款啦啦啦");
                    if (mNewCarList.size() > 0) {
                        // Outside edit mode, a missing or empty phone number sends the user to
                        // phone binding before any settlement request.
                        if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                            ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                            Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabIndex", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {

                            Set<Map.Entry<Integer, Boolean>> temp = null;
                            temp = mAdapter.getIsSelected().entrySet();
                            intentList.clear();
                            StringBuffer buffer = new StringBuffer();
                            // Collects goods ids, not cart ids, in the selection map's iteration
                            // order, and refills intentList with the same rows.
                            for (Map.Entry<Integer, Boolean> entry : temp) {
                                if (entry.getValue()) {
                                    buffer.append(mNewCarList.get(entry.getKey()).getGoodsid());
                                    buffer.append(",");
                                    intentList.add(mNewCarList.get(entry.getKey()));
                                }
                            }
                            if (intentList.size() > 0) {
                                String ids = buffer.substring(0, buffer.length() - 1);
                                // Stores the ids for the user path record; this class's onResume
                                // reads that value and then clears it.
                                LogUtils.saveMdTypeAndValue(mContext, ids);
                                showDialog("正在加载...");
                                // The reply arrives as the buy-now success or failure message, and
                                // success opens TakeOrderActivity with the returned bean.
                                ApiClientNew.goSettlementOne(MyAppCont, ids, "", false, handler);
                            } else {
                                ToastUtils.show(mContext, "您没有选择任何商品");

                            }

                        }
                    } else {
                        ToastUtils.show(mContext, "您没有选择任何商品");
                    }

                }
                break;
            // Each retry view sends both the cart and recommendation requests again.
            case R.id.nowifi:
                initData();
                initLove();
                break;
            case R.id.nodata:
                initData();
                initLove();
                break;
            case R.id.nodata_bottom_all:
                initData();
                initLove();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void dataChanged() {
        // 通知listView刷新
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 新购物车ADAPTER用的监听处理事件
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.result_text: {//找相似
                    // The adapter stores the row position on the button under the tag key
                    // R.id.result_text; that row's goods id is passed to CarFindLikeActivity.
                    int position = (int) v.getTag(R.id.result_text);
                    Intent intent = new Intent(mContext, CarFindLikeActivity.class);
                    intent.putExtra("goodsid", mNewCarList.get(position).getGoodsid());
                    startActivity(intent);

                    break;
                }

                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the jump flag so that a later visit returns to MainActivity only if something
        // sets the flag again.
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    @Override
    public void onBackPressed() {
        if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 5);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records entry into this page (the false flag) with the previous page ids and the stored
        // marker value, then clears the marker so it is sent only once, and starts the analytics
        // page timers.
        HttpClubUtils.UserbehaviorpathAddData(MyAppCont,
                false,
                "2",
                LogUtils.getPreviousPageId(mContext, true, false),
                pageIdValue,
                LogUtils.getPreviousPageId(mContext, false, true),
                LogUtils.getMdTypeAndValue(mContext),
                "","");
        LogUtils.saveMdTypeAndValue(mContext,"");
        TCAgent.onPageStart(getApplicationContext(), "心愿单");
        MobclickAgent.onPageStart("心愿单");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the exit (the true flag) and saves this page's id as the previous page for
        // whichever page opens next, then ends the analytics page timers.
        HttpClubUtils.UserbehaviorpathAddData(MyAppCont,
                true,
                "2",
                LogUtils.getPreviousPageId(mContext, true, false),
                pageIdValue,
                LogUtils.getPreviousPageId(mContext, false, true),
                LogUtils.getMdTypeAndValue(mContext),"","");
        LogUtils.savePreviousPageId(mContext,pageIdValue,false,true);
        TCAgent.onPageEnd(getApplicationContext(), "心愿单");
        MobclickAgent.onPageEnd("心愿单");
        MobclickAgent.onPause(this);
    }

}
