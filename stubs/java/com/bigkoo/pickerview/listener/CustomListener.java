// Stand-in for Android-PickerView's CustomListener (com.contrarywind:Android-PickerView is not served on Maven Central).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Lets the caller wire up the views of its own picker layout once it is inflated. */
public interface CustomListener {

    /** @param v the root of the inflated custom layout */
    void customLayout(View v);
}
