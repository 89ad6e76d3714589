/*
 * Binds a list of image ids to pager pages and turns taps on those pages into navigation. Each
 * page is a single ImageView filled through Universal Image Loader. The type given at construction
 * picks what a tap does: 0 reads the matching entry in a parallel banner list and routes on that
 * banner's type string to an activity, an in-app web page or a popup, while 1 hands the whole id
 * list and the tapped index to an image viewer helper. Every tap first logs an analytics event
 * through MobclickAgent. Which fields get filled depends on the constructor used, and the banner
 * routes rely on the richest one.
 */
package com.brilero.punkhoo.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.ShoppingCartActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter whose getView receives a possibly recycled page view; it reuses that view through
 * the ViewHolder tag instead of inflating a layout.
 */
public class NewHomeBannerAdapter extends RecyclingPagerAdapter {

    private Context context;
    /**
     * Drives the page count and holds the image ids. Entries may be null or empty, and getView
     * skips loading for those.
     */
    private List<String> imageIdList;

    /**
     * Snapshot of the list size taken at construction. getCount reads the list itself, so ids
     * added later are still counted.
     */
    private int size;
    /**
     * Only stored and exposed through the accessor pair below; getPosition returns indices
     * unchanged whatever this holds.
     */
    private boolean isInfiniteLoop;
    /**
     * Selects the tap behaviour: 0 (the default) routes by banner, 1 opens the image helper, and
     * any other value lets a tap log its analytics event and nothing more.
     */
    private int type = 0;
    private ImageLoader mImageLoader;
    /**
     * Banner records read by index alongside imageIdList when type is 0.
     */
    private List<NewHomePageData.BannerBean> mAds;
    /**
     * Anchor view that showDdtyPop passes to showAtLocation; only the five-argument constructor
     * supplies it.
     */
    private View mView;

    public AppContext mAppContext;
    public AppConfig mConfig;
    /**
     * Cached at construction, but the type-20 route re-reads the user from mConfig at tap time.
     */
    public PhUser mUser;

    /**
     * Minimal form: type stays 0, and mConfig, mUser, mAds and mView stay null. A tap therefore
     * only logs, because the type-0 branch breaks out on the null banner list.
     */
    public NewHomeBannerAdapter(Context context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;

        mImageLoader = ImageLoader.getInstance();
        // The cast requires the application object to be AppContext; it supplies the image display
        // options used in getView.
        mAppContext = (AppContext) context.getApplicationContext();
    }

    /**
     * Adds the tap type and loads the config and current user, but gives no banners or anchor
     * view. This suits type 1, which needs only the id list.
     */
    public NewHomeBannerAdapter(Context context, List<String> imageIdList, int type) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;

