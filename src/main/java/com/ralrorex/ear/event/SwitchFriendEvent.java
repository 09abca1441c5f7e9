/*
 * Carries a single int tag supplied to the only constructor.
 */
package com.ralrorex.ear.event;

public class SwitchFriendEvent {
    public int tag;

    public SwitchFriendEvent(int tag) {
        this.tag = tag;
    }
}
