/*
 * Wraps one int tag given at construction; no range is enforced.
 */
package com.ralrorex.ear.event;

public class SwitchPartyEvent {
    public int tag;

    public SwitchPartyEvent(int tag) {
        this.tag = tag;
    }
}
