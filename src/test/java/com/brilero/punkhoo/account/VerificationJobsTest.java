/*
 * Drives the identity verification screens and the Me tab's red packet and invitation screens
 * through Robolectric. Each test checks what a screen shows, which toast it raises and which rows
 * land in the store behind AppRun.server(). Every test starts from logIn, which clears user 1's
 * certifications rows before logging in, so the personal verification screen always opens
 * unverified. Screens are reached as a user reaches them: the test starts each activity by hand
 * from the intent the previous screen fired. Photo capture goes through the nested Media provider,
 * and the argument it records tells the test where to write the camera's picture.
 */
package com.brilero.punkhoo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.my.restructure.activity.IdentificationRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyIdentificationChooseRestructureActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Identity / store verification, and red packets, redeem codes, rewards. */
@RunWith(RobolectricTestRunner.class)
public class VerificationJobsTest {

    /**
     * The server's table store, read by the assertions and cleared of user 1's certifications
     * before each test.
     */
    private Store store;

    @Before
    public void logIn() throws Exception {
        store = AppRun.server().store();
        // Deleting user 1's certification rows first keeps the first screen in the unverified
        // state and lets tests count from zero, as in the single row asserted after a successful
        // submit.
        store.delete("certifications", "user_id", "1");
        AppRun.logIn();
    }

