// Stand-in for Umeng umverify's listener of clicks on the login page's own controls (com.umeng.umsdk:umverify is not served on Maven Central).
package com.umeng.umverify.listener;

import android.content.Context;

/** Told about clicks on the login page's built-in controls. */
public interface UMAuthUIControlClickListener {

    /**
     * @param code which control was clicked
     * @param context the login page
     * @param jsonString details as JSON
     */
    void onClick(String code, Context context, String jsonString);
}
