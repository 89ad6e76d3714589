/*
 * Carries one record as a mutable data holder: it adds many text fields and a few flags to those
 * inherited from MyWantBean, and each accessor simply reads or writes one field with no checks,
 * parsing or defaults. Codes, prices, times and ids are all kept as strings, so a field stays null
 * until something sets it, and any numeric comparison needs the caller to parse first. The
 * user_price accessors are overridden to use this class's own field, so on this type the inherited
 * field of that name is bypassed.
 */
package com.brilero.punkhoo.bean;

public class MyReleasePendingAuditBean extends MyWantBean {
    private String no;
    private String upload_time;
    /**
     * The code is stored as the raw string, so callers compare text such as "2"; null means no
     * code was received, which is not the same as "0".
     */
    private String goods_audit;//0 待审核 没有失败理由 1上架 2审核失败 有失败理由
    private String hx_user;
    private String u_head;
    private String username;
    private String com;
    private String status;
    private String image;
    private String desc;
    private String su_price;
    private String sort;
    /**
     * Kept as text, so "0" and "1" are compared as strings; any other value, or null, matches
     * neither code in the comment.
     */
    private String sp_type;//0置物架 1特卖
    private String post_time;
    private String trans_type;
    private String shelevs_type;
    private String isrefund;
    private String original_price;
    private String order_status;
    private String order_id;
    private String ponhu_price;
    private String sumai_id;
    private String comflag;
    /**
     * This second invoice number and comflag pair is independent of the first; setting one pair
     * never changes the other.
     */
    private String two_invoice_no;
    private String two_comflag;
    private String invoice_no;
    private String agree_phprice;
    /**
     * Separate from the inherited isSelected; writing one leaves the other unchanged, so code
     * reading selection must use the same accessor that wrote it.
     */
    private int selected;

    /**
     * Shadows MyWantBean's private user_price: the overridden accessors below store here, and
     * accessor calls reach this field even through a MyWantBean reference.
     */
    private String user_price;//寄卖价
    private String sellerId;
    /**
     * Starts false. Under JavaBeans naming, the accessor pair below exposes a property called
     * onSellerAgreement while the field is named isOnSellerAgreement, so a mapper that goes by
     * fields and one that goes by accessors see different names.
     */
    private boolean isOnSellerAgreement;


    private String ph_merchant_id;
    private String sharurl;
    /**
     * Kept as the raw code string; null, meaning never set, is distinct from the "0" code listed
     * in the comment.
     */
    private String appraisal_status;//鉴定状态 1 同意鉴定，向卖家收取鉴定费 2 同意鉴定，向买家收取鉴定费 0 不调用鉴定API（兼容老版本APP）

    private String goods_id;
    private String user_id;

    public String getAppraisal_status() {
        return appraisal_status;
    }

    public void setAppraisal_status(String appraisal_status) {
        this.appraisal_status = appraisal_status;
    }

    public String getSharurl() {
        return sharurl;
    }

    public void setSharurl(String sharurl) {
        this.sharurl = sharurl;
    }

    public boolean isOnSellerAgreement() {
        return isOnSellerAgreement;
    }

    public void setOnSellerAgreement(boolean onSellerAgreement) {
        isOnSellerAgreement = onSellerAgreement;
    }

    public String getPh_merchant_id() {
        return ph_merchant_id;
    }

    public void setPh_merchant_id(String ph_merchant_id) {
        this.ph_merchant_id = ph_merchant_id;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
    /**
     * Overrides the parent getter to read this class's own user_price, so a caller holding a
     * MyWantBean reference also gets this value.
     */
    @Override
    public String getUser_price() {
        return user_price;
    }

    /**
     * Writes only this class's field; the inherited user_price is left untouched.
     */
    @Override
    public void setUser_price(String user_price) {
        this.user_price = user_price;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getAgree_phprice() {
        return agree_phprice;
    }

    public void setAgree_phprice(String agree_phprice) {
        this.agree_phprice = agree_phprice;
    }

    public String getSp_type() {
        return sp_type;
    }

    public void setSp_type(String sp_type) {
        this.sp_type = sp_type;
    }

    public String getIsrefund() {
        return isrefund;
    }

    public void setIsrefund(String isrefund) {
        this.isrefund = isrefund;
    }

    public String getPonhu_price() {
        return ponhu_price;
    }

    public void setPonhu_price(String ponhu_price) {
        this.ponhu_price = ponhu_price;
    }

    public String getTwo_invoice_no() {
        return two_invoice_no;
    }

    public void setTwo_invoice_no(String two_invoice_no) {
        this.two_invoice_no = two_invoice_no;
    }

    public String getTwo_comflag() {
        return two_comflag;
    }

    public void setTwo_comflag(String two_comflag) {
        this.two_comflag = two_comflag;
    }

    public String getComflag() {
        return comflag;
    }

    public void setComflag(String comflag) {
        this.comflag = comflag;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getSumai_id() {
        return sumai_id;
    }

    public void setSumai_id(String sumai_id) {
        this.sumai_id = sumai_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSu_price() {
        return su_price;
    }

    public void setSu_price(String su_price) {
        this.su_price = su_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public String getHx_user() {
        return hx_user;
    }

    public void setHx_user(String hx_user) {
        this.hx_user = hx_user;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getShelevs_type() {
        return shelevs_type;
    }

    public void setShelevs_type(String shelevs_type) {
        this.shelevs_type = shelevs_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getGoods_audit() {
        return goods_audit;
    }

    public void setGoods_audit(String goods_audit) {
        this.goods_audit = goods_audit;
    }

}
