// Stand-in for RongCloud IMKit's IHistoryDataResultCallback (not served on Maven Central): result of a conversation list load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
