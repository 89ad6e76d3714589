/*
 * Robolectric tests that drive the shop screens (goods detail, seller store, similar goods, cart,
 * order screen and pay ways) against the store of a server shared with other test classes, then
 * check screen text and store rows. Before each test, deep copies of five tables are saved, the
 * user is logged in and user 1's cart is emptied; after it, the tables are refilled from those
 * copies. The helpers are chained in a fixed order: settle fills the cart and follows it into the
 * order screen, then chooseAddress, then submit, and payResult reads the outcome from the screen
 * started next. Screens started by a screen are not launched; each test takes the recorded intent
 * and starts that screen itself.
 */
package com.brilero.punkhoo.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.CarFindLikeActivity;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.activity.ShoppingCartActivity;
import com.brilero.punkhoo.activity.TakeOrderActivity;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods detail, seller store, find similar, the wish-list cart, checkout and payment. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Only these tables are saved and restored, so a test that writes any other table leaves that
     * change for the later tests.
     */
    private static final String[] TOUCHED = {"carts", "orders", "goods", "egg_claims", "wallet_details"};
    private Store store;
    /**
     * Table name to the row copies taken in logInWithEmptyCart; restoreTheStore puts them back.
     */
    private final java.util.Map<String, List<JsonObject>> saved = new java.util.HashMap<>();

    @Before
    public void logInWithEmptyCart() throws Exception {
        store = AppRun.server().store();
        for (String table : TOUCHED) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject row : store.table(table)) {
                // Rows are deep-copied because tests edit stored rows in place (for example
                // addProperty("status", "3") on a goods row), and a shared reference would carry
                // that edit into the saved copy.
                copy.add(row.deepCopy());
            }
            saved.put(table, copy);
        }
        AppRun.logIn();
        // Emptying user 1's cart after logging in lets tests count cart rows exactly, for example
        // expecting 1 row after adding the same goods twice.
        store.delete("carts", "user_id", "1");
    }

    /** The server is shared with the other test classes: its tables go back as they were. */
    @After
    public void restoreTheStore() {
        for (String table : TOUCHED) {
            // The list the store hands out is cleared and refilled in place rather than replaced,
            // so the store keeps the same list object.
            store.table(table).clear();
            store.table(table).addAll(saved.get(table));
        }
    }

    private static DetailActivity detail(String goodsId) {
        Intent intent = new Intent();
        // Extras the detail screen reads: the "fromactivity" flag and the goods id under "goodId".
        intent.putExtra("fromactivity", 1);
        intent.putExtra("goodId", goodsId);
        return AppRun.start(DetailActivity.class, intent);
    }

    private static void addToCart(String goodsId) {
        DetailActivity d = detail(goodsId);
        AppRun.tap(d.findViewById(R.id.textView_addCart));
        // Given 800 after the tap, before any cart is opened and read.
        AppRun.settle(800);
    }

    private static ShoppingCartActivity cart() {
        // Each call starts a new cart screen, so it shows the cart as stored at that moment.
        return AppRun.start(ShoppingCartActivity.class, new Intent());
    }

    /** Cart with the goods → select all → settle: the order screen the cart opens. */
    private TakeOrderActivity settle(String... goodsIds) {
        for (String id : goodsIds) {
            addToCart(id);
        }
        ShoppingCartActivity cart = cart();
        // All rows are selected before going to pay; without this, going to pay has nothing
        // selected to settle.
        AppRun.tap(cart.findViewById(R.id.textView_checkAll));
        AppRun.tap(cart.findViewById(R.id.textView_goToPay));
        AppRun.settle(800);
        // The order screen is taken from the intent the cart recorded and started by hand, because
        // Robolectric only records started screens.
        Intent next = AppRun.next(cart);
        assertNotNull("settling opens the order screen", next);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.start(TakeOrderActivity.class, next);
    }

    private List<JsonObject> ordersOf(String goodsId) {
        // Matches user "1" and the goods id by comparing both as strings read with Json.str.
        return store.where("orders", o -> "1".equals(Json.str(o, "user_id")) && goodsId.equals(Json.str(o, "goods_id")));
    }

    private JsonObject lastOrderOf(String goodsId) {
        List<JsonObject> orders = ordersOf(goodsId);
        // The row added last to the list is taken; null when the user has no order for that goods.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** The user's default address row opens the address screen; the row of the address id is tapped. */
    private static void chooseAddress(TakeOrderActivity order, String addressId) {
        AppRun.tap(order.findViewById(R.id.rl_DefaultAddress));
        Intent pick = AppRun.next(order);
        AddressRestructureActivity addresses = AppRun.start(AddressRestructureActivity.class, pick);
        ListView rows = (ListView) addresses.findViewById(R.id.list_view);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Every row whose Address id equals the wanted id is tapped; if none matches, no row
            // is tapped.
            if (addressId.equals(((Address) rows.getAdapter().getItem(i)).getId())) {
                AppRun.tapRow(rows, i);
            }
        }
        // The address screen's result is handed to the order screen by hand, which is how the
        // order screen's address text gets updated.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
    }

    private static void submit(TakeOrderActivity order, int payWay) {
        // payWay is the view id of a pay-way row; tapping it picks the way before the pay button
        // is pressed.
        AppRun.tap(order.findViewById(payWay));
        AppRun.tap(order.findViewById(R.id.textView_takePay));
        AppRun.settle(1200);
    }

    private static MyPayResult payResult(Activity screen) {
        Intent next = AppRun.next(screen);
        assertNotNull("the pay result screen opens", next);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        // The outcome travels as a serializable MyPayResult under the "TakeOrder" extra; tests
        // compare its result code (1011 or 1010) and message.
        return (MyPayResult) next.getSerializableExtra("TakeOrder");
    }

    // ---- goods detail, seller store, find similar, cart and checkout ------------------------

    @Test
    public void goodsDetailShowsTheStoredGoods() {
        DetailActivity d = detail("102");
        String texts = AppRun.texts(d);
        // These texts come from the stored row of goods 102: name, price, goods number and the
        // appraiser shown.
        assertTrue(texts, texts.contains("CHANEL Classic Flap 黑色羊皮金扣"));
        assertTrue(texts, texts.contains("￥49800.00"));
        assertTrue(texts, texts.contains("商品编号：PH102"));
        assertTrue(texts, texts.contains("鉴定师老周"));
    }

    @Test
    public void consultingGoodsThatArentSelfRunOpensTheChatWithTheirSeller() {
        DetailActivity d = detail("107");
        AppRun.tap(d.findViewById(R.id.textView_consult));
        AppRun.settle(1500);
        Intent chat = AppRun.next(d);
        assertNotNull("consulting opened no chat", chat);
        // The chat is addressed through query parameters of the intent's data URI: the seller's
        // user id "3" and the seller's name as title.
        assertEquals("3", chat.getData().getQueryParameter("targetId"));
        assertEquals("用户0003", chat.getData().getQueryParameter("title"));
        // self-run goods are answered by customer service
        DetailActivity own = detail("101");
        AppRun.tap(own.findViewById(R.id.textView_consult));
        AppRun.settle(1500);
        // For self-run goods 101 no screen is started and the latest toast must be
        // SobosMessage.UNAVAILABLE.
        assertNull(AppRun.next(own));
        assertEquals(SobosMessage.UNAVAILABLE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerStoreListsThatSellersGoods() {
        DetailActivity d = detail("101");
        AppRun.tap(d.findViewById(R.id.rl_seller));
        Intent intent = AppRun.next(d);
        assertEquals(UserStoreActivity.class.getName(), intent.getComponent().getClassName());
        // Goods 101 belongs to user "2", whose id the store screen receives as "userid".
        assertEquals("2", intent.getStringExtra("userid"));
        UserStoreActivity s = AppRun.start(UserStoreActivity.class, intent);
        AppRun.settle(1000);
        String texts = AppRun.texts(s);
        assertTrue(texts, texts.contains("LV Neverfull 中号 老花托特包"));
        assertTrue(texts, texts.contains("Cartier Love 手镯 18K玫瑰金"));
        assertFalse("goods of another seller", texts.contains("ROLEX"));
    }

    @Test
    public void findSimilarOnSoldOutGoodsInTheCartShowsGoodsOfTheSameKind() {
        addToCart("101");
        addToCart("105");
        // The goods row is marked sold out after it was added, so only the cart opened afterwards
        // shows the change.
        store.find("goods", "id", "101").addProperty("status", "3");
        ShoppingCartActivity cart = cart();
        ListView rows = (ListView) cart.findViewById(R.id.listView);
        // The test expects the on-sale goods as row 0 and the sold-out goods 101 as row 1; only
        // the sold-out row shows the find-similar view.
        assertEquals("on sale: no find-similar", View.GONE,
                rows.getChildAt(0).findViewById(R.id.result_text).getVisibility());
        View soldOut = rows.getChildAt(1);
        assertEquals("已售罄", ((TextView) soldOut.findViewById(R.id.tv_yishouqing_flag)).getText().toString());
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.result_text).getVisibility());
        AppRun.tap(soldOut.findViewById(R.id.result_text));
        Intent next = AppRun.next(cart);
        assertEquals(CarFindLikeActivity.class.getName(), next.getComponent().getClassName());
        CarFindLikeActivity similar = AppRun.start(CarFindLikeActivity.class, next);
        android.widget.GridView grid = (android.widget.GridView) similar.findViewById(R.id.gridView);
        // Two similar goods, as the message gives: 102 and 104 share the category of 101.
        assertEquals("102 and 104 share the category of 101; 105 and 103 don't", 2, grid.getAdapter().getCount());
    }

    @Test
    public void cartHoldsTheAddedGoodsAndDeletingOneLeavesTheOther() {
        addToCart("101");
        addToCart("105");
        String texts = AppRun.texts(cart());
        assertTrue(texts, texts.contains("LV Neverfull 中号 老花托特包"));
        assertTrue(texts, texts.contains("Cartier Love 手镯 18K玫瑰金"));
        // The two goods' prices; together they make the ￥47880 total checked in the order test.
        assertTrue(texts, texts.contains("￥7980.00") && texts.contains("￥39900.00"));

        ShoppingCartActivity cart = cart();
        // In edit mode, tapping a row marks it and the go-to-pay button deletes the marked rows
        // instead of settling.
        AppRun.tap(cart.findViewById(R.id.textView_edit));
        ListView rows = (ListView) cart.findViewById(R.id.listView);
        AppRun.tapRow(rows, 0);
        AppRun.tap(cart.findViewById(R.id.textView_goToPay));
        AppRun.settle(1000);
        texts = AppRun.texts(cart);
        assertFalse(texts, texts.contains("LV Neverfull 中号 老花托特包"));
        assertTrue(texts, texts.contains("Cartier Love 手镯 18K玫瑰金"));
        // The deletion reaches the server: one cart row of user 1 is left in the store.
        assertEquals(1, store.where("carts", "user_id", "1").size());
    }

    @Test
    public void aSoldOutRowMarkedWhileEditingIsNotSettled() {
        addToCart("101");
        addToCart("105");
        store.find("goods", "id", "101").addProperty("status", "3");
        ShoppingCartActivity cart = cart();
        ListView rows = (ListView) cart.findViewById(R.id.listView);
        AppRun.tap(cart.findViewById(R.id.textView_edit));
        // The sold-out row is marked while editing; leaving edit mode must not carry that mark
        // into the rows settled.
        AppRun.tapRow(rows, 1); // the sold-out row, marked for deleting
        AppRun.tap(cart.findViewById(R.id.textView_edit));
        AppRun.tapRow(rows, 0);
        AppRun.tap(cart.findViewById(R.id.textView_goToPay));
        AppRun.settle(800);
        Intent next = AppRun.next(cart);
        // The toast text is the failure message, so a refusal to settle shows why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settlingCreatesAnUnpaidOrderWithTheChosenAddressAndAlipayLeavesItUnpaid() {
        TakeOrderActivity order = settle("101", "105");
        // 7980 + 39900 = 47880: both goods are in the total, shown without decimals.
        assertEquals("￥47880", ((TextView) order.findViewById(R.id.textView_total_price)).getText().toString());

        chooseAddress(order, "2");
        assertEquals("浙江省 杭州市 西湖区文三路100号",
                ((TextView) order.findViewById(R.id.textView_address)).getText().toString());

        submit(order, R.id.pay_zhifubao_rela);
        JsonObject created = lastOrderOf("101");
        assertNotNull("the order is in the store", created);
        assertEquals("2", Json.str(created, "address_id"));
        // Both goods settled together share one pay_sn, so one payment covers both orders.
        assertEquals(Json.str(created, "pay_sn"), Json.str(lastOrderOf("105"), "pay_sn"));
        assertEquals(1011, payResult(order).getResult());
        // After the Alipay way the pay result is 1011 and the order keeps status "1".
        assertEquals("1", Json.str(created, "status"));
        // Ordering removes the goods from the cart in the store, not only from the screen.
        assertTrue("ordered goods leave the cart", store.where("carts", "user_id", "1").isEmpty());
    }

    @Test
    public void theDeliveryRowOpensTheDeliveryWays() {
        TakeOrderActivity order = settle("101");
        AppRun.tap(order.findViewById(R.id.kuaidi_select_all));
        android.app.Dialog ways = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog must offer the pick-up radio button, which tells it apart from other dialogs.
        assertTrue("the delivery row opens the delivery ways (express or pick-up in store)",
                ways != null && ways.isShowing() && ways.findViewById(R.id.radio_owndelivery) != null);
        AppRun.tap(ways.findViewById(R.id.tv_makesure));
        assertFalse(ways.isShowing());
        // Confirming without a change keeps express delivery as the shown way.
        assertEquals("快递到家", ((TextView) order.findViewById(R.id.kuaidi_flag_value)).getText().toString());
        AppRun.tap(order.findViewById(R.id.kuaidi_select_all));
        ways = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppRun.tap(ways.findViewById(R.id.radio_owndelivery));
        AppRun.tap(ways.findViewById(R.id.tv_makesure));
        assertEquals("到店自提", ((TextView) order.findViewById(R.id.kuaidi_flag_value)).getText().toString());
    }

    // ---- the other pay ways and their rules -------------------------------------------------

    @Test
    public void unionPayAndWeChatEndUnpaid() throws Exception {
        TakeOrderActivity order = settle("102");
        chooseAddress(order, "1");
        submit(order, R.id.pay_weixin_rela);
        // With no WeChat app present, the first submit only shows this toast.
        assertEquals("no WeChat app: nothing is ordered", "您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // A WeChat app that takes the request but never answers, as WeChat does when the user leaves.
        final List<BaseReq> sent = new ArrayList<>();
        // A dynamic proxy stands for the WeChat API; unanswered methods return false, 0 or null by
        // return type, since a null returned for a primitive would throw NullPointerException on
        // unboxing.
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                        case "registerApp":
                            return true;
                        case "getWXAppSupportAPI":
                            // The largest int passes any check of the supported API level.
                            return Integer.MAX_VALUE;
                        case "sendReq":
                            sent.add((BaseReq) args[0]);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? false
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // The private msgApi field is replaced through reflection on the running screen, so the
        // next submit goes to the proxy.
        Field api = TakeOrderActivity.class.getDeclaredField("msgApi");
        api.setAccessible(true);
        api.set(order, wechat);
        submit(order, R.id.pay_weixin_rela);
        JsonObject byWechat = lastOrderOf("102");
        assertNotNull(byWechat);
        assertEquals(1, sent.size());
        // The one request sent must be a PayReq whose prepayId is "wx" followed by the new order's
        // pay_sn.
        assertEquals("wx" + Json.str(byWechat, "pay_sn"), ((PayReq) sent.get(0)).prepayId);
        assertEquals("1", Json.str(byWechat, "status"));
        // This order is deleted so that the last check of goods 102 can only find the UnionPay
        // order.
        store.delete("orders", "pay_sn", Json.str(byWechat, "pay_sn"));

        // The order screen has no row of its own for UnionPay (pay way 3): it is set as the row would.
        TakeOrderActivity again = settle("102");
        chooseAddress(again, "1");
        Field way = TakeOrderActivity.class.getDeclaredField("mPayWayId");
        way.setAccessible(true);
        // The field gets the value 3, as a UnionPay row would set it, before the pay button is
        // tapped.
        way.setInt(again, 3);
        AppRun.tap(again.findViewById(R.id.textView_takePay));
        AppRun.settle(1200);
        Intent plugin = AppRun.next(again);
        assertEquals(PayActivity.class.getName(), plugin.getComponent().getClassName());
        // The UnionPay screen is built and set up, and its result code and intent are handed back
        // to the order screen.
        Activity unionpay = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        shadowOf(again).receiveResult(plugin, shadowOf(unionpay).getResultCode(), shadowOf(unionpay).getResultIntent());
        // The result is 1011 again and the order stays at status "1".
        assertEquals(1011, payResult(again).getResult());
        assertEquals("1", Json.str(lastOrderOf("102"), "status"));
    }

    @Test
    public void walletPayFromATooSmallBalanceIsRefusedWithTheServersText() {
        TakeOrderActivity order = settle("105");
        chooseAddress(order, "1");
        submit(order, R.id.pay_qianbao_rela);
        android.app.Dialog dialog = null;
        // Among all shown dialogs the one holding the password field is kept; if several hold it,
        // the last one wins.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.add_tag_dialg_content) != null) {
                dialog = shown;
            }
        }
        assertNotNull("the wallet asks for the pay password", dialog);
        ((TextView) dialog.findViewById(R.id.add_tag_dialg_content)).setText("246810");
        AppRun.tap(dialog.findViewById(R.id.add_tag_dialg_ok));
        AppRun.settle(1200);
        MyPayResult result = payResult(order);
        // The server refuses: result 1010 with a message about the balance, and the order stays
        // unpaid.
        assertEquals(1010, result.getResult());
        assertTrue(result.getMsg(), result.getMsg().contains("余额不足"));
        assertEquals("1", Json.str(lastOrderOf("105"), "status"));
        // The balance of user 1 stays 500, read with default 0 and compared within 0.001.
        assertEquals(500, Json.num(store.user("1"), "user_money", 0), 0.001);
    }

    @Test
    public void refusedRequests() {
        // goods that are not for sale can't be added; an unknown goods has no detail
        store.find("goods", "id", "106").addProperty("status", "0");
        addToCart("106");
        assertTrue(store.where("carts", "user_id", "1").isEmpty());
        DetailActivity none = detail("999");
        // Goods 999 is not in the store: its add button is disabled and a toast is shown.
        assertFalse(none.findViewById(R.id.textView_addCart).isEnabled());
        assertTrue(ShadowToast.showedToast("商品不存在"));
        // the same goods twice stays one row
        addToCart("101");
        addToCart("101");
        // The second add of goods 101 is refused with a toast and the store keeps one cart row.
        assertTrue(ShadowToast.showedToast("该商品已在心愿单中"));
        assertEquals(1, store.where("carts", "user_id", "1").size());
    }
}
