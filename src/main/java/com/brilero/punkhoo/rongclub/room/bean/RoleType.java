package com.brilero.punkhoo.rongclub.room.bean;

/**
 * 角色类型定义
 */
public enum  RoleType {

    VIEWER(0),//观众
    ANCHOR(1),//主持 (主播)
    HOST(2);//嘉宾

    private int mValue;

    /**
     * 标示角色类型
     * @param value 0：观众 1：主持(主播) 2：嘉宾
     */
    RoleType(int value) {
        this.mValue = value;
    }

    /**
     * Returns the explicit code, not ordinal(); keep codes stable if constants move.
     */
    public int getValue() {
        return mValue;
    }
}
