/*
 * Wraps an arbitrary Object, so receivers must cast it themselves.
 */
package com.ralrorex.ear.event;

public class WarnUnreadEvent {
    public Object obj;

    public WarnUnreadEvent(Object obj) {
        this.obj = obj;
    }
}
