/*
 * Carries a tag and a subTag int, both required by its only constructor.
 */
package com.ralrorex.ear.event;

public class SwitchMessageEvent {
    public int tag;
    public int subTag;

    public SwitchMessageEvent(int tag, int subTag) {
        this.tag = tag;
        this.subTag = subTag;
    }
}
