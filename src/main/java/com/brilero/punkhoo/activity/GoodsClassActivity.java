/*
 * Hosts a single TabBuyFragmentNew below an immersive white status bar with dark icons. onCreate
 * applies the status bar styling before setContentView, then reads the system status bar height.
 * It places the fragment in tab_content through initUI and finally pushes tab_content down by that
 * height so the content starts below the bar. After the activity is recreated, the fragment is
 * found again by its tag instead of being added twice.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.NewBaseFragmentActivity;
import com.brilero.punkhoo.fragment.TabBuyFragmentNew;
import com.brilero.punkhoo.view.MyFrameLayout;
import com.jaeger.library.StatusBarUtil;

public class GoodsClassActivity extends NewBaseFragmentActivity{


    private AppContext mAppContext;
    private Context mContext;

    //顶部布局
    private RelativeLayout rl_top;
    //状态栏高度
    private int stateHight = 0;

    //下边分类view
    private MyFrameLayout tab_content;
    /**
     * Points to fragment2 once initUI has run.
     */
    private Fragment mCurrentFragment;
    private FragmentManager fm;
    private TabBuyFragmentNew fragment2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar calls run before setContentView, which inflates the layout.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.brilero.punkhoo.view.StatusBarUtil.immersive(this, Color.parseColor("#FFFFFF"), 1.0f);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_goods_class);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();

        // getIdentifier returns 0 when the platform dimension is missing, which leaves stateHight
        // at 0 and the margin unchanged.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        // initUI must run first because it finds tab_content, whose top margin is set to the
        // status bar height, for example 72 px.
        initUI();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab_content.getLayoutParams();
        layoutParams.topMargin = stateHight;
        tab_content.setLayoutParams(layoutParams);
    }

    private void initUI() {
        tab_content = (MyFrameLayout) findViewById(R.id.tab_content);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // fragment2 is null here unless a restored one is found by its tag. The tag is the simple class name.
        fragment2 = (TabBuyFragmentNew) fm.findFragmentByTag(TabBuyFragmentNew.class.getSimpleName());
        if (fragment2 == null)
        {
            fragment2 = new TabBuyFragmentNew();
            // Tagging with the simple class name lets the lookup above find this fragment after
            // recreation.
            fragmentTransaction.add(R.id.tab_content, fragment2, fragment2.getClass().getSimpleName());
        }
        // Commits even if the state has already been saved, in which case the change can be lost.
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment2;
    }


}
