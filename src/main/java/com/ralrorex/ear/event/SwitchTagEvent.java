/*
 * Offers two constructors: the one-argument form leaves both sub tags at their -1 defaults, while
 * the three-argument form sets all three explicitly.
 */
package com.ralrorex.ear.event;

/**
 * 切换首页底部标签；subTag、subTag2 为 -1 时不切换子标签。
 */
public class SwitchTagEvent {
    public int tag;
    public int subTag = -1;
    public int subTag2 = -1;

    public SwitchTagEvent(int tag) {
        this.tag = tag;
    }

    public SwitchTagEvent(int tag, int subTag, int subTag2) {
        this.tag = tag;
        this.subTag = subTag;
        this.subTag2 = subTag2;
    }
}
