/*
 * Holds parameter groups three levels deep: a single list object, its param_list of groups, and in
 * each group an initial string with an infoList of named options. Only isSelect can be changed, so
 * code can mark options in place while ids and names stay as received.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class ParamsBean implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private List<ParamListBean> param_list;

        public List<ParamListBean> getParam_list() {
            return param_list;
        }

        public static class ParamListBean implements Serializable {

            private String initial;
            private List<InfoListBean> infoList;

            public String getInitial() {
                return initial;
            }

            public List<InfoListBean> getInfoList() {
                return infoList;
            }

            public static class InfoListBean implements Serializable {

                private String id;
                /**
                 * isSelect is an int flag that defaults to 0 when unset. setIsSelect changes the
                 * shared object, so every holder of the same InfoListBean sees the new value.
                 */
                private int isSelect;
                private String name;

                public String getId() {
                    return id;
                }

                public int getIsSelect() {
                    return isSelect;
                }

                public void setIsSelect(int isSelect) {
                    this.isSelect = isSelect;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
