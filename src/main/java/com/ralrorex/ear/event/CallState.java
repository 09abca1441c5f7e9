/*
 * Public mutable holder pairing an int result with a long user id and a room id string.
 */
package com.ralrorex.ear.event;

public class CallState {
    public int result;
    public long toUserId;
    public String phoneRoomId;

    public CallState(int result, long toUserId, String phoneRoomId) {
        this.result = result;
        this.toUserId = toUserId;
        this.phoneRoomId = phoneRoomId;
    }
}
