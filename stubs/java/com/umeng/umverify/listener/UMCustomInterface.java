// Stand-in for Umeng umverify's UMCustomInterface (com.umeng.umsdk:umverify is not served on Maven Central).
package com.umeng.umverify.listener;

import android.content.Context;

/** Click handler of a view the app adds to the one-click login page. */
public interface UMCustomInterface {
    void onClick(Context context);
}
