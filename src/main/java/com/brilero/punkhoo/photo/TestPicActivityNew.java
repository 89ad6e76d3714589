/*
 * Same album picker as TestPicActivity, but it opens ImageGridActivityNew and always waits for a
 * result with request code 2000, forwarding only an OK result to its own caller. The per-caller
 * limits are computed from the Intent but then overwritten, so the grid always receives number 1.
 * The static gridviewListData again carries the tapped album's images to the next screen and is
 * cleared in onDestroy.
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

public class TestPicActivityNew extends BaseActivity {
	// 显示手机里的所有图片的列表控件
	public static List<ImageItem> gridviewListData = null;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private TextView back;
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
		initView();
		Intent i = getIntent();
		if (i != null && i.hasExtra("activity")) {
			String classname = i.getStringExtra("activity");
			activity = classname;
			// mycuringshow gives 6, interchange 3 and any other name 7. The "number" and
			// "tabIndex" extras are read only when "activity" is absent.
			if (classname.equals("mycuringshow")) {
				number = 6;
			} else if (classname.equals("interchange")) {
				number = 3;
			}else{
				number = 7;
			}
				
		}else if (i != null && i.hasExtra("number")) {
				number = i.getIntExtra("number", 3);
		}else if (i != null && i.hasExtra("tabIndex")){
			tabIndex = i.getIntExtra("tabIndex", 0);
		}
		// This assignment runs after every branch, so the limit sent to the grid is 1 whatever the
		// Intent held.
		number=1;
	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		adapter = new ImageBucketAdapter(TestPicActivityNew.this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TestPicActivityNew.this,
						ImageGridActivityNew.class);

				// The album's image list is handed over through the static field before the grid
				// starts.
				gridviewListData = dataList.get(position).imageList;
				intent.putExtra("number", number);
				intent.putExtra("activity", activity);
				intent.putExtra("tabIndex", tabIndex);
				// This screen stays open so that onActivityResult can forward the chosen images.
				startActivityForResult(intent, 2000);
			}
		});

	}

	/**
	 * TestPicActivityNew接受from ImageGridActivityNew 传回来的图片
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancels and other request codes are ignored, which leaves the album list open for
		// another try.
		if(requestCode==2000&&resultCode==RESULT_OK){
			setResult(RESULT_OK, data);
			finish();
		}
	};
	
	
}
