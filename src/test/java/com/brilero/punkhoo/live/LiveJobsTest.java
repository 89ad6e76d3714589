/*
 * Robolectric tests that drive the live-room, replay and seller-chat screens through AppRun: each
 * test starts an activity from an Intent, taps views, lets queued work run with AppRun.settle,
 * then checks shown text, toasts, the next started Intent or the server's rows. logIn runs before
 * every test, so each starts signed in unless it clears the isLogin flag itself. watchFromLiveTab
 * hosts the live tab fragment, finds its WebView with the depth-first find, and calls the page's
 * script bridge by reflection, the way the page would. The chat tests also drive RongIMClient
 * directly, connecting with another user's token to act as a second person.
 */
package com.brilero.punkhoo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.home.fragment.HomePageOneFragmentOld;
import com.brilero.punkhoo.home.fragment.TabLiveFragment;
import com.brilero.punkhoo.rongclub.ConversationActivity;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.rongclub.PlaybackActivity;
import com.brilero.punkhoo.rongclub.room.ChatroomKit;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.SalesRoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.standin.Store;
import com.brilero.punkhoo.tools.Helper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Live rooms, replay, chat with a seller against the stand-in server and relay. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Runs before every test, so each test begins as the signed-in user; the guest test then turns
     * the isLogin flag off on top of this.
     */
    @Before
    public void logIn() throws Exception {
        AppRun.logIn();
    }

    /** The live tab's page asks to watch a room (its JS bridge "anzhuo"); returns the screen started, or null. */
    private static Intent watchFromLiveTab(String roomId) throws Exception {
        // A bare FragmentActivity hosts the tab, so any screen the tab starts is recorded against
        // host and can be read back with AppRun.next.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new TabLiveFragment();
        // commitNow attaches the fragment at once, so tab.getView is already built when find
        // searches it; a plain commit would still be pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRun.settle(500);
        WebView web = find(tab.getView(), WebView.class);
        // Looks up the object the fragment registered on the WebView under that name, which is the
        // object the page's script would call.
        Object bridge = shadowOf(web).getJavascriptInterface("anzhuo");
        Method watch = bridge.getClass().getMethod("WatchTheLive", String.class);
        // setAccessible lets invoke succeed even when the bridge's own class is not public, where
        // invoke would otherwise throw IllegalAccessException.
        watch.setAccessible(true);
        watch.invoke(bridge, roomId);
        // Gives the room lookup time to come back and start the room screen before the started
        // Intent is read.
        AppRun.settle(1500);
        // Null when the tab started nothing, which is what the ended and unknown room test
        // asserts.
        return AppRun.next(host);
    }

    /**
     * Depth-first, parent before children, in child index order, and the root itself counts; the
     * first match wins and null means none, e.g. the first EditText of a window is the input the
     * chat test types into.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aListedLiveRoomGreetsChatsTakesLikesAndGiftsAndCloses() throws Exception {
        // Room 7001 must be entered from the tab itself, so the Intent checked here is the one the
        // page's bridge call produced.
        Intent enter = watchFromLiveTab("7001");
        assertNotNull("the live tab opened no room", enter);
        assertEquals(RoomInfoActivity.class.getName(), enter.getComponent().getClassName());
        // The room reaches RoomInfoActivity only as this parcelable extra; the guest test builds
        // the same extra by hand.
        ChatroomInfo info = enter.getParcelableExtra("roominfo");
        assertEquals("7001", info.getLiveId());
        assertEquals("rtmp://live.stand-in/7001", info.getMcuUrl());

        // Robolectric records startActivity without launching anything, so the captured Intent is
        // started here explicitly.
        RoomInfoActivity room = AppRun.start(RoomInfoActivity.class, enter);
        AppRun.settle(1000);
        assertTrue(AppRun.texts(room), AppRun.texts(room).contains("进入直播间"));

        // The input bar is opened first; input_editor and input_send belong to it.
        AppRun.tap(room.findViewById(R.id.room_input_btn));
        ((EditText) room.findViewById(R.id.input_editor)).setText("这块表是真的吗");
        AppRun.tap(room.findViewById(R.id.input_send));
        AppRun.settle(800);
        assertTrue(AppRun.texts(room), AppRun.texts(room).contains("这块表是真的吗"));

        AppRun.tap(room.findViewById(R.id.give_a_like_live_btn));
        AppRun.settle(1200);
        // The like count may appear in the message list or on the host panel, and either place
        // passes.
        assertTrue(AppRun.texts(room), AppRun.texts(room).contains("点赞 1") || hostPanelText(room).contains("点赞 1"));

        AppRun.tap(room.findViewById(R.id.room_gift_btn));
        // The tap on the gift button has just shown the gift picker, so it is the latest dialog.
        AlertDialog gifts = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        AppRun.tapRow(gifts.getListView(), 0);
        AppRun.settle(800);
        assertTrue(AppRun.texts(room), AppRun.texts(room).contains("送出"));

        AppRun.tap(room.findViewById(R.id.iv_back));
        AppRun.settle(500);
        // The back view finishes the room rather than leaving it open.
        assertTrue(room.isFinishing());
    }

    /**
     * Reads the host panel's like counter; String.valueOf turns a null text into "null" instead of
     * throwing.
     */
    private static String hostPanelText(Activity room) {
        return String.valueOf(((android.widget.TextView) room.findViewById(R.id.host_panel_likes)).getText());
    }

    @Test
    public void aSalesRoomFromTheHomeStripGreetsChatsAndTakesLikes() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new HomePageOneFragmentOld();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // MainActivity asks the home page for its live strip this way
        host.sendBroadcast(new Intent("action.freshhomelivelist"));
        // The broadcast makes the home page fetch its strip; the fetch needs this time before the
        // adapter is counted.
        AppRun.settle(2000);
        RecyclerView strip = (RecyclerView) home.getView().findViewById(R.id.ponhu_live_recycle);
        assertEquals("the live sales rooms, live first, ended left out", 2, strip.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row of the strip, which must be room 7101.
        AppRun.tap(strip.getChildAt(0));
        Intent enter = AppRun.next(host);
        assertNotNull("the strip opened no room", enter);
        assertEquals(SalesRoomInfoActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals("7101", ((ChatroomInfo) enter.getParcelableExtra("roominfo")).getLiveId());

        SalesRoomInfoActivity room = AppRun.start(SalesRoomInfoActivity.class, enter);
        AppRun.settle(1000);
        assertTrue(AppRun.texts(room), AppRun.texts(room).contains("进入直播间"));

        // In the sales room, tapping this text area opens the input bar that holds input_editor.
        AppRun.tap(room.findViewById(R.id.sale_live_edittext));
        ((EditText) room.findViewById(R.id.input_editor)).setText("有没有小号的");
        AppRun.tap(room.findViewById(R.id.input_send));
        AppRun.settle(800);
        assertTrue(AppRun.texts(room), AppRun.texts(room).contains("有没有小号的"));

        AppRun.tap(room.findViewById(R.id.give_a_like_live_btn));
        // One second stays inside the banner's three seconds, so it is still showing when read.
        AppRun.settle(1000);
        // the like banner (shown for three seconds of the room's clock)
        assertEquals("小蓝 给主播点了1个赞",
                ((android.widget.TextView) room.findViewById(R.id.sale_live_who_gopay_value)).getText().toString());

        // The sales room is left with the system back action, not a back view.
        room.onBackPressed();
        AppRun.settle(500);
        assertTrue(room.isFinishing());
    }

    @Test
    public void anEndedOrUnknownRoomIsNotEntered() throws Exception {
        // The ended room starts nothing and explains why in a toast.
        assertNull(watchFromLiveTab("7002"));
        assertEquals("直播已结束，下次早点来哦", ShadowToast.getTextOfLatestToast());
        // An id the server does not know also starts nothing; no toast text is checked for it.
        assertNull(watchFromLiveTab("7999"));
    }

    @Test
    public void theLiveTabOpensOtherSitesInTheBrowserAndUploadsAPhoto() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Written before the tab is built, so the tab finds a stored uid when it loads.
        com.brilero.punkhoo.utils.SharedPreferenceUtil.saveString(app, "login_value", "{\"uid\":\"1\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new TabLiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRun.settle(500);
        WebView web = find(tab.getView(), WebView.class);
        // AppRun.checkH5Tab carries out the browser and upload checks the test name describes,
        // against this WebView and its start URL.
        AppRun.checkH5Tab(host, web, "http://m.demo.example/live?os=3");
    }

    @Test
    public void aGuestWatchesWithoutTakingPartAndIsSentToLogInForChats() {
        // Undoes the sign-in from logIn, so the room opens as a guest.
        Helper.saveConfigBooleanPreference(RuntimeEnvironment.getApplication(), "isLogin", false);
        // The room is built directly with the id and stream URL the live tab gives for 7001, so no
        // tab is needed.
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), RoomInfoActivity.class)
                .putExtra("roominfo", new ChatroomInfo("7001", "", "rtmp://live.stand-in/7001", "", null));
        RoomInfoActivity room = AppRun.start(RoomInfoActivity.class, enter);
        assertEquals(View.VISIBLE, room.findViewById(R.id.login_panel).getVisibility());
        assertFalse(AppRun.texts(room), AppRun.texts(room).contains("进入直播间"));
        // Both the login panel's button and the like are tapped; the panel still showing
        // afterwards means neither let the guest take part.
        AppRun.tap(room.findViewById(R.id.login_panel_btn));
        AppRun.tap(room.findViewById(R.id.give_a_like_live_btn));
        AppRun.settle(500);
        assertEquals("a guest's like is not sent", View.VISIBLE, room.findViewById(R.id.login_panel).getVisibility());

        Activity list = AppRun.start(ConversationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        // As a guest, the conversation list starts the login screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), AppRun.next(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anUnknownReplayShowsNoDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("orderNumber", "NO-SUCH-ORDER").putExtra("currentPosition", "0");
        Activity replay = AppRun.start(PlaybackActivity.class, intent);
        assertEquals("暂无订单信息", ShadowToast.getTextOfLatestToast());
        // The host name that the stored replay 'LV20240001' shows must not appear when the order
        // is unknown.
        assertFalse(AppRun.texts(replay), AppRun.texts(replay).contains("鉴定师老周"));
    }

    @Test
    public void aReplayOpensWithItsStoredDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("orderNumber", "LV20240001").putExtra("currentPosition", "0");
        Activity replay = AppRun.start(PlaybackActivity.class, intent);
        AppRun.settle(1000);
        String texts = AppRun.texts(replay);
        assertTrue(texts, texts.contains("LV Neverfull 直播鉴定"));
        assertTrue(texts, texts.contains("鉴定师老周"));
        assertTrue(texts, texts.contains("鉴定为真"));
        assertTrue(texts, texts.contains("LOUIS VUITTON"));
    }

    @Test
    public void aReplayPlaysItsOwnRecording() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("orderNumber", "LV20240001").putExtra("currentPosition", "0");
        Activity replay = AppRun.start(PlaybackActivity.class, intent);
        AppRun.settle(1000);
        VideoView player = (VideoView) replay.findViewById(R.id.videoplayer_jiaozi);
        // The shadow records the URI set on the VideoView, so this proves the recording is the one
        // named by the order number.
        assertEquals("http://video.stand-in/replay/LV20240001.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    public void consultingASellerOpensTheChatAndTheListKeepsUnreadReplies() throws Exception {
        Intent store = new Intent(RuntimeEnvironment.getApplication(), UserStoreActivity.class).putExtra("userid", "2");
        Activity shop = AppRun.start(UserStoreActivity.class, store);
        AppRun.tap(shop.findViewById(R.id.store_consult));
        AppRun.settle(1500);
        Intent chat = AppRun.next(shop);
        assertNotNull("the consult button opened no chat", chat);
        // The chat is addressed by a URI whose targetId query parameter is the seller's user id,
        // 2.
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        // setClass makes the Intent explicit, so buildActivity below creates ConversationActivity
        // from it with its data URI kept.
        chat.setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);

        // The controller is kept so the screen can later be taken through pause, stop and destroy.
        ActivityController<ConversationActivity> open = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        Activity conversation = open.get();
        AppRun.settle(800);
        // find returns the first EditText and, below, the first Button in layout order: the chat
        // input and its send button.
        EditText input = find(conversation.getWindow().getDecorView(), EditText.class);
        input.setText("请问这只包还在吗");
        AppRun.tap(find(conversation.getWindow().getDecorView(), Button.class));
        AppRun.settle(800);
        assertTrue(AppRun.texts(conversation), AppRun.texts(conversation).contains("请问这只包还在吗"));

        // the buyer leaves the chat; the seller answers twice meanwhile
        conversation.onBackPressed();
        // The buyer's chat screen is fully destroyed, so the seller's replies arrive while no
        // conversation screen is alive.
        open.pause().stop().destroy();
        // Connecting with user 2's token makes the two sends below come from the seller.
        RongIMClient.connect(Store.rongToken("2"), null);
        for (String text : new String[]{"在的", "可以验货"}) {
            // A PRIVATE message addressed to user 1, with no callbacks.
            RongIMClient.getInstance().sendMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE,
                    TextMessage.obtain(text)), null, null, (IRongCallback.ISendMessageCallback) null);
        }
        AppRun.settle(300);
        // Reconnects as the buyer, user 1, so the list below is read as the buyer's.
        RongIMClient.connect(Store.rongToken("1"), null);
        AppRun.settle(300);

        Activity list = AppRun.start(ConversationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        AppRun.settle(800);
        String texts = AppRun.texts(list);
        // Two replies arrived unread, so the count shows as (2), and the last reply is the
        // preview.
        assertTrue(texts, texts.contains("(2)"));
        assertTrue(texts, texts.contains("可以验货"));
        assertFalse(texts, texts.contains("登录"));
    }

    @Test
    public void anotherViewersChatReachesTheAppraisalRoomWhichNamesItsHost() throws Exception {
        AppRun.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RoomInfoActivity room = AppRun.start(RoomInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoomInfoActivity.class).putExtra("roominfo", new ChatroomInfo("7001", "", "rtmp://live.stand-in/7001", "1", null)));
        AppRun.settle(1000);
        assertEquals("鉴定师老周", ((TextView) room.findViewById(R.id.tv_holder_name)).getText().toString());

        // what this room sends is what another viewer's room sends: the relay hands it on as from user 2
        List<Message> sent = new ArrayList<>();
        // The callback returns true only for MESSAGE_SENT, because ArrayList.add always returns
        // true, so those are kept and consumed; any other message returns false and goes on to
        // handleMessage.
        Handler tap = new Handler(Looper.getMainLooper(), m -> m.what == ChatroomKit.MESSAGE_SENT && sent.add((Message) m.obj));
        ChatroomKit.addEventHandler(tap);
        AppRun.tap(room.findViewById(R.id.room_input_btn));
        ((EditText) room.findViewById(R.id.input_editor)).setText("表盘有划痕吗");
        AppRun.tap(room.findViewById(R.id.input_send));
        AppRun.settle(800);
        // Removed straight after the send, so later events are not collected.
        ChatroomKit.removeEventHandler(tap);
        // With limit -1, trailing empty pieces are kept, so the count is occurrences plus one: one
        // occurrence at the end of the text still splits into 2 pieces.
        int shown = AppRun.texts(room).split("表盘有划痕吗", -1).length;
        // The new message carries the content of the last one this room sent, but as a CHATROOM
        // message for room 7001 from user 2.
        Message other = Message.obtain("7001", Conversation.ConversationType.CHATROOM, sent.get(sent.size() - 1).getContent());
        other.setSenderUserId("2");
        Method deliver = RongIMClient.class.getDeclaredMethod("deliver", Message.class, int.class);
        deliver.setAccessible(true);
        // deliver is static, so the receiver is null; 0 fills its int argument.
        deliver.invoke(null, other, 0);
        AppRun.settle(800);
        // One more occurrence than before means the relayed message was shown once more in the
        // room.
        assertEquals(AppRun.texts(room), shown + 1, AppRun.texts(room).split("表盘有划痕吗", -1).length);
    }

    @Test
    public void sharingAReplayWhoseDetailsDidNotLoadKeepsTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("orderNumber", "NO-SUCH-ORDER").putExtra("currentPosition", "0");
        Activity replay = AppRun.start(PlaybackActivity.class, intent);
        // The details request has had time to fail before share is tapped.
        AppRun.settle(1100);
        AppRun.tap(replay.findViewById(R.id.share_live_btn));
        // Sharing with no details loaded must leave the replay screen open.
        assertFalse(replay.isFinishing());
    }
}
