/*
 * Scrolls a gift-announcement banner across the screen. showAnimation stores a Hearsay, and
 * _realShowAnimation fills in the giver and receiver avatars and names and the gift name.
 * initAnimation then slides the row from the right edge at a constant speed until it has fully
 * left on the left. The callback first receives the time for the row to move its own width, and is
 * told again when the run ends and the view has been hidden.
 */
package com.ralrorex.ear.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.Hearsay;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class ChatRoomHearsayAnimationView extends LinearLayout implements Animator.AnimatorListener {
    Context context;
    public LinearLayout ll_gift_hearsay_item;
    public TextView tv_gift_user_name;
    public TextView tv_receive_user_name;
    public TextView tv_receive_gift_name;
    public ImageView iv_gift_user_thumb;
    public ImageView iv_receive_user_thumb;
    Hearsay hearsay;
    private AnimationCallback animationCallback;

    public ChatRoomHearsayAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomHearsayAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomHearsayAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_room_hearsay_animation, this, true);
        doInitViews();
    }

    public void doInitViews() {

        ll_gift_hearsay_item = findViewById(R.id.ll_gift_hearsay_item);
        tv_gift_user_name = findViewById(R.id.tv_gift_user_name);
        tv_receive_user_name = findViewById(R.id.tv_receive_user_name);
        tv_receive_gift_name = findViewById(R.id.tv_receive_gift_name);
        iv_gift_user_thumb = findViewById(R.id.iv_gift_user_thumb);
        iv_receive_user_thumb = findViewById(R.id.iv_receive_user_thumb);
    }

    /// public api area
    public void showAnimation(Hearsay hearsay) {
        // 执行入场动画
        this.hearsay = hearsay;
        _realShowAnimation();
    }

    public void _realShowAnimation() {
        // A null hearsay skips all binding but still runs the animation, so the row shows whatever
        // text, images and background it last held.
        if (hearsay != null) {
            if (hearsay.isDeclare == 1) {//是否公告礼物
                // An isDeclare of 1 selects the pink background and a different gift-name color.
                // Any other value restores the default background and color, so a reused view does
                // not keep the previous item's style.
                ll_gift_hearsay_item.setBackgroundResource(R.drawable.shape_chat_room_pink_r_10);
                tv_receive_gift_name.setTextColor(Color.parseColor("#FFFFBEF5"));
            } else {
                ll_gift_hearsay_item.setBackgroundResource(R.drawable.shape_chat_room_r_10);
                tv_receive_gift_name.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
            ImageLoad.loadImageCircle(getContext(), hearsay.giveThumbIconUrl, iv_gift_user_thumb);
            ImageLoad.loadImageCircle(getContext(), hearsay.receiveThumbIconUrl, iv_receive_user_thumb);
            tv_gift_user_name.setText(hearsay.giveNickName);
            tv_receive_user_name.setText(hearsay.receiveNickName);
            tv_receive_gift_name.setText(hearsay.giftName);
        }

        initAnimation(ll_gift_hearsay_item);


    }

    private void initAnimation(View t) {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaObjectAnimator.setDuration(200);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The natural width from this UNSPECIFIED measure sets the end point -width and both
        // durations below.
        t.measure(w, h);

        final int scrrenWidth = ScreenUtils.getScreenWidth(getContext());
        float floatScreenWidth = (float) scrrenWidth;
        ObjectAnimator translateObjectAnimator = ObjectAnimator.ofFloat(t, "translationX", floatScreenWidth, -t.getMeasuredWidth());
        // pixels per millisecond
        final double speed = (PXUtil.dip2px(150) + scrrenWidth) * 1.0 / 6000 / 4 * 3;
        // Speed is 3/4 of (dip2px(150) + screen) / 6000, slower than with a divisor of 5000. With
        // a 1080 px screen and dip2px(150) = 450, it is 0.19125 px/ms, so a 600 px row crosses its
        // 1680 px path in 8784 ms.
        translateObjectAnimator.setDuration((int) (((ll_gift_hearsay_item.getMeasuredWidth() + scrrenWidth) * 1.0) / (speed)));
        if (animationCallback != null) {
            // Reported synchronously before the set starts: the time to move one row-width, 600 /
            // 0.19125 = 3137 ms in that example.
            animationCallback.onAnimationDurationSelf((int) ((ll_gift_hearsay_item.getMeasuredWidth() * 1.0) / (speed)));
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

    @Override
    public void onAnimationEnd(Animator animator) {
        // Fires once, after the longer of the two animators ends. A cancel() on the set also lands
        // here, so the banner is hidden and the callback notified either way.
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

    /**
     * onAnimationDurationSelf arrives inside showAnimation, before the animation starts;
     * onAnimationEnd follows once the set finishes and the view is GONE.
     */
    public interface AnimationCallback {
        void onAnimationDurationSelf(int duration);

        void onAnimationEnd();
    }
}
