// Stand-in for Android-PickerView's picker settings (com.contrarywind:Android-PickerView is not served on Maven Central): what the builder collects for the view.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Settings of a time picker, filled by the builder. */
public class PickerOptions {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;

    /** The date selected when the picker opens; null means now. */
    public Calendar date;
    /** The earliest and latest dates that can be chosen; null means 1900-01-01 and 2100-12-31. */
    public Calendar startDate;
    public Calendar endDate;
    /** Shown in its own Dialog (true) or over the activity's content (false). */
    public boolean isDialog;
    /** The caller's layout (0 for the built-in one); it should hold a LinearLayout with id "timepicker". */
    public int layoutRes;
    public CustomListener customListener;
    /** Which columns are shown: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Units shown once beside each column (true) or after every value (false). */
    public boolean centerLabel = true;
    public int dividerColor = 0xFFD5D5D5;

    public PickerOptions(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }
}
