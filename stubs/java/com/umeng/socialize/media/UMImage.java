// Stand-in for Umeng socialize's UMImage (com.umeng.umsdk:share-core is not served on Maven Central): an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: a URL or file path, a bitmap or a drawable resource. */
public class UMImage {

    /** How the image is shrunk before sending. */
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Object source;

    public UMImage(Context context, String urlOrPath) {
        this.source = urlOrPath;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int drawableRes) {
        this.source = drawableRes;
    }

    @Override
    public String toString() {
        return "UMImage{" + source + "}";
    }
}
