package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.FenLeiRightTabs;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The brand list of the category tab's first pane (BuyRightFragment1): the brands by first letter
 * with a pinned letter header, like BuyBrandAdapter, and above the first row the grid of hot brands
 * from the same reply. Positions stay those of the brand list (the fragment reads
 * mList.get(position) on a row tap); a tap on a hot brand opens that brand's goods list from here.
 * It is also the list's scroll listener, keeping the pinned header in step.
 */
public class BuyHotBrandAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    private List<Brand> mList;
    private List<FenLeiRightTabs.Brand> mHotList;
    private MySectionIndexer mIndexer;
    private AppContext mAppContext;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;

    public BuyHotBrandAdapter(List<Brand> mList, List<FenLeiRightTabs.Brand> mHotList, MySectionIndexer mIndexer,
                              AppContext mAppContext) {
        this.mList = mList;
        this.mHotList = mHotList;
        this.mIndexer = mIndexer;
        this.mAppContext = mAppContext;
        mInflater = LayoutInflater.from(mAppContext);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_buy_hot_brand, null);
            holder = new ViewHolder();
            holder.ll_hot_brand = (LinearLayout) convertView.findViewById(R.id.ll_hot_brand);
            holder.gv_hot_brand = (GridViewForScrollView) convertView.findViewById(R.id.gv_hot_brand);
            holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.mBrandIcon = (ImageView) convertView.findViewById(R.id.imageView_brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The hot brands sit above the first row only, and only when the reply had some.
        if (position == 0 && mHotList != null && mHotList.size() > 0) {
            holder.ll_hot_brand.setVisibility(View.VISIBLE);
            bindHotBrands(holder.gv_hot_brand);
        } else {
            holder.ll_hot_brand.setVisibility(View.GONE);
        }

        Brand bean = mList.get(position);
        // The first row of each letter shows the letter as its title.
        int section = mIndexer.getSectionForPosition(position);
        if (mIndexer.getPositionForSection(section) == position) {
            holder.group_title.setVisibility(View.VISIBLE);
            holder.group_title.setText(bean.getFirst_letter());
        } else {
            holder.group_title.setVisibility(View.GONE);
        }
        holder.mName.setText(bean.getName());
        mImageLoader.displayImage(bean.getLogo(), holder.mBrandIcon, mAppContext.getOptions(R.drawable.white_bg1));
        return convertView;
    }

    /**
     * Fills the hot brand grid (cover pictures, as on the other category panes) and opens the goods
     * list of a tapped brand, the same way a brand row does.
     */
    private void bindHotBrands(GridViewForScrollView gridView) {
        // Not focusable, so the row's own taps still reach the list.
        gridView.setFocusable(false);
        gridView.setAdapter(new ClassficationBrandAdapter(mAppContext, mHotList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FenLeiRightTabs.Brand hot = mHotList.get(position);
                Brand brand = new Brand();
                brand.setId(hot.getId());
                brand.setName(hot.getName());
                Intent intent = new Intent(mAppContext, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Brand", brand);
                bundle.putInt("tabindex", 2);
                intent.putExtras(bundle);
                // Started from the application context, so it needs a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mAppContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: no header (negative position); 2: the row is the last of its letter, so the next
        // letter's header pushes this one up; 1 otherwise.
        if (position >= 0) {
            int section = mIndexer.getSectionForPosition(position);
            int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return PINNED_HEADER_PUSHED_UP;
            }
            return PINNED_HEADER_VISIBLE;
        }
        return PINNED_HEADER_GONE;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // The header shows the section's letter, or the brand's own first letter when they differ
        // (e.g. a lower-case or "#" letter counted under A).
        int section = mIndexer.getSectionForPosition(position);
        String title = (String) (mIndexer.getSections())[section];
        String letter = mList.get(position).getFirst_letter();
        TextView group_title = (TextView) headerView.findViewById(R.id.group_title);
        if (group_title != null) {
            group_title.setText(title.equals(letter) ? title : letter);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private static class ViewHolder {
        LinearLayout ll_hot_brand;
        GridViewForScrollView gv_hot_brand;
        TextView group_title;
        TextView mName;
        ImageView mBrandIcon;
    }
}
