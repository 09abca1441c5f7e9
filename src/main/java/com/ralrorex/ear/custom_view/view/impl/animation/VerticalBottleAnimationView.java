/*
 * Replaces the flight path of NormalAnimationView with a rise, a long hold and a fade, reusing its
 * showAnimation setup, end callback and move helper. There is no scaling step, so the view keeps
 * whatever scale it has.
 */
package com.ralrorex.ear.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 瓶子/星星开出的奖品：奖品图从容器底部竖直升到终点，停留后淡出（同批的多个奖品各自一个视图）
 */
public class VerticalBottleAnimationView extends NormalAnimationView {

    public VerticalBottleAnimationView(Context context) {
        super(context);
    }

    public VerticalBottleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBottleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 淡入的同时竖直上升 1200ms（有中点时先升到中点），停留 1500ms，再淡出 400ms
     */
    @Override
    protected AnimatorSet buildAnimator(int[] containerLocation, Integer[] start, Integer[] end, Integer[] middle) {
        List<Animator> steps = new ArrayList<>();
        if (middle != null) {
            steps.add(move(containerLocation, middle, 600));
        }
        AnimatorSet rise = new AnimatorSet();
        Animator appear = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        appear.setDuration(300);
        // A together-played set lasts as long as its longest child, so the fade-in ends at 300 ms
        // while the move runs on to 1200 ms. The whole run is 1200 + 1500 + 400 = 3100 ms without
        // a middle point and 3700 ms with one.
        rise.playTogether(appear, move(containerLocation, end, 1200));
        steps.add(rise);
        Animator hold = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 1f);
        hold.setDuration(1500);
        steps.add(hold);
        Animator fade = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        fade.setDuration(400);
        steps.add(fade);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(steps);
        return set;
    }
}
