// Stand-in for Android-PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView is not served on Maven Central).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date chosen in a time picker. */
public interface OnTimeSelectListener {

    /**
     * @param date the chosen date
     * @param v the view passed to {@code TimePickerView.show(View)}, or null
     */
    void onTimeSelect(Date date, View v);
}
