/*
 * Hosts two prize lists as tabs: PrizeAllFragment and PrizeObtainFragment, in a ViewPager driven
 * by a PagerSlidingTabStrip. onCreate must keep its order. findViewById sets mContext, which
 * initTabs uses for dp and sp conversion. initViewPager builds the fragment list that initTabs
 * hands to the adapter. decodeIntent reads the position before initTabs checks it. A payment
 * result returned to onActivityResult is mapped to a MyPayResult and forwarded to
 * PayResultActivity, and this screen then finishes. onResume and onPause report page start and end
 * to TCAgent and MobclickAgent.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.my.prize.fragment.PrizeAllFragment;
import com.brilero.punkhoo.my.prize.fragment.PrizeObtainFragment;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PonhuPrizeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Built in initViewPager. The index order is the tab order.
     */
    private List<Fragment> list=null;
    /**
     * Read from the "position" extra, or -1 when it is absent.
     */
    private int fragment_position;
    Fragment fragment1;
    Fragment fragment2;

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private ImageView mImageView;
    private TextView textView_title;
    private AppContext mAppContext;
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_appraisement);
        findViewById();
        initViewPager();
        decodeIntent();
        initTabs();
    }


    private void decodeIntent() {
        fragment_position = getIntent().getIntExtra("position", -1);
    }

    private void initTabs() {
        // One page kept off screen on each side, so with two tabs both fragments stay loaded.
        pager.setOffscreenPageLimit(1);
        TabMainViewpagerAdapter tabMainViewPagerAdapter=new TabMainViewpagerAdapter(getSupportFragmentManager(),list,20);
        pager.setAdapter(tabMainViewPagerAdapter);
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(R.color.yellow_select);
        // The dp and sp values are turned into pixels through mContext, so findViewById must
        // already have run.
        tabs.setIndicatorHeight(DensityUtils.dp2px(mContext,2));
        tabs.setUnderlineHeight(0);
        tabs.setTextSize(DensityUtils.sp2px(mContext, 15));
        tabs.setTextColorResource(R.color.black);
        tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 15));
        tabs.setSelectedTextColorResource(R.color.yellow_select);
        tabs.setDividerColorResource(R.color.transparent);
        tabs.setTabBackground(R.color.transparent);
        tabs.setTypeLine(PagerSlidingTabStrip.LINE_TEXT);
        // For any position other than 4, the first tab is selected explicitly. With 4, the pager
        // keeps the item it has after setAdapter.
        if (fragment_position != 4) {
            pager.setCurrentItem(0);
        }
    }

    private void initViewPager() {
        list = new ArrayList<>();
          fragment1 = new PrizeAllFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its tab number under "tabindex": 1 for the first, 2 for the second.
        bundle.putInt("tabindex", 1);
        fragment1.setArguments(bundle);
          fragment2 = new PrizeObtainFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("tabindex", 2);
        fragment2.setArguments(bundle2);
        list.add(fragment1);
        list.add(fragment2);
    }

    private void findViewById() {
        // Contexts are assigned here rather than in onCreate, which is one reason this call must
        // come first.
        mContext=this;
        mAppContext = (AppContext) getApplicationContext();
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mImageView = (ImageView) findViewById(R.id.imageView_back);
        mImageView.setOnClickListener(this);
        textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText("我的夺宝");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data the method returns before the super call.
        if (data == null) {
            return;
        }
        /*处理支付返回结果*/
        Bundle extras = data.getExtras();
        MyPayResult myPayResult=new MyPayResult();
        // Pay way 3 is set for every result handled here.
        myPayResult.setPayWay(3);
        String message="";
        if(extras!=null){
            // Only a "pay_result" extra leads to navigation. "success", "fail" and "cancel",
            // compared ignoring case, map to codes 1009, 1010 and 1011 with a message. Any other
            // value leaves the message empty and sets no code, but still navigates.
            if (extras.containsKey("pay_result")) {
                String result = extras.getString("pay_result");
                if(result.equalsIgnoreCase("success")){
                    //支付成功，进入支付结果页
                    message="支付成功！";
                    myPayResult.setResult(1009);
                }else if(result.equalsIgnoreCase("fail")){
                    //支付失败
                    message="支付失败！";
                    myPayResult.setResult(1010);
                }else if(result.equalsIgnoreCase("cancel")){
                    //用户取消支付
                    message="用户取消了支付";
                    myPayResult.setResult(1011);
                }
                myPayResult.setMsg(message);
                gotoMyOrder(myPayResult);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Passes the result under "TakeOrder" with tabIndex 5, then finishes so Back does not return
     * to this screen.
     */
    private void gotoMyOrder(MyPayResult myresult) {
        Intent payResult = new Intent(mContext, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TakeOrder", myresult);
        bundle.putInt("tabIndex", 5);
        payResult.putExtras(bundle);
        startActivity(payResult);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so each analytics start pairs with its end.
        TCAgent.onPageStart(getApplicationContext(), "我的夺宝");
        MobclickAgent.onPageStart("我的夺宝");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "我的夺宝");
        MobclickAgent.onPageEnd("我的夺宝");
        MobclickAgent.onPause(this);
    }



}
