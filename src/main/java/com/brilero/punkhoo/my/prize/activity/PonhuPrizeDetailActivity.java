/*
 * Shows one prize-draw entry of a user: the codes held, how many people take part and, once drawn,
 * the winning code. Each server call first requests a time string through
 * ApiClientNew.GetTimeStrResult. Its reply reaches the shared AppHandler as message 20000, and
 * mRequestFlag, set before that call, picks the real request: "detail", "wintradsure" or "xgdz".
 * The detail reply, message 269484032, sets the layout from productStatus and builds the share
 * views. Sharing copies one off-screen view to a bitmap, writes it as a JPEG and sends it to
 * WeChat.
 */
package com.brilero.punkhoo.my.prize.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PrizeCodeBean;
import com.brilero.punkhoo.code2d.Code2dUtill;
import com.brilero.punkhoo.my.prize.adapter.PonhuPrizeNumberAdapter;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.wechat.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的夺宝详情
 */
public class PonhuPrizeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes shown in the grid; replaced by the list from each detail reply before a new adapter is
     * made.
     */
    private List<PrizeCodeBean.ResultDataBean.CodesBean> mList = new ArrayList<>();
    /**
     * Logged-in user, reloaded in onResume; supplies the id for requests, the avatar on the share
     * image and the id inside the QR code.
     */
    public PhUser mUser;
    private AppContext mAppContext;
    public AppConfig mConfig;
    private Context mContext;
    private AppHandler handler;
    /**
     * When true, winning statuses ("2" with is_win "1", "3", "4", "5") open the winning-code
     * popup. Set only from whether a "firstOpen" extra exists, whatever its value, and forced true
     * after an address change succeeds.
     */
    private boolean firstOpen = false;
    /**
     * Chooses the request sent once the time string arrives. It must be set before
     * GetTimeStrResult is called, because the handler reads it only when the reply comes back.
     */
    private String mRequestFlag = "detail";
    /**
     * Entry id, taken from the "wintradsure_id" extra or the "id" extra; sent with the detail,
     * wintradsure and address requests.
     */
    private String goodid = "";
    /**
     * User id from the "user_id" extra; while it is empty the detail request uses the logged-in
     * user's id instead.
     */
    private String mUserIds = "";
    /**
     * "1" makes initPicture share the QR view mWKJShareView; any other value shares mShareView.
     */
    private String mFlagShare = "";
    /**
     * Latest time string from the server, passed as the first argument of every following request.
     */
    private String timeService;

    private TextView number_people_text;
    private GridViewForScrollView prize_gridview;
    private PonhuPrizeNumberAdapter madapter;

    private LinearLayout prize_linear;
    private TextView one_text;
    private TextView two_text;
    private ImageView wait_prize_image;
    /**
     * Plain share image view, rebuilt from every detail reply whatever the status.
     */
    private View mShareView;

    private TextView prize_numberone_text;
    private TextView prize_numbertwo_text;
    private TextView prize_numberthree_text;
    private TextView prize_numberfour_text;
    private TextView prize_numberfive_text;
    private TextView prize_numbersix_text;
    private TextView address;
    private LinearLayout bottom_all;
    /**
     * Latest detail reply; noWinData, isNoOpenWin and isWinDate read it, so it must be assigned
     * before they run.
     */
    private PrizeCodeBean mPrizeCodeBean;
    /**
     * QR-code share view, built only when productStatus is "1".
     */
    private View mWKJShareView;
    private IWXAPI iwxapi;
    /**
     * 800 x 800 QR code bitmap drawn into mWKJShareView.
     */
    private Bitmap mBitmap;
    private LinearLayout bottom_address_all;
    private TextView share_bottom_btn;
    private ImageView title_right;
    private ImageView title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ponhuprize_detail);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        // Views are bound first because the handler writes to them, and the handler is built
        // before any request because each request is handed the handler.
        initView();
        initHandle();
        Bundle bundle = getIntent().getExtras();
        // With "comefrom", a non-empty "wintradsure_id" takes the wintradsure path. An empty one
        // falls back to getData, which reads "id" and overwrites goodid while mUserIds keeps its
        // extra value.
        if (bundle != null && bundle.containsKey("comefrom")) {
            goodid = getIntent().getStringExtra("wintradsure_id");
            mUserIds = getIntent().getStringExtra("user_id");
            if (!goodid.equals("")) {
                mRequestFlag = "wintradsure";
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    /**
     * Reads the entry id and firstOpen from the launch intent and starts the detail chain. With no
     * "id" extra no request is sent and the screen keeps its layout defaults.
     */
    private void getData() {
        Intent intent = getIntent();
        goodid = intent.getStringExtra("id");
        firstOpen = intent.getStringExtra("firstOpen") != null;
        if (goodid != null) {
            mRequestFlag = "detail";
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }
    }

    private void initHandle() {
        // Every reply from ApiClientNew arrives here on the handler; the base dispatch runs first,
        // then the message code decides what to do.
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // The progress dialog is closed on every message, the time reply included; the
                // detail and xgdz paths show it again just before their second request.
                PonhuPrizeDetailActivity.this.dismissDialog();
                switch (msg.what) {
                    // Time-string reply; a non-string payload is ignored and nothing else is sent.
                    case 20000:
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            if (mRequestFlag.equals("wintradsure")) {
                                // wintradsure path: sends the entry id, the user id from the
                                // extras and the stored token.
                                ApiClientNew.getTreasureListIsLook(mAppContext, timeService, goodid, mUserIds
                                        , ApiClientNew.getToken(mAppContext), handler);
                            } else if (mRequestFlag.equals("xgdz")) {
                                // xgdz path: contact name, phone, street address and city are read
                                // from shared preferences under these keys and sent with the entry
                                // id, token and logged-in user id.
                                String coon = SharedPreferenceUtil.getString(mContext, "coon_tre");
                                String tel = SharedPreferenceUtil.getString(mContext, "tel_tre");
                                String addresss = SharedPreferenceUtil.getString(mContext, "addressx_tre");
                                String city = SharedPreferenceUtil.getString(mContext, "city_tre");
                                PonhuPrizeDetailActivity.this.showDialog();
                                ApiClientNew.getTreasureChangeAddre(mAppContext, timeService, goodid, coon, tel,
                                        city, addresss, ApiClientNew.getToken(mAppContext)
                                        , mUser.getId(), handler);
                            } else if (mRequestFlag.equals("detail")) {
                                PonhuPrizeDetailActivity.this.showDialog();
                                // Empty mUserIds means the entry belongs to the logged-in user;
                                // otherwise the user id passed in the intent is used.
                                if (mUserIds.equals("")) {
                                    ApiClientNew.getPrizeNumberdetail(mAppContext, timeService,
                                            mUser.getId(), goodid, handler);
                                } else {
                                    ApiClientNew.getPrizeNumberdetail(mAppContext, timeService,
                                            mUserIds, goodid, handler);
                                }
                            }
                        }
                        break;
                    // Address-change success: two broadcasts ask list screens to refresh, then the
                    // detail is reloaded through a new time request with firstOpen forced true, so
                    // a winning entry pops up its code again.
                    case 1007:
                        if (msg.obj instanceof String) {
                            Intent intent = new Intent();
                            intent.setAction("action.treasurelist1");
                            sendBroadcast(intent);
                            Intent intent2 = new Intent();
                            intent2.setAction("action.treasurelist2");
                            sendBroadcast(intent2);
                            if (goodid != null) {
                                firstOpen = true;
                                mRequestFlag = "detail";
                                ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            }
                        }
                        break;
                    // Failure codes in this switch only show the string payload as a toast; a
                    // payload of another type shows nothing.
                    case 1008:
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            ToastUtils.show(mContext, error);

                        }
                        break;
                    case 86593572:
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            ToastUtils.show(mContext, error);
                        }
                        break;
                    // Both refresh broadcasts and the hiding of both bottom bars happen whatever
                    // the payload type; only the toast needs a string.
                    case 8659355:
                        Intent intent1 = new Intent();
                        intent1.setAction("action.treasurelist1");
                        sendBroadcast(intent1);
                        Intent intent2 = new Intent();
                        intent2.setAction("action.treasurelist2");
                        sendBroadcast(intent2);
                        bottom_all.setVisibility(View.GONE);
                        bottom_address_all.setVisibility(View.GONE);
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            ToastUtils.show(mContext, error);
                        }
                        break;
                    case 269484033:
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            ToastUtils.show(mContext, error);
                        }
                        break;
                    // Detail reply. The share button and both bottom bars are hidden first and
                    // each status branch shows only what it needs, so a reload never keeps bars
                    // from an earlier status.
                    case 269484032:
                        if (msg.obj instanceof PrizeCodeBean) {
                            mPrizeCodeBean = (PrizeCodeBean) msg.obj;
                            number_people_text.setText(mPrizeCodeBean.getResultData().getPersonCount() + "人正在参与夺宝");
                            String wintype = mPrizeCodeBean.getResultData().getWinInfo().getProductStatus();
                            //隐藏分享按钮
                            share_bottom_btn.setVisibility(View.GONE);
                            bottom_all.setVisibility(View.GONE);
                            bottom_address_all.setVisibility(View.GONE);
                            // Status "1" is the waiting state: bottom bar with its share button,
                            // QR share view built, no title share icon. Status "2" is a win only
                            // when is_win is "1"; otherwise the losing layout shows.
                            if (wintype.equals("1")) {
                                bottom_all.setVisibility(View.VISIBLE);
                                share_bottom_btn.setVisibility(View.VISIBLE);
                                //显示分享按钮
                                //显示wkj样式的分享图片
                                mWKJShareView = initWKJShareView(mPrizeCodeBean);
                                title_right.setVisibility(View.GONE);
                                isNoOpenWin();
                            } else if (wintype.equals("2")) {
                                if (mPrizeCodeBean.getResultData().getWinInfo().getIs_win().equals("1")) {//中奖
                                    title_right.setVisibility(View.VISIBLE);
                                    isWinDate();
                                    if (firstOpen) {
                                        showPopwindow(mPrizeCodeBean.getResultData().getWinInfo().getWincode());
                                    }
                                } else {//不中奖
                                    title_right.setVisibility(View.GONE);
                                    noWinData();
                                }

                            } else if (wintype.equals("3")) {
                                title_right.setVisibility(View.VISIBLE);
                                isWinDate();
                                address.setText("填写收货地址");
                                bottom_all.setVisibility(View.VISIBLE);
                                bottom_address_all.setVisibility(View.VISIBLE);
                                if (firstOpen) {
                                    showPopwindow(mPrizeCodeBean.getResultData().getWinInfo().getWincode());
                                }
                            } else if (wintype.equals("4")) {
                                title_right.setVisibility(View.VISIBLE);
                                isWinDate();
                                if (firstOpen) {
                                    showPopwindow(mPrizeCodeBean.getResultData().getWinInfo().getWincode());
                                }
                            } else if (wintype.equals("5")) {
                                title_right.setVisibility(View.VISIBLE);
                                isWinDate();
                                if (firstOpen) {
                                    showPopwindow(mPrizeCodeBean.getResultData().getWinInfo().getWincode());
                                }
                            } else if (wintype.equals("6")) {
                                title_right.setVisibility(View.GONE);
                                noWinData();
                            } else if (wintype.equals("7")) {
                                title_right.setVisibility(View.VISIBLE);
                                address.setText("修改地址");
                                bottom_all.setVisibility(View.VISIBLE);
                                bottom_address_all.setVisibility(View.VISIBLE);
                                isWinDate();
                            } else {
                                title_right.setVisibility(View.GONE);
                                noWinData();
                            }
                            // Rebuilt for every status, so the title share icon always has a view
                            // to copy; mWKJShareView is built only in the status "1" branch.
                            mShareView = initShareView(mPrizeCodeBean);
                        }
                        break;
                }
            }
        };
    }


    /**
     * 不中奖
     */
    private void noWinData() {
        // Losing layout: the same background as a win, the draw's winning code in the six boxes,
        // and the user's codes in the grid.
        prize_linear.setBackgroundResource(R.drawable.prize_back);
        one_text.setText("很遗憾！");
        two_text.setText("您的号码未中奖，再接再厉！");
        String wintrueNumber = mPrizeCodeBean.getResultData().getWinInfo().getWincode();
        // Each box gets one character, only when the code has exactly six. For example "305718"
        // puts "3" in the first box and "8" in the sixth; any other length leaves the boxes as the
        // layout set them.
        if (wintrueNumber.length() == 6) {
            prize_numberone_text.setVisibility(View.VISIBLE);
            prize_numbertwo_text.setVisibility(View.VISIBLE);
            prize_numberthree_text.setVisibility(View.VISIBLE);
            prize_numberfour_text.setVisibility(View.VISIBLE);
            prize_numberfive_text.setVisibility(View.VISIBLE);
            prize_numbersix_text.setVisibility(View.VISIBLE);
            prize_numberone_text.setText(wintrueNumber.substring(0, 1));
            prize_numbertwo_text.setText(wintrueNumber.substring(1, 2));
            prize_numberthree_text.setText(wintrueNumber.substring(2, 3));
            prize_numberfour_text.setText(wintrueNumber.substring(3, 4));
            prize_numberfive_text.setText(wintrueNumber.substring(4, 5));
            prize_numbersix_text.setText(wintrueNumber.substring(5, 6));
        }
        mList = mPrizeCodeBean.getResultData().getCodes();
        // The third adapter argument is 1 here and in isWinDate, and 0 in the waiting state.
        madapter = new PonhuPrizeNumberAdapter(mContext, mList, 1);
        prize_gridview.setAdapter(madapter);
    }

    /**
     * 还没开奖
     */
    private void isNoOpenWin() {
        // Waiting layout: its own background and texts, and the six winning-code boxes are not
        // touched.
        prize_linear.setBackgroundResource(R.drawable.wait_prize);
        one_text.setText("请耐心等待");
        two_text.setText("胖虎夺宝还未开奖");
        mList = mPrizeCodeBean.getResultData().getCodes();
        madapter = new PonhuPrizeNumberAdapter(mContext, mList, 0);
        prize_gridview.setAdapter(madapter);
    }

    /**
     * @desc 中奖后的显示页面
     */
    private void isWinDate() {
        // Winning layout; it differs from noWinData only in the two header texts.
        prize_linear.setBackgroundResource(R.drawable.prize_back);
        one_text.setText("恭喜您！");
        two_text.setText("在胖虎夺宝拔得头筹！");
        String wintrueNumber = mPrizeCodeBean.getResultData().getWinInfo().getWincode();
        // Same one-character-per-box split as in noWinData, again only for a code of exactly six
        // characters.
        if (wintrueNumber.length() == 6) {
            prize_numberone_text.setVisibility(View.VISIBLE);
            prize_numbertwo_text.setVisibility(View.VISIBLE);
            prize_numberthree_text.setVisibility(View.VISIBLE);
            prize_numberfour_text.setVisibility(View.VISIBLE);
            prize_numberfive_text.setVisibility(View.VISIBLE);
            prize_numbersix_text.setVisibility(View.VISIBLE);
            prize_numberone_text.setText(wintrueNumber.substring(0, 1));
            prize_numbertwo_text.setText(wintrueNumber.substring(1, 2));
            prize_numberthree_text.setText(wintrueNumber.substring(2, 3));
            prize_numberfour_text.setText(wintrueNumber.substring(3, 4));
            prize_numberfive_text.setText(wintrueNumber.substring(4, 5));
            prize_numbersix_text.setText(wintrueNumber.substring(5, 6));
        }
        mList = mPrizeCodeBean.getResultData().getCodes();
        madapter = new PonhuPrizeNumberAdapter(mContext, mList, 1);
        prize_gridview.setAdapter(madapter);
    }

    /**
     * @desc 返回本条的分享视图
     * @return View 已完成测量和布局、开启绘图缓存的视图，可用来生成分享图片
     */
    private View initShareView(PrizeCodeBean prizeCodeBean) {
        // The view is inflated without a parent, so it is never shown on screen and exists only to
        // be copied into a bitmap.
        LayoutInflater mLi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLi.inflate(R.layout.item_share_prize_image, null);
        CircularImage head_image = (CircularImage) view.findViewById(R.id.head_image);
        // Each field is filled only when its value is non-null; a null value leaves the layout's
        // default in the image.
        if (mUser.getHeaderpic() != null) {
            mImageLoader.displayImage(mUser.getHeaderpic(), head_image);
        }
        ImageView good_image = (ImageView) view.findViewById(R.id.good_image);
        if (prizeCodeBean.getResultData().getShareInfo().getImg() != null) {
            mImageLoader.displayImage(prizeCodeBean.getResultData().getShareInfo().getImg(), good_image);
        }
        TextView good_englishname_text = (TextView) view.findViewById(R.id.good_englishname_text);
        if (prizeCodeBean.getResultData().getShareInfo().getEn_title() != null) {
            good_englishname_text.setText(prizeCodeBean.getResultData().getShareInfo().getEn_title());
        }
        TextView good_name_text = (TextView) view.findViewById(R.id.good_name_text);
        if (prizeCodeBean.getResultData().getShareInfo().getZh_title() != null) {
            good_name_text.setText(prizeCodeBean.getResultData().getShareInfo().getZh_title());
        }
        TextView price_text = (TextView) view.findViewById(R.id.price_text);
        if (prizeCodeBean.getResultData().getShareInfo().getPrice() != null) {
            // The price is shown with a yuan sign in front, e.g. "99" becomes "￥99".
            price_text.setText("￥" + prizeCodeBean.getResultData().getShareInfo().getPrice());
        }
        // The drawing cache is turned on and the view is measured with UNSPECIFIED so it takes its
        // natural size. It is then laid out at the origin so that getDrawingCache in initPicture
        // has a non-zero size to copy.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //布局位于（0,0）
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * 展示中奖号码弹窗
     *
     * @param win_number 中奖号码
     */
    private void showPopwindow(String win_number) {
        // Full-screen popup anchored at the bottom of the root view all_len, showing the winning
        // code with cancel and share actions.
        LayoutInflater mLiss = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vieww = mLiss.inflate(R.layout.dialog_prize, null);
        vieww.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(vieww, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key input while it is open.
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.dialog);
        window.showAtLocation((View) findViewById(R.id.all_len), Gravity.BOTTOM, 0, 0);
        TextView prize_numberone_text = (TextView) vieww.findViewById(R.id.prize_numberone_text);
        TextView prize_numbertwo_text = (TextView) vieww.findViewById(R.id.prize_numbertwo_text);
        TextView prize_numberthree_text = (TextView) vieww.findViewById(R.id.prize_numberthree_text);
        TextView prize_numberfour_text = (TextView) vieww.findViewById(R.id.prize_numberfour_text);
        TextView prize_numberfive_text = (TextView) vieww.findViewById(R.id.prize_numberfive_text);
        TextView prize_numbersix_text = (TextView) vieww.findViewById(R.id.prize_numbersix_text);
        // Same six-box split as the activity's own boxes, here applied to the popup's boxes; other
        // lengths leave them as inflated.
        if (win_number.length() == 6) {
            prize_numberone_text.setVisibility(View.VISIBLE);
            prize_numbertwo_text.setVisibility(View.VISIBLE);
            prize_numberthree_text.setVisibility(View.VISIBLE);
            prize_numberfour_text.setVisibility(View.VISIBLE);
            prize_numberfive_text.setVisibility(View.VISIBLE);
            prize_numbersix_text.setVisibility(View.VISIBLE);
            prize_numberone_text.setText(win_number.substring(0, 1));
            prize_numbertwo_text.setText(win_number.substring(1, 2));
            prize_numberthree_text.setText(win_number.substring(2, 3));
            prize_numberfour_text.setText(win_number.substring(3, 4));
            prize_numberfive_text.setText(win_number.substring(4, 5));
            prize_numbersix_text.setText(win_number.substring(5, 6));
        }
        TextView cancle_text = (TextView) vieww.findViewById(R.id.cancle_text);
        TextView share_text = (TextView) vieww.findViewById(R.id.share_text);
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Sharing from this popup sets flag "2", so the plain share view is used; the popup closes
        // before the share sheet opens.
        share_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                mFlagShare = "2";
                showSharePopwindow();
            }
        });
    }

    /**
     * 分享的dialog
     */
    private void showSharePopwindow() {
        // Bottom share sheet with chat and moments targets; the share flag must already be set by
        // the caller, since initPicture reads it.
        LayoutInflater mLiss = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vieww = mLiss.inflate(R.layout.share_bottom_poplayout, null);
        vieww.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(vieww, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.all_len), Gravity.BOTTOM, 0, 0);
        LinearLayout share_top_all_linear = (LinearLayout) vieww.findViewById(R.id.share_top_all_linear);
        LinearLayout share_weixin = (LinearLayout) vieww.findViewById(R.id.share_weixin);
        LinearLayout share_weixin_quan = (LinearLayout) vieww.findViewById(R.id.share_weixin_quan);
        TextView cancle_text = (TextView) vieww.findViewById(R.id.cancle_text);
        // Tapping the dim area outside the sheet's buttons closes it, just like cancel.
        share_top_all_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        share_weixin.setOnClickListener(new View.OnClickListener() {//微信
            @Override
            public void onClick(View v) {
                // The scene argument follows the WeChat SDK: 0 sends to a chat, 1 posts to
                // moments. The sheet closes whether or not WeChat is installed.
                if (LogUtils.isWeChatAppInstalled(mContext)) {
                    initPicture(0);
                } else {
                    ToastUtils.show(mContext, "您还没有安装微信");
                }
                window.dismiss();
            }
        });
        share_weixin_quan.setOnClickListener(new View.OnClickListener() {//朋友圈
            @Override
            public void onClick(View v) {
                if (LogUtils.isWeChatAppInstalled(mContext)) {
                    initPicture(1);
                } else {
                    ToastUtils.show(mContext, "您还没有安装微信");
                }
                window.dismiss();
            }
        });
    }

    /**
     * 分享图片到微信
     *
     * @param i 分享场景
     */
    private void initPicture(int i) {
        // Copies the chosen view's drawing cache into a new bitmap. This works only because
        // initShareView or initWKJShareView already measured, laid out and cached that view.
        Bitmap bitmap;
        if (mFlagShare.equals("1")) {
            bitmap = Bitmap.createBitmap(mWKJShareView.getDrawingCache());
        } else {
            bitmap = Bitmap.createBitmap(mShareView.getDrawingCache());
        }
        File path = new File("/sdcard/myFolder");
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name comes from the 10-digit seconds string. For example "1234567890" gives the
        // name "1234567890.jpg", and the file written is /sdcard/myFolder/1234567890_cropped.jpg;
        // dest only supplies that name.
        String strtime = getPhoneTimeStrMiao();
        File dest = new File(("/sdcard/" + strtime + ".jpg").trim());
        String fileName = (dest.getName());
        String path_crop = "/sdcard/myFolder/" + fileName.substring(0, fileName.lastIndexOf(".")) + "_cropped" + fileName.substring(fileName.lastIndexOf("."));
        File file = new File(path_crop);
        try {
            // createNewFile returns false when the file already exists, and the stream then
            // overwrites it; an IOException is only printed and the share still goes ahead.
            file.createNewFile();
            FileOutputStream fileputstream = new FileOutputStream(file);
            try {
                // JPEG at quality 100; the stream is closed in finally even if compress or flush
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileputstream);
                fileputstream.flush();
            } finally {
                fileputstream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //初始化分享
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // The message carries the in-memory bitmap itself, not the saved file.
        WXImageObject imgObj = new WXImageObject(bitmap);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // A 120 x 120 scaled copy becomes the thumbnail bytes attached to the message.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is "img" plus the current millis, e.g. "img1234567890123".
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = i;
        iwxapi.sendReq(req);
    }

    /**
     * Gives each request a time-based id; a null type yields the millis digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turning the cache off releases the bitmap held by the plain share view.
        if (mShareView != null) {
            mShareView.setDrawingCacheEnabled(false);
        }
    }

    /**
     * @desc 返回手机完整的10位时间 到 秒
     * @return java.lang.String
     */
    private String getPhoneTimeStrMiao() {
        // Milliseconds since the epoch have 13 digits today, so the first 10 are whole seconds:
        // "1234567890123" becomes "1234567890".
        Long time = System.currentTimeMillis();
        String t = time + "";
        t = t.substring(0, 10);
        return t;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds the activity's views. The address text, both title icons and the share button all
        // route their clicks to onClick below.
        number_people_text = (TextView) findViewById(R.id.number_people_text);

        address = (TextView) findViewById(R.id.address);
        address.setOnClickListener(this);
        bottom_all = (LinearLayout) findViewById(R.id.bottom_all);
        bottom_address_all = (LinearLayout) findViewById(R.id.bottom_address_all);

        title_right = (ImageView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        share_bottom_btn = (TextView) findViewById(R.id.share_bottom_btn);
        share_bottom_btn.setOnClickListener(this);
        prize_linear = (LinearLayout) findViewById(R.id.prize_linear);
        one_text = (TextView) findViewById(R.id.one_text);
        two_text = (TextView) findViewById(R.id.two_text);
        wait_prize_image = (ImageView) findViewById(R.id.wait_prize_image);
        prize_numberone_text = (TextView) findViewById(R.id.prize_numberone_text);
        prize_numbertwo_text = (TextView) findViewById(R.id.prize_numbertwo_text);
        prize_numberthree_text = (TextView) findViewById(R.id.prize_numberthree_text);
        prize_numberfour_text = (TextView) findViewById(R.id.prize_numberfour_text);
        prize_numberfive_text = (TextView) findViewById(R.id.prize_numberfive_text);
        prize_numbersix_text = (TextView) findViewById(R.id.prize_numbersix_text);
        prize_gridview = (GridViewForScrollView) findViewById(R.id.prize_gridview);
        prize_gridview.setFocusable(false);

    }

    @Override
    public void onClick(View v) {
        // The bottom share button sets flag "1" (QR view) and the title icon sets "2" (plain view)
        // before the same share sheet opens.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.share_bottom_btn://分享
                mFlagShare = "1";
                showSharePopwindow();
                break;
            case R.id.title_right://分享
                mFlagShare = "2";
                showSharePopwindow();
                break;
            case R.id.address:
                // Opens the address screen on tab 1 for request code 66, which onActivityResult
                // checks.
                Intent address = new Intent(mContext, AddressRestructureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 1);
                address.putExtras(bundle);
                startActivityForResult(address, 66);
                break;
        }
    }

    /**
     * @desc 返回带二维码的分享视图
     * @return View 已完成测量和布局、开启绘图缓存的视图，可用来生成分享图片
     */
    private View initWKJShareView(PrizeCodeBean prizeCodeBean) {
        // Builds the off-screen share image for an entry still waiting to be drawn: goods image,
        // names, price and a QR code.
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.treasure_share_content, null);
        ImageView good_logo = (ImageView) view.findViewById(R.id.good_logo);
        TextView good_english_name = (TextView) view.findViewById(R.id.good_english_name);
        TextView good_zh_name = (TextView) view.findViewById(R.id.good_zh_name);
        TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
        ImageView code_picture = (ImageView) view.findViewById(R.id.code_picture);
        if (prizeCodeBean.getResultData().getShareInfo().getImg() != null) {
            // The image address is passed through Helper.getImageUrl with 2 before loading, unlike
            // initShareView, which loads the raw address.
            mImageLoader.displayImage(Helper.getImageUrl(2, prizeCodeBean.getResultData().getShareInfo().getImg()), good_logo);
        }
        if (prizeCodeBean.getResultData().getShareInfo().getEn_title() != null) {
            good_english_name.setText(prizeCodeBean.getResultData().getShareInfo().getEn_title());
        }
        if (prizeCodeBean.getResultData().getShareInfo().getZh_title() != null) {
            good_zh_name.setText(prizeCodeBean.getResultData().getShareInfo().getZh_title());
        }
        if (prizeCodeBean.getResultData().getShareInfo().getPrice() != null) {
            goods_price.setText("￥" + prizeCodeBean.getResultData().getShareInfo().getPrice());
        }
        // The QR code encodes a goods-page address built from the share info's goods id and the
        // current user's id, at 800 x 800 with the launcher icon passed in.
        mBitmap = Code2dUtill.createQRCode("http://wap.prizeshop.example/treasure/#/goods/info/" + prizeCodeBean.getResultData().getShareInfo().getGoodsId()
                + "?userId=" + mUser.getId(), 800, 800, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        // Shown with anti-aliased corners of 25 px radius.
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(this.getResources(), mBitmap);
        roundedDrawable.setAntiAlias(true);
        roundedDrawable.setCornerRadius(25f);
        code_picture.setImageDrawable(roundedDrawable);
        // Same measure-and-layout step as initShareView, so the drawing cache can be copied later.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //布局位于（0,0）
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The user is reloaded on every resume so later requests and share images use the current
        // account data.
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        // Both analytics SDKs start a page under the same name; onPause ends that same page name,
        // so the two must stay in step.
        TCAgent.onPageStart(getApplicationContext(), "我的夺宝码详情");
        MobclickAgent.onPageStart("我的夺宝码详情"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "我的夺宝码详情");
        MobclickAgent.onPageEnd("我的夺宝码详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, e.g. back pressed on the address screen, changes nothing.
        if (null == data) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Only an OK result for request 66 that carries an "Address" key triggers the update. The
        // flag "xgdz" makes the handler send the values saved in shared preferences once the time
        // string arrives.
        if (Activity.RESULT_OK == resultCode && 66 == requestCode && null != bundle) {
            if (bundle.containsKey("Address")) {
                mRequestFlag = "xgdz";
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            }
        }
    }
}
