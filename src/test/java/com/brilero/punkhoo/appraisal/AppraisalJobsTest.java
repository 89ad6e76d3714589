/*
 * Exercises the appraisal and care services end to end through Robolectric: physical appraisal
 * orders and their categories and brands, one's own appraisals, expert verdicts, photo appraisal
 * posts, care orders, coupons, comment photos and permission handling. Screens are started by hand
 * from the intent the previous screen fired, taken from AppRun.next or
 * getNextStartedActivityForResult, and picker answers are fed back with receiveResult, so each
 * test follows the path a user takes. Assertions read both what screens show and the rows in the
 * server's store. Some tests add or change rows and undo it in finally blocks; users other than
 * user 1 log in through the private logIn helper.
 */
package com.brilero.punkhoo.appraisal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.SerializableMap;
import com.brilero.punkhoo.activity.CategroySwjdActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.MyCuringDetailNewActivity;
import com.brilero.punkhoo.activity.MyCuringNewActivity;
import com.brilero.punkhoo.activity.SwjdDetailRestructureActivity;
import com.brilero.punkhoo.activity.TakeOrderCuringActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.IdentificationBean;
import com.brilero.punkhoo.home.identification.activity.AppraisementDetailRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.AppraisementRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.AvailablePrivilegeRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.StartIdentRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.TakeMiddleInspertionOrderRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.IdentificationReleaseActivity;
import com.brilero.punkhoo.rongclub.PlaybackActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.StandInServer;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The appraisal and care services against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppraisalJobsTest {

    /**
     * The server from AppRun.server(); its store is both the data the screens load and what the
     * assertions read.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Camera and storage are granted before every test; the last test denies them again for
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs a seed user in through the app's own login call, as AppRun.logIn does for user 1. */
    private String logIn(String phone, String password) {
        // Clearing the saved token first makes the poll below wait for this login's token, not a
        // previous user's.
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        ApiClientNew.saveToken(app, "");
        ApiClientNew.Login(app, "", phone, password, null);
        // Polls up to 100 times with 100 ms settles, about 10 seconds, and stops as soon as a
        // non-empty token has been saved.
        for (int i = 0; i < 100 && ApiClientNew.getToken(app).isEmpty(); i++) {
            AppRun.settle(100);
        }
        assertNotEquals("", ApiClientNew.getToken(app));
        SharedPreferenceUtil.saveString(app, "logininvalue", "ok");
        return ApiClientNew.getToken(app);
    }

    private static String picture() throws Exception {
        // Writes a 40 by 40 single-colour PNG to a fresh temp file and returns its path, giving
        // the screens a real local image to decode and upload.
        File file = File.createTempFile("p6pic", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff8844aa);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Picks a picture as the user does: the add button, "from the album" in the popup, the picker's answer. */
    private static void pickPicture(Activity screen, int addButton) throws Exception {
        // The popup's album row starts the picker for result with request code 3000; the answer
        // carries the picture's path back under the extra "pic".
        AppRun.tap(screen.findViewById(addButton));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.tap(popup.getContentView().findViewById(R.id.item_popupwindows_Photo));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3000, picker.requestCode);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("pic", picture()));
    }


    private List<JsonObject> rows(String table, String field, String value) {
        return server.store().where(table, field, value);
    }

    /** The physical-appraisal order screen for a category, kind and brand, as the brand list opens it. */
    private static TakeMiddleInspertionOrderRestructureActivity orderScreen(String first, String kind, String brand) {
        // Builds the same "map" extra the brand list passes (first_cat_id, cat_id, brand_id), so a
        // test can open the order screen without walking through the category and brand screens.
        SerializableMap map = new SerializableMap();
        java.util.Map<String, String> choice = new java.util.HashMap<>();
        choice.put("first_cat_id", first);
        choice.put("cat_id", kind);
        choice.put("brand_id", brand);
        map.setMap(choice);
        Bundle extras = new Bundle();
        extras.putSerializable("map", map);
        return AppRun.start(TakeMiddleInspertionOrderRestructureActivity.class, new Intent().putExtras(extras));
    }

    private static TextView popupText(int id) {
        // Looks only in the most recently shown popup, so it must be called after the tap that
        // opened the popup it means.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    // ---- physical appraisal order -----------------------------------------------------------

    @Test
    public void physicalAppraisalOrderAtServerPriceEndsUnpaid() throws Exception {
        AppRun.logIn();
        // Counting user 1's orders first lets the test find its new order as the last row.
        int before = rows("material_orders", "user_id", "1").size();
        MaterialEvaluationActivity categories = AppRun.start(MaterialEvaluationActivity.class, new Intent());
        AdapterView<?> grid = categories.findViewById(R.id.hs_gridview);
        // The seed has four categories; row 0 carries first_cate_id "1", and its brand list has
        // two brands, the first of which is brand_id "2".
        assertEquals(4, grid.getAdapter().getCount());
        AppRun.tapRow(grid, 0);
        Intent toBrands = AppRun.next(categories);
        assertEquals("1", toBrands.getStringExtra("first_cate_id"));

        CategroySwjdActivity brands = AppRun.start(CategroySwjdActivity.class, toBrands);
        AdapterView<?> brandList = brands.findViewById(R.id.mListView);
        assertEquals(2, brandList.getAdapter().getCount());
        AppRun.tapRow(brandList, 0);
        Intent toOrder = AppRun.next(brands);
        assertEquals("2", ((SerializableMap) toOrder.getExtras().getSerializable("map")).getMap().get("brand_id"));

        TakeMiddleInspertionOrderRestructureActivity order = AppRun.start(TakeMiddleInspertionOrderRestructureActivity.class, toOrder);
        // the price of 香奈儿 in 箱包 as the server's price list has it
        assertEquals("￥249.0", ((TextView) order.findViewById(R.id.textView_total_price)).getText().toString());
        // After the screen showed ￥249.0, a picture is picked and the pay_zhifubao_rela option
        // chosen before the pay tap.
        pickPicture(order, R.id.imageView_addImg);
        AppRun.tap(order.findViewById(R.id.pay_zhifubao_rela));
        AppRun.tap(order.findViewById(R.id.textView_takePay));
        // The long settle covers the picture upload and then the order request.
        AppRun.settle(4000);

        // Only the pay result's value 1009 is excluded; the order row below is what the test
        // checks.
        assertNotEquals(1009, AppRun.payResult(order).getResult());
        List<JsonObject> mine = rows("material_orders", "user_id", "1");
        assertEquals(before + 1, mine.size());
        JsonObject created = mine.get(mine.size() - 1);
        // The stored price has two decimals, 249.00, while the screen showed ￥249.0; order_type is
        // "1".
        assertEquals("249.00", Json.str(created, "order_price"));
        assertEquals("1", Json.str(created, "order_type"));
        // pics holds the uploaded URL, not the local temp path that picture() made.
        assertTrue(Json.str(created, "pics").startsWith("https://img-cdn.example/upload/"));
    }

    @Test
    public void physicalAppraisalOrderPaidByYibaoOpensItsPayPage() throws Exception {
        AppRun.logIn();
        // Same category and brand as the walk in the test above, opened directly.
        TakeMiddleInspertionOrderRestructureActivity order = orderScreen("1", "11", "2");
        pickPicture(order, R.id.imageView_addImg);
        AppRun.tap(order.findViewById(R.id.pay_yibaozhifu_rela));
        AppRun.tap(order.findViewById(R.id.textView_takePay));
        AppRun.settle(4000);
        // With the pay_yibaozhifu_rela option the test checks only the next screen:
        // MainNewImageTabActivity with tabIndex 20.
        Intent pay = AppRun.next(order);
        assertNotNull("the Yibao pay page opens", pay);
        assertEquals(com.brilero.punkhoo.activity.MainNewImageTabActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(20, pay.getIntExtra("tabIndex", 0));
    }

    @Test
    public void aBrandUnderADigitIsListedAfterTheLetters() throws Exception {
        // A brand whose first_letter is the digit 3, with a price in category 1, brings the brand
        // list from two to three entries and is expected last, at index 2, after the seed brands.
        JsonObject brand = Json.obj("id", "90", "name", "菲利林", "english", "3.1 PHILLIP LIM", "first_letter", "3",
                "logo", "", "desc", "");
        JsonObject price = Json.obj("id", "90", "first_cate_id", "1", "brand_id", "90",
                "productname", "箱包实物鉴定", "publicprice", "199");
        server.store().table("brands").add(brand);
        server.store().table("material_prices").add(price);
        try {
            Bundle extras = new Bundle();
            extras.putString("first_cate_id", "1");
            CategroySwjdActivity brands = AppRun.start(CategroySwjdActivity.class, new Intent().putExtras(extras));
            AdapterView<?> brandList = brands.findViewById(R.id.mListView);
            assertEquals(3, brandList.getAdapter().getCount());
            assertEquals("菲利林", ((com.brilero.punkhoo.bean.Brand) brandList.getAdapter().getItem(2)).getName());
        } finally {
            // The finally removes both added rows again, so the list keeps its two seed brands for
            // the other tests.
            server.store().table("brands").remove(brand);
            server.store().table("material_prices").remove(price);
        }
    }

    // ---- my appraisals ----------------------------------------------------------------------

    @Test
    public void myAppraisalsListStoredOnesByStateWithResults() throws Exception {
        AppRun.logIn();
        MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent());
        String photoTab = AppRun.texts(mine);
        assertTrue(photoTab, photoTab.contains("已鉴定：正品"));
        ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(2, false); // swiped to 实物鉴定
        AppRun.settle(2000);
        String orderTab = AppRun.texts(mine);
        assertTrue(orderTab, orderTab.contains("SW1700000000001"));
        assertTrue(orderTab, orderTab.contains("已完成"));

        // Opens the detail of the row showing the seed order SW1700000000001 from the intent its
        // tap fired.
        AppRun.tapRow(mine, "SW1700000000001");
        SwjdDetailRestructureActivity detail = AppRun.start(SwjdDetailRestructureActivity.class, AppRun.next(mine));
        String shown = AppRun.texts(detail);
        assertTrue(shown, shown.contains("SW1700000000001") && shown.contains("已完成"));
        // With the seed's appraisal_result the detail shows 鉴定为真 and the price ￥199.00.
        assertTrue(shown, shown.contains("路易威登") && shown.contains("￥199.00") && shown.contains("鉴定为真"));
    }

    @Test
    public void aFakeVerdictWithItsImagesShowsAsFake() throws Exception {
        AppRun.logIn();
        // find returns the stored object itself, so changing it changes what the server answers;
        // the finally puts "1" back.
        JsonObject stored = server.store().find("material_orders", "order_sn", "SW1700000000001");
        stored.addProperty("appraisal_result", "2");
        try {
            MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent());
            ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(2, false);
            AppRun.settle(2000);
            AppRun.tapRow(mine, "SW1700000000001");
            SwjdDetailRestructureActivity detail = AppRun.start(SwjdDetailRestructureActivity.class, AppRun.next(mine));
            String shown = AppRun.texts(detail);
            assertTrue(shown, shown.contains("鉴定为假") && !shown.contains("鉴定为真"));
        } finally {
            stored.addProperty("appraisal_result", "1");
        }
    }

    @Test
    public void liveAppraisalOrderShowsItsResultInTheListAndTheReplay() throws Exception {
        AppRun.logIn();
        // Started with position 4; the order is found as the row showing 订单号：LV20240001.
        MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent().putExtra("position", 4));
        View order = AppRun.rowShowing(mine.getWindow().getDecorView(), "订单号：LV20240001");
        AppRun.tap(order.findViewById(R.id.jd_result_btn));
        AppRun.settle(1500);
        // The verdict popup reads the order's verdict and expert name.
        assertEquals("鉴定为真", popupText(R.id.gongyi_value).getText().toString());
        assertEquals("鉴定师老周", popupText(R.id.jds_name).getText().toString());

        AppRun.settle(1000); // a second tap within a second counts as a double tap
        AppRun.tap(order.findViewById(R.id.video_hf_btn));
        Activity replay = AppRun.start(PlaybackActivity.class, AppRun.next(mine));
        AppRun.settle(1000);
        AppRun.tap(replay.findViewById(R.id.commit_jd_btn));
        AppRun.settle(1500);
        // The replay screen's own verdict button opens a popup with the appraisal time.
        assertEquals("2024-03-05 20:30:00", popupText(R.id.jd_time_value).getText().toString());
    }

    // ---- expert verdict ---------------------------------------------------------------------

    @Test
    public void expertVerdictIsStoredAndShown() throws Exception {
        // Inserts an unjudged post (result "0", empty jian_id) and keeps the stored object, whose
        // egid the store assigned.
        JsonObject post = server.store().insert("appraisal_posts", "egid", Json.obj("user_id", "3", "u_name", "用户0003",
                "desc", "古驰酒神包 求鉴定", "picarr", java.util.Arrays.asList("https://img-gdcdn.shop.example/jd/x.jpg"),
                "brand_id", "4", "brand_name", "古驰", "second_category_id", "11", "result", "0", "status", "1",
                "jian_id", "", "posttime", "2024-03-06 10:00:00", "shijian", "2024-03-06 10:00:00"));
        String egid = Json.str(post, "egid");
        // The expert seed user sees the start button that user 1 does not, as
        // onlyExpertsJudgeAndOnlyOnce checks.
        logIn("13800000002", "expert456");
        Intent open = new Intent().putExtra("egid", egid);
        AppraisementDetailRestructureActivity detail = AppRun.start(AppraisementDetailRestructureActivity.class, open);
        View startIdent = detail.findViewById(R.id.textView_startIdent);
        assertEquals(View.VISIBLE, startIdent.getVisibility());
        AppRun.tap(startIdent);
        Intent toVerdict = AppRun.next(detail);
        assertEquals(egid, toVerdict.getStringExtra("egid"));

        StartIdentRestructureActivity verdict = AppRun.start(StartIdentRestructureActivity.class, toVerdict);
        AppRun.tap(verdict.findViewById(R.id.radio_false));
        AppRun.tap(verdict.findViewById(R.id.textView_submit));
        AppRun.settle(2000);
        assertTrue(verdict.isFinishing());
        // Read straight off the inserted object: choosing radio_false stores result "2", and
        // jian_id becomes "2".
        assertEquals("2", Json.str(post, "result"));
        assertEquals("2", Json.str(post, "jian_id"));

        // Reopened with the same intent, the post shows 仿品 and the start button is gone.
        AppraisementDetailRestructureActivity again = AppRun.start(AppraisementDetailRestructureActivity.class, open);
        assertTrue(AppRun.texts(again), AppRun.texts(again).contains("鉴定结果：仿品"));
        assertEquals(View.GONE, again.findViewById(R.id.textView_startIdent).getVisibility());
    }

    // ---- photo appraisal post ---------------------------------------------------------------

    @Test
    public void photoAppraisalPostAppearsInCommunity() throws Exception {
        AppRun.logIn();
        AppraisementRestructureActivity from = AppRun.start(AppraisementRestructureActivity.class,
                new Intent().putExtra("type", 0));
        AppRun.tap(from.findViewById(R.id.tv_photo_leibie)); // 免费鉴定
        // The release screen is started for result, so its intent comes from
        // getNextStartedActivityForResult; it is built with a controller so its lifecycle can be
        // cycled later.
        Intent toRelease = shadowOf(from).getNextStartedActivityForResult().intent;
        ActivityController<IdentificationReleaseActivity> controller =
                Robolectric.buildActivity(IdentificationReleaseActivity.class, toRelease).setup();
        IdentificationReleaseActivity release = controller.get();
        AppRun.settle(1000);
        AppRun.tap(release.findViewById(R.id.photo_layout_leibie));
        // The category answer comes back with result code 0 and the brand answer below with 1,
        // each with the ids and text the pickers send.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, 0, new Intent()
                .putExtra("photo_result_info", "箱包 手提包").putExtra("photo_result_leibie_oneId", "1")
                .putExtra("photo_result_leibie_twoId", "11"));
        AppRun.tap(release.findViewById(R.id.photo_layout_pinpai));
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, 1, new Intent()
                .putExtra("photo_result_info", "路易威登").putExtra("photo_result_id", "1"));
        // four pictures come back from the album (already on the picture host)
        for (int i = 1; i <= 4; i++) {
            // Bimp.drr is static shared picture state; remote URLs are added, so nothing local
            // needs uploading.
            Bimp.drr.add("https://img-gdcdn.shop.example/jd/new" + i + ".jpg");
        }
        // Pausing, stopping, restarting and resuming plays the return from the album; afterwards
        // Bimp.bmp must hold four pictures, the least postWithTooFewPicturesIsNotSent shows a post
        // needs.
        controller.pause().stop().restart().resume();
        AppRun.settle(1000);
        assertEquals(4, Bimp.bmp.size());
        ((EditText) release.findViewById(R.id.identification_desc)).setText("老花 Speedy 30 求鉴定");
        AppRun.tap(release.findViewById(R.id.identification_submit));
        AppRun.settle(3000);
        assertTrue(release.isFinishing());

        AppraisementRestructureActivity community = AppRun.start(AppraisementRestructureActivity.class,
                new Intent().putExtra("type", 0));
        // The adapter sits on the ListView inside the pull-to-refresh wrapper; rows that are not
        // IdentificationBean.ListBean are skipped, and descriptions are joined with | so the new
        // post can be checked to be first.
        android.widget.ListView posts = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                community.findViewById(R.id.listView_photo_leibie)).getRefreshableView();
        String shown = "";
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            Object row = posts.getAdapter().getItem(i);
            if (row instanceof IdentificationBean.ListBean) {
                shown += ((IdentificationBean.ListBean) row).getDesc() + "|";
            }
        }
        assertTrue(shown, shown.startsWith("老花 Speedy 30 求鉴定|"));
    }

    // ---- care orders, coupons and comment photos --------------------------------------------

    @Test
    public void careOrderEndsUnpaidAndShowsInMyCareOrders() throws Exception {
        TakeOrderCuringActivity take = careOrderScreen();
        // where the item is sent: the care centre's address (fh_information type 1)
        assertTrue(AppRun.texts(take), AppRun.texts(take).contains("示例养护中心"));
        pickPicture(take, R.id.imageView_addImg);
        AppRun.tap(take.findViewById(R.id.pay_zhifubao_rela));
        AppRun.tap(take.findViewById(R.id.textView_takePay));
        AppRun.settle(5000);
        assertNotEquals(1009, AppRun.payResult(take).getResult());
        List<JsonObject> orders = rows("care_orders", "user_id", "1");
        JsonObject order = orders.get(orders.size() - 1);
        // The new care order is the last of user 1's rows: status 1, price 380.00, and its
        // MTNumber finds it in the list.
        assertEquals(1, Json.integer(order, "status", 0));
        assertEquals("380.00", Json.str(order, "price"));
        String mt = Json.str(order, "MTNumber");

        MyCuringNewActivity list = AppRun.start(MyCuringNewActivity.class, new Intent());
        // The unpaid order shows as 待付款 in the list and again in its detail.
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("待付款"));
        AppRun.tapRow(list, mt);
        MyCuringDetailNewActivity detail = AppRun.start(MyCuringDetailNewActivity.class, AppRun.next(list));
        String shown = AppRun.texts(detail);
        assertTrue(shown, shown.contains(mt));
        assertTrue(shown, shown.contains("待付款"));
    }

    @Test
    public void careOrderPaidByYibaoOpensItsPayPage() throws Exception {
        TakeOrderCuringActivity take = careOrderScreen();
        pickPicture(take, R.id.imageView_addImg);
        AppRun.tap(take.findViewById(R.id.pay_yibaozhifu_rela));
        AppRun.tap(take.findViewById(R.id.textView_takePay));
        AppRun.settle(5000);
        Intent pay = AppRun.next(take);
        assertNotNull("the Yibao pay page opens", pay);
        // The pay_yibaozhifu_rela option leads to a screen with tabIndex 20, as for the physical
        // appraisal order.
        assertEquals(20, pay.getIntExtra("tabIndex", 0));
    }

    /** The care order screen for the seed's care order 7001, as its pay page query gives it. */
    private TakeOrderCuringActivity careOrderScreen() throws Exception {
        // Logs user 1 in and fetches order 7001's pay page data with that token straight from the
        // server's URL, reading only the first line, so the answer has to be JSON on one line.
        String token = AppRun.logIn();
        URL page = new URL(server.base() + "/open-apis.shop.example/miniapps/maintainApi/payPageQuery?oid=7001&token=" + token);
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(page.openStream(), StandardCharsets.UTF_8)) {
            answer = Json.parse(new java.io.BufferedReader(in).readLine()).getAsJsonObject();
        }
        // Only resultData becomes the bean handed to the screen as "Curing", together with
        // tabindex 4 and the oid.
        CuringPayGoodsInfo.ResultDataBean curing = new Gson().fromJson(answer.get("resultData"),
                CuringPayGoodsInfo.ResultDataBean.class);
        Bundle extras = new Bundle();
        extras.putInt("tabindex", 4);
        extras.putSerializable("Curing", curing);
        extras.putString("CuringOid", "7001");
        return AppRun.start(TakeOrderCuringActivity.class, new Intent().putExtras(extras));
    }

    @Test
    public void couponLowersThePhysicalAppraisalOrder() throws Exception {
        AppRun.logIn();
        TakeMiddleInspertionOrderRestructureActivity order = orderScreen("1", "11", "2");
        // Opens the coupon list for result; its intent is kept so the chosen coupon can be handed
        // back.
        AppRun.tap(order.findViewById(R.id.rl_discount_right_all));
        ShadowActivity.IntentForResult toCoupons = shadowOf(order).getNextStartedActivityForResult();
        AvailablePrivilegeRestructureActivity coupons = AppRun.start(AvailablePrivilegeRestructureActivity.class, toCoupons.intent);
        // 满5000减300 is out of reach of a 249.00 order: the 9折 coupon alone is offered
        assertTrue(!AppRun.texts(coupons).contains("满5000减300"));
        // Taps the ll view of the row showing 鉴定服务9折, after which the coupon screen finishes.
        AppRun.tap(AppRun.rowShowing(coupons.getWindow().getDecorView(), "鉴定服务9折").findViewById(R.id.ll));
        AppRun.settle(500);
        assertTrue(coupons.isFinishing());
        // The coupon screen's result intent is passed back to the order screen by hand, and the
        // total becomes ￥248.1.
        shadowOf(order).receiveResult(toCoupons.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("￥248.1", ((TextView) order.findViewById(R.id.textView_total_price)).getText().toString());
    }

    @Test
    public void commentWithALocalPhotoGetsATokenButTheFailedUploadSendsNothing() throws Exception {
        AppRun.logIn();
        // Counts token rows before the detail screen opens, because opening it requests one upload
        // token, checked as tokens + 1.
        int tokens = server.store().table("qiniu_tokens").size();
        int comments = rows("appraisal_comments", "egid", "2").size();
        ActivityController<AppraisementDetailRestructureActivity> controller = Robolectric.buildActivity(
                AppraisementDetailRestructureActivity.class, new Intent().putExtra("egid", "2")).setup();
        AppraisementDetailRestructureActivity detail = controller.get();
        AppRun.settle(1500);
        assertEquals(tokens + 1, server.store().table("qiniu_tokens").size());
        // A local path, unlike the remote URLs used for posts, so the send has to upload it; the
        // lifecycle cycle brings it into the screen.
        Bimp.drr.add(picture()); // the album hands back a local picture
        controller.pause().stop().restart().resume();
        AppRun.settle(1000);
        ((EditText) detail.findViewById(R.id.et_input)).setText("看细节图");
        // Resetting makes the poll below see only this send's toast; it waits up to 75 times 200
        // ms, about 15 seconds.
        org.robolectric.shadows.ShadowToast.reset();
        AppRun.tap(detail.findViewById(R.id.tv_send));
        for (int i = 0; i < 75 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            AppRun.settle(200);
        }
        assertEquals("图片上传失败！ 请检查网络！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The failed upload toasts and no comment row is added for post 2.
        assertEquals(comments, rows("appraisal_comments", "egid", "2").size());
        // Clears Bimp's shared picture state for the tests after this one.
        Bimp.clearBim();
    }

    // ---- rules the above rest on --------------------------------------------------------------

    @Test
    public void brandWithoutPriceInCategoryGetsNoOrder() throws Exception {
        AppRun.logIn();
        // Category 2, kind 21, brand 1 has no price: the screen toasts on opening, shows no ￥
        // total, and the pay tap adds no order row.
        TakeMiddleInspertionOrderRestructureActivity order = orderScreen("2", "21", "1");
        assertEquals("该品牌暂不支持实物鉴定", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) order.findViewById(R.id.textView_total_price)).getText().toString().indexOf("￥") < 0);
        int before = server.store().table("material_orders").size();
        AppRun.tap(order.findViewById(R.id.textView_takePay));
        AppRun.settle(1000);
        assertEquals(before, server.store().table("material_orders").size());
    }

    @Test
    public void onlyExpertsJudgeAndOnlyOnce() throws Exception {
        AppRun.logIn();
        Intent open = new Intent().putExtra("egid", "2");
        AppraisementDetailRestructureActivity detail = AppRun.start(AppraisementDetailRestructureActivity.class, open);
        // User 1 does not get the start button for post 2.
        assertEquals(View.GONE, detail.findViewById(R.id.textView_startIdent).getVisibility());
        // The verdict screen is still opened directly; the submit is refused with 只有鉴定师可以提交鉴定结果
        // and the stored result stays "0".
        StartIdentRestructureActivity verdict = AppRun.start(StartIdentRestructureActivity.class, open);
        AppRun.tap(verdict.findViewById(R.id.radio_true));
        AppRun.tap(verdict.findViewById(R.id.textView_submit));
        AppRun.settle(1500);
        assertEquals("只有鉴定师可以提交鉴定结果", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!verdict.isFinishing());
        assertEquals("0", Json.str(server.store().find("appraisal_posts", "egid", "2"), "result"));

        logIn("13800000002", "expert456");
        // As the expert, post 1 already has result "1", so a verdict on it is refused and the
        // result is unchanged.
        StartIdentRestructureActivity late = AppRun.start(StartIdentRestructureActivity.class,
                new Intent().putExtra("egid", "1"));
        AppRun.tap(late.findViewById(R.id.radio_false));
        AppRun.tap(late.findViewById(R.id.textView_submit));
        AppRun.settle(1500);
        assertEquals("该宝贝已有鉴定结果", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("1", Json.str(server.store().find("appraisal_posts", "egid", "1"), "result"));
    }

    @Test
    public void postWithTooFewPicturesIsNotSent() throws Exception {
        AppRun.logIn();
        int before = server.store().table("appraisal_posts").size();
        Bundle extras = new Bundle();
        // isFrom 1 with a brand and a description but no pictures; the submit is refused with the
        // four-picture minimum and no post is stored.
        extras.putInt("isFrom", 1);
        extras.putString("brand", "路易威登");
        extras.putString("brandid", "1");
        IdentificationReleaseActivity release = AppRun.start(IdentificationReleaseActivity.class, new Intent().putExtras(extras));
        ((EditText) release.findViewById(R.id.identification_desc)).setText("只有描述没有图片");
        AppRun.tap(release.findViewById(R.id.identification_submit));
        AppRun.settle(1500);
        assertEquals("上传图片不得少于4张", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().table("appraisal_posts").size());
    }

    @Test
    public void theAvatarOfARemovedPostOpensNothing() throws Exception {
        AppRun.logIn();
        // Opened for egid 999, which the seed has no post for; tapping the avatar must fire no
        // intent.
        AppraisementDetailRestructureActivity detail = AppRun.start(AppraisementDetailRestructureActivity.class,
                new Intent().putExtra("egid", "999"));
        AppRun.tap(detail.findViewById(R.id.imageView_seller_headpic));
        assertEquals(null, AppRun.next(detail));
    }

    @Test
    public void anExpertsFilterKeepsItsTitleOverTheList() throws Exception {
        logIn("13800000002", "expert456");
        AppraisementRestructureActivity community = AppRun.start(AppraisementRestructureActivity.class,
                new Intent().putExtra("type", 0));
        // The title opens the filter popup; choosing its true filter must put 鉴定为真 in the title
        // over the list.
        AppRun.tap(community.findViewById(R.id.img_title_center));
        AppRun.tap(popupText(R.id.tv_appraisement_true));
        AppRun.settle(1500);
        assertEquals("鉴定为真", ((TextView) community.findViewById(R.id.tv_photo_leibie)).getText().toString());
    }

    @Test
    public void aPullUpAfterAnExpertsFilterLoadsMoreOfTheFilteredPosts() throws Exception {
        for (int i = 0; i < 10; i++) { // with the seed's genuine post, 11 genuine posts: two pages
            server.store().insert("appraisal_posts", "egid", Json.obj("user_id", "3", "u_name", "用户0003",
                    "desc", "正品包 " + i, "picarr", java.util.Arrays.asList(), "result", "1", "status", "2"));
        }
        logIn("13800000002", "expert456");
        AppraisementRestructureActivity community = AppRun.start(AppraisementRestructureActivity.class,
                new Intent().putExtra("type", 0));
        AppRun.tap(community.findViewById(R.id.img_title_center));
        AppRun.tap(popupText(R.id.tv_appraisement_true));
        AppRun.settle(1500);
        com.handmark.pulltorefresh.library.PullToRefreshListView list = community.findViewById(R.id.listView_photo_leibie);
        // The pull-up loads the second page of the filtered posts; each row adds its result, so
        // eleven genuine posts give eleven "1"s and any other post changes the string.
        AppRun.pullUp(list);
        String results = "";
        for (int i = 0; i < list.getRefreshableView().getAdapter().getCount(); i++) {
            Object row = list.getRefreshableView().getAdapter().getItem(i);
            if (row instanceof IdentificationBean.ListBean) {
                results += ((IdentificationBean.ListBean) row).getResult();
            }
        }
        assertEquals("11111111111", results);
    }

    @Test
    public void liveAppraisalOrdersShowOnceAfterAPullPastTheLastPageAndASwipeBack() throws Exception {
        AppRun.logIn();
        MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent().putExtra("position", 4));
        ViewPager pager = (ViewPager) mine.findViewById(R.id.pager);
        com.handmark.pulltorefresh.library.PullToRefreshListView live = (com.handmark.pulltorefresh.library.PullToRefreshListView)
                ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        // The live tab's row count after its first load, compared after a pull past the last page
        // and a swipe away and back.
        int rows = live.getRefreshableView().getCount();
        assertTrue(rows > 0);
        AppRun.pullUp(live); // no further page
        pager.setCurrentItem(1, false);
        AppRun.settle(1500);
        pager.setCurrentItem(0, false); // shown again, the live tab loads its first page again
        AppRun.settle(1500);
        // An equal count means the reload after the swipe back left no rows doubled.
        assertEquals(rows, live.getRefreshableView().getCount());
    }

    @Test
    public void aPhotoAppraisalRowButtonOpensOnASingleTap() throws Exception {
        AppRun.logIn();
        MyNewAppraisementActivity mine = AppRun.start(MyNewAppraisementActivity.class, new Intent());
        AppRun.settle(1000); // no tap within the last second
        View row = AppRun.rowShowing(mine.getWindow().getDecorView(), "已鉴定：正品");
        AppRun.tap(row.findViewById(R.id.back_money_btn)); // 鉴定结果
        Intent next = AppRun.next(mine);
        assertNotNull("the tap opened nothing", next);
        // The single tap opens a screen titled 鉴定详情.
        assertEquals("鉴定详情", next.getStringExtra("title"));
    }

    @Test
    public void aCameraRefusedForGoodWithTheAlbumAllowedPointsToTheSettings() throws Exception {
        AppRun.logIn();
        // Undoes setUp's grants, so opening the camera has to ask for all three permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdentificationReleaseActivity release = AppRun.start(IdentificationReleaseActivity.class,
                new Intent().putExtra("isFrom", 1));
        AppRun.tapRow((AdapterView<?>) release.findViewById(R.id.identification_gv), Bimp.bmp.size()); // the add cell
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera));
        // The camera row asks for three permissions in one request.
        ShadowActivity.PermissionsRequest asked = shadowOf(release).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);
        int[] answers = new int[3];
        for (int i = 0; i < 3; i++) { // the camera refused with "don't ask again", the album allowed
            answers[i] = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i])
                    ? android.content.pm.PackageManager.PERMISSION_DENIED : android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        // The answers are delivered straight to the screen, the camera denied and the storage ones
        // granted, and the latest dialog must then be the one-button hint dialog, showing.
        release.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        android.app.Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel && hint.isShowing());
    }
}
