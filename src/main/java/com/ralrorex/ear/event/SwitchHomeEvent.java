/*
 * Holds one int tag set at construction, with no validation.
 */
package com.ralrorex.ear.event;

public class SwitchHomeEvent {
    public int tag;

    public SwitchHomeEvent(int tag) {
        this.tag = tag;
    }
}
