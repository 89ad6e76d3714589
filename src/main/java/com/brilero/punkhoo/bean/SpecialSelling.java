package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Mutable holder for an image, url, share_url, title and a GoodsDetail list, each assigned through
 * a setter. setList stores the given list reference itself, so later changes to that list also
 * show through this object.
 */
public class SpecialSelling implements Serializable {

    private String image;
    private String share_url;
    private String url;
    private List<GoodsDetail> list;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setList(List<GoodsDetail> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
