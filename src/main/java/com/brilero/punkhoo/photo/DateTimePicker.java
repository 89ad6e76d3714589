package com.brilero.punkhoo.photo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 预约上门取件时间：先选日期，再选整点
 * <p>
 * Built from the pickup-time answer of the server:
 * <ul>
 * <li>day: how many days can be booked, today included (e.g. "3": today, tomorrow, the day
 * after); 3 when not a number;</li>
 * <li>time: the server's current time, as Unix seconds or milliseconds or as
 * "yyyy-MM-dd HH:mm[:ss]"; the phone's clock when empty or unreadable;</li>
 * <li>start / end: the first and the last hour a pickup can start at, "9" or "09:00"; 9 and 18
 * when unreadable.</li>
 * </ul>
 * Today offers only the hours after the current one; a day without any bookable hour is left out.
 * The callback receives the chosen moment (the day at the chosen hour, in milliseconds), the day's
 * label such as "12月18日 今天", and the hour.
 */
public class DateTimePicker {

    /** Told the chosen time when the user confirms. */
    public interface Callback {
        void onSelected(long timeStamp, String fullTime, int hour);
    }

    private static final int DEFAULT_DAYS = 3;
    private static final int DEFAULT_START = 9;
    private static final int DEFAULT_END = 18;

    private final Context context;
    private final int days;
    private final long now;
    private final int startHour;
    private final int endHour;
    private Callback callback;

    /** Day start (midnight, ms) and its bookable hours, by day shown. */
    private final List<Long> dayStarts = new ArrayList<Long>();
    private final List<String> dayLabels = new ArrayList<String>();
    private final List<List<Integer>> dayHours = new ArrayList<List<Integer>>();

    public DateTimePicker(Context context, String day, String time, String start, String end) {
        this.context = context;
        this.days = parseInt(day, DEFAULT_DAYS);
        this.now = parseTime(time);
        int s = parseHour(start, DEFAULT_START);
        int e = parseHour(end, DEFAULT_END);
        if (s > e) {
            int t = s;
            s = e;
            e = t;
        }
        this.startHour = s;
        this.endHour = e;
        buildDays();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the picker; with no bookable time at all it only says so.
     */
    public void show() {
        if (dayStarts.isEmpty()) {
            Toast.makeText(context, "暂无可预约的时间", Toast.LENGTH_SHORT).show();
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayLabels.size() - 1);
        dayPicker.setDisplayedValues(dayLabels.toArray(new String[dayLabels.size()]));
        dayPicker.setWrapSelectorWheel(false);

        final NumberPicker hourPicker = new NumberPicker(context);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setWrapSelectorWheel(false);
        fillHours(hourPicker, 0);

        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillHours(hourPicker, newVal);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(dayPicker, params);
        layout.addView(hourPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        new AlertDialog.Builder(context)
                .setTitle("选择上门时间")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int dayIndex = dayPicker.getValue();
                        int hour = dayHours.get(dayIndex).get(hourPicker.getValue());
                        if (callback != null) {
                            long timeStamp = dayStarts.get(dayIndex) + hour * 3600000L;
                            callback.onSelected(timeStamp, dayLabels.get(dayIndex), hour);
                        }
                    }
                })
                .show();
    }

    private void fillHours(NumberPicker hourPicker, int dayIndex) {
        List<Integer> hours = dayHours.get(dayIndex);
        String[] labels = new String[hours.size()];
        for (int i = 0; i < hours.size(); i++) {
            int h = hours.get(i);
            labels[i] = (h < 10 ? "0" + h : String.valueOf(h)) + ":00";
        }
        // The old labels must go before the range shrinks.
        hourPicker.setDisplayedValues(null);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(labels.length - 1);
        hourPicker.setDisplayedValues(labels);
        hourPicker.setValue(0);
    }

    private void buildDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String[] near = {"今天", "明天", "后天"};
        for (int i = 0; i < days; i++) {
            List<Integer> hours = new ArrayList<Integer>();
            for (int h = startHour; h <= endHour; h++) {
                if (i > 0 || h > nowHour) {
                    hours.add(h);
                }
            }
            if (!hours.isEmpty()) {
                String label = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                        + (i < near.length ? near[i] : weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                dayStarts.add(calendar.getTimeInMillis());
                dayLabels.add(label);
                dayHours.add(hours);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** "9", "09", "09:00" or "09:00:00" give 9; anything else the fallback. */
    private static int parseHour(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String v = value.trim();
        int colon = v.indexOf(':');
        if (colon > 0) {
            v = v.substring(0, colon);
        }
        int hour = parseInt(v, fallback);
        return hour >= 0 && hour <= 23 ? hour : fallback;
    }

    private static long parseTime(String value) {
        if (value == null || value.trim().length() == 0) {
            return System.currentTimeMillis();
        }
        String v = value.trim();
        try {
            long number = Long.parseLong(v);
            // Ten digits are seconds (until 2286), more are milliseconds.
            return number < 100000000000L ? number * 1000L : number;
        } catch (NumberFormatException e) {
            // not a number: a date text
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(v);
                return date.getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return System.currentTimeMillis();
    }
}
