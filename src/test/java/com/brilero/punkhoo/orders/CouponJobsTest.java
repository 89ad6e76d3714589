/*
 * Tests the coupon list screen and the redemption centre against the server store that other tests
 * also use. Before each test the coupons table is copied and the user logs in; after each test the
 * table is emptied and refilled from the copies, so a claim made here does not reach later tests.
 * Rows are found by the coupon's shown name with AppRun.rowShowing and their claim state is read
 * from the state TextView.
 */
package com.brilero.punkhoo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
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

/** A goods coupon's goods, and claiming coupons in the redemption centre. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * The server's store, read and edited directly by the tests and restored afterwards.
     */
    private Store store;
    /**
     * JUnit makes a new instance for each test, so this snapshot starts empty every time; the rows
     * are deep copies, so edits to the live rows during a test do not reach it.
     */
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
        // The table is emptied and the copies put back, in the order they were taken.
        store.table("coupons").clear();
        store.table("coupons").addAll(coupons);
    }

    /** The row the list shows, scrolled to, for the coupon of the name. */
    private static View rowOf(ListView list, String name) {
        return AppRun.rowShowing(list, name);
    }

    private static String state(View row) {
        // Trimmed so padding around the state text does not break the equality checks.
        return ((TextView) row.findViewById(R.id.state)).getText().toString().trim();
    }

    @Test
    public void aGoodsCouponOpensTheGoodsItIsFor() {
        YouHuiJuanActivityResturcture a = AppRun.start(YouHuiJuanActivityResturcture.class, new Intent());
        AppRun.settle(1000);
        ListView list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // getInt gives 0 when "type" is missing, so only a fragment created with type 1
            // matches; if several match, the last one wins.
            if (f.getArguments() != null && f.getArguments().getInt("type") == 1) {
                // getRefreshableView gives the ListView inside the pull-to-refresh wrapper.
                list = ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
            }
        }
        assertNotNull("the usable coupons' tab", list);
        // The ll part of the row takes the tap.
        AppRun.tap(rowOf(list, "满5000减300").findViewById(R.id.ll));
        Intent next = AppRun.next(a);
        assertNotNull("the coupon opens no screen", next);
        assertEquals(GoodsForCouponActivity.class.getName(), next.getComponent().getClassName());

        GoodsForCouponActivity goods = AppRun.start(GoodsForCouponActivity.class, next);
        // The grid's items are GoodsDetail objects, so names come from the adapter, not from the
        // views.
        ListAdapter grid = ((android.widget.GridView) goods.findViewById(R.id.gridView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((GoodsDetail) grid.getItem(i)).getGoods_name());
        }
        assertTrue(names.toString(), names.contains("CHANEL Classic Flap 黑色羊皮金扣"));
        // A goods priced below the coupon's threshold must be left out of the list.
        assertTrue("below the coupon's 5000: " + names, !names.contains("GUCCI Ace 刺绣小白鞋"));
        assertTrue("off the shelf: " + names, !names.contains("LV 双肩包 Palm Springs 迷你"));
    }

    @Test
    public void claimingACouponInTheRedemptionCentreMakesItTheUsers() {
        // another test of this server may have redeemed it already
        store.table("coupons").removeIf(row -> "PUNKHOO800".equals(Json.str(row, "pricode")));
        DuihuanzhongxinActivity a = AppRun.start(DuihuanzhongxinActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        // The first coupon is already claimed by user 1; the second is still open to claim.
        assertEquals("已领取", state(rowOf(list, "满5000减300")));
        assertEquals("立即领取", state(rowOf(list, "满10000减800")));

        AppRun.tap(rowOf(list, "满10000减800").findViewById(R.id.lingqu));
        AppRun.settle(1000);
        assertEquals("已领取", state(rowOf(list, "满10000减800")));
        // The claimed row is found by its pricode and must now carry user 1, the signed-in user.
        JsonObject claimed = store.find("coupons", "pricode", "PUNKHOO800");
        assertNotNull("the coupon is the user's", claimed);
        assertEquals("1", Json.str(claimed, "user_id"));
    }
}
