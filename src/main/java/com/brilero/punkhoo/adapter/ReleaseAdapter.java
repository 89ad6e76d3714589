/*
 * Lists image slots, each with a label and sample image from an AllimageBean and a picture area
 * for the user's own photo. Tapping the picture area of a slot that has no bitmap yet opens a
 * bottom popup offering the camera, the photo picker activity, or cancel. The camera path writes
 * to a timestamped JPEG under external storage and starts the capture with the slot position as
 * request code. setModel stores a path and decoded bitmap for a position in modelList, and getView
 * shows that bitmap the next time the slot is bound.
 */
package com.brilero.punkhoo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ReleaseBean;
import com.brilero.punkhoo.inteface.GetView;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.TestPicActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReleaseAdapter extends BaseAdapter {
	private Activity activity;
	private PopupWindows popupWindows;
	/**
	 * Slot definitions, filled only through add, which also refreshes the list.
	 */
	private List<ReleaseBean.MessageBean.AllimageBean> list = new ArrayList<ReleaseBean.MessageBean.AllimageBean>();
	private static final int TAKE_PICTURE = 0x00000000;
	/**
	 * Static, so the last capture path is shared by every instance and readable from outside;
	 * photo also copies it into path for onActivityResult.
	 */
	public  static String currFilePath = "";
	public static class Model {
		private String add;
		private Bitmap bitmap;
		public Bitmap getBitmap() {
			return bitmap;
		}
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		public String getAdd() {
			return add;
		}
		public void setAdd(String add) {
			this.add = add;
		}
	}
	/**
	 * Indexed by slot position alongside list but may be shorter; positions at or past its size
	 * have no photo yet.
	 */
	private List<Model> modelList = new ArrayList<Model>();
	private ByteArrayOutputStream baos;
	private AppHandler handler;
	private String mykey = null;
	private boolean isOk = false;
	private boolean qiNiuSend = false;
	private UploadManager uploadManager;
	private String qiniuToken;
	private boolean IsLocal = false;
	private int index = 0;
	private AppRequestParams paramster = null;
	private AppContext mAppContext;
	public ImageLoader mImageLoader;
	private GetView getviews;
	private String path = "";
	public ReleaseAdapter(Activity activity) {
		this.activity = activity;
		this.mAppContext = mAppContext;
		mImageLoader = ImageLoader.getInstance();
		// The popup is built once per adapter and anchored to the activity's decor view.
		popupWindows = new PopupWindows(activity, activity.getWindow().getDecorView());
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void add(ReleaseBean.MessageBean.AllimageBean bean) {
		list.add(bean);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate( R.layout.relese_item, null);
			holder =  new ViewHolder();
			holder.image_loge = (TextView) convertView.findViewById(R.id.image_loge);
			holder.image_shilie = (ImageView) convertView.findViewById(R.id.image_shilie);
			holder.image_sc = (ImageView) convertView.findViewById(R.id.image_sc);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only a slot that already has a bitmap sets image_sc, and getviews is notified each time
		// such a slot is bound; otherwise a recycled view keeps its previous image.
		if (modelList.size() > position) {
			if (modelList.get(position).getBitmap() != null) {
				holder.image_sc.setImageBitmap(modelList.get(position).getBitmap());
				if (getviews != null) {
					getviews.getView();
				}
			}
		}
		holder.image_loge.setText(list.get(position).getPxq_name());
		mImageLoader.displayImage(list.get(position).getTips_imagessrc(), holder.image_shilie);
		// A new listener is set on every bind so it holds the current position. The popup opens
		// for a slot with no model yet or with a model that has no bitmap.
		holder.image_sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (modelList.size() > position) {
					if (modelList.get(position).getBitmap() == null) {
						popupWindows.show(position);
					}
				}else {
					popupWindows.show(position);
				}
			}
		});
		return convertView;
	}
	/**
	 * Returns true only when a new model is appended; updating an existing model, or any exception
	 * while decoding, returns false. Appending always goes to the end, so calling it for position
	 * 5 while modelList holds 2 entries stores the model at index 2.
	 */
	public boolean setModel(int position,String add) {
		try {
			if (modelList.size() > position) {
				Model model = modelList.get(position);
				model.setAdd(add);
				model.setBitmap(Bimp.revitionImageSize(add));
				modelList.set(position, model);
			}else {
				Model model = new Model();
				model.setAdd(add);
				model.setBitmap(Bimp.revitionImageSize(add));
				modelList.add(model);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	class ViewHolder {
		private ImageView image_sc;
		private TextView image_loge;
		private ImageView image_shilie;
	}
	public void setGetviews(GetView getviews) {
		this.getviews = getviews;
	}
	public void photo(int pos) {
		// The capture needs mounted external storage; otherwise a toast is shown and no activity
		// starts.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			Intent takePictureFromCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "pictures");
			if (!dir.exists()) {
				dir.mkdir();
			}
			// The name has a resolution of one second, so two captures within the same second get
			// the same file.
			File file = new File(dir, getCurrentTime() + ".jpg");
			currFilePath = file.getPath();
			this.path = currFilePath;
			Uri imageUri = Uri.fromFile(file);
			takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					imageUri);
			// pos is passed as the request code, so the result comes back to the activity tagged
			// with the slot position.
			activity.startActivityForResult(takePictureFromCameraIntent,
					pos);
		} else {
			ToastUtils.show(activity, "请插入内存卡！");
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The stored path is added only for request code 0, resultCode RESULT_OK and fewer
		// than 9 entries in Bimp.drr.
		if (requestCode == 0 && Bimp.drr.size() < 9 && resultCode == Activity.RESULT_OK) {
			Bimp.drr.add(path);
		}
	}
	public class PopupWindows extends PopupWindow {
		private View parent;
		private Button bt1;
		private Button bt2;
		private Button bt3;
        @SuppressWarnings("deprecation")
		public PopupWindows(Activity act, View parent) {
            try {
				this.parent = parent;
				View view = View.inflate(act, R.layout.item_popupwindows, null);
				view.startAnimation(AnimationUtils.loadAnimation(act,R.anim.fade_ins));
				LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(act,R.anim.push_bottom_in_2));
				// A full-screen size, a background drawable and outside touch together let a tap
				// outside the content dismiss the popup.
				setWidth(ViewGroup.LayoutParams.FILL_PARENT);
				setHeight(ViewGroup.LayoutParams.FILL_PARENT);
				setBackgroundDrawable(new BitmapDrawable());
				setFocusable(true);
				setOutsideTouchable(true);
				setContentView(view);
				bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
				bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
				bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
				bt3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
			} catch (Exception e) {
			}
        }
        /**
         * The camera and picker listeners are rebound on every show so they act for the slot that
         * opened the popup; cancel is bound once in the constructor.
         */
        public void show(final int adapterPos) {
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo(adapterPos);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The picker intent carries only the "activity" extra with value "find", not
                    // the slot position.
                    Intent intent = new Intent(activity, TestPicActivity.class);
                    intent.putExtra("activity", "find");
                    activity.startActivity(intent);
                    dismiss();
                }
            });
            showAtLocation(this.parent, Gravity.BOTTOM, 0, 0);
            update();
        }
    }
	/**
	 * Formats the current time as yyyyMMddHHmmss in the default locale and time zone.
	 */
	public String getCurrentTime() {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		String currentTime=sdf.format(new Date());
		return currentTime;
	}
}
