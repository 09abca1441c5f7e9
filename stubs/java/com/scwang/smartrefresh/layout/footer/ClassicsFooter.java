// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the footer row (arrow + state text) that a
// SmartRefreshLayout shows at its bottom while loading more or when there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {
    public static final int ID_IMAGE_ARROW = View.generateViewId();
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        ImageView arrow = new ImageView(context);
        arrow.setId(ID_IMAGE_ARROW);
        arrow.setImageResource(android.R.drawable.arrow_up_float);
        addView(arrow, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.GRAY);
        addView(mTitle);
        setNoMoreData(false);
    }

    /** Shows "没有更多数据了" instead of the loading text. */
    public boolean setNoMoreData(boolean noMoreData) {
        // Only these two texts exist here. The real footer also shows pull, release, finished and
        // failed texts as the gesture goes on.
        mTitle.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        findViewById(ID_IMAGE_ARROW).setVisibility(noMoreData ? GONE : VISIBLE);
        return true;
    }
}
