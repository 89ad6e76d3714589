/*
 * Holds one privilege record as strings plus a list of explanation lines. The first nine fields,
 * desc through wn_money, can be read through getters, and all of them except explain and remark
 * can also be set. The fifteen fields from createtime down have setters only. Money, dates and
 * counts are all kept as text, so any arithmetic or date comparison is the caller's work.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class Privilege implements Serializable {

    private String desc;
    private String etime;
    /**
     * explain is the only list field. getExplain returns the stored list itself, so adding to it
     * changes this object, and it is null when unset.
     */
    private List<String> explain;
    private String id;
    private String name;
    private String remark;
    private String stime;
    private String type;
    /**
     * wn_money is text, so a caller doing arithmetic must parse it. For example, "10" becomes 10
     * through Integer.parseInt, which throws on a decimal such as "10.5"; Double.parseDouble
     * accepts both forms.
     */
    private String wn_money;
    private String createtime;
    private String enddate;
    private String from_code;
    private String image;
    private String man_money;
    private String posttime;
    private String pricode;
    private String prid;
    private String startdate;
    private String status;
    private String use_cishu;
    private String usepoints;
    private String user_id;
    private String usetype;
    private String xianshi;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public List<String> getExplain() {
        return explain;
    }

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

    public String getRemark() {
        return remark;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWn_money() {
        return wn_money;
    }

    public void setWn_money(String wn_money) {
        this.wn_money = wn_money;
    }

    /**
     * The setters from here down have no matching getter. Their values are kept for serialization
     * but cannot be read back through this class.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setFrom_code(String from_code) {
        this.from_code = from_code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMan_money(String man_money) {
        this.man_money = man_money;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public void setPricode(String pricode) {
        this.pricode = pricode;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUse_cishu(String use_cishu) {
        this.use_cishu = use_cishu;
    }

    public void setUsepoints(String usepoints) {
        this.usepoints = usepoints;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public void setXianshi(String xianshi) {
        this.xianshi = xianshi;
    }
}
