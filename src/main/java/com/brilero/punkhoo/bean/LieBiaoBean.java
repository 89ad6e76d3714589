/*
 * Outer type grouping an empty serializable MessageBean; neither type declares fields.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class LieBiaoBean implements Serializable {


    public static class MessageBean implements Serializable {

    }
}
