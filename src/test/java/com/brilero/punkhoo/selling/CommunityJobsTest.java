package com.brilero.punkhoo.selling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BrandActivity;
import com.brilero.punkhoo.activity.CommunityPublishActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.WritingandPublishActivity;
import com.brilero.punkhoo.photo.ImageGridActivity;
import com.brilero.punkhoo.photo.ImageItem;
import com.brilero.punkhoo.photo.TestPicActivity;
import com.brilero.punkhoo.standin.Json;
import com.brilero.punkhoo.standin.Store;
import com.google.gson.JsonObject;
import com.brilero.punkhoo.view.PictureTagLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The community photo post: the sell menu's 晒图 entry, the album, CommunityPublishActivity
 * (tags with a brand from BrandActivity) and WritingandPublishActivity. The picture goes to Qiniu's
 * cloud, which can't be reached here: the upload fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private Store store;

    @Before
    public void logIn() throws Exception {
        store = AppRun.server().store();
        AppRun.logIn();
    }

    @Test
    public void albumPictureFromTheSellMenuIsShownTaggedWithAPickedBrandAndItsUploadFails() throws Exception {
        // Each tap opens the next step: the bottom bar button shows a popup, its photo entry shows
        // a second popup, and that popup's album entry starts the album screen. latestPopup only
        // sees the newest popup, so these taps must stay in this order.
        MainActivity main = AppRun.start(MainActivity.class, new Intent());
        AppRun.tap(main.findViewById(R.id.main_bottom_push_linear_dt));
        AppRun.tap(latestPopup().findViewById(R.id.pop_main_photo));
        AppRun.tap(latestPopup().findViewById(R.id.item_popupwindows_Photo));
        Intent album = AppRun.next(main);
        assertEquals(TestPicActivity.class.getName(), album.getComponent().getClassName());
        AppRun.start(TestPicActivity.class, album);
        // The host's album is empty: the picture goes where a tapped album puts its pictures.
        ImageItem item = new ImageItem();
        item.imagePath = png().getPath();
        TestPicActivity.gridviewListData = new ArrayList<>(Collections.singletonList(item));
        // The grid gets the activity extra copied from the album intent, so picking row 0 leads to
        // the same next screen a real album pick would; AppRun.next(grid) below is that screen.
        ImageGridActivity grid = AppRun.start(ImageGridActivity.class, new Intent().putExtra("number", 1)
                .putExtra("activity", album.getStringExtra("activity")));
        AdapterView<?> pictures = (AdapterView<?>) grid.findViewById(R.id.image_grid_gridview);
        AppRun.tapRow(pictures, 0);

        // Built through a controller rather than AppRun.start so the test can pause and resume it
        // after the brand pick.
        ActivityController<CommunityPublishActivity> tagging = Robolectric
                .buildActivity(CommunityPublishActivity.class, AppRun.next(grid)).setup();
        CommunityPublishActivity a = tagging.get();
        PictureTagLayout picture = (PictureTagLayout) a.findViewById(R.id.commity_publish_img);
        // The height check makes sure the layout measured the decoded picture, not just that a
        // drawable was attached.
        assertTrue("the picture shows", picture.getBackground() instanceof BitmapDrawable && picture.getHeight() > 0);

        // A tap on the picture places a tag and opens the brand picker; the user picks a brand.
        tap(picture, 40, 30);
        BrandActivity brands = AppRun.start(BrandActivity.class, AppRun.next(a));
        AppRun.tapRow(brands, "卡地亚");
        assertTrue(brands.isFinishing());
        // The pause and resume bring the activity back to the foreground after the brand screen
        // closes; only then does AppContext.list hold exactly the one tag.
        tagging.pause().resume();
        assertEquals(1, AppContext.list.size());

        AppRun.tap(a.findViewById(R.id.textView_next));
        Intent writing = AppRun.next(a);
        assertEquals(WritingandPublishActivity.class.getName(), writing.getComponent().getClassName());
        // The tags travel as a HashMap extra, and the first tag sits under the key tagarray1 as a
        // map whose text is the picked brand.
        Map<?, ?> tag = (Map<?, ?>) ((HashMap<?, ?>) writing.getSerializableExtra("tag_map")).get("tagarray1");
        assertEquals("卡地亚", tag.get("text"));
        assertTrue("the scaled picture is written for the post", new File(writing.getStringExtra("pic")).length() > 0);

        // Counted before the screen starts, because opening WritingandPublishActivity must add
        // exactly one upload token row.
        int tokens = store.table("qiniu_tokens").size();
        WritingandPublishActivity w = AppRun.start(WritingandPublishActivity.class, writing);
        assertEquals(tokens + 1, store.table("qiniu_tokens").size());

        ((EditText) w.findViewById(R.id.publish_edit)).setText("新表晒图");
        ShadowToast.reset();
        AppRun.tap(w.findViewById(R.id.textView_publish));
        // Polls for up to 15 s in 200 ms settles, because the failure toast only appears once the
        // upload attempt has answered.
        long deadline = System.currentTimeMillis() + 15000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            AppRun.settle(200);
        }
        assertEquals("图片上传失败！ 请检查网络！", ShadowToast.getTextOfLatestToast());
        // postPic is sent only after a successful upload, so nothing is posted; the screen stays for a retry.
        assertFalse(w.isFinishing());
        assertTrue(store.table("community_posts").isEmpty());
    }

    @Test
    public void theBrandPickerListsABrandUnderADigit() throws Exception {
        JsonObject brand = Json.obj("id", "90", "name", "菲利林", "english", "3.1 PHILLIP LIM", "first_letter", "3",
                "logo", "", "desc", "");
        // The brand has a digit as its first letter. It is removed again, and the picked name
        // cleared, in finally, so the stock data and AppContext are restored even when an
        // assertion fails.
        store.table("brands").add(brand);
        try {
            BrandActivity brands = AppRun.start(BrandActivity.class, new Intent().putExtra("activity", "picturetag"));
            AppRun.tapRow(brands, "菲利林");
            assertTrue(brands.isFinishing());
            assertEquals("菲利林", AppContext.BRANG_NAME);
        } finally {
            store.table("brands").remove(brand);
            AppContext.BRANG_NAME = null;
        }
    }

    @Test
    public void nextWithoutATagIsRefused() {
        // Started with an empty intent, so there is neither a picture nor a tag; the Next tap must
        // stop at a toast and start nothing.
        CommunityPublishActivity a = AppRun.start(CommunityPublishActivity.class, new Intent());
        AppRun.tap(a.findViewById(R.id.textView_next));
        assertEquals("请至少添加一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.next(a));
    }

    private static View latestPopup() {
        // Content view of the newest popup window shown in the application; each call sees the
        // popup opened by the tap just before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static File png() throws Exception {
        // A blank 40 x 30 RGB image is enough for the screen to decode; the nanoTime suffix keeps
        // the file name unique in the cache dir.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + System.nanoTime() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void tap(PictureTagLayout view, float x, float y) {
        // Sends a down and an up at the same point, 50 ms apart, straight to the view, as a finger
        // tap at (x, y) would. Both events come from MotionEvent's pool, so they are recycled
        // after dispatch.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
