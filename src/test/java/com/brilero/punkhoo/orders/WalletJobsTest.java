/*
 * Drives the order, payment, recharge, payout-account and real-name screens under Robolectric and
 * checks each result both on screen and in the rows of an in-memory store. Every test starts
 * logged in as user 1 and changes that user's stored row directly to set up a balance or a pay
 * password. The screens are then started through AppRun, tapped, and given time with settle before
 * the toasts, dialogs, next intents and store rows are read. Private helpers find lists inside
 * fragments and work the pay-way dialog, the wallet popup and the pay-password dialog, so the
 * tests call them in the same order the screens ask. The after-step puts the balance and the pay
 * password back, because other test classes read them.
 */
package com.brilero.punkhoo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.EbankNewActivity;
import com.brilero.punkhoo.activity.MyCuringNewActivity;
import com.brilero.punkhoo.activity.MyOrderActivity;
import com.brilero.punkhoo.activity.OrderDetailRestructureActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.activity.RechargeActivity;
import com.brilero.punkhoo.bean.Contact;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.BalanceDetailActivity;
import com.brilero.punkhoo.my.MyChangePassWordActivity;
import com.brilero.punkhoo.my.MyResetPassWordActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.my.restructure.fragment.MyMiddleInspertionRestructureOrderFragment;
import com.brilero.punkhoo.my.restructure.fragment.MyOrderRestructureFragment;
import com.brilero.punkhoo.my.wallet.AddAccountActivity;
import com.brilero.punkhoo.my.wallet.PaymentListActivity;
import com.brilero.punkhoo.my.wallet.RealnameActivity;
import com.brilero.punkhoo.my.wallet.WithdrawalActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order detail, paying orders, recharge, payout accounts, pay password and real name, as user 1. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The store holds the tables that the screens read and write; tests insert rows into it and
     * check it after each tap.
     */
    private Store store;
    /**
     * The stored row of user 1. The tests change this same object to set the balance, pay password
     * and phone, and they read payment deductions back from it.
     */
    private JsonObject user;
    /**
     * The balance as it was before the test, so the after-step can put it back.
     */
    private String money;

    @Before
    public void logIn() throws Exception {
        // The store is fetched before logging in and is the one that AppRun's server answers from.
        store = AppRun.server().store();
        AppRun.logIn();
        user = store.user("1");
        money = Json.str(user, "user_money");
    }

    /** The other test classes count on the seed balance and pay password. */
    @After
    public void restoreWallet() {
        // Puts back only the saved balance and a fixed pay password. Tests that change other
        // fields, such as the phone number, restore those fields themselves.
        user.addProperty("user_money", money);
        user.addProperty("pay_password", "246810");
    }

    @Test
    public void orderRowOpensTheStoredOrder() {
        // The intent has no tag extra, so the tab the activity opens on is the activity's own
        // default.
        MyOrderActivity list = AppRun.start(MyOrderActivity.class, new Intent());
        AppRun.settle(1500);
        // The tab is picked by its tabindex argument, and the first ListView inside the fragment's
        // view holds the order rows.
        ListView rows = listOf(tab(list, "").getView());
        AppRun.tap(AppRun.rowShowing(rows, "PH202403160001").findViewById(R.id.myorderlist_all));
        // Tapping the row should only request the detail screen. The test then starts that screen
        // itself with the captured intent, so the same extras reach it.
        Intent open = AppRun.next(list);
        assertEquals(OrderDetailRestructureActivity.class.getName(), open.getComponent().getClassName());

        OrderDetailRestructureActivity a = AppRun.start(OrderDetailRestructureActivity.class, open);
        AppRun.settle(1000);
        // The expected texts come from the stored order and its address row, so the test follows
        // the seed data rather than fixed strings.
        JsonObject order = store.find("orders", "order_sn", "PH202403160001");
        JsonObject address = store.find("addresses", "id", Json.str(order, "address_id"));
        String shown = AppRun.texts(a);
        assertTrue(shown, shown.contains("订单编号：PH202403160001"));
        assertTrue(shown, shown.contains("下单时间：" + Json.str(order, "createtime")));
        assertTrue(shown, shown.contains("实付款：￥" + Json.str(order, "price")));
        assertTrue(shown, shown.contains(Json.str(address, "conta")));
    }

    @Test
    public void anUnknownOrderShowsNoDetail() {
        // The order number matches no stored order, so the detail screen must fall back to a toast
        // and leave the order fields empty.
        Intent intent = new Intent().putExtra("fromactivity", 0).putExtra("orderId", "PH000000000000");
        OrderDetailRestructureActivity a = AppRun.start(OrderDetailRestructureActivity.class, intent);
        AppRun.settle(1000);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.texts(a).contains("下单时间"));
    }

    @Test
    public void anUnpaidOrderInMyOrdersGoesToAlipayUnpaidOrPaysFromTheWallet() {
        // A balance of 10000 covers the 7980.00 order, so the wallet path below can only fail on
        // the password.
        user.addProperty("user_money", "10000");
        String sn = unpaidOrder("0");
        // Tag 1 makes the list include the waitpay tab, where a freshly inserted status-1 order
        // appears.
        MyOrderActivity list = AppRun.start(MyOrderActivity.class, new Intent().putExtra("tag", 1));
        AppRun.settle(1500);
        ListView rows = listOf(tab(list, "waitpay").getView());
        AppRun.tap(AppRun.rowShowing(rows, sn).findViewById(R.id.textView_right));
        chooseWay(0); // 支付宝支付: its stand-in answers unpaid
        // The first way must not give the 1009 result, and the order must stay at status 1.
        assertNotEquals(1009, AppRun.payResult(list).getResult());
        assertEquals("1", Json.str(store.find("orders", "order_sn", sn), "status"));

        // The same rows view is reused, so the order row must still be listed after the failed
        // first attempt.
        AppRun.tap(AppRun.rowShowing(rows, sn).findViewById(R.id.textView_right));
        chooseWay(3); // 钱包支付
        enterPayPassword("246810");
        assertEquals(1009, AppRun.payResult(list).getResult());
        assertEquals("2", Json.str(store.find("orders", "order_sn", sn), "status"));
        // The balance is 10000 and the price is 7980.00, so the wallet keeps 2020. The freight is
        // "0" here, so nothing more is taken.
        assertEquals(10000 - 7980, Json.num(user, "user_money", 0), 0.001);
    }

    @Test
    public void orderDetailShowsItsFreightAndPaysOnlyWithTheRightPayPassword() {
        // A freight of 25.00 is stored with the order, and the detail screen must show it in
        // two-decimal form.
        String sn = unpaidOrder("25.00");
        user.addProperty("user_money", "10000");
        OrderDetailRestructureActivity a = AppRun.start(OrderDetailRestructureActivity.class,
                new Intent().putExtra("fromactivity", 0).putExtra("orderId", sn));
        assertTrue(AppRun.texts(a).contains("运费：￥25.00"));
        AppRun.tap(a.findViewById(R.id.textView_right));
        chooseWay(3);
        // A password that differs from the restored 246810 must be refused with a toast and leave
        // the order unpaid, at status 1.
        enterPayPassword("135790");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Json.str(store.find("orders", "order_sn", sn), "status"));

        // The same detail screen is used for the second attempt, so a refused password must not
        // close the screen or block paying again.
        AppRun.tap(a.findViewById(R.id.textView_right));
        chooseWay(3);
        enterPayPassword("246810");
        assertEquals(1009, AppRun.payResult(a).getResult());
        assertEquals("2", Json.str(store.find("orders", "order_sn", sn), "status"));
    }

    @Test
    public void goingToWeChatFromThePayResultWithoutWeChatKeepsTheScreen() {
        String sn = unpaidOrder("0");
        user.addProperty("user_money", "10000");
        OrderDetailRestructureActivity a = AppRun.start(OrderDetailRestructureActivity.class,
                new Intent().putExtra("fromactivity", 0).putExtra("orderId", sn));
        AppRun.tap(a.findViewById(R.id.textView_right));
        chooseWay(3);
        enterPayPassword("246810");
        // A wallet payment may start more than one screen. The loop skips intents until it reaches
        // the pay-result screen.
        Intent next = AppRun.next(a);
        while (!PayResultActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppRun.next(a);
        }
        PayResultActivity result = AppRun.start(PayResultActivity.class, next);
        // With activity checks on, starting an intent that no installed activity resolves fails as
        // it would on a device. The screen must handle that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // WeChat is not installed
        AppRun.tap(result.findViewById(R.id.my_order_detail_fuzhi_btn));
        PopupWindow copied = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.tap(copied.getContentView().findViewById(R.id.negativeButton));
        // The popup must be dismissed while the result screen stays open.
        assertTrue(!copied.isShowing() && !result.isFinishing());
    }

    @Test
    public void aPhysicalAppraisalOrderPaysFromTheWalletOnceTheBalanceCoversIt() {
        // The nanoTime suffix gives each run a new order number, so rows left by earlier runs do
        // not match the row lookup.
        String sn = "SW" + System.nanoTime();
        JsonObject order = store.insert("material_orders", "order_id", Json.obj("user_id", "1", "order_sn", sn,
                "brand_name", "香奈儿", "image", "", "order_price", "199.00", "order_type", "1", "order_status", "待付款"));
        // A balance of 100 is below the 199.00 price, so the first payment must be refused with
        // the balance message.
        user.addProperty("user_money", "100");
        MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent());
        ListView rows = materialOrders(mine);
        payInPopup(AppRun.rowShowing(rows, sn).findViewById(R.id.textView_right));
        enterPayPassword("246810");
        MyPayResult refused = AppRun.payResult(mine);
        assertTrue(refused.getMsg(), refused.getMsg().contains("余额不足"));
        // The order row object is checked directly; order_type 1 means still unpaid here, and 2
        // means paid below.
        assertEquals("1", Json.str(order, "order_type"));

        user.addProperty("user_money", "1000");
        payInPopup(AppRun.rowShowing(rows, sn).findViewById(R.id.textView_right));
        enterPayPassword("246810");
        assertEquals(1009, AppRun.payResult(mine).getResult());
        assertEquals("2", Json.str(order, "order_type"));
        // 1000 − 199 leaves 801.
        assertEquals(801, Json.num(user, "user_money", 0), 0.001);
    }

    @Test
    public void aCareOrderPaysFromTheWallet() {
        String mt = "YH" + System.nanoTime();
        // The care order stores status as a number, so it is read back with Json.integer rather
        // than as text.
        JsonObject order = store.insert("care_orders", Json.obj("user_id", "1", "MTNumber", mt, "status", 1,
                "name", "古驰 酒神包", "imgs", "", "price", "380.00", "premiumamount", "0"));
        user.addProperty("user_money", "1000");
        MyCuringNewActivity list = AppRun.start(MyCuringNewActivity.class, new Intent());
        // The care list is found by searching the activity's whole window for the first ListView.
        payInPopup(AppRun.rowShowing(listOf(list.getWindow().getDecorView()), mt).findViewById(R.id.pay_text));
        enterPayPassword("246810");
        assertEquals(1009, AppRun.payResult(list).getResult());
        assertEquals(2, Json.integer(order, "status", 0));
        // 1000 − 380 leaves 620; premiumamount is 0, so nothing more is taken.
        assertEquals(620, Json.num(user, "user_money", 0), 0.001);
    }

    @Test
    public void aChangedPayPasswordIsTheOneTheWalletTakes() {
        MyChangePassWordActivity a = AppRun.start(MyChangePassWordActivity.class, new Intent());
        // The helper always sets 135790 as the new password. Only the old password differs between
        // the two calls.
        changePayPassword(a, "000000");
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        // The restored 246810 is the current password, so this change succeeds and the screen
        // finishes.
        changePayPassword(a, "246810");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        String sn = unpaidOrder("0");
        user.addProperty("user_money", "10000");
        OrderDetailRestructureActivity detail = AppRun.start(OrderDetailRestructureActivity.class,
                new Intent().putExtra("fromactivity", 0).putExtra("orderId", sn));
        AppRun.tap(detail.findViewById(R.id.textView_right));
        chooseWay(3);
        // After the change, the old password must be refused by the wallet too, not only by the
        // change screen.
        enterPayPassword("246810");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        AppRun.tap(detail.findViewById(R.id.textView_right));
        chooseWay(3);
        enterPayPassword("135790");
        // The new password pays the order. The after-step puts 246810 back for the other tests.
        assertEquals("2", Json.str(store.find("orders", "order_sn", sn), "status"));
    }

    @Test
    public void aForgottenPayPasswordIsSetAgainWithTheSmsCode() {
        // A password that no test enters, which shows that the reset never asks for the old one.
        user.addProperty("pay_password", "999999");
        MyResetPassWordActivity a = AppRun.start(MyResetPassWordActivity.class,
                new Intent().putExtra("fromMyMoneyFragment", 2));
        ((EditText) a.findViewById(R.id.editText_numberCode)).setText("1234");
        // Asks for an SMS code for the typed number; settle lets the request finish before the
        // form is filled.
        AppRun.tap(a.findViewById(R.id.textView_verificationCode));
        AppRun.settle(1000);
        ((EditText) a.findViewById(R.id.my_et_set_pwd)).setText("135790");
        ((EditText) a.findViewById(R.id.my_et_sure_pwd)).setText("135790");
        ((EditText) a.findViewById(R.id.editText_verificationCode)).setText("000000");
        AppRun.tap(a.findViewById(R.id.my_tv_sure));
        AppRun.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the stored password untouched.
        assertEquals("999999", Json.str(user, "pay_password"));

        String code = store.newCode(Json.str(user, "phoneNumber")); // the code the SMS brought
        ((EditText) a.findViewById(R.id.editText_verificationCode)).setText(code);
        AppRun.tap(a.findViewById(R.id.my_tv_sure));
        AppRun.settle(1000);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        // After the right code, the new password is written to the user's row.
        assertEquals("135790", Json.str(user, "pay_password"));
    }

    @Test
    public void bankTransferRechargeShowsTheShopsAccount() {
        // The PayResult extra is passed the same way in every recharge test.
        RechargeActivity a = AppRun.start(RechargeActivity.class, new Intent().putExtra("PayResult", 1));
        ((EditText) a.findViewById(R.id.editText_money)).setText("100");
        AppRun.tap(a.findViewById(R.id.pay_e_bank_rela));
        AppRun.tap(a.findViewById(R.id.textView_ensure));
        AppRun.settle(2000);
        Intent bank = AppRun.next(a);
        assertEquals(EbankNewActivity.class.getName(), bank.getComponent().getClassName());
        String shown = AppRun.texts(AppRun.start(EbankNewActivity.class, bank));
        // The screen must show the first shop account in the store, which is compared field by
        // field below.
        JsonObject account = store.table("shop_bank_accounts").get(0);
        for (String field : new String[]{"payee", "cardnum", "branch_bank"}) {
            assertTrue(shown, shown.contains(Json.str(account, field)));
        }
    }

    @Test
    public void rechargeStaysUnpaidAndTheBalanceUnchanged() {
        String balance = Json.str(user, "user_money");
        // The number of recharge rows before the tap, so exactly one new row can be counted.
        int orders = store.table("recharges").size();
        RechargeActivity a = AppRun.start(RechargeActivity.class, new Intent().putExtra("PayResult", 1));
        ((EditText) a.findViewById(R.id.editText_money)).setText("100");
        AppRun.tap(a.findViewById(R.id.pay_zhifubao_rela));
        AppRun.tap(a.findViewById(R.id.textView_ensure));
        AppRun.settle(2500);
        List<JsonObject> rows = store.table("recharges");
        assertEquals(orders + 1, rows.size());
        JsonObject row = rows.get(rows.size() - 1);
        // The typed 100 is stored with two decimals as 100.00, with status 0 for unpaid.
        assertEquals("100.00", Json.str(row, "trand_amt"));
        assertEquals("0", Json.str(row, "status"));
        // The balance is read again from the store, so a credit made anywhere would be caught.
        assertEquals(balance, Json.str(store.user("1"), "user_money"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog's message must be something other than the success text, since the payment
        // stays unpaid.
        String said = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertNotEquals("支付成功", said);

        ((EditText) a.findViewById(R.id.editText_money)).setText("0.5");
        AppRun.tap(a.findViewById(R.id.textView_ensure));
        AppRun.settle(500);
        assertEquals("充值金额不能小于1元", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 1, store.table("recharges").size());
    }

    @Test
    public void aLonePointAsTheAmountIsRefused() {
        RechargeActivity a = AppRun.start(RechargeActivity.class, new Intent().putExtra("PayResult", 1));
        ((EditText) a.findViewById(R.id.editText_money)).setText(".");
        // No settle follows the tap, so the toast must be raised within the tap itself. A lone
        // point is refused like an amount under 1.
        AppRun.tap(a.findViewById(R.id.textView_ensure));
        assertEquals("充值金额不能小于1元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payoutAccountsListTheStoredCards() {
        PaymentListActivity a = AppRun.start(PaymentListActivity.class, new Intent());
        // If the adapter were null, the loop would add nothing and the compare below would fail
        // against the stored cards.
        ListAdapter adapter = ((ListView) a.findViewById(R.id.payment_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            shown.add(((Contact) adapter.getItem(i)).getBindid());
        }
        List<String> stored = new ArrayList<>();
        for (JsonObject card : store.where("bank_cards", "user_id", "1")) {
            stored.add(Json.str(card, "bindid"));
        }
        // At least two stored cards are needed for the compare to check the order of the list, not
        // just a single row.
        assertTrue(stored.size() >= 2);
        // The list must show user 1's cards in the store's order.
        assertEquals(stored, shown);
        AppRun.tap(a.findViewById(R.id.title_right));
        Intent add = AppRun.next(a);
        assertEquals(AddAccountActivity.class.getName(), add.getComponent().getClassName());
        // The type extra tells the add screen that it was opened from the list.
        assertEquals("listview", add.getStringExtra("type"));
    }

    @Test
    public void addingAnAccountStoresItAndBadInputIsRefused() {
        Intent intent = new Intent().putExtra("type", "listview").putExtra("showUserName", "蓝小蓝");
        AddAccountActivity a = AppRun.start(AddAccountActivity.class, intent);
        ((EditText) a.findViewById(R.id.khyh_edittext)).setText("建设银行");
        int cards = store.table("bank_cards").size();

        // With no card number typed, the form is refused before any request is sent.
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(500);
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.yhkh_edittext)).setText("6225880212345678");
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(1500);
        // This number is already stored, so it is refused as a duplicate and the card count stays
        // the same.
        assertEquals("该银行卡已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(cards, store.table("bank_cards").size());

        ((EditText) a.findViewById(R.id.yhkh_edittext)).setText("6217000011112222333");
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(1500);
        // A new number is stored for user 1 with the typed bank, and the screen finishes.
        JsonObject card = store.find("bank_cards", "cardnum", "6217000011112222333");
        assertNotNull(card);
        assertEquals("1", Json.str(card, "user_id"));
        assertEquals("建设银行", Json.str(card, "bank"));
        assertTrue(a.isFinishing());
        // The new card is removed so that other tests see only the seed cards.
        store.table("bank_cards").remove(card);
    }

    @Test
    public void realNameIsSubmittedAndABadIdIsRefused() {
        RealnameActivity a = AppRun.start(RealnameActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.zsxm_edittext)).setText("蓝小蓝");
        ((EditText) a.findViewById(R.id.sfzh_edittext)).setText("310101199001011234");
        // The code field is checked first, so this is refused even with a valid ID number.
        AppRun.tap(a.findViewById(R.id.commit_btn));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        AppRun.tap(a.findViewById(R.id.send_code));
        AppRun.settle(1000);
        String code = store.newCode(Json.str(user, "phoneNumber")); // the code the SMS brought
        ((EditText) a.findViewById(R.id.code_edittext)).setText(code);
        ((EditText) a.findViewById(R.id.sfzh_edittext)).setText("31010119900101");
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(1500);
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(mine("certifications").isEmpty());

        ((EditText) a.findViewById(R.id.sfzh_edittext)).setText("310101199001011234");
        AppRun.tap(a.findViewById(R.id.commit_btn));
        AppRun.settle(1500);
        List<JsonObject> certs = mine("certifications");
        assertEquals(1, certs.size());
        assertEquals("蓝小蓝", Json.str(certs.get(0), "realname"));
        // The accepted form writes one certification and moves on to withdrawal. The rows are then
        // removed so that mine("certifications") starts empty next time.
        assertEquals(WithdrawalActivity.class.getName(), AppRun.next(a).getComponent().getClassName());
        store.table("certifications").removeAll(certs);
    }

    private List<JsonObject> mine(String table) {
        // The rows of the given table that belong to user 1.
        return store.where(table, "user_id", "1");
    }

    /** A new unpaid goods order of user 1 at 7980.00 with the freight; its number. */
    private String unpaidOrder(String freight) {
        // Fixed price 7980.00 and status 1, at address 1 and seller 2. Only the freight changes
        // between tests.
        JsonObject o = store.insert("orders", Json.obj("user_id", "1", "goods_id", "101", "seller_id", "2",
                "price", "7980.00", "freight", freight, "status", "1", "address_id", "1", "createtime", Store.now()));
        // The number is set after the insert, and the tests then look the order up by it. The
        // nanoTime suffix keeps it distinct from earlier inserts.
        String sn = "PW" + System.nanoTime();
        o.addProperty("order_sn", sn);
        return sn;
    }

    /**
     * Fills the change form with the given old password and 135790 twice as the new one, then
     * submits it.
     */
    private static void changePayPassword(MyChangePassWordActivity a, String old) {
        ((EditText) a.findViewById(R.id.my_et_original_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.my_et_set_pwd)).setText("135790");
        ((EditText) a.findViewById(R.id.my_et_sure_pwd)).setText("135790");
        AppRun.tap(a.findViewById(R.id.my_tv_sure));
        AppRun.settle(1000);
    }

    /** Picks a pay way in the order screens' list of ways (0 Alipay ... 3 wallet). */
    private static void chooseWay(int index) {
        // Taps the given row of the most recent alert dialog's list.
        AppRun.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), index);
        AppRun.settle(1500);
    }

    /** Picks the wallet in the pay-way popup that the button opens and confirms. */
    private static void payInPopup(View button) {
        // The popup opened by the tap is read back from the shadow application as the latest popup
        // window.
        AppRun.tap(button);
        View pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wallet row is chosen before confirming; without a choice, confirming only shows a
        // toast.
        AppRun.tap(pop.findViewById(R.id.pay_qianbao_rela));
        AppRun.tap(pop.findViewById(R.id.pop_detail_flag_ok));
        AppRun.settle(1500);
    }

    /** Types the pay password into the wallet's dialog and confirms. */
    private static void enterPayPassword(String password) {
        // Looks for the newest dialog that holds the password field. Each match replaces the one
        // before, so the last dialog in the shown list is used.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.add_tag_dialg_content) != null ? shown : dialog;
        }
        // Fails with this message if no dialog with a password field was shown.
        assertNotNull("the wallet asks for the pay password", dialog);
        ((TextView) dialog.findViewById(R.id.add_tag_dialg_content)).setText(password);
        AppRun.tap(dialog.findViewById(R.id.add_tag_dialg_ok));
        AppRun.settle(1500);
    }


    /** The list of physical-appraisal orders, the third tab of My appraisals. */
    static ListView materialOrders(MyNewAppraisementActivity mine) {
        ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(2, false); // no frames run here to end a smooth swipe
        // Gives the third tab's fragment time to load its orders before its list is searched.
        AppRun.settle(2000);
        // If several fragments of that type exist, the last one's list wins. The result is null if
        // none is attached.
        ListView rows = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            rows = f instanceof MyMiddleInspertionRestructureOrderFragment ? listOf(f.getView()) : rows;
        }
        return rows;
    }

    /**
     * Returns the order-list fragment whose tabindex argument equals the given text, or fails the
     * test.
     */
    private static MyOrderRestructureFragment tab(MyOrderActivity a, String tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderRestructureFragment && tab.equals(f.getArguments().getString("tabindex"))) {
                return (MyOrderRestructureFragment) f;
            }
        }
        // An AssertionError fails the calling test and names the tab that was not found.
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Searches depth-first and returns the first ListView met, checking the view itself before its
     * children in order. It returns null when there is none, including for a null view.
     */
    static ListView listOf(View v) {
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

    @Test
    public void balanceDetailWithdrawOpensTheWithdrawalScreenForAUserWithAPhone() {
        // A user with a stored phone number goes straight to withdrawal.
        Intent next = withdrawFromBalanceDetail();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void balanceDetailWithdrawSendsAUserWithoutAPhoneToBindOne() {
        String phone = Json.str(user, "phoneNumber");
        // An empty phone number makes the balance detail send the user to bind one.
        user.addProperty("phoneNumber", "");
        try {
            Intent next = withdrawFromBalanceDetail();
            assertEquals(BindingPhoneActivity.class.getName(), next.getComponent().getClassName());
            // The tabIndex extra is read with a default of 0, so a missing extra fails against the
            // expected 3.
            assertEquals(3, next.getIntExtra("tabIndex", 0));
        } finally {
            // The phone number is restored in finally because the after-step does not restore it,
            // even when an assertion fails.
            user.addProperty("phoneNumber", phone);
        }
    }

    /** Wallet -> 查看更多 -> 提现: the screen the balance detail opens after the phone check. */
    private static Intent withdrawFromBalanceDetail() {
        // Takes the same path a user does, from the wallet through the more link to the balance
        // detail.
        WalletActivity wallet = AppRun.start(WalletActivity.class, new Intent());
        AppRun.tap(wallet.findViewById(R.id.my_wallet_more_all));
        Intent toDetail = AppRun.next(wallet);
        assertEquals(BalanceDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        BalanceDetailActivity detail = AppRun.start(BalanceDetailActivity.class, toDetail);
        AppRun.tap(detail.findViewById(R.id.textView_withdraw));
        // The phone check can finish after the tap, so settle runs before the next intent is read.
        AppRun.settle(1000);
        Intent next = AppRun.next(detail);
        // Returns the intent of the screen that follows the check.
        assertNotNull("the phone check opened no screen", next);
        return next;
    }

    @Test
    public void aPayPopupOpenedAgainAsksForAWayAgain() {
        // A fresh unpaid physical-appraisal order at 199.00, found in the list by its number.
        String sn = "SW" + System.nanoTime();
        store.insert("material_orders", "order_id", Json.obj("user_id", "1", "order_sn", sn,
                "brand_name", "香奈儿", "image", "", "order_price", "199.00", "order_type", "1", "order_status", "待付款"));
        View pay = AppRun.rowShowing(materialOrders(AppRun.start(MyNewAppraisementActivity.class, new Intent())), sn)
                .findViewById(R.id.textView_right);
        // The first opening: the wallet is chosen, then the popup is closed through the pay-later
        // control without paying.
        AppRun.tap(pay);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.tap(pop.findViewById(R.id.pay_qianbao_rela));
        AppRun.tap(pop.findViewById(R.id.my_orderdetail_togoupay_pop)); // closes it unpaid
        // The second opening must start with no way chosen, so confirming at once is refused.
        AppRun.tap(pay);
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_detail_flag_ok)); // no way picked this time
        AppRun.settle(1500);
        // The wallet chosen the first time is not carried over to the new popup.
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
    }
}
