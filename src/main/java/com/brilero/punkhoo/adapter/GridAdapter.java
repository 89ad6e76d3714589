/*
 * Drives a photo grid from the static Bimp lists, where drr holds image paths or URLs, bmp holds
 * the decoded bitmaps at the same indices, and max counts the paths already decoded. loading
 * decodes paths on a background thread from index max onward, appends each result to bmp, and
 * sends what=1 to the handler after each image and once more at the end, so the caller can refresh
 * the grid. getView shows bitmaps or remote images for the first bmp.size() cells and add or
 * camera icons after them. The drag callbacks reorder or remove entries in bmp and drr together,
 * which keeps their indices matched.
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
import java.util.ArrayList;
import java.util.Collections;

public class GridAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private AppHandler handler;

	/**
	 * -1 means nothing is selected; the value is only stored and returned.
	 */
	private int selectedPosition = -1;
	private boolean shape;
	/*显示类型 1 使用 item_published_grida 布局，其它使用 item_interchange_grida 布局*/
	private int type ;
	
	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public GridAdapter(Context context, AppHandler handler,int type) {
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.context = context;
		this.type = type;
		mAppContext = (AppContext) context.getApplicationContext();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * num sets how many non-photo cells follow the bitmaps; the other constructor leaves it at 2.
	 */
	public GridAdapter(Context context, AppHandler handler,int num,int type) {
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.context = context;
		mAppContext = (AppContext) context.getApplicationContext();
		imageLoader = ImageLoader.getInstance();
		this.num = num;
		this.type = type;
	}
	
	public void update() {
		loading();
	}

	public int getCount() {
		int count = 0;
		
		// Mode 2 drops the extra cells once nine bitmaps exist. For example, nine bitmaps give 9
		// cells, while four bitmaps with num 2 give 6.
		if (type == 2) 
		{
			if (Bimp.bmp.size() == 9) {
				count = Bimp.bmp.size();
			} else {
				count = Bimp.bmp.size() + num;
			}
		}else{
			count = Bimp.bmp.size() + num;
		}
		return count;
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	
	/**
	 * Count of trailing non-photo cells, added to bmp.size() in getCount.
	 */
	private int num = 2;
	public AppContext mAppContext;
	public ImageLoader imageLoader;
	
	/**
	 * Inflates a new view on every call with no recycling, so visibility set on one call never
	 * carries over to another. Any exception is swallowed, and the view built so far (or the
	 * passed-in convertView) is returned.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
		if(type == 1){
			convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			
			// An http path is loaded remotely through the image loader; any other path shows the
			// bitmap already decoded at the same index.
			if (position < Bimp.bmp.size()) {
				 if(Bimp.drr.get(position).startsWith("http")){
					 imageLoader.displayImage(
							 Helper.getImageUrl(1, Bimp.drr.get(position)), 
							   image, mAppContext.getOptions(0)
							 );
				 }else{
					 image.setImageBitmap(Bimp.bmp.get(position));
				 }
			} else if(position == Bimp.bmp.size()+1){
				if(Bimp.bmp.size() == 9 && position == 10){
					mHidePosition = position;
				}else{
					// Resetting to -1 also clears any position set by setHideItem, because both
					// share mHidePosition.
					mHidePosition = -1;
					image.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext().getResources(),R.drawable.how_camera));
				}
			} else if(position == Bimp.bmp.size()){
				if(Bimp.bmp.size() == 9 && position == 9){
					image.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext().getResources(),R.drawable.how_camera));
				}else{
					image.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext().getResources(),R.drawable.ebank_add_img));
				}
			}
			
			if (position == mHidePosition) {
				convertView.setVisibility(View.INVISIBLE);
			}
		}else{
			convertView = inflater.inflate(R.layout.item_interchange_grida,parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			if (position < Bimp.bmp.size()) {
				
				 if(Bimp.drr.get(position).startsWith("http")){
					 imageLoader.displayImage(
							 Helper.getImageUrl(1, Bimp.drr.get(position)), 
							   image, mAppContext.getOptions(0)
							 );
				 }else{
					 image.setImageBitmap(Bimp.bmp.get(position));
				 }
				
			} else if(position == Bimp.bmp.size()){
				// With nine bitmaps the add cell at position 9 is hidden; otherwise it shows the
				// add icon.
				if(Bimp.bmp.size() == 9 && position == 9){
					mHidePosition = position;
				}else{
					mHidePosition = -1;
					image.setImageBitmap(BitmapFactory.decodeResource(context.getApplicationContext().getResources(),R.drawable.ebank_add_img));
				}
			}
			if (position == mHidePosition) {
				convertView.setVisibility(View.INVISIBLE);
			}
		}
		} catch (Exception e) {

		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		
	}

	
	
	/*异步加载本地图片*/
	public void loading() {
		// Appends to Bimp.bmp from a background thread. The loop ends when max reaches drr.size()
		// or when a decode throws.
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					int size = Bimp.drr.size();
					if (Bimp.max >= Bimp.drr.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							ArrayList<String> drr = Bimp.drr;
							if(drr.size() > 0){
								String path = Bimp.drr.get(Bimp.max);
								/*网络图片先用占位图*/
								if(path.startsWith("http")){
									// A remote path gets a local placeholder bitmap here; getView
									// shows the real image from the URL.
									Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.all);
									Bimp.bmp.add(bm);
								}else{
									/*本地图片*/
									Bitmap bm = Bimp.revitionImageSize(path);
									Bimp.bmp.add(bm);
								}
								
								// max advances only after the bitmap is appended, so the next pass
								// decodes the next path.
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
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
	 * Downloads and decodes synchronously, so it has to run off the main thread, where Android
	 * rejects network calls. It returns null if the URL cannot be parsed or any step fails, and
	 * the finally block closes the stream and connection.
	 */
	public Bitmap returnBitMap(String url){
	    URL imageUrl = null;
	    Bitmap bitmap = null;
	    try {
	    	imageUrl = new URL(url);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	     
	    HttpURLConnection conn = null;
	    InputStream is = null;
	    try {
	        conn =(HttpURLConnection) imageUrl
	                .openConnection();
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
	
	
	
    /** 拖动变更相应的排序 */
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// Moves one entry by adjacent swaps in both lists, shifting the entries between the two
		// positions. For example, moving 0 to 2 in [A,B,C] gives [B,C,A]. The final set calls
		// write back the saved entry, which the swaps have already put there.
		Bitmap temporary = Bimp.bmp.get(oldPosition);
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
		Bimp.bmp.set(newPosition, temporary);
		Bimp.drr.set(newPosition, path);
	}

	private int mHidePosition = -1;

	/** 指定位置不显示，用于在拖动时隐藏前一个视图 */
	@Override
	public void setHideItem(int hidePosition) {
		// getView hides the cell at this position; the refresh redraws the grid straight away.
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	/** 移除item */
	@Override
	public void removeItem(int removePosition) {
		// Removing from both lists keeps them aligned, and lowering max keeps it counting the
		// entries already loaded.
		Bimp.bmp.remove(removePosition);
		Bimp.drr.remove(removePosition);
		Bimp.max -= 1;
		notifyDataSetChanged();
	}

}
