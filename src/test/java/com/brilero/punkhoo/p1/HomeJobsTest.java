package com.brilero.punkhoo.p1;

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

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.GoodsClassActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MainNewSearchActivity;
import com.brilero.punkhoo.activity.PonhuStoreActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YXStoreActivity;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.bean.GoodsDetail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P1's jobs: home, categories, search, goods lists, topics, stores, articles and the H5 container. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void server() throws Exception {
        AppRun.server();
    }

    private static Intent intent(Class<?> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return extras == null ? intent : intent.putExtras(extras);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    private static List<String> names(GoodsListActivity list) throws Exception {
        List<String> names = new ArrayList<>();
        for (GoodsDetail g : (List<GoodsDetail>) field(list, "mList")) {
            names.add(g.getGoods_name());
        }
        return names;
    }

    /** The "name" of each row of a list of maps or FenLeiRightTabs.Brand. */
    private static String itemNames(android.widget.AdapterView<?> view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            names.add(item instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) item).get("name"))
                    : ((com.brilero.punkhoo.bean.FenLeiRightTabs.Brand) item).getName());
        }
        return names.toString();
    }

    private static GoodsListActivity search(String word) {
        Bundle b = new Bundle();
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
        assertFalse("goods under review are not listed", texts.contains("Palm Springs"));
        android.support.v4.app.Fragment home = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child.getClass().getSimpleName().equals("HomePageOneFragmentOld")) {
                    home = child;
                }
            }
        }
        assertNotNull("the home tab shows HomePageOneFragmentOld", home);
        List<?> banners = field(home, "adslList");
        assertEquals(2, banners.size());
    }

    @Test
    public void aCategoryShowsItsBrandsAndGoods() throws Exception {
        Activity cls = AppRun.start(GoodsClassActivity.class, intent(GoodsClassActivity.class, null));
        AppRun.settle(1000);
        ListView left = (ListView) cls.findViewById(R.id.listView);
        assertTrue(AppRun.texts(cls), AppRun.texts(cls).contains("热门品牌"));
        left.performItemClick(null, 1, 1); // 箱包
        AppRun.settle(1500);
        android.widget.GridView sub = (android.widget.GridView) cls.findViewById(R.id.gridView_buy);
        assertEquals("[手提包, 双肩包]", itemNames(sub));
        android.widget.GridView brands = (android.widget.GridView) cls.findViewById(R.id.home_ponhu_big_gridview);
        assertEquals("[路易威登, 香奈儿, 古驰]", itemNames(brands));
        sub.performItemClick(null, 0, 0); // 手提包
        Intent next = AppRun.next(cls);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        GoodsListActivity list = AppRun.start(GoodsListActivity.class, next);
        AppRun.settle(1500);
        List<String> names = names(list);
        assertEquals(names.toString(), 3, names.size());
        assertFalse(names.contains("LV 双肩包 Palm Springs 迷你"));
        assertFalse(names.contains("ROLEX 潜航者 116610LN 黑水鬼"));
    }

    @Test
    public void searchingAWordListsJustTheGoodsCarryingIt() throws Exception {
        MainNewSearchActivity s = AppRun.start(MainNewSearchActivity.class, intent(MainNewSearchActivity.class, null));
        EditText box = (EditText) s.findViewById(R.id.editText_search);
        box.setText("Neverfull");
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
        assertEquals("空空如也", ((TextView) list.findViewById(R.id.textView)).getText().toString());
        assertFalse(names(list).contains("爱马仕"));
    }

    @Test
    public void sortingByPriceReordersTheList() throws Exception {
        GoodsListActivity list = search("包");
        assertEquals(2, names(list).size());
        for (int row = 1; row <= 2; row++) { // 价格升序, 价格降序
            list.findViewById(R.id.goodlist_rl_sort).performClick();
            ListView sorts = field(list, "popListView");
            sorts.performItemClick(null, row, row);
            AppRun.settle(1500);
            List<GoodsDetail> goods = field(list, "mList");
            double first = Double.parseDouble(goods.get(0).getGoods_price());
            double last = Double.parseDouble(goods.get(goods.size() - 1).getGoods_price());
            assertTrue(row == 1 ? first < last : first > last);
        }
    }

    @Test
    public void aTopicOpensWithItsGoods() {
        Bundle b = new Bundle();
        b.putInt("tabIndex", 1);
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
        Method special = bridge.getClass().getMethod("SpecialMethod", int.class, String.class);
        special.setAccessible(true);
        special.invoke(bridge, 1, "春季包袋专场");
        Intent next = AppRun.next(h5);
        assertEquals(SpecialListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().getString("Special"));
    }

    @Test
    public void unknownTopicsAndStoresShowNoGoods() {
        Bundle b = new Bundle();
        b.putInt("tabIndex", 1);
        b.putString("Special", "99");
        Activity topic = AppRun.start(SpecialListActivity.class, intent(SpecialListActivity.class, b));
        Activity store = AppRun.start(YXStoreActivity.class, intent(YXStoreActivity.class, null).putExtra("id", "99"));
        AppRun.settle(1000);
        for (Activity a : new Activity[] {topic, store}) {
            String texts = AppRun.texts(a);
            assertFalse(texts, texts.contains("LV Neverfull") || texts.contains("ROLEX") || texts.contains("Cartier"));
        }
    }
}
