// Stand-in for Umeng push (com.umeng.umsdk:push:6.0.1 is served but carries native libraries and needs unserved classes): the answer to PushAgent.register.
package com.umeng.message;

/** Told the device token once registration worked, or why it failed. */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    /**
     * @param errCode the error's code
     * @param errDesc what went wrong
     */
    void onFailure(String errCode, String errDesc);
}
