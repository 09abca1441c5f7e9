/*
 * Replaces ProgressBar's drawing with a ring: a full circle stroked as the background, then a
 * round-capped arc for the fraction progress / max. init sets up both paints once from every
 * constructor. onDraw fits the largest centred square inside the padding and insets it by half the
 * stroke, so the line stays inside the view.
 */
package com.ralrorex.ear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.module.tools.util.PXUtil;

/**
 * 圆形进度（连送倒计时）：红色外圈为底，白色圆弧从 12 点顺时针按 progress / max 画出
 */
public class CircleWithRedBoradeProgressBar extends ProgressBar {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircleWithRedBoradeProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleWithRedBoradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleWithRedBoradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Determinate mode, because onDraw reads getProgress to size the arc.
        setIndeterminate(false);
        float stroke = PXUtil.dip2px(3);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(stroke);
        mBorderPaint.setColor(Color.parseColor("#FFFF3B3B"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Example: a 100×80 view with no padding and a 6 px stroke gives size 80, left 10 and top
        // 0, so the oval runs from (13,3) to (87,77).
        float half = mBorderPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(mRect, mBorderPaint);
        // Checking max avoids dividing by zero. The sweep starts at -90 degrees; for example,
        // progress 30 of max 60 sweeps 180 degrees clockwise.
        if (getMax() > 0) {
            canvas.drawArc(mRect, -90, 360f * getProgress() / getMax(), false, mProgressPaint);
        }
    }
}
