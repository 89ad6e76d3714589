/*
 * Shows the values of one parameter group and returns the one the user taps. It reads the whole
 * ListLieBie and a group index from the intent, and lists that group through LieBieAdapter in mode
 * 1. A tap marks the group's first entry with the chosen value's name, then returns the tapped
 * LieBie and the changed ListLieBie under result code 4. Back and the arrow return RESULT_OK with
 * no data.
 */
package com.brilero.punkhoo.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.LieBieAdapter;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.ListLieBie;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包包相关参数，宝贝的参数
 */
public class PhotoBabyTwoActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private LieBieAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * Whole list from the caller; it is changed here and sent back so the caller can show the
     * pick.
     */
    private ListLieBie leibielist;
    private TextView tv_photo_leibie;
    private ImageView photo_back_next;
    /**
     * Index into getLieBieListAll(), from the caller's tapped row.
     */
    private int babyId;
    private List<LieBie> objList;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_leibie_activity);
        initView();
    }

    private void initView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
        mRefreshListView.setOnItemClickListener(this);
        tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
        photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
        photo_back_next.setOnClickListener(this);

        //获取传入的数据
        Bundle data = getIntent().getExtras();
        tv_photo_leibie.setText(getResources().getString(
                R.string.photo_baobeicanshu));

        leibielist = (ListLieBie) data.get("leibielist");
        babyId = data.getInt("baby_id");

        // babyId must be a valid index into getLieBieListAll(); the group's values are shown
        // directly, not copied.
        objList = (List<LieBie>) leibielist.getLieBieListAll().get(babyId);
        mAdapter = new LieBieAdapter(this, objList,1);
        mRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_back_next:
                // No data goes back, so the caller treats this as cancelled.
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent data = new Intent();
        Bundle b = new Bundle();

        // The tapped value is taken from the adapter view, and the group's first entry stores its
        // name for the caller's rows.
        LieBie item = (LieBie) parent.getItemAtPosition(position);
        ((LieBie) ((ArrayList) leibielist.getLieBieListAll().get(babyId)).get(0)).setTwoNameTrue(true);
        ((LieBie) ((ArrayList) leibielist.getLieBieListAll().get(babyId)).get(0)).setTwoName(item.getLeibie());
        // Both extras are needed by the caller, which reads each without a null check.
        b.putSerializable("photo_result_info", item);
        b.putSerializable("photo_liebie", leibielist);
        data.putExtras(b);
        setResult(4, data);
        finish();
    }
}
