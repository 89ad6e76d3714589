/*
 * Shows a grid of goods fetched from the server, with a heading taken from the launching intent.
 * onCreate binds the views and click listeners, builds the handler, then requests the list. The
 * handler appends each reply to mLoveList and sets a new adapter over that list. Tapping a cell
 * opens DetailActivity with that item's id. The back icon reopens FindRestructureActivity, while
 * the other button only finishes.
 */
package com.brilero.punkhoo.home.findgoods.activity;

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
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.adapter.GoodsListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class FindGoodsResultRestructureActivity extends BaseActivity implements View.OnClickListener {

    private GridViewForScrollView mGridView;
    /**
     * Filled only by the handler and read by the item-click listener by position, so a tapped
     * position always indexes the same list the adapter shows.
     */
    private List<GoodsDetail> mLoveList;
    private AppHandler handler;
    private TextView mViewLoveHit;
    private ImageView mBreak;
    private Context mContext;
    private AppContext mAppContext;
    private TextView mTitleValue,mCountValue,mBreakHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_goods_result);
        mLoveList = new ArrayList<>();

        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        findViewBuyId();
        // initHandler must run before initLoveList, because getLoveList is handed the handler
        // field and would otherwise receive null.
        initHandler();
        initLoveList();
    }

    /**
     * 初始化布局资源
     */
    private void findViewBuyId(){
        mGridView = (GridViewForScrollView) findViewById(R.id.gridview);
        mBreak= (ImageView) findViewById(R.id.imageView_back);
        mTitleValue = (TextView) findViewById(R.id.commit_title_text);
        mCountValue = (TextView) findViewById(R.id.commit_title_bottom_text);
        mBreakHomeBtn= (TextView) findViewById(R.id.fanhuishouye_btn);
        mBreak.setOnClickListener(this);
        mBreakHomeBtn.setOnClickListener(this);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FindGoodsResultRestructureActivity.this, DetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("fromactivity",7);
                // The position comes from the adapter built over mLoveList, so it picks the tapped
                // item's id.
                bundle.putString("Love",mLoveList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        // The launching intent must carry a "flag" string, since equals is called on it directly.
        String isData = intent.getStringExtra("flag");
        // Only "curing" fills the title and count texts; "findGood", "payStyle" and any other flag
        // leave the layout's own text.
        if(isData.equals("curing")){
            String title = intent.getStringExtra("title");
            String count = intent.getStringExtra("count");
            mTitleValue.setText(title);
            mCountValue.setText(count);
        }else if(isData.equals("findGood")){

        }else if(isData.equals("payStyle")) {

        }
    }
    private void initLoveList() {
        ApiClientNew.getLoveList(mAppContext,handler);
    }

    private void initHandler() {
        handler = new AppHandler(this,mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Only code 1007 with a List payload is handled here; every message, handled or
                // not, still goes on to super.dispatchMessage.
                if (msg.what == 1007 && msg.obj instanceof List) {
                    List<GoodsDetail> tempList = (List<GoodsDetail>) msg.obj;
                    // The reply is appended, not swapped in, and a fresh adapter is set over the
                    // same list on each such message.
                    mLoveList.addAll(tempList);
                    GoodsListAdapter mAdapter = new GoodsListAdapter(FindGoodsResultRestructureActivity.this,mContext, mLoveList,3);
                    mGridView.setAdapter(mAdapter);
                }
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback and message, so none reaches the handler after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhuishouye_btn: // 返回主界面
                finish();
                break;
            case R.id.imageView_back: // 返回找货页面
                // Unlike the home button, which only finishes, this opens a new
                // FindRestructureActivity before finishing.
                Intent intent = new Intent(mContext, FindRestructureActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }
}
