package com.brilero.punkhoo.bean;

import java.io.Serializable;

/**
 * One goods parameter entry of GoodsDetail.canshu; no caller reads its members yet.
 */
public class GoodsParams implements Serializable {

}
