/*
 * Serializable, read-only record of one comment: text content, three star values kept as strings,
 * goods and user details, a postdate string and a list of pictures. Nothing here assigns a field,
 * so unset strings and the list are null and hastu is 0.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyCommentBean implements Serializable {

    private String content;
    private String express_stars;
    private String goods_images;
    private String goods_name;
    private String goods_stars;
    private int hastu;
    /**
     * Several pictures as a list, whereas goods_images is a single string.
     */
    private List<String> piclist;
    private String postdate;
    private String service_stars;
    private String u_head;
    private String u_name;

    public String getContent() {
        return content;
    }

    public String getExpress_stars() {
        return express_stars;
    }

    public String getGoods_images() {
        return goods_images;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_stars() {
        return goods_stars;
    }

    public int getHastu() {
        return hastu;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    public String getPostdate() {
        return postdate;
    }

    public String getService_stars() {
        return service_stars;
    }

    public String getU_head() {
        return u_head;
    }

    public String getU_name() {
        return u_name;
    }
}
