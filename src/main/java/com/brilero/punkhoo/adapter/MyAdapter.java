/*
 * Drives a set of upload slots. Each slot pairs a sample image and title from an AllimageBean with
 * an optional photo the user picks. addDataBean adds slots one at a time. Tapping an empty slot
 * calls ChooseImageCallback.onCheck, after which the caller supplies a path through setImage.
 * Tapping the delete icon clears the slot through removeImage and then calls onDelete. A slot
 * counts as filled only when it has both a bitmap and a non-empty path, and that test controls
 * both the picture shown and the visibility of the delete icon.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ReleaseGetDataBean;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
	private Context context;
	private List<Model> models = new ArrayList<Model>();
	private int imageHeight=150;
	private ImageLoader mImageLoader;
	public MyAdapter(Context context) {
		this.context = context;
		mImageLoader = ImageLoader.getInstance();
		// The size is (screen width − 170) / 2. A width of 1080 gives 455, which is used as both
		// the width and height of each thumbnail. This replaces the initial 150.
		imageHeight=  (AndroidScreenProperty.getAndroiodScreenWidth(context)-170)/2;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Model getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Model model = models.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relese_item, parent, false);
			holder = new ViewHolder();
			holder.text_title = (TextView) convertView.findViewById(R.id.image_loge);
			holder.image_shilie = (ImageView) convertView.findViewById(R.id.image_shilie);
			// The cast requires each image's parent in relese_item to be a RelativeLayout. Sizing
			// happens only on inflation, and recycled rows keep their square size.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image_shilie.getLayoutParams();
			params.height=imageHeight;
			params.width=imageHeight;
			holder.image_shilie.setLayoutParams(params);
			holder.image_sc = (ImageView) convertView.findViewById(R.id.image_sc);
            RelativeLayout.LayoutParams paramsimge = (RelativeLayout.LayoutParams) holder.image_sc.getLayoutParams();
            paramsimge.height=imageHeight;
            paramsimge.width=imageHeight;
            holder.image_sc.setLayoutParams(paramsimge);
            LogUtils.d("高度",""+imageHeight);
			holder.image_delete = (ImageView) convertView.findViewById(R.id.delete_iamge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_title.setText(model.getDataBean().getPxq_name());
		/**
		 * 这事例图
		 */
		mImageLoader.displayImage(model.getDataBean().getTips_imagessrc(),holder.image_shilie);
		// The bitmap and the path must both be present. If either is missing, the add_img
		// placeholder is shown and the delete icon is hidden.
		if (model.getBitmap() != null && !TextUtils.isEmpty(model.getPath())) {
			holder.image_sc.setImageBitmap(model.getBitmap());
			holder.image_delete.setVisibility(View.VISIBLE);
		} else {
			holder.image_delete.setVisibility(View.GONE);
			holder.image_sc.setImageResource(R.drawable.add_img);
		}

		// The listener is reattached on every bind, so the captured position and model always
		// match the slot this row currently shows. Tapping a filled slot does nothing.
		holder.image_sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model.getBitmap() == null || TextUtils.isEmpty(model.getPath())) {
					if (chooseImageCallback != null) {
						chooseImageCallback.onCheck(position);
					}
				}
			}
		});

		// The local copy lets the delete listener reset this row's upload image.
		final ImageView image_sc = holder.image_sc;

		holder.image_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeImage(image_sc, position);
                if (chooseImageCallback != null) {
                    chooseImageCallback.onDelete(position);
                }
            }
        });
		return convertView;
	}

    public static class ViewHolder {
        private TextView text_title;
        private ImageView image_shilie;
        private ImageView image_sc;
        private ImageView image_delete;
    }

    /**
     * Holds the state of one slot: its data bean, the decoded bitmap and file path of the picked
     * photo, and the index assigned when the slot was added.
     */
    public static class Model {

        private ReleaseGetDataBean.ListBean.AllimageBean dataBean;

        private Bitmap bitmap;

        private String path;

        private int position;

        public Model() {
        }


        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public ReleaseGetDataBean.ListBean.AllimageBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(ReleaseGetDataBean.ListBean.AllimageBean dataBean) {
            this.dataBean = dataBean;
        }
    }

    /**
     * The new slot's position is its list index at append time. For example, the third bean added
     * gets position 2.
     */
    public void addDataBean(ReleaseGetDataBean.ListBean.AllimageBean  bean) {
        Model model = new Model();
        model.setDataBean(bean);
        this.models.add(model);
        model.setPosition(models.size() - 1);
        notifyDataSetChanged();
    }

	/**
	 * The path is stored before decoding. When Bimp returns null, an IOException is thrown and the
	 * bitmap stays as it was, so a previously empty slot still tests as empty. An out-of-range
	 * position throws IndexOutOfBoundsException.
	 */
	public void setImage(int position, String path) throws IOException {
		models.get(position).setPath(path);
		Bitmap bm = Bimp.revitionImageSize(path);
		if (bm == null) {
			throw new IOException();
		}
		models.get(position).setBitmap(bm);
		notifyDataSetChanged();
	}

	/**
	 * The view is switched to add_img before the bitmap is recycled, so the view never draws a
	 * recycled bitmap. Clearing both the bitmap and the path makes the slot test as empty again.
	 */
	private void removeImage(ImageView image_sc, int position) {
		image_sc.setImageResource(R.drawable.add_img);
		Bitmap bm = models.get(position).getBitmap();
		if (bm != null) {
			bm.recycle();
		}
		models.get(position).setBitmap(null);
		models.get(position).setPath(null);
		notifyDataSetChanged();
	}

	/**
	 * When no callback is set, the taps still update the slot but nobody is notified.
	 */
	private ChooseImageCallback chooseImageCallback;

	public void setChooseImageCallback(ChooseImageCallback chooseImageCallback) {
		this.chooseImageCallback = chooseImageCallback;
	}


	public interface ChooseImageCallback {

		void onCheck(int position);

		void onDelete(int position);
	}

}
