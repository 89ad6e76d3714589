// Stand-in for Umeng socialize's UMMin (com.umeng.umsdk:share-core is not served on Maven Central): a WeChat mini program card to share.
package com.umeng.socialize.media;

/** A mini program card: fallback web link, thumbnail, title, description, program id and page path. */
public class UMMin {

    private final String url;
    private UMImage thumb;
    private String title;
    private String description;
    private String userName;
    private String path;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "UMMin{" + url + ", " + title + ", " + description + ", " + userName + ", " + path + ", " + thumb + "}";
    }
}
