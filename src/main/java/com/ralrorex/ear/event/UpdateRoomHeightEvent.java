/*
 * Pairs an int length with a string id, both set by the constructor.
 */
package com.ralrorex.ear.event;

public class UpdateRoomHeightEvent {
    public int length;
    public String mId;

    public UpdateRoomHeightEvent(int length, String id) {
        this.length = length;
        this.mId = id;
    }
}
