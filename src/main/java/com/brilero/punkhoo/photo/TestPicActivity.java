/*
 * Lists the device's image albums, taken from AlbumHelper, in a grid. Tapping an album publishes
 * its images in the static gridviewListData and opens ImageGridActivity with a maximum count, the
 * caller name and a tab index. The maximum comes from the launching Intent: a known "activity"
 * name, else a "number" extra, else the default 9. When tabIndex is 10, the grid is started for a
 * result that this screen forwards to its own caller; otherwise this screen hands over and closes.
 */
package com.brilero.punkhoo.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestPicActivity extends BaseActivity {
	// 显示手机里的所有图片的列表控件
	public static List<ImageItem> gridviewListData = null;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private TextView back;
	/**
	 * Maximum number of images passed to the grid; 9 unless the Intent says otherwise.
	 */
	private int number = 9;
	AlbumHelper helper;
	ImageBucketAdapter adapter;
	GridView gridView;
	List<ImageBucket> dataList;
	public static Bitmap bimap;
	private int tabIndex;
	private String activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		gridviewListData = new ArrayList<ImageItem>();
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		initData();
		// initView runs before the extras are read. This still works because the click listener
		// reads number, activity and tabIndex only when an album is tapped.
		initView();
		Intent i = getIntent();
		if (i != null && i.hasExtra("activity")) {
			String classname = i.getStringExtra("activity");
			activity = classname;
			// Known callers map to fixed limits: mycuringshow 6, interchange 3, find 9, and any
			// other name 1. tabIndex is read only when neither "activity" nor "number" is present.
			if (classname.equals("mycuringshow")) {
				number = 6;
			} else if (classname.equals("interchange")) {
				number = 3;
			} else if (classname.equals("find")) {
				number = 9;
			} else
				number = 1;
		}else if (i != null && i.hasExtra("number")) {
				number = i.getIntExtra("number", 3);
		}else if (i != null && i.hasExtra("tabIndex")){
			tabIndex = i.getIntExtra("tabIndex", 0);
		}
	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared list on destroy drops this class's reference to the album's images.
		gridviewListData = null;
	}

	private void initData() {
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(TestPicActivity.this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TestPicActivity.this,
						ImageGridActivity.class);

				gridviewListData = dataList.get(position).imageList;
				intent.putExtra("number", number);
				intent.putExtra("activity", activity);
				intent.putExtra("tabIndex", tabIndex);
				// With tabIndex 10, this screen stays open to pass the result back. Otherwise it
				// finishes right after starting the grid, so no result returns here.
				if(tabIndex==10){
					startActivityForResult(intent, 10);
				}else{
					startActivity(intent);
					finish();
				}
			}
		});

	}

	/**
	 * TestPicActivity接受from ImageGridActivity 传回来的图片
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取选取的图片列表
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Anything other than a cancel is forwarded as RESULT_OK with the grid's Intent, whatever
		// the request code.
		setResult(RESULT_OK, data);
		finish();
	};
	
	
}
