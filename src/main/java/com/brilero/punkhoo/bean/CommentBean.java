package com.brilero.punkhoo.bean;

import java.io.Serializable;

/**
 * One comment entry of MainItemInfo.comment; no caller reads its members yet.
 */
public class CommentBean implements Serializable {

}
