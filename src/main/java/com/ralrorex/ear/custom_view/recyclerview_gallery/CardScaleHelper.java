/*
 * Keeps one card of a horizontal RecyclerView centred and shrinks the others vertically by their
 * distance from the centre. attachToRecyclerView adds a scroll listener and a LinearSnapHelper for
 * centring; the listener rescales on every scroll and records the snapped position when scrolling
 * stops. initWidth and setCurrentItemPos post scrollToCurrent so it runs after layout, and
 * scrollToCurrent in turn posts updateScale once the scroll has been applied.
 */
package com.ralrorex.ear.custom_view.recyclerview_gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.util.PXUtil;

/**
 * 卡片画廊：横向列表滑动后卡片吸附到正中，离中间越远的卡片纵向缩得越小（两侧为 0.9）。
 * 卡片尺寸由适配器里的 AdapterMeasureHelper 按相同的间距和露出宽度设置
 */
public class CardScaleHelper {

    private static final float SIDE_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private int mPagePadding = 15;
    private int mShowLeftCardWidth = 15;
    private int mCurrentItemPos;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        // getChildAdapterPosition can return NO_POSITION (−1) for a view being
                        // removed; scrollToCurrent later clamps that to 0.
                        mCurrentItemPos = recyclerView.getChildAdapterPosition(snapView);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateScale();
            }
        });
        // LinearSnapHelper throws if the RecyclerView already has a fling listener, so each list
        // may be attached only once.
        mSnapHelper.attachToRecyclerView(recyclerView);
        initWidth();
    }

    /**
     * 数据或尺寸变化后调用：等列表布局完再把当前卡片摆到中间并刷新缩放
     */
    public void initWidth() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrent();
            }
        });
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
        initWidth();
    }

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        mShowLeftCardWidth = showLeftCardWidth;
    }

    private void scrollToCurrent() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) || adapter == null
                || adapter.getItemCount() == 0) {
            return;
        }
        // Clamping keeps a stale position valid after the data shrinks: position 7 with 5 items
        // becomes 4.
        int position = Math.min(Math.max(mCurrentItemPos, 0), adapter.getItemCount() - 1);
        // 首张卡片自带左边距，其余卡片的左边要留出间距加露出宽度
        int offset = position == 0 ? 0 : PXUtil.dip2px(mPagePadding + mShowLeftCardWidth);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        // scrollToPositionWithOffset only takes effect on the next layout, so scaling waits for a
        // later frame in which the children have moved.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateScale();
            }
        });
    }

    private void updateScale() {
        float center = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Distance is measured in card widths and capped at 1. A card whose centre is 450 px
            // off, with a 900 px width, gets 0.5 and scaleY 1 − 0.1 × 0.5 = 0.95; a centred card
            // keeps 1.
            float distance = Math.min(1f, Math.abs(childCenter - center) / child.getWidth());
            child.setScaleY(1f - (1f - SIDE_SCALE) * distance);
        }
    }
}
