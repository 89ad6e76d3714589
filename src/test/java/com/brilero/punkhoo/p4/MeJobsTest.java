package com.brilero.punkhoo.p4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.GgMsgActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MsgHomeActivity;
import com.brilero.punkhoo.activity.NoticeActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.standin.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 48, 49, 52: bind phone, the Me tab, logging out from settings, the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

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
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        LoginJobsTest.click(main, R.id.main_bottom_me_linear);
        LoginJobsTest.click(main, R.id.tab_me_setting);
        Intent settings = AppRun.next(main);
        assertEquals(MySetActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, settings.getIntExtra("fromactivity", 0));

        MySetActivity set = AppRun.start(MySetActivity.class, settings);
        LoginJobsTest.click(set, R.id.my_set_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        AppRun.settle(1500);

        assertFalse(LoginJobsTest.loggedIn());
        assertNull(AppRun.server().store().userIdOf(token));
        Intent back = AppRun.next(set);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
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
        String shown = "\n" + AppRun.texts(set);
        assertTrue(shown, shown.contains("\n设置\n"));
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
        rows.getChildAt(0).findViewById(R.id.ponhu_gg_all).performClick();
        Intent box = AppRun.next(home);
        assertEquals(NoticeActivity.class.getName(), box.getComponent().getClassName());
        String own = AppRun.texts(AppRun.start(NoticeActivity.class, box));
        assertTrue(own, own.contains("您的订单PH202403160001已发货") && own.contains("您关注的商品降价了"));
        assertFalse(own, own.contains("有新的鉴定订单等待处理"));

        Intent notices = new Intent().putExtra("title", "系统公告");
        String all = AppRun.texts(AppRun.start(GgMsgActivity.class, notices));
        assertTrue(all, all.contains("春季焕新活动开始啦，全场包邮") && all.contains("平台鉴定服务升级，鉴定结果更快送达"));
    }

    @Test
    public void bindPhoneMovesTheAccountToTheNewNumber() throws Exception {
        StandInServer server = AppRun.server();
        LoginJobsTest login = new LoginJobsTest();
        login.serverLogToo();
        try {
            login.smsLogin("13912340002");
            String id = AppConfig.getAppConfig(LoginJobsTest.app()).getUser().getId();
            Bundle extras = new Bundle();
            extras.putInt("tabIndex", 6);
            BindingPhoneActivity bind = AppRun.start(BindingPhoneActivity.class, new Intent().putExtras(extras));
            LoginJobsTest.type(bind, R.id.editText_phoneNumber, "13800000001");
            LoginJobsTest.click(bind, R.id.textView_verificationCode);
            LoginJobsTest.type(bind, R.id.editText_verificationCode, "123456");
            LoginJobsTest.click(bind, R.id.textView_ensure);
            assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());

            bind = AppRun.start(BindingPhoneActivity.class, new Intent().putExtras(extras));
            LoginJobsTest.type(bind, R.id.editText_phoneNumber, "13912340003");
            LoginJobsTest.click(bind, R.id.textView_verificationCode);
            LoginJobsTest.type(bind, R.id.editText_verificationCode, login.smsCode("13912340003"));
            LoginJobsTest.click(bind, R.id.textView_ensure);
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            assertTrue(bind.isFinishing());
            JsonObject user = server.store().user(id);
            assertEquals("13912340003", user.get("phoneNumber").getAsString());
            assertEquals("13912340003", AppConfig.getAppConfig(LoginJobsTest.app()).getUser().getPhoneNumber());
            assertFalse(ApiClientNew.getToken(LoginJobsTest.app()).isEmpty());
        } finally {
            login.restoreLog();
        }
    }
}
