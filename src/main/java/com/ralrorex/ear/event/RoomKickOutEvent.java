/*
 * Holds one message string given to the constructor, stored as is.
 */
package com.ralrorex.ear.event;

public class RoomKickOutEvent {
    public String msg;

    public RoomKickOutEvent(String msg) {
        this.msg = msg;
    }
}
