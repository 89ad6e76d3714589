/*
 * Holds one album as AlbumHelper fills it, with count kept equal to imageList's size.
 */
package com.brilero.punkhoo.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：一个目录（bucket）里的全部图片，最新的在前
 */
public class ImageBucket {
    public String bucketId;
    public String bucketName;
    public int count = 0;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
