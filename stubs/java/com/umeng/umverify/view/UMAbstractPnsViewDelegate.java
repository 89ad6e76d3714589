// Stand-in for Umeng umverify's UMAbstractPnsViewDelegate (com.umeng.umsdk:umverify is not served on Maven Central).
package com.umeng.umverify.view;

import android.view.View;

/**
 * Set-up of a layout the app supplies for the one-click login page. Once the page inflates the
 * layout it calls {@link #onViewCreated(View)}; {@link #findViewById(int)} then looks inside it.
 */
public abstract class UMAbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    /** The view with the given id in the inflated layout, or null before it is inflated. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** The inflated layout, or null before it is inflated. */
    public View getRootView() {
        return rootView;
    }

    /** Called by the login page with the inflated layout; then calls onViewCreated. */
    public void setRootView(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
