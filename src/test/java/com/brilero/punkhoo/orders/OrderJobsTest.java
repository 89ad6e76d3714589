/*
 * Drives the order, refund, logistics, address, coupon and wallet screens as user 1, checking both
 * what the screen shows and the rows in the server store. Tests that change an order create their
 * own through newOrder, with a number made from System.nanoTime, so they do not touch seeded
 * orders or each other's. Order tabs are fragments told apart by their "tabindex" argument; rows,
 * numbers, row and shownRow read a tab's ListView adapter, and tapAndConfirm taps a button on an
 * order's row and accepts any dialog it raises. Changes made here stay in the store; nothing in
 * this class puts them back.
 */
package com.brilero.punkhoo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.LogisticsNewActivity;
import com.brilero.punkhoo.activity.MyCuringNewActivity;
import com.brilero.punkhoo.activity.MyOrderActivity;
import com.brilero.punkhoo.activity.RefundActivity;
import com.brilero.punkhoo.activity.RefundReasonActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.MyOrderBean;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.MyFastBuyActivity;
import com.brilero.punkhoo.my.MySubmitOrderCruingActivity;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.NewAddressRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.my.restructure.fragment.MyOrderRestructureFragment;
import com.brilero.punkhoo.my.wallet.WithdrawalActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders, refunds, logistics, addresses, coupons and the wallet, as user 1 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The server's store, read directly by the assertions and edited to set up cases.
     */
    private Store store;

    @Before
    public void logIn() throws Exception {
        store = AppRun.server().store();
        AppRun.logIn();
    }

    // ---- orders -----------------------------------------------------------------------------

    @Test
    public void ordersListUnderTheirStates() {
        MyOrderActivity a = AppRun.start(MyOrderActivity.class, new Intent());
        AppRun.settle(2000);
        // The "" tab lists all orders, so every seeded order number must be in it.
        assertTrue(numbers(a, "").containsAll(java.util.Arrays.asList(
                "PH202403200002", "PH202403180003", "PH202403160001", "PH202403100004", "PH202402010005")));
        assertTrue(numbers(a, "waitpay").contains("PH202403200002"));
        assertTrue(numbers(a, "waitdeliver").contains("PH202403180003"));
        assertTrue(numbers(a, "waitappraisal").contains("PH202403160001"));
        assertTrue(numbers(a, "waitreceive").contains("PH202403100004"));
        // A completed order must not stay under the waiting-to-receive tab.
        assertFalse(numbers(a, "waitreceive").contains("PH202402010005"));
        for (String tab : new String[]{"waitpay", "waitdeliver", "waitreceive"}) {
            for (MyOrderBean.ResultDataBean.ResultBean r : rows(a, tab)) {
                // Each row shown must match its stored status: waitpay needs "1", waitdeliver "2",
                // waitreceive "7"; the tab name is the failure message.
                assertEquals(tab, Json.str(store.find("orders", "order_sn", r.getSoNumber()), "status"),
                        tab.equals("waitpay") ? "1" : tab.equals("waitdeliver") ? "2" : "7");
            }
        }
    }

    @Test
    public void cancellingAnUnpaidOrderMovesItToCancelled() {
        String sn = newOrder("1");
        MyOrderActivity a = AppRun.start(MyOrderActivity.class, new Intent().putExtra("tag", 1));
        AppRun.settle(1500);
        // The left button cancels an unpaid order, after a confirmation that tapAndConfirm
        // accepts.
        tapAndConfirm(a, "waitpay", sn, R.id.textView_left);
        // Cancelling sets the stored status to "10".
        assertEquals("10", Json.str(store.find("orders", "order_sn", sn), "status"));
        assertFalse(numbers(a, "waitpay").contains(sn));
        // Showing the all-orders tab again reloads it, so the new status is read from fresh rows.
        showTab(a, 0);
        assertEquals("已取消", row(a, "", sn).getSoStatusCN());
    }

    @Test
    public void confirmingReceiptOfAShippedOrderCompletesIt() {
        String sn = newOrder("7");
        MyOrderActivity a = AppRun.start(MyOrderActivity.class, new Intent().putExtra("tag", 4));
        AppRun.settle(1500);
        // The right button confirms receipt; the stored status then becomes "9".
        tapAndConfirm(a, "waitreceive", sn, R.id.textView_right);
        assertEquals("9", Json.str(store.find("orders", "order_sn", sn), "status"));
        assertFalse(numbers(a, "waitreceive").contains(sn));
        showTab(a, 0);
        assertEquals("交易完成", row(a, "", sn).getSoStatusCN());
    }

    @Test
    public void aPaidOrderOffersARefundButNoCancel() {
        String paid = newOrder("2");
        MyOrderActivity a = AppRun.start(MyOrderActivity.class, new Intent().putExtra("tag", 2));
        AppRun.settle(1500);
        // isShown is false when the view or any ancestor is not visible.
        assertFalse("cancel of a paid order: not offered", shownRow(a, "waitdeliver", paid).findViewById(R.id.textView_left).isShown());
        tapAndConfirm(a, "waitdeliver", paid, R.id.textView_center); // opens the refund screen instead
        // The tap only opens the refund screen; the order stays at status "2".
        assertEquals("2", Json.str(store.find("orders", "order_sn", paid), "status"));
        Intent refund = AppRun.next(a);
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen gets the order number in the "Order" extra.
        assertEquals(paid, refund.getStringExtra("Order"));
    }

    // ---- refund -----------------------------------------------------------------------------

    @Test
    public void refundRequestRecordsItsReason() {
        String sn = newOrder("2");
        RefundActivity a = AppRun.start(RefundActivity.class,
                new Intent().putExtra("tabIndex", 1).putExtra("Order", sn));
        AppRun.tap(a.findViewById(R.id.textView_submit));
        // Submitting with no reason chosen is stopped with a toast first.
        assertEquals("您还没有选择原因", ShadowToast.getTextOfLatestToast());
        AppRun.tap(a.findViewById(R.id.chooseReason));
        Intent pick = AppRun.next(a);
        RefundReasonActivity reason = AppRun.start(RefundReasonActivity.class, pick);
        AppRun.tap(reason.findViewById(R.id.radio_myReason));
        // Picking a reason sets a result and finishes the reason screen.
        assertTrue(reason.isFinishing());
        // Robolectric does not pass results between activities by itself, so the reason screen's
        // result Intent is handed to the refund screen here.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        ((EditText) a.findViewById(R.id.refund_remark)).setText("买错了尺寸");
        AppRun.tap(a.findViewById(R.id.textView_submit));
        AppRun.settle(1500);
        JsonObject refund = store.find("refunds", "order_sn", sn);
        assertNotNull(refund);
        assertEquals("我的原因", Json.str(refund, "reason"));
        assertEquals("买错了尺寸", Json.str(refund, "mark"));
        // A submitted refund stores the reason and remark and moves the order to status "19".
        assertEquals("19", Json.str(store.find("orders", "order_sn", sn), "status"));
    }

    // ---- logistics --------------------------------------------------------------------------

    @Test
    public void logisticsShowsTheStoredTrackingSteps() {
        LogisticsNewActivity a = AppRun.start(LogisticsNewActivity.class,
                new Intent().putExtra("comefrom", 3).putExtra("orderid", "PH202403100004"));
        AppRun.settle(1000);
        String texts = AppRun.texts(a);
        assertTrue(texts, texts.contains("顺丰速运") && texts.contains("SF1234567890"));
        // Every stored tracking step of the order must have its remark shown.
        for (JsonObject step : store.where("tracking", "order_sn", "PH202403100004")) {
            assertTrue(texts, texts.contains(Json.str(step, "remark")));
        }
    }

    @Test
    public void logisticsOfAnUnshippedOrderShowsNone() {
        LogisticsNewActivity a = AppRun.start(LogisticsNewActivity.class,
                new Intent().putExtra("comefrom", 3).putExtra("orderid", newOrder("2")));
        AppRun.settle(1000);
        // An order with no waybill shows the empty-data view instead of steps.
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
        assertTrue(AppRun.texts(a).contains("无"));
    }

    @Test
    public void logisticsOfAPhysicalAppraisalOrderAreItsOwn() {
        MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent());
        // The order list comes from WalletJobsTest's helper; its left button opens the order's
        // logistics.
        AppRun.tap(AppRun.rowShowing(WalletJobsTest.materialOrders(mine), "SW1700000000001")
                .findViewById(R.id.textView_left));
        String texts = AppRun.texts(AppRun.start(LogisticsNewActivity.class, AppRun.next(mine)));
        assertTrue(texts, texts.contains("SF3000000001") && texts.contains("胖虎鉴定中心已签收"));
        // A different waybill number must not appear among this order's logistics.
        assertFalse(texts, texts.contains("SF1000000001"));
    }

    @Test
    public void logisticsOfACareOrderFollowItsWaybill() {
        MyCuringNewActivity list = AppRun.start(MyCuringNewActivity.class, new Intent());
        AppRun.tap(AppRun.rowShowing(WalletJobsTest.listOf(list.getWindow().getDecorView()), "YH1700000000001")
                .findViewById(R.id.querylogistics_text));
        String texts = AppRun.texts(AppRun.start(LogisticsNewActivity.class, AppRun.next(list)));
        assertTrue(texts, texts.contains("SF4000000002") && texts.contains("快件到达上海徐汇营业点"));
    }

    @Test
    public void aPaidCareOrdersItemShipsInWithItsWaybill() {
        // The nanoTime suffix keeps the care order number unique across runs on the same server.
        String mt = "YH" + System.nanoTime();
        // The row insert returns is read again at the end, so the checks there see the status and
        // waybill the server wrote to it.
        JsonObject order = store.insert("care_orders", Json.obj("user_id", "1", "MTNumber", mt, "status", 2,
                "name", "古驰 酒神包", "imgs", "", "price", "380.00", "premiumamount", "0"));
        MyCuringNewActivity list = AppRun.start(MyCuringNewActivity.class, new Intent());
        AppRun.tap(AppRun.rowShowing(WalletJobsTest.listOf(list.getWindow().getDecorView()), mt)
                .findViewById(R.id.fillnumber_text));
        MySubmitOrderCruingActivity ship = AppRun.start(MySubmitOrderCruingActivity.class, AppRun.next(list));
        AppRun.tap(ship.findViewById(R.id.layout_my_express));
        // Answers the express company picker the tap started, with result code 4 and the "com" and
        // "no" extras.
        shadowOf(ship).receiveResult(AppRun.next(ship), 4, new Intent().putExtra("com", "顺丰速运").putExtra("no", "顺丰速运"));
        ((EditText) ship.findViewById(R.id.et_my_express_order)).setText("SF6000000001");
        AppRun.tap(ship.findViewById(R.id.my_tv_submitorder_ok));
        AppRun.settle(1500);
        assertTrue(ship.isFinishing());
        // Shipping the item in moves the care order from status 2 to 3 and stores its waybill.
        assertEquals(3, Json.integer(order, "status", 0));
        assertEquals("SF6000000001", Json.str(order, "customWayBillCode"));
    }

    @Test
    public void logisticsOfARecycleOrder() {
        MyFastBuyActivity a = AppRun.start(MyFastBuyActivity.class, new Intent().putExtra("type", 0));
        AppRun.settle(1000);
        // The recycle order's row is found by its shown time.
        AppRun.tap(AppRun.rowShowing(WalletJobsTest.listOf(a.getWindow().getDecorView()), "2024-03-12 15:00:00")
                .findViewById(R.id.wuliu_text));
        String texts = AppRun.texts(AppRun.start(LogisticsNewActivity.class, AppRun.next(a)));
        assertTrue(texts, texts.contains("SF5000000003") && texts.contains("快件到达胖虎回收中心"));
    }

    // ---- addresses --------------------------------------------------------------------------

    @Test
    public void addressWithoutNameIsRefusedByTheScreen() {
        // The address count before, to prove nothing is added.
        int before = store.table("addresses").size();
        NewAddressRestructureActivity a = AppRun.start(NewAddressRestructureActivity.class,
                new Intent().putExtra("tabIndex", 1));
        fill(a, "", "13900000009", "长宁路1号");
        ((android.widget.TextView) a.findViewById(R.id.editText_areaAddress)).setText("上海市 上海市 长宁区");
        AppRun.tap(a.findViewById(R.id.textView_save));
        AppRun.settle(800);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The refused address must not reach the store.
        assertEquals(before, store.table("addresses").size());
    }

    @Test
    public void newAddressAppearsInTheListAndInCheckout() {
        NewAddressRestructureActivity a = AppRun.start(NewAddressRestructureActivity.class,
                new Intent().putExtra("tabIndex", 1));
        fill(a, "陈先生", "13900000009", "长宁路1号");
        AppRun.tap(a.findViewById(R.id.editText_areaAddress));
        AppRun.settle(800);
        // The region picker is a popup with three lists; each fills only after a pick in the one
        // before it, so they are picked in order.
        View pop = latestPopup();
        pickFirst(pop, R.id.left_listview);
        pickFirst(pop, R.id.content_listview);
        pickFirst(pop, R.id.right_listview);
        assertTrue(((android.widget.TextView) a.findViewById(R.id.editText_areaAddress)).getText().toString().contains("徐汇区"));
        AppRun.tap(a.findViewById(R.id.textView_save));
        AppRun.settle(1000);
        assertTrue(a.isFinishing());
        JsonObject saved = store.find("addresses", "conta", "陈先生");
        // The first county in the picker is stored as the address's reg_id.
        assertEquals("310104", Json.str(saved, "reg_id"));

        assertTrue(AppRun.texts(AppRun.start(AddressRestructureActivity.class, new Intent())).contains("陈先生"));
        // checkout (TakeOrderActivity, MySubmitOrderRestructureActivity) picks with tabIndex 1
        AddressRestructureActivity pick = AppRun.start(AddressRestructureActivity.class, new Intent().putExtra("tabIndex", 1));
        ListView list = (ListView) pick.findViewById(R.id.list_view);
        // Stays -1 if no row matches; with several matches, the last one wins.
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("陈先生".equals(((Address) list.getAdapter().getItem(i)).getConta())) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // In pick mode, tapping a row sets a result Intent carrying the Address.
        AppRun.tapRow(list, at);
        Address chosen = (Address) shadowOf(pick).getResultIntent().getSerializableExtra("Address");
        // The chosen address is the stored one, matched by id.
        assertEquals(Json.str(saved, "id"), chosen.getId());
        assertEquals("13900000009", chosen.getTel());
    }

    // ---- coupons ----------------------------------------------------------------------------

    @Test
    public void myCouponsListTheUsersCouponsAndLeadToRedemption() {
        com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture a =
                AppRun.start(com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture.class, new Intent());
        AppRun.settle(1000);
        String texts = AppRun.texts(a);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        // Rows past the first screen are only bound once scrolled to, so the text is gathered
        // before and after scrolling.
        list.setSelection(list.getCount() - 1); // the user scrolls down to the last coupon
        AppRun.settle(300);
        texts += AppRun.texts(a);
        assertTrue(texts, texts.contains("满5000减300") && texts.contains("鉴定服务9折"));
        // The more button leads to the redemption centre.
        AppRun.tap(a.findViewById(R.id.more));
        assertEquals(DuihuanzhongxinActivity.class.getName(), AppRun.next(a).getComponent().getClassName());
    }

    @Test
    public void redeemingACodeAddsTheCouponAndAnUnknownOrUsedCodeIsRefused() {
        DuihuanzhongxinActivity a = AppRun.start(DuihuanzhongxinActivity.class, new Intent());
        int before = store.where("coupons", "user_id", "1").size();
        redeem(a, "NOSUCHCODE");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.where("coupons", "user_id", "1").size());
        // A lower-case code is accepted and stored under its upper-case pricode.
        redeem(a, "punkhoo800");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, store.where("coupons", "user_id", "1").size());
        assertNotNull(store.find("coupons", "pricode", "PUNKHOO800"));
        // The same code redeemed again is refused and adds nothing.
        redeem(a, "PUNKHOO800");
        assertEquals("您已兑换过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, store.where("coupons", "user_id", "1").size());
    }

    // ---- wallet -----------------------------------------------------------------------------

    @Test
    public void withdrawingMoreThanTheBalanceIsRefusedAndLessGoesThrough() {
        // Sets the balance directly on user 1's row so the amounts below are known.
        store.user("1").addProperty("user_money", "500");
        WalletActivity wallet = AppRun.start(WalletActivity.class, new Intent());
        String balance = "500";
        assertTrue(AppRun.texts(wallet).contains(balance));
        AppRun.tap(wallet.findViewById(R.id.my_wallet_tixian_all));
        AppRun.settle(1000);
        Intent next = AppRun.next(wallet);
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());

        WithdrawalActivity a = AppRun.start(WithdrawalActivity.class, next);
        int money = Integer.parseInt(balance);
        EditText amount = (EditText) a.findViewById(R.id.edittext_value);
        // 500 + 100 = 600 is more than the balance, so the server refuses it and the balance stays
        // "500".
        amount.setText(String.valueOf(money + 100));
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(800);
        assertEquals("可提现金额为" + balance + "元", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, Json.str(store.user("1"), "user_money"));
        assertFalse(a.isFinishing());

        amount.setText("100");
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(1000);
        // The allowed withdrawal of 100 leaves 500 - 100 = 400.
        assertEquals(String.valueOf(money - 100), Json.str(store.user("1"), "user_money"));
        assertTrue(a.isFinishing());
    }

    // ---- helpers ----------------------------------------------------------------------------

    private String newOrder(String status) {
        // Inserts an order for user 1 in the given status, then gives it a unique number; status
        // is stored as a String, e.g. "1" for unpaid.
        JsonObject o = store.insert("orders", Json.obj("user_id", "1", "goods_id", "101", "seller_id", "2",
                "price", "7980.00", "status", status, "address_id", "1", "createtime", Store.now()));
        String sn = "PT" + System.nanoTime();
        o.addProperty("order_sn", sn);
        return sn;
    }

    /**
     * Finds a tab's fragment by its "tabindex" argument; "" is the all-orders tab, and a missing
     * tab fails with an AssertionError that names it.
     */
    private static MyOrderRestructureFragment tab(MyOrderActivity a, String tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderRestructureFragment && tab.equals(f.getArguments().getString("tabindex"))) {
                return (MyOrderRestructureFragment) f;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Swipes to a tab of the order list (a tab shown again reloads). */
    private static void showTab(MyOrderActivity a, int index) {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).setCurrentItem(index);
        // Settling gives the reload started by showing the tab time to finish.
        AppRun.settle(1500);
    }

    /**
     * The same depth-first search as LiveJobsTest's find, limited to ListView.
     */
    private static ListView listOf(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listOf(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static List<MyOrderBean.ResultDataBean.ResultBean> rows(MyOrderActivity a, String tab) {
        ListAdapter adapter = listOf(tab(a, tab).getView()).getAdapter();
        List<MyOrderBean.ResultDataBean.ResultBean> rows = new ArrayList<>();
        // A missing adapter gives an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only order beans are kept, so other kinds of adapter item are skipped.
            if (adapter.getItem(i) instanceof MyOrderBean.ResultDataBean.ResultBean) {
                rows.add((MyOrderBean.ResultDataBean.ResultBean) adapter.getItem(i));
            }
        }
        return rows;
    }

    private static List<String> numbers(MyOrderActivity a, String tab) {
        List<String> sns = new ArrayList<>();
        for (MyOrderBean.ResultDataBean.ResultBean r : rows(a, tab)) {
            sns.add(r.getSoNumber());
        }
        return sns;
    }

    private static MyOrderBean.ResultDataBean.ResultBean row(MyOrderActivity a, String tab, String sn) {
        for (MyOrderBean.ResultDataBean.ResultBean r : rows(a, tab)) {
            if (sn.equals(r.getSoNumber())) {
                return r;
            }
        }
        throw new AssertionError(sn + " not in tab '" + tab + "'");
    }

    /** The order's row as the list shows it, scrolled to. */
    private static View shownRow(MyOrderActivity a, String tab, String sn) {
        ListView list = listOf(tab(a, tab).getView());
        // The bean's index in the order rows plus the list's header count gives the adapter
        // position; e.g. the third order under one header is position 2 + 1 = 3.
        return AppRun.shownRow(list, rows(a, tab).indexOf(row(a, tab, sn)) + list.getHeaderViewsCount());
    }

    /** Taps a button of the order's shown row and answers yes to its question, if any. */
    private static void tapAndConfirm(MyOrderActivity a, String tab, String sn, int button) {
        // Counts the dialogs shown before the tap, so a new one can be told from old ones.
        int before = ShadowAlertDialog.getShownDialogs().size();
        AppRun.tap(shownRow(a, tab, sn).findViewById(button));
        // Only a dialog raised by this tap is answered with its positive button.
        if (ShadowAlertDialog.getShownDialogs().size() > before) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        AppRun.settle(2000);
    }

    private static void fill(Activity a, String name, String tel, String detail) {
        ((EditText) a.findViewById(R.id.editText_linkMan)).setText(name);
        ((EditText) a.findViewById(R.id.editText_Tel)).setText(tel);
        ((EditText) a.findViewById(R.id.editText_detailAddress)).setText(detail);
    }

    private static View latestPopup() {
        // The shadow application keeps the latest PopupWindow shown, here the region picker.
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        return pop.getContentView();
    }

    private static void pickFirst(View pop, int listId) {
        ListView list = (ListView) pop.findViewById(listId);
        // The list must already be filled before its first row is tapped.
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The settle after the tap lets the next list fill from this pick.
        AppRun.tapRow(list, 0);
        AppRun.settle(800);
    }

    private static void redeem(DuihuanzhongxinActivity a, String code) {
        ((EditText) a.findViewById(R.id.duihuanma)).setText(code);
        // Each code is typed and sent, then settled, so the toast checked next is this code's
        // answer.
        AppRun.tap(a.findViewById(R.id.duihuan));
        AppRun.settle(1000);
    }

    @Test
    public void closingTheRegionPickerWithoutACountyKeepsTheShownRegion() {
        // Picks a first full region, reopens the picker, changes province and city, and cancels
        // before a county, so the saved ids must still be those of the first region.
        NewAddressRestructureActivity a = AppRun.start(NewAddressRestructureActivity.class,
                new Intent().putExtra("tabIndex", 1));
        fill(a, "林女士", "13900000008", "徐汇路2号");
        AppRun.tap(a.findViewById(R.id.editText_areaAddress));
        AppRun.settle(800);
        View pop = latestPopup();
        pickFirst(pop, R.id.left_listview);
        pickFirst(pop, R.id.content_listview);
        pickFirst(pop, R.id.right_listview);
        AppRun.tap(a.findViewById(R.id.editText_areaAddress));
        AppRun.settle(800);
        pop = latestPopup();
        AppRun.tapRow((ListView) pop.findViewById(R.id.left_listview), 1); // 浙江省
        AppRun.settle(800);
        pickFirst(pop, R.id.content_listview); // 杭州市
        // Cancelling here leaves the choice with no county.
        AppRun.tap(pop.findViewById(R.id.cannel_btn));
        AppRun.tap(a.findViewById(R.id.textView_save));
        AppRun.settle(1000);
        JsonObject saved = store.find("addresses", "conta", "林女士");
        // All three ids are those of the first full pick, not of the cancelled choice.
        assertEquals("310000", Json.str(saved, "por_id"));
        assertEquals("310100", Json.str(saved, "city_id"));
        assertEquals("310104", Json.str(saved, "reg_id"));
    }
}
