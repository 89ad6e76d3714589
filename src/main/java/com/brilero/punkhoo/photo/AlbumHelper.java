/*
 * Groups the device's external pictures into albums keyed by bucket id, in insertion order, so the
 * album holding the newest picture comes first. getHelper gives the one shared instance, and init
 * must supply a ContentResolver first or a build yields no albums. getImagesBucketList builds on
 * first use or on refresh. A build first maps picture ids to existing thumbnail files, then walks
 * the image rows newest first and attaches each thumbnail path to its ImageItem. The album map
 * lives across calls and is rebuilt in place under the instance lock.
 */
package com.brilero.punkhoo.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机里的图片并按相册（目录）分组
 * <p>
 * Reads MediaStore's external image table once (newest first) and keeps the albums until asked
 * to read again. Pictures whose file no longer exists are left out.
 */
public class AlbumHelper {

    /**
     * Created lazily by getHelper under the class lock, so every caller shares one album cache.
     */
    private static AlbumHelper instance;

    /**
     * Set once by init; while it is null, every build yields an empty album list.
     */
    private ContentResolver cr;
    /**
     * Rows arrive newest first and the LinkedHashMap keeps first-insertion order, so an album's
     * position follows its newest picture. For example, rows A (Camera), B (Screenshots), C
     * (Camera) give [Camera{A,C}, Screenshots{B}].
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    /**
     * Becomes true after the first completed build, even one that caught an exception, so later
     * non-refresh calls reuse bucketList.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must run before getImagesBucketList; an application context is best, since the helper
     * outlives the screens.
     */
    public void init(Context context) {
        // Only the first context is kept; later calls change nothing.
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * The albums, in the order of their newest picture.
     *
     * @param refresh true reads the image store again; false reuses what was read before
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // A new list, so callers can't reorder the map, but the ImageBucket objects in it are the
        // cached ones.
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Cleared first so a refresh never mixes old albums with new ones.
        bucketList.clear();
        // Returning here skips setting hasBuildImagesBucketList, so a call made after init builds
        // again.
        if (cr == null) {
            return;
        }
        // Read before the image rows so each item gets its thumbnail in the same pass.
        Map<String, String> thumbnails = getThumbnails();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                // getColumnIndex gives -1 for a missing column, and each read below checks for
                // that.
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = dataIndex < 0 ? null : cursor.getString(dataIndex);
                    // Rows with no path, or whose file is gone, are skipped and counted in no
                    // album.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    String id = idIndex < 0 ? "" : cursor.getString(idIndex);
                    String bucketId = bucketIdIndex < 0 ? null : cursor.getString(bucketIdIndex);
                    String bucketName = bucketNameIndex < 0 ? null : cursor.getString(bucketNameIndex);
                    if (bucketId == null) {
                        // Older stores leave the bucket empty: the folder stands for it.
                        File parent = new File(path).getParentFile();
                        // For example, the path /sdcard/DCIM/a.jpg gives the id /sdcard/DCIM and
                        // the name DCIM.
                        bucketId = parent == null ? "" : parent.getAbsolutePath();
                        bucketName = parent == null ? "" : parent.getName();
                    }
                    ImageBucket bucket = bucketList.get(bucketId);
                    // The first picture seen for a bucket creates the album, so the album takes
                    // that row's name.
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketId = bucketId;
                        bucket.bucketName = bucketName;
                        bucketList.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = id;
                    item.imagePath = path;
                    item.thumbnailPath = thumbnails.get(id);
                    bucket.imageList.add(item);
                    // Kept equal to imageList.size(), which ImageBucketAdapter shows as the
                    // album's count.
                    bucket.count++;
                }
            }
        } catch (RuntimeException e) {
            // No readable image store (e.g. storage permission refused): no albums.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached after a caught exception, so a failed read stays cached as empty until a
        // refresh.
        hasBuildImagesBucketList = true;
    }

    /** Thumbnail file by picture id, for the pictures the store keeps one for. */
    private Map<String, String> getThumbnails() {
        Map<String, String> thumbnails = new HashMap<String, String>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
            if (cursor != null) {
                int imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                while (cursor.moveToNext()) {
                    String path = dataIndex < 0 ? null : cursor.getString(dataIndex);
                    // Only rows with an id column and an existing file enter the map; a later row
                    // with the same image id replaces the earlier one.
                    if (imageIdIndex >= 0 && !TextUtils.isEmpty(path) && new File(path).exists()) {
                        thumbnails.put(cursor.getString(imageIdIndex), path);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When this map is empty, each item's getShowPath falls back to the picture file itself.
        return thumbnails;
    }
}
