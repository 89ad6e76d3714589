/*
 * Runs the app's reward, draw, sharing, QR-code and push flows under Robolectric and checks the
 * screens, the toasts and the rows in the store returned by AppRun.server(). Most tests start
 * screens through AppRun, tap views, then wait with AppRun.settle before reading results. Several
 * helpers build on one another: logInWithPurse prepares user 1, buy drives the purchase dialog,
 * and withAWonDraw combines both to set up a winning order and restore the store afterwards. The
 * push tests build message intents with push and read started activities from the shadow
 * application, draining that queue between checks.
 */
package com.brilero.punkhoo.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.*;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.AppraisementDetailRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeActivity;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeDetailActivity;
import com.brilero.punkhoo.my.prize.activity.PrizeOrderDetailActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureBuyActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.my.prize.activity.TreasurePaySuccessActivity;
import com.brilero.punkhoo.my.prize.fragment.PrizeAllFragment;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.FingListRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.IdentificationRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyReleasedRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.receiver.MyNotificationService;
import com.brilero.punkhoo.receiver.NotificationBroadcast;
import com.brilero.punkhoo.receiver.keepalive.OnePiexlActivity;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in, the treasure draws, sharing, QR codes and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    private Store store;

    @Before
    public void server() throws Exception {
        // Runs before every test, so the store is fetched before any test body runs.
        store = AppRun.server().store();
    }

    /**
     * The Robolectric application, used as the context for intents, broadcasts and shadow lookups.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The store's record for user "1"; tests set and read its giftpurse through this object.
     */
    private JsonObject user1() {
        return store.user("1");
    }

    /**
     * Depth-first search that checks the view itself before its children, so the first matching
     * TextView in layout order wins; text is compared after trimming, and null comes back when
     * nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs user 1 in with the given reward money and no sign-in today. */
    private void logInWithPurse(String purse) throws Exception {
        // Logging in comes first, then today's sign-in rows for user 1 are deleted so the sign-in
        // page offers the sign button again.
        AppRun.logIn();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only rows whose user_id is "1" and whose date equals today's yyyy-MM-dd string are
        // removed; older days stay.
        store.table("signins").removeIf(r -> "1".equals(Json.str(r, "user_id")) && today.equals(Json.str(r, "date")));
        // The purse is stored as a string, such as "3.00", and the sign-in page shows it
        // unchanged.
        user1().addProperty("giftpurse", purse);
    }

    @Test
    public void signingInTodayRaisesTheGoldOnceAndMarksToday() throws Exception {
        logInWithPurse("3.00");
        // a page opened earlier still offers the sign button
        SigninActivity earlier = AppRun.start(SigninActivity.class, new Intent(app(), SigninActivity.class));
        // A second page opened after the first; both were created before any sign-in.
        SigninActivity a = AppRun.start(SigninActivity.class, new Intent(app(), SigninActivity.class));
        assertEquals("3.00", ((TextView) a.findViewById(R.id.jianglijin_value)).getText().toString());
        AppRun.tap(a.findViewById(R.id.signin_tiget1));
        // Waits for the sign-in request and the page's reload of its info before reading results.
        AppRun.settle(2000);

        // The reward is read from the newest sign-in row of user 1, taken as the last element of
        // the list that where returns.
        double reward = Double.parseDouble(Json.str(store.where("signins", "user_id", "1").get(
                store.where("signins", "user_id", "1").size() - 1), "money"));
        // Worked case: a purse of 3.00 and a reward of 0.50 give 3.50, compared within 0.001.
        assertEquals(3.00 + reward, Json.num(user1(), "giftpurse", 0), 0.001);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Exactly one row for today proves the gold was raised once.
        assertEquals(1, store.where("signins", r -> "1".equals(Json.str(r, "user_id"))
                && today.equals(Json.str(r, "date"))).size());
        // the page re-reads the info: today is signed (share button instead of sign button), new purse shown
        assertEquals(View.VISIBLE, a.findViewById(R.id.signin_tiget2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.signin_tiget1).getVisibility());
        assertEquals(Json.money(3.00 + reward), ((TextView) a.findViewById(R.id.jianglijin_value)).getText().toString());

        // a second sign-in the same day (from the earlier page) is refused with the server's message, the gold unchanged
        AppRun.tap(earlier.findViewById(R.id.signin_tiget1));
        // The refusal comes from the server's answer, shown as a toast on the older page.
        AppRun.settle(1500);
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        // The purse equals the value after the first sign-in.
        assertEquals(3.00 + reward, Json.num(user1(), "giftpurse", 0), 0.001);
    }

    @Test
    public void theSignInCardSharesToWeChatAsAPicture() throws Exception {
        logInWithPurse("3.00");
        SigninActivity a = AppRun.start(SigninActivity.class, new Intent(app(), SigninActivity.class));
        AppRun.tap(a.findViewById(R.id.signin_tiget1));
        AppRun.settle(2000);
        // Signing in shows a card in a popup; its share button opens a second popup, the share
        // sheet.
        View card = shadowOf(app()).getLatestPopupWindow().getContentView();
        AppRun.tap(card.findViewById(R.id.signin_share_togo_buttom));
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        View weixin = sheet.getContentView().findViewById(R.id.share_goto_weixin);
        assertNotNull("the sheet names its targets", withText(weixin, "微信好友"));
        AppRun.tap(weixin);  // draws the card (share_save_picture) into a picture first
        AppRun.settle(1000);
        // Tapping a target closes the sheet.
        assertTrue(!sheet.isShowing());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's sign-in row gets its shared field set to "1" once the share goes through.
        assertEquals("1", Json.str(store.where("signins", r -> "1".equals(Json.str(r, "user_id"))
                && today.equals(Json.str(r, "date"))).get(0), "shared"));
    }

    @Test
    public void theTreasureHomeListsTheRunningDraws() throws Exception {
        AppRun.logIn();
        TreasureHomeActivity a = AppRun.start(TreasureHomeActivity.class, new Intent(app(), TreasureHomeActivity.class));
        AppRun.settle(1500);
        // All visible texts of the activity joined into one string, which also serves as the
        // failure message.
        String texts = AppRun.texts(a);
        assertTrue(texts, texts.contains("LV Neverfull 中号手袋") && texts.contains("Cartier 蓝气球 33mm"));
        assertTrue("an ended draw is not listed: " + texts, !texts.contains("Hermes 丝巾"));
    }

    private TreasureBuyActivity buy(String goodsId) {
        TreasureBuyActivity a = AppRun.start(TreasureBuyActivity.class,
                new Intent(app(), TreasureBuyActivity.class).putExtra("goodid", goodsId));
        AppRun.settle(1500);
        // The pay button opens a confirm dialog rather than paying straight away.
        AppRun.tap(a.findViewById(R.id.pay_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // Confirms by tapping the dialog's button whose label matches, found anywhere in the
        // dialog's decor view.
        AppRun.tap(withText(confirm.getWindow().getDecorView(), "确定"));
        // Waits for the payment request and whatever the page does with its answer.
        AppRun.settle(2000);
        return a;
    }

    @Test
    public void buyingAShareWithRewardMoneyPaysAndShowsItsCodes() throws Exception {
        logInWithPurse("3.00");
        // The next started activity after paying; a successful payment moves to the pay-success
        // screen.
        Intent next = AppRun.next(buy("623"));
        assertEquals(TreasurePaySuccessActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> all = store.table("treasure_orders");
        // The newest order is the one this purchase created.
        JsonObject order = all.get(all.size() - 1);
        assertEquals("paid", Json.str(order, "status"));
        // Worked case: with a purse of 3.00 and an order price of 1.00, the purse left is 2.00.
        assertEquals(3.00 - Json.num(order, "price", 0), Json.num(user1(), "giftpurse", 0), 0.001);
        Activity success = AppRun.start(TreasurePaySuccessActivity.class, next);
        // The order's codes are comma-separated; the success screen must show at least the first.
        assertTrue(AppRun.texts(success), AppRun.texts(success).contains(Json.str(order, "codes").split(",")[0]));
    }

    @Test
    public void aBuyBeyondTheRewardMoneyOffersTheSignIn() throws Exception {
        // A purse of 0.50 is set for the buy of draw 624, which then offers the sign-in instead of
        // paying.
        logInWithPurse("0.50");
        int orders = store.table("treasure_orders").size();
        buy("624");
        Dialog offer = ShadowDialog.getLatestDialog();
        View goSign = withText(offer.getWindow().getDecorView(), "去领钱");
        assertNotNull("the sign-in offer shows", goSign);
        // No order row is added when the money falls short.
        assertEquals(orders, store.table("treasure_orders").size());
    }

    @Test
    public void aShareFromAGoodsPageReachesTheShareServiceAndItsAnswerIsShown() throws Exception {
        // Registers a package with the shadow package manager so the app finds that share target
        // installed.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app().getPackageManager()).installPackage(weibo);
        // Extras for the topic list page: the tab index, the topic id and its title.
        Bundle b = new Bundle();
        b.putInt("tabIndex", 1);
        b.putString("Special", "2");
        b.putString("title", "腕表臻选");
        Activity topic = AppRun.start(SpecialListActivity.class, new Intent(app(), SpecialListActivity.class).putExtras(b));
        AppRun.settle(1000);
        // The share icon opens the share sheet as a popup.
        AppRun.tap(topic.findViewById(R.id.ImageView_share));
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(sheet);
        AppRun.tap(sheet.getContentView().findViewById(R.id.share_goto_sina_weibo));
        AppRun.settle(500);
        // the share service has no platform here and answers an error, which the page shows
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
        // The sheet closes even though the share failed.
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void theQrPictureOfATextDecodesBackToIt() throws Exception {
        String code = "PH-TICKET-0623-蓝";
        Intent intent = new Intent(app(), QcodeActivity.class).putExtra("code", code).putExtra("desc", "出示给店员");
        Activity a = AppRun.start(QcodeActivity.class, intent);
        // The QR code is read back from the ImageView's bitmap, so the page must have set a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qcode)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the luminance into black and white before ZXing's reader looks for
        // a code.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // Decoding the picture must return the exact text given in the intent, non-ASCII
        // characters included.
        assertEquals(code, new MultiFormatReader().decode(binary).getText());
    }

    /** Each push type the receiver knows and the screen it names. */
    private static Map<String, Class<?>> pushTargets() {
        // LinkedHashMap keeps insertion order, so the test walks the types in the order listed
        // here.
        Map<String, Class<?>> m = new LinkedHashMap<>();
        m.put("1001", MyReleasedRestructureActivity.class);
        m.put("1002", OrderDetailRestructureActivity.class);
        m.put("1003", DetailActivity.class);
        m.put("110", WalletActivity.class);
        m.put("1004", MyReleasedRestructureActivity.class);
        m.put("1005", MyReleasedRestructureActivity.class);
        m.put("2001", MyCuringNewActivity.class);
        m.put("2002", MyCuringDetailNewActivity.class);
        m.put("3001", RecalldetailsActivity.class);
        m.put("3002", MainNewImageTabActivity.class);
        m.put("3003", WalletActivity.class);
        m.put("4001", AppraisementDetailRestructureActivity.class);
        m.put("5001", MyNewAppraisementActivity.class);
        m.put("6001", FingListRestructureActivity.class);
        m.put("7001", ConversationListActivity.class);
        m.put("7002", SpecialListActivity.class);
        m.put("7003", MainNewImageTabActivity.class);
        m.put("7004", UserStoreActivity.class);
        m.put("7005", DetailActivity.class);
        m.put("9001", YouHuiJuanActivityResturcture.class);
        m.put("9002", IdentificationRestructureActivity.class);
        m.put("9003", IdentificationRestructureActivity.class);
        m.put("9004", TreasureHomeActivity.class);
        m.put("9005", PonhuPrizeDetailActivity.class);
        // Several types share one target screen, added in a loop.
        for (String t : new String[]{"9006", "9007", "9008", "9009", "9011", "9020", "9021"}) {
            m.put(t, MainNewImageTabActivity.class);
        }
        m.put("9010", PonhuTailkHomeActivity.class);
        m.put("9012", SigninHesitoryActivity.class);
        m.put("9013", DuihuanzhongxinActivity.class);
        m.put("9014", SigninActivity.class);
        m.put("9015", ShoppingCartActivity.class);
        m.put("9016", MaterialEvaluationActivity.class);
        m.put("9017", PublishedRestructureActivity.class);
        m.put("9018", RecycleActivity.class);
        m.put("9019", RecycleActivity.class);
        m.put("9030", ConversationListActivity.class);
        m.put("9040", MainActivity.class);
        m.put("9041", MyNewAppraisementActivity.class);
        return m;
    }

    private static Intent push(String type, String id) throws Exception {
        // The extra object carries the type and id that the receiver routes on.
        JSONObject extra = new JSONObject().put("type", type).put("id", id);
        JSONObject body = new JSONObject().put("title", "通知").put("text", "点击查看");
        // The msg_id is made from the type, so each type gets its own message id.
        JSONObject msg = new JSONObject().put("msg_id", "m" + type).put("extra", extra).put("body", body);
        // Sent as a click by default; callers can overwrite the action extra.
        return new Intent().putExtra(NotificationBroadcast.EXTRA_KEY_MSG, msg.toString())
                .putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_CLICK);
    }

    @Test
    public void aClickedPushOfEachTypeOpensTheScreenItNames() throws Exception {
        for (Map.Entry<String, Class<?>> e : pushTargets().entrySet()) {
            // Type 9040 takes a JSON id naming a room and its stream address; every other type
            // takes the plain id "12".
            String id = "9040".equals(e.getKey()) ? "{\"ph_room_id\":\"8\",\"ph_room_mcu_url\":\"rtmp://x\"}" : "12";
            // The receiver is called directly, not through a broadcast, so starts happen during
            // onReceive.
            new NotificationBroadcast().onReceive(app(), push(e.getKey(), id));
            // the most recent start is the screen named (a MainActivity beneath it comes first when none runs)
            Intent last = shadowOf(app()).getNextStartedActivity();
            // Drains the rest of the queue so the next type's check sees only its own starts.
            while (shadowOf(app()).getNextStartedActivity() != null) {
                continue;
            }
            assertNotNull("type " + e.getKey() + " opens nothing", last);
            assertEquals("type " + e.getKey(), e.getValue().getName(), last.getComponent().getClassName());
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // every target intent must carry it.
            assertTrue("type " + e.getKey() + " needs a new task from a receiver",
                    (last.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // a dismissed notification opens nothing
        Intent dismiss = push("9014", "").putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_DISMISS);
        // putExtra replaced the click action with the dismiss action on the same key.
        new NotificationBroadcast().onReceive(app(), dismiss);
        // Null means the dismiss started no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aPushMessageIsShownWithImmutableTapAndDismissIntents() throws Exception {
        // Reuses the message JSON built by push for type 9014.
        String msg = push("9014", "").getStringExtra(NotificationBroadcast.EXTRA_KEY_MSG);
        // Creates the service and runs onStartCommand with flags 0 and start id 1, handing it the
        // message under the UmengMsg key.
        Robolectric.buildService(MyNotificationService.class,
                new Intent(app(), MyNotificationService.class).putExtra("UmengMsg", msg)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One message gives one notification.
        assertEquals(1, shown.size());
        // Both the tap and the dismiss PendingIntents must be immutable.
        assertTrue(shown.get(0).contentIntent.isImmutable());
        assertTrue(shown.get(0).deleteIntent.isImmutable());
    }

    @Test
    public void theScannerDecodesAQrCodeInTheCameraPreviewAndHandsItBack() throws Exception {
        // The scanner checks the camera permission, so it is granted before start.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture a = AppRun.start(MipcaActivityCapture.class, new Intent(app(), MipcaActivityCapture.class));
        SurfaceView preview = (SurfaceView) a.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder()); // Android made the preview's surface
        }
        // The camera lives in a private field, read by reflection to drive its shadow.
        Field field = MipcaActivityCapture.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(a);
        // The camera must be previewing once the surface exists.
        assertTrue(shadowOf(camera).isPreviewing());
        // The frame is sized from the preview size the activity configured.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: the luminance plane, then colour
        // Uniform grey luminance, with the colour half at 128 (neutral chroma), holds no code to
        // find.
        Arrays.fill(frame, (byte) 128);
        // Delivers the frame as if the camera produced it; the activity must keep running.
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse("a frame without a code", a.isFinishing());

        String text = "PH-CERT-7788";
        // QRCodeWriter scales the code, with its margin, to fill the full preview width and
        // height.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            // Only the luminance plane is overwritten: index i maps to column i % width and row i
            // / width, dark where the matrix is set and light elsewhere; for a width of 640, i =
            // 1300 is column 20 of row 2.
            frame[i] = (byte) (qr.get(i % size.width, i / size.width) ? 16 : 235);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(a.isFinishing());
        // A decoded code finishes the activity with RESULT_SCAN and the decoded text under
        // EXTRA_RESULT.
        assertEquals(MipcaActivityCapture.RESULT_SCAN, shadowOf(a).getResultCode());
        assertEquals(text, shadowOf(a).getResultIntent().getStringExtra(MipcaActivityCapture.EXTRA_RESULT));
    }

    @Test
    public void aLiveRoomPushOpensTheRoomFromTheLiveTab() throws Exception {
        AppRun.logIn();
        // The id holds the room id 7001 and its stream address as JSON.
        new NotificationBroadcast().onReceive(app(), push("9040",
                "{\"ph_room_id\":\"7001\",\"ph_room_mcu_url\":\"rtmp://live.stand-in/7001\"}"));
        Intent main = shadowOf(app()).getNextStartedActivity(); // the most recent start: the one with the room
        // Drains the other starts so later reads only see what MainActivity starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            continue;
        }
        // Starting MainActivity with the push's intent is what leads on to the room screen.
        AppRun.start(MainActivity.class, main);
        Intent room = null;
        // Walks every start and keeps the last RoomInfoActivity intent; null stays if none was
        // started.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            room = RoomInfoActivity.class.getName().equals(i.getComponent().getClassName()) ? i : room;
        }
        assertNotNull("the push opened no room", room);
        // The room's live id must match the room id in the push.
        assertEquals("7001", ((ChatroomInfo) room.getParcelableExtra("roominfo")).getLiveId());
    }

    @Test
    public void aClickedRongCloudNotificationOpensTheConversationList() {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setPushId("p1");
        // The broadcast is limited to the app's own package and carries the message under the push
        // library's extra key.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Gives the registered receiver time to handle the broadcast.
        AppRun.settle(300);
        Intent list = shadowOf(app()).getNextStartedActivity();
        assertEquals(ConversationListActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void theScreenGoingOffAndOnOpensAndClosesTheOnePixelScreen() {
        // The screen-off broadcast must start OnePiexlActivity.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.settle(300);
        assertEquals(OnePiexlActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRun.settle(300);
        // After screen-on, the next start must be an intent with the home category.
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void sharingAPaySuccessWhoseCodesFailedToLoadKeepsTheScreen() throws Exception {
        AppRun.logIn();
        // Registers a package with the shadow package manager so the app finds that share target
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        Activity success = AppRun.start(TreasurePaySuccessActivity.class,
                new Intent(app(), TreasurePaySuccessActivity.class).putExtra("code_id", "0"));
        AppRun.tap(success.findViewById(R.id.share_btn));
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        // The tap is checked at once, with no settle.
        AppRun.tap(sheet.getContentView().findViewById(R.id.share_weixin));
        // The sheet closes but the success screen stays open.
        assertFalse(sheet.isShowing());
        assertFalse(success.isFinishing());
    }

    @Test
    public void aLiveOrderPushWhileTheAppIsClosedOpensTheOrderTab() throws Exception {
        // No login and no running screen before the push.
        new NotificationBroadcast().onReceive(app(), push("9041", "12"));
        Intent orders = shadowOf(app()).getNextStartedActivity(); // the most recent start, above MainActivity
        assertEquals(MyNewAppraisementActivity.class.getName(), orders.getComponent().getClassName());
        // The order screen must open at position 4; -1 would mean the extra is missing.
        assertEquals(4, orders.getIntExtra("position", -1));
    }

    /**
     * A callback that may throw checked exceptions, which Runnable and Consumer do not allow.
     */
    private interface WonOrder {
        void run(JsonObject order) throws Exception;
    }

    /** User 1 buys a share of draw 623, which sells out and is drawn for that order; the store is restored after. */
    private void withAWonDraw(WonOrder test) throws Exception {
        // The draw's left count and the user's purse are saved before anything changes them, for
        // the restore in finally.
        JsonObject draw = store.find("treasures", "goods_id", "623");
        String left = Json.str(draw, "left_count");
        String purse = Json.str(user1(), "giftpurse");
        // Sets the purse to 3.00 for the purchase; the saved value is put back afterwards.
        logInWithPurse("3.00");
        TreasureBuyActivity bought = buy("623");
        // Drains every intent the buy started, so the tests' own next() calls see only their
        // starts.
        while (AppRun.next(bought) != null) {
            continue;
        }
        List<JsonObject> orders = store.table("treasure_orders");
        // The newest order is the one this purchase created.
        JsonObject order = orders.get(orders.size() - 1);
        try {
            // the shop draws the sold-out draw and the user's code wins
            draw.addProperty("left_count", "0");
            draw.addProperty("wincode", Json.str(order, "codes").split(",")[0]);
            // Runs the test body with the winning order; a thrown failure still passes through
            // finally.
            test.run(order);
        } finally {
            // Removes the order and puts the draw's left count, the winning code "0" and the purse
            // back.
            orders.remove(order);
            draw.addProperty("left_count", left);
            draw.addProperty("wincode", "0");
            user1().addProperty("giftpurse", purse);
        }
    }

    /** My treasure, opened; allPrizes gives its list of all prizes. */
    private static ActivityController<PonhuPrizeActivity> myTreasure() {
        // setup() takes the activity through create, start and resume, and the settle lets its
        // list load.
        ActivityController<PonhuPrizeActivity> mine = Robolectric.buildActivity(PonhuPrizeActivity.class,
                new Intent(app(), PonhuPrizeActivity.class)).setup();
        AppRun.settle(1500);
        return mine;
    }

    private static View allPrizes(ActivityController<PonhuPrizeActivity> mine) {
        View all = null;
        // Keeps the view of the last PrizeAllFragment found; null if the manager holds none.
        for (android.support.v4.app.Fragment f : mine.get().getSupportFragmentManager().getFragments()) {
            all = f instanceof PrizeAllFragment ? f.getView() : all;
        }
        return all;
    }

    @Test
    public void aWonDrawTakesTheAddressChosenInMyTreasure() throws Exception {
        withAWonDraw(order -> {
            ActivityController<PonhuPrizeActivity> mine = myTreasure();
            View all = allPrizes(mine);
            // Finds the won draw's row in the all-prizes list and taps its result link.
            AppRun.tap(AppRun.rowShowing(all, "LV Neverfull 中号手袋").findViewById(R.id.result_text));
            AppRun.settle(1500);
            // The next started intent from the treasure screen opens the prize detail.
            Activity detail = AppRun.start(PonhuPrizeDetailActivity.class, AppRun.next(mine.get()));
            assertTrue(AppRun.texts(detail), AppRun.texts(detail).contains("恭喜您！"));

            // The same row's address link opens the address list.
            AppRun.tap(AppRun.rowShowing(all, "LV Neverfull 中号手袋").findViewById(R.id.address_text));
            Activity addresses = AppRun.start(AddressRestructureActivity.class, AppRun.next(mine.get()));
            // Choosing a row in the address list must write the address to the order.
            AppRun.tapRow(addresses, "文三路100号");
            // Pausing and resuming brings the treasure screen back to front after the address
            // choice, as on return from that screen.
            mine.pause().resume();
            AppRun.settle(1500);
            // The address, city and contact name must all be written into the order object.
            assertEquals("文三路100号", Json.str(order, "address"));
            assertEquals("浙江省 杭州市 西湖区", Json.str(order, "city"));
            assertEquals("蓝小姐", Json.str(order, "coon"));
        });
    }

    @Test
    public void aShippedPrizeShowsItsOrderDetailInMyTreasure() throws Exception {
        withAWonDraw(order -> {
            // the user has seen the result and given an address, and the shop has shipped the prize
            String[] fields = {"looked", "1", "coon", "蓝小姐", "tel", "13800000001", "city", "浙江省 杭州市 西湖区",
                    "address", "文三路100号", "shipped", "1", "shipping_com", "shunfeng", "shipping_name", "顺丰速运",
                    "shipping_no", "SF1000623"};
            // The array holds key and value pairs; i = 0 sets looked to "1", i = 2 sets coon, and
            // so on.
            for (int i = 0; i < fields.length; i += 2) {
                order.addProperty(fields[i], fields[i + 1]);
            }
            // The treasure screen opens after the fields are set, so its list reflects the shipped
            // order.
            ActivityController<PonhuPrizeActivity> mine = myTreasure();
            AppRun.tap(AppRun.rowShowing(allPrizes(mine), "LV Neverfull 中号手袋").findViewById(R.id.detail_text));
            Activity detail = AppRun.start(PrizeOrderDetailActivity.class, AppRun.next(mine.get()));
            String texts = AppRun.texts(detail);
            // The detail must show the shipped status, the first code, the full address and the
            // carrier with its number.
            assertTrue(texts, texts.contains("已发货") && texts.contains("获奖码：" + Json.str(order, "codes").split(",")[0])
                    && texts.contains("收货地址：浙江省 杭州市 西湖区 文三路100号") && texts.contains("物流信息：顺丰速运  SF1000623"));
            AppRun.tap(detail.findViewById(R.id.logistics_btn));
            // The logistics button starts a screen given the tracking number under the no extra.
            assertEquals("SF1000623", AppRun.next(detail).getStringExtra("no"));
        });
    }
}
