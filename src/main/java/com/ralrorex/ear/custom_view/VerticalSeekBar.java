/*
 * Runs a stock horizontal SeekBar in a rotated frame. Sizes and measure specs are handed to the
 * superclass with width and height swapped, and onDraw rotates the canvas so the track is painted
 * along the view's height.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 竖直的进度条：自下而上增长（把水平 SeekBar 逆时针转 90 度绘制）
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotating by −90 degrees the drawing would lie above the view. Shifting by −height
        // along the rotated x axis brings it back and puts the track's start at the bottom edge.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 旋转后系统不会按新进度重算滑块位置，这里按当前尺寸重算
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
