package com.brilero.punkhoo.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.CommunityPublishActivity;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的图片：选择后交给打开相册的界面
 * <p>
 * The album's pictures come from TestPicActivity.gridviewListData. Extras (from TestPicActivity):
 * "number" the most pictures the caller takes in all, "activity" the caller's name, "tabIndex".
 * Where the pictures go depends on the caller:
 * <ul>
 * <li>"identification": one picture, put in AppContext.iden_path for the verification screen;</li>
 * <li>"commity": one picture, opened in CommunityPublishActivity (extra "path");</li>
 * <li>any other: added to Bimp.drr, which the caller's picture grid reloads from when it comes
 * back; at most "number" pictures in Bimp.drr. With tabIndex 10 the picked paths are also
 * answered as the result ("pic" the first, "pics" all).</li>
 * </ul>
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener {

    private List<ImageItem> dataList;
    private ImageGridAdapter adapter;
    private TextView mDone;
    /** Paths in the order they were picked. */
    private final ArrayList<String> selected = new ArrayList<String>();

    private int number = 9;
    private String activity;
    private int tabIndex;
    private boolean toBimp;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);

        Intent intent = getIntent();
        number = intent.getIntExtra("number", 9);
        activity = intent.getStringExtra("activity");
        tabIndex = intent.getIntExtra("tabIndex", 0);
        toBimp = !"identification".equals(activity) && !"commity".equals(activity);
        limit = toBimp ? number - Bimp.drr.size() : 1;

        dataList = TestPicActivity.gridviewListData == null
                ? new ArrayList<ImageItem>() : new ArrayList<ImageItem>(TestPicActivity.gridviewListData);
        // The items are shared with the album cache, so marks left from an earlier visit go.
        for (ImageItem item : dataList) {
            item.isSelected = false;
        }

        TextView back = (TextView) findViewById(R.id.image_grid_back);
        TextView title = (TextView) findViewById(R.id.image_grid_title);
        mDone = (TextView) findViewById(R.id.image_grid_done);
        GridView gridView = (GridView) findViewById(R.id.image_grid_gridview);
        back.setOnClickListener(this);
        mDone.setOnClickListener(this);
        title.setText("选择图片");
        // One picture is taken on the tap itself.
        mDone.setVisibility(limit == 1 ? View.GONE : View.VISIBLE);
        updateDone();

        adapter = new ImageGridAdapter(this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(dataList.get(position));
            }
        });
    }

    private void onPick(ImageItem item) {
        if (limit <= 0) {
            ToastUtils.show(mContext, "最多选择" + number + "张图片");
            return;
        }
        if (limit == 1) {
            selected.clear();
            selected.add(item.imagePath);
            finishWithSelection();
            return;
        }
        if (item.isSelected) {
            item.isSelected = false;
            selected.remove(item.imagePath);
        } else if (selected.size() >= limit) {
            ToastUtils.show(mContext, "最多选择" + number + "张图片");
            return;
        } else {
            item.isSelected = true;
            selected.add(item.imagePath);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + ")");
    }

    private void finishWithSelection() {
        if (selected.isEmpty()) {
            finish();
            return;
        }
        if ("identification".equals(activity)) {
            AppContext.iden_path = selected.get(0);
        } else if ("commity".equals(activity)) {
            Intent intent = new Intent(this, CommunityPublishActivity.class);
            intent.putExtra("path", selected.get(0));
            startActivity(intent);
        } else {
            for (String path : selected) {
                if (!Bimp.drr.contains(path) && Bimp.drr.size() < number) {
                    Bimp.drr.add(path);
                }
            }
            if (tabIndex == 10) {
                Intent data = new Intent();
                data.putExtra("pic", selected.get(0));
                data.putStringArrayListExtra("pics", new ArrayList<String>(selected));
                setResult(RESULT_OK, data);
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_grid_back) {
            finish();
        } else if (id == R.id.image_grid_done) {
            finishWithSelection();
        }
    }
}
