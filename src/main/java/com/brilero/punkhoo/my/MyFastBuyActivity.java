/*
 * Hosts the user's recycling orders as five tabbed pages in a ViewPager driven by
 * PagerSlidingTabStrip. Each page is a MyFastBuyFragment that differs only by its "type" argument.
 * onCreate binds the views, builds the fragment list, attaches the adapter and tabs, and then
 * optionally jumps to the page index given by the intent's "type" extra. Leaving through the back
 * icon or the Back key runs the same steps. A "homeorderresult" preference of "ok" sends the user
 * to MainActivity at position 5 and resets the preference. Otherwise, unless the screen was opened
 * with position 4, it goes to MainActivity at position 4. Both paths then broadcast
 * "action.mainUserInfo" and finish.
 */
package com.brilero.punkhoo.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回收
 */
public class MyFastBuyActivity extends BaseFragmentActivity implements View.OnClickListener {


    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private ImageView mImageView;
    /**
     * The five pages in tab order; each is a MyFastBuyFragment with a different "type" argument.
     */
    Fragment fragment_selling, fragment_deal, fragment_cancel, fragment5 , fragment_reviewed;
    private List<Fragment> list = null;
    /**
     * The "position" the screen was opened with, or -1; it decides whether leaving opens
     * MainActivity at position 4.
     */
    private int fragment_position;
    private AppContext mAppContext;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order);

        findViewById();
        initViewPager();
        initTabs();

        // Read after the tabs are set up, because only the leaving logic uses it.
        fragment_position = getIntent().getIntExtra("position", -1);
        // This "type" extra is a page index, not a fragment type. For example, 2 selects the third
        // page, whose fragment has type 7. With -1 or no value the pager stays on the first page.
        int newproperty = getIntent().getExtras().getInt("type", -1);
        if (newproperty != -1) {
            pager.setCurrentItem(newproperty);
        }

    }

    private void initTabs() {
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt while swiping.
        pager.setOffscreenPageLimit(2);
        // The adapter must be set before tabs.setViewPager, because the strip builds its tabs from
        // the pager's adapter.
        pager.setAdapter(new TabMainViewpagerAdapter(getSupportFragmentManager(), list, 9));
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(R.color.colorYellow);
        // Indicator height and text sizes are given in dp and sp and converted to pixels for the
        // current screen density.
        tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
        tabs.setUnderlineHeight(0);
        tabs.setTextSize(DensityUtils.sp2px(mContext, 14));
        tabs.setTextColorResource(R.color.black);
        tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 14));
        tabs.setSelectedTextColorResource(R.color.black);
        tabs.setDividerColorResource(R.color.transparent);
        tabs.setTabBackground(R.color.transparent);


    }


    /**
     * Fragments are created with their arguments before they are added, so each page knows its
     * type when first shown.
     */
    private void initViewPager() {
        list = new ArrayList<>();
        fragment_reviewed = new MyFastBuyFragment();
        Bundle bundle_reviewed = new Bundle();
        bundle_reviewed.putInt("type", 8);
        fragment_reviewed.setArguments(bundle_reviewed);
        fragment_selling = new MyFastBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment_selling.setArguments(bundle);

        fragment_deal = new MyFastBuyFragment();
        Bundle bundle_deal = new Bundle();
        bundle_deal.putInt("type", 7);
        fragment_deal.setArguments(bundle_deal);

        fragment_cancel = new MyFastBuyFragment();
        Bundle bundle_cancel = new Bundle();
        bundle_cancel.putInt("type", 6);
        fragment_cancel.setArguments(bundle_cancel);

        fragment5 = new MyFastBuyFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("type", 5);
        fragment5.setArguments(bundle5);

        // Insertion order is tab order: type 8, 1, 7, 6, then 5 at indexes 0 to 4.
        list.add(fragment_reviewed);
        list.add(fragment_selling);
        list.add(fragment_deal);
        list.add(fragment_cancel);
        list.add(fragment5);
    }

    private void findViewById() {
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mImageView = (ImageView) findViewById(R.id.imageView_back);
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageView_back:
                // An "ok" flag takes priority and is reset to "no" right away, so the jump to
                // position 5 happens only once.
                if (SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("position", 5);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // When the screen was opened with position 4, no new MainActivity intent is
                    // started and the screen just finishes.
                    if (fragment_position != 4) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("position", 4);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                // The broadcast is sent on every exit through this button, whichever branch ran
                // above.
                Intent intent = new Intent();
                intent.setAction("action.mainUserInfo");
                sendBroadcast(intent);
                finish();


                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default Back handling runs first, and then the same exit steps as the back icon
        // follow.
        super.onBackPressed();

        if (SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("position", 5);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            if (fragment_position != 4) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("position", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        Intent intent2 = new Intent();
        intent2.setAction("action.mainUserInfo");
        sendBroadcast(intent2);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_order, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name must match the one in onPause so that each SDK's start and end
        // events pair up.
        TCAgent.onPageStart(getApplicationContext(), "我的回收");
        MobclickAgent.onPageStart("我的回收");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "我的回收");
        MobclickAgent.onPageEnd("我的回收");
        MobclickAgent.onPause(this);
    }
}
