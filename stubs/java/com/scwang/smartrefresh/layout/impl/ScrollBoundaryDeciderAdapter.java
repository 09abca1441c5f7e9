// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the default edge test, overridable.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    public ScrollBoundaryDeciderAdapter() {
    }

    @Override
    public boolean canRefresh(View content) {
        // This checks only the content view itself, unlike SmartRefreshLayout, which also checks
        // the scrollable child under the touch.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore(View content) {
        return !content.canScrollVertically(1);
    }
}
