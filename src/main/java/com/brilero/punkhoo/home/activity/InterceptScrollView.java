/*
 * A ScrollView that only takes over moves that are more vertical than horizontal, turns a downward
 * drag at the top into a pull-to-refresh header, and calls loadMore when scrolled exactly to the
 * bottom. onScrollChanged records the offset in scroll_y, which dispatchTouchEvent reads to decide
 * whether a drag should grow the header; b_down carries the armed state from the moves to the
 * release. setHeadView and setListsner must be called before touches or scrolls arrive, since
 * those paths use the header view and listener directly, and the header's layout params must be
 * LinearLayout ones.
 */
package com.brilero.punkhoo.home.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.RefreshListener;

/**
 * 只拦截以纵向为主的滑动，并支持下拉刷新和滚动到底部加载更多
 */
public class InterceptScrollView extends ScrollView {

    private int lastInterceptX;
    private int lastInterceptY;
    private ScrollChangedListener onScrollChangedListener;
    private View headViewRefresh;
    /**
     * Screen width, reapplied to the header every time its height changes.
     */
    private int viewWidth;
    private int scroll_y;
    /**
     * Header height in pixels at which a release triggers a refresh, and the height held while
     * refreshing.
     */
    private int headViewHeight;
    /**
     * True once the header has been pulled to at least headViewHeight; read on release.
     */
    private boolean b_down;
    private int down_y;
    private RefreshListener listsner;
    private AnimationDrawable spinner;

    public InterceptScrollView(Context context) {
        super(context);

    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastInterceptX;
                int deltaY = y - lastInterceptY;
                // Compares consecutive events: dx 5 and dy 12 give 5 - 12 < 0, so the move is
                // taken; equal or larger horizontal movement is left to the children.
                if (Math.abs(deltaX) - Math.abs(deltaY) < 0) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;

            default:
                break;
        }
        lastInterceptX = x;
        lastInterceptY = y;
        // Called so ScrollView keeps its own drag tracking, but its answer is ignored in favour of
        // the one above.
        super.onInterceptTouchEvent(ev);
        return intercepted;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }

        scroll_y = t;
        
        //判断如果滚动条到底了 就加载
        if (t != 0) {
        	// Exact match only: with a 2000px child and an 800px view, loadMore fires at offset
        	// 1200.
        	if (scroll_y + getMeasuredHeight() == getChildAt(0).getMeasuredHeight()) {
        		listsner.loadMore();
        	}
        }

    }

    /**
     * 滚动监听接口
     */
    public interface ScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * 设置滚动监听
     * @param scrollChangedListener 滚动监听器
     */
    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.onScrollChangedListener = scrollChangedListener;
    }

    public void setHeadView(Context mContext, View headView) {
        viewWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        headViewRefresh = headView;
        // 50 dp converted to pixels, e.g. 150px at a density of 3.
        headViewHeight = DpUtils.dp2px(getContext(), 50);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headViewRefresh.getLayoutParams();
        lp.width = viewWidth;
        // Height 0 keeps the header collapsed until a pull starts.
        lp.height = 0;
        headViewRefresh.setLayoutParams(lp);

    }

    public void setListsner(RefreshListener listsner) {
        this.listsner = listsner;
    }

    public void stopRefresh() {
    	
    	ImageView iv = (ImageView) headViewRefresh.findViewById(R.id.home_page_head_loading);
    	iv.setVisibility(View.GONE);
    	ImageView iv2 = (ImageView) headViewRefresh.findViewById(R.id.home_page_head_load);
    	iv2.setVisibility(View.GONE);
        // Resets the hint and icons and collapses the header back to zero height; a release calls
        // this whenever no refresh was armed.
        listsner.hintChange("下拉刷新...");
        headViewRefresh.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headViewRefresh.getLayoutParams();
        lp.width = viewWidth;
        lp.height = 0;
        headViewRefresh.setLayoutParams(lp);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Drag distance is measured from this down point.
            down_y = (int) ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Pulling is only possible while scrolled to the very top.
            if (scroll_y == 0) {
                loading(1);
                // Movement of 10px or less is treated as no pull.
                if (ev.getY() - down_y > 10) {
                    // The header grows at a third of the drag: a 300px pull gives 100px, so with a
                    // 150px threshold the finger must travel 450px or more to arm a refresh.
                    int head_height = (int)((ev.getY() - down_y) * 1.0f / 3.0f);
                    headViewRefresh.setVisibility(View.VISIBLE);
                    b_down = false;
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headViewRefresh.getLayoutParams();
                    lp.width = viewWidth;
                    lp.height = head_height;
                    headViewRefresh.setLayoutParams(lp);
                    if (head_height >= headViewHeight) {
                        loading(2);
                        listsner.hintChange("松开刷新...");
                        b_down = true;

                    } else {
                        loading(1);
                        listsner.hintChange("下拉刷新...");
                        b_down = false;
                    }

                    // Passes the finger's x position to the listener on every pull move.
                    listsner.setWidthX((int) ev.getX());

                    // Consumes the move without passing it to ScrollView, so the content does not
                    // scroll while the header is being pulled.
                    return true;
                } else {
                    loading(1);
                    b_down = false;
                }
            } else {
                loading(1);
                b_down = false;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (b_down) {
            	// Armed release: starts the spinner, holds the header at the threshold height and
            	// asks the listener to refresh; b_down is cleared so the next release does not
            	// refresh again.
            	loading(3);
            	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headViewRefresh.getLayoutParams();
                lp.width = viewWidth;
                lp.height = headViewHeight;
                headViewRefresh.setLayoutParams(lp);
            	listsner.hintChange("正在刷新...");
                listsner.startRefresh();
                b_down = false;
            } else {
                // Any release that did not arm a refresh, including a plain tap, collapses the
                // header.
                stopRefresh();
                loading(1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 1 hides both header icons, 2 shows home_page_head_load, 3 shows home_page_head_loading and
     * starts its background animation, which must be an AnimationDrawable; other values change
     * nothing.
     */
    private void loading(int what) {
        ImageView iv = (ImageView) headViewRefresh.findViewById(R.id.home_page_head_loading);
        ImageView iv2 = (ImageView) headViewRefresh.findViewById(R.id.home_page_head_load);
        switch (what) {
            case 1:
                iv.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                break;
            case 2:
            	iv2.setVisibility(View.VISIBLE);
               iv.setVisibility(View.GONE);
               break;
            case 3:
                iv2.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                spinner = (AnimationDrawable)iv.getBackground();
                spinner.start();
                break;
        }
    }
}
