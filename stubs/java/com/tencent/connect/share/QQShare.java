// Stand-in for the QQ open SDK's QQShare constants (com.tencent.tauth:qqopensdk is not served on Maven Central).
package com.tencent.connect.share;

/** Keys and values of the Bundle given to Tencent.shareToQQ. */
public class QQShare {

    /** Key of the share type (an int). */
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /** Share type: a local image. */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    /** Key of the local image path (a String). */
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";

    private QQShare() {
    }
}
