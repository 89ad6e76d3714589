/*
 * Fills a two-column "you may like" grid with 18 locally built sample items and opens
 * DetailActivity when one is tapped. onCreateView inflates the layout, initView binds the
 * RecyclerView, and initData rebuilds mDataList, creates the adapter and wires the click callback.
 * The same mDataList backs both the adapter and the click handler, which reads the tapped item's
 * id from it.
 */
package com.brilero.punkhoo.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.HomeYouLikeBean;
import com.brilero.punkhoo.home.adapter.HomeYouLikeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePageSeveFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView home_page_you_like_recycle ;
    private HomeYouLikeAdapter mHomeYouLikeAdapter;
    /**
     * Created once per fragment instance and kept across view rebuilds.
     */
    private List<HomeYouLikeBean> mDataList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_do_you_like, container , false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        home_page_you_like_recycle = (RecyclerView)view.findViewById(R.id.home_page_you_like_recycle);

        initData();
    }

    //给猜你喜欢组件来数据
    private void initData(){
        // Cleared first so that recreating the view does not append a second set of 18 rows.
        mDataList.clear();
        for (int i = 0 ; i < 18 ; i++){
            HomeYouLikeBean mHomeYouLikeBean = new HomeYouLikeBean();
            mHomeYouLikeBean.setGoodName("GUCCI");
            // The id is "12" followed by the loop index as text, so i = 0 gives "120" and i = 17
            // gives "1217".
            mHomeYouLikeBean.setGoodsid("12"+i);
            mHomeYouLikeBean.setGoodsImg("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg");
            mHomeYouLikeBean.setGoodsphPrice("23456");
            mHomeYouLikeBean.setGoodsPrice("98765");
            mDataList.add(mHomeYouLikeBean);
        }

        mHomeYouLikeAdapter = new HomeYouLikeAdapter(mDataList , mContext);

        // canScrollVertically returns false, so the grid never scrolls on its own and only shows
        // what its layout height allows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        home_page_you_like_recycle.setLayoutManager(mGridLayoutManager);
        home_page_you_like_recycle.setAdapter(mHomeYouLikeAdapter);
        home_page_you_like_recycle.setItemAnimator(new DefaultItemAnimator());

        mHomeYouLikeAdapter.setOnItemClick(new HomeYouLikeAdapter.OnItemClick() {
            @Override
            public void setOnItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle bundle=new Bundle();
                // Sends source code 0, the item's id and its position in the list.
                bundle.putInt("fromactivity",0);
                bundle.putString("goodId",mDataList.get(position).getGoodsid());
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onClick(View v) {

    }
}
