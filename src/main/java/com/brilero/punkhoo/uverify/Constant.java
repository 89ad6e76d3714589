package com.brilero.punkhoo.uverify;

/**
 * 一键登录的常量
 */
public class Constant {

    /**
     * 授权页的样式，BaseUIConfig.init 按它选出配置：
     * FULL_PORT 全屏竖屏，DIALOG_PORT 弹窗竖屏，CUSTOM_VIEW 自定义切换按钮，CUSTOM_XML 自定义布局。
     */
    public enum UI_TYPE {
        FULL_PORT,
        DIALOG_PORT,
        CUSTOM_VIEW,
        CUSTOM_XML
    }
}
