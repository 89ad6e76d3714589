/*
 * Binds a list of prize entries into rows and shows or hides each row's action buttons from the
 * entry's numeric product status. Some buttons pass their row position, stored as a view tag, to a
 * click listener supplied by the caller; others start activities directly. The invite button
 * builds an offscreen share card with a QR code, opens a bottom popup, and sends a snapshot of the
 * card as an image to a WeChat chat or timeline. A handler built here closes the progress dialog
 * on every message, shows toasts, and on message 20000 sends a follow-up request chosen by
 * mRequestFlag and mId. Click handlers and that handler share these fields.
 */
package com.brilero.punkhoo.my.prize.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PrizeList;
import com.brilero.punkhoo.code2d.Code2dUtill;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeDetailActivity;
import com.brilero.punkhoo.my.prize.activity.PonhuTreasureDetail;
import com.brilero.punkhoo.my.prize.activity.PrizeOrderDetailActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.CustomProgress;
import com.brilero.punkhoo.wechat.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 全部中奖信息的适配器
 */
public class PrizeAllAdapter extends BaseAdapter {

    /**
     * Application context cast from the given context; used for config lookup, API calls and the
     * handler.
     */
    private  AppContext mAppContext;
    /**
     * Ends up holding the handler built in initHandler, not the one passed to the constructor.
     */
    public AppHandler handler;
    public PhUser mUser;
    public AppConfig mConfig;
    /**
     * Stored from the constructor argument; nothing in this adapter reads it.
     */
    private int types;
    private Context context;
    private List<PrizeList.ResultDataBean.PagedResultBean.ResultBean> list;
    public ImageLoader mImageLoader;
    private Activity activity;
    private CustomProgress customProgress;
    private String timeService;
    /**
     * Click handlers write this, and the handler reads it on message 20000 to choose a follow-up
     * request; the empty default keeps equals calls from hitting null.
     */
    private String mRequestFlag = "";
    private View.OnClickListener listener;
    private Bitmap mPublicBitmap;
    /**
     * mId and mGoodsid come from the last clicked detail button; mId is later sent with API
     * requests and passed to the prize detail screen.
     */
    private String mId,mGoodsid,QQImagUrl = "";
    private IWXAPI iwxapi;
    /**
     * Share card built on the most recent invite click; the popup's share buttons snapshot this
     * view.
     */
    private View mShareView;
    /**
     * QR bitmap for the current share card; each invite click replaces it.
     */
    private Bitmap mBitmap;
    /**
     * The list is kept by reference, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public PrizeAllAdapter(Activity activity, Context context, List<PrizeList.ResultDataBean.PagedResultBean.ResultBean> list,
                           AppHandler handler,int types,View.OnClickListener listener){
        this.context = context;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        // User is read once here; the QR link and API calls use its id later.
        mUser = mConfig.getUser();
        // Only briefly set, because initHandler below replaces this field with a handler of its
        // own.
        this.handler = handler;
        this.listener = listener;
        this.types = types;
        initHandler();
    }

    @Override
    public int getCount() {
        // Row count follows the shared list directly.
        return list.size();
    }

    @Override
    public PrizeList.ResultDataBean.PagedResultBean.ResultBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Rows are recycled; a fresh row is inflated and its views cached in a ViewHolder only
        // when none is offered.
        if (view == null){
            // Inflated with a null parent, so the root layout params of the item layout are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_prize_all,null);
            viewHolder = new ViewHolder();
            viewHolder.number_text = (TextView) view.findViewById(R.id.number_text);
            viewHolder.state_text = (TextView) view.findViewById(R.id.state_text);
            viewHolder.good_image  = (ImageView) view.findViewById(R.id.good_image);
            viewHolder.name_text = (TextView) view.findViewById(R.id.name_text);
            viewHolder.price_text = (TextView) view.findViewById(R.id.price_text);
            viewHolder.right_all = (LinearLayout) view.findViewById(R.id.right_all);
            viewHolder.number_people_linear = (LinearLayout) view.findViewById(R.id.number_people_linear);
            viewHolder.number_people_text = (TextView) view.findViewById(R.id.number_people_text);
            viewHolder.number_prize_text = (TextView) view.findViewById(R.id.number_prize_text);
            viewHolder.detail_text = (TextView) view.findViewById(R.id.detail_text);
            viewHolder.invite_text = (TextView) view.findViewById(R.id.invite_text);
            viewHolder.result_text = (TextView) view.findViewById(R.id.result_text);
            viewHolder.address_text = (TextView) view.findViewById(R.id.address_text);
            viewHolder.makesure_text = (TextView) view.findViewById(R.id.makesure_text);
            viewHolder.other_text = (TextView) view.findViewById(R.id.other_text);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null entry skips all binding and returns the row as it was, possibly still showing
        // another item's data.
        final PrizeList.ResultDataBean.PagedResultBean.ResultBean bean = list.get(i);
        if (bean!=null){
            viewHolder.state_text.setText(bean.getProductStatusProgress());
            mImageLoader.displayImage(bean.getGoods_img(),viewHolder.good_image);
            viewHolder.name_text.setText(bean.getGoods_name());
            viewHolder.price_text.setText("￥"+bean.getWincode_price());
            // The status string must parse as an integer. Statuses 0 to 2 show the count of codes
            // the user holds, and 3 to 7 show the winning code. Each case sets every button's
            // visibility because a recycled row still has the visibility from its previous item.
            // Any status outside 0 to 7 changes nothing.
            switch (Integer.parseInt(bean.getProductStatus())){
                // Same as status 1, except the remaining-people bar is hidden.
                case 0:
                    viewHolder.number_text.setText("已获得"+bean.getCode_account()+"个夺宝码");
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_people_text.setText(bean.getLeft_count());
                    viewHolder.number_prize_text.setVisibility(View.VISIBLE);
                    viewHolder.detail_text.setVisibility(View.GONE);
                    viewHolder.invite_text.setVisibility(View.VISIBLE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.GONE);
                    break;
                // The remaining-people bar is shown with the left count, and so are the prize list
                // and invite buttons.
                case 1:
                    viewHolder.number_text.setText("已获得"+bean.getCode_account()+"个夺宝码");
                    viewHolder.number_people_linear.setVisibility(View.VISIBLE);
                    viewHolder.number_people_text.setText(bean.getLeft_count());
                    viewHolder.number_prize_text.setVisibility(View.VISIBLE);
                    viewHolder.detail_text.setVisibility(View.GONE);
                    viewHolder.invite_text.setVisibility(View.VISIBLE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.GONE);
                    break;
                // Only the result button is shown.
                case 2:
                    viewHolder.number_text.setText("已获得"+bean.getCode_account()+"个夺宝码");
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_prize_text.setVisibility(View.GONE);
                    viewHolder.detail_text.setVisibility(View.GONE);
                    viewHolder.invite_text.setVisibility(View.GONE);
                    viewHolder.result_text.setVisibility(View.VISIBLE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.GONE);
                    break;
                // Only the prize list and address buttons are shown.
                case 3:
                    viewHolder.number_text.setText("获奖码："+bean.getWincode());
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_prize_text.setVisibility(View.VISIBLE);
                    viewHolder.detail_text.setVisibility(View.GONE);
                    viewHolder.invite_text.setVisibility(View.GONE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.VISIBLE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.GONE);
                    break;
                // Same as status 5 plus the confirm button.
                case 4:
                    viewHolder.number_text.setText("获奖码："+bean.getWincode());
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_prize_text.setVisibility(View.GONE);
                    viewHolder.detail_text.setVisibility(View.VISIBLE);
                    viewHolder.invite_text.setVisibility(View.GONE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.VISIBLE);
                    viewHolder.other_text.setVisibility(View.GONE);
                    break;
                // Only the order detail button is shown.
                case 5:
                    viewHolder.number_text.setText("获奖码："+bean.getWincode());
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_prize_text.setVisibility(View.GONE);
                    viewHolder.detail_text.setVisibility(View.VISIBLE);
                    viewHolder.invite_text.setVisibility(View.GONE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.GONE);
                    break;
                // Same as status 7, except the prize list button is shown instead of the detail
                // button.
                case 6:
                    viewHolder.number_text.setText("获奖码："+bean.getWincode());
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_prize_text.setVisibility(View.VISIBLE);
                    viewHolder.detail_text.setVisibility(View.GONE);
                    viewHolder.invite_text.setVisibility(View.GONE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.VISIBLE);
                    break;
                // Detail and other buttons are shown.
                case 7:
                    viewHolder.number_text.setText("获奖码："+bean.getWincode());
                    viewHolder.number_people_linear.setVisibility(View.GONE);
                    viewHolder.number_prize_text.setVisibility(View.GONE);
                    viewHolder.detail_text.setVisibility(View.VISIBLE);
                    viewHolder.invite_text.setVisibility(View.GONE);
                    viewHolder.result_text.setVisibility(View.GONE);
                    viewHolder.address_text.setVisibility(View.GONE);
                    viewHolder.makesure_text.setVisibility(View.GONE);
                    viewHolder.other_text.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }


            // Listeners are set again on every bind so they capture this row's bean and not the
            // bean from the row's last use.
            viewHolder.invite_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is built before the popup opens so the popup's share buttons have a
                    // view to snapshot.
                    mShareView = initShareView(bean);
                    showSharePopwindow(viewGroup);
                }
            });

            viewHolder.other_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the flag, then opens the treasure home screen without extras.
                    mRequestFlag = "payother";
                    Intent intent = new Intent(context,TreasureHomeActivity.class);
                    context.startActivity(intent);
                }
            });

            // These four buttons share the caller's listener. Each one carries its row position in
            // a tag keyed by its own view id, so the listener can call getTag with the id of the
            // clicked view to find the item.
            viewHolder.number_prize_text.setOnClickListener(listener);
            viewHolder.result_text.setOnClickListener(listener);
            viewHolder.makesure_text.setOnClickListener(listener);
            viewHolder.address_text.setOnClickListener(listener);
            // Tags are rewritten on every bind because a recycled view would otherwise still carry
            // its old position.
            viewHolder.address_text.setTag(R.id.address_text,i);
            viewHolder.result_text.setTag(R.id.result_text,i);
            viewHolder.makesure_text.setTag(R.id.makesure_text,i);
            viewHolder.number_prize_text.setTag(R.id.number_prize_text,i);

            // Records the item's id and goods id in the shared fields, then opens order detail
            // with the goods id under the key "id".
            viewHolder.detail_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRequestFlag = "order";
                    mId = bean.getId();
                    mGoodsid = bean.getGoods_id();
                    Intent intent = new Intent(context, PrizeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Reads list.get(i) when clicked instead of the captured bean, so the goods id comes
            // from whatever sits at that position at click time.
            viewHolder.good_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRequestFlag = "goodsdetail";
                    Intent intent = new Intent(context, PonhuTreasureDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodId",list.get(i).getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Holds the row's views once they are found, so later binds skip findViewById.
     */
    class ViewHolder {
       TextView number_text,state_text,name_text,price_text,number_people_text;
       TextView number_prize_text,detail_text,invite_text,result_text,address_text,makesure_text,other_text;
       ImageView good_image;
       LinearLayout right_all,number_people_linear;
    }

