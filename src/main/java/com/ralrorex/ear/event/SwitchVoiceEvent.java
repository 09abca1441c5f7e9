/*
 * Carries a single int tag set by its constructor, and nothing else.
 */
package com.ralrorex.ear.event;

public class SwitchVoiceEvent {
    public int tag;

    public SwitchVoiceEvent(int tag) {
        this.tag = tag;
    }
}
