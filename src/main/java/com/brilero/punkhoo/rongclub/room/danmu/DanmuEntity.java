package com.brilero.punkhoo.rongclub.room.danmu;

import android.net.Uri;

import com.orzangleli.xdanmuku.Model;

/**
 * One barrage (danmaku) flying across the live picture: who sent it (name, portrait) and the text.
 * The type, kept by Model, comes from the barrage message and picks the item's look.
 */
public class DanmuEntity extends Model {

    private String content;
    private String name;
    private Uri portrait;

    public DanmuEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortrait() {
        return portrait;
    }

    public void setPortrait(Uri portrait) {
        this.portrait = portrait;
    }
}
