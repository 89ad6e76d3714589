/*
 * A shared static list of Activity objects that any caller may read or change.
 */
package com.brilero.punkhoo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    /**
     * 存储所有未销毁的activity
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
}