    /** The personal verification screen the 我的认证 page opens for its first row. */
    private IdentificationRestructureActivity openPersonal() {
        Activity choose = AppRun.start(MyIdentificationChooseRestructureActivity.class, new Intent());
        AppRun.tap(choose.findViewById(R.id.v1_identification));
        // AppRun.next returns the intent the choose screen fired; the test checks that it targets
        // the personal screen and then starts that screen from it.
        Intent next = AppRun.next(choose);
        assertEquals(IdentificationRestructureActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.start(IdentificationRestructureActivity.class, next);
    }

    /** The media provider Android asks to turn the camera's file:// output into a content:// one. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can read it after the provider instance Robolectric created has
         * handled the call; it holds the last arg, which the test then opens as a file path.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Keeps the argument and answers with a fixed content URI under the bundle key "uri";
            // the other overrides answer with null, 0 or a fixed type and do nothing else.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable("uri", Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Finds the view by id on the given screen and sets its text; the cast throws if the id is not
     * an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void submittingIdentityStoresItAndTheScreenShowsItsState() throws Exception {
        IdentificationRestructureActivity a = openPersonal();
        // Straight after logIn's delete the screen shows 未认证, the unverified state.
        assertTrue(AppRun.texts(a).contains("未认证"));
        type(a, R.id.v1_name, "蓝小蓝");
        type(a, R.id.v1_card, "310101199001011234");

        // The photo: the popup's camera row starts the camera, which writes the picture.
        Application app = RuntimeEnvironment.getApplication();
        // Grants camera and storage permissions and mounts external storage before the image tap,
        // so the screen's camera path runs with them allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering Media under MediaStore.AUTHORITY sends the screen's media store call to it,
        // which is how Media.scanned holds the photo path read a few lines below.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AppRun.tap(a.findViewById(R.id.v1_image));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        AppRun.tap(popup.getContentView().findViewById(R.id.item_popupwindows_camera));
        Intent camera = AppRun.next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written only after the camera intent has fired, and before receiveResult
        // reports RESULT_OK, so the file exists when the screen handles the result; the four bytes
        // are the whole file.
        File photo = new File(Media.scanned);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

        // Ticks the user agreement, then submits; the settle gives the upload and the request time
        // to finish before the toast and the finished screen are checked.
        AppRun.tap(a.findViewById(R.id.iv_useragreement_agreeornot));
        AppRun.tap(a.findViewById(R.id.v1_submit));
        AppRun.settle(2500);
        assertEquals("个人认证提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // Exactly one row for user 1 is stored, holding the typed ID number, status "0" and a
        // non-empty pic_url from the upload.
        List<JsonObject> rows = store.where("certifications", "user_id", "1");
        assertEquals(1, rows.size());
        assertEquals("310101199001011234", Json.str(rows.get(0), "id_card_number"));
        assertEquals("0", Json.str(rows.get(0), "status"));
        assertFalse(Json.str(rows.get(0), "pic_url").isEmpty());

        // Reopening reads the stored row back: status "0" shows as 认证中 and the submit button is
        // invisible.
        IdentificationRestructureActivity again = openPersonal();
        assertTrue(AppRun.texts(again).contains("认证中"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.v1_submit).getVisibility());
    }

    @Test
    public void anIncompleteVerificationFormIsRefusedByTheScreen() throws Exception {
        // Submit is tapped again after each field is filled, so the refusals come in the screen's
        // order: name, then ID number, then the hand-held ID photo.
        IdentificationRestructureActivity a = openPersonal();
        AppRun.tap(a.findViewById(R.id.v1_submit));
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.v1_name, "蓝小蓝");
        AppRun.tap(a.findViewById(R.id.v1_submit));
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.v1_card, "310101199001011234");
        AppRun.tap(a.findViewById(R.id.v1_submit));
        assertEquals("请上传手持身份证照片", ShadowToast.getTextOfLatestToast());
        // A short settle lets any request that had been sent store its row before the table is
        // checked to be still empty.
        AppRun.settle(300);
        assertTrue(store.where("certifications", "user_id", "1").isEmpty());
        assertFalse(a.isFinishing());
    }

    /** My red packets (the Me tab's row, fromactivity 5) lists the stored usable ones; its title button redeems a code into one. */
    @Test
    public void redPacketsListTheStoredOnesAndARedeemCodeAddsOne() {
        MainActivity main = AppRun.start(MainActivity.class, new Intent());
        LoginJobsTest.click(main, R.id.main_bottom_me_linear);
        LoginJobsTest.click(main, R.id.tab_me_red_packet);
        Intent intent = AppRun.next(main);
        assertEquals(5, intent.getIntExtra("fromactivity", 0));
        MySetActivity a = AppRun.start(MySetActivity.class, intent);
        String shown = AppRun.texts(a);
        // The usable packet shows 全场通用 and 20, and no text 满500可用 may appear; the shown text is
        // the failure message.
        assertTrue(shown, shown.contains("全场通用") && shown.contains("20"));
        assertFalse(shown, shown.contains("满500可用"));

        // Counted before redeeming so the later checks are relative to however many packets the
        // seed holds.
        int before = store.where("red_packets", "user_id", "1").size();
        AppRun.tap(a.findViewById(R.id.base_tv_reward_recode));
        AppRun.settle(500);
        EditText code = (EditText) a.findViewById(R.id.fg_my_invitation_et_submit);
        assertNotNull(code);
        // The first redeem of PH2026 adds one packet, the second is refused as already used, and
        // an empty code is refused with no settle needed, so the count ends at before + 1.
        code.setText("PH2026");
        AppRun.tap(a.findViewById(R.id.fg_my_invitation_tv_submit));
        AppRun.settle(1500);
        assertEquals("兑换成功，获得30元红包", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, store.where("red_packets", "user_id", "1").size());

        code.setText("PH2026");
        AppRun.tap(a.findViewById(R.id.fg_my_invitation_tv_submit));
        AppRun.settle(1500);
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        code.setText("");
        AppRun.tap(a.findViewById(R.id.fg_my_invitation_tv_submit));
        assertEquals("兑换码不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, store.where("red_packets", "user_id", "1").size());
    }

    /** My invitation (fromactivity 6): the title button shows the rewards of the people the user invited. */
    @Test
    public void rewardsRecordListsTheInvitedUsers() {
        // Started directly with fromactivity 6 instead of through the Me tab; the invited users'
        // rewards load only after the title button tap.
        MySetActivity a = AppRun.start(MySetActivity.class, new Intent().putExtra("fromactivity", 6));
        AppRun.tap(a.findViewById(R.id.base_tv_reward_recode));
        AppRun.settle(1500);
        assertTrue(AppRun.texts(a), AppRun.texts(a).contains("鉴定师老周"));
    }
}
