/*
 * Outer type with no members of its own that groups MessageBean, a serializable holder of four
 * String values (day, end, start, time) read through getters and never assigned by the class
 * itself.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class DataBean implements Serializable {


    public static class MessageBean implements Serializable {

        private String day;
        private String end;
        private String start;
        private String time;

        public String getDay() {
            return day;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public String getTime() {
            return time;
        }
    }
}
