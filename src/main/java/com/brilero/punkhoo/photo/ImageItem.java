package com.brilero.punkhoo.photo;

import java.io.Serializable;

/**
 * One picture of the device's image store: its id, its file and (when the store has one) the file
 * of its thumbnail. isSelected marks it as picked in the album grid.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

    /** The file to show in a small cell: the thumbnail when there is one, else the picture. */
    public String getShowPath() {
        return thumbnailPath != null && thumbnailPath.length() > 0 ? thumbnailPath : imagePath;
    }
}
