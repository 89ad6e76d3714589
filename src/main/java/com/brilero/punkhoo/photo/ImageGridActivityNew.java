/*
 * A single-pick picture grid: it copies TestPicActivityNew's cached items for one album, clears
 * their pick marks and shows them through ImageGridAdapter. A tap answers RESULT_OK with that
 * item's path under "pic" and closes. The back button closes without setting a result. The Done
 * button is hidden because nothing is collected across taps.
 */
package com.brilero.punkhoo.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的图片（单选）：点一张即把它的路径作为结果 "pic" 返回给 TestPicActivityNew
 * <p>
 * The album's pictures come from TestPicActivityNew.gridviewListData. Backing out answers
 * RESULT_CANCELED, which leaves the album list open.
 */
public class ImageGridActivityNew extends BaseActivity {

    private List<ImageItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);

        // Only the list is copied; its items are the same objects as in the cache, so clearing
        // isSelected below clears it there too.
        dataList = TestPicActivityNew.gridviewListData == null
                ? new ArrayList<ImageItem>() : new ArrayList<ImageItem>(TestPicActivityNew.gridviewListData);
        // Clears marks a multi-pick screen may have left on these shared items, so no check mark
        // shows here.
        for (ImageItem item : dataList) {
            item.isSelected = false;
        }

        TextView back = (TextView) findViewById(R.id.image_grid_back);
        TextView title = (TextView) findViewById(R.id.image_grid_title);
        TextView done = (TextView) findViewById(R.id.image_grid_done);
        GridView gridView = (GridView) findViewById(R.id.image_grid_gridview);
        title.setText("选择图片");
        done.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setAdapter(new ImageGridAdapter(this, dataList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Reads from the same list the adapter shows, so the position matches the tapped
                // cell.
                data.putExtra("pic", dataList.get(position).imagePath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
