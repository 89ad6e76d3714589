/*
 * Contract each auth page layout implements: configure, react to resume, release.
 */
package com.brilero.punkhoo.uverify.config;

public interface AuthPageConfig {

    /**
     * 配置授权页
     */
    void configAuthPage();

    void onResume();

    /**
     * 授权流程结束后调用，释放监听和注册的自定义配置
     */
    void release();
}
