package com.brilero.punkhoo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that works like a list adapter: subclasses only give getCount() and
 * getView(position, convertView, container). A page the ViewPager drops is kept in a small scrap
 * pile and handed back as convertView for the next page, so banners that page "infinitely"
 * (getCount() of Integer.MAX_VALUE) only ever build a handful of views. Subclasses keep their view
 * holders in the view's tag, as in a ListView adapter.
 * <p>
 * notifyDataSetChanged() rebinds the pages on screen: every page reports POSITION_NONE, so the
 * ViewPager destroys it (into the scrap pile) and asks getView again with the new data.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Most views kept for reuse; the ViewPager rarely holds more than three pages at once.
     */
    private static final int MAX_SCRAP = 4;

    private final List<View> scrapViews = new ArrayList<View>();

    /**
     * Builds or rebinds the page at position. convertView is a page dropped earlier (or null) that
     * may be reused; the returned view is added to the container by this class, so it must not have
     * a parent.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (!scrapViews.isEmpty()) {
            convertView = scrapViews.remove(scrapViews.size() - 1);
        }
        View view = getView(position, convertView, container);
        // A subclass that ignored convertView may return a view that is still attached somewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (scrapViews.size() < MAX_SCRAP && !scrapViews.contains(view)) {
            scrapViews.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged(), so changed data shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
