/*
 * Shows a WebView that loads a URL stored in shared preferences under "homeisrecommend". initView
 * binds the WebView and starts the load before onCreateView returns the view.
 */
package com.brilero.punkhoo.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

public class HomePageForeFragment extends BaseFragment {

    private WebView  webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_frour, null);

        initView(view);

        return view;
    }

    private void initView(View view) {

        webview = (WebView)view.findViewById(R.id.webview);
        // The URL is read each time the view is created, so a newly saved value takes effect when
        // the view is rebuilt; mContext is inherited, as this class does not declare it.
        webview.loadUrl(SharedPreferenceUtil.getString(mContext , "homeisrecommend"));
    }
}
