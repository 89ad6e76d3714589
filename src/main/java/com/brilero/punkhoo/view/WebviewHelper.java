package com.brilero.punkhoo.view;

/**
 * Helper object the H5 tab fragments create for their WebView pages. The fragments only create
 * it and keep it in a field; they call nothing on it.
 */
public class WebviewHelper {

    public WebviewHelper() {
    }
}
