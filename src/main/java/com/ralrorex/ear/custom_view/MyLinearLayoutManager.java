/*
 * A LinearLayoutManager that turns an IndexOutOfBoundsException during child layout into a log
 * line, and that switches off predictive item animations.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.util.Logger;

/**
 * 数据在布局过程中被改动时，RecyclerView 可能抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里吞掉该异常并关闭预测动画，避免列表刷新时崩溃
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is swallowed; any other failure thrown from the layout
            // still propagates.
            Logger.e("MyLinearLayoutManager==>" + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView to skip the pre-layout pass it runs for predictive
        // animations.
        return false;
    }
}
