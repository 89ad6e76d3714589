/*
 * Draws a horizontal progress bar: a background rectangle filling the view, a foreground rectangle
 * whose width is proportional to progress over max, and a white "progress/max" label just left of
 * the foreground's right edge. setData hides the view for zero progress; otherwise it stores the
 * values, rebuilds the label and requests a redraw. onMeasure records the spec sizes that onDraw
 * and drawText use, and the text size is recomputed from that height on every draw.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brilero.punkhoo.view.titlebar.DensityUtil;

public class MyProgressView extends View {

    private int mProgress = 0;
    /**
     * Used as the divisor in onDraw. With the defaults the bar has zero width and the label is
     * empty until setData is called.
     */
    private int mMax = 10;
    private String mText = "";
    private Paint mBgPaint;
    private Paint mPgPaint;
    private Paint mTextPaint;

    public MyProgressView(Context context) {
        super(context);
        init();
    }
    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mBgPaint = new Paint();   // 初始化画笔
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.parseColor("#f9c170"));

        mPgPaint = new Paint();   // 初始化画笔
        mPgPaint.setAntiAlias(true);
        mPgPaint.setStyle(Paint.Style.FILL);
        mPgPaint.setColor(Color.parseColor("#fed201"));

        mTextPaint = new Paint();   // 初始化画笔
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextSize = DensityUtil.dip2px(getContext(), 13);


    }

    private int mWidth; //控件宽度
    private int mHeight;    //控件设置的height

    private int mTextSize;
    private int mTextHeight;
    private int mTextWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The raw sizes from the specs are kept as the drawing area, and onDraw fills 0..mWidth by
        // 0..mHeight with them.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, mWidth, mHeight, mBgPaint);

        // Multiplying by 1f forces float division. For example, progress 3, max 10 and width 200
        // give 0.3 * 200 = 60 px.
        int pWidth = (int)(mProgress * 1f / mMax * mWidth);
        canvas.drawRect(0, 0, pWidth, mHeight, mPgPaint);


        drawText(canvas, pWidth);
    }

    public void setData(int progress, int max){
        // Zero progress sets the view to GONE, so it takes no layout space, and returns before the
        // stored values change.
        if (progress == 0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.mProgress = progress;
        this.mMax = max;
        mText = mProgress + "/" + mMax;
        invalidate();
    }

    private void drawText(Canvas canvas, int pWidth){

        // Text size follows the view height minus 10 px, so a 40 px tall bar draws 30 px text.
        mTextSize = mHeight - 10;
        mTextPaint.setTextSize(mTextSize);

        mTextHeight = getTextHeight(mTextPaint, mText);
        mTextWidth = getTextWidth(mTextPaint, mText);

        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        // Uses the text bounds height minus top minus bottom, where top is negative. For example,
        // height 22, top -32 and bottom 8 give 22 + 32 - 8 = 46, and the drawn y is 46 / 1.5,
        // about 30.7.
        float baseline = mTextHeight - fontMetrics.top - fontMetrics.bottom;
        // The x value puts the label's right end 10 dp left of the foreground's right edge, so the
        // label moves with the progress.
        canvas.drawText(mText, pWidth - mTextWidth - DensityUtil.dip2px(getContext(), 10), (float) (baseline / 1.5), mTextPaint);
    }

    /**
     * Returns the tight pixel height of the glyphs in str from getTextBounds, not the font's line
     * height.
     */
    public static int getTextHeight(Paint p, String str) {
        Rect bounds = new Rect();
        p.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

    /**
     * 获取文字长度
     */
    public static int getTextWidth(Paint p, String str) {
        // Sums each character's advance width rounded up, so the result can exceed the exact
        // string width by up to one pixel per character. Null or empty text gives 0.
        int ret = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            p.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                ret += (int) Math.ceil(widths[j]);
            }
        }
        return ret;
    }
}
