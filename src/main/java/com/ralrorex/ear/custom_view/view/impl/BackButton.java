/*
 * Image button that, when clicked, walks its context chain up to the Activity and calls
 * onBackPressed on it. Every constructor runs init, which installs the default icon and this click
 * listener.
 */
package com.ralrorex.ear.custom_view.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.module.mvpframe.view.IViewBase;
import com.ralrorex.ear.R;

/**
 * 标题栏返回键：默认点击即返回（调用所在 Activity 的 onBackPressed）；调用方另设点击监听时以其为准
 */
public class BackButton extends AppCompatImageView implements IViewBase {

    public BackButton(Context context) {
        super(context);
        init();
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getDrawable() == null) setImageResource(R.drawable.back_black_ic); // 布局未给图时用默认返回箭头
        // A view holds a single click listener, so a later setOnClickListener from a caller
        // replaces this default back action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Views inflated with a themed context hold a ContextWrapper around the Activity, so base
        // contexts are unwrapped until an Activity appears. A chain that ends in a non-wrapper
        // gives null, and the click then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
