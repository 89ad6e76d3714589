package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one special with a title, desc, image, url, share_url, a list of Privilege entries and
 * several flags. The flags isReceive, isShowPrivilege and issearch are strings, so callers compare
 * text rather than test booleans.
 */
public class Special implements Serializable {

    private String desc;
    private String id;
    private String image;
    private String isReceive;
    private String isShowPrivilege;
    private String issearch;
    private String privilegeActivityId;
    private List<Privilege> privilegeList;
    private String share_url;
    /**
     * tagget is a primitive int, so an unset value reads 0 and cannot be told apart from an
     * explicit 0.
     */
    private int tagget;
    private String title;
    private String url;
    private String zhuanti_type;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public String getIsShowPrivilege() {
        return isShowPrivilege;
    }

    public String getIssearch() {
        return issearch;
    }

    public String getPrivilegeActivityId() {
        return privilegeActivityId;
    }

    public List<Privilege> getPrivilegeList() {
        return privilegeList;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getTagget() {
        return tagget;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getZhuanti_type() {
        return zhuanti_type;
    }
}