    /**
     * Inflates the share card layout off screen and fills it from the bean. A null price, title or
     * image leaves that view with its layout default.
     */
    private View initShareView(final PrizeList.ResultDataBean.PagedResultBean.ResultBean bean){
        View shareView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.treasure_share_content, null);
        ImageView good_logo = (ImageView) shareView.findViewById(R.id.good_logo);
        TextView good_english_name = (TextView) shareView.findViewById(R.id.good_english_name);
        TextView good_zh_name = (TextView) shareView.findViewById(R.id.good_zh_name);
        TextView goods_price = (TextView) shareView.findViewById(R.id.goods_price);
        if (bean.getPrice()!=null){
            goods_price.setText("￥"+bean.getPrice());
        }

        if (bean.getEn_title()!=null){
            good_english_name.setText(bean.getEn_title());
        }
        if (bean.getZh_title()!=null){
            good_zh_name.setText(bean.getZh_title());
        }
        if (bean.getGoods_img()!=null){
            // Helper.getImageUrl receives the value 2 and the raw image path to build the URL that
            // is loaded.
            mImageLoader.displayImage(Helper.getImageUrl(2,bean.getGoods_img()),good_logo);
        }
        ImageView code_picture = (ImageView) shareView.findViewById(R.id.code_picture);
        // Builds an 800 by 800 QR code for a goods link that carries this item's goods id and the
        // current user's id, and passes the launcher icon decoded from resources.
        mBitmap = Code2dUtill.createQRCode("http://wap.shop.example/treasure/#/goods/info/"+bean.getGoods_id()+"?userId="+mUser.getId(), 800, 800, BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher));
        RoundedBitmapDrawable drawable; // 圆角图片
        // Wraps the QR bitmap with a 25 pixel corner radius and antialiasing before showing it.
        drawable = RoundedBitmapDrawableFactory.create(context.getResources(), mBitmap);
        drawable.setAntiAlias(true);
        drawable.setCornerRadius(25f);
        code_picture.setImageDrawable(drawable);

        // Drawing cache must be on so initPicture can read a bitmap of this view.
        shareView.setDrawingCacheEnabled(true);
        // The card is never attached to a window, so it is measured with UNSPECIFIED specs at its
        // natural size and laid out by hand. Without this step it has zero size and the drawing
        // cache has nothing to capture.
        shareView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        shareView.layout(0, 0, shareView.getMeasuredWidth(),
                shareView.getMeasuredHeight());
        return shareView;
    }


    /**
     * Replaces the adapter's handler with one whose dispatchMessage responds to request results
     * before handing the message to AppHandler.
     */
    private void initHandler(){
        handler = new AppHandler(activity,mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the spinner first, so any reply, including an error, ends
                // the loading state.
                dismissDialog();
                switch (msg.what){
                    case 1007:
                        // Stores a marker in shared preferences, shows the message, and opens
                        // prize detail for mId with firstOpen set to "ok". The screen is started
                        // from the application context.
                        SharedPreferenceUtil.saveString(context,"resumisok","resumisok");
                        // Each toast case shows msg.obj only when it is a String; any other
                        // payload is ignored.
                        if (msg.obj instanceof String){
                            String  value = (String) msg.obj;
                            ToastUtils.show(context,value);
                            Intent intent = new Intent(mAppContext,PonhuPrizeDetailActivity.class);
                            intent.putExtra("id",mId);
                            intent.putExtra("firstOpen","ok");
                            mAppContext.startActivity(intent);
                        }
                        break;
                    case 1008:
                        if (msg.obj instanceof String){
                            String  value = (String) msg.obj;
                            ToastUtils.show(context,value);
                        }
                        break;
                    case 3038:
                        if (msg.obj instanceof String){
                            String  value = (String) msg.obj;
                            ToastUtils.show(context,value);
                        }
                        break;
                    case 269484305:
                        if (msg.obj instanceof String){
                            String  value = (String) msg.obj;
                            ToastUtils.show(context,value);
                        }
                        break;
                    case 8506:
                        if (msg.obj instanceof String){
                            String  value = (String) msg.obj;
                            ToastUtils.show(context,value);
                        }
                        break;
                    case 20000:
                        // msg.obj is cast to String without a type check and kept as the time
                        // value for the next request.
                        timeService = (String) msg.obj;
                        // Opens the spinner again after the dismiss above. The follow-up request
                        // reports back to this same handler, so its reply closes the spinner.
                        showDialog();
                        if (mRequestFlag.equals("look")){
                            // With the "look" flag, sends the time value, mId, the user id and the
                            // token.
                            ApiClientNew.getTreasureListIsLook(mAppContext,timeService,mId,mUser.getId(),ApiClientNew.getToken(mAppContext),handler);
                        }else if (mRequestFlag.equals("detail")){

                        }else if (mRequestFlag.equals("qrsh")){
                            // With the "qrsh" flag, sends the time value, mId and the token.
                            ApiClientNew.getTreasureQRSH(mAppContext,timeService,mId,ApiClientNew.getToken(mAppContext),handler);
                        }
                        break;
                    case 8507:
                        if (msg.obj instanceof String){
                            String  value = (String) msg.obj;
                            ToastUtils.show(context,value);
                        }
                        break;
                    case 20001:
                        // Fixed network error toast for message 20001.
                        ToastUtils.show(context,"网络异常，请稍后重试");
                        break;
                    default:
                        break;
                }

                // The base AppHandler still receives every message after the cases here.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Builds a new progress dialog when there is none or the current one is hidden. Any exception
     * is printed and swallowed so the handler keeps running.
     */
    public void showDialog() {
        try {
            if (customProgress == null || !customProgress.isShowing()) {
                customProgress = CustomProgress.show(context,
                        "正在加载...", true, null);
            }
            // Shows an existing instance that is still hidden.
            if (!customProgress.isShowing()) {
                customProgress.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog if it is showing and always drops the reference, so the next showDialog
     * always builds a new one.
     */
    public void dismissDialog() {
        try {
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when dismiss throws, so a broken dialog is never reused.
            customProgress = null;
        }
    }

    /**
     * Opens a full-screen, focusable popup with WeChat chat, WeChat timeline and cancel options.
     */
    private void showSharePopwindow(View parent) {
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_bottom_poplayout, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // Matching the parent in both directions makes the popup cover the screen, so a tap
        // outside the share panel lands on the top area.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchors on the view with id all, searched from the parent passed into getView. It is
        // placed at the bottom with no offset.
        pop.showAtLocation((View) parent.findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
        LinearLayout share_top_all_linear = (LinearLayout) view.findViewById(R.id.share_top_all_linear);
        LinearLayout share_weixin  = (LinearLayout) view.findViewById(R.id.share_weixin);
        LinearLayout share_weixin_quan  = (LinearLayout) view.findViewById(R.id.share_weixin_quan);
        TextView cancle  = (TextView) view.findViewById(R.id.cancle_text);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // Tapping the area above the share panel closes the popup, the same as cancel.
        share_top_all_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // Shares to scene 0 only when WeChat is installed, otherwise shows a toast; the popup
        // closes in both cases.
        share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LogUtils.isWeChatAppInstalled(context)) {
                    initPicture(0,mShareView);
                }else {
                    ToastUtils.show(context,"您还没有安装微信");
                }
                pop.dismiss();
            }
        });
        // Same check as above, sharing to scene 1.
        share_weixin_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LogUtils.isWeChatAppInstalled(context)) {
                    initPicture(1,mShareView);
                }else {
                    ToastUtils.show(context,"您还没有安装微信");
                }
                pop.dismiss();
            }
        });
    }

    /**
     * 二维码的分享
     * @param flag 0表示微信，1表示朋友圈
     * @param view 需要分享的视图
     */
    private void initPicture(final int flag, View view) {
        // Copies the drawing cache into a new bitmap, so this relies on initShareView having
        // enabled the cache and laid out the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // Save this bitmap to a file.
        File cacheDir = new File("/sdcard/myFolder");
        // Creates the folder on first use.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String time = getPhoneTimeStrMiao();
        // The trim applies only to the literal. With time "1234567890" the name is
        // "1234567890.jpg", and the path below becomes /sdcard/myFolder/1234567890_cropped.jpg.
        String fileName = "/sdcard/" + time + ".jpg".trim();
        File cacheFile = new File(fileName);
        String realName = cacheFile.getName();
        String cacheFilePath = "/sdcard/myFolder/" + realName.substring(0, realName.lastIndexOf(".")) + "_cropped"
                + realName.substring(realName.lastIndexOf("."));
        // Two shares in the same second get the same path. createNewFile then returns false and
        // the stream overwrites the file.
        File file = new File(cacheFilePath);

        // Saves the snapshot as a JPEG at quality 100. IO errors are printed and the share still
        // goes ahead, because the message is built from the bitmap in memory and not from the
        // file.
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            //              bitmap压缩图片,参数到别：（压缩格式，压缩比率0~100，输出流）
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The API object is created and registered on every share before the request is sent.
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // The message carries the full snapshot as its image and a 120 by 120 scaled copy as its
        // thumbnail bytes.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request an id like "img1234567890123", made from the type and the current
        // milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag;
        iwxapi.sendReq(req);
        // Turning the cache off discards it. Each invite click builds a new card with the cache on
        // again.
        view.setDrawingCacheEnabled(false);
    }

    private String buildTransaction(final String type) {
        // A null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Keeps the first 10 digits of the current milliseconds, which is whole seconds while the
     * value has 13 digits: 1234567890123 gives "1234567890".
     */
    private String getPhoneTimeStrMiao() {
        String time = System.currentTimeMillis() + "";
        return time.substring(0, 10);
    }


}
