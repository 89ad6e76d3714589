/*
 * Inflates the privilege screen layout, creates a MyPrivilegeFragment and makes the back image
 * close the activity.
 */
package com.brilero.punkhoo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.fragment.AllPrivilegeFragment;
import com.brilero.punkhoo.fragment.MyPrivilegeFragment;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 我的优惠卷
 */
public class MyPrivilegeActivity extends BaseFragmentActivity {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private List<Fragment> list = null;
    private MyPrivilegeFragment myPrivilegeFragment;
    private AllPrivilegeFragment allPrivilegeFragment;
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprivilege);
        // Runs after setContentView because initView looks up the back image in that layout.
        initView();
    }

    private void initView() {
        myPrivilegeFragment = new MyPrivilegeFragment();
        back = (ImageView) findViewById(R.id.privilege_imageView_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result.
                finish();
            }
        });
    }
}
