/*
 * Carries a single int tag chosen by the sender, unchecked here.
 */
package com.ralrorex.ear.event;

public class SwitchDynamicEvent {
    public int tag;

    public SwitchDynamicEvent(int tag) {
        this.tag = tag;
    }
}
