package com.brilero.punkhoo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.AccountSecurityActivity;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.GgMsgActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MsgHomeActivity;
import com.brilero.punkhoo.activity.NoticeActivity;
import com.brilero.punkhoo.activity.PrivacySettingActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.my.AttentionActivity;
import com.brilero.punkhoo.my.MyMsgActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.my.restructure.activity.MyFeedBackRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyInfoRestructureActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.StandInServer;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind phone, the Me tab, settings (profile, privacy, feedback, update, logout, cancel), the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Depth-first search in pre-order, returning the first TextView whose whole text equals the
     * given text; a view that only contains the text does not match, and null means no match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    @Test
    public void logoutFromSettingsReturnsToTheLoggedOutMeTab() throws Exception {
        String token = AppRun.logIn();
        // Built with buildActivity().setup() rather than AppRun.start so the controller is kept
        // and can deliver a new intent later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        LoginJobsTest.click(main, R.id.main_bottom_me_linear);
        LoginJobsTest.click(main, R.id.tab_me_setting);
        Intent settings = AppRun.next(main);
        assertEquals(MySetActivity.class.getName(), settings.getComponent().getClassName());
        // The Me tab marks the settings screen with fromactivity 1; the screen may depend on that
        // extra.
        assertEquals(1, settings.getIntExtra("fromactivity", 0));

        MySetActivity set = AppRun.start(MySetActivity.class, settings);
        LoginJobsTest.click(set, R.id.my_set_exit);
        // Logout asks for confirmation in a dialog, and its confirm button is found by its label
        // in the dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.tap(withText(dialog.getWindow().getDecorView(), "确定"));
        AppRun.settle(1500);

        assertFalse(LoginJobsTest.loggedIn());
        // Logout must also end the session on the server: the old token no longer maps to any user
        // in the store.
        assertNull(AppRun.server().store().userIdOf(token));
        Intent back = AppRun.next(set);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Settings sends MainActivity position 5. The test then gives the kept MainActivity an
        // intent with position 4 and expects the logged-out panel and no seed user name.
        assertEquals(5, back.getIntExtra("position", 0));
        controller.newIntent(new Intent().putExtra("position", 4));
        AppRun.settle(800);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_me_login).getVisibility());
        assertFalse(AppRun.texts(main).contains("小蓝"));
    }

    @Test
    public void theSettingsRowsAndTheLogoutButtonCarryTheirWords() throws Exception {
        AppRun.logIn();
        MySetActivity set = AppRun.start(MySetActivity.class, new Intent().putExtra("fromactivity", 1));
        // A leading newline is added so the title check can require the word as a whole line of
        // the texts output, even when it is the first line.
        String shown = "\n" + AppRun.texts(set);
        assertTrue(shown, shown.contains("\n设置\n"));
        // rows and words are parallel arrays: the label at index i must be found inside the view
        // with the id at index i, so a label shown elsewhere does not count.
        int[] rows = {R.id.grxx, R.id.grdz, R.id.zhyaq, R.id.my_set_rl_yinsi, R.id.my_tv_backfree_all, R.id.my_updata_all, R.id.sqrz};
        String[] words = {"个人资料", "收货地址", "账号与安全", "隐私设置", "意见反馈", "检查更新", "我的认证"};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(words[i], withText(set.findViewById(rows[i]), words[i]) != null);
        }
        assertEquals("退出登录", ((TextView) set.findViewById(R.id.my_set_exit)).getText().toString());
    }

    @Test
    public void messageCentreListsTheStoredMessages() throws Exception {
        AppRun.logIn();
        MainActivity main = AppRun.start(MainActivity.class, new Intent());
        LoginJobsTest.click(main, R.id.main_bottom_me_linear);
        LoginJobsTest.click(main, R.id.tab_me_msg_center);
        Intent next = AppRun.next(main);
        assertEquals(MsgHomeActivity.class.getName(), next.getComponent().getClassName());

        MsgHomeActivity home = AppRun.start(MsgHomeActivity.class, next);
        String shown = AppRun.texts(home);
        assertTrue(shown, shown.contains("消息盒子") && shown.contains("您关注的商品降价了"));
        assertTrue(shown, shown.contains("系统公告") && shown.contains("平台鉴定服务升级，鉴定结果更快送达"));

        ListView rows = (ListView) home.findViewById(R.id.msg_all);
        // Tapping the first row of msg_all opens NoticeActivity, whose list must show two stored
        // messages and leave out a third message text.
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.ponhu_gg_all));
        Intent box = AppRun.next(home);
        assertEquals(NoticeActivity.class.getName(), box.getComponent().getClassName());
        String own = AppRun.texts(AppRun.start(NoticeActivity.class, box));
        assertTrue(own, own.contains("您的订单PH202403160001已发货") && own.contains("您关注的商品降价了"));
        assertFalse(own, own.contains("有新的鉴定订单等待处理"));

        // GgMsgActivity is started directly with only a title extra, and must still list both
        // stored notices.
        Intent notices = new Intent().putExtra("title", "系统公告");
        String all = AppRun.texts(AppRun.start(GgMsgActivity.class, notices));
        assertTrue(all, all.contains("春季焕新活动开始啦，全场包邮") && all.contains("平台鉴定服务升级，鉴定结果更快送达"));
    }

    @Test
    public void bindPhoneMovesTheAccountToTheNewNumber() throws Exception {
        StandInServer server = AppRun.server();
        // A separate LoginJobsTest instance, with its log tee attached, lets this test read the
        // SMS codes for the new phones.
        LoginJobsTest login = new LoginJobsTest();
        login.serverLogToo();
        try {
            login.smsLogin("13912340002");
            String id = AppConfig.getAppConfig(LoginJobsTest.app()).getUser().getId();
            Bundle extras = new Bundle();
            extras.putInt("tabIndex", 6);
            BindingPhoneActivity bind = AppRun.start(BindingPhoneActivity.class, new Intent().putExtras(extras));
            // Binding to a number another account owns is refused even though a fixed code,
            // 123456, is typed instead of a logged one.
            LoginJobsTest.type(bind, R.id.editText_phoneNumber, "13800000001");
            LoginJobsTest.click(bind, R.id.textView_verificationCode);
            LoginJobsTest.type(bind, R.id.editText_verificationCode, "123456");
            LoginJobsTest.click(bind, R.id.textView_ensure);
            assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());

            // The second attempt uses a new BindingPhoneActivity, with a code read from the log
            // for the free number.
            bind = AppRun.start(BindingPhoneActivity.class, new Intent().putExtras(extras));
            LoginJobsTest.type(bind, R.id.editText_phoneNumber, "13912340003");
            LoginJobsTest.click(bind, R.id.textView_verificationCode);
            LoginJobsTest.type(bind, R.id.editText_verificationCode, login.smsCode("13912340003"));
            LoginJobsTest.click(bind, R.id.textView_ensure);
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            assertTrue(bind.isFinishing());
            // The user is looked up by the id captured before binding. The new number must reach
            // both the server store and the local config, and the session token must survive.
            JsonObject user = server.store().user(id);
            assertEquals("13912340003", user.get("phoneNumber").getAsString());
            assertEquals("13912340003", AppConfig.getAppConfig(LoginJobsTest.app()).getUser().getPhoneNumber());
            assertFalse(ApiClientNew.getToken(LoginJobsTest.app()).isEmpty());
        } finally {
            login.restoreLog();
        }
    }

    /** The settings page as the Me tab opens it. */
    private static MySetActivity settings() {
        // Opens settings with the intent the Me tab actually starts, so its extras match a real
        // run.
        MainActivity main = AppRun.start(MainActivity.class, new Intent());
        LoginJobsTest.click(main, R.id.main_bottom_me_linear);
        LoginJobsTest.click(main, R.id.tab_me_setting);
        return AppRun.start(MySetActivity.class, AppRun.next(main));
    }

    private static View popup() {
        // Reads the most recently shown PopupWindow of the application; with no popup shown,
        // getContentView is called on null and throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row of the screen's list that shows the text. */
    private static void clickRow(Activity a, int listId, String text) {
        // The id names the pull-to-refresh wrapper, and rows live in its inner ListView.
        android.widget.ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        View row = withText(list, text);
        // Climbs from the matched text view to the list's direct child, the row view, because
        // getPositionForView needs a view inside a row. A missing text makes row null and throws
        // here.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        AppRun.tapRow(list, list.getPositionForView(row));
        AppRun.settle(500);
    }

    @Test
    public void savedProfileShowsWhenReopenedAndOnTheMeTab() throws Exception {
        AppRun.logIn();
        // The store's user object is edited by this test, so the finally puts back the username
        // other tests expect and the saved city, even when an assertion fails.
        JsonObject user = AppRun.server().store().user("1");
        String city = Json.str(user, "mycity");
        try {
            MainActivity main = AppRun.start(MainActivity.class, new Intent());
            LoginJobsTest.click(main, R.id.main_bottom_me_linear);
            LoginJobsTest.click(main, R.id.tab_me_user);
            Intent profile = AppRun.next(main);
            MyInfoRestructureActivity info = AppRun.start(MyInfoRestructureActivity.class, profile);
            LoginJobsTest.type(info, R.id.editText_nickName, "蓝蓝");
            LoginJobsTest.click(info, R.id.rl_birthday_all);
            AppRun.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成"));
            LoginJobsTest.click(info, R.id.rl_MyInfoCode2DBitmapTitle);
            View pop = popup();
            for (int id : new int[] {R.id.left_listview, R.id.content_listview, R.id.right_listview}) {
                ListView list = (ListView) pop.findViewById(id);
                AppRun.tapRow(list, 0);
                AppRun.settle(800);
            }
            LoginJobsTest.click(info, R.id.textView_save);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertTrue(info.isFinishing());

            String shown = AppRun.texts(AppRun.start(MyInfoRestructureActivity.class, profile));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertTrue(shown, shown.contains("蓝蓝") && shown.contains(today) && shown.contains("上海市 上海市 徐汇区"));
            // The Me tab of the MainActivity started earlier must show the new nickname without
            // being restarted.
            assertTrue(AppRun.texts(main), AppRun.texts(main).contains("蓝蓝"));
        } finally {
            user.addProperty("username", "小蓝");
            user.addProperty("mycity", city);
        }
    }

    @Test
    public void recommendationSwitchFeedbackAndUpdateCheckFromSettings() throws Exception {
        AppRun.logIn();
        MySetActivity set = settings();
        LoginJobsTest.click(set, R.id.my_set_rl_yinsi);
        PrivacySettingActivity privacy = AppRun.start(PrivacySettingActivity.class, AppRun.next(set));
        View slide = privacy.findViewById(R.id.ssv_jyss);
        // A down and an up at the same point and time make a tap on the switch, which must close
        // recommendations on the server (reco_close "1").
        long now = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.settle(1200);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Json.str(AppRun.server().store().user("1"), "reco_close"));

        // The same settings screen is reused: each of the following rows is tapped on set, not on
        // a reopened page.
        LoginJobsTest.click(set, R.id.my_tv_feedback);
        MyFeedBackRestructureActivity feedback = AppRun.start(MyFeedBackRestructureActivity.class, AppRun.next(set));
        LoginJobsTest.type(feedback, R.id.my_ed_feedback, "希望增加夜间模式");
        LoginJobsTest.click(feedback, R.id.button_send);
        assertEquals(feedback.getString(R.string.my_feedback_success), ShadowToast.getTextOfLatestToast());
        // The feedback text must be stored as a record in the opinions collection.
        assertNotNull(AppRun.server().store().find("opinions", "content", "希望增加夜间模式"));

        LoginJobsTest.click(set, R.id.my_updata_all);
        // Checking for updates opens a popup whose notes text must contain a known line.
        TextView notes = (TextView) popup().findViewById(R.id.update_count_text);
        assertTrue(notes.getText().toString(), notes.getText().toString().contains("新增找货回复提醒"));
    }

    @Test
    public void aCancelledAccountCanNoLongerLogIn() throws Exception {
        LoginJobsTest login = new LoginJobsTest();
        login.serverLogToo();
        try {
            login.smsLogin("13912340019");
            MySetActivity set = settings();
            LoginJobsTest.click(set, R.id.zhyaq);
            AccountSecurityActivity account = AppRun.start(AccountSecurityActivity.class, AppRun.next(set));
            // Cancelling the account needs the popup's agreement box ticked before its confirm
            // button.
            LoginJobsTest.click(account, R.id.zhzx);
            View pop = popup();
            AppRun.tap(pop.findViewById(R.id.textView_checked));
            AppRun.tap(pop.findViewById(R.id.push_btn_sure));
            AppRun.settle(1500);
            assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
            assertFalse(LoginJobsTest.loggedIn());

            // A second SMS login to the cancelled phone is refused with the server's
            // cancelled-account message.
            login.smsLogin("13912340019");
            assertEquals("该账号已注销", ShadowToast.getTextOfLatestToast());
            assertFalse(LoginJobsTest.loggedIn());
        } finally {
            login.restoreLog();
        }
    }

    @Test
    public void followAndReplyNoticesOpenTheFansAndTheTalk() throws Exception {
        AppRun.logIn();
        MsgHomeActivity home = AppRun.start(MsgHomeActivity.class, new Intent());
        AppRun.tap(((ListView) home.findViewById(R.id.msg_all)).getChildAt(0).findViewById(R.id.ponhu_gg_all));
        NoticeActivity box = AppRun.start(NoticeActivity.class, AppRun.next(home));
        // clickRow picks notices by their text, so the test does not depend on the order of the
        // list.
        clickRow(box, R.id.listView, "鉴定师老周关注了你");
        Intent fans = AppRun.next(box);
        assertEquals(AttentionActivity.class.getName(), fans.getComponent().getClassName());
        String shown = AppRun.texts(AppRun.start(AttentionActivity.class, fans));
        assertTrue(shown, shown.contains("鉴定师老周"));

        clickRow(box, R.id.listView, "您的找货有新的回复");
        MyMsgActivity talk = AppRun.start(MyMsgActivity.class, AppRun.next(box));
        assertTrue(AppRun.texts(talk), AppRun.texts(talk).contains("已为您找到一只黑金CF，稍后客服联系您"));
        // A sent reply must appear in the conversation shown on the same screen.
        LoginJobsTest.type(talk, R.id.mymsg_et_input, "请问有小号吗");
        LoginJobsTest.click(talk, R.id.mymsg_tv_send);
        assertTrue(AppRun.texts(talk), AppRun.texts(talk).contains("请问有小号吗"));
    }

    @Test
    public void pullingUpAtTheEndOfTheFansKeepsTheFansShown() throws Exception {
        AppRun.logIn();
        AttentionActivity fans = AppRun.start(AttentionActivity.class, new Intent().putExtra("fromactivity", 2));
        assertTrue(AppRun.texts(fans), AppRun.texts(fans).contains("鉴定师老周"));
        View list = fans.findViewById(R.id.listView_photo_leibie);
        long t = SystemClock.uptimeMillis();
        // Down at y 400, a small move to 380, a long move to 100 and up, all at x 100: an upward
        // drag of 300 pixels that asks the list to load more at its end.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        AppRun.settle(1500);
        // After the load-more request settles, the fan already shown must still be listed.
        assertTrue(AppRun.texts(fans), AppRun.texts(fans).contains("鉴定师老周"));
    }
}
