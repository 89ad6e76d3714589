/*
 * Shows a grid of goods similar to the one given by the "goodsid" extra, and may offer an "egg"
 * reward popup. onCreate binds the views, creates the handler, reads the id, then initdata opens a
 * dialog and calls ApiClientNew.CarFindLike with that handler. On code 1037 the handler fills the
 * grid or shows the empty layout. If the reply's egg status is "1", it also opens the popup, at
 * most once per activity instance. The popup's OK button sends CarFindLikeEgg through the same
 * handler, so replies to that call also pass through dispatchMessage. Page start and end events go
 * to two analytics SDKs in onResume and onPause.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.CarFindAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.CarFindBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 找相似
 */
public class CarFindLikeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackView;
    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;
    /**
     * This starts as an empty bean and is replaced by the first 1037 reply.
     */
    private CarFindBean mCarFindBean = new CarFindBean();
    private GridViewForScrollView gridView;
    private List<CarFindBean.ListBean> mList = new ArrayList<>();
    private CarFindAdapter mFindAdapter;
    /**
     * If the extra is missing this is null, and it goes to the request unchanged.
     */
    private String goodsid;
    private RelativeLayout nodata_bottom_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carfind_like);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        initView();
        // The handler is created before initdata, because the request needs it to deliver its
        // reply.
        initHandler();
        Intent mIntent = getIntent();
        goodsid = mIntent.getStringExtra("goodsid");
        initdata();

    }

    private void initdata() {
        // The handler dismisses this dialog when any reply arrives.
        showDialog();
        ApiClientNew.CarFindLike(mAppContext, goodsid, handler);
    }

    private void initView() {
        mBackView = (ImageView) findViewById(R.id.imageView_back);


        gridView = (GridViewForScrollView) findViewById(R.id.gridView);
        nodata_bottom_all = (RelativeLayout) findViewById(R.id.nodata_bottom_all);

        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    /**
     * This is a one-shot flag: "ok" until the popup has been shown, then "no", so later 1037
     * replies in the same instance never reopen it.
     */
    private String flag_egg = "ok";

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The dialog is dismissed for every message, including replies to CarFindLikeEgg,
                // which opens no dialog.
                dismissDialog();
                switch (msg.what) {
                    case 1037:
                        // The instanceof check means a 1037 message with another obj type changes
                        // nothing.
                        if (msg.obj instanceof CarFindBean) {
                            mCarFindBean = (CarFindBean) msg.obj;
                            mList = mCarFindBean.getList();

                            // getList() is expected to be non-null here. A size of 0 hides the
                            // grid and shows the no-data layout instead.
                            if (mList.size() != 0) {
                                nodata_bottom_all.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);
                                // Each reply builds a new adapter over the new list rather than
                                // updating an old one.
                                mFindAdapter = new CarFindAdapter(CarFindLikeActivity.this, mContext, mList);
                                gridView.setAdapter(mFindAdapter);
                            } else {
                                nodata_bottom_all.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                            }

                            // Both conditions must hold. For example, status "1" with flag "ok"
                            // shows the popup and sets the flag to "no". A second reply with
                            // status "1" then finds "no" and skips it. getEgg_status() must not be
                            // null.
                            if (mCarFindBean.getEgg_status().equals("1") && flag_egg.equals("ok")) {
                                flag_egg = "no";
                                showDdtyPop();
                            }
                        }
                        break;
                    // Shows the server text and switches to the empty layout.
                    case 5234:
                        if (msg.obj instanceof String) {
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext, mString);
                            nodata_bottom_all.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);

                        }
                        break;
                    // These two codes only show their text; the grid and empty layout keep their
                    // current state.
                    case 269549568:
                    case 269549569:
                        if (msg.obj instanceof String) {
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext, mString);
                        }
                        break;
                    // This code carries no text of its own, so a fixed network-error message is
                    // shown and the empty layout replaces the grid.
                    case 4352:
                        ToastUtils.show(mContext, "网络异常，请稍后重试");
                        nodata_bottom_all.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 弹出领取弹框
     */
    private void showDdtyPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_egg_win, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // The window fills the whole screen so that it covers the grid.
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the window take the back key and touches, together with the background
        // drawable set below.
        window.setFocusable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The window is anchored to the root layout, at the bottom with no offset.
        window.showAtLocation((View) findViewById(R.id.findcar_all), Gravity.BOTTOM, 0, 0);

        ImageView pop_img_dismiss = (ImageView) layout.findViewById(R.id.pop_img_dismiss);
        TextView ok_btn = (TextView) layout.findViewById(R.id.ok_btn);

        // The close icon only dismisses the popup and sends no request.
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // OK dismisses the popup first, then sends the claim request. Its reply goes to the same
        // dispatchMessage.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                ApiClientNew.CarFindLikeEgg(mAppContext, handler);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end events use the same page name, so each SDK can pair them; onPause must
        // send the matching end.
        TCAgent.onPageStart(getApplicationContext(), "找相似");
        MobclickAgent.onPageStart("找相似");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "找相似");
        MobclickAgent.onPageEnd("找相似");
        MobclickAgent.onPause(this);
    }

}
