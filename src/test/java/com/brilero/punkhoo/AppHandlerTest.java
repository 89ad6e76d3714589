package com.brilero.punkhoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.tools.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * What the shared AppHandler does with the server's status codes, for a request sent through HttpClientUtil to the
 * stand-in server (the punkhoo.api.base setting): 202 (not logged in) and 209 (token expired) both end at the login
 * gate, which opens LoginActivity here; 209 also clears the stored login. Without a network nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHandlerTest {

    private Activity activity;
    private AppContext appContext;

    @Before
    public void setUp() throws Exception {
        // Runs first, so the API base property is set before any request is made.
        AppRun.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appContext = (AppContext) activity.getApplicationContext();
    }

    @Test
    public void aCallThatNeedsALoginWithoutOneOpensTheLoginGate() {
        // With no login stored, the request should meet the 202 answer.
        ApiClientNew.getRongcloudToken(appContext, new AppHandler(activity, activity));
        AppRun.settle(2500);

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), loginScreen());
    }

    @Test
    public void anExpiredTokenClearsTheLoginAndOpensTheGate() {
        Helper.saveConfigBooleanPreference(appContext, "isLogin", true);
        // A token the server never issued makes it answer 209.
        ApiClientNew.saveToken(appContext, "token-the-server-never-issued");

        ApiClientNew.getRongcloudToken(appContext, new AppHandler(activity, activity));
        AppRun.settle(2500);

        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The default of true makes this pass only if the handler stored false; a removed key
        // would read as true.
        assertFalse(Helper.getConfigBooleanPreference(appContext, "isLogin", true));
        assertEquals("", ApiClientNew.getToken(appContext));
        assertEquals(LoginActivity.class.getName(), loginScreen());
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheUserIsTold() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ApiClientNew.getRongcloudToken(appContext, new AppHandler(activity, activity));
        // A short settle is enough, since nothing goes to the server.
        AppRun.settle(500);

        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String loginScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The handler may start other screens first, so started intents are drained until
        // LoginActivity turns up; the result is null when none was started.
        while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }
}
