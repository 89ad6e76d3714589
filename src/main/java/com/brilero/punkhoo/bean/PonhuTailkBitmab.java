/*
 * Pairs an Android Bitmap with an int index; the bitmap stays null and the index stays 0 until
 * their setters run.
 */
package com.brilero.punkhoo.bean;

import android.graphics.Bitmap;

public class PonhuTailkBitmab extends  Entity {
      private Bitmap bitment;
      private  int index;

    public Bitmap getBitment() {
        return bitment;
    }

    public void setBitment(Bitmap bitment) {
        this.bitment = bitment;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
