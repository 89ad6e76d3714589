package com.brilero.punkhoo.rongclub.room.bean;

/**
 * 直播间公告
 *
 */
public class LiveTipsBean {

}
