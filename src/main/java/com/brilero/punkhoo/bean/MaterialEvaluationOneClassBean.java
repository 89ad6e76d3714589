/*
 * Serializable container whose outer class declares no fields; its one member is ListBean, a
 * read-only record of four category texts, each null unless assigned by something outside these
 * methods.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MaterialEvaluationOneClassBean implements Serializable {


    public static class ListBean implements Serializable {

        private String categorycover;
        private String categoryenglish;
        private String categoryname;
        private String first_cate_id;

        public String getCategorycover() {
            return categorycover;
        }

        public String getCategoryenglish() {
            return categoryenglish;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getFirst_cate_id() {
            return first_cate_id;
        }
    }
}
