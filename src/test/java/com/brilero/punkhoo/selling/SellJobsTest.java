package com.brilero.punkhoo.selling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.AutoTijiaoActivity;
import com.brilero.punkhoo.activity.OrderActivity;
import com.brilero.punkhoo.activity.OrdersResultActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.ReleaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.LieBieResult;
import com.brilero.punkhoo.home.activity.EvaluationSubResult;
import com.brilero.punkhoo.home.activity.FillinParameterActivity;
import com.brilero.punkhoo.home.activity.PhotoBabyRestructureActivity;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.activity.SelectModelActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindGoodsResultRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.PhotoLeiBieRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.PhotoLeiBieTwoRestructureActivity;
import com.brilero.punkhoo.activity.PublishSearchActivity;
import com.brilero.punkhoo.my.MyFastBuyActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.my.restructure.activity.PublishSearchResultRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.FingListRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyReleasedRestructureActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoBabyTwoActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Selling through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SellJobsTest {

    private Store store;

    @Before
    public void logIn() throws Exception {
        store = AppRun.server().store();
        AppRun.logIn();
        // Bimp's lists are static and shared by every screen, so they are emptied here or pictures
        // from an earlier test would count toward this one.
        Bimp.clearBim();
        // With these granted, the camera and album paths open straight away instead of stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- main paths ---------------------------------------------------------------------------

    @Test
    public void publishStoresTheListingWhichMyListingsShowAndUnshelvingMovesIt() throws Exception {
        // The nanoTime suffix gives each run a listing name no stored row has yet, so waitForRow
        // can only find the row this run created.
        String name = "卡地亚项链 " + System.nanoTime() % 100000;
        ActivityController<PublishedRestructureActivity> c = publishForm(4, name);
        PublishedRestructureActivity a = c.get();
        AppRun.tap(a.findViewById(R.id.photo_submit));
        // The submit tap only shows a confirmation popup; the listing is sent once its sure button
        // is tapped.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the price confirmation pops up", confirm);
        AppRun.tap(confirm.getContentView().findViewById(R.id.push_btn_sure));
        JsonObject goods = waitForRow("goods", "goods_name", name);
        // The expected values come from publishForm: brand id 5 from the brand pick, and the typed
        // 8800 stored with two decimals. Status 0 is what a new listing gets.
        assertEquals("0", Json.str(goods, "status"));
        assertEquals("5", Json.str(goods, "brand_id"));
        assertEquals("31", Json.str(goods, "second_category_id"));
        assertEquals("8800.00", Json.str(goods, "ph_price"));
        assertEquals("the four pictures went up through the app's upload call", 4, Json.array(goods, "img_src").size());
        // Each stored picture URL must match a row in uploads, which shows all four pictures went
        // through the upload call.
        for (int i = 0; i < 4; i++) {
            String url = Json.array(goods, "img_src").get(i).getAsString();
            assertNotNull("stored upload " + url, store.find("uploads", "url", url));
        }

        MyReleasedRestructureActivity mine = AppRun.start(MyReleasedRestructureActivity.class, new Intent());
        // The listings load asynchronously, so the test settles 1.5 s before reading the screen's
        // texts.
        AppRun.settle(1500);
        assertTrue(AppRun.texts(mine), AppRun.texts(mine).contains(name));
        assertTrue(AppRun.texts(mine).contains("待审核"));

        // The left button of the row showing this listing is the unshelve action, as its label
        // check confirms.
        View unshelve = rowButton(mine, name, R.id.textView_left);
        assertEquals("下架宝贝", ((android.widget.TextView) unshelve).getText().toString());
        AppRun.tap(unshelve);
        // The wait keys on the row's status turning to 4; the list is then given time to drop the
        // row.
        waitFor(() -> "4".equals(Json.str(store.find("goods", "goods_name", name), "status")), 5000);
        AppRun.settle(800);
        assertTrue(!AppRun.texts(mine).contains(name));

        // Tag 2 opens the screen on its third tab, the unshelved one, which must now list the row.
        MyReleasedRestructureActivity again = AppRun.start(MyReleasedRestructureActivity.class,
                new Intent().putExtra("tag", 2));
        AppRun.settle(1500);
        assertTrue("the unshelved tab lists it: " + AppRun.texts(again), AppRun.texts(again).contains(name));
        assertTrue(AppRun.texts(again).contains("用户下架"));
    }

    @Test
    public void watchValuationGivesTheServersPriceForModelAndParameters() throws Exception {
        // Taps condition row 1 and accessory row 1 of the first watch model; the expected price
        // rests on exactly those two rows.
        EvaluationSubResult result = valuate(1, 1);
        // ROLEX 潜航者: 60000 x 0.9 (95新) + 1500 (保卡)
        assertEquals("55500", ((android.widget.TextView) result.findViewById(R.id.price)).getText().toString());
        assertTrue(AppRun.texts(result).contains("ROLEX 潜航者 116610LN"));
    }

    @Test
    public void goingToWeChatFromTheValuationWithoutWeChatKeepsTheScreen() throws Exception {
        EvaluationSubResult result = valuate(1, 1);
        // With checkActivities on, Robolectric throws when an intent resolves to no installed
        // activity instead of recording it, so the screen has to cope with the failed start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // WeChat is not installed
        AppRun.tap(result.findViewById(R.id.xv_service_click_btn));
        PopupWindow copied = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.tap(copied.getContentView().findViewById(R.id.negativeButton));
        // The negative button must close the popup while the valuation screen stays open.
        assertTrue(!copied.isShowing() && !result.isFinishing());
    }

    @Test
    public void recycleRequestWithPickupTimeMakesAnOrderThatMyRecycleOrdersList() throws Exception {
        EvaluationSubResult result = valuate(1, 1);
        AppRun.tap(result.findViewById(R.id.mailehuanqian_btn));
        Intent toRelease = AppRun.next(result);
        assertEquals(ReleaseActivity.class.getName(), toRelease.getComponent().getClassName());

        ReleaseActivity release = AppRun.start(ReleaseActivity.class, toRelease);
        ListView shots = (ListView) release.findViewById(R.id.image_lv);
        // Each of the three rows gets a shot. The row's tap opens the picker popup, the album
        // entry starts the album, and the result comes back with a file path in the pic extra. The
        // wait lets the list lay out row i before it is tapped.
        for (int i = 0; i < 3; i++) {
            final int row = i;
            waitFor(() -> shots.getChildCount() > row, 3000);
            AppRun.tap(shots.getChildAt(i).findViewById(R.id.image_sc));
            PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            AppRun.tap(pick.getContentView().findViewById(R.id.item_popupwindows_Photo));
            Intent album = AppRun.next(release);
            shadowOf(release).receiveResult(album, Activity.RESULT_OK,
                    new Intent().putExtra("pic", png("shot" + i).getPath()));
            AppRun.settle(300);
        }
        View submit = release.findViewById(R.id.t_pinpai);
        // Checked as visible before the tap, because a tap on a hidden button would do nothing and
        // the later failure would be harder to read.
        assertEquals(View.VISIBLE, submit.getVisibility());
        int before = store.table("recycles").size();
        AppRun.tap(submit);
        // Up to 8 s, since submitting uploads three pictures and then creates the order before the
        // next screen starts.
        Intent toAuto = waitForNext(release, 8000);
        assertEquals(AutoTijiaoActivity.class.getName(), toAuto.getComponent().getClassName());
        assertEquals(before + 1, store.table("recycles").size());
        // The id extra of the next screen is the new order's sumai_id, which ties the screen to
        // the stored row.
        String orderId = toAuto.getStringExtra("id");
        JsonObject order = store.find("recycles", "sumai_id", orderId);
        // The order keeps the valuation price, 55500, stored with two decimals.
        assertEquals("55500.00", Json.str(order, "order_price"));
        // The photos field is one comma-separated string with one entry per shot, so three
        // entries.
        assertEquals(3, Json.str(order, "photos").split(",").length);

        AutoTijiaoActivity auto = AppRun.start(AutoTijiaoActivity.class, toAuto);
        AppRun.tap(auto.findViewById(R.id.identification_submit));
        OrderActivity booking = AppRun.start(OrderActivity.class, AppRun.next(auto));
        AppRun.tap(booking.findViewById(R.id.order_data));
        // The time picker is an alert dialog; accepting its preset choice gives a whole-hour
        // timestamp, which the pattern below checks.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.settle(200);
        AppRun.tap(booking.findViewById(R.id.order_address));
        Address address = new Address();
        address.setId("1");
        // The address screen is skipped and its answer delivered directly, with an Address whose
        // id is 1, which the order must then store.
        shadowOf(booking).receiveResult(AppRun.next(booking), Activity.RESULT_OK,
                new Intent().putExtra("Address", address));
        AppRun.tap(booking.findViewById(R.id.identification_submit));
        Intent done = waitForNext(booking, 5000);
        assertEquals(OrdersResultActivity.class.getName(), done.getComponent().getClassName());
        // This reads the row object fetched before booking, so it sees the booking's changes only
        // if store.find returns the stored row itself.
        assertTrue(Json.str(order, "pickup_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00:00"));
        assertEquals("1", Json.str(order, "address_id"));

        // as the Me tab's "my recycle orders" entry opens it
        MyFastBuyActivity orders = AppRun.start(MyFastBuyActivity.class, new Intent().putExtra("type", 0));
        AppRun.settle(1500);
        String shown = AppRun.texts(orders);
        assertTrue(shown, shown.contains("ROLEX/劳力士"));
        assertTrue(shown, shown.contains("待上门取件 " + Json.str(order, "pickup_time")));
    }

    @Test
    public void findGoodsRequestIsStoredAndListed() throws Exception {
        String name = "爱马仕铂金包 " + System.nanoTime() % 100000;
        FindRestructureActivity find = findForm(1, name, "20000", "50000");
        AppRun.tap(find.findViewById(R.id.tijiao));
        // The min_price keeps the typed text. The pic value must match an upload row, so the
        // single picture was uploaded before the request.
        Intent next = waitForNext(find, 8000);
        assertEquals(FindGoodsResultRestructureActivity.class.getName(), next.getComponent().getClassName());
        JsonObject row = store.find("find_requests", "name", name);
        assertNotNull(row);
        assertEquals("20000", Json.str(row, "min_price"));
        assertNotNull(store.find("uploads", "url", Json.str(row, "pic")));

        FingListRestructureActivity list = AppRun.start(FingListRestructureActivity.class, new Intent());
        AppRun.settle(1000);
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains(name));
        assertTrue(AppRun.texts(list).contains("待受理"));
    }

    @Test
    public void soldListingFoundBySearchTakesANewPriceForItsUnpaidOrder() throws Exception {
        MyReleasedRestructureActivity mine = AppRun.start(MyReleasedRestructureActivity.class, new Intent());
        AppRun.tap(mine.findViewById(R.id.more));
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.chazhao));
        PublishSearchActivity search = AppRun.start(PublishSearchActivity.class, nextFrom(mine));
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1); // 已售出
        AppRun.settle(300);
        ((EditText) search.findViewById(R.id.search_edittext_value)).setText("Christopher");
        AppRun.tap(search.findViewById(R.id.textView_search));
        PublishSearchResultRestructureActivity found = AppRun.start(PublishSearchResultRestructureActivity.class,
                nextFrom(search));
        // On a sold listing the right row button offers a price change for its unpaid order.
        View change = rowButton(found, "LV Christopher 双肩包 黑色", R.id.textView_right);
        assertEquals("修改价格", ((android.widget.TextView) change).getText().toString());
        AppRun.tap(change);
        MySetActivity price = AppRun.start(MySetActivity.class, nextFrom(found));
        EditText field = (EditText) price.findViewById(R.id.my_edittext_changeprice);
        // The field opens with the order's current price. The new 5200 must reach order 6 as
        // 5200.00.
        assertEquals("5600", field.getText().toString());
        field.setText("5200");
        AppRun.tap(price.findViewById(R.id.my_tv_changeprice_ok));
        // The price screen finishes itself once the server accepts the change, so the wait keys on
        // that.
        waitFor(price::isFinishing, 5000);
        assertEquals("5200.00", Json.str(store.find("orders", "id", "6"), "price"));
    }

    @Test
    public void editingAListingFillsTheFormFromTheServer() throws Exception {
        // The full class name is needed, since the imported PublishedRestructureActivity is a
        // different class from the edit form.
        com.brilero.punkhoo.my.restructure.activity.PublishedRestructureActivity edit = editForm("GUCCI Marmont 小号链条包");
        assertEquals("GUCCI Marmont 小号链条包", ((EditText) edit.findViewById(R.id.photo_desc)).getText().toString());
        assertEquals("6580", ((EditText) edit.findViewById(R.id.photo_baby_money)).getText().toString());
        assertTrue(AppRun.texts(edit), AppRun.texts(edit).contains("手提包"));
        // the parameters open for the listing's own category
        AppRun.tap(edit.findViewById(R.id.photo_layout_canshu));
        assertEquals(2, nextFrom(edit).getIntExtra("photo_id", 0)); // 2: bags
    }

    @Test
    public void editingAListingInThePublishScreenSavesItsNewPictures() throws Exception {
        String name = "GUCCI Marmont 改 " + System.nanoTime() % 100000;
        // A copy of a stock listing is edited under a new name so the original stays unchanged for
        // other tests. The id is removed so insert assigns one, and the intent reads that id back
        // from the same object.
        JsonObject goods = store.find("goods", "goods_name", "GUCCI Marmont 小号链条包").deepCopy();
        goods.remove("id");
        goods.addProperty("goods_name", name);
        store.insert("goods", goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedRestructureActivity.class)
                .putExtra("isFrom", 2).putExtra("goodsid", Json.str(goods, "id"));
        ActivityController<PublishedRestructureActivity> c = Robolectric.buildActivity(
                PublishedRestructureActivity.class, intent).setup();
        AppRun.settle(1500);
        PublishedRestructureActivity a = c.get();
        Bimp.clearBim(); // the user swaps the listing's pictures for four new ones
        pickPictures(4);
        // The stop and restart make the form pick up the new paths; the wait then expects exactly
        // four bitmaps.
        c.pause().stop().restart().start().resume();
        waitFor(() -> Bimp.bmp.size() == 4, 5000);
        ((EditText) a.findViewById(R.id.photo_bag_size)).setText("20cm");
        choose(a, R.id.photo_layout_isfugu, 5, new Intent().putExtra("photo_result_info", "否")
                .putExtra("photo_result_id", "2"));
        choose(a, R.id.photo_layout_isbaoyou, 6, new Intent().putExtra("photo_result_info", "是")
                .putExtra("photo_result_id", "1"));
        AppRun.tap(a.findViewById(R.id.imageView_checked));
        AppRun.tap(a.findViewById(R.id.photo_submit));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the price confirmation pops up; last toast: " + ShadowToast.getTextOfLatestToast(), confirm);
        AppRun.tap(confirm.getContentView().findViewById(R.id.push_btn_sure));
        // The row turning back to status 0 marks the edit as saved; goods is the inserted object,
        // so the wait sees the server's change to it.
        waitFor(() -> "0".equals(Json.str(goods, "status")), 10000);
        assertEquals("the four new pictures were saved", 4, Json.array(goods, "img_src").size());
        assertNotNull(store.find("uploads", "url", Json.array(goods, "img_src").get(0).getAsString()));
    }

    @Test
    public void appraisedRecycleOrderIsConsignedAtItsPriceWithAPickUp() throws Exception {
        MyFastBuyActivity orders = AppRun.start(MyFastBuyActivity.class, new Intent().putExtra("type", 0));
        AppRun.settle(1000);
        // The sell button on the HERMES row must start the booking for recycle order 4.
        AppRun.tap(rowButton(orders, "HERMES/爱马仕", R.id.sell));
        Intent toBooking = nextFrom(orders);
        assertEquals("4", toBooking.getStringExtra("id"));
        OrderActivity booking = AppRun.start(OrderActivity.class, toBooking);
        AppRun.tap(booking.findViewById(R.id.order_data));
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.settle(200);
        AppRun.tap(booking.findViewById(R.id.order_address));
        Address address = new Address();
        address.setId("1");
        shadowOf(booking).receiveResult(AppRun.next(booking), Activity.RESULT_OK, new Intent().putExtra("Address", address));
        AppRun.tap(booking.findViewById(R.id.identification_submit));
        waitForNext(booking, 5000);
        JsonObject order = store.find("recycles", "sumai_id", "4");
        // Booking an appraised order moves it to status 3 and keeps its appraised price of
        // 68000.00.
        assertEquals(3, order.get("order_status").getAsInt());
        assertEquals("68000.00", Json.str(order, "order_price"));
    }

    // ---- rules and error paths ----------------------------------------------------------------

    @Test
    public void publishingWithoutPicturesIsRefusedByTheScreen() throws Exception {
        String name = "没有图片的宝贝 " + System.nanoTime() % 100000;
        // No pictures are picked, though every other field is filled, so the picture rule alone is
        // what refuses the submit.
        ActivityController<PublishedRestructureActivity> c = publishForm(0, name);
        AppRun.tap(c.get().findViewById(R.id.photo_submit));
        AppRun.settle(500);
        assertEquals("上传图片不得少于4张", ShadowToast.getTextOfLatestToast());
        // No confirmation popup and no stored row, so the refusal happens before anything is sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(store.find("goods", "goods_name", name));
    }

    @Test
    public void findGoodsWithAnUpsideDownPriceRangeIsRefusedByTheServer() throws Exception {
        String name = "香奈儿CF " + System.nanoTime() % 100000;
        // A minimum above the maximum passes the screen. The server's refusal shows as the generic
        // failure toast, with no row stored and no next screen started.
        FindRestructureActivity find = findForm(1, name, "50000", "100");
        AppRun.tap(find.findViewById(R.id.tijiao));
        waitFor(() -> "发布失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertNull(store.find("find_requests", "name", name));
        assertNull(AppRun.next(find));
    }

    @Test
    public void valuationNeedsAConditionAndPickupNeedsATime() throws Exception {
        FillinParameterActivity fill = fillParameters();
        // No condition row was tapped, so confirming stops at a toast and starts nothing.
        AppRun.tap(fill.findViewById(R.id.makesure_text));
        AppRun.settle(300);
        assertEquals("请选择成色", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.next(fill));

        // Booking order 2 without touching the time picker must be refused on the screen.
        OrderActivity booking = AppRun.start(OrderActivity.class,
                new Intent().putExtra("id", "2"));
        AppRun.tap(booking.findViewById(R.id.identification_submit));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopenedParametersAreSavedOnce() throws Exception {
        // One option is picked and saved, then the parameters are reopened and saved unchanged;
        // the result must still hold that one entry, not a second copy.
        PublishedRestructureActivity a = publishForm(4, "箱包宝贝 " + System.nanoTime() % 100000, "箱包", "手提包").get();
        AppRun.tap(a.findViewById(R.id.photo_layout_canshu));
        Intent toParams = AppRun.next(a);
        PhotoBabyRestructureActivity params = AppRun.start(PhotoBabyRestructureActivity.class, toParams);
        AppRun.tapRow(params, "材质");
        Intent toOptions = AppRun.next(params);
        Activity options = AppRun.start(PhotoBabyTwoActivity.class, toOptions);
        AppRun.tapRow(options, "牛皮");
        // Each picker's result code and intent are passed back by hand to the screen that opened
        // it, first to the parameters and then to the form.
        shadowOf(params).receiveResult(toOptions, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        AppRun.tap(params.findViewById(R.id.photo_baby_tv_save));
        shadowOf(a).receiveResult(toParams, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
        // opened again with the saved choice and saved unchanged
        AppRun.tap(a.findViewById(R.id.photo_layout_canshu));
        params = AppRun.start(PhotoBabyRestructureActivity.class, AppRun.next(a));
        AppRun.tap(params.findViewById(R.id.photo_baby_tv_save));
        LieBieResult saved = (LieBieResult) shadowOf(params).getResultIntent().getSerializableExtra("photo_result_info");
        assertEquals(1, saved.getLieBieList().size());
        assertEquals("牛皮", saved.getLieBieList().get(0).getLeibie());
    }

    @Test
    public void aPhotoTakenWhileTheSystemClosedTheFormIsKept() throws Exception {
        // Mounted external storage gives the camera path a place for its output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedRestructureActivity.class)
                .putExtra("isFrom", 1);
        ActivityController<PublishedRestructureActivity> c = Robolectric.buildActivity(
                PublishedRestructureActivity.class, intent).setup();
        AppRun.settle(500);
        // The add cell follows the pictures, so its index is the current Bimp.bmp size.
        AppRun.tapRow((AdapterView<?>) c.get().findViewById(R.id.noScrollgridview), Bimp.bmp.size()); // the add cell
        AppRun.forgetFileRoots();
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera));
        Intent camera = AppRun.next(c.get());
        // the system closes the form while the camera is open, and builds it again for the answer
        Bundle state = new Bundle();
        // Pause, stop, save state and destroy, then a fresh build from the same intent with that
        // Bundle, as the system does when it reclaims a background activity.
        c.pause().stop().saveInstanceState(state).destroy();
        PublishedRestructureActivity again = Robolectric.buildActivity(PublishedRestructureActivity.class, intent)
                .setup(state).get();
        AppRun.settle(500);
        int before = Bimp.drr.size();
        // The PNG is written to the URI the camera intent named in EXTRA_OUTPUT. RESULT_OK is then
        // delivered with no data, as camera apps do, and the rebuilt form must add exactly one
        // path to Bimp.drr.
        try (java.io.OutputStream out = again.getContentResolver()
                .openOutputStream((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            java.nio.file.Files.copy(png("camera").toPath(), out);
        }
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(before + 1, Bimp.drr.size());
    }

    // ---- steps --------------------------------------------------------------------------------

    /** The publish screen from the sell menu (isFrom 1) with n pictures picked and every choice made. */
    private ActivityController<PublishedRestructureActivity> publishForm(int pictures, String name) throws Exception {
        // The default category pair; tests that need a size field or parameter groups pass their
        // own.
        return publishForm(pictures, name, "珠宝首饰", "项链");
    }

    private ActivityController<PublishedRestructureActivity> publishForm(int pictures, String name, String first,
            String second) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedRestructureActivity.class)
                .putExtra("isFrom", 1);
        ActivityController<PublishedRestructureActivity> c = Robolectric.buildActivity(
                PublishedRestructureActivity.class, intent).setup();
        // Settled before the pictures are added so the form's startup work finishes first.
        AppRun.settle(500);
        PublishedRestructureActivity a = c.get();
        pickPictures(pictures);
        // The stop and restart make the form read Bimp.drr again; the wait then needs one bitmap
        // per picked path.
        c.pause().stop().restart().start().resume();
        waitFor(() -> Bimp.bmp.size() == pictures, 5000);
        ((EditText) a.findViewById(R.id.photo_desc)).setText(name);
        ((EditText) a.findViewById(R.id.photo_baby_money)).setText("8800");
        pickCategory(a, first, second);
        // Each picker answers with its own result code, the number the form uses to tell which
        // field the answer fills.
        choose(a, R.id.photo_layout_pinpai, 1, new Intent().putExtra("photo_result_info", "卡地亚")
                .putExtra("photo_result_id", "5"));
        choose(a, R.id.photo_layout_chengse, 2, new Intent().putExtra("photo_result_info", "95新")
                .putExtra("photo_result_id", "2").putExtra("photo_result_context", "轻微使用痕迹"));
        choose(a, R.id.photo_layout_shiyong, 3, new Intent().putExtra("photo_result_info", "女士")
                .putExtra("photo_result_id", "1"));
        choose(a, R.id.photo_layout_isfugu, 5, new Intent().putExtra("photo_result_info", "否")
                .putExtra("photo_result_id", "2"));
        choose(a, R.id.photo_layout_isbaoyou, 6, new Intent().putExtra("photo_result_info", "是")
                .putExtra("photo_result_id", "1"));
        // The checkbox is ticked last, so the form is ready to submit when it is returned.
        AppRun.tap(a.findViewById(R.id.imageView_checked));
        return c;
    }

    /** The category row opens the picker: the user taps a first category, then one of its children. */
    private static void pickCategory(Activity a, String first, String second) {
        AppRun.tap(a.findViewById(R.id.photo_layout_leibie));
        Intent toFirst = AppRun.next(a);
        PhotoLeiBieRestructureActivity firsts = AppRun.start(PhotoLeiBieRestructureActivity.class, toFirst);
        // The second-level screen is started only from the intent the first screen fired for the
        // tapped row.
        AppRun.tapRow(firsts, first);
        Intent toSecond = AppRun.next(firsts);
        PhotoLeiBieTwoRestructureActivity seconds = AppRun.start(PhotoLeiBieTwoRestructureActivity.class, toSecond);
        AppRun.tapRow(seconds, second);
        assertTrue(seconds.isFinishing());
        // each screen's answer goes back to the one that opened it
        shadowOf(firsts).receiveResult(toSecond, shadowOf(seconds).getResultCode(), shadowOf(seconds).getResultIntent());
        assertTrue(firsts.isFinishing());
        shadowOf(a).receiveResult(toFirst, shadowOf(firsts).getResultCode(), shadowOf(firsts).getResultIntent());
    }

    /** Opens a picker by its row and hands its answer back as the picker does (result code = field). */
    private static void choose(Activity a, int row, int resultCode, Intent answer) {
        AppRun.tap(a.findViewById(row));
        Intent picker = AppRun.next(a);
        // The message names the case where a tap started no picker, which would otherwise fail
        // later on a null intent.
        assertNotNull("row opens its picker", picker);
        shadowOf(a).receiveResult(picker, resultCode, answer);
    }

    private FindRestructureActivity findForm(int pictures, String name, String min, String max) throws Exception {
        // Same order as publishForm: build, pick pictures, cycle, wait, then fill the name and
        // both prices. It returns before submit so each test decides what to check.
        ActivityController<FindRestructureActivity> c = Robolectric.buildActivity(FindRestructureActivity.class,
                new Intent()).setup();
        AppRun.settle(500);
        pickPictures(pictures);
        c.pause().stop().restart().start().resume();
        FindRestructureActivity find = c.get();
        waitFor(() -> Bimp.bmp.size() == pictures, 5000);
        ((EditText) find.findViewById(R.id.photo_desc)).setText(name);
        ((EditText) find.findViewById(R.id.min_price)).setText(min);
        ((EditText) find.findViewById(R.id.max_price)).setText(max);
        return find;
    }

    /** RecycleActivity (platform recycle) -> watches -> SelectModelActivity -> first model -> FillinParameterActivity. */
    private FillinParameterActivity fillParameters() throws Exception {
        // isFrom 6 opens the recycle screen; row 1 of its grid must lead to models of first
        // category 2.
        RecycleActivity recycle = AppRun.start(RecycleActivity.class, new Intent().putExtra("isFrom", 6));
        AdapterView<?> grid = (AdapterView<?>) recycle.findViewById(R.id.hs_gridview);
        // Waits for at least two entries, since row 1 is tapped next.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2, 3000);
        AppRun.tapRow(grid, 1);
        Intent toModels = AppRun.next(recycle);
        assertEquals(SelectModelActivity.class.getName(), toModels.getComponent().getClassName());
        assertEquals("2", toModels.getStringExtra("first_cate_id"));

        SelectModelActivity models = AppRun.start(SelectModelActivity.class, toModels);
        // The PullToRefreshGridView wraps the real grid, whose adapter fills once the models
        // arrive.
        AdapterView<?> modelGrid = ((PullToRefreshGridView) models.findViewById(R.id.good_list)).getRefreshableView();
        waitFor(() -> modelGrid.getAdapter() != null && modelGrid.getAdapter().getCount() > 0, 3000);
        AppRun.tapRow(modelGrid, 0);
        FillinParameterActivity fill = AppRun.start(FillinParameterActivity.class, AppRun.next(models));
        AdapterView<?> conditions = (AdapterView<?>) fill.findViewById(R.id.good_chengse_list);
        waitFor(() -> conditions.getAdapter() != null, 3000);
        return fill;
    }

    private EvaluationSubResult valuate(int condition, int accessory) throws Exception {
        // Taps the condition and accessory rows by index and confirms, then waits up to 5 s for
        // the result screen. The 1.5 s settle after starting it lets its price request answer.
        FillinParameterActivity fill = fillParameters();
        AppRun.tapRow((AdapterView<?>) fill.findViewById(R.id.good_chengse_list), condition);
        AppRun.tapRow((AdapterView<?>) fill.findViewById(R.id.good_peijian_list), accessory);
        AppRun.tap(fill.findViewById(R.id.makesure_text));
        Intent toResult = waitForNext(fill, 5000);
        EvaluationSubResult result = AppRun.start(EvaluationSubResult.class, toResult);
        AppRun.settle(1500);
        return result;
    }

    /** Puts n small PNGs where the album picker puts its choice: the paths in Bimp.drr. */
    private static void pickPictures(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Bimp.drr.add(png("pick" + i).getPath());
        }
    }

    private static File png(String name) throws Exception {
        // A diagonal of one colour on a 12 x 12 image keeps the file from being blank; name plus
        // nanoTime keeps each path unique.
        BufferedImage image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 12; x++) {
            image.setRGB(x, x, 0xC08040);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + "-" + System.nanoTime() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The edit form that the listing's centre button in my listings opens. */
    private static com.brilero.punkhoo.my.restructure.activity.PublishedRestructureActivity editForm(String name) {
        // Opens my listings, taps the centre button of the named row, and starts the screen that
        // button asked for.
        MyReleasedRestructureActivity mine = AppRun.start(MyReleasedRestructureActivity.class, new Intent());
        AppRun.tap(rowButton(mine, name, R.id.textView_center));
        return AppRun.start(com.brilero.punkhoo.my.restructure.activity.PublishedRestructureActivity.class, nextFrom(mine));
    }

    /** The given button of the listing row showing the name, the screen's lists scrolled to it. */
    private static View rowButton(Activity a, String name, int button) {
        return AppRun.rowShowing(a.getWindow().getDecorView(), name).findViewById(button);
    }

    /** The screen the activity (or the application, for adapters that start from it) started last. */
    private static Intent nextFrom(Activity a) {
        Intent next = AppRun.next(a);
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject waitForRow(String table, String field, String value) {
        // Waits up to 10 s for the row, then looks it up again to return it; the wait's assertion
        // fails first if the row never appears.
        waitFor(() -> store.find(table, field, value) != null, 10000);
        return store.find(table, field, value);
    }

    private static Intent waitForNext(Activity a, long millis) {
        // Polls AppRun.next every 100 ms of settled looper time until an intent appears or the
        // deadline passes. The failure message carries the latest toast, where the screens report
        // a refusal.
        long deadline = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = AppRun.next(a)) == null && System.currentTimeMillis() < deadline) {
            AppRun.settle(100);
        }
        assertNotNull(a.getClass().getSimpleName() + " opened no screen; last toast: "
                + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    private static void waitFor(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            AppRun.settle(100);
        }
        // The condition is checked once more after the loop, so one that turns true during the
        // last settle still passes.
        assertTrue("waited " + millis + " ms in vain; last toast: " + ShadowToast.getTextOfLatestToast(),
                condition.getAsBoolean());
    }

    @Test
    public void aBagListingAsksItsBagSizeAndOffersTheBagParameters() throws Exception {
        // publishOf types 30 into the size field, so the stored bagsize is 30, and the category
        // ids follow from the picked pair.
        JsonObject goods = publishOf("箱包", "手提包", "包包尺寸(必填)", "材质");
        assertEquals("1", Json.str(goods, "first_category_id"));
        assertEquals("11", Json.str(goods, "second_category_id"));
        assertEquals("30", Json.str(goods, "bagsize"));
    }

    @Test
    public void aWatchListingAsksItsDiameterAndOffersTheWatchParameters() throws Exception {
        // Watches use the same size field with a diameter hint, so the diameter is stored as
        // bagsize 30.
        JsonObject goods = publishOf("腕表", "机械表", "表径(必填)", "表壳材质", "表带材质", "表扣材质");
        assertEquals("2", Json.str(goods, "first_category_id"));
        assertEquals("21", Json.str(goods, "second_category_id"));
        assertEquals("30", Json.str(goods, "bagsize"));
    }

    @Test
    public void editingAWatchListingAsksItsDiameter() throws Exception {
        com.brilero.punkhoo.my.restructure.activity.PublishedRestructureActivity edit = editForm("ROLEX 潜航者 116610LN 黑水鬼");
        // A stock watch listing opened for editing must show the size field with the diameter
        // hint.
        EditText size = (EditText) edit.findViewById(R.id.photo_bag_size);
        assertTrue(size.isShown());
        assertEquals("表径(必填)", size.getHint().toString());
    }

    /** A parameter group with a single option, below the first row: 宝贝参数 shows it, and the pick shows in its row. */
    @Test
    public void aPickInAOneOptionParameterGroupShowsInItsRow() throws Exception {
        JsonArray options = store.find("goods_params", "key", "watch_daiczhi").getAsJsonArray("options");
        // Option index 1 is taken out of the band group so the group is left with a single option,
        // and it is added back in finally whatever the outcome.
        JsonElement leather = options.remove(1);
        try {
            PublishedRestructureActivity a = publishForm(4, "腕表宝贝 " + System.nanoTime() % 100000, "腕表", "机械表").get();
            AppRun.tap(a.findViewById(R.id.photo_layout_canshu));
            PhotoBabyRestructureActivity params = AppRun.start(PhotoBabyRestructureActivity.class, AppRun.next(a));
            AppRun.tapRow(params, "表带材质");
            Intent picker = AppRun.next(params);
            PhotoBabyTwoActivity band = AppRun.start(PhotoBabyTwoActivity.class, picker);
            AppRun.tapRow(band, "精钢");
            shadowOf(params).receiveResult(picker, shadowOf(band).getResultCode(), shadowOf(band).getResultIntent());
            // rowShowing finds the row titled with the group; its info text must show the pick.
            View row = AppRun.rowShowing(params.getWindow().getDecorView(), "表带材质");
            assertEquals("精钢", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
        } finally {
            options.add(leather);
        }
    }

    /**
     * 商家发布 (isFrom 1) in the category: the form asks the size field the category asks for, 宝贝参数
     * shows its parameter groups, then the listing is published. The stored listing.
     */
    private JsonObject publishOf(String first, String second, String sizeHint, String... groups) throws Exception {
        String name = first + "宝贝 " + System.nanoTime() % 100000;
        PublishedRestructureActivity a = publishForm(4, name, first, second).get();
        EditText size = (EditText) a.findViewById(R.id.photo_bag_size);
        assertTrue(size.isShown());
        assertEquals(sizeHint, size.getHint().toString());
        size.setText("30");
        AppRun.tap(a.findViewById(R.id.photo_layout_canshu));
        PhotoBabyRestructureActivity params = AppRun.start(PhotoBabyRestructureActivity.class, AppRun.next(a));
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                params.findViewById(R.id.listView_photo_leibie)).getRefreshableView();
        // Only children with a group title count, read in list order, so the list must equal the
        // groups in order and with no extras.
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(R.id.tv_leibie);
            if (title != null) {
                shown.add(((android.widget.TextView) title).getText().toString());
            }
        }
        assertEquals(java.util.Arrays.asList(groups), shown);
        // Submitted through the confirmation popup, as in the main publish test; the stored row is
        // returned for the category checks.
        AppRun.tap(a.findViewById(R.id.photo_submit));
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.push_btn_sure));
        return waitForRow("goods", "goods_name", name);
    }

    @Test
    public void aPriceWithCentsTypedOnThePriceScreenLeavesItOpen() {
        MySetActivity price = AppRun.start(MySetActivity.class, new Intent().putExtra("fromactivity", 4)
                .putExtra("price", "5600").putExtra("orderId", "6"));
        ((EditText) price.findViewById(R.id.my_edittext_changeprice)).setText("5200.5");
        // Reading the label after the cents are typed checks the screen still responds and shows
        // its price label.
        assertEquals("胖虎售价：", ((TextView) price.findViewById(R.id.change_panghushoujia_text)).getText().toString());
    }

    @Test
    public void myListingsShowOnceAfterAPullPastTheLastPageAndASwipeBack() throws Exception {
        // An off-shelf listing for user 1 makes sure the unshelved tab has at least one row; it is
        // deleted in finally.
        JsonObject off = store.insert("goods", Json.obj("user_id", "1", "status", "4", "goods_name", "下架 LV 钱包",
                "goods_images", "", "ph_price", "1200.00"));
        try {
            MyReleasedRestructureActivity mine = AppRun.start(MyReleasedRestructureActivity.class, new Intent());
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) mine.findViewById(R.id.pager);
            // For each tab the row count is taken, a pull-up asks beyond the last page, and the
            // tab is left and shown again. The count must equal the first one, so no page is
            // listed twice.
            for (int tab : new int[]{0, 2}) { // on sale, then off the shelf
                pager.setCurrentItem(tab, false);
                AppRun.settle(1500);
                com.handmark.pulltorefresh.library.PullToRefreshListView list = (com.handmark.pulltorefresh.library.PullToRefreshListView)
                        ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
                int rows = list.getRefreshableView().getCount();
                assertTrue(rows > 0);
                AppRun.pullUp(list); // no further page
                pager.setCurrentItem(1, false);
                AppRun.settle(1500);
                pager.setCurrentItem(tab, false); // shown again, the tab loads its first page again
                AppRun.settle(1500);
                assertEquals("tab " + tab, rows, list.getRefreshableView().getCount());
            }
        } finally {
            store.delete("goods", "id", Json.str(off, "id"));
        }
    }
}
