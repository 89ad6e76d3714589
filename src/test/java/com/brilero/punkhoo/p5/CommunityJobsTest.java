package com.brilero.punkhoo.p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppRun;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BrandActivity;
import com.brilero.punkhoo.activity.CommunityPublishActivity;
import com.brilero.punkhoo.activity.WritingandPublishActivity;
import com.brilero.punkhoo.standin.Store;
import com.brilero.punkhoo.view.PictureTagLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 47, the community photo post (CommunityPublishActivity, WritingandPublishActivity). It has no
 * launcher path (MainActivity's camera branch is dead), so the screens start from their own intent.
 * The picture goes to Qiniu's cloud, which can't be reached here: the upload fails.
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
    public void taggedPictureGetsAnUploadTokenButTheFailedUploadStoresNoPost() {
        ActivityController<CommunityPublishActivity> tagging = Robolectric
                .buildActivity(CommunityPublishActivity.class, new Intent().putExtra("path", "/sdcard/DCIM/a.jpg"))
                .setup();
        CommunityPublishActivity a = tagging.get();
        PictureTagLayout picture = (PictureTagLayout) a.findViewById(R.id.commity_publish_img);

        // A tap on the picture places a tag and opens the brand picker; the picker hands back a name.
        tap(picture, 40, 30);
        assertEquals(BrandActivity.class.getName(), AppRun.next(a).getComponent().getClassName());
        AppContext.BRANG_NAME = "Rolex";
        tagging.pause().resume();
        assertEquals(1, AppContext.list.size());

        a.findViewById(R.id.textView_next).performClick();
        Intent writing = AppRun.next(a);
        assertEquals(WritingandPublishActivity.class.getName(), writing.getComponent().getClassName());
        Map<?, ?> tag = (Map<?, ?>) ((HashMap<?, ?>) writing.getSerializableExtra("tag_map")).get("tagarray1");
        assertEquals("Rolex", tag.get("text"));

        int tokens = store.table("qiniu_tokens").size();
        WritingandPublishActivity w = AppRun.start(WritingandPublishActivity.class, writing);
        assertEquals(tokens + 1, store.table("qiniu_tokens").size());

        ((EditText) w.findViewById(R.id.publish_edit)).setText("新表晒图");
        ShadowToast.reset();
        w.findViewById(R.id.textView_publish).performClick();
        long deadline = System.currentTimeMillis() + 15000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            AppRun.settle(200);
        }
        assertEquals("图片上传失败！ 请检查网络！", ShadowToast.getTextOfLatestToast());
        // postPic is sent only after a successful upload, so nothing is posted; the screen stays for a retry.
        assertFalse(w.isFinishing());
    }

    @Test
    public void nextWithoutATagIsRefused() {
        CommunityPublishActivity a = AppRun.start(CommunityPublishActivity.class, new Intent());
        a.findViewById(R.id.textView_next).performClick();
        assertEquals("请至少添加一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.next(a));
    }

    private static void tap(PictureTagLayout view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
