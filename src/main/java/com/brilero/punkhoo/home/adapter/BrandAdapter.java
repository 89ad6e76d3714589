/*
 * Backs a PinnedHeaderListView of brands grouped by first letter, using a MySectionIndexer to map
 * positions to sections and back. getView shows a group title inside a row only when that row
 * starts its section, and colors the brand whose id equals selectId. onScroll passes the first
 * visible position to the list view's configureHeaderView, while getPinnedHeaderState and
 * configurePinnedHeader supply the floating header's state and text. mList and mIndexer must
 * describe the same ordering, since positions taken from one index the other.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表适配器，按首字母分组并带悬停标题
 */
public class BrandAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private Context mContext;
    private List<Brand> mList = new ArrayList<Brand>();
    private MySectionIndexer mIndexer;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;
    /**
     * Compared with the position given to getPinnedHeaderState; a match returns the hidden state,
     * and any other position resets it to -1.
     */
    private int mLocationPosition = -1;// 第一条可见条目所在的位置
    /**
     * Compared with each Brand's id in getView; with the default "-1" no row is highlighted unless
     * a brand carries that id.
     */
    public String selectId="-1";


    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public BrandAdapter(List<Brand> list, MySectionIndexer indexer, Context mContext) {
        this.mList = list;
        this.mIndexer = indexer;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoader.getInstance();
        // The cast requires the application object to be AppContext, which supplies the display
        // options for brand icons.
        mAppContext = (AppContext) this.mContext.getApplicationContext();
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

    /**
     * 获得某个位置的View,可以缓存position
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_brand_child, null);
            mHolder = new ViewHolder();
            mHolder.group_title = (TextView) convertView.findViewById(R.id.group_title);
            mHolder.mName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            mHolder.mBrandIcon = (ImageView) convertView.findViewById(R.id.imageView_brand);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        Brand goodCheck = mList.get(position);
        // Example: with sections starting at positions 0 and 3, position 3 maps to section 1 and
        // getPositionForSection(1) returns 3, so row 3 shows its letter while rows 4 and 5 hide
        // it.
        int section = mIndexer.getSectionForPosition(position);
        if (mIndexer.getPositionForSection(section) == position) {
            mHolder.group_title.setVisibility(View.VISIBLE);
            mHolder.group_title.setText(goodCheck.getFirst_letter());
        } else {
            // GONE is set explicitly because a recycled row may still show the title from an
            // earlier section-start item.
            mHolder.group_title.setVisibility(View.GONE);
        }


        // selectId is the receiver of equals, so a null brand id compares false instead of
        // throwing.
        if (selectId.equals(goodCheck.getId())) {
            mHolder.mName.setTextColor(mContext.getResources().getColor(R.color.yellow_select));
        } else {
            mHolder.mName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        mHolder.mName.setText(goodCheck.getName());
        // The image options come from the application object; the argument's meaning is defined
        // there.
        mImageLoader.displayImage(goodCheck.getLogo(), mHolder.mBrandIcon, mAppContext.getOptions(1));

        return convertView;
    }


    // 返回值：0 隐藏，1 显示，2 被下一组标题顶起
    @Override
    public int getPinnedHeaderState(int position) {

        // A negative position hides the header.
        if (position < 0) {
            return 0;
        }
        if (mLocationPosition != position) {
            mLocationPosition = -1;
            int sectionForPosition = mIndexer.getSectionForPosition(position);
            int nextSectionPosition = mIndexer
                    .getPositionForSection(sectionForPosition + 1);
            // Example: if the next section starts at position 7, position 6 is the last row of the
            // current one, so state 2 lets the next title push the pinned header up; a -1 from the
            // indexer skips this case and yields state 1.
            if (nextSectionPosition != -1
                    && position == nextSectionPosition - 1) {
                return 2;
            }
            return 1;
        }
        // Reached only when position equals mLocationPosition.
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = mIndexer.getSectionForPosition(position);
        LogUtils.d("数据长度count1", section + "==");
        // A negative section leaves the header text unchanged.
        if (section < 0) {
            return;
        }

        String title = (String) mIndexer.getSections()[section];
        LogUtils.d("数据长度count2", title + "");
        // When the indexer's title and the item's own first_letter differ, the item's letter is
        // shown, so row data wins over the indexer.
        if (title.equals(mList.get(position).getFirst_letter())) {
            ((TextView) header.findViewById(R.id.group_title)).setText(title);
        } else {
            ((TextView) header.findViewById(R.id.group_title)).setText(mList.get(position).getFirst_letter());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible position; other list views scroll
        // without header updates.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    public static class ViewHolder {
        public TextView group_title;
        public TextView mName;
        public ImageView mBrandIcon;
    }

}
