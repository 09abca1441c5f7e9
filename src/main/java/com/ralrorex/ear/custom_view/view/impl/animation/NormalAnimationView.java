/*
 * Plays one gift flight inside a FrameLayout container. showAnimation loads the image, styles the
 * count badge, places the view at the start point and runs the AnimatorSet from buildAnimator,
 * which subclasses replace to change the path. Every point is a window coordinate, turned into a
 * translation by subtracting the container's window position. The view becomes visible when the
 * set starts and GONE when it ends, and then the registered AnimationCallback is notified.
 */
package com.ralrorex.ear.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.tools.util.PXUtil;
import com.ralrorex.ear.glide.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通礼物动画：礼物图从起点出现，（有中点时先飞到中点停一下）再飞到终点，然后淡出并通知回调。
 * 视图由调用方加进一个 FrameLayout 容器；起点、中点、终点都是窗口坐标，containerLocation 是容器的窗口坐标。
 */
public class NormalAnimationView extends FrameLayout {

    /**
     * 价格不低于它的礼物，数量标签用金色底
     */
    protected static final int HIGH_PRICE = 1000;

    /**
     * ivGift fills the view, and tvNum sits at its bottom-right corner as the count badge.
     */
    public ImageView ivGift;
    public TextView tvNum;
    private AnimationCallback animationCallback;

    public NormalAnimationView(Context context) {
        super(context);
        init(context);
    }

    public NormalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ivGift = new ImageView(context);
        ivGift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivGift, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvNum = new TextView(context);
        tvNum.setTextColor(Color.WHITE);
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvNum.setPadding(PXUtil.dip2px(3), 0, PXUtil.dip2px(3), 0);
        addView(tvNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        // The view stays hidden until the animator set starts, so it is never seen at its layout
        // position before being moved to the start point.
        setVisibility(INVISIBLE);
    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * @param giftUrl           礼物图
     * @param containerLocation 容器的窗口坐标
     * @param start             起点（窗口坐标，视图左上角）
     * @param end               终点
     * @param middle            中点，可为 null（直接从起点飞到终点）
     * @param price             礼物单价，不低于 HIGH_PRICE 时数量标签为金色
     * @param num               数量，大于 1 时显示 "x数量"
     */
    public void showAnimation(String giftUrl, int[] containerLocation, Integer[] start, Integer[] end,
                              Integer[] middle, int price, int num) {
        ImageLoad.loadImage(getContext(), giftUrl, ivGift);
        // The text is always set, but the badge is shown only for counts above one.
        tvNum.setText("x" + num);
        tvNum.setVisibility(num > 1 ? VISIBLE : GONE);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(PXUtil.dip2px(6));
        bg.setColor(price >= HIGH_PRICE ? Color.parseColor("#FFFFB020") : Color.parseColor("#99000000"));
        tvNum.setBackground(bg);

        // Converting to container space: a container at window (0, 200) and a start of (100, 500)
        // give translations (100, 300).
        setTranslationX(start[0] - containerLocation[0]);
        setTranslationY(start[1] - containerLocation[1]);
        AnimatorSet set = buildAnimator(containerLocation, start, end, middle);
        // The listener is attached before start(), so onAnimationStart is not missed.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback fires after hiding the view, and only if one was set; without one,
                // the finished view simply stays GONE in the container.
                setVisibility(GONE);
                if (animationCallback != null) {
                    animationCallback.onAnimationEnd();
                }
            }
        });
        set.start();
    }

    /**
     * 出现（放大淡入）→ [飞到中点并停留] → 飞到终点并缩小 → 淡出
     */
    protected AnimatorSet buildAnimator(int[] containerLocation, Integer[] start, Integer[] end, Integer[] middle) {
        List<Animator> steps = new ArrayList<>();
        AnimatorSet appear = new AnimatorSet();
        appear.playTogether(ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_X, 0.5f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.5f, 1f));
        appear.setDuration(300);
        steps.add(appear);
        if (middle != null) {
            Animator toMiddle = move(containerLocation, middle, 600);
            steps.add(toMiddle);
            // Animating alpha from 1 to 1 changes nothing visible; it only fills 800 ms, which
            // acts as the pause at the middle point within the sequential set.
            Animator hold = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 1f);
            hold.setDuration(800);
            steps.add(hold);
        }
        AnimatorSet toEnd = new AnimatorSet();
        // move is built with target values only, so each leg starts from whatever translation the
        // previous step left: the middle point or the start.
        toEnd.playTogether(move(containerLocation, end, 600),
                ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0.6f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0.6f));
        steps.add(toEnd);
        Animator fade = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        fade.setDuration(300);
        steps.add(fade);
        AnimatorSet set = new AnimatorSet();
        // Total time is 300 + 600 + 300 = 1200 ms without a middle point and 2600 ms with one. The
        // scale-down animators use the default 300 ms, so they finish halfway through the 600 ms
        // move.
        set.playSequentially(steps);
        return set;
    }

    /**
     * 从当前位置平移到 target（窗口坐标）
     */
    protected Animator move(int[] containerLocation, Integer[] target, long duration) {
        AnimatorSet move = new AnimatorSet();
        move.playTogether(ObjectAnimator.ofFloat(this, View.TRANSLATION_X, target[0] - containerLocation[0]),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, target[1] - containerLocation[1]));
        // The decelerating interpolator makes each leg start fast and slow down into its target.
        move.setInterpolator(new DecelerateInterpolator());
        move.setDuration(duration);
        return move;
    }

    public interface AnimationCallback {
        void onAnimationEnd();
    }
}
