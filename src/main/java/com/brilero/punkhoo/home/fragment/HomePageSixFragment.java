/*
 * Builds a home-page section from fragment_home_page_new_view: it binds a LinearLayout and ten
 * child views, then appends the share_bottom_poplayout layout to the end of that LinearLayout.
 * initView must run before initData, because initData adds to home_page_new_view, which initView
 * assigns.
 */
package com.brilero.punkhoo.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseFragment;

public class HomePageSixFragment extends BaseFragment {
    private LinearLayout home_page_new_view;
    /**
     * Each of the ten is found by its own id; findViewById yields null for any id the layout
     * lacks.
     */
    private View home_one_view,home_two_view,home_three_view,home_four_view,home_five_view,home_six_view,home_seven_view
            ,home_eight_view,home_nine_view,home_ten_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_page_new_view, null);

        initView(view);

        initData();

        return view;
    }

    private void initData() {
        // Gets the inflater from mContext's system service rather than using the one passed to
        // onCreateView.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  = inflater.inflate(R.layout.share_bottom_poplayout, null);
        // The view was inflated without a parent, so addView gives it the LinearLayout's default
        // layout parameters.
        home_page_new_view.addView(view);
    }

    private void initView(View view) {
        home_page_new_view = (LinearLayout)view.findViewById(R.id.home_page_new_view);
        home_one_view   = view.findViewById(R.id.home_one_view);
        home_two_view   = view.findViewById(R.id.home_two_view);
        home_three_view = view.findViewById(R.id.home_three_view);
        home_four_view  = view.findViewById(R.id.home_four_view);
        home_five_view  = view.findViewById(R.id.home_five_view);
        home_six_view   = view.findViewById(R.id.home_six_view);
        home_seven_view = view.findViewById(R.id.home_seven_view);
        home_eight_view = view.findViewById(R.id.home_eight_view);
        home_nine_view  = view.findViewById(R.id.home_nine_view);
        home_ten_view   = view.findViewById(R.id.home_ten_view);
    }
}
