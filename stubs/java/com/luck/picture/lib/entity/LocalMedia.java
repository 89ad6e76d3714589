// Stand-in for PictureSelector's LocalMedia (the 2.x io.github.lucksiege artifacts are AndroidX-based): the app only names it as a list element type.
package com.luck.picture.lib.entity;

/** A picture or video chosen from the device (the app keeps lists of these but reads nothing). */
public class LocalMedia {
}
