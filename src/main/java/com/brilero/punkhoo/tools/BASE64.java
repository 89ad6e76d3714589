package com.brilero.punkhoo.tools;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 encoding of request parameters.
 */
public class BASE64 {

    private BASE64() {
    }

    /** Encodes the UTF-8 bytes of the text as Base64 without line breaks; null gives null. */
    public static String stringToBase64(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        }
    }
}
