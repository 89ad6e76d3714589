/*
 * Static helpers around the Umeng social SDK. shareWeb wraps a link, title, description and
 * thumbnail into a web card and starts a share to the given platform, showing a toast on error or
 * cancel. shareXCX sends a fixed mini-program card to WeChat carrying the caller's title and
 * description. buildTransaction makes a time-stamped label. Each share call builds its own
 * ShareAction, so no state is shared between calls.
 */
package com.brilero.punkhoo.umeng;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * 分享网页
     */
    public static void shareWeb(final Activity activity, String url, String title, String des, String urlImages, int defaultLogo, final SHARE_MEDIA platform) {
        // The card is built and handed to the SDK in one chain, and share() returns before the
        // user finishes, so the outcome only arrives through the listener below. A null or empty
        // title is replaced with a fixed default, so the card never goes out untitled.
        final UMWeb web = new UMWeb(url);
        if(title ==null || title.equals("")){
            title = "来自示例商城的分享";
        }
        web.setTitle(title);//标题
        web.setDescription(des);//描述
        // TextUtils.isEmpty covers both null and "", in which case the thumbnail comes from the
        // local drawable resource defaultLogo; otherwise the SDK loads it from the urlImages
        // address.
        if (TextUtils.isEmpty(urlImages)) {
            UMImage umImage = new UMImage(activity, defaultLogo);
            web.setThumb(umImage);  //本地缩略图
        } else {
            UMImage umImage = new UMImage(activity, urlImages);
            web.setThumb(umImage);  //网路图片
        }
        new ShareAction(activity).setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // throwable can be null, hence the check before logging its message.
                        if(throwable != null) {
                            Log.d("throw","throw:"+throwable.getMessage());
                        }
                        // Toast must be shown from the UI thread, so the toast is posted through
                        // runOnUiThread whichever thread the SDK calls back on; onCancel below
                        // does the same.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .share();
    }

    /**
     * 分享到小程序
     */
    public static void shareXCX(final Activity activity, final String mimg, final String btitle, final String bcontext) {
        // Only btitle and bcontext vary per call; the link, cover image, user name and path are
        // fixed strings, and the share always goes to SHARE_MEDIA.WEIXIN.
        UMMin umMin = new UMMin("https://www.baidu.com/");//兼容低版本的网页链接
        UMImage umImage = new UMImage(activity, "https://gss0.bdstatic.com/5bd1bjqh_Q23odCf/static/wiseindex/img/screen_icon_new.png");
        umMin.setThumb(umImage);// 小程序消息封面图片
        umMin.setTitle(btitle);// 小程序消息title
        umMin.setDescription(bcontext);// 小程序消息描述
        umMin.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID");// 小程序原始id
        umMin.setPath("https://www.baidu.com/");// 小程序页面路径
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(umMin)
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }

                }).share();
    }

    /**
     * Appends the current time in milliseconds to type, e.g. "img" at 12345 ms gives "img12345",
     * and a null type yields the bare digits. Two calls within the same millisecond return the
     * same string.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
