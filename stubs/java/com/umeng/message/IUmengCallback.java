// Stand-in for Umeng push (com.umeng.umsdk:push:6.0.1 is served but carries native libraries and needs unserved classes): the answer to PushAgent.enable/disable.
package com.umeng.message;

/** Told whether turning push on or off worked. */
public interface IUmengCallback {

    void onSuccess();

    /**
     * @param errCode the error's code
     * @param errDesc what went wrong
     */
    void onFailure(String errCode, String errDesc);
}
