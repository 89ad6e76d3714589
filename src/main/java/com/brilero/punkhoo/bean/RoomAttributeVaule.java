/*
 * Carries key/value string pairs in resultData as a List rather than a Map. Order is kept and
 * duplicate keys are not merged, so finding a value by key means a linear scan.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class RoomAttributeVaule implements Serializable {

    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
