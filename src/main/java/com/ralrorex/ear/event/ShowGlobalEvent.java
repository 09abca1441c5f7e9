/*
 * Wraps a PresentAnimationInfo from the chat room module in a public field, storing the given
 * reference.
 */
package com.ralrorex.ear.event;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;

public class ShowGlobalEvent {
    public PresentAnimationInfo mPresentAnimationInfo;

    public ShowGlobalEvent(PresentAnimationInfo presentAnimationInfo) {
        this.mPresentAnimationInfo = presentAnimationInfo;
    }
}
