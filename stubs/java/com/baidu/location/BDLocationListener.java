// Stand-in for Baidu location's BDLocationListener (the Baidu location SDK is not served on Maven Central).
package com.baidu.location;

/** Receives location results. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
