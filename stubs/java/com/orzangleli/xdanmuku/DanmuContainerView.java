// Stand-in for xdanmuku's DanmuContainerView (com.orzangleli:xdanmuku, JitPack only): a small working replacement that flies danmaku views across in lanes.
package com.orzangleli.xdanmuku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows danmaku: each added item gets its view from the adapter and moves from the right edge to
 * the left at a constant speed, in the first horizontal lane whose previous item has cleared the
 * right edge. Items wait in order while every lane is busy or the view has no size yet.
 */
public class DanmuContainerView extends FrameLayout {

    /** Speed in dp per second. */
    private static final int SPEED_DP = 120;
    /** Gap kept between two items of one lane, in dp. */
    private static final int GAP_DP = 16;
    private static final int MAX_RECYCLED_PER_TYPE = 8;
    private static final long RETRY_DELAY_MS = 200;

    private XAdapter<Model> adapter;
    private final LinkedList<Model> pending = new LinkedList<Model>();
    private final SparseArray<LinkedList<View>> recycled = new SparseArray<LinkedList<View>>();
    private final List<Animator> running = new ArrayList<Animator>();
    private View[] laneTails = new View[0];
    private int laneHeight;

    private final Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            drain();
        }
    };

    public DanmuContainerView(Context context) {
        super(context);
    }

    public DanmuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(XAdapter adapter) {
        this.adapter = (XAdapter<Model>) adapter;
        recycled.clear();
        drain();
    }

    /** Queues one danmaku; it starts as soon as a lane is free. */
    public void addDanmu(Model model) {
        if (model == null) {
            return;
        }
        pending.add(model);
        drain();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        laneTails = new View[0];
        post(drainRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(drainRunnable);
        for (Animator animator : new ArrayList<Animator>(running)) {
            animator.cancel();
        }
        running.clear();
        super.onDetachedFromWindow();
    }

    private void drain() {
        removeCallbacks(drainRunnable);
        if (adapter == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        while (!pending.isEmpty()) {
            Model model = pending.peek();
            View view = obtainView(model);
            if (view == null) {
                pending.poll();
                continue;
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            }
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (laneHeight == 0 || laneTails.length == 0) {
                laneHeight = Math.max(1, view.getMeasuredHeight());
                laneTails = new View[Math.max(1, getHeight() / laneHeight)];
            }
            int lane = freeLane();
            if (lane < 0) {
                recycle(model.getType(), view);
                postDelayed(drainRunnable, RETRY_DELAY_MS);
                return;
            }
            pending.poll();
            launch(model.getType(), view, lane);
        }
    }

    private View obtainView(Model model) {
        LinkedList<View> pool = recycled.get(model.getType());
        View convertView = pool == null || pool.isEmpty() ? null : pool.poll();
        return adapter.getView(model, convertView);
    }

    private void recycle(int type, View view) {
        LinkedList<View> pool = recycled.get(type);
        if (pool == null) {
            pool = new LinkedList<View>();
            recycled.put(type, pool);
        }
        if (pool.size() < MAX_RECYCLED_PER_TYPE && !pool.contains(view)) {
            pool.add(view);
        }
    }

    private int freeLane() {
        int gap = dp(GAP_DP);
        for (int i = 0; i < laneTails.length; i++) {
            View tail = laneTails[i];
            if (tail == null || tail.getParent() != this
                    || tail.getTranslationX() + tail.getMeasuredWidth() + gap < getWidth()) {
                return i;
            }
        }
        return -1;
    }

    private void launch(final int type, final View view, final int lane) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        laneTails[lane] = view;
        view.setTranslationY(lane * laneHeight);
        float from = getWidth();
        float to = -view.getMeasuredWidth();
        view.setTranslationX(from);
        long duration = (long) ((from - to) * 1000f / Math.max(1, dp(SPEED_DP)));
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animator);
                removeView(view);
                if (lane < laneTails.length && laneTails[lane] == view) {
                    laneTails[lane] = null;
                }
                recycle(type, view);
                post(drainRunnable);
            }
        });
        running.add(animator);
        animator.start();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
