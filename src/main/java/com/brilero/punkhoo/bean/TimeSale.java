/*
 * Mutable holder for a timed sale, built through setters: a content string, an image, a share url,
 * a Title and a list of GoodsDetail. setGoodsDetails keeps the given list reference, so the caller
 * and this object share one list.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class TimeSale implements Serializable {

    private String content;
    private List<GoodsDetail> goodsDetails;
    private String img;
    private String shareurl;
    private Title title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodsDetails(List<GoodsDetail> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTitle(Title title) {
        this.title = title;
    }
}
