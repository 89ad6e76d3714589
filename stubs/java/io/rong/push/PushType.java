// Stand-in for RongCloud Push's PushType (not served on Maven Central): the channel a push notification came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW"), XIAOMI("MI"), MEIZU("MEIZU"), GOOGLE_FCM("FCM"), OPPO("OPPO"), VIVO("VIVO");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type with this name or enum name; RONG when unknown. */
    public static PushType getType(String name) {
        for (PushType type : values()) {
            if (type.name.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return RONG;
    }
}
