/*
 * Single-line text ticker built from two stacked TextViews: on each step the shown view slides up
 * by its own height while the other slides in from below, then the shown view takes the new text
 * and snaps back. A main-looper Handler posts a step every SHOW_TIME; mStarted records that
 * scrolling was asked for and mRunning that the loop is live, so detaching stops the loop and
 * reattaching resumes it.
 */
package com.brilero.punkhoo.utils;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 单行垂直滚动的文字公告栏：每隔一段时间把下一条文字从下方滚上来，循环播放。
 * 用法：setList(文字列表) 后 startScroll()。
 */
public class ScrollBanner extends FrameLayout {

	/** 每条文字停留时间 */
	private static final long SHOW_TIME = 3000;
	/** 滚动动画时长 */
	private static final long ANIM_TIME = 500;

	private final TextView mCurrentView;
	private final TextView mNextView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<String> mList = new ArrayList<String>();
	/**
	 * Index in mList of the text in mCurrentView.
	 */
	private int mPosition = 0;
	/** 调用方是否要求滚动 */
	private boolean mStarted = false;
	/** 当前是否在滚动循环中 */
	private boolean mRunning = false;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			scrollToNext();
		}
	};

	public ScrollBanner(Context context) {
		this(context, null);
	}

	public ScrollBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurrentView = createTextView(context);
		mNextView = createTextView(context);
		addView(mCurrentView);
		addView(mNextView);
		// The second view stays hidden except during a slide.
		mNextView.setVisibility(INVISIBLE);
	}

	private TextView createTextView(Context context) {
		TextView tv = new TextView(context);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/**
	 * 设置要滚动显示的文字；滚动中调用时从第一条重新开始
	 */
	public void setList(List<String> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		mPosition = 0;
		// Cancelling and resetting here keeps a half-finished slide from leaving the views offset
		// under the new list.
		mCurrentView.animate().cancel();
		mNextView.animate().cancel();
		mCurrentView.setTranslationY(0);
		mNextView.setVisibility(INVISIBLE);
		mCurrentView.setText(mList.isEmpty() ? "" : mList.get(0));
		if (mStarted) {
			// Stopping first removes any pending step, so only one is ever queued.
			stop();
			start();
		}
	}

	/**
	 * 开始滚动（重复调用不会叠加）
	 */
	public void startScroll() {
		mStarted = true;
		stop();
		start();
	}

	private void start() {
		if (mList.size() < 2) {
			// 少于两条时静态显示
			return;
		}
		mRunning = true;
		mHandler.postDelayed(mScrollTask, SHOW_TIME);
	}

	private void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mScrollTask);
	}

	private void scrollToNext() {
		if (!mRunning || mList.size() < 2) {
			return;
		}
		// Wraps to the start: with three texts, position 2 goes to 0.
		final int next = (mPosition + 1) % mList.size();
		int h = mCurrentView.getHeight();
		// Before layout the height is 0, so the text is swapped without animation.
		if (h <= 0) {
			// 还未布局完成，直接切换
			mPosition = next;
			mCurrentView.setText(mList.get(mPosition));
			mHandler.postDelayed(mScrollTask, SHOW_TIME);
			return;
		}
		mNextView.setText(mList.get(next));
		// Places the incoming view exactly one height below so it slides into the shown spot.
		mNextView.setTranslationY(h);
		mNextView.setVisibility(VISIBLE);
		mCurrentView.animate().translationY(-h).setDuration(ANIM_TIME).start();
		mNextView.animate().translationY(0).setDuration(ANIM_TIME).withEndAction(new Runnable() {
			@Override
			public void run() {
				mPosition = next;
				mCurrentView.setText(mList.get(mPosition));
				mCurrentView.setTranslationY(0);
				mNextView.setVisibility(INVISIBLE);
				// A stop during the slide clears mRunning, so the loop ends here instead of
				// rescheduling.
				if (mRunning) {
					mHandler.postDelayed(mScrollTask, SHOW_TIME);
				}
			}
		}).start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes after reattach only if scrolling was requested and is not already running.
		if (mStarted && !mRunning) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops and resets the views so a reattach starts from a clean state.
		stop();
		mCurrentView.animate().cancel();
		mNextView.animate().cancel();
		mCurrentView.setTranslationY(0);
		mNextView.setVisibility(INVISIBLE);
		super.onDetachedFromWindow();
	}
}
