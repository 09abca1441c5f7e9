/*
 * Adds nothing to SvgaAndImageView beyond its constructors, so it shows a frame image or an SVGA
 * animation with exactly the same setViewData, startAnimation and stopAnimation behaviour.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 麦位上的头饰（SVGA 或图片），盖在头像外圈
 */
public class MicHeadView extends SvgaAndImageView {

    public MicHeadView(Context context) {
        super(context);
    }

    public MicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
