/*
 * Fragment for one top-level category, chosen by the "type" and "name" arguments, that shows its
 * subcategory grid, a brand grid and an optional special-topic image. onCreateView reads the
 * arguments, binds the views and listeners, builds the handler and sends the request through
 * ApiClientNew. The handler receives the reply, fills both grids and, when there is a topic, sizes
 * its image on a background thread. A polled main-thread task then lays out and loads the image.
 * The fields list, brandList and mBean are written by the handler and read by the click listeners,
 * so a tap looks up whatever the latest reply held.
 */
package com.brilero.punkhoo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.adapter.BuyOtherAdapter;
import com.brilero.punkhoo.adapter.ClassficationBrandAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.FenLeiRightTabs;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.PictureUtils;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyOtherFragment extends NewBaseFragment implements View.OnClickListener {

    private ClassficationBrandAdapter mNewHomeClassBannerAdapter;


    private LinearLayout home_ponhu_big_linear;
    private GridViewForScrollView home_ponhu_big_gridview;
    /**
     * Subcategory rows from the reply; each map is read by the "id" and "name" keys when a cell is
     * tapped.
     */
    private ArrayList<HashMap<String, String>> list;
    private BuyOtherAdapter adapter;
    private String name;
    private TextView tv;
    private ImageView iv;
    /**
     * Category id taken from the arguments; it is sent in the request and decides what a
     * subcategory tap opens.
     */
    private int type;
    /**
     * Starts as an empty bean, then is replaced by the reply; the topic image and its click
     * listener read the topic from it.
     */
    private FenLeiRightTabs mBean = new FenLeiRightTabs();
    private List<FenLeiRightTabs.Brand> brandList;
    private LinearLayout right_all_name;
    private AppHandler handler;
    private GridViewForScrollView grideview;
    /**
     * Topic image size in pixels, written by the sizing thread and read on the main thread once
     * that thread has ended.
     */
    int HttpPictureW = 0, HttpPictureH = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the status bar translucent and switches it to light mode for this screen.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        View view=inflater.inflate(R.layout.buy_other_fragment,null);
        // The fragment must be created with arguments holding "type" and "name"; without arguments
        // getArguments returns null and the next line throws.
        Bundle extras = getArguments();
        type=extras.getInt("type");
        name=extras.getString("name");
        tv= (TextView) view.findViewById(R.id.tv);
        tv.setText(name + "分类");
        iv= (ImageView) view.findViewById(R.id.iv);
        right_all_name= (LinearLayout) view.findViewById(R.id.right_all_name);
        home_ponhu_big_linear = (LinearLayout)  view.findViewById(R.id.home_ponhu_big_linear);

        grideview = (GridViewForScrollView)view.findViewById(R.id.gridView_buy);
        home_ponhu_big_gridview = (GridViewForScrollView)view.findViewById(R.id.home_ponhu_big_gridview);
        // A brand tap opens the goods list on tab 6, filtered by this category's id and name and
        // by a Brand built from the tapped entry.
        home_ponhu_big_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, GoodsListActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("tabindex",6);
                bundle.putString("classid",type+"");
                bundle.putString("classname",name);
                Brand brand=new Brand();
                brand.setId(brandList.get(position).getId());
                brand.setName(brandList.get(position).getName());
                bundle.putSerializable("Brand",brand);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The handler is built before initData because the request is given it as the reply
        // target.
        initHandler();
        initData();
        grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category type 2 treats its rows as brands and opens tab 2 with a Brand; any
                // other type treats them as subcategories and opens tab 6 with both category ids.
                if(type==2){
                    Intent intent=new Intent(mContext, GoodsListActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("tabindex",2);
                    Brand brand=new Brand();
                    brand.setId(list.get(position).get("id"));
                    brand.setName(list.get(position).get("name"));
                    bundle.putSerializable("Brand",brand);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{

                    Intent intent=new Intent(mContext, GoodsListActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("tabindex",6);
                    bundle.putString("classid",type+"");
                    bundle.putString("classidtwo",list.get(position).get("id"));
                    bundle.putString("classname",list.get(position).get("name"));
                    BuyClassify bean=new BuyClassify();
                    bean.setId(list.get(position).get("id"));
                    bean.setName(list.get(position).get("name"));
                    bundle.putSerializable("BuyClassify",bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });



        return view;
    }


    /**
     * Replies are handled here on the main thread; every message dismisses the loading dialog
     * before it is examined.
     */
    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    // Category reply: shows the right-hand section, rebuilds the subcategory grid
                    // and then sets up the brand grid and the topic image from the same bean.
                    case 11007://右侧分类数据
                        right_all_name.setVisibility(View.VISIBLE);
                        mBean = (FenLeiRightTabs) msg.obj;
                        list = mBean.getList();
                        brandList = mBean.getBrand();
                        adapter = new BuyOtherAdapter(mContext,list);
                        grideview.setAdapter(adapter);
                        //显示品牌数据
                        if(brandList != null){
                            if (brandList.size() > 0) {
                                home_ponhu_big_linear.setVisibility(View.VISIBLE);
                                mNewHomeClassBannerAdapter = new ClassficationBrandAdapter(mContext,brandList);
                                home_ponhu_big_gridview.setAdapter(mNewHomeClassBannerAdapter);
                            } else {

                                home_ponhu_big_linear.setVisibility(View.GONE);
                            }
                        }else{
                            home_ponhu_big_linear.setVisibility(View.GONE);
                        }
                        //专题
                        if(mBean.getZhuanti() != null){
                            final Thread sizeThread = new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        int[] wh = PictureUtils.getImgWH(mBean.getZhuanti().getImage());
                                        HttpPictureW = wh[0];
                                        HttpPictureH = wh[1];

                                        // A zero width or height falls back to screen width minus
                                        // 360 at a 2.8 ratio; for example a 1080-pixel screen
                                        // gives 720 by 257, since 720 / 2.8 = 257.14 and the int
                                        // cast truncates it.
                                        if (HttpPictureW == 0 || HttpPictureH == 0) {
                                            HttpPictureW = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 360;
                                            HttpPictureH = (int) (HttpPictureW / 2.8);
                                        }
                                        LogUtils.d("获取网络图片宽高正常", HttpPictureW + "----" + HttpPictureH);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        HttpPictureW = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 360;
                                        HttpPictureH = (int) (HttpPictureW / 2.8);
                                        LogUtils.d("获取网络图片宽高异常", e.toString());
                                    }
                                }
                            });
                            sizeThread.start();

                            // After 500 ms, and again every 500 ms while the thread is still
                            // running, this checks the thread and reads the sizes once it has finished.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // When isAlive returns false, every write the thread made
                                    // happens-before this point, so the size fields read below are
                                    // the finished values.
                                    if (sizeThread.isAlive()) {
                                        new Handler().postDelayed(this, 500);
                                        return;
                                    }
                                    LogUtils.d("获取网络图片宽高1", HttpPictureW + "----" + HttpPictureH);
                                    // The cast requires the image view's parent to be a
                                    // LinearLayout.
                                    LinearLayout.LayoutParams layoutParams_special = (LinearLayout.LayoutParams) iv.getLayoutParams();
                                    // The height is derived from the measured size and the display
                                    // width used on the next line, screen width minus 360, so the
                                    // image keeps its proportions at that width.
                                    layoutParams_special.height = LogUtils.setImageMatchScreenWidth(HttpPictureH, HttpPictureW, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 360, 4);
                                    layoutParams_special.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 360;
                                    // Fixed 36-pixel margins on both sides of the topic image.
                                    layoutParams_special.leftMargin = 36;
                                    layoutParams_special.rightMargin = 36;
                                    iv.setLayoutParams(layoutParams_special);
                                    iv.setVisibility(View.VISIBLE);
                                    // One placeholder drawable for loading, empty address and
                                    // failure; the image is cached in memory and on disk and drawn
                                    // with 4-pixel rounded corners.
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .showImageOnLoading(R.drawable.white_bg1)
                                            .showImageForEmptyUri(R.drawable.white_bg1)
                                            .showImageOnFail(R.drawable.white_bg1)
                                            .cacheInMemory(true)
                                            .cacheOnDisk(true)
                                            .displayer(new RoundedBitmapDisplayer(4))
                                            .build();
                                    mImageLoader.displayImage(Helper.getImageUrl(15,mBean.getZhuanti().getImage()),iv,options);

                                }
                            }, 500);
                            // A topic tap opens the special list on tab 1 with the topic's id and
                            // title.
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String,String> map=new HashMap<>();

                                    map.put("specialId",mBean.getZhuanti().getId());

                                    Intent intent=new Intent(mContext,SpecialListActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("tabIndex",1);
                                    bundle.putString("Special",mBean.getZhuanti().getId());
                                    bundle.putString("title",mBean.getZhuanti().getTitle());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }else{
                            // A category reply without a topic hides the image.
                            iv.setVisibility(View.GONE);
                        }

                        break;
                    case 1001:
                        // A reply with code 1001 also hides the topic image; the grids keep
                        // whatever they showed before.
                        iv.setVisibility(View.GONE);
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Opens the loading dialog and requests this category's data, using the type from the
     * arguments; the reply goes to the handler.
     */
    private void initData() {
        showDialog();
        ApiClientNew.getRight(mAppContext, handler,type);
    }

    @Override
    public void onClick(View v) {

    }
}
