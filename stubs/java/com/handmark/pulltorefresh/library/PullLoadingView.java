// Stand-in part of Android-PullToRefresh (the app's modified copy is not served): the header or footer shown while pulling and refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A strip with a spinner, a state text and an optional "last updated" text. Its height follows the
 * pull distance; it has height 0 while hidden.
 */
class PullLoadingView extends LinearLayout implements ILoadingLayout {

    static final int STATE_RESET = 0;
    static final int STATE_PULLING = 1;
    static final int STATE_RELEASE_TO_REFRESH = 2;
    static final int STATE_REFRESHING = 3;

    private final boolean isHeader;
    private final ProgressBar progress;
    private final TextView stateText;
    private final TextView lastUpdatedText;
    private int state = -1;

    PullLoadingView(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        setOrientation(VERTICAL);
        setGravity(isHeader ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        int pad = dp(8);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, pad, 0, 0);

        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        LayoutParams plp = new LayoutParams(dp(20), dp(20));
        plp.rightMargin = dp(8);
        row.addView(progress, plp);

        stateText = new TextView(context);
        stateText.setTextSize(14);
        row.addView(stateText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        lastUpdatedText = new TextView(context);
        lastUpdatedText.setTextSize(12);
        lastUpdatedText.setGravity(Gravity.CENTER);
        lastUpdatedText.setVisibility(GONE);
        LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = pad;
        addView(lastUpdatedText, llp);

        setState(STATE_RESET);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
        // State labels here are fixed text picked only by isHeader, unlike Android-PullToRefresh's
        // LoadingLayout, which reads its pull, release and refreshing labels from string resources
        // and lets callers replace them through ILoadingLayout.
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH:
                stateText.setText(isHeader ? "松开立即刷新" : "松开立即加载");
                break;
            case STATE_REFRESHING:
                stateText.setText(isHeader ? "正在刷新..." : "正在加载...");
                break;
            default:
                stateText.setText(isHeader ? "下拉刷新" : "上拉加载更多");
                break;
        }
    }

    /** Sets the visible height in pixels (0 hides the strip). */
    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int h = Math.max(0, height);
        if (lp != null && lp.height != h) {
            lp.height = h;
            setLayoutParams(lp);
        }
    }

    int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
