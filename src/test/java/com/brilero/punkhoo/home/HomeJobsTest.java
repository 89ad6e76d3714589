/*
 * Robolectric tests drive the app's home, category, search, goods-list, topic, store, article and
 * H5 screens against the store held by AppRun.server(), and check what the screens show and which
 * screen they open next. Most tests start an activity with an intent built by intent(). They then
 * call AppRun.settle so pending work can finish, and read views, private fields (by reflection) or
 * the next started intent. The helpers find a home-tab fragment, tap a view by its text, and draw
 * one frame so a pager moves on. Tests that edit store rows, settings or preferences undo their
 * store edits in finally blocks, so later tests see the seeded data.
 */
package com.brilero.punkhoo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.GoodsClassActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.LoadingActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivityThree;
import com.brilero.punkhoo.activity.MainNewImageTabActivityTwo;
import com.brilero.punkhoo.activity.MainNewSearchActivity;
import com.brilero.punkhoo.activity.PonhuStoreActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YXStoreActivity;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home, categories, search, goods lists, topics, stores, articles and the H5 container. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void server() throws Exception {
        // Runs before every test. The tests below reach the same store through
        // AppRun.server().store(), and tests that edit it put it back themselves.
        AppRun.server();
    }

    private static Intent intent(Class<?> type, Bundle extras) {
        // Builds an explicit intent for the Robolectric application. With null extras the intent
        // is returned without any extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return extras == null ? intent : intent.putExtras(extras);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so asking
        // for an inherited field throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked: a wrong T only fails with ClassCastException where the caller
        // assigns or uses the result.
        return (T) f.get(owner);
    }

    /**
     * Reads the list activity's private mList in adapter order, so callers can compare its
     * toString against a fixed text such as "[A, B]".
     */
    private static List<String> names(GoodsListActivity list) throws Exception {
        List<String> names = new ArrayList<>();
        for (GoodsDetail g : (List<GoodsDetail>) field(list, "mList")) {
            names.add(g.getGoods_name());
        }
        return names;
    }

    /** The "name" of each row of a list of maps or FenLeiRightTabs.Brand. */
    private static String itemNames(android.widget.AdapterView<?> view) {
        // Reads rows through the adapter rather than child views, so rows that are not laid out
        // still count. A row that is neither a Map nor a Brand throws ClassCastException. The
        // result is List.toString, so two rows give "[手提包, 双肩包]".
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            names.add(item instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) item).get("name"))
                    : ((com.brilero.punkhoo.bean.FenLeiRightTabs.Brand) item).getName());
        }
        return names.toString();
    }

    /** Clicks the view showing exactly this text (or its nearest clickable parent). */
    private static boolean tap(android.view.View view, String text) {
        // Walks depth-first and matches only when the whole text is equal, so a label that merely
        // contains the text is skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Climbs to the nearest clickable ancestor so a label inside a clickable row fires the
            // row's listener. If no ancestor is clickable, the climb stops at the topmost View and
            // that view is tapped.
            while (!view.isClickable() && view.getParent() instanceof android.view.View) {
                view = (android.view.View) view.getParent();
            }
            AppRun.tap(view);
            return true;
        }
        // The first match in child order wins. Returns false when nothing in the subtree carries
        // the text.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the screen once, as a device does each frame (a ViewPager moves on while it draws). */
    private static void frame(Activity activity) {
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so the
        // activity must already be laid out. Drawing into an offscreen bitmap runs the draw pass
        // without a display.
        android.view.View decor = activity.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** The home tab's page fragment of the given class (the first one whose test passes). */
    private static android.support.v4.app.Fragment homePage(Activity main, String type, String tabname) {
        // Searches only one level of child fragments under each top-level fragment. A null tabname
        // matches on class name alone, and the method returns null when nothing matches.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child.getClass().getSimpleName().equals(type) && (tabname == null
                        || tabname.equals(child.getArguments().getString("tabname")))) {
                    return child;
                }
            }
        }
        return null;
    }

    private static LoadingActivity launch() {
        // setup() takes the activity through create, start and resume before polling begins.
        LoadingActivity loading = org.robolectric.Robolectric.buildActivity(LoadingActivity.class,
                intent(LoadingActivity.class, null)).setup().get();
        // until the ad's countdown shows or the launch went on
        for (int i = 0; i < 30 && timer(loading).isEmpty() && shadowOf(loading).peekNextStartedActivity() == null; i++) {
            // Polls at most 30 times at 100 ms, so it gives up after 3 seconds of simulated time
            // and returns the activity either way.
            AppRun.settle(100);
        }
        return loading;
    }

    private static String timer(Activity loading) {
        // An empty text means no ad countdown is showing.
        return ((TextView) loading.findViewById(R.id.textView_timer)).getText().toString();
    }

    @Test
    public void aLaunchShowsTheServedStartAd() throws Exception {
        // Edits the seeded ad row with id "1" in place. The deep copy keeps its original
        // properties so the finally block can write them back.
        JsonObject ad = AppRun.server().store().find("ads", "id", "1");
        JsonObject seed = ad.deepCopy();
        try {
            // With type "2" and goodsid "103", tapping the ad must open DetailActivity carrying
            // "103" as the "MainTop" extra.
            ad.addProperty("type", "2");
            ad.addProperty("goodsid", "103");
            LoadingActivity loading = launch();
            assertEquals(android.view.View.VISIBLE, loading.findViewById(R.id.rl_timer).getVisibility());
            assertFalse(timer(loading).isEmpty());
            AppRun.tap(loading.findViewById(R.id.imageView_Ads));
            Intent next = AppRun.next(loading);
            assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("103", next.getStringExtra("MainTop"));
            // A fresh launch checks the skip control: after tapping it and a 400 ms settle, the
            // next started screen is MainActivity.
            loading = launch();
            AppRun.tap(loading.findViewById(R.id.rl_timer_client)); // skip
            AppRun.settle(400);
            assertEquals(MainActivity.class.getName(), AppRun.next(loading).getComponent().getClassName());
            // An end time long past makes the launch show no countdown and go straight to
            // MainActivity.
            ad.addProperty("endtime", "2000-01-01 00:00:00");
            loading = launch();
            assertTrue(timer(loading).isEmpty());
            assertEquals(MainActivity.class.getName(), AppRun.next(loading).getComponent().getClassName());
        } finally {
            // Writes back every property the seed copy had, overwriting this test's edits to the
            // shared row.
            for (String key : seed.keySet()) {
                ad.add(key, seed.get(key));
            }
        }
    }

    @Test
    public void backDuringTheStartAdOpensNothingLater() {
        org.robolectric.android.controller.ActivityController<LoadingActivity> run = org.robolectric.Robolectric
                .buildActivity(LoadingActivity.class, intent(LoadingActivity.class, null)).setup();
        for (int i = 0; i < 30 && timer(run.get()).isEmpty(); i++) {
            AppRun.settle(100);
        }
        // Makes sure back is pressed while the countdown runs, not after the launch has moved on.
        assertFalse(timer(run.get()).isEmpty());
        run.get().onBackPressed();
        // Takes the activity through its whole teardown before time is advanced. The 2500 ms
        // settle then lets any delayed launch fire, and none may have started.
        run.pause().stop().destroy();
        AppRun.settle(2500);
        assertEquals(null, AppRun.next(run.get()));
    }

    @Test
    public void theServerTimeIsReturnedOnceItsRequestIsAnswered() {
        // The result must be exactly ten digits, such as "1234567890".
        String time = ApiClient.GetTimeStrResult_Http((AppContext) RuntimeEnvironment.getApplication());
        assertTrue(time, time.matches("\\d{10}"));
    }

    @Test
    public void aHomeCategoryTabListsItsGoodsAndBrands() throws Exception {
        Activity main = AppRun.start(MainActivity.class, intent(MainActivity.class, null));
        AppRun.settle(1500);
        // Taps the home tab bar entry by its label. The tab's page is only found after the settle
        // and the drawn frame.
        assertTrue(tap(main.getWindow().getDecorView(), "腕表"));
        AppRun.settle(2000);
        frame(main); // the pager slides to the tab's page as the screen draws
        android.support.v4.app.Fragment tab = homePage(main, "HomePageThreeFragment", "腕表");
        android.widget.GridView goods = tab.getView().findViewById(R.id.home_ponhu_class_gridview);
        // The category tab's goods grid holds exactly one row, and its name must match the watch
        // listed later.
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("ROLEX 潜航者 116610LN 黑水鬼",
                ((com.brilero.punkhoo.bean.NewHomePageClass.ListBean.NewListBean) goods.getAdapter().getItem(0)).getGoods_name());
        android.widget.GridView brands = tab.getView().findViewById(R.id.home_ponhu_big_gridview);
        // Tapping the first brand tile starts an intent. That intent is replayed into a
        // GoodsListActivity, whose list must hold only the same watch.
        AppRun.tapRow(brands, 0); // 劳力士
        GoodsListActivity list = AppRun.start(GoodsListActivity.class, AppRun.next(main));
        AppRun.settle(1000);
        assertEquals("[ROLEX 潜航者 116610LN 黑水鬼]", names(list).toString());
    }

    @Test
    public void theCategoryAndFilterPanelsNarrowTheGoodsList() throws Exception {
        GoodsListActivity list = search("");
        // Opens the category popup. Row 1 on the left, then row 1 on the right, narrows the list
        // to one watch.
        AppRun.tap(list.findViewById(R.id.goodsList_rl_category));
        AppRun.settle(1000);
        AppRun.tapRow((ListView) field(list, "popCategoryListView"), 1); // 腕表
        AppRun.tapRow((ListView) field(list, "popCategoryRightListView"), 1); // 机械表
        AppRun.settle(1500);
        assertEquals("[ROLEX 潜航者 116610LN 黑水鬼]", names(list).toString());
        list = search("");
        AppRun.tap(list.findViewById(R.id.goodlist_rl_brush));
        // The filter panel is a PopupWindow kept in a private field. Its labels are tapped by
        // text, with the confirm label last.
        android.view.View panel = ((android.widget.PopupWindow) field(list, "popupWindowbursh")).getContentView();
        assertTrue(tap(panel, "女士"));
        assertTrue(tap(panel, "95新"));
        assertTrue(tap(panel, "确定"));
        AppRun.settle(1500);
        List<String> names = names(list);
        // Only the size and membership are checked, so the two filtered goods may come back in
        // either order.
        assertTrue(names.toString(), names.size() == 2 && names.contains("Cartier Love 手镯 18K玫瑰金")
                && names.contains("CHANEL Classic Flap 黑色羊皮金扣"));
    }

    @Test
    public void aTopicsCouponsAreClaimedOnce() throws Exception {
        // The coupon claim needs a logged-in user.
        AppRun.logIn();
        Store store = AppRun.server().store();
        try {
            Bundle b = new Bundle();
            b.putInt("tabIndex", 1);
            b.putString("Special", "1");
            Activity topic = AppRun.start(SpecialListActivity.class, intent(SpecialListActivity.class, b));
            AppRun.settle(1000);
            assertTrue(AppRun.texts(topic), AppRun.texts(topic).contains("满10000减800"));
            TextView claim = (TextView) topic.findViewById(R.id.yijianlingqu_text);
            assertEquals("一键领取", claim.getText().toString());
            AppRun.tap(topic.findViewById(R.id.yijianlingqu));
            AppRun.settle(1000);
            assertEquals("已领取", claim.getText().toString());
            // Exactly one coupon row marked got_by "topic" must exist after one claim.
            assertEquals(1, store.where("coupons", r -> "topic".equals(Json.str(r, "got_by"))).size());
            // Reopening the topic must read the claimed state back from the store, not from the
            // first activity's views.
            topic = AppRun.start(SpecialListActivity.class, intent(SpecialListActivity.class, b));
            AppRun.settle(1000);
            assertEquals("已领取", ((TextView) topic.findViewById(R.id.yijianlingqu_text)).getText().toString());
        } finally {
            // Removes every coupon marked got_by "topic", so the next run starts with the claim
            // button unclaimed.
            store.table("coupons").removeIf(r -> "topic".equals(Json.str(r, "got_by")));
        }
    }

    @Test
    public void theHomeFloorsAndBrandTilesOpenTheirStoresAndTopics() throws Exception {
        Activity main = AppRun.start(MainActivity.class, intent(MainActivity.class, null));
        AppRun.settle(2500);
        android.support.v4.app.Fragment home = homePage(main, "HomePageOneFragmentOld", null);
        assertTrue(AppRun.texts(main), AppRun.texts(main).contains("合约商家"));
        Field gate = com.brilero.punkhoo.utils.LogUtils.class.getDeclaredField("lastClickTime");
        gate.setAccessible(true);
        gate.setLong(null, 0); // the taps' double-tap gate may hold a time of an earlier test's clock
        // The store image must open YXStoreActivity with the id extra "3".
        AppRun.tap(home.getView().findViewById(R.id.home_hysj_img));
        Intent next = AppRun.next(main);
        assertEquals(YXStoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        AppRun.settle(1200);
        android.widget.GridView tiles = home.getView().findViewById(R.id.home_ponhu_big_gridview);
        // The third brand tile carries this title. Tapping it opens a topic that lists the watch
        // and no goods of the other two brands.
        assertEquals("劳力士", ((com.brilero.punkhoo.bean.NewHomePageData.HomebrandBean) tiles.getAdapter().getItem(2)).getTitle());
        AppRun.tapRow(tiles, 2);
        next = AppRun.next(main);
        assertEquals(SpecialListActivity.class.getName(), next.getComponent().getClassName());
        Activity topic = AppRun.start(SpecialListActivity.class, next);
        String texts = AppRun.texts(topic);
        assertTrue(texts, texts.contains("ROLEX 潜航者 116610LN 黑水鬼") && !texts.contains("CHANEL") && !texts.contains("Cartier"));
    }

    @Test
    public void anInviteShareIsRecorded() throws Exception {
        AppRun.logIn();
        Store store = AppRun.server().store();
        // Registers a package under this name with a one-byte signature in Robolectric's package
        // manager, so lookups of that package succeed during this test.
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Counts existing type "1" shares first, so the check below asks for exactly one more row.
        int before = store.where("shares", r -> "1".equals(Json.str(r, "type"))).size();
        try {
            Bundle b = new Bundle();
            b.putInt("tabIndex", 22);
            b.putString("title", "邀请好友");
            b.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
            MainNewImageTabActivity h5 = AppRun.start(MainNewImageTabActivity.class, intent(MainNewImageTabActivity.class, b));
            // The H5 page's JavaScript bridge is registered under the name "anzhuo".
            Object bridge = shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("anzhuo");
            // Looks the method up by its exact six-parameter signature, so a change to that
            // signature fails here with NoSuchMethodException.
            Method share = bridge.getClass().getMethod("shareActionForGift", String.class, String.class, String.class,
                    String.class, String.class, int.class);
            share.setAccessible(true);
            // Calls the bridge as the page script would, with type "1" and a final int of 1.
            share.invoke(bridge, "1", "http://wap.shop.example/invite", "", "邀请好友", "", 1);
            AppRun.settle(2000);
            List<JsonObject> shares = store.where("shares", r -> "1".equals(Json.str(r, "type")));
            assertEquals(before + 1, shares.size());
            // The newest share row must belong to the logged-in user "1".
            assertEquals("1", Json.str(shares.get(shares.size() - 1), "user_id"));
        } finally {
            store.table("shares").removeIf(r -> "1".equals(Json.str(r, "type")));
        }
    }

    private static GoodsListActivity search(String word) {
        Bundle b = new Bundle();
        // The key here is "tabindex", in lowercase. An empty word gives the unfiltered list that
        // several tests start from.
        b.putInt("tabindex", 3);
        b.putString("keyWords", word);
        GoodsListActivity list = AppRun.start(GoodsListActivity.class, intent(GoodsListActivity.class, b));
        AppRun.settle(1500);
        return list;
    }

    @Test
    public void homeListsTheStoresBannersAndGoods() throws Exception {
        Activity main = AppRun.start(MainActivity.class, intent(MainActivity.class, null));
        AppRun.settle(2500);
        String texts = AppRun.texts(main);
        assertTrue(texts, texts.contains("LV Neverfull 中号 老花托特包"));
        assertTrue(texts, texts.contains("ROLEX 潜航者 116610LN 黑水鬼"));
        // The message names the reason: goods under review must not appear among the home texts.
        assertFalse("goods under review are not listed", texts.contains("Palm Springs"));
        android.support.v4.app.Fragment home = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                // Unlike homePage, this loop keeps the last match rather than the first.
                if (child.getClass().getSimpleName().equals("HomePageOneFragmentOld")) {
                    home = child;
                }
            }
        }
        assertNotNull("the home tab shows HomePageOneFragmentOld", home);
        // The home fragment's private adslList must hold both seeded banners.
        List<?> banners = field(home, "adslList");
        assertEquals(2, banners.size());
    }

    @Test
    public void aTabBarWithoutBottomTabsShowsTheDefaultTabs() throws Exception {
        // Swaps the home_bar setting's "bottom" array for an empty one. The finally block puts the
        // removed element back.
        JsonObject bar = Json.object(AppRun.server().store().settings(), "home_bar");
        com.google.gson.JsonElement bottom = bar.remove("bottom");
        bar.add("bottom", new com.google.gson.JsonArray());
        try {
            String texts = AppRun.texts(AppRun.start(MainActivity.class, intent(MainActivity.class, null)));
            // With no bottom tabs served, the tab bar must fall back to its built-in labels.
            assertTrue(texts, texts.contains("权威鉴定") && texts.contains("心愿单"));
        } finally {
            bar.add("bottom", bottom);
        }
    }

    @Test
    public void aCategoryShowsItsBrandsAndGoods() throws Exception {
        Activity cls = AppRun.start(GoodsClassActivity.class, intent(GoodsClassActivity.class, null));
        AppRun.settle(1000);
        ListView left = (ListView) cls.findViewById(R.id.listView);
        assertTrue(AppRun.texts(cls), AppRun.texts(cls).contains("热门品牌"));
        // Choosing left row 1 loads that category's sub-categories and brands, which are compared
        // in adapter order.
        AppRun.tapRow(left, 1); // 箱包
        AppRun.settle(1500);
        android.widget.GridView sub = (android.widget.GridView) cls.findViewById(R.id.gridView_buy);
        assertEquals("[手提包, 双肩包]", itemNames(sub));
        android.widget.GridView brands = (android.widget.GridView) cls.findViewById(R.id.home_ponhu_big_gridview);
        assertEquals("[路易威登, 香奈儿, 古驰]", itemNames(brands));
        AppRun.tapRow(sub, 0); // 手提包
        Intent next = AppRun.next(cls);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        GoodsListActivity list = AppRun.start(GoodsListActivity.class, next);
        AppRun.settle(1500);
        List<String> names = names(list);
        // The sub-category list holds three goods. It leaves out a bag under review and a watch
        // from another category.
        assertEquals(names.toString(), 3, names.size());
        assertFalse(names.contains("LV 双肩包 Palm Springs 迷你"));
        assertFalse(names.contains("ROLEX 潜航者 116610LN 黑水鬼"));
    }

    @Test
    public void aTurnedCategoryPageShowsOnePane() {
        ActivityController<GoodsClassActivity> cls = Robolectric
                .buildActivity(GoodsClassActivity.class, intent(GoodsClassActivity.class, null)).setup();
        AppRun.settle(1000);
        // recreate() rebuilds the activity as a configuration change would.
        cls.recreate(); // the phone is turned
        AppRun.settle(1000);
        // After recreation the container must hold one child, not a restored pane plus a new one.
        assertEquals(1, ((android.view.ViewGroup) cls.get().findViewById(R.id.fragment)).getChildCount());
    }

    @Test
    public void searchingAWordListsJustTheGoodsCarryingIt() throws Exception {
        MainNewSearchActivity s = AppRun.start(MainNewSearchActivity.class, intent(MainNewSearchActivity.class, null));
        EditText box = (EditText) s.findViewById(R.id.editText_search);
        box.setText("Neverfull");
        // Sends the search action as the keyboard would, which must start the goods list with the
        // typed word.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppRun.next(s);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        GoodsListActivity list = AppRun.start(GoodsListActivity.class, next);
        AppRun.settle(1500);
        assertEquals("[LV Neverfull 中号 老花托特包]", names(list).toString());
    }

    @Test
    public void aWordNoGoodsCarryShowsTheEmptyState() throws Exception {
        GoodsListActivity list = search("爱马仕");
        // the empty state: no hits, the "nothing found" header, then goods to look at instead
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ll).getVisibility());
        TextView empty = list.findViewById(R.id.textView);
        assertEquals("空空如也", empty.getText().toString());
        // getGlobalVisibleRect returns false when the view is clipped off screen, so this checks
        // the text can actually be seen.
        assertTrue("the empty state shows on the screen", empty.getGlobalVisibleRect(new android.graphics.Rect()));
        assertFalse(names(list).contains("爱马仕"));
    }

    @Test
    public void sortingByPriceReordersTheList() throws Exception {
        GoodsListActivity list = search("包");
        // The word matches exactly two goods, so each sort's first and last rows are the whole
        // list.
        assertEquals(2, names(list).size());
        // Sort row 1 must put the cheaper item first and row 2 the dearer one. With prices 1000
        // and 5000, row 1 gives first < last.
        for (int row = 1; row <= 2; row++) { // 价格升序, 价格降序
            AppRun.tap(list.findViewById(R.id.goodlist_rl_sort));
            ListView sorts = field(list, "popListView");
            AppRun.tapRow(sorts, row);
            AppRun.settle(1500);
            List<GoodsDetail> goods = field(list, "mList");
            // Prices are strings and are parsed as doubles. The strict comparison needs the two
            // prices to differ.
            double first = Double.parseDouble(goods.get(0).getGoods_price());
            double last = Double.parseDouble(goods.get(goods.size() - 1).getGoods_price());
            assertTrue(row == 1 ? first < last : first > last);
        }
    }

    @Test
    public void aTopicOpensWithItsGoods() {
        Bundle b = new Bundle();
        b.putInt("tabIndex", 1);
        // Topic "2" must list only the watch.
        b.putString("Special", "2");
        b.putString("title", "腕表臻选");
        Activity topic = AppRun.start(SpecialListActivity.class, intent(SpecialListActivity.class, b));
        AppRun.settle(1500);
        String texts = AppRun.texts(topic);
        assertTrue(texts, texts.contains("ROLEX 潜航者 116610LN 黑水鬼"));
        assertFalse(texts, texts.contains("Cartier"));
    }

    @Test
    public void curatedStoresOpenWithTheirGoods() {
        // Store "3" must list its own goods only. The self-run store must list the bag but not
        // goods outside it.
        Activity yx = AppRun.start(YXStoreActivity.class, intent(YXStoreActivity.class, null).putExtra("id", "3"));
        AppRun.settle(1500);
        String texts = AppRun.texts(yx);
        assertTrue(texts, texts.contains("Cartier Love 手镯 18K玫瑰金") && !texts.contains("ROLEX"));
        Activity self = AppRun.start(PonhuStoreActivity.class, intent(PonhuStoreActivity.class, null));
        AppRun.settle(1500);
        texts = AppRun.texts(self);
        assertTrue(texts, texts.contains("LV Neverfull 中号 老花托特包") && !texts.contains("GUCCI Marmont"));
    }

    @Test
    public void anArticleListOpensWithTheStoredArticles() {
        Activity talk = AppRun.start(PonhuTailkHomeActivity.class, intent(PonhuTailkHomeActivity.class, null));
        AppRun.settle(1500);
        String texts = AppRun.texts(talk);
        // Both seeded article titles must appear.
        assertTrue(texts, texts.contains("如何辨别老花包的真假") && texts.contains("二手名表保养指南"));
    }

    @Test
    public void anH5PageOpensAndItsBridgeOpensTheNamedScreen() throws Exception {
        Bundle b = new Bundle();
        b.putInt("tabIndex", 22);
        b.putString("title", "邀请好友");
        b.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
        MainNewImageTabActivity h5 = AppRun.start(MainNewImageTabActivity.class, intent(MainNewImageTabActivity.class, b));
        WebView web = (WebView) h5.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("inviteFriends"));
        Object bridge = shadowOf(web).getJavascriptInterface("anzhuo");
        // The bridge's SpecialMethod takes an int id. The id 1 must reach SpecialListActivity as
        // the string extra "1".
        Method special = bridge.getClass().getMethod("SpecialMethod", int.class, String.class);
        special.setAccessible(true);
        special.invoke(bridge, 1, "春季包袋专场");
        Intent next = AppRun.next(h5);
        assertEquals(SpecialListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().getString("Special"));
    }

    /** A shop page reads the app user and stays put; a link off the site opens outside, one on it in the bridged page. */
    private static void anH5ScreensBridgeServesOnlyItsOwnSite(Class<? extends Activity> type) throws Exception {
        Bundle b = new Bundle();
        // Each container class is started with tab index 26 and the same community URL, then
        // handed to AppRun.checkH5Bridge.
        b.putInt("tabIndex", 26);
        b.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
        Activity screen = AppRun.start(type, intent(type, b));
        WebView web = (WebView) screen.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("appraiser/community"));
        AppRun.checkH5Bridge(screen, web, "https://m.shop.example/y", "{}"); // nobody logged in
    }

    @Test
    public void theH5ContainersBridgeServesOnlyItsOwnSite() throws Exception {
        // The three tests below run the same check, one for each H5 container class.
        anH5ScreensBridgeServesOnlyItsOwnSite(MainNewImageTabActivity.class);
    }

    @Test
    public void theSecondH5ContainersBridgeServesOnlyItsOwnSite() throws Exception {
        anH5ScreensBridgeServesOnlyItsOwnSite(MainNewImageTabActivityTwo.class);
    }

    @Test
    public void theThirdH5ContainersBridgeServesOnlyItsOwnSite() throws Exception {
        anH5ScreensBridgeServesOnlyItsOwnSite(MainNewImageTabActivityThree.class);
    }

    @Test
    public void theHomeH5TabOpensOtherSitesInTheBrowserAndUploadsAPhoto() throws Exception {
        AppRun.logIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The saved URL is what the home H5 tab loads. A stored login value with uid "1" is also
        // saved.
        com.brilero.punkhoo.utils.SharedPreferenceUtil.saveString(app, "homeisrecommend", "http://wap.shop.example/webapp/activity.html?os=3");
        com.brilero.punkhoo.utils.SharedPreferenceUtil.saveString(app, "login_value", "{\"uid\":\"1\"}");
        // Hosts the fragment in a plain FragmentActivity, so only this tab is tested, not the
        // whole main screen.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment tab = new com.brilero.punkhoo.home.fragment.HomePageTwoFragment();
        // commitNow attaches the fragment at once, so its view and private mWebView exist before
        // the settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRun.settle(500);
        WebView web = field(tab, "mWebView");
        AppRun.checkH5Tab(host, web, "https://m.shop.example/goods?os=3");
    }

    @Test
    public void aHomeBannerWithoutAShareLinkOpensItsPage() {
        // The banner has a list URL but no share link. Passed as the serializable "MainTop" extra
        // with tab index 27, it must still load that URL.
        NewHomePageData.BannerBean banner = new NewHomePageData.BannerBean();
        banner.setListurl("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
        Bundle b = new Bundle();
        b.putInt("tabIndex", 27);
        b.putSerializable("MainTop", banner);
        MainNewImageTabActivity h5 = AppRun.start(MainNewImageTabActivity.class, intent(MainNewImageTabActivity.class, b));
        WebView web = (WebView) h5.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("appraiser/community"));
    }

    @Test
    public void anUnknownTopicShowsTheEmptyPanelAndScrollsWithoutItsDetail() {
        Bundle b = new Bundle();
        b.putInt("tabIndex", 1);
        // Topic "99" has no stored row, so the empty panel and its text must show.
        b.putString("Special", "99");
        Activity topic = AppRun.start(SpecialListActivity.class, intent(SpecialListActivity.class, b));
        assertEquals(android.view.View.VISIBLE, topic.findViewById(R.id.layout_nowifi_all).getVisibility());
        assertEquals("空空如也", ((TextView) topic.findViewById(R.id.textView)).getText().toString());
        android.widget.ScrollView page = ((com.handmark.pulltorefresh.library.PullToRefreshScrollView)
                topic.findViewById(R.id.scrollview)).getRefreshableView();
        // Passes as long as scrolling throws nothing, even though no topic detail loaded.
        page.scrollTo(0, 200); // the user scrolls the page, though no topic detail came back
    }

    @Test
    public void unknownTopicsAndStoresShowNoGoods() {
        Bundle b = new Bundle();
        b.putInt("tabIndex", 1);
        b.putString("Special", "99");
        Activity topic = AppRun.start(SpecialListActivity.class, intent(SpecialListActivity.class, b));
        // Both an unknown topic and an unknown store id must show none of the seeded goods.
        Activity store = AppRun.start(YXStoreActivity.class, intent(YXStoreActivity.class, null).putExtra("id", "99"));
        AppRun.settle(1000);
        for (Activity a : new Activity[] {topic, store}) {
            String texts = AppRun.texts(a);
            assertFalse(texts, texts.contains("LV Neverfull") || texts.contains("ROLEX") || texts.contains("Cartier"));
        }
    }

    @Test
    public void theAllEntryOfACategoryTabWidensItsBrandPanelAgain() throws Exception {
        Activity main = AppRun.start(MainActivity.class, intent(MainActivity.class, null));
        AppRun.settle(1500);
        assertTrue(tap(main.getWindow().getDecorView(), "腕表"));
        AppRun.settle(2000);
        frame(main);
        android.support.v4.app.Fragment tab = homePage(main, "HomePageThreeFragment", "腕表");
        AppRun.tap(tab.getView().findViewById(R.id.goodlist_rl_brand));
        AppRun.settle(1000);
        // Records the full brand list shown before any category is chosen.
        String all = field(tab, "rightList").toString();
        // Picks a sub-category, then row 0. After that, reopening the brand panel must show the
        // same list as at first.
        for (int row : new int[] {1, 0}) { // a sub category, then 全部
            AppRun.tap(tab.getView().findViewById(R.id.goodsList_rl_category));
            AppRun.settle(1000);
            AppRun.tapRow((ListView) field(tab, "popCategoryListView"), row);
            AppRun.settle(1500);
        }
        AppRun.tap(tab.getView().findViewById(R.id.goodlist_rl_brand));
        AppRun.settle(1000);
        assertEquals(all, field(tab, "rightList").toString());
    }

    @Test
    public void anArticleSharedToWeChatWithoutWeChatRecordsNoShare() throws Exception {
        AppRun.logIn();
        Store store = AppRun.server().store();
        // No package was registered in this test, so the share must end in a toast and leave the
        // count of type "1" shares unchanged.
        int before = store.where("shares", r -> "1".equals(Json.str(r, "type"))).size();
        Activity talk = AppRun.start(PonhuTailkHomeActivity.class, intent(PonhuTailkHomeActivity.class, null));
        AppRun.settle(1500);
        AppRun.tap(talk.findViewById(R.id.ImageView_share));
        // The share target lives in the newest popup window, found through the Robolectric
        // application shadow.
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_goto_weixin));
        AppRun.settle(1000);
        assertEquals("您还没有安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.where("shares", r -> "1".equals(Json.str(r, "type"))).size());
    }

    @Test
    public void homeShowsTheSelfRunGoodsCount() throws Exception {
        Activity main = AppRun.start(MainActivity.class, intent(MainActivity.class, null));
        AppRun.settle(2500);
        android.view.View home = homePage(main, "HomePageOneFragmentOld", null).getView();
        // Counts store goods whose status and is_self are both "1". With 4 such goods the label
        // must read "4款在售".
        int self = AppRun.server().store().where("goods", g -> "1".equals(Json.str(g, "status"))
                && "1".equals(Json.str(g, "is_self"))).size();
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.ponhu_self_number_value_rela).getVisibility());
        assertEquals(self + "款在售", ((TextView) home.findViewById(R.id.ponhu_self_number_value)).getText().toString());
    }
}
