// Stand-in for Baidu location's BDLocation (the Baidu location SDK is not served on Maven Central): a location result.
package com.baidu.location;

/** A location result: its type (a fix or a failure) and, for a fix, the address. */
public class BDLocation {

    /** Result type: the location server could not give a fix. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final String addrStr;

    public BDLocation(int locType, String addrStr) {
        this.locType = locType;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    /** The address of the fix, or null. */
    public String getAddrStr() {
        return addrStr;
    }
}
