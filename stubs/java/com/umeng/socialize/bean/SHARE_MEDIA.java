// Stand-in for Umeng socialize's SHARE_MEDIA (com.umeng.umsdk:share-core is not served on Maven Central): the platforms the app names.
package com.umeng.socialize.bean;

/** Share and sign-in platforms. */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
