// Stand-in for RongCloud's io.rong.common.ParcelUtils (not served on Maven Central): null-safe Parcel writes/reads.
package io.rong.common;

import android.os.Parcel;

/**
 * Each value is written as a presence flag (1/0) followed by the value, so null strings survive the
 * round trip and reads must follow the order of the writes.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    /** A null written value reads back as 0. */
    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : 0;
    }
}
