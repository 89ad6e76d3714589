/*
 * Drives a drag-sortable photo grid whose data lives in static lists on Bimp: drr holds local
 * paths or http URLs, bmp holds one bitmap per decoded path, and Bimp.max counts how many paths
 * are decoded. update() starts a background thread that appends a bitmap per pending path and
 * sends message what=1 to the handler after each, so the owner can refresh. getView draws the
 * bitmaps followed by num extra cells. reorderItems and removeItem change bmp and drr together,
 * keeping both lists index-aligned.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * GridView框架适配器
 */
public class GridAdapterEvaluate extends BaseAdapter implements DragGridBaseAdapter {
	private int selectedPosition = -1;//选中的位置
	private LayoutInflater inflater; //视图容器
	private AppHandler handler;
	private Context context;
	public ImageLoader imageLoader;
	public AppContext mAppContext;
	/**
	 * Number of trailing cells after the images. With 3 bitmaps and num 2, getCount is 5: cell 3
	 * shows the add icon and cell 4 the camera icon. With the default of 1, only the add cell
	 * appears.
	 */
	private int num =1;

	public GridAdapterEvaluate(Context context, AppHandler handler){
		inflater = LayoutInflater.from(context);
		this.handler=handler;
		this.context=context;
		mAppContext=(AppContext) context.getApplicationContext();
        imageLoader = ImageLoader.getInstance();
	}
    public GridAdapterEvaluate(Context context, AppHandler handler,int num){
        inflater = LayoutInflater.from(context);
        this.handler=handler;
        this.context=context;
        mAppContext=(AppContext) context.getApplicationContext();
        imageLoader = ImageLoader.getInstance();
        this.num=num;
    }
	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	private boolean shape;



	/**
	 * Returns at once; the grid fills in as the handler receives the loading thread's messages.
	 */
	public void update() {
		loading();
	}

	@Override
	public int getCount() {
		return (Bimp.bmp.size() + num);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}


	/**
	 * GridView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A new view is inflated on every call instead of reusing convertView, so INVISIBLE
			// set for the hidden cell never carries over to another position.
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			ImageView image=(ImageView)convertView.findViewById(R.id.item_grida_image);
			if(position<Bimp.bmp.size()) {
				// Remote entries hold only a placeholder bitmap in bmp (see loading), so the real
				// picture is fetched by URL from Helper.getImageUrl(1, path).
				if(Bimp.drr.get(position).startsWith("http")) {
					imageLoader.displayImage(Helper.getImageUrl(1,Bimp.drr.get(position)), image, mAppContext.getOptions(0));
				}else {
					image.setImageBitmap(Bimp.bmp.get(position));
				}
			}else if(position==Bimp.bmp.size()+1){
				image.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext()
                        .getResources(), R.drawable.how_camera));
			}else if(position==Bimp.bmp.size()){
				image.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext()
						.getResources(), R.drawable.add_img));
			}
			if (position == mHidePosition) {
				convertView.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return convertView;
	}
	public class ViewHolder{
		public ImageView image;
    }

	/**
	 * Each pass decodes drr[max], appends it to bmp and adds one to max, so bmp.size() follows
	 * max. Once max reaches drr.size(), one more what=1 message is sent and the thread ends. An
	 * exception stops the thread without that final message.
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (Bimp.max >= Bimp.drr.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							if (Bimp.drr.size()>0){
								String path = Bimp.drr.get(Bimp.max);

								if(path.startsWith("http")) {
                                    // http paths get a placeholder drawable, because getView loads
                                    // their image by URL.
                                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.all);
									Bimp.bmp.add(bm);
									Bimp.max += 1;
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}else {
									Bitmap bm = Bimp.revitionImageSize(path);
									Bimp.bmp.add(bm);
									Bimp.max += 1;
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}

						}

						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}
				}
			}
		}).start();
	}
	/**
	 * Downloads url and decodes it, returning null on any failure. A malformed url leaves
	 * myFileUrl null, so openConnection throws, the exception is caught below, and null is
	 * returned.
	 */
	public Bitmap returnBitMap(String url){
		Bitmap bitmap = null;
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
	/**
	 * Moves the entry at oldPosition to newPosition by adjacent swaps, shifting the entries
	 * between them by one place. Example: [A,B,C] with old 0 and new 2 becomes [B,A,C], then
	 * [B,C,A], so A and its path end at index 2.
	 */
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		Bitmap temp = Bimp.bmp.get(oldPosition);
		String path = Bimp.drr.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(Bimp.bmp, i, i + 1);
				Collections.swap(Bimp.drr, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(Bimp.bmp, i, i - 1);
				Collections.swap(Bimp.drr, i, i - 1);
			}
		}
		Bimp.bmp.set(newPosition, temp);
		Bimp.drr.set(newPosition, path);
	}
	/**
	 * -1 means no cell is hidden.
	 */
	private int mHidePosition = -1;
	@Override
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		// Redraws so getView applies the new hidden position.
		notifyDataSetChanged();
	}
	@Override
	public void removeItem(int position) {
		Bimp.bmp.remove(position);
		Bimp.drr.remove(position);
		// Keeps max equal to the number of decoded entries, so a later loading run resumes at the
		// right path. Example: with 3 decoded and max 3, removing one leaves max 2 and drr.size()
		// 2, so loading only reports done.
		Bimp.max -= 1;
		this.notifyDataSetChanged();
	}

}
