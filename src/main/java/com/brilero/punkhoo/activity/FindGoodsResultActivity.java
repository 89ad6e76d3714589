/*
 * Shows a grid of goods loaded from ApiClientNew.getLoveList and opens DetailActivity for the
 * tapped item. onCreate sets the contexts, wires the views, builds the handler and only then sends
 * the request, whose reply arrives as message 1007 and fills mLoveList and the grid adapter. The
 * "flag" extra decides whether the header shows a title and count. The back icon goes to
 * FindRestructureActivity, while the home button only finishes. onDestroy drops pending handler
 * messages.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.GoodsListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结构化搜索商品结果界面
 */

public class FindGoodsResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both contexts are set in onCreate before the handler and adapter that use them are created.
     */
    private AppContext mAppContext;
    private Context mContext;

    private TextView mTitleValue;
    private TextView mCountValue;
    private GridViewForScrollView mGridView;
    /**
     * Backing list for the grid; a tapped position indexes directly into it.
     */
    private List<GoodsDetail> mLoveList;

    private AppHandler handler;
    private ImageView mBreak;
    private TextView  mBreakHomeBtn;
    private TextView mViewLoveHit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_goods_result);
        mLoveList = new ArrayList<GoodsDetail>();
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        findViewBuyId();
        // The handler must exist before initLoveList passes it to the request.
        initHandler();
        initLoveList();
    }

    private void findViewBuyId() {
        mGridView =(GridViewForScrollView) findViewById(R.id.gridview);
        mBreak = (ImageView) findViewById(R.id.imageView_back);
        mTitleValue = (TextView) findViewById(R.id.commit_title_text);
        mCountValue = (TextView) findViewById(R.id.commit_title_bottom_text);
        mBreakHomeBtn =(TextView) findViewById(R.id.fanhuishouye_btn);
        mBreak.setOnClickListener(this);
        mBreakHomeBtn.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FindGoodsResultActivity.this,DetailActivity.class);
                Bundle bundle = new Bundle();
                // Passes fromactivity 7 and the tapped item's id under "Love"; the position
                // matches mLoveList because the adapter is built from that list.
                bundle.putInt("fromactivity",7);
                bundle.putString("Love",mLoveList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        // The intent must carry "flag". Only "curing" fills the header from "title" and "count";
        // "findGood" and "payStyle" leave the header as laid out.
        String falg = intent.getStringExtra("flag");
        if(falg.equals("curing")){
            String title  = intent.getStringExtra("title");
            String count  = intent.getStringExtra("count");
            mTitleValue.setText(title);
            mCountValue.setText(count);
        }else if(falg.equals("findGood")){

        }else if(falg.equals("payStyle")){

        }
    }

    private void initLoveList() {
        // The result is delivered to the handler as message 1007.
        ApiClientNew.getLoveList(mAppContext, handler);
    }

    private void initHandler() {
        handler = new AppHandler(FindGoodsResultActivity.this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                int code = msg.what;
                switch (code) {
                    case 1007:
                        // The cast is done only when obj is a List, so other payloads leave the
                        // grid unchanged.
                        if (msg.obj instanceof List) {
                            List<GoodsDetail> listObject = (List<GoodsDetail>) msg.obj;
                            // Each 1007 message appends to mLoveList and sets a new adapter over
                            // the whole list.
                            mLoveList.addAll(listObject);
                            GoodsListAdapter adapter = new GoodsListAdapter(FindGoodsResultActivity.this,FindGoodsResultActivity.this.mContext,mLoveList, 3);
                            mGridView.setAdapter(adapter);
                        }
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so no reply reaches the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_back:
                // The back icon opens FindRestructureActivity before finishing, while the home
                // button only finishes.
                Intent intent = new Intent(mContext, FindRestructureActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.fanhuishouye_btn:
                finish();
                break;
        }
    }

}
