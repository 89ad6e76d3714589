package com.brilero.punkhoo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.RegisterActivity;
import com.brilero.punkhoo.activity.ResetPassWordActivity;
import com.brilero.punkhoo.activity.SetPassWordActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.standin.StandInServer;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.uverify.AuthArouseUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login gate, password and SMS login, setting and resetting the password, registering. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Kept so restoreLog resets the log of the same server; it stays null if AppRun.server()
     * threw, which is why restoreLog checks it.
     */
    private StandInServer server;
    /**
     * Collects every byte the server logs while the tee is attached and is never cleared, so
     * smsCode scans all of it and keeps the last match.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void serverLogToo() throws Exception {
        server = AppRun.server();
        // System.out is captured once, so the tee keeps writing to this stream even if System.out
        // is replaced later.
        final PrintStream out = System.out;
        // Each byte is written to both stdout and the buffer; the autoflushing stream encodes with
        // UTF-8, the same charset smsCode decodes with, so non-ASCII log text comes back intact.
        server.setLog(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true, "UTF-8"));
    }

    @After
    public void restoreLog() {
        // Guards against a failed serverLogToo that never assigned the server.
        if (server != null) {
            // Detaching the tee stops later tests' log lines from growing this instance's buffer.
            server.setLog(System.out);
        }
    }

    /**
     * Assumes the application is an AppContext; any other application class makes this cast throw
     * ClassCastException.
     */
    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    static boolean loggedIn() {
        // Both conditions must hold: a stored isLogin flag with an empty token, or a token with
        // the flag unset, counts as logged out.
        return Helper.getConfigBooleanPreference(app(), "isLogin", false) && !ApiClientNew.getToken(app()).isEmpty();
    }

    /** The last code the server "sent by SMS" to the phone, from its log. */
    String smsCode(String phone) throws Exception {
        // The phone is inserted into the pattern as is, and only digits are passed, so no escaping
        // is needed; the group captures exactly six digits.
        Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})").matcher(log.toString("UTF-8"));
        String code = null;
        // Keeps the last match, so after two code requests for one phone the newer code wins.
        while (m.find()) {
            code = m.group(1);
        }
        // A missing code fails the test here, with the phone in the message.
        assertNotNull("no code sent to " + phone, code);
        return code;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Every tap is followed by AppRun.settle(1200), so work queued by the click has run before the
     * caller reads toasts or views.
     */
    static void click(Activity a, int id) {
        AppRun.tap(a.findViewById(id));
        AppRun.settle(1200);
    }

    /** The login screen in password mode with the terms accepted. */
    static LoginActivity passwordLogin(String phone, String password) {
        // Each call starts a fresh LoginActivity; fast_login is tapped to switch to password mode
        // and textView_checked ticks the terms, both before the login tap.
        LoginActivity a = AppRun.start(LoginActivity.class, new Intent());
        click(a, R.id.fast_login);
        click(a, R.id.textView_checked);
        type(a, R.id.editText_phoneNumber, phone);
        type(a, R.id.editText_passWord, password);
        click(a, R.id.textView_login);
        return a;
    }

    /** The login screen in SMS mode: asks a code, types the logged code, logs in. */
    LoginActivity smsLogin(String phone) throws Exception {
        // No mode switch here, so the screen is left in SMS mode. The code is read from this
        // instance's log, which only works after serverLogToo ran on this instance; that is why
        // the method is not static.
        LoginActivity a = AppRun.start(LoginActivity.class, new Intent());
        click(a, R.id.textView_checked);
        type(a, R.id.editText_phoneNumber, phone);
        click(a, R.id.fastlogin_getyanzheng);
        type(a, R.id.fastlogin_yanzheng, smsCode(phone));
        click(a, R.id.textView_login);
        return a;
    }

    @Test
    public void sharedLogInStoresTheSeedUser() throws Exception {
        // AppRun.logIn returns a non-empty token, and the stored user is the seed user with id
        // "1".
        assertFalse(AppRun.logIn().isEmpty());
        assertEquals("1", AppConfig.getAppConfig(app()).getUser().getId());
    }

    @Test
    public void loginGatedTapsOpenTheLoginScreen() {
        // Logged out, tapping the Me tab must lead to LoginActivity carrying flag 1001.
        MainActivity main = AppRun.start(MainActivity.class, new Intent());
        click(main, R.id.main_bottom_me_linear);
        Intent next = AppRun.next(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("flag", 0));

        // Calling uverifyUtil directly with the same flag 1001 must also end on LoginActivity.
        AuthArouseUtil.uverifyUtil(main, 1001, -1, 4, 3, "ok", 1);
        AppRun.settle(300);
        assertEquals(LoginActivity.class.getName(), AppRun.next(main).getComponent().getClassName());
    }

    @Test
    public void passwordLoginShowsTheUserOnTheMeTab() {
        // Seed credentials: success stores the user, sets the login state and finishes the login
        // screen.
        LoginActivity a = passwordLogin("13800000001", "punkhoo123");
        assertTrue(loggedIn());
        assertEquals("小蓝", AppConfig.getAppConfig(app()).getUser().getUsername());
        assertTrue(a.isFinishing());

        MainActivity main = AppRun.start(MainActivity.class, new Intent());
        click(main, R.id.main_bottom_me_linear);
        String shown = AppRun.texts(main);
        assertTrue(shown, shown.contains("小蓝"));
        // The phone is shown masked, with its middle four digits replaced by asterisks.
        assertTrue(shown, shown.contains("138****0001"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        // The toast carries the server's refusal text, and the screen stays open with nothing
        // stored.
        LoginActivity a = passwordLogin("13800000001", "wrong-pass");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsLoginWithTheLoggedCodeLogsIn() throws Exception {
        smsLogin("13800000001");
        assertTrue(loggedIn());
        assertEquals("1", AppConfig.getAppConfig(app()).getUser().getId());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        // The first code request is made with an empty phone field and must be refused with a
        // prompt toast.
        LoginActivity a = AppRun.start(LoginActivity.class, new Intent());
        click(a, R.id.textView_checked);
        click(a, R.id.fastlogin_getyanzheng);
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.editText_phoneNumber, "13800000001");
        click(a, R.id.fastlogin_getyanzheng);
        // Types a code sure to differ from the logged one: if the logged code is 000000 it types
        // 111111, otherwise 000000.
        type(a, R.id.fastlogin_yanzheng, smsCode("13800000001").equals("000000") ? "111111" : "000000");
        click(a, R.id.textView_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
    }

    @Test
    public void newPhoneSmsLoginAsksForAPasswordThenLogsInWithIt() throws Exception {
        // An unknown phone is accepted by SMS login and logged in at once, but the next screen is
        // SetPassWordActivity.
        LoginActivity a = smsLogin("13912340001");
        assertTrue(loggedIn());
        Intent next = AppRun.next(a);
        assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());

        SetPassWordActivity set = AppRun.start(SetPassWordActivity.class, next);
        // This screen takes the first password in the field with id editText_phoneNumber.
        // Passwords ending 77 and 78 are refused with a mismatch toast, and matching ones lead to
        // MainActivity.
        type(set, R.id.editText_phoneNumber, "newpass77");
        type(set, R.id.editText_passWord, "newpass78");
        click(set, R.id.textView_ensure);
        assertEquals("两次密码不一致，请确认后修改提交", ShadowToast.getTextOfLatestToast());
        type(set, R.id.editText_passWord, "newpass77");
        click(set, R.id.textView_ensure);
        assertEquals(MainActivity.class.getName(), AppRun.next(set).getComponent().getClassName());

        // Logging in with the new password proves the server stored it for that phone.
        passwordLogin("13912340001", "newpass77");
        assertEquals("13912340001", AppConfig.getAppConfig(app()).getUser().getPhoneNumber());
    }

    @Test
    public void resetPasswordMakesTheNewOneWorkAndTheOldOneFail() throws Exception {
        // The forgot-password link only shows in password mode, so fast_login is tapped first.
        LoginActivity login = AppRun.start(LoginActivity.class, new Intent());
        click(login, R.id.fast_login);
        click(login, R.id.textView_forgetPwd);
        Intent next = AppRun.next(login);
        assertEquals(ResetPassWordActivity.class.getName(), next.getComponent().getClassName());

        ResetPassWordActivity reset = AppRun.start(ResetPassWordActivity.class, next);
        type(reset, R.id.editText_phoneNumber, "13800000002");
        click(reset, R.id.textView_verificationCode);
        // The reset code is read from the log right after requesting it, for the second seed user,
        // whose id is "2".
        type(reset, R.id.editText_verificationCode, smsCode("13800000002"));
        type(reset, R.id.editText_passWord, "expert789");
        click(reset, R.id.textView_ensure);
        assertTrue(reset.isFinishing());

        // The old password must now be refused and the new one accepted.
        passwordLogin("13800000002", "expert456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        passwordLogin("13800000002", "expert789");
        assertTrue(loggedIn());
        assertEquals("2", AppConfig.getAppConfig(app()).getUser().getId());
    }

    @Test
    public void registerRefusesATakenPhoneAndAWrongCodeThenLogsTheNewUserIn() throws Exception {
        // A phone that is already registered is refused as soon as a code is requested.
        RegisterActivity a = AppRun.start(RegisterActivity.class, new Intent());
        click(a, R.id.textView_checked);
        type(a, R.id.editText_phoneNumber, "13800000001");
        click(a, R.id.textView_verificationCode);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        type(a, R.id.editText_phoneNumber, "13912340018");
        click(a, R.id.textView_verificationCode);
        type(a, R.id.editText_passWord, "regpass18");
        String code = smsCode("13912340018");
        // A wrong code is tried first, then the same logged code again without requesting a new
        // one; the first registration attempt must therefore not spend that code.
        type(a, R.id.editText_verificationCode, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.textView_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        type(a, R.id.editText_verificationCode, code);
        click(a, R.id.textView_register);
        assertTrue(loggedIn());
        assertTrue(a.isFinishing());

        // The password chosen at registration works for a later password login.
        assertTrue(passwordLogin("13912340018", "regpass18").isFinishing());
    }
}
