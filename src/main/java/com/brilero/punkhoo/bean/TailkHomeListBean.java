/*
 * Holds a list of article entries, each with a cover, descriptions, id, title, type and url as
 * strings. The list field is typed with the qualified name TailkHomeListBean.ListBean, which is
 * the same nested class the plain name ListBean refers to.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class TailkHomeListBean implements Serializable {

    private List<TailkHomeListBean.ListBean> list;

    public List<TailkHomeListBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String article_cover;
        private String article_descs;
        private String article_id;
        private String article_title;
        /**
         * article_type is a string, so branching on it uses equals on text rather than a switch
         * over numbers.
         */
        private String article_type;
        private String article_url;

        public String getArticle_cover() {
            return article_cover;
        }

        public String getArticle_descs() {
            return article_descs;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_type() {
            return article_type;
        }

        public String getArticle_url() {
            return article_url;
        }
    }
}
