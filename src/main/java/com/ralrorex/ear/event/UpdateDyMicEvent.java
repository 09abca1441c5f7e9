/*
 * Carries a DynamicDetailBean and an action code; the single-argument constructor delegates with
 * action 0, so callers that omit it get the count-sync action.
 */
package com.ralrorex.ear.event;

import com.ralrorex.ear.network.bean.DynamicDetailBean;

/**
 * 动态详情改动后通知列表；action 0 同步转发、喜欢、评论数。
 */
public class UpdateDyMicEvent {
    public DynamicDetailBean mDynamicDetailBean;
    public int action;

    public UpdateDyMicEvent(DynamicDetailBean dynamicDetailBean) {
        this(dynamicDetailBean, 0);
    }

    public UpdateDyMicEvent(DynamicDetailBean dynamicDetailBean, int action) {
        this.mDynamicDetailBean = dynamicDetailBean;
        this.action = action;
    }
}
