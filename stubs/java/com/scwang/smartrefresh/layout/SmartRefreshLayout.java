// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a FrameLayout around one content view
// (plus an optional ClassicsFooter child). Pulling down while the content is at its top starts a refresh, pulling
// up at its bottom (or a RecyclerView content scrolling to its end, with auto load-more on) starts a load-more;
// both call the app's listeners, and the finish* calls end them. autoRefresh() starts a refresh by code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDecider mBoundaryDecider = new ScrollBoundaryDeciderAdapter();
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mDisableContentWhenRefresh, mDisableContentWhenLoading;
    private boolean mRefreshing, mLoading, mNoMoreData;
    private float mDownY;
    private int mDrag; // 1 pulling down to refresh, -1 pulling up to load more

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ClassicsFooter footer = footer();
        if (footer != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) footer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            footer.setVisibility(GONE);
        }
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy != 0 && mEnableAutoLoadMore && mDrag == 0 && canStartLoadMore() && !mNoMoreData
                            && mBoundaryDecider.canLoadMore(recyclerView)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    // ---- listeners and settings ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /** Animation detail of the real widget (content follows the header); the stand-in always moves the content. */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    /** Animation detail of the real widget (scroll the content after a load-more); no effect here. */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    /** Nested-scrolling support of the real widget; the stand-in only watches its own touches. */
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        mBoundaryDecider = decider != null ? decider : new ScrollBoundaryDeciderAdapter();
        return this;
    }

    public ViewGroup getLayout() {
        return this;
    }

    // ---- refresh ----

    public boolean autoRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) return false;
        mRefreshing = true;
        mHandler.post(() -> {
            if (mRefreshing && mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored; the real widget uses it to show a success or failure text
        // in its header as the refresh closes.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        // The refresh ends at once, with no header closing animation. In the real widget,
        // finishRefresh() also waits a short minimum time.
        after(delayed, () -> mRefreshing = false);
        return this;
    }

    // ---- load more ----

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        // The success flag is ignored here, while the real footer shows a failure text when it is
        // false.
        after(delayed, () -> {
            mLoading = false;
            if (noMoreData) mNoMoreData = true;
            updateFooter();
        });
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        updateFooter();
        return this;
    }

    // ---- gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return contentBlocked() || drag(ev, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return contentBlocked() || drag(ev, true) || super.onTouchEvent(ev);
    }

    private boolean drag(MotionEvent ev, boolean ownTouch) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                // No child took the touch: keep the gesture so a pull on empty content still works.
                return ownTouch && (canStartRefresh() || canStartLoadMore());
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mDrag == 0 && Math.abs(dy) > mTouchSlop) {
                    View target = scrollTarget();
                    if (dy > 0 && canStartRefresh() && mBoundaryDecider.canRefresh(target)) mDrag = 1;
                    else if (dy < 0 && canStartLoadMore() && mBoundaryDecider.canLoadMore(target)) mDrag = -1;
                }
                if (mDrag == 0) return false;
                float shift = Math.max(-2f * mTriggerDistance, Math.min(2f * mTriggerDistance, dy / 2));
                if (mDrag > 0 ? shift < 0 : shift > 0) shift = 0;
                View content = content();
                // No refresh header is drawn here, only the content is shifted. On release it
                // snaps back to 0, where the real widget holds the header open until the refresh
                // finishes.
                if (content != null) content.setTranslationY(shift);
                ClassicsFooter footer = footer();
                if (mDrag < 0 && footer != null) {
                    footer.setNoMoreData(mNoMoreData);
                    footer.setVisibility(VISIBLE);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mDrag == 0) return false;
                int drag = mDrag;
                mDrag = 0;
                boolean fire = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getY() - mDownY) / 2 >= mTriggerDistance;
                View content = content();
                if (content != null) content.setTranslationY(0);
                if (fire && drag > 0) {
                    mRefreshing = true;
                    if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                } else if (fire && !mNoMoreData) {
                    startLoadMore();
                }
                updateFooter();
                return true;
            }
        }
        return false;
    }

    private boolean canStartRefresh() {
        return mEnableRefresh && !mRefreshing && !mLoading;
    }

    private boolean canStartLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null && !mRefreshing && !mLoading;
    }

    private boolean contentBlocked() {
        return (mRefreshing && mDisableContentWhenRefresh) || (mLoading && mDisableContentWhenLoading);
    }

    private void startLoadMore() {
        mLoading = true;
        updateFooter();
        mLoadMoreListener.onLoadMore(this);
    }

    private void after(int delayed, Runnable action) {
        if (delayed <= 0) action.run();
        else mHandler.postDelayed(action, delayed);
    }

    private void updateFooter() {
        ClassicsFooter footer = footer();
        if (footer == null) return;
        footer.setNoMoreData(mNoMoreData && !mLoading);
        // The footer is hidden whenever no load-more is running, so the no-more-data text shows
        // only during a pull-up. The real footer stays visible with that text at the end of the
        // content.
        footer.setVisibility(mLoading && mEnableLoadMore ? VISIBLE : GONE);
    }

    private ClassicsFooter footer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) return (ClassicsFooter) getChildAt(i);
        }
        return null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsFooter)) return getChildAt(i);
        }
        return null;
    }

    /** The scrolling view whose edges count: the content itself or its first scrolling descendant. */
    private View scrollTarget() {
        View content = content();
        if (content == null) return this;
        View found = findScrolling(content);
        return found != null ? found : content;
    }

    private static View findScrolling(View v) {
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findScrolling(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
