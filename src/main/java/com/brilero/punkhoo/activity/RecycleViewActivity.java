/*
 * Fills an AutoPollRecyclerView with 25 placeholder labels laid out in a horizontal grid, then
 * starts its automatic scrolling.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyRecyclerAdapter;
import com.brilero.punkhoo.view.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecycleViewActivity extends Activity{
    AutoPollRecyclerView recyclerView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        mContext = this;
        recyclerView = (AutoPollRecyclerView) findViewById(R.id.myRecycle);
        // In horizontal orientation the span count of 4 is the number of rows, so the 25 items
        // fill seven columns, the last holding one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this, /* Context */
                4, /* Span Count */
                GridLayoutManager.HORIZONTAL, /* Direction of Horizontal or Vertical */
                false /* Reverse Layout */);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<String> dataList = new ArrayList();
        for (int i = 0; i < 25; i++) {
            // j is one-based, so the labels run from " Item: 1" to " Item: 25".
            int j = i+1;
            dataList.add(" Item: " + j);
        }

        MyRecyclerAdapter adapter = new MyRecyclerAdapter(mContext,dataList);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Auto scrolling is started last, once the layout manager, divider and adapter are
        // attached.
        recyclerView.start();
    }
}
