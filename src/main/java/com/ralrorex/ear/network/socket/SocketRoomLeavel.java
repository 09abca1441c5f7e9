/*
 * Serializable notice that a user left a room, carrying an onlineNum count; the constructor sets
 * all three values together.
 */
package com.ralrorex.ear.network.socket;

import java.io.Serializable;

/**
 * 用户退出房间通知
 */
public class SocketRoomLeavel implements Serializable {
    public long roomId;
    public long userId;
    public int onlineNum;

    public SocketRoomLeavel(long roomId, long userId, int onlineNum) {
        this.roomId = roomId;
        this.userId = userId;
        this.onlineNum = onlineNum;
    }
}
