/*
 * Sizes and spaces gallery cards from inside an adapter. onCreateViewHolder fixes a card's width
 * once from the list width, and onBindViewHolder sets per-position padding and outer margins. Both
 * dp values must match those given to CardScaleHelper, whose scroll offset assumes this layout.
 */
package com.ralrorex.ear.custom_view.recyclerview_gallery;

import android.view.View;
import android.view.ViewGroup;

import com.module.tools.util.PXUtil;

/**
 * 卡片画廊的条目尺寸：每张卡片宽 = 列表宽 - 2 × (卡片间距 + 露出的邻卡宽)，
 * 首张左边、末张右边多留出露出宽度，使首末卡片也能停在正中。与 CardScaleHelper 配合使用
 */
public class AdapterMeasureHelper {

    /**
     * 卡片左右各留的间距（dp）
     */
    private int mPagePadding = 15;
    /**
     * 两侧露出的邻卡宽度（dp）
     */
    private int mShowLeftCardWidth = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // 列表还没布局时宽为 0，按屏幕宽算
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : ScreenUtil.getScreenWidth(parent.getContext());
        // Example at 3 px per dp with the defaults: 2 × (15 + 15) = 60 dp = 180 px, so a 1080 px
        // list gets 900 px cards.
        lp.width = parentWidth - PXUtil.dip2px(2 * (mPagePadding + mShowLeftCardWidth));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = PXUtil.dip2px(mPagePadding);
        int leftMargin = position == 0 ? padding + PXUtil.dip2px(mShowLeftCardWidth) : 0;
        int rightMargin = position == itemCount - 1 ? padding + PXUtil.dip2px(mShowLeftCardWidth) : 0;
        itemView.setPadding(padding, 0, padding, 0);
        // The cast needs margin-capable layout params, which RecyclerView children have. Margins
        // are rewritten only when they differ, which avoids requesting a layout on every bind.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (lp.leftMargin != leftMargin || lp.rightMargin != rightMargin) {
            lp.setMargins(leftMargin, lp.topMargin, rightMargin, lp.bottomMargin);
            itemView.setLayoutParams(lp);
        }
    }

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        mShowLeftCardWidth = showLeftCardWidth;
    }
}
