package com.ralrorex.ear.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;

import java.util.LinkedList;

/**
 * 房间顶部横向飘过的送礼通知（"A 送给 B 礼物 x数量"）：从屏幕右边进、左边出。
 * 通知排队，一条飘完再飘下一条；队列空时视图隐藏。
 */
public class HorizontalAnimationView extends FrameLayout {

    /**
     * 飘过一个屏幕宽所用的时间（ms）
     */
    private static final int SCREEN_DURATION = 6000;

    private final LinkedList<PresentAnimationInfo> mQueue = new LinkedList<>();
    private boolean mAnimating;

    public LinearLayout ll_item;
    public ImageView iv_sender;
    public TextView tv_content;
    public ImageView iv_gift;
    public TextView tv_num;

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
        ll_item = new LinearLayout(context);
        ll_item.setOrientation(LinearLayout.HORIZONTAL);
        ll_item.setGravity(Gravity.CENTER_VERTICAL);
        int padding = PXUtil.dip2px(4);
        ll_item.setPadding(padding, padding, PXUtil.dip2px(10), padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(PXUtil.dip2px(16));
        bg.setColor(Color.parseColor("#99FF6A3D"));
        ll_item.setBackground(bg);

        int icon = PXUtil.dip2px(24);
        iv_sender = new ImageView(context);
        ll_item.addView(iv_sender, new LinearLayout.LayoutParams(icon, icon));
        tv_content = newText(context);
        ll_item.addView(tv_content);
        iv_gift = new ImageView(context);
        ll_item.addView(iv_gift, new LinearLayout.LayoutParams(icon, icon));
        tv_num = newText(context);
        ll_item.addView(tv_num);

        addView(ll_item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        setVisibility(GONE);
    }

    private static TextView newText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setSingleLine(true);
        textView.setPadding(PXUtil.dip2px(4), 0, PXUtil.dip2px(4), 0);
        return textView;
    }

    /**
     * 把一条送礼通知排进队列；当前没有在飘的就立刻开始
     */
    public void showAnimation(PresentAnimationInfo info) {
        if (info == null) {
            return;
        }
        mQueue.add(info);
        if (!mAnimating) {
            playNext();
        }
    }

    private void playNext() {
        final PresentAnimationInfo info = mQueue.poll();
        if (info == null) {
            mAnimating = false;
            setVisibility(GONE);
            return;
        }
        mAnimating = true;
        ImageLoad.loadImageCircle(getContext(), info.fromIconURL, iv_sender);
        tv_content.setText(getContext().getString(R.string.views_gift_send_to, info.fromNickName, info.toNickName, info.giftName));
        ImageLoad.loadImage(getContext(), info.giftURL, iv_gift);
        tv_num.setText("x" + info.giftNum);

        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_item.measure(spec, spec);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int itemWidth = ll_item.getMeasuredWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_item, View.TRANSLATION_X, screenWidth, -itemWidth);
        // 速度固定：内容越长飘得越久
        animator.setDuration((long) ((screenWidth + itemWidth) * 1.0 / Math.max(screenWidth, 1) * SCREEN_DURATION));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playNext();
            }
        });
        animator.start();
    }
}