        mImageLoader = ImageLoader.getInstance();
        this.type = type;
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
    }

    /**
     * Full form needed for banner routing: mAds gives each page its target and mView anchors the
     * type-19 popup.
     */
    public NewHomeBannerAdapter(Context context, List<String> imageIdList, List<NewHomePageData.BannerBean> mAds,int type,View mView) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        this.mAds = mAds;
        isInfiniteLoop = false;
        this.type = type;
        this.mView = mView;

        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
    }


    /**
     * Reads the live list size, so the adapter shows one page per id with no extra pages added.
     */
    @Override
    public int getCount() {
        return imageIdList.size();
    }

    /**
     * The page view is the ImageView itself, tagged with its holder, so a recycled view skips
     * construction. Scale type and click listener are set again on every bind. The new listener
     * captures the current position, so a recycled view dispatches for the slot it now shows and
     * not for its earlier one.
     */
    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = holder.imageView = new ImageView(context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Null and empty ids skip the image request entirely; the id is turned into a URL by
        // Helper.getImageUrl before loading.
        if(imageIdList.get(getPosition(position)) != null && imageIdList.get(getPosition(position)).length() > 0){
            mImageLoader.displayImage(Helper.getImageUrl(15, imageIdList.get(getPosition(position))), holder.imageView, mAppContext.getOptions(13));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logged on every tap, before the type is checked, so the event fires even when no
                // route follows.
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "首页点击轮播");
                MobclickAgent.onEvent(context, "HomeOnClientBanner", map);

                switch (type) {
                    case 0:

                        // Type 0 reads mAds, which only the five-argument constructor sets; without
                        // it a tap does nothing. mAds must line up index for index with
                        // imageIdList, and a banner whose type is null throws at the equals checks
                        // below.
                        if (mAds == null) {
                            break;
                        }
                        // Each branch below compares this string with equals. A value that matches
                        // none of "1" to "22" starts nothing, and only the two analytics events
                        // fire.
                        String showtype = mAds.get(NewHomeBannerAdapter.this.getPosition(position)).getType();
                        HashMap<String,String> hashMap=new HashMap<>();
                        hashMap.put("type",showtype);
                        // Records which banner type was tapped, with the type string as the event
                        // value.
                        MobclickAgent.onEvent(context, "bannerTopClick", hashMap);

                        if (showtype.equals("1")) {

                            Intent intent = new Intent(context, MainNewImageTabActivity.class);
                            Bundle bundle = new Bundle();
                            String desc = mAds.get(getPosition(position)).getDesc();
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("bannerDesc", desc);
                            MobclickAgent.onEvent(context, "bannerDescClick", map1);
                            // The cast succeeds only if BannerBean implements Serializable; the
                            // whole banner is handed to the receiving screen under the key
                            // MainTop.
                            bundle.putSerializable("MainTop", (Serializable) mAds.get(getPosition(position)));
                            bundle.putInt("tabIndex", 27);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if (showtype.equals("2")) {

                            MobclickAgent.onEvent(context, "bannerToDetail");
                            String desc = mAds.get(getPosition(position)).getDesc();
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("bannerDesc", desc);
                            MobclickAgent.onEvent(context, "bannerDescClick", map1);
                            String goodid = mAds.get(getPosition(position)).getGoodsid();
                            Intent intent = new Intent(context, DetailActivity.class);
                            Bundle bundle = new Bundle();
                            // Only the goods id travels here, under the same MainTop key that the
                            // type-1 route uses for a whole object, so the receiving activity must
                            // expect a string.
                            bundle.putString("MainTop", goodid);
                            bundle.putInt("fromactivity", 4);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if (showtype.equals("3")) {

                            String desc = mAds.get(getPosition(position)).getDesc();
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("bannerDesc", desc);
                            MobclickAgent.onEvent(context, "bannerDescClick", map1);
                            String storeid = mAds.get(getPosition(position)).getStoreid();
                            Intent intent = new Intent(context, UserStoreActivity.class);
                            Bundle bundle = new Bundle();
                            // The banner's store id is sent under the key userid, which is the
                            // extra UserStoreActivity is given to load.
                            bundle.putString("userid", storeid);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (showtype.equals("4")) {
                            Intent intent = new Intent(context, MainNewImageTabActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("title", "邀请有礼");
                            bundle.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
                            bundle.putInt("tabIndex", 26);

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (showtype.equals("5")) {
                            Intent intent = new Intent(context, MaterialEvaluationActivity.class);
                            context.startActivity(intent);
                        } else if (showtype.equals("6")) {
                            Intent intent = new Intent(context, RecycleActivity.class);
                            Bundle bundle = new Bundle();
                            // Types 6 and 7 open the same activity; isFrom carries the banner type
                            // number itself (6 or 7) so the screen can tell them apart.
                            bundle.putInt("isFrom", 6);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (showtype.equals("7")) {
                            Intent intent = new Intent(context, RecycleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("isFrom", 7);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (showtype.equals("8")) {
                            Intent intent = new Intent(context, SpecialListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabIndex", 1);
                            // Indexes mAds with the raw position. Because getPosition returns its
                            // argument unchanged, this reads the same entry as the branches above.
                            bundle.putString("Special", mAds.get(position).getSpecialid());
                            bundle.putString("title", mAds.get(position).getTitle());
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                       } else if (showtype.equals("9")) {
                           Intent intent = new Intent(context, PublishedRestructureActivity.class);
                           Bundle bundle = new Bundle();
                           // isFrom is fixed at 1 here, unlike the recycle routes, which pass
                           // their own type number.
                           bundle.putInt("isFrom", 1);
                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }else if (showtype.equals("10")){
                            Intent intent   = new Intent(context,SigninActivity.class);
                           context.startActivity(intent);
                        }else if (showtype.equals("11")){
                           // Types 11 and 12 build identical intents, with the same title, page
                           // address and tabIndex.
                           Intent intent = new Intent(context, MainNewImageTabActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putString("title", "权威鉴定");
                           bundle.putString("h5url","http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                           bundle.putInt("tabIndex", 26);
                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }else if (showtype.equals("12")){
                           Intent intent = new Intent(context, MainNewImageTabActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putString("title", "权威鉴定");
                           bundle.putString("h5url","http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                           bundle.putInt("tabIndex", 26);
                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }else if (showtype.equals("13")){
                           Intent intent = new Intent(context, FindRestructureActivity.class);
                           context.startActivity(intent);
                       } else if (showtype.equals("14")){
                           Bundle bundle = new Bundle();
                           Intent intent = new Intent(context, GoodsListActivity.class);
                           // The key here is spelled tabindex in lower case, unlike tabIndex in
                           // the other branches, so the receiver must read that exact key. Brand
                           // and class filters are added only when the banner has them, each with
                           // a fixed display name. With both null, only tabindex 5 is sent.
                           bundle.putInt("tabindex", 5);
                           if (mAds.get(position).getBrand_id()!=null){
                               bundle.putString("brand_id",mAds.get(position).getBrand_id());
                               bundle.putString("brand_name","品牌");
                           }
                           if (mAds.get(position).getClass_id()!=null){
                               bundle.putString("class_id",mAds.get(position).getClass_id());
                               bundle.putString("class_name","类别");
                           }
                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }else if (showtype.equals("15")){
                           Intent intent = new Intent(context, ShoppingCartActivity.class);
                           context.startActivity(intent);
                        }else if (showtype.equals("16")){
                           Intent intent = new Intent(context, DuihuanzhongxinActivity.class);
                           context.startActivity(intent);
                       }else if (showtype.equals("17")){
                           Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
                           context.startActivity(intent);
                       }else if (showtype.equals("18")){
                           Intent intent = new Intent(context, TreasureHomeActivity.class);
                           context.startActivity(intent);
                       }else if (showtype.equals("19")){

                           String url = mAds.get(position).getListurl();
                           // Opens a popup instead of an activity, anchored on mView. This route
                           // therefore needs the five-argument constructor.
                           showDdtyPop(url);
                       } else if (showtype.equals("20")){
                           //新人专享：/newPeople/vip
                           mUser = mConfig.getUser();
                           // Missing id or token becomes an empty string, so the query gets empty
                           // user_id= and token= values rather than the text null.
                           String userId= mUser.getId()!= null ? mUser.getId() : "";
                           String token = mUser.getToken()!= null ? mUser.getToken() : "";
                           Intent intent = new Intent(context, MainNewImageTabActivity.class);

                           Bundle bundle = new Bundle();
                           bundle.putString("title", "新人专享");
                           bundle.putString("h5url","https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&" +
                                   "user_id="+userId+
                                   "&token="+token);
                           bundle.putInt("tabIndex", 16);

                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }else if (showtype.equals("21")){
                           // The page address comes straight from the banner's listurl; a null
                           // value is passed on unchanged.
                           String listurl = mAds.get(position).getListurl();
                           Intent intent = new Intent(context, MainNewImageTabActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putString("title", "查看权益");
                           bundle.putString("h5url",listurl);
                           bundle.putInt("tabIndex", 26);
                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }else if (showtype.equals("22")){
                           String listurl = mAds.get(position).getListurl();
                           // A missing title falls back to a fixed label. Sharing is switched off
                           // for this page through shareFlag false.
                           String title = mAds.get(position).getTitle() == null ? "示例商城" : mAds.get(position).getTitle();
                           Intent intent = new Intent(context, MainNewImageTabActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putString("title", title);
                           bundle.putString("h5url",listurl);
                           bundle.putBoolean("shareFlag",false);
                           bundle.putInt("tabIndex", 50);
                           intent.putExtras(bundle);
                           context.startActivity(intent);
                       }
                        break;
                    case 1:
                        // Sends the whole id list with the tapped index, so the helper can start
                        // at that image and also reach the others.
                        Helper.SeeBigImg(context, imageIdList, mImageLoader, getPosition(position), null);

                        break;
                }
            }
        });

        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public NewHomeBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Identity mapping: every page index maps to the same list index, so page count, ids and
     * banners line up one to one.
     */
    private int getPosition(int position) {
        return position;
    }

    /**
     * 淘宝直播的弹窗
     *
     * @param url
     */
    private void showDdtyPop(String url) {
        // Inflates the popup layout with no parent, so it is sized only by the PopupWindow's own
        // layout parameters.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_taobao_zb_bg, null);
        // Gives the content a nearly transparent white tint, using alpha 0x10 on white.
        popupView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // Covers the whole window in both dimensions, so the popup sits over the entire screen
        // behind its own controls.
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        //点击外部popueWindow消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A background drawable together with focusable true is what lets PopupWindow take outside
        // touches and the back key. The 0xb0 alpha on black gives a dark, mostly opaque backdrop.
        pw.setBackgroundDrawable(dw);
        //产生背景变暗效果
        pw.showAtLocation(mView, Gravity.BOTTOM, 0, 0);

        ImageView cancelBtn = (ImageView) popupView.findViewById(R.id.pop_img_dismiss);
        TextView btnOk = (TextView) popupView.findViewById(R.id.ok_btn);

        // Final copy so both click listeners below can capture the address.
        final String targetUrl = url;
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close icon only dismisses the popup and logs nothing.
                pw.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it is already gone whichever path follows.
                pw.dismiss();
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "打开淘宝直播");
                MobclickAgent.onEvent(context, "LiveBroadcast", map);

                // When the external app's package is installed, the address goes to the clipboard
                // as plain text with the label Label, and the app is then opened, presumably so
                // the user can paste it there.
                if (LogUtils.checkPackage(context, "com.taobao.taobao")) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", targetUrl));
                    LogUtils.openPackage(context, "com.taobao.taobao");
                } else {
                    ToastUtils.show(context, "您还没有安装淘宝APP,请先安装后重试");
                    // Without the app, a toast explains the problem and a market: URI for the same
                    // package is opened.
                    String url = "market://details?id=" + "com.taobao.taobao";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK allows the start from a non-Activity context such as the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed app can handle the market: scheme; a toast
                        // asks the user to find the app through a browser instead.
                        Toast.makeText(context, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“淘宝”进行下载哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
