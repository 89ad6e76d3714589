/*
 * Shows a brand list split into letter sections for a PinnedHeaderListView, with MySectionIndexer
 * mapping positions to sections and back; the indexer must describe the same order as mList. Each
 * row shows its letter title only at the first position of its section, plus the brand name and a
 * logo loaded through ImageLoader. As a scroll listener, onScroll asks the list to configure its
 * header for the first visible item. getPinnedHeaderState and configurePinnedHeader supply the
 * header's state and letter for a position.
 */
package com.brilero.punkhoo.adapter;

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
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BuyBrandAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener{

	private List<Brand> mList;
	private MySectionIndexer mIndexer;
	private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Cached header position, where -1 means none; the shown code only ever sets it to -1.
     */
    private int mLocationPosition = -1;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;
	
	public BuyBrandAdapter(List<Brand> mList, MySectionIndexer mIndexer, Context mContext) {
		this.mList = mList;
		this.mIndexer = mIndexer;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) mContext.getApplicationContext();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_brand_child, null);
            holder = new ViewHolder();
            holder.group_title = (TextView)convertView.findViewById(R.id.group_title);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_brand_name);
			holder.mBrandIcon = (ImageView) convertView.findViewById(R.id.imageView_brand);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Brand bean = mList.get(position);

        int section = mIndexer.getSectionForPosition(position);
		
		// The title shows only when this row is its section's first position; if section "B"
		// starts at 4, row 4 shows "B" and rows 5 and 6 hide it.
		if(mIndexer.getPositionForSection(section) == position) {
			holder.group_title.setVisibility(View.VISIBLE);
			String str = bean.getFirst_letter();
			holder.group_title.setText(str);
		}else {
			holder.group_title.setVisibility(View.GONE);
		}
		holder.mName.setText(bean.getName());
		mImageLoader.displayImage(bean.getLogo(), holder.mBrandIcon, mAppContext.getOptions(0));
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
        // Because mLocationPosition stays -1, this test reduces to position >= 0. A negative
        // position returns 0. The last row before the next section's start returns 2, for example
        // position 6 when the next section begins at 7. Every other row returns 1, as does every
        // row of the last section, where getPositionForSection returns -1.
        if (position >= 0 && (mLocationPosition == -1
                || mLocationPosition != position)) {
            mLocationPosition = -1;
            int section = mIndexer.getSectionForPosition(position);
            int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
            if (nextSectionPosition != -1
                    && position == nextSectionPosition - 1) {
                return 2;
            }
            return 1;
        } else {
            return 0;
        }
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		int section = mIndexer.getSectionForPosition(position);
        // Both branches end up showing the row's own first letter: the section title is used only
        // when it already equals that letter. getSections must hold Strings, or the cast throws.
        String title = (String) (mIndexer.getSections())[section];

        if(title.equals(mList.get(position).getFirst_letter())) {
        	((TextView)headerView.findViewById(R.id.group_title)).setText(title);
        }else {
        	((TextView)headerView.findViewById(R.id.group_title)).setText(mList.get(position).getFirst_letter());
        }
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The header is updated only when the scrolling view is a PinnedHeaderListView; other
        // lists are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
      
    // 布局  
    public static class ViewHolder {  
		public TextView group_title;
		public TextView mName;
		public ImageView mBrandIcon;
    }

	/**
	 * Scroll state changes are ignored; all header updates happen in onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}  
}
