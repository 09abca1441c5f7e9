package com.ralrorex.ear.model.bean.room;

/**
 * Wraps one VipGlobal object so it can be passed around as a single event object.
 */
public class VipGlobalEvent {
    public VipGlobal mVipGlobal;

    public VipGlobalEvent(VipGlobal vipGlobal) {
        this.mVipGlobal = vipGlobal;
    }
}
