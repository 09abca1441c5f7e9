// Stand-in for SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe) on androidx: a RecyclerView whose rows
// slide sideways under a horizontal swipe to uncover the menus the SwipeMenuCreator gives them (drawn behind the
// row); a tap on an uncovered item calls the SwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwipeMenuCreator mCreator;
    private SwipeMenuItemClickListener mItemClickListener;
    private View mRow;            // row being swiped or left open
    private SwipeMenu mLeft, mRight;
    private float mDownX, mDownY, mStartTx;
    private boolean mSwiping, mMenuTouch;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Every menu label is drawn centred at this one 14sp size, whereas the library's items
        // carry their own text size.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    void closeMenu() {
        if (mRow != null) mRow.setTranslationX(0);
        mRow = null;
        mSwiping = false;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSwiping = false;
                mMenuTouch = false;
                if (mRow != null && mRow.getTranslationX() != 0) {
                    if (y >= mRow.getTop() && y < mRow.getBottom()) {
                        mMenuTouch = true; // tap on the open row: a menu item, or close it
                        return true;
                    }
                    closeMenu();
                }
                View row = findChildViewUnder(x, y);
                if (row != mRow) {
                    if (mRow != null) mRow.setTranslationX(0);
                    mRow = row;
                    mLeft = mRight = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(x - mDownX, y - mDownY)) return true;
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dx = e.getX() - mDownX;
        int action = e.getActionMasked();
        if (!mSwiping && mMenuTouch && action == MotionEvent.ACTION_MOVE) startSwipe(dx, e.getY() - mDownY);
        if (mSwiping && mRow != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                float tx = Math.max(-mRight.width(), Math.min(mLeft.width(), mStartTx + dx));
                mRow.setTranslationX(tx);
                invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // On release the row settles by position alone and jumps there with no animation:
                // past half the open menu's width it snaps fully open, otherwise shut. The library
                // also weighs fling speed and scrolls smoothly. With a 200px right menu, a release
                // at -120 gives 120 > 100, so the row goes to -200.
                float tx = mRow.getTranslationX();
                if (tx < 0 && -tx > mRight.width() / 2f) mRow.setTranslationX(-mRight.width());
                else if (tx > 0 && tx > mLeft.width() / 2f) mRow.setTranslationX(mLeft.width());
                else mRow.setTranslationX(0);
                mSwiping = false;
                mMenuTouch = false;
                invalidate();
            }
            return true;
        }
        if (mMenuTouch) {
            if (action == MotionEvent.ACTION_UP) {
                mMenuTouch = false;
                int item = menuItemAt(e.getX());
                if (item >= 0 && mItemClickListener != null) {
                    mItemClickListener.onItemClick(new SwipeMenuBridge(this, item, getChildAdapterPosition(mRow)));
                } else if (item < 0) {
                    closeMenu();
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mMenuTouch = false;
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean startSwipe(float dx, float dy) {
        if (mSwiping || mCreator == null || mRow == null || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) return mSwiping;
        if (mLeft == null) {
            mLeft = new SwipeMenu();
            mRight = new SwipeMenu();
            mCreator.onCreateMenu(mLeft, mRight, getChildAdapterPosition(mRow));
        }
        boolean open = mRow.getTranslationX() != 0;
        if (open || (dx < 0 && mRight.width() > 0) || (dx > 0 && mLeft.width() > 0)) {
            mSwiping = true;
            mStartTx = mRow.getTranslationX();
            mDownX += dx > 0 ? mTouchSlop : -mTouchSlop;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    /** Index of the uncovered menu item under x, or -1. */
    private int menuItemAt(float x) {
        float tx = mRow.getTranslationX();
        SwipeMenu menu = tx < 0 ? mRight : mLeft;
        float left = tx < 0 ? mRow.getRight() - menu.width() : mRow.getLeft();
        for (int i = 0; i < menu.items.size(); i++) {
            int w = menu.items.get(i).width;
            if (x >= left && x < left + w) return i;
            left += w;
        }
        return -1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) closeMenu();
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Menus are painted straight onto the canvas behind the translated row, not laid out as
        // views as in the library, so items have no pressed state and no icons.
        if (mRow != null && mRow.getTranslationX() != 0 && mLeft != null) {
            float tx = mRow.getTranslationX();
            SwipeMenu menu = tx < 0 ? mRight : mLeft;
            float left = tx < 0 ? mRow.getRight() - menu.width() : mRow.getLeft();
            int top = mRow.getTop();
            for (SwipeMenuItem item : menu.items) {
                int h = item.height > 0 ? item.height : mRow.getHeight();
                if (item.background != null) {
                    item.background.setBounds((int) left, top, (int) left + item.width, top + h);
                    item.background.draw(canvas);
                }
                if (item.text != null) {
                    mTextPaint.setColor(item.textColor);
                    canvas.drawText(item.text, left + item.width / 2f, top + h / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
                }
                left += item.width;
            }
        }
        super.dispatchDraw(canvas);
    }
}
