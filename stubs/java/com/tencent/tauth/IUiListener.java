// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth:qqopensdk is not served on Maven Central).
package com.tencent.tauth;

/** Outcome of a QQ share or sign-in. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
