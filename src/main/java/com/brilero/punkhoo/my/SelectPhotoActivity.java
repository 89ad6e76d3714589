/*
 * Shows a three-button sheet that lets the user take a photo with the camera, pick one from the
 * gallery, or cancel, and then returns the outcome to the caller. Camera shots are written to a
 * timestamped PNG under PHOTO_DIR and then passed to the system cropper. Gallery picks come back
 * either as a bitmap in the "data" extra, which is saved as a PNG, or as a Uri that is resolved to
 * a file path. onActivityResult routes each request code, and exit() packs mSavePath, mWhichButtom
 * and position into the result intent. The static mCurrentPhotoFile carries the camera target from
 * startCamera to the crop steps and is kept in the saved instance state.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectPhotoActivity extends BaseActivity {

	private Button mTakePhoto;// 拍照
	private Button mPickPhoto;// 从手机相册选取
	private Button mCancel;

	/**
	 * Values sent back under RESULT_WHICH_BUTTOM so the caller knows which button ended the
	 * screen; SELECTCANCEL is also reported when saving a picked bitmap fails.
	 */
	public static final int SELECTCANCEL = 0;
	public static final int SELECTFROMCAMERA = 1;
	public static final int SELECTFROMALBUM = 2;

	public static final int REQUEST_CODE = 1111;
	public static final String RESULT_WHICH_BUTTOM = "com.fiberhome.kcool.resultcode";
	public static final String RESULT_FILE_PATH = "com.fiberhome.kcool.resultfilepath";
	/**
	 * Resolved once when the class loads; camera shots and saved gallery bitmaps are both written
	 * into this directory.
	 */
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "/punkhoo" + "/photos");
	/**
	 * Static because the static startCamera assigns it, so every instance shares the same value;
	 * onSaveInstanceState stores its path.
	 */
	public static File mCurrentPhotoFile;

	/**
	 * Request codes matched in onActivityResult; the brand-specific gallery pick uses
	 * TAG_PICK_PHOTO_FROM_SYSTEM + 3, that is 1104.
	 */
	private static final int TAG_TAKE_PHOTO_USING_CAMERA = 1100;
	private static final int TAG_CROP_PHOTO_BY_SYSTEM = 1102;
	private static final int TAG_PICK_PHOTO_FROM_SYSTEM = 1101;
	/**
	 * Path handed back to the caller; stays null when nothing was saved or resolved.
	 */
	private String mSavePath;
	/**
	 * Starts as cancel, so the result reports cancel unless a button changed it.
	 */
	private int mWhichButtom = SELECTCANCEL;

	private static final int KITKAT_VALUE = 1103;
	private RelativeLayout rl_sp;
	/**
	 * Taken from the launching intent and echoed back unchanged in exit(); it stays 0 when the
	 * intent has no extras.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mWhichButtom = savedInstanceState.getInt("whichButtom", mWhichButtom);
			String photoPath = savedInstanceState.getString("currentPhotoFile");
			// Only fills the static from the bundle when it is null, so a value still held by a
			// live process is not replaced.
			if (mCurrentPhotoFile == null && photoPath != null) {
				mCurrentPhotoFile = new File(photoPath);
			}
		}
		setContentView(R.layout.activity_select_photo);
		rl_sp = (RelativeLayout) findViewById(R.id.rl_sp);
		// Tapping the background finishes without calling setResult, so the caller receives
		// RESULT_CANCELED rather than the exit() extras.
		rl_sp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectPhotoActivity.this.finish();
				SelectPhotoActivity.this.overridePendingTransition(0, 0);
			}
		});
		if (getIntent().getExtras() != null) {
			position = getIntent().getExtras().getInt("position");
		}
		mTakePhoto = (Button) findViewById(R.id.btn_take_photo);
		mTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWhichButtom = SELECTFROMCAMERA;
				startCamera(SelectPhotoActivity.this);
			}

		});

		mPickPhoto = (Button) findViewById(R.id.btn_pick_photo);
		mPickPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWhichButtom = SELECTFROMALBUM;
				// Requests a 200x200 square from pickers that honour the crop extras.
				selectPhoto(SelectPhotoActivity.this, 200, 200);
			}
		});

		mCancel = (Button) findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWhichButtom = SELECTCANCEL;
				// Cancel still finishes with RESULT_OK, so the caller must read
				// RESULT_WHICH_BUTTOM to tell cancel apart from a chosen photo.
				exit();
			}
		});
	}

	
	/**
	 * Builds the result from the current mSavePath and mWhichButtom, so those fields must be set
	 * before this runs; passing 0,0 to overridePendingTransition turns off the closing animation.
	 */
	private void exit() {
		Intent pData_bak = new Intent();
		pData_bak.putExtra(RESULT_FILE_PATH, mSavePath);
		pData_bak.putExtra(RESULT_WHICH_BUTTOM, mWhichButtom);
		pData_bak.putExtra("position", position);
		setResult(RESULT_OK, pData_bak);
		finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the screen the same way the background tap
		// does, with no result set.
		finish();
		return true;
	}


	public static void startCamera(Activity pActivity) {
		String str = Environment.getExternalStorageState();
		// Without mounted external storage, a toast is shown and no camera intent is sent.
		if (!str.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(pActivity, "没有检测到SD卡，不能进行拍照", Toast.LENGTH_LONG).show();
		} else {
			try {
				if (!PHOTO_DIR.exists()) {
					PHOTO_DIR.mkdirs();
				}
				// The target file is chosen before launch so that onActivityResult can find the
				// shot through the static field, since the camera writes to the EXTRA_OUTPUT Uri
				// instead of returning data.
				mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
				pActivity.startActivityForResult(intent, TAG_TAKE_PHOTO_USING_CAMERA);
			} catch (Exception e) {
				// If no camera app can handle the intent, the launch throws and the user sees this
				// toast.
				Toast.makeText(pActivity, "找不到可以拍照的设备", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Build intent to select photo album.
	 * 
	 * @param activity
	 *            master context
	 * @param width
	 *            output picture width
	 * @param height
	 *            output picture height
	 */
	public static void selectPhoto(Activity activity, int width, int height) {
		// A null activity makes the call a silent no-op.
		if (null == activity) {
			return;
		}
		String str = Build.BRAND;
		// For this one brand the pick carries no crop extras and uses a separate request code, so
		// onActivityResult sends the chosen image on to the cropper.
		if (str != null && "Meizu".equals(str)) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, TAG_PICK_PHOTO_FROM_SYSTEM + 3);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", width);
				intent.putExtra("outputY", height);
				// "return-data" asks for the cropped bitmap in the "data" extra, which the
				// TAG_PICK_PHOTO_FROM_SYSTEM branch reads first; when that extra is absent, the
				// branch uses the returned Uri.
				intent.putExtra("return-data", true);
				intent.putExtra("noFaceDetection", true);
				activity.startActivityForResult(intent, TAG_PICK_PHOTO_FROM_SYSTEM);
			} else {
				try {
					// Before KitKat a GET_CONTENT chooser is used with the same crop extras; a
					// launch failure is only logged, so the screen stays open.
					Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
					intent.setType("image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", width);
					intent.putExtra("outputY", height);
					intent.putExtra("return-data", true);
					activity.startActivityForResult(intent, TAG_PICK_PHOTO_FROM_SYSTEM);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Build intent to crop the given image with the system cropper.
	 */
	public static Intent getCropImageIntent(Uri photoUri, int outputX, int outputY) {
		// The cropper writes its PNG back over the input Uri with return-data false, so callers
		// read the result from that file and not from the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("noFaceDetection", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", CompressFormat.PNG.toString());
		return intent;
	}

	/**
	 * Build image file name.
	 */
	public static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Gives 14 digits down to the second plus ".PNG" (the enum name), so two shots in the same
		// second get the same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		return format.format(date) + "." + CompressFormat.PNG.toString();
	}

	/**
	 * Save bitmap to specific file.
	 * 
	 * @param bmp
	 *            specific bitmap
	 * @param destPath
	 *            target file path
	 */
	public static boolean saveBitmapToFile(Bitmap bmp, String destPath) {
		FileOutputStream out = null;
		// A null bitmap or a blank path returns false before any file is touched.
		if (bmp == null || destPath == null || destPath.trim().length() == 0) {
			return false;
		}
		// createNewFile deletes an existing file first, so any earlier image at destPath is
		// replaced.
		File file = createNewFile(destPath);
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect; the return value reports
			// whether compression succeeded.
			boolean result = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the stream is closed here, and the method falls through to return false.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Deletes any file at destPath and creates an empty one; if creation throws (for example
	 * because the parent directory is missing), it creates the parent directories and tries once
	 * more. It returns the File even when both attempts fail, and returns null only for a blank
	 * path.
	 */
	public static File createNewFile(String destPath) {
		if (null == destPath || destPath.trim().length() == 0) {
			return null;
		}
		File file = new File(destPath);
		String parent;
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// when file parent path is not exist, create it ;
				parent = file.getParent() + "/";
				File f = new File(parent);
				f.mkdirs();
				file.createNewFile();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Get real file path From uri.
	 * 
	 * @param contentUri
	 *            selected image uri
	 */
	public static final String getRealPath(final Uri contentUri, Context context) {
		// Returns "" when the Uri is null, has another scheme, or cannot be resolved.
		String path = "";
		if (contentUri != null) {
			if ("file".equalsIgnoreCase(contentUri.getScheme())) {
				path = contentUri.toString();
				path.replace("file://", "");
				path = contentUri.toString().replace("file://", "");
			} else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
				if (null != context) {
					ContentResolver resolver = context.getContentResolver();
					Cursor cursor = resolver.query(contentUri, null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						// Reads the "_data" column of the first row; if the provider has no such
						// column, the path stays "".
						int column_index = cursor.getColumnIndex("_data");
						if (-1 != column_index) {
							path = cursor.getString(column_index);
						}
					}
					// Closes the cursor even when it had no rows.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		return path;
	}

	@SuppressWarnings("deprecation")
	public static final Bitmap getBitmap(String filedir) {
		Bitmap bitmap = null;
		if (filedir == null || filedir.trim().length() == 0) {
			return null;
		}
		File file = new File(filedir);
		if (file.exists()) {
			try {
				bitmap = BitmapFactory.decodeFile(filedir, null);
			} catch (OutOfMemoryError e) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				try {
					System.gc();
					opt.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(filedir, opt);
				} catch (OutOfMemoryError e1) {
					try {
						System.gc();
						opt.inSampleSize = 4;
						bitmap = BitmapFactory.decodeFile(filedir, opt);
					} catch (OutOfMemoryError e2) {
						System.gc();
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any non-OK result, such as backing out of the camera, is ignored and the sheet stays
		// open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case TAG_TAKE_PHOTO_USING_CAMERA:
				try {
					// Crops the camera shot to 600x600 in place, writing over the same file.
					Intent intent = getCropImageIntent(Uri.fromFile(mCurrentPhotoFile), 600, 600);
					startActivityForResult(intent, TAG_CROP_PHOTO_BY_SYSTEM);
				} catch (Exception e) {
					Toast.makeText(this, "找不到可以裁剪照片的应用", Toast.LENGTH_LONG).show();
				}
				break;
			case TAG_CROP_PHOTO_BY_SYSTEM:
				// The camera file is checked first because the cropper writes there; the Uri in
				// data is used only as a fallback.
				if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
					mSavePath = mCurrentPhotoFile.getAbsolutePath();
				} else if (data != null) {
					mSavePath = getRealPath(data.getData(), this);
				}
				exit();
				break;

			// Picked from the gallery with cropping requested
			case TAG_PICK_PHOTO_FROM_SYSTEM:
				if (data != null) {
					Bitmap bitmap = null;
					try {
						bitmap = data.getParcelableExtra("data");
						if (bitmap != null) {
							// An earlier mSavePath is reused, so a second pick overwrites the same
							// file; otherwise a new timestamped name under PHOTO_DIR is used.
							if (mSavePath == null || mSavePath.trim().length() == 0) {
								mSavePath = PHOTO_DIR + "/" + getPhotoFileName();
							}
							if (!saveBitmapToFile(bitmap, mSavePath)) {
								// A failed save is reported to the caller as a cancel with no
								// path.
								mSavePath = null;
								mWhichButtom = SELECTCANCEL;
							}
						} else {
							mSavePath = getRealPath(data.getData(), this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs even when data is null, in which case mSavePath keeps its previous value.
				exit();
				break;

			// Picked on Meizu devices; the picked image is sent to the cropper
			case TAG_PICK_PHOTO_FROM_SYSTEM + 3:
				if (data != null) {
					Bitmap bitmap = null;
					try {
						bitmap = data.getParcelableExtra("data");
						if (bitmap != null) {
							if (mSavePath == null || mSavePath.trim().length() == 0) {
								mSavePath = PHOTO_DIR + "/" + getPhotoFileName();
							}
							if (!saveBitmapToFile(bitmap, mSavePath)) {
								mSavePath = null;
								mWhichButtom = SELECTCANCEL;
							}
						} else {
							mSavePath = getRealPath(data.getData(), this);
							// Sends the resolved file to the cropper, which writes the result back
							// to that same file.
							Intent intent = getCropImageIntent(Uri.fromFile(new File(mSavePath)), 600, 600);
							startActivityForResult(intent, TAG_CROP_PHOTO_BY_SYSTEM);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				exit();
				break;
			default:
				break;
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the button choice and the camera path, since the activity may be destroyed while
		// the camera or cropper is in front.
		outState.putInt("whichButtom", mWhichButtom);
		if (mCurrentPhotoFile != null) {
			outState.putString("currentPhotoFile", mCurrentPhotoFile.getAbsolutePath());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
