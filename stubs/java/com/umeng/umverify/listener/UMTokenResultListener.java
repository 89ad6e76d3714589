// Stand-in for Umeng umverify's UMTokenResultListener (com.umeng.umsdk:umverify is not served on Maven Central).
package com.umeng.umverify.listener;

/** Result of an environment check or a one-click login token request. */
public interface UMTokenResultListener {

    /** @param ret the result as a JSON string */
    void onTokenSuccess(String ret);

    /** @param ret the failure as a JSON string with "code" and "msg" */
    void onTokenFailed(String ret);
}
