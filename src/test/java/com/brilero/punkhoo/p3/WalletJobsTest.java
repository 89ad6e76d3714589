package com.brilero.punkhoo.p3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MyOrderActivity;
import com.brilero.punkhoo.activity.OrderDetailRestructureActivity;
import com.brilero.punkhoo.activity.RechargeActivity;
import com.brilero.punkhoo.bean.Contact;
import com.brilero.punkhoo.bean.MyOrderBean;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21 and 27 (rest): order detail, recharge, payout accounts and real name, as user 1. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private Store store;
    private JsonObject user;

    @Before
    public void logIn() throws Exception {
        store = AppRun.server().store();
        AppRun.logIn();
        user = store.user("1");
    }

    @Test
    public void orderRowOpensTheStoredOrder() {
        MyOrderActivity list = AppRun.start(MyOrderActivity.class, new Intent());
        AppRun.settle(1500);
        ListView rows = listOf(tab(list, "").getView());
        int position = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof MyOrderBean.ResultDataBean.ResultBean
                    && "PH202403160001".equals(((MyOrderBean.ResultDataBean.ResultBean) item).getSoNumber())) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.myorderlist_all).performClick();
        Intent open = AppRun.next(list);
        assertEquals(OrderDetailRestructureActivity.class.getName(), open.getComponent().getClassName());

        OrderDetailRestructureActivity a = AppRun.start(OrderDetailRestructureActivity.class, open);
        AppRun.settle(1000);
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
        Intent intent = new Intent().putExtra("fromactivity", 0).putExtra("orderId", "PH000000000000");
        OrderDetailRestructureActivity a = AppRun.start(OrderDetailRestructureActivity.class, intent);
        AppRun.settle(1000);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.texts(a).contains("下单时间"));
    }

    @Test
    public void rechargeStaysUnpaidAndTheBalanceUnchanged() {
        String balance = Json.str(user, "user_money");
        int orders = store.table("recharges").size();
        RechargeActivity a = AppRun.start(RechargeActivity.class, new Intent().putExtra("PayResult", 1));
        ((EditText) a.findViewById(R.id.editText_money)).setText("100");
        a.findViewById(R.id.pay_zhifubao_rela).performClick();
        a.findViewById(R.id.textView_ensure).performClick();
        AppRun.settle(2500);
        List<JsonObject> rows = store.table("recharges");
        assertEquals(orders + 1, rows.size());
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals("100.00", Json.str(row, "trand_amt"));
        assertEquals("0", Json.str(row, "status"));
        assertEquals(balance, Json.str(store.user("1"), "user_money"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        String said = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertNotEquals("支付成功", said);

        ((EditText) a.findViewById(R.id.editText_money)).setText("0.5");
        a.findViewById(R.id.textView_ensure).performClick();
        AppRun.settle(500);
        assertEquals("充值金额不能小于1元", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 1, store.table("recharges").size());
    }

    @Test
    public void payoutAccountsListTheStoredCards() {
        PaymentListActivity a = AppRun.start(PaymentListActivity.class, new Intent());
        ListAdapter adapter = ((ListView) a.findViewById(R.id.payment_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            shown.add(((Contact) adapter.getItem(i)).getBindid());
        }
        List<String> stored = new ArrayList<>();
        for (JsonObject card : store.where("bank_cards", "user_id", "1")) {
            stored.add(Json.str(card, "bindid"));
        }
        assertTrue(stored.size() >= 2);
        assertEquals(stored, shown);
        a.findViewById(R.id.title_right).performClick();
        Intent add = AppRun.next(a);
        assertEquals(AddAccountActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("listview", add.getStringExtra("type"));
    }

    @Test
    public void addingAnAccountStoresItAndBadInputIsRefused() {
        Intent intent = new Intent().putExtra("type", "listview").putExtra("showUserName", "蓝小蓝");
        AddAccountActivity a = AppRun.start(AddAccountActivity.class, intent);
        ((EditText) a.findViewById(R.id.khyh_edittext)).setText("建设银行");
        int cards = store.table("bank_cards").size();

        a.findViewById(R.id.commit_btn).performClick();
        AppRun.settle(500);
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.yhkh_edittext)).setText("6225880212345678");
        a.findViewById(R.id.commit_btn).performClick();
        AppRun.settle(1500);
        assertEquals("该银行卡已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(cards, store.table("bank_cards").size());

        ((EditText) a.findViewById(R.id.yhkh_edittext)).setText("6217000011112222333");
        a.findViewById(R.id.commit_btn).performClick();
        AppRun.settle(1500);
        JsonObject card = store.find("bank_cards", "cardnum", "6217000011112222333");
        assertNotNull(card);
        assertEquals("1", Json.str(card, "user_id"));
        assertEquals("建设银行", Json.str(card, "bank"));
        assertTrue(a.isFinishing());
        store.table("bank_cards").remove(card);
    }

    @Test
    public void realNameIsSubmittedAndABadIdIsRefused() {
        RealnameActivity a = AppRun.start(RealnameActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.zsxm_edittext)).setText("蓝小蓝");
        ((EditText) a.findViewById(R.id.sfzh_edittext)).setText("310101199001011234");
        a.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.send_code).performClick();
        AppRun.settle(1000);
        String code = store.newCode(Json.str(user, "phoneNumber")); // the code the SMS brought
        ((EditText) a.findViewById(R.id.code_edittext)).setText(code);
        ((EditText) a.findViewById(R.id.sfzh_edittext)).setText("31010119900101");
        a.findViewById(R.id.commit_btn).performClick();
        AppRun.settle(1500);
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(mine("certifications").isEmpty());

        ((EditText) a.findViewById(R.id.sfzh_edittext)).setText("310101199001011234");
        a.findViewById(R.id.commit_btn).performClick();
        AppRun.settle(1500);
        List<JsonObject> certs = mine("certifications");
        assertEquals(1, certs.size());
        assertEquals("蓝小蓝", Json.str(certs.get(0), "realname"));
        assertEquals(WithdrawalActivity.class.getName(), AppRun.next(a).getComponent().getClassName());
        store.table("certifications").removeAll(certs);
    }

    private List<JsonObject> mine(String table) {
        return store.where(table, "user_id", "1");
    }

    private static MyOrderRestructureFragment tab(MyOrderActivity a, String tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderRestructureFragment && tab.equals(f.getArguments().getString("tabindex"))) {
                return (MyOrderRestructureFragment) f;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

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
}
