/*
 * Binds each special (NewbrandspecialBean) to a list row that holds a cover image and, below it,
 * an auto-scrolling pager of the special's goods with one indicator dot per page. getView reuses
 * the row's viewHolder and loads the rounded cover through the shared ImageLoader. It then sizes
 * the pager from the screen width and either hides the pager block or rebuilds its dots and gives
 * the pager a fresh HomeRecommendedBottomAdapter. The page-change listener and the dot list are
 * created together on each bind, so the highlighted dot follows that row's pager. A tap on the
 * cover records an analytics event and opens SpecialListActivity for that special.
 */
package com.brilero.punkhoo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.adapter.HomeRecommendedBottomAdapter;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMainZhuantiAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader loader;
    /**
     * One row per special, held by reference, so the caller's list is what getCount and getView
     * read.
     */
    private ArrayList<NewHomePageData.NewbrandspecialBean> list;
    /**
     * Holds only the pager adapter made by the most recent bind with goods; each such bind
     * replaces it.
     */
    private HomeRecommendedBottomAdapter mHomeRecommendedBottomAdapter;

    public NewMainZhuantiAdapter(Context context, ArrayList<NewHomePageData.NewbrandspecialBean> list) {
        this.context = context;
        this.list = list;
        this.loader = ImageLoader.getInstance();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    /**
     * The row position doubles as its id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        // A recycled row already carries its viewHolder as tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_main_zhuanti, null);
            viewHolder = new viewHolder();
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.recommended_viewpager = (AutoScrollViewPager) convertView.findViewById(R.id.recommended_viewpager);
            viewHolder.snapup_dot = (LinearLayout) convertView.findViewById(R.id.snapup_dot);
            viewHolder.bottom_viewpager_all = (LinearLayout) convertView.findViewById(R.id.bottom_viewpager_all);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        NewHomePageData.NewbrandspecialBean newbrandspecialBean = this.list.get(position);
        // The white_bg1 placeholder shows while loading, for an empty URI and on failure; corners
        // are rounded by 8 pixels, and images are cached in memory and on disk.
        DisplayImageOptions build = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.white_bg1).showImageForEmptyUri(R.drawable.white_bg1).showImageOnFail(R.drawable.white_bg1).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(8)).build();
        this.loader.displayImage(newbrandspecialBean.getImage(), viewHolder.iv, build);
        List garr = newbrandspecialBean.getGarr();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.recommended_viewpager.getLayoutParams();
        double androiodScreenWidth = AndroidScreenProperty.getAndroiodScreenWidth(this.context);
        Double.isNaN(androiodScreenWidth);
        double androiodScreenWidth2 = AndroidScreenProperty.getAndroiodScreenWidth(this.context);
        Double.isNaN(androiodScreenWidth2);
        // Example: on a 1080-pixel-wide screen d is 337.5 and the second term is 1080/3.2/2.3 ≈
        // 146.7, so after truncation the pager is 337 + 146 = 483 pixels high and 1080 − 36 = 1044
        // wide.
        double d = androiodScreenWidth / 3.2d;
        int androiodScreenWidth3 = AndroidScreenProperty.getAndroiodScreenWidth(this.context) - 36;
        layoutParams.height = ((int) d) + ((int) (androiodScreenWidth2 / 3.2d / 2.3d));
        layoutParams.width = androiodScreenWidth3;
        viewHolder.recommended_viewpager.setLayoutParams(layoutParams);
        // With no items the whole pager block is hidden.
        if (garr == null || garr.size() <= 0) {
            viewHolder.bottom_viewpager_all.setVisibility(View.GONE);
        } else {
            // Dot views in page order, filled below and captured by the listener, so each bind's
            // listener drives only its own dots.
            final ArrayList arrayList = new ArrayList();
            viewHolder.recommended_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private int cuttentItem;

                public void onPageScrollStateChanged(int i) {
                }

                public void onPageScrolled(int i, float f, int i2) {
                }

                // Recomputes the page count as ceil(size/3) and reduces the position modulo it, so
                // any position maps to a dot; e.g. 7 goods give 3 pages, and position 5 lights dot
                // 2 while the rest turn grey.
                public void onPageSelected(int position) {
                    if (garr != null && garr.size() > 0) {
                        int size = garr.size() % 3;
                        int size2 = garr.size() / 3;
                        if (size > 0) {
                            size2++;
                        }
                        this.cuttentItem = position % size2;
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i == this.cuttentItem) {
                                ((View) arrayList.get(this.cuttentItem)).setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
                            } else {
                                ((View) arrayList.get(i)).setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
                            }
                        }
                    }
                }
            });
            viewHolder.bottom_viewpager_all.setVisibility(View.VISIBLE);
            // one page (and one dot) per three items
            int size = garr.size() % 3;
            int size2 = garr.size() / 3;
            if (size > 0) {
                size2++;
            }
            // A recycled row still holds the previous special's dots; clearing them first keeps
            // the dot count equal to this special's pages.
            viewHolder.snapup_dot.removeAllViews();
            arrayList.clear();
            for (int i = 0; i < size2; i++) {
                View view = new View(this.context);
                // The first dot starts highlighted and the rest grey until onPageSelected runs.
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
                } else {
                    view.setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
                }
                viewHolder.snapup_dot.addView(view);
                // The view has layout params only after addView gives it LinearLayout defaults;
                // they are then set to a bar sized by the dp_24 and dp3 dimensions, with 3dp on
                // each side.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams2.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_24);
                layoutParams2.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp3);
                layoutParams2.leftMargin = DensityUtils.dp2px(this.context, 3.0f);
                layoutParams2.rightMargin = DensityUtils.dp2px(this.context, 3.0f);
                arrayList.add(view);
            }
            // The pager adapter receives all goods together with the page count size2.
            this.mHomeRecommendedBottomAdapter = new HomeRecommendedBottomAdapter(this.context, garr, size2).setInfiniteLoop(true);
            viewHolder.recommended_viewpager.setAdapter(this.mHomeRecommendedBottomAdapter);
        }
        // Set on every bind, so a recycled row opens the special it now shows, not the one it
        // first held.
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("specialId", newbrandspecialBean.getId());
                MobclickAgent.onEvent(NewMainZhuantiAdapter.this.context, "bannerSpecialClick", hashMap);
                LogUtils.savePreviousPageId(NewMainZhuantiAdapter.this.context, "A_Tiger_Recommended", false, false);
                Intent intent = new Intent(NewMainZhuantiAdapter.this.context, SpecialListActivity.class);
                Bundle bundle = new Bundle();
                // The extras name the special by id and title and ask the opened screen for tab
                // index 1.
                bundle.putInt("tabIndex", 1);
                bundle.putString("Special", newbrandspecialBean.getId());
                bundle.putString("title", newbrandspecialBean.getTitle());
                intent.putExtras(bundle);
                NewMainZhuantiAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Row views looked up once at inflation and stored as the row's tag.
     */
    class viewHolder {
        LinearLayout bottom_viewpager_all;
        ImageView iv;
        AutoScrollViewPager recommended_viewpager;
        LinearLayout snapup_dot;

        viewHolder() {
        }
    }
}
