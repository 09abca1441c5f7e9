/*
 * Scrolls a one-line chat-room banner across the screen. showAnimation stores a URL, text and
 * type, _realShowAnimation picks the icon and background from them, and initAnimation slides the
 * row from the right edge at a constant speed until it has fully left on the left. Before
 * starting, it tells the callback how long the row takes to move one row-width, so a caller can
 * space the next banner. The view is shown at start and hidden at end, and the callback is told at
 * end.
 */
package com.ralrorex.ear.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class ChatRoomAnimationView extends LinearLayout implements Animator.AnimatorListener {
    Context context;
    public LinearLayout ll_chat_room_item;
    public ImageView iv_chat_room_thumb;
    public TextView tv_chat_room_content;
    public ImageView iv_chat_room_notice;
    private String url;
    private String name;
    private int type;
    private AnimationCallback animationCallback;

    public ChatRoomAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_room_animation, this, true);
        doInitViews();
    }

    public void doInitViews() {

        ll_chat_room_item = findViewById(R.id.ll_chat_room_item);
        iv_chat_room_thumb = findViewById(R.id.iv_chat_room_thumb);
        tv_chat_room_content = findViewById(R.id.tv_chat_room_content);
        iv_chat_room_notice = findViewById(R.id.iv_chat_room_notice);

    }

    /// public api area
    public void showAnimation(String url, String name, int type) {
        // 执行入场动画
        this.url = url;
        this.name = name;
        this.type = type;
        _realShowAnimation();
    }

    public void _realShowAnimation() {

        // A non-empty URL shows the round thumbnail and hides the notice icon. An empty or null
        // URL hides the thumbnail and shows the notice icon only when type is 1. For the
        // background, type 0 picks one shape and any other value picks the yellow one.
        iv_chat_room_thumb.setVisibility(!TextUtils.isEmpty(url) ? View.VISIBLE : View.GONE);
        iv_chat_room_notice.setVisibility(!TextUtils.isEmpty(url) ? View.GONE : (type == 1 ? View.VISIBLE : View.GONE));
        if (!TextUtils.isEmpty(url)) {
            ImageLoad.loadImageCircle(getContext(), url, iv_chat_room_thumb);
        } else {
            if (type == 1) ImageLoad.loadImage(getContext(), R.mipmap.hot_notice_ic, iv_chat_room_notice);
        }
        tv_chat_room_content.setText(name);
        ll_chat_room_item.setBackgroundResource(type == 0 ? R.drawable.shape_chat_room_r_10 : R.drawable.shape_chat_room_yellow_r_10);
        initAnimation(ll_chat_room_item);

    }

    private void initAnimation(View t) {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaObjectAnimator.setDuration(200);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the row's natural width. That width sets the end point
        // -width, so the row leaves the screen entirely, and it also feeds both durations below.
        t.measure(w, h);

        final int scrrenWidth = ScreenUtils.getScreenWidth(getContext());
        float floatScreenWidth = (float) scrrenWidth;
        ObjectAnimator translateObjectAnimator = ObjectAnimator.ofFloat(t, "translationX", floatScreenWidth, -t.getMeasuredWidth());
        // pixels per millisecond
        final double speed = (PXUtil.dip2px(150) + scrrenWidth) * 1.0 / 5000;
        // Duration is the whole distance, row width plus screen width, divided by the speed. With
        // a 1080 px screen and dip2px(150) = 450, speed is 1530 / 5000 = 0.306 px/ms, so a 600 px
        // row takes 1680 / 0.306, truncated to 5490 ms.
        translateObjectAnimator.setDuration((int) (((ll_chat_room_item.getMeasuredWidth() + scrrenWidth) * 1.0) / (speed)));

        if (animationCallback != null) {
            // The reported time is the row's own width over the same speed, 600 / 0.306 = 1960 ms
            // in that example. It is sent synchronously, before the set starts.
            animationCallback.onAnimationDurationSelf((int) ((ll_chat_room_item.getMeasuredWidth() * 1.0) / (speed)));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaObjectAnimator).with(translateObjectAnimator);
        animatorSet.addListener(this);
        animatorSet.start();
    }


    @Override
    public void onAnimationStart(Animator animator) {
        setVisibility(View.VISIBLE);
    }

    /**
     * Fires once, after the longer of the two animators ends. The view is hidden before the
     * callback runs, so a host starting the next item sees it GONE until the next
     * onAnimationStart.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        setVisibility(View.GONE);
        if (animationCallback != null) {
            animationCallback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public interface AnimationCallback {
        void onAnimationDurationSelf(int duration);

        void onAnimationEnd();
    }
}
