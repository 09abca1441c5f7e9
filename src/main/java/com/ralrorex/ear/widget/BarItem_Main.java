/*
 * Builds the icon and label children in code from the layout's src and text attributes. The label
 * colour comes from a ColorStateList that follows the view's selected state. The icon's alpha is
 * recomputed by updateIcon at the end of init and again each time setSelected runs.
 */
package com.ralrorex.ear.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.tools.util.PXUtil;

/**
 * 首页底部导航的一项：图标在上、文字在下。图标取布局里的 android:src（可为按 state_selected 切换的
 * selector），文字取 android:text。选中时文字变深色、图标不透明，未选中时文字灰色、图标半透明
 * （selector 图标自己切换，不再调透明度）
 */
public class BarItem_Main extends LinearLayout {

    /**
     * getDrawable(0) and getText(1) read by position in this array, so the order must stay src,
     * then text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};
    private static final int COLOR_SELECTED = Color.parseColor("#FF333333");
    private static final int COLOR_NORMAL = Color.parseColor("#FF999999");

    private ImageView mIcon;
    private TextView mLabel;

    public BarItem_Main(Context context) {
        super(context);
        init(context, null);
    }

    public BarItem_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BarItem_Main(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Both stay null when the item is built from code without attributes, giving an empty icon
        // and label.
        Drawable icon = null;
        CharSequence text = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            icon = a.getDrawable(0);
            text = a.getText(1);
            a.recycle();
        }
        mIcon = new ImageView(context);
        mIcon.setImageDrawable(icon);
        int size = PXUtil.dip2px(24);
        addView(mIcon, new LayoutParams(size, size));
        mLabel = new TextView(context);
        mLabel.setText(text);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The selected state set is matched first, and the empty set matches every state.
        // Reversed, the label would always be grey.
        mLabel.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = PXUtil.dip2px(2);
        addView(mLabel, lp);
        // Sets the starting alpha: a view is not selected yet, so a plain icon starts at 0.5.
        updateIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass runs first so that isSelected inside updateIcon already reads the new
        // state.
        super.setSelected(selected);
        updateIcon();
    }

    private void updateIcon() {
        // Guards calls that arrive before init has created the icon.
        if (mIcon == null) {
            return;
        }
        Drawable drawable = mIcon.getDrawable();
        // Example: a plain bitmap gives 0.5 when unselected and 1 when selected. A stateful
        // selector always gets 1 and swaps its own image. No drawable gives 1.
        mIcon.setAlpha(drawable != null && !drawable.isStateful() && !isSelected() ? 0.5f : 1f);
    }
}
