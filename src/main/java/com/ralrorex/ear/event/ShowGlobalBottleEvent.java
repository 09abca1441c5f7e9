/*
 * Wraps a BottleAnimationInfo in a public field; the constructor stores the given reference
 * directly.
 */
package com.ralrorex.ear.event;

import com.ralrorex.ear.model.bean.room.BottleAnimationInfo;

public class ShowGlobalBottleEvent {
    public BottleAnimationInfo mBottleAnimationInfo;

    public ShowGlobalBottleEvent(BottleAnimationInfo bottleAnimationInfo) {
        this.mBottleAnimationInfo = bottleAnimationInfo;
    }
}
