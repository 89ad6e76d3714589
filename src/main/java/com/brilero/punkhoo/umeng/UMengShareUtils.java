/*
 * Bottom-sheet share menus for the app. showSharePopview and showSharePop inflate the same popup
 * layout and wire each platform button to shareWXImage, sharedToQQ, shareToQQZoneImg or
 * ShareUtils.shareWeb, then report the share through ApiClientNew.ShareSuccessResult. The WeChat
 * route checks inside shareWXImage that the client app is installed, and the QQ and Weibo routes
 * check in their click handlers, showing a toast when it is missing. The popup is created on each
 * call and captured by the click listeners, which dismiss it after a share or copy. returnBitMap
 * is a separate blocking download of an image into a Bitmap.
 */
package com.brilero.punkhoo.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UMengShareUtils {
    private static IWXAPI iwxapi;

    /**
     * 分享选择弹出框
     *
     * @param posterType 3 显示海报相关选项；2 分享后上报分享结果
     */
    public static void showSharePopview(final AppContext appContext, final Activity activity, View view, final String title, final String content, final String url, final String imgurl, final AppHandler handler, final int posterType) {
        // The layout is inflated with a null parent, so its root's own layout params are not
        // applied; the PopupWindow sizes it to MATCH_PARENT in both directions instead.
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mview = mLayoutInflater.inflate(R.layout.share_bottom_poplayout_copyurl, null);
        mview.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(mview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the popup, not the activity behind it, receives key events while shown.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // view only serves as the anchor whose window hosts the popup; with Gravity.BOTTOM and
        // zero offsets the full-screen popup sits at the bottom of that window.
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        LinearLayout weixinLl = (LinearLayout) mview.findViewById(R.id.share_goto_weixin);
        LinearLayout weixinquanLl = (LinearLayout) mview.findViewById(R.id.share_goto_weixin_quan);
        LinearLayout qqLl = (LinearLayout) mview.findViewById(R.id.share_goto_qq);
        LinearLayout qqzoneLl = (LinearLayout) mview.findViewById(R.id.share_goto_qq_zoom);
        LinearLayout weiboLl = (LinearLayout) mview.findViewById(R.id.share_goto_sina_weibo);
        LinearLayout copyurlLl = (LinearLayout) mview.findViewById(R.id.share_copy_url);
        LinearLayout copyurl2Ll = (LinearLayout) mview.findViewById(R.id.share_copy_url2);
        LinearLayout savePicoturl2Ll = (LinearLayout) mview.findViewById(R.id.share_save_picture);
        LinearLayout shengchenghaibao = (LinearLayout) mview.findViewById(R.id.shengchenghaibao);//生成海报
        LinearLayout top_all_Ll = (LinearLayout) mview.findViewById(R.id.share_top_all_linear);
        LinearLayout secondLl = (LinearLayout) mview.findViewById(R.id.share_second_linear);
        TextView cancel = (TextView) mview.findViewById(R.id.pop_cancle_btn);
        // 海报分享
        if (posterType == 3){
            copyurlLl.setVisibility(View.GONE);
            savePicoturl2Ll.setVisibility(View.VISIBLE);
            copyurl2Ll.setVisibility(View.VISIBLE);
            secondLl.setVisibility(View.VISIBLE);

            savePicoturl2Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "1" under hxfzStatus before opening ConversationListActivity; unlike
                    // the other actions, the popup stays open here.
                    SharedPreferenceUtil.saveString(activity,"hxfzStatus","1");
                    Intent intent = new Intent(activity, ConversationListActivity.class);
                    activity.startActivity(intent);
                }
            });
            shengchenghaibao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then sends the action.detailsharehb broadcast; the poster
                    // itself is produced by whatever receiver handles that action, not here.
                    window.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("action.detailsharehb");
                    activity.sendBroadcast(intent);
                }
            });

        }

        top_all_Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        weixinLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareWXImage(activity, 0, title, content, url, imgurl);
                // The report is sent right after the share is started, not from the SDK's result
                // callback, so it fires whether or not the user completes the share. It is skipped
                // when WeChat is missing, because then shareWXImage only shows a toast.
                if (posterType == 2 && LogUtils.isWeChatAppInstalled(activity)) {
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                }
                window.dismiss();
            }
        });
        weixinquanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // shareTo 1 sends to WEIXIN_CIRCLE instead of WEIXIN; the reporting rule is the
                // same as for the chat button.
                shareWXImage(activity, 1, title, content, url, imgurl);
                if (posterType == 2 && LogUtils.isWeChatAppInstalled(activity)) {
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                }
                window.dismiss();
            }
        });
        qqLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The QQ check is made here rather than inside sharedToQQ; when it fails the popup
                // stays open so the user can pick another target.
                if (LogUtils.isQQClientAvailable(activity)) {
                    sharedToQQ(activity, title, content, url, imgurl);
                    if (posterType == 2) {
                        ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                    }
                    window.dismiss();
                } else {
                    ToastUtils.show(activity, "请安装QQ软件");
                }
            }
        });
        qqzoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (LogUtils.isQQClientAvailable(activity)) {
                    // Same pattern as the QQ button, but targeting SHARE_MEDIA.QZONE through
                    // shareToQQZoneImg.
                    shareToQQZoneImg(activity, title, content, url, imgurl);
                    if (posterType == 2) {
                        ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                    }
                    window.dismiss();
                } else {
                    ToastUtils.show(activity, "请安装QQ软件");
                }
            }
        });
        weiboLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (LogUtils.isXinlangClientAvailable(activity)) {
                    // Weibo goes straight to ShareUtils.shareWeb, with the app icon as the
                    // fallback thumbnail when imgurl is empty.
                    ShareUtils.shareWeb(activity, url, title, content, imgurl, R.drawable.ic_launcher, SHARE_MEDIA.SINA);
                    if (posterType == 2) {
                        ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                    }
                    window.dismiss();
                } else {
                    ToastUtils.show(activity, "请安装新浪微博");
                }
            }
        });
        copyurlLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies url as plain text under the clip label "Label"; copyurl2Ll below does the
                // same for the entry shown in poster mode.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                ToastUtils.show(activity, "复制成功！");
                window.dismiss();
            }
        });
        copyurl2Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                ToastUtils.show(activity, "复制成功！");
                window.dismiss();
            }
        });
    }


    /**
     * The same menu, anchored to R.id.share_all_top, which must be in the current activity's
     * layout. Every platform share started here is reported, with no posterType check.
     */
    public static void showSharePop(final AppContext appContext, final Activity activity, final String title, final String content, final String url, final String imgurl, final AppHandler handler) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mview = mLayoutInflater.inflate(R.layout.share_bottom_poplayout_copyurl, null);
        mview.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(mview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The anchor is looked up in the activity's own view tree instead of being passed in, as
        // showSharePopview does.
        View v = activity.findViewById(R.id.share_all_top);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        LinearLayout weixinLl = (LinearLayout) mview.findViewById(R.id.share_goto_weixin);
        LinearLayout weixinquanLl = (LinearLayout) mview.findViewById(R.id.share_goto_weixin_quan);
        LinearLayout qqLl = (LinearLayout) mview.findViewById(R.id.share_goto_qq);
        LinearLayout qqzoneLl = (LinearLayout) mview.findViewById(R.id.share_goto_qq_zoom);
        LinearLayout weiboLl = (LinearLayout) mview.findViewById(R.id.share_goto_sina_weibo);
        LinearLayout copyurlLl = (LinearLayout) mview.findViewById(R.id.share_copy_url);
        LinearLayout savePicoturlLl = (LinearLayout) mview.findViewById(R.id.share_save_picture);
        LinearLayout top_all_Ll = (LinearLayout) mview.findViewById(R.id.share_top_all_linear);
        // Unlike showSharePopview, only the first copy-link entry is wired here, and no poster,
        // save-picture or cancel handlers are set.
        top_all_Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        weixinLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LogUtils.d("分享url", imgurl);
                shareWXImage(activity, 0, title, content, url, imgurl);
                // Reporting still depends on WeChat being installed, since without it shareWXImage
                // only shows a toast and nothing is shared.
                if (LogUtils.isWeChatAppInstalled(activity)) {
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                }
                window.dismiss();
            }
        });
        weixinquanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareWXImage(activity, 1, title, content, url, imgurl);
                if (LogUtils.isWeChatAppInstalled(activity)) {
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                }
                window.dismiss();
            }
        });
        qqLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (LogUtils.isQQClientAvailable(activity)) {
                    sharedToQQ(activity, title, content, url, imgurl);
                    // Reported as soon as the share is launched; the same "1" argument is passed
                    // for every platform.
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                    window.dismiss();
                } else {
                    ToastUtils.show(activity, "请安装QQ软件");
                }
            }
        });
        qqzoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (LogUtils.isQQClientAvailable(activity)) {
                    shareToQQZoneImg(activity, title, content, url, imgurl);
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                    window.dismiss();
                } else {
                    ToastUtils.show(activity, "请安装QQ软件");
                }
            }
        });
        weiboLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (LogUtils.isXinlangClientAvailable(activity)) {
                    ShareUtils.shareWeb(activity, url, title, content, imgurl, R.drawable.ic_launcher, SHARE_MEDIA.SINA);
                    ApiClientNew.ShareSuccessResult(appContext, "1", handler);
                    window.dismiss();
                } else {
                    ToastUtils.show(activity, "请安装新浪微博");
                }
            }
        });
        copyurlLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                ToastUtils.show(activity, "复制成功！");
                window.dismiss();
            }
        });
    }


    /**
     * Routes a link share to WeChat through ShareUtils.shareWeb, with the app icon as the fallback
     * thumbnail. shareTo 1 picks WEIXIN_CIRCLE and folds the description into the title, e.g.
     * title "Sale" and description "Half price" become "Sale  Half price"; any other value picks
     * WEIXIN with the title unchanged. Without WeChat installed nothing is shared and only a toast
     * is shown.
     */
    public static void shareWXImage(Activity activity, int shareTo, String shareTitle, String shareDesc, String shareURL, String shareIcon) {
        if (LogUtils.isWeChatAppInstalled(activity)) {
            if (shareTo == 1) {//微信朋友圈
                ShareUtils.shareWeb(activity, shareURL, shareTitle + "  " + shareDesc, shareDesc, shareIcon, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {//微信朋友
                ShareUtils.shareWeb(activity, shareURL, shareTitle, shareDesc, shareIcon, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN);
            }

        } else {
            ToastUtils.show(activity, "您还没有安装微信");
        }
    }

    /**
     * Downloads url and decodes it on the calling thread; because this is blocking network I/O,
     * Android requires it to run off the main thread. Returns null when the URL cannot be parsed,
     * when an IOException occurs, or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A malformed URL is only logged above, so the method stops here with null.
        if (myFileUrl == null) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream and then disconnects on every path, including a failed connect
            // where is is still null.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Shares the web card to SHARE_MEDIA.QQ; in the menus above, the QQ-installed check is done by
     * the caller before this is reached.
     */
    public static void sharedToQQ(Activity activity, String title, String content, String url, String imgurl) {
        ShareUtils.shareWeb(activity, url, title, content, imgurl, R.drawable.ic_launcher, SHARE_MEDIA.QQ);
    }

    /**
     * Sends the same web card as sharedToQQ, but to SHARE_MEDIA.QZONE.
     */
    public static void shareToQQZoneImg(Activity activity, String title, String content, String url, String imgurl) {
        ShareUtils.shareWeb(activity, url, title, content, imgurl, R.drawable.ic_launcher, SHARE_MEDIA.QZONE);
    }

}
