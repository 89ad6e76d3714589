/*
 * Draws a title frame: two vertical lines inset by leftRight that span the middle third of the
 * view, short horizontal lines at the one-third and two-thirds heights, a centred caption on the
 * upper line and the fixed text "Please upload pictures" on the lower one. onSizeChanged caches
 * the width and the third-height step that every draw pass reads. setText swaps the caption and
 * forces a redraw.
 */
package com.brilero.punkhoo.my;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class MyTitleView extends View {

    private Paint textPaint;
    private Paint linePaint;
    private int verticalSplit;
    private int centre;
    private int leftRight = 70;//change this value for move left vertical line and right vertical line
    private int topLength = 300;//top horizontal line length,change this value for centre text move.
    private int bottomLength = 200;//bottom horizontal line length,change this value for centre text move.
    private int width, height;
    private String text = "";
    /**
     * Never given bounds, so it stays at 0,0,0,0 and only feeds the baseline formula in drawText.
     */
    Rect rect = new Rect();

    public MyTitleView(Context context) {
        this(context, null);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so the paints are always set up whichever
     * one inflation uses.
     */
    public MyTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.parseColor("#1b1b1b"));
        textPaint.setStrokeWidth(10);
        // The text size and stroke widths are raw pixels, so the caption keeps the same pixel size
        // on every screen density.
        textPaint.setTextSize(50);

        linePaint = new Paint();
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#1b1b1b"));
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken whatever the mode, so wrap_content gets the whole space the
        // parent offers.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centre = h / 2;
        // Integer thirds of the height: with h = 300 the frame lines sit at y = 100 and y = 200.
        verticalSplit = h  / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order is vertical lines, then text, then horizontal lines, so the horizontal
        // lines paint over any text they cross.
        drawVertical(canvas);
        drawText(canvas);
        drawHorizontal(canvas);
    }

    private void drawHorizontal(Canvas canvas) {
        // top left horizontal line
        canvas.drawLine(leftRight, verticalSplit, leftRight + topLength, verticalSplit, linePaint);
        //top right horizontal line
        canvas.drawLine(width - leftRight - topLength, verticalSplit, width - leftRight, verticalSplit, linePaint);
        //bottom left horizontal line
        canvas.drawLine(leftRight, verticalSplit * 2, leftRight + bottomLength, verticalSplit * 2, linePaint);
        //bottom right horizontal line
        canvas.drawLine(width - leftRight - bottomLength, verticalSplit * 2, width - leftRight, verticalSplit * 2, linePaint);
    }

    private void drawText(Canvas canvas) {
        //text setting
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // With the empty rect this is -(bottom - top) / 2 - top. If top were -50 and bottom 13, it
        // gives -31 + 50 = 19, and adding verticalSplit puts the glyphs roughly centred on each
        // frame line.
        int baseline = rect.top + (rect.height() - (fontMetricsInt.bottom - fontMetricsInt.top)) / 2 - fontMetricsInt.top;
        // 文本为空时显示“未知”
        String mstr = TextUtils.equals("", text) ? "未知" : text;
        //get text's width ,then we can know this will be locate this text
        float textW = textPaint.measureText(mstr);
        //centre text
        float centreLabelX = width / 2 - textW / 2;
        canvas.drawText(mstr, centreLabelX, baseline + verticalSplit, textPaint);

        textW = textPaint.measureText("Please upload pictures");
        //location text
        float locationLabelX = width / 2 - textW / 2;
        canvas.drawText("Please upload pictures", locationLabelX, baseline + verticalSplit * 2, textPaint);
    }

    private void drawVertical(Canvas canvas) {
        //left vertical line
        canvas.drawLine(leftRight, verticalSplit, leftRight, verticalSplit * 2, linePaint);
        //right vertical line
        canvas.drawLine(width - leftRight, verticalSplit, width - leftRight, verticalSplit * 2, linePaint);
    }

    public void setText(String s) {
        // invalidate() triggers onDraw again, so the new caption appears on the next frame.
        text = s;
        invalidate();
    }
}
