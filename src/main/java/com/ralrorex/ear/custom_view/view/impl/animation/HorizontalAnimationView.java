/*
 * Serialises gift notices into the single ChatRoomAnimationView child. showAnimation appends to
 * mQueue, and this view, registered as the child's callback, pulls the next notice in
 * onAnimationEnd. mAnimating stays true from the moment a notice is handed to the child until a
 * callback finds the queue empty.
 */
package com.ralrorex.ear.custom_view.view.impl.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.ralrorex.ear.R;

import java.util.LinkedList;

/**
 * 房间顶部横向飘过的送礼通知（"A 送给 B 礼物 x数量"），由 ChatRoomAnimationView 从屏幕右边飘到左边。
 * 通知排队，一条飘完再飘下一条。
 */
public class HorizontalAnimationView extends FrameLayout implements ChatRoomAnimationView.AnimationCallback {

    private final LinkedList<PresentAnimationInfo> mQueue = new LinkedList<>();
    private boolean mAnimating;

    public ChatRoomAnimationView item;

    public HorizontalAnimationView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        item = new ChatRoomAnimationView(context);
        item.setAnimationCallback(this);
        item.setVisibility(GONE);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /**
     * 把一条送礼通知排进队列；当前没有在飘的就立刻开始
     */
    public void showAnimation(PresentAnimationInfo info) {
        if (info == null) {
            return;
        }
        // Adding before the check lets the direct onAnimationEnd call below poll this very notice
        // when the view is idle.
        mQueue.add(info);
        if (!mAnimating) {
            onAnimationEnd();
        }
    }

    @Override
    public void onAnimationDurationSelf(int duration) {
    }

    /**
     * 上一条飘完，飘下一条
     */
    @Override
    public void onAnimationEnd() {
        PresentAnimationInfo info = mQueue.poll();
        // When the queue is empty the flag drops to false, so the next showAnimation starts at
        // once instead of waiting for a callback.
        mAnimating = info != null;
        if (info != null) {
            item.showAnimation(info.fromIconURL, getContext().getString(R.string.views_gift_send_to,
                    info.fromNickName, info.toNickName, info.giftName) + " x" + info.giftNum, 0);
        }
    }
}
