package com.brilero.punkhoo.p3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.GoodsForCouponActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 25-26: a goods coupon's goods, and claiming coupons in the redemption centre. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    private Store store;
    private final List<JsonObject> coupons = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        store = AppRun.server().store();
        for (JsonObject row : store.table("coupons")) {
            coupons.add(row.deepCopy());
        }
        AppRun.logIn();
    }

    /** The server is shared with the other tests: the coupons go back as they were. */
    @After
    public void restoreTheCoupons() {
        store.table("coupons").clear();
        store.table("coupons").addAll(coupons);
    }

    /** The row of the list that shows the coupon's name. */
    private static int rowOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.fanwei);
            if (title != null && name.equals(title.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    @Test
    public void job25_aGoodsCouponOpensTheGoodsItIsFor() {
        YouHuiJuanActivityResturcture a = AppRun.start(YouHuiJuanActivityResturcture.class, new Intent());
        AppRun.settle(1000);
        ListView list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == 1) {
                list = ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
            }
        }
        assertNotNull("the usable coupons' tab", list);
        int row = rowOf(list, "满5000减300");
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll).performClick();
        Intent next = AppRun.next(a);
        assertNotNull("the coupon opens no screen", next);
        assertEquals(GoodsForCouponActivity.class.getName(), next.getComponent().getClassName());

        GoodsForCouponActivity goods = AppRun.start(GoodsForCouponActivity.class, next);
        ListAdapter grid = ((android.widget.GridView) goods.findViewById(R.id.gridView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((GoodsDetail) grid.getItem(i)).getGoods_name());
        }
        assertTrue(names.toString(), names.contains("CHANEL Classic Flap 黑色羊皮金扣"));
        assertTrue("below the coupon's 5000: " + names, !names.contains("GUCCI Ace 刺绣小白鞋"));
        assertTrue("off the shelf: " + names, !names.contains("LV 双肩包 Palm Springs 迷你"));
    }

    @Test
    public void job26_claimingACouponInTheRedemptionCentreMakesItTheUsers() {
        // another test of this server may have redeemed it already
        store.table("coupons").removeIf(row -> "PUNKHOO800".equals(Json.str(row, "pricode")));
        DuihuanzhongxinActivity a = AppRun.start(DuihuanzhongxinActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        TextView held = (TextView) list.getAdapter().getView(rowOf(list, "满5000减300"), null, list).findViewById(R.id.state);
        assertEquals("已领取", held.getText().toString().trim());
        int row = rowOf(list, "满10000减800");
        TextView state = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.state);
        assertEquals("立即领取", state.getText().toString());

        list.getAdapter().getView(row, null, list).findViewById(R.id.lingqu).performClick();
        AppRun.settle(1000);
        assertEquals("已领取", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.state))
                .getText().toString().trim());
        JsonObject claimed = store.find("coupons", "pricode", "PUNKHOO800");
        assertNotNull("the coupon is the user's", claimed);
        assertEquals("1", Json.str(claimed, "user_id"));
    }
}
