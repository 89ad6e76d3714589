/*
 * Plain data holder for a goods entry's id, name, image field and two prices, extending Entity;
 * each accessor reads or writes one field directly.
 */
package com.brilero.punkhoo.bean;

public class MyWantBean extends Entity {
    private String id;
    private String goods_images;
    private String goods_name;
    private String ph_price;//平台估价
    private String user_price;//寄卖价
    /**
     * An int rather than a boolean, starting at 0; no accessor restricts it to particular values.
     */
    private int isSelected;//选中状态

    public MyWantBean() {
    }

    /**
     * Subclasses may override this pair; MyReleasePendingAuditBean does, so on such an object this
     * field is not used.
     */
    public String getUser_price() {
        return user_price;
    }

    public void setUser_price(String user_price) {
        this.user_price = user_price;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_images() {
        return goods_images;
    }

    public void setGoods_images(String goods_images) {
        this.goods_images = goods_images;
    }

    public String getPh_price() {
        return ph_price;
    }

    public void setPh_price(String ph_price) {
        this.ph_price = ph_price;
    }
}
