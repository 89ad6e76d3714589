/*
 * Supplies a home-page fragment whose whole view is the fragment_home_page_three layout.
 */
package com.brilero.punkhoo.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseFragment;

public class HomePageFiveFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root layout parameters are not applied here.
        return inflater.inflate(R.layout.fragment_home_page_three, null);
    }

    private void initView() {

    }
}
