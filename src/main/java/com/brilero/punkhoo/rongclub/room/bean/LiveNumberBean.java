package com.brilero.punkhoo.rongclub.room.bean;

/**
 * 直播间信息
 */
public class LiveNumberBean {

}
