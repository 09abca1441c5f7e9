/*
 * Plays a one-shot banner for a BottleAnimationInfo. When its content is empty, it fills an award
 * row (sender avatar and name, label, gift image, name and count) and slides that row and its
 * background in from the right edge. Otherwise it shows the content text in the notice row and
 * slides that in. Both paths hold the banner and then slide it out to the left. The view turns
 * visible when its AnimatorSet starts and GONE when it ends, and only then tells the optional
 * AnimationCallback, so a caller can queue items and show the next one from that callback.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.BottleAnimationInfo;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class BottleAnimationView extends LinearLayout implements Animator.AnimatorListener {
    Context context;
    public RelativeLayout rl_content;
    public TextView goodsName;
    public TextView count;
    public TextView senderName;
    public ImageView ivSender;
    public ImageView ivGift;

    public RelativeLayout rl_content_notice;
    public TextView tv_type_label;
    public TextView tv_content;

    public RelativeLayout rl_award;   // 中奖消息

    public ImageView iv_bg;
    public LinearLayout ll_amation;
    public HorizontalScrollView scroll;

    /**
     * Item most recently passed to showAnimation. _realShowAnimation dereferences it without a
     * null check, so it must be set first.
     */
    public BottleAnimationInfo info;
    private AnimationCallback animationCallback;

    public BottleAnimationView(Context context) {
        super(context);
        init(context);
    }

    public BottleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation attaches the layout to this view before doInitViews runs, so the findViewById
     * lookups there can find its children.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bottle_animation, this, true);
        doInitViews();
    }

    public void doInitViews() {

        senderName = findViewById(R.id.sender_name);
        goodsName = findViewById(R.id.goods_name);
        count = findViewById(R.id.goods_count);
        rl_content = findViewById(R.id.rl_content);

        ivSender = findViewById(R.id.iv_sender);
        ivGift = findViewById(R.id.iv_gift);

        tv_type_label = findViewById(R.id.tv_type_label);
        rl_content_notice = findViewById(R.id.rl_content_notice);
        tv_content = findViewById(R.id.tv_content);
        rl_award = findViewById(R.id.rl_award);
        scroll = findViewById(R.id.scroll);
        iv_bg = findViewById(R.id.iv_bg);
        ll_amation = findViewById(R.id.ll_amation);


    }

    /// public api area
    public void showAnimation(BottleAnimationInfo info) {
        // 执行入场动画
        this.info = info;
        _realShowAnimation();
    }

    /**
     * A null or empty content selects the award row, and any other content selects the notice row;
     * the other row is set GONE so only one shows. On an emulator both image URLs are first passed
     * through ChangeImgUrlRule with "50" or "80".
     */
    public void _realShowAnimation() {
        if (TextUtils.isEmpty(info.content)) {
            rl_content_notice.setVisibility(View.GONE);
            rl_award.setVisibility(View.VISIBLE);
            String notice = info.notice;
            tv_type_label.setText(notice);
            senderName.setText(info.nickName);
            ImageLoad.loadImageCircle2(context, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(info.iconURL, "50") : info.iconURL, ivSender, -1);
            goodsName.setText(info.giftName);
            ImageLoad.loadImage(context, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(info.giftURL, "80") : info.giftURL, ivGift, -1);
            count.setText(String.valueOf(info.giftNum));
            initAnimationAward();
        } else {
            // 公告
            rl_content_notice.setVisibility(View.VISIBLE);
            rl_award.setVisibility(View.GONE);
            tv_content.setText(info.content);
            initAnimation(rl_content_notice);
        }
    }

    /**
     * Timeline: the alpha animator (held at 1 for 200 ms) and the slide-in from screen width to 0
     * over 1500 ms start together. The slide-out is chained after the alpha animator, not after
     * the slide-in, so it starts at 200 + 4500 = 4700 ms and ends at 6200 ms, leaving the row
     * still from 1500 to 4700 ms.
     */
    private void initAnimation(View t) {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaObjectAnimator.setDuration(200);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        t.measure(w, h);

        final int scrrenWidth = ScreenUtils.getScreenWidth(getContext());
        float floatScreenWidth = (float) scrrenWidth;
        ObjectAnimator translateObjectAnimator = ObjectAnimator.ofFloat(t, "translationX", floatScreenWidth, 0f);
        translateObjectAnimator.setDuration(1500);

        t.measure(w, h);
        ObjectAnimator translateObjectAnimatorOut = ObjectAnimator.ofFloat(t, "translationX", 0f, -floatScreenWidth);
        translateObjectAnimatorOut.setDuration(1500);
        translateObjectAnimatorOut.setStartDelay(4500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaObjectAnimator).with(translateObjectAnimator).before(translateObjectAnimatorOut);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    /**
     * Timeline: the scroll area and background slide in over 0–1000 ms, and an overflowing content
     * row shifts left over 1000–2000 ms. Both slide-outs are chained after the 200 ms alpha
     * animator with a 6000 ms delay, so they run 6200–7200 ms and the set ends then.
     */
    private void initAnimationAward() {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaObjectAnimator.setDuration(200);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ll_amation.measure(w, h);

        final int scrrenWidth = ScreenUtils.getScreenWidth(getContext());
        float floatScreenWidth = (float) scrrenWidth;

        ObjectAnimator scrollViewObjectAnimator = ObjectAnimator.ofFloat(scroll, "translationX", floatScreenWidth, 0f);
        scrollViewObjectAnimator.setDuration(1000);

        scroll.measure(w, h);
        ObjectAnimator  bgObjectAnimator= ObjectAnimator.ofFloat(iv_bg, "translationX", floatScreenWidth, 0f);
        bgObjectAnimator.setDuration(1000);

        iv_bg.measure(w, h);
        rl_content.measure(w, h);
        iv_bg.measure(w, h);

        float scrollOutFloat = 0;

        // The shift is the content's natural width minus the background width, taken as the screen
        // less dip2px(80). With a 1080 px screen and dip2px(80) = 240, bgWidth is 840. Content
        // 1000 px wide gives 160, so the row slides 160 px left, while content 600 px wide gives
        // -240.
        int scrollViewWidth = rl_content.getMeasuredWidth();
        int bgWidth = (scrrenWidth - PXUtil.dip2px(80));
        scrollOutFloat = scrollViewWidth - bgWidth;

        // content wider than the background: scroll it left after entering
        ObjectAnimator scrollViewObjectAnimatorOut = ObjectAnimator.ofFloat(rl_content, "translationX", 0f, scrollOutFloat > 0 ? -scrollOutFloat : 0);
        // Without overflow the duration and delay are 0, so this animator only holds rl_content at
        // 0 and the set's overall timing is unchanged.
        scrollViewObjectAnimatorOut.setDuration(scrollOutFloat > 0 ? 1000 : 0);
        scrollViewObjectAnimatorOut.setStartDelay(scrollOutFloat > 0 ? 1000 : 0);

        // content narrower than the background: shrink background and scroll area to center it
        if (scrollOutFloat < 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
            // Half the shortfall is added to each 40 dp margin, so the background and scroll area
            // narrow to the content width and stay centred. With dip2px(40) = 120 and a shift of
            // -240, each margin becomes 240, and the 1080 px screen leaves 600 px, matching 600 px
            // content.
            layoutParams.leftMargin = PXUtil.dip2px(40) + ((int) (-scrollOutFloat / 2));
            layoutParams.rightMargin = layoutParams.leftMargin;
            iv_bg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
            layoutParams2.leftMargin = PXUtil.dip2px(40) + ((int) (-scrollOutFloat / 2));
            layoutParams2.rightMargin = layoutParams2.leftMargin;
            scroll.setLayoutParams(layoutParams2);
        } else {
            // otherwise restore the 40dp side margins that bgWidth assumes
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
            layoutParams.leftMargin = PXUtil.dip2px(40);
            layoutParams.rightMargin = layoutParams.leftMargin;
            iv_bg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
            layoutParams2.leftMargin = PXUtil.dip2px(40);
            layoutParams2.rightMargin = layoutParams2.leftMargin;
            scroll.setLayoutParams(layoutParams2);
        }


        ObjectAnimator scrollViewObjectAnimatorOut2 = ObjectAnimator.ofFloat(scroll, "translationX", 0f, -floatScreenWidth);
        scrollViewObjectAnimatorOut2.setDuration(1000);
        scrollViewObjectAnimatorOut2.setStartDelay(6000);

        ObjectAnimator  bgObjectAnimatorOut= ObjectAnimator.ofFloat(iv_bg, "translationX", 0f, -floatScreenWidth);
        bgObjectAnimatorOut.setDuration(1000);
        bgObjectAnimatorOut.setStartDelay(6000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaObjectAnimator).with(scrollViewObjectAnimator).with(bgObjectAnimator).with(scrollViewObjectAnimatorOut)
                .before(scrollViewObjectAnimatorOut2).before(bgObjectAnimatorOut);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Paired with the GONE in onAnimationEnd, this makes the view reappear for each new
        // showAnimation call.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An AnimatorSet reports end once for the whole set, after its last child finishes.
        // Calling cancel() on the set also reaches this method, so a cancelled banner is still
        // hidden and still notifies the callback.
        setVisibility(View.GONE);
        if (animationCallback != null) {
            animationCallback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }



    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * Lets a host learn when the banner has finished and been hidden, for example to start the
     * next queued item.
     */
    public interface AnimationCallback {
        void onAnimationEnd();
    }
}
