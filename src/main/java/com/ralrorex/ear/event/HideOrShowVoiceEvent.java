/*
 * Carries one int status set by its constructor; the value is not checked.
 */
package com.ralrorex.ear.event;

public class HideOrShowVoiceEvent {
    public int status;

    public HideOrShowVoiceEvent(int status) {
        this.status = status;
    }
}
