/*
 * Shows a white, centred "Lv.N" label on a rounded background whose colour comes from LEVEL_COLORS
 * by level band. init fixes the text style once, and setLevelView replaces both the text and the
 * background on each call.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.module.tools.util.PXUtil;

/**
 * 用户等级标签："Lv.N"，底色随等级段变化（1-10 绿、11-20 蓝、21-30 紫、31-40 橙、41 以上红）
 */
public class LevelView extends AppCompatTextView {

    private static final int[] LEVEL_COLORS = {
            Color.parseColor("#FF55C595"),
            Color.parseColor("#FF4FA3F7"),
            Color.parseColor("#FF9B6CF5"),
            Color.parseColor("#FFFF9A3C"),
            Color.parseColor("#FFFF5A5A")
    };

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setPadding(PXUtil.dip2px(6), 0, PXUtil.dip2px(6), 0);
    }

    public void setLevelView(int level) {
        setText("Lv." + level);
        // Bands of ten map to an index: level 10 gives 9 / 10 = 0, level 15 gives 1, and level 55
        // gives 5, which is capped at 4. Zero or negative levels fall to 0 through the max.
        int index = Math.min(Math.max(level - 1, 0) / 10, LEVEL_COLORS.length - 1);
        // A new drawable is built on every call, so no background state is shared between
        // instances or between calls.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(PXUtil.dip2px(8));
        background.setColor(LEVEL_COLORS[index]);
        setBackground(background);
    }
}
