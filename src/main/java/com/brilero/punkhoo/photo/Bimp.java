package com.brilero.punkhoo.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for the item being published / sent: drr holds their paths (local files or
 * http urls) and bmp the decoded thumbnails, by the same index. max counts how many paths of drr
 * already have their bitmap in bmp (the adapters decode drr[max..] in the background).
 */
public class Bimp {

	/** Longest side, in pixels, a decoded picture is brought down to (or below). */
	private static final int MAX_SIDE = 1000;

	/** Number of paths of drr already decoded into bmp. */
	public static int max = 0;

	/** Decoded pictures, by the index of their path in drr. */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	/** Paths of the picked pictures. */
	public static ArrayList<String> drr = new ArrayList<String>();

	/**
	 * Forgets every picked picture: empties drr and bmp and sets max back to 0. The bitmaps are not
	 * recycled, since a view may still be drawing them.
	 */
	public static void clearBim() {
		bmp.clear();
		drr.clear();
		max = 0;
	}

	/**
	 * Decodes the picture file at path, halving it (by power-of-two sampling) until both sides fit
	 * in 1000 pixels, so large camera pictures don't exhaust memory.
	 *
	 * @return the bitmap, or null when the file is not a decodable picture
	 * @throws IOException when the file can't be read (e.g. it doesn't exist)
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		if (path == null) {
			throw new IOException("no picture path");
		}
		File file = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sampleSize = 1;
		while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = new BufferedInputStream(new FileInputStream(file));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
