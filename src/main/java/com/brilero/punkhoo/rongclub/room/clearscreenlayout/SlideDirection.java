/*
 * Two horizontal directions a slide gesture can take: left or right.
 */
package com.brilero.punkhoo.rongclub.room.clearscreenlayout;

public enum SlideDirection {
    LEFT,
    RIGHT
}
