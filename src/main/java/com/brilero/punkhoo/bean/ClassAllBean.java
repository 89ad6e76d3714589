/*
 * Serializable two-level tree: a list of ListBean groups, each with an id, a name and a list of
 * ChilidsBean children that carry their own id and name.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class ClassAllBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        /**
         * Group fields are read-only, while ChilidsBean has setters, so children can be edited in
         * place. The getters return the stored lists, or null when never filled.
         */
        private List<ChilidsBean> chilids;
        private String id;
        private String name;

        public List<ChilidsBean> getChilids() {
            return chilids;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static class ChilidsBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
