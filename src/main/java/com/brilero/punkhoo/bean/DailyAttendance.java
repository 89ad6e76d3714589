/*
 * Carries a points value as text and a list of strings, each read and written through a plain
 * getter and setter with no checks.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class DailyAttendance extends Entity{

    private String mypoints;
    private List<String> dailyList;

    public String getMypoints() {
        return mypoints;
    }

    public void setMypoints(String mypoints) {
        this.mypoints = mypoints;
    }

    public List<String> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<String> dailyList) {
        this.dailyList = dailyList;
    }
}
